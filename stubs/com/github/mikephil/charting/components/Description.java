package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart 3.0.x's Description (not served by any registry): a text written in
 * the bottom right corner of a chart.
 */
public class Description extends ComponentBase {
    /**
     * Empty here; MPAndroidChart starts with "Description Label".
     */
    private String mText = "";

    public void setText(String text) {
        mText = text;
    }

    public String getText() {
        return mText;
    }
}
