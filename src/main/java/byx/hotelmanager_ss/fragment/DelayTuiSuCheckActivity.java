package byx.hotelmanager_ss.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;

import com.example.hotelmanager_ss.R;

import java.util.ArrayList;

//延缓退宿审核界面
public class DelayTuiSuCheckActivity extends FragmentActivity {
	private RadioGroup mSelect;
	private FragmentManager fm;
	private ArrayList<Fragment> fragments;
	private RadioButton rbt_check;
	private RadioButton rbt_deal;
	private RadioButton rbt_yi_deal;
	private LinearLayout back;
	private TextView title_text;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		// 隐藏标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.break_managers_activity);
		initView();
		initTitle();
	}

	private void initTitle() {
		title_text.setText("延退审核");
		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private OnCheckedChangeListener listener = new OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			int currentId = 0;
			switch (checkedId) {
			case R.id.rbt_check:
				currentId = 0;
				break;
			case R.id.rbt_deal:
				currentId = 1;
				break;
			case R.id.rbt_yi_deal:
				currentId = 2;
				break;
			}
			// 将所有的Fragment都出栈
			fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
			fm.beginTransaction().replace(R.id.fl_content, fragments.get(currentId)).commit();
		}
	};

	private void initView() {
		back = (LinearLayout) findViewById(R.id.title_back);
		title_text = (TextView) findViewById(R.id.title_text);
		rbt_check = (RadioButton) findViewById(R.id.rbt_check);
		rbt_deal = (RadioButton) findViewById(R.id.rbt_deal);
		rbt_yi_deal = (RadioButton) findViewById(R.id.rbt_yi_deal);
		mSelect = (RadioGroup) findViewById(R.id.select);
		mSelect.setOnCheckedChangeListener(listener);

		rbt_check.setText("待审核");
		rbt_deal.setText("已批准");
		rbt_yi_deal.setText("已驳回");

		fm = getSupportFragmentManager();
		// 审核中、已通过、已驳回三个页面
		fragments = new ArrayList<Fragment>();
		fragments.add(new DelayTuiSuCheckFragment());
		fragments.add(new DelayTuiSuCheckAgreeFragment());
		fragments.add(new DelayTuiSuCheckRejectFragment());

		// 默认显示待审核页面
		fm.beginTransaction().replace(R.id.fl_content, fragments.get(0)).commit();
	}
}
