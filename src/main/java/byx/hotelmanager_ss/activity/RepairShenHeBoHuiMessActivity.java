/*
 * Android screen where a reviewer types a reason for rejecting a repair request and submits it.
 * onCreate reads the "reapirId" and "hang" extras, then initData starts two GET requests that fill
 * pairs of parallel lists: display names for the picker dialogs, and the parsed beans whose ids a
 * pick stores. Tapping text_1 sends the reason, the stored USERID and the repair id to the
 * rejection URL, then closes on success. The title back button and the hardware back key both
 * reopen RepairShenHeDetailactivity with the same two values before finishing, so the detail
 * screen can reload the same record.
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import byx.hotelmanager_ss.bean.BanjiBean;
import byx.hotelmanager_ss.bean.WeiXiuBean;
import byx.hotelmanager_ss.utils.SpUtils;
import byx.hotelmanager_ss.utils.ToastUtils;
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

public class RepairShenHeBoHuiMessActivity extends Activity {

	private TextView text_1;
	private EditText repair_description;
	private LinearLayout back;
	private String reapirId;
	private RequestQueue queue;
	private Context context;
	private String url1;
	
	
	private RelativeLayout rl_hotle_big1;
	private TextView hotle_big_tv1;
	private AlertDialog dialog2;
	private String danweiId;
	/**
	 * Names taken from weixiugs in the same order, so position i in the picker maps to
	 * weixiugs.get(i); refilled by weixiugong.
	 */
	private List<String> weixiuis=new ArrayList<String>();
	private List<WeiXiuBean> weixiugs;
	/**
	 * Parsed by danweiMethod; danweis holds their names at matching indexes.
	 */
	private List<BanjiBean> workers;
	private String weixiuId;
	private List<String> danweis=new ArrayList<>();
	private RelativeLayout rl_hotle_big;
	private TextView hotle_big_tv;

	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		context = this;
		setContentView(R.layout.repair_shenhe_bohui_mess_activity);
			
		// One queue serves all requests; each add call passes its own int (0, 1, 3), which NoHttp
		// hands back as "what" to that request's callbacks.
		queue=NoHttp.newRequestQueue();
		initView();
		Intent intent = getIntent();
		reapirId = intent.getStringExtra("reapirId");
		// Kept only to be passed back as the "hang" extra when returning to the detail screen.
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
				Intent intent = new Intent(context,RepairShenHeDetailactivity.class);
				// The repair id goes back under the key "reparId", not the "reapirId" key it
				// arrived under.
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



	


	protected void method() {
		
		String userid = SpUtils.getSp(context, "USERID");
		// Reads the same extra as the field set in onCreate, so it matches the id shown on this
		// screen.
		String reapirId = getIntent().getStringExtra("reapirId");
		// Trimmed text is sent as typed; an empty reason is not blocked here.
		String shenhereson=repair_description.getText().toString().trim();
		String url=Urls.NOT_Agree_REPAIR;
		Log.i("url", "urlurl:"+url);
		Request<String> request=NoHttp.createStringRequest(url, RequestMethod.GET);
		request.add("userId", userid);
		request.add("lrepairid", reapirId);
		request.add("shenhereson", shenhereson);

		queue.add(3, request, new OnResponseListener<String>() {
			
			@Override
			public void onStart(int what) {
				
			}
			
			@Override
			public void onSucceed(int what, Response<String> response) {
					// Any response that reaches onSucceed is treated as success; the body is not
					// read before the screen closes.
					ToastUtils.toast(context, "提交成功");
					finish();
			}
			
			@Override
			public void onFinish(int what) {
				
			}
			
			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode,
					long networkMillis) {
				ToastUtils.toast(context, "联网失败");
				
			}
		});
	
	}


	protected void weixiugongpop() {
		android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
		View alertView = View.inflate(context, R.layout.ban_ji_list, null);
		builder.setView(alertView);
		ListView ban_ji_lis = (ListView) alertView.findViewById(R.id.ban_ji_lis);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,
				android.R.layout.simple_list_item_1, android.R.id.text1, weixiuis);
		ban_ji_lis.setAdapter(adapter);
		// Because weixiuis and weixiugs share indexes, tapping row 2 shows weixiuis.get(2) and
		// stores weixiugs.get(2).id.
		ban_ji_lis.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				hotle_big_tv1.setText(weixiuis.get(position));
				weixiuId = weixiugs.get(position).id;
				dialog2.dismiss();
			}
		});
		// dialog2 is shared with danwei, so the click handler dismisses whichever picker was
		// created last.
		dialog2 = builder.create();
		dialog2.show();
	}


	protected void danwei() {
		// ss is not read; the rows come from danweis.
		final String[] ss = new String[] { "带出", "带入"};

		android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
		View alertView = View.inflate(context, R.layout.ban_ji_list, null);
		builder.setView(alertView);
		ListView ban_ji_lis = (ListView) alertView.findViewById(R.id.ban_ji_lis);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,
				android.R.layout.simple_list_item_1, android.R.id.text1, danweis);
		ban_ji_lis.setAdapter(adapter);
		ban_ji_lis.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				hotle_big_tv.setText(danweis.get(position));
				// Index alignment between danweis and workers lets a tapped row pick the matching
				// bean's id.
				danweiId = workers.get(position).id;
				dialog2.dismiss();
			}
		});
		dialog2 = builder.create();
		dialog2.show();
	}

	
	private void initData() {
		danweiMethod();
		weixiugong();
	}
	
	




	protected void weixiugong() {
		String userid = SpUtils.getSp(context, "USERID");
		// The user id is appended straight onto the base URL rather than added as a request
		// parameter.
		String url = Urls.WORKER + userid;
		Log.i("a","ggurl:"+url);
		Request<String> request=NoHttp.createStringRequest(url, RequestMethod.GET);
		queue.add(1, request, new OnResponseListener<String>() {
			
			@Override
			public void onStart(int what) {
				
			}
			
			@Override
			public void onSucceed(int what, Response<String> response) {
				// Clearing first means a repeated load replaces the names instead of appending
				// duplicates.
				weixiuis.clear();
				Gson gson = new Gson();
				// Gson parses the whole body as a JSON array of WeiXiuBean; the name list is then
				// rebuilt from it in order.
				weixiugs = gson.fromJson(response.get(), new TypeToken<List<WeiXiuBean>>(){}.getType());				
				for(int i=0;i<weixiugs.size();i++) {
					weixiuis.add(weixiugs.get(i).name);
				}
			}
			
			@Override
			public void onFinish(int what) {
				
			}
			
			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode,
					long networkMillis) {
				ToastUtils.toast(context, "联网失败");
				
			}
		});
	}


	private void danweiMethod() {
		
		String url = Urls.REPAIR_DANWEI;
		Log.i("a","sanwurl:"+url);
		Request<String> request=NoHttp.createStringRequest(url, RequestMethod.GET);
		queue.add(0, request, new OnResponseListener<String>() {
			
			@Override
			public void onStart(int what) {
			}
			@Override
			public void onSucceed(int what, Response<String> response) {
				
				danweis.clear();
				Gson gson = new Gson();
				// Same clear-then-rebuild pattern as weixiugong, so danweis and workers stay
				// index-aligned after each load.
				workers = gson.fromJson(response.get(), new TypeToken<List<BanjiBean>>(){}.getType());				
				for(int i=0;i<workers.size();i++) {
					danweis.add(workers.get(i).name);
				}
			}
			
			
			@Override
			public void onFinish(int what) {
				
			}
			
			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode,
					long networkMillis) {
				
				ToastUtils.toast(context, "联网失败");
				
			}
		});
	}
	
	//手机上的返回按键被点击
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			// Only the back key is intercepted; every key, including back, still reaches
			// super.onKeyDown afterwards.
			switch(keyCode) {
			case KeyEvent.KEYCODE_BACK:
				// Mirrors the title back button so both exits return to the detail screen with the
				// "hang" and "reparId" extras instead of simply popping this activity.
				Intent intent = new Intent(context, RepairShenHeDetailactivity.class);
				intent.putExtra("hang", url1);
				intent.putExtra("reparId", reapirId);
				startActivity(intent);
				finish();
				break;
			}
			return super.onKeyDown(keyCode, event);
		}

}
