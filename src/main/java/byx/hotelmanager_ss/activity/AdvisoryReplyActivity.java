/*
 * Shows the details of one post and its follow-up comments, and lets the user add a comment. The
 * post id, poster name and time come in as intent extras. initData posts the id to the detail
 * endpoint, parses the reply into AdvisoryReplyBean and fills the header views. It then binds the
 * image grid to listMsg and the comment list to listGt. The send button posts the trimmed comment
 * through the same NoHttp queue; on success it clears the input and calls initData again, which
 * fetches the data anew and rebuilds both adapters.
 */
package byx.hotelmanager_ss.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import byx.hotelmanager_ss.bean.AdvisoryReplyBean;
import byx.hotelmanager_ss.bean.AdvisoryReplyBean.Listgt;
import byx.hotelmanager_ss.bean.AdvisoryReplyBean.Listmsg;
import byx.hotelmanager_ss.utils.SpUtils;
import byx.hotelmanager_ss.utils.ToastUtils;
import byx.hotelmanager_ss.utils.Urls;
import byx.hotelmanager_ss.view.LoadDialog;
import byx.hotelmanager_ss.view.MyGridView;
import byx.hotelmanager_ss.view.NoScrollListView;

import com.example.hotelmanager_ss.R;
import com.google.gson.Gson;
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

/**
 * 发帖详情
 *
 */
public class AdvisoryReplyActivity extends Activity {

	/**
	 * Holds this activity so adapters and the anonymous callbacks can inflate views, show toasts
	 * and show or hide the load dialog.
	 */
	private Context context;
	private RequestQueue queue;
	private LinearLayout title_back;
	private TextView title_text;
	/**
	 * Post id from the "id" extra; it goes out as "id" in the detail request and as "postId" in
	 * the comment request.
	 */
	private String serid;
	private LinearLayout election_send;
	private EditText election_content;
	private NoScrollListView elsetion_list;
	private ScrollView mScrollView;
	private MyGridView gridview;
	private TextView tv_name;
	private TextView tv_time;
	private TextView tv_content;
	/**
	 * Replaced on every detail response; MyAdapter reads it by position to get image URLs.
	 */
	private List<Listmsg> listMsg;
	/**
	 * Replaced on every detail response; it feeds MylistAdapter and the comment count.
	 */
	private List<Listgt> listGt;
	private MylistAdapter mylistAdapter;
	private TextView tv_count;
	/**
	 * time and ftName come only from the intent and are shown as given, never from the server.
	 */
	private String time;
	private String ftName;
	private TextView tv_official_reply;
	/**
	 * Set by the send button's click handler just before getWorking runs, and getWorking reads it
	 * from here.
	 */
	private String txtContent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView adds content.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_advisiry_reply);

		context = this;
		// 获取发帖ID
		Intent intent = getIntent();
		serid = intent.getStringExtra("id");
		time = intent.getStringExtra("time");
		ftName = intent.getStringExtra("ftName");
		// The queue has to exist before initData, which adds the first request to it.
		queue = NoHttp.newRequestQueue();
		// initView must run first because initTitle, initData and initListener all use the views
		// it binds.
		initView();
		initTitle();
		initData();
		initListener();
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		title_back = (LinearLayout) findViewById(R.id.title_back);
		title_text = (TextView) findViewById(R.id.title_text);
		gridview = (MyGridView) findViewById(R.id.gridview);
		elsetion_list = (NoScrollListView) findViewById(R.id.elsetion_list);
		mScrollView = (ScrollView) findViewById(R.id.scoll);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_time = (TextView) findViewById(R.id.tv_time);
		tv_content = (TextView) findViewById(R.id.tv_content);
		election_content = (EditText) findViewById(R.id.election_content);
		election_send = (LinearLayout) findViewById(R.id.election_send);
		tv_count = (TextView) findViewById(R.id.tv_count);
		tv_official_reply = (TextView) findViewById(R.id.tv_official_reply);
	}

	/**
	 * 初始化标题
	 */
	private void initTitle() {
		title_text.setText("咨询回复");
		title_back.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * 获取发帖详情
	 */
	private void initData() {
		String urls = Urls.FA_SERVICE_DETAILS;
		Log.i("发帖详情url", urls);
		// 创建请求对象
		Request<String> request = NoHttp.createStringRequest(urls,
				RequestMethod.POST);
		// 设置参数
		request.add("id", serid);
		// 发送请求
		queue.add(1, request, new OnResponseListener<String>() {
			@Override
			public void onStart(int what) {
				// The dialog is dismissed in onSucceed, onFailed and onFinish, so it closes on
				// every outcome.
				LoadDialog.show(context);
			}

			public void onSucceed(int what, Response<String> response) {
				LoadDialog.dismiss(context);
				Gson gson = new Gson();
				// 获取请求并解析成实体类
				AdvisoryReplyBean huidaBean = gson.fromJson(response.get(),
						AdvisoryReplyBean.class);
				listGt = huidaBean.listGt;
				listMsg = huidaBean.listMsg;
				// Name and time come from the intent extras; content and the official reply come
				// from the response.
				tv_name.setText(ftName);
				tv_time.setText(time);
				tv_content.setText(huidaBean.content);
				tv_official_reply.setText(huidaBean.replyContent);
				// With no comments the count shows "0"; with three Listgt entries it shows "3".
				if (listGt == null) {
					tv_count.setText("0");
				} else {
					tv_count.setText(listGt.size() + "");
				}
				// New adapters are made on each response, so a refresh after a comment shows the
				// newly parsed lists.
				MyAdapter myAdapter = new MyAdapter();
				gridview.setAdapter(myAdapter);
				
				mylistAdapter = new MylistAdapter();
				elsetion_list.setAdapter(mylistAdapter);
				
			}

			public void onFailed(int what, String url, Object tag,
					Exception exception, int responseCode, long networkMillis) {
				ToastUtils.toast(context, "联网失败");
				LoadDialog.dismiss(context);
			}

			public void onFinish(int what) {
				LoadDialog.dismiss(context);
			}
		});
	}

	private void initListener() {
		election_send.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Trimming means input of only spaces counts as empty and gets the prompt toast,
				// not a request.
				txtContent = election_content.getText().toString().trim();
				if (TextUtils.isEmpty(txtContent)) {
					ToastUtils.toast(context, "请输入评论内容");
				} else {
					getWorking();
				}
			}
		});
	}

	/**
	 * 提交跟帖评论内容
	 */
	protected void getWorking() {
		// User id read through SpUtils under the key "USERID" and sent as "userId".
		String userid = SpUtils.getSp(context, "USERID");
		String urls = Urls.GET_SERVICE_LEIBIE_BAOCUN;
		Log.i("跟帖回复url---", urls);
		// 创建请求对象
		Request<String> request = NoHttp.createStringRequest(urls,
				RequestMethod.POST);
		// 设置参数
		request.add("userId", userid);
		request.add("postId", serid);
		request.add("theardcontent", txtContent);
		// 发送请求
		queue.add(2, request, new OnResponseListener<String>() {
			public void onStart(int what) {
			}

			public void onSucceed(int what, Response<String> response) {
				// The body is not parsed: any successful response clears the input and reloads the
				// post.
				ToastUtils.toast(context, "发送成功");
				election_content.setText("");
				// Fetching the details again rebuilds both adapters, so the new comment shows in
				// the list and the count.
				initData();
			}

			public void onFailed(int what, String url, Object tag,
					Exception exception, int responseCode, long networkMillis) {
				ToastUtils.toast(context, "联网失败");
			}

			public void onFinish(int what) {
			}
		});
	}

	/**
	 * gridview的适配器
	 */
	class MyAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			// A null listMsg gives an empty grid, not an exception.
			return listMsg == null ? 0 : listMsg.size();
		}

		@Override
		public Object getItem(int position) {
			// The position stands in for the item itself; callers get no Listmsg from here.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHh viewHh;
			// View-holder reuse: the cell is inflated and its ImageView looked up once, then
			// reached through the tag on later calls.
			if (convertView == null) {
				viewHh = new ViewHh();
				convertView = View
						.inflate(context,
								R.layout.sanitstion_check_history_image_listview,
								null);
				viewHh.imagee = (ImageView) convertView
						.findViewById(R.id.grid_list);
				convertView.setTag(viewHh);
			} else {
				viewHh = (ViewHh) convertView.getTag();
			}
			// Shows a loading image until the download finishes and an error image for an empty
			// URI; caches in memory, decodes as RGB_565 and rounds corners with radius 10. The
			// options are built again on each call.
			DisplayImageOptions options = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.i_loading)
					.showImageForEmptyUri(R.drawable.i_error).cacheInMemory(true)
					.bitmapConfig(Bitmap.Config.RGB_565)
					.displayer(new RoundedBitmapDisplayer(10)).build();
			Listmsg responseBean = listMsg.get(position);
			String ingUrl = responseBean.imgUrl;
			Log.i("ingUrl----------", ingUrl);
			// The URL comes from the listMsg entry at this position.
			ImageLoader.getInstance().displayImage(ingUrl, viewHh.imagee, options);
			return convertView;
		}

		class ViewHh {
			ImageView imagee;
		}
	}

	/**
	 * 评论的适配器
	 */
	class MylistAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			// 没有跟帖时列表为空
			return listGt == null ? 0 : listGt.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			if (convertView == null) {
				convertView = View.inflate(context, R.layout.list_reply_item, null);
				viewHolder = new ViewHolder();
				viewHolder.img_iv = (ImageView) convertView
						.findViewById(R.id.img_iv);
				viewHolder.tv_name = (TextView) convertView
						.findViewById(R.id.tv_name);
				viewHolder.tv_time = (TextView) convertView
						.findViewById(R.id.tv_time);
				viewHolder.tv_content = (TextView) convertView
						.findViewById(R.id.tv_content);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// Each row shows the commenter's studentName, theardtime and theardcontent from the
			// listGt entry at this position.
			Listgt responseBean = listGt.get(position);
			viewHolder.tv_name.setText(responseBean.studentName);
			viewHolder.tv_time.setText(responseBean.theardtime);
			viewHolder.tv_content.setText(responseBean.theardcontent);
			return convertView;
		}

		class ViewHolder {
			public ImageView img_iv;
			public TextView tv_name;
			public TextView tv_time;
			public TextView tv_content;
		}
	}
}
