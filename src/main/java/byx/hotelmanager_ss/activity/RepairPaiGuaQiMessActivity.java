/*
 * Lets the user type a reason for hanging a repair order and send it to the server. onCreate
 * builds the views and a NoHttp request queue, reads the repair id and the "hang" value from the
 * launching intent, starts two list downloads, and wires the clicks. Tapping the submit text sends
 * a GET with the stored user id, the repair id and the trimmed reason; success toasts and closes
 * the screen. The downloaded name lists and their bean lists feed the two picker dialogs, where
 * one row position indexes both lists at once.
 */
package byx.hotelmanager_ss.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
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

import java.util.ArrayList;
import java.util.List;

/**
 * 挂起界面
 */
public class RepairPaiGuaQiMessActivity extends Activity {

	private LinearLayout back;
	private Context context;
	private TextView text_1;
	/**
	 * Shared by both picker dialogs; each row click dismisses whichever dialog was created last.
	 */
	private AlertDialog dialog2;
	private TextView hotle_big_tv;
	private RequestQueue queue;
	/**
	 * Parallel to danweis: danweis.get(i) is the name of workers.get(i), so a picker row position
	 * maps straight to a bean id.
	 */
	private List<BanjiBean> workers;
	private List<String> danweis = new ArrayList<String>();
	private String danweiId;
	/**
	 * Parallel to weixiuis in the same way, filled from the same response.
	 */
	private List<WeiXiuBean> weixiugs;
	private List<String> weixiuis = new ArrayList<String>();
	private TextView hotle_big_tv1;
	private String weixiuId;
	private RelativeLayout rl_hotle_big;
	private RelativeLayout rl_hotle_big1;
	/**
	 * Holds the "hang" extra only so it can be handed back unchanged to the detail screen.
	 */
	private String url1;
	private String reapirId;
	private EditText repair_description;

	/**
	 * Extras are read after initView and before initData and initListener, so the back handlers
	 * can pass the caller's "hang" and "reapirId" values back to the detail screen (the id as "reparId").
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 此处需要放在setContentView之前
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		context = this;
		setContentView(R.layout.repair_pai_guaqi_mess_activity);
		// Each request below gets its own listener and its own what code (0, 1 or 3) on this one
		// queue.
		queue = NoHttp.newRequestQueue();
		initView();
		Intent intent = getIntent();
		reapirId = intent.getStringExtra("reapirId");
		url1 = intent.getStringExtra("hang");
		initData();
		initListener();
	}

	private void initView() {
		back = (LinearLayout) findViewById(R.id.title_back);
		text_1 = (TextView) findViewById(R.id.text_1);
		repair_description = (EditText) findViewById(R.id.repair_description);
	}

	private void initListener() {
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Starts a fresh detail screen with the same values, then finishes this one so it
				// does not stay on the back stack.
				Intent intent = new Intent(context, RepairPaiDetailactivity.class);
				intent.putExtra("hang", url1);
				intent.putExtra("reparId", reapirId);
				startActivity(intent);
				finish();
			}
		});
		text_1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				method();
			}
		});
	}

	/**
	 * 提交
	 */
	protected void method() {
		// Trimming means a reason made only of spaces counts as empty and is rejected below.
		String shenhereson = repair_description.getText().toString().trim();
		String userid = SpUtils.getSp(context, "USERID");
		// Same "reapirId" extra that onCreate stored in the field; this local shadows it.
		String reapirId = getIntent().getStringExtra("reapirId");
		if (TextUtils.isEmpty(shenhereson)) {
			ToastUtls.Toast(context, "请填写挂起原因");
		} else {
			// No request is built or sent while the reason is empty.
			String url = Urls.WORKER_Hang;
			Log.i("url", "urlurl:" + url);
			Request<String> request = NoHttp.createStringRequest(url,
					RequestMethod.GET);
			// Sent as request parameters on a GET: user id from shared preferences, repair id, and
			// the reason under "completion".
			request.add("userId",userid);
			request.add("lrepairid",reapirId);
			request.add("completion",shenhereson);
			queue.add(3, request, new OnResponseListener<String>() {

				@Override
				public void onStart(int what) {
				}

				@Override
				public void onSucceed(int what, Response<String> response) {
					// The response body is not inspected; any reply that reaches onSucceed is
					// reported as success.
					ToastUtls.Toast(context, "提交成功");
					finish();
				}

				@Override
				public void onFailed(int what, String url, Object tag,
						Exception exception, int responseCode,
						long networkMillis) {
					// The screen and the typed reason stay as they are, so the user can tap submit
					// again.
					ToastUtls.Toast(context, "联网失败");
				}

				@Override
				public void onFinish(int what) {
				}
			});
		}
	}

	/**
	 * 维修工
	 */
	protected void weixiugongpop() {
		Builder builder = new AlertDialog.Builder(context);
		View alertView = View.inflate(context, R.layout.ban_ji_list, null);
		builder.setView(alertView);
		ListView ban_ji_lis = (ListView) alertView
				.findViewById(R.id.ban_ji_lis);
		// The adapter wraps the weixiuis list object itself, so it shows whatever weixiugong had
		// loaded when the dialog opens; before that it is empty.
		ArrayAdapter adapter = new ArrayAdapter<String>(context,
				android.R.layout.simple_list_item_1, android.R.id.text1,
				weixiuis);
		ban_ji_lis.setAdapter(adapter);
		ban_ji_lis.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// For example, if the response held A (id 7) then B (id 9), tapping row 1 shows
				// "B" and sets weixiuId to 9.
				hotle_big_tv1.setText(weixiuis.get(position));
				weixiuId = weixiugs.get(position).id;
				dialog2.dismiss();
			}
		});
		dialog2 = builder.create();
		dialog2.show();
	}

	/**
	 * 单位
	 */
	protected void danwei() {
		String[] ss = new String[] { "带出", "带入" };
		Builder builder = new AlertDialog.Builder(context);
		View alertView = View.inflate(context, R.layout.ban_ji_list, null);
		builder.setView(alertView);
		ListView ban_ji_lis = (ListView) alertView
				.findViewById(R.id.ban_ji_lis);
		ArrayAdapter adapter = new ArrayAdapter<String>(context,
				android.R.layout.simple_list_item_1, android.R.id.text1,
				danweis);
		ban_ji_lis.setAdapter(adapter);
		ban_ji_lis.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Same position mapping as the worker picker: row i shows danweis.get(i) and takes
				// the id of workers.get(i).
				hotle_big_tv.setText(danweis.get(position));
				danweiId = workers.get(position).id;
				dialog2.dismiss();
			}
		});
		dialog2 = builder.create();
		dialog2.show();
	}

	private void initData() {
		// Both requests are asynchronous and may finish in either order; each list stays empty
		// until its own response arrives.
		danweiMethod();
		weixiugong();
	}

	protected void weixiugong() {
		String userid = SpUtils.getSp(context, "USERID");
		// The user id is appended directly to the WORKER base URL.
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
				// Clearing first keeps a repeated load from duplicating names.
				weixiuis.clear();
				Gson gson = new Gson();
				// Gson parses the body as a JSON array of beans; the names are then copied in the
				// same order, which keeps the two lists aligned.
				weixiugs = gson.fromJson(response.get(),
						new TypeToken<List<WeiXiuBean>>() {
						}.getType());
				for (int i = 0; i < weixiugs.size(); i++) {
					weixiuis.add(weixiugs.get(i).name);
				}
			}

			@Override
			public void onFailed(int what, String url, Object tag,
					Exception exception, int responseCode, long networkMillis) {
				ToastUtls.Toast(context, "联网失败");
			}

			@Override
			public void onFinish(int what) {
			}
		});
	}

	private void danweiMethod() {
		String url = Urls.REPAIR_DANWEI;
		Log.i("a", "sanwurl:" + url);
		Request<String> request = NoHttp.createStringRequest(url,
				RequestMethod.GET);
		queue.add(0, request, new OnResponseListener<String>() {
			@Override
			public void onStart(int what) {
			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				// Same clear-then-fill step, so danweis and workers stay index-aligned.
				danweis.clear();
				Gson gson = new Gson();
				workers = gson.fromJson(response.get(),
						new TypeToken<List<BanjiBean>>() {
						}.getType());
				for (int i = 0; i < workers.size(); i++) {
					danweis.add(workers.get(i).name);
				}
			}

			@Override
			public void onFailed(int what, String url, Object tag,
					Exception exception, int responseCode, long networkMillis) {
				ToastUtls.Toast(context, "联网失败");
			}

			@Override
			public void onFinish(int what) {
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// The hardware back key does the same as the title back button.
		case KeyEvent.KEYCODE_BACK:
			Intent intent = new Intent(context, RepairPaiDetailactivity.class);
			intent.putExtra("hang", url1);
			intent.putExtra("reparId", reapirId);
			startActivity(intent);
			finish();
			break;
		}
		// Every key, including back, is also passed to the default handling.
		return super.onKeyDown(keyCode, event);
	}

}
