/*
 * Hosts the search tab: a swipeable pager of six titled cards, each opening its own search
 * activity, plus a bottom text line that cycles random encyclopedia entries. onCreateView binds
 * the pager to SearchCardHandler and registers this fragment as its click callback, so a tap ends
 * in searchCardClicked with the card index. loadTimer starts a Timer whose background task builds
 * a styled string and posts it to the main thread, which fades it in and later fades it out. The
 * timer is cancelled when the fragment is hidden or its view destroyed, and rebuilt when it is
 * shown again or the view is recreated.
 */
package dys.com.warframe.search;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.crazysunj.cardslideview.CardViewPager;

import dys.com.warframe.R;
import dys.com.warframe.utils.WFSingle;
import dys.com.warframe.utils.WFUtil;

import java.io.File;
import java.util.Arrays;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements SearchCardInterface so the card handler can report which card was tapped.
 */
public class SearchFragment extends Fragment implements SearchCardHandler.SearchCardInterface {
    /**
     * Replaced by every loadTimer call; a cancelled Timer cannot be rescheduled, so showing the
     * fragment again needs a fresh one.
     */
    private Timer timer;
    /**
     * Read and written only inside runnables posted to the main thread, never directly from the
     * timer thread.
     */
    private TextView search_desc;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.search_fragment, container, false);
        CardViewPager cardViewPager = (CardViewPager) view.findViewById(R.id.cardView);
        cardViewPager.setCardTransformer(180, 0.15f);
        cardViewPager.setCardPadding(70);
        cardViewPager.setCardMargin(25);
        // The order of the titles fixes the indices that searchCardClicked switches on: 0 drop, 1
        // price, 2 amp, 3 module, 4 riven, 5 riven market.
        String[] titles = {getString(R.string.search_drop), getString(R.string.search_price), getString(R.string.search_amp),
                getString(R.string.search_module), getString(R.string.search_riven),getString(R.string.search_riven_market)};
        cardViewPager.bind(getFragmentManager(), new SearchCardHandler(), Arrays.asList(titles));
        // The callback is registered through a static setter, so the handler reaches this fragment
        // without holding a reference of its own.
        SearchCardHandler.setSearchCardInterface(this);

        String tOne = "fonts" + File.separator + "ZapfinoExtraLT-Three.otf";
        TextView topTv = (TextView) view.findViewById(R.id.topTv);
        topTv.setTypeface(Typeface.createFromAsset(getContext().getAssets(), tOne));
        search_desc = (TextView) view.findViewById(R.id.btmTv);
        loadTimer();
        return view;
    }

    // Every 36 s shows a random encyclopedia entry, fading it out again after 24 s.
    private void loadTimer() {
        String lan = WFUtil.isZh() ? "zh" : "en";
        // Fetched once per loadTimer call and made final so the TimerTask can capture it; "zh" or
        // "en" picks the array for the device language.
        final JSONArray jsonArray = WFSingle.getInstance().getEncyclopediasObj(getContext()).getJSONArray(lan);

        timer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                // Math.random() is in [0, 1), so the truncated product is a valid index from 0 to
                // size − 1; for example, size 10 and 0.57 give index 5.
                int rNum = (int) (Math.random() * jsonArray.size());
                JSONObject object = (JSONObject) jsonArray.get(rNum);
                String desc = object.getString("name_desc");
                String name = object.getString("name");
                // The name comes first, so the colour and size spans cover only the range [0,
                // name.length()) and leave the description in default styling.
                final SpannableString spannableString = new SpannableString(name + " " + desc);
                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.COLOR_NULL_3)), 0, name.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new RelativeSizeSpan(1.1f), 0, name.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                // TimerTask.run executes on the Timer's own thread, while views may only be
                // changed on the main thread, hence the post to the main looper.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        search_desc.setVisibility(View.VISIBLE);
                        AlphaAnimation in = new AlphaAnimation(0, 1);
                        in.setDuration(1000);
                        search_desc.startAnimation(in);
                        search_desc.setText(spannableString);
                        // This Handler is created inside a main-thread runnable, so it binds to
                        // the main looper and the fade-out also runs there, 24 s after the fade-in
                        // starts.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                AlphaAnimation out = new AlphaAnimation(1, 0);
                                out.setDuration(640);
                                search_desc.startAnimation(out);
                                out.setAnimationListener(new Animation.AnimationListener() {
                                    @Override
                                    public void onAnimationStart(Animation animation) {

                                    }

                                    @Override
                                    public void onAnimationEnd(Animation animation) {
                                        // Without fillAfter the view returns to full opacity once
                                        // the animation ends, so GONE keeps it hidden until the
                                        // next tick.
                                        search_desc.setVisibility(View.GONE);
                                    }

                                    @Override
                                    public void onAnimationRepeat(Animation animation) {

                                    }
                                });
                            }
                        }, 24000);
                    }
                });
            }
        };
        // A delay of 0 shows the first entry at once. With a 36 s period, the fade-out ending at
        // about 24.6 s leaves the line hidden for roughly 11.4 s per cycle.
        timer.schedule(timerTask, 0, 36000);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Cancelling stops the ticks while the fragment is hidden; showing it again builds a new
        // Timer through loadTimer.
        if (hidden) {
            timer.cancel();
        } else {
            loadTimer();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // onCreateView builds a new Timer when the view is created again.
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public void searchCardClicked(int card) {
        if (card == 0) {
            startActivity(new Intent(getActivity(), SearchDropActivity.class));
        } else if (card == 1) {
            startActivity(new Intent(getActivity(), SearchPriceOtherActivity.class));
        } else if (card == 2) {
            startActivity(new Intent(getActivity(), SearchAmpActivity.class));
        } else if (card == 3) {
            startActivity(new Intent(getActivity(), SearchModuleWeaponActivity.class));
        } else if (card == 4) {
            startActivity(new Intent(getActivity(), SearchRivenCalculatorActivity.class));
        } else {
            startActivity(new Intent(getActivity(), SearchRivenMarketHomeActivity.class));
        }
    }
}
