package com.crazysunj.cardslideview;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for CardSlideView's CardHandler (not served by any registry): makes the view of one
 * card.
 */
public interface CardHandler<T> {

    /**
     * @param data     the card's item of the bound list
     * @param position its index in that list
     * @param total    the number of cards
     */
    View onBind(Context context, T data, int position, int total);
}
