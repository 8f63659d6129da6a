/*
 * Formats floats as text with one decimal place, or with a DecimalFormat the caller passes in.
 */
package com.selbetor.luckymom.utils;

import java.text.DecimalFormat;

public class DecimalFormatUtils {

    /** 保留一位小数，例如 5.0、6.3 */
    public static String format(float value) {
        return format(value, new DecimalFormat("0.0"));
    }

    public static String format(float value, DecimalFormat format) {
        return format.format(value);
    }
}
