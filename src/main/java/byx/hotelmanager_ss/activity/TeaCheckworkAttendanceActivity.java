/*
 * Hosts three tabs chosen by a RadioGroup, each backed by one Fragment shown in fl_content.
 * initView builds the fragment list in tab order, shows index 0, and attaches listener. On every
 * check change, listener maps the checked button id to a list index, clears the fragment back
 * stack and replaces the content with that fragment. The switch indices and the list order must
 * stay in step.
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

import byx.hotelmanager_ss.fragment.MeFragment;
import byx.hotelmanager_ss.fragment.YueFragment;

import com.example.hotelmanager_ss.R;

import java.util.ArrayList;

public class TeaCheckworkAttendanceActivity extends FragmentActivity {
	private LinearLayout back;
	private TextView title_text;
	private RadioButton rbt_check;
	private RadioButton rbt_deal;
	private RadioButton rbt_yi_deal;
	/**
	 * The index in this list is the tab position: 0, 1 and 2 line up with the cases in listener.
	 */
	private ArrayList<Fragment> fragments;//管理fragment
	private FragmentManager fm;
	private RadioGroup mSelect;

	private RadioGroup.OnCheckedChangeListener listener = new RadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// Any id not in the switch, including -1 when the group is cleared, falls back to
			// index 0.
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

			// 切换中间内容区域的时候，吧回退栈记录清空
			fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
			// 根据用户的选择，去获取需要加载的内容
			fm.beginTransaction().replace(R.id.fl_content, fragments.get(currentId)).commit();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// requestWindowFeature above must run before this call, because feature requests are
		// refused once content is set.
		setContentView(R.layout.activity_tea_asfjkasbf);
		initView();
		initTitle();
		initLisner();

	}

	private void initLisner() {
		
	}

	private void initTitle() {
		title_text.setText("统计");
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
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
		mSelect = (RadioGroup) findViewById(R.id.select);
		// 设置监听  监听每次状态变化
		mSelect.setOnCheckedChangeListener(listener);
		
		// Labels set here replace any text given in the layout.
		rbt_check.setText("日统计");
		rbt_deal.setText("月统计");
		rbt_yi_deal.setText("我的");


		// The support FragmentManager is used because the list holds support-library Fragment
		// instances.
		fm = getSupportFragmentManager();
		fragments = new ArrayList<Fragment>();

		// 添加日统计、月统计和我的Fragment到集合
		fragments.add(new SunFragment());
		// Insertion order fixes the tab mapping, so moving a line here shifts which fragment each
		// button shows.
		fragments.add(new YueFragment());
		fragments.add(new MeFragment());


		// 开启事务
		FragmentTransaction ft = fm.beginTransaction();
		// 默认显示日统计
		ft.replace(R.id.fl_content, fragments.get(0));
		// 提交事务
		ft.commit();
		mSelect.setOnCheckedChangeListener(listener);


	}
}
