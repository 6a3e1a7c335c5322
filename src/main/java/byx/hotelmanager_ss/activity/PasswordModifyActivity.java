/*
 * Changes the password in two chained POSTs. The first sends the old password to check it, and
 * only on errorCode 1 does its callback send the new one. Both go through send(), with the request
 * id marking which step a reply belongs to. The new password is kept in a field between the two
 * calls, and only the second success closes the screen.
 */
package byx.hotelmanager_ss.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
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

//修改密码（教职工）：先用 PWS_NUMBER 校验原密码，通过后把新密码提交到 newPasswordUrl()
public class PasswordModifyActivity extends Activity {

	/* 请求标识：校验原密码、提交新密码 */
	private static final int CHECK = 0;
	/**
	 * Passed as the request id, so onSucceed can tell a check reply from an update reply.
	 */
	private static final int UPDATE = 1;

	private Context context;
	private EditText old_psw;
	private EditText new_psw;
	private EditText new_psw_again;
	private RequestQueue queue;
	/**
	 * Saved at validation so the check callback can send it after the old password is accepted.
	 */
	private String newPsw;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.password_modify_activity);
		context = this;
		queue = NoHttp.newRequestQueue();
		((TextView) findViewById(R.id.title_text)).setText("修改密码");
		old_psw = (EditText) findViewById(R.id.old_psw);
		new_psw = (EditText) findViewById(R.id.new_psw);
		new_psw_again = (EditText) findViewById(R.id.new_psw_again);
		Button common_btn = (Button) findViewById(R.id.common_btn);
		common_btn.setText("确认修改");
		common_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				getData();
			}
		});
		findViewById(R.id.title_back).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/** 提交新密码的地址；学生的修改页换成 PASSSTUWORD */
	protected String newPasswordUrl() {
		return Urls.PASSWORD;
	}

	protected void getData() {
		String oldPsw = old_psw.getText().toString().trim();
		newPsw = new_psw.getText().toString().trim();
		// Both fields are trimmed first, so spaces alone count as empty; the repeat field is only
		// compared.
		if (TextUtils.isEmpty(oldPsw) || TextUtils.isEmpty(newPsw)) {
			ToastUtils.toast(context, "密码不能为空");
		} else if (!newPsw.equals(new_psw_again.getText().toString().trim())) {
			ToastUtils.toast(context, "两次密码输入不一致");
		} else {
			// Only the check is sent here; the update follows from its callback.
			send(CHECK, Urls.PWS_NUMBER, oldPsw);
		}
	}

	private void send(int what, String url, String password) {
		Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
		request.add("userId", SpUtils.getSp(context, "USERID"));
		// The same fields serve both steps: the old password when checking and the new one when
		// updating.
		request.add("password", password);
		queue.add(what, request, new OnResponseListener<String>() {
			@Override
			public void onStart(int what) {
			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				try {
					// errorCode 1：原密码正确 / 修改成功
					boolean ok = 1 == new JSONObject(response.get()).getInt("errorCode");
					if (what == CHECK && ok) {
						send(UPDATE, newPasswordUrl(), newPsw);
					} else if (what == CHECK) {
						ToastUtils.toast(context, "密码错误");
						// A wrong old password clears that field, and the new entries stay.
						old_psw.setText("");
					} else if (ok) {
						ToastUtils.toast(context, "修改成功");
						finish();
					} else {
						ToastUtils.toast(context, "修改失败");
					}
				} catch (JSONException e) {
					// A non-JSON reply only logs, with no toast.
					e.printStackTrace();
				}
			}

			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode,
					long networkMillis) {
				ToastUtils.toast(context, "联网失败");
			}

			@Override
			public void onFinish(int what) {
			}
		});
	}
}
