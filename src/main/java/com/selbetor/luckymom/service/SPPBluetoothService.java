/*
 * Connects to the fetal monitor over a classic RFCOMM socket using the standard serial port UUID.
 * start runs connect and then a blocking read loop on a new thread. It reports "0" on success and
 * "-3" if the socket cannot connect, and each chunk read goes to onBytes. If the loop ends while
 * reading is still set, the link dropped unexpectedly and "-2" is reported. reconnectBluetoothSPP
 * closes the socket and runs the whole sequence again on a fresh thread.
 */
package com.selbetor.luckymom.service;

import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import java.io.IOException;
import java.io.InputStream;
import java.util.UUID;

/**
 * 经典蓝牙（SPP，RFCOMM 串口）连接胎心/胎监设备。
 */
public class SPPBluetoothService extends BluetoothBaseService {
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    public class BluetoothBinder extends Binder {
        public SPPBluetoothService getService() {
            return SPPBluetoothService.this;
        }
    }

    private final IBinder binder = new BluetoothBinder();
    private volatile BluetoothSocket socket;

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void start() {
        // Connecting and reading both block, so they run on their own thread; each start creates a
        // new thread and socket.
        new Thread(() -> {
            if (connect()) {
                status("0");
                read();
            } else {
                status("-3");
            }
        }).start();
    }

    private boolean connect() {
        try {
            // With no device set this throws a NullPointerException, which is caught as a
            // RuntimeException, so that case also reports "-3".
            socket = device.createRfcommSocketToServiceRecord(SPP_UUID);
            socket.connect();
            reading = true;
            return true;
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            return false;
        }
    }

    private void read() {
        byte[] buf = new byte[1024];
        try {
            InputStream in = socket.getInputStream();
            // Ends when reading is cleared, at end of stream (-1), or on a zero-byte read.
            for (int n; reading && (n = in.read(buf)) > 0; ) {
                onBytes(buf, n);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // close and cancel clear reading before the socket closes, so only unexpected ends report
        // "-2".
        if (reading) {
            status("-2");
        }
    }

    @Override
    public void reconnectBluetoothSPP() {
        // Clears reading and closes the old socket before start opens a new one.
        close();
        start();
    }

    @Override
    protected void close() {
        reading = false;
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void write(byte[] frame) {
        try {
            // Before connect, socket is null and the NullPointerException is caught, so the frame
            // is dropped.
            socket.getOutputStream().write(frame);
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
    }
}
