package com.github.mikephil.charting.components;

import android.graphics.Typeface;

/**
 * Stand-in for MPAndroidChart 3.0.x's ComponentBase (not served by any registry): a part of a
 * chart (axis, legend, description) that is drawn only while enabled, its text in a typeface.
 */
public abstract class ComponentBase {
    /**
     * Starts as Typeface.DEFAULT here, unlike MPAndroidChart's null.
     */
    private boolean mEnabled = true;
    private Typeface mTypeface = Typeface.DEFAULT;

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    public void setTypeface(Typeface typeface) {
        mTypeface = typeface;
    }

    public Typeface getTypeface() {
        return mTypeface;
    }
}
