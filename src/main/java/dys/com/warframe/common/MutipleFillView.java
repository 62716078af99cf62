package dys.com.warframe.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 蒙层: a dark see-through fill in the shape of the picture under it (circle, oval or rounded
 * rectangle), so that white icons and words on the picture stay readable.
 */
public class MutipleFillView extends View {
    /**
     * These numbers differ from ZQImageViewRoundOval's types, which are mapped onto these before
     * drawing.
     */
    public static final int TYPE_CIRCLE = 0;
    public static final int TYPE_OVAL = 1;
    public static final int TYPE_ROUND = 2;

    private int type = TYPE_CIRCLE;
    private int roundRadius;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final RectF rect = new RectF();

    public MutipleFillView(Context context) {
        super(context);
        // Black at alpha 0x66 (102 of 255, about 40% opaque).
        paint.setColor(Color.argb(0x66, 0, 0, 0));
    }

    public MutipleFillView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.argb(0x66, 0, 0, 0));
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
        super.onDraw(canvas);
        // The shape is rebuilt on every draw, so size, type and radius changes show up on the next
        // draw.
        shapePath(path, rect, getWidth(), getHeight(), type, roundRadius);
        canvas.drawPath(path, paint);
    }

    /** Sets path to the shape of a type in a view of this size. */
    static void shapePath(Path path, RectF rect, int width, int height, int type, int roundRadius) {
        // path and rect are reused across calls, so the previous shape must be cleared first.
        path.reset();
        rect.set(0, 0, width, height);
        // The circle is centred with a radius of half the shorter side, so a 200x100 view gets
        // radius 50. Any type besides circle and round is drawn as an oval.
        if (type == TYPE_CIRCLE) {
            path.addCircle(width / 2f, height / 2f, Math.min(width, height) / 2f, Path.Direction.CW);
        } else if (type == TYPE_ROUND) {
            path.addRoundRect(rect, roundRadius, roundRadius, Path.Direction.CW);
        } else {
            path.addOval(rect, Path.Direction.CW);
        }
    }
}
