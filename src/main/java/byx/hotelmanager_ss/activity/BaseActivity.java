/*
 * Base for activities that share a fixed startup order and small navigation and tap helpers.
 * onCreate hides the title bar, keeps this as context, then runs the five abstract init steps in
 * order, so subclasses fill them in instead of overriding onCreate.
 */
package byx.hotelmanager_ss.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

public abstract class BaseActivity extends Activity {

	protected Activity context;

	private long lastClickTime;					// 上次点击时间
	public final static int CLICK_TIME = 500;	// 点击时间范围

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 隐藏自带的标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		context = this;
		initUI();		// 加载UI
		initView();		// 加载控件
		initTitle();	// 加载标题
		initData();		// 加载数据
		initListener();	// 加载监听器
	}

	/*
	 * 子类需实现的方法
	 */
	public abstract void initUI();
	public abstract void initView();
	public abstract void initTitle();
	public abstract void initData();
	public abstract void initListener();

	/**
	 * 简写findviewbyid
	 */
	protected <T extends View> T findView(int id) {
		return (T) findViewById(id);
	}

	/**
	 * 跳转界面
	 *
	 */
	public void openActivity(Class<?> targetActivityClass) {
		openActivity(targetActivityClass, null);
	}

	/**
	 * 跳转界面
	 *
	 */
	public void openActivity(Class<?> targetActivityClass, Bundle bundle) {
		Intent intent = new Intent(this, targetActivityClass);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		startActivity(intent);
	}

	/**
	 * 跳转界面并关闭原界面
	 *
	 */
	public void openActivityAndCloseThis(Class<?> targetActivityClass) {
		openActivity(targetActivityClass);
		this.finish();
	}

	/**
	 * 跳转界面并关闭原界面
	 *
	 */
	public void openActivityAndCloseThis(Class<?> targetActivityClass, Bundle bundle) {
		openActivity(targetActivityClass, bundle);
		this.finish();
	}

	/**
	 * 是否快速点击
	 */
	public boolean verifyClickTime() {
		// Returns false when at most 500 ms have passed since the last accepted tap, without
		// moving that time; for example, after a tap accepted at 1000, a tap at 1400 gets false
		// and one at 1600 gets true and becomes the new base.
		long time = System.currentTimeMillis();
		boolean isInClicktime = (time - lastClickTime) <= CLICK_TIME;
		if (isInClicktime) {
			return false;
		} else {
			lastClickTime = System.currentTimeMillis();
			return true;
		}
	}

}
