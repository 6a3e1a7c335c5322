/*
 * Fills a form with the logged-in student's name, number and bed info, then sends the student id
 * and a typed reason to the `SELECT_HEAD` endpoint. A boolean under "isFirs" in the private
 * preferences file "userId" records a successful submission. `select` reads that flag once during
 * `onCreate` and attaches the button listener only when it is unset. `sp` must be opened before
 * `initListener` runs, because `select` reads it.
 */
package byx.hotelmanager_ss.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import byx.hotelmanager_ss.bean.PeopleMaterialStuBean;
import byx.hotelmanager_ss.utils.SpUtils;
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

import org.json.JSONException;
import org.json.JSONObject;

public class HotleSelectHeadActivity extends Activity {

	private TextView et_repairor_name;
	private TextView et_xuehao;
	private TextView et_address;
	private Button common_btn;
	private TextView title_text;
	private LinearLayout title_back;
	private Context context;
	private RequestQueue requestQueue;
	/**
	 * Holds the submitted flag. This is a separate preferences file from wherever `SpUtils` keeps
	 * "USERID".
	 */
	private SharedPreferences sp;
	private EditText my_leave_reason;
	/**
	 * Set to true after a successful submission in this session.
	 */
	private boolean flag = false;
	/**
	 * Cached copy of the stored "isFirs" flag, read in `select`.
	 */
	private boolean isFirst;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.select_head);
		context = this;
		requestQueue = NoHttp.newRequestQueue();
		sp = getSharedPreferences("userId", Context.MODE_PRIVATE);

		initView();
		initTitle();
		initData();
		initListener();
		

	}

	private void initTitle() {
		title_text.setText("选室长");
		title_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void initView() {
		title_text = (TextView) findViewById(R.id.title_text);
		title_back = (LinearLayout) findViewById(R.id.title_back);
		common_btn = (Button) findViewById(R.id.common_btn);
		et_repairor_name = (TextView) findViewById(R.id.et_repairor_name);
		et_xuehao = (TextView) findViewById(R.id.et_xuehao);
		et_address = (TextView) findViewById(R.id.et_address);
		my_leave_reason = (EditText) findViewById(R.id.my_leave_reason);
	}

	/**
	 * Uses the same profile GET as the application form; here the bed info is shown with a
	 * trailing newline.
	 */
	private void initData() {
		String userId = SpUtils.getSp(context, "USERID");

		String messageUrl = Urls.GET_STU + "?studentId=" + userId;
		Log.i("a", "messageUrl:" + messageUrl);

		Request<String> que = NoHttp.createStringRequest(messageUrl,
				RequestMethod.GET);

		requestQueue.add(0, que, new OnResponseListener<String>() {

			@Override
			public void onStart(int what) {
			}

			@Override
			public void onFailed(int what, String url, Object tag,
					Exception exception, int responseCode, long networkMillis) {

			}

			@Override
			public void onFinish(int what) {

			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				Log.i("onSucceed", response.get());
				Gson gson = new Gson();
				PeopleMaterialStuBean peopleMaterialBean = gson.fromJson(
						response.get(), PeopleMaterialStuBean.class);
				if (peopleMaterialBean != null) {

					et_repairor_name.setText(peopleMaterialBean.s_name);
					et_xuehao.setText(peopleMaterialBean.s_id);
					et_address.setText(peopleMaterialBean.bedInfor + "\n");
				}
			}
		});
	}

	private void initListener() {
		select();
	}

	
	/**
	 * The stored flag is checked only when the screen is created. The listener attached here stays
	 * in place for the life of this activity instance.
	 */
	private void select() {
		
		isFirst = sp.getBoolean("isFirs",false);
		Log.i("boolean", "isFirst1:"+isFirst);
		// When the flag is already set, the button gets no listener, so taps do nothing, and a
		// toast appears as the screen opens.
		if (!isFirst) {
			common_btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					getWorking();
				}
			});
		}else {
			ToastUtils.toast(context, "你已提交过，不能重复提交");
		}
	}

	/**
	 * Sends the user id and the trimmed reason as parameters of a GET request. The reason is not
	 * checked for emptiness before sending.
	 */
	protected void getWorking() {
		String userId = SpUtils.getSp(context, "USERID");
		String reason = my_leave_reason.getText().toString().trim();

		String messageUrl = Urls.SELECT_HEAD ;
		Log.i("sss", "selectHeadURL:" + messageUrl);

		Request<String> que = NoHttp.createStringRequest(messageUrl,
				RequestMethod.GET);
		que.add("student_id", userId);
		que.add("reason", reason);

		// Reuses what 0, the same number as the profile request in `initData`; the two are
		// separate queue additions.
		requestQueue.add(0, que, new OnResponseListener<String>() {

			@Override
			public void onStart(int what) {
				LoadDialog.show(context);
			}

			@Override
			public void onFailed(int what, String url, Object tag,
					Exception exception, int responseCode, long networkMillis) {
				ToastUtils.toast(context, "联网失败");
				LoadDialog.dismiss(context);
			}

			@Override
			public void onFinish(int what) {
				LoadDialog.dismiss(context);
			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				LoadDialog.dismiss(context);
				try {
					JSONObject jsonObject = new JSONObject(response.get());
					int errorCode = jsonObject.getInt("errorCode");
					String message = jsonObject.getString("errorMessage");
					Log.i("errorCode", "errorCode:" + errorCode);
					Log.i("message", "message:" + message);

					// `errorCode` 1 counts as success: the message is toasted and "isFirs" is
					// stored as true. `commit` writes synchronously and returns whether the write
					// succeeded, which is logged as `ff`.
					if (1 == errorCode) {

						ToastUtils.toast(context, message);
						/*
						 * 存到SP里标识已提交过
						 */
						boolean ff = sp.edit().putBoolean("isFirs", true).commit();
						Log.i("boolean", "ff2:"+ff);
						flag = true;
						
					} else {
						ToastUtils.toast(context, message);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		});
	}
}
