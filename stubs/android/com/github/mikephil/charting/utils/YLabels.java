// Stand-in for the old chart library's YLabels (com.github.mikephil.charting, which no registry
// serves): how the y labels are drawn.
package com.github.mikephil.charting.utils;

import android.graphics.Typeface;

/**
 * Style and number of the y labels.
 */
public class YLabels {
    private Typeface typeface;
    private float textSize = 10f;
    private int labelCount = 6;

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

    /** Number of labels spread evenly from the bottom to the top of the y range. */
    public void setLabelCount(int count) {
        labelCount = count;
    }

    public int getLabelCount() {
        return labelCount;
    }
}
