package com.selbetor.luckymom.utils;

public class StringUtil {

    /** null、空串或只有空白都算空 */
    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }
}
