package com.github.mikephil.charting.data;

/**
 * Stand-in for MPAndroidChart 3.0.x's Entry (not served by any registry): one value of a chart,
 * y at position x.
 */
public class Entry {
    private final float mX;
    private final float mY;

    public Entry(float x, float y) {
        mX = x;
        mY = y;
    }

    public float getX() {
        return mX;
    }

    public float getY() {
        return mY;
    }
}
