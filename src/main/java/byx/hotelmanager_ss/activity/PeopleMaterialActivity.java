/*
 * Shows the logged-in staff member's profile: name, code, organization and mobile number. The data
 * comes from a GET to GET_PEOPLE, keyed by the user id stored under "USERID". The request is made
 * in onResume rather than onCreate, so the fields refill every time the page returns to the front.
 * The phone row opens PhoneNumberActivity, and the new number appears once that screen closes. A
 * failed request leaves the fields as they were.
 */
package byx.hotelmanager_ss.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import byx.hotelmanager_ss.bean.PeopleMaterialBean;
import byx.hotelmanager_ss.utils.SpUtils;
import byx.hotelmanager_ss.utils.Urls;

import com.example.hotelmanager_ss.R;
import com.google.gson.Gson;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.Response;

//个人资料（教职工）
public class PeopleMaterialActivity extends Activity {

	private Context context;
	private TextView peraonal_name;
	private TextView personal_sdid;
	private TextView personal_faculty;
	private TextView personal_tel;
	/**
	 * Created once in onCreate and reused by every onResume reload.
	 */
	private RequestQueue queue;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Uses the student profile layout; only the title text is changed to suit staff.
		setContentView(R.layout.activity_personal_stu_infomation);
		context = this;
		queue = NoHttp.newRequestQueue();
		((TextView) findViewById(R.id.title_text)).setText("个人资料");
		peraonal_name = (TextView) findViewById(R.id.peraonal_name);
		personal_sdid = (TextView) findViewById(R.id.personal_sdid);
		personal_faculty = (TextView) findViewById(R.id.personal_faculty);
		personal_tel = (TextView) findViewById(R.id.personal_tel);
		findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		//修改手机号
		((LinearLayout) findViewById(R.id.update_tel_rl)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(context, PhoneNumberActivity.class));
			}
		});
	}

	/**
	 * 每次回到本页都重新读取，改过的手机号随即显示。
	 */
	@Override
	protected void onResume() {
		super.onResume();
		getWorking();
	}

	private void getWorking() {
		String userId = SpUtils.getSp(context, "USERID");
		// The user id is appended as a raw query string, so the URL is GET_PEOPLE?userId=<stored
		// id>.
		String url = Urls.GET_PEOPLE + "?userId=" + userId;
		Log.i("a", "messageUrl:" + url);
		Request<String> request = NoHttp.createStringRequest(url, RequestMethod.GET);
		queue.add(0, request, new OnResponseListener<String>() {

			@Override
			public void onStart(int what) {
			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				// Gson returns null for an empty body, which is why the bean is null-checked
				// before any view is touched.
				PeopleMaterialBean peopleMaterialBean = new Gson().fromJson(response.get(), PeopleMaterialBean.class);
				if (peopleMaterialBean != null) {
					peraonal_name.setText(peopleMaterialBean.name);
					personal_sdid.setText(peopleMaterialBean.code);
					personal_faculty.setText(peopleMaterialBean.organizeName);
					personal_tel.setText(peopleMaterialBean.mobile);
				}
			}

			// Failures are ignored, so the previous values, or an empty layout on first load, stay
			// on screen.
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
