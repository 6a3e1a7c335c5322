/*
 * Lets a user look up a student by ID and file a record of an item carried out or carried in. Each
 * edit of the ID field sends a Volley GET. Gson parses the JSON reply into the name, class, bed
 * and phone views, and a background thread downloads the avatar and hands the bitmap to a
 * main-thread handler. A picker writes 带出 or 带入 into a text view, and a second thread ticks every
 * second so that mHandler refreshes a clock text. The submit button reads every field plus a
 * stored user ID and POSTs them as form params.
 */
package byx.hotelmanager_ss.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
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
 * 物品报备界面：根据学号查询学生信息，并提交物品带出/带入报备
 */
public class StudentBidGoodsFragment extends Fragment {
	/**
	 * Set in onCreate and used for the Volley queue, dialogs, toasts and SharedPreferences, so it
	 * must exist before onCreateView runs.
	 */
	private Context context;
	private View partView;
	// 标题
	private TextView title_text;
	// 标题左边
	private ImageView firstpage_menu;

	private EditText hotle_big_goods_xuehao;
	private ImageView hotle_big_tou_image;
	private TextView hotle_big_name;
	private TextView hotle_big_adress;
	private TextView hotle_big_adress_ad;
	private TextView hotle_big_phone;
	private EditText hotle_big_goods;
	private EditText hotle_big_beizhu;
	/**
	 * Holds the chosen carry direction; it is sent as the state param and must be non-empty to
	 * submit.
	 */
	private TextView hotle_big_tv;
	/**
	 * Refreshed each second by mHandler; whatever it shows at click time is sent as the times
	 * param.
	 */
	private TextView hotle_big_time_tv;
	private Button common_btn;
	// 带出带入 图片
	private RelativeLayout rl_hotle_big;

	/**
	 * The what-code of clock ticks, also used to purge pending ticks in onDestroyView.
	 */
	private static final int msgKey1 = 1;
	private RequestQueue queue;
	/**
	 * Kept as a field because the item listener is created before the dialog and needs it to
	 * dismiss.
	 */
	private AlertDialog dialog2;
	private String userId;
	/**
	 * These snapshots are filled by method() and read again by getParams when Volley builds the
	 * request body.
	 */
	private String goodsName;//物品名称
	private String xuehao;//学号
	private String time;//时间
	private String miaoshu;//描述
	private String beizhu;//备注
	private SharedPreferences sp;
	private TimeThread timeThread;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		partView = inflater.inflate(R.layout.fragment_stu_biggoods, null);
		// A new queue is made each time the view is created; lookup and submit requests both go
		// through it.
		queue = Volley.newRequestQueue(context);
		initView();
		initData();
		initListener();
		// Started after initView because each tick writes to hotle_big_time_tv.
		timeThread = new TimeThread();
		timeThread.start();
		return partView;
	}

	@Override
	public void onDestroyView() {
		if (timeThread != null) {
			// The interrupt wakes the sleep, and the resulting InterruptedException makes run
			// return.
			timeThread.interrupt();
			timeThread = null;
		}
		// Drops ticks already queued, so none reach the text view of a destroyed layout.
		mHandler.removeMessages(msgKey1);
		super.onDestroyView();
	}

	private void initView() {
		title_text = (TextView) partView.findViewById(R.id.title_text);
		firstpage_menu = (ImageView) partView.findViewById(R.id.firstpage_menu);
		hotle_big_goods_xuehao = (EditText) partView.findViewById(R.id.hotle_big_goods_xuehao);
		hotle_big_tou_image = (ImageView) partView.findViewById(R.id.hotle_big_tou_image);
		hotle_big_name = (TextView) partView.findViewById(R.id.hotle_big_name);
		hotle_big_adress = (TextView) partView.findViewById(R.id.hotle_big_adress);
		hotle_big_adress_ad = (TextView) partView.findViewById(R.id.hotle_big_adress_ad);
		hotle_big_phone = (TextView) partView.findViewById(R.id.hotle_big_phone);
		hotle_big_goods = (EditText) partView.findViewById(R.id.hotle_big_goods);
		hotle_big_beizhu = (EditText) partView.findViewById(R.id.hotle_big_beizhu);
		hotle_big_tv = (TextView) partView.findViewById(R.id.hotle_big_tv);
		hotle_big_time_tv = (TextView) partView.findViewById(R.id.hotle_big_time_tv);
		common_btn = (Button) partView.findViewById(R.id.common_btn);
		rl_hotle_big = (RelativeLayout) partView.findViewById(R.id.rl_hotle_big);
	}

	private void initData() {
		// Fires on every change, so typing an ID digit by digit sends one lookup per keystroke,
		// each carrying the partial text.
		hotle_big_goods_xuehao.addTextChangedListener(new MyWatchChange());
	}
	
	/*
	 * 在主线程中把下载好的位图设置为头像
	 */
	private Handler handler = new Handler() {
		// message.obj is the Bitmap from setPicBitmap; decodeStream returns null for undecodable
		// data, and that null is set as is.
		public void handleMessage(Message message) {
			Bitmap bitmap = (Bitmap) message.obj;
			hotle_big_tou_image.setImageBitmap(bitmap);
		}
	};
	/**
	 * The download runs on a new thread because network calls may not run on the main thread, and
	 * the result reaches hotle_big_tou_image through handler.
	 */
	public void setPicBitmap(final ImageView ivPic, final String pic_url) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					//访问网络连接对象
					HttpURLConnection conn = (HttpURLConnection) new URL(pic_url).openConnection();
					//设置请求方式
					conn.setRequestMethod("GET");
					//设置连接超时
					conn.setConnectTimeout(10000);
					// The 10 s timeout set above covers only connecting.
					conn.connect();
					int code = conn.getResponseCode();
					// Only HTTP 200 is decoded; any other status posts a toast, and exceptions
					// such as timeouts are only printed.
					if (code == 200) {
						//得到一个输入流
						InputStream is = conn.getInputStream();
						//得到位图
						Bitmap bitmap = BitmapFactory.decodeStream(is);
						
						//交给主线程处理, 找handler
						Message msg = handler.obtainMessage();
						// obtainMessage binds the message to handler, so the bitmap is applied on
						// the main thread.
						msg.obj =bitmap;
						handler.sendMessage(msg);
					} else {
						// Toast只能在主线程中显示
						handler.post(new Runnable() {
							@Override
							public void run() {
								Toast.makeText(context, "请求失败", Toast.LENGTH_SHORT).show();
							}
						});
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	private void initListener() {
		rl_hotle_big.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				 popO();
			}
		});
		common_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				method();
			}
		});
	}

	/**
	 * Lists 带出 and 带入 in an AlertDialog; tapping one writes it into hotle_big_tv and dismisses the
	 * dialog.
	 */
	private void popO(){
	/**
	 * 对话框方式选择带出/带入
	 */
	final String[] objects = new String[] {
			"带出", "带入"
	};
	AlertDialog.Builder builder = new AlertDialog.Builder(context);
	View alertView = View.inflate(context, R.layout.ban_ji_list, null);
	ListView ban_ji_lis = (ListView) alertView
			.findViewById(R.id.ban_ji_lis);
	ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,
			android.R.layout.simple_list_item_1, android.R.id.text1,
			objects);
	ban_ji_lis.setAdapter(adapter);
	ban_ji_lis.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			hotle_big_tv
					.setText(objects[position]);
			//隐藏
			dialog2.dismiss();
		}
	});
	// Shown first so the window exists, then sized to screen fractions: a 1080x1920 screen gives
	// 712x1056 px, since the casts truncate 712.8 and 1056.0.
	dialog2 = builder.create();
	dialog2.show();
	DisplayMetrics dm = context.getResources().getDisplayMetrics();
	int displayWidth = dm.widthPixels;
	int displayHeight = dm.heightPixels;
	WindowManager.LayoutParams p = dialog2.getWindow()
			.getAttributes(); // 获取对话框当前的参数值
	p.width = (int) (displayWidth * 0.66); // 宽度为屏幕的0.66倍
	p.height = (int) (displayHeight * 0.55); // 高度为屏幕的0.55倍
	dialog2.setCanceledOnTouchOutside(true);
	dialog2.getWindow().setAttributes(p);
	// Set after show, this content replaces the builder's empty body with the list layout.
	dialog2.setContentView(alertView);
	}
	
	
	
	/**
	 * pop对话框实现
	 */
	protected void pop1(RelativeLayout rl_hotle_big2,
			final TextView big_tv2) {
		// Offers the same choice as a dropdown PopupWindow anchored under rl_hotle_big2, writing
		// the pick into big_tv2.
		final String[] objects = new String[] {
				"带出", "带入"
		};
		ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(context,
				R.layout.popwindow_item, R.id.pop_item_tv, objects);
		View selectView = View.inflate(context, R.layout.popuwindow, null);
		// -2 means WRAP_CONTENT for width and height; true makes the window focusable so it
		// receives touches and keys.
		final PopupWindow pw = new PopupWindow(selectView, -2, -2, true);
		pw.setTouchable(true);
		pw.setTouchInterceptor(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				// Returning false passes every touch on to the popup's normal handling.
				return false;
			}
		});

		ListView listView = (ListView) selectView.findViewById(R.id.pop_lv);
		listView.setAdapter(adapter1);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				big_tv2.setText(objects[position]);
				//隐藏窗口
				pw.dismiss();
			}
		});
		// 要为popWindow设置一个背景才有效
		pw.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.popwindow_bac));
		// 在参照View下方显示popupWindow
		pw.showAsDropDown(rl_hotle_big2);
	}

	//提交物品报备
	protected void method() {
		//物品名称
		goodsName = hotle_big_goods.getText()
				.toString().trim();
		// Every input is trimmed, so a whitespace-only entry counts as empty in the required check
		// below.
		xuehao = hotle_big_goods_xuehao.getText().toString()
				.trim();
		time = hotle_big_time_tv.getText().toString()
				.trim();
		miaoshu = hotle_big_tv.getText().toString()
				.trim();
		beizhu = hotle_big_beizhu.getText().toString()
				.trim();
		//log查看
		Log.i("sss", "物品名称:"+goodsName);
		Log.i("sss", "学号:"+xuehao);
		Log.i("sss", "时间:"+time);
		Log.i("sss", "描述:"+miaoshu);
		Log.i("sss", "备注:"+beizhu);
		sp=context.getSharedPreferences("userid", Context.MODE_PRIVATE);
		// Read from the "userid" preferences under key USERID; if absent it is null and
		// concatenation puts the text userId=null into the URL.
		userId=sp.getString("USERID", null);
		Log.i("aa", "userId:L"+userId);
		//判断必填内容是否为空
		if(!TextUtils.isEmpty(goodsName)&&!TextUtils.isEmpty(xuehao)&&!TextUtils.isEmpty(time)&&!TextUtils.isEmpty(miaoshu)){
			//提交物品
		 String url=Urls.PUT_GOODS+"?userId="+userId;
		 // Goods name, ID, time and direction are required; the remark may be empty and is still
		 // sent.
		 StringRequest request=new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				// {"errorCode":1,"errorMessage":"提交成功"}
				try {
					// Expects a body like the sample above; a non-JSON body or a missing key
					// throws JSONException, which is only printed, so no toast appears.
					JSONObject jsonObject=new JSONObject(response);
					int errorCode = jsonObject.getInt("errorCode");
					String message = jsonObject.getString("errorMessage");
					Log.i("errorCode", "errorCode:"+errorCode);
					Log.i("message", "message:"+message);
					//errorCode":1 
					if(1==errorCode){
						//清空所有提交内容
						ToastUtls.Toast(context, "提交成功");
						// Clearing the ID fires the watcher once more with an empty s_id; the
						// shown student details and the clock are left as they are.
						hotle_big_goods_xuehao.setText("");
						hotle_big_goods.setText("");
						hotle_big_tv.setText("");
						hotle_big_beizhu.setText("");
					}else{
						ToastUtls.Toast(context, "提交失败");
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
		}){
			//提交请求时需要给出的参数信息
			protected Map<String, String> getParams() throws AuthFailureError {
				// Volley calls this while building the body, so it reads the fields as they stand
				// at that moment.
				Map<String, String> params = new HashMap<String,String>();
				params.put("name", goodsName);
				params.put("s_id", xuehao);
				params.put("times", time);
				params.put("state", miaoshu);
				params.put("remarks", beizhu);
				//log 查看
				Log.i("sss", "物品名称:"+goodsName);
				Log.i("sss", "学号:"+xuehao);
				Log.i("sss", "时间:"+time);
				Log.i("sss", "描述:"+miaoshu);
				Log.i("sss", "备注:"+beizhu);
				return params;
			};
		 };
		queue.add(request);
		}else{
			// Shown when any of the four required fields is empty.
			ToastUtils.toast(context, "请完善相关信息");
		}
	}
	
	/**
	 * 当内容发生改变时，根据输入学号，向服务器请求学生信息
	 */
	class MyWatchChange implements TextWatcher {
		//输入内容之前
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}
		//输入内容时
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}
		//输入内容之后
		@Override
		public void afterTextChanged(Editable s) {
			//在请求的接口后面拼接上s_id参数
			String studentUrl = Urls.STUDENT_MESSAGE+"?s_id="+s.toString();
			Log.i("student", "studenturl:"+studentUrl);
			// A one-argument StringRequest defaults to GET.
			StringRequest request=new StringRequest(studentUrl, new Response.Listener<String>() {
				//传回数据
				@Override
				public void onResponse(String response) {
					//学生信息实体bean类
				   Gson gson=new Gson();
				   // Gson returns null for an empty body, and the null check then leaves the views
				   // unchanged.
				   StudentMessageBean studentbean = gson.fromJson(response, StudentMessageBean.class);
				   if (null!=studentbean) {
					    //显示数据到界面中
					   hotle_big_name.setText(studentbean.s_name);
					   hotle_big_adress.setText(studentbean.classinfo);
					   hotle_big_adress_ad.setText(studentbean.bedinformation);
					   hotle_big_phone.setText(studentbean.mobile);
					   //传入imageview和图片url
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

	// 每秒发送一次消息，刷新界面上显示的时间
	public class TimeThread extends Thread {
		@Override
		public void run() {
			do {
				// Runs until interrupted: the fragment interrupts it when its view is destroyed,
				// and the interrupt ends the loop.
				try {
					// Sleeping before the first send means the layout's own clock text shows for
					// about one second.
					Thread.sleep(1000);
					Message msg = new Message();
					msg.what = msgKey1;
					// mHandler is created with the fragment on the main thread, so handleMessage
					// runs there and may touch views.
					mHandler.sendMessage(msg);
				} catch (InterruptedException e) {
					return;
				}
			} while (true);
		}
	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case msgKey1:
				// Yields the date and 24-hour time separated by two spaces; this exact string is
				// what gets submitted as times.
				SimpleDateFormat formatter = new SimpleDateFormat(
						"yyyy-MM-dd  HH:mm:ss");
				Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
				String str = formatter.format(curDate);
				hotle_big_time_tv.setText(str);
				break;

			default:
				break;
			}
		}
	};

}
