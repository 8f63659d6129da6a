/* Stand-in for the Sinocare glucose-meter SDK (com.sinocare.domain.BlueToothInfo): a found meter. */
package com.sinocare.domain;

import android.bluetooth.BluetoothDevice;

public class BlueToothInfo {
    private final String name;
    private final BluetoothDevice device;

    public BlueToothInfo(String name, BluetoothDevice device) {
        this.name = name;
        this.device = device;
    }

    public String getName() {
        return name;
    }

    public BluetoothDevice getDevice() {
        return device;
    }
}
