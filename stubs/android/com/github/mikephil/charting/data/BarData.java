// Stand-in for MPAndroidChart's (v2 API) BarData: bar labels (x values) and one BarDataSet.
package com.github.mikephil.charting.data;

import java.util.List;

public class BarData extends ChartData<BarDataSet> {
    public BarData(List<String> xVals, BarDataSet dataSet) {
        super(xVals, dataSet);
    }
}
