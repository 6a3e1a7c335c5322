/*
 * Sets up process-wide services when the application starts: NoHttp with two shared static queues,
 * JPush push messaging with debug logging on, and the global ImageLoader with an LRU memory cache
 * of 2 * 1024 * 1024 = 2,097,152 bytes.
 */
package byx.hotelmanager_ss.activity;

import android.app.Application;

import cn.jpush.android.api.JPushInterface;

import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.download.DownloadQueue;

public class MyAplication extends Application {
    /**
     * Null until onCreate runs; other code reads these static queues directly, so they can only be
     * used after the application has started.
     */
    public static RequestQueue requestQueue = null;
    public static DownloadQueue downloadQueue = null;

    @Override
    public void onCreate() {
        super.onCreate();
        // NoHttp must be initialised with the context before either queue is created.
        NoHttp.init(this);
        requestQueue = NoHttp.newRequestQueue();
        downloadQueue = NoHttp.newDownloadQueue();

        // 极光推送
        JPushInterface.setDebugMode(true); 	// 设置开启日志
        JPushInterface.init(this);            	// 初始化 JPush

        // 创建默认的ImageLoader配置
        ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(this)
                .writeDebugLogs()
                .memoryCache(new LruMemoryCache(2 * 1024 * 1024))
                .memoryCacheSize(2 * 1024 * 1024)
                .memoryCacheSizePercentage(13)
                .build();
        // 初始化ImageLoader
        ImageLoader.getInstance().init(configuration);
    }
}
