/*
 * Exposes MyGridView under another name through its two constructors; all behaviour is inherited
 * from MyGridView.
 */
package byx.hotelmanager_ss.phone;

import android.content.Context;
import android.util.AttributeSet;

import byx.hotelmanager_ss.view.MyGridView;

/**
 * 与 MyGridView 相同：测量时取全部行的高度，放在 ScrollView 里也能显示所有格子（选图页面用这个名字）。
 */
public class NoScrollGridView extends MyGridView {

	public NoScrollGridView(Context context) {
		super(context);
	}

	public NoScrollGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
