/*
 * Draws the recorded toco curve over the fetal heart report. setDatas keeps the array and interval
 * before passing them on. onDraw first lets HealthSeeView draw, then calls MonitorView.drawToco
 * from x = 0 with the same spacing per sample.
 */
package com.selbetor.luckymom.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.selbetor.luckymom.utils.Listener;

import java.util.Arrays;

/**
 * 胎监报告曲线：与胎心报告（HealthSeeView）相同的整段胎心曲线，叠加宫缩曲线。
 */
public class MonitorSeeView extends HealthSeeView {
    private final Paint tocoPaint = MonitorView.tocoPaint(getContext());
    private Listener.TimeData[] datas;
    private int sampleInterval;

    public MonitorSeeView(Context context) {
        super(context);
    }

    public MonitorSeeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setDatas(Listener.TimeData[] datas, int sampleInterval) {
        this.datas = datas;
        this.sampleInterval = sampleInterval;
        super.setDatas(datas, sampleInterval);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (datas == null) return;
        // 与胎心曲线相同的横向间距：一屏 360（500ms）或 720 个采样。
        float wide = getWidth() * 1f / (sampleInterval == 500 ? 360 : 720);
        // The toco curve spans from 18/760 to 700/760 of the height. The label's right edge is
        // getScrollX() + getWidth(), the right edge of the visible part when scrolled. Example: a
        // width of 1080 at 500 ms gives 3 px per sample.
        MonitorView.drawToco(canvas, tocoPaint, Arrays.asList(datas), 0, wide, getHeight() * 18 / 760f, getHeight() * 700 / 760f, getScrollX() + getWidth());
    }
}
