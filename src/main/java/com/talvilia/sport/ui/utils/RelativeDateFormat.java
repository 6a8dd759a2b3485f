/*
 * Turns a Unix time in seconds into a short Chinese "time ago" label measured from the current
 * clock. format picks one unit by fixed thresholds, and the to* helpers derive each unit from the
 * previous one by integer division, using 30-day months and 360-day years.
 */
package com.talvilia.sport.ui.utils;

import java.sql.Timestamp;
import java.util.Date;

public class RelativeDateFormat {

    private static final long ONE_MINUTE = 60000L;
    private static final long ONE_HOUR = 3600000L;
    private static final long ONE_DAY = 86400000L;
    private static final long ONE_WEEK = 604800000L;

    private static final String ONE_SECOND_AGO = "秒前";
    private static final String ONE_MINUTE_AGO = "分钟前";
    private static final String ONE_HOUR_AGO = "小时前";
    private static final String ONE_DAY_AGO = "天前";
    private static final String ONE_MONTH_AGO = "月前";
    private static final String ONE_YEAR_AGO = "年前";

    /**
     * date * 1000L is computed in long, so it cannot overflow. A time in the future gives a
     * negative difference, which falls into the first branch and is clamped to "1秒前".
     */
    public static String format(int date) {
        long delta = new Timestamp(date * 1000L).getTime();
        long now = new Date().getTime();
        long diffValue = now - delta;
        if (diffValue < ONE_MINUTE) {
            long seconds = toSeconds(diffValue);
            return (seconds <= 0 ? 1 : seconds) + ONE_SECOND_AGO;
        }
        // The minutes branch ends at 45 minutes, so from 45 to 59 minutes toHours gives 0, which
        // is clamped to 1: 50 minutes reads "1小时前".
        if (diffValue < ONE_HOUR * 0.75F) {
            long minutes = toMinutes(diffValue);
            return (minutes <= 0 ? 1 : minutes) + ONE_MINUTE_AGO;
        }

        if (diffValue < ONE_DAY) {
            long hours = toHours(diffValue);
            return (hours <= 0 ? 1 : hours) + ONE_HOUR_AGO;
        }
        if (diffValue < ONE_DAY * 2) {
            return "昨天";
        }
        if (diffValue < ONE_DAY * 30) {
            long days = toDays(diffValue);
            return (days <= 0 ? 1 : days) + ONE_DAY_AGO;
        }
        // 336 days is under one 360-day year, so at exactly 336 days toYears gives 0, which the
        // clamp turns into "1年前". 335 days gives 11 months.
        if (diffValue < ONE_DAY * 336) {
            long months = toMonths(diffValue);
            return (months <= 0 ? 1 : months) + ONE_MONTH_AGO;
        }
        long years = toYears(diffValue);
        return (years <= 0 ? 1 : years) + ONE_YEAR_AGO;
    }

    private static long toSeconds(long date) {
        return date / 1000L;
    }

    private static long toMinutes(long date) {
        return toSeconds(date) / 60L;
    }

    private static long toHours(long date) {
        return toMinutes(date) / 60L;
    }

    private static long toDays(long date) {
        return toHours(date) / 24L;
    }

    private static long toMonths(long date) {
        return toDays(date) / 30L;
    }

    private static long toYears(long date) {
        return toMonths(date) / 12L;
    }

}
