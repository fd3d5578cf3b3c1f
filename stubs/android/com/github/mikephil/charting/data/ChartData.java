// Stand-in for MPAndroidChart's (v2 API) ChartData: the x labels, the data set, and how values are
// written (formatter, text size and colour).
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.utils.PercentFormatter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public abstract class ChartData<D extends DataSet<? extends Entry>> {
    private final List<String> mXVals;
    private final D mDataSet;
    private PercentFormatter mFormatter;
    private float mValueTextSize = 9f;
    private int mValueTextColor = Color.BLACK;

    public ChartData(List<String> xVals, D dataSet) {
        mXVals = xVals == null ? new ArrayList<String>() : xVals;
        mDataSet = dataSet;
    }

    public List<String> getXVals() {
        return mXVals;
    }

    /** Label of x index i, or "" when there is none. */
    public String getXVal(int i) {
        String s = i >= 0 && i < mXVals.size() ? mXVals.get(i) : null;
        return s == null ? "" : s;
    }

    public D getDataSet() {
        return mDataSet;
    }

    public void setValueFormatter(PercentFormatter formatter) {
        mFormatter = formatter;
    }

    public String formatValue(float value) {
        return mFormatter != null ? mFormatter.getFormattedValue(value) : new DecimalFormat("0.##").format(value);
    }

    /** Text size of the values, in dp. */
    public void setValueTextSize(float size) {
        mValueTextSize = size;
    }

    public float getValueTextSize() {
        return mValueTextSize;
    }

    public void setValueTextColor(int color) {
        mValueTextColor = color;
    }

    public int getValueTextColor() {
        return mValueTextColor;
    }
}
