/* Stand-in for the Sinocare glucose-meter SDK (com.sinocare.utils.LogUtil). */
package com.sinocare.utils;

import android.util.Log;

public class LogUtil {
    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
