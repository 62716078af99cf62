package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for MPAndroidChart 3.0.x's ChartData (not served by any registry): the data sets of a
 * chart and how their values are written on it (shown or not, formatter, text size).
 */
public class ChartData<T extends IDataSet<? extends Entry>> {
    private final List<T> mDataSets = new ArrayList<>();
    private boolean mDrawValues = true;
    private IValueFormatter mValueFormatter;
    private float mValueTextSize = 9f;

    public ChartData(List<T> dataSets) {
        // Copies the list, so later changes to it are not seen here, unlike MPAndroidChart, which
        // keeps the caller's list.
        mDataSets.addAll(dataSets);
    }

    public List<T> getDataSets() {
        return mDataSets;
    }

    public void setDrawValues(boolean enabled) {
        mDrawValues = enabled;
    }

    public boolean isDrawValuesEnabled() {
        return mDrawValues;
    }

    public void setValueFormatter(IValueFormatter formatter) {
        mValueFormatter = formatter;
    }

    /** In dp. */
    public void setValueTextSize(float size) {
        mValueTextSize = size;
    }

    public float getValueTextSize() {
        return mValueTextSize;
    }

    /** The text of a value: the formatter's, else the number (decimals only when it has some). */
    public String formatValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        if (mValueFormatter != null) {
            return mValueFormatter.getFormattedValue(value, entry, dataSetIndex, viewPortHandler);
        }
        return value == Math.rint(value) ? String.valueOf((long) value) : String.format(Locale.US, "%.1f", value);
    }

    /** The smallest x (xAxis false: y) of all entries; 0 when there are none. */
    public float getMin(boolean xAxis) {
        Float min = null;
        for (T set : mDataSets) {
            for (Entry e : set.getEntries()) {
                float v = xAxis ? e.getX() : e.getY();
                min = min == null ? v : Math.min(min, v);
            }
        }
        return min == null ? 0 : min;
    }

    /** The largest x (xAxis false: y) of all entries; 0 when there are none. */
    public float getMax(boolean xAxis) {
        Float max = null;
        for (T set : mDataSets) {
            for (Entry e : set.getEntries()) {
                float v = xAxis ? e.getX() : e.getY();
                max = max == null ? v : Math.max(max, v);
            }
        }
        return max == null ? 0 : max;
    }
}
