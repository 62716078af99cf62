package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for MPAndroidChart 3.0.x's DataSet (not served by any registry): the entries of one
 * series, its label and its colours.
 */
public class DataSet<E extends Entry> implements IDataSet<E> {
    private final List<E> mEntries;
    private final String mLabel;
    private final List<Integer> mColors = new ArrayList<>();

    /**
     * A null entry list stays null here, while the library puts an empty list in its place.
     */
    public DataSet(List<E> entries, String label) {
        mEntries = entries;
        mLabel = label;
        mColors.add(Color.rgb(66, 177, 255));
    }

    public void setColor(int color) {
        mColors.clear();
        mColors.add(color);
    }

    public void setColors(List<Integer> colors) {
        mColors.clear();
        mColors.addAll(colors);
    }

    @Override
    public List<E> getEntries() {
        return mEntries;
    }

    @Override
    public String getLabel() {
        return mLabel;
    }

    @Override
    public int getColor(int index) {
        return mColors.get(index % mColors.size());
    }
}
