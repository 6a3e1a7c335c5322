/*
 * Shows a stay-at-school review screen with three tabs, labelled pending, reviewed and rejected,
 * each backed by its own fragment placed in fl_content. onCreate sets the layout and then calls
 * initView, which looks up the views, labels the three radio buttons, builds the fragment list and
 * commits the first fragment. initTitle runs next and sets the heading and the back button. Tab
 * changes go through one listener that maps each button id to a list index, clears the back stack
 * and swaps in that fragment.
 */
package byx.hotelmanager_ss.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;

import byx.hotelmanager_ss.fragment.LeaveSchoolAuditedFragment;
import byx.hotelmanager_ss.fragment.LeaveSchoolCheckAgreeFragment;
import byx.hotelmanager_ss.fragment.LeaveSchoolCheckRejectFragment;

import com.example.hotelmanager_ss.R;

import java.util.ArrayList;

public class LeaveSchoolAuditActivity extends FragmentActivity{
	
	private LinearLayout back;
	private LinearLayout llout_search;
	private RadioButton zhongjian;
	private TextView title_text;
	private RadioButton mDialUp;
	private RadioButton mContacts;
	private RadioGroup mSelect;

	private FragmentManager fm;
	/**
	 * Index order 0, 1, 2 matches rbt_check, rbt_deal and rbt_yi_deal, and the switch in the
	 * listener depends on it. Reorder both together.
	 */
	private ArrayList<Fragment> fragments;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.break_managers_activity);
		initView();
		initTitle();
		initListener();
	}
	private void initListener() {
		
	}
	private void initTitle() {
		// Must run after initView, because title_text and back stay null until findViewById fills
		// them.
		title_text.setText("留校审核");
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	private void initView() {
		back = (LinearLayout) findViewById(R.id.title_back);
		title_text = (TextView) findViewById(R.id.title_text);
		
		mDialUp = (RadioButton) findViewById(R.id.rbt_check);
		zhongjian = (RadioButton) findViewById(R.id.rbt_deal);
		mContacts = (RadioButton) findViewById(R.id.rbt_yi_deal);
		mSelect = (RadioGroup) findViewById(R.id.select);
		mSelect.setOnCheckedChangeListener(listener);
		mDialUp.setText("待审核");
		zhongjian.setText("已审核");
		mContacts.setText("已驳回");
		fm = getSupportFragmentManager();
		
		fragments = new ArrayList<Fragment>();
		fragments.add(new LeaveSchoolAuditedFragment());
		fragments.add(new LeaveSchoolCheckAgreeFragment());
		fragments.add(new LeaveSchoolCheckRejectFragment());
		// The first tab's fragment is committed directly, since no check change has fired to show
		// it.
		FragmentTransaction ft = fm.beginTransaction();
		ft.replace(R.id.fl_content, fragments.get(0));
		ft.commit();
		mSelect.setOnCheckedChangeListener(listener);
	}
	private OnCheckedChangeListener listener = new OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// Unknown ids leave currentId at 0, so the pending tab is shown. For example, checking
			// rbt_yi_deal sets 2 and shows the third fragment.
			int currentId = 0;
			switch (checkedId) {
			case R.id.rbt_deal:
				currentId = 1;
				break;
			case R.id.rbt_check:
				currentId = 0;
				break;
			case R.id.rbt_yi_deal:
				currentId = 2;
				break;
			}
			// Pops every back-stack entry before the replace, so no earlier transaction stays
			// stacked under the new fragment.
			fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
			fm.beginTransaction().replace(R.id.fl_content, fragments.get(currentId)).commit();
		}
	};
}
