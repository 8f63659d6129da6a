package com.selbetor.luckymom.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {

    private static final long DAY = 24L * 60 * 60 * 1000;

    public static String convertTime(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    public static String convertTime(String pattern, long millis) {
        return convertTime(pattern, new Date(millis));
    }

    public static String convertToTime(String pattern, Date date) {
        return convertTime(pattern, date);
    }

    public static String convertToTime(String pattern, long millis) {
        return convertTime(pattern, new Date(millis));
    }

    public static String convertToTime(long millis) {
        return convertTime("yyyy-MM-dd HH:mm:ss", new Date(millis));
    }

    /** 按格式把字符串转成毫秒；空串或格式不对返回 0 */
    public static long covertToLong(String pattern, String value) {
        Date date = parse(pattern, value);
        return date == null ? 0 : date.getTime();
    }

    /** 按格式把字符串转成 Calendar；转不了时是当前时间 */
    public static Calendar stringToCalendar(String pattern, String value) {
        Calendar calendar = Calendar.getInstance();
        Date date = parse(pattern, value);
        if (date != null) {
            calendar.setTime(date);
        }
        return calendar;
    }

    /** 从今天到 time 那天相差的天数（按日历日），已过去为负数 */
    public static int intervalAfterTimeDay(long time) {
        return (int) Math.round((startOfDay(time) - startOfDay(System.currentTimeMillis())) / (double) DAY);
    }

    /** 今天加上 offsetDays 天（负数为之前）的日期 "MM-dd" */
    public static String beforeTheCurrentDateNumber(int offsetDays) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, offsetDays);
        return convertTime("MM-dd", calendar.getTime());
    }

    /** 时间选择器的起始时间：当前时间往前 minutes 分钟，秒清零 */
    public static Calendar headDate(int minutes) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MINUTE, -minutes);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    /** 秒数转成 "X分Y秒"，不足一分钟为 "Y秒" */
    public static String formatDuration(int seconds) {
        int minutes = seconds / 60;
        return minutes > 0 ? minutes + "分" + seconds % 60 + "秒" : seconds + "秒";
    }

    private static Date parse(String pattern, String value) {
        if (StringUtil.isEmpty(value)) {
            return null;
        }
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(value.trim());
        } catch (ParseException e) {
            return null;
        }
    }

    private static long startOfDay(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
