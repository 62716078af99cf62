package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

/**
 * Stand-in for MagicIndicator's LinePagerIndicator (not served by any registry): a line along
 * the bottom edge under the selected title, sliding to the next title while the pager is swiped.
 * With several colours, page n uses colour n modulo their number.
 */
public class LinePagerIndicator extends View implements IPagerIndicator {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int[] mColors = {Color.BLACK};
    private float mLineHeight;
    private LinearLayout mTitleContainer;
    private int mPosition;
    private float mOffset;

    public LinePagerIndicator(Context context) {
        super(context);
        mLineHeight = 3 * context.getResources().getDisplayMetrics().density;
    }

    public void setColors(int... colors) {
        mColors = colors;
        invalidate();
    }

    public void setLineHeight(float lineHeight) {
        mLineHeight = lineHeight;
        invalidate();
    }

    @Override
    public void setTitleContainer(LinearLayout titleContainer) {
        mTitleContainer = titleContainer;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mPosition = position;
        mOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        mPosition = position;
        mOffset = 0;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = mTitleContainer == null ? 0 : mTitleContainer.getChildCount();
        if (count == 0 || mColors == null || mColors.length == 0) {
            return;
        }
        int index = Math.min(mPosition, count - 1);
        View current = mTitleContainer.getChildAt(index);
        View next = mTitleContainer.getChildAt(Math.min(index + 1, count - 1));
        float left = current.getLeft() + (next.getLeft() - current.getLeft()) * mOffset;
        float right = current.getRight() + (next.getRight() - current.getRight()) * mOffset;
        // Switches straight to the next page's colour once the swipe passes halfway, whereas the
        // library's LinePagerIndicator blends the current and next colours smoothly as the offset
        // grows.
        mPaint.setColor(mOffset < 0.5f ? mColors[index % mColors.length]
                : mColors[(index + 1) % mColors.length]);
        canvas.drawRect(left, getHeight() - mLineHeight, right, getHeight(), mPaint);
    }
}
