/*
 * Shows the details of one key loan that has been returned. onCreate binds the title bar and the
 * seven text fields, then initData posts the keiId extra as id to the key-detail endpoint. The
 * callback fills each field with a Chinese label followed by the matching JSON value. The fields
 * must be bound before initData runs, because the response callback writes into them. A network
 * failure only shows a toast and leaves the fields as the layout has them.
 */
package byx.hotelmanager_ss.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import byx.hotelmanager_ss.utils.ToastUtils;
import byx.hotelmanager_ss.utils.Urls;

import com.example.hotelmanager_ss.R;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 钥匙借还详情（已归还列表点进来，extra keiId）
 */
public class BorrowKeyGuiHaiActivity extends Activity {
	private TextView key_name, key_xuehao, key_bed, key_phone, key_time, key_back_time, key_remarks;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to be called before setContentView; Android throws if it comes
		// later.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.borrow_key_detail);
		((TextView) findViewById(R.id.title_text)).setText("钥匙详情");
		((LinearLayout) findViewById(R.id.title_back)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		key_name = (TextView) findViewById(R.id.key_name);
		key_xuehao = (TextView) findViewById(R.id.key_xuehao);
		key_bed = (TextView) findViewById(R.id.key_bed);
		key_phone = (TextView) findViewById(R.id.key_phone);
		key_time = (TextView) findViewById(R.id.key_time);
		key_back_time = (TextView) findViewById(R.id.key_back_time);
		key_remarks = (TextView) findViewById(R.id.key_remarks);
		initData();
	}

	private void initData() {
		Request<String> request = NoHttp.createStringRequest(Urls.KET_DETAIL, RequestMethod.POST);
		// The posted value is whatever getStringExtra returns, which is null when the caller sent
		// no keiId extra.
		request.add("id", getIntent().getStringExtra("keiId"));
		NoHttp.newRequestQueue().add(0, request, new OnResponseListener<String>() {
			@Override
			public void onStart(int what) {
			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				try {
					JSONObject json = new JSONObject(response.get());
					// optString returns an empty string for a missing key, so an absent field
					// shows only its label, e.g. "姓名：". A body that is not a JSON object throws
					// JSONException, caught below, and leaves every field unchanged.
					key_name.setText("姓名：" + json.optString("studentName"));
					key_xuehao.setText("学号：" + json.optString("s_id"));
					key_bed.setText("宿舍：" + json.optString("bedinformation"));
					key_phone.setText("电话：" + json.optString("studentMobile"));
					key_time.setText("借出时间：" + json.optString("keyDate"));
					key_back_time.setText("归还时间：" + json.optString("backDate"));
					key_remarks.setText("备注：" + json.optString("remarks"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
				ToastUtils.toast(BorrowKeyGuiHaiActivity.this, "联网失败");
			}

			@Override
			public void onFinish(int what) {
			}
		});
	}
}
