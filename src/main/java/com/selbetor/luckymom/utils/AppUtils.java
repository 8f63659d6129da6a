/*
 * Reads facts about the installed app and device from the Android package manager and resources,
 * and builds random digit strings. The two version getters share one helper that turns a failed
 * package lookup into null.
 */
package com.selbetor.luckymom.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.Random;

public class AppUtils {

    private static final Random RANDOM = new Random();

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static String getVersionName(Context context) {
        // A failed lookup gives "" here and 0 in getVersionCode.
        PackageInfo info = packageInfo(context);
        return info == null ? "" : info.versionName;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    /** 是否装了包名为 packageName 的应用 */
    public static boolean checkApkExist(Context context, String packageName) {
        try {
            // A NameNotFoundException from this lookup is the only sign the app is not installed;
            // flags 0 asks for no extra data.
            context.getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** 状态栏高度（px） */
    public static int getStatusBarHeight(Context context) {
        // Looks up the platform's own status_bar_height dimension by name; an id of 0 means it is
        // absent, and the height is then reported as 0.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** digits 位的随机数字串，首位不为 0 */
    public static String getRandomLong(int digits) {
        StringBuilder sb = new StringBuilder();
        // The first digit is drawn from 1..9 so the string never starts with 0; digits 4 gives
        // something like "7305", and digits of 1 or less still gives one digit.
        sb.append(1 + RANDOM.nextInt(9));
        for (int i = 1; i < digits; i++) {
            sb.append(RANDOM.nextInt(10));
        }
        return sb.toString();
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
