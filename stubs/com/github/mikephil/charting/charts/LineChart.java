package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

/**
 * Stand-in for MPAndroidChart 3.0.x's LineChart (not served by any registry): each data set a
 * line of straight segments through its entries, a circle on each entry and its value over it
 * while values are drawn.
 */
public class LineChart extends BarLineChartBase<LineData> {

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected float xOverhang() {
        return 0;
    }

    @Override
    protected void drawData(Canvas canvas, RectF content) {
        List<ILineDataSet> sets = mData.getDataSets();
        for (int s = 0; s < sets.size(); s++) {
            ILineDataSet set = sets.get(s);
            List<Entry> entries = set.getEntries();
            int count = (int) Math.ceil(entries.size() * mPhaseX);
            Path path = new Path();
            for (int i = 0; i < count; i++) {
                Entry e = entries.get(i);
                if (i == 0) {
                    path.moveTo(px(e.getX()), py(e.getY() * mPhaseY));
                } else {
                    path.lineTo(px(e.getX()), py(e.getY() * mPhaseY));
                }
            }
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(set.getLineWidth() * mDensity);
            // The whole line takes the set's first colour here, while the library colours each
            // segment by its entry when a set has several colours.
            mPaint.setColor(set.getColor(0));
            canvas.drawPath(path, mPaint);
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setTextAlign(Paint.Align.CENTER);
            mPaint.setTextSize(mData.getValueTextSize() * mDensity);
            for (int i = 0; i < count; i++) {
                Entry e = entries.get(i);
                float x = px(e.getX());
                float y = py(e.getY() * mPhaseY);
                if (set.isDrawCirclesEnabled()) {
                    mPaint.setColor(set.getCircleColor());
                    // The circle and hole radii are fixed here at 4 and 2 dp, where the library
                    // takes them from the data set's circle radius settings.
                    canvas.drawCircle(x, y, 4 * mDensity, mPaint);
                    if (set.isDrawCircleHoleEnabled()) {
                        mPaint.setColor(Color.WHITE);
                        canvas.drawCircle(x, y, 2 * mDensity, mPaint);
                    }
                }
                if (mData.isDrawValuesEnabled()) {
                    mPaint.setColor(Color.DKGRAY);
                    canvas.drawText(mData.formatValue(e.getY(), e, s, mViewPortHandler), x, y - 6 * mDensity, mPaint);
                }
            }
            mPaint.setTextAlign(Paint.Align.LEFT);
        }
    }
}
