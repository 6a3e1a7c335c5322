/*
 * A holiday stay-at-school application form. On start it fetches the student's number and name and
 * the list of holidays from the server. Picking a holiday posts its id to get that holiday's date
 * range into startDate and endDate. The two date fields are then checked against that range by
 * text watchers as they change, and checked again on submit. Submitting also needs every field
 * filled and the agreement ticked. The tick can only be set after the protocol screen has returned
 * a value into fanhui.
 */
package byx.hotelmanager_ss.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import byx.hotelmanager_ss.bean.HoalayStaySchoolBean;
import byx.hotelmanager_ss.bean.PeopleMaterialStuBean;
import byx.hotelmanager_ss.bean.TimeQuanTum;
import byx.hotelmanager_ss.utils.DateUtil;
import byx.hotelmanager_ss.utils.SpUtils;
import byx.hotelmanager_ss.utils.ToastUtils;
import byx.hotelmanager_ss.utils.Urls;
import byx.hotelmanager_ss.view.LoadDialog;

import com.example.hotelmanager_ss.R;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.Response;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 假期留校
 */
public class HotleStaySchoolActivity extends Activity implements OnTouchListener {

	private LinearLayout back;
	private TextView title_text;
	private LinearLayout title_back;
	private TextView hotle_holiday_stay_xuehao;
	private TextView hotle_holiday_stay_name;
	private TextView hotle_holiday_stay1;
	private TextView hotle_holiday_stay2;
	private EditText hotle_holiday_stay_reason;
	private RelativeLayout hotle_holiday_stay_select1,
			hotle_holiday_stay_select2, holday_time_ll, holday_time_ll1;
	private Button common_btn;
	private AlertDialog dialog2;
	private Context context;
	/**
	 * This flag is static, so it outlives the activity instance; the tick itself follows isChecked,
	 * which starts false in every new instance.
	 */
	public static int flag = 0;
	private LinearLayout ll_select;
	private ImageView img_one;
	private ImageView img_two;
	private Dialog dialog;
	private RequestQueue requestQueue;
	/**
	 * Filled by getWorkin; selectPop1 indexes it by list position, so it must stay in step with
	 * staySchooleName.
	 */
	private List<HoalayStaySchoolBean> staySchools;
	/**
	 * Display names copied from staySchools in the same order, so position i in the dialog list is
	 * holiday i here.
	 */
	private List<String> staySchooleName = new ArrayList<String>();

	/**
	 * Set when a holiday is picked in selectPop1. Sent both in the date-range request and in the
	 * final submission.
	 */
	private String hoadlayId;
	/**
	 * Only this field, not the static flag, is checked by tiJiaoMethod before submitting.
	 */
	boolean isChecked = false;
	private String xuehao;
	private String name;
	private String startime;
	private String endtime;
	private String reason;
	private String select1;
	private String select2;
	private static PeopleMaterialStuBean peopleBean;
	private String userId;
	private TextView tv_xieyi;
	private TextView hotle_holiday_start_time, hotle_holiday_end_time;
	/**
	 * Holiday date range from the time-quantum response; both stay null until a holiday has been
	 * picked and that request has succeeded, which the watchers test for.
	 */
	private String startDate, endDate;
	private String time;
	/**
	 * Non-empty only after SecurityProtocolActivity returns with result code 1; until then the
	 * agreement row refuses to toggle.
	 */
	private String fanhui;
	/**
	 * Used both as the request code for the protocol screen and as the result code
	 * onActivityResult expects back.
	 */
	private int requestOk = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.holiday_stay);
		// context and userId must be set before initData, which builds the student URL from
		// userId; initView must run before the other init methods because they all use the bound
		// views.
		context = this;
		userId = SpUtils.getSp(context, "USERID");
		requestQueue = NoHttp.newRequestQueue();
		initView();
		initTitle();
		initData();
		initListener();

	}

	private void initTitle() {
		title_text.setText("假期留校");
		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	private void initView() {
		back = (LinearLayout) findViewById(R.id.title_back);
		title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText("假期留校");
		// back and title_back are bound to the same view id, so the listener set in initListener
		// replaces the one from initTitle; both call finish.
		title_back = (LinearLayout) findViewById(R.id.title_back);
		hotle_holiday_stay_xuehao = (TextView) findViewById(R.id.hotle_holiday_stay_xuehao);
		hotle_holiday_stay_name = (TextView) findViewById(R.id.hotle_holiday_stay_name);
		hotle_holiday_stay_reason = (EditText) findViewById(R.id.hotle_holiday_stay_reason);
		hotle_holiday_stay_select1 = (RelativeLayout) findViewById(R.id.hotle_holiday_stay_select1);
		hotle_holiday_stay_select2 = (RelativeLayout) findViewById(R.id.hotle_holiday_stay_select2);
		holday_time_ll = (RelativeLayout) findViewById(R.id.holday_time_ll);
		holday_time_ll1 = (RelativeLayout) findViewById(R.id.holday_time_ll1);
		hotle_holiday_stay1 = (TextView) findViewById(R.id.hotle_holiday_stay1);
		hotle_holiday_start_time = (TextView) findViewById(R.id.hotle_holiday_start_time);
		// Every change to the start text, including the one the date dialog writes, runs the range
		// check in MyEditTextChangeListener.
		hotle_holiday_start_time
				.addTextChangedListener(new MyEditTextChangeListener());

		hotle_holiday_end_time = (TextView) findViewById(R.id.hotle_holiday_end_time);
		hotle_holiday_end_time
				.addTextChangedListener(new MyEditTextEndTumChangeListener());
		hotle_holiday_stay2 = (TextView) findViewById(R.id.hotle_holiday_stay2);
		common_btn = (Button) findViewById(R.id.common_btn);
		tv_xieyi = (TextView) findViewById(R.id.tv_xieyi);

		ll_select = (LinearLayout) findViewById(R.id.ll_select);
		img_one = (ImageView) findViewById(R.id.img_one);
		img_two = (ImageView) findViewById(R.id.img_two);

	}

	private void initData() {

		// GET for the student's own record; the id is taken from shared preferences under
		// "USERID".
		String messageUrl = Urls.GET_STU + "?" + "studentId=" + userId;
		Log.i("a", "messageUrl:" + messageUrl);
		// 创建请求对象
		Request<String> messageRequest = NoHttp.createStringRequest(messageUrl,
				RequestMethod.GET);
		requestQueue.add(0, messageRequest, new OnResponseListener<String>() {

			@Override
			public void onSucceed(int what, Response<String> response) {

				Log.i("onSucceed", response.get());

				Gson gson = new Gson();
				PeopleMaterialStuBean peopleMaterialBean = gson.fromJson(
						response.get(), PeopleMaterialStuBean.class);
				// Gson returns null for an empty body, so this guard leaves the number and name
				// blank in that case; a failed request likewise leaves them blank.
				if (peopleMaterialBean != null) {
					hotle_holiday_stay_xuehao.setText(peopleMaterialBean.s_id);
					hotle_holiday_stay_name.setText(peopleMaterialBean.s_name);
				}

			}

			@Override
			public void onStart(int what) {

			}

			@Override
			public void onFinish(int what) {

			}

			@Override
			public void onFailed(int what, String url, Object tag,
					Exception exception, int responseCode, long networkMillis) {

			}
		});
		holday_time_ll.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The start date picker opens only once a holiday name is shown, although the
				// range itself arrives later from selectTimequantum.
				String jiaqi = hotle_holiday_stay1.getText().toString().trim();
				if (TextUtils.isEmpty(jiaqi)) {
					ToastUtils.toast(context, "请先选择假期");
				} else {
					getStrTime();
				}

			}
		});
		// The end date row has no holiday check here; onTouch opens its picker on any press.
		holday_time_ll1.setOnTouchListener(this);
		// Loads the holidays after the student request has been queued; the two responses may
		// arrive in either order.
		getWorkin();

	}

	protected void getStrTime() {
		AlertDialog.Builder ad = new AlertDialog.Builder(context);
		View dateView = View.inflate(context,
				R.layout.work_datepicker_layout, null);
		final DatePicker datePicker = (DatePicker) dateView
				.findViewById(R.id.datePicker);
		LinearLayout ll_ok = (LinearLayout) dateView.findViewById(R.id.ll_ok);
		LinearLayout ll_no = (LinearLayout) dateView.findViewById(R.id.ll_no);
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(System.currentTimeMillis());
		// The picker opens on today's date, with no minimum or maximum set from the holiday range.
		datePicker.init(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
				cal.get(Calendar.DAY_OF_MONTH), null);

		ll_ok.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				StringBuffer sb = new StringBuffer();
				// DatePicker months are zero-based, hence the +1: month index 0 and day 5 become
				// "-01-05". The two trailing spaces are removed by the trim calls in the watchers
				// and in tiJiaoMethod.
				sb.append(String.format("%d-%02d-%02d", datePicker.getYear(),
						datePicker.getMonth() + 1, datePicker.getDayOfMonth()));
				sb.append("  ");
				// Setting this text fires MyEditTextChangeListener, so an out-of-range pick is
				// warned about at once.
				hotle_holiday_start_time.setText(sb);
				dialog.cancel();

			}
		});
		ll_no.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();

			}
		});
		// The size is applied after show, then the content view is set on the shown dialog. For
		// example, a 1080 by 1920 screen gives a 712 by 1056 dialog, after truncation by the int
		// casts.
		dialog = ad.create();
		dialog.show();

		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		int displayWidth = dm.widthPixels;
		int displayHeight = dm.heightPixels;

		android.view.WindowManager.LayoutParams p = dialog.getWindow()
				.getAttributes(); // 获取对话框当前的参数值

		p.width = (int) (displayWidth * 0.66); // 宽度为屏幕宽度的66%
		p.height = (int) (displayHeight * 0.55); // 高度为屏幕高度的55%

		dialog.setCanceledOnTouchOutside(true);
		dialog.getWindow().setAttributes(p);
		dialog.setContentView(dateView);

	}

	/**
	 * 获取假期
	 */
	private void getWorkin() {
		String hodlayURL = Urls.SELECT_HODLAY;
		Log.i("url", "hodlayURL:" + hodlayURL);
		// 创建请求对象
		Request<String> messageRequest = NoHttp.createStringRequest(hodlayURL,
				RequestMethod.GET);
		// Request id 1 only tags this call in the callbacks; every response comes back through its
		// own listener.
		requestQueue.add(1, messageRequest, new OnResponseListener<String>() {

			@Override
			public void onSucceed(int what, Response<String> response) {

				// Clearing first prevents names from doubling if this response is handled more
				// than once.
				staySchooleName.clear();
				// The date format tells Gson how to parse the date fields of each holiday bean,
				// such as startDate.
				Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd")
						.create();
				staySchools = gson.fromJson(
						response.get(),
						new TypeToken<List<HoalayStaySchoolBean>>() {
						}.getType());
				Log.i("staySchools", "staySchools.size:"
						+ (staySchools == null ? 0 : staySchools.size()));
				if (staySchools != null && !staySchools.isEmpty()) {
					new SimpleDateFormat("yyyy-MM-dd")
							.format(staySchools.get(0).startDate);

				}

				// This check runs the loop and wires the picker only when the list is non-null
				// and not empty.
				if (staySchools != null && staySchools.size() != 0) {
					for (int i = 0; i < staySchools.size(); i++) {
						staySchooleName.add(staySchools.get(i).name);
					}
					// Until a non-empty list arrives, the holiday row has no listener, so tapping
					// it does nothing.
					hotle_holiday_stay_select1
							.setOnClickListener(new OnClickListener() {

								@Override
								public void onClick(View v) {
									selectPop1();
								}
							});
				}

			}

			@Override
			public void onStart(int what) {

			}

			@Override
			public void onFinish(int what) {

			}

			@Override
			public void onFailed(int what, String url, Object tag,
					Exception exception, int responseCode, long networkMillis) {
				ToastUtils.toast(context, "联网失败");
			}
		});

	}

	private void initListener() {
		title_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		common_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				tiJiaoMethod();
			}
		});

		hotle_holiday_stay_select2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				selextPop2();
			}
		});

		tv_xieyi.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(context, SecurityProtocolActivity.class);
				startActivityForResult(intent, requestOk);
			}
		});
		ll_select.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The tick is locked until the protocol screen has returned a value.
				if (TextUtils.isEmpty(fanhui)) {
					ToastUtils.toast(context, "请先阅读安全协议");
				} else {
					// flag and isChecked flip together so the two images show which state is
					// current.
					if (!isChecked) {

						isChecked = true;
						img_one.setVisibility(View.GONE);
						img_two.setVisibility(View.VISIBLE);
						flag = 1;
					} else {
						isChecked = false;
						img_one.setVisibility(View.VISIBLE);
						img_two.setVisibility(View.GONE);
						flag = 0;
					}

				}
			}
		});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		// Compares the result code, not the request code, with 1; any other result leaves fanhui
		// as it was.
		if (resultCode == requestOk) {
			fanhui = data.getStringExtra("fanhui");
			Log.i("返回数据", fanhui);
		}

	}

	protected void selextPop2() {
		// Yes/No choice for the entry card field; the picked text is sent as enterCard on submit.
		final String objects2[] = { "是", "否" };
		AlertDialog.Builder builder = new AlertDialog.Builder(context);

		View view = View.inflate(context, R.layout.ban_ji_list, null);
		builder.setView(view);
		ListView ban_ji_lis = (ListView) view.findViewById(R.id.ban_ji_lis);

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,
				android.R.layout.simple_list_item_1, android.R.id.text1,
				objects2);
		ban_ji_lis.setAdapter(adapter);
		ban_ji_lis.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				hotle_holiday_stay2.setText(objects2[position]);
				// dialog2 is shared with selectPop1, and whichever dialog was opened last is the
				// one dismissed here.
				dialog2.dismiss();
			}
		});

		dialog2 = builder.create();
		dialog2.show();
	}

	/**
	 * 选择假期
	 */

	protected void selectPop1() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		View view = View.inflate(context, R.layout.ban_ji_list, null);
		builder.setView(view);
		ListView ban_ji_lis = (ListView) view.findViewById(R.id.ban_ji_lis);

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,
				android.R.layout.simple_list_item_1, android.R.id.text1,
				staySchooleName);
		ban_ji_lis.setAdapter(adapter);
		ban_ji_lis.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// position matches staySchools because the adapter shows staySchooleName, built in
				// the same order.
				hotle_holiday_stay1.setText(staySchools.get(position).name);
				hoadlayId = staySchools.get(position).id;
				Log.i("hoadlay", "假期选择：" + staySchools.get(position).name);
				Log.i("hoadlay", "假期选择id：" + staySchools.get(position).id);
				dialog2.dismiss();
				// Fetches the new holiday's range; until it returns, startDate and endDate still
				// hold the previous holiday's range, or null.
				selectTimequantum();
			}
		});

		dialog2 = builder.create();
		dialog2.show();

	}

	/**
	 * 选择时间段
	 */
	protected void selectTimequantum() {
		String messageUrl = Urls.GET_TIME_QUANTUM;

		Request<String> requests = NoHttp.createStringRequest(messageUrl,
				RequestMethod.POST);
		// Form parameter holiday_id carries the id chosen in selectPop1.
		requests.add("holiday_id", hoadlayId);

		requestQueue.add(2, requests, new OnResponseListener<String>() {
			@Override
			public void onStart(int what) {

			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				Log.i("onSucceed时间段", response.get());

				Gson gson = new Gson();
				TimeQuanTum timeQuanTum = gson.fromJson(response.get(),
						TimeQuanTum.class);
				// These strings are the bounds that both watchers and tiJiaoMethod compare against
				// after passing them through DateUtil.dataFirst.
				startDate = timeQuanTum.data.startDate;
				endDate = timeQuanTum.data.endDate;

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
	 * 提交请求
	 */
	protected void tiJiaoMethod() {

		// All fields are read trimmed, so text made only of spaces counts as empty in the check
		// below.
		xuehao = hotle_holiday_stay_xuehao.getText().toString().trim();
		name = hotle_holiday_stay_name.getText().toString().trim();
		startime = hotle_holiday_start_time.getText().toString().trim();
		endtime = hotle_holiday_end_time.getText().toString().trim();
		reason = hotle_holiday_stay_reason.getText().toString().trim();
		select1 = hotle_holiday_stay1.getText().toString().trim();
		select2 = hotle_holiday_stay2.getText().toString().trim();
		String studentId = SpUtils.getSp(context, "USERID");
		if (TextUtils.isEmpty(reason)
				|| TextUtils.isEmpty(xuehao) || TextUtils.isEmpty(name)
				|| TextUtils.isEmpty(startime) || TextUtils.isEmpty(endtime)
				|| TextUtils.isEmpty(select1) || TextUtils.isEmpty(select2)) {
			ToastUtils.toast(context, "请完善相关信息");
		} else {

			// Only the in-memory isChecked matters here; the static flag is not consulted.
			if (!isChecked) {
				ToastUtils.toast(context, "请选择安全协议");
			} else {

				// Each date string is turned into a digit string by DateUtil.dataFirst and then
				// into a long. Long.parseLong throws NumberFormatException if the result is not a
				// plain number.
				String xt_starttime = DateUtil.dataFirst(startDate);
				String xt_endtime = DateUtil.dataFirst(endDate);

				String sttime = DateUtil.dataFirst(startime);
				String edtime = DateUtil.dataFirst(endtime);
				long xt_starttime1 = Long.parseLong(xt_starttime);
				long xt_endtime1 = Long.parseLong(xt_endtime);
				long sttime1 = Long.parseLong(sttime);
				long edtime1 = Long.parseLong(edtime);

				// The holiday's first and last days are in range, as the two date watchers accept them.
				if (sttime1 >= xt_starttime1 && edtime1 <= xt_endtime1) {
					// With a range of 10 to 20, a start of 12 and an end of 15 pass; a start of 15
					// and an end of 12 pass the range test but are stopped here.
					if (sttime1 > edtime1) {
						ToastUtils.toast(context, "开始时间不能大于结束时间");
					} else {

						String url = Urls.SELECT_METHOD;
						// 创建请求对象
						Request<String> singnRequest = NoHttp.createStringRequest(
								url, RequestMethod.POST);

						// Sends the trimmed date text as typed into the fields, not the numeric
						// forms used for the checks.
						singnRequest.add("student_id", studentId);
						singnRequest.add("startTime", startime);
						singnRequest.add("endTime", endtime);
						singnRequest.add("applyResource", reason);
						singnRequest.add("holidayId", hoadlayId);
						singnRequest.add("enterCard", select2);
						// Request id 0 is also used by initData's student request; it is only
						// handed back to these callbacks.
						requestQueue.add(0, singnRequest,
								new OnResponseListener<String>() {

									@Override
									public void onStart(int what) {
										LoadDialog.show(context);
									}

									@Override
									public void onSucceed(int what,
											Response<String> response) {
										LoadDialog.dismiss(context);
										try {

											JSONObject jsonObject = new JSONObject(
													response.get());

											int errorCode = jsonObject
													.getInt("errorCode");
											String message = jsonObject
													.getString("errorMessage");
											Log.i("errorCode", "errorCode:"
													+ errorCode);
											Log.i("message", "message:"
													+ message);
											// errorCode 1 means success. Other codes show the
											// server's message and leave the form as filled.
											if (1 == errorCode) {
												ToastUtils.toast(context,
														message);
												// Closes this screen and opens a new instance, so
												// the user sees a blank form with the tick cleared.
												finish();
												Intent intent = new Intent();
												intent.setClass(
														context,
														HotleStaySchoolActivity.class);
												startActivity(intent);
											} else {
												ToastUtils
														.toast(context,
																message);
											}

										} catch (JSONException e1) {
											e1.printStackTrace();
										}

									}

									@Override
									public void onFinish(int what) {
										// onFinish dismisses the loading dialog a second time
										// after onSucceed or onFailed, so it is hidden on every
										// path.
										LoadDialog.dismiss(context);

									}

									@Override
									public void onFailed(int what,
											String url, Object tag,
											Exception exception,
											int responseCode,
											long networkMillis) {
										ToastUtils.toast(context, "联网失败");
										LoadDialog.dismiss(context);

									}
								});

					}
				} else {
					ToastUtils.toast(context, "请选择假期时间段内时间");

				}
			}

		}
	}

	public static void getMessage(PeopleMaterialStuBean list) {
		peopleBean = list;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Acting only on ACTION_DOWN opens a single dialog per press rather than one per move or
		// up event.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			AlertDialog.Builder ad = new AlertDialog.Builder(context);
			View dateView = View.inflate(context,
					R.layout.work_datepicker_layout, null);
			final DatePicker datePicker = (DatePicker) dateView
					.findViewById(R.id.datePicker);
			LinearLayout ll_ok = (LinearLayout) dateView
					.findViewById(R.id.ll_ok);
			LinearLayout ll_no = (LinearLayout) dateView
					.findViewById(R.id.ll_no);
			Calendar cal = Calendar.getInstance();
			cal.setTimeInMillis(System.currentTimeMillis());
			datePicker.init(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
					cal.get(Calendar.DAY_OF_MONTH), null);

			ll_ok.setOnClickListener(new android.view.View.OnClickListener() {

				@Override
				public void onClick(View v) {
					StringBuffer sb = new StringBuffer();
					sb.append(String.format("%d-%02d-%02d",
							datePicker.getYear(), datePicker.getMonth() + 1,
							datePicker.getDayOfMonth()));
					sb.append("  ");
					// Writing the end text runs MyEditTextEndTumChangeListener's range check.
					hotle_holiday_end_time.setText(sb);
					dialog.cancel();

				}
			});
			ll_no.setOnClickListener(new android.view.View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();

				}
			});
			dialog = ad.create();
			dialog.show();

			DisplayMetrics dm = context.getResources().getDisplayMetrics();
			int displayWidth = dm.widthPixels;
			int displayHeight = dm.heightPixels;

			android.view.WindowManager.LayoutParams p = dialog.getWindow()
					.getAttributes(); // 获取对话框当前的参数值

			p.width = (int) (displayWidth * 0.66); // 宽度为屏幕宽度的66%
			p.height = (int) (displayHeight * 0.55); // 高度为屏幕高度的55%

			dialog.setCanceledOnTouchOutside(true);
			dialog.getWindow().setAttributes(p);
			dialog.setContentView(dateView);

		}
		// Returning true consumes the touch, so the row receives no click events.
		return true;
	}

	public class MyEditTextChangeListener implements TextWatcher {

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
			String strtime = s.toString().trim();
			// Clears or sets made before a holiday range has arrived only show a toast. The date
			// stays in the field and is rechecked on submit.
			if (startDate == null || endDate == null) {
				ToastUtils.toast(context, "请先选择假期");
				return;
			}
			String dataOne = DateUtil.dataFirst(startDate);
			String endDatetime = DateUtil.dataFirst(endDate);
			String dataTwo = DateUtil.dataFirst(strtime);

			// Here endTime holds the holiday start and startTime the picked date. With a range of
			// 10 to 20, a pick of 9 warns, 10 passes and 21 warns through the later check.
			long endTime = Long.parseLong(dataOne);
			long startTime = Long.parseLong(dataTwo);
			long eendtim = Long.parseLong(endDatetime);

			// Warns when the picked start is before the holiday start; picking exactly the holiday
			// start gives no warning, as on submit.
			if (startTime <= endTime) {
				if (endTime != startTime) {
					ToastUtils.toast(context, "请选择假期时间段内时间");
				}

			}
			// A start after the holiday's last day is also warned about, since the submit check
			// would reject it.
			if (startTime > eendtim) {
				ToastUtils.toast(context, "请选择假期时间段内时间");
			}

		}
	}

	public class MyEditTextEndTumChangeListener implements TextWatcher {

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
			// Checks only against the holiday end. A date before the holiday start passes here and
			// is rejected in tiJiaoMethod.
			String strtime = s.toString().trim();
			if (startDate == null || endDate == null) {
				ToastUtils.toast(context, "请先选择假期");
				return;
			}
			String dataOne = DateUtil.dataFirst(startDate);
			String endDatetime = DateUtil.dataFirst(endDate);
			String dataTwo = DateUtil.dataFirst(strtime);

			Log.i("time1----", startDate);
			Log.i("time2---", strtime);

			Log.i("1----", dataOne);
			Log.i("2----", dataTwo);
			long endTime = Long.parseLong(dataOne);
			long startTime = Long.parseLong(dataTwo);
			long eendtim = Long.parseLong(endDatetime);

			// With a holiday end of 20, a pick of 20 is accepted and 21 is warned about; here
			// startTime is the picked date and eendtim the holiday end.
			if (startTime >= eendtim) {
				if (eendtim != startTime) {
					ToastUtils.toast(context, "请选择假期时间段内时间");
				}

			}
			if (startTime > eendtim) {
				ToastUtils.toast(context, "请选择假期时间段内时间");
			}

		}
	}

}
