package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;

import java.util.Locale;

/**
 * Stand-in for MPAndroidChart 3.0.x's BarLineChartBase (not served by any registry): a chart over
 * an x axis and a left and a right y axis, each with its labels, grid lines and axis line while
 * enabled. The y axes run from their set minimum (else from 0 or the lowest value) to a little
 * over the highest value, in five steps. There is no drag or zoom.
 */
public abstract class BarLineChartBase<T extends ChartData<?>> extends Chart<T> {
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private boolean mDrawGridBackground;
    private boolean mDrawBorders;
    private final RectF mRange = new RectF();
    private RectF mContent;

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setDrawBorders(boolean enabled) {
        mDrawBorders = enabled;
    }

    /** Drag and zoom are not there to turn off. */
    public void setDragEnabled(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setScaleXEnabled(boolean enabled) {
    }

    public void setScaleYEnabled(boolean enabled) {
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
    }

    /** How far the x range reaches past the first and the last entry. */
    protected abstract float xOverhang();

    /** The screen x of a value's x. */
    protected float px(float x) {
        return mContent.left + (x - mRange.left) / (mRange.right - mRange.left) * mContent.width();
    }

    /** The screen y of a value's y. */
    protected float py(float y) {
        return mContent.bottom - (y - mRange.bottom) / (mRange.top - mRange.bottom) * mContent.height();
    }

    @Override
    protected void drawChart(Canvas canvas, RectF content) {
        mContent = content;
        float xMin = mXAxis.getAxisMinimum() != null ? mXAxis.getAxisMinimum() : mData.getMin(true) - xOverhang();
        float xMax = Math.max(mData.getMax(true) + xOverhang(), xMin + 1);
        // Both y axes share one range, and the right axis's minimum counts only when the left has
        // none. In the library each axis keeps its own range.
        Float yMinimum = mAxisLeft.getAxisMinimum() != null ? mAxisLeft.getAxisMinimum() : mAxisRight.getAxisMinimum();
        float yMin = yMinimum != null ? yMinimum : Math.min(0, mData.getMin(false));
        float yMax = Math.max(mData.getMax(false), yMin + 1);
        yMax += (yMax - yMin) * 0.1f;
        mRange.set(xMin, yMax, xMax, yMin);

        float textSize = 10 * mDensity;
        mPaint.setTextSize(textSize);
        String[] yLabels = new String[6];
        float labelWidth = 0;
        for (int i = 0; i < yLabels.length; i++) {
            yLabels[i] = format(yMin + (yMax - yMin) * i / 5);
            labelWidth = Math.max(labelWidth, mPaint.measureText(yLabels[i]) + textSize / 2);
        }
        content.left += mAxisLeft.isEnabled() ? labelWidth : textSize;
        content.right -= mAxisRight.isEnabled() ? labelWidth : textSize;
        if (mXAxis.isEnabled() && mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM) {
            content.bottom -= textSize * 1.6f;
        } else if (mXAxis.isEnabled()) {
            content.top += textSize * 1.6f;
        }
        content.top += textSize * 1.2f;

        if (mDrawGridBackground) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(content, mPaint);
        }
        for (int i = 0; i < yLabels.length; i++) {
            float y = py(yMin + (yMax - yMin) * i / 5);
            drawAxisPart(canvas, mAxisLeft, yLabels[i], content.left, y, content.left - textSize / 4, y + textSize / 3, Paint.Align.RIGHT);
            drawAxisPart(canvas, mAxisRight, yLabels[i], content.left, y, content.right + textSize / 4, y + textSize / 3, Paint.Align.LEFT);
        }
        float step = Math.max(1, mXAxis.getGranularity());
        while ((xMax - xMin) / step > 12) {
            step *= 2;
        }
        boolean bottom = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        for (float x = (float) Math.ceil(xMin / step) * step; x <= xMax; x += step) {
            String label = mXAxis.getValueFormatter() != null ? mXAxis.getValueFormatter().getFormattedValue(x) : format(x);
            float labelX = px(mXAxis.isCenterAxisLabelsEnabled() ? x + step / 2 : x);
            drawAxisPart(canvas, mXAxis, label, px(x), content.top, labelX,
                    bottom ? content.bottom + textSize * 1.3f : content.top - textSize * 0.5f, Paint.Align.CENTER);
        }
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mDensity);
        mPaint.setColor(Color.GRAY);
        if (mXAxis.isEnabled() && mXAxis.isDrawAxisLineEnabled()) {
            float y = bottom ? content.bottom : content.top;
            canvas.drawLine(content.left, y, content.right, y, mPaint);
        }
        if (mAxisLeft.isEnabled() && mAxisLeft.isDrawAxisLineEnabled()) {
            canvas.drawLine(content.left, content.top, content.left, content.bottom, mPaint);
        }
        if (mAxisRight.isEnabled() && mAxisRight.isDrawAxisLineEnabled()) {
            canvas.drawLine(content.right, content.top, content.right, content.bottom, mPaint);
        }
        if (mDrawBorders) {
            canvas.drawRect(content, mPaint);
        }
        drawData(canvas, content);
    }

    /**
     * One label of an enabled axis and its grid line: across the chart at y for a y axis, down
     * the chart at x for the x axis.
     */
    private void drawAxisPart(Canvas canvas, AxisBase axis, String label, float x, float y, float labelX, float labelY, Paint.Align align) {
        if (!axis.isEnabled()) {
            return;
        }
        RectF content = mContent;
        if (axis.isDrawGridLinesEnabled()) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(mDensity / 2);
            mPaint.setColor(Color.LTGRAY);
            mPaint.setPathEffect(axis.getGridDashPathEffect());
            if (axis instanceof XAxis) {
                canvas.drawLine(x, content.top, x, content.bottom, mPaint);
            } else {
                canvas.drawLine(content.left, y, content.right, y, mPaint);
            }
            mPaint.setPathEffect(null);
        }
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.DKGRAY);
        mPaint.setTypeface(axis.getTypeface());
        mPaint.setTextAlign(align);
        canvas.drawText(label, labelX, labelY, mPaint);
        mPaint.setTextAlign(Paint.Align.LEFT);
    }

    private static String format(float value) {
        return value == Math.rint(value) ? String.valueOf((long) value) : String.format(Locale.US, "%.1f", value);
    }

    /** Draws the entries in the content area, mapped with px and py. */
    protected abstract void drawData(Canvas canvas, RectF content);
}
