// Stand-in for MPAndroidChart's (v2 API) DataSet: the entries of one series, its label, colours and
// whether its values are written on the chart.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public abstract class DataSet<T extends Entry> {
    private final List<T> mEntries;
    private final String mLabel;
    private List<Integer> mColors = new ArrayList<Integer>();
    private boolean mDrawValues = true;

    public DataSet(List<T> yVals, String label) {
        mEntries = yVals == null ? new ArrayList<T>() : yVals;
        mLabel = label;
        mColors.add(Color.rgb(140, 234, 255));
    }

    public List<T> getEntries() {
        return mEntries;
    }

    public int getEntryCount() {
        return mEntries.size();
    }

    public String getLabel() {
        return mLabel;
    }

    /** Sum of the absolute values, the whole a pie's slices share. */
    public float getYValueSum() {
        float sum = 0;
        for (T e : mEntries)
            sum += Math.abs(e.getVal());
        return sum;
    }

    public void setColors(List<Integer> colors) {
        mColors = colors;
    }

    public void setColor(int color) {
        mColors = new ArrayList<Integer>();
        mColors.add(color);
    }

    /** Colour of entry i; the list is reused from the start when it is shorter than the entries. */
    public int getColor(int i) {
        return mColors.isEmpty() ? Color.GRAY : mColors.get(i % mColors.size());
    }

    public void setDrawValues(boolean enabled) {
        mDrawValues = enabled;
    }

    public boolean isDrawValuesEnabled() {
        return mDrawValues;
    }
}
