/*
 * Feeds a grouped RecyclerView with one relic's rewards. Groups are refinement levels
 * (DropRelicBean titles), and their children are RelicItemBean rewards. Header titles and item
 * names are translated through LanguageUtil, chances are shown to two decimals, and a rarity dot
 * is tinted by alpha. A vaulted marker is shown when the item name contains any entry of the
 * cached VaultedItems list.
 */
package dys.com.warframe.search;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;

import dys.com.warframe.R;
import dys.com.warframe.bean.DropRelicBean;
import dys.com.warframe.utils.LanguageUtil;
import dys.com.warframe.utils.WFSingle;

import java.util.List;

/**
 * 搜索掉落页遗物的 适配器
 * 数据一级：需要显示的 等级类型
 * 数据二级：需要显示的 子遗物奖励
 */
public class SearchDropRelicAdapter extends GroupedRecyclerViewAdapter {
    /**
     * Same instance SearchDropRelicActivity fills; it must be changed in place and followed by
     * notifyDataChanged.
     */
    private List<DropRelicBean> list;
    public SearchDropRelicAdapter(Context context,List<DropRelicBean> list){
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
        if(list.size()==0){
            return 0;
        }
        return list.get(groupPosition).getList().size();
    }

    @Override
    public boolean hasHeader(int groupPosition) {
        return list.size()>0;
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
        return R.layout.search_drop_blueprint_head;
    }

    @Override
    public int getChildLayout(int viewType) {
        return R.layout.search_drop_relic_item;
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
        if(list.size()!=0){
            // Titles are the raw English refinement keys, such as Intact or Radiant, translated
            // for display here.
            holder.setText(R.id.blueprint_head, LanguageUtil.relicLevelWithStr(list.get(groupPosition).getTitle()));
        }
    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {

    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {
        if(list.size()==0){
            return;
        }
        DropRelicBean.RelicItemBean tdBean = list.get(groupPosition).getList().get(childPosition);
        holder.setText(R.id.drop_relic_goods, LanguageUtil.relicRewardWithStr(tdBean.getItemName(), mContext));
        TextView put = (TextView) holder.get(R.id.drop_relic_put);
        // Reset to hidden on every bind, so a recycled row shows the marker only if this item
        // matches.
        put.setVisibility(View.GONE);

        // The vaulted data is read through WFSingle on every child bind.
        JSONObject jsonObj = WFSingle.getInstance().getPrimevaultObj(mContext);
        JSONArray jsonArray = jsonObj.getJSONArray("VaultedItems");
        for(String viualtname:jsonArray.toJavaList(String.class)){
            // A substring test: an item named "P Set Blade" matches the vaulted entry "P Set", and
            // the loop stops at the first match.
            if(tdBean.getItemName().contains(viualtname)){
                put.setVisibility(View.VISIBLE);
                break;
            }
        }

        // Chance is rounded to two decimals, e.g. 25.333 shows as "25.33%".
        holder.setText(R.id.drop_relic_dropTv, String.format("%.2f", tdBean.getChance()) + "%");
        //圆点的颜色，即为遗物的稀有度
        View rarity = holder.get(R.id.drop_relic_circleView);
        String rarityTypeStr = tdBean.getRarity();
        // Only Common sets the circle drawable; the other known rarities only change alpha, and
        // unknown strings leave the dot untouched.
        if(rarityTypeStr.equals("Common")){
            rarity.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.circle_layer));
            rarity.setAlpha(1.0f);
        }else if(rarityTypeStr.equals("Uncommon")){
            rarity.setAlpha(0.36f);
        }else if(rarityTypeStr.equals("Rare")){
            rarity.setAlpha(0.64f);
        }else if(rarityTypeStr.equals("Legendary")){
            rarity.setAlpha(1.0f);
        }
    }
}
