package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

/**
 * Stand-in for MPAndroidChart 3.0.x's ILineDataSet (not served by any registry): a series drawn
 * as a line through its entries, with a circle on each.
 */
public interface ILineDataSet extends IDataSet<Entry> {

    /** In dp. */
    float getLineWidth();

    boolean isDrawCirclesEnabled();

    boolean isDrawCircleHoleEnabled();

    int getCircleColor();
}
