/*
 * Turns a list of DropBlueprintBean into grouped rows. Each bean is a group whose header shows its
 * mapped item name, and each entry of its enemies list becomes a child row. The list is held by
 * reference, so the owning activity changes it and then calls notifyDataChanged. Child rows show
 * the mapped enemy name, formatted drop and appearance percentages, and a marker background chosen
 * by rarity.
 */
package dys.com.warframe.search;

import android.content.Context;
import android.graphics.Color;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;

import dys.com.warframe.R;
import dys.com.warframe.bean.DropBlueprintBean;
import dys.com.warframe.utils.LanguageUtil;

import java.util.List;

public class SearchDropBlueprintAdapter extends GroupedRecyclerViewAdapter {

    /**
     * This is the caller's list, not a copy, so changes made by the activity show up on the next
     * notify.
     */
    private List<DropBlueprintBean> list;

    public SearchDropBlueprintAdapter(Context context, List<DropBlueprintBean> list) {
        super(context);
        this.list = list;
    }

    @Override
    public int getGroupCount() {
        // A null list counts as zero groups.
        return list == null ? 0 : list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<DropBlueprintBean.EnemiesBean> enemiesBeans = list.get(groupPosition).getEnemies();
        // A bean whose enemies list is null gives a group with a header and no children.
        return enemiesBeans == null ? 0 : enemiesBeans.size();
    }

    @Override
    public boolean hasHeader(int groupPosition) {
        // Every group gets a header whenever the list is non-empty.
        return list.size() == 0 ? false : true;
    }

    @Override
    public boolean hasFooter(int groupPosition) {
        return false;
    }

    @Override
    public int getHeaderLayout(int viewType) {
        return R.layout.search_drop_blueprint_head;
    }

    @Override
    public int getFooterLayout(int viewType) {
        // Never inflated, because hasFooter returns false for every group.
        return 0;
    }

    @Override
    public int getChildLayout(int viewType) {
        return R.layout.search_drop_blueprint_item;
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
        if (list.size() == 0) return;
        DropBlueprintBean blueprintBean = list.get(groupPosition);
        String title = blueprintBean.getItemName();
        holder.setText(R.id.blueprint_head, LanguageUtil.dropItemNameWithStr(title, mContext));
    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {

    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {
        DropBlueprintBean blueprintBean = list.get(groupPosition);
        List<DropBlueprintBean.EnemiesBean> childrenBeans = blueprintBean.getEnemies();
        DropBlueprintBean.EnemiesBean childrenBean = childrenBeans.get(childPosition);

        String title = childrenBean.getEnemyName();
        holder.setText(R.id.blueprint_title, LanguageUtil.dropStarAndMissionWithStr(title, mContext));
        // The drop chance string is parsed as a float and shown with two decimals after a fixed
        // label. For example, "12.3456" becomes "12.35%". A non-numeric string throws
        // NumberFormatException.
        String dropChance = "掉落:"+String.format("%.2f",Float.parseFloat(childrenBean.getEnemyBlueprintDropChance()))+"%";
        holder.setText(R.id.blueprint_drop, dropChance);
        String chance = childrenBean.getChance();
        // Only the exact string "100" is shown as "-". A value such as "100.0" fails equals and is
        // formatted as a percentage.
        if (chance.equals("100")) {
            chance = "-";
        } else {
            chance = "出现:"+String.format("%.2f",Float.parseFloat(chance))+"%";
        }
        holder.setText(R.id.blueprint_chance,chance);
        // Four rarity strings set a background. Any other value leaves the view's background
        // unchanged.
        String rarity = childrenBean.getRarity();
        if (rarity.equals("Common")) {
            holder.setBackgroundRes(R.id.blueprint_view, R.drawable.circle_layer);
        } else if (rarity.equals("Uncommon")) {
            // Eight hex digits are read as ARGB, so this is the Rare blue with an alpha of 0x92.
            int color = Color.parseColor("#9242b1ff");
            holder.setBackgroundColor(R.id.blueprint_view,color);
        } else if (rarity.equals("Rare")) {
            int color = Color.parseColor("#42b1ff");
            holder.setBackgroundColor(R.id.blueprint_view,color);
        }else if (rarity.equals("Legendary")) {
            int color = mContext.getResources().getColor(R.color.colorThemeFore);
            holder.setBackgroundColor(R.id.blueprint_view,color);
        }
    }

}
