// Stand-in for the old chart library's XLabels (com.github.mikephil.charting, which no registry
// serves): how the x labels are drawn.
package com.github.mikephil.charting.utils;

/**
 * Style of the x labels (the LineData's x values).
 */
public class XLabels extends TextStyle {

    /** Where the labels go. */
    public enum XLabelPosition {
        /**
         * Only BOTTOM here; the library has more positions.
         */
        BOTTOM
    }

    private XLabelPosition position = XLabelPosition.BOTTOM;
    private int spaceBetweenLabels = 4;

    public XLabels() {
        super(10f);
    }

    public void setPosition(XLabelPosition position) {
        this.position = position;
    }

    /** Least free space between two labels, in characters; labels that don't fit are skipped. */
    public void setSpaceBetweenLabels(int characters) {
        spaceBetweenLabels = characters;
    }

    public int getSpaceBetweenLabels() {
        return spaceBetweenLabels;
    }
}
