/*
 * Builds one card view per shop entry for the card slide view, filling in the name, price and a
 * position counter from a NewsShopBean.
 */
package dys.com.warframe.news;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.crazysunj.cardslideview.CardHandler;

import dys.com.warframe.R;

public class NewsShopCardHandler implements CardHandler<NewsShopBean> {
    @Override
    public View onBind(Context context, NewsShopBean data, int pos, int size) {
        View view = View.inflate(context, R.layout.news_shop_item, null);
        TextView nameTv = (TextView) view.findViewById(R.id.shop_nameTv);
        TextView numberTv = (TextView) view.findViewById(R.id.shop_numberTv);
        TextView priceTv = (TextView) view.findViewById(R.id.shop_priceTv);
        // Concatenating with "" makes the value text, so setText receives a String whatever type
        // getPremiumOverride returns.
        priceTv.setText("" + data.getPremiumOverride());
        // pos is zero-based, so the first card reads "1 / total"; for example, pos 2 with total 5
        // shows "3 / 5".
        numberTv.setText((pos+1) + " / " + data.getTotal());
        nameTv.setText(data.getItem());
        return view;
    }
}
