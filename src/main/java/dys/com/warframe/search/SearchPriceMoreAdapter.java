/*
 * Binds each order in the activity's shared list to a row showing the in-game name, a buy or sell
 * label and icon, the platinum price, a status dot, and a platform icon taken from the stored
 * platform setting. Rows are recycled through a ViewHolder kept in the view tag, so child views
 * are looked up only when a row is first inflated. The list is held by reference, so the count and
 * contents follow whatever the activity writes into it before calling notifyDataSetChanged.
 */
package dys.com.warframe.search;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import dys.com.warframe.R;
import dys.com.warframe.bean.SearchPriceUserBean;
import dys.com.warframe.utils.WFUtil;

import java.util.List;

public class SearchPriceMoreAdapter extends BaseAdapter {
    private Context context;
    /**
     * Same list instance the activity filters and sorts; it is never copied here.
     */
    private List<SearchPriceUserBean> mData;

    public SearchPriceMoreAdapter(Context context, List<SearchPriceUserBean> mData) {
        this.context = context;
        this.mData = mData;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        // Row id is the position, so ids follow the current filtered and sorted order.
        return i;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    /**
     * Caches a row's child views so getView need not call findViewById again when a row is reused.
     */
    static class ViewHolder {
        View circleView;
        TextView nameTv;
        ImageView typeImg;
        TextView typeTv;
        ImageView platformImg;
        TextView numTv;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A null view means no recycled row is available, so a new row is inflated and its holder
        // attached as the tag.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.search_price_more_item, viewGroup, false);
            viewHolder = new ViewHolder();
            viewHolder.circleView = (View) view.findViewById(R.id.search_price_more_item_circle);
            viewHolder.nameTv = (TextView) view.findViewById(R.id.search_price_more_item_name);
            viewHolder.typeImg = (ImageView) view.findViewById(R.id.search_price_more_item_type_img);
            viewHolder.typeTv = (TextView) view.findViewById(R.id.search_price_more_item_type_tv);
            viewHolder.platformImg = (ImageView) view.findViewById(R.id.search_price_more_item_platform);
            viewHolder.numTv = (TextView) view.findViewById(R.id.search_price_more_item_num);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        SearchPriceUserBean searchPriceUserBean = mData.get(i);
        viewHolder.nameTv.setText(searchPriceUserBean.getUser().getIngame_name());
        String typeString = "";
        // Only "sell" gets the seller label; any other order type is labelled as a buyer.
        if (searchPriceUserBean.getOrder_type().equals("sell")) {
            typeString = context.getString(R.string.search_price_sellplayer);
        } else {
            typeString = context.getString(R.string.search_price_buyplayer);
        }
        viewHolder.typeTv.setText(typeString);
        if (searchPriceUserBean.getOrder_type().equals("sell")) {
            viewHolder.typeImg.setImageResource(R.mipmap.wts1);
        } else {
            viewHolder.typeImg.setImageResource(R.mipmap.wtb1);
        }
        viewHolder.numTv.setText(searchPriceUserBean.getPlatinum() + "");
        viewHolder.circleView.setBackgroundColor(context.getResources().getColor(R.color.colorThemeFore));
        // Offline users get a grey dot and all others get the theme colour; both branches set the
        // colour, so a reused row never keeps the previous row's dot.
        if (searchPriceUserBean.getUser().getStatus().equals("offline")) {
            viewHolder.circleView.setBackgroundColor(context.getResources().getColor(R.color.COLOR_NULL_5));
        } else {
            viewHolder.circleView.setBackgroundColor(context.getResources().getColor(R.color.colorThemeFore));
        }


        // The platform comes from the stored setting rather than the order, so every row shows the
        // same icon; values other than "pc", "xbox" and "ns" fall back to the PS4 icon.
        String platform = WFUtil.getPlatform(context);
        if (platform.equals("pc")) {
            viewHolder.platformImg.setImageResource(R.mipmap.platfrom_pc);
        } else if (platform.equals("xbox")) {
            viewHolder.platformImg.setImageResource(R.mipmap.platfrom_xbox1);
        } else if (platform.equals("ns")) {
            viewHolder.platformImg.setImageResource(R.mipmap.platfrom_ns1);
        } else {
            viewHolder.platformImg.setImageResource(R.mipmap.platfrom_ps4);
        }

        return view;
    }
}
