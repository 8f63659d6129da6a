/*
 * Debounces taps with one static timestamp shared by all callers.
 */
package com.selbetor.luckymom.utils;

import android.os.SystemClock;

public class ClickUtil {

    private static final long MIN_DELAY = 1000;
    private static long lastClickTime = -1;

    /** 离上一次放行的点击超过 1 秒时返回 true 并记下这次 */
    public static boolean isNotFastClick() {
        long now = SystemClock.elapsedRealtime();
        // -1 marks that no click has passed yet, so the first call always passes; elapsedRealtime
        // does not move with wall-clock changes.
        if (lastClickTime >= 0 && now - lastClickTime < MIN_DELAY) {
            return false;
        }
        lastClickTime = now;
        return true;
    }
}
