package com.selbetor.luckymom.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.selbetor.luckymom.model.UserInfo;

/**
 * 登录用户的本地信息，和 SPUtils 存在同一个文件里（键 mobile、nickName、imageUrl 供 SPUtils.get 读取）。
 */
public class UserSp {

    private static final String TOKEN = "token";
    private static final String USER_ID = "userId";
    private static final String MOBILE = "mobile";
    private static final String NICK_NAME = "nickName";
    private static final String IMAGE_URL = "imageUrl";
    private static final String CHINESE_NAME = "chineseName";
    private static final String OPEN_PUSH = "openPush";

    public static void saveUser(Context context, UserInfo info) {
        if (info == null) {
            return;
        }
        SPUtils.sp(context).edit()
                .putString(TOKEN, info.token)
                .putString(USER_ID, info.id)
                .putString(MOBILE, info.mobile)
                .putString(NICK_NAME, info.nickName)
                .putString(IMAGE_URL, info.imageUrl)
                .putString(CHINESE_NAME, info.chineseName)
                .putBoolean(OPEN_PUSH, info.openPush)
                .apply();
    }

    public static String getToken(Context context) {
        return SPUtils.sp(context).getString(TOKEN, null);
    }

    public static String getUserId(Context context) {
        return SPUtils.sp(context).getString(USER_ID, null);
    }

    public static void saveChineseName(Context context, String chineseName) {
        SPUtils.put(context, CHINESE_NAME, chineseName);
    }

    public static void saveImageUrl(Context context, String imageUrl) {
        SPUtils.put(context, IMAGE_URL, imageUrl);
    }

    /** 推送开关，默认打开 */
    public static boolean getOpenPush(Context context) {
        return SPUtils.sp(context).getBoolean(OPEN_PUSH, true);
    }

    public static void saveOpenPush(Context context, boolean openPush) {
        SPUtils.sp(context).edit().putBoolean(OPEN_PUSH, openPush).apply();
    }

    /** 退出登录：清掉用户信息，保留手机号给登录页预填 */
    public static void clear(Context context) {
        SPUtils.sp(context).edit()
                .remove(TOKEN).remove(USER_ID).remove(NICK_NAME)
                .remove(IMAGE_URL).remove(CHINESE_NAME).remove(OPEN_PUSH)
                .apply();
    }
}
