// Stand-in for the chart library (MPAndroidChart fork): only the members this app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.XyBgColor;

import java.util.ArrayList;

/** A line chart with several coloured horizontal bands behind the lines, drawn in list order. */
public class XyBgLineChart extends LineChart {
    public XyBgLineChart(Context context) {
        super(context);
    }

    public XyBgLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XyBgLineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Whether the bands are drawn. */
    public void setDrawBgColor(boolean enabled) {
        drawBgColor = enabled;
        invalidate();
    }

    public void setBgColor(ArrayList<XyBgColor> colors) {
        bgColors.clear();
        if (colors != null) {
            bgColors.addAll(colors);
        }
        invalidate();
    }
}
