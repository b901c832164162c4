/*
 * Static calendar checks in the device's default time zone: whether two epoch-millisecond times
 * fall on the same day, and whether the current hour is allowed.
 */
package com.qualavan;

import java.util.Calendar;
import java.util.List;

public class DateUtils2 {
    public static boolean isSameDay(long time1, long time2) {
        Calendar cal1 = Calendar.getInstance();
        cal1.setTimeInMillis(time1);
        Calendar cal2 = Calendar.getInstance();
        cal2.setTimeInMillis(time2);
        return cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR)
                && cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * A null or empty list means no restriction. At 14:30 the hour is 14, so [9, 14] passes and
     * [9, 15] does not.
     */
    public static boolean isHourInList(List<Integer> targetHours){
        if (targetHours == null || targetHours.isEmpty()) {
            return true;
        }
        Calendar calendar = Calendar.getInstance();
        int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
        return targetHours.contains(currentHour);
    }
}
