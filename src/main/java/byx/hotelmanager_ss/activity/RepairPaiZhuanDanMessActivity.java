/*
 * Lets the user write a completion note for one repair record, pick a department from a
 * server-loaded list and submit both. On create it reads the "reapirId" and "hang" extras and
 * requests the department list for the stored USERID. Gson parses the response into workers, and
 * the names go into danweis in the same order. Tapping rl_hotle_big shows those names in a dialog,
 * and the chosen row sets danweiId. Tapping text_1 checks the inputs and sends them to
 * Urls.WORKER_SEND. The title back view and the back key both reopen RepairPaiDetailactivity with
 * the two extras and close this screen.
 */
package byx.hotelmanager_ss.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import byx.hotelmanager_ss.bean.BanjiBean;
import byx.hotelmanager_ss.bean.WeiXiuBean;
import byx.hotelmanager_ss.utils.SpUtils;
import byx.hotelmanager_ss.utils.ToastUtls;
import byx.hotelmanager_ss.utils.Urls;

import com.example.hotelmanager_ss.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.Response;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class RepairPaiZhuanDanMessActivity extends Activity {
	private Context context;
	private String reapirId;
	/**
	 * Department beans from the last list response, null until it arrives; index i here matches
	 * index i of danweis.
	 */
	private List<BanjiBean> workers;
	private List<WeiXiuBean> weixiugs;
	/**
	 * Starts empty, so a dialog opened before the response shows no rows.
	 */
	private List<String> danweis = new ArrayList<String>();
	private List<String> weixiuis = new ArrayList<String>();
	/**
	 * One queue for every request here; the what codes 0, 1 and 3 tell the requests apart in
	 * callbacks.
	 */
	private RequestQueue queue;
	/**
	 * The "hang" extra, held only to pass back unchanged to the detail screen.
	 */
	private String url1;

	private LinearLayout back;
	private TextView hotle_big_tv, text_1;
	private AlertDialog dialog2;
	private TextView hotle_big_tv1;
	private EditText repair_description;

	/**
	 * Null until a department row is picked; it is sent as the depart parameter.
	 */
	private String danweiId;
	private String weixiuId;
	private RelativeLayout rl_hotle_big, rl_hotle_big1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		context = this;
		setContentView(R.layout.repair_pai_zhuandan_mess_activity);
		// The queue must exist before initData, because danweiMethod enqueues on it at once.
		queue = NoHttp.newRequestQueue();
		initView();
		Intent i = getIntent();
		reapirId = i.getStringExtra("reapirId");
		url1 = i.getStringExtra("hang");
		initData();
		initListener();
	}

	private void initView() {
		back = (LinearLayout) findViewById(R.id.title_back);
		text_1 = (TextView) findViewById(R.id.text_1);
		hotle_big_tv = (TextView) findViewById(R.id.hotle_big_tv);
		rl_hotle_big = (RelativeLayout) findViewById(R.id.rl_hotle_big);
		repair_description = (EditText) findViewById(R.id.repair_description);
	}

	private void initListener() {
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Passes the repair id under the key "reparId" together with hang, and finish()
				// drops this screen from the back stack.
				Intent intent = new Intent(context,
						RepairPaiDetailactivity.class);
				intent.putExtra("hang", url1);
				intent.putExtra("reparId", reapirId);
				startActivity(intent);
				finish();

			}
		});
		text_1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				method();

			}
		});
		rl_hotle_big.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				danwei();

			}
		});
	}

	protected void method() {

		String shenhereson = repair_description.getText().toString().trim();
		String userid = SpUtils.getSp(context, "USERID");
		// Re-reads the same extra that onCreate stored in the field.
		String reapirId = getIntent().getStringExtra("reapirId");
		String sanwei = hotle_big_tv.getText().toString().trim();

		// The department check reads the text shown in hotle_big_tv, not danweiId; both fields
		// must be non-empty after trimming.
		if (!TextUtils.isEmpty(shenhereson) && !TextUtils.isEmpty(sanwei)) {

			String url = Urls.WORKER_SEND;

			Log.i("url", "urlurl:" + url);
			Request<String> request = NoHttp.createStringRequest(url,
					RequestMethod.GET);

			request.add("userId", userid);
			request.add("lrepairid", reapirId);
			request.add("completion", shenhereson);
			request.add("depart", danweiId);
			// what code 3 marks the submit request.
			queue.add(3, request, new OnResponseListener<String>() {

				@Override
				public void onStart(int what) {
				}

				@Override
				public void onSucceed(int what, Response<String> response) {

					// errorCode 1 means the transfer was saved; any other code shows errorMessage
					// and keeps the screen open.
					try {
						JSONObject jsonObject = new JSONObject(response.get());
						// A reply of {"errorCode":1} closes the screen; a reply of
						// {"errorCode":0,"errorMessage":"x"} only toasts "x". Unparsable JSON is
						// printed and ignored.
						if (1 == jsonObject.getInt("errorCode")) {
							ToastUtls.Toast(context, "提交成功");
							finish();
						} else {
							ToastUtls.Toast(context, jsonObject.getString("errorMessage"));
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}

				@Override
				public void onFinish(int what) {

				}

				@Override
				public void onFailed(int what, String url, Object tag,
						Exception exception, int responseCode,
						long networkMillis) {
					// On a network failure the input stays, so the user can tap submit again.
					ToastUtls.Toast(context, "联网失败");

				}
			});

		} else {

			ToastUtls.Toast(context, "请完善相关信息");

		}
	}

	protected void weixiugongpop() {

		// Same picker as danwei, but it fills weixiuId from weixiugs, which weixiugong loads.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);

		View alertView = View.inflate(context, R.layout.ban_ji_list, null);
		builder.setView(alertView);

		ListView ban_ji_lis = (ListView) alertView.findViewById(R.id.ban_ji_lis);

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,
				android.R.layout.simple_list_item_1, android.R.id.text1,
				weixiuis);
		ban_ji_lis.setAdapter(adapter);
		ban_ji_lis.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

				hotle_big_tv1.setText(weixiuis.get(position));
				weixiuId = weixiugs.get(position).id;
				dialog2.dismiss();

			}
		});
		// The row listener reads dialog2 only when clicked, so assigning it after the listener
		// still dismisses this dialog; both pickers share the field.
		dialog2 = builder.create();
		dialog2.show();

	}

	protected void danwei() {

		String[] strings = { "带出", "带入" };

		AlertDialog.Builder builder = new AlertDialog.Builder(context);

		View alertView = View.inflate(context, R.layout.ban_ji_list, null);
		builder.setView(alertView);

		ListView ban_ji_lis = (ListView) alertView.findViewById(R.id.ban_ji_lis);

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,
				android.R.layout.simple_list_item_1, android.R.id.text1,
				danweis);
		// The adapter wraps danweis itself, so names added later by danweiMethod appear only in
		// dialogs opened after that.
		ban_ji_lis.setAdapter(adapter);
		ban_ji_lis.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

				hotle_big_tv.setText(danweis.get(position));
				// The position maps straight into workers because danweis was rebuilt from workers
				// in order. With no response yet there are no rows, so workers is not read.
				danweiId = workers.get(position).id;
				dialog2.dismiss();

			}
		});
		dialog2 = builder.create();
		dialog2.show();

	}

	private void initData() {

		// At start only the department list is requested.
		danweiMethod();
	}

	protected void weixiugong() {

		String userid = SpUtils.getSp(context, "USERID");
		// The user id is appended directly to the path, not sent as a parameter.
		String url = Urls.WORKER + userid;
		Log.i("a", "ggurl:" + url);
		Request<String> request = NoHttp.createStringRequest(url,
				RequestMethod.GET);
		queue.add(1, request, new OnResponseListener<String>() {

			@Override
			public void onStart(int what) {
			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				// Clearing first keeps weixiuis the same length and order as the newly parsed
				// weixiugs.
				weixiuis.clear();
				Gson gson = new Gson();
				weixiugs = gson.fromJson(response.get(),
						new TypeToken<List<WeiXiuBean>>() {
						}.getType());

				for (int i = 0; i < weixiugs.size(); i++) {

					weixiuis.add(weixiugs.get(i).name);

				}
			}

			@Override
			public void onFinish(int what) {
			}

			@Override
			public void onFailed(int what, String url, Object tag,
					Exception exception, int responseCode, long networkMillis) {
				ToastUtls.Toast(context, "联网失败");

			}
		});

	}

	private void danweiMethod() {
		String userid = SpUtils.getSp(context, "USERID");

		// Unlike the submit request, this one puts userId into the query string by hand.
		String url = Urls.REPAIR_DANWEI + "?userId=" + userid;

		Log.i("a", "sanwurl:" + url);
		Request<String> request = NoHttp.createStringRequest(url,
				RequestMethod.GET);
		queue.add(0, request, new OnResponseListener<String>() {

			@Override
			public void onStart(int what) {
			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				// The list is cleared before refilling, so each dialog position keeps matching the
				// same index in workers.
				danweis.clear();
				Gson gson = new Gson();
				// Gson expects a top-level JSON array; each element's name and id fill a
				// BanjiBean.
				workers = gson.fromJson(response.get(),
						new TypeToken<List<BanjiBean>>() {
						}.getType());

				// For example, a reply of two objects named A and B yields danweis ["A","B"], and
				// tapping row 1 takes workers.get(1).id.
				for (int i = 0; i < workers.size(); i++) {

					danweis.add(workers.get(i).name);

				}
			}

			@Override
			public void onFinish(int what) {
			}

			@Override
			public void onFailed(int what, String url, Object tag,
					Exception exception, int responseCode, long networkMillis) {
				// If loading fails, danweis stays empty and the picker shows no rows.
				ToastUtls.Toast(context, "联网失败");

			}
		});

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// The hardware back key repeats the title back view's navigation, so both exits open the
		// detail screen in the same way.
		case KeyEvent.KEYCODE_BACK:
			Intent intent = new Intent(context, RepairPaiDetailactivity.class);
			intent.putExtra("hang", url1);
			intent.putExtra("reparId", reapirId);
			startActivity(intent);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}


}
