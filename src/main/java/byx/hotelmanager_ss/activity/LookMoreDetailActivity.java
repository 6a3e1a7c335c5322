/*
 * Shows one news item from the Intent extras its list screen sent: title, time, author and an HTML
 * body rendered with Html.fromHtml. The heading comes from titleName(), which subclasses override,
 * and the back bar just finishes.
 */
package byx.hotelmanager_ss.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.hotelmanager_ss.R;

/**
 * 新闻详情：显示列表传来的标题、时间、作者和正文（detailUrl 是该条的 content，HTML）。
 */
public class LookMoreDetailActivity extends Activity {

	private LinearLayout title_back;
	private TextView title_text;
	private TextView tv_title;
	private TextView tv_time;
	private TextView tv_upload_per;
	private TextView register_reason;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android rejects window features requested after
		// the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_details_heannoun);
		title_back = (LinearLayout) findViewById(R.id.title_back);
		title_text = (TextView) findViewById(R.id.title_text);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_time = (TextView) findViewById(R.id.tv_time);
		tv_upload_per = (TextView) findViewById(R.id.tv_upload_per);
		register_reason = (TextView) findViewById(R.id.register_reason);

		// Called from onCreate, so a subclass override changes the heading without touching the
		// layout code.
		title_text.setText(titleName());
		title_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		Intent intent = getIntent();
		tv_title.setText(intent.getStringExtra("title"));
		tv_time.setText(intent.getStringExtra("time"));
		tv_upload_per.setText(intent.getStringExtra("author"));
		String detail = intent.getStringExtra("detailUrl");
		// A missing body extra becomes empty text instead of a null passed to Html.fromHtml.
		register_reason.setText(detail == null ? "" : Html.fromHtml(detail));
	}

	/** 标题栏的字 */
	protected String titleName() {
		return "新闻详情";
	}
}
