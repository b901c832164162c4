/*
 * Produces short weekday names in the default locale by setting the day of week on a held Calendar
 * and asking it for the display name.
 */
package calendar;

import java.util.Calendar;
import java.util.Locale;

public class CalendarWeekdayNames implements WeekdayLabelSource {

    public final Calendar calendar;

    public CalendarWeekdayNames(Calendar calendar) {
        // Reading a field makes the calendar compute its fields before getLabel starts setting
        // them.
        calendar.get(Calendar.DAY_OF_WEEK);
        this.calendar = calendar;
    }

    @Override
    public CharSequence getLabel(int day) {
        // This mutates the held calendar, so every caller of this instance shares that state.
        calendar.set(Calendar.DAY_OF_WEEK, day);
        return calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault());
    }
}
