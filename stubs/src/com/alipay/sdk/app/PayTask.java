// Stand-in for the Alipay app-payment SDK (com.alipay.sdk.app.PayTask): no Alipay can be reached
// here, so every payment ends as the user cancelling it (resultStatus "6001"): unpaid. Only the
// tests may set another answer, through resultStatusForTests.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    /** The resultStatus the next payments answer instead of "6001"; set by tests alone. */
    public static volatile String resultStatusForTests;

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /** Pays the signed order string; like the SDK, call it off the main thread. */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        String status = resultStatusForTests;
        if (orderInfo == null || orderInfo.isEmpty()) {
            status = "4000";
        } else if (status == null) {
            status = "6001";
        }
        result.put("resultStatus", status);
        result.put("memo", "9000".equals(status) ? "支付成功" : "6001".equals(status) ? "用户中途取消" : "订单支付失败");
        result.put("result", "");
        return result;
    }
}
