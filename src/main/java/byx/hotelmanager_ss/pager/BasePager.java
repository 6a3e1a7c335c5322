/*
 * Base for pages built from a Context; subclasses return their view from initView and load data in
 * initData.
 */
package byx.hotelmanager_ss.pager;

import android.content.Context;
import android.view.View;

/**
 * 这是一个公共的基类，所有页面都继承这个基类
 */
public abstract class BasePager {
	
	public Context context;

	public BasePager(Context context) {
		this.context = context;
	}

	/**
	 * 初始化公共的View
	 */
	public abstract View initView();

	/**
	 * 初始化页面数据
	 */
	public abstract void initData();

}
