/*
 * Shows the details of one repair request. The title, content, state and time come from the
 * launching Intent. The student's name, id, class, dorm and avatar URL come from a POST keyed by
 * the stored student id. onCreate reads the extras, creates the queue and then runs initView
 * before initData, so every TextView is bound before the response arrives. The avatar is
 * downloaded on a worker thread and passed to the main thread through the handler.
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
import android.widget.TextView;
import android.widget.Toast;

import byx.hotelmanager_ss.bean.StuBaoxDetails;
import byx.hotelmanager_ss.utils.RoundImageView;
import byx.hotelmanager_ss.utils.SpUtils;
import byx.hotelmanager_ss.utils.ToastUtils;
import byx.hotelmanager_ss.utils.Urls;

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

/**
 * 报修详情
 *
 */
public class MeFaQiBaoxDetails extends Activity  {


	private TextView title_text;
	private LinearLayout back;
	private Context context;
	private RequestQueue queue;
	private TextView tv_name;
	private TextView tv_xuehao;
	private TextView tv_class;
	private TextView tv_sushe;
	private TextView tv_time;
	private TextView tv_title;
	private TextView tv_contxt;
	private ProgressDialog dialog;
	private TextView tv_applyState;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		context = this;

		setContentView(R.layout.baox_details_activity);

        // The "tag" extra is used as the request title shown in tv_title.
        Intent intent = getIntent();
        tag = intent.getStringExtra("tag");
        state = intent.getStringExtra("state");
        content = intent.getStringExtra("content");
        time = intent.getStringExtra("time");

		Log.i("tag===",tag);
		Log.i("state===",state);
		Log.i("content===",content);
		Log.i("time===",time);
		// The queue must exist before initData, which adds the request to it.
		queue = NoHttp.newRequestQueue();
		initView();
		initData();
		initTitle();
		initListener();

	}

    private String tag;
	private String state;
	private String content;
	private String time;


	private void initData() {
		// The student id saved under "studentxuehao" is sent as the "s_id" form field.
		String studentXuehao = SpUtils.getSp(context, "studentxuehao");
		Log.i("studentXuehao：",studentXuehao);
		String stuMessage = Urls.STUDENT_MESSAGE;

		Log.i("报修详情url：", stuMessage);
		Request<String> request = NoHttp.createStringRequest(stuMessage, RequestMethod.POST);
		request.add("s_id", studentXuehao);

		// Request id 333. onStart creates and shows the ProgressDialog, which both onSucceed and
		// onFinish dismiss.
		queue.add(333, request, new OnResponseListener<String>() {
			@Override
			public void onStart(int what) {
				dialog = new ProgressDialog(context);
				dialog.setTitle("正在查询中....");
				dialog.show();

			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				Gson gson = new Gson();
				StuBaoxDetails stubaox = gson.fromJson(response.get(), StuBaoxDetails.class);

				//显示
				setPicBitmap(personal_head_message, stubaox.imgUrl);
				tv_name.setText(stubaox.s_name);
				tv_xuehao.setText(stubaox.s_id);
				tv_class.setText(stubaox.classinfo);
				tv_sushe.setText(stubaox.bedinfo);
				// These four values come from the Intent extras, not from the server response.
				tv_time.setText(time);
				tv_title.setText(tag);
				tv_contxt.setText(content);
				tv_applyState.setText(state);
				dialog.dismiss();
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





	private RoundImageView personal_head_message;
	private String sid;
	private String s_id;

	/**
	 * Downloads pic_url with a GET request on a new thread. A 200 response is decoded into a
	 * Bitmap and posted to the handler, which sets it on personal_head_message. Other status codes
	 * and exceptions stop before anything reaches the handler.
	 */
	public void setPicBitmap(ImageView ivPic, String pic_url) {
		// Copied into a final local so the anonymous Runnable can capture it.
		final String Pic_Url = pic_url;
		new Thread(new Runnable() {
			public void run() {
				try {
					URL url = new URL(Pic_Url);
					HttpURLConnection conn = (HttpURLConnection) url
							.openConnection();
					conn.setRequestMethod("GET");
					// The connect timeout is 10 seconds (10 * 1000 ms).
					conn.setConnectTimeout(10 * 1000);
					conn.connect();
					if (conn.getResponseCode() == 200) {
						InputStream is = conn.getInputStream();
						Bitmap bitmap = BitmapFactory.decodeStream(is);
						// obtainMessage reuses a pooled Message. The bitmap travels in obj so the
						// view is updated on the handler's thread rather than on the worker.
						Message msg = handler.obtainMessage();
						msg.obj = bitmap;
						handler.sendMessage(msg);
					} else {
						Toast.makeText(context, "请求失败", 0).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * The handler is created during construction on the main thread and binds to that looper, so
	 * handleMessage can touch views.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Bitmap bitmap = (Bitmap) msg.obj;
			personal_head_message.setImageBitmap(bitmap);

		}
	};


	/**
	 * The view must be bound before initData's callbacks use these fields.
	 */
	private void initView() {
		title_text = (TextView) findViewById(R.id.title_text);
		back = (LinearLayout) findViewById(R.id.title_back);

		//填充信息
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_xuehao = (TextView) findViewById(R.id.tv_xuehao);
		personal_head_message = (RoundImageView) findViewById(R.id.personal_head_message);
		tv_class = (TextView) findViewById(R.id.tv_class);
		tv_sushe = (TextView) findViewById(R.id.tv_sushe);
		tv_time = (TextView) findViewById(R.id.tv_time);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_contxt = (TextView) findViewById(R.id.tv_contxt);
		tv_applyState = (TextView) findViewById(R.id.tv_applyState);


	}

	private void initTitle() {
		title_text.setText("报修详情");

		// The back area closes this screen and returns to the previous one.
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
               finish();
			}
		});

	}

	private void initListener() {
	}

}
