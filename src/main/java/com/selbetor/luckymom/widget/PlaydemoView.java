/*
 * Adds the toco curve to the playback view. setDatas keeps the array and interval before passing
 * them on. onDraw first lets FetalHeartPlaydemoView draw, then draws the toco curve below the
 * heart grid with MonitorView.drawToco.
 */
package com.selbetor.luckymom.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.selbetor.luckymom.utils.Listener;
import com.selbetor.luckymom.utils.qmui.QMUIDisplayHelper;

import java.util.Arrays;

/**
 * 胎监回放曲线：与胎心回放（FetalHeartPlaydemoView）相同的胎心曲线与拖动回放，胎心网格下方画宫缩曲线。
 */
public class PlaydemoView extends FetalHeartPlaydemoView {
    private final Paint tocoPaint = MonitorView.tocoPaint(getContext());
    private Listener.TimeData[] datas;
    private int sampleInterval;

    public PlaydemoView(Context context) {
        super(context);
    }

    public PlaydemoView(Context context, AttributeSet attrs) {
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
        // 与胎心曲线相同的位置：从箭头处（3 格）开始，9 格宽显示 360（500ms）或 720 个采样。
        int oneWidth = QMUIDisplayHelper.dpToPx(58);
        // The curve fills 560/760 to 740/760 of the height. Example: a 174 px unit starts it at x
        // 522 and spreads 360 samples over 1566 px, 4.35 px each at 500 ms.
        MonitorView.drawToco(canvas, tocoPaint, Arrays.asList(datas), oneWidth * 3, oneWidth * 9f / (sampleInterval == 500 ? 360 : 720), getHeight() * 560 / 760f, getHeight() * 740 / 760f, getScrollX() + getWidth());
    }
}
