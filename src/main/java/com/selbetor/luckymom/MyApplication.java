package com.selbetor.luckymom;

import android.app.Application;

import com.selbetor.luckymom.utils.HostUtil;

/**
 * The application: remembers where a measurement was started from (save type) and the monitor code.
 */
public class MyApplication extends Application {
    private int saveType;
    private String code;

    @Override
    public void onCreate() {
        super.onCreate();
        HostUtil.pointUploadZone();
    }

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
