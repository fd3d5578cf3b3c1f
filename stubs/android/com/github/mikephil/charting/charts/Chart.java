// Stand-in for MPAndroidChart's (v2 API) Chart base view: data, description, no-data text, legend,
// extra offsets and the value-selected listener shared by PieChart and BarChart. Subclasses draw
// the data; this class draws the no-data text, the legend and the description.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.List;

public abstract class Chart<T extends ChartData<?>> extends View {
    protected T mData;
    protected final Legend mLegend = new Legend();
    protected OnChartValueSelectedListener mListener;
    /** x index of the selected entry, or -1. */
    protected int mHighlighted = -1;
    protected final TextPaint mPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Empty by default, so no description is drawn until one is set, while MPAndroidChart v2
     * starts with the text "Description".
     */
    private String mDescription = "";
    private String mNoDataText = "No chart data available.";
    private String mNoDataTextDescription;
    private final float[] mExtraOffsets = new float[4];

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(T data) {
        mData = data;
        mHighlighted = -1;
        invalidate();
    }

    public T getData() {
        return mData;
    }

    public void setDescription(String desc) {
        mDescription = desc;
        invalidate();
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    public void setNoDataTextDescription(String text) {
        mNoDataTextDescription = text;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) {
        mListener = l;
    }

    /** Extra space (dp) kept free around the chart content. */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        mExtraOffsets[0] = left;
        mExtraOffsets[1] = top;
        mExtraOffsets[2] = right;
        mExtraOffsets[3] = bottom;
        invalidate();
    }

    /** Shows the data at once (no animation). */
    public void animateXY(int durationX, int durationY) {
        invalidate();
    }

    /** Selects the entries given, or nothing for null. */
    public void highlightValues(Highlight[] highs) {
        // Only the first Highlight is kept, so at most one entry shows as selected, while
        // MPAndroidChart marks every one in the array.
        mHighlighted = highs == null || highs.length == 0 ? -1 : highs[0].getXIndex();
        invalidate();
    }

    protected float dp(float v) {
        return v * getResources().getDisplayMetrics().density;
    }

    protected abstract void drawChart(Canvas c);

    @Override
    protected void onDraw(Canvas c) {
        super.onDraw(c);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextAlign(Paint.Align.CENTER);
        if (mData == null || mData.getDataSet() == null || mData.getDataSet().getEntryCount() == 0) {
            mPaint.setColor(Color.rgb(247, 189, 51));
            mPaint.setTextSize(dp(12));
            if (mNoDataText != null)
                c.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mPaint);
            if (mNoDataTextDescription != null)
                c.drawText(mNoDataTextDescription, getWidth() / 2f, getHeight() / 2f + mPaint.getFontSpacing(), mPaint);
            return;
        }
        drawChart(c);
        if (!TextUtils.isEmpty(mDescription)) {
            mPaint.setColor(Color.BLACK);
            mPaint.setTextSize(dp(9));
            mPaint.setTextAlign(Paint.Align.RIGHT);
            c.drawText(mDescription, getWidth() - getPaddingRight() - dp(5), getHeight() - getPaddingBottom() - dp(5), mPaint);
        }
    }

    /**
     * Draws the legend (a colour square and a label per entry) at the legend's position and returns
     * the space that is left for the chart content.
     */
    protected RectF drawLegend(Canvas c, List<String> labels, List<Integer> colors) {
        RectF r = new RectF(getPaddingLeft() + dp(mExtraOffsets[0]), getPaddingTop() + dp(mExtraOffsets[1]),
                getWidth() - getPaddingRight() - dp(mExtraOffsets[2]), getHeight() - getPaddingBottom() - dp(mExtraOffsets[3]));
        mPaint.setTextSize(dp(10));
        mPaint.setTextAlign(Paint.Align.LEFT);
        float form = dp(8), gap = dp(4), lineH = mPaint.getFontSpacing();
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        if (mLegend.getPosition() == Legend.LegendPosition.RIGHT_OF_CHART) {
            float w = 0;
            for (String s : labels)
                w = Math.max(w, mPaint.measureText(clean(s)));
            w = Math.min(w + form + gap, getWidth() * 0.6f);
            float step = lineH + dp(mLegend.getYEntrySpace());
            float x = getWidth() - getPaddingRight() - w - dp(5);
            float y = (getHeight() - step * labels.size()) / 2f;
            for (int i = 0; i < labels.size(); i++, y += step)
                drawLegendEntry(c, labels.get(i), colors.get(i), x, y, w - form - gap, fm);
            r.right = Math.min(r.right, x - dp(5));
        } else {
            float x = getPaddingLeft() + dp(5);
            float y = getHeight() - getPaddingBottom() - lineH - dp(3);
            for (int i = 0; i < labels.size(); i++) {
                String s = clean(labels.get(i));
                drawLegendEntry(c, s, colors.get(i), x, y, getWidth() - x, fm);
                x += form + gap + mPaint.measureText(s) + dp(mLegend.getXEntrySpace());
            }
            r.bottom = Math.min(r.bottom, y - dp(3));
        }
        return r;
    }

    private void drawLegendEntry(Canvas c, String label, int color, float x, float y, float textW, Paint.FontMetrics fm) {
        float form = dp(8), lineH = fm.descent - fm.ascent;
        mPaint.setColor(color);
        c.drawRect(x, y + (lineH - form) / 2, x + form, y + (lineH + form) / 2, mPaint);
        mPaint.setColor(Color.BLACK);
        CharSequence s = TextUtils.ellipsize(clean(label), mPaint, Math.max(textW, 0), TextUtils.TruncateAt.END);
        c.drawText(s, 0, s.length(), x + form + dp(4), y - fm.ascent, mPaint);
    }

    /** Tabs have no glyph on a canvas; they are shown as spaces. */
    protected static String clean(String s) {
        return s == null ? "" : s.replace("\t", "  ");
    }
}
