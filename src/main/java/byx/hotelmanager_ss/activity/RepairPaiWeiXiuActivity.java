/*
 * Dispatches a repair order to a worker: the user picks a repair unit, then a worker belonging to
 * that unit, then submits. onCreate reads the repair id and the "hang" value from the intent, and
 * initData loads the unit list using the stored user id. A unit choice sets danweiId and sets num
 * to 1, which unlocks the worker row; each tap on that row downloads the unit's workers and opens
 * the picker once they arrive. Submitting needs a chosen worker and sends user, repair and worker
 * ids in a GET query. The request queue is cancelled and stopped in onDestroy.
 */
package byx.hotelmanager_ss.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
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
 * 派维修界面
 */
public class RepairPaiWeiXiuActivity extends Activity {

	private LinearLayout back;
	private Context context;
	private TextView text_1;
	private AlertDialog dialog2;
	/**
	 * Shows the chosen unit's name; hotle_big_tv1 shows the chosen worker's name.
	 */
	private TextView hotle_big_tv;
	private RequestQueue queue;
	private List<BanjiBean> workers;
	private List<String> danweis = new ArrayList<String>();
	/**
	 * Set by the unit picker and appended to the worker list URL.
	 */
	private String danweiId;
	private List<WeiXiuBean> weixiugs;
	private List<String> weixiuis = new ArrayList<String>();
	private TextView hotle_big_tv1;
	/**
	 * Null until a worker row is tapped; method() refuses to submit while it is null.
	 */
	private String weixiuId;
	private RelativeLayout rl_hotle_big;
	private RelativeLayout rl_hotle_big1;
	private String url1;
	private String reapirId;
	/**
	 * 0 until a unit row is tapped, then 1; this code does not reset it.
	 */
	private int num;
	/**
	 * Read in initData before danweiMethod runs, because the unit list URL needs it.
	 */
	private String userid;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 此处需要放在setContentView之前
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		context = this;
		setContentView(R.layout.repair_pai_weixiu_activity);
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
		hotle_big_tv = (TextView) findViewById(R.id.hotle_big_tv);
		hotle_big_tv1 = (TextView) findViewById(R.id.hotle_big_tv1);
		rl_hotle_big = (RelativeLayout) findViewById(R.id.rl_hotle_big);
		rl_hotle_big1 = (RelativeLayout) findViewById(R.id.rl_hotle_big1);
	}

	private void initListener() {
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,
						RepairPaiDetailactivity.class);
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
		// Opens the unit picker over whatever danweis holds; it is empty if the unit download has
		// not finished yet.
		rl_hotle_big.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				danwei();
			}
		});
		rl_hotle_big1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Because num becomes 1 in the same click that sets danweiId, the worker URL
				// always has a unit id here.
				if (num==1) {
					weixiugong();
				}else{
					ToastUtls.Toast(context, "请先选择承修单位");
				}
			}
		});
	}

	/**
	 * 派工
	 */
	protected void method() {
		// Guard: without a worker id nothing is sent.
		if (weixiuId == null) {
			ToastUtls.Toast(context, "请先选择维修工");
			return;
		}
		String userid = SpUtils.getSp(context, "USERID");
		// Shadows the field, but comes from the same "reapirId" extra.
		String reapirId = getIntent().getStringExtra("reapirId");
		// Parameters are joined into the URL string itself; for example, user u1, repair r5 and
		// worker w2 give WORKER_Pai?userId=u1&lrepairid=r5&workerId=w2.
		String url =Urls.WORKER_Pai+"?userId="+userid+"&lrepairid="+reapirId+"&workerId="+weixiuId;
		Log.i("url", "urlurl:" + url);
		Request<String> request = NoHttp.createStringRequest(url,
				RequestMethod.GET);
		queue.add(3, request, new OnResponseListener<String>() {

			@Override
			public void onStart(int what) {
			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				// The body is not checked; any reply reaching onSucceed counts as a successful
				// dispatch.
				ToastUtls.Toast(context, "提交成功");
				finish();
			}

			@Override
			public void onFailed(int what, String url, Object tag,
					Exception exception, int responseCode, long networkMillis) {
				// The screen and its choices stay, so the user can submit again.
				ToastUtls.Toast(context, "联网失败");
			}

			@Override
			public void onFinish(int what) {
			}
		});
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
		ArrayAdapter adapter = new ArrayAdapter<String>(context,
				android.R.layout.simple_list_item_1, android.R.id.text1,
				weixiuis);
		ban_ji_lis.setAdapter(adapter);
		ban_ji_lis.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Row i shows weixiuis.get(i) and takes the id of weixiugs.get(i), because both
				// lists were filled in the same order.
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
				// Unlocks the worker row.
				num=1;
				hotle_big_tv.setText(danweis.get(position));
				// Taken from workers at the same position, because danweis and workers are
				// index-aligned.
				danweiId = workers.get(position).id;
				dialog2.dismiss();
			}
		});
		dialog2 = builder.create();
		dialog2.show();
	}

	private void initData() {
		userid = SpUtils.getSp(context, "USERID");
		
		danweiMethod();
	}

	protected void weixiugong() {
		// Each call fetches the workers of the currently chosen unit, so changing the unit and
		// tapping again loads a new list.
		String url = Urls.WORKER +danweiId;
		Log.i("a", "ggurl:" + url);
		Request<String> request = NoHttp.createStringRequest(url,
				RequestMethod.GET);
		queue.add(1, request, new OnResponseListener<String>() {
			@Override
			public void onStart(int what) {
			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				// Cleared first so a repeated load replaces names instead of adding to them.
				weixiuis.clear();
				Gson gson = new Gson();
				weixiugs = gson.fromJson(response.get(),
						new TypeToken<List<WeiXiuBean>>() {
						}.getType());
				for (int i = 0; i < weixiugs.size(); i++) {
					weixiuis.add(weixiugs.get(i).name);
				}
				// The picker opens only after the list is filled, so it shows this unit's workers
				// rather than an empty or older list.
				weixiugongpop();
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
		// The unit list is filtered by the user id read in initData.
		String url = Urls. REPAIR_DANWEI +"?userId="+userid;
		Log.i("a", "sanwurl:" + url);
		Request<String> request = NoHttp.createStringRequest(url,
				RequestMethod.GET);
		queue.add(0, request, new OnResponseListener<String>() {
			@Override
			public void onStart(int what) {
			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				// Clear-then-fill keeps danweis aligned with the freshly parsed workers list.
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
		// Back returns to a new detail screen with the same values, like the title back button;
		// all keys still reach the default handler below.
		case KeyEvent.KEYCODE_BACK:
			Intent intent = new Intent(context, RepairPaiDetailactivity.class);
			intent.putExtra("hang", url1);
			intent.putExtra("reparId", reapirId);
			startActivity(intent);
			finish();
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		// Cancels queued and running requests, then stops the queue, before the activity goes
		// away.
		queue.cancelAll();
		queue.stop();
		super.onDestroy();
	}

}
