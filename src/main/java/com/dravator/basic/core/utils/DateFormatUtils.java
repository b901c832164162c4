/*
 * Converts between date-time strings, epoch milliseconds and Date objects, and renders durations,
 * calendar-day differences and Chinese relative or weekday labels. Several string entry points
 * parse with the pattern "yyyy-MM-dd HH:mm:ss" and turn empty or unparsable input into 0, null or
 * "" instead of throwing. formatWithPattern chains parseDateTime into formatTimestamp. The
 * relative formatters chain parseDate, daysBetween and formatDate. Each formatter is created
 * inside the call that uses it, so no formatter state is shared between calls.
 */
package com.dravator.basic.core.utils;

import android.text.TextUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DateFormatUtils {
    /**
     * Parses in the device default time zone. Empty text and unparsable text both give 0, which is
     * also the value for the epoch itself, so callers cannot tell these cases apart.
     */
    public static long parseDateTime(String timeStr) {
        if (TextUtils.isEmpty(timeStr)) {
            return 0;
        }
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = format.parse(timeStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date != null ? date.getTime() : 0;
    }

    /**
     * <p>
     * 传出两个时间之间 相隔的天数
     *
     * @param startDate
     * @param endDate
     * @return days【相隔的天数】
     */
    public static int daysBetween(Date startDate, Date endDate) {
        // Counts calendar days and ignores time of day. Each whole year from startYears up to
        // endYears - 1 adds 365 or 366, then the day-of-year difference is added. Example: day 365
        // of a non-leap year to day 1 of the next year gives 365 + (1 - 365) = 1. An endDate
        // earlier in the same year gives a negative result.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(startDate);
        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTime(endDate);
        int days = 0;
        int startDays = calendar.get(Calendar.DAY_OF_YEAR);
        int endDays = calendar2.get(Calendar.DAY_OF_YEAR);
        int startYears = calendar.get(Calendar.YEAR);
        int endYears = calendar2.get(Calendar.YEAR);
        // 不同年
        if (startYears != endYears) {
            // 闰年
            for (int i = startYears; i < endYears; i++) {
                // A year is leap when it is divisible by 4 but not by 100, or divisible by 400.
                // The leap status of each starting year decides whether that year adds 366.
                if ((i % 4 == 0) && (i % 100 != 0) || (i % 400 == 0)) {
                    days += 366;
                } else {
                    days += 365;
                }
            }
        }
        days += (endDays - startDays);
        return days;
    }

    /**
     * A null date or null pattern gives "". An invalid pattern makes the SimpleDateFormat
     * constructor throw IllegalArgumentException, which the catch also turns into "".
     */
    public static String formatDate(Date date, String format) {
        try {
            if (date == null || format == null) {
                return "";
            }
            return new SimpleDateFormat(format).format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * A "yyyy-MM-dd HH:mm:ss" time in the given pattern; "" when the time is empty or unreadable.
     */
    public static String formatWithPattern(String timeStr, String pattern) {
        return formatTimestamp(parseDateTime(timeStr), pattern);
    }

    /**
     * 时间戳转字符串
     *
     * @param timeStamp
     * @param format
     * @return
     */
    public static String formatTimestamp(long timeStamp, String format) {
        // A timestamp of 0 is treated as missing and yields "". This matches the 0 that
        // parseDateTime returns for empty or unreadable text.
        try {
            if (timeStamp == 0 || format == null) {
                return "";
            }
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            Date date = new Date(timeStamp);
            return sdf.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Only ParseException is caught, and it gives null. An invalid pattern throws from the
     * constructor and reaches the caller.
     */
    public static Date parseDate(String dateStr, String format) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            return sdf.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Under a minute the result is 00:SS, under an hour MM:SS, and otherwise HH:MM:SS with hours
     * not capped. Example: 3723000 gives 01:02:03, and 59000 gives 00:59.
     */
    public static String formatMillisDuration(int msec) {
        String duration;
        if (msec < 60000) {
            int ss = msec % 60000 / 1000;
            // Only the padding decision uses ss. The printed seconds are msec / 1000, which equals
            // ss below one minute.
            duration = "00:" + (ss < 10 ? "0" : "") + (msec / 1000);
        } else if (msec < 3600000) {
            int mm = msec % 3600000 / 60000;
            int ss = msec % 60000 / 1000;
            duration = padTwoDigits(mm) + ":" + padTwoDigits(ss);
        } else {
            int hh = msec / 3600000;
            int mm = msec % 3600000 / 60000;
            int ss = msec % 60000 / 1000;
            duration = padTwoDigits(hh) + ":" + padTwoDigits(mm) + ":" + padTwoDigits(ss);
        }
        return duration;
    }

    /**
     * The argument is divided as a count of seconds, 86400 per day. Example: 90061 gives 1 day, 1
     * hour, 1 minute and 1 second, printed as 1天01:01:01. Values under 86400 omit the day part.
     */
    public static String formatSecondsDuration(long milliseconds) {
        long days = milliseconds / (24 * 3600);
        long hours = (milliseconds % (24 * 3600)) / 3600;
        long minutes = (milliseconds % 3600) / 60;
        long seconds = milliseconds % 60;

        if (days > 0) {
            return String.format("%d天%02d:%02d:%02d", days, hours, minutes, seconds);
        } else {
            return String.format("%02d:%02d:%02d", hours, minutes, seconds);
        }
    }

    public static String formatMonthDay(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("M.d");
        return sdf.format(date);
    }

    public static String formatDay(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(date);
    }

    /**
     * A time on the current calendar day, the next day or the one after gets 今天, 明天 or 后天 plus
     * HH:mm. Any other day gets "yyyy-MM-dd HH:mm". Example: an earlier time today gives -0, which
     * is 0, so it gets the 今天 label.
     */
    public static String formatRelativeTime(String timeStr) {
        if (TextUtils.isEmpty(timeStr)) {
            return "";
        }
        Calendar publishCal = Calendar.getInstance();
        Date date = parseDate(timeStr, "yyyy-MM-dd HH:mm:ss");
        if (date == null) {
            return "";
        }
        publishCal.setTime(date);

        Calendar nowCal = Calendar.getInstance();
        // Calendar days are compared, including the year. Past dates give a negative difference and
        // fall to the full format.
        int dayDiff = date.before(nowCal.getTime()) ? -daysBetween(date, nowCal.getTime()) : daysBetween(nowCal.getTime(), date);

        switch (dayDiff) {
            case 0:
                return "今天 " + formatDate(date, "HH:mm");
            case 1:
                return "明天 " + formatDate(date, "HH:mm");
            case 2:
                return "后天 " + formatDate(date, "HH:mm");
            default:
                return formatDate(publishCal.getTime(), "yyyy-MM-dd HH:mm");
        }
    }

    /**
     * Labels the same way as formatRelativeTime, but the text is parsed with "yyyy-MM-dd HH:mm".
     * Text that does not parse under that pattern yields "".
     */
    public static String formatRelativeMinute(String timeStr) {
        if (TextUtils.isEmpty(timeStr)) {
            return "";
        }
        Calendar publishCal = Calendar.getInstance();
        Date date = parseDate(timeStr, "yyyy-MM-dd HH:mm");
        if (date == null) {
            return "";
        }
        publishCal.setTime(date);

        Calendar nowCal = Calendar.getInstance();
        int dayDiff = date.before(nowCal.getTime()) ? -daysBetween(date, nowCal.getTime()) : daysBetween(nowCal.getTime(), date);

        switch (dayDiff) {
            case 0:
                return "今天 " + formatDate(date, "HH:mm");
            case 1:
                return "明天 " + formatDate(date, "HH:mm");
            case 2:
                return "后天 " + formatDate(date, "HH:mm");
            default:
                return formatDate(publishCal.getTime(), "yyyy-MM-dd HH:mm");
        }
    }

    /**
     * Joins the 年月日 date and the weekday name with a full-width bar. Empty or unparsable input
     * gives "".
     */
    public static String formatChineseDateTime(String timeStr) {
        if (TextUtils.isEmpty(timeStr)) {
            return "";
        }
        Date date = parseDate(timeStr, "yyyy-MM-dd HH:mm:ss");
        if (date == null) {
            return "";
        }
        return String.format("%s｜%s",
                formatDate(date, "yyyy年MM月dd日"),
                getWeekdayName(date));
    }

    /**
     * Zero and negative values give "00", and 1 to 9 get a leading zero. Values of 10 and above
     * print as they are, so 123 stays "123".
     */
    public static String padTwoDigits(int value) {
        return value > 0 ? (value < 10 ? "0" + value : String.valueOf(value)) : "00";
    }

    /**
     * Produces seven entries, the first being the Monday of the week that contains date, because
     * setFirstDayOfWeek runs before the DAY_OF_WEEK sets. Each entry is a new Date taken from the
     * one Calendar and keeps the input's time of day.
     */
    public static List<Date> getWeekDates(Date date) {
        List<Date> list = new ArrayList<>();
        Calendar current = Calendar.getInstance();
        current.setTime(date);
        current.setFirstDayOfWeek(Calendar.MONDAY);
        for (int i = 0; i < 7; i++) {
            current.set(Calendar.DAY_OF_WEEK, current.getFirstDayOfWeek() + i);
            list.add(current.getTime());
        }
        return list;
    }

    public static int getDayOfWeek(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.DAY_OF_WEEK);
    }

    /**
     * 返回 星期一 这种效果
     */
    public static String getWeekdayName(Date date) {
        String[] nums = {"星期天", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
        // Calendar numbers SUNDAY as 1 through SATURDAY as 7, so subtracting 1 indexes this
        // Sunday-first array.
        return nums[getDayOfWeek(date) - 1];
    }

    /**
     * Unlike parseDate, null or empty text gives null. A null or empty pattern falls back to
     * "yyyy-MM-dd HH:mm:ss", and every exception is caught, including one from a bad pattern.
     */
    public static Date parseDateOrNull(String timeStr, String dateFormat) {
        try {
            if (timeStr == null || timeStr.length() == 0) {
                return null;
            }
            if (dateFormat == null || dateFormat.length() == 0) {
                dateFormat = "yyyy-MM-dd HH:mm:ss";
            }
            return new SimpleDateFormat(dateFormat).parse(timeStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
