/*
 * Draws a ring chart as three layers with one Paint. First comes a filled grey disc, then a filled
 * pie slice running clockwise from 12 o'clock over mSweepAngle, then a white disc that hollows out
 * the centre so only a band of the slice shows. The label with the percentage is centred last.
 * setPercentage is the only input: it turns 0–100 into degrees, and onDraw turns the angle back
 * into the percentage text.
 */
package byx.hotelmanager_ss.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.text.NumberFormat;

/**
 * 归寝率圆环：灰色圆环上用蓝色扇形画出百分比，中间写"归寝率xx%"。与 CircularStatisticsView2 同样画法。
 */
public class CircularStatisticsViewThree extends View {
	private int mRingColor = Color.parseColor("#E4E4E4"); // 圆环的颜色
	private int mSectorColor = Color.parseColor("#1FA8F1"); // 扇形颜色
	private static final float mStartAngle = -90; // 起始角度
	private float mSweepAngle = 0; // 绘制角度
	private float mCircleWidth = 8; // 圆弧的宽度
	private String progressText = "归寝率";
	private Paint mPaint;

	public CircularStatisticsViewThree(Context context) {
		super(context);
		init();
	}

	public CircularStatisticsViewThree(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setStyle(Paint.Style.FILL);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float centerX = getWidth() / 2f;
		float centerY = getHeight() / 2f;
		// Half of the smaller half-size, so the ring spans half the view's smaller side, e.g. a
		// 200×300 view gets an outer radius of 50.
		float outerRadius = Math.min(centerX, centerY) / 2f; // 圆环外半径
		float innerRadius; // 圆环内半径
		// A width of 0 or below, or one thicker than the radius, falls back to a band half the
		// radius wide. Otherwise the band is 8 px, e.g. radius 50 gives an inner radius of 42.
		if (mCircleWidth <= 0 || mCircleWidth > outerRadius) {
			innerRadius = outerRadius / 2f;
		} else {
			innerRadius = outerRadius - mCircleWidth;
		}

		// 灰色圆环底
		mPaint.setColor(mRingColor);
		canvas.drawCircle(centerX, centerY, outerRadius, mPaint);

		// 百分比扇形
		mPaint.setColor(mSectorColor);
		RectF rectF = new RectF(centerX - outerRadius, centerY - outerRadius,
				centerX + outerRadius, centerY + outerRadius);
		// useCenter true makes a wedge; the white disc drawn next covers its middle.
		canvas.drawArc(rectF, mStartAngle, mSweepAngle, true, mPaint);

		// 内圆挖空
		mPaint.setColor(Color.WHITE);
		canvas.drawCircle(centerX, centerY, innerRadius, mPaint);

		// 中间文字
		mPaint.setColor(0xff1fa9f1);
		mPaint.setTextSize(18);
		// Worked out from the angle with at most two decimals, e.g. 270 degrees gives "75%".
		String text = progressText + getPer(mSweepAngle, 360);
		Rect textBound = new Rect();
		mPaint.getTextBounds(text, 0, text.length(), textBound);
		// drawText takes the baseline, so adding half the bound height brings the text roughly to
		// the vertical centre.
		canvas.drawText(text, centerX - textBound.width() / 2f,
				centerY + textBound.height() / 2f, mPaint);
	}

	private String getPer(float now, float total) {
		NumberFormat numberFormat = NumberFormat.getInstance();
		numberFormat.setMaximumFractionDigits(2);
		return numberFormat.format(now / total * 100) + "%";
	}

	/**
	 * 设置百分比
	 *
	 * @param ring 0~100
	 */
	public void setPercentage(float ring) {
		mSweepAngle = (ring / 100) * 360;
		// postInvalidate can be called from any thread.
		postInvalidate();
	}
}
