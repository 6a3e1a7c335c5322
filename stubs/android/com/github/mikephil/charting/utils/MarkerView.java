// Stand-in for the old chart library's MarkerView (com.github.mikephil.charting, which no
// registry serves): a view drawn over the chart at the highlighted value.
package com.github.mikephil.charting.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.data.Entry;

/**
 * Marker shown at a highlighted value. Subclasses fill its views in refreshContent; it is drawn
 * with its top-left corner at the value's point moved by the offsets.
 */
public abstract class MarkerView extends RelativeLayout {
    private float xOffset;
    private float yOffset;

    /** Inflates the layout into this view and measures it, so its size is known at once. */
    public MarkerView(Context context, int layoutResource) {
        super(context);
        LayoutInflater.from(context).inflate(layoutResource, this);
        setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        measureAndLayout();
    }

    public void setOffsets(float xOffset, float yOffset) {
        this.xOffset = xOffset;
        this.yOffset = yOffset;
    }

    /** Fills the marker's views for the entry of the given data set. */
    public abstract void refreshContent(Entry e, int dataSetIndex);

    /** Draws the marker for the point (posX, posY) of the chart. */
    public void draw(Canvas canvas, float posX, float posY) {
        measureAndLayout();
        canvas.save();
        canvas.translate(posX + xOffset, posY + yOffset);
        draw(canvas);
        canvas.restore();
    }

    private void measureAndLayout() {
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        measure(unspecified, unspecified);
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }
}
