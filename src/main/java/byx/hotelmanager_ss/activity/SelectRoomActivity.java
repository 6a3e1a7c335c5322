/*
 * Lists the user's buildings in a grid and opens the one tapped. onCreate binds the views, sets
 * the title, sends a GET request for the stored user id's buildings, and registers the tap
 * handler. The response is parsed into selectRoomBean, which both the grid adapter and the tap
 * handler index by position. A tap therefore passes that same building's id and name, as "id" and
 * "louName", to SelectRoomCengActivity.
 */
package byx.hotelmanager_ss.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import byx.hotelmanager_ss.adapter.DefaultListBaseAdapter;
import byx.hotelmanager_ss.bean.SelectRoomBean;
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

public class SelectRoomActivity extends Activity {

	private Context context;
	private GridView service_my_service;
	private List<String> datas;
	private TextView title_text;
	private LinearLayout title_back;
	private RequestQueue queue;
	/**
	 * Set only in the success callback. Both the adapter rows and the tap handler read from it.
	 */
	private List<SelectRoomBean> selectRoomBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.select_room_activity);
		context = this;
		queue = NoHttp.newRequestQueue();
		// Runs first because initTitle, initData and initListener all use the views it looks up.
		initView();
		initTitle();
		initData();
		initListener();
	}

	private void initTitle() {
		title_text.setText("网上选房");
		title_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void initView() {
		title_back = (LinearLayout) findViewById(R.id.title_back);
		title_text = (TextView) findViewById(R.id.title_text);
		service_my_service = (GridView) findViewById(R.id.service_my_service);
	}

	private void initData() {
		String userId = SpUtils.getSp(context, "USERID");
		// The user id travels in the query string, because this request uses GET with no body
		// parameters.
		String url = Urls.REQUEST_SELECT_LOU + "?userid=" + userId;
		Log.i("ss", "selectlouUrl:" + url);
		Request<String> request = NoHttp.createStringRequest(url, RequestMethod.GET);
		queue.add(0, request, new OnResponseListener<String>() {
			private ProgressDialog dialog;

			@Override
			public void onStart(int what) {

			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				Gson gson = new Gson();
				selectRoomBean = gson.fromJson(response.get(), new TypeToken<List<SelectRoomBean>>() {
				}.getType());
				// A null or empty result sets no adapter. The grid stays empty, so no tap can
				// index an empty list.
				if (selectRoomBean != null && selectRoomBean.size() != 0) {
					MySelectAdapter adapter = new MySelectAdapter(selectRoomBean);
					service_my_service.setAdapter(adapter);
				}
			}

			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode,
					long networkMillis) {
				ToastUtils.toast(context, "联网失败");
			}

			@Override
			public void onFinish(int what) {

			}
		});
		// Runs right after the request is queued, before any response. The transparent selector
		// hides the default press highlight on cells.
		service_my_service.setSelector(new ColorDrawable(Color.TRANSPARENT));

	}

	private void initListener() {
		service_my_service.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(context, SelectRoomCengActivity.class);
				// The position maps to the same selectRoomBean entry the adapter drew at that
				// cell.
				intent.putExtra("id", selectRoomBean.get(position).id);
				intent.putExtra("louName", selectRoomBean.get(position).name);
				startActivity(intent);
			}
		});
	}

	class MySelectAdapter extends DefaultListBaseAdapter {
		/**
		 * Hands the list to the base adapter. getView reads the selectRoomBean field, which is the
		 * same list passed in from initData.
		 */
		public MySelectAdapter(List datas) {
			super(datas);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder vh = null;
			// Inflates a cell and caches its three text views in a ViewHolder only when no
			// recycled view is supplied.
			if (convertView == null) {
				convertView = View.inflate(context, R.layout.select_room_gridview, null);
				vh = new ViewHolder();
				vh.select_lou = (TextView) convertView.findViewById(R.id.select_lou);
				vh.number1 = (TextView) convertView.findViewById(R.id.number1);
				vh.number2 = (TextView) convertView.findViewById(R.id.number2);
				convertView.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}
			vh.select_lou.setText(selectRoomBean.get(position).name);
			vh.number1.setText(selectRoomBean.get(position).design);
			vh.number2.setText(selectRoomBean.get(position).implement);
			return convertView;
		}
	}

	class ViewHolder {
		TextView select_lou;
		TextView number1;
		TextView number2;
	}
}
