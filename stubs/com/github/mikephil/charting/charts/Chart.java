/*
 * Fits a content rectangle inside the padding and takes a row off its bottom for the legend and
 * the description. It passes the rest to drawChart. The animate methods only move a phase from 0
 * to 1 and redraw on each step.
 */
package com.github.mikephil.charting.charts;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Stand-in for MPAndroidChart 3.0.x's Chart (not served by any registry): a view that holds its
 * data and draws it plainly, with the legend and the description in a row under it. animateX
 * draws the data growing from left to right, animateY from the base up. It answers no gestures.
 */
public abstract class Chart<T extends ChartData<?>> extends View {
    protected T mData;
    private Description mDescription = new Description();
    private final Legend mLegend = new Legend();
    protected final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final float mDensity;
    protected float mPhaseX = 1f;
    protected float mPhaseY = 1f;

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = context.getResources().getDisplayMetrics().density;
    }

    public void setData(T data) {
        mData = data;
        invalidate();
    }

    public Description getDescription() {
        return mDescription;
    }

    public void setDescription(Description description) {
        mDescription = description;
        invalidate();
    }

    public Legend getLegend() {
        return mLegend;
    }

    /** Touch would highlight, drag or zoom; the plain chart does none of these. */
    public void setTouchEnabled(boolean enabled) {
    }

    /** Nothing is ever highlighted here, so there is nothing to set or clear. */
    public void highlightValue(Highlight high) {
    }

    public void animateX(int durationMillis) {
        animate(durationMillis, new LinearInterpolator(), true);
    }

    public void animateY(int durationMillis, Easing.EasingOption easing) {
        animate(durationMillis, easing, false);
    }

    private void animate(int durationMillis, TimeInterpolator interpolator, final boolean x) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.setInterpolator(interpolator);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (x) {
                    mPhaseX = (float) animation.getAnimatedValue();
                } else {
                    mPhaseY = (float) animation.getAnimatedValue();
                }
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With no data this stub draws nothing, whereas MPAndroidChart's Chart draws its no-data
        // text in the middle of the view.
        if (mData == null) {
            return;
        }
        RectF content = mViewPortHandler.getContentRect();
        content.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        float textSize = 10 * mDensity;
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextSize(textSize);
        mPaint.setTypeface(mLegend.getTypeface());
        boolean legend = false;
        if (mLegend.isEnabled()) {
            for (IDataSet<?> set : mData.getDataSets()) {
                legend |= set.getLabel() != null && set.getLabel().length() > 0;
            }
        }
        String description = mDescription.isEnabled() ? mDescription.getText() : null;
        boolean hasDescription = description != null && description.length() > 0;
        if (legend || hasDescription) {
            content.bottom -= textSize * 2;
        }
        float baseline = content.bottom + textSize * 1.5f;
        if (legend) {
            float x = content.left;
            for (IDataSet<?> set : mData.getDataSets()) {
                if (set.getLabel() == null || set.getLabel().length() == 0) {
                    continue;
                }
                if (mLegend.getForm() != Legend.LegendForm.NONE) {
                    mPaint.setColor(set.getColor(0));
                    canvas.drawRect(x, baseline - textSize * 0.8f, x + textSize * 0.8f, baseline, mPaint);
                    x += textSize * 1.2f;
                }
                mPaint.setColor(Color.DKGRAY);
                canvas.drawText(set.getLabel(), x, baseline, mPaint);
                x += mPaint.measureText(set.getLabel()) + textSize;
            }
        }
        if (hasDescription) {
            mPaint.setColor(Color.DKGRAY);
            mPaint.setTypeface(mDescription.getTypeface());
            canvas.drawText(description, content.right - mPaint.measureText(description), baseline, mPaint);
        }
        drawChart(canvas, content);
    }

    /** Draws the data in the content area (the view less the legend row). */
    protected abstract void drawChart(Canvas canvas, RectF content);
}
