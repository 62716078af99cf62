package com.github.mikephil.charting.highlight;

/**
 * Stand-in for MPAndroidChart 3.0.x's Highlight (not served by any registry): a highlighted value
 * of a chart. The plain charts here highlight nothing, so it only names the type.
 */
public class Highlight {
}
