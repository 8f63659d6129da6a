package com.selbetor.luckymom.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * Alipay app payment: runs PayTask off the main thread and hands resultStatus ("9000" paid) and
 * memo back on the main thread.
 */
public class AliPayUtil {

    public interface AliPayListener {
        void onResult(String resultStatus, String memo);
    }

    public static void pay(final Activity activity, final String orderInfo, final AliPayListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            final Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
            main.post(() -> listener.onResult(String.valueOf(result.get("resultStatus")), result.get("memo")));
        }).start();
    }
}
