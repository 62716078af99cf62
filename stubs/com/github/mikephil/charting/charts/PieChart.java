package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.util.List;

/**
 * Stand-in for MPAndroidChart 3.0.x's PieChart (not served by any registry): the entries as
 * slices clockwise from the top, a gap between neighbours, a white hole in the middle while the
 * hole is on, and on each slice its value (its share in percent while percent values are on) and
 * its label.
 */
public class PieChart extends Chart<PieData> {
    private boolean mUsePercentValues;
    private boolean mDrawHole = true;
    private float mHoleRadius = 50f;
    private int mEntryLabelColor = Color.WHITE;
    private float mEntryLabelTextSize = 13f;

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUsePercentValues(boolean enabled) {
        mUsePercentValues = enabled;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        mDrawHole = enabled;
    }

    /** In percent of the pie's radius. */
    public void setHoleRadius(float percent) {
        mHoleRadius = percent;
    }

    public void setEntryLabelColor(int color) {
        mEntryLabelColor = color;
    }

    /** In dp. */
    public void setEntryLabelTextSize(float size) {
        mEntryLabelTextSize = size;
    }

    /** The hole is always drawn over whole slices, so they are always under it. */
    public void setDrawSlicesUnderHole(boolean enabled) {
    }

    @Override
    protected void drawChart(Canvas canvas, RectF content) {
        PieDataSet set = mData.getDataSets().get(0);
        List<PieEntry> entries = set.getEntries();
        float total = 0;
        for (PieEntry e : entries) {
            total += e.getY();
        }
        if (total <= 0) {
            return;
        }
        float radius = Math.min(content.width(), content.height()) / 2;
        float cx = content.centerX();
        float cy = content.centerY();
        RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
        float holeRadius = mDrawHole ? radius * mHoleRadius / 100 : 0;
        float angle = -90;
        mPaint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < entries.size(); i++) {
            float sweep = entries.get(i).getY() / total * 360 * mPhaseY;
            mPaint.setColor(set.getColor(i));
            canvas.drawArc(oval, angle, sweep, true, mPaint);
            angle += sweep;
        }
        // The gap is white lines painted from the centre over each slice's start edge, not slices
        // drawn narrower as in the library.
        if (set.getSliceSpace() > 0 && entries.size() > 1) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(set.getSliceSpace() * mDensity);
            mPaint.setColor(Color.WHITE);
            angle = -90;
            for (PieEntry e : entries) {
                double rad = Math.toRadians(angle);
                canvas.drawLine(cx, cy, cx + radius * (float) Math.cos(rad), cy + radius * (float) Math.sin(rad), mPaint);
                angle += e.getY() / total * 360 * mPhaseY;
            }
            mPaint.setStyle(Paint.Style.FILL);
        }
        // Only a plain white hole is drawn, with no centre text, where the library also draws a
        // translucent ring just outside the hole by default.
        if (mDrawHole) {
            mPaint.setColor(Color.WHITE);
            canvas.drawCircle(cx, cy, holeRadius, mPaint);
        }
        mPaint.setTextAlign(Paint.Align.CENTER);
        float labelRadius = (radius + holeRadius) / 2;
        angle = -90;
        for (int i = 0; i < entries.size(); i++) {
            PieEntry e = entries.get(i);
            float sweep = e.getY() / total * 360 * mPhaseY;
            double rad = Math.toRadians(angle + sweep / 2);
            float x = cx + labelRadius * (float) Math.cos(rad);
            float y = cy + labelRadius * (float) Math.sin(rad);
            angle += sweep;
            if (mData.isDrawValuesEnabled()) {
                float value = mUsePercentValues ? e.getY() / total * 100 : e.getY();
                mPaint.setColor(Color.BLACK);
                mPaint.setTextSize(mData.getValueTextSize() * mDensity);
                canvas.drawText(mData.formatValue(value, e, 0, mViewPortHandler), x, y, mPaint);
            }
            if (e.getLabel() != null && e.getLabel().length() > 0) {
                mPaint.setColor(mEntryLabelColor);
                mPaint.setTextSize(mEntryLabelTextSize * mDensity);
                canvas.drawText(e.getLabel(), x, y + mEntryLabelTextSize * mDensity, mPaint);
            }
        }
        mPaint.setTextAlign(Paint.Align.LEFT);
    }
}
