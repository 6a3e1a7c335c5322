/*
 * Shows the new-address screen with a title bar whose back button closes it; initData and
 * initListener have empty bodies, so the screen does nothing else.
 */
package byx.hotelmanager_ss.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.hotelmanager_ss.R;

/**
 * 新建地址
 */
public class AddNewAddressActivity extends Activity{

	private Context context;
	private LinearLayout title_back;
	private TextView title_text;

	LinearLayout llout_new_pinglun;
	LinearLayout ll_xiadan;
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_newaddress);
		context = this;
		// initView must come before initTitle, which sets text and a listener on the views it
		// finds.
		initView();
		initTitle();
		initData();
		initListener();



	}

	private void initView() {
		title_back = (LinearLayout) findViewById(R.id.title_back);
		title_text = (TextView) findViewById(R.id.title_text);
	}
	private void initTitle() {
		title_text.setText("新建地址");
		title_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void initData() {


	}
	private void initListener() {
	}

}
