package app.helper;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Date and time text of the lists and detail pages. A time may come as a Date, as milliseconds
 * (a number, or a string of digits), or as a date string ("yyyy-MM-dd HH:mm:ss" and its shorter
 * forms); a time that reads as none of these gives "" (or 0, or null).
 */
public class DateUtils2 {

    public static final String PATTERN_DATE_TIME = "yyyy-MM-dd HH:mm:ss";
    private static final String[] PATTERNS = {
            PATTERN_DATE_TIME, "yyyy-MM-dd HH:mm", "yyyy-MM-dd", "yyyy/MM/dd HH:mm:ss", "yyyy/MM/dd HH:mm",
            "yyyy/MM/dd", "yyyy.MM.dd HH:mm:ss", "yyyy.MM.dd"
    };
    private static final long MINUTE = 60_000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    private static Date toDate(Object time) {
        if (time == null) {
            return null;
        }
        if (time instanceof Date) {
            return (Date) time;
        }
        if (time instanceof Calendar) {
            return ((Calendar) time).getTime();
        }
        if (time instanceof Number) {
            long value = ((Number) time).longValue();
            return value <= 0 ? null : new Date(value);
        }
        String text = time.toString().trim();
        if (text.isEmpty()) {
            return null;
        }
        if (text.matches("\\d{10,}")) {
            return new Date(Long.parseLong(text));
        }
        for (String pattern : PATTERNS) {
            Date date = parse(text, pattern);
            if (date != null) {
                return date;
            }
        }
        return null;
    }

    /** Parses a whole string with the pattern; null when it does not match. */
    public static Date parse(String text, String pattern) {
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(pattern)) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
        format.setLenient(false);
        java.text.ParsePosition position = new java.text.ParsePosition(0);
        Date date = format.parse(text, position);
        return position.getIndex() == text.length() ? date : null;
    }

    public static Date parseDate(String text, String pattern) {
        return parse(text, pattern);
    }

    public static Date parseDateOrNull(String text, String pattern) {
        return parse(text, pattern);
    }

    /** The time as a Date, whatever form it comes in. */
    public static Date parseTime(Object time) {
        return toDate(time);
    }

    /** The time in milliseconds; 0 when it does not read. */
    public static long toMillis(Object time) {
        Date date = toDate(time);
        return date == null ? 0 : date.getTime();
    }

    public static long parseDateTime(Object time) {
        return toMillis(time);
    }

    public static long parseTimeMillis(Object time) {
        return toMillis(time);
    }

    public static long parseToMillis(Object time) {
        return toMillis(time);
    }

    public static long parseTimeMillisWithPattern(String text, String pattern) {
        Date date = parse(text, pattern);
        return date == null ? 0 : date.getTime();
    }

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    /** Now, as "yyyy-MM-dd HH:mm:ss". */
    public static String now() {
        return format(System.currentTimeMillis(), PATTERN_DATE_TIME);
    }

    public static String getCurrentTime() {
        return now();
    }

    public static String getNowTime() {
        return now();
    }

    /** The time in the pattern ("yyyy-MM-dd HH:mm:ss" when the pattern is empty). */
    public static String format(Object time, String pattern) {
        Date date = toDate(time);
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat(TextUtils.isEmpty(pattern) ? PATTERN_DATE_TIME : pattern, Locale.CHINA).format(date);
    }

    public static String formatTimestamp(Object time, String pattern) {
        return format(time, pattern);
    }

    public static String formatTime(Object time, String pattern) {
        return format(time, pattern);
    }

    public static String formatDate(Object time, String pattern) {
        return format(time, pattern);
    }

    /** The day of the time, "yyyy-MM-dd". */
    public static String formatDate(Object time) {
        return format(time, "yyyy-MM-dd");
    }

    /** The day, with the minute when {@code withTime} is set. */
    public static String formatDate(Object time, boolean withTime) {
        return format(time, withTime ? "yyyy-MM-dd HH:mm" : "yyyy-MM-dd");
    }

    public static String formatDay(Object time) {
        return format(time, "yyyy-MM-dd");
    }

    public static String formatMonthDay(Object time) {
        return format(time, "MM-dd");
    }

    public static String formatChineseDateTime(Object time) {
        return format(time, "yyyy年MM月dd日 HH:mm");
    }

    /**
     * How long ago: "刚刚" under a minute, "N分钟前" under an hour, "N小时前" under a day, "昨天 HH:mm"
     * the day before, then the date ("MM-dd HH:mm" this year, else with the year, or always with
     * the year when {@code withYear} is set). A time in the future shows as its date.
     */
    public static String formatRelative(Object time, boolean withYear) {
        Date date = toDate(time);
        if (date == null) {
            return "";
        }
        long now = System.currentTimeMillis();
        long diff = now - date.getTime();
        if (diff >= 0) {
            if (diff < MINUTE) {
                return "刚刚";
            } else if (diff < HOUR) {
                return diff / MINUTE + "分钟前";
            } else if (diff < DAY) {
                return diff / HOUR + "小时前";
            } else if (isSameDay(date.getTime(), now - DAY)) {
                return "昨天 " + format(date, "HH:mm");
            }
        }
        if (!withYear && isThisYear(date)) {
            return format(date, "MM-dd HH:mm");
        }
        return format(date, "yyyy-MM-dd HH:mm");
    }

    public static String formatTime(Object time) {
        return formatRelative(time, false);
    }

    /** The exact minute when {@code exact} is set, else how long ago. */
    public static String formatTime(Object time, boolean exact) {
        return exact ? format(time, "yyyy-MM-dd HH:mm") : formatRelative(time, false);
    }

    public static String formatTime(Object time, boolean exact, boolean withYear) {
        return exact ? format(time, "yyyy-MM-dd HH:mm") : formatRelative(time, withYear);
    }

    public static String formatPublishTime(Object time, boolean exact) {
        return formatTime(time, exact);
    }

    public static String formatPublishTime(Object time, boolean exact, boolean withYear) {
        return formatTime(time, exact, withYear);
    }

    public static String formatFriendlyTime(Object time, boolean exact) {
        return formatTime(time, exact);
    }

    public static String formatRelativeTime(Object time) {
        return formatRelative(time, false);
    }

    public static String formatCreateTime(Object time) {
        return formatRelative(time, false);
    }

    /** Comment times: how long ago within a day, else the date without the seconds. */
    public static String formatCommentTime(Object time) {
        Date date = toDate(time);
        if (date == null) {
            return "";
        }
        long diff = System.currentTimeMillis() - date.getTime();
        return diff >= 0 && diff < DAY ? formatRelative(date, false) : format(date, "yyyy-MM-dd HH:mm");
    }

    /** "MM-dd HH:mm" this year, else "yyyy-MM-dd". */
    public static String formatTimeShort(Object time) {
        Date date = toDate(time);
        if (date == null) {
            return "";
        }
        return isThisYear(date) ? format(date, "MM-dd HH:mm") : format(date, "yyyy-MM-dd");
    }

    /** A start time: "N分钟后" within the hour ahead, else like formatRelativeTime. */
    public static String formatRelativeMinute(Object time) {
        Date date = toDate(time);
        if (date == null) {
            return "";
        }
        long ahead = date.getTime() - System.currentTimeMillis();
        if (ahead > 0 && ahead < HOUR) {
            return Math.max(1, ahead / MINUTE) + "分钟后";
        }
        return formatRelative(date, false);
    }

    public static boolean isThisYear(Object time) {
        Date date = toDate(time);
        if (date == null) {
            return false;
        }
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        return then.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR);
    }

    private static boolean isSameDay(long a, long b) {
        Calendar first = Calendar.getInstance();
        first.setTimeInMillis(a);
        Calendar second = Calendar.getInstance();
        second.setTimeInMillis(b);
        return first.get(Calendar.YEAR) == second.get(Calendar.YEAR)
                && first.get(Calendar.DAY_OF_YEAR) == second.get(Calendar.DAY_OF_YEAR);
    }

    /** True when now lies between the two times; an unreadable bound is open. */
    public static boolean isInTimeRange(Object start, Object end) {
        long now = System.currentTimeMillis();
        Date from = toDate(start);
        Date to = toDate(end);
        return (from == null || now >= from.getTime()) && (to == null || now <= to.getTime());
    }

    /** Whole seconds from now until the time; negative once it has passed. */
    public static long secondsUntil(Object time) {
        Date date = toDate(time);
        return date == null ? 0 : TimeUnit.MILLISECONDS.toSeconds(date.getTime() - System.currentTimeMillis());
    }

    public static long getSecondsUntil(Object time) {
        return secondsUntil(time);
    }

    public static long getCountdownSeconds(Object time) {
        return secondsUntil(time);
    }

    /** Calendar days from today until the day of the time; negative once it has passed. */
    public static long getDaysUntil(Object time) {
        Date date = toDate(time);
        return date == null ? 0 : daysBetween(new Date(), date);
    }

    /** Calendar days from the first day to the second (negative when the second is earlier). */
    public static int daysBetween(Date from, Date to) {
        Calendar first = startOfDay(from);
        Calendar second = startOfDay(to);
        return (int) Math.round((second.getTimeInMillis() - first.getTimeInMillis()) / (double) DAY);
    }

    private static Calendar startOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    private static long number(Object value) {
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        try {
            return value == null ? 0 : (long) Double.parseDouble(value.toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A length in seconds (a number or a string of one) as "mm:ss", or "H:mm:ss" from an hour up. */
    public static String formatDuration(Object length) {
        long seconds = Math.max(0, number(length));
        long hours = seconds / 3600;
        long minutes = seconds % 3600 / 60;
        long rest = seconds % 60;
        return hours > 0 ? String.format(Locale.US, "%d:%02d:%02d", hours, minutes, rest)
                : String.format(Locale.US, "%02d:%02d", minutes, rest);
    }

    public static String formatMillisDuration(Object millis) {
        return formatDuration(number(millis) / 1000);
    }

    /** A countdown in milliseconds as "HH:mm:ss". */
    public static String formatCountdown(long millis) {
        long seconds = Math.max(0, millis / 1000);
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }

    /** A countdown in milliseconds as "N天N小时N分N秒", leaving out the leading zero parts. */
    public static String formatSecondsDuration(long millis) {
        long seconds = Math.max(0, millis / 1000);
        long days = seconds / 86400;
        long hours = seconds % 86400 / 3600;
        long minutes = seconds % 3600 / 60;
        StringBuilder text = new StringBuilder();
        if (days > 0) {
            text.append(days).append("天");
        }
        if (days > 0 || hours > 0) {
            text.append(hours).append("小时");
        }
        if (days > 0 || hours > 0 || minutes > 0) {
            text.append(minutes).append("分");
        }
        return text.append(seconds % 60).append("秒").toString();
    }
}
