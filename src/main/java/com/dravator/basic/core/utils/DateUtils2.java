package com.dravator.basic.core.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Times of the server ("yyyy-MM-dd HH:mm:ss", or epoch milliseconds or seconds as text) parsed,
 * and shown as list times ("刚刚", "5分钟前", "3小时前", "昨天 12:30", "05-20", "2023-05-20"),
 * dates, durations and countdowns.
 */
public final class DateUtils2 {

    public static final String FULL = "yyyy-MM-dd HH:mm:ss";
    private static final String[] PATTERNS = {FULL, "yyyy-MM-dd HH:mm", "yyyy-MM-dd", "yyyy/MM/dd HH:mm:ss", "yyyy/MM/dd"};
    private static final long MINUTE = 60_000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    private DateUtils2() {
    }

    // ---- parsing ----

    /** The epoch milliseconds of a server time, or 0 when it cannot be read. */
    public static long toMillis(String time) {
        if (TextUtils.isEmpty(time)) {
            return 0;
        }
        String t = time.trim();
        if (t.matches("\\d{9,}")) {
            long value = Long.parseLong(t);
            return t.length() <= 10 ? value * 1000 : value;
        }
        for (String pattern : PATTERNS) {
            Date date = parseDateOrNull(t, pattern);
            if (date != null) {
                return date.getTime();
            }
        }
        return 0;
    }

    public static long parseToMillis(String time) {
        return toMillis(time);
    }

    public static long parseTimeMillis(String time) {
        return toMillis(time);
    }

    public static long parseDateTime(String time) {
        return toMillis(time);
    }

    public static long parseTime(String time) {
        return toMillis(time);
    }

    public static long parseTimeMillisWithPattern(String time, String pattern) {
        Date date = parseDateOrNull(time, pattern);
        return date == null ? 0 : date.getTime();
    }

    /** The date of the text in the pattern, or null. */
    public static Date parseDateOrNull(String time, String pattern) {
        if (TextUtils.isEmpty(time)) {
            return null;
        }
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(time.trim());
        } catch (ParseException e) {
            return null;
        }
    }

    /** The date of the text in the pattern, or now when it cannot be read. */
    public static Date parseDate(String time, String pattern) {
        Date date = parseDateOrNull(time, pattern);
        return date == null ? new Date() : date;
    }

    public static Date parse(String time, String pattern) {
        return parseDate(time, pattern);
    }

    // ---- now ----

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    /** Now as "yyyy-MM-dd HH:mm:ss". */
    public static String now() {
        return format(System.currentTimeMillis(), FULL);
    }

    public static String getCurrentTime() {
        return now();
    }

    public static String getNowTime() {
        return now();
    }

    // ---- formatting ----

    public static String format(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    public static String format(Date date, String pattern) {
        return date == null ? "" : new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    public static String formatTimestamp(long millis, String pattern) {
        return format(millis, pattern);
    }

    public static String formatTimestamp(String time, String pattern) {
        long millis = toMillis(time);
        return millis == 0 ? "" : format(millis, pattern);
    }

    public static String formatDate(Date date, String pattern) {
        return format(date, pattern);
    }

    public static String formatDate(String time, String pattern) {
        long millis = toMillis(time);
        return millis == 0 ? "" : format(millis, pattern);
    }

    public static String formatDate(long millis) {
        return format(millis, "yyyy-MM-dd");
    }

    public static String formatDate(String time) {
        return formatDate(time, "yyyy-MM-dd");
    }

    /** The date of a server time, with the time of day when withTime is set. */
    public static String formatDate(String time, boolean withTime) {
        return formatDate(time, withTime ? "yyyy-MM-dd HH:mm" : "yyyy-MM-dd");
    }

    public static String formatDay(Date date) {
        return format(date, "yyyy-MM-dd");
    }

    public static String formatMonthDay(Date date) {
        return format(date, "MM-dd");
    }

    public static String formatChineseDateTime(String time) {
        return formatDate(time, "yyyy年MM月dd日 HH:mm");
    }

    /**
     * A list time: "刚刚" within a minute, minutes and hours ago within a day, "昨天 HH:mm"
     * yesterday, "MM-dd" earlier this year and "yyyy-MM-dd" before; with showTime, the older
     * dates carry the time of day.
     */
    public static String formatTime(long millis, boolean showTime, boolean showYear) {
        if (millis <= 0) {
            return "";
        }
        long now = System.currentTimeMillis();
        long diff = now - millis;
        if (diff >= 0 && diff < MINUTE) {
            return "刚刚";
        }
        if (diff >= 0 && diff < HOUR) {
            return diff / MINUTE + "分钟前";
        }
        if (diff >= 0 && diff < DAY && isSameDay(millis, now)) {
            return diff / HOUR + "小时前";
        }
        if (isSameDay(millis, now - DAY)) {
            return "昨天 " + format(millis, "HH:mm");
        }
        String time = showTime ? " HH:mm" : "";
        return format(millis, (isThisYear(millis) && !showYear ? "MM-dd" : "yyyy-MM-dd") + time);
    }

    public static String formatTime(String time, boolean showTime, boolean showYear) {
        return formatTime(toMillis(time), showTime, showYear);
    }

    public static String formatTime(String time, boolean showTime) {
        return formatTime(toMillis(time), showTime, false);
    }

    public static String formatTime(String time) {
        return formatTime(toMillis(time), false, false);
    }

    public static String formatTime(long millis) {
        return formatTime(millis, false, false);
    }

    public static String formatPublishTime(String time, boolean showTime) {
        return formatTime(time, showTime);
    }

    public static String formatPublishTime(String time, boolean showTime, boolean showYear) {
        return formatTime(time, showTime, showYear);
    }

    public static String formatFriendlyTime(String time, boolean showTime) {
        return formatTime(time, showTime);
    }

    public static String formatRelative(Date date, boolean showTime) {
        return formatTime(date == null ? 0 : date.getTime(), showTime, false);
    }

    public static String formatCommentTime(String time) {
        return formatTime(time, true);
    }

    public static String formatCreateTime(String time) {
        return formatTime(time, true);
    }

    public static String formatTimeShort(String time) {
        return formatTime(time, false);
    }

    /** "N分钟后" / "N分钟前" of a server time, by whole minutes. */
    public static String formatRelativeMinute(String time) {
        long diff = toMillis(time) - System.currentTimeMillis();
        long minutes = Math.abs(diff) / MINUTE;
        return minutes + (diff >= 0 ? "分钟后" : "分钟前");
    }

    /** A start time as "今天 HH:mm", "明天 HH:mm" or "MM-dd HH:mm". */
    public static String formatRelativeTime(String time) {
        long millis = toMillis(time);
        if (millis == 0) {
            return "";
        }
        long now = System.currentTimeMillis();
        if (isSameDay(millis, now)) {
            return "今天 " + format(millis, "HH:mm");
        }
        if (isSameDay(millis, now + DAY)) {
            return "明天 " + format(millis, "HH:mm");
        }
        return format(millis, "MM-dd HH:mm");
    }

    // ---- durations ----

    /** Seconds as "mm:ss", or "HH:mm:ss" from an hour up. */
    public static String formatDuration(long seconds) {
        long s = Math.max(seconds, 0);
        long h = s / 3600;
        long m = s % 3600 / 60;
        long sec = s % 60;
        return h > 0 ? String.format(Locale.CHINA, "%02d:%02d:%02d", h, m, sec)
                : String.format(Locale.CHINA, "%02d:%02d", m, sec);
    }

    public static String formatDuration(int seconds) {
        return formatDuration((long) seconds);
    }

    /** A duration given as text: seconds, or already formatted. */
    public static String formatDuration(String seconds) {
        if (TextUtils.isEmpty(seconds)) {
            return "";
        }
        return seconds.trim().matches("\\d+") ? formatDuration(Long.parseLong(seconds.trim())) : seconds;
    }

    public static String formatMillisDuration(long millis) {
        return formatDuration(millis / 1000);
    }

    public static String formatSecondsDuration(long millis) {
        return formatDuration(millis / 1000);
    }

    /** Milliseconds left as "d天HH:mm:ss", or "HH:mm:ss" under a day. */
    public static String formatCountdown(long millis) {
        long s = Math.max(millis, 0) / 1000;
        long d = s / 86400;
        String hms = String.format(Locale.CHINA, "%02d:%02d:%02d", s % 86400 / 3600, s % 3600 / 60, s % 60);
        return d > 0 ? d + "天" + hms : hms;
    }

    // ---- comparisons ----

    /** Whole seconds from now until the server time; negative once it has passed. */
    public static long secondsUntil(String time) {
        return TimeUnit.MILLISECONDS.toSeconds(toMillis(time) - System.currentTimeMillis());
    }

    public static long getSecondsUntil(String time) {
        return secondsUntil(time);
    }

    public static long getCountdownSeconds(String time) {
        return secondsUntil(time);
    }

    /** Whole seconds from now until an epoch time (in seconds or milliseconds, as toMillis reads it). */
    public static long getCountdownSeconds(long time) {
        return secondsUntil(String.valueOf(time));
    }

    /** Whole days from now until the server time. */
    public static long getDaysUntil(String time) {
        return TimeUnit.MILLISECONDS.toDays(toMillis(time) - System.currentTimeMillis());
    }

    /** The calendar days from the first date to the second, ignoring the times of day. */
    public static int daysBetween(Date from, Date to) {
        return (int) Math.round((startOfDay(to.getTime()) - startOfDay(from.getTime())) / (double) DAY);
    }

    /** True when now lies between the two server times. */
    public static boolean isInTimeRange(String start, String end) {
        long now = System.currentTimeMillis();
        return now >= toMillis(start) && now <= toMillis(end);
    }

    public static boolean isThisYear(long millis) {
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        c.setTimeInMillis(millis);
        return c.get(Calendar.YEAR) == year;
    }

    public static boolean isThisYear(String time) {
        return isThisYear(toMillis(time));
    }

    private static boolean isSameDay(long a, long b) {
        return startOfDay(a) == startOfDay(b);
    }

    private static long startOfDay(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }
}
