package com.bin.david.form.data.style;

/**
 * Stand-in for SmartTable's FontStyle (not served by any registry): the text size, in pixels,
 * that tables use for their cells (0: not set, the table then uses 14sp).
 */
public class FontStyle {
    private static int sDefaultTextSize;

    public static void setDefaultTextSize(int textSize) {
        sDefaultTextSize = textSize;
    }

    public static int getDefaultTextSize() {
        return sDefaultTextSize;
    }
}
