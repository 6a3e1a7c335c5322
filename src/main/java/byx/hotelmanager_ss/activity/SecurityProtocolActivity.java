/*
 * Shows the security protocol page in a WebView and reports back to the calling screen when
 * closed. onCreate configures the WebView, shows a loading dialog, starts loading Urls.GET_SP and
 * then installs a client that hides the dialog when the page finishes. The title back control and
 * the hardware Back key both finish with result code 1 and a "fanhui" extra, so the caller gets
 * the same result either way.
 */
package byx.hotelmanager_ss.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import byx.hotelmanager_ss.utils.Urls;
import byx.hotelmanager_ss.view.LoadDialog;

import com.example.hotelmanager_ss.R;
import com.yolanda.nohttp.RequestQueue;

/**
 * 安全协议
 * 
 * 
 */
public class SecurityProtocolActivity extends Activity {

	private WebView mWebView;
	private LinearLayout title_back;
	private TextView title_text;
	private RequestQueue queue;
	private Context mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去掉標題
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_security);
		mContext = this;
		mWebView = (WebView) findViewById(R.id.webview);

		title_back = (LinearLayout) findViewById(R.id.title_back);
		title_text = (TextView) findViewById(R.id.title_text);

		// 滚动条设置(WEBVIEW)
		mWebView.setScrollContainer(false);
		mWebView.setScrollbarFadingEnabled(false);
		mWebView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);

		initWebSettings();
		initTitle();

		// The dialog is shown before the load starts and is closed only from onPageFinished, so it
		// stays up until the page has loaded.
		LoadDialog.show(mContext);
		initData();
		initListener();
	}

	private void initTitle() {
		title_text.setText("安全协议");
		title_back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putString("fanhui", "安全协议");
				intent.putExtras(bundle);
				setResult(1, intent);
				finish();
			}
		});
	}

	private void initWebSettings() {
		WebSettings webSettings = mWebView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setLoadsImagesAutomatically(true);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);

	}

	private void initData() {
		mWebView.loadUrl(Urls.GET_SP);

	}

	private void initListener() {
		// Installing the client right after loadUrl still catches the finish event, because page
		// callbacks arrive on the main thread, which cannot run them until onCreate returns.
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				LoadDialog.dismiss(mContext);
			}

		});

	}

	/**
	 * 监听后退按钮
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first press is handled; repeat events from a held key go to the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {

			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("fanhui", "安全协议");
			intent.putExtras(bundle);
			setResult(1, intent);
			finish();

			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
