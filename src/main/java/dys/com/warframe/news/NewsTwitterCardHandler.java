/*
 * Builds one card per TwitterBean for the card slide view, copying the name, description and time
 * text straight into the news_twitter_item layout; pos and size are not used, and no click
 * handling is attached.
 */
package dys.com.warframe.news;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.crazysunj.cardslideview.CardHandler;

import dys.com.warframe.R;
import dys.com.warframe.bean.TwitterBean;

public class NewsTwitterCardHandler implements CardHandler<TwitterBean> {
    @Override
    public View onBind(Context context, TwitterBean data, int pos, int size) {
        View view = View.inflate(context, R.layout.news_twitter_item, null);
        TextView titleTv = (TextView) view.findViewById(R.id.twitter_title);
        TextView descTv = (TextView) view.findViewById(R.id.twitter_desc);
        TextView timeTv = (TextView) view.findViewById(R.id.twitter_time);
        titleTv.setText(data.getName());
        descTv.setText(data.getDesc());
        timeTv.setText(data.getTime());
        return view;
    }
}
