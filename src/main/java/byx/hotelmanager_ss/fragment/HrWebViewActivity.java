/*
 * Shows the HR web page in a WebView under the app's own title bar; the back strip closes the
 * activity.
 */
package byx.hotelmanager_ss.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import byx.hotelmanager_ss.utils.Urls;

import com.example.hotelmanager_ss.R;

/**
 * 人力资源：在网页控件里打开学校的人力资源网页（Urls.HR_WEBVIEW），页内链接也在本页打开。
 */
public class HrWebViewActivity extends Activity {

	private WebView mWebView;
	private LinearLayout title_back;
	private TextView title_text;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去掉标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// requestWindowFeature must run before setContentView, because Android throws if a window
		// feature is requested after content has been added.
		setContentView(R.layout.activity_hr_webview);
		mWebView = (WebView) findViewById(R.id.webview);
		title_back = (LinearLayout) findViewById(R.id.title_back);
		title_text = (TextView) findViewById(R.id.title_text);

		title_text.setText("人力资源");
		title_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mWebView.getSettings().setJavaScriptEnabled(true);
		// Without a WebViewClient, link clicks would go to an external browser; a default client
		// keeps them inside this view.
		mWebView.setWebViewClient(new WebViewClient());
		mWebView.loadUrl(Urls.HR_WEBVIEW);
	}
}
