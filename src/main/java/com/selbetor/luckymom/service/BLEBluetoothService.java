/*
 * Connects to the fetal monitor over BLE GATT and feeds the notified bytes into the base class
 * decoder. start opens the GATT link with the callback below. On connect it discovers services,
 * and on discovery it enables notifications on NOTIFY and reports "0". Each later change on that
 * characteristic goes to onBytes. Commands from the base class go out through write on the WRITE
 * characteristic of the same service. reading is set once notifications are on, and cleared by
 * close or by a disconnect, which reports "-1".
 */
package com.selbetor.luckymom.service;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import java.util.UUID;

/**
 * BLE（GATT）连接胎心/胎监设备：设备在服务 FFA8 的特征 FFA9 上通知数据，向特征 FFAA 写命令。
 */
public class BLEBluetoothService extends BluetoothBaseService {
    static final UUID SERVICE = UUID.fromString("0000ffa8-0000-1000-8000-00805f9b34fb");
    static final UUID NOTIFY = UUID.fromString("0000ffa9-0000-1000-8000-00805f9b34fb");
    static final UUID WRITE = UUID.fromString("0000ffaa-0000-1000-8000-00805f9b34fb");

    public class BluetoothBinder extends Binder {
        public BLEBluetoothService getService() {
            return BLEBluetoothService.this;
        }
    }

    private final IBinder binder = new BluetoothBinder();
    private BluetoothGatt gatt;

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void start() {
        // autoConnect false asks for a direct connection. device must be set by setBluetoothDevice
        // first, or this throws a NullPointerException.
        gatt = device.connectGatt(this, false, gattCallback);
    }

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                // getService can find FFA8 only after discovery, so discovery is the only step
                // taken on connect.
                g.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED && reading) {
                reading = false;
                status("-1");
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            BluetoothGattService s = g.getService(SERVICE);
            BluetoothGattCharacteristic c = s == null ? null : s.getCharacteristic(NOTIFY);
            // A missing service or characteristic reports "-3" and leaves reading false.
            if (c == null) {
                status("-3");
                return;
            }
            g.setCharacteristicNotification(c, true);
            reading = true;
            status("0");
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c, byte[] value) {
            // Only NOTIFY data is decoded, and the whole value array is passed on.
            if (NOTIFY.equals(c.getUuid())) {
                onBytes(value, value.length);
            }
        }
    };

    @Override
    public void reconnectBluetoothBLE() {
        // Reconnects the existing GATT object; before start, gatt is null and nothing happens.
        if (gatt != null) {
            gatt.connect();
        }
    }

    @Override
    protected void close() {
        reading = false;
        if (gatt != null) {
            gatt.disconnect();
            gatt.close();
        }
    }

    @Override
    protected void write(byte[] frame) {
        // The characteristic is looked up on every call. Before start, or before services are
        // discovered, the lookup yields null and the frame is dropped without error.
        BluetoothGattService s = gatt == null ? null : gatt.getService(SERVICE);
        BluetoothGattCharacteristic c = s == null ? null : s.getCharacteristic(WRITE);
        if (c != null) {
            // Uses the overload that takes the frame bytes directly instead of storing them on the
            // characteristic.
            gatt.writeCharacteristic(c, frame, BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
        }
    }
}
