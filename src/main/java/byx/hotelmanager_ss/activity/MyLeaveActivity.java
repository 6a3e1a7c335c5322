/*
 * Student leave request form. onCreate fires two GETs: one fills the student number and name from
 * the stored user id, and the other loads the leave types and only then makes the type row
 * clickable. The start and end rows share one date picker, and num tells its callback which field
 * to fill. Submit needs a chosen type id, both dates and a reason, rejects a start later than the
 * end, POSTs to Leave_METHOD, and closes on errorCode 1.
 */
package byx.hotelmanager_ss.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import byx.hotelmanager_ss.bean.Leave_ClassifyBean;
import byx.hotelmanager_ss.bean.PeopleMaterialStuBean;
import byx.hotelmanager_ss.utils.DateUtil;
import byx.hotelmanager_ss.utils.SpUtils;
import byx.hotelmanager_ss.utils.ToastUtils;
import byx.hotelmanager_ss.utils.Urls;
import byx.hotelmanager_ss.view.LoadDialog;

import com.example.hotelmanager_ss.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.Response;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请假申请（学生）：请假类型、开始与结束日期、事由
 */
public class MyLeaveActivity extends Activity {

	private Context context;
	private RequestQueue queue;
	private LinearLayout title_back;
	private TextView title_text;
	private TextView leave_xuehao, leave_name;
	private RelativeLayout leave_type_rl, leave_start_rl, leave_end_rl;
	private TextView leave_type, leave_start_time, leave_end_time;
	private EditText leave_reason;
	private Button common_btn;
	/**
	 * Null until the type response arrives. selectType reads it, which is why the row listener is
	 * set only inside that response.
	 */
	private List<Leave_ClassifyBean> classifys;
	/**
	 * Set only by picking a type in the dialog; submit checks this rather than the row text.
	 */
	private String typeId;// 请假类型id
	/**
	 * Set by the row click right before showDialog and read in onDateSet to choose the start field
	 * (0) or the end field (1).
	 */
	private int num;// 0 开始日期，1 结束日期
	/**
	 * Kept so that the list item click can close the dialog that contains it.
	 */
	private AlertDialog dialog2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android refuses window features requested
		// later.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_my_leave);
		context = this;
		queue = NoHttp.newRequestQueue();
		initView();
		initData();
		initListener();
	}

	private void initView() {
		title_back = (LinearLayout) findViewById(R.id.title_back);
		title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText("请假申请");
		leave_xuehao = (TextView) findViewById(R.id.leave_xuehao);
		leave_name = (TextView) findViewById(R.id.leave_name);
		leave_type_rl = (RelativeLayout) findViewById(R.id.leave_type_rl);
		leave_start_rl = (RelativeLayout) findViewById(R.id.leave_start_rl);
		leave_end_rl = (RelativeLayout) findViewById(R.id.leave_end_rl);
		leave_type = (TextView) findViewById(R.id.leave_type);
		leave_start_time = (TextView) findViewById(R.id.leave_start_time);
		leave_end_time = (TextView) findViewById(R.id.leave_end_time);
		leave_reason = (EditText) findViewById(R.id.leave_reason);
		common_btn = (Button) findViewById(R.id.common_btn);
	}

	/**
	 * 学生信息与请假类型
	 */
	private void initData() {
		// The student id goes in the query string and is appended as is.
		String messageUrl = Urls.GET_STU + "?studentId=" + SpUtils.getSp(context, "USERID");
		Request<String> request = NoHttp.createStringRequest(messageUrl, RequestMethod.GET);
		// Request id 0; the type request below uses 1 and submit uses 2.
		queue.add(0, request, new OnResponseListener<String>() {
			@Override
			public void onStart(int what) {
			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				PeopleMaterialStuBean bean = new Gson().fromJson(response.get(), PeopleMaterialStuBean.class);
				// Gson yields null for an empty body, and then the fields stay blank. A failed
				// request also leaves them blank, since onFailed is empty.
				if (bean != null) {
					leave_xuehao.setText(bean.s_id);
					leave_name.setText(bean.s_name);
				}
			}

			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
			}

			@Override
			public void onFinish(int what) {
			}
		});

		Request<String> typeRequest = NoHttp.createStringRequest(Urls.HOALAY_CLASSIFY, RequestMethod.GET);
		queue.add(1, typeRequest, new OnResponseListener<String>() {
			@Override
			public void onStart(int what) {
			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				// Expects a JSON array of objects with id and name.
				classifys = new Gson().fromJson(response.get(), new TypeToken<List<Leave_ClassifyBean>>() {
				}.getType());
				// 类型到了才能选
				leave_type_rl.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						selectType();
					}
				});
			}

			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
				ToastUtils.toast(context, "联网失败");
			}

			@Override
			public void onFinish(int what) {
			}
		});
	}

	private void initListener() {
		title_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		leave_start_rl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// num must be set before showDialog, since the shared picker's callback decides
				// the target field from it.
				num = 0;
				// Android creates the dialog for id 1 once through onCreateDialog and then reuses
				// it, so both rows share one picker that keeps the last date picked.
				showDialog(1);
			}
		});
		leave_end_rl.setOnClickListener(new View.OnClickListener() {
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
	 * 选择请假类型
	 */
	protected void selectType() {
		// Names are copied in list order, so a position in the dialog indexes classifys directly.
		List<String> names = new ArrayList<String>();
		for (Leave_ClassifyBean classify : classifys) {
			names.add(classify.name);
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		View view = View.inflate(context, R.layout.ban_ji_list, null);
		builder.setView(view);
		ListView ban_ji_lis = (ListView) view.findViewById(R.id.ban_ji_lis);
		ban_ji_lis.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1,
				android.R.id.text1, names));
		ban_ji_lis.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				leave_type.setText(classifys.get(position).name);
				typeId = classifys.get(position).id;
				// dialog2 is assigned below, before show, so it is set by the time any item can be
				// clicked.
				dialog2.dismiss();
			}
		});
		dialog2 = builder.create();
		dialog2.show();
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// The picker opens on today's date, read when Android first creates it.
		Calendar c = Calendar.getInstance();
		return new DatePickerDialog(this, listener, c.get(Calendar.YEAR), c.get(Calendar.MONTH),
				c.get(Calendar.DAY_OF_MONTH));
	}

	/**
	 * 选中的日期写成 yyyy-MM-dd
	 */
	private DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			// The picker's month is zero-based: month index 2 and day 5 become -03-05 after the
			// year, with both padded to two digits.
			String date = String.format("%d-%02d-%02d", year, monthOfYear + 1, dayOfMonth);
			if (num == 0) {
				leave_start_time.setText(date);
			} else {
				leave_end_time.setText(date);
			}
		}
	};

	/**
	 * 提交请假申请
	 */
	protected void submitMethod() {
		String startTime = leave_start_time.getText().toString().trim();
		String endTime = leave_end_time.getText().toString().trim();
		String reason = leave_reason.getText().toString().trim();
		// A whitespace-only reason counts as empty because of the trim.
		if (TextUtils.isEmpty(typeId) || TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)
				|| TextUtils.isEmpty(reason)) {
			ToastUtils.toast(context, "请完善相关信息");
		} else if (Long.parseLong(DateUtil.dataFirst(startTime)) > Long.parseLong(DateUtil.dataFirst(endTime))) {
			ToastUtils.toast(context, "开始时间不能大于结束时间");
		} else {
			// The dates are sent as the yyyy-MM-dd text shown on screen, along with the type id
			// rather than its name.
			Request<String> request = NoHttp.createStringRequest(Urls.Leave_METHOD, RequestMethod.POST);
			request.add("studentId", SpUtils.getSp(context, "USERID"));
			request.add("askType", typeId);
			request.add("leaveDate", startTime);
			request.add("endDate", endTime);
			request.add("reason", reason);
			queue.add(2, request, new OnResponseListener<String>() {
				@Override
				public void onStart(int what) {
					LoadDialog.show(context);
				}

				@Override
				public void onSucceed(int what, Response<String> response) {
					LoadDialog.dismiss(context);
					try {
						JSONObject jsonObject = new JSONObject(response.get());
						ToastUtils.toast(context, jsonObject.getString("errorMessage"));
						// errorCode 1 closes the form; otherwise only the message is shown and the
						// entries stay.
						if (1 == jsonObject.getInt("errorCode")) {
							finish();
						}
					} catch (JSONException e) {
						// A non-JSON body only logs; the loading dialog is already dismissed.
						e.printStackTrace();
					}
				}

				@Override
				public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
					LoadDialog.dismiss(context);
					ToastUtils.toast(context, "联网失败");
				}

				@Override
				public void onFinish(int what) {
					// Runs after success or failure as well, so dismiss is called on either path.
					LoadDialog.dismiss(context);
				}
			});
		}
	}
}
