// Stand-in for the chart library (MPAndroidChart fork): only the members this app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.XyBgColor;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.ArrayList;
import java.util.List;

/** Draws each line set as a polyline in its colour, with circles and value labels when enabled. */
public class LineChart extends Chart<LineData> {
    /** Horizontal bands behind the lines; only the Xy subclasses fill and switch them on. */
    protected final List<XyBgColor> bgColors = new ArrayList<>();
    protected boolean drawBgColor;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void drawUnderlay(Canvas c) {
        if (!drawBgColor) {
            return;
        }
        paint.setStyle(Paint.Style.FILL);
        for (XyBgColor band : bgColors) {
            paint.setColor(band.getColor());
            float top = py(Math.max(band.getStartY(), band.getStopY()));
            float bottom = py(Math.min(band.getStartY(), band.getStopY()));
            c.drawRect(content.left, top, content.right, bottom, paint);
        }
    }

    @Override
    protected void drawData(Canvas c) {
        for (LineDataSet set : mData.getDataSets()) {
            List<Entry> values = set.getValues();
            Path path = new Path();
            for (int i = 0; i < values.size(); i++) {
                Entry e = values.get(i);
                if (i == 0) {
                    path.moveTo(px(e.getX()), py(e.getY()));
                } else {
                    path.lineTo(px(e.getX()), py(e.getY()));
                }
            }
            paint.setStyle(Paint.Style.STROKE);
            // Always 1 dp; MPAndroidChart strokes each set at its own line width.
            paint.setStrokeWidth(dp(1));
            // One colour for the whole line; MPAndroidChart colours each segment by its own
            // entry's colour when a set has several colours.
            paint.setColor(set.getColor(0));
            c.drawPath(path, paint);
            paint.setStyle(Paint.Style.FILL);
            for (int i = 0; i < values.size(); i++) {
                Entry e = values.get(i);
                float x = px(e.getX()), y = py(e.getY());
                if (set.isDrawCirclesEnabled()) {
                    paint.setColor(set.getCircleColor());
                    c.drawCircle(x, y, dp(set.getCircleRadius()), paint);
                    if (set.isDrawCircleHoleEnabled() && set.getCircleHoleRadius() < set.getCircleRadius()) {
                        paint.setColor(set.getCircleHoleColor());
                        c.drawCircle(x, y, dp(set.getCircleHoleRadius()), paint);
                    }
                }
                if (set.isDrawValuesEnabled()) {
                    drawValue(c, set, i, e, x, y - (set.isDrawCirclesEnabled() ? dp(set.getCircleRadius()) : 0));
                }
            }
        }
    }

    @Override
    protected void drawHighlight(Canvas c, Highlight h) {
        LineDataSet set = mData.getDataSetByIndex(h.getDataSetIndex());
        paint.setStyle(Paint.Style.STROKE);
        // Always 1 dp; MPAndroidChart uses the set's own highlight line width.
        paint.setStrokeWidth(dp(1));
        paint.setColor(set.getHighLightColor());
        if (set.isVerticalHighlightIndicatorEnabled()) {
            c.drawLine(px(h.getX()), content.top, px(h.getX()), content.bottom, paint);
        }
        if (set.isHorizontalHighlightIndicatorEnabled()) {
            c.drawLine(content.left, py(h.getY()), content.right, py(h.getY()), paint);
        }
    }
}
