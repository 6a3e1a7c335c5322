/*
 * Shows a detail screen titled "电费详情" whose only behaviour is closing when the title back area is
 * tapped, since initData and initListener are empty.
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

//水电详情
public class PowerAndWaterDetailsActivity extends Activity{
	
	private Context context;
	
	private LinearLayout title_back;
	private TextView title_text;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_powerandwater);
		context = this;
		
		initView();
		initTitle();
		initData();
		initListener();
	}

	private void initView() {
		title_back = (LinearLayout) findViewById(R.id.title_back);
		title_text = (TextView) findViewById(R.id.title_text);
	}

	/**
	 * Sets the title text at runtime, and the back area finishes the activity, returning to
	 * whichever screen started it.
	 */
	private void initTitle() {
		title_text.setText("电费详情");
		title_back.setOnClickListener(new OnClickListener() {
			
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
