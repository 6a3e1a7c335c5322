/*
 * Shows one of two fragments in a FrameLayout, switching between them as the RadioGroup selection
 * changes. Both fragments are created once in initView and kept in a list at indexes 0 and 1, so
 * switching reuses the same instances. The first fragment is shown on creation, and each later
 * check change clears the back stack before replacing the container's content.
 */
package byx.hotelmanager_ss.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.example.hotelmanager_ss.R;

import java.util.ArrayList;

public class StuSleepManagementActivity extends FragmentActivity {
	
	private Context context;
	private LinearLayout title_back;
	private TextView title_text;
	private FrameLayout fl_content;
	private RadioGroup select;
	private RadioButton rbt_nodeal;
	private RadioButton rbt_yi_deal;
	// Fragment管理者
	private FragmentManager manager;
	// 数据源，用来存放2个Fragment对象
	private ArrayList<Fragment> fragments;
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_stu_sleepmanager);
		context = this;
		
		initView();
		initTitle();
		initData();
		initListener();
	}
	/** 1、初始化控件 */
	private void initView() {
		
		title_back = (LinearLayout) findViewById(R.id.title_back);
		title_text = (TextView) findViewById(R.id.title_text);
		fl_content = (FrameLayout) findViewById(R.id.fl_content);
		select = (RadioGroup) findViewById(R.id.select);
		rbt_nodeal = (RadioButton) findViewById(R.id.rbt_nodeal);
		rbt_yi_deal = (RadioButton) findViewById(R.id.rbt_yi_deal);
		rbt_nodeal.setText("未处理");
		rbt_yi_deal.setText("已处理");
		// 1.获取Fragment的管理者
		manager = getSupportFragmentManager();
		// 2.准备数据源
		fragments = new ArrayList<Fragment>();
		fragments.add(new FragmentStuStuNoDealManager());
		fragments.add(new FragmentStuStuYiDealManager());
		// 3.默认选中首页
		manager.beginTransaction().replace(R.id.fl_content, fragments.get(0))
				.commit();
		// 4.监听选中事件
		select.setOnCheckedChangeListener(listener);
	}
	/**设置标题*/
	private void initTitle() {
		title_text.setText("归寝管理");

		title_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/** 数据填充 */
	private void initData() {

	}

	/** 事件监听处理方法 */
	private void initListener() {
	}
	
	/**
	 * 实现Listener接口哦
	 */
	private RadioGroup.OnCheckedChangeListener listener = new RadioGroup.OnCheckedChangeListener() {

		/**
		 * @param group RadioGroup
		 * @param checkedId 已经被选中RadioButton的id
		 */
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// Starts at 0, so any checked id matching neither case, such as -1 after the group is
			// cleared, falls back to the first fragment.
			int currntId = 0;
			switch (checkedId) {
			case R.id.rbt_nodeal:
				currntId = 0;
				
				break;
			case R.id.rbt_yi_deal:
				currntId = 1;
				
				break;


			}

			// 清空显示页面
			manager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
			// 实现切换哦
			manager.beginTransaction()
					.replace(R.id.fl_content, fragments.get(currntId))
					.commit();
		}
	};

	
}
