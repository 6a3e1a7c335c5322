/*
 * Only forwards its two constructors to view.RoundImageView, so all drawing comes from that class;
 * this one lets it be referenced under the utils package.
 */
package byx.hotelmanager_ss.utils;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 圆形图片在 utils 包下的名字，做的事全在 {@link byx.hotelmanager_ss.view.RoundImageView}。
 */
public class RoundImageView extends byx.hotelmanager_ss.view.RoundImageView {

	public RoundImageView(Context context) {
		super(context);
	}

	public RoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
