package com.selbetor.luckymom.utils;

import com.qiniu.android.common.AutoZone;
import com.selbetor.luckymom.common.Urls;

import java.lang.reflect.Field;

/**
 * The API and web hosts: Urls' own unless the system property luckymom.host / luckymom.webhost names another.
 */
public class HostUtil {

    public static String getHost() {
        return System.getProperty("luckymom.host", Urls.HOST);
    }

    public static String getWebHost() {
        return System.getProperty("luckymom.webhost", Urls.getWebHost());
    }

    /**
     * When luckymom.host names another host, Qiniu uploads go there too: the default zone of
     * UploadManager asks that host's "qiniu" path which upload host to use.
     */
    public static void pointUploadZone() {
        String host = System.getProperty("luckymom.host");
        if (host == null) {
            return;
        }
        try {
            Field ucServer = AutoZone.class.getDeclaredField("ucServer");
            ucServer.setAccessible(true);
            ucServer.set(AutoZone.autoZone, host + "qiniu");
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
