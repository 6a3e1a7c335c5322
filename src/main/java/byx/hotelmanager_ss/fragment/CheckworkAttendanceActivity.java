/*
 * Shows the student attendance screen. The back strip closes the activity, and the punch strip
 * opens DakaDetails1 through an explicit intent. All setup happens in initUI and initView. The
 * title, data and listener hooks are left empty, so the title text is set in initView.
 */
package byx.hotelmanager_ss.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import byx.hotelmanager_ss.activity.BaseActivity;
import byx.hotelmanager_ss.activity.DakaDetails1;

import com.example.hotelmanager_ss.R;

/**
 * 考勤（学生）：打卡后进入打卡成功页，那里的“统计”再回到这里
 */
public class CheckworkAttendanceActivity extends BaseActivity {

	@Override
	public void initUI() {
		setContentView(R.layout.activity_checkwork_attendance);
	}

	@Override
	public void initView() {
		LinearLayout title_back = (LinearLayout) findViewById(R.id.title_back);
		title_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		TextView title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText("考勤");
		LinearLayout ll_daka = (LinearLayout) findViewById(R.id.ll_daka);
		ll_daka.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// No extras are attached, so DakaDetails1 gets nothing from this screen.
				intent.setClass(CheckworkAttendanceActivity.this, DakaDetails1.class);
				startActivity(intent);
			}
		});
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
