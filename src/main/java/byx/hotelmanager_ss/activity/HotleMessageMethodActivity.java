/*
 * Submits a free-text report. onCreate sets the layout and the queue, then calls initView,
 * initTitle and initListener in that order, since the last two use the views the first one finds.
 * The button checks the trimmed text and passes it to messageMethod. messageMethod posts it with
 * the stored USERID and shows a progress dialog while the request runs. It then toasts the
 * server's errorMessage and closes the screen when errorCode is 1.
 */
package byx.hotelmanager_ss.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 信息上报：填写上报内容，提交到信息采集（MESSAGE_METHOD）
 */
public class HotleMessageMethodActivity extends Activity {
	private Context context;
	private LinearLayout title_back;
	private TextView title_text;
	private EditText message_content;
	private Button common_btn;
	private RequestQueue requestQueue;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView; requesting a window feature later throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.hotle_message_method);
		requestQueue = NoHttp.newRequestQueue();
		context = this;
		initView();
		initTitle();
		initListener();
	}

	private void initView() {
		title_back = (LinearLayout) findViewById(R.id.title_back);
		title_text = (TextView) findViewById(R.id.title_text);
		message_content = (EditText) findViewById(R.id.message_content);
		common_btn = (Button) findViewById(R.id.common_btn);
	}

	private void initTitle() {
		title_text.setText("信息上报");
		title_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void initListener() {
		common_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String content = message_content.getText().toString().trim();
				// Text made only of spaces trims to empty, so it gets the prompt and no request is
				// sent.
				if (TextUtils.isEmpty(content)) {
					ToastUtils.toast(context, "请输入上报内容");
				} else {
					messageMethod(content);
				}
			}
		});
	}

	/**
	 * 提交上报内容
	 */
	private void messageMethod(String content) {
		Request<String> request = NoHttp.createStringRequest(Urls.MESSAGE_METHOD, RequestMethod.POST);
		request.add("userId", SpUtils.getSp(context, "USERID"));
		request.add("content", content);
		requestQueue.add(0, request, new OnResponseListener<String>() {
			// The dialog belongs to this listener instance and is created in onStart. Each
			// submission gets its own dialog, and the later callbacks dismiss that same one.
			private ProgressDialog dialog;

			@Override
			public void onStart(int what) {
				dialog = new ProgressDialog(context);
				dialog.setTitle("正在提交.....");
				dialog.show();
			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				dialog.dismiss();
				try {
					JSONObject jsonObject = new JSONObject(response.get());
					ToastUtils.toast(context, jsonObject.getString("errorMessage"));
					// errorCode is read as an int. Any other code leaves the screen open with the
					// text in place for editing and resending. A body missing either key throws,
					// so neither the toast nor the close happens.
					if (1 == jsonObject.getInt("errorCode")) {
						finish();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode,
					long networkMillis) {
				ToastUtils.toast(context, "联网失败");
				dialog.dismiss();
			}

			@Override
			public void onFinish(int what) {
				// onFinish closes the dialog as well, whichever of onSucceed or onFailed ran
				// before it.
				dialog.dismiss();
			}
		});
	}
}
