package com.selbetor.luckymom.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地键值存储：一个 SharedPreferences 文件，值都是字符串。
 */
public class SPUtils {

    private static final String FILE_NAME = "luckymom_sp";

    public static void put(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    /** 没有存过时返回 null */
    public static String get(Context context, String key) {
        return sp(context).getString(key, null);
    }

    /** 不带 Context 的读取，用应用的 Context */
    public static String get(String key) {
        return get(null, key);
    }

    static SharedPreferences sp(Context context) {
        return appContext(context).getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /** 有 Context 就用它，没有时从 ActivityThread 取当前 Application */
    static Context appContext(Context context) {
        if (context != null) {
            return context;
        }
        try {
            Context app = (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            if (app != null) {
                return app;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        throw new IllegalStateException("no application context");
    }
}
