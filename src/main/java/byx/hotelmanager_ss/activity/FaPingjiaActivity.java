/*
 * Shows a review-posting screen whose back button closes it. The publish area shows a "发布成功" toast
 * and then opens MyFabuDingdanActivity. The publish handler takes no input from the screen, and
 * initData only sets up the title and listeners order.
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

import byx.hotelmanager_ss.utils.ToastUtils;

import com.example.hotelmanager_ss.R;

public class FaPingjiaActivity extends Activity{


	private LinearLayout title_back;
	private TextView title_text;
	private LinearLayout fabu;
	private ImageView imgview_list;
	private LinearLayout  llout;

	private Context   context;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_fapingjia);
		context = this;
		initView();
		initTitle();
		initData(); 
		// Views must be found first, because initTitle and initListeter use the fields that
		// initView sets.
		initListeter();
	}

	private void initView() {

		title_back = (LinearLayout) findViewById(R.id.title_back);
		title_text = (TextView) findViewById(R.id.title_text);
		fabu = (LinearLayout) findViewById(R.id.fabu);
	}

	private void initTitle() {
		title_text.setText("发表评价");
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
		fabu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The toast is shown before the next screen starts, and this activity stays
				// beneath it on the back stack.
				ToastUtils.toast(context, "发布成功"); 
				Intent intent = new Intent();
				intent.setClass(context, MyFabuDingdanActivity.class);
				startActivity(intent);

			}
		});

	}

}
