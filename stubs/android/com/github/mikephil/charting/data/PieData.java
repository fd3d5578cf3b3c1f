// Stand-in for MPAndroidChart's (v2 API) PieData: slice labels (x values) and one PieDataSet.
package com.github.mikephil.charting.data;

import java.util.List;

public class PieData extends ChartData<PieDataSet> {
    public PieData(List<String> xVals, PieDataSet dataSet) {
        super(xVals, dataSet);
    }
}
