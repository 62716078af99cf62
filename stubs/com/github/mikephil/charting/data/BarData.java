package com.github.mikephil.charting.data;

import java.util.Collections;

/**
 * Stand-in for MPAndroidChart 3.0.x's BarData (not served by any registry): the bars of a
 * BarChart.
 */
public class BarData extends ChartData<BarDataSet> {

    public BarData(BarDataSet dataSet) {
        super(Collections.singletonList(dataSet));
    }
}
