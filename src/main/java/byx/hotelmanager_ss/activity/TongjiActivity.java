/*
 * Shows a statistics menu: tapping ll_daka opens CheckworkAttendanceActivity and closes this
 * screen, while the back bar just closes it. All wiring, including the title text, happens in
 * initView, which leaves the other setup hooks empty.
 */
package byx.hotelmanager_ss.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import byx.hotelmanager_ss.fragment.CheckworkAttendanceActivity;

import com.example.hotelmanager_ss.R;

public class TongjiActivity extends BaseActivity {

	@Override
	public void initUI() {
		setContentView(R.layout.activity_tongji);
	}

	@Override
	public void initView() {
		LinearLayout title_back= (LinearLayout) findViewById(R.id.title_back);
		LinearLayout ll_daka= (LinearLayout) findViewById(R.id.ll_daka);
		ll_daka.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				intent.setClass(TongjiActivity.this, CheckworkAttendanceActivity.class);
				startActivity(intent);
				// Finishing after the start removes this screen from the back stack, so leaving
				// the attendance screen does not return here.
				finish();
			}
		});
		title_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		TextView title_text= (TextView) findViewById(R.id.title_text);
		title_text.setText("统计");
	}

	@Override
	public void initTitle() {
	}

	@Override
	public void initData() {
		
	}

	@Override
	public void initListener() {
		
	}

	

}
