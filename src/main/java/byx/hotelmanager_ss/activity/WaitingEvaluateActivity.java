/*
 * Shows the order screen (我的订单) with a back button. onCreate sets the layout, then binds views,
 * sets the title and attaches click handlers. initView must run before initTitle and initListeter,
 * which use the views it finds; otherwise they throw NullPointerException.
 */
package byx.hotelmanager_ss.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.hotelmanager_ss.R;

/**
 * 订单页面界面
 * 
 */
public class WaitingEvaluateActivity extends Activity {

	/**
	 * Order screen with two entries; the first opens FaPingjiaActivity, the second does
	 * nothing on click.
	 */
	private LinearLayout title_back;// 返回
	private TextView title_text;// 页面标题
	private ImageView imgview_list;
	
	private LinearLayout llout;
	private LinearLayout llout1;
	private LinearLayout llout2;
	
	
	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_waitevaluate);
		// context is kept so the click listener can build its Intent with it.
		context = WaitingEvaluateActivity.this;

		initView();
		initTitle();
		initData();
		initListeter();
	}

	private void initView() {
		title_back = (LinearLayout) findViewById(R.id.title_back);
		title_text = (TextView) findViewById(R.id.title_text);
		llout1=(LinearLayout) findViewById(R.id.llout1);
		llout2=(LinearLayout) findViewById(R.id.llout2);	
	}

	private void initTitle() {
		title_text.setText("我的订单");
		title_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void initData() {
	}

	private void initListeter() {
		llout1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				// Starts FaPingjiaActivity with no extras.
				intent.setClass(context, FaPingjiaActivity.class);
				startActivity(intent);
			}
		});

		llout2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
			}
		});
	}
}
