/*
 * Feeds a grouped RecyclerView in which each DropEnemyBean in the list is one group: a header with
 * the enemy's localized name, then one child row per inner drop entry showing its name, percent
 * chance and a rarity dot. Group and child counts are read straight from the list given to the
 * constructor, so the rows follow whatever that list holds when the adapter is asked to redraw.
 */
package dys.com.warframe.search;

import android.content.Context;
import android.view.View;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;

import dys.com.warframe.R;
import dys.com.warframe.bean.DropEnemyBean;
import dys.com.warframe.utils.LanguageUtil;

import java.util.List;

public class SearchDropEnemyAdapter extends GroupedRecyclerViewAdapter {

    /**
     * Kept as the caller's reference, so entries the caller adds or removes show up once the
     * adapter is notified.
     */
    private List<DropEnemyBean> list;

    public SearchDropEnemyAdapter(Context context, List<DropEnemyBean> childInfoList) {
        super(context);
        this.list = childInfoList;
    }

    @Override
    public int getGroupCount() {
        // A null list gives zero groups, so nothing is drawn.
        return list == null ? 0 : list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<DropEnemyBean.EnemyInnerBean> childInfoList = list.get(groupPosition).getInnerBeans();
        // A group whose inner list is null shows only its header.
        return childInfoList == null ? 0 : childInfoList.size();
    }

    @Override
    public boolean hasHeader(int groupPosition) {
        return list.size() == 0 ? false : true;

    }

    @Override
    public boolean hasFooter(int groupPosition) {
        return false;
    }

    @Override
    public int getHeaderLayout(int viewType) {
        // Reuses the blueprint header layout; its text view R.id.blueprint_head receives the enemy
        // name in onBindHeaderViewHolder.
        return R.layout.search_drop_blueprint_head;
    }

    @Override
    public int getFooterLayout(int viewType) {
        // Returns 0 because hasFooter is false for every group.
        return 0;
    }

    @Override
    public int getChildLayout(int viewType) {
        return R.layout.search_drop_enemy_item;
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
        if (list.size() == 0)
            return;
        // Passes the raw enemy name and the context to LanguageUtil.enemyNameWithStr, and the
        // header shows the string it returns.
        holder.setText(R.id.blueprint_head, LanguageUtil.enemyNameWithStr(list.get(groupPosition).getEnemyName(), mContext));

    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {
    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {
        DropEnemyBean.EnemyInnerBean childBean = list.get(groupPosition).getInnerBeans().get(childPosition);
        holder.setText(R.id.drop_enemy_goods, childBean.getName());
        // The chance is shown as stored with a percent sign added, so 2.5 becomes "2.5%".
        holder.setText(R.id.drop_enemy_dropTv, childBean.getChance() + "%");
        View circleView = holder.get(R.id.drop_enemy_circleView);
        String rarity = childBean.getRarity();
        // Only Common sets a background, circle_layer, together with alpha 0.48; Uncommon, Rare
        // and Legendary change only the alpha (0.36, 0.64, 1). Any other rarity leaves the
        // recycled view's background and alpha as they were.
        if (rarity.equals("Common")) {
            circleView.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.circle_layer));
            circleView.setAlpha(0.48f);
        } else if (rarity.equals("Uncommon")) {
            circleView.setAlpha(0.36f);
        } else if (rarity.equals("Rare")) {
            circleView.setAlpha(0.64f);
        } else if (rarity.equals("Legendary")) {
            circleView.setAlpha(1f);
        }
    }
}
