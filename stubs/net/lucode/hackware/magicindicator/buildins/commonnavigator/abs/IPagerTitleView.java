package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/**
 * Stand-in for MagicIndicator's IPagerTitleView (not served by any registry): a title in the
 * strip, told how far it is selected.
 */
public interface IPagerTitleView {

    /**
     * @param fraction 1 when this title's page is shown, 0 when another is, in between while
     *                 the pager is swiped from one page to the next
     */
    void setSelectionFraction(float fraction);
}
