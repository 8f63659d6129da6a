package com.selbetor.luckymom.utils;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.selbetor.luckymom.MyApplication;
import com.selbetor.luckymom.activity.monitor.BluetoothListActivity;
import com.selbetor.luckymom.activity.monitor.pressure.BloodPressureActivity;
import com.selbetor.luckymom.activity.monitor.pressure.BloodPressureBluetoothActivity;
import com.selbetor.luckymom.activity.monitor.sugar.BloodSugarActivity;
import com.selbetor.luckymom.activity.monitor.sugar.BloodSugarBluetoothActivity;
import com.selbetor.luckymom.model.GMonitorType;

import java.util.HashMap;
import java.util.Map;

/**
 * Opens the measuring screen of a monitor type, chosen by its id. Each monitor area adds its type
 * here (one line in SCREENS: the device screen, then the manual one).
 */
public class MonitorUtils {
    /** Blood pressure's monitor type id. */
    public static final String PRESSURE_ID = "316189802716475392";
    /** Fetal heart and fetal monitoring start at the Bluetooth device list. */
    public static final String FETAL_HEART = "1";
    public static final String FETAL_MONITOR = "2";
    private static final Map<String, Class<?>[]> SCREENS = new HashMap<>();

    static {
        SCREENS.put(PRESSURE_ID, new Class<?>[]{BloodPressureBluetoothActivity.class, BloodPressureActivity.class});
        SCREENS.put("316252407883640832", new Class<?>[]{BloodSugarBluetoothActivity.class, BloodSugarActivity.class});
        SCREENS.put(FETAL_HEART, new Class<?>[]{BluetoothListActivity.class, BluetoothListActivity.class});
        SCREENS.put(FETAL_MONITOR, new Class<?>[]{BluetoothListActivity.class, BluetoothListActivity.class});
    }

    /**
     * from 1 = with the device (e.g. a device service bought in an order), else by hand. A new
     * measurement starts a fresh flow: after saving it goes on to the day's task list (save type 0).
     */
    public static void toMonitorActivity(int from, GMonitorType type, Context context) {
        Class<?>[] screens = type == null ? null : SCREENS.get(type.getId());
        if (screens == null) {
            Toast.makeText(context, "无效类型，请联系管理员", Toast.LENGTH_SHORT).show();
            return;
        }
        ((MyApplication) context.getApplicationContext()).setSaveType(0);
        Intent intent = new Intent(context, screens[from == 1 ? 0 : 1]);
        intent.putExtra("id", type.getId());
        if (FETAL_HEART.equals(type.getId())) intent.putExtra("type", "taixin");
        if (!(context instanceof android.app.Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
