// Stand-in for the old chart library's YLabels (com.github.mikephil.charting, which no registry
// serves): how the y labels are drawn.
package com.github.mikephil.charting.utils;

/**
 * Style and number of the y labels.
 */
public class YLabels extends TextStyle {
    private int labelCount = 6;

    public YLabels() {
        super(10f);
    }

    /** Number of labels spread evenly from the bottom to the top of the y range. */
    public void setLabelCount(int count) {
        labelCount = count;
    }

    public int getLabelCount() {
        return labelCount;
    }
}
