/*
 * Shows the warned students of one department for one date. onCreate reads the "Id" and "time"
 * extras and builds the title bar, then initData posts both values to Urls.ERROR_LIST. On success,
 * Gson parses the JSON array into errorList, and the inner adapter draws one row per entry: name,
 * warning state, class, time and a photo loaded with Glide. Tapping a row opens
 * FacultyErrorDetailsActivity with that student's id and the same date. The list, its adapter and
 * the click handler all read errorList, which is filled only by a successful response.
 */
package byx.hotelmanager_ss.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import byx.hotelmanager_ss.bean.ReeorListBean;
import byx.hotelmanager_ss.utils.RoundImageView;
import byx.hotelmanager_ss.utils.ToastUtils;
import byx.hotelmanager_ss.utils.Urls;
import byx.hotelmanager_ss.view.LoadDialog;

import com.bumptech.glide.Glide;
import com.example.hotelmanager_ss.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.Response;

import java.util.List;

//院系的预警学生名单
public class FacultyErrorListActivity extends Activity {

	/**
	 * The activity itself, kept so the anonymous listeners and the adapter can use it where `this`
	 * would mean the inner object.
	 */
	private Context context;
	private RequestQueue queue;
	private ImageView firstpage_menu;
	private TextView title_text;
	/**
	 * Null until onSucceed assigns it; the adapter is created only after that, so getCount never
	 * runs before it is set.
	 */
	private List<ReeorListBean> errorList;
	/**
	 * Department id and date from the intent; if either is null or empty, initData sends no
	 * request and the list stays empty.
	 */
	private String s_id;
	private String yuanxitime;
	private ListView listview;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_faculty_error);
		context=this;
		Intent intent = getIntent();
		s_id = intent.getStringExtra("Id");
		yuanxitime = intent.getStringExtra("time");
		queue=NoHttp.newRequestQueue();
		// Order matters: initTitle, initData and initListener all use views that initView finds
		// first.
		initView();
		initTitle();
		initData();
		initListener();
	}
	private void initView() {
		title_text=(TextView) findViewById(R.id.title_text);
		firstpage_menu=(ImageView) findViewById(R.id.firstpage_menu);
		listview=(ListView) findViewById(R.id.listview);
	}

	private void initTitle() {
		title_text.setText("预警列表");
		firstpage_menu.setImageResource(R.drawable.back);
		LinearLayout back=(LinearLayout) findViewById(R.id.title_back);
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void initData() {
		if(!TextUtils.isEmpty(s_id) && !TextUtils.isEmpty(yuanxitime)){
			String url = Urls.ERROR_LIST;
			Log.i("院系预警列表url---", url);
			Request<String> request = NoHttp.createStringRequest(url,
					RequestMethod.POST);
			request.add("id", s_id);
			request.add("time", yuanxitime);
			Log.i("s_id---", s_id);
			Log.i("yuanxitime---", yuanxitime);

			// The request code 1 is handed back to each callback but none of them checks it.
			queue.add(1, request, new OnResponseListener<String>() {
				@Override
				public void onStart(int what) {
					// The loading dialog is closed in onSucceed and onFailed, and once more in
					// onFinish, so it closes on every path.
					LoadDialog.show(context);
				}

				@Override
				public void onSucceed(int what, Response<String> response) {
					LoadDialog.dismiss(context);
					Log.i("onSucceed院系内容---", response.get());
					Gson gson=new Gson();
					// The body must be a JSON array; the TypeToken keeps the element type
					// ReeorListBean for Gson.
					errorList = gson.fromJson(response.get(), new TypeToken<List<ReeorListBean>>() {}.getType());
					MyAdapter adapter=new MyAdapter();
					listview.setAdapter(adapter);
				}

				@Override
				public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
					LoadDialog.dismiss(context);
					ToastUtils.toast(context, "联网失败");
				}

				@Override
				public void onFinish(int what) {
					LoadDialog.dismiss(context);
				}
			});
		}
	}

	/**
	 * Reads the errorList field on each call rather than holding its own copy.
	 */
	class MyAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return errorList.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position, not the bean; the click handler looks the bean up in errorList
			// by position instead.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Inflates and looks up the row views only for a new row; recycled rows reuse the
			// holder stored as the view tag.
			if(convertView == null){
				holder = new ViewHolder();
				convertView = View.inflate(context, R.layout.list_error_lists_item, null);
				holder.iv_img=(RoundImageView) convertView.findViewById(R.id.iv_img);
				holder.tv_name=(TextView) convertView.findViewById(R.id.tv_name);
				holder.tv_error=(TextView) convertView.findViewById(R.id.tv_error);
				holder.tv_yuanxi=(TextView) convertView.findViewById(R.id.tv_yuanxi);
				holder.tv_time=(TextView) convertView.findViewById(R.id.tv_time);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			ReeorListBean listBean=errorList.get(position);
			holder.tv_name.setText(listBean.studentName);
			holder.tv_error.setText(listBean.noBackState);
			holder.tv_yuanxi.setText(listBean.bjName);
			holder.tv_time.setText(listBean.nobackTime);
			// Glide loads imgUrl in the background and puts it into the round image view.
			Glide.with(context)
					.load(listBean.imgUrl)
					.into(holder.iv_img);
			return convertView;
		}
		class ViewHolder {
			public TextView tv_time;
			public TextView tv_name;
			public TextView tv_error;
			public TextView tv_yuanxi;
			public RoundImageView iv_img;
		}

	}
	//每个院系的预警情况点击单个学生去查看预警情况详情
	private void initListener() {
		listview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// The list position maps directly to the errorList index because the list has no
				// header rows.
				ReeorListBean reeorListBean = errorList.get(position);
				String studentId = reeorListBean.studentId;
				Intent intent=new Intent();
				intent.putExtra("stuId", studentId);
				// Forwards the same date so the detail screen covers the day this list was loaded
				// for.
				intent.putExtra("time", yuanxitime);
				intent.setClass(context, FacultyErrorDetailsActivity.class);
				startActivity(intent);
			}
		});
	}


}
