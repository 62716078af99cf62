package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.Locale;

/**
 * Stand-in for MPAndroidChart 3.0.x's PercentFormatter (not served by any registry): a value as a
 * percentage with one decimal, e.g. "62.5 %".
 */
public class PercentFormatter implements IValueFormatter {

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        // No thousands separator here, unlike MPAndroidChart.
        return String.format(Locale.US, "%.1f %%", value);
    }
}
