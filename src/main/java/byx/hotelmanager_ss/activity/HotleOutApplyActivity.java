/*
 * Shows an out-of-dorm stay application form for the logged-in student. On creation it fetches the
 * student's name, number and bed info from the server and fills the header fields. Two rows open
 * one shared date picker, and the `num` field decides which of them receives the picked date. The
 * button posts the start date, end date and reason. `initView` must run before the other init
 * methods because they all use the view fields it assigns.
 */
package byx.hotelmanager_ss.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import byx.hotelmanager_ss.bean.PeopleMaterialStuBean;
import byx.hotelmanager_ss.utils.SpUtils;
import byx.hotelmanager_ss.utils.ToastUtils;
import byx.hotelmanager_ss.utils.ToastUtls;
import byx.hotelmanager_ss.utils.Urls;
import byx.hotelmanager_ss.view.LoadDialog;

import com.example.hotelmanager_ss.R;
import com.google.gson.Gson;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.Response;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 外宿申请
 */
public class HotleOutApplyActivity extends Activity {

	/**
	 * Created in `onCreate` and shared by the profile GET (what 0) in `initData` and the
	 * application POST (what 1) in `submitMethod`.
	 */
	private RequestQueue queue;

	private Context context;

	private TextView hotle_delay_name;
	private TextView hotle_delay_xuehao;
	private EditText hotle_delay_reason;
	private TextView hotle_out_apply_time;
	private TextView hotle_out_apply_start_time;

	/**
	 * Before a pick these hold `Calendar` values with a zero-based month. After `onDateSet` runs,
	 * `amon` is one-based.
	 */
	private int ayear;
	private int amon;
	private int aday;
	/**
	 * Picker target: 0 means the start-date field, any other value the end-date field. It is set
	 * by the row click listeners just before `showDialog(1)` and read in `onDateSet`.
	 */
	private int num;
	private LinearLayout title_back;
	private TextView title_text;
	private TextView title_history;
	private RelativeLayout hotle_out_apply_rl;
	private RelativeLayout hotle_out_apply_start_rl;
	private TextView my_now_sushe;
	private Button common_btn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.hotle_out_apply_activity);

		// Kept so the anonymous listeners and callbacks can pass the activity to the utility
		// classes.
		context = this;
		queue = NoHttp.newRequestQueue();

		// `initView` comes first; `initTitle`, `initData` and `initListener` dereference the view
		// fields it assigns and would hit null otherwise.
		initView();
		initTitle();
		initData();
		initListener();

	}

	private void initTitle() {
		// 标题
		title_text.setText("外宿申请");
		title_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void initView() {
		title_back = (LinearLayout) findViewById(R.id.title_back);
		title_text = (TextView) findViewById(R.id.title_text);
		title_history = (TextView) findViewById(R.id.title_history);
		hotle_delay_xuehao = (TextView) findViewById(R.id.hotle_delay_xuehao);
		hotle_delay_name = (TextView) findViewById(R.id.hotle_delay_name);
		hotle_out_apply_rl = (RelativeLayout) findViewById(R.id.hotle_out_apply_rl);
		hotle_out_apply_start_rl = (RelativeLayout) findViewById(R.id.hotle_out_apply_start_rl);
		hotle_out_apply_time = (TextView) findViewById(R.id.hotle_out_apply_time);
		hotle_out_apply_start_time = (TextView) findViewById(R.id.hotle_out_apply_start_time);
		my_now_sushe = (TextView) findViewById(R.id.my_now_sushe);
		hotle_delay_reason = (EditText) findViewById(R.id.hotle_delay_reason);
		common_btn = (Button) findViewById(R.id.common_btn);
	}

	/**
	 * Both date rows open the same dialog id 1 and differ only in the `num` value they set first.
	 */
	private void initListener() {
		hotle_out_apply_start_rl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				num = 0;
				showDialog(1);
			}
		});

		hotle_out_apply_rl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				num = 1;
				showDialog(1);
			}
		});

		common_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submitMethod();
			}
		});
	}

	/**
	 * `showDialog` caches the dialog per id, so this runs only on the first `showDialog(1)`. Later
	 * openings reuse the same picker, and its initial date is the day of that first opening.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case 1:
			// `Calendar.MONTH` is zero-based, which is what the `DatePickerDialog` constructor
			// expects, so no adjustment is made here.
			final Calendar c = Calendar.getInstance();
			ayear = c.get(Calendar.YEAR);
			amon = c.get(Calendar.MONTH);
			aday = c.get(Calendar.DAY_OF_MONTH);
			dialog = new DatePickerDialog(this, listener, ayear, amon, aday);
			break;
		default:
			break;
		}
		return dialog;
	}

	/**
	 * Formats the pick as year-MM-dd. The zero-based month gets one added, and values below 10 get
	 * a leading zero. For example, month index 2 and day 7 become "03" and "07".
	 */
	public DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			ayear = year;
			amon = monthOfYear + 1;
			aday = dayOfMonth;
			String mon;
			String da;
			if (amon < 10) {
				mon = "0" + amon;
			} else {
				mon = new StringBuilder().append(amon).toString();
			}
			if (aday < 10) {
				da = "0" + aday;
			} else {
				da = new StringBuilder().append(aday).toString();
			}

			// Writes the same formatted text into whichever field `num` selected when its row was
			// tapped.
			if (num == 0) {
				hotle_out_apply_start_time.setText(new StringBuilder()
						.append(ayear).append("-").append(mon).append("-")
						.append(da).toString());
			} else {
				hotle_out_apply_time.setText(new StringBuilder().append(ayear)
						.append("-").append(mon).append("-").append(da)
						.toString());
			}
		}
	};

	/**
	 * Reads the student id from `SpUtils` under "USERID" and the three form values trimmed of
	 * spaces. It sends only when start date, end date and reason are all non-empty; otherwise it
	 * just shows a toast.
	 */
	protected void submitMethod() {
		String studentId = SpUtils.getSp(context, "USERID");
		String startTime = hotle_out_apply_start_time.getText().toString()
				.trim();
		String endTime = hotle_out_apply_time.getText().toString().trim();
		String reason = hotle_delay_reason.getText().toString().trim();

		if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)
				&& !TextUtils.isEmpty(reason)) {
			String url = Urls.OUT_APPLY;
			Request<String> request = NoHttp.createStringRequest(url,
					RequestMethod.POST);
			request.add("studentId", studentId);
			request.add("reason", reason);
			// The start date is sent under the server field name `outTime`.
			request.add("outTime", startTime);
			request.add("endTime", endTime);

			// The loading dialog shown in `onStart` is dismissed in `onFailed` or `onSucceed`, and
			// again in `onFinish`.
			queue.add(1, request, new OnResponseListener<String>() {

				@Override
				public void onStart(int what) {
					LoadDialog.show(context);
				}

				@Override
				public void onFailed(int what, String url, Object tag,
						Exception exception, int responseCode, long networkMillis) {
					LoadDialog.dismiss(context);
					ToastUtils.toast(context, "联网失败");
				}

				@Override
				public void onFinish(int what) {
					LoadDialog.dismiss(context);
				}

				@Override
				public void onSucceed(int what, Response<String> response) {
					LoadDialog.dismiss(context);
					try {
						// Expects a JSON body with an int `errorCode` and a string `errorMessage`.
						// A missing key or malformed body throws `JSONException`, which is only
						// printed, so no toast appears.
						JSONObject jsonObject = new JSONObject(response.get());
						int errorCode = jsonObject.getInt("errorCode");
						String message = jsonObject.getString("errorMessage");
						Log.i("errorCode", "errorCode:" + errorCode);
						Log.i("message", "message:" + message);

						if (1 == errorCode) {

							ToastUtls.Toast(context, message);

						} else {
							ToastUtls.Toast(context, message);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});
		} else {
			ToastUtils.toast(context, "请完善相关信息");
		}
	}

	/**
	 * Fetches the profile with a GET that carries `studentId` in the query string. The failure
	 * callbacks are empty, so on error the fields keep their layout text.
	 */
	private void initData() {
		String userId = SpUtils.getSp(context, "USERID");

		String messageUrl = Urls.GET_STU + "?studentId=" + userId;
		Log.i("a", "messageUrl:" + messageUrl);

		Request<String> que = NoHttp.createStringRequest(messageUrl,
				RequestMethod.GET);

		queue.add(0, que, new OnResponseListener<String>() {

			@Override
			public void onStart(int what) {
			}

			@Override
			public void onFailed(int what, String url, Object tag,
					Exception exception, int responseCode, long networkMillis) {

			}

			@Override
			public void onFinish(int what) {

			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				Log.i("onSucceed", response.get());
				Gson gson = new Gson();
				// Gson maps the body onto `s_name`, `s_id` and `bedInfor`. An empty body yields
				// null, which the check below skips.
				PeopleMaterialStuBean peopleMaterialBean = gson.fromJson(
						response.get(), PeopleMaterialStuBean.class);
				if (peopleMaterialBean != null) {

					hotle_delay_name.setText(peopleMaterialBean.s_name);
					hotle_delay_xuehao.setText(peopleMaterialBean.s_id);
					String bedInfor = peopleMaterialBean.bedInfor;
					my_now_sushe.setText(bedInfor);
				}
			}
		});
	}
}
