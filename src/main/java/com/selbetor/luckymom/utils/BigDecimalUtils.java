/*
 * Adds or subtracts decimal amount strings exactly with BigDecimal, treating empty input as zero
 * and rounding the result half-up to two places.
 */
package com.selbetor.luckymom.utils;

import java.math.BigDecimal;

/**
 * 金额字符串的加减，结果保留两位小数，空值按 0 算。
 */
public class BigDecimalUtils {

    public static String add(String a, String b) {
        return scale(toDecimal(a).add(toDecimal(b)));
    }

    public static String sub(String a, String b) {
        return scale(toDecimal(a).subtract(toDecimal(b)));
    }

    private static BigDecimal toDecimal(String value) {
        return StringUtil.isEmpty(value) ? BigDecimal.ZERO : new BigDecimal(value.trim());
    }

    private static String scale(BigDecimal value) {
        // add("1.005", "2") gives 3.005 and then "3.01"; toPlainString keeps the result out of
        // exponent notation.
        return value.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }
}
