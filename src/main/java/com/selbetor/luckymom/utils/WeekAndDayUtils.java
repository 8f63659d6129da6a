package com.selbetor.luckymom.utils;

import java.util.Calendar;

/**
 * 孕周和预产期互算：整个孕期按 280 天（40 周）计。
 */
public class WeekAndDayUtils {

    private static final int PREGNANCY_DAYS = 280;
    private static final int MAX_DAYS = 42 * 7 + 6;

    /** 今天是孕 week 周 day 天时的预产期（当天零点的毫秒数） */
    public static long expectedDateFromWeekAndDay(int week, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(midnight(System.currentTimeMillis()));
        calendar.add(Calendar.DAY_OF_MONTH, PREGNANCY_DAYS - (week * 7 + day));
        return calendar.getTimeInMillis();
    }

    /** 由预产期算出今天的孕周 "N周M天"；不在 0周0天 到 42周6天 之间时返回空串 */
    public static String weekdayFromExpectedDate(long expectedDate) {
        long daysLeft = Math.round((midnight(expectedDate) - midnight(System.currentTimeMillis())) / 86400000.0);
        long days = PREGNANCY_DAYS - daysLeft;
        if (days < 0 || days > MAX_DAYS) {
            return "";
        }
        return String.format("%s周%s天", days / 7, days % 7);
    }

    private static long midnight(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
