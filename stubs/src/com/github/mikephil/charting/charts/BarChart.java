// Stand-in for the chart library (MPAndroidChart fork): only the members this app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

/** Draws each entry as a bar barWidth wide, centred on its x, from 0 to its y, with its value above. */
public class BarChart extends Chart<BarData> {
    private boolean drawBarShadow;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** A light full-height bar behind each bar. */
    public void setDrawBarShadow(boolean enabled) {
        drawBarShadow = enabled;
    }

    /**
     * Always pads half a bar width so the end bars fit inside the axis range; MPAndroidChart pads
     * only after setFitBars(true).
     */
    @Override
    protected float xPad() {
        return mData.getBarWidth() / 2;
    }

    @Override
    protected void drawData(Canvas c) {
        float half = mData.getBarWidth() / 2;
        float base = py(Math.max(yLo, Math.min(0, yHi)));
        for (IBarDataSet set : mData.getDataSets()) {
            List<BarEntry> values = set.getValues();
            for (int i = 0; i < values.size(); i++) {
                BarEntry e = values.get(i);
                float left = px(e.getX() - half), right = px(e.getX() + half), top = py(e.getY());
                paint.setStyle(Paint.Style.FILL);
                if (drawBarShadow) {
                    paint.setColor(Color.rgb(215, 215, 215));
                    c.drawRect(left, content.top, right, content.bottom, paint);
                }
                paint.setColor(set.getColor(i));
                c.drawRect(left, Math.min(top, base), right, Math.max(top, base), paint);
                if (set.isDrawValuesEnabled()) {
                    // A negative bar also gets its value above it, at the zero line;
                    // MPAndroidChart draws a negative bar's value below the bar.
                    drawValue(c, set, i, e, (left + right) / 2, Math.min(top, base));
                }
            }
        }
    }
}
