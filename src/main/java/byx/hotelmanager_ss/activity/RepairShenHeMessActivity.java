/*
 * A screen where the user types a reason and submits it for the repair order whose id arrives in
 * the "reapirId" extra. On start it fires two GET requests on one NoHttp queue: one loads a list
 * of units and one loads the current user's workers. Each reply is parsed with Gson into a bean
 * list plus a name list kept at the same indices. Both picker dialogs read from those name lists.
 * Tapping text_1 sends the reason with the user and repair ids; the back button and the back key
 * both reopen the detail screen with the ids this screen received.
 */
package byx.hotelmanager_ss.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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

import java.util.ArrayList;
import java.util.List;

/**
 * 工单详情里面的消息就单界面
 */
public class RepairShenHeMessActivity extends Activity {
	private LinearLayout back;
	private TextView hotle_big_tv;
	private RequestQueue queue;
	private List<BanjiBean> workers;
	/**
	 * Names of the units, where index i holds workers.get(i).name; danweiMethod rebuilds it and
	 * danwei() shows it.
	 */
	private List<String> danweis = new ArrayList<String>();
	/**
	 * Names of the workers, where index i holds weixiugs.get(i).name; weixiugong rebuilds it and
	 * weixiugongpop() shows it.
	 */
	private List<String> weixiuis = new ArrayList<String>();
	private RelativeLayout rl_hotle_big;
	/**
	 * Both pickers share this field, so each item click dismisses whichever dialog was created
	 * last.
	 */
	private AlertDialog dialog2;
	private Context context;
	private List<WeiXiuBean> weixiugs;
	private RelativeLayout rl_hotle_big1;
	private TextView hotle_big_tv1;
	private String danweiId;
	private String weixiuId;
	private TextView text_1;
	private EditText repair_description;
	private String reapirId;
	/**
	 * Taken from the "hang" extra and only passed back to the detail screen.
	 */
	private String url1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		context = this;
		setContentView(R.layout.repair_shenhe_mess_activity);
		// The queue must exist before initData, because initData puts both load requests on it.
		queue = NoHttp.newRequestQueue();
		initView();
		Intent intent = getIntent();
		// Both extras are stored in fields so the back handlers can forward them later.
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
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Back goes forward to the detail screen again, passing on the "hang" and "reapirId"
				// this screen received (the id as "reparId"), so the detail view can rebuild itself.
				Intent intent = new Intent(context,
						RepairShenHeDetailactivity.class);
				intent.putExtra("hang", url1);
				intent.putExtra("reparId", reapirId);
				startActivity(intent);
				finish();
			}
		});
		text_1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				method();
			}
		});

	}

	/**
	 * Submits the typed reason, trimmed, as a GET to Urls.PASS_REPAIR with userId, lrepairid and
	 * shenhereson. Empty text is still sent. On success the screen only finishes and does not
	 * reopen the detail screen, unlike back.
	 */
	protected void method() {
		String userid = SpUtils.getSp(context, "USERID");
		// Reads the same extra that onCreate stored in the field reapirId.
		String reapirId = getIntent().getStringExtra("reapirId");
		String shenhereson = repair_description.getText().toString().trim();
		String url = Urls.PASS_REPAIR;
		Log.i("url", "urlurl:" + url);
		Request<String> requstUrl = NoHttp.createStringRequest(url,
				RequestMethod.GET);
		requstUrl.add("userId", userid);
		requstUrl.add("lrepairid", reapirId);
		requstUrl.add("shenhereson", shenhereson);
		// The what value 3 tells this request apart from the two loads (0 and 1) on the shared
		// queue.
		queue.add(3, requstUrl, new OnResponseListener<String>() {

			@Override
			public void onStart(int what) {

			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				// The response body is not inspected: any reply delivered as a success counts as
				// submitted.
				ToastUtls.Toast(context, "提交成功");
				finish();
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

	/**
	 * Shows weixiuis in a list dialog; choosing a row shows its name and stores the matching
	 * worker id.
	 */
	protected void weixiugongpop() {

		AlertDialog.Builder builder = new AlertDialog.Builder(context);

		View view = View.inflate(context, R.layout.ban_ji_list, null);

		builder.setView(view);// 给对话框添加布局文件
		ListView ban_ji_lis = (ListView) view.findViewById(R.id.ban_ji_lis);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,
				android.R.layout.simple_list_item_1, android.R.id.text1,
				weixiuis);
		ban_ji_lis.setAdapter(adapter);
		ban_ji_lis.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				hotle_big_tv1.setText(weixiuis.get(position));
				// The position fits both lists because weixiugong fills them in one loop in the
				// same order.
				weixiuId = weixiugs.get(position).id;
				dialog2.dismiss();
			}
		});

		dialog2 = builder.create();
		dialog2.show();

	}

	/**
	 * Works the same way as weixiugongpop, but over danweis and workers and storing danweiId.
	 */
	protected void danwei() {
		String[] names = new String[] { "带出", "带入" };
		AlertDialog.Builder builder = new AlertDialog.Builder(context);

		View view = View.inflate(context, R.layout.ban_ji_list, null);

		builder.setView(view);// 给对话框添加布局文件
		ListView ban_ji_lis = (ListView) view.findViewById(R.id.ban_ji_lis);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,
				android.R.layout.simple_list_item_1, android.R.id.text1,
				danweis);
		ban_ji_lis.setAdapter(adapter);
		ban_ji_lis.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				hotle_big_tv.setText(danweis.get(position));
				danweiId = workers.get(position).id;
				dialog2.dismiss();
			}
		});

		dialog2 = builder.create();
		dialog2.show();
	}

	/**
	 * The two requests run independently, so either reply may arrive first.
	 */
	private void initData() {
		danweiMethod();
		weixiugong();
	}

	/**
	 * Loads the workers for the stored USERID; the id is appended directly to Urls.WORKER.
	 */
	protected void weixiugong() {
		String userid = SpUtils.getSp(context, "USERID");
		String url = Urls.WORKER + userid;
		Log.i("a", "ggurl:" + url);
		Request<String> requstUrl = NoHttp.createStringRequest(url,
				RequestMethod.GET);
		queue.add(1, requstUrl, new OnResponseListener<String>() {

			@Override
			public void onStart(int what) {

			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				// Clearing first keeps the name list the same length as weixiugs after every
				// reload.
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
			public void onFailed(int what, String url, Object tag,
					Exception exception, int responseCode, long networkMillis) {
				ToastUtls.Toast(context, "联网失败");
			}

			@Override
			public void onFinish(int what) {

			}
		});
	}

	/**
	 * Loads the unit list from Urls.REPAIR_DANWEI with no parameters, using what 0.
	 */
	private void danweiMethod() {
		String url = Urls.REPAIR_DANWEI;
		Log.i("a", "sanwurl:" + url);
		Request<String> requstUrl = NoHttp.createStringRequest(url,
				RequestMethod.GET);
		queue.add(0, requstUrl, new OnResponseListener<String>() {

			@Override
			public void onStart(int what) {

			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				// Clearing first keeps danweis aligned index by index with the newly parsed
				// workers list.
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
	/**
	 * The back key does the same as the title back button, then still passes the event to super.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			Intent intent = new Intent(context,
					RepairShenHeDetailactivity.class);
			intent.putExtra("hang", url1);
			intent.putExtra("reparId", reapirId);
			startActivity(intent);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
