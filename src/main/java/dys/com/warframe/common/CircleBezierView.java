/*
 * Draws a white, 3-pixel, anti-aliased circle outline centred in the view. onSizeChanged stores
 * the size, and onDraw rebuilds the circle path from it on every pass.
 */
package dys.com.warframe.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import dys.com.warframe.R;

/**
 * 自定义圆形描边View
 */

public class CircleBezierView extends View {

    /**
     * One path is reused across draws and reset before each use, so circles from earlier passes do
     * not pile up.
     */
    private Path mPath;

    private Paint mPaint;
    /**
     * 视图宽
     */
    private int viewWidth;
    /**
     * 视图高
     */
    private int viewHeight;



    public CircleBezierView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(getContext().getResources().getColor(R.color.colorWhite));
        mPaint.setStyle(Paint.Style.STROKE);
        mPath = new Path();
        mPaint.setStrokeWidth(3.0f);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewHeight = h;
        viewWidth = w;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The radius is 0.7 of the height, which is more than half. For example, height 100 gives
        // centre y 50 and radius 70, so the top and bottom of the circle fall outside the view and
        // are clipped.
        float space = viewHeight*0.7F;
        mPath.reset();
        // The centre uses integer division, so a width of 101 puts the centre x at 50.
        mPath.addCircle(viewWidth/2, viewHeight/2,space, Path.Direction.CCW);
        canvas.drawPath(mPath, mPaint);

    }

}
