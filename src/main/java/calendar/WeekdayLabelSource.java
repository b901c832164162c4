/*
 * Supplies a weekday label for a day number; the default reads short names from a Calendar.
 */
package calendar;

public interface WeekdayLabelSource {
    CharSequence getLabel(int day);

    WeekdayLabelSource DEFAULT_LABELS = new CalendarWeekdayNames(com.prolificinteractive.materialcalendarview.CalendarUtils.getInstance());
}
