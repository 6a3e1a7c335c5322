/*
 * Lets a student swap their bed with another student's. initUI reads the current student's bed id
 * and details from the launching intent, reads the user id from SpUtils and creates a NoHttp
 * queue; initView then displays those values, so it depends on initUI having run. Each edit of the
 * student-number field posts a lookup to Urls.STUDENT_MESSAGE, and the reply fills the other
 * student's fields and is kept in studentMessageBean. Confirm posts both bed ids, the reason and
 * the user id to Urls.TD_SAVE, and a success reply closes this screen together with
 * StuLouyuWindowsDetails.
 */
package byx.hotelmanager_ss.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import byx.hotelmanager_ss.bean.StudentMessageBean;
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

public class BedsideActivity extends BaseActivity {
	private LinearLayout title_back;
	private TextView title_text;
	private TextView student_message_name;
	private TextView student_message_bed;
	private TextView sutdent_message_xuehao;
	private TextView sutdent_message_sex;
	private TextView sutdent_message_xueli;
	private TextView student_message_faculty;
	private String s_name;
	private String stuNo;
	private String s_sex;
	private String xlName;
	private String classInfo;
	private String bedInfo;
	private Button bt_cancel;
	private Button bt_confirm;
	private TextView ed_student_message_name;
	private EditText ed_student_message_xuehao;
	private TextView student_message_quyu;
	private TextView student_message_louyu;
	private TextView student_message_louceng;
	private TextView student_message_room;
	private TextView student_message_bedaddress;
	private EditText register_reason;
	private String userid;
	private String nowbedId;
	private RequestQueue queue;
	private StudentMessageBean studentMessageBean;

	@Override
	public void initUI() {
		setContentView(R.layout.activity_adjus_place);
		Intent intent = getIntent();
		// 表示当前学生拥有的床位的id
		nowbedId = intent.getStringExtra("bedId");
		s_name = intent.getStringExtra("s_name");
		stuNo = intent.getStringExtra("stuNo");
		s_sex = intent.getStringExtra("s_sex");
		xlName = intent.getStringExtra("xlName");
		classInfo = intent.getStringExtra("classInfo");
		bedInfo = intent.getStringExtra("bedInfo");
		// The user id is read from stored preferences under "USERID" and is sent as userId with
		// the swap request.
		userid = SpUtils.getSp(context, "USERID");
		queue = NoHttp.newRequestQueue();
	}

	@Override
	public void initView() {
		title_back = (LinearLayout) findView(R.id.title_back);
		title_text = (TextView) findView(R.id.title_text);
		student_message_name = (TextView) findViewById(R.id.student_message_name);
		sutdent_message_xuehao = (TextView) findViewById(R.id.sutdent_message_xuehao);
		sutdent_message_sex = (TextView) findViewById(R.id.sutdent_message_sex);
		sutdent_message_xueli = (TextView) findViewById(R.id.sutdent_message_xueli);
		student_message_faculty = (TextView) findViewById(R.id.student_message_faculty);
		student_message_bed = (TextView) findViewById(R.id.student_message_bed);
		student_message_name.setText(s_name);
		sutdent_message_xuehao.setText(stuNo);
		sutdent_message_sex.setText(s_sex);
		sutdent_message_xueli.setText(xlName);
		student_message_faculty.setText(classInfo);
		student_message_bed.setText(bedInfo);

		ed_student_message_xuehao = (EditText) findViewById(R.id.ed_student_message_xuehao);
		// Every edit fires a lookup; studentMessageBean only holds the response for the text
		// currently in the field.
		ed_student_message_xuehao.addTextChangedListener(new MyWatchChange());
		ed_student_message_name = (TextView) findViewById(R.id.ed_student_message_name);
		student_message_quyu = (TextView) findViewById(R.id.student_message_quyu);
		student_message_louyu = (TextView) findViewById(R.id.student_message_louyu);
		student_message_louceng = (TextView) findViewById(R.id.student_message_louceng);
		student_message_room = (TextView) findViewById(R.id.student_message_room);
		student_message_bedaddress = (TextView) findViewById(R.id.student_message_bedaddress);
		register_reason = (EditText) findViewById(R.id.register_reason);
		bt_cancel = (Button) findViewById(R.id.bt_cancel);
		bt_confirm = (Button) findViewById(R.id.bt_confirm);

	}

	@Override
	public void initTitle() {
		title_text.setText("对调床位");
		title_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	@Override
	public void initData() {
	}

	@Override
	public void initListener() {
		bt_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				BedsideActivity.this.context.finish();// 关闭本身
				// Cancel also closes the screen held in StuLouyuWindowsDetails.instance, so that
				// static field must be set while this screen is open.
				StuLouyuWindowsDetails.instance.finish();
			}
		});
		bt_confirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				DuiDiaoMeth();
			}
		});
	}

	// 点击确定按钮对调床位
	protected void DuiDiaoMeth() {
		final String rescontnt = register_reason.getText().toString().trim();
		final String xuehao = ed_student_message_xuehao.getText().toString().trim();
		// A null studentMessageBean means no lookup reply has arrived yet for the current field
		// text, because every edit clears it. Confirm is therefore refused until a reply arrives.
		if (TextUtils.isEmpty(xuehao) || TextUtils.isEmpty(rescontnt) || studentMessageBean == null) {
			ToastUtils.toast(context, "请完善信息");
		} else {
			String url = Urls.TD_SAVE;
			Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
			request.add("bedIdNow", nowbedId); // 当前床位id
			// bedId comes from the last accepted lookup reply, which always matches the student
			// number currently shown in the field.
			request.add("bedIdGo", studentMessageBean.bedId); // 目标床位id，即当前床位要调成的id
			request.add("reason", rescontnt);// 原因
			request.add("userId", userid);
			// The request codes 33 and 2 tell the swap call and the lookup call apart within the
			// shared queue.
			queue.add(33, request, new OnResponseListener<String>() {

				@Override
				public void onStart(int what) {
				}

				@Override
				public void onSucceed(int what, Response<String> response) {
					if (null != response.get()) {
						// Success is judged only by whether the raw reply text contains the
						// character "1". Any other non-null reply shows the failure toast, and a
						// null reply shows nothing.
						if (response.get().contains("1")) {
							ToastUtils.toast(context, "对调成功");
							context.finish();
							StuLouyuWindowsDetails.instance.finish();
						} else {
							ToastUtils.toast(context, "对调失败");
						}

					}
				}

				// On a network failure nothing is shown and the screen stays open.
				@Override
				public void onFailed(int what, String url, Object tag, Exception exception, int responseCode,
						long networkMillis) {
				}

				@Override
				public void onFinish(int what) {

				}
			});

		}

	}

	// 输入文字后文本改变触发事件
	class MyWatchChange implements TextWatcher {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// 学生信息请求接口
			String url = Urls.STUDENT_MESSAGE;
			final String sid = s.toString();
			// The bean is cleared before the request is sent, so confirm cannot use data from
			// earlier text while the new lookup is still pending.
			studentMessageBean = null;
			Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
			request.add("s_id", sid);
			queue.add(2, request, new OnResponseListener<String>() {

				@Override
				public void onStart(int what) {
				}

				@Override
				public void onSucceed(int what, Response<String> response) {
					// Replies can arrive after further typing. If the user types "12" and then
					// "123", a late reply for "12" no longer matches the field, so it is dropped
					// rather than overwriting the newer data.
					if (!sid.equals(ed_student_message_xuehao.getText().toString())) {
						return;
					}
					Gson gson = new Gson();
					// Gson maps the JSON reply onto StudentMessageBean, and the bedId field it
					// fills is what DuiDiaoMeth sends as bedIdGo.
					studentMessageBean = gson.fromJson(response.get(), StudentMessageBean.class);
					// 设置传回来的学生信息
					ed_student_message_name.setText(studentMessageBean.s_name);
					student_message_quyu.setText(studentMessageBean.areaName);
					student_message_louyu.setText(studentMessageBean.buildName);
					student_message_louceng.setText(studentMessageBean.floorNum + "层");
					student_message_room.setText(studentMessageBean.roomName);
					student_message_bedaddress.setText(studentMessageBean.bedName);
				}

				@Override
				public void onFailed(int what, String url, Object tag, Exception exception, int responseCode,
						long networkMillis) {
				}

				@Override
				public void onFinish(int what) {
				}
			});

		}

	}

}
