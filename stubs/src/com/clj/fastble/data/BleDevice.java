/* Stand-in for FastBle 2.3 (com.clj.fastble.data.BleDevice): a found device, known by its name. */
package com.clj.fastble.data;

public class BleDevice {
    private final String name;

    public BleDevice(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BleDevice && ((BleDevice) o).name.equals(name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }
}
