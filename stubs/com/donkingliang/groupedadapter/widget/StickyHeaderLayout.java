/*
 * Keeps a copy of the header of the group at the top of the list over the RecyclerView. It rebinds
 * the copy only when that group changes and slides it up as the next group's header reaches it. It
 * is recomputed after every scroll, every global layout and every setSticky call.
 */
package com.donkingliang.groupedadapter.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;

/**
 * Stand-in for GroupedRecyclerViewAdapter's StickyHeaderLayout (not served by any registry): a
 * frame around a RecyclerView with a GroupedRecyclerViewAdapter. While sticky, a copy of the
 * header of the group at the top of the list is kept over the list's top edge; the next group's
 * header pushes it up as it arrives.
 */
public class StickyHeaderLayout extends FrameLayout {
    private boolean mSticky = true;
    private RecyclerView mRecyclerView;
    private GroupedRecyclerViewAdapter mAdapter;
    private BaseViewHolder mHeader;
    private int mHeaderGroup = -1;

    private final RecyclerView.AdapterDataObserver mObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            mHeaderGroup = -1;
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            mHeaderGroup = -1;
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            mHeaderGroup = -1;
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            mHeaderGroup = -1;
        }
    };

    private final ViewTreeObserver.OnGlobalLayoutListener mLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            updateHeader();
        }
    };

    public StickyHeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSticky(boolean sticky) {
        mSticky = sticky;
        updateHeader();
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // Any other child, or a second RecyclerView, is added and then ignored here, whereas the
        // library's layout throws an IllegalArgumentException unless its one direct child is a
        // RecyclerView.
        if (child instanceof RecyclerView && mRecyclerView == null) {
            mRecyclerView = (RecyclerView) child;
            mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    updateHeader();
                }
            });
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnGlobalLayoutListener(mLayoutListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnGlobalLayoutListener(mLayoutListener);
        super.onDetachedFromWindow();
    }

    private void updateHeader() {
        if (mRecyclerView == null) {
            return;
        }
        RecyclerView.Adapter adapter = mRecyclerView.getAdapter();
        if (adapter != mAdapter) {
            if (mAdapter != null) {
                mAdapter.unregisterAdapterDataObserver(mObserver);
            }
            if (mHeader != null) {
                removeView(mHeader.itemView);
                mHeader = null;
            }
            mAdapter = adapter instanceof GroupedRecyclerViewAdapter ? (GroupedRecyclerViewAdapter) adapter : null;
            if (mAdapter != null) {
                mAdapter.registerAdapterDataObserver(mObserver);
            }
            mHeaderGroup = -1;
        }
        View first = mRecyclerView.getChildAt(0);
        int position = first == null ? RecyclerView.NO_POSITION : mRecyclerView.getChildAdapterPosition(first);
        if (!mSticky || mAdapter == null || position == RecyclerView.NO_POSITION || position >= mAdapter.getItemCount()) {
            showHeader(false);
            return;
        }
        int group = mAdapter.getGroupPositionForPosition(position);
        int headerPosition = mAdapter.getPositionForGroupHeader(group);
        if (headerPosition < 0) {
            showHeader(false);
            return;
        }
        if (mHeader == null) {
            mHeader = mAdapter.onCreateViewHolder(mRecyclerView, GroupedRecyclerViewAdapter.TYPE_HEADER);
            addView(mHeader.itemView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        if (group != mHeaderGroup) {
            mHeaderGroup = group;
            mAdapter.onBindViewHolder(mHeader, headerPosition);
        }
        showHeader(true);
        float offset = 0;
        for (int i = 1; i < mRecyclerView.getChildCount(); i++) {
            View child = mRecyclerView.getChildAt(i);
            int childPosition = mRecyclerView.getChildAdapterPosition(child);
            if (childPosition != RecyclerView.NO_POSITION && childPosition < mAdapter.getItemCount()
                    && mAdapter.getItemViewType(childPosition) == GroupedRecyclerViewAdapter.TYPE_HEADER
                    && mAdapter.getGroupPositionForPosition(childPosition) != group) {
                offset = Math.min(0, child.getTop() - mHeader.itemView.getHeight());
                break;
            }
        }
        mHeader.itemView.setTranslationY(offset);
    }

    private void showHeader(boolean show) {
        if (mHeader != null) {
            int visibility = show ? VISIBLE : GONE;
            if (mHeader.itemView.getVisibility() != visibility) {
                mHeader.itemView.setVisibility(visibility);
            }
        }
    }
}
