package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

import java.util.List;

/**
 * Stand-in for MPAndroidChart 3.0.x's IDataSet (not served by any registry): a labelled series of
 * entries drawn in one colour (or several, taken in turn).
 */
public interface IDataSet<E extends Entry> {

    List<E> getEntries();

    String getLabel();

    /** The colour of the entry at this index. */
    int getColor(int index);
}
