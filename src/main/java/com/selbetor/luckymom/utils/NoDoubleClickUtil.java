package com.selbetor.luckymom.utils;

import android.os.SystemClock;

public class NoDoubleClickUtil {

    private static final long MIN_DELAY = 1000;
    private static long lastClickTime = -1;

    /** 离上一次点击不到 1 秒时是重复点击 */
    public static boolean isDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        boolean doubleClick = lastClickTime >= 0 && now - lastClickTime < MIN_DELAY;
        lastClickTime = now;
        return doubleClick;
    }
}
