/*
 * ImageView that clips its picture to a circle, rounded rectangle or oval. It builds the shape
 * with MutipleFillView.shapePath and draws the image inside that clip.
 */
package dys.com.warframe.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形 / 圆角 / 椭圆 图片: the picture is cut to the shape of its type.
 */
public class ZQImageViewRoundOval extends ImageView {
    /**
     * These values differ from MutipleFillView's, where round is 2 and oval is 1, so onDraw maps
     * them before calling shapePath.
     */
    public static final int TYPE_CIRCLE = 0;
    public static final int TYPE_ROUND = 1;
    public static final int TYPE_OVAL = 3;

    private int type = TYPE_CIRCLE;
    /**
     * Defaults to 0, which gives square corners for TYPE_ROUND until it is set.
     */
    private int roundRadius;
    private final Path path = new Path();
    private final RectF rect = new RectF();

    public ZQImageViewRoundOval(Context context) {
        super(context);
    }

    public ZQImageViewRoundOval(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setType(int type) {
        this.type = type;
        invalidate();
    }

    /** The corner radius (px) of TYPE_ROUND. */
    public void setRoundRadius(int roundRadius) {
        this.roundRadius = roundRadius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Mapping: 0 becomes circle, 1 becomes round, and any other value becomes oval, so type 2
        // draws an oval.
        MutipleFillView.shapePath(path, rect, getWidth(), getHeight(),
                type == TYPE_CIRCLE ? MutipleFillView.TYPE_CIRCLE : type == TYPE_ROUND ? MutipleFillView.TYPE_ROUND : MutipleFillView.TYPE_OVAL,
                roundRadius);
        // Save and restore confine the clip to the image drawing, so later drawing on this canvas
        // is not clipped.
        canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restore();
    }
}
