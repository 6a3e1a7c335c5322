/*
 * Collects and submits a student's delayed move-out request. On creation it reads the stored
 * student id, number and name, then sends three requests on one NoHttp queue: the student's
 * current bed information, the list of delay types, and the maximum number of delay days. The two
 * date rows share one date-picker dialog, and the num field records which row opened it. An end
 * date is accepted only if it lies fewer than the fetched maximum days after the start date. The
 * type row opens a list built from the fetched types, and the submit button posts the dates,
 * reason and chosen type id.
 */
package byx.hotelmanager_ss.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import byx.hotelmanager_ss.bean.RepairTypeBean;
import byx.hotelmanager_ss.bean.StudentMessageBean;
import byx.hotelmanager_ss.utils.SpUtils;
import byx.hotelmanager_ss.utils.ToastUtils;
import byx.hotelmanager_ss.utils.Urls;

import com.example.hotelmanager_ss.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.Response;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HotleDelayActivity extends Activity {

	private Context context;
	private LinearLayout title_back;
	private TextView title_text;
	private ImageView firstpage_menu;
	private TextView hotle_delay_xuehao;
	private TextView hotle_delay_name;
	private TextView hotle_delay_time;
	private EditText hotle_delay_reason;
	private Button hotle_delay_method;
	private RequestQueue queue;
	private String xuehao;
	private String name;
	private String time;
	private String reason;
	private RelativeLayout hotle_delay_time_ll;
	private RelativeLayout hotle_delay_type_ll;
	private AlertDialog dialog2;
	private TextView hotle_delay_type;
	/**
	 * Parsed delay types; typeName holds their names in the same order, so a list position indexes
	 * both.
	 */
	private List<RepairTypeBean> weiBeans;
	private RelativeLayout hotle_delay_time_ll1;
	private TextView hotle_delay_time1;
	private String studentId;
	/**
	 * Id of the type picked in the list dialog, sent as yhtsTypeId on submit; null until a type is
	 * picked.
	 */
	private String classifyId;
	private TextView my_now_sushe;
	private TextView hotle_delay_time_tian;
	/**
	 * Set by the date rows before the picker opens: 0 means the start-date row
	 * (hotle_delay_time1), 1 means the end-date row (hotle_delay_time).
	 */
	private int num;
	/**
	 * Maximum allowed days between start and end date, read from the server's "name" field; it
	 * stays 0 until that response arrives.
	 */
	private int number;

	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.hotle_delay_activity);
		context = this;
		// A single queue carries all four requests; the what codes 0 to 3 passed to add tell them
		// apart.
		queue = NoHttp.newRequestQueue();
		initView();
		initTitle();
		initData();
		initListener();
		
		
	}

	private void initView() {
		title_back = (LinearLayout) findViewById(R.id.title_back);// 加入监听事件
		title_text = (TextView) findViewById(R.id.title_text);
		firstpage_menu = (ImageView) findViewById(R.id.firstpage_menu);
		hotle_delay_xuehao = (TextView) findViewById(R.id.hotle_delay_xuehao);
		hotle_delay_name = (TextView) findViewById(R.id.hotle_delay_name);
		hotle_delay_time = (TextView) findViewById(R.id.hotle_delay_time);
		hotle_delay_reason = (EditText) findViewById(R.id.hotle_delay_reason);
		hotle_delay_method = (Button) findViewById(R.id.common_btn);
		hotle_delay_time_ll = (RelativeLayout) findViewById(R.id.hotle_delay_time_ll);
		hotle_delay_type_ll = (RelativeLayout) findViewById(R.id.hotle_delay_type_ll);
		hotle_delay_time_ll1 = (RelativeLayout) findViewById(R.id.hotle_delay_time_ll1);
		hotle_delay_type = (TextView) findViewById(R.id.hotle_delay_type);
		my_now_sushe = (TextView) findViewById(R.id.my_now_sushe);
		hotle_delay_time1 = (TextView) findViewById(R.id.hotle_delay_time1);
		hotle_delay_time_tian = (TextView) findViewById(R.id.hotle_delay_time_tian);

	}

	private void initTitle() {
		firstpage_menu.setImageResource(R.drawable.back);
		title_text.setText("延缓退宿申请");
		title_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void initData() {
		studentId = SpUtils.getSp(context, "USERID");
		String studentXuehao = SpUtils.getSp(context, "studentxuehao");
		String studentName = SpUtils.getSp(context, "studentName");
		// Student number and name are shown when either the id or the name is stored; the
		// bed-information request below is sent in every case.
		if (studentId != null || studentName != null) {
			hotle_delay_xuehao.setText(studentXuehao);
			hotle_delay_name.setText(studentName);
		}
		getNetWorking(studentXuehao);
		getWorkingType();
		getWorkingDay();

	}

	private void getWorkingDay() {
		String url = Urls.DELAY_TUISU_TYPE_DAY;
		Log.i("url", "urlday:" + url);
		// Expects a JSON object whose integer "name" is the day limit; the label then shows it
		// followed by a closing bracket and the unit.
		Request<String> request = NoHttp.createStringRequest(url,
				RequestMethod.GET);
		queue.add(3, request, new OnResponseListener<String>() {

			@Override
			public void onStart(int what) {

			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				try {
					JSONObject jsonObject = new JSONObject(response.get());
					// A missing or non-integer "name" throws JSONException, which is caught below,
					// so number keeps its previous value.
					number = jsonObject.getInt("name");
					Log.i("errorCode", "number:" + number);
					hotle_delay_time_tian.setText(number + "天)");
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onFailed(int what, String url, Object tag,
					Exception exception, int responseCode, long networkMillis) {

			}

			@Override
			public void onFinish(int what) {

			}
		});

	}

	private void getNetWorking(String studentXuehao) {
		String url = Urls.STUDENT_MESSAGE;
		Request<String> request = NoHttp.createStringRequest(url,
				RequestMethod.POST);
		request.add("s_id", studentXuehao);
		queue.add(0, request, new OnResponseListener<String>() {

			@Override
			public void onStart(int what) {

			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				Gson gson = new Gson();
				// The bed text is copied into my_now_sushe only when Gson yields an object;
				// failures are ignored silently.
				StudentMessageBean studentbean = gson.fromJson(
						response.get(), StudentMessageBean.class);
				if (studentbean != null) {
					my_now_sushe.setText(studentbean.bedinformation);
				}

			}

			@Override
			public void onFailed(int what, String url, Object tag,
					Exception exception, int responseCode, long networkMillis) {

			}

			@Override
			public void onFinish(int what) {

			}
		});

	}

	private void initListener() {
		hotle_delay_time_ll1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				num = 0;
				// Both date rows call showDialog(1); Android builds that dialog once through
				// onCreateDialog and reuses it, so num is what routes the picked date to the right
				// row.
				showDialog(1);
			}
		});
		hotle_delay_time_ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				num = 1;
				showDialog(1);
			}
		});
		hotle_delay_method.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				method();
			}
		});
		hotle_delay_type_ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pop();
			}
		});
	}

	/**
	 * Formats the picked date as yyyy-MM-dd with zero-padded month and day, for example year 2020,
	 * monthOfYear 2, day 5 gives 2020-03-05, because DatePicker months are 0-based.
	 */
	public DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {
		private Date d2;
		
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			ayear = year;
			amon = monthOfYear + 1;
			aday = dayOfMonth;
			String mon;
			if (amon < 10) {
				mon = ("0" + amon);
			} else {
				mon = new StringBuilder().append(amon).toString();
			}
			String da;
			if (aday < 10) {
				da = ("0" + aday);
			} else {
				da = new StringBuilder().append(aday).toString();
			}
			if (num == 0) {
				String data1 = new StringBuilder().append(ayear).append("-")
						.append((mon)).append("-").append((da)).toString();
				hotle_delay_time1.setText(data1);
			} else {
				// The end date is checked against the start date, so the start row must be filled
				// first; otherwise a prompt is shown and nothing is set.
				String dats1 = hotle_delay_time1.getText().toString().trim();
				Log.i("dats1", "dats1:" + dats1);
				String dats2 = new StringBuilder().append(ayear).append("-")
						.append((mon)).append("-").append((da)).toString();
				if (!TextUtils.isEmpty(dats1)) {
					DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
					Calendar c = new GregorianCalendar();
					Date d1 = null;
					try {
						 d1 = df.parse(dats2);
						  d2 = df.parse(dats1);
					} catch (ParseException e) {
						e.printStackTrace();
					}
					// Whole-day difference using 86400000 ms per day with truncating division.
					// With number 7, an end date 7 or more days after the start is rejected and 6
					// is accepted; while number is 0 every end date on or after the start is
					// rejected.
					if (number <= (d1.getTime() - d2.getTime()) / 86400000) {
						ToastUtils.toast(context, "所选日期超过最大天数");
					} else {
						hotle_delay_time.setText(new StringBuilder().append(ayear).append("-")
								.append((mon)).append("-").append((da)).toString());
						// Clears the day-limit label once a valid end date is set.
						hotle_delay_time_tian.setText("");
					}
				} else {
					ToastUtils.toast(context, "请先选择延缓时间");
				}
			}
		}
	};
	/**
	 * Last picked day, month and year; onCreateDialog stores a 0-based month here, onDateSet a
	 * 1-based one.
	 */
	private int aday;
	private int amon;
	private int ayear;

	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case 1:
			// Runs only the first time id 1 is shown, so the picker starts at today's date on
			// first use and keeps its last value afterwards.
			Calendar c = Calendar.getInstance();
			ayear = c.get(Calendar.YEAR);
			amon = c.get(Calendar.MONTH);
			aday = c.get(Calendar.DAY_OF_MONTH);
			dialog = new DatePickerDialog(this, listener, ayear, amon, aday);
			break;
		}
		return dialog;
	}

	/**
	 * Filled by getWorkingType; stays empty until the type request succeeds, so the list dialog
	 * shows no rows before then.
	 */
	List<String> typeName = new ArrayList<String>();

	protected void pop() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		View alertView = View.inflate(context, R.layout.ban_ji_list, null);
		ListView ban_ji_lis = (ListView) alertView.findViewById(R.id.ban_ji_lis);
		// The adapter wraps typeName directly, so positions in the list match indexes in weiBeans.
		ArrayAdapter adapter = new ArrayAdapter<String>(context,
				android.R.layout.simple_list_item_1, android.R.id.text1,
				typeName);
		ban_ji_lis.setAdapter(adapter);
		ban_ji_lis.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				hotle_delay_type.setText(weiBeans.get(position).name);
				classifyId = weiBeans.get(position).id;
				Log.i("comeBena", "comeBean:" + weiBeans.get(position).name);
				Log.i("comeBena", "comeBean:" + classifyId);
				dialog2.dismiss();
			}
		});
		// The dialog is shown before its window size is changed and its content set, since
		// getWindow attributes are adjusted on the live window.
		dialog2 = builder.create();
		dialog2.show();
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		int displayWidth = dm.widthPixels;
		int displayHeight = dm.heightPixels;
		android.view.WindowManager.LayoutParams p = dialog2.getWindow()
				.getAttributes(); // 获取对话框当前的参数值
		// Sizes the dialog to two thirds of the screen width and just over half its height, for
		// example 1080 x 1920 pixels gives 712 x 1056.
		p.width = (int) (displayWidth * 0.66); // 新宽度
		p.height = (int) (displayHeight * 0.55); // 新高度
		dialog2.setCanceledOnTouchOutside(true);
		dialog2.getWindow().setAttributes(p); // 设置生效
		dialog2.setContentView(alertView);
	}

	protected void getWorkingType() {
		String url = Urls.DELAY_TUISU_TYPE;
		Log.i("url", "url:" + url);
		Request<String> request = NoHttp.createStringRequest(url,
				RequestMethod.GET);
		queue.add(1, request, new OnResponseListener<String>() {

			@Override
			public void onStart(int what) {

			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				// Clears old names first so a repeated response does not duplicate entries in the
				// list.
				typeName.clear();
				Gson gson = new Gson();
				weiBeans = gson.fromJson(response.get(),
						new TypeToken<List<RepairTypeBean>>() {
						}.getType());
				for (int i = 0; i < weiBeans.size(); i++) {
					typeName.add(weiBeans.get(i).name);
				}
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
	 * Requires type, end date and reason to be non-empty before posting; studentId, both dates,
	 * reason and classifyId are sent as form fields.
	 */
	protected void method() {
		xuehao = hotle_delay_xuehao.getText().toString().trim();
		name = hotle_delay_name.getText().toString().trim();
		time = hotle_delay_time.getText().toString().trim();
		reason = hotle_delay_reason.getText().toString().trim();
		String typename = hotle_delay_type.getText().toString().trim();
		String time1 = hotle_delay_time1.getText().toString().trim();
		if (TextUtils.isEmpty(typename) || TextUtils.isEmpty(time)
				|| TextUtils.isEmpty(reason)) {
			ToastUtils.toast(context, "请完善相关信息");
			return;
		} else {
			String url = Urls.DELAY_TUISU;
			Request<String> request = NoHttp.createStringRequest(url,
					RequestMethod.POST);
			request.add("studentId", studentId);
			// applyTime carries the start-date row and yhzDate the end-date row.
			request.add("applyTime", time1);
			request.add("yhzDate", time);
			request.add("delayReason", reason);
			request.add("yhtsTypeId", classifyId);
			Log.i("asda", studentId);
			Log.i("姓名", name);
			Log.i("时间", time);
			Log.i("原因", reason);
			queue.add(2, request, new OnResponseListener<String>() {
				private ProgressDialog dialog;

				@Override
				public void onStart(int what) {
					// The progress dialog opens in onStart and is dismissed in onSucceed, onFailed
					// and onFinish, so it closes on every outcome.
					dialog = new ProgressDialog(context);
					dialog.setTitle("正在提交......");
					dialog.show();
				}

				@Override
				public void onSucceed(int what, Response<String> response) {
					dialog.dismiss();
					try {
						JSONObject jsonObject = new JSONObject(response.get());
						int errorCode = jsonObject.getInt("errorCode");
						String message = jsonObject.getString("errorMessage");
						Log.i("errorCode", "errorCode:" + errorCode);
						Log.i("message", "message:" + message);
						// Both branches toast the server's errorMessage, so success and failure
						// are told apart only by that text.
						if (1 == errorCode) {
							ToastUtils.toast(context, message);
						} else {
							ToastUtils.toast(context, message);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onFailed(int what, String url, Object tag,
						Exception exception, int responseCode, long networkMillis) {
					ToastUtils.toast(context, "联网失败");
					dialog.dismiss();
				}

				@Override
				public void onFinish(int what) {
					dialog.dismiss();
				}
			});
		}
	}
}
