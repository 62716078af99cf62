/*
 * Shows drop results in a ListView. getView inflates search_drop_item only when no recycled row is
 * given, keeps its views in a ViewHolder stored as the view tag, and fills the item name, place,
 * chance and a rarity-shaded circle from the SearchDropBean at that position. The list is read
 * live, so the owner's appends appear after notifyDataSetChanged.
 */
package dys.com.warframe.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import dys.com.warframe.R;
import dys.com.warframe.bean.SearchDropBean;

import java.util.List;

public class SearchDropAdapter extends BaseAdapter {

    private Context context;
    private List<SearchDropBean> list;

    public SearchDropAdapter(Context context, List<SearchDropBean> list){
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no recycled row is available. Otherwise the holder stored in
        // the tag is reused, which skips the findViewById calls.
        if (convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.search_drop_item, parent, false);
            holder = new ViewHolder();
            holder.goodsName = (TextView) convertView.findViewById(R.id.drop_goods);
            holder.circleView = convertView.findViewById(R.id.drop_circleView);
            holder.chanceTv = (TextView) convertView.findViewById(R.id.chanceTv);
            holder.dropTv = (TextView) convertView.findViewById(R.id.dropTv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SearchDropBean bean = list.get(position);
        holder.goodsName.setText(bean.getItem());
        holder.dropTv.setText(bean.getPlace());
        // The chance is converted with Double.valueOf and shown with two decimals, so 12.3456
        // becomes 12.35%.
        holder.chanceTv.setText(String.format("%.2f", Double.valueOf(bean.getChance())) + "%");
        String rarity = bean.getRarity();
        // Opacity marks rarity: Uncommon 0.36, Common 0.48, Rare 0.64 and Legendary 1.0. Any other
        // string leaves whatever alpha the view already had.
        if (rarity.equals("Common")){
            holder.circleView.setAlpha((float) 0.48);
        }else if (rarity.equals("Uncommon")){
            holder.circleView.setAlpha((float) 0.36);
        }else if (rarity.equals("Rare")){
            holder.circleView.setAlpha((float) 0.64);
        }else if (rarity.equals("Legendary")){
            holder.circleView.setAlpha((float) 1.00);
        }
        return convertView;
    }


    static class ViewHolder {
        TextView goodsName, dropTv;
        TextView chanceTv;
        View circleView;
    }
}
