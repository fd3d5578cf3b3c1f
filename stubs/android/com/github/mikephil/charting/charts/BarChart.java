// Stand-in for MPAndroidChart's (v2 API) BarChart: draws one BarDataSet as vertical bars over a
// value axis with grid lines, the x labels under the bars, the values above them, and the legend.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import java.text.DecimalFormat;
import java.util.Collections;
import java.util.List;

/**
 * Taps are not handled and mHighlighted is never drawn here, so a bar can't be selected, while
 * MPAndroidChart highlights a tapped bar and reports it to the listener.
 */
public class BarChart extends Chart<BarData> {
    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawChart(Canvas c) {
        BarDataSet set = mData.getDataSet();
        List<BarEntry> entries = set.getEntries();
        RectF area = drawLegend(c, Collections.singletonList(set.getLabel()), Collections.singletonList(set.getColor(0)));

        float max = 0;
        for (BarEntry e : entries)
            max = Math.max(max, e.getVal());
        if (max <= 0)
            max = 1;
        double raw = max / 5.0, mag = Math.pow(10, Math.floor(Math.log10(raw))), n = raw / mag;
        float step = (float) ((n <= 1 ? 1 : n <= 2 ? 2 : n <= 5 ? 5 : 10) * mag);
        int ticks = (int) Math.ceil(max / step - 1e-4);
        float top = ticks * step;

        DecimalFormat fmt = new DecimalFormat("0.##");
        mPaint.setTextSize(dp(10));
        float labelW = 0;
        for (int k = 0; k <= ticks; k++)
            labelW = Math.max(labelW, mPaint.measureText(fmt.format(k * step)));
        float left = area.left + labelW + dp(6), right = area.right - dp(8);
        float bottom = area.bottom - mPaint.getFontSpacing() - dp(2), areaTop = area.top + dp(16);
        float h = bottom - areaTop;

        // value axis: grid lines and labels
        mPaint.setTextAlign(Paint.Align.RIGHT);
        mPaint.setStrokeWidth(dp(0.5f));
        for (int k = 0; k <= ticks; k++) {
            float y = bottom - k * step / top * h;
            mPaint.setColor(Color.LTGRAY);
            c.drawLine(left, y, right, y, mPaint);
            mPaint.setColor(Color.DKGRAY);
            c.drawText(fmt.format(k * step), left - dp(3), y + mPaint.getTextSize() / 3f, mPaint);
        }
        mPaint.setColor(Color.GRAY);
        mPaint.setStrokeWidth(dp(1));
        c.drawLine(left, areaTop, left, bottom, mPaint);
        c.drawLine(left, bottom, right, bottom, mPaint);

        // bars, values above them, labels below
        float slot = (right - left) / Math.max(entries.size(), 1), barW = slot * 0.7f;
        mPaint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < entries.size(); i++) {
            BarEntry e = entries.get(i);
            float cx = left + slot * i + slot / 2f;
            // A negative value gives a bar of zero height here, where MPAndroidChart draws it
            // below the zero line.
            float y = bottom - Math.max(e.getVal(), 0) / top * h;
            mPaint.setColor(set.getColor(i));
            c.drawRect(cx - barW / 2f, y, cx + barW / 2f, bottom, mPaint);
            if (set.isDrawValuesEnabled()) {
                mPaint.setTextSize(dp(mData.getValueTextSize()));
                mPaint.setColor(mData.getValueTextColor());
                c.drawText(mData.formatValue(e.getVal()), cx, y - dp(3), mPaint);
            }
            mPaint.setTextSize(dp(10));
            mPaint.setColor(Color.DKGRAY);
            CharSequence label = TextUtils.ellipsize(clean(mData.getXVal(e.getXIndex())), mPaint, slot, TextUtils.TruncateAt.END);
            c.drawText(label, 0, label.length(), cx, bottom + dp(2) - mPaint.ascent(), mPaint);
        }
    }
}
