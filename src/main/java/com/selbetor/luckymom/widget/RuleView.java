package com.selbetor.luckymom.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A ruler: dragging sideways moves the value by 0.1 per 10 pixels and reports each new value.
 */
public class RuleView extends View {
    private float currentValue;
    private float downX;
    private float downValue;
    private OnValueChangedListener listener;

    public RuleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCurrentValue(float value) {
        currentValue = value;
        if (listener != null) listener.onValueChanged(value);
        invalidate();
    }

    public void setOnValueChangedListener(OnValueChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downValue = currentValue;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            setCurrentValue(Math.round((downValue + (downX - event.getX()) / 100f) * 10) / 10f);
        }
        return true;
    }

    public interface OnValueChangedListener {
        void onValueChanged(float value);
    }
}
