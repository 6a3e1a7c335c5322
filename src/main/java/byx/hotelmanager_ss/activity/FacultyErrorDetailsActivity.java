/*
 * Shows one student's warning details. onCreate reads the "stuId" and "time" extras, builds the
 * request queue and calls the init steps, and initData posts both values to the error-details
 * endpoint. The reply is parsed with Gson into ErrorListDetails, and its fields are copied into
 * the profile text views. A loading dialog opens when the request starts and is dismissed on
 * success, on failure and on finish.
 */
package byx.hotelmanager_ss.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import byx.hotelmanager_ss.bean.ErrorListDetails;
import byx.hotelmanager_ss.utils.ToastUtils;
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

public class FacultyErrorDetailsActivity extends Activity {

	/**
	 * Value of the "stuId" extra, sent as the "id" request parameter.
	 */
	private String studentId;
	private Context context;

	// 标题
	private TextView title_text;

	// 标题右边的控件
	private ImageView firstpage_menu;

	// 姓名
	private TextView tv_name;
	// 学号
	private TextView tv_xuehao;
	// 性别
	private TextView tv_sex;
	// 年级
	private TextView tv_grade;
	// 电话
	private TextView tv_pahone;

	// 院系班级
	private TextView tv_yuanxi_class;
	// 家庭住址
	private TextView tv_address;
	private TextView tv_pass_count;

	private TextView tv_pass_aspect;

	private TextView tv_pass_time;

	// http
	private RequestQueue queue;

	/**
	 * Value of the "time" extra, sent unchanged as the "time" parameter.
	 */
	private String yuanxitime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_error_details);
		context = this;
		Intent intent = getIntent();
		studentId = intent.getStringExtra("stuId");
		yuanxitime = intent.getStringExtra("time");
		Log.i("预警详情studentId---", studentId);
		Log.i("预警详情yuanxitime---", yuanxitime);
		// The queue must exist before initData adds the request.
		queue = NoHttp.newRequestQueue();
		initView();
		initTitle();
		initData();
		initListener();
	}

	private void initView() {
		title_text = (TextView) findViewById(R.id.title_text);
		firstpage_menu = (ImageView) findViewById(R.id.firstpage_menu);

		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_xuehao = (TextView) findViewById(R.id.tv_xuehao);
		tv_sex = (TextView) findViewById(R.id.tv_sex);
		tv_grade = (TextView) findViewById(R.id.tv_grade);
		tv_pahone = (TextView) findViewById(R.id.tv_pahone);
		tv_yuanxi_class = (TextView) findViewById(R.id.tv_yuanxi_class);
		tv_address = (TextView) findViewById(R.id.tv_address);
		tv_pass_count = (TextView) findViewById(R.id.tv_pass_count);
		tv_pass_aspect = (TextView) findViewById(R.id.tv_pass_aspect);
		tv_pass_time = (TextView) findViewById(R.id.tv_pass_time);

	}

	private void initTitle() {
		title_text.setText("预警详情");
		// Replaces the title bar's right-hand image with the back drawable.
		firstpage_menu.setImageResource(R.drawable.back);
		LinearLayout back = (LinearLayout) findViewById(R.id.title_back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void initData() {
		// 请求预警详情
		String url = Urls.ERROR_LIST_DETAILS;
		Log.i("预警详情url---", url);
		// Posts the student id and time together, and the reply is handled by the listener below.
		Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
		request.add("id", studentId);
		request.add("time", yuanxitime);
		queue.add(1, request, new OnResponseListener<String>() {
			@Override
			public void onStart(int what) {

				// The dialog appears when the request starts.
				LoadDialog.show(context);

			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				// The dialog is dismissed here and again in onFinish, so both the success path and
				// the failure path close it.
				LoadDialog.dismiss(context);
				Log.i("预警详情onSucceed", response.get());
				Gson gson = new Gson();
				// The JSON is mapped straight onto ErrorListDetails, and each field is shown as
				// received.
				ErrorListDetails listDetailsData = gson.fromJson(response.get(),
						ErrorListDetails.class);
				tv_name.setText(listDetailsData.studentName);
				tv_xuehao.setText(listDetailsData.studentNo);
				tv_sex.setText(listDetailsData.studentSex);
				tv_grade.setText(listDetailsData.studentGrade);
				tv_pahone.setText(listDetailsData.mobile);
				tv_yuanxi_class.setText(listDetailsData.classinfo);

				tv_address.setText(listDetailsData.home_address);

			}

			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
				LoadDialog.dismiss(context);
				// On failure only a "联网失败" toast appears, and the text views keep their layout
				// defaults.
				ToastUtils.toast(context, "联网失败");
			}

			@Override
			public void onFinish(int what) {
				LoadDialog.dismiss(context);
			}
		});
	}

	private void initListener() {

	}

}
