/*
 * Collects a reason for rejecting a stay-at-school application and submits it. initUI reads the
 * application id extra, and initListener wires the button to rejectData. rejectData requires a
 * non-empty reason, then posts userId, state 驳回, id and the reason to GET_LIU_SAVE. On success it
 * closes this screen and, through that activity's static instance field, the pending-review detail
 * screen if that field is set.
 */
package byx.hotelmanager_ss.activity;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import byx.hotelmanager_ss.utils.SpUtils;
import byx.hotelmanager_ss.utils.ToastUtils;
import byx.hotelmanager_ss.utils.Urls;

import com.example.hotelmanager_ss.R;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.Response;

/**
 * 留校申请驳回：填写驳回原因
 */
public class FinalRejectionActivity extends BaseActivity {

	private LinearLayout back;
	private TextView title_text;
	private EditText reject_reason;
	private Button common_btn;
	private RequestQueue queue;
	private String id;

	@Override
	public void initUI() {
		setContentView(R.layout.activity_final_rejection);
		queue = NoHttp.newRequestQueue();
		// Read only here and sent unchanged; a missing extra gives null.
		id = getIntent().getStringExtra("id");
	}

	@Override
	public void initView() {
		back = (LinearLayout) findViewById(R.id.title_back);
		title_text = (TextView) findViewById(R.id.title_text);
		reject_reason = (EditText) findViewById(R.id.reject_reason);
		common_btn = (Button) findViewById(R.id.common_btn);
	}

	@Override
	public void initTitle() {
		title_text.setText("驳回");
		back.setOnClickListener(new View.OnClickListener() {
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
		common_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				rejectData();
			}
		});
	}

	/**
	 * 以状态"驳回"和驳回原因提交审核
	 */
	protected void rejectData() {
		String reason = reject_reason.getText().toString().trim();
		// A reason made only of spaces trims to empty and stops here without a request.
		if (TextUtils.isEmpty(reason)) {
			ToastUtils.toast(context, "请填写驳回原因");
			return;
		}
		Request<String> request = NoHttp.createStringRequest(Urls.GET_LIU_SAVE, RequestMethod.POST);
		request.add("userId", SpUtils.getSp(context, "USERID"));
		request.add("state", "驳回");
		request.add("id", id);
		request.add("rejectReason", reason);
		queue.add(1, request, new OnResponseListener<String>() {
			@Override
			public void onStart(int what) {
			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				Log.i("驳回请求", response.get());
				// Success is judged by whether the raw response text contains the character 1
				// anywhere, not by a parsed field. A body carrying errorCode 1 passes this test.
				if (response.get().contains("1")) {
					ToastUtils.toast(context, "驳回成功");
					finish();
					// 待审核详情也一并关闭
					if (CheckPendingDetalsActivity.instance != null) {
						CheckPendingDetalsActivity.instance.finish();
					}
				} else {
					ToastUtils.toast(context, "驳回失败");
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
