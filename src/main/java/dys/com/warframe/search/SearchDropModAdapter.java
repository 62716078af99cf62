/*
 * Feeds the grouped RecyclerView of SearchDropModActivity: each DropModBean in the activity's
 * shared list is one group, with a header showing the localized mod name and one child row per
 * enemy that drops it. Each row shows the localized enemy name, the drop chance and the chance of
 * that enemy appearing, both to two decimals, plus a rarity dot. The activity listens for header
 * clicks to open the mod detail view.
 */
package dys.com.warframe.search;

import android.content.Context;
import android.view.View;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;

import dys.com.warframe.R;
import dys.com.warframe.bean.DropModBean;
import dys.com.warframe.utils.LanguageUtil;

import java.util.List;

public class SearchDropModAdapter extends GroupedRecyclerViewAdapter {

    private List<DropModBean> list;

    public SearchDropModAdapter(Context context, List<DropModBean> list) {
        super(context);
        this.list = list;
    }

    @Override
    public int getGroupCount() {
        // No null check; the activity always passes its own list, created when the activity is
        // built.
        return list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // One child row per entry in the mod's enemies list.
        return list.get(groupPosition).getEnemies().size();
    }

    @Override
    public boolean hasHeader(int groupPosition) {
        // Every group has a header, which is the view the activity listens to for header clicks.
        return true;
    }

    @Override
    public boolean hasFooter(int groupPosition) {
        return false;
    }

    @Override
    public int getHeaderLayout(int viewType) {
        return R.layout.search_drop_mod_head;
    }

    @Override
    public int getFooterLayout(int viewType) {
        return 0;
    }

    @Override
    public int getChildLayout(int viewType) {
        return R.layout.search_drop_mod_item;
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
        // The header shows the name returned by LanguageUtil.modNameWithName for the mod.
        holder.setText(R.id.drop_mod_head, LanguageUtil.modNameWithName(list.get(groupPosition).getModName(),mContext));
    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {

    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {
        DropModBean.EnemiesBean childBean = list.get(groupPosition).getEnemies().get(childPosition);
        // The source name is shown after LanguageUtil.dropStarAndMissionWithStr converts it for
        // display.
        holder.setText(R.id.drop_mod_goods, LanguageUtil.dropStarAndMissionWithStr(childBean.getEnemyName(),mContext));
        try {
            // The chance text is parsed as a double and printed with two decimals, so "12.3456"
            // shows as "掉落:12.35%". Text that is null or not a number throws here and leaves the
            // field blank.
            double drop = Double.parseDouble(childBean.getChance());
            holder.setText(R.id.drop_mod_dropTv,"掉落:" + String.format("%.2f",drop)+"%");
        }catch (Exception e){
            holder.setText(R.id.drop_mod_dropTv,"");
        }
        try {
            // Same parsing and format for the enemy's appearance chance, which also goes blank
            // when it cannot be parsed.
            double chance = Double.parseDouble(childBean.getEnemyModDropChance());
            holder.setText(R.id.drop_mod_chanceTv,"出现:" + String.format("%.2f",chance)+"%");
        }catch (Exception e){
            holder.setText(R.id.drop_mod_chanceTv,"");
        }
        View circleView = holder.get(R.id.drop_mod_circleView);
        String rarity = childBean.getRarity();
        // Common sets only the circle_layer background and no alpha; the other three rarities set
        // only the alpha. Any other value leaves the recycled view as it was.
        if (rarity.equals("Common")) {
            circleView.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.circle_layer));
        } else if (rarity.equals("Uncommon")) {
            circleView.setAlpha(0.36f);
        } else if (rarity.equals("Rare")) {
            circleView.setAlpha(0.64f);
        } else if (rarity.equals("Legendary")) {
            circleView.setAlpha(1f);
        }
    }
}
