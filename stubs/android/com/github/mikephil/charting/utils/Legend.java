// Stand-in for the old chart library's Legend (com.github.mikephil.charting, which no registry
// serves): how the chart's legend is drawn.
package com.github.mikephil.charting.utils;

import android.graphics.Color;

/**
 * Legend of a chart: one form in the data set's colour and its label per data set.
 */
public class Legend extends TextStyle {

    /** Shape drawn before each label. */
    public enum LegendForm {
        /**
         * Only LINE here; the library also has SQUARE and CIRCLE.
         */
        LINE
    }

    private LegendForm form = LegendForm.LINE;
    private int textColor = Color.BLACK;
    private float formSize = 8f;

    public Legend() {
        super(9f);
    }

    public void setForm(LegendForm form) {
        this.form = form;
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
