package com.selbetor.luckymom.utils;

import com.selbetor.luckymom.common.Urls;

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
}
