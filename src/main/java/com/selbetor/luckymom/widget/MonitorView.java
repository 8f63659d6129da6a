package com.selbetor.luckymom.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.selbetor.luckymom.R;

/**
 * 胎监实时曲线：胎心曲线（同 CardoacMonitorView），另在上方标出手动胎动次数与宫缩压清零次数。
 */
public class MonitorView extends CardoacMonitorView {
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int selfBeats;
    private int tocoResets;

    public MonitorView(Context context) {
        this(context, null);
    }

    public MonitorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        markPaint.setColor(getResources().getColor(R.color.red1));
        markPaint.setTextSize(28);
    }

    public void addSelfBeat() {
        selfBeats++;
        postInvalidate();
    }

    public void addTocoReset() {
        tocoResets++;
        postInvalidate();
    }

    @Override
    public void clear() {
        selfBeats = 0;
        tocoResets = 0;
        super.clear();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawText("胎动 " + selfBeats + "  宫缩清零 " + tocoResets, 20, 36, markPaint);
    }
}
