/*
 * Builds a form that records one student event of one of two type labels. Editing the student
 * number sends a Volley lookup on each change; the latest matching answer fills the name, class,
 * bed and phone fields and starts a thread that downloads the photo and hands it to `handler`.
 * While the view exists, `TimeThread` posts a tick each second to `mHandler`, which writes the
 * current time into the time field. Submitting reads the fields, requires a number, a time and a
 * looked-up name, and POSTs them. On success it opens `MorningOutNightComeActivity` and finishes
 * the host activity.
 */
package byx.hotelmanager_ss.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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

public class MorningNightActivity extends Fragment{
	private View view;
	private Context context;
	private EditText xue_hao;
	private ImageView hotle_big_tou_image;
	private TextView hotle_big_name;
	private TextView hotle_big_adress;
	private TextView hotle_big_adress_ad;
	private TextView hotle_big_phone;
	private RelativeLayout hotle_big_time_ll;
	private RelativeLayout rell_leixing;
	private TextView hotle_big_time_tv;
	private TextView check_break_tv;
	private EditText hotle_big_beizhu;
	private Button common_btn;
	private AlertDialog disaa;
	private RadioGroup bg_group;
	private RadioButton bg_morning;
	private RadioButton bg_night;
	private RequestQueue queue;
	private StudentMessageBean studentbean;
	private LinearLayout back;
	private ImageView firstpage_menu;
	private TextView title_text;
	/**
	 * One thread per created view; `onCreateView` replaces it and `onDestroyView` interrupts it.
	 */
	private TimeThread timeThread;
	
	int heig;
    int wid;
    private final int hand1 = 1;
    private final int hand2 = 2;
    
    /**
     * Filled by `tiJiaoMethod` and read later by `getParams` when Volley builds the POST body, so
     * they hold the values from the most recent submit click.
     */
    private String xuehao;
	private String time;
	private String leixing;
	private String benzhu;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// `context` comes from `onCreate`, which the fragment lifecycle runs before this method.
		view = View.inflate(context, R.layout.morning_night_actiivty, null);
		queue = Volley.newRequestQueue(context);
		// `initView` must run first, since `initData` and `initListener` attach listeners to the
		// views it looks up.
		initView();
		initTitle();
		initData();
		initListener();
		// Each call starts a new ticking thread, which is stopped again in onDestroyView.
		timeThread = new TimeThread();
		timeThread.start();
		return view;
	}
	@Override
	public void onDestroyView() {
		// The interrupt wakes the thread out of `sleep`, whose catch block returns and ends the
		// loop.
		timeThread.interrupt();
		super.onDestroyView();
	}
	private void initTitle() {
	}
	private void initView() {
		back = (LinearLayout) view.findViewById(R.id.back);
		firstpage_menu = (ImageView) view.findViewById(R.id.firstpage_menu);
		title_text = (TextView) view.findViewById(R.id.title_text);
		xue_hao = (EditText) view.findViewById(R.id.hotle_big_goods_xuehao);
		hotle_big_tou_image = (ImageView) view.findViewById(R.id.hotle_big_tou_image);
		hotle_big_name = (TextView) view.findViewById(R.id.hotle_big_name);
		hotle_big_adress = (TextView) view.findViewById(R.id.hotle_big_adress);
		hotle_big_adress_ad = (TextView) view.findViewById(R.id.hotle_big_adress_ad);
		hotle_big_phone = (TextView) view.findViewById(R.id.hotle_big_phone);
		hotle_big_time_ll = (RelativeLayout) view.findViewById(R.id.hotle_big_time_ll);
		rell_leixing = (RelativeLayout) view.findViewById(R.id.rell_leixing);
		hotle_big_time_tv = (TextView) view.findViewById(R.id.hotle_big_time_tv);
		check_break_tv = (TextView) view.findViewById(R.id.check_break_tv);	
		common_btn = (Button) view.findViewById(R.id.common_btn);
		hotle_big_beizhu = (EditText) view.findViewById(R.id.hotle_big_beizhu);
	}
	private void initListener() {
		rell_leixing.setOnClickListener(new View.OnClickListener() {

			

			@Override
			public void onClick(View v) {
				checkLeixing();
			}
		});
		common_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				tiJiaoMethod();
			}
		});
	}
	/**
	 * The picked label is copied into `check_break_tv`, and that text is sent as "type" on submit.
	 */
	private String [] leixingLists = {"早出","晚归"};
	private AlertDialog dialog2;
	protected void checkLeixing() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		View alertView = View.inflate(context, R.layout.ban_ji_list, null);
		ListView ban_ji_lis = (ListView) alertView.findViewById(R.id.ban_ji_lis);	
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, android.R.id.text1, leixingLists);
		ban_ji_lis.setAdapter(adapter);
		ban_ji_lis.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				check_break_tv.setText(leixingLists[position]);
				dialog2.dismiss();					
			}
		});
		// `dialog2` is assigned before `show()`, so it is already set when a row click later
		// dismisses it.
		dialog2 = builder.create();
		dialog2.show();
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		int displayWidth = dm.widthPixels;
		int displayHeight = dm.heightPixels;
		// Sizing is applied after `show()`; for example, a 1080x1920 screen gives a 712x1056
		// dialog, since 1080*0.66 truncates to 712 and 1920*0.55 to 1056.
		WindowManager.LayoutParams p = dialog2.getWindow().getAttributes();  //获取对话框当前的参数值  
		p.width = (int) (displayWidth*0.66);  //宽度设置为屏幕的0.66  
		p.height = (int) (displayHeight*0.55);  //高度设置为屏幕的0.55 
		dialog2.setCanceledOnTouchOutside(true);
		dialog2.getWindow().setAttributes(p);     //设置生效
		// Setting the content after `show()` replaces the dialog's own layout with the list view.
		dialog2.setContentView(alertView);
	}
	private void initData() {
		xue_hao.addTextChangedListener(new MyWatchChange());
	}
	/**
	 * Only `afterTextChanged` does anything; each edit, including deletions down to an empty
	 * field, sends one lookup request.
	 */
	class MyWatchChange implements TextWatcher{
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			
		}
		@Override
		public void afterTextChanged(Editable s) {
			// Kept so the response can tell whether the field still holds the number it was sent
			// for.
			final String typed = s.toString();
			// Clearing the name makes the submit check reject the number until a response for this
			// exact text arrives.
			hotle_big_name.setText("");
			// `Uri.encode` escapes characters such as spaces or & so they cannot break the query
			// string.
			String studentUrl = Urls.STUDENT_MESSAGE+"?s_id="+Uri.encode(s.toString());
			Log.i("student", "studenturl:"+studentUrl);
			StringRequest request = new StringRequest(studentUrl, new Response.Listener<String>() {
				
				@Override
				public void onResponse(String response) {
					// Drops stale answers: typing "12" then "123" sends two requests, and if the
					// "12" answer arrives last, "12" differs from "123" and it is ignored.
					if (!typed.equals(xue_hao.getText().toString())) {
						return;
					}
					Gson gson = new Gson();
					try {
						studentbean = gson.fromJson(response, StudentMessageBean.class);
					} catch (JsonSyntaxException e) {
						studentbean = null;
					}
					// A blank or unparsable response leaves studentbean null; the name stays blank
					// and the other fields keep whatever the previous student showed.
					if(studentbean != null) {
						hotle_big_name.setText(studentbean.s_name);
						hotle_big_adress.setText(studentbean.classinfo);
						hotle_big_adress_ad.setText(studentbean.bedinformation);
						hotle_big_phone.setText(studentbean.mobile);
						setPicBitmap(hotle_big_tou_image,studentbean.imgUrl);
					}
				}
			}, new Response.ErrorListener() {
				
				@Override
				public void onErrorResponse(VolleyError error) {
					// Failures are not compared with the current text, so any failed lookup, stale
					// or not, shows a toast.
					ToastUtils.toast(context, "联网失败");
				}
			});
			queue.add(request);
		}
	}
	/**
     * 显示时间的子线程
     *
     */
	public class TimeThread extends Thread {
		@Override
		public void run() {
			// The first tick comes after one second, so the time field is empty until then, and a
			// submit in that first second fails the empty-time check.
			do {
				try {
					Thread.sleep(1000);
					Message msg = new Message();
					msg.what = msgKey1;
					mHandler.sendMessage(msg);
				} catch (InterruptedException e) {
					e.printStackTrace();
					return;
				}
			} while(true);
		}
	}
	private static final int msgKey1 = 1;
	/**
	 * A no-argument `Handler` binds to the looper of the thread that constructs the fragment and
	 * handles its messages there, so the `setText` calls run on that thread rather than on
	 * `TimeThread`.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler(){
		@SuppressLint("SimpleDateFormat")
		@Override
		public void handleMessage(Message msg){
			super.handleMessage(msg);
			switch(msg.what){
			case msgKey1:
				SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd  HH:mm:ss");      //设置时间显示样式
				Date curDate = new Date(System.currentTimeMillis());//获取当前时间
				String str = formatter.format(curDate);        //格式化
				hotle_big_time_tv.setText(str);
				break;
			default:
				break;
			}
		}
	};
	/**
	 * Message 1 carries the decoded photo in `obj` and comes from `setPicBitmap`'s worker thread.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message message) {
			switch (message.what) {
			case 1:
				Bitmap bitmap = (Bitmap) message.obj;
				hotle_big_tou_image.setImageBitmap(bitmap);
				break;
			case 2:
				disaa.dismiss();
				break;
			default:
				break;
			}
		}
	};
	/**
	 * Runs the download on a new thread and passes the result through `handler`; only an HTTP 200
	 * response is decoded.
	 */
	public void setPicBitmap(final ImageView ivPic,final String pic_url){
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				try {
					URL url = new URL(pic_url);
					HttpURLConnection conn = (HttpURLConnection)url.openConnection();
					conn.setRequestMethod("GET");
					// Connecting waits at most 10 seconds; any exception, including a null or
					// malformed URL, is printed and ignored.
					conn.setConnectTimeout(10000);
					conn.connect();
					if (conn.getResponseCode() == 200) {
						InputStream is = conn.getInputStream();
						// `decodeStream` yields null when the bytes are not an image, and setting
						// null then clears the image view.
						Bitmap bitmap = BitmapFactory.decodeStream(is);
						Message msg = handler.obtainMessage();;
				        msg.obj = bitmap;
				        // `obtainMessage(1, bitmap)` sets both `what` and `obj`, so the message is
				        // routed to the photo case.
				        handler.obtainMessage(1, bitmap).sendToTarget();
					}
					else {
						Toast.makeText(context, "请求失败", Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
	protected void tiJiaoMethod() {
		xuehao = xue_hao.getText().toString().trim();
		time = hotle_big_time_tv.getText().toString().trim();
		benzhu = hotle_big_beizhu.getText().toString().trim();
		String nn = hotle_big_name.getText().toString().trim();
		leixing = check_break_tv.getText().toString().trim();
		// Only the number and time are required; the type and remark may be blank and are then
		// sent as empty strings.
		if (TextUtils.isEmpty(xuehao) || TextUtils.isEmpty(time)) {
			ToastUtils.toast(context, "请填写相关信息");
			return;
		}
		
		Log.i("student", "studentbean:"+nn);
		// A blank name means no lookup has filled it in, so the number is treated as invalid. The
		// name is cleared whenever the number is edited, so it only shows the current number's student.
		if (TextUtils.isEmpty(nn)) {
			
			ToastUtils.toast(context, "学号输入有误");
		} else {
			String url = Urls.MORNING_NIGHT;
			// The reply must be JSON with "errorCode" and "errorMessage"; the message is shown as
			// a toast either way.
			StringRequest request = new StringRequest(Request.Method.POST, url ,new Response.Listener<String>() {

				@Override
				public void onResponse(String response) {
					try {
						JSONObject jsonObject = new JSONObject(response);
						int errorCode = jsonObject.getInt("errorCode");
						String message = jsonObject.getString("errorMessage");
						Log.i("errorCode", "errorCode:"+errorCode);
						Log.i("message", "message:"+message);
						// Only errorCode 1 counts as success and leaves this screen.
						if (1 == errorCode) {
							ToastUtls.Toast(context, message);
							Intent intent = new Intent(context,MorningOutNightComeActivity.class);
							startActivity(intent);
							((Activity)context).finish();				
						}else {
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
					Map<String, String> params = new HashMap<String, String>();
					params.put("studentNo", xuehao);
					params.put("time", time);
					params.put("type", leixing);
					params.put("reamrk", benzhu);
					return params;
				}
			}; 
			queue.add(request);
		}
	}
}
