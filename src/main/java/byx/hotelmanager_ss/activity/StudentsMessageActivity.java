/*
 * Fetches one student's warning record from the server by the studentId extra and displays it,
 * including a photo. onCreate sets up the window, a NoHttp request queue and the views, then
 * initData queues a GET to WARNING_STUDENT with the id as a query parameter. The response listener
 * shows a progress dialog while the request runs, parses the JSON body with Gson into
 * StudentMessageWarningBean, copies its fields into the text views and starts setPicBitmap.
 * setPicBitmap downloads the image on its own thread and passes the Bitmap to handler, which sets
 * it on the main thread.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import byx.hotelmanager_ss.bean.StudentMessageWarningBean;
import byx.hotelmanager_ss.utils.ToastUtils;
import byx.hotelmanager_ss.utils.Urls;

import com.example.hotelmanager_ss.R;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.Response;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class StudentsMessageActivity extends Activity {

	private LinearLayout back;
	private LinearLayout hotle_time_ll;
	private TextView title_text;
	private ImageView firstpage_menu;
	private int number;
	private TextView hotle_time_tv;
	private RequestQueue queue;
	private Context context;
	private StudentMessageWarningBean messageWarningBeans;
	private TextView student_pass_number,student_pass_time,student_pass_dir;
	private TextView student_message_name,student_message_xuehao,student_message_sex,sutdent_message_class;
	private TextView student_message_phone,student_message_faculty,studemt_address;
	private Button student_message_method;
	private ImageView student_mess_image;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 // This must precede setContentView; after content is added the window refuses feature
		 // requests.
		 requestWindowFeature(Window.FEATURE_NO_TITLE);
         setContentView(R.layout.students_message_activity);
         context = this;
		 // The queue must exist before initData runs, because initData adds its request to it.
		 queue = NoHttp.newRequestQueue();
		 // Views are bound first so that initTitle, and later the response callbacks, find
		 // non-null fields.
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
		back = (LinearLayout) findViewById(R.id.back);
		student_mess_image = (ImageView) findViewById(R.id.student_mess_image);
		//姓名  学号
		student_message_name = (TextView) findViewById(R.id.student_message_name);
		student_message_xuehao = (TextView) findViewById(R.id.student_message_xuehao);
		//性别 班级  电话 学院 宿舍
		student_message_sex = (TextView) findViewById(R.id.student_message_sex);
		sutdent_message_class = (TextView) findViewById(R.id.sutdent_message_class);
		student_message_phone = (TextView) findViewById(R.id.student_message_phone);
		student_message_faculty = (TextView) findViewById(R.id.student_message_faculty);
		studemt_address = (TextView) findViewById(R.id.studemt_address);
		student_pass_number = (TextView) findViewById(R.id.student_pass_number);
		student_pass_time = (TextView) findViewById(R.id.student_pass_time);
		student_pass_dir = (TextView) findViewById(R.id.student_pass_dir);

	}

	private void initListener() {

	}

	protected void nethod() {

	}

	private void initData() {
		Intent intent = getIntent();
		// When the extra is absent, the id defaults to 0 and the request is still sent, asking for
		// id=0.
		int studentId = intent.getIntExtra("studentId", 0);
		Log.i("is", "studentID:"+studentId);
		// Example: studentId 42 yields WARNING_STUDENT + "?id=42"; no other parameters are added.
		String wanuinStudenURl = Urls.WARNING_STUDENT+"?id="+studentId;
		Log.i("wanings", "wanuinStudenURl:"+wanuinStudenURl);
		final Request<String> request = NoHttp.createStringRequest(wanuinStudenURl, RequestMethod.GET);
		// The what value 0 tags this request in every callback; the callbacks touch views and
		// dialogs directly, relying on NoHttp to deliver them on the main thread.
		queue.add(0, request, new OnResponseListener<String>() {
			// onStart assigns dialog, and onSucceed, onFailed and onFinish dismiss it, so those
			// three depend on onStart having fired first.
			private ProgressDialog dialog;

			@Override
			public void onSucceed(int what, Response<String> response) {
				// onFinish dismisses the dialog again afterwards; a second dismiss on a dialog
				// that is no longer showing has no effect.
				dialog.dismiss();
				Gson gson = new Gson();
				// Gson returns null for an empty body, which the check below skips; malformed JSON
				// is caught and leaves the bean null as well.
				try {
					messageWarningBeans = gson.fromJson(response.get(), StudentMessageWarningBean.class);
				} catch (JsonParseException e) {
					messageWarningBeans = null;
				}
				// With a null bean, every view keeps its layout default and no image download
				// starts.
				if (messageWarningBeans != null) {
					//设置头像
					setPicBitmap(student_mess_image,messageWarningBeans.imgUrl);

					student_message_name.setText(messageWarningBeans.studentName);
					student_message_xuehao.setText(messageWarningBeans.studentCode);
					student_message_sex.setText(messageWarningBeans.s_sex);
					sutdent_message_class.setText(messageWarningBeans.grade);
					student_message_phone.setText(messageWarningBeans.mobile);
					student_message_faculty.setText(messageWarningBeans.schoolInfo);
					studemt_address.setText(messageWarningBeans.home_address);
					//通道号，进出入时间，进入方向
					student_pass_number.setText(messageWarningBeans.alleyId);
					student_pass_dir.setText(messageWarningBeans.direction);
					student_pass_time.setText(messageWarningBeans.times);
				}
			}

			@Override
			public void onStart(int what) {
				// A new dialog is built for each start with the activity as its context, since a
				// dialog needs an activity window to show in.
				dialog = new ProgressDialog(context);
				dialog.setTitle("正在编辑....");
				dialog.show();
			}

			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode,
					long networkMillis) {
				dialog.dismiss();
				// On failure the bean is left unchanged, so the views keep whatever they held
				// before.
				ToastUtils.toast(context, "联网失败");
			}

			@Override
			public void onFinish(int what) {
				dialog.dismiss();
			}
		});
		
	}
	/**
	 * 下载图片方法一
	 */
	public void setPicBitmap(final ImageView ivPic, final String pic_url) {
		// Each call starts a separate thread, because network access is not allowed on the main
		// thread.
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					URL url = new URL(pic_url);
					HttpURLConnection conn = (HttpURLConnection) url.openConnection();
					conn.setRequestMethod("GET");
					// The timeout is 10000 ms; it bounds only the connect phase, and a timeout
					// there ends in the catch below.
					conn.setConnectTimeout(10000);
					conn.connect();
					int code = conn.getResponseCode();
					// Any status other than 200 skips decoding and shows the failure toast.
					if (code == 200) {
						InputStream is = conn.getInputStream();
						// decodeStream returns null for bytes it cannot decode, and that null is
						// still forwarded through the message.
						Bitmap bitmap = BitmapFactory.decodeStream(is);
						// The message comes from handler's pool and is queued on the main looper,
						// so the image is set on the UI thread.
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
					// Errors such as a bad URL, a timeout or a broken stream are only printed
					// here; no toast is shown for them.
					e.printStackTrace();
				}
				
			}
		}).start();
	}
	/**
	 * The Handler is created while the activity is constructed on the main thread, so it is bound
	 * to the main looper.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			Bitmap bitmap = (Bitmap) msg.obj;
			student_mess_image.setImageBitmap(bitmap);
		};
	};
}
