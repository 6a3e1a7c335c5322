/*
 * Shows one student's details taken from the launching Intent's string extras and loads the
 * student's photo from the imgUrl extra. onCreate inflates the layout, binds the views, wires the
 * back button, then calls initData to fill the text views and start setPicBitmap. The photo
 * download runs on a new thread, which hands the decoded Bitmap to handler so that it is set on
 * student_mess_image from the main thread.
 */
package byx.hotelmanager_ss.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import byx.hotelmanager_ss.bean.StudentsBean1;

import com.example.hotelmanager_ss.R;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestQueue;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class StudentsMessage2Activity extends Activity {

	private LinearLayout back;
	private LinearLayout hotle_time_ll;
	private TextView title_text;
	private ImageView firstpage_menu;
	private int number;
	private TextView hotle_time_tv;
	private RequestQueue queue;
	private Context context;
	private StudentsBean1 messageWarningBeans;
	private TextView student_pass_number,student_pass_time,student_pass_dir;
	private TextView student_message_name,student_message_xuehao,student_message_sex,sutdent_message_class;
	private TextView student_message_phone,student_message_faculty,studemt_address;
	private TextView check_reason;
	private Button student_message_method;
	private ImageView student_mess_image;
	private String studentId;
	private String typ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 // requestWindowFeature must come before setContentView, because Android rejects window
		 // feature requests once content has been added.
		 requestWindowFeature(Window.FEATURE_NO_TITLE);
         setContentView(R.layout.students_message_activity2);
         context = this;
		 queue = NoHttp.newRequestQueue();
		 // initView has to run before initTitle and initData, since both dereference the view
		 // fields it assigns; in any other order they would hit null fields.
		 initView();
		 initTitle();
		 initData();
		 initListener();
	}

	private void initTitle() {
		title_text.setText("学生信息");
		firstpage_menu.setBackgroundResource(R.drawable.back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	private void initView() {
		title_text = (TextView) findViewById(R.id.title_text);
		firstpage_menu = (ImageView) findViewById(R.id.firstpage_menu);
		back = (LinearLayout) findViewById(R.id.title_back);
		student_mess_image = (ImageView) findViewById(R.id.student_mess_image);
		//姓名  学号
		student_message_name = (TextView) findViewById(R.id.student_message_name);
		student_message_xuehao = (TextView) findViewById(R.id.student_message_xuehao);
		student_message_faculty = (TextView) findViewById(R.id.student_message_faculty);
		studemt_address = (TextView) findViewById(R.id.studemt_address);
		//消息的处理意见
		check_reason = (TextView) findViewById(R.id.check_reason);


	}

	private void initListener() {

	}


	private void initData() {
	 // getStringExtra returns null for any extra the caller did not put, and TextView.setText
	 // treats null as an empty string, so a missing field just shows blank.
	 final Intent intent = getIntent();
		String username = intent.getStringExtra("username");
		String studentCode = intent.getStringExtra("studentCode");
		String bedName = intent.getStringExtra("bedName");
		String schoolInfo = intent.getStringExtra("schoolInfo");
		String solveContent = intent.getStringExtra("solveContent");
		// imgUrl goes to setPicBitmap unchecked; a null or malformed value makes new URL throw
		// inside the worker thread, where the catch only prints it.
		String imgUrl = intent.getStringExtra("imgUrl");//图片的路径

		student_message_name.setText(username);
		student_message_xuehao.setText(studentCode);
		student_message_faculty.setText(bedName);
		studemt_address.setText(schoolInfo);
		check_reason.setText(solveContent);
		setPicBitmap(student_mess_image, imgUrl);
	}



	/**
	 * 下载图片方法一
	 */
	public void setPicBitmap(final ImageView ivPic, final String pic_url) {
		// Network I/O runs on a fresh thread because Android disallows it on the main thread; each
		// call starts its own thread.
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					URL url = new URL(pic_url);
					HttpURLConnection conn = (HttpURLConnection) url.openConnection();
					conn.setRequestMethod("GET");
					// The connect timeout is 10000 ms, or 10 s; a slower connect throws, and the
					// exception lands in the catch below.
					conn.setConnectTimeout(10000);
					conn.connect();
					int code = conn.getResponseCode();
					// Only status 200 is decoded; any other code, such as 404 or 500, shows the
					// failure toast instead.
					if (code == 200) {
						InputStream is = conn.getInputStream();
						Bitmap bitmap = BitmapFactory.decodeStream(is);
						// obtainMessage takes a pooled Message bound to handler, and sendMessage
						// queues it on the main looper, so setImageBitmap runs on the UI thread.
						Message msg = handler.obtainMessage();
						msg.obj = bitmap;
						handler.sendMessage(msg);
					}else {
						// Toast 只能在主线程显示
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								Toast.makeText(context, "请求失败", Toast.LENGTH_SHORT).show();
							}
						});
					}
				} catch (Exception e) {
					// On any exception no toast appears, and the image view keeps whatever it
					// showed before.
					e.printStackTrace();
				}
				
			}
		}).start();
	}
	/**
	 * The no-argument Handler binds to the looper of the thread that builds the activity, which is
	 * the main thread, so handleMessage may touch views.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			Bitmap bitmap = (Bitmap) msg.obj;
			student_mess_image.setImageBitmap(bitmap);
		};
	};
}
