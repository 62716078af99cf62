/*
 * Presents each RemindBean as a group with a header row and, while the bean's expand flag is set,
 * one child row per entry in its child list. The expand state lives on the beans themselves.
 * expandGroup and collapseGroup set that state and refresh, and getChildrenCount reads it, so
 * collapsed groups report no children. Header rows show the title and a rotated arrow; child rows
 * show a title and a selection marker.
 */
package dys.com.warframe.home;

import android.content.Context;
import android.widget.ImageView;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;

import dys.com.warframe.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for remind activity
 */
public class RemindAdapter extends GroupedRecyclerViewAdapter {

    /**
     * The same list the activity holds, so selection and expand flags changed on either side are
     * seen by both.
     */
    private ArrayList<RemindBean> mDatas;

    public RemindAdapter(Context context, ArrayList<RemindBean> list) {
        super(context);
        mDatas = list;
    }

    @Override
    public int getGroupCount() {
        return mDatas.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Collapsing works by reporting zero children; a null child list also counts as zero.
        if (isExpand(groupPosition)){
            List<RemindBean.ChildsBean> list = mDatas.get(groupPosition).getChilds();
            return list != null ? list.size() : 0;
        }else {
            return 0;
        }
    }

    @Override
    public boolean hasHeader(int groupPosition) {
        return true;
    }

    @Override
    public boolean hasFooter(int groupPosition) {
        return false;
    }

    @Override
    public int getHeaderLayout(int viewType) {
        return R.layout.remind_pin_item;
    }

    @Override
    public int getFooterLayout(int viewType) {
        // Never read, since hasFooter returns false for every group.
        return 0;
    }

    @Override
    public int getChildLayout(int viewType) {
        return R.layout.remind_item;
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
        RemindBean bean = mDatas.get(groupPosition);
        holder.setText(R.id.remind_pin_title, bean.getTitle_zh());
        ImageView imageView = holder.get(R.id.remind_right);
        // The arrow turns 90 degrees while expanded and back to 0 when collapsed; both cases are
        // set because holders are reused.
        if (bean.isExpand()){
            imageView.setRotation(90);
        }else{
            imageView.setRotation(0);
        }
    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {

    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {
        RemindBean.ChildsBean child = mDatas.get(groupPosition).getChilds().get(childPosition);
        holder.setText(R.id.remind_title, child.getTitle_zh());
        // Selected children get the theme colour and unselected ones the shadow_layer drawable;
        // both are set because holders are reused.
        if (child.isIsSelected()){
            holder.setBackgroundColor(R.id.remind_choose_view, mContext.getResources().getColor(R.color.colorThemeFore));
        }else{
            holder.setBackgroundRes(R.id.remind_choose_view, R.drawable.shadow_layer);
        }
    }

    /**
     * 判断分组是否已展开
     *
     * @param groupPosition 分组position
     */
    public boolean isExpand(int groupPosition) {
        return mDatas.get(groupPosition).isExpand();
    }
    /**
     * 展开一个分组
     *
     * @param groupPosition 分组position
     */
    public void expandGroup(int groupPosition) {
        expandGroup(groupPosition, false);
    }

    /**
     * 展开一个分组
     *
     * @param groupPosition     分组position
     * @param animate 是否显示动画
     */
    public void expandGroup(int groupPosition, boolean animate) {
        // The flag is set before notifying so that the refresh already sees the new child count
        // from getChildrenCount. Without animation the whole list is refreshed.
        mDatas.get(groupPosition).setExpand(true);
        if (animate) {
            notifyChildrenInserted(groupPosition);
        } else {
            notifyDataChanged();
        }
    }

    /**
     * 收起一个分组
     *
     * @param groupPosition 分组position
     */
    public void collapseGroup(int groupPosition) {
        collapseGroup(groupPosition, false);
    }

    /**
     * 收起一个分组
     *
     * @param groupPosition     分组position
     * @param animate 是否显示动画
     */
    public void collapseGroup(int groupPosition, boolean animate) {
        // Clearing the flag first makes getChildrenCount return 0 for this group when the refresh
        // runs.
        mDatas.get(groupPosition).setExpand(false);
        if (animate) {
            notifyChildrenRemoved(groupPosition);
        } else {
            notifyDataChanged();
        }
    }


}
