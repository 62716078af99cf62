package com.github.mikephil.charting.utils;

import android.graphics.RectF;

/**
 * Stand-in for MPAndroidChart 3.0.x's ViewPortHandler (not served by any registry): the area of
 * a chart that its data is drawn in; value formatters are handed the chart's one.
 */
public class ViewPortHandler {
    private final RectF mContentRect = new RectF();

    /**
     * Stays empty here, unlike MPAndroidChart, where the chart sizes it.
     */
    public RectF getContentRect() {
        return mContentRect;
    }
}
