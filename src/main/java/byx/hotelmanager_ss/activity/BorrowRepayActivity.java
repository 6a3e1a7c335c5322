/*
 * Hosts three key-management tabs in fl_content: the borrow form, keys not yet returned, and keys
 * returned. One instance of each fragment is created up front and reused. The radio group picks
 * which one replaces the content, and the form is shown first.
 */
package byx.hotelmanager_ss.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.example.hotelmanager_ss.R;

import java.util.ArrayList;

/***
 * 钥匙的管理界面
 */
public class BorrowRepayActivity extends FragmentActivity {
	private RadioButton rbt_check, rbt_deal, rbt_yi_deal;
	private RadioGroup mSelect;
	private FragmentManager fm;
	/**
	 * The index of each fragment must match the mapping in the radio listener: 0 is the form, 1 is
	 * not returned, 2 is returned.
	 */
	private ArrayList<Fragment> fragments;
	private TextView title_text;
	private LinearLayout back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, or Android rejects the window feature request.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.break_managers_activity);
		initView();
		initTitle();


	}

	private void initTitle() {
		title_text.setText("钥匙登记");
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
	}


	private void initView() {
		back = (LinearLayout) findViewById(R.id.title_back);
		title_text = (TextView) findViewById(R.id.title_text);
		rbt_check = (RadioButton) findViewById(R.id.rbt_check);
		rbt_deal = (RadioButton) findViewById(R.id.rbt_deal);
		rbt_yi_deal = (RadioButton) findViewById(R.id.rbt_yi_deal);
		rbt_check.setText("借钥匙登记");
		rbt_deal.setText("未归还");
		rbt_yi_deal.setText("已归还");
		mSelect = (RadioGroup) findViewById(R.id.select);
		mSelect.setOnCheckedChangeListener(listener);
		fm = getSupportFragmentManager();
		fragments = new ArrayList<>();
		fragments.add(new BorrowKeyWriteActivity());
		fragments.add(new BorrowKeyNoFragment());
		fragments.add(new BorrowKeyYesFragment());
		FragmentTransaction ft = fm.beginTransaction();
		ft.replace(R.id.fl_content, fragments.get(0));
		ft.commit();
		mSelect.setOnCheckedChangeListener(listener);
	}


	/**
	 * radioGroup的状态改变监听
	 */
	private RadioGroup.OnCheckedChangeListener listener = new RadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// Any unknown id falls back to the form tab.
			int currentId;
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

				default:
					currentId = 0;
					break;
			}

			// Flag 1 is POP_BACK_STACK_INCLUSIVE, and with a null name it clears the whole back
			// stack before switching.
			fm.popBackStack(null, 1);
			// Replacing tears down the old fragment's view, so the form's clock thread stops, and
			// the new fragment builds a fresh view and reloads its data.
			fm.beginTransaction().replace(R.id.fl_content, fragments.get(currentId)).commit();
		}
	};

}
