/*
 * Shows one consultation post with its images and replies, and lets the user reply to it. initUI
 * reads the post's title, type, sId, target user, poster name, time, content, avatar URL and image
 * URL list from the intent, reads the user id and creates the request queue. initData posts title,
 * type and sId, parses the JSON array into ZxHuiFuDetails and binds the image grid (from the
 * intent list) and the reply list (from the response). A reply goes out through the same queue,
 * and initData runs again when the server returns errorCode "1". onDestroy cancels and stops the
 * queue.
 */
package byx.hotelmanager_ss.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import byx.hotelmanager_ss.bean.HuiFuSuccedBean;
import byx.hotelmanager_ss.bean.ZxHuiFuDetails;
import byx.hotelmanager_ss.utils.RoundImageView;
import byx.hotelmanager_ss.utils.SpUtils;
import byx.hotelmanager_ss.utils.ToastUtils;
import byx.hotelmanager_ss.utils.Urls;
import byx.hotelmanager_ss.view.LoadDialog;
import byx.hotelmanager_ss.view.MyGridView;
import byx.hotelmanager_ss.view.SetPicImage;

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
 * 咨询回复的详情页
 */
public class AdvisoryReplyDetails extends BaseActivity {
	private LinearLayout title_back;
	private TextView title_text;
	private ListView elsetion_list;
	private String title;
	private RequestQueue queue;
	/**
	 * Sent as "type" in the lookup and as "contype" in a reply.
	 */
	private String type;
	private String sId;
	/**
	 * Used only in the reply request, as "dxUserId".
	 */
	private String dxUserId;
	private TextView tv_name;
	private TextView tv_time;
	private TextView tv_content;
	/**
	 * s_name, inputTime, zcontent and imgUrl fill the header from the intent, not from the server.
	 */
	private String s_name;
	private String inputTime;
	private String zcontent;
	private String imgUrl;
	private RoundImageView img_iv;
	/**
	 * Image URLs from the "list" extra; MyImaAdat reads this list directly and it does not change
	 * on refresh.
	 */
	private List<String> imgList;
	private MyGridView grid_all_img;
	private TextView tv_pinglun_count;
	/**
	 * Replaced on each detail response; Myadapter reads it by position.
	 */
	private List<ZxHuiFuDetails> ZxHuiFuDetailsList;
	private TextView check_method;
	/**
	 * Read once in initUI and sent as "replyUserId" with every reply.
	 */
	private String userid;
	private EditText ed_content;

	@Override
	public void initUI() {
		// initView's findViewById calls need this layout, so initUI must run before initView.
		setContentView(R.layout.activity_advisory_reply);

		// 获取咨询帖的标题、发帖人等信息
		Intent intent = getIntent();
		title = intent.getStringExtra("title");
		type = intent.getStringExtra("type");
		sId = intent.getStringExtra("sId");
		dxUserId = intent.getStringExtra("dxUserId");
		s_name = intent.getStringExtra("s_name");
		inputTime = intent.getStringExtra("inputTime");
		zcontent = intent.getStringExtra("zcontent");
		imgUrl = intent.getStringExtra("imgUrl");
		// The serializable extra is cast without a type check; the loop below dereferences it, so
		// the "list" extra must be present.
		imgList = (List<String>) intent.getSerializableExtra("list");
		for (int i = 0; i < imgList.size(); i++) {
			Log.i("图片url", imgList.get(i));
		}

		userid = SpUtils.getSp(context, "USERID");

		// Created here so initData can use it; it is cancelled and stopped in onDestroy.
		queue = NoHttp.newRequestQueue();
	}

	@Override
	public void initView() {
		title_back = (LinearLayout) findViewById(R.id.title_back);
		title_text = (TextView) findViewById(R.id.title_text);

		img_iv = (RoundImageView) findViewById(R.id.img_iv);
		ed_content = (EditText) findViewById(R.id.ed_content);
		check_method = (TextView) findViewById(R.id.check_method);
		elsetion_list = (ListView) findViewById(R.id.elsetion_list);
		grid_all_img = (MyGridView) findViewById(R.id.grid_all_img);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_time = (TextView) findViewById(R.id.tv_time);
		tv_content = (TextView) findViewById(R.id.tv_content);
		tv_pinglun_count = (TextView) findViewById(R.id.tv_pinglun_count);
	}

	@Override
	public void initTitle() {
		title_text.setText("咨询回复");
		title_back.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void initData() {
		// The detail is looked up by title, type and the poster's sId, as a new reply is.
		String urls = Urls.ZX_HUIFU;
		// 创建请求对象
		Request<String> request = NoHttp.createStringRequest(urls,
				RequestMethod.POST);
		// 设置参数
		request.add("title", title);
		request.add("type", type);
		request.add("sId", sId);
		// 发送请求
		queue.add(1, request, new OnResponseListener<String>() {

			@Override
			public void onStart(int what) {
				LoadDialog.show(context);
			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				Log.i("咨询回复详情", response.get());
				LoadDialog.dismiss(context);
				// 获取请求
				Gson gson = new Gson();
				// The anonymous TypeToken subclass keeps the generic type List<ZxHuiFuDetails> for
				// Gson; the body must be a JSON array.
				ZxHuiFuDetailsList = gson.fromJson(response.get(),
						new TypeToken<List<ZxHuiFuDetails>>() {
						}.getType());
				// 控件赋值
				tv_name.setText(s_name);
				tv_time.setText(inputTime);
				tv_content.setText(zcontent);
				SetPicImage.setPicBitmap(context, img_iv, imgUrl);
				// Counts every array element, including any tag "0" entry that Myadapter shows as
				// the post itself; four elements show "4".
				tv_pinglun_count.setText(ZxHuiFuDetailsList.size() + "");

				// The grid adapter is rebuilt on each response but still reads imgList from the
				// intent.
				MyImaAdat myImaAdat = new MyImaAdat();
				grid_all_img.setAdapter(myImaAdat);

				Myadapter myadapter = new Myadapter();
				elsetion_list.setAdapter(myadapter);
			}

			@Override
			public void onFailed(int what, String url, Object tag,
					Exception exception, int responseCode, long networkMillis) {
				ToastUtils.toast(context, "联网失败");
			}

			@Override
			public void onFinish(int what) {
				// onFinish also dismisses, so the dialog closes after a failure too.
				LoadDialog.dismiss(context);
			}
		});
	}

	@Override
	public void initListener() {
		check_method.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				tijiaoMth();
			}
		});
	}

	/**
	 * Sends the trimmed reply text; empty or all-space input only shows a prompt toast.
	 */
	protected void tijiaoMth() {
		String content = ed_content.getText().toString().trim();
		if (TextUtils.isEmpty(content)) {
			ToastUtils.toast(context, "请输入回复内容");
		} else {
			String urls = Urls.ZX_REPLY;
			// 创建请求对象
			Request<String> request = NoHttp.createStringRequest(urls,
					RequestMethod.POST);
			// 设置参数
			request.add("replyContent", content);
			request.add("replyUserId", userid);
			// The same type, sId and title that initData uses to look up the post go with the
			// reply.
			request.add("contype", type);
			request.add("sId", sId);
			request.add("title", title);
			request.add("dxUserId", dxUserId);
			// 发送请求
			queue.add(2, request, new OnResponseListener<String>() {

				@Override
				public void onStart(int what) {
					LoadDialog.show(context);
				}

				@Override
				public void onSucceed(int what, Response<String> response) {
					LoadDialog.dismiss(context);
					// 获取请求
					Gson gson = new Gson();
					HuiFuSuccedBean huifuBean = gson.fromJson(response.get(),
							HuiFuSuccedBean.class);
					// Comparing the literal first means a null errorCode simply counts as failure;
					// only "1" clears the input and reloads.
					if ("1".equals(huifuBean.errorCode)) {
						ToastUtils.toast(context, "发表成功");
						ed_content.setText("");
						// Reloading fetches the array again, so the new reply and the updated
						// count show up.
						initData();
					} else {
						ToastUtils.toast(context, "发表失败");
					}
				}

				@Override
				public void onFailed(int what, String url, Object tag,
						Exception exception, int responseCode, long networkMillis) {
					ToastUtils.toast(context, "联网失败");
				}

				@Override
				public void onFinish(int what) {
					LoadDialog.dismiss(context);
				}
			});
		}
	}

	@Override
	protected void onDestroy() {
		// Dismisses the load dialog, cancels pending requests and stops the queue before the
		// activity is torn down.
		if (queue != null) {
			LoadDialog.dismiss(context);
			queue.cancelAll();
			queue.stop();
		}
		super.onDestroy();
	}

	class MyImaAdat extends BaseAdapter {

		@Override
		public int getCount() {
			// One cell per URL in the intent's image list.
			return imgList.size();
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
			ViewHh viewHh;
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

			// Each cell loads the URL at its position through SetPicImage.
			String imgurl = imgList.get(position);
			SetPicImage.setListZhiPicImage(imgurl, viewHh.imagee);
			return convertView;
		}

		class ViewHh {
			ImageView imagee;
		}
	}

	class Myadapter extends BaseAdapter {
		@Override
		public int getCount() {
			// One row per parsed ZxHuiFuDetails element.
			return ZxHuiFuDetailsList.size();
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
				convertView = View.inflate(context,
						R.layout.list_item_huifudetais, null);
				viewHolder = new ViewHolder();
				viewHolder.tv_name = (TextView) convertView
						.findViewById(R.id.tv_name);
				viewHolder.tv_time = (TextView) convertView
						.findViewById(R.id.tv_time);
				viewHolder.tv_content = (TextView) convertView
						.findViewById(R.id.tv_content);
				viewHolder.img_iv = (ImageView) convertView
						.findViewById(R.id.img_iv);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			ZxHuiFuDetails imgurs = ZxHuiFuDetailsList.get(position);
			// Time and avatar are set the same way for both kinds of row.
			viewHolder.tv_time.setText(imgurs.inputTime);
			// A tag of "0" marks the original post, shown with s_name and zcontent; any other tag,
			// null included, is a reply and uses name and replyContent.
			if ("0".equals(imgurs.tag)) {
				viewHolder.tv_name.setText(imgurs.s_name);
				viewHolder.tv_content.setText(imgurs.zcontent);
			} else {
				viewHolder.tv_name.setText(imgurs.name);
				viewHolder.tv_content.setText(imgurs.replyContent);
			}
			SetPicImage.setListPicImage(imgurs.imgUrl, viewHolder.img_iv);
			return convertView;
		}

		class ViewHolder {
			public TextView tv_name;
			public TextView tv_content;
			public TextView tv_time;
			public ImageView img_iv;
		}
	}
}
