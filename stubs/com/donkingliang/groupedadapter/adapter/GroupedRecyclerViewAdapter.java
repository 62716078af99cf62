package com.donkingliang.groupedadapter.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.donkingliang.groupedadapter.holder.BaseViewHolder;

/**
 * Stand-in for GroupedRecyclerViewAdapter (not served by any registry): a RecyclerView adapter
 * over groups, each laid out as its header (if it has one), its children, then its footer (if it
 * has one). The subclass gives the counts, the layouts and the binding.
 */
public abstract class GroupedRecyclerViewAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    public static final int TYPE_HEADER = 1;
    public static final int TYPE_FOOTER = 2;
    public static final int TYPE_CHILD = 3;

    protected Context mContext;
    private OnHeaderClickListener mOnHeaderClickListener;
    private OnChildClickListener mOnChildClickListener;

    public interface OnHeaderClickListener {
        void onHeaderClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition);
    }

    public interface OnChildClickListener {
        void onChildClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition, int childPosition);
    }

    public GroupedRecyclerViewAdapter(Context context) {
        mContext = context;
    }

    public abstract int getGroupCount();

    public abstract int getChildrenCount(int groupPosition);

    public abstract boolean hasHeader(int groupPosition);

    public abstract boolean hasFooter(int groupPosition);

    public abstract int getHeaderLayout(int viewType);

    public abstract int getFooterLayout(int viewType);

    public abstract int getChildLayout(int viewType);

    public abstract void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition);

    public abstract void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition);

    public abstract void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition);

    public void setOnHeaderClickListener(OnHeaderClickListener listener) {
        mOnHeaderClickListener = listener;
    }

    public void setOnChildClickListener(OnChildClickListener listener) {
        mOnChildClickListener = listener;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (int group = 0; group < getGroupCount(); group++) {
            count += groupItemCount(group);
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // In this stub, each header, child and footer has one fixed view type. The layout getters
        // therefore always receive TYPE_HEADER, TYPE_FOOTER or TYPE_CHILD. The library instead
        // asks overridable per-group view-type methods, so a subclass there can use several
        // layouts for one kind of item.
        int[] place = locate(position);
        return place[1];
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout;
        if (viewType == TYPE_HEADER) {
            layout = getHeaderLayout(viewType);
        } else if (viewType == TYPE_FOOTER) {
            layout = getFooterLayout(viewType);
        } else {
            layout = getChildLayout(viewType);
        }
        View view = LayoutInflater.from(mContext).inflate(layout, parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final BaseViewHolder holder, int position) {
        int[] place = locate(position);
        final int group = place[0];
        if (place[1] == TYPE_HEADER) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnHeaderClickListener != null) {
                        mOnHeaderClickListener.onHeaderClick(GroupedRecyclerViewAdapter.this, holder, group);
                    }
                }
            });
            onBindHeaderViewHolder(holder, group);
        } else if (place[1] == TYPE_FOOTER) {
            onBindFooterViewHolder(holder, group);
        } else {
            final int child = place[2];
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnChildClickListener != null) {
                        mOnChildClickListener.onChildClick(GroupedRecyclerViewAdapter.this, holder, group, child);
                    }
                }
            });
            onBindChildViewHolder(holder, group, child);
        }
    }

    /** Everything changed: lays out all groups again. */
    public void notifyDataChanged() {
        notifyDataSetChanged();
    }

    /** The group's children were added (getChildrenCount already counts them). */
    public void notifyChildrenInserted(int groupPosition) {
        notifyItemRangeInserted(getPositionForChild(groupPosition, 0), getChildrenCount(groupPosition));
    }

    /**
     * The group's children were removed. Their number is no longer known, so every group is laid
     * out again.
     */
    public void notifyChildrenRemoved(int groupPosition) {
        // The library remembers each group's earlier child count and notifies only the removed
        // range, while this stub redraws every item.
        notifyDataSetChanged();
    }

    public void notifyChildRangeChanged(int groupPosition, int childPosition, int count) {
        notifyItemRangeChanged(getPositionForChild(groupPosition, childPosition), count);
    }

    /** The group that the item at this adapter position belongs to. */
    public int getGroupPositionForPosition(int position) {
        return locate(position)[0];
    }

    /** The adapter position of the group's header, or -1 when it has none. */
    public int getPositionForGroupHeader(int groupPosition) {
        return hasHeader(groupPosition) ? firstPositionOfGroup(groupPosition) : -1;
    }

    private int getPositionForChild(int groupPosition, int childPosition) {
        return firstPositionOfGroup(groupPosition) + (hasHeader(groupPosition) ? 1 : 0) + childPosition;
    }

    private int firstPositionOfGroup(int groupPosition) {
        int position = 0;
        for (int group = 0; group < groupPosition; group++) {
            position += groupItemCount(group);
        }
        return position;
    }

    private int groupItemCount(int group) {
        return (hasHeader(group) ? 1 : 0) + getChildrenCount(group) + (hasFooter(group) ? 1 : 0);
    }

    /** {group, item type, child index} of an adapter position. */
    private int[] locate(int position) {
        int start = 0;
        for (int group = 0; group < getGroupCount(); group++) {
            int count = groupItemCount(group);
            if (position < start + count) {
                int index = position - start;
                if (hasHeader(group)) {
                    if (index == 0) {
                        return new int[]{group, TYPE_HEADER, -1};
                    }
                    index--;
                }
                if (index < getChildrenCount(group)) {
                    return new int[]{group, TYPE_CHILD, index};
                }
                return new int[]{group, TYPE_FOOTER, -1};
            }
            start += count;
        }
        throw new IndexOutOfBoundsException("position " + position + " of " + start);
    }
}
