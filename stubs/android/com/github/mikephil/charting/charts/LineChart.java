// Stand-in for the old chart library's LineChart (com.github.mikephil.charting, which no
// registry serves): a small line chart view that draws the LineData it is given.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.Legend;
import com.github.mikephil.charting.utils.MarkerView;
import com.github.mikephil.charting.utils.XLabels;
import com.github.mikephil.charting.utils.YLabels;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Line chart: y labels on the left, the LineData's x values as labels under the content area,
 * one line per data set (straight or cubic, optionally filled, with circles and values), the
 * legend and description below. A tap highlights the nearest x index and shows the marker view.
 * Sizes given to the setters are in dp.
 */
public class LineChart extends BarLineChartBase {
    private static final DecimalFormat FORMAT = new DecimalFormat("0.#");

    private final float density;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF content = new RectF();
    private final XLabels xLabels = new XLabels();
    private final YLabels yLabels = new YLabels();
    private final Legend legend = new Legend();
    private LineData data;
    private boolean startAtZero = true;
    private boolean drawYValues = true;
    private boolean invertYAxis;
    private boolean highlightEnabled = true;
    private boolean highlightIndicatorEnabled = true;
    private boolean touchEnabled = true;
    private boolean dragEnabled = true;
    private boolean scaleEnabled = true;
    private boolean pinchZoom;
    private float scaleMinX = 1f;
    private float scaleMinY = 1f;
    private String description = "";
    private Typeface valueTypeface;
    private MarkerView markerView;
    /** Share of the entries (x) and of each value (y) drawn; animations run them from 0 to 1. */
    private float phaseX = 1f;
    private float phaseY = 1f;
    private int highlightIndex = -1;

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
    }

    public void setData(LineData data) {
        this.data = data;
        highlightIndex = -1;
        invalidate();
    }

    /** Lets the y axis start at 0 even when every value is above it. */
    public void setStartAtZero(boolean startAtZero) {
        this.startAtZero = startAtZero;
    }

    /** Writes each value above its point. */
    public void setDrawYValues(boolean drawYValues) {
        this.drawYValues = drawYValues;
    }

    /** Text drawn at the bottom right; empty for none. */
    public void setDescription(String description) {
        this.description = description;
    }

    /** Puts the smallest values at the top. */
    public void setInvertYAxisEnabled(boolean invert) {
        invertYAxis = invert;
    }

    /** Lets a tap highlight an x index. */
    public void setHighlightEnabled(boolean enabled) {
        highlightEnabled = enabled;
        if (!enabled) highlightIndex = -1;
    }

    /** Draws cross lines in the data set's highlight colour through a highlighted value. */
    public void setHighlightIndicatorEnabled(boolean enabled) {
        highlightIndicatorEnabled = enabled;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    /** Stored only: this chart neither drags nor zooms. */
    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    /** Stored only: this chart neither drags nor zooms. */
    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    /** Stored only: this chart neither drags nor zooms. */
    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    /** Stored only: this chart neither drags nor zooms. */
    public void setScaleMinima(float scaleX, float scaleY) {
        scaleMinX = scaleX;
        scaleMinY = scaleY;
    }

    /** View drawn at a highlighted value. */
    public void setMarkerView(MarkerView markerView) {
        this.markerView = markerView;
    }

    /** Typeface of the values written above the points. */
    public void setValueTypeface(Typeface typeface) {
        valueTypeface = typeface;
    }

    public XLabels getXLabels() {
        return xLabels;
    }

    public YLabels getYLabels() {
        return yLabels;
    }

    public Legend getLegend() {
        return legend;
    }

    /** Draws the lines growing from left to right over the given time. */
    public void animateX(int millis) {
        animatePhase(true, millis);
    }

    /** Draws the values rising from the bottom over the given time. */
    public void animateY(int millis) {
        animatePhase(false, millis);
    }

    public void animateXY(int xMillis, int yMillis) {
        animatePhase(true, xMillis);
        animatePhase(false, yMillis);
    }

    private void animatePhase(final boolean x, int millis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(millis);
        animator.addUpdateListener(a -> {
            float phase = (Float) a.getAnimatedValue();
            if (x) phaseX = phase; else phaseY = phase;
            invalidate();
        });
        animator.start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || data == null) return false;
        if (event.getAction() == MotionEvent.ACTION_UP && highlightEnabled) {
            int count = data.getXVals().size();
            int index = count > 1 ? Math.round((event.getX() - content.left) * (count - 1) / content.width()) : 0;
            index = Math.max(0, Math.min(count - 1, index));
            highlightIndex = index == highlightIndex ? -1 : index;
            invalidate();
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null) return;
        List<String> xVals = data.getXVals();
        float pad = 8 * density;

        // y range over all entries
        float yMin = Float.MAX_VALUE;
        float yMax = -Float.MAX_VALUE;
        for (LineDataSet set : data.getDataSets()) {
            for (Entry e : set.getEntries()) {
                yMin = Math.min(yMin, e.getVal());
                yMax = Math.max(yMax, e.getVal());
            }
        }
        if (yMin > yMax) {
            yMin = 0f;
            yMax = 1f;
        }
        if (startAtZero) yMin = Math.min(0f, yMin);
        if (yMax == yMin) yMax = yMin + 1f;

        // label sizes decide the content area
        int labelCount = Math.max(2, yLabels.getLabelCount());
        String[] yTexts = new String[labelCount];
        usePaint(yLabels.getTypeface(), yLabels.getTextSize(), Color.BLACK);
        float yLabelWidth = 0;
        for (int i = 0; i < labelCount; i++) {
            yTexts[i] = FORMAT.format(yMin + (yMax - yMin) * i / (labelCount - 1));
            yLabelWidth = Math.max(yLabelWidth, paint.measureText(yTexts[i]));
        }
        float yTextSize = paint.getTextSize();
        usePaint(xLabels.getTypeface(), xLabels.getTextSize(), Color.BLACK);
        float xLabelWidth = 0;
        for (String x : xVals) xLabelWidth = Math.max(xLabelWidth, paint.measureText(x));
        float xTextSize = paint.getTextSize();
        float legendHeight = Math.max(legend.getTextSize(), legend.getFormSize()) * density;
        content.set(pad + yLabelWidth + pad / 2, 2 * pad,
                getWidth() - pad - xLabelWidth / 2,
                getHeight() - pad - legendHeight - pad - xTextSize - pad / 2);

        // y labels
        usePaint(yLabels.getTypeface(), yLabels.getTextSize(), Color.BLACK);
        paint.setTextAlign(Paint.Align.RIGHT);
        for (int i = 0; i < labelCount; i++) {
            float value = yMin + (yMax - yMin) * i / (labelCount - 1);
            canvas.drawText(yTexts[i], content.left - pad / 2, yPx(value, yMin, yMax) + yTextSize / 3, paint);
        }

        // x labels, skipping those that would not leave the wanted space to the previous one
        usePaint(xLabels.getTypeface(), xLabels.getTextSize(), Color.BLACK);
        paint.setTextAlign(Paint.Align.CENTER);
        float step = xVals.size() > 1 ? content.width() / (xVals.size() - 1) : 0;
        float wanted = xLabelWidth + xLabels.getSpaceBetweenLabels() * paint.measureText("h");
        int modulus = step > 0 ? Math.max(1, (int) Math.ceil(wanted / step)) : 1;
        for (int i = 0; i < xVals.size(); i += modulus) {
            canvas.drawText(xVals.get(i), xPx(i), content.bottom + pad / 2 + xTextSize, paint);
        }

        drawBorders(canvas, content);

        // the lines
        for (LineDataSet set : data.getDataSets()) {
            List<Entry> entries = set.getEntries();
            int shown = (int) Math.ceil(entries.size() * phaseX);
            if (shown == 0) continue;
            float[] xs = new float[shown];
            float[] ys = new float[shown];
            for (int j = 0; j < shown; j++) {
                xs[j] = xPx(entries.get(j).getXIndex());
                ys[j] = yPx(entries.get(j).getVal() * phaseY, yMin, yMax);
            }
            Path path = new Path();
            path.moveTo(xs[0], ys[0]);
            float k = set.getCubicIntensity();
            for (int j = 1; j < shown; j++) {
                if (set.isDrawCubic()) {
                    int before = Math.max(j - 2, 0);
                    int after = Math.min(j + 1, shown - 1);
                    path.cubicTo(xs[j - 1] + (xs[j] - xs[before]) * k, ys[j - 1] + (ys[j] - ys[before]) * k,
                            xs[j] - (xs[after] - xs[j - 1]) * k, ys[j] - (ys[after] - ys[j - 1]) * k,
                            xs[j], ys[j]);
                } else {
                    path.lineTo(xs[j], ys[j]);
                }
            }
            if (set.isDrawFilled()) {
                Path fill = new Path(path);
                fill.lineTo(xs[shown - 1], content.bottom);
                fill.lineTo(xs[0], content.bottom);
                fill.close();
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getColor());
                paint.setAlpha(85);
                canvas.drawPath(fill, paint);
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(set.getColor());
            paint.setStrokeWidth(set.getLineWidth() * density);
            canvas.drawPath(path, paint);
            paint.setStyle(Paint.Style.FILL);
            if (set.isDrawCircles()) {
                for (int j = 0; j < shown; j++) {
                    canvas.drawCircle(xs[j], ys[j], set.getCircleSize() * density / 2, paint);
                }
            }
            if (drawYValues) {
                // Value text is always 9dp black here; only the typeface can be set.
                usePaint(valueTypeface, 9f, Color.BLACK);
                paint.setTextAlign(Paint.Align.CENTER);
                for (int j = 0; j < shown; j++) {
                    canvas.drawText(FORMAT.format(entries.get(j).getVal()), xs[j], ys[j] - 5 * density, paint);
                }
            }
        }

        // the highlighted value: cross lines and marker
        if (highlightEnabled && highlightIndex >= 0) {
            List<LineDataSet> sets = data.getDataSets();
            for (int s = 0; s < sets.size(); s++) {
                for (Entry e : sets.get(s).getEntries()) {
                    if (e.getXIndex() != highlightIndex) continue;
                    float px = xPx(e.getXIndex());
                    float py = yPx(e.getVal() * phaseY, yMin, yMax);
                    if (highlightIndicatorEnabled) {
                        paint.setStyle(Paint.Style.STROKE);
                        paint.setStrokeWidth(density);
                        paint.setColor(sets.get(s).getHighLightColor());
                        canvas.drawLine(px, content.top, px, content.bottom, paint);
                        canvas.drawLine(content.left, py, content.right, py, paint);
                        paint.setStyle(Paint.Style.FILL);
                    }
                    if (markerView != null) {
                        markerView.refreshContent(e, s);
                        markerView.draw(canvas, px, py);
                    }
                }
            }
        }

        // description at the bottom right
        if (description != null && description.length() > 0) {
            usePaint(null, 9f, Color.BLACK);
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description, getWidth() - pad, getHeight() - pad, paint);
        }

        // legend at the bottom left: a line form in each set's colour, then its label
        float x = pad;
        float baseline = getHeight() - pad;
        for (LineDataSet set : data.getDataSets()) {
            float formSize = legend.getFormSize() * density;
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(3 * density);
            paint.setColor(set.getColor());
            canvas.drawLine(x, baseline - legendHeight / 3, x + formSize, baseline - legendHeight / 3, paint);
            x += formSize + pad / 2;
            usePaint(legend.getTypeface(), legend.getTextSize(), legend.getTextColor());
            paint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(set.getLabel(), x, baseline, paint);
            x += paint.measureText(set.getLabel()) + pad;
        }
    }

    private void usePaint(Typeface typeface, float textSizeDp, int color) {
        paint.setStyle(Paint.Style.FILL);
        paint.setTypeface(typeface);
        paint.setTextSize(textSizeDp * density);
        paint.setColor(color);
    }

    private float xPx(int index) {
        int count = data.getXVals().size();
        return count > 1 ? content.left + content.width() * index / (count - 1) : content.centerX();
    }

    private float yPx(float value, float yMin, float yMax) {
        float share = (value - yMin) / (yMax - yMin);
        return invertYAxis ? content.top + share * content.height() : content.bottom - share * content.height();
    }
}
