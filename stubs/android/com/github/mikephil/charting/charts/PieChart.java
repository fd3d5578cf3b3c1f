// Stand-in for MPAndroidChart's (v2 API) PieChart: draws one PieDataSet as slices (with an optional
// hole, centre text, slice labels and values, in percent when usePercentValues is on) plus the
// legend, and reports a tapped slice to the OnChartValueSelectedListener.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.ArrayList;
import java.util.List;

public class PieChart extends Chart<PieData> {
    private boolean mUsePercentValues;
    private boolean mHoleTransparent;
    private boolean mDrawHole = true;
    private boolean mDrawCenterText = true;
    private boolean mDrawSliceText = true;
    private boolean mRotationEnabled = true;
    private float mHoleRadius = 50f;
    private float mTransparentCircleRadius = 55f;
    private float mRotationAngle = 270f;
    private int mHoleColor = Color.WHITE;
    private String mCenterText;
    private float mCx, mCy, mRadius;
    private float mDownX, mDownY;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUsePercentValues(boolean enabled) {
        mUsePercentValues = enabled;
    }

    /** A transparent hole lets the background show through the middle. */
    public void setHoleColorTransparent(boolean enabled) {
        mHoleTransparent = enabled;
    }

    /** Hole radius in percent of the pie radius. */
    public void setHoleRadius(float percent) {
        mHoleRadius = percent;
    }

    /** Radius (percent of the pie radius) of the half-transparent ring around the hole. */
    public void setTransparentCircleRadius(float percent) {
        mTransparentCircleRadius = percent;
    }

    public void setHoleColor(int color) {
        mHoleColor = color;
    }

    public void setCenterText(String text) {
        mCenterText = text;
    }

    public void setDrawCenterText(boolean enabled) {
        mDrawCenterText = enabled;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        mDrawHole = enabled;
    }

    /** Angle (degrees, clockwise from 3 o'clock) where the first slice starts. */
    public void setRotationAngle(float angle) {
        mRotationAngle = angle;
    }

    public void setRotationEnabled(boolean enabled) {
        // The flag is stored but never read, so a drag never turns the pie here, while
        // MPAndroidChart rotates it on a drag when rotation is enabled, as it is by default.
        mRotationEnabled = enabled;
    }

    public void setDrawSliceText(boolean enabled) {
        mDrawSliceText = enabled;
    }

    @Override
    protected void drawChart(Canvas c) {
        PieDataSet set = mData.getDataSet();
        List<Entry> entries = set.getEntries();
        List<String> labels = new ArrayList<String>();
        List<Integer> colors = new ArrayList<Integer>();
        for (int i = 0; i < entries.size(); i++) {
            labels.add(mData.getXVal(entries.get(i).getXIndex()));
            colors.add(set.getColor(i));
        }
        RectF area = drawLegend(c, labels, colors);
        mRadius = Math.max(0f, Math.min(area.width(), area.height()) / 2f - dp(6));
        mCx = area.centerX();
        mCy = area.centerY();
        float hole = mDrawHole ? mRadius * Math.min(mHoleRadius, 100f) / 100f : 0f;
        float total = set.getYValueSum();

        mPaint.setStyle(Paint.Style.FILL);
        float angle = mRotationAngle;
        for (int i = 0; total > 0 && i < entries.size(); i++) {
            float sweep = Math.abs(entries.get(i).getVal()) / total * 360f;
            float space = sweep > set.getSliceSpace() ? set.getSliceSpace() : 0f;
            float r = mRadius + (entries.get(i).getXIndex() == mHighlighted ? dp(5) : 0f);
            mPaint.setColor(colors.get(i));
            if (sweep >= 360f && hole <= 0) {
                c.drawCircle(mCx, mCy, r, mPaint);
            } else if (sweep > 0) {
                Path p = new Path();
                RectF outer = new RectF(mCx - r, mCy - r, mCx + r, mCy + r);
                p.arcTo(outer, angle + space / 2, Math.min(sweep - space, 359.99f), true);
                if (hole > 0) {
                    RectF inner = new RectF(mCx - hole, mCy - hole, mCx + hole, mCy + hole);
                    p.arcTo(inner, angle + sweep - space / 2, -Math.min(sweep - space, 359.99f));
                } else {
                    p.lineTo(mCx, mCy);
                }
                p.close();
                c.drawPath(p, mPaint);
            }
            angle += sweep;
        }

        if (mDrawHole) {
            float ring = mRadius * Math.min(mTransparentCircleRadius, 100f) / 100f;
            if (ring > hole) {
                mPaint.setColor(Color.argb(100, Color.red(mHoleColor), Color.green(mHoleColor), Color.blue(mHoleColor)));
                c.drawCircle(mCx, mCy, ring, mPaint);
            }
            if (!mHoleTransparent || Color.alpha(mHoleColor) > 0) {
                mPaint.setColor(mHoleColor);
                c.drawCircle(mCx, mCy, hole, mPaint);
            }
        }

        // slice labels and values, in the middle of each slice
        boolean values = set.isDrawValuesEnabled();
        if ((mDrawSliceText || values) && total > 0) {
            mPaint.setTextAlign(Paint.Align.CENTER);
            mPaint.setTextSize(dp(mData.getValueTextSize()));
            mPaint.setColor(mData.getValueTextColor());
            float textR = hole > 0 ? (mRadius + hole) / 2f : mRadius * 0.65f;
            angle = mRotationAngle;
            for (int i = 0; i < entries.size(); i++) {
                float v = Math.abs(entries.get(i).getVal());
                float sweep = v / total * 360f;
                double mid = Math.toRadians(angle + sweep / 2);
                float x = mCx + (float) (textR * Math.cos(mid));
                float y = mCy + (float) (textR * Math.sin(mid));
                String value = mData.formatValue(mUsePercentValues ? v / total * 100f : entries.get(i).getVal());
                if (mDrawSliceText && values) {
                    c.drawText(clean(labels.get(i)), x, y, mPaint);
                    c.drawText(value, x, y + mPaint.getFontSpacing(), mPaint);
                } else {
                    c.drawText(mDrawSliceText ? clean(labels.get(i)) : value, x, y, mPaint);
                }
                angle += sweep;
            }
        }

        if (mDrawCenterText && mCenterText != null) {
            mPaint.setTextAlign(Paint.Align.CENTER);
            mPaint.setTextSize(dp(12));
            mPaint.setColor(Color.BLACK);
            String[] lines = mCenterText.split("\n");
            float y = mCy - (lines.length - 1) * mPaint.getFontSpacing() / 2f - (mPaint.ascent() + mPaint.descent()) / 2f;
            for (String line : lines) {
                c.drawText(line, mCx, y, mPaint);
                y += mPaint.getFontSpacing();
            }
        }
    }

    /** A tap on a slice selects it and tells the listener; a tap elsewhere selects nothing. */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mData == null)
            return super.onTouchEvent(ev);
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
            mDownY = ev.getY();
            return true;
        }
        if (ev.getActionMasked() != MotionEvent.ACTION_UP
                || Math.hypot(ev.getX() - mDownX, ev.getY() - mDownY) > dp(8))
            return true;
        performClick();
        Entry hit = entryAt(ev.getX(), ev.getY());
        mHighlighted = hit == null ? -1 : hit.getXIndex();
        invalidate();
        if (mListener != null) {
            if (hit == null)
                mListener.onNothingSelected();
            else
                mListener.onValueSelected(hit, 0, new Highlight(hit.getXIndex(), 0));
        }
        return true;
    }

    private Entry entryAt(float x, float y) {
        double dist = Math.hypot(x - mCx, y - mCy);
        float hole = mDrawHole ? mRadius * Math.min(mHoleRadius, 100f) / 100f : 0f;
        float total = mData.getDataSet().getYValueSum();
        if (dist > mRadius || dist < hole || total <= 0)
            return null;
        double a = Math.toDegrees(Math.atan2(y - mCy, x - mCx));
        a = ((a - mRotationAngle) % 360 + 720) % 360;
        float start = 0;
        for (Entry e : mData.getDataSet().getEntries()) {
            start += Math.abs(e.getVal()) / total * 360f;
            if (a < start)
                return e;
        }
        return null;
    }
}
