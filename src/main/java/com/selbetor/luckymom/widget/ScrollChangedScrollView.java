/*
 * Forwards every scroll change to the listener. After the finger leaves, it polls the scroll
 * position every 50 ms until two checks in a row agree, then reports a stop. touchStartY is taken
 * on ACTION_DOWN and compared with the settled position: a touch down at 0 and a fling that ends
 * at 800 give onScrollStop(true). A new touch cancels a pending poll, so a stop is reported only
 * for the latest gesture.
 */
package com.selbetor.luckymom.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * A ScrollView that reports scroll changes and, once the finger is lifted, the moment the scroll
 * position settles: onScrollStop(true) if the touch scrolled the view, false if it did not.
 */
public class ScrollChangedScrollView extends ScrollView {
    private static final int CHECK_DELAY_MS = 50;
    private ScrollViewListener scrollViewListener;
    private int touchStartY;
    private int lastY;
    private final Runnable stopCheck = new Runnable() {
        @Override
        public void run() {
            if (getScrollY() == lastY) {
                if (scrollViewListener != null) {
                    scrollViewListener.onScrollStop(lastY != touchStartY);
                }
            } else {
                // Still moving, for example during a fling: remember the position and check again
                // later.
                lastY = getScrollY();
                postDelayed(this, CHECK_DELAY_MS);
            }
        }
    };

    public ScrollChangedScrollView(Context context) {
        super(context);
    }

    public ScrollChangedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollChangedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Handled in dispatchTouchEvent so the gesture is seen even when a child consumes the
        // touch.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                removeCallbacks(stopCheck);
                touchStartY = getScrollY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastY = getScrollY();
                postDelayed(stopCheck, CHECK_DELAY_MS);
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops a pending check so it cannot run after the view leaves the window.
        removeCallbacks(stopCheck);
        super.onDetachedFromWindow();
    }

    public interface ScrollViewListener {
        void onScrollChanged(ScrollView scrollView, int x, int y, int oldx, int oldy);

        void onScrollStop(boolean action);
    }
}
