/*
 * Lets a user submit a return-visit note for one repair record. onCreate reads the repair id and
 * the "hang" value from the starting intent, then issues two GET requests that fill the
 * repair-unit and worker name lists. It also wires the back and submit buttons. Submitting sends
 * the stored user id, the repair id and the trimmed description to a fixed endpoint, then shows a
 * toast and closes the screen on success. Leaving by the title bar or the back key reopens the
 * detail screen with the same two extras.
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
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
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

public class RepairReturnMessagectivity extends Activity {
	private LinearLayout back;
	private TextView title_text;
	private Context context;
	private EditText repair_description;
	private Button personal_center_back;
	private RequestQueue queue;
	private TextView hotle_big_tv;
	private TextView hotle_big_tv1;
	private AlertDialog dialog2;
	private RelativeLayout rl_hotle_big;
	private RelativeLayout rl_hotle_big1;
	private TextView text_1;
	/**
	 * Repair units parsed from the server; danweis holds their names in the same order, so a list
	 * position indexes both.
	 */
	private List<BanjiBean> workers;
	private List<String> danweis = new ArrayList<String>();
	/**
	 * Workers parsed from the server; weixiuis holds their names in the same order as this list.
	 */
	private List<WeiXiuBean> weixiugs;
	private List<String> weixiuis = new ArrayList<String>();
	/**
	 * Repair id taken from the "reapirId" extra; it is passed back under the key "reparId" when
	 * returning.
	 */
	private String reapirId;
	private String danweiId;
	private String weixiuId;
	/**
	 * The "hang" extra, kept only so it can be handed back unchanged to the detail screen.
	 */
	private String url1;
	
	/**
	 * The back key reopens the detail screen with the same "hang" and "reapirId" it was started
	 * with (the id as "reparId"), so that screen can show the same record again.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				Intent intent = new Intent(context,RepairRetuen1Detailactivity.class);
				intent.putExtra("hang", url1);
				intent.putExtra("reparId", reapirId);
				startActivity(intent);
				finish();
			}
			// Keys other than back get only the default handling.
			return super.onKeyDown(keyCode, event);
		}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		context = this;
		setContentView(R.layout.repair_return_message_activity);
		// Each instance owns its own request queue, and onDestroy shuts it down.
		queue = NoHttp.newRequestQueue();
		initView();
		Intent intent = getIntent();
		// The extras are read before initData and initListener, but only the click handlers use
		// them.
		reapirId = intent.getStringExtra("reapirId");
		url1 = intent.getStringExtra("hang");
		initData();
		initListener();
	}

	@Override
	protected void onDestroy() {
		// Pending requests are cancelled before the queue stops, so their callbacks do not touch
		// this finished activity.
		queue.cancelAll();
		queue.stop();
		super.onDestroy();
	}

	private void initView() {
		back = (LinearLayout) findViewById(R.id.title_back);
		title_text = (TextView) findViewById(R.id.title_text);
		repair_description=(EditText) findViewById(R.id.repair_description);
		title_text.setText("报修回访");
		personal_center_back = (Button) findViewById(R.id.personal_center_back);
	}
	
	private void initListener() {
		
		// 返回
		back.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(context,RepairRetuen1Detailactivity.class);
				intent.putExtra("hang", url1);
				intent.putExtra("reparId", reapirId);
				startActivity(intent);
				finish();
			}
		});
		// 提交
		personal_center_back.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				method();
			}
		});
	}
	
	//提交按钮
		protected void method() {
			String userid=SpUtils.getSp(context, "USERID");
			// Reads the id from the intent again instead of the field; both come from the same
			// "reapirId" extra.
			String reapirId=getIntent().getStringExtra("reapirId");
			// The text is trimmed but not checked, so an empty note is sent as an empty parameter.
			String shenhereson = repair_description.getText().toString().trim();
			// The parameters travel as query values of a GET request, not in a body.
			String url=Urls.NOT_Return_REPAIR;
			Log.i("url", "urlurl:"+url);
			Request<String> request = NoHttp.createStringRequest(url, RequestMethod.GET);
			request.add("userId",userid);
			request.add("lrepairid",reapirId);
			request.add("huifangreson", shenhereson);
			// Request code 3 keeps this request apart from the list loads (0 and 1). The response
			// body is never inspected, so any response that reaches onSucceed counts as a
			// successful submit.
			queue.add(3, request, new OnResponseListener<String>() {
				public void onStart(int what) {
				}
				public void onSucceed(int what, Response<String> response) {
					ToastUtls.Toast(context, "提交成功");
					// The screen closes without reopening the detail screen, unlike the two back
					// paths.
					finish();
				}
				public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
					ToastUtls.Toast(context, "联网失败");
				}
				public void onFinish(int what) {
				}
			});
			
		}
	// 修工弹出框
	protected void weixiugongpop() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		View alertView = View.inflate(context, R.layout.ban_ji_list, null);
		builder.setView(alertView);
		ListView ban_ji_lis = (ListView) alertView.findViewById(R.id.ban_ji_lis);
		ArrayAdapter adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, android.R.id.text1, weixiuis);
		ban_ji_lis.setAdapter(adapter);
		ban_ji_lis.setOnItemClickListener(new OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				hotle_big_tv1.setText(weixiuis.get(position));
				weixiuId=weixiugs.get(position).id;
				dialog2.dismiss();
			}
		});
		dialog2 = builder.create();
		dialog2.show();
	}

	// 修理单位弹出框
	protected void danwei() {

		 String[] ss=new String[]{"带出","带入"};
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		View alertView = View.inflate(context, R.layout.ban_ji_list, null);
		builder.setView(alertView);
		ListView ban_ji_lis = (ListView) alertView.findViewById(R.id.ban_ji_lis);
		ArrayAdapter adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, android.R.id.text1, danweis);
		ban_ji_lis.setAdapter(adapter);
		ban_ji_lis.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				hotle_big_tv.setText(danweis.get(position));
				danweiId=workers.get(position).id;
				dialog2.dismiss();
			}
		});
		dialog2 = builder.create();
		dialog2.show();
	}

	/**
	 * Both requests are queued at once; their callbacks can arrive in either order, and each fills
	 * only its own lists.
	 */
	private void initData() {
		danweiMethod();
		weixiugong();
	}

	// 修工
	protected void weixiugong() {
			String userid=SpUtils.getSp(context, "USERID");
			// The user id is appended straight onto the URL rather than added as a parameter.
			String url=Urls.WORKER+userid;
			Log.i("a", "ggurl:"+url);
			Request<String> request = NoHttp.createStringRequest(url, RequestMethod.GET);
			// Request code 1 marks the worker list load.
			queue.add(1, request, new OnResponseListener<String>() {
				public void onStart(int what) {
				}
				@SuppressWarnings("unchecked")
				public void onSucceed(int what, Response<String> response) {
					// The name list is cleared before it is refilled, so a repeated load does not
					// append duplicate names.
					weixiuis.clear();
					Gson gson = new Gson();
					// The whole response body is parsed as a JSON array of workers and replaces
					// the earlier list.
					weixiugs = gson.fromJson(response.get(), new TypeToken<List<WeiXiuBean>>() {
					}.getType());
					// Names are copied in server order, so weixiuis.get(i) names weixiugs.get(i);
					// for example, a two-worker response gives two names at positions 0 and 1.
					for (int i = 0; i < weixiugs.size(); i++) {
						weixiuis.add(weixiugs.get(i).name);
					}
				}
				public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
					ToastUtls.Toast(context, "联网失败");
				}
				public void onFinish(int what) {
				}
			});
		}

	// 修理单位列表
	private void danweiMethod() {
		String url=Urls.REPAIR_DANWEI;
		Log.i("a", "sanwurl:"+url);
		Request<String> request = NoHttp.createStringRequest(url, RequestMethod.GET);
		// Request code 0 marks the repair-unit list load; this request takes no parameters.
		queue.add(0, request, new OnResponseListener<String>() {
			public void onStart(int what) {
			}
			@SuppressWarnings("unchecked")
			public void onSucceed(int what, Response<String> response) {
				// The names are cleared first, for the same reason as in the worker load.
				danweis.clear();
				Gson gson = new Gson();
				workers = gson.fromJson(response.get(), new TypeToken<List<BanjiBean>>() {
				}.getType());
				// Copies the names in order, keeping danweis aligned with workers by position.
				for (int i = 0; i < workers.size(); i++) {
					danweis.add(workers.get(i).name);
				}
			}
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
				ToastUtls.Toast(context, "联网失败");
			}
			public void onFinish(int what) {
			}
		});
	}
}
