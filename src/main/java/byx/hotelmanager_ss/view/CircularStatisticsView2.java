/*
 * Draws a ring chart in three filled layers: a disk in the ring color, then a sector in the sector
 * color running clockwise from 12 o'clock by the set percentage, then a white disk that hollows
 * the middle. A label ending in that percentage is drawn on top. setPercentage and setCircleWidth
 * store values and request a redraw. onDraw recomputes center and radii from the current size each
 * time, while onMeasure stores the point the label is centered on.
 */
package byx.hotelmanager_ss.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.text.NumberFormat;

public class CircularStatisticsView2 extends View {
	private int mRingColor = Color.parseColor("#E4E4E4"); // 圆环的颜色
	private int mSectorColor = Color.parseColor("#1FA8F1"); // 扇形颜色
	private float mOuterRadius; // 圆环外半径
	private float mInnerRadius; // 圆环内半径
	/**
	 * Android measures angles clockwise from 3 o'clock, so -90 starts the sector at 12 o'clock.
	 */
	private static final float mStartAngle = -90; // 起始角度
	private float mEndAngle = -90; // 终点角度
	private float mSweepAngle = 0; // 绘制角度
	private float mCircleWidth = 8; // 圆弧的宽度
	private float mDotRadius = 6; // 圆点的半径
	private float centerX; // 圆点的X坐标
	private float centerY; // 圆点的Y座标
	private float mTextSize = 23.5f; // 文字的大小
	private String progressText = "当天归寝率";
	private Paint mPaint, mTextPaint;
	private Path mPath;
	private float mOffset1X = 20.0f;// 阴影偏移
	private float mOffset1Y = 20.0f;
	private float mOffset2X = 150f;
	private float mOffset2Y = 20f;

	private float pointX;
	private float pointY;

	private float mPointOffset = 10f;
	private float radius;

	String tag = "哈哈哈";

	public CircularStatisticsView2(Context context) {
		super(context);
		init(context);
	}

	public CircularStatisticsView2(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setStyle(Paint.Style.FILL);
		mTextPaint = new Paint(); // 文字画笔
		mTextPaint.setStrokeWidth(2);
		mTextPaint.setAntiAlias(true);
		mTextPaint.setTextSize(mTextSize);
		mPath = new Path(); // 绘图整体的路径

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		int w = getMeasuredWidth();
		int h = getMeasuredHeight();

		radius = Math.min(w, h) / 2f;// 半径

		pointX = w/2f;
		pointY = h/2f;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Example: a 400x300 view gives center (200, 150) and, from the smaller half-side, outer
		// radius 150 / 2 = 75.
		this.centerX = getWidth() / 2f;// 得到宽的中心点位置
		this.centerY = getHeight() / 2f;// 得到高的中心点位置

		// determine the radius of the pie chart
		if (centerX < centerY) {
			mOuterRadius = centerX / 2f;
		} else {
			mOuterRadius = centerY / 2f;
		}

		// determine how much of a hole to cut out
		if (mCircleWidth <= 0 || mCircleWidth > mOuterRadius) {
			mInnerRadius = mOuterRadius / 2f;
		} else {
			// With outer radius 75 and the default width 8 this gives 75 - 8 = 67; a width of 0 or
			// less, or above 75, takes the branch above and gives 37.5.
			mInnerRadius = mOuterRadius - mCircleWidth;
		}

		// draw the inactve ring
		mPaint.setColor(mRingColor); // 设置圆环颜色
		mPath.addCircle(centerX, centerY, mOuterRadius, Path.Direction.CCW);
		mPath.close();
		canvas.drawPath(mPath, mPaint);
		// mPath is reused, so it is reset after each circle; otherwise the next fill would include
		// the previous circle too.
		mPath.reset();

		// 初始角度==》起始角度，绘制角度设置扇形区域
		getSectorClip(canvas, mStartAngle); // 绘制区域

		// 绘制内圆环
		mPaint.setColor(Color.WHITE);
		// Drawn after the sector so it covers the sector's middle, leaving color only in the ring
		// band.
		mPath.addCircle(centerX, centerY, mInnerRadius, Path.Direction.CCW);
		mPath.close();
		canvas.drawPath(mPath, mPaint);
		mPath.reset();

		// 画文字
		mTextPaint.setColor(mSectorColor); // 设置文字颜色
		drawText(canvas);
	}

	/**
	 * Fills a path of lines from the center to the outer-circle points at the start and end
	 * angles, plus the arc between them. For example, at 25% the end angle is 0, so the lines
	 * reach 12 and 3 o'clock and the arc sweeps 90 degrees.
	 */
	private void getSectorClip(Canvas canvas, float mStartAngle) {
		mPaint.setColor(mSectorColor); // 画扇形的颜色
		Path path = new Path();

		path.moveTo(centerX, centerY);

		float mStartAngleX = (float) (centerX + mOuterRadius
				* Math.cos(mStartAngle * Math.PI / 180));
		float mStartAngleY = (float) (centerY + mOuterRadius
				* Math.sin(mStartAngle * Math.PI / 180));

		path.lineTo(mStartAngleX, mStartAngleY);

		float mEndAngleX = (float) (centerX + mOuterRadius
				* Math.cos(mEndAngle * Math.PI / 180));
		float mEndAngleY = (float) (centerY + mOuterRadius
				* Math.sin(mEndAngle * Math.PI / 180));

		path.lineTo(mEndAngleX, mEndAngleY);
		path.close();
		RectF rectF = new RectF(centerX - mOuterRadius, centerY - mOuterRadius,
				centerX + mOuterRadius, centerY + mOuterRadius);
		path.addArc(rectF, mStartAngle, (mEndAngle - mStartAngle));

		canvas.drawPath(path, mPaint);

	}

	private String getPer(float now, float total) {
		 NumberFormat numberFormat = NumberFormat.getInstance();
		 numberFormat.setMaximumFractionDigits(2);
		 // Default-locale format with at most two decimals; e.g. now 270, total 360 gives "75%".
		 String result = numberFormat.format(now / total * 100);
		 return result+"%";
	}

	/**
	 * 设置圆环的宽度
	 * 
	 * @param width
	 */
	public void setCircleWidth(int width) {
		mCircleWidth = width;
		invalidate();
	}

	/**
	 * 设置百分比
	 * 
	 * @param ring
	 */
	public void setPercentage(float ring) {
		// Not clamped: 50 gives sweep 180 and end angle 90, which is 6 o'clock; values over 100
		// sweep past a full turn.
		mSweepAngle = (ring / 100) * 360;
		mEndAngle = mStartAngle + mSweepAngle;
		postInvalidate();
	}

	private void drawText(Canvas canvas) {

		mPaint.setColor(0xff1fa9f1); // 文字颜色
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setTextSize(18);

		Rect textBound = new Rect();
		String text = progressText+getPer(mSweepAngle, 360);

		mPaint.getTextBounds(text, 0, text.length(), textBound);

		int textWidth = textBound.width(); // 文字宽
		int textHeight = textBound.height();
		// x moves left by half the text width and the baseline down by half its height, centering
		// the label on the measured midpoint.
		float x = pointX - textWidth / 2f;
		float y = pointY + textHeight / 2f;
		canvas.drawText(text, x, y, mPaint);

	}
}
