/*
 * Fetches the warning list from the server and shows one row per entry, and tapping a row opens
 * that student's detail screen. onCreate sets the layout, creates a NoHttp queue, then calls
 * initView, initTitle, initData and initListener in that order, because the later steps use views
 * that initView looks up. The GET callback parses the JSON array into warningBean. That field is
 * the single list both MyAdapter and the item click listener index by position, so each visible
 * row and its click refer to the same entry. Each row binds four text fields and loads the entry's
 * image asynchronously through the shared ImageLoader.
 */
package byx.hotelmanager_ss.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import byx.hotelmanager_ss.bean.WarningBean;
import byx.hotelmanager_ss.utils.ToastUtils;
import byx.hotelmanager_ss.utils.Urls;

import com.example.hotelmanager_ss.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.Response;

import java.util.List;

public class WarningActivity extends Activity{

	private TextView title_text;
	private LinearLayout back;
	/**
	 * Null until the request succeeds, then replaced with the whole parsed list; the adapter is
	 * only attached after it is non-null.
	 */
	private List<WarningBean> warningBean;
	private RequestQueue queue;
	private ListView go_listview;
	/**
	 * The activity itself, kept so the anonymous listeners and the inner adapter can inflate rows
	 * and start activities.
	 */
	private Context context;
	private ImageView firstpage_menu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must precede setContentView; Android throws if a window feature is requested after
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.warninig_activity);
		context=this;
		queue = NoHttp.newRequestQueue();
		initView();
		initTitle();
		initData();
		initListener();
	}
	private void initTitle() {
		// The title bar's image slot is reused as a back arrow, and the whole title_back container
		// closes the screen.
		firstpage_menu.setBackgroundResource(R.drawable.back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		title_text.setText("预警列表");
	}
	private void initView() {
		back = (LinearLayout)findViewById(R.id.title_back);
		firstpage_menu = (ImageView) findViewById(R.id.firstpage_menu);//返回标识
		title_text =(TextView)findViewById(R.id.title_text);
		go_listview = (ListView) findViewById(R.id.go_listview);
	}
	private void initListener(){
		go_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent=new Intent(context,StudentsMessageActivity.class);
				// The position indexes warningBean directly because the adapter maps row n to
				// element n; the entry's id goes to StudentsMessageActivity under the key
				// "studentId".
				intent.putExtra("studentId", warningBean.get(position).id);
				Log.i("ii", "stsudentId:"+warningBean.get(position).id);
				startActivity(intent);
			}
		});
	}
	private void initData() {
		String url = Urls.WARNING_List;
		Log.i("url", "warningUrl:"+url);
		Request<String> request = NoHttp.createStringRequest(url, RequestMethod.GET);
		// The value 0 is the "what" code that identifies this request in each callback.
		queue.add(0, request, new OnResponseListener<String>() {

			@Override
			public void onStart(int what) {
			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				Gson gson = new Gson();
				//json数据解析
				warningBean = gson.fromJson(response.get(), new TypeToken<List<WarningBean>>(){}.getType());
				// A JSON null body parses to null and leaves the list without an adapter; an empty
				// array attaches an adapter with zero rows.
				if (warningBean !=null) {
					MyAdapter adapter=new MyAdapter();
					go_listview.setAdapter(adapter);
				}
			}
			@Override
			public void onFailed(int what, String url, Object tag, Exception exception,
					int responseCode, long networkMillis) {
				ToastUtils.toast(context, "联网失败");
			}
			@Override
			public void onFinish(int what) {

			}
		});
	}
	class MyAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			// Safe to size from warningBean because this adapter is created only after the list
			// was checked non-null.
			return warningBean.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder vh=null;
			// A null convertView means a new row: inflate it and cache its child views in a
			// ViewHolder stored as the tag, so recycled rows skip findViewById. Every field is set
			// again below, so recycled rows show the current entry's text.
			if (convertView==null) {
				convertView=View.inflate(context, R.layout.warning_list_item, null);
				vh=new ViewHolder();
				vh.election_image=(ImageView) convertView.findViewById(R.id.election_image);
				vh.election_xuehao=(TextView) convertView.findViewById(R.id.election_xuehao);
				vh.election_name=(TextView) convertView.findViewById(R.id.election_name);
				vh.election_classify=(TextView) convertView.findViewById(R.id.election_classify);
				vh.election_apartment=(TextView) convertView.findViewById(R.id.election_apartment);
				convertView.setTag(vh);
			}else {
				vh = (ViewHolder)convertView.getTag();
			}
			WarningBean warBean=warningBean.get(position);

			vh.election_xuehao.setText(warBean.studentCode);
			vh.election_name.setText(warBean.studentName);
			vh.election_classify.setText(warBean.schoolInfo);
			vh.election_apartment.setText(warBean.bedName);
			//开源框架实现图片异步加载，ImageLoder
			//配置图片加载方式，通过Builder方式构建出option
			@SuppressWarnings("deprecation")
			DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.i_loading)
			.showImageForEmptyUri(R.drawable.i_error)
			.cacheInMemory(true)
			.bitmapConfig(Bitmap.Config.RGB_565)	//质量压缩
			.displayer(new RoundedBitmapDisplayer(20)) //设置成圆角图片
			.build();
			// The options above are rebuilt on each getView call. They show i_loading while
			// fetching, i_error when imgUrl is empty, and keep bitmaps in memory. RGB_565 uses 2
			// bytes per pixel instead of 4, so a 100x100 image takes 20,000 bytes rather than
			// 40,000. Corners are rounded with radius 20.
			ImageLoader.getInstance().displayImage(warBean.imgUrl,vh.election_image,options);
			return convertView;
		}
		
	}
	/**
	 * Holds one row's child views so getView can rebind a recycled row without looking them up
	 * again.
	 */
	class ViewHolder {
		TextView election_xuehao,election_name,election_classify,election_apartment;
		ImageView election_image;
	}
}
