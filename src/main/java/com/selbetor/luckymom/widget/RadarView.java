/*
 * Animates by redrawing itself: while running is true, each onDraw advances the angle and
 * schedules the next frame. start() needs only one invalidate to begin the loop. After stop(), one
 * final draw leaves the line where it stopped.
 */
package com.selbetor.luckymom.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.selbetor.luckymom.R;

/**
 * 搜索蓝牙时的雷达：同心圆与一条转动的扫描线；start() 开始转动，stop() 停止。
 */
public class RadarView extends View {
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint sweepPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean running;
    private float angle;

    public RadarView(Context context) {
        this(context, null);
    }

    public RadarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeWidth(2);
        circlePaint.setColor(getResources().getColor(R.color.red1));
        sweepPaint.setStrokeWidth(4);
        sweepPaint.setColor(getResources().getColor(R.color.red1));
    }

    public void start() {
        running = true;
        invalidate();
    }

    public void stop() {
        running = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The 2 px inset keeps the outer ring's stroke inside the view. The rings sit at one, two
        // and three thirds of r.
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = Math.min(cx, cy) - 2;
        for (int i = 1; i <= 3; i++) {
            canvas.drawCircle(cx, cy, r * i / 3, circlePaint);
        }
        double a = Math.toRadians(angle);
        canvas.drawLine(cx, cy, cx + (float) (r * Math.cos(a)), cy + (float) (r * Math.sin(a)), sweepPaint);
        if (running) {
            // At 6 degrees per frame, a full turn takes 60 frames, at least 1.8 s at 30 ms apart.
            // Angle 0 points right and grows clockwise, since screen y points down.
            angle = (angle + 6) % 360;
            postInvalidateDelayed(30);
        }
    }
}
