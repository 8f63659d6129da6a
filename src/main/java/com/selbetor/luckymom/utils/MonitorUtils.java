package com.selbetor.luckymom.utils;

import android.content.Context;
import android.content.Intent;

import com.selbetor.luckymom.activity.monitor.BluetoothListActivity;
import com.selbetor.luckymom.model.GMonitorType;

/**
 * 打开某监测类型的监测入口。胎心（类型 id "1"）与胎监（"2"）先到蓝牙设备列表。
 */
public class MonitorUtils {
    public static final String FETAL_HEART = "1";
    public static final String FETAL_MONITOR = "2";

    /** from：入口（1 订单详情，2 检测页）；type：监测类型。 */
    public static void toMonitorActivity(int from, GMonitorType type, Context context) {
        if (type == null) {
            return;
        }
        if (FETAL_HEART.equals(type.getId()) || FETAL_MONITOR.equals(type.getId())) {
            Intent intent = new Intent(context, BluetoothListActivity.class);
            intent.putExtra("id", type.getId());
            if (FETAL_HEART.equals(type.getId())) {
                intent.putExtra("type", "taixin");
            }
            if (!(context instanceof android.app.Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }
}
