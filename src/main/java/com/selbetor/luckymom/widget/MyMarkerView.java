package com.selbetor.luckymom.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.selbetor.luckymom.R;

/**
 * The chart marker of the monitor curves: shows the text the screen put in the touched entry's data
 * (sugar: "value time period"; pressure: "high/low/pulse\ntime"). type 1 = sugar, 2 = pressure.
 */
public class MyMarkerView extends MarkerView {
    private final TextView contentTv;

    public MyMarkerView(Context context, int layoutResource, int type) {
        super(context, layoutResource);
        contentTv = findViewById(R.id.contentTv);
        contentTv.setTextColor(ContextCompat.getColor(context, type == 1 ? R.color.red1 : R.color.black1));
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        contentTv.setText(e.getData() == null ? String.valueOf(e.getY()) : e.getData().toString());
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // Centred above the point.
        return new MPPointF(-getWidth() / 2f, -getHeight());
    }
}
