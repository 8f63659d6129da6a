/*
 * setDataList keeps the same list that CardoacMonitorView receives, so onDraw can draw the toco
 * curve from it after the heart curve. addSelfBeat and addTocoReset bump their counters and
 * repaint through postInvalidate, which may be called off the UI thread. clear() zeroes both
 * counters before the superclass clears. tocoPaint and drawToco are shared with MonitorSeeView and
 * PlaydemoView.
 */
package com.selbetor.luckymom.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.selbetor.luckymom.R;
import com.selbetor.luckymom.utils.Listener;
import com.selbetor.luckymom.utils.qmui.QMUIDisplayHelper;

import java.util.LinkedList;
import java.util.List;

/**
 * 胎监实时曲线：胎心曲线（同 CardoacMonitorView），叠加宫缩曲线（0-100，蓝色），另在上方标出手动胎动次数与宫缩压清零次数。
 */
public class MonitorView extends CardoacMonitorView {
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint tocoPaint = tocoPaint(getContext());
    private LinkedList<Listener.TimeData> samples;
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

    /** 宫缩曲线的画笔：与胎心曲线区分的蓝色。 */
    static Paint tocoPaint(Context context) {
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setColor(context.getResources().getColor(R.color.blue));
        p.setStrokeWidth(QMUIDisplayHelper.dpToPx(1));
        p.setTextSize(28);
        return p;
    }

    /**
     * 宫缩曲线：第 i 个采样在 x = left + i * wide，宫缩压 0-100 从 bottom 画到 top，在可见区域右上角（right 为其右边）标 "宫缩"。
     */
    static void drawToco(Canvas canvas, Paint paint, List<Listener.TimeData> data, float left, float wide, float top, float bottom, float right) {
        if (data == null) return;
        // ver is pixels per toco unit: with top 18 and bottom 700, ver is 6.82, so a toco of 50
        // lands at y 359. Lines join neighbouring samples, so fewer than two samples draw only the
        // label.
        float ver = (bottom - top) / 100;
        for (int i = 1; i < data.size(); i++) {
            canvas.drawLine(left + (i - 1) * wide, bottom - data.get(i - 1).toco * ver, left + i * wide, bottom - data.get(i).toco * ver, paint);
        }
        // The label sits 10 px left of right, one text size below top.
        canvas.drawText("宫缩", right - paint.measureText("宫缩") - 10, top + paint.getTextSize(), paint);
    }

    @Override
    public void setDataList(LinkedList<Listener.TimeData> dataList) {
        samples = dataList;
        super.setDataList(dataList);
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
        // 与胎心曲线相同的横向间距：一屏 width * 40 / 58dp 个采样。
        int perScreen = getWidth() * 40 / QMUIDisplayHelper.dpToPx(58);
        if (perScreen > 0) {
            drawToco(canvas, tocoPaint, samples, 0, getWidth() * 1f / perScreen, getHeight() * 18 / 760f, getHeight() * 700 / 760f, getWidth());
        }
        // The counters are drawn at the fixed pixel position (20, 36), whatever the view size.
        canvas.drawText("胎动 " + selfBeats + "  宫缩清零 " + tocoResets, 20, 36, markPaint);
    }
}
