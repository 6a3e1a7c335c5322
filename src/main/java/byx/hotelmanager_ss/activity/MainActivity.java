/*
 * Shows a three-tab home screen with no network calls besides creating a request queue. onCreate
 * fills a list of three fragments, shows the first one and wires the RadioGroup to swap in the
 * fragment whose index matches the checked button. Back presses with an empty fragment back stack
 * need a second press within two seconds to finish the activity.
 */
package byx.hotelmanager_ss.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import byx.hotelmanager_ss.fragment.AboutusFragment;
import byx.hotelmanager_ss.fragment.FirstFragment;
import byx.hotelmanager_ss.fragment.ServiceFragment;
import byx.hotelmanager_ss.utils.ToastUtils;

import com.example.hotelmanager_ss.R;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestQueue;

import java.util.ArrayList;

public class MainActivity extends FragmentActivity
{
	private Context context;
	private RadioGroup rgTab;
	private RadioButton rb_aboutus;
	private RadioButton rb_firstpage;
	private RadioButton rb_service;

	private FragmentManager fm;
	private ArrayList<Fragment> fragments;
	private long startTime;
	/**
	 * Starts true and is only set to false, so after the first back press the timing check alone
	 * decides.
	 */
	private boolean isFirstPressBack = true;

	private RequestQueue queue;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		//隐藏标题栏
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.activity_main);
		context = this;
		SharedPreferences spf = getSharedPreferences("first", MODE_PRIVATE);
		// The synchronous commit marks the first-run flag as true when this screen opens.
		spf.edit().putBoolean("isFirst", true).commit();

		// 请求队列
		queue = NoHttp.newRequestQueue();

		rgTab = (RadioGroup) findViewById(R.id.rg_tab);
		rb_firstpage = (RadioButton) findViewById(R.id.rb_firstpage);
		rb_service = (RadioButton) findViewById(R.id.rb_service);
		rb_aboutus = (RadioButton) findViewById(R.id.rb_aboutus);
		// 与fragment交互的管理者
		fm = getSupportFragmentManager();
		// 创建3个fragment
		fragments = new ArrayList<Fragment>();
		// Indices 0, 1 and 2 must match the cases in onCheckedChanged.
		fragments.add(new FirstFragment());
		fragments.add(new ServiceFragment());
		fragments.add(new AboutusFragment());
		// 默认显示首页
		FragmentTransaction ft = fm.beginTransaction();
		ft.replace(R.id.fl_content, fragments.get(0));
		ft.commit();
		rgTab
				.setOnCheckedChangeListener(new OnCheckedChangeListenerImplementation());

	}

	// 实现rg的切换事件的监听
	private final class OnCheckedChangeListenerImplementation implements
			RadioGroup.OnCheckedChangeListener
	{
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId)
		{
			int currentId = 0;
			// Unmatched ids keep index 0. The whole back stack is then cleared and the chosen
			// fragment instance is reused in the frame.
			switch (checkedId)
			{
			case R.id.rb_firstpage:
				currentId = 0;
				break;
			case R.id.rb_service:
				currentId = 1;
				break;
			case R.id.rb_aboutus:
				currentId = 2;
				break;
			}
			// 清除返回栈
			fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
			// 替换显示选中的fragment
			fm.beginTransaction().replace(R.id.fl_content,
					fragments.get(currentId)).commit();
		}
	}

	@Override
	public void onBackPressed()
	{
		// With an empty back stack, presses at 0 ms and 1500 ms finish the activity, while a
		// second press after more than 2000 ms only shows the toast again and resets the timer.
		if (fm.getBackStackEntryCount() == 0)
		{// 没有复合的回退事务存在，说明fragment的回退栈中没有fragment，包括首页，如果不管的话，点返回直接跳出应用，没有提示。
			if (isFirstPressBack)
			{
				ToastUtils.toast(this, "再次按返回键退出");
				startTime = System.currentTimeMillis();// 获取此时的时间
				isFirstPressBack = false;
			}
			else
			{// 不是第一次按了
				if (System.currentTimeMillis() - startTime > 2000)
				{
					ToastUtils.toast(this, "再次按返回键退出");
					startTime = System.currentTimeMillis();
				}
				else
				{
					finish();
				}
			}
		}
		else
		{// 交给系统去处理
			super.onBackPressed();
		}
	}

}
