// Stand-in for the old chart library's XLabels (com.github.mikephil.charting, which no registry
// serves): how the x labels are drawn.
package com.github.mikephil.charting.utils;

import android.graphics.Typeface;

/**
 * Style of the x labels (the LineData's x values).
 */
public class XLabels {

    /** Where the labels go. */
    public enum XLabelPosition {
        BOTTOM
    }

    private XLabelPosition position = XLabelPosition.BOTTOM;
    private Typeface typeface;
    private float textSize = 10f;
    private int spaceBetweenLabels = 4;

    public void setPosition(XLabelPosition position) {
        this.position = position;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    /** Text size in dp. */
    public void setTextSize(float size) {
        textSize = size;
    }

    public float getTextSize() {
        return textSize;
    }

    /** Least free space between two labels, in characters; labels that don't fit are skipped. */
    public void setSpaceBetweenLabels(int characters) {
        spaceBetweenLabels = characters;
    }

    public int getSpaceBetweenLabels() {
        return spaceBetweenLabels;
    }
}
