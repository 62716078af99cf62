package com.crazysunj.cardslideview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for CardSlideView's CardViewPager (not served by any registry): a ViewPager of cards,
 * each made by the handler, the centre card whole and its neighbours showing at the sides,
 * smaller and fainter.
 */
public class CardViewPager extends ViewPager {
    private float mFade;
    private float mScaleLoss;

    public CardViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClipToPadding(false);
        setOffscreenPageLimit(2);
        setPageTransformer(false, new PageTransformer() {
            @Override
            public void transformPage(@NonNull View page, float position) {
                float distance = Math.min(Math.abs(position), 1);
                float scale = 1 - mScaleLoss * distance;
                page.setScaleX(scale);
                page.setScaleY(scale);
                page.setAlpha(1 - mFade * distance);
            }
        });
    }

    /**
     * @param fade      how much a card one place from the centre fades, 0 (not) to 255 (away)
     * @param scaleLoss how much smaller it is, as a fraction (0.15f: 85 % of the size)
     */
    public void setCardTransformer(float fade, float scaleLoss) {
        mFade = Math.max(0, Math.min(fade, 255)) / 255f;
        mScaleLoss = scaleLoss;
    }

    /** How much of each neighbouring card shows at either side, in dp. */
    public void setCardPadding(int padding) {
        int px = dp(padding);
        setPadding(px, getPaddingTop(), px, getPaddingBottom());
    }

    /** The gap between cards, in dp. */
    public void setCardMargin(int margin) {
        setPageMargin(dp(margin));
    }

    /**
     * Shows one card for each item of the list, made by the handler. The cards are plain views,
     * so the fragment manager is not needed. The pager keeps its own copy of the list: the
     * caller's later changes show only when it binds again.
     */
    public <T> void bind(FragmentManager fragmentManager, final CardHandler<T> handler, List<T> items) {
        final List<T> list = items == null ? new ArrayList<T>() : new ArrayList<>(items);
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View card = handler.onBind(container.getContext(), list.get(position), position, list.size());
                container.addView(card);
                return card;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
