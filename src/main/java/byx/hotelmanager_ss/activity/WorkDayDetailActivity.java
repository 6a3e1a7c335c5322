/*
 * Shows one work log entry with its comments and lets the user post a new comment on it. The log
 * id comes from the launching intent's id extra and the user id from the USERID preference; both
 * go into every request, and all requests share one queue created in onCreate. initData fetches
 * the entry and fills the header text, the comment count and the comment list. commentMethod posts
 * the typed comment; when the server answers, it clears the input and calls initData again so the
 * new comment appears. The dialog field is reused: each request's onStart replaces it with a fresh
 * progress dialog, which that request's other callbacks dismiss.
 */
package byx.hotelmanager_ss.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import byx.hotelmanager_ss.adapter.DefaultListBaseAdapter;
import byx.hotelmanager_ss.bean.RizhiDetails;
import byx.hotelmanager_ss.bean.RizhiDetails.Comlist;
import byx.hotelmanager_ss.bean.RizhiDetails.Data;
import byx.hotelmanager_ss.utils.SpUtils;
import byx.hotelmanager_ss.utils.ToastUtils;
import byx.hotelmanager_ss.utils.ToastUtls;
import byx.hotelmanager_ss.utils.Urls;
import byx.hotelmanager_ss.view.MyListView;

import com.example.hotelmanager_ss.R;
import com.google.gson.Gson;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.Response;

import java.util.List;

public class WorkDayDetailActivity extends Activity implements OnClickListener {
	private Context context ;
	/**
	 * Read once in onCreate from the id extra; it is sent as workId when loading and as worklogId
	 * when commenting.
	 */
	private String rizhiID;
	private RequestQueue  queue ;
	private String usid;
	private TextView title_text ,tv_title , tv_name , tv_time , tv_content , tv_pingluns;
	private LinearLayout back , election_fabiao;
	/**
	 * Holds only the progress dialog of the most recent request, since every onStart overwrites
	 * it.
	 */
	private ProgressDialog dialog;
	private EditText ed_content;
	/**
	 * Set on each successful load. MyAdapter.getView reads rows from this field rather than from
	 * the list passed to its constructor; the two are the same object when the adapter is created.
	 */
	private List<Comlist> comList;
	private MyListView elsetion_list;
	private Button hotle_big_method;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.work_day_detail_activity);
		this.context = this;
		rizhiID = getIntent().getStringExtra("id");
		Log.i("日志详情id==", rizhiID);
		usid = SpUtils.getSp(context, "USERID");
		// Created before initData runs, because initData and commentMethod both add their requests
		// to this queue.
		queue = NoHttp.newRequestQueue();

		initView();
		initTitle();
		initData();
		initListener();
	}

	private void initTitle() {
		// 设置标题
		title_text.setText("日志详情");
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	private void initView() {
		back = (LinearLayout) findViewById(R.id.title_back);
		title_text = (TextView) findViewById(R.id.title_text);
		election_fabiao = (LinearLayout) findViewById(R.id.election_fabiao);
		elsetion_list = (MyListView) findViewById(R.id.elsetion_list);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_time = (TextView) findViewById(R.id.tv_time);
		tv_content = (TextView) findViewById(R.id.tv_content);
		tv_pingluns = (TextView) findViewById(R.id.tv_pingluns);
		ed_content = (EditText) findViewById(R.id.ed_content);
	}

	private void initData() {
		final String url = Urls.FIND_RIZHI_DETAILS;
		Log.i("onSucceed日志详情url===", url);
		Request<String> request = NoHttp.createStringRequest(url,
				RequestMethod.POST);
		request.add("userId", usid);
		request.add("workId", rizhiID);
		queue.add(11, request, new OnResponseListener<String>() {
			@Override
			public void onStart(int what) {
				dialog = new ProgressDialog(context);
				dialog.setTitle("正在查询....");
				dialog.show();
			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				dialog.dismiss();
				Log.i("onSucceed日志详情===", response.get());
				Gson gson = new Gson();
				RizhiDetails rizhiDetails = gson.fromJson(response.get(),
						RizhiDetails.class);
				// Comparing from the literal side means a null ErrorCode falls into the else
				// branch instead of throwing, and only exactly "0" counts as success.
				if("0".equals(rizhiDetails.ErrorCode)){
					Data  dataDetails =	rizhiDetails.Data;
					tv_title.setText(dataDetails.title);
					tv_name.setText(dataDetails.userName);
					tv_time.setText(dataDetails.sendTime);
					tv_content.setText(dataDetails.sendText);
					comList = dataDetails.comList ;
					// Concatenating with an empty string passes text, so 3 comments display "3".
					// Passing the int alone would call the setText overload that treats it as a
					// string resource id.
					tv_pingluns.setText(comList.size()+"");
					// With no comments no adapter is set, so on the first load the list stays
					// empty.
					if(comList.size() != 0){
						MyAdapter adapter = new MyAdapter(comList);
						elsetion_list.setAdapter(adapter);
					}
				}else{
					ToastUtils.toast(context, "暂无数据");
				}
			}

			@Override
			public void onFailed(int what, String url, Object tag,
					Exception exception, int responseCode, long networkMillis) {
				dialog.dismiss();
				ToastUtils.toast(context, "联网失败");
			}

			// NoHttp calls onFinish after onSucceed or onFailed, so the dialog is dismissed a
			// second time here; Dialog.dismiss does nothing once the dialog is no longer showing.
			@Override
			public void onFinish(int what) {
				dialog.dismiss();
			}
		});
	}
	private void initListener() {
		election_fabiao.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.election_fabiao:
			commentMethod();
			break;
		}
	}
	private void commentMethod() {
		// Trimmed so that input made only of spaces counts as empty and is rejected below.
		String comment = ed_content.getText().toString().trim();
		// Both the log id and the comment must be non-empty. TextUtils.isEmpty also treats null as
		// empty, so a missing id extra lands in the else branch.
		if(!TextUtils.isEmpty(rizhiID) && !TextUtils.isEmpty(comment)){
			String url = Urls.DIANP_RIZHI;
			Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
			request.add("userId", usid);
			request.add("worklogId", rizhiID);
			request.add("commentInfo", comment);
			queue.add(22, request, new OnResponseListener<String>() {
				@Override
				public void onStart(int what) {
					dialog = new ProgressDialog(context);
					dialog.setTitle("正在提交....");
					dialog.show();
				}

				@Override
				public void onSucceed(int what, Response<String> response) {
					dialog.dismiss();
					Log.i("点评----", response.get());
					ToastUtls.Toast(context, "发表成功");
					ed_content.setText("");
					// Reloading the whole entry refreshes both the comment count and the list, so
					// the new comment shows without reopening the screen.
					initData();
				}

				@Override
				public void onFailed(int what, String url, Object tag,
						Exception exception, int responseCode, long networkMillis) {
					dialog.dismiss();
					ToastUtils.toast(context, "联网失败");
				}

				@Override
				public void onFinish(int what) {
					dialog.dismiss();
				}
			});
		}else{
			ToastUtils.toast(context, "请输入点评内容");
		}
	}
	protected void getWorking() {
		final String url = Urls.FIND_RIZHI_DETAILS;
		Log.i("onSucceed日志详情url===", url);
		Request<String> request = NoHttp.createStringRequest(url,
				RequestMethod.POST);
		request.add("userId", "USER_ID_PLACEHOLDER");
		request.add("workId", rizhiID);
		queue.add(11, request, new OnResponseListener<String>() {
			@Override
			public void onStart(int what) {
			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				Log.i("onSucceed日志详情===", response.get());
			}

			@Override
			public void onFailed(int what, String url, Object tag,
					Exception exception, int responseCode, long networkMillis) {
				ToastUtils.toast(context, "联网失败");
			}

			@Override
			public void onFinish(int what) {
			}
		});
	}
	/**
	 * Builds comment rows from work_day_detail_activity_list. It caches each row's child views in
	 * a ViewHolder stored as the view's tag, so recycled rows skip the findViewById calls.
	 */
	class MyAdapter extends DefaultListBaseAdapter{

		public MyAdapter(List datas) {
			super(datas);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if(convertView == null){
				convertView = View.inflate(context, R.layout.work_day_detail_activity_list, null);
				holder = new ViewHolder();
				holder.tv_username = (TextView) convertView
						.findViewById(R.id.tv_username);
				holder.tv_sendtime = (TextView) convertView
						.findViewById(R.id.tv_sendtime);
				holder.tv_sendcontent = (TextView) convertView
						.findViewById(R.id.tv_sendcontent);
				holder.iv_img = (ImageView) convertView
						.findViewById(R.id.iv_img);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			// position indexes comList directly, so position 0 shows the first comment the server
			// returned and the rows keep the server's order.
			Comlist comlists = comList.get(position);
			holder.tv_username.setText(comlists.userName);
			holder.tv_sendtime.setText(comlists.commentTime);
			holder.tv_sendcontent.setText(comlists.commentInfo);			
			return convertView;
		}		
	}
	class ViewHolder{
		private TextView tv_username;
		private  TextView tv_sendtime;
		private  TextView tv_sendcontent;
		private  ImageView iv_img;
	}
}
