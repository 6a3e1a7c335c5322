// Stand-in for the old chart library's LineData (com.github.mikephil.charting, which no
// registry serves): the x labels and the line of a LineChart.
package com.github.mikephil.charting.data;

import java.util.Collections;
import java.util.List;

/**
 * The x labels of a chart and the data sets drawn over them.
 */
public class LineData {
    private final List<String> xVals;
    private final List<LineDataSet> dataSets;

    public LineData(List<String> xVals, LineDataSet dataSet) {
        this.xVals = xVals;
        // Always exactly one data set; the library also takes a list.
        this.dataSets = Collections.singletonList(dataSet);
    }

    public List<String> getXVals() {
        return xVals;
    }

    public List<LineDataSet> getDataSets() {
        return dataSets;
    }
}
