/*
 * Shows the list of repair items related to the signed-in user. On creation it POSTs the user id
 * stored under USERID to the WITHME address and, on success, parses the JSON array body into
 * withmelist with Gson. That field is the only state shared between the network callback and the
 * click handler. Tapping the row forwards the list to WithMeItemActivity; until a response has
 * been parsed, the tap only shows a toast. Views must be bound before the title and listeners use
 * them, so onCreate keeps that order.
 */
package byx.hotelmanager_ss.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import byx.hotelmanager_ss.bean.WithMeBean;
import byx.hotelmanager_ss.utils.SpUtils;
import byx.hotelmanager_ss.utils.ToastUtils;
import byx.hotelmanager_ss.utils.Urls;
import byx.hotelmanager_ss.view.LoadDialog;

import com.example.hotelmanager_ss.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.Response;

import java.io.Serializable;
import java.util.List;

/**
 * 与我相关页面
 */
public class WithMyActivity extends Activity{
	private TextView title_text;
	private Context context;
	private LinearLayout back;
	private RelativeLayout rell_onlinebx;
	/**
	 * Stays null until the request succeeds, and each parse replaces it whole rather than adding
	 * to it.
	 */
	private List<WithMeBean> withmelist;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Assigned before initData and the listeners run, because they all use it as the Context
		// for dialogs, toasts and intents.
		this.context = this;
		setContentView(R.layout.acticity_withmedeal);
		
		initView();
		initTitle();
		initData();
		initListener();
	}
	private void initView() {
		title_text = (TextView) findViewById(R.id.title_text);
		back = (LinearLayout) findViewById(R.id.title_back);
		rell_onlinebx = (RelativeLayout) findViewById(R.id.rell_onlinebx);
	}
	private void initTitle(){
		//设置标题
		title_text.setText("与我相关的");	
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	private void initData() {
		RequestQueue queue = NoHttp.newRequestQueue();
		String studentId = SpUtils.getSp(context, "USERID");
		Log.i("studentId", studentId);
		String url = Urls.WITHME;
		Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
		request.add("studentId", studentId);
		// 444 is the request's what code, which is handed back unchanged as the what argument to
		// every callback below.
		queue.add(444, request, new OnResponseListener<String>() {
			@Override
			public void onStart(int what) {
				LoadDialog.show(context);
			}
			@Override
			public void onSucceed(int what, Response<String> response) {
				Log.i("onSucceed", response.get());
				LoadDialog.dismiss(context);
				Gson gson = new Gson();
				// The TypeToken carries the generic element type, so Gson builds WithMeBean
				// objects rather than maps. Gson fills a List target with an ArrayList, which is
				// what lets the cast to Serializable in the click handler succeed.
				withmelist = gson.fromJson(response.get(), new TypeToken<List<WithMeBean>>(){}.getType());
			}
			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
				ToastUtils.toast(context, "联网失败");
				LoadDialog.dismiss(context);
			}
			@Override
			public void onFinish(int what) {
				LoadDialog.dismiss(context);
			}
		});
		
	}
	/**
	 * Shows an alert with a title, the given message and one confirm button; the null listener
	 * means the button only closes the dialog.
	 */
	public static void ShowMsg(String msg, Context context)
	{
		Builder dlg = new AlertDialog.Builder(context);
		dlg.setTitle("提示");
		dlg.setMessage(msg);
		dlg.setPositiveButton("确定", null);
		dlg.show();
	}
	private void initListener() {
		rell_onlinebx.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 数据未加载成功时按无内容处理
				if(withmelist != null && withmelist.size() != 0){	
					Intent intent = new Intent(context, WithMeItemActivity.class);
					Bundle bundle = new Bundle();
					// The list travels as one Serializable extra under the key withmelist, so its
					// WithMeBean elements must also be serializable for the intent to be
					// delivered.
					bundle.putSerializable("withmelist", (Serializable)withmelist);
					intent.putExtras(bundle);
					startActivity(intent);
				}else{
					ToastUtils.toast(context, "没有与我相关的报修内容");
				}
			}
		});
	}
}
