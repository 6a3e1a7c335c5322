/*
 * Lists the buildings the logged-in student may move to for a dormitory change, and opens the
 * floor screen for the tapped one. onCreate creates the NoHttp queue before initData uses it.
 * initData then posts the student id read from SpUtils, parses the JSON reply with Gson into
 * louBeans and binds the list to the GridView. louBeans is shared by the response callback, the
 * adapter and the item click listener, which forwards the chosen entry's id and name.
 */
package byx.hotelmanager_ss.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import byx.hotelmanager_ss.adapter.DefaultListBaseAdapter;
import byx.hotelmanager_ss.bean.HotleChangeActivityBean;
import byx.hotelmanager_ss.utils.SpUtils;
import byx.hotelmanager_ss.utils.ToastUtils;
import byx.hotelmanager_ss.utils.Urls;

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

/**
 * 调宿服务大厅的页面
 *
 */
public class HotleChangeActivity extends Activity{
	private LinearLayout title_back;
	private Context context;
	private TextView title_text;
	private GridView service_my_service;
	private RequestQueue queue;
	/**
	 * Filled only when the request succeeds; it stays null until then.
	 */
	private List<HotleChangeActivityBean> louBeans;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//去掉标题栏显示
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		context = this;
		
		// Created before initData runs, because initData adds its request to this queue.
		queue = NoHttp.newRequestQueue();
		setContentView(R.layout.hotle_change_activity);
		
		initView();
		initTitle();
		initData();
		initListener();
	}
	
	/**
	 * 加载标题栏
	 */
	private void initTitle() {
		title_text.setText("调换宿舍");
		title_back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				HotleChangeActivity.this.finish();
			}
		});
	}
	private void initView() {
		title_back = (LinearLayout) findViewById(R.id.title_back);
		title_text = (TextView) findViewById(R.id.title_text);
		service_my_service = (GridView) findViewById(R.id.service_my_service);
		
	}
	private void initListener() {
		// gridview item的点击事件
		service_my_service.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(context,HotleChangeCengActivity.class);
				// position indexes louBeans directly, since the adapter shows the same list in the
				// same order.
				intent.putExtra("id", louBeans.get(position).id);
				intent.putExtra("louName", louBeans.get(position).name);
				startActivity(intent);
			}
		});
	}
	private void initData() {
		String userId = SpUtils.getSp(context, "USERID");

		// The student id is sent in the query string even though the request method is POST.
		String isChenage = Urls.IS_CHANGE_HOTLE + "?studentId=" + userId;
		Log.i("a", "chenageHOtleUrl:" + isChenage);
		Request<String> request = NoHttp.createStringRequest(isChenage,
				RequestMethod.POST);
		// The request is added with what set to 0; the callbacks do not read it, because this
		// class adds only this one request.
		queue.add(0, request, new OnResponseListener<String>() {
			private ProgressDialog dialog;

			@Override
			public void onStart(int what) {

			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				Gson gson = new Gson();
				// 通过gson进行解析
				louBeans = gson.fromJson(response.get(),
						new TypeToken<List<HotleChangeActivityBean>>() {
						}.getType());
				// An empty array means the student is outside the change scope, so a toast is
				// shown and no adapter is set, leaving the grid empty.
				if(!louBeans.isEmpty()){
					// 使用适配器
					MyChangerAdapter adapter = new MyChangerAdapter(louBeans);
					service_my_service.setAdapter(adapter);
				}else
				{
					ToastUtils.toast(context, "不在调宿范围内");
				}
			}

			@Override
			public void onFailed(int what, String url, Object tag,
					Exception exception, int responseCode, long networkMillis) {
				// Any network or HTTP failure gives one generic toast, and louBeans keeps its
				// previous value.
				ToastUtils.toast(context, "联网失败");
			}

			@Override
			public void onFinish(int what) {
				
			}

		});
		
	}
	/**
	 * Recycles cell views through VieweHolder, so each cell does its three findViewById lookups
	 * only when it is first inflated.
	 */
	class MyChangerAdapter extends DefaultListBaseAdapter {

		public MyChangerAdapter(List datas) {
			super(datas);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			VieweHolder vh = null;
			// convertView is null only when no recycled cell is available; the layout is then
			// inflated and its holder stored as the view's tag.
			if (convertView == null) {
				// 绑定select_room_gridview这个布局文件
				convertView = View
						.inflate(context, R.layout.select_room_gridview, null);
				vh = new VieweHolder();
				vh.select_lou = (TextView) convertView
						.findViewById(R.id.select_lou);
				vh.number1 = (TextView) convertView.findViewById(R.id.number1);
				vh.number2 = (TextView) convertView.findViewById(R.id.number2);
				convertView.setTag(vh);
			} else {
				vh = (VieweHolder) convertView.getTag();
			}
			// Text is read from louBeans, the same list passed to the constructor; design and
			// delFlag fill the two number fields.
			vh.select_lou.setText(louBeans.get(position).name);
			vh.number1.setText(louBeans.get(position).design);
			vh.number2.setText(louBeans.get(position).delFlag);
			return convertView;
		}
	}

	/**
	 * Caches the three TextViews of one grid cell.
	 */
	class VieweHolder {
		TextView select_lou;
		TextView number1;
		TextView number2;
	}
}
