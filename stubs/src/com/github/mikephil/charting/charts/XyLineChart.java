// Stand-in for the chart library (MPAndroidChart fork): only the members this app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.XyBgColor;

/** A line chart with one coloured horizontal band (startY..stopY) behind the lines. */
public class XyLineChart extends LineChart {
    public XyLineChart(Context context) {
        super(context);
    }

    public XyLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XyLineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Whether the band is drawn. */
    public void setDrawBgColor(boolean enabled) {
        drawBgColor = enabled;
        invalidate();
    }

    public void setBgColor(XyBgColor color) {
        bgColors.clear();
        if (color != null) {
            bgColors.add(color);
        }
        invalidate();
    }
}
