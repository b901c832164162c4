/*
 * Formats a calendar day as a title made of the full month name and the year, in the default
 * locale.
 */
package calendar;

import com.prolificinteractive.materialcalendarview.CalendarDay;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class DayTitleFormatter implements TitleFormatter {
    public final DateFormat dateFormat;

    public DayTitleFormatter() {
        // "LLLL" is the standalone month form, which some locales spell differently from the form
        // used inside a full date.
        dateFormat = new SimpleDateFormat("LLLL yyyy", Locale.getDefault());
    }

    @Override
    public CharSequence format(CalendarDay day) {
        return dateFormat.format(day.getDate());
    }
}
