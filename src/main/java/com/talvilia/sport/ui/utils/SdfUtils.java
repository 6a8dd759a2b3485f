/*
 * Converts between Unix timestamps in seconds, Date and Calendar values, and display strings,
 * using fixed SimpleDateFormat patterns in the device's default time zone. Most tenStamp2str*
 * helpers multiply the seconds by 1000, format through one shared formatter and fall back to the
 * raw number as text. getDateToString adds relative day labels, and the Calendar helpers shift
 * dates by whole days. addVipStamp and addVipStamp2 round a stamp down to local midnight before
 * adding months or days. getDisTime and getDisDay split a millisecond difference into days, hours,
 * minutes and seconds.
 */
package com.talvilia.sport.ui.utils;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.talvilia.sport.config.JLog;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

@SuppressLint("SimpleDateFormat")
public class SdfUtils {
    /**
     * Each pattern is one static SimpleDateFormat instance shared by every caller.
     * SimpleDateFormat keeps mutable state while formatting and parsing, so concurrent calls must
     * not go through the same instance.
     */
    public static final SimpleDateFormat talvilia_sdf = new SimpleDateFormat("yyyyMMdd");
    private static final SimpleDateFormat talvilia_sdf2 = new SimpleDateFormat("HH:mm");
    private static final SimpleDateFormat talvilia_sdf3 = new SimpleDateFormat("MM月dd日 HH:mm");
    private static final SimpleDateFormat talvilia_sdf4 = new SimpleDateFormat("yyyy-MM-dd");
    private static final SimpleDateFormat talvilia_sdf5 = new SimpleDateFormat("yyyy\nMM/dd");
    public static final SimpleDateFormat talvilia_sdf6 = new SimpleDateFormat("yyyy.MM.dd");
    private static final SimpleDateFormat talvilia_sdf7 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private static final SimpleDateFormat talvilia_sdf8 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    private static final SimpleDateFormat talvilia_sdf9 = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
    private static final SimpleDateFormat talvilia_sdf10 = new SimpleDateFormat("MM月dd日");
    private static final SimpleDateFormat talvilia_sdf11 = new SimpleDateFormat("yyyy/MM/dd");
    private static final SimpleDateFormat talvilia_sdf12 = new SimpleDateFormat("yyyy年MM月dd日");
    private static final SimpleDateFormat talvilia_sdf13 = new SimpleDateFormat("HH:mm:ss");
    private static final SimpleDateFormat talvilia_sdf14 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
    /**
     * Index 0 is a placeholder because Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday).
     */
    private static final String[] week_str = {"Error",
            "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六",};
    private static final String[] week_str2 = {"Error",
            "周日", "周一", "周二", "周三", "周四", "周五", "周六",};

    /**
     * The stamp is in seconds and becomes milliseconds through long arithmetic. For example, stamp
     * 0 on a device at UTC+8 formats as "08:00". On any formatting exception the digits themselves
     * are returned.
     */
    public static String tenStamp2str2(long stamp) {
        String str;
        Timestamp ts = new Timestamp(stamp * 1000);
        try {
            str = talvilia_sdf2.format(ts);
        } catch (Exception e) {
            e.printStackTrace();
            str = stamp + "";
        }
        return str;
    }

    public static String tenStamp2str9(long stamp) {
        String str;
        Timestamp ts = new Timestamp(stamp * 1000);
        try {
            str = talvilia_sdf9.format(ts);
        } catch (Exception e) {
            e.printStackTrace();
            str = stamp + "";
        }
        return str;
    }

    public static String tenStamp2str3(long stamp) {
        String str;
        Timestamp ts = new Timestamp(stamp * 1000);
        try {
            str = talvilia_sdf3.format(ts);
        } catch (Exception e) {
            e.printStackTrace();
            str = stamp + "";
        }
        return str;
    }

    public static String tenStamp2str6(long stamp) {
        String str;
        Timestamp ts = new Timestamp(stamp * 1000);
        try {
            str = talvilia_sdf6.format(ts);
        } catch (Exception e) {
            e.printStackTrace();
            str = stamp + "";
        }
        return str;
    }

    public static String tenStamp2str8(long stamp) {
        String str;
        Timestamp ts = new Timestamp(stamp * 1000);
        try {
            str = talvilia_sdf8.format(ts);
        } catch (Exception e) {
            e.printStackTrace();
            str = stamp + "";
        }
        return str;
    }

    public static String tenStamp2str7(long stamp) {
        String str;
        Timestamp ts = new Timestamp(stamp * 1000);
        try {
            str = talvilia_sdf7.format(ts);
        } catch (Exception e) {
            e.printStackTrace();
            str = stamp + "";
        }
        return str;
    }

    public static String tenStamp2str(long stamp) {
        String str;
        Timestamp ts = new Timestamp(stamp * 1000);
        try {
            str = talvilia_sdf.format(ts);
        } catch (Exception e) {
            e.printStackTrace();
            str = stamp + "";
        }
        return str;
    }

    public static String tenStamp2str5(long stamp) {
        String str;
        Timestamp ts = new Timestamp(stamp * 1000);
        try {
            str = talvilia_sdf5.format(ts);
        } catch (Exception e) {
            e.printStackTrace();
            str = stamp + "";
        }
        return str;
    }

    public static String tenStamp2str12(long stamp) {
        String str;
        Timestamp ts = new Timestamp(stamp * 1000);
        try {
            str = talvilia_sdf12.format(ts);
        } catch (Exception e) {
            e.printStackTrace();
            str = stamp + "";
        }
        return str;
    }

    public static String tenStamp2str4(long stamp) {
        String str;
        Timestamp ts = new Timestamp(stamp * 1000);
        try {
            str = talvilia_sdf4.format(ts);
        } catch (Exception e) {
            e.printStackTrace();
            str = stamp + "";
        }
        return str;
    }

    /**
     * Gives -1 for a zero stamp. Otherwise it returns whole minutes from stamp (seconds) to date,
     * truncated toward zero and negative when stamp is later than date; 150 seconds gives 2.
     */
    static public long stamp2min(long stamp, Date date) {
        if (stamp == 0) {
            return -1;
        }
        return (date.getTime() / 1000 - stamp) / 60;
    }

    public static String tenStamp2week(long stamp) {
        String str;
        Timestamp ts = new Timestamp(stamp * 1000);
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(ts);
            str = Date2Week(calendar);
        } catch (Exception e) {
            e.printStackTrace();
            str = stamp + "";
        }
        return str;
    }

    /**
     * The label comes from the difference in local calendar days, so the last day of the previous
     * month against the first of this one gives 昨天. Mode 1 is yyyy/MM/dd plus label, mode 2 is
     * label plus HH:mm or MM月dd日 HH:mm, and anything else is yyyy-MM-dd HH:mm.
     */
    public static String getDateToString(long time, int simpleDateFormat) {
        Timestamp date = new Timestamp(time * 1000);
        Date old = new Date(date.getTime());
        // Adding the zone offset before dividing by 86400000 gives a local day number. The offset
        // is taken at each instant separately, so daylight-saving shifts are respected.
        long odl = (old.getTime() + TimeZone.getDefault().getOffset(old.getTime())) / 86400000L;
        Date mm = new Date(System.currentTimeMillis());
        // Today's local day number minus the target's: 1 is yesterday, 0 today, -1 tomorrow and -2
        // the day after. Any other value leaves the label empty.
        int abs = (int) ((mm.getTime() + TimeZone.getDefault().getOffset(mm.getTime())) / 86400000L - odl);
        String weekDay = "";
        if (abs == 1) {
            weekDay = "昨天";
        }
        if (abs == 0) {
            weekDay = "今天";
        }
        if (abs == -1) {
            weekDay = "明天";
        }
        if (abs == -2) {
            weekDay = "后天";
        }
        String since = "";
        if (simpleDateFormat == 1) {
            if (TextUtils.isEmpty(weekDay)) {
                since = talvilia_sdf11.format(old);

            } else {
                since = talvilia_sdf11.format(old) + "  " + weekDay;
            }
        } else if (simpleDateFormat == 2) {
            if (TextUtils.isEmpty(weekDay)) {
                since = talvilia_sdf3.format(old);
            } else {
                since = weekDay + " " + talvilia_sdf2.format(old);
            }
        } else {
            since = talvilia_sdf8.format(old);
        }
        return since;

    }


    /**
     * Unlike the stamp helpers, a failure here gives an empty string.
     */
    public static String Date2str11(Date date) {
        String str;
        try {
            str = talvilia_sdf11.format(date);
        } catch (Exception e) {
            e.printStackTrace();
            str = "";
        }
        return str;
    }

    public static String Date2str10(Date date) {
        String str;
        try {
            str = talvilia_sdf10.format(date);
        } catch (Exception e) {
            e.printStackTrace();
            str = "";
        }
        return str;
    }

    public static String Date2Week(Calendar calendar) {
        return week_str[calendar.get(Calendar.DAY_OF_WEEK)];
    }

    public static String Date2Week2(Calendar calendar) {
        return week_str2[calendar.get(Calendar.DAY_OF_WEEK)];
    }

    /**
     * Setting DATE past the month's range relies on the lenient Calendar rolling over, so going
     * one day back from the first of a month lands on the last day of the previous month.
     */
    public static Calendar getDateBefore(Date d, int day) {
        Calendar now = Calendar.getInstance();
        now.setTime(d);
        now.set(Calendar.DATE, now.get(Calendar.DATE) - day);
        return now;
    }

    public static Calendar getDateAfter(Date d, int day) {
        Calendar now = Calendar.getInstance();
        now.setTime(d);
        now.set(Calendar.DATE, now.get(Calendar.DATE) + day);
        return now;
    }

    /**
     * Formatting to yyyy.MM.dd and parsing back drops the time of day, giving local midnight of
     * the stamp's day. Calendar.add clamps the day when needed, so the 31st plus one month becomes
     * the last day of a shorter month. The input is in seconds, the result is in milliseconds, and
     * 0 means failure.
     */
    public static long addVipStamp(long stamp, int month) {
        long result;
        try {
            String dateStr = tenStamp2str6(stamp);
            Date date = talvilia_sdf6.parse(dateStr);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            calendar.add(Calendar.MONTH, month);
            result = calendar.getTimeInMillis();
        } catch (Exception e) {
            e.printStackTrace();
            result = 0;
        }
        return result;
    }

    public static long addVipStamp2(long stamp, int day) {
        long result;
        try {
            String dateStr = tenStamp2str6(stamp);
            Date date = talvilia_sdf6.parse(dateStr);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            calendar.add(Calendar.DATE, day);
            result = calendar.getTimeInMillis();
        } catch (Exception e) {
            e.printStackTrace();
            result = 0;
        }
        return result;
    }

    /**
     * Empty, null, non-numeric and out-of-int-range text all give 0. A leading sign is accepted by
     * Integer.valueOf.
     */
    public static Integer analysisInteger(String regex) {
        try {
            if (!TextUtils.isEmpty(regex)) {
                return Integer.valueOf(regex);
            }
        } catch (NumberFormatException e) {
            e.getStackTrace();
        }
        return 0;
    }

    /**
     * Returns the text before the first "T". Text with no T, or whose only T is at the end, comes
     * back whole, because split drops trailing empty strings. A leading T gives an empty string.
     */
    public static String split(String dateStr) {
        if (!TextUtils.isEmpty(dateStr)) {
            if (dateStr.split("T").length > 1) {
                return dateStr.split("T")[0];
            }
        }
        return dateStr;
    }

    /**
     * Parsing stops after the seconds, so any fractional part is ignored and cannot move the
     * date. Only the date reaches the output. Returns "" when parsing fails.
     */
    public static String sdf14str5(String str) {
        String dateAndTime = "";
        try {
            // Only ParseException is caught, so str must not be null.
            Date d = talvilia_sdf14.parse(str);
            dateAndTime = talvilia_sdf5.format(d);
        } catch (ParseException e) {
        }
        return dateAndTime;
    }

    public static boolean belongCalendar(Date nowTime) {
        boolean flag = false;
        try {
            Date startTime = talvilia_sdf13.parse("00:00:01");
            Date endTime = talvilia_sdf13.parse("03:00:00");
            // Only the time of day is kept: formatting to HH:mm:ss and parsing back puts it on the
            // same base day as both bounds. The test is strict, so 00:00:00, 00:00:01 and 03:00:00
            // all give false.
            String abc = talvilia_sdf13.format(nowTime);
            Calendar date = Calendar.getInstance();
            date.setTime(talvilia_sdf13.parse(abc));

            Calendar begin = Calendar.getInstance();
            begin.setTime(startTime);

            Calendar end = Calendar.getInstance();
            end.setTime(endTime);

            if (date.after(begin) && date.before(end)) {
                flag = true;
            }
        } catch (ParseException e) {
            JLog.e("错误？！！！");
        }
        return flag;
    }

    /**
     * @param nowDate  当前时间
     * @param endDate  预见时间
     * @return 时间差（天）
     */
    public static long getDisDay(Date nowDate, Date endDate) {
        // Whole days are rounded up when any hour, minute or second is left over: a difference of
        // 1 day 2 hours gives 2. A negative difference has no positive remainder, so it stays
        // truncated toward zero.
        long[] time = getDisTime(nowDate, endDate);
        long day = time[0];
        if(time[1]>0||time[2]>0||time[3]>0){
            day++;
        }
        return day;
    }

    /**
     * Returns {days, hours, minutes, seconds} of nowDate minus endDate, each part being the
     * remainder after the larger units, with leftover milliseconds dropped. For 90061000 ms: day
     * 1, hour 25 - 24 = 1, minutes 1501 - 1440 - 60 = 1, seconds 90061 - 86400 - 3600 - 60 = 1.
     */
    public static long[] getDisTime(Date nowDate, Date endDate) {
        long dd = 1;
        long hour;
        long diff;
        long day;
        long minutes;
        long second;
        diff = nowDate.getTime() - endDate.getTime();
        day = diff / (24 * 60 * 60 * 1000);
        hour = diff / (60 * 60 * 1000);
        minutes = diff / (60 * 1000);
        second = diff / 1000;

        return new long[]{day, hour - 24 * day, minutes - 24 * 60 * day - 60 * (hour - 24 * day),
                second - 24 * 60 * 60 * day - dd * 60 * 60 * (hour - 24 * day) - 60 * (minutes - 24 * 60 * day - 60 * (hour - 24 * day))};
    }
}
