// Stand-in for AChartEngine's XYMultipleSeriesRenderer: the settings of a whole XY chart (axis
// ranges, label counts, text labels on the x axis, margins, colours, text sizes, titles, grid,
// panning) and one XYSeriesRenderer per series. Sizes are in pixels. GraphicalView reads them.
package org.achartengine.renderer;

import android.graphics.Color;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class XYMultipleSeriesRenderer {
    /**
     * Only HORIZONTAL exists in this stub, while AChartEngine's Orientation also has VERTICAL.
     */
    public enum Orientation {
        HORIZONTAL
    }

    public final List<XYSeriesRenderer> series = new ArrayList<XYSeriesRenderer>();
    public final Map<Double, String> xTextLabels = new TreeMap<Double, String>();
    public double xMin = Double.NaN, xMax = Double.NaN, yMin = Double.NaN, yMax = Double.NaN;
    public double[] panLimits;
    public boolean panX = true, panY = true;
    public int xLabels = 5, yLabels = 5;
    public int[] margins = { 20, 30, 10, 20 };
    public float labelsTextSize = 10f, legendTextSize = 12f, axisTitleTextSize = 12f, pointSize = 3f;
    public int legendHeight;
    public int xLabelsColor = Color.LTGRAY, yLabelsColor = Color.LTGRAY, gridColor = Color.argb(75, 200, 200, 200);
    public int axesColor = Color.LTGRAY, backgroundColor = Color.BLACK, marginsColor = Color.TRANSPARENT;
    public boolean applyBackgroundColor, showGrid;
    public Paint.Align xLabelsAlign = Paint.Align.CENTER, yLabelsAlign = Paint.Align.CENTER;
    public String xTitle = "", yTitle = "";
    /**
     * These four are set but have no getter, so nothing can read them back, unlike AChartEngine's
     * renderer, which has a getter for each.
     */
    private Orientation mOrientation = Orientation.HORIZONTAL;
    private float mChartTitleTextSize = 15f;
    private boolean mZoomButtonsVisible, mFitLegend;
    private double[] mZoomLimits;

    public void addSeriesRenderer(XYSeriesRenderer r) {
        series.add(r);
    }

    public int getSeriesRendererCount() {
        return series.size();
    }

    public XYSeriesRenderer getSeriesRendererAt(int i) {
        return series.get(i);
    }

    public void setOrientation(Orientation orientation) {
        mOrientation = orientation;
    }

    public void setXAxisMin(double v) {
        xMin = v;
    }

    public void setXAxisMax(double v) {
        xMax = v;
    }

    public void setYAxisMin(double v) {
        yMin = v;
    }

    public void setYAxisMax(double v) {
        yMax = v;
    }

    /** About how many numeric x labels to show; 0 shows only the text labels. */
    public void setXLabels(int n) {
        xLabels = n;
    }

    public void setYLabels(int n) {
        yLabels = n;
    }

    public void addXTextLabel(double x, String text) {
        xTextLabels.put(x, text);
    }

    public void setXLabelsAlign(Paint.Align align) {
        xLabelsAlign = align;
    }

    public void setYLabelsAlign(Paint.Align align) {
        yLabelsAlign = align;
    }

    public void setXLabelsColor(int color) {
        xLabelsColor = color;
    }

    /** Colour of the y labels of the given scale (only scale 0 exists here). */
    public void setYLabelsColor(int scale, int color) {
        // The scale argument is ignored, whereas AChartEngine keeps a separate colour for each
        // scale.
        yLabelsColor = color;
    }

    public void setLabelsTextSize(float size) {
        labelsTextSize = size;
    }

    public void setLegendTextSize(float size) {
        legendTextSize = size;
    }

    public void setLegendHeight(int height) {
        legendHeight = height;
    }

    public void setAxisTitleTextSize(float size) {
        axisTitleTextSize = size;
    }

    public void setChartTitleTextSize(float size) {
        mChartTitleTextSize = size;
    }

    /** Sets the value text size of every series renderer added so far. */
    public void setChartValuesTextSize(float size) {
        for (XYSeriesRenderer r : series)
            r.setChartValuesTextSize(size);
    }

    public void setPointSize(float size) {
        pointSize = size;
    }

    public void setXTitle(String title) {
        xTitle = title;
    }

    public void setYTitle(String title) {
        yTitle = title;
    }

    public void setShowGrid(boolean show) {
        showGrid = show;
    }

    public void setGridColor(int color) {
        gridColor = color;
    }

    public void setAxesColor(int color) {
        axesColor = color;
    }

    /** Margins in pixels: top, left, bottom, right. */
    public void setMargins(int[] margins) {
        this.margins = margins;
    }

    public void setMarginsColor(int color) {
        marginsColor = color;
    }

    public void setApplyBackgroundColor(boolean apply) {
        applyBackgroundColor = apply;
    }

    public void setBackgroundColor(int color) {
        backgroundColor = color;
    }

    public void setPanEnabled(boolean x, boolean y) {
        panX = x;
        panY = y;
    }

    /** Limits of panning: minX, maxX, minY, maxY. */
    public void setPanLimits(double[] limits) {
        panLimits = limits;
    }

    public void setZoomLimits(double[] limits) {
        mZoomLimits = limits;
    }

    public void setZoomButtonsVisible(boolean visible) {
        mZoomButtonsVisible = visible;
    }

    public void setFitLegend(boolean fit) {
        mFitLegend = fit;
    }
}
