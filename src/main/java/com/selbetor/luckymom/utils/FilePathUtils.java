/*
 * Lazily creates one shared instance that holds a context and hands out the recording directory,
 * creating that directory when it is missing.
 */
package com.selbetor.luckymom.utils;

import android.content.Context;

import java.io.File;

/**
 * 应用文件目录；胎心录音存在 record 目录，文件名 "<开始时间>.mp3"。
 */
public class FilePathUtils {

    private static FilePathUtils instance;
    private final Context context;

    private FilePathUtils(Context context) {
        // The application context is held when there is one, so the singleton does not keep an
        // activity alive.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized FilePathUtils getIntance(Context context) {
        if (instance == null) {
            instance = new FilePathUtils(context);
        }
        return instance;
    }

    public File getRecordFilePath() {
        File base = context.getExternalFilesDir(null);
        // getExternalFilesDir returns null when shared storage is unavailable; the record
        // directory then falls back to internal files storage.
        File dir = new File(base != null ? base : context.getFilesDir(), "record");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
