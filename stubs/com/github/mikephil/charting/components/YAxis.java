package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart 3.0.x's YAxis (not served by any registry): a vertical axis, at the
 * left or the right of the chart.
 */
public class YAxis extends AxisBase {
}
