package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.widget.LinearLayout;

/**
 * Stand-in for MagicIndicator's IPagerIndicator (not served by any registry): the mark drawn
 * under the selected title, moved by the pager's events.
 */
public interface IPagerIndicator {

    /** The row of titles the mark is drawn under. */
    void setTitleContainer(LinearLayout titleContainer);

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
