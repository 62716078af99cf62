package com.github.mikephil.charting.components;

import android.graphics.DashPathEffect;

import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;

/**
 * Stand-in for MPAndroidChart 3.0.x's AxisBase (not served by any registry): an axis of a chart,
 * its labels, grid lines and axis line, where it starts and the least step between its labels.
 */
public abstract class AxisBase extends ComponentBase {
    private Float mAxisMinimum;
    private float mGranularity = 1f;
    private boolean mGranularityEnabled;
    private boolean mDrawGridLines = true;
    private boolean mDrawAxisLine = true;
    private DashPathEffect mGridDashPathEffect;
    private IndexAxisValueFormatter mValueFormatter;
    private boolean mCenterAxisLabels;

    public void setAxisMinimum(float min) {
        mAxisMinimum = min;
    }

    /** The set start of the axis, or null: then it starts at the data. */
    public Float getAxisMinimum() {
        return mAxisMinimum;
    }

    /** The least step between two labels; setting it turns it on. */
    public void setGranularity(float granularity) {
        mGranularity = granularity;
        mGranularityEnabled = true;
    }

    public void setGranularityEnabled(boolean enabled) {
        mGranularityEnabled = enabled;
    }

    /** The least step between two labels, or 0 when none is kept to. */
    public float getGranularity() {
        return mGranularityEnabled ? mGranularity : 0;
    }

    public void setDrawGridLines(boolean enabled) {
        mDrawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return mDrawGridLines;
    }

    public void setDrawAxisLine(boolean enabled) {
        mDrawAxisLine = enabled;
    }

    public boolean isDrawAxisLineEnabled() {
        return mDrawAxisLine;
    }

    /** Grid lines drawn in dashes of lineLength with spaceLength between them. */
    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
        mGridDashPathEffect = new DashPathEffect(new float[]{lineLength, spaceLength}, phase);
    }

    public DashPathEffect getGridDashPathEffect() {
        return mGridDashPathEffect;
    }

    /**
     * Only an IndexAxisValueFormatter is taken here, while the library accepts any
     * IAxisValueFormatter.
     */
    public void setValueFormatter(IndexAxisValueFormatter formatter) {
        mValueFormatter = formatter;
    }

    public IndexAxisValueFormatter getValueFormatter() {
        return mValueFormatter;
    }

    /** Labels centred between their grid lines instead of on them. */
    public void setCenterAxisLabels(boolean enabled) {
        mCenterAxisLabels = enabled;
    }

    public boolean isCenterAxisLabelsEnabled() {
        return mCenterAxisLabels;
    }
}
