/*
 * Restaurant home with three tiles. The activity itself handles their clicks and opens the food,
 * shop or personal screen, while the back bar has its own listener and finishes.
 */
package byx.hotelmanager_ss.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.hotelmanager_ss.R;

/**
 * 网上餐厅首页：美食、商家、个人三个入口
 */
public class OnlineRestaurantFirstActivity extends Activity implements OnClickListener {

	private Context context;
	private LinearLayout title_back;
	private TextView title_text;
	private LinearLayout llout_meishi;	//美食
	private LinearLayout llout_shangjia;	//商家
	private LinearLayout llout_geren;	//个人

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_online_restaurant_first);
		context = this;
		initView();
		initTitle();
	}

	private void initView() {
		title_back = (LinearLayout) findViewById(R.id.title_back);
		title_text = (TextView) findViewById(R.id.title_text);
		llout_meishi = (LinearLayout) findViewById(R.id.llout_meishi);
		llout_shangjia = (LinearLayout) findViewById(R.id.llout_shangjia);
		llout_geren = (LinearLayout) findViewById(R.id.llout_geren);
		// All three tiles share this activity as their listener; onClick tells them apart by view
		// id.
		llout_meishi.setOnClickListener(this);
		llout_shangjia.setOnClickListener(this);
		llout_geren.setOnClickListener(this);
	}

	private void initTitle() {
		title_text.setText("网上餐厅");
		// A separate listener keeps the back bar out of the tile switch.
		title_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void onClick(View v) {
		// The switch sets the target class; a matched tile starts a new screen on top and leaves
		// this one in the stack.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.llout_meishi:
			intent.setClass(context, BeautifulyFoodActivity.class);
			break;
		case R.id.llout_shangjia:
			intent.setClass(context, BusinessFoodActivity.class);
			break;
		case R.id.llout_geren:
			intent.setClass(context, PersonFoodActivity.class);
			break;
		}
		startActivity(intent);
	}
}
