/*
 * Shows the details of one application that pairs the applicant's bed with an exchange bed.
 * onCreate reads the Id and Type extras, binds the views, sets the title and back button, then
 * posts one request. The response fills the applicant's text fields. The applicant photo is
 * fetched separately on a background thread in setPicBitmap and handed back through the handler,
 * so the text can appear before the image. A progress dialog covers the request from onStart until
 * onSucceed or onFinish dismisses it.
 */
package byx.hotelmanager_ss.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import byx.hotelmanager_ss.bean.MyFaQiBean;
import byx.hotelmanager_ss.bean.TiaoSuDetailsBean;
import byx.hotelmanager_ss.utils.ToastUtils;
import byx.hotelmanager_ss.utils.Urls;
import byx.hotelmanager_ss.view.RoundImageView;

import com.example.hotelmanager_ss.R;
import com.google.gson.Gson;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.Response;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

public class TiaoSuSqActivity extends Activity {

	private TextView title_text;
	private LinearLayout back;
	private ListView list;
	private List<MyFaQiBean.Tiaos> tiaos;
	private Context context;
	private ProgressDialog dialog;
	/**
	 * Both come from the launching Intent and are sent together as applyId; a missing extra reads
	 * as null, which the string concatenation turns into the text null.
	 */
	private String  Id;
	private String  Type;
	
	private RoundImageView personal_head_message;
	private TextView tv_sq_name;
	private TextView tv_sq_xuehao;
	private TextView tv_applyState;
	private TextView yx_info;
	private TextView bed_info;
	private TextView otherbed_info;
	private TextView tv_reason;

	
	private TextView tv_by_name;
	private TextView tv_by_xuehao;
	private TextView tv_by_bed_info;
	
	
	private TextView tv_sh_reason;
	private TextView tv_sh_applyState;
	private TextView tv_sh_time;
	private TextView tv_sh_bedinfo;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		context = this;
		setContentView(R.layout.details_tiaosu);
		Intent intent = getIntent();
		Id = intent.getStringExtra("Id");
		Type = intent.getStringExtra("Type");
		// initView must run first: initTitle and initData use the views it finds, and the response
		// callback writes into them.
		initView();
		initTitle();
		initData();
		initListener();
	}

	private void initData() {
		RequestQueue queue = NoHttp.newRequestQueue();
		String url = Urls.MEFAQI_DETAILS;
		Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
		// Id "12" with Type "3" is sent as applyId "12,3".
		request.add("applyId", Id+","+Type);
		// Each call builds a new queue; 10 is the what code passed back to every callback of this
		// request.
		queue.add(10, request, new OnResponseListener<String>() {
			@Override
			public void onStart(int what) {
				// The dialog is created here rather than in onCreate, so it exists only once the
				// request starts; both onSucceed and onFinish dismiss it.
				dialog = new ProgressDialog(context);
				dialog.setTitle("正在查询中....");
				dialog.show();
			}
			@Override
			public void onSucceed(int what, Response<String> response) {
				Log.i("onSucceed调宿申请详情", response.get());
				dialog.dismiss();
				Gson gson = new Gson();
				// The whole body is mapped onto TiaoSuDetailsBean; a body Gson cannot parse throws
				// from this line before any field is set.
				TiaoSuDetailsBean detailsBean = gson.fromJson(response.get(), TiaoSuDetailsBean.class);
				// Returns at once; the bitmap arrives later through handler while the text fields
				// below are filled now.
				setPicBitmap(personal_head_message, detailsBean.stuimgUrl);//图片
				tv_sq_name.setText(detailsBean.applyName);
				tv_sq_xuehao.setText(detailsBean.applyCode);
				tv_applyState.setText(detailsBean.applyState);
				yx_info.setText(detailsBean.classInfo);
				bed_info.setText(detailsBean.applyBed);
				otherbed_info.setText(detailsBean.exchangeBed);
				tv_reason.setText(detailsBean.exReason);
			}
			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
				ToastUtils.toast(context, "联网失败");
			}
			
			@Override
			public void onFinish(int what) {
				dialog.dismiss();
			}
		});
	}
	
	/**
	 * Created with the activity on the main thread, so handleMessage runs there and may touch
	 * views; it expects a Bitmap in msg.obj and puts it on the avatar view.
	 */
	private Handler handler = new Handler(){

		public void handleMessage(android.os.Message msg) {
			Bitmap bitmap = (Bitmap)msg.obj;
			personal_head_message.setImageBitmap(bitmap);
		}
	};
	
	
	/**
	 * Opens a GET with a 10000 ms (10 s) connect timeout and decodes the stream only for HTTP 200.
	 * Any exception is printed and dropped, so the avatar keeps its layout image.
	 */
	public void setPicBitmap(final ImageView ivPic,final String pic_url) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					URL url = new URL(pic_url);// pic_url要显示的网络图片路径
					HttpURLConnection conn = (HttpURLConnection) url.openConnection();
					conn.setRequestMethod("GET");
					conn.setConnectTimeout(10000);
					conn.connect();
					int code = conn.getResponseCode();
					if (code == 200) {
						// 连接成功
						InputStream is = conn.getInputStream();
						Bitmap bitmap = BitmapFactory.decodeStream(is);
						// 发送到主线程
						Message msg = handler.obtainMessage();
						msg.obj = bitmap;
						handler.sendMessage(msg);
					} else {
						Toast.makeText(context, "请求失败", Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * The applicant name and number fields are bound to R.id.tv_name and R.id.tv_xuehao in the
	 * details_tiaosu layout.
	 */
	private void initView() {
		title_text = (TextView) findViewById(R.id.title_text);
		back = (LinearLayout) findViewById(R.id.title_back);
		
		personal_head_message = (RoundImageView) findViewById(R.id.personal_head_message);
		tv_sq_name = (TextView) findViewById(R.id.tv_name);
		tv_sq_xuehao = (TextView) findViewById(R.id.tv_xuehao);
		tv_applyState = (TextView) findViewById(R.id.tv_applyState);
		yx_info = (TextView) findViewById(R.id.yx_info);
		bed_info = (TextView) findViewById(R.id.bed_info);
		otherbed_info = (TextView) findViewById(R.id.otherbed_info);
		tv_reason = (TextView) findViewById(R.id.tv_reason);
		
	}
	/**
	 * Tapping the back bar simply finishes, returning to whichever screen started this one.
	 */
	private void initTitle() {
		title_text.setText("调宿申请详情");
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void initListener() {}
	
	
	
	
	
	
}
