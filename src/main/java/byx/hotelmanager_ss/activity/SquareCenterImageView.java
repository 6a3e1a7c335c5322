/*
 * An ImageView that is always exactly as tall as it is measured wide.
 */
package byx.hotelmanager_ss.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 正方形图片：高度跟宽度一样，用在图片网格里（配合 CENTER_CROP 取图片中间部分）。
 */
public class SquareCenterImageView extends ImageView {

	public SquareCenterImageView(Context context) {
		super(context);
	}

	public SquareCenterImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The height spec is ignored. A grid column that measures 200 px wide gives a 200 × 200
		// view.
		setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
	}
}
