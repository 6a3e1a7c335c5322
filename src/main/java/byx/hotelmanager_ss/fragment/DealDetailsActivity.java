/*
 * Shows one unhandled return-to-dorm record to a student and lets them submit a self-criticism for
 * it. initUI reads the record's fields from intent extras and initView writes them to the views.
 * initData separately fetches the student's profile by student number to fill in name, class, bed
 * and phone. Submitting posts the record id with the text, and the screen closes only when the
 * server reports success.
 */
package byx.hotelmanager_ss.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import byx.hotelmanager_ss.activity.BaseActivity;
import byx.hotelmanager_ss.bean.StudentMessageBean;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 学生端未处理的归寝记录：查看处理情况，写自我检讨并提交，记录转入已处理
 */
public class DealDetailsActivity extends BaseActivity {
	private LinearLayout title_back;
	private TextView title_text;
	private TextView delay_xuehao;
	private TextView delay_name;
	private TextView delay_adress;
	private TextView check_adress_ad;
	private TextView delay_phone;
	private TextView delay_notify;
	private TextView delay_checktime_tv;
	private TextView delay_check_name;
	private TextView delay_reason;
	private EditText delay_content;
	private Button common_btn;
	/**
	 * Record id from the intent; it is the only key that ties the submitted text to this record.
	 */
	private String id;
	/**
	 * Student number, used both for display and as the s_id query in the profile lookup.
	 */
	private String xuehao;
	private String type;
	private String time;
	private String name;
	private String idea;
	private RequestQueue queue;

	/**
	 * Reads the extras and creates the request queue that initView, initData and submit rely on.
	 */
	@Override
	public void initUI() {
		setContentView(R.layout.activity_deal_details);
		Intent intent = getIntent();
		id = intent.getStringExtra("id");
		xuehao = intent.getStringExtra("xuehao");
		type = intent.getStringExtra("type");
		time = intent.getStringExtra("time");
		name = intent.getStringExtra("name");
		idea = intent.getStringExtra("idea");
		queue = NoHttp.newRequestQueue();
	}

	@Override
	public void initView() {
		title_back = (LinearLayout) findViewById(R.id.title_back);
		title_text = (TextView) findViewById(R.id.title_text);
		delay_xuehao = (TextView) findViewById(R.id.delay_xuehao);
		delay_name = (TextView) findViewById(R.id.delay_name);
		delay_adress = (TextView) findViewById(R.id.delay_adress);
		check_adress_ad = (TextView) findViewById(R.id.check_adress_ad);
		delay_phone = (TextView) findViewById(R.id.delay_phone);
		delay_notify = (TextView) findViewById(R.id.delay_notify);
		delay_checktime_tv = (TextView) findViewById(R.id.delay_checktime_tv);
		delay_check_name = (TextView) findViewById(R.id.delay_check_name);
		delay_reason = (TextView) findViewById(R.id.delay_reason);
		delay_content = (EditText) findViewById(R.id.delay_content);
		common_btn = (Button) findViewById(R.id.common_btn);
		common_btn.setText("提交");

		delay_xuehao.setText(xuehao);
		delay_notify.setText(type);//类型
		delay_checktime_tv.setText(time);//时间
		delay_check_name.setText(name);//处理人
		delay_reason.setText(idea);//处理意见
	}

	@Override
	public void initTitle() {
		title_text.setText("检讨");
		title_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/** 学生基本信息 */
	@Override
	public void initData() {
		// The student number is appended to the URL as the s_id parameter without encoding.
		Request<String> request = NoHttp.createStringRequest(Urls.STUDENT_MESSAGE + "?s_id=" + xuehao, RequestMethod.GET);
		queue.add(1, request, new OnResponseListener<String>() {
			public void onStart(int what) {
			}

			public void onSucceed(int what, Response<String> response) {
				// Gson returns null for an empty body; in that case the profile labels are left
				// untouched.
				StudentMessageBean studentbean = new Gson().fromJson(response.get(), StudentMessageBean.class);
				if (studentbean != null) {
					delay_name.setText("姓名：" + studentbean.s_name);
					delay_adress.setText("地址：" + studentbean.classinfo);
					check_adress_ad.setText("具体位置：" + studentbean.bedinformation);
					delay_phone.setText("电话：" + studentbean.mobile);
				}
			}

			public void onFinish(int what) {
			}

			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
				ToastUtils.toast(context, "联网失败");
			}
		});
	}

	@Override
	public void initListener() {
		common_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Trimming first means text made only of spaces counts as empty and is rejected
				// before any request is sent.
				String criticism = delay_content.getText().toString().trim();
				if (TextUtils.isEmpty(criticism)) {
					ToastUtils.toast(context, "请填写检讨内容");
				} else {
					submit(criticism);
				}
			}
		});
	}

	/** 提交自我检讨 */
	private void submit(String criticism) {
		Request<String> request = NoHttp.createStringRequest(Urls.DEAL_TIJ, RequestMethod.POST);
		request.add("id", id);
		request.add("break_self_criticism", criticism);
		queue.add(2, request, new OnResponseListener<String>() {
			public void onStart(int what) {
			}

			public void onSucceed(int what, Response<String> response) {
				try {
					JSONObject jsonObject = new JSONObject(response.get());
					// The server's errorMessage is shown whatever the outcome, so the user also
					// sees the reason when submission fails.
					ToastUtils.toast(context, jsonObject.getString("errorMessage"));
					// Only errorCode 1 closes the screen; any other code keeps the typed text for
					// another try. A body that is not JSON only prints the stack trace.
					if (jsonObject.getInt("errorCode") == 1) {
						finish();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			public void onFinish(int what) {
			}

			// A network failure only shows a toast; the screen and the typed text remain.
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
				ToastUtils.toast(context, "联网失败");
			}
		});
	}
}
