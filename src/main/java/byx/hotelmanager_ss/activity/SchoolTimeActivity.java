/*
 * Shows the shuttle schedule screen with a fixed title and a back control that closes it; the
 * listener and data setup methods are empty hooks.
 */
package byx.hotelmanager_ss.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.hotelmanager_ss.R;

/**
 * 校车班次
 * 
 */
public class SchoolTimeActivity extends Activity {

	private LinearLayout back;
	private TextView title_text;
	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去掉标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.schoole_time_activity);
		context = this;

		// initView runs before initTitle because initTitle uses the views that initView finds.
		initView();
		initTitle();
		initListener();
		initData();
	}

	/**
	 * 初始化Title
	 */
	public void initTitle() {

		title_text.setText("校车班车");
		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	/**
	 * 初始化 控件
	 */

	public void initView() {
		back = (LinearLayout) findViewById(R.id.title_back);
		title_text = (TextView) findViewById(R.id.title_text);
	}

	/**
	 * 初始化 监听
	 */

	public void initListener() {

	}

	/**
	 * 初始化 数据
	 */

	public void initData() {

	}
}
