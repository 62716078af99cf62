package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

/**
 * Stand-in for MPAndroidChart 3.0.x's LineDataSet (not served by any registry): a series drawn as
 * straight segments through its entries, with a circle (and a hole in it) on each entry.
 */
public class LineDataSet extends DataSet<Entry> implements ILineDataSet {
    /**
     * 1 here; MPAndroidChart's line width starts at 2.5.
     */
    private float mLineWidth = 1f;
    private boolean mDrawCircles = true;
    private boolean mDrawCircleHole = true;
    private Integer mCircleColor;

    public LineDataSet(List<Entry> entries, String label) {
        super(entries, label);
    }

    public void setLineWidth(float width) {
        mLineWidth = width;
    }

    public void setDrawCircles(boolean enabled) {
        mDrawCircles = enabled;
    }

    public void setDrawCircleHole(boolean enabled) {
        mDrawCircleHole = enabled;
    }

    public void setCircleColor(int color) {
        mCircleColor = color;
    }

    /** How round a curved line is; the lines here are straight segments, so it changes nothing. */
    public void setCubicIntensity(float intensity) {
    }

    @Override
    public float getLineWidth() {
        return mLineWidth;
    }

    @Override
    public boolean isDrawCirclesEnabled() {
        return mDrawCircles;
    }

    @Override
    public boolean isDrawCircleHoleEnabled() {
        return mDrawCircleHole;
    }

    @Override
    public int getCircleColor() {
        return mCircleColor != null ? mCircleColor : getColor(0);
    }
}
