/*
 * Turns horizontal drags into whole steps along a range and draws the scale around the current
 * step. All state is the integer index, so the value shown is always minValue plus a multiple of
 * perValue, kept within the range by indexOf or by the clamp in onTouchEvent. ACTION_DOWN stores
 * the finger position and the starting index. Later MOVE and UP events measure from those, not
 * from the previous event, so rounding never piles up. onDraw reads the same index, and valueAt
 * turns it into the float handed out.
 */
package com.selbetor.luckymom.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.selbetor.luckymom.R;

import java.util.Locale;

/**
 * A horizontal ruler: the value under the centre line is the selected one. Dragging moves the scale
 * one step per gap and reports each new value; setCurrentValue moves it without a report.
 * Range and step come from app:ruleMin, app:ruleMax, app:rulePer, the start value from app:ruleValue.
 */
public class RuleView extends View {

    public interface OnValueChangedListener {
        void onValueChanged(float value);
    }

    private float minValue;
    private float maxValue;
    private float perValue;
    /** Steps from minValue to the selected value. */
    private int index;
    private final float gap;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnValueChangedListener listener;
    private float downX;
    private int downIndex;

    public RuleView(Context context) {
        this(context, null);
    }

    public RuleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RuleView);
        minValue = a.getFloat(R.styleable.RuleView_ruleMin, 0);
        maxValue = a.getFloat(R.styleable.RuleView_ruleMax, 100);
        perValue = a.getFloat(R.styleable.RuleView_rulePer, 1);
        float start = a.getFloat(R.styleable.RuleView_ruleValue, minValue);
        a.recycle();
        float density = getResources().getDisplayMetrics().density;
        gap = 10 * density;
        // This runs after min, max and step are read, because indexOf needs all three. A start of
        // 50.3 with min 40 and step 0.1 gives about 103.0, which rounds to 103.
        index = indexOf(start);
        linePaint.setColor(ContextCompat.getColor(context, R.color.gray5));
        linePaint.setStrokeWidth(density);
        textPaint.setColor(ContextCompat.getColor(context, R.color.black1));
        textPaint.setTextSize(12 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        centerPaint.setColor(ContextCompat.getColor(context, R.color.red1));
        centerPaint.setStrokeWidth(3 * density);
    }

    public void setOnValueChangedListener(OnValueChangedListener listener) {
        this.listener = listener;
    }

    public void setCurrentValue(float value) {
        index = indexOf(value);
        invalidate();
    }

    public float getCurrentValue() {
        return valueAt(index);
    }

    private int steps() {
        // Counts the gaps on the scale: min 0, max 100, step 1 gives 100, and min 40, max 60, step
        // 0.1 gives 200.
        return Math.round((maxValue - minValue) / perValue);
    }

    private int indexOf(float value) {
        // Snaps to the nearest step and clamps to 0..steps(), so a value outside the range lands
        // on an end.
        return Math.max(0, Math.min(steps(), Math.round((value - minValue) / perValue)));
    }

    /** Rounded to hundredths so that 0.1 steps read 50.3, not 50.300003. */
    private float valueAt(int i) {
        return Math.round((minValue + i * perValue) * 100f) / 100f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downIndex = index;
                // Stops a scrolling parent from taking over the horizontal drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // Dragging to the left brings larger values under the centre line.
                int i = Math.max(0, Math.min(steps(), downIndex + Math.round((downX - event.getX()) / gap)));
                // With gap 30 px (density 3), a 95 px drag to the left gives round(3.17) = 3 steps
                // on from downIndex. The listener fires only when the step changes, not on every
                // move.
                if (i != index) {
                    index = i;
                    invalidate();
                    if (listener != null) {
                        listener.onValueChanged(valueAt(index));
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerX = getWidth() / 2f;
        float h = getHeight();
        canvas.drawLine(0, 0, getWidth(), 0, linePaint);
        // Counts the ticks to draw on each side of the centre: width 1080 and gap 30 give 18 + 1 =
        // 19, the extra one covering the edge. The loop also stops at 0 and at steps().
        int half = (int) (centerX / gap) + 1;
        for (int i = Math.max(0, index - half); i <= Math.min(steps(), index + half); i++) {
            float x = centerX + (i - index) * gap;
            // Tick size follows the step count, not the value: every 10th step is long and
            // labelled, and every 5th is medium. Whole values print without decimals (41.0 as 41),
            // and others print with one (10.5).
            boolean major = i % 10 == 0;
            canvas.drawLine(x, 0, x, h * (major ? 0.45f : (i % 5 == 0 ? 0.32f : 0.22f)), linePaint);
            if (major) {
                float v = valueAt(i);
                String label = v == (int) v ? String.valueOf((int) v) : String.format(Locale.CHINA, "%.1f", v);
                canvas.drawText(label, x, h * 0.8f, textPaint);
            }
        }
        // Drawn last so the centre marker lies over the ticks.
        canvas.drawLine(centerX, 0, centerX, h * 0.55f, centerPaint);
    }
}
