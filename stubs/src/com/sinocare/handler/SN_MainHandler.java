/*
 * Stand-in for the Sinocare glucose-meter SDK (com.sinocare.handler.SN_MainHandler), a device: a plain
 * stand-in, no radio. A run or test registers a meter with addMeter(name, value); a search "finds" the
 * registered meters, connecting reports the connection by the SDK's broadcast, and the meter then
 * reports "insert strip" (1). A run or test then inserts a strip (insertStrip: "testing" (2) and the
 * registered value), switches the meter off (shutDown: "shutting down" (4), "off" (5)) or makes it
 * report an error code (reportError: the SDK's error broadcast).
 */
package com.sinocare.handler;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.sinocare.Impl.SC_BlueToothCallBack;
import com.sinocare.Impl.SC_BlueToothSearchCallBack;
import com.sinocare.Impl.SC_CurrentDataCallBack;
import com.sinocare.domain.BloodSugarData;
import com.sinocare.domain.BlueToothInfo;
import com.sinocare.protocols.ProtocolVersion;

import java.util.LinkedHashMap;
import java.util.Map;

public class SN_MainHandler {
    public static final String ACTION_SN_CONNECTION_STATE_CHANGED = "SN_mainhandler.ACTION_SN_CONNECTION_STATE_CHANGED";
    public static final String ACTION_SN_ERROR_STATE = "SN_mainhandler.ACTION_SN_ERROR_STATE";
    public static final String EXTRA_ERROR_STATUS = "EXTRA_ERROR_STATUS";
    private static final Map<String, Float> METERS = new LinkedHashMap<>();
    private static SN_MainHandler instance;

    private enum State {IDLE, SEARCHING, CONNECTING, CONNECTED, DISCONNECTING}

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private State state = State.IDLE;
    private String connectedName;
    private SC_CurrentDataCallBack<BloodSugarData> dataCallBack;

    private SN_MainHandler(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized SN_MainHandler getBlueToothInstance(Context context) {
        if (instance == null) instance = new SN_MainHandler(context);
        return instance;
    }

    /** Registers a meter a search can find, with the reading it will deliver. */
    public static void addMeter(String name, float value) {
        METERS.put(name, value);
    }

    /** Forgets the registered meters and the handler (a new run starts with none). */
    public static void clearMeters() {
        METERS.clear();
        instance = null;
    }

    /** A strip goes into the connected meter: it reports "testing" and then its registered value. */
    public static void insertStrip() {
        SN_MainHandler h = instance;
        Float value = h == null || h.connectedName == null ? null : METERS.get(h.connectedName);
        if (h == null || h.state != State.CONNECTED || h.dataCallBack == null || value == null) return;
        h.handler.post(() -> {
            h.dataCallBack.onStatusChange(2);
            h.dataCallBack.onReceiveSucess(new BloodSugarData(value));
        });
    }

    /** The connected meter is switched off: "shutting down", then "off", and the connection ends. */
    public static void shutDown() {
        SN_MainHandler h = instance;
        if (h == null || h.state != State.CONNECTED || h.dataCallBack == null) return;
        SC_CurrentDataCallBack<BloodSugarData> cb = h.dataCallBack;
        h.handler.post(() -> {
            cb.onStatusChange(4);
            h.state = State.IDLE;
            h.connectedName = null;
            h.dataCallBack = null;
            cb.onStatusChange(5);
        });
    }

    /** The meter reports an error code (E-1 = 0x01 ... HI = 0x11, LO = 0x12, unknown = 0xff). */
    public static void reportError(int code) {
        SN_MainHandler h = instance;
        if (h == null) return;
        h.context.sendBroadcast(new Intent(ACTION_SN_ERROR_STATE).putExtra(EXTRA_ERROR_STATUS, code));
    }

    public boolean isBlueToothEnable() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    public boolean isUnSupport() {
        return BluetoothAdapter.getDefaultAdapter() == null;
    }

    public boolean isConnected() {
        return state == State.CONNECTED;
    }

    public boolean isConnecting() {
        return state == State.CONNECTING;
    }

    public boolean isSearching() {
        return state == State.SEARCHING;
    }

    public boolean isIdleState() {
        return state == State.IDLE;
    }

    public boolean isDisconnecting() {
        return state == State.DISCONNECTING;
    }

    public void searchBlueToothDevice(SC_BlueToothSearchCallBack<BlueToothInfo> callBack) {
        state = State.SEARCHING;
        handler.post(() -> {
            int i = 0;
            for (String name : METERS.keySet()) {
                if (state != State.SEARCHING) return;
                BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(String.format("00:11:22:33:44:%02X", i++));
                callBack.onBlueToothSeaching(new BlueToothInfo(name, device));
            }
        });
    }

    public void cancelSearch() {
        if (state == State.SEARCHING) state = State.IDLE;
    }

    public void connectBlueTooth(BluetoothDevice device, SC_BlueToothCallBack callBack, ProtocolVersion version) {
        int index = Integer.parseInt(device.getAddress().substring(15), 16);
        connectedName = (String) METERS.keySet().toArray()[index];
        state = State.CONNECTING;
        handler.post(() -> {
            state = State.CONNECTED;
            context.sendBroadcast(new Intent(ACTION_SN_CONNECTION_STATE_CHANGED));
            callBack.onConnectFeedBack(16);
            // once connected, the meter asks for a strip (after the connection broadcast is handled)
            handler.post(() -> {
                if (state == State.CONNECTED && dataCallBack != null) dataCallBack.onStatusChange(1);
            });
        });
    }

    public void registerReceiveBloodSugarData(SC_CurrentDataCallBack<BloodSugarData> callBack) {
        dataCallBack = callBack;
    }

    public void disconnectDevice() {
        state = State.DISCONNECTING;
        connectedName = null;
        dataCallBack = null;
        context.sendBroadcast(new Intent(ACTION_SN_CONNECTION_STATE_CHANGED));
        state = State.IDLE;
    }
}
