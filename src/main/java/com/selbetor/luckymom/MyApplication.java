package com.selbetor.luckymom;

import android.app.Application;

/**
 * The application: remembers where a measurement was started from (save type) and the monitor code.
 */
public class MyApplication extends Application {
    private int saveType;
    private String code;

    public int getSaveType() {
        return saveType;
    }

    public void setSaveType(int saveType) {
        this.saveType = saveType;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
