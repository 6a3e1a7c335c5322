/*
 * Hosts three review tabs for move-out requests, each a Fragment placed in fl_content and chosen
 * through a RadioGroup. initView looks up the views, builds the fragment list from tabs() and
 * commits the first one; initTitle uses title_text and back, so it must run after initView. On
 * each checked change the listener maps the button to an index, clears the back stack and replaces
 * the content with the fragment at that index, reusing the same three instances for the activity's
 * lifetime.
 */
package byx.hotelmanager_ss.fragment;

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

import com.example.hotelmanager_ss.R;

import java.util.ArrayList;

//退宿审核界面
public class TuiSuCheckActivity extends FragmentActivity  {
	private RadioGroup mSelect;
	private FragmentManager fm;
	private ArrayList<Fragment> fragments;
	private LinearLayout llout_search;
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
		initListener();
	}

	private void initListener() {
		
	}

	protected String title() {
		return "退宿审核";
	}

	/** 待审核、已批准、已驳回三页，顺序与三个按钮一致。 */
	protected ArrayList<Fragment> tabs() {
		ArrayList<Fragment> tabs = new ArrayList<Fragment>();
		tabs.add(new TuiSuCheckFragment());
		tabs.add(new TuiSuCheckAgreeFragment());
		tabs.add(new TuiSuCheckRejectFragment());
		return tabs;
	}

	private void initTitle() {
		title_text.setText(title());
		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
	}
	
	/**
	 * Maps each button to its tab index; an unknown id leaves the index at 0, the first tab.
	 */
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
			// 开始一个新的事务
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
		
		// 创建FragmentManager
		fm = getSupportFragmentManager();
		// 创建fragment
		fragments = tabs();

		// 创建fragment的事务对象
		FragmentTransaction ft = fm.beginTransaction();
		// The first tab is committed here so content appears before any button is tapped.
		ft.replace(R.id.fl_content, fragments.get(0));
		ft.commit();

		mSelect.setOnCheckedChangeListener(listener);
	}


}
