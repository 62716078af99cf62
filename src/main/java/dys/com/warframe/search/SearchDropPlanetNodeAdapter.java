/*
 * Lists drop data for a planet node in a grouped RecyclerView. Each SearchDropPlanetNodeBean
 * becomes one group: its header shows the rotation, and its children are its rewards, each showing
 * item name, chance and a rarity dot. The adapter reads the caller's list directly, so the caller
 * must change that list in place and then notify the adapter.
 */
package dys.com.warframe.search;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;

import dys.com.warframe.R;
import dys.com.warframe.bean.SearchDropPlanetNodeBean;

import java.util.List;

/**
 * 搜索掉落星球 节点适配器
 */
public class SearchDropPlanetNodeAdapter extends GroupedRecyclerViewAdapter {

    /**
     * Same object the caller passed in (assigned directly, not copied); group and child positions
     * index straight into it.
     */
    private List<SearchDropPlanetNodeBean> list;

    public SearchDropPlanetNodeAdapter(Context context, List<SearchDropPlanetNodeBean> list) {
        super(context);
        this.list = list;
    }

    @Override
    public int getGroupCount() {
        return list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // An empty list yields no children, so the get below never runs on an empty list.
        if (list.size() == 0) {
            return 0;
        }
        return list.get(groupPosition).getList().size();
    }

    @Override
    public boolean hasHeader(int groupPosition) {
        // Every group gets a header while the list has entries; with an empty list getGroupCount
        // is already 0.
        return (list.size() > 0);
    }

    @Override
    public boolean hasFooter(int groupPosition) {
        return false;
    }

    @Override
    public int getFooterLayout(int viewType) {
        return 0;
    }

    @Override
    public int getHeaderLayout(int viewType) {
        // The header layout is shared with the relic adapter; its blueprint_head text view
        // receives the rotation label.
        return R.layout.search_drop_blueprint_head;
    }

    @Override
    public int getChildLayout(int viewType) {
        return R.layout.search_drop_relic_item;
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
        if (list.size() != 0) {
            // The rotation is appended to the label, so rotation "B" shows as "轮B".
            holder.setText(R.id.blueprint_head, "轮" + list.get(groupPosition).getRotation());
        }
    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {

    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {
        if (list.size() == 0) {
            return;
        }
        SearchDropPlanetNodeBean.Rewards rewardsBean = list.get(groupPosition).getList().get(childPosition);
        holder.setText(R.id.drop_relic_goods, rewardsBean.getItemName());
        TextView put = (TextView) holder.get(R.id.drop_relic_put);

        // The vaulted marker in the shared row layout is always hidden here; only the relic
        // adapter ever shows it.
        put.setVisibility(View.GONE);

        // Chance is rounded to two decimals in the default locale, so 7.125 shows as "7.13%" (or
        // with a comma separator in some locales).
        holder.setText(R.id.drop_relic_dropTv, String.format("%.2f", rewardsBean.getChance()) + "%");
        //圆点的颜色，即为稀有度
        View rarity = holder.get(R.id.drop_relic_circleView);
        String rarityTypeStr = rewardsBean.getRarity();
        // Rarity is matched by exact English string; only Common sets the circle drawable.
        // Uncommon and Rare dim it to 0.36 and 0.64 alpha. Any other value leaves the view as it
        // was.
        if (rarityTypeStr.equals("Common")) {
            rarity.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.circle_layer));
            rarity.setAlpha(1.0f);
        } else if (rarityTypeStr.equals("Uncommon")) {
            rarity.setAlpha(0.36f);
        } else if (rarityTypeStr.equals("Rare")) {
            rarity.setAlpha(0.64f);
        } else if (rarityTypeStr.equals("Legendary")) {
            rarity.setAlpha(1.0f);
        }
    }
}
