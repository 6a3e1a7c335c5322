/*
 * Handles one unprocessed dorm-return record. The intent extras carry the student number,
 * violation type, time, student id and record id. The first three are shown at once. The student
 * number is also used to GET the name, class, bed and phone from STUDENT_MESSAGE. The button POSTs
 * the handling opinion with the record id, student id and logged-in user id to GUI_DEAL_SAVE, and
 * the page closes only when the reply's errorCode is 1.
 */
package byx.hotelmanager_ss.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 	描述：未处理的归寝记录的处理界面，提交处理意见后记录转入已处理
 * */
public class SleepingDealActivity extends Activity {

	private Context context;
	private TextView title_text;
	private ImageView firstpage_menu;
	private TextView check_xuehao;
	private TextView check_break_tv;
	private TextView tv_time;
	private TextView check_name;
	private TextView check_adress;
	private TextView check_adress_ad;
	private TextView check_phone;
	private EditText check_reason;
	private Button common_btn;
	/**
	 * xuehao is both displayed and used as the s_id query value; studentId and recordId are only
	 * sent on submit.
	 */
	private String xuehao;
	private String typeName;
	private String passTime;
	private String studentId;
	private String recordId;
	private RequestQueue queue;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_sleeping_deal);
		context = this;
		Intent intent = getIntent();
		xuehao = intent.getStringExtra("xuehao");
		typeName = intent.getStringExtra("typeName");
		passTime = intent.getStringExtra("passTime");
		studentId = intent.getStringExtra("studentId");
		recordId = intent.getStringExtra("recordId");
		queue = NoHttp.newRequestQueue();
		// initView runs before initData because it writes the extras into views, and the data
		// callback fills further views.
		initView();
		initTitle();
		initData();
		initListener();
	}

	private void initView() {
		title_text = (TextView) findViewById(R.id.title_text);
		firstpage_menu = (ImageView) findViewById(R.id.firstpage_menu);
		check_xuehao = (TextView) findViewById(R.id.check_xuehao);
		check_break_tv = (TextView) findViewById(R.id.check_break_tv);
		tv_time = (TextView) findViewById(R.id.tv_time);
		check_name = (TextView) findViewById(R.id.check_name);
		check_adress = (TextView) findViewById(R.id.check_adress);
		check_adress_ad = (TextView) findViewById(R.id.check_adress_ad);
		check_phone = (TextView) findViewById(R.id.check_phone);
		check_reason = (EditText) findViewById(R.id.check_reason);
		common_btn = (Button) findViewById(R.id.common_btn);
		common_btn.setText("提交");
		check_xuehao.setText(xuehao);
		check_break_tv.setText(typeName);
		tv_time.setText(passTime);
	}

	private void initTitle() {
		title_text.setText("归寝处理");
		// The title bar's menu icon is swapped for a back arrow; its enclosing title_back area is
		// what closes the page.
		firstpage_menu.setImageResource(R.drawable.back);
		LinearLayout title_back = (LinearLayout) findViewById(R.id.title_back);
		title_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/** 学生基本信息 */
	private void initData() {
		// Queried by student number (s_id), not by studentId.
		Request<String> request = NoHttp.createStringRequest(Urls.STUDENT_MESSAGE + "?s_id=" + xuehao, RequestMethod.GET);
		queue.add(1, request, new OnResponseListener<String>() {
			@Override
			public void onStart(int what) {
			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				StudentMessageBean message = new Gson().fromJson(response.get(), StudentMessageBean.class);
				// A null bean (empty body) leaves the name, class, bed and phone fields blank.
				if (message != null) {
					check_name.setText(message.s_name);
					check_adress.setText(message.classinfo);
					check_adress_ad.setText(message.bedinformation);
					check_phone.setText(message.mobile);
				}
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
		common_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Trimming makes a whitespace-only opinion count as empty.
				String solveContent = check_reason.getText().toString().trim();
				if (TextUtils.isEmpty(solveContent)) {
					ToastUtils.toast(context, "请输入处理意见");
				} else {
					submit(solveContent);
				}
			}
		});
	}

	/** 提交处理意见 */
	private void submit(String solveContent) {
		Request<String> request = NoHttp.createStringRequest(Urls.GUI_DEAL_SAVE, RequestMethod.POST);
		request.add("recordId", recordId);
		request.add("studentId", studentId);
		request.add("userId", SpUtils.getSp(context, "USERID"));
		request.add("solveContent", solveContent);
		// The request id 2 keeps this submit apart from the info lookup, which uses 1.
		queue.add(2, request, new OnResponseListener<String>() {
			@Override
			public void onStart(int what) {
			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				try {
					JSONObject jsonObject = new JSONObject(response.get());
					// The message is shown before errorCode is read; if errorMessage is missing,
					// the exception skips the errorCode check and the page stays open.
					ToastUtils.toast(context, jsonObject.getString("errorMessage"));
					if (jsonObject.getInt("errorCode") == 1) {
						finish();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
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
}
