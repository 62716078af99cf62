/*
 * Builds the top news banner cards. Each card loads its image with Glide, shows a title prefixed
 * by a bracketed time taken from the entry's eta, and forwards taps to a listener. That listener
 * is held in a static field shared by every instance. setNewsTopBannerInterface has to be called
 * before any card is tapped, since onClick calls the listener directly.
 */
package dys.com.warframe.news;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.crazysunj.cardslideview.CardHandler;

import dys.com.warframe.R;
import dys.com.warframe.utils.LanguageUtil;
import dys.com.warframe.utils.WFUtil;

public class NewsTopBannerCardHandler implements CardHandler<NewsTopBannerBean> {
    /**
     * Static, so one listener serves every handler and card, and the last value set replaces any
     * earlier one.
     */
    private static NewsTopBannerInterface newsTopBannerInterface;
    public static void setNewsTopBannerInterface(NewsTopBannerInterface newsTopBannerInterface1) {
        newsTopBannerInterface = newsTopBannerInterface1;
    }

    @Override
    public View onBind(final Context context, final NewsTopBannerBean data, int pos, int size) {
        View view = View.inflate(context, R.layout.news_topbanner_item, null);
        ImageView iv = (ImageView) view.findViewById(R.id.news_top_image);
        Glide.with(context).load(data.getImageLink()).into(iv);

        TextView titleTv = (TextView) view.findViewById(R.id.news_top_title);
        String srcTitle = data.getMessage();
        String destTitle = srcTitle;
        // The Chinese translation is used only when WFUtil reports Chinese and a zh translation
        // exists; otherwise the original message stays.
        if (WFUtil.isZh() && data.getTranslations().getZh() != null) {
            destTitle = data.getTranslations().getZh();
        }
        // The result looks like "[<newsTime of eta>] <title>".
        titleTv.setText("[" + LanguageUtil.newsTime(data.getEta()) + "] " + destTitle);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                newsTopBannerInterface.topBannerClick(data);
            }
        });

        return view;
    }

    public interface NewsTopBannerInterface {
        void topBannerClick(NewsTopBannerBean data);
    }
}
