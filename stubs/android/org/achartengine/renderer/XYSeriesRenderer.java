// Stand-in for AChartEngine's XYSeriesRenderer: how one line series is drawn (colour, width, point
// shape, and whether and how its values are written beside the points).
package org.achartengine.renderer;

import android.graphics.Color;
import android.graphics.Paint;

import org.achartengine.chart.PointStyle;

import java.text.NumberFormat;

public class XYSeriesRenderer {
    public int color = Color.BLUE;
    public float lineWidth = 1f;
    public PointStyle pointStyle;
    public boolean fillPoints;
    public boolean displayChartValues;
    public float chartValuesSpacing = 5f;
    public float chartValuesTextSize = 10f;
    public Paint.Align chartValuesTextAlign = Paint.Align.CENTER;
    public NumberFormat chartValuesFormat;

    public void setColor(int color) {
        this.color = color;
    }

    public void setLineWidth(float width) {
        lineWidth = width;
    }

    public void setPointStyle(PointStyle style) {
        pointStyle = style;
    }

    public void setFillPoints(boolean fill) {
        fillPoints = fill;
    }

    public void setDisplayChartValues(boolean display) {
        displayChartValues = display;
    }

    /** Gap (px) between a point and its value. */
    public void setChartValuesSpacing(float spacing) {
        chartValuesSpacing = spacing;
    }

    /** Text size (px) of the values. */
    public void setChartValuesTextSize(float size) {
        chartValuesTextSize = size;
    }

    public void setChartValuesTextAlign(Paint.Align align) {
        chartValuesTextAlign = align;
    }

    public void setChartValuesFormat(NumberFormat format) {
        chartValuesFormat = format;
    }
}
