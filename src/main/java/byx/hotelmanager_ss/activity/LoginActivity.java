/*
 * Login screen: it reads a user name and password and POSTs them through a NoHttp queue to the
 * login URL. It then parses the JSON reply and stores its errorMessage field as the user id. Codes
 * 1 and 2 open MainAct, register that id as the push alias and tag, and close this screen. Code 0
 * shows the message. The queue and preferences created in onCreate must exist before login runs.
 */
package byx.hotelmanager_ss.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import byx.hotelmanager_ss.bean.UserIdBean;
import byx.hotelmanager_ss.utils.SpUtils;
import byx.hotelmanager_ss.utils.ToastUtils;
import byx.hotelmanager_ss.utils.Urls;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.example.hotelmanager_ss.R;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.Response;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 登录界面
 * 
 */
public class LoginActivity extends Activity implements OnClickListener {

	private Context context;
	private LinearLayout llout;
	private EditText login_num;
	private EditText login_psw;
	private Button logins;
	private String name;
	private String password;
	/**
	 * Holds the errorMessage text of the last parsed reply; setTagAndAlias reads it, so it must be
	 * set before content runs.
	 */
	private String userId;
	private String userid;
	private String jurisdiction;
	private List<UserIdBean> lis = new ArrayList<>();

	private RequestQueue queue;
	private SharedPreferences user;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_login);
		queue = NoHttp.newRequestQueue();
		context = this;
		// Mode 0 is Context.MODE_PRIVATE; the id is kept under the key USERID.
		user = getSharedPreferences("userid", 0);
		initView();
		initListener();
	}

	public void initView() {
		llout = (LinearLayout) findViewById(R.id.llout);
		login_num = (EditText) findViewById(R.id.num);
		login_psw = (EditText) findViewById(R.id.psw);
		logins = (Button) findViewById(R.id.login);
	}

	public void initData() {

	}

	public void initListener() {
		logins.setOnClickListener(this);
	}

	// 登录
	public void login() {
		name = login_num.getText().toString().trim();
		password = login_psw.getText().toString().trim();
		// Saved before the empty check, so blank or rejected input is stored too.
		SpUtils.setUname(context, "username", this.name);
		SpUtils.setPwd(context, "password", this.password);
		// Input is trimmed first, so whitespace-only input such as "  " becomes "" and counts as
		// empty.
		if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(password)) {
			final String url = Urls.LOGIN;
			Log.i("Urls.LOGIN", "Urls.LOGIN:" + Urls.LOGIN);
			Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
			request.add("username", name);
			request.add("password", password);
			// Request id 0 comes back as what; only onFailed and onSucceed act on the result.
			queue.add(0, request, new OnResponseListener<String>() {

				@Override
				public void onFailed(int what, String url, Object tag,
						Exception exception, int responseCode,
						long networkMillis) {
					ToastUtils.toast(LoginActivity.this, "联网失败");
				}

				@Override
				public void onFinish(int what) {
				}

				@Override
				public void onStart(int what) {
				}

				@Override
				public void onSucceed(int what, Response<String> response) {
					try {
						// A reply that is not a JSON object, or lacks errorCode or errorMessage,
						// throws JSONException; nothing is stored and the screen stays.
						JSONObject jsonObject = new JSONObject(response.get());
						Log.i("登录", response.get());
						int errorCode = jsonObject.getInt("errorCode");
						String message = jsonObject.getString("errorMessage");

						// The server's message field serves as the user id on success and as the
						// error text when the code is 0.
						userId = message;

						Log.i("errorCode", "errorCode:" + errorCode);
						Log.i("message", "message:" + userId);
						// commit writes synchronously, for every parsed reply, including code 0.
						user.edit().putString("USERID", userId).commit();
						SpUtils.setSp(context, "errorCode", errorCode + "");
						// Codes other than 0, 1 and 2 change nothing on screen.
						if (1 == errorCode) {
							content();
						} else if (2 == errorCode) {
							content();
						} else if (0 == errorCode) {
							ToastUtils.toast(context, userId);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

			});
		} else {
			ToastUtils.toast(this, "账号和密码不能为空");
		}
	}

	// 跳转后界面
	public void content() {
		Intent intent = new Intent();
		intent.setClass(this, MainAct.class);
		startActivity(intent);
		// Uses the userId set in onSucceed just before this call.
		setTagAndAlias();
		login_num.setText("");
		login_psw.setText("");
		// Removes the login screen, so pressing back in MainAct does not return here.
		finish();
	}

	/**
	 * 设置别名
	 */
	private void setTagAndAlias() {
		Set<String> tags = new HashSet<String>();
		// An empty id gives an empty tag set, while the alias is still passed as it is.
		if (!TextUtils.isEmpty(userId)) {
			tags.add(userId);
		}
		JPushInterface.setAliasAndTags(context, userId, tags, mAliasCallback);
	}

	/**
	 * Only logs the result: code 0 means success, 6002 means timeout, and any other code is logged
	 * as a failure.
	 */
	private final TagAliasCallback mAliasCallback = new TagAliasCallback() {
		@Override
		public void gotResult(int code, String alias, Set<String> tags) {
			String logs;
			switch (code) {
			case 0:
				logs = "Set tag and alias success极光推送别名设置成功";
				Log.e("TAG", logs);
				break;
			case 6002:
				logs = "Failed to set alias and tags due to timeout. Try again after 60s.极光推送别名设置失败，60秒后重试";
				Log.e("TAG", logs);
				break;
			default:
				logs = "极光推送设置失败，Failed with errorCode = " + code;
				Log.e("TAG", logs);
			}
		}
	};

	@Override
	public void onClick(View v) {
		// Only the login button is registered with this listener.
		switch (v.getId()) {
		case R.id.login:
			login();
			Log.i("log", "click");
			break;
		default:
			break;
		}
	}

}
