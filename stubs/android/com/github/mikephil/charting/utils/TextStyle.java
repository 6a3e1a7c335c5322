// Stand-in for the old chart library (com.github.mikephil.charting, which no registry serves): the
// typeface and text size that the legend and the x and y labels share.
package com.github.mikephil.charting.utils;

import android.graphics.Typeface;

/**
 * Typeface and text size of one part of a chart's text.
 */
public abstract class TextStyle {
    private Typeface typeface;
    private float textSize;

    TextStyle(float textSize) {
        this.textSize = textSize;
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
}
