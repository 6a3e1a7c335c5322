/*
 * Screen where a repair worker closes a job with a completion note. The repair id arrives as the
 * intent extra "reapirId". The title-bar text "完工" is wired as the submit button. method() rejects
 * an empty note. Otherwise it sends userId, lrepairid and completion to WORKER_Yi_Pai_JieSuan2 and
 * closes the page as soon as any response arrives.
 */
package byx.hotelmanager_ss.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import byx.hotelmanager_ss.utils.SpUtils;
import byx.hotelmanager_ss.utils.ToastUtls;
import byx.hotelmanager_ss.utils.Urls;

import com.example.hotelmanager_ss.R;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.Response;

/**
 * 维修工完工界面：填写完工说明后提交
 */
public class RepairWeiWanActivity extends Activity {
	private LinearLayout back;
	private TextView text_1;
	private EditText repair_description;
	private Context context;
	private RequestQueue queue;
	/**
	 * Read from the extra key spelled "reapirId", so callers must use that exact spelling; it is
	 * sent to the server as "lrepairid".
	 */
	private String reapirId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		context = this;
		setContentView(R.layout.repair_pai_guaqi_mess_activity);
		queue = NoHttp.newRequestQueue();
		reapirId = getIntent().getStringExtra("reapirId");
		back = (LinearLayout) findViewById(R.id.title_back);
		text_1 = (TextView) findViewById(R.id.text_1);
		repair_description = (EditText) findViewById(R.id.repair_description);
		text_1.setText("完工");
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The title text doubles as the submit action; no separate button is set up.
		text_1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				method();
			}
		});
	}

	/**
	 * 提交完工
	 */
	protected void method() {
		// Trimming means a note made only of spaces counts as empty and is rejected.
		String completion = repair_description.getText().toString().trim();
		if (TextUtils.isEmpty(completion)) {
			ToastUtls.Toast(context, "请填写完工说明");
			return;
		}
		Request<String> request = NoHttp.createStringRequest(Urls.WORKER_Yi_Pai_JieSuan2, RequestMethod.GET);
		request.add("userId", SpUtils.getSp(context, "USERID"));	//登录人id
		request.add("lrepairid", reapirId);		//维修id
		request.add("completion", completion);	//完工说明
		queue.add(3, request, new OnResponseListener<String>() {
			@Override
			public void onStart(int what) {
			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				// The response body is not examined; reaching onSucceed alone shows the success
				// toast and closes the page.
				ToastUtls.Toast(context, "提交成功");
				finish();
			}

			@Override
			public void onFailed(int what, String url, Object tag, Exception exception,
					int responseCode, long networkMillis) {
				// On a network failure the page stays open, so the worker can resubmit the same
				// note.
				ToastUtls.Toast(context, "联网失败");
			}

			@Override
			public void onFinish(int what) {
			}
		});
	}
}
