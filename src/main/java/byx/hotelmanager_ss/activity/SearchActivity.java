/*
 * Shows the repair search layout with a back control that closes it; initData is an empty hook.
 */
package byx.hotelmanager_ss.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.LinearLayout;

import com.example.hotelmanager_ss.R;

/**
 * 报修界面搜索
 * 
 * 
 */
public class SearchActivity extends Activity {

	LinearLayout title_back;
	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去掉标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		context = this;
		setContentView(R.layout.search_activity);
		// initListener must run after initView, since it attaches the click handler to the
		// title_back view that initView looks up.
		initView();
		initData();
		initListener();
	}

	private void initView() {

		title_back = (LinearLayout) findViewById(R.id.title_back);

	}

	private void initData() {

	}

	private void initListener() {
		title_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});
	}
}
