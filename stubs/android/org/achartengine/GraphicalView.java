// Stand-in for AChartEngine's GraphicalView as made by ChartFactory.getLineChartView: draws the
// series of an XYMultipleSeriesDataset as lines with points and values, over a plot with grid,
// y labels, the x text labels, axis titles and a legend below, all as the XYMultipleSeriesRenderer
// says. Dragging sideways pans the visible x range (within the pan limits); the y range stays.
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

import java.text.DecimalFormat;
import java.util.Map;

public class GraphicalView extends View {
    private final XYMultipleSeriesDataset mDataset;
    private final XYMultipleSeriesRenderer mRenderer;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final DecimalFormat mFormat = new DecimalFormat("0.##");
    private double mXMin = Double.NaN, mXMax, mYMin, mYMax;
    private float mLastX, mPlotWidth = 1;

    /**
     * Takes the dataset and renderer directly, unlike the library's constructor, which takes an
     * AbstractChart; only a line chart is drawn.
     */
    public GraphicalView(Context context, XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
        super(context);
        mDataset = dataset;
        mRenderer = renderer;
    }

    /** The visible range: the renderer's, or the data's where the renderer sets none. */
    private void initRange() {
        XYMultipleSeriesRenderer r = mRenderer;
        double x0 = Double.MAX_VALUE, x1 = -Double.MAX_VALUE, y0 = Double.MAX_VALUE, y1 = -Double.MAX_VALUE;
        for (int s = 0; s < mDataset.getSeriesCount(); s++) {
            XYSeries series = mDataset.getSeriesAt(s);
            for (int i = 0; i < series.getItemCount(); i++) {
                x0 = Math.min(x0, series.getX(i));
                x1 = Math.max(x1, series.getX(i));
                y0 = Math.min(y0, series.getY(i));
                y1 = Math.max(y1, series.getY(i));
            }
        }
        if (x0 > x1) {
            x0 = y0 = 0;
            x1 = y1 = 1;
        }
        mXMin = Double.isNaN(r.xMin) ? x0 : r.xMin;
        mXMax = Double.isNaN(r.xMax) ? x1 : r.xMax;
        mYMin = Double.isNaN(r.yMin) ? y0 : r.yMin;
        mYMax = Double.isNaN(r.yMax) ? y1 : r.yMax;
        if (mXMax <= mXMin)
            mXMax = mXMin + 1;
        if (mYMax <= mYMin)
            mYMax = mYMin + 1;
    }

    @Override
    protected void onDraw(Canvas c) {
        XYMultipleSeriesRenderer r = mRenderer;
        // The range is worked out on the first draw only, so dataset or renderer ranges changed
        // later are not picked up; the library's chart reads them on each draw.
        if (Double.isNaN(mXMin))
            initRange();
        int w = getWidth(), h = getHeight();
        float legendH = r.legendHeight > 0 ? r.legendHeight : r.legendTextSize * 2;
        float left = r.margins[1], top = r.margins[0], right = w - r.margins[3], bottom = h - r.margins[2] - legendH;
        mPlotWidth = Math.max(right - left, 1);
        if (r.applyBackgroundColor) {
            c.drawColor(r.marginsColor);
            mPaint.setColor(r.backgroundColor);
            c.drawRect(left, top, right, bottom, mPaint);
        }
        mPaint.setTextSize(r.labelsTextSize);
        mPaint.setStrokeWidth(1);

        // y labels and horizontal grid lines
        double yStep = niceStep((mYMax - mYMin) / Math.max(r.yLabels, 1));
        mPaint.setTextAlign(r.yLabelsAlign);
        float yLabelX = r.yLabelsAlign == Paint.Align.RIGHT ? left - 4 : r.yLabelsAlign == Paint.Align.LEFT ? left + 4 : left / 2;
        for (double v = Math.ceil(mYMin / yStep) * yStep; v <= mYMax + yStep * 1e-6; v += yStep) {
            float y = toY(v, top, bottom);
            if (r.showGrid) {
                mPaint.setColor(r.gridColor);
                c.drawLine(left, y, right, y, mPaint);
            }
            mPaint.setColor(r.yLabelsColor);
            c.drawText(mFormat.format(v), yLabelX, y + r.labelsTextSize / 3, mPaint);
        }

        // x labels (numeric ones when asked for, and the text labels) with vertical grid lines
        mPaint.setTextAlign(r.xLabelsAlign);
        float xLabelY = bottom + r.labelsTextSize + 4;
        if (r.xLabels > 0) {
            double xStep = niceStep((mXMax - mXMin) / r.xLabels);
            for (double v = Math.ceil(mXMin / xStep) * xStep; v <= mXMax + xStep * 1e-6; v += xStep)
                drawXLabel(c, toX(v, left), top, bottom, xLabelY, mFormat.format(v));
        }
        for (Map.Entry<Double, String> e : r.xTextLabels.entrySet())
            if (e.getKey() >= mXMin && e.getKey() <= mXMax)
                drawXLabel(c, toX(e.getKey(), left), top, bottom, xLabelY, e.getValue());

        // axes and their titles
        mPaint.setColor(r.axesColor);
        c.drawLine(left, top, left, bottom, mPaint);
        c.drawLine(left, bottom, right, bottom, mPaint);
        mPaint.setTextSize(r.axisTitleTextSize);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setColor(Color.GRAY);
        if (!TextUtils.isEmpty(r.xTitle))
            c.drawText(r.xTitle, (left + right) / 2, xLabelY + r.axisTitleTextSize + 4, mPaint);
        if (!TextUtils.isEmpty(r.yTitle)) {
            c.save();
            c.rotate(-90, r.axisTitleTextSize, (top + bottom) / 2);
            c.drawText(r.yTitle, r.axisTitleTextSize, (top + bottom) / 2, mPaint);
            c.restore();
        }

        // the series
        c.save();
        c.clipRect(left, 0, right, bottom + r.pointSize);
        for (int s = 0; s < mDataset.getSeriesCount() && s < r.getSeriesRendererCount(); s++)
            drawSeries(c, mDataset.getSeriesAt(s), r.getSeriesRendererAt(s), left, top, bottom);
        c.restore();

        // legend: a short line with the point shape and the title of each series
        mPaint.setTextSize(r.legendTextSize);
        mPaint.setTextAlign(Paint.Align.LEFT);
        float x = left, y = h - legendH / 2;
        for (int s = 0; s < mDataset.getSeriesCount() && s < r.getSeriesRendererCount(); s++) {
            XYSeriesRenderer sr = r.getSeriesRendererAt(s);
            float len = r.legendTextSize * 1.5f;
            mPaint.setColor(sr.color);
            mPaint.setStrokeWidth(sr.lineWidth);
            c.drawLine(x, y, x + len, y, mPaint);
            drawPoint(c, sr, x + len / 2, y, r.pointSize);
            mPaint.setStyle(Paint.Style.FILL);
            String title = mDataset.getSeriesAt(s).getTitle() == null ? "" : mDataset.getSeriesAt(s).getTitle();
            c.drawText(title, x + len + 6, y + r.legendTextSize / 3, mPaint);
            x += len + 6 + mPaint.measureText(title) + r.legendTextSize * 2;
        }
    }

    private void drawXLabel(Canvas c, float x, float top, float bottom, float y, String text) {
        if (mRenderer.showGrid) {
            mPaint.setColor(mRenderer.gridColor);
            c.drawLine(x, top, x, bottom, mPaint);
        }
        mPaint.setColor(mRenderer.xLabelsColor);
        c.drawText(text == null ? "" : text, x, y, mPaint);
    }

    private void drawSeries(Canvas c, XYSeries series, XYSeriesRenderer sr, float left, float top, float bottom) {
        Path line = new Path();
        for (int i = 0; i < series.getItemCount(); i++) {
            float x = toX(series.getX(i), left), y = toY(series.getY(i), top, bottom);
            if (i == 0)
                line.moveTo(x, y);
            else
                line.lineTo(x, y);
        }
        mPaint.setColor(sr.color);
        mPaint.setStrokeWidth(sr.lineWidth);
        mPaint.setStyle(Paint.Style.STROKE);
        c.drawPath(line, mPaint);
        mPaint.setTextSize(sr.chartValuesTextSize);
        mPaint.setTextAlign(sr.chartValuesTextAlign);
        for (int i = 0; i < series.getItemCount(); i++) {
            float x = toX(series.getX(i), left), y = toY(series.getY(i), top, bottom);
            drawPoint(c, sr, x, y, mRenderer.pointSize);
            if (sr.displayChartValues) {
                mPaint.setStyle(Paint.Style.FILL);
                String v = sr.chartValuesFormat != null ? sr.chartValuesFormat.format(series.getY(i)) : mFormat.format(series.getY(i));
                c.drawText(v, x, y - mRenderer.pointSize - sr.chartValuesSpacing, mPaint);
            }
        }
        mPaint.setStyle(Paint.Style.FILL);
    }

    private void drawPoint(Canvas c, XYSeriesRenderer sr, float x, float y, float size) {
        if (sr.pointStyle == null)
            return;
        mPaint.setColor(sr.color);
        mPaint.setStyle(sr.fillPoints ? Paint.Style.FILL : Paint.Style.STROKE);
        if (sr.pointStyle == PointStyle.CIRCLE) {
            c.drawCircle(x, y, size, mPaint);
        } else {
            Path p = new Path();
            p.moveTo(x, y - size);
            p.lineTo(x + size, y);
            p.lineTo(x, y + size);
            p.lineTo(x - size, y);
            p.close();
            c.drawPath(p, mPaint);
        }
    }

    private float toX(double x, float left) {
        return left + (float) ((x - mXMin) / (mXMax - mXMin)) * mPlotWidth;
    }

    private float toY(double y, float top, float bottom) {
        return bottom - (float) ((y - mYMin) / (mYMax - mYMin)) * (bottom - top);
    }

    private static double niceStep(double raw) {
        if (raw <= 0 || Double.isNaN(raw) || Double.isInfinite(raw))
            return 1;
        double mag = Math.pow(10, Math.floor(Math.log10(raw))), n = raw / mag;
        return (n <= 1 ? 1 : n <= 2 ? 2 : n <= 5 ? 5 : 10) * mag;
    }

    /** A sideways drag moves the visible x range, kept within the renderer's pan limits. */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Only sideways panning is handled here; the library's pinch and button zoom are not.
        if (!mRenderer.panX || Double.isNaN(mXMin))
            return super.onTouchEvent(ev);
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mLastX = ev.getX();
            if (getParent() != null)
                getParent().requestDisallowInterceptTouchEvent(true);
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            double span = mXMax - mXMin;
            double lo = mXMin + (mLastX - ev.getX()) / mPlotWidth * span;
            if (mRenderer.panLimits != null) {
                lo = Math.min(lo, mRenderer.panLimits[1] - span);
                lo = Math.max(lo, mRenderer.panLimits[0]);
            }
            // The panned range stays in this view and is not written back to the renderer, unlike
            // the library, which sets the renderer's x axis limits.
            mXMin = lo;
            mXMax = lo + span;
            mLastX = ev.getX();
            invalidate();
        }
        return true;
    }
}
