/*
 * Shows one review record. Its text fields and a list of picture URLs come from the launching
 * Intent. The student number from that Intent drives a GET request, and the reply fills in the
 * student's name, address, location and phone. Only after that request succeeds is the picture
 * grid filled, and each cell opens a full-screen viewer. Fields set in initUI are read by
 * initView, initData and the adapter, so initUI must run first.
 */
package byx.hotelmanager_ss.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import byx.hotelmanager_ss.activity.BaseActivity;
import byx.hotelmanager_ss.activity.SpaceImageDetailActivity;
import byx.hotelmanager_ss.activity.SquareCenterImageView;
import byx.hotelmanager_ss.bean.StudentMessageBean;
import byx.hotelmanager_ss.utils.ToastUtils;
import byx.hotelmanager_ss.utils.Urls;
import byx.hotelmanager_ss.view.MyGridView;

import com.example.hotelmanager_ss.R;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.cache.memory.MemoryCacheAware;
import com.nostra13.universalimageloader.cache.memory.impl.LRULimitedMemoryCache;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class YiDealDetailsActivity extends BaseActivity {
	/**
	 * Read once when the class is initialized. This is the root for the image disc cache folder
	 * below.
	 */
	public static final String SDCARD_PATH = Environment.getExternalStorageDirectory().toString();
	/**
	 * Ends with a separator. It is the directory the disc cache writes downloaded images into.
	 */
	public static final String IMAGES_FOLDER = SDCARD_PATH+File.separator+"demo"+File.separator+"images"+File.separator;
	/**
	 * Static and rebuilt on every call to initImageLoader. It is also set as the loader's default
	 * options, so grid cells use it without passing options.
	 */
	public static DisplayImageOptions mNormalImageOptions;
	// 初始化图片加载器
	private void initImageLoader(Context context) {
		// One fifth of the maximum heap. For example, a 256 MB heap gives 268435456 / 5 = 53687091
		// bytes of bitmap cache.
		final int MEMORY_CACHE_SIZE = (int) (Runtime.getRuntime().maxMemory() / 5);
		MemoryCacheAware<String,Bitmap> memoryAware ;
        // From API level 9 the plain LruMemoryCache is used. Older devices get
        // LRULimitedMemoryCache with the same byte limit.
        if (Build.VERSION.SDK_INT >= 9) {
            memoryAware = new LruMemoryCache(MEMORY_CACHE_SIZE);
        } else {
           memoryAware = new LRULimitedMemoryCache(MEMORY_CACHE_SIZE);
        }
		// RGB_565 stores 2 bytes per pixel instead of 4 and drops alpha. resetViewBeforeLoading
		// clears a view's old image before the new one arrives.
		mNormalImageOptions = new DisplayImageOptions.Builder()
		.bitmapConfig(Bitmap.Config.RGB_565)// 设置图片的解码类型
		.cacheInMemory(true).cacheOnDisc(true)//是否使用二级缓存
		.resetViewBeforeLoading(true)// 是否重置imageview
				.build();
		// LIFO order loads the most recently requested images first, and three threads run the
		// downloads. Keeping one size per image in memory stops several scaled copies of the same
		// URL from filling the cache.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context)
		.defaultDisplayImageOptions(mNormalImageOptions)
		.denyCacheImageMultipleSizesInMemory()
		.discCache(new UnlimitedDiscCache(new File(IMAGES_FOLDER)))
		.memoryCache((MemoryCache) memoryAware)
		.tasksProcessingOrder(QueueProcessingType.LIFO)
		.threadPriority(3) //默认优先级
		.threadPoolSize(3) //线程池大小
		.build();
		// 初始化ImageLoader
		ImageLoader.getInstance().init(config);
	}
	private LinearLayout title_back;
	private TextView title_text;
	private TextView delay_xuehao;
	private String xuehao;
	/**
	 * Set to this activity in initUI. It is used by the adapter, the toast and the viewer Intent.
	 */
	private Context context ;
	private TextView delay_name;
	private TextView delay_adress;
	private TextView delay_phone;
	private TextView delay_notify;
	private TextView delay_checktime_tv;
	private TextView delay_check_name;
	private TextView delay_reason;
	private TextView delay_content;
	private TextView check_adress_ad;
	private String type;
	private String time;
	private String name;
	private String idea;
	private MyGridView service_all_service;
	private List<String> listPicture;
	private String break_self_criticism;
	private String break_file;
	@Override
	public void initUI() {
		// Must come before initView, whose findViewById calls search this layout.
		setContentView(R.layout.activity_yideal_details);
		initImageLoader(this);
		context = this;
		Intent intent = getIntent();
		xuehao = intent.getStringExtra("xuehao");
		type = intent.getStringExtra("type");
		time = intent.getStringExtra("time");
		name = intent.getStringExtra("name");
		idea = intent.getStringExtra("idea");
		// The adapter later casts this to ArrayList, so the sender must put an ArrayList. If the
		// extra is missing, the toString call on the next line throws.
		listPicture = (List<String>) intent.getSerializableExtra("listPicture");
		Log.i("图片", listPicture.toString());
		break_self_criticism = intent.getStringExtra("break_self_criticism");
	}
	@Override
	public void initView() {
		title_back = (LinearLayout) findViewById(R.id.title_back);
		title_text = (TextView) findViewById(R.id.title_text);
		delay_xuehao = (TextView) findViewById(R.id.delay_xuehao);
		delay_xuehao.setText(xuehao);
		delay_name = (TextView) findViewById(R.id.delay_name);
		delay_adress = (TextView) findViewById(R.id.delay_adress);
		check_adress_ad = (TextView) findViewById(R.id.check_adress_ad);
		delay_phone = (TextView) findViewById(R.id.delay_phone);
		delay_notify = (TextView) findViewById(R.id.delay_notify);
		delay_checktime_tv = (TextView) findViewById(R.id.delay_checktime_tv);
		delay_check_name = (TextView) findViewById(R.id.delay_check_name);
		delay_reason = (TextView) findViewById(R.id.delay_reason);
		delay_content = (TextView) findViewById(R.id.delay_content);
		service_all_service = (MyGridView) findViewById(R.id.service_all_service);
		
		// The notifier, time, reviewer and content views get the raw Intent strings with no label.
		// The student fields get labels in initData instead.
		delay_notify.setText(type);//通知人
		delay_checktime_tv.setText(time);//时间
		delay_check_name.setText(name);//检讨人
		delay_reason.setText(idea);//检讨内容
		delay_content.setText(break_self_criticism);//自我批评
	}
	@Override
	public void initTitle() {
		title_text.setText("检讨");
		title_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	@Override
	public void initData() {
		
		// The student number is appended unencoded. For example, xuehao "2015001" gives
		// STUDENT_MESSAGE + "?s_id=2015001".
		String str = Urls.STUDENT_MESSAGE;
		String studenturl = str +"?s_id="+xuehao;
		Log.i("student", "studenturl:"+studenturl);
		// A new queue is made on each call. The request number 2 passed to add is not read by any
		// callback.
		RequestQueue requestQueue = NoHttp.newRequestQueue();
		Request<String> requeststr = NoHttp.createStringRequest(studenturl, RequestMethod.GET);
		requestQueue.add(2, requeststr, new OnResponseListener<String>() {
			public void onStart(int what) {
			}
			// Parses the reply into a StudentMessageBean. Each field shows its label alone when
			// the value is null or empty, and otherwise shows the label followed by the value.
			public void onSucceed(int what, Response<String> response) {
				Log.i("onSucceed", response.get());
				Gson gson = new Gson();
				StudentMessageBean studentbean = gson.fromJson(response.get(), StudentMessageBean.class);
				if (TextUtils.isEmpty(studentbean.s_name)) {
					delay_name.setText("姓名：");
				}else {
					delay_name.setText("姓名："+studentbean.s_name);
				}
				if (TextUtils.isEmpty(studentbean.classinfo)) {
					delay_adress.setText("地址：");
				}else {
					delay_adress.setText("地址："+studentbean.classinfo);
				}
				if (TextUtils.isEmpty(studentbean.bedinformation)) {
					check_adress_ad.setText("具体位置：");
				}else {
					check_adress_ad.setText("具体位置："+studentbean.bedinformation);
				}
				if (TextUtils.isEmpty(studentbean.mobile)) {
					delay_phone.setText("电话：");
				}else {
					delay_phone.setText("电话："+studentbean.mobile);
				}
				// The picture grid is only set here, so if the request fails no pictures are
				// shown.
				service_all_service.setAdapter(new MyAdapter());
			}
			public void onFinish(int what) {
			}
			// Only a toast is shown. The student views keep their layout text.
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
				ToastUtils.toast(context, "联网失败");
			}
		});
	}
	/**
	 * One square, center-cropped cell per picture URL, loaded through the shared ImageLoader.
	 */
	class MyAdapter extends BaseAdapter{
	
			@Override
			public int getCount() {
				return listPicture.size();
			}
			@Override
			public Object getItem(int position) {
				// Returns the position, not the URL. Code that needs the URL reads listPicture
				// directly.
				return position;
			}
			@Override
			public long getItemId(int position) {
				return position;
			}
			@Override
			public View getView(final int position, View convertView, ViewGroup parent) {
				// convertView is not reused, so a new view is built for every cell.
				final SquareCenterImageView imageView = new SquareCenterImageView(context);  
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);;  
				ImageLoader.getInstance().displayImage(listPicture.get(position), imageView);  
				imageView.setOnClickListener(new View.OnClickListener() {  
		        	public void onClick(View v) {  
		        		Intent intent = new Intent(context, SpaceImageDetailActivity.class);  
		        		// The viewer receives the whole list, the tapped index, and the cell's
		        		// on-screen position and size.
		        		intent.putExtra("images", (ArrayList<String>)listPicture);  
		        		intent.putExtra("position", position);  
		        		int[] location = new int[2];  
		        		imageView.getLocationOnScreen(location);  
		        		intent.putExtra("locationX", location[0]);  
		        		intent.putExtra("locationY", location[1]);  
		        		intent.putExtra("width", imageView.getWidth());  
		        		intent.putExtra("height", imageView.getHeight());  
		        		startActivity(intent);  
		        		// Passing 0 for both animations turns off the default activity transition.
		        		overridePendingTransition(0, 0);  
		        	}  
		        });
				return imageView;
			}
		}
	@Override
	public void initListener() {
		
	}
}
