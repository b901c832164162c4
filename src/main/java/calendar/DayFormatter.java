/*
 * Defines how a calendar day is turned into a label; the shared default shows the day-of-month
 * number.
 */
package calendar;

import androidx.annotation.NonNull;

import com.prolificinteractive.materialcalendarview.CalendarDay;

public interface DayFormatter {

    @NonNull String format(@NonNull CalendarDay day);

    DayFormatter DEFAULT_FORMATTER = new DayDateFormatter();
}
