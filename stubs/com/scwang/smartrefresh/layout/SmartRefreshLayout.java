package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Stand-in for SmartRefreshLayout 1.x (not served by any registry): holds one content view.
 * Dragging down while nothing in the content can scroll further up, or up while nothing can
 * scroll further down, moves the content with the finger; let go beyond 60dp and the refresh
 * (down) or load-more (up) listener is called and the content stays pulled until finishRefresh
 * or finishLoadMore. A direction without a listener does not pull.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private final int mTouchSlop;
    private final float mTrigger;
    private float mDownY;
    private boolean mDragging;
    private boolean mDraggingDown;
    private boolean mRefreshing;
    private boolean mLoading;

    /**
     * The space that a pull opens stays empty here, where the library shows a header or footer
     * view in it.
     */
    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTrigger = 60 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    /**
     * Snaps the content back at once, where the library animates it back.
     */
    @Override
    public void finishRefresh() {
        mRefreshing = false;
        settle(0);
    }

    public void finishLoadMore() {
        mLoading = false;
        settle(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging) {
                    startDragIfPulled(ev.getY() - mDownY);
                }
                break;
            default:
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                if (!mDragging) {
                    startDragIfPulled(dy);
                }
                if (mDragging) {
                    float pull = dy / 2;
                    settle(mDraggingDown ? Math.max(pull, 0) : Math.min(pull, 0));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    release();
                }
                return true;
            default:
                return mDragging;
        }
    }

    private void startDragIfPulled(float dy) {
        View content = getChildAt(0);
        if (content == null || mRefreshing || mLoading) {
            return;
        }
        if (dy > mTouchSlop && mRefreshListener != null && !canScroll(content, -1)) {
            mDragging = true;
            mDraggingDown = true;
        } else if (dy < -mTouchSlop && mLoadMoreListener != null && !canScroll(content, 1)) {
            mDragging = true;
            mDraggingDown = false;
        }
    }

    /**
     * Settling to plus or minus mTrigger (60dp) holds the content still until finishRefresh or
     * finishLoadMore. The library instead animates and keeps its header or footer showing.
     */
    private void release() {
        float pull = getChildAt(0).getTranslationY();
        if (mDraggingDown && pull >= mTrigger) {
            mRefreshing = true;
            settle(mTrigger);
            mRefreshListener.onRefresh(this);
        } else if (!mDraggingDown && pull <= -mTrigger) {
            mLoading = true;
            settle(-mTrigger);
            mLoadMoreListener.onLoadMore(this);
        } else {
            settle(0);
        }
    }

    private void settle(float translationY) {
        View content = getChildAt(0);
        if (content != null) {
            content.setTranslationY(translationY);
        }
    }

    /** Whether this view or any view inside it can still scroll in the direction (-1 up, 1 down). */
    private static boolean canScroll(View view, int direction) {
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (group.getChildAt(i).getVisibility() == VISIBLE && canScroll(group.getChildAt(i), direction)) {
                    return true;
                }
            }
        }
        return false;
    }
}
