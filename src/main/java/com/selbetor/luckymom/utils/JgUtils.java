package com.selbetor.luckymom.utils;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

/**
 * Push: the alias is the user's mobile while signed in.
 */
public class JgUtils {
    private static final int SEQUENCE = 1;

    public static void setAlias(Context context, String alias) {
        JPushInterface.setAlias(context, SEQUENCE, alias);
    }

    public static void logOut(Context context) {
        JPushInterface.deleteAlias(context, SEQUENCE);
    }
}
