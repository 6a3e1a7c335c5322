package byx.hotelmanager_ss.activity;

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

import byx.hotelmanager_ss.fragment.ResponsibleNoShenheFragment;
import byx.hotelmanager_ss.fragment.ResponsibleYiShenheFragment;

import com.example.hotelmanager_ss.R;

import java.util.ArrayList;

/**
 * 受理人服务监督：未审核、已审核两个页签
 */
public class ResponsibleServiceSuperviseActivity extends FragmentActivity {

	private LinearLayout back;
	private RadioButton mDialUp;
	private RadioButton mContacts;
	private RadioGroup mSelect;

	private FragmentManager fm;
	private ArrayList<Fragment> fragments;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.health_total_activity);
		initView();
		initTitle();
	}

	private void initView() {
		back = (LinearLayout) findViewById(R.id.back);
		mDialUp = (RadioButton) findViewById(R.id.dialUp);
		mContacts = (RadioButton) findViewById(R.id.contacts);
		mSelect = (RadioGroup) findViewById(R.id.select);

		mDialUp.setText("未审核");
		mContacts.setText("已审核");
		fm = getSupportFragmentManager();

		fragments = new ArrayList<Fragment>();
		fragments.add(new ResponsibleNoShenheFragment());
		fragments.add(new ResponsibleYiShenheFragment());

		//默认显示未审核
		fm.beginTransaction().replace(R.id.fl_content, fragments.get(0)).commit();

		mSelect.setOnCheckedChangeListener(listener);
	}

	private void initTitle() {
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
			case R.id.dialUp:
				currentId = 0;
				break;
			case R.id.contacts:
				currentId = 1;
				break;
			}
			fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
			fm.beginTransaction().replace(R.id.fl_content, fragments.get(currentId)).commit();
		}

	};
}
