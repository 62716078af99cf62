/*
 * Builds a news dashboard screen from several game-status feeds. onCreateView sets up three card
 * sliders and a two-page pager for the world-cycle clocks, hides the sections, and starts parallel
 * HTTP requests for news, the void trader, daily deals, flash sales, the Cetus and Vallis cycles
 * and tweets. Each request's callback parses its JSON with fastjson and rebuilds only its own
 * section, showing or hiding it by whether data came back. Cycle responses are kept in fields and
 * drive one-second Timers that post to a main-thread Handler, which recomputes the remaining
 * seconds from the stored expiry. Pull-to-refresh and a platform broadcast repeat the loads, and
 * onDestroyView unregisters the receiver and stops the timers.
 */
package dys.com.warframe.news;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.TypefaceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.crazysunj.cardslideview.CardViewPager;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import dys.com.warframe.R;
import dys.com.warframe.bean.ManifestBean;
import dys.com.warframe.bean.TwitterBean;
import dys.com.warframe.common.CommomSingleBtnDialog;
import dys.com.warframe.common.CommonWebActivity;
import dys.com.warframe.utils.LanguageUtil;
import dys.com.warframe.utils.WFSingle;
import dys.com.warframe.utils.WFUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

/**
 * Implements the banner interface so the top banner cards can call topBannerClick on this
 * fragment; the link is made at the static registration in onCreateView.
 */
public class NewsFragment extends Fragment  implements NewsTopBannerCardHandler.NewsTopBannerInterface {

    /**
     * Shared by the loaders: the responses of loadNews, loadTeader, loadShop and loadAppDeals, and
     * the error path of loadNews, call finishRefresh on it.
     */
    private RefreshLayout refreshLayout;
    /**
     * trader_layout is the section wrapper whose visibility is toggled; trader_list_layout
     * receives one inflated row per trader and is emptied before each rebuild.
     */
    private LinearLayout trader_layout,trader_list_layout;
    /**
     * shop_layout wraps the flash-sale card slider; sale_layout and sale_list_layout hold the
     * daily-deal rows, built the same way as the trader rows.
     */
    private LinearLayout shop_layout, sale_list_layout,sale_layout;
    /**
     * Filtered flash sales bound to shop_cardView; each response assigns a new list instead of
     * editing the one already bound.
     */
    private ArrayList<NewsShopBean> beans;
    /**
     * Card sliders for flash sales and the non-hotfix news banner; their transformer, padding and
     * margin are set once in onCreateView.
     */
    private CardViewPager shop_cardView,topBannerCard;
    /**
     * Last parsed dailyDeals array; each row's wiki listener captures its own element from it
     * rather than reading this field later.
     */
    private JSONArray dailyDealArray;
    /**
     * news_news_layout is the section for hotfix entries; news_list_layout is the container that
     * receives one inflated row per entry.
     */
    private LinearLayout news_news_layout,news_list_layout;
    private ViewPager viewPager;
    /**
     * Pager pages for the two cycle clocks; they are inflated once per view and loadTimeData looks
     * up their child views on every load.
     */
    private View xts_timeView,earth_timeView;
    /**
     * Reassigned on every loadTimeData; the Handler writes the countdown text into whatever these
     * point to at tick time.
     */
    private TextView earth_time, xts_time;
    /**
     * News items whose message does not contain "Hotfix"; bound to the top banner slider.
     */
    private ArrayList<NewsTopBannerBean> newsTopBannerBeans = new ArrayList<>();
    /**
     * News items whose message contains "Hotfix"; rendered as text rows. loadNews declares a local
     * of the same name, so the field is reached there as NewsFragment.this.newsBeans.
     */
    private ArrayList<NewsTopBannerBean> newsBeans = new ArrayList<>();
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.news_fragment, container, false);
        // The flag defaults to true, so the prompt appears on the first creation only; it is
        // switched off right after show() and committed synchronously with commit(), so the next
        // creation skips it however the dialog is closed.
        if (WFUtil.sharedPreferences(getContext()).getBoolean("knews_skill",true)) {
            new CommomSingleBtnDialog(getContext(), R.style.dialog, getString(R.string.news_skill), new CommomSingleBtnDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog) {
                    dialog.dismiss();
                }
            }).setTitle(getString(R.string.prompt)).show();
            SharedPreferences.Editor editor = WFUtil.sharedPreferences(getContext()).edit();
            editor.putBoolean("knews_skill", false);
            editor.commit();
        }
        // The banner slider starts hidden below and becomes visible only when loadNews finds
        // non-hotfix items.
        topBannerCard = view.findViewById(R.id.top_cardView);
        topBannerCard.setCardTransformer(180, 0.3f);
        topBannerCard.setCardPadding(40);
        topBannerCard.setCardMargin(30);

        trader_layout = view.findViewById(R.id.traderLayout);
        trader_list_layout = view.findViewById(R.id.news_teader_list);

        shop_layout = view.findViewById(R.id.shop_layout);
        shop_cardView = view.findViewById(R.id.shopCardView);
        shop_cardView.setCardTransformer(180, 0.2f);
        shop_cardView.setCardPadding(100);
        shop_cardView.setCardMargin(20);

        sale_list_layout = view.findViewById(R.id.sale_list_layout);
        sale_layout = view.findViewById(R.id.sale_layout);


        news_news_layout = view.findViewById(R.id.news_news_layout);
        news_list_layout = view.findViewById(R.id.news_list_layout);

        viewPager = view.findViewById(R.id.new_viewpager);

        // Inflated with no parent because instantiateItem adds them to the pager container; a view
        // that already had a parent could not be added there.
        xts_timeView = getLayoutInflater().inflate(R.layout.news_xts_time, null);
        earth_timeView = getLayoutInflater().inflate(R.layout.news_earth_time, null);

        // These Twitter fields are declared further down but are set here like the other views, so
        // loadTwitter can reach them from its callback.
        twitter_layout = view.findViewById(R.id.twitter_layout);
        twitter_cardView = view.findViewById(R.id.twitterCardView);
        twitter_cardView.setCardTransformer(180, 0.15f);
        twitter_cardView.setCardPadding(30);
        twitter_cardView.setCardMargin(20);

        // The list order fixes the page order: index 0 is the Cetus clock, index 1 the Vallis
        // clock.
        ArrayList viewList = new ArrayList();
        viewList.add(xts_timeView);
        viewList.add(earth_timeView);
        // The adapter keeps no pages of its own; it hands out the same two view instances from
        // viewList every time.
        PagerAdapter pagerAdapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return viewList.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // instantiateItem returns the view itself as the page key, so an identity
                // comparison is enough here.
                return view == object;
            }

            //当划出一页后，销毁当前page中的项
            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                super.destroyItem(container, position, object);
                // Detaching the view lets the same instance be added again when the page comes
                // back; it would still have a parent otherwise.
                container.removeView((View) viewList.get(position));
            }

            //instantiateItem 即初始化要显示的 item。
            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // position is always 0 or 1 because getCount returns the list size.
                container.addView((View) viewList.get(position));
                return viewList.get(position);
            }
        };
        viewPager.setAdapter(pagerAdapter);

        // Sections start hidden and each reappears only when its own response has data; the
        // Twitter section keeps its layout visibility until loadTwitter answers.
        trader_layout.setVisibility(View.GONE);
        sale_layout.setVisibility(View.GONE);

        topBannerCard.setVisibility(View.GONE);

        shop_layout.setVisibility(View.GONE);
        news_news_layout.setVisibility(View.GONE);

        // The setter is static, so the banner card handlers reach this fragment through a
        // class-level reference and not through the bind call.
        NewsTopBannerCardHandler.setNewsTopBannerInterface(this);
        //刷新
        final String platform = getContext().getSharedPreferences("platType", 0).getString("platform", "pc");
        refreshLayout = view.findViewById(R.id.news_refreshLayout);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh reissues every request. Several callbacks call finishRefresh, so
                // the spinner stops when the first of them responds. Each refresh reads the
                // current platform again.
                String currentPlatform = WFUtil.getPlatform(getContext());
                loadNews(currentPlatform);
                loadTeader1(currentPlatform);
                loadAppDeals(currentPlatform);
                loadShop(currentPlatform);
                loadTimeData(currentPlatform);
                loadTwitter(currentPlatform);
            }
        });
        // The calls are asynchronous, so sections fill in whatever order the responses arrive.
        loadNews(platform);
        loadTeader1(platform);
        loadAppDeals(platform);
        loadShop(platform);
        loadTimeData(platform);
        loadTwitter(platform);

        IntentFilter filter = new IntentFilter();
        // The receiver only hears broadcasts that carry exactly this action string, so the sender
        // has to use the same one.
        filter.addAction("dys.com.wareframe.PLATFORM");
        // Registered on the activity. Platform broadcasts reload the sections in place without
        // recreating the view. onDestroyView unregisters it.
        getActivity().registerReceiver(receiver, filter);

        return view;
    }

    @Override
    public void onDestroyView() {
        getActivity().unregisterReceiver(receiver);
        // The countdowns tick into this view; onCreateView starts them again.
        if (xts_timer != null) {
            xts_timer.cancel();
        }
        if (earth_timer != null) {
            earth_timer.cancel();
        }
        // A null token removes every pending message, so a tick already queued by a Timer thread
        // cannot touch the views after they are gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    private LinearLayout twitter_layout;
    private CardViewPager twitter_cardView;
    /**
     * Shared between loads: it is cleared when a request starts, not when its response arrives,
     * and the callback appends to it.
     */
    private List<TwitterBean> twitterArray = new ArrayList<>();

    /**
     * Fetches the twitter feed and builds one TwitterBean per array element from that element's
     * first tweet, then binds the list to the Twitter slider or hides the section when nothing was
     * added. Errors are ignored and leave the section as it was.
     */
    private void loadTwitter(String platform) {
        // The API names the consoles differently: "ns" becomes "swi" and "xbox" becomes "xb1",
        // while any other value such as "pc" is used as is.
        if (platform.equals("ns")) {
            platform = "swi";
        }
        if (platform.equals("xbox")) {
            platform = "xb1";
        }
        // Clearing before the request stops a refresh from appending to the tweets of the previous
        // load.
        twitterArray.clear();
        String url = "https://api.warframestat.us/" + platform + "/twitter";
        OkHttpUtils.get()
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        if (response != null) {
                            // Each element is cast to JSONObject and expected to hold a "tweets"
                            // array; only index 0 of that array is read.
                            JSONArray jsonArray = JSONArray.parseArray(response);
                            Object o;
                            for (int i = 0;i < jsonArray.size(); i++) {
                                o = jsonArray.get(i);
                                TwitterBean bean = new TwitterBean();
                                JSONArray array = ((JSONObject) o).getJSONArray("tweets");
                                if (array != null && array.size() > 0) {
                                    JSONObject object = array.getJSONObject(0);
                                    String full_text = object.getString("full_text");
                                    if (full_text != null) {
                                        bean.setDesc(full_text);
                                    } else {
                                        bean.setDesc("");
                                    }
                                    // Only the "+0000" offset text is removed; the rest of the
                                    // timestamp is kept as text and never parsed into a number.
                                    String created_at = object.getString("created_at");
                                    if (created_at != null) {
                                        bean.setTime(created_at.replace("+0000", ""));
                                    } else {
                                        bean.setTime("");
                                    }
                                    // Missing text, time or user name becomes an empty string, so
                                    // the card handler always gets non-null text for a tweet that
                                    // exists.
                                    JSONObject userObj = object.getJSONObject("user");
                                    if (userObj != null) {
                                        String name = userObj.getString("name");
                                        if (name != null) {
                                            bean.setName(name);
                                        } else {
                                            bean.setName("");
                                        }
                                    } else {
                                        bean.setName("");
                                    }
                                }
                                // Runs even when an element has no tweets, so such an element
                                // still yields a bean whose fields were never set.
                                twitterArray.add(bean);

                            }
                            // Because the list was cleared at request time, this count covers only
                            // this response, for example zero when the feed returns an empty
                            // array.
                            if (twitterArray.size() == 0) {
                                twitter_layout.setVisibility(View.GONE);
                            } else {
                                twitter_layout.setVisibility(View.VISIBLE);
                                twitter_cardView.bind(getFragmentManager(), new NewsTwitterCardHandler(), twitterArray);
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }
                });
    }


    /**
     * Holds the array parsed by the fallback trader source; rows are built from it by index in the
     * same callback.
     */
    private JSONArray traderArray;

    /**
     * Loads the Cetus and Vallis cycles with two independent requests. Each success stores its
     * JSON object, sets the label, description and image for the current phase, and replaces its
     * Timer with a new one ticking every second. The Handler then turns the stored expiry into the
     * countdown text.
     */
    private void loadTimeData(String platform) {
        if (platform.equals("xbox")) {
            platform = "xb1";
        } else if (platform.equals("ns")) {
            platform = "swi";
        }
        String url = "https://api.warframestat.us/" + platform + "/cetusCycle";
        // The views are looked up before the request and kept in final locals so the callbacks can
        // write to them.
        final TextView xts_daynight = xts_timeView.findViewById(R.id.xts_dayNight);
        xts_time = xts_timeView.findViewById(R.id.xts_time);
        final TextView xts_desc = xts_timeView.findViewById(R.id.xts_desc);
        final ImageView xts_img = xts_timeView.findViewById(R.id.xts_img);

        earth_time = earth_timeView.findViewById(R.id.earth_time);
        final TextView earth_daynight = earth_timeView.findViewById(R.id.earth_dayNight);
        final TextView earth_desc = earth_timeView.findViewById(R.id.earth_desc);
        final ImageView earth_img = earth_timeView.findViewById(R.id.earth_img);


        OkHttpUtils.get()
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        if (response != null) {
                            // Kept in a field so each Handler tick can read "expiry" again without
                            // another request.
                            xtsObj = JSONObject.parseObject(response);
                            boolean isDay = xtsObj.getBoolean("isDay");
                            // While isDay is true the page uses the sun image and the strings
                            // named for night, so its text points at the next phase the countdown
                            // leads to; the else branch does the mirror image.
                            if (isDay) {
                                xts_daynight.setText(getResources().getString(R.string.news_cetus_nignt));
                                xts_img.setImageResource(R.mipmap.sun1);
                                xts_desc.setText(getResources().getString(R.string.news_until_nignt));
                            } else {
                                xts_daynight.setText(getResources().getString(R.string.news_cetus_day));
                                xts_img.setImageResource(R.mipmap.moon1);
                                xts_desc.setText(getResources().getString(R.string.news_until_day));
                            }
                            // A new Timer is created for every successful response; the one
                            // of an earlier load is cancelled first.
                            if (xts_timer != null) {
                                xts_timer.cancel();
                            }
                            // The first message can only be sent after xtsObj is set, because the
                            // Timer is created after the assignment above.
                            xts_timer = new Timer();
                            TimerTask task = new TimerTask() {
                                public void run() {
                                    // Timer tasks run on the Timer's own thread, so the task only
                                    // posts a message and the Handler updates the TextViews on the
                                    // main thread.
                                    Message message = new Message();
                                    message.what = 2;
                                    handler.sendMessage(message);
                                }
                            };
                            // A delay of 0 gives the first tick at once and a period of 1000 ms
                            // repeats it every second until it is cancelled.
                            xts_timer.schedule(task, 0, 1000);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }
                });

        // Uses the platform already mapped at the top of this method, so both cycle URLs name the
        // same platform segment.
        String url1 = "https://api.warframestat.us/" + platform + "/vallisCycle";
        OkHttpUtils.get()
                .url(url1)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        if (response != null) {
                            earthObj = JSONObject.parseObject(response);
                            // isWarm chooses between the warm and cold labels and images in the
                            // same way isDay does for Cetus.
                            boolean isWarm = earthObj.getBoolean("isWarm");
                            if (isWarm) {
                                earth_daynight.setText(getResources().getString(R.string.news_vallis_warm));
                                earth_img.setImageResource(R.mipmap.warm1);
                                earth_desc.setText(getResources().getString(R.string.news_until_cold));
                            } else {
                                earth_daynight.setText(getResources().getString(R.string.news_vallis_cold));
                                earth_img.setImageResource(R.mipmap.cold1);
                                earth_desc.setText(getResources().getString(R.string.news_until_warm));
                            }
                            if (earth_timer != null) {
                                earth_timer.cancel();
                            }
                            earth_timer = new Timer();
                            TimerTask task = new TimerTask() {
                                public void run() {
                                    Message message = new Message();
                                    // what = 1 selects the Vallis branch of the Handler; the Cetus
                                    // timer sends 2.
                                    message.what = 1;
                                    handler.sendMessage(message);
                                }
                            };
                            earth_timer.schedule(task, 0, 1000);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }
                });

    }

    /**
     * Turns an ISO-style UTC timestamp into epoch seconds: "T" becomes a space and "Z" is dropped,
     * so a value ending in "T12:30:00.000Z" becomes "... 12:30:00.000" and matches the pattern.
     * Returns 0 for null, and also for any value that fails to parse, such as one with no
     * milliseconds.
     */
    private long transformTime(String gmtTime) {
        if (gmtTime == null) {
            return 0;
        }
        String t_gmtTime = gmtTime.replace("T", " ");
        String final_gmtTime = t_gmtTime.replace("Z", "");
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.ENGLISH);
        // TimeZone.getTimeZone gives GMT for an ID it does not recognise, so this parse is in UTC
        // either way.
        format.setTimeZone(TimeZone.getTimeZone("GMT00:00"));
        try {
            Date date = format.parse(final_gmtTime);
            long tom = date.getTime();

            // Divided to whole seconds so the result can be subtracted from the Handler's current
            // time, which is also in seconds.
            return tom / 1000;
        } catch (Exception e) {

        }
        // A result of 0 lies far in the past, so the Handler sees a negative remaining time, shows
        // news_will_come and cancels that timer on its first tick.
        return 0;
    }

    /**
     * Ticks the Vallis countdown; replaced on each successful vallisCycle response and cancelled
     * on expiry or in onDestroyView.
     */
    private Timer earth_timer;

    /**
     * Ticks the Cetus countdown under the same rules as earth_timer.
     */
    private Timer xts_timer;

    /**
     * Last parsed vallisCycle and cetusCycle responses; the Handler reads "expiry" from them on
     * every tick.
     */
    private JSONObject earthObj, xtsObj;

    // what == 1 ticks the Orb Vallis countdown, what == 2 the Cetus countdown
    final Handler handler = new Handler() {
        // Each tick parses the stored expiry again and subtracts the current epoch second. For an
        // expiry 1000 seconds ahead it shows getTime(1000), which reads as 16 minutes and 40
        // seconds; once the difference reaches zero it stops that timer and shows news_will_come
        // until the next loadTimeData starts a new one.
        public void handleMessage(Message msg) {
            long expiry;
            long ltime;
            if (msg.what == 1) {
                String endtime = earthObj.getString("expiry");
                expiry = transformTime(endtime);
                ltime = new Date().getTime() / 1000;
                if (expiry - ltime <= 0) {
                    earth_timer.cancel();
                    earth_time.setText(getResources().getString(R.string.news_will_come));
                } else {
                    earth_time.setText(getTime(expiry - ltime));
                }
            } else if (msg.what == 2) {
                String endtime = xtsObj.getString("expiry");
                expiry = transformTime(endtime);
                ltime = new Date().getTime() / 1000;
                if (expiry - ltime <= 0) {
                    xts_timer.cancel();
                    xts_time.setText(getResources().getString(R.string.news_will_come));
                } else {
                    xts_time.setText(getTime(expiry - ltime));
                }
            }
        }
    };


    /**
     * Formats a count of seconds as hours, minutes and seconds using unit strings from resources,
     * then shrinks and recolours the first character of each unit found. For 3725 it gives hour 1,
     * minute 2, second 5; at a day or more the hours keep counting, so 90000 gives 25 hours, 0
     * minutes and 0 seconds.
     */
    private SpannableString getTime(long time) {
        // Zero yields empty text; the Handler only calls this with a positive difference.
        if (time == 0) {
            return new SpannableString("");
        }
        String timeStr;
        long hour, minute, second;
        if (time >= 60 * 60) {
            hour = time / 3600;
            // Taking % (3600 * 24) first does not change the result, because a day is a whole
            // number of hours; the minute is simply the remainder after full hours divided by 60.
            minute = time % (3600 * 24) % 3600 / 60;
            second = time % (3600 * 24) % 3600 % 60;
            timeStr = hour + getResources().getString(R.string.hour) + " " + minute + getResources().getString(R.string.minute) + " " + second + getResources().getString(R.string.second);
        } else if (time >= 60) {
            minute = time / 60;
            second = time % 60;
            timeStr = minute + getResources().getString(R.string.minute) + " " + second + getResources().getString(R.string.second);
        } else {
            timeStr = time + getResources().getString(R.string.second);
        }

        // indexOf finds the first occurrence, so each span lands on the first place the unit text
        // appears in the string.
        int i_hour = timeStr.indexOf(getResources().getString(R.string.hour));
        int i_minute = timeStr.indexOf(getResources().getString(R.string.minute));
        int i_second = timeStr.indexOf(getResources().getString(R.string.second));

        SpannableString s_str = new SpannableString(timeStr);
        // A unit that is not in the text, such as the hour unit below 3600 seconds, gives -1 and
        // is left unstyled.
        if (i_hour != -1) {
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(getContext().getResources().getColor(R.color.COLOR_NULL_4));
            s_str.setSpan(colorSpan, i_hour, i_hour + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(0.8f);
            s_str.setSpan(relativeSizeSpan, i_hour, i_hour + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        if (i_minute != -1) {
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(getContext().getResources().getColor(R.color.COLOR_NULL_4));
            s_str.setSpan(colorSpan, i_minute, i_minute + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(0.8f);
            s_str.setSpan(relativeSizeSpan, i_minute, i_minute + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        if (i_second != -1) {
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(getContext().getResources().getColor(R.color.COLOR_NULL_4));
            s_str.setSpan(colorSpan, i_second, i_second + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(0.8f);
            s_str.setSpan(relativeSizeSpan, i_second, i_second + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return s_str;
    }

    /**
     * Fetches the news list, sorts every item into the banner list or the hotfix list by its
     * message, binds the banners to the top slider and rebuilds the hotfix rows. Both lists are
     * cleared on each response, so they hold only the latest fetch.
     */
    private void loadNews(String platform) {
        if (platform.equals("xbox")) {
            platform = "xb1";
        } else if (platform.equals("ns")) {
            platform = "swi";
        }
        String url = "https://api.warframestat.us/" + platform + "/news";
        OkHttpUtils.get()
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        // Stops the pull-to-refresh spinner as soon as this response arrives,
                        // before any parsing.
                        refreshLayout.finishRefresh();
                        ArrayList<NewsTopBannerBean> newsBeans = JSON.parseObject(response, new TypeReference<ArrayList<NewsTopBannerBean>>() {
                        });
                        NewsFragment.this.newsBeans.clear();
                        newsTopBannerBeans.clear();
                        for (NewsTopBannerBean newsTopBannerBean :
                                newsBeans) {
                            // The match is a case-sensitive substring test on the untranslated
                            // message.
                            if (newsTopBannerBean.getMessage().contains("Hotfix")) {
                                NewsFragment.this.newsBeans.add(newsTopBannerBean);
                            } else {
                                newsTopBannerBeans.add(newsTopBannerBean);
                            }
                        }
                        if (newsTopBannerBeans.size() > 0) {
                            topBannerCard.setVisibility(View.VISIBLE);
                            topBannerCard.bind(getFragmentManager(), new NewsTopBannerCardHandler(), newsTopBannerBeans);
                        } else {
                            topBannerCard.setVisibility(View.GONE);
                        }
                        if (NewsFragment.this.newsBeans.size() > 0) {
                            news_news_layout.setVisibility(View.VISIBLE);
                            // Old rows are removed first so a refresh replaces the list instead of
                            // adding to it.
                            news_list_layout.removeAllViews();
                            for (final NewsTopBannerBean bean : NewsFragment.this.newsBeans) {
                                View view = View.inflate(getContext(), R.layout.news_news_item, null);
                                TextView news_news_title = view.findViewById(R.id.news_news_title);
                                String message = bean.getMessage();
                                // The zh translation is used whenever it is present, whatever the
                                // device language.
                                if (bean.getTranslations().getZh() != null) {
                                    message = bean.getTranslations().getZh();
                                }
                                // The text takes the form "[time] message"; for a time of "2h" the
                                // closing bracket sits at index 3, so the colour span covers
                                // indexes 0 to 3, the brackets and the time.
                                String content = "[" + LanguageUtil.newsTime(bean.getEta()) + "] " + message;
                                int i_time = content.indexOf(']');
                                SpannableString spannableString = new SpannableString(content);
                                ForegroundColorSpan colorSpan = new ForegroundColorSpan(getContext().getResources().getColor(R.color.colorThemeFore));
                                spannableString.setSpan(colorSpan, 0, i_time + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                                news_news_title.setText(spannableString);
                                view.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(getActivity(), CommonWebActivity.class);
                                        // The link is passed as it came, without the locale
                                        // rewrite that topBannerClick applies.
                                        intent.putExtra("url", bean.getLink());
                                        startActivity(intent);
                                    }
                                });
                                news_list_layout.addView(view);
                            }

                        } else {
                            news_news_layout.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(Call call, final Exception e, int id) {
                        refreshLayout.finishRefresh();
                    }
                });
    }

    @Override
    public void topBannerClick(NewsTopBannerBean bean) {
        Intent intent = new Intent(getActivity(), CommonWebActivity.class);
        String url = bean.getLink();
        if (WFUtil.isZh()) {
            url = url.replace("www.warframe.com", "www.warframe.com/zh-hans");
        }
        intent.putExtra("url", url);
        startActivity(intent);
    }

    /**
     * Loads the current void trader from the primary API as one object and renders a single row
     * with the countdown, the date range and an inventory button. On a network error it calls
     * loadTeader with the same unmapped platform string; a parsing failure instead hides the
     * section through the catch below.
     */
    private void loadTeader1(final String platform) {
        // Same console mapping as the other loaders, written inline so the unmapped platform stays
        // available for the fallback.
        String url = "https://api.warframestat.us/" + (platform.equals("xbox") ? "xb1" : platform.equals("ns") ? "swi" : platform) + "/voidTrader";
        OkHttpUtils.get()
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // fall back to the secondary trader source
                        loadTeader(platform);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            // The section is shown and emptied before parsing; any exception
                            // below, including a malformed response, hides it again.
                            trader_layout.setVisibility(View.VISIBLE);
                            trader_list_layout.removeAllViews();

                            final JSONObject object = JSONObject.parseObject(response);

                            View view = View.inflate(getContext(), R.layout.news_teader_item, null);
                            trader_list_layout.addView(view);
                            TextView trader_name = view.findViewById(R.id.trader_nameTv);
                            TextView trader_loc = view.findViewById(R.id.trader_locTv);
                            TextView trader_time = view.findViewById(R.id.trader_timeTv);
                            TextView trader_detailTime = view.findViewById(R.id.trader_detailTimeTv);

                            trader_name.setText(object.getString("character"));
                            String activation = object.getString("activation");
                            String expiry = object.getString("expiry");
                            if (activation != null && expiry != null) {
                                // transformGMTTime yields epoch seconds here, which is why both
                                // values are multiplied by 1000 for Date and compared with nowTime
                                // in seconds.
                                long activationTime = WFUtil.transformGMTTime(activation);
                                long expiryTime = WFUtil.transformGMTTime(expiry);
                                // No locale or time zone is given, so the date range prints in the
                                // device's default zone.
                                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                trader_detailTime.setText(format.format(new Date(activationTime * 1000)) + " - " + format.format(new Date(expiryTime * 1000)));
                                long nowTime = new Date().getTime() / 1000;
                                // An activation already in the past means the trader is present,
                                // so the countdown runs to expiry; otherwise it runs to
                                // activation.
                                if (activationTime < nowTime) {
                                    //购物时间已到
                                    String leave = getResources().getString(R.string.news_leave) + ":" + LanguageUtil.star(object.getString("location"), getContext());
                                    trader_loc.setText(leave);
                                    trader_time.setText(timeDayStr(expiryTime, nowTime));
                                } else {
                                    //还没到
                                    String arrive = getResources().getString(R.string.news_arrive) + ":" + LanguageUtil.star(object.getString("location"), getContext());
                                    trader_loc.setText(arrive);
                                    trader_time.setText(timeDayStr(activationTime, nowTime));
                                }
                            }

                            LinearLayout inventory_layout = view.findViewById(R.id.inventory_layout);
                            // The button is shown only for a non-empty inventory array, and its
                            // raw JSON text is passed to InventoryActivity unchanged.
                            if (object.getJSONArray("inventory") != null && object.getJSONArray("inventory").size() > 0) {
                                inventory_layout.setVisibility(View.VISIBLE);
                                inventory_layout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(getActivity(), InventoryActivity.class);
                                        intent.putExtra("manifest", object.getString("inventory"));
                                        startActivity(intent);
                                    }
                                });
                            } else {
                                inventory_layout.setVisibility(View.GONE);
                            }

                        } catch (Exception e) {
                            trader_layout.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * Fallback trader source picked by platform: xbox and ps4 have their own paths and every other
     * value, "ns" included, uses the default one. Its response is an array with capitalised keys
     * and times as "sec" fields, rendered as one row per trader; errors are ignored.
     */
    private void loadTeader(String platform) {
        String url = "http://deathsnacks.com/wf/data/voidtraders.json";
        if (platform.equals("xbox")) {
            url = "http://deathsnacks.com/wf/data/xbox/voidtraders.json";
        } else if (platform.equals("ps4")) {
            url = "http://deathsnacks.com/wf/data/ps4/voidtraders.json";
        }
        OkHttpUtils.get()
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        refreshLayout.finishRefresh();
                        traderArray = JSONArray.parseArray(response);
                        // An empty array hides the section; otherwise old rows are replaced by one
                        // row per element.
                        if (traderArray.size() == 0) {
                            trader_layout.setVisibility(View.GONE);
                        } else {
                            trader_layout.setVisibility(View.VISIBLE);
                            trader_list_layout.removeAllViews();
                            for (int i = 0; i < traderArray.size(); i++) {
                                View view = View.inflate(getContext(), R.layout.news_teader_item, null);
                                ImageView imageView = view.findViewById(R.id.trader_rightPic);
                                TextView trader_name = view.findViewById(R.id.trader_nameTv);
                                TextView trader_loc = view.findViewById(R.id.trader_locTv);
                                TextView trader_time = view.findViewById(R.id.trader_timeTv);
                                TextView trader_detailTime = view.findViewById(R.id.trader_detailTimeTv);

                                JSONObject object = (JSONObject) traderArray.get(i);
                                trader_name.setText(object.getString("Character"));
                                JSONObject startObj = object.getJSONObject("Activation");
                                JSONObject endObj = object.getJSONObject("Expiry");
                                if (startObj != null && endObj != null) {
                                    // The "sec" values are epoch seconds and go straight into the
                                    // same comparison and countdown as the primary source.
                                    long startTime = startObj.getLong("sec");
                                    long endTime = endObj.getLong("sec");

                                    long nowTime = new Date().getTime() / 1000;
                                    if (startTime < nowTime) {
                                        //购物时间已到
                                        String leave = getResources().getString(R.string.news_leave) + ":" + LanguageUtil.star(object.getString("Node"), getContext());
                                        trader_loc.setText(leave);
                                        trader_time.setText(timeDayStr(endTime, nowTime));
                                    } else {
                                        //还没到
                                        String arrive = getResources().getString(R.string.news_arrive) + ":" + LanguageUtil.star(object.getString("Node"), getContext());
                                        trader_loc.setText(arrive);
                                        trader_time.setText(timeDayStr(startTime, nowTime));
                                    }
                                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                    trader_detailTime.setText(format.format(new Date(startTime * 1000)) + " - " + format.format(new Date(endTime * 1000)));

                                    // The manifest is parsed only to check that it is not empty;
                                    // the raw string itself is what reaches InventoryActivity.
                                    final String manifest = object.getString("Manifest");
                                    LinearLayout inventory_layout = view.findViewById(R.id.inventory_layout);
                                    if (manifest != null) {
                                        ArrayList<ManifestBean> manifestBeans = JSON.parseObject(manifest, new TypeReference<ArrayList<ManifestBean>>() {
                                        });
                                        if (manifestBeans.size() == 0) {
                                            inventory_layout.setVisibility(View.GONE);
                                        } else {
                                            inventory_layout.setVisibility(View.VISIBLE);
                                            inventory_layout.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    Intent intent = new Intent(getActivity(), InventoryActivity.class);
                                                    intent.putExtra("manifest", manifest);
                                                    startActivity(intent);
                                                }
                                            });
                                        }
                                    } else {
                                        inventory_layout.setVisibility(View.GONE);
                                    }
                                }
                                // The row is added even when Activation or Expiry is missing, in
                                // which case only the trader name is filled in.
                                trader_list_layout.addView(view);
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, final int id) {
                    }
                });
    }

    /**
     * Fetches flash sales, keeps the ones that pass the filter, translates their item names and
     * binds them to the shop slider, hiding the section when none pass. Errors are ignored.
     */
    private void loadShop(String platform) {
        if (platform.equals("xbox")) {
            platform = "xb1";
        } else if (platform.equals("ns")) {
            platform = "swi";
        }
        String url = "https://api.warframestat.us/" + platform + "/flashSales";
        OkHttpUtils.get()
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        refreshLayout.finishRefresh();
                        ArrayList<NewsShopBean> shopBeans = JSON.parseObject(response, new TypeReference<ArrayList<NewsShopBean>>() {
                        });
                        NewsFragment.this.beans = new ArrayList<>();
                        for (NewsShopBean shopBean : shopBeans) {
                            boolean expired = shopBean.isExpired();
                            boolean featured = shopBean.isIsFeatured();
                            // Kept only when not expired, featured, named without "Access Pack" or
                            // "Prime", and with premiumOverride neither 0 nor 1; for example a
                            // featured, unexpired sale with premiumOverride 0 is dropped.
                            if (!expired && featured && !shopBean.getItem().contains("Access Pack") && !shopBean.getItem().contains("Prime") && shopBean.getPremiumOverride() != 0 && shopBean.getPremiumOverride() != 1)
                                NewsFragment.this.beans.add(shopBean);
                        }
                        for (NewsShopBean li : NewsFragment.this.beans) {
                            // The name is looked up in the shop translation object, and every card
                            // gets the total count, so with three kept sales each card is told 3.
                            li.setItem(LanguageUtil.shopItem(li.getItem(), WFSingle.getInstance().shopObject(getContext())));
                            li.setTotal(NewsFragment.this.beans.size());
                        }
                        if (NewsFragment.this.beans.size() > 0) {
                            shop_layout.setVisibility(View.VISIBLE);
                            shop_cardView.bind(getFragmentManager(), new NewsShopCardHandler(), NewsFragment.this.beans);
                        } else {
                            shop_layout.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }
                });
    }

    /**
     * Formats end minus now, in seconds, as days, zero-padded hours and zero-padded minutes with
     * unit strings; seconds are dropped. For 90061 it gives day "1", hour "01" and minute "01".
     * The first character of each unit is then restyled.
     */
    private SpannableString timeDayStr(long end, long now) {
        long time = (end - now);
        String day, hour, minute;
        day = String.format("%d", time / (3600 * 24));
        hour = String.format("%02d", time % (3600 * 24) / 3600);
        minute = String.format("%02d", time % (3600 * 24) % 3600 / 60);

        String timeStr = day + getResources().getString(R.string.day) + " " + hour + getResources().getString(R.string.hour) + " " + minute + getResources().getString(R.string.minute);

        SpannableString s_str = new SpannableString(timeStr);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getContext().getResources().getColor(R.color.COLOR_NULL_3));
        // The day number is followed directly by its unit, so day.length() is the index of that
        // unit's first character.
        s_str.setSpan(colorSpan, day.length(), day.length() + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        TypefaceSpan typefaceSpan = new TypefaceSpan("default");
        s_str.setSpan(typefaceSpan, day.length(), day.length() + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(0.6f);
        s_str.setSpan(relativeSizeSpan, day.length(), day.length() + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        ForegroundColorSpan color_hour = new ForegroundColorSpan(getContext().getResources().getColor(R.color.COLOR_NULL_3));
        // The hour and minute units are located with indexOf on the finished text, so their spans
        // cover the first character of the first match.
        s_str.setSpan(color_hour, timeStr.indexOf(getResources().getString(R.string.hour)), timeStr.indexOf(getResources().getString(R.string.hour)) + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        TypefaceSpan typeface_hour = new TypefaceSpan("default");
        s_str.setSpan(typeface_hour, timeStr.indexOf(getResources().getString(R.string.hour)), timeStr.indexOf(getResources().getString(R.string.hour)) + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        RelativeSizeSpan relative_hour = new RelativeSizeSpan(0.6f);
        s_str.setSpan(relative_hour, timeStr.indexOf(getResources().getString(R.string.hour)), timeStr.indexOf(getResources().getString(R.string.hour)) + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);


        ForegroundColorSpan color_minute = new ForegroundColorSpan(getContext().getResources().getColor(R.color.COLOR_NULL_3));
        s_str.setSpan(color_minute, timeStr.indexOf(getResources().getString(R.string.minute)), timeStr.indexOf(getResources().getString(R.string.minute)) + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        TypefaceSpan typeface_minute = new TypefaceSpan("default");
        s_str.setSpan(typeface_minute, timeStr.indexOf(getResources().getString(R.string.minute)), timeStr.indexOf(getResources().getString(R.string.minute)) + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        RelativeSizeSpan relative_minute = new RelativeSizeSpan(0.6f);
        s_str.setSpan(relative_minute, timeStr.indexOf(getResources().getString(R.string.minute)), timeStr.indexOf(getResources().getString(R.string.minute)) + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        return s_str;
    }

    /**
     * Fetches the daily deals and builds one row per deal with name, stock, discount, prices, time
     * left and a wiki button, replacing the previous rows; an empty array hides the section.
     * Errors are ignored.
     */
    private void loadAppDeals(String platform) {
        if (platform.equals("xbox")) {
            platform = "xb1";
        } else if (platform.equals("ns")) {
            platform = "swi";
        }
        String url = "https://api.warframestat.us/" + platform + "/dailyDeals";
        OkHttpUtils.get()
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        refreshLayout.finishRefresh();
                        dailyDealArray = JSONArray.parseArray(response);
                        if (dailyDealArray.size() == 0) {
                            sale_layout.setVisibility(View.GONE);
                        } else {
                            sale_layout.setVisibility(View.VISIBLE);
                            sale_list_layout.removeAllViews();
                            for (int i = 0; i < dailyDealArray.size(); i++) {
                                View view = View.inflate(getContext(), R.layout.news_sale_item, null);
                                TextView new_name = view.findViewById(R.id.new_name);
                                TextView new_count = view.findViewById(R.id.new_count);
                                TextView discountTv = view.findViewById(R.id.discountTv);
                                TextView sale_priceTv = view.findViewById(R.id.sale_priceTv);
                                TextView sale_timeTv = view.findViewById(R.id.sale_timeTv);
                                TextView wiki = view.findViewById(R.id.wiki);

                                final JSONObject jsonObject = (JSONObject) dailyDealArray.get(i);

                                new_name.setText(LanguageUtil.weaponName(jsonObject.getString("item"), getContext()));
                                // Stock shown is total minus sold over total; with 150 total and
                                // 42 sold the text reads 108/150 after the stock label.
                                new_count.setText(getResources().getString(R.string.news_stock) + ":" + (jsonObject.getInteger("total") - jsonObject.getInteger("sold")) + "/" + jsonObject.getString("total"));
                                discountTv.setText("-" + jsonObject.getString("discount") + "%");
                                // The original and sale prices are joined by a space, and the
                                // first originalPrice.length() characters are struck through,
                                // shrunk and greyed; for "100 75" only "100" is affected.
                                String price = jsonObject.getString("originalPrice") + " " + jsonObject.getString("salePrice");
                                Spannable sp = Spannable.Factory.getInstance().newSpannable(price);
                                sp.setSpan(new StrikethroughSpan(), 0, jsonObject.getString("originalPrice").length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                sp.setSpan(new RelativeSizeSpan(0.8f), 0, jsonObject.getString("originalPrice").length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                sp.setSpan(new ForegroundColorSpan(Color.parseColor("#909091")), 0, jsonObject.getString("originalPrice").length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                sale_priceTv.setText(sp);

                                if (jsonObject.getString("expiry") != null) {
                                    // Remaining seconds until the deal expires, formatted by
                                    // timeStr.
                                    long time = WFUtil.transformGMTTime(jsonObject.getString("expiry")) - new Date().getTime() / 1000;
                                    sale_timeTv.setText(timeStr(time));
                                }
                                wiki.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent();
                                        intent.setClass(getActivity(), CommonWebActivity.class);
                                        // The wiki page is built from the raw item name; in a
                                        // Chinese locale a different wiki host is used with the
                                        // same name.
                                        String url = "https://warframe.wikia.com/wiki/" + jsonObject.getString("item");
                                        if (WFUtil.isZh()) {
                                            url = "https://warframe.huijiwiki.com/wiki/" + jsonObject.getString("item");
                                        }
                                        intent.putExtra("url", url);
                                        startActivity(intent);
                                    }
                                });
                                sale_list_layout.addView(view);
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }
                });
    }


    /**
     * Formats seconds with spaces around the units: at 3600 or more as "HH hour MM minute",
     * otherwise as "MM minute". %02d only sets a minimum width, so 100 hours prints as three
     * digits.
     */
    private SpannableString timeStr(long value) {

        if (value >= 60 * 60) {
            String hour, minute;
            hour = String.format("%02d", value / 3600);
            minute = String.format("%02d", value % 3600 / 60);
            String timeStr = hour + " " + getResources().getString(R.string.hour) + " " + minute + " " + getResources().getString(R.string.minute);
            SpannableString s_str = new SpannableString(timeStr);

            ForegroundColorSpan color_hour = new ForegroundColorSpan(Color.parseColor("#909091"));
            // The span offsets assume a one-character hour unit: in "02 h 05 m" the hour unit sits
            // at index 3 and the minute unit at 2 + 4 + 2 = 8.
            s_str.setSpan(color_hour, hour.length() + 1, hour.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            ForegroundColorSpan color_minute = new ForegroundColorSpan(Color.parseColor("#909091"));
            s_str.setSpan(color_minute, hour.length() + 4 + minute.length(), hour.length() + minute.length() + 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return s_str;
        }

        // Below an hour only the minutes are shown, so 59 seconds prints as 00 minutes.
        String minute = String.format("%02d", value / 60);
        String timeStr = minute + " " + getResources().getString(R.string.minute);
        SpannableString s_str = new SpannableString(timeStr);

        ForegroundColorSpan color_minute = new ForegroundColorSpan(Color.parseColor("#909091"));
        s_str.setSpan(color_minute, minute.length() + 1, minute.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return s_str;
    }

    /**
     * Reacts to the platform broadcast by rerunning news, the trader (directly through the
     * fallback loadTeader), daily deals, flash sales and the cycles on the existing views.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The extra is passed on unmapped; each loader turns it into its own path segment.
            String platform = intent.getStringExtra("platform");
            loadNews(platform);
            NewsFragment.this.loadTeader(platform);
            loadAppDeals(platform);
            loadShop(platform);
            loadTimeData(platform);
        }
    };


}
