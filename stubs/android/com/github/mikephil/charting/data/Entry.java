// Stand-in for the old chart library's Entry (com.github.mikephil.charting, which no registry
// serves): one value of a data set at an x index.
package com.github.mikephil.charting.data;

/**
 * A value placed at an x index (the index into the chart's x labels).
 */
public class Entry {
    private final float val;
    private final int xIndex;

    public Entry(float val, int xIndex) {
        this.val = val;
        this.xIndex = xIndex;
    }

    public float getVal() {
        return val;
    }

    public int getXIndex() {
        return xIndex;
    }
}
