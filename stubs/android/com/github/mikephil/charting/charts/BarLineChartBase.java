// Stand-in for the old chart library's BarLineChartBase (com.github.mikephil.charting, which no
// registry serves): the base of LineChart, holding the border settings.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Base of charts drawn over an x/y content area; draws the chosen borders of that area.
 */
public abstract class BarLineChartBase extends View {

    /** Which edge of the content area gets a border line. */
    public enum BorderPosition {
        /**
         * Only BOTTOM here; the library's enum also has LEFT, RIGHT and TOP.
         */
        BOTTOM
    }

    private boolean drawBorder = true;
    private BorderPosition[] borderPositions = {BorderPosition.BOTTOM};
    private final Paint borderPaint = new Paint();

    protected BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setColor(Color.BLACK);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    public void setDrawBorder(boolean drawBorder) {
        this.drawBorder = drawBorder;
    }

    public void setBorderPositions(BorderPosition[] positions) {
        borderPositions = positions;
    }

    public void setBorderColor(int color) {
        borderPaint.setColor(color);
    }

    /** Draws the border lines of the content area, if borders are on. */
    protected void drawBorders(Canvas canvas, RectF content) {
        if (!drawBorder) return;
        for (BorderPosition position : borderPositions) {
            if (position == BorderPosition.BOTTOM) {
                canvas.drawLine(content.left, content.bottom, content.right, content.bottom, borderPaint);
            }
        }
    }
}
