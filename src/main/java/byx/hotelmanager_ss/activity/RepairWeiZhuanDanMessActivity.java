/*
 * Lets a repair worker transfer a repair order to someone else. The user types a reason, and
 * tapping the confirm text sends it, with the logged-in user id and the repair id, as a GET
 * request on a NoHttp queue. At start-up the screen also fetches a list of units whose names fill
 * a picker dialog; picking one shows the name and stores that unit's id. The title-bar back button
 * and the hardware back key both reopen the detail screen with the values this screen received and
 * then close it. A successful submit closes the screen without reopening the detail screen.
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
 * 维修工转单的信息页面
 */
public class RepairWeiZhuanDanMessActivity extends Activity {

	private LinearLayout back;
	private TextView text_1;
	private Context context;
	private EditText repair_description;
	private RequestQueue queue;
	private TextView hotle_big_tv;
	private RelativeLayout rl_hotle_big;
	private String reapirId;
	/**
	 * Holds the "hang" extra exactly as received; this screen sends no request with it and only
	 * hands it back to the detail screen.
	 */
	private String url1;
	/**
	 * workers and danweis are filled together in danweiMethod, in the same order, so a row index
	 * in the unit dialog also picks the matching bean in workers.
	 */
	private List<BanjiBean> workers;
	private List<String> danweis=new ArrayList<String>();
	/**
	 * Both picker dialogs use this one field, so an item click dismisses whichever dialog was
	 * shown last.
	 */
	private AlertDialog dialog2;
	private String danweiId;
	private String weixiuId;
	/**
	 * weixiuis holds the names of the beans in weixiugs, in the same order, so the two lists share
	 * row indexes.
	 */
	private List<String> weixiuis=new ArrayList<String>();
	private RelativeLayout rl_hotle_big1;
	private TextView hotle_big_tv1;
	private List<WeiXiuBean> weixiugs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		context = this;
		setContentView(R.layout.repair_pai_zhuandan_mess_activity);
		// Every request here goes on this one queue; the what codes 0, 1 and 3 passed to add tell
		// the requests apart.
		queue = NoHttp.newRequestQueue();
		initView();
		Intent intent = getIntent();
		// The "reapirId" and "hang" values are passed back (the id as "reparId") when returning to
		// the detail screen.
		reapirId = intent.getStringExtra("reapirId");
		url1 = intent.getStringExtra("hang");
		// The unit list is requested only once, here; a picker opened before the reply arrives
		// shows an empty list.
		initData();
		initListener();
	}
	/**
	 * 初始化控件
	 */
	private void initView(){
		back=(LinearLayout) findViewById(R.id.title_back);
		text_1=(TextView) findViewById(R.id.text_1);
		hotle_big_tv = (TextView) findViewById(R.id.hotle_big_tv);
		rl_hotle_big = (RelativeLayout) findViewById(R.id.rl_hotle_big);
		repair_description=(EditText) findViewById(R.id.repair_description);
		// The unit row starts hidden, so the unit picker can only be opened after this row is made
		// visible.
		rl_hotle_big.setVisibility(View.GONE);
	}
	/**
	 * 初始化点击事件
	 */
	private void initListener(){
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,RepairWeiDetailactivity.class);
				intent.putExtra("hang", url1);
				intent.putExtra("reparId", reapirId);
				startActivity(intent);
				// Finishing right after starting the detail screen keeps this screen from staying
				// under it on the back stack.
				finish();
			}
		});
		text_1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				method();
			}
		});
		rl_hotle_big.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				danwei();
			}
		});
	}
	/**
	 * 点击确认进行的操作
	 */
	protected void method() {
		// The reason is trimmed, so text made only of spaces counts as empty; the user gets a
		// toast and nothing is sent.
		String shenhereson = repair_description.getText().toString().trim();
		String userid = SpUtils.getSp(context, "USERID");
		// The detail screen passes the repair id under "reapirId".
		String reapirId = getIntent().getStringExtra("reapirId");
		if (TextUtils.isEmpty(shenhereson)) {
			ToastUtls.Toast(context, "请填写转单原因");
		}else{
			String url = Urls.WORKER_Pai_Zhuan;
			Log.i("url", "urlurl:"+url);
			Request<String> request = NoHttp.createStringRequest(url, RequestMethod.GET);
			request.add("userId", userid);        //登录人id
			request.add("lrepairid", reapirId);         //维修id
			request.add("completion", shenhereson);   //转单原因
			queue.add(3, request, new OnResponseListener<String>() {

				@Override
				public void onStart(int what) {
					
				}

				@Override
				public void onSucceed(int what, Response<String> response) {
					ToastUtls.Toast(context, "提交成功");
					// Unlike the back paths, this finish does not reopen the detail screen.
					finish();
				}

				@Override
				public void onFailed(int what, String url, Object tag, Exception exception,
						int responseCode, long networkMillis) {
					ToastUtls.Toast(context, "联网失败");
				}

				@Override
				public void onFinish(int what) {

				}
			});
		}
	}
	/**
	 * 弹出的维修工列表
	 */
	protected void weixiugongpop() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		View alertView = View.inflate(context, R.layout.ban_ji_list, null);
		builder.setView(alertView);
		ListView ban_ji_lis=(ListView) alertView.findViewById(R.id.ban_ji_lis);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1,
				android.R.id.text1, weixiuis);
		ban_ji_lis.setAdapter(adapter);
		ban_ji_lis.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				hotle_big_tv1.setText(weixiuis.get(position));
				// The clicked row index picks the bean at the same position, because weixiuis was
				// built in weixiugs order.
				weixiuId = weixiugs.get(position).id;
				dialog2.dismiss();
			}
		});
		dialog2 = builder.create();
		dialog2.show();
	}
	
	protected void weixiugong() {
		String userid = SpUtils.getSp(context, "USERID");
		String url=Urls.WORKER+userid;
		Log.i("a", "ggurl:"+url);
		Request<String> request = NoHttp.createStringRequest(url, RequestMethod.GET);
		queue.add(1, request, new OnResponseListener<String>() {

			@Override
			public void onStart(int what) {
				
			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				// The list is cleared before refilling, so a repeated load replaces the names
				// instead of adding them twice.
				weixiuis.clear();
				Gson gson=new Gson();
				weixiugs = gson.fromJson(response.get(), new TypeToken<List<WeiXiuBean>>(){}.getType());
				for(int i=0;i<weixiugs.size();i++){
					weixiuis.add(weixiugs.get(i).name);
				}
			}

			@Override
			public void onFailed(int what, String url, Object tag, Exception exception,
					int responseCode, long networkMillis) {
				ToastUtls.Toast(context, "联网失败");
			}

			@Override
			public void onFinish(int what) {
				
			}
		});
	}
	/**
	 * 弹出的单位列表
	 */
	protected void danwei() {
		String[] ss={"带出","带入"};
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		View alertView = View.inflate(context, R.layout.ban_ji_list, null);
		builder.setView(alertView);
		ListView ban_ji_lis=(ListView) alertView.findViewById(R.id.ban_ji_lis);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1,
				android.R.id.text1, danweis);
		ban_ji_lis.setAdapter(adapter);
		ban_ji_lis.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				hotle_big_tv.setText(danweis.get(position));
				// For example, tapping the second row shows danweis.get(1) and stores
				// workers.get(1).id, the same bean that name came from.
				danweiId = workers.get(position).id;
				dialog2.dismiss();
			}
		});
		dialog2 = builder.create();
		dialog2.show();
	}
	/**
	 * 初始化网络数据
	 */
	private void initData(){
		danweiMethod();
	}

	/**
	 * 请求单位列表
	 */
	private void danweiMethod(){
		String url=Urls.REPAIR_DANWEI;
		Log.i("a", "sanwurl:"+url);
		Request<String> request = NoHttp.createStringRequest(url, RequestMethod.GET);
		queue.add(0, request, new OnResponseListener<String>() {

			@Override
			public void onStart(int what) {
				
			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				danweis.clear();
				Gson gson=new Gson();
				// The body is parsed as a JSON array of BanjiBean, and the names are copied in
				// that order into the list that the unit dialog's adapter reads.
				workers = gson.fromJson(response.get(), new TypeToken<List<BanjiBean>>(){}.getType());
				for(int i=0;i<workers.size();i++){
					danweis.add(workers.get(i).name);
				}
			}

			@Override
			public void onFailed(int what, String url, Object tag, Exception exception,
					int responseCode, long networkMillis) {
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
		case KeyEvent.KEYCODE_BACK:
				// This does the same as the title-bar back button: it returns the "hang" value and
				// the repair id to the detail screen.
				Intent intent = new Intent(context,RepairWeiDetailactivity.class);
				intent.putExtra("hang", url1);
				intent.putExtra("reparId", reapirId);
				startActivity(intent);
				finish();
			break;
		}
		return super.onKeyDown(keyCode, event);
	}
	
}
