/*
 * Stand-in for FastBle 2.3 (com.clj.fastble.BleManager), a device library: a plain stand-in, no radio.
 * A run or test registers a device by name with addDevice(name, notifications...); scanAndConnect
 * "finds" the first registered device whose name matches the scan rule, "connects" to it, and
 * indicate() hands the registered byte arrays to the callback as the device's notifications.
 * Callbacks run on the main looper, in the order the real library calls them.
 */
package com.clj.fastble;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.clj.fastble.callback.BleIndicateCallback;
import com.clj.fastble.callback.BleScanAndConnectCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.data.BleScanState;
import com.clj.fastble.scan.BleScanRuleConfig;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BleManager {
    private static final BleManager INSTANCE = new BleManager();
    /** Registered devices: name -> the notifications it sends. */
    private static final Map<String, List<byte[]>> DEVICES = new LinkedHashMap<>();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BleDevice> connected = new ArrayList<>();
    private BleScanRuleConfig rule;
    private BleScanState scanState = BleScanState.STATE_IDLE;
    private BleScanAndConnectCallback connectCallback;

    public static BleManager getInstance() {
        return INSTANCE;
    }

    /** Registers a device a scan can find, with the notifications it will send once indicated. */
    public static void addDevice(String name, byte[]... notifications) {
        List<byte[]> list = new ArrayList<>();
        for (byte[] n : notifications) list.add(n);
        DEVICES.put(name, list);
    }

    public static void clearDevices() {
        DEVICES.clear();
    }

    public void init(Application app) {
    }

    public BleManager enableLog(boolean enable) {
        return this;
    }

    public BleManager setReConnectCount(int count, long interval) {
        return this;
    }

    public BleManager setConnectOverTime(long time) {
        return this;
    }

    public BleManager setOperateTimeout(int timeout) {
        return this;
    }

    public void initScanRule(BleScanRuleConfig config) {
        rule = config;
    }

    public BleScanState getScanSate() {
        return scanState;
    }

    public void scanAndConnect(BleScanAndConnectCallback callback) {
        connectCallback = callback;
        scanState = BleScanState.STATE_SCANNING;
        handler.post(() -> {
            callback.onScanStarted(true);
            BleDevice found = null;
            for (String name : DEVICES.keySet()) {
                if (rule == null || rule.matches(name)) {
                    found = new BleDevice(name);
                    break;
                }
            }
            if (scanState != BleScanState.STATE_SCANNING) return;
            scanState = BleScanState.STATE_IDLE;
            if (found != null) callback.onScanning(found);
            callback.onScanFinished(found);
            if (found == null) return;
            callback.onStartConnect();
            connected.add(found);
            callback.onConnectSuccess(found, null, 0);
        });
    }

    public void cancelScan() {
        scanState = BleScanState.STATE_IDLE;
    }

    public boolean isConnected(BleDevice device) {
        return device != null && connected.contains(device);
    }

    public void indicate(BleDevice device, String serviceUuid, String characteristicUuid, BleIndicateCallback callback) {
        List<byte[]> notifications = device == null ? null : DEVICES.get(device.getName());
        handler.post(() -> {
            if (!isConnected(device) || notifications == null) {
                callback.onIndicateFailure(new com.clj.fastble.exception.BleException(100, "not connected"));
                return;
            }
            callback.onIndicateSuccess();
            for (byte[] data : notifications) callback.onCharacteristicChanged(data);
        });
    }

    public void disconnect(BleDevice device) {
        // The real library reports the disconnection later, from the GATT callback; destroy() drops it.
        if (connected.remove(device)) {
            handler.post(() -> {
                if (connectCallback != null) connectCallback.onDisConnected(true, device, null, 0);
            });
        }
    }

    public void disconnectAllDevice() {
        for (BleDevice d : new ArrayList<>(connected)) disconnect(d);
    }

    public void destroy() {
        connected.clear();
        connectCallback = null;
        scanState = BleScanState.STATE_IDLE;
    }
}
