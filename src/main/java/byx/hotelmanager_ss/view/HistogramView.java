/*
 * Draws a bar chart on its canvas: six horizontal grid lines labelled from the static mText_Y, the
 * two axes, and then, for each X label after the first, the label plus a bar when matching data
 * exists. Bars are scaled against the top tick. mText_Y is shared by every instance, so getText_Y
 * for one chart rescales all of them at their next redraw. Calling it before upData lets that
 * redraw use the new scale.
 */
package byx.hotelmanager_ss.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 柱状图：X 轴文字第 0 个在原点（一般为空），第 i 个数据的柱子画在第 i+1 个文字上方。
 * 用法：upDateTextForX(文字)，HistogramView.getText_Y(数据) 换算 Y 轴刻度，再 upData(数据)。
 */
public class HistogramView extends View {
	/** Y 轴刻度，由 getText_Y 按数据换算，所有柱状图共用 */
	private static int[] mText_Y = { 0, 1, 2, 3, 4, 5 };
	private String[] mText_X = {};
	private int[] mData = {};
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float density;

	public HistogramView(Context context) {
		this(context, null);
	}

	public HistogramView(Context context, AttributeSet attrs) {
		super(context, attrs);
		density = context.getResources().getDisplayMetrics().density;
	}

	/** 按数据的最大值换算 Y 轴的 6 个刻度（0 到 5 格，每格取整） */
	public static void getText_Y(int[] data) {
		int max = 0;
		for (int d : data) {
			max = Math.max(max, d);
		}
		// Divides the maximum by 5, rounding up, so the top tick covers the largest value, e.g.
		// max 23 gives step 5 and ticks 0 to 25. An empty or all-zero array gives step 1.
		int step = Math.max(1, (max + 4) / 5);
		for (int i = 0; i < mText_Y.length; i++) {
			mText_Y[i] = step * i;
		}
	}

	/** 设置 X 轴文字 */
	public void upDateTextForX(String[] textX) {
		mText_X = textX;
		// getText_Y does not redraw on its own; a redraw like this one picks up the new ticks.
		invalidate();
	}

	/** 设置柱子的数据并重画 */
	public void upData(int[] data) {
		mData = data;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float textSize = 12 * density;
		float left = 40 * density;
		// Keeps two text heights above and below for value labels and X labels, and 40 dp on the
		// left for the Y labels.
		float top = textSize * 2;
		float right = getWidth() - 10 * density;
		float bottom = getHeight() - textSize * 2;
		float chartH = bottom - top;
		int maxY = mText_Y[mText_Y.length - 1];
		mPaint.setTextSize(textSize);

		// Y 轴刻度和横线
		mPaint.setTextAlign(Paint.Align.RIGHT);
		for (int i = 0; i < mText_Y.length; i++) {
			// Tick i sits i fifths of the way up, e.g. with chartH 500, tick 2 lies 200 px above
			// bottom.
			float y = bottom - chartH * i / (mText_Y.length - 1);
			mPaint.setColor(Color.parseColor("#E4E4E4"));
			canvas.drawLine(left, y, right, y, mPaint);
			mPaint.setColor(Color.parseColor("#666666"));
			canvas.drawText(String.valueOf(mText_Y[i]), left - 6 * density, y + textSize / 3, mPaint);
		}
		// 坐标轴
		mPaint.setColor(Color.parseColor("#999999"));
		canvas.drawLine(left, top, left, bottom, mPaint);
		canvas.drawLine(left, bottom, right, bottom, mPaint);

		// With fewer than two labels there is no slot for any bar, because index 0 is the origin.
		if (mText_X.length < 2) {
			return;
		}
		// One slot per label, including slot 0 at the axis, so label i is centred i slots right of
		// the axis.
		float stepX = (right - left) / mText_X.length;
		mPaint.setTextAlign(Paint.Align.CENTER);
		for (int i = 1; i < mText_X.length; i++) {
			float x = left + stepX * i;
			mPaint.setColor(Color.parseColor("#666666"));
			canvas.drawText(mText_X[i], x, bottom + textSize * 1.5f, mPaint);
			if (i - 1 < mData.length) {
				int value = mData[i - 1];
				// Values above the top tick stop at the chart top, e.g. value 12 with maxY 25 and
				// chartH 500 puts the bar top 240 px above bottom. The bar is half a slot wide.
				float barTop = bottom - chartH * Math.min(value, maxY) / maxY;
				mPaint.setColor(Color.parseColor("#1FA8F1"));
				canvas.drawRect(x - stepX / 4, barTop, x + stepX / 4, bottom, mPaint);
				// The value is written just above the bar, centred and in the bar's blue.
				canvas.drawText(String.valueOf(value), x, barTop - textSize / 3, mPaint);
			}
		}
	}
}
