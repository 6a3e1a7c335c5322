package byx.hotelmanager_ss.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 办理入住页放 {@link SliderView1} 条目的列表；做法同 {@link SilderListView}。
 */
public class SilderListView1 extends SilderListView {

	public SilderListView1(Context context) {
		super(context);
	}

	public SilderListView1(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
