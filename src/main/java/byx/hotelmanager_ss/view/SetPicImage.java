package byx.hotelmanager_ss.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 按图片地址把网络图片设置到 ImageView 上（地址要完整，调用处已拼好前缀）。
 */
public class SetPicImage {
	/** 列表里的图片：内存和磁盘都缓存 */
	private static final DisplayImageOptions options = new DisplayImageOptions.Builder()
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.build();

	/** 列表条目里的图片（报修图片、公告图片、学生照片等） */
	public static void setListZhiPicImage(String url, ImageView imageView) {
		ImageLoader.getInstance().displayImage(url, imageView, options);
	}

	/** 列表条目里的头像 */
	public static void setListPicImage(String url, ImageView imageView) {
		ImageLoader.getInstance().displayImage(url, imageView, options);
	}

	/** 详情页的单张图片（头像等） */
	public static void setPicBitmap(Context context, ImageView imageView, String url) {
		Glide.with(context).load(url).into(imageView);
	}
}
