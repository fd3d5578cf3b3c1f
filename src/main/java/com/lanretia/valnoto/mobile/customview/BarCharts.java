package com.lanretia.valnoto.mobile.customview;

import android.graphics.Color;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.lanretia.valnoto.mobile.model.GetPaymentNotSignedList;

import java.util.ArrayList;

/**
 * Bar chart helper: one bar per payment mode, named by the mode and as high as its amount.
 */
public class BarCharts {

    /**
     * Bars for the first count items of data.getPaymentModeList(); label names the bars in the legend.
     */
    public BarData getBarData(int count, GetPaymentNotSignedList data, String label) {
        ArrayList<String> xValues = new ArrayList<String>();
        ArrayList<BarEntry> yValues = new ArrayList<BarEntry>();
        for (int i = 0; i < count; i++) {
            GetPaymentNotSignedList.PaymentModeList item = data.getPaymentModeList().get(i);
            xValues.add(item.getPaymentModeName());
            yValues.add(new BarEntry(Float.parseFloat(item.getPaymentModeAmount()), i));
        }
        BarDataSet dataSet = new BarDataSet(yValues, label);
        dataSet.setColor(Color.parseColor("#54ACEC"));
        return new BarData(xValues, dataSet);
    }

    /**
     * Shows barData in barChart with the description under the chart.
     */
    public void showBarChart(BarChart barChart, BarData barData, String description) {
        barChart.setDescription(description);
        barChart.setData(barData);
        barChart.animateXY(1000, 1000);
    }
}
