package byx.hotelmanager_ss.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 办理入住列表的可左滑条目，操作区是"批准"、"不批准"两个按钮；滑动做法同 {@link SliderView}。
 */
public class SliderView1 extends SliderView {

	public SliderView1(Context context) {
		super(context);
	}

	public SliderView1(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
