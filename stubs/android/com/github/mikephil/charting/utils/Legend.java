// Stand-in for the old chart library's Legend (com.github.mikephil.charting, which no registry
// serves): how the chart's legend is drawn.
package com.github.mikephil.charting.utils;

import android.graphics.Color;
import android.graphics.Typeface;

/**
 * Legend of a chart: one form in the data set's colour and its label per data set.
 */
public class Legend {

    /** Shape drawn before each label. */
    public enum LegendForm {
        LINE
    }

    private LegendForm form = LegendForm.LINE;
    private Typeface typeface;
    private float textSize = 9f;
    private int textColor = Color.BLACK;
    private float formSize = 8f;

    public void setForm(LegendForm form) {
        this.form = form;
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

    public void setTextColor(int color) {
        textColor = color;
    }

    public int getTextColor() {
        return textColor;
    }

    /** Form size in dp. */
    public void setFormSize(float size) {
        formSize = size;
    }

    public float getFormSize() {
        return formSize;
    }
}
