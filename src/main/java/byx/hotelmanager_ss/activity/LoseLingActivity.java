/*
 * Shows the lost-and-found menu and sends each of its four tiles to another screen. The saved
 * errorCode value is read once, while the views are being found. When it equals "2", three things
 * change: the fourth tile is hidden, the iv_1 icon and tv_1 label switch to the claim-list
 * variant, and the second tile opens the found-goods list instead of the finding form. Clicks on
 * all four tiles go through the activity's own onClick.
 */
package byx.hotelmanager_ss.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import byx.hotelmanager_ss.utils.SpUtils;

import com.example.hotelmanager_ss.R;

public class LoseLingActivity extends Activity implements OnClickListener {
	private Context context;
	private LinearLayout back;
	private TextView title_text;
	private LinearLayout image1, image2, image3, image4;
	private ImageView iv_1;
	private TextView tv_1;

	/**
	 * Read once in initView and reused by onClick, so a change to the stored value only takes
	 * effect when the activity is recreated.
	 */
	private String errorCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.lose_ling_activity);
		context = this;
		// initView must run before initTitle and initLIstener, since both use the views it looks
		// up.
		initView();
		initTitle();
		initData();
		initLIstener();
	}

	private void initTitle() {
		title_text.setText("失物招领");
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void initView() {
		errorCode = SpUtils.getSp(context, "errorCode");
		back = (LinearLayout) findViewById(R.id.title_back);
		title_text = (TextView) findViewById(R.id.title_text);
		image1 = (LinearLayout) findViewById(R.id.image1);
		image2 = (LinearLayout) findViewById(R.id.image2);
		image3 = (LinearLayout) findViewById(R.id.image3);
		image4 = (LinearLayout) findViewById(R.id.image4);
		iv_1 = (ImageView) findViewById(R.id.iv_1);
		tv_1 = (TextView) findViewById(R.id.tv_1);

		if ("2".equals(errorCode)) {
			// INVISIBLE rather than GONE keeps the tile's space, so the other tiles keep their
			// layout positions.
			image4.setVisibility(View.INVISIBLE);
			iv_1.setBackgroundResource(R.drawable.zhaoling_list);
			tv_1.setText("招领列表");
		} else {
			image4.setVisibility(View.VISIBLE);
		}
	}

	private void initLIstener() {
		image1.setOnClickListener(this);
		image2.setOnClickListener(this);
		image3.setOnClickListener(this);
		image4.setOnClickListener(this);
	}

	private void initData() {

	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.image1:
			intent.setClass(context, LoseIssueActivity.class);
			startActivity(intent);
			break;
		case R.id.image2:
			// Same check as in initView: with errorCode "2", this tile opens the list screen that
			// image4 would otherwise open.
			if ("2".equals(errorCode)) {
				intent.setClass(context, LoseFindingGoodsListActivity.class);
				startActivity(intent);
			} else {
				intent.setClass(context, LoseFindingActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.image3:
			intent.setClass(context, LoseGoodsListActivity.class);
			startActivity(intent);
			break;
		case R.id.image4:
			intent.setClass(context, LoseFindingGoodsListActivity.class);
			startActivity(intent);

			break;
		default:
			break;
		}
	}
}
