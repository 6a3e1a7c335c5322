/*
 * Hosts the stay-out review screen with three tabs (pending, approved, rejected) and swaps one
 * fragment into fl_content according to the checked radio button. initView labels the buttons,
 * creates the three fragments once and shows the pending one first. The group listener then
 * replaces the content with the fragment at the matching index, so each fragment instance is
 * reused across tab switches.
 */
package byx.hotelmanager_ss.fragment;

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

/**
 * @function:外宿审核
 */

public class OutApplyRoomActivity extends FragmentActivity {

	private LinearLayout back;
	private TextView title_text;
	private FragmentManager fm;
	private RadioGroup mSelect;
	private RadioButton mDialUp;
	private RadioButton zhongjian;
	private RadioButton mContacts;
	private LinearLayout llout_search;
	//存放所有的fragment
	private ArrayList<Fragment> fragments;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature is requested before setContentView, because Android only accepts
		// window features before content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.break_managers_activity);
		initView();
		initTitle();
		initListener();

	}

	private void initListener() {

	}

	private void initTitle() {
		title_text.setText("外宿审核");
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
	}

	private void initView() {
		back = (LinearLayout)findViewById(R.id.title_back);
		title_text = (TextView)findViewById(R.id.title_text);
		mDialUp = (RadioButton) findViewById(R.id.rbt_check);
		zhongjian = (RadioButton) findViewById(R.id.rbt_deal);
		mContacts = (RadioButton) findViewById(R.id.rbt_yi_deal);
		mSelect = (RadioGroup) findViewById(R.id.select);
		mSelect.setOnCheckedChangeListener(listener);
		mDialUp.setText("待审核");
		zhongjian.setText("已批准");
		mContacts.setText("已驳回");

		//获取FragmentManager对象
		fm = getSupportFragmentManager();
		fragments = new ArrayList<Fragment>();
		fragments.add(new OutApplyRoomCheckFragment());
		fragments.add(new OutApplyRoomCheckAgreeFragment());
		fragments.add(new OutApplyRoomCheckRejectFragment());

		//开启事务
		FragmentTransaction ft =fm.beginTransaction();
		//向ft中标记一个空间，后面显示fragment_1对应的空间
		ft.replace(R.id.fl_content, fragments.get(0));
		//提交事务
		ft.commit();
		mSelect.setOnCheckedChangeListener(listener);
	}

	/**
	 * rg单个选项被选择的监听
	 */
	private RadioGroup.OnCheckedChangeListener listener = new RadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// Index into fragments: pending is 0, approved 1, rejected 2; an id outside these
			// cases leaves 0 and shows the pending tab.
			int currentId = 0;
			switch (checkedId) {
				case R.id.rbt_check:  // 待审核
					currentId = 0;
					break;
				case R.id.rbt_deal:   // 已批准
					currentId = 1;
					break;
				case R.id.rbt_yi_deal:  // 已驳回
					currentId = 2;
					break;
			}
			//将栈中的全部fragment移除(清除fragment)
			fm.popBackStack(null, 1);

			FragmentTransaction ft = fm.beginTransaction();
			ft.replace(R.id.fl_content, fragments.get(currentId));
			ft.commit();
		}
	};

}
