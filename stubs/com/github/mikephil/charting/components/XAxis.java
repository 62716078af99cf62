package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart 3.0.x's XAxis (not served by any registry): the horizontal axis,
 * its labels over or under the chart.
 */
public class XAxis extends AxisBase {

    public enum XAxisPosition {
        TOP, BOTTOM
    }

    private XAxisPosition mPosition = XAxisPosition.TOP;

    public void setPosition(XAxisPosition position) {
        mPosition = position;
    }

    public XAxisPosition getPosition() {
        return mPosition;
    }
}
