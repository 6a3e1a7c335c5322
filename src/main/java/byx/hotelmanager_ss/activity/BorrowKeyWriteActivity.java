/*
 * A fragment form for registering that a student has borrowed a key. Each edit of the
 * student-number box sends a lookup request. Its reply fills in the name, class, bed and phone
 * fields and starts a background download of the photo, which is passed to the main-thread
 * handler. A background thread posts msgKey1 every second, and mHandler writes the current time
 * into hotle_big_time_tv. The text shown there at click time is what gets submitted as keyDate.
 * Submit reads the user id from the "userid" preferences and POSTs the form. On errorCode 1 it
 * opens BorrowRepayActivity, the screen that hosts this fragment, and finishes the current host.
 */
package byx.hotelmanager_ss.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import byx.hotelmanager_ss.bean.StudentMessageBean;
import byx.hotelmanager_ss.utils.ToastUtils;
import byx.hotelmanager_ss.utils.ToastUtls;
import byx.hotelmanager_ss.utils.Urls;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.example.hotelmanager_ss.R;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 钥匙书写界面
 */
public class BorrowKeyWriteActivity extends Fragment {
	/**
	 * Host activity captured in onCreate; used for inflating, toasts, preferences and Volley, and
	 * cast to Activity to finish it after a successful submit.
	 */
	private Context context;
	private View view;
	private ImageView firstpage_menu;
	private TextView title_text, hotle_big_name, hotle_big_adress,
			hotle_big_adress_ad, hotle_big_phone, hotle_big_time_tv;
	private EditText hotle_big_goods_xuehao, hotle_big_beizhu;
	private RelativeLayout hotle_big_time_ll;
	private ImageView hotle_big_tou_image;
	private Button common_btn;
	/**
	 * Message code that TimeThread sends and mHandler handles; onDestroyView removes any still
	 * queued.
	 */
	private static final int msgKey1 = 1;
	/**
	 * Snapshot of the form taken by method(); kept in fields because Volley calls getParams later,
	 * when it builds the request body.
	 */
	private String xuehao, time, reason;
	private RequestQueue queue;
	private SharedPreferences sp;
	private String userId;
	/**
	 * Non-null only while a view exists: created in onCreateView and cleared in onDestroyView.
	 */
	private TimeThread timeThread;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// initView must run first, since the later init steps and the clock read the widgets it
		// looks up from this view.
		view = View.inflate(context, R.layout.borrow_key_write_activity, null);
		// One queue serves both the student lookup and the submit request.
		queue = Volley.newRequestQueue(context);
		initView();
		initTitle();
		initData();
		initListener();
		// Starts the clock thread that updates hotle_big_time_tv once a second; it is stopped
		// in onDestroyView.
		timeThread = new TimeThread();
		timeThread.start();
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (timeThread != null) {
			timeThread.interrupt();
			timeThread = null;
		}
		// Drops a tick already posted, so mHandler does not write into a view that has been torn
		// down.
		mHandler.removeMessages(msgKey1);
	}

	private void initView() {
		title_text = (TextView) view.findViewById(R.id.title_text);
		firstpage_menu = (ImageView) view.findViewById(R.id.firstpage_menu);
		hotle_big_goods_xuehao = (EditText) view.findViewById(R.id.hotle_big_goods_xuehao);
		hotle_big_tou_image = (ImageView) view.findViewById(R.id.hotle_big_tou_image);
		hotle_big_name = (TextView) view.findViewById(R.id.hotle_big_name);
		hotle_big_adress = (TextView) view.findViewById(R.id.hotle_big_adress);
		hotle_big_adress_ad = (TextView) view.findViewById(R.id.hotle_big_adress_ad);
		hotle_big_phone = (TextView) view.findViewById(R.id.hotle_big_phone);
		hotle_big_time_ll = (RelativeLayout) view.findViewById(R.id.hotle_big_time_ll);
		hotle_big_time_tv = (TextView) view.findViewById(R.id.hotle_big_time_tv);
		hotle_big_beizhu = (EditText) view.findViewById(R.id.hotle_big_beizhu);
		common_btn = (Button) view.findViewById(R.id.common_btn);
	}

	private void initTitle() {

	}

	private void initData() {
		// The lookup is driven by typing, not by a button.
		hotle_big_goods_xuehao.addTextChangedListener(new MyWatchChange());
	}

	/**
	 * Runs the download on a new thread because network access is not allowed on the main thread;
	 * only a 200 reply is decoded, and any exception is only logged.
	 */
	public void setPicBitmap(final ImageView ivPic, final String pic_url) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					URL url = new URL(pic_url);
					HttpURLConnection conn = (HttpURLConnection) url.openConnection();
					conn.setRequestMethod("GET");
					conn.setConnectTimeout(10 * 1000);
					conn.connect();

					if (conn.getResponseCode() == 200) {
						InputStream is = conn.getInputStream();
						Bitmap bitmap = BitmapFactory.decodeStream(is);
						// handler was created on the main thread with the fragment, so the bitmap
						// is set on the UI thread.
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

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message message) {
			Bitmap bitmap = (Bitmap) message.obj;
			hotle_big_tou_image.setImageBitmap(bitmap);
		}
	};
	/**
	 * 每秒刷新显示的当前时间
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case msgKey1:
					// Output is the date, two spaces, then the 24-hour time with seconds; this
					// exact text is later sent as keyDate.
					SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");
					Date curDate = new Date(System.currentTimeMillis());//获取当前时间
					String str = formatter.format(curDate);
					hotle_big_time_tv.setText(str);
					break;
			}
		}
	};

	public class TimeThread extends Thread {
		@Override
		public void run() {
			// Loops until interrupted; an interrupt ends the thread.
			do {
				try {
					// Sleeping before the first post means the time text stays at its layout
					// default for the first second.
					Thread.sleep(1000);
					Message msg = new Message();
					msg.what = msgKey1;
					mHandler.sendMessage(msg);
				} catch (InterruptedException e) {
					return;
				}
			} while (true);
		}
	}

	/**
	 * 提交
	 */
	private void initListener() {
		common_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				method();
			}
		});

	}
	/**
	 * Only the student number and the time must be non-empty; remarks may be blank. If USERID was
	 * never stored, userId is null and string concatenation puts the literal "null" into the URL.
	 */
	protected void method() {
			xuehao = hotle_big_goods_xuehao.getText().toString().trim();
			// Taken from the clock label, so the submitted time is the one displayed at the click,
			// at most about a second old.
			time = hotle_big_time_tv.getText().toString().trim();
			reason = hotle_big_beizhu.getText().toString().trim();
			sp = context.getSharedPreferences("userid", Context.MODE_PRIVATE);
			userId = sp.getString("USERID", null);
			Log.i("aa", "userId:L" + userId);
			if (!TextUtils.isEmpty(xuehao) && !TextUtils.isEmpty(time)) {
				// The user id travels in the query string, while the form fields go in the POST
				// body through getParams.
				String url = Urls.BORROW_KEY_WRITE + "?userId=" + userId;
				StringRequest request = new StringRequest(Request.Method.POST, url,
						new Response.Listener<String>() {
							@Override
							public void onResponse(String response) {
								try {
									JSONObject jsonObject = new JSONObject(response);
									int errorCode = jsonObject.getInt("errorCode");
									String message = jsonObject.getString("errorMessage");
									Log.i("errorCode", "errorCode:" + errorCode);
									Log.i("message", "message:" + message);
									// Only errorCode 1 counts as success; any other code shows the
									// server's errorMessage. A reply missing either key throws
									// JSONException, which is only logged, so the user sees
									// nothing.
									if (1 == errorCode) {
										ToastUtls.Toast(context, "提交成功");
										Intent intent = new Intent(context, BorrowRepayActivity.class);
										// Opens a fresh key-management screen and then closes the
										// one hosting this fragment, which resets all three tabs.
										startActivity(intent);
										((Activity) context).finish();
									} else {
										ToastUtls.Toast(context, message);
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						ToastUtils.toast(context, "联网失败");
					}
				}) {
					@Override
					protected Map<String, String> getParams() throws AuthFailureError {
						Map<String, String> params = new HashMap<>();
						params.put("s_id", xuehao);
						params.put("keyDate", time);
						params.put("remarks", reason);
						Log.i("sss", "学号:" + xuehao);
						Log.i("sss", "时间:" + time);
						Log.i("sss", "备注:" + reason);
						return params;
					}
				};
				queue.add(request);
			} else {
				ToastUtils.toast(context, "请完善相关信息");
			}


	}
	/**
	 * Fires a student lookup for each change to the student-number box.
	 */
	class MyWatchChange implements TextWatcher {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			// Runs after every keystroke, so each partial number sends its own request; whichever
			// reply arrives last decides what the fields show.
			String studentUrl = Urls.STUDENT_MESSAGE + "?s_id=" + s.toString();
			Log.i("student", "studenturl:" + studentUrl);
			// This two-argument StringRequest constructor issues a GET.
			StringRequest request = new StringRequest(studentUrl, new Response.Listener<String>() {


				@Override
				public void onResponse(String response) {
					Gson gson = new Gson();
					StudentMessageBean studentbean;
					try {
						studentbean = gson.fromJson(response, StudentMessageBean.class);
					} catch (JsonSyntaxException e) {
						e.printStackTrace();
						return;
					}
					// Gson returns null for an empty body; a malformed body is logged and ignored.
					if (studentbean != null) {
						hotle_big_name.setText(studentbean.s_name);
						hotle_big_adress.setText(studentbean.classinfo);
						hotle_big_adress_ad.setText(studentbean.bedinformation);
						hotle_big_phone.setText(studentbean.mobile);
						// The photo URL from the reply is fetched separately on its own thread.
						setPicBitmap(hotle_big_tou_image, studentbean.imgUrl);
					}
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					ToastUtils.toast(context, "联网失败");
				}
			});
			queue.add(request);
		}
	}
}
