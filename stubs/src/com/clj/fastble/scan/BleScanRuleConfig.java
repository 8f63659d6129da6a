/* Stand-in for FastBle 2.3 (com.clj.fastble.scan.BleScanRuleConfig): the device-name filter of a scan. */
package com.clj.fastble.scan;

public class BleScanRuleConfig {
    private String[] names;
    private boolean fuzzy;

    /** Whether a device of this name passes the filter (no names: all pass). */
    public boolean matches(String name) {
        if (names == null || names.length == 0) return true;
        for (String n : names) {
            if (fuzzy ? name.contains(n) : name.equals(n)) return true;
        }
        return false;
    }

    public static class Builder {
        private final BleScanRuleConfig config = new BleScanRuleConfig();

        public Builder setDeviceName(boolean fuzzy, String... names) {
            config.fuzzy = fuzzy;
            config.names = names;
            return this;
        }

        public Builder setAutoConnect(boolean autoConnect) {
            return this;
        }

        public Builder setScanTimeOut(long timeOut) {
            return this;
        }

        public BleScanRuleConfig build() {
            return config;
        }
    }
}
