/*
 * Formats a calendar day as its day-of-month number. The date format is built once per instance in
 * the default locale.
 */
package calendar;

import androidx.annotation.NonNull;

import com.prolificinteractive.materialcalendarview.CalendarDay;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class DayDateFormatter implements DayFormatter {

    public final DateFormat dateFormat;

    public DayDateFormatter() {
        // The pattern "d" adds no zero padding, so the fifth day of a month prints as "5".
        dateFormat = new SimpleDateFormat("d", Locale.getDefault());
    }

    @NonNull
    @Override
    public String format(@NonNull CalendarDay day) {
        return dateFormat.format(day.getDate());
    }
}
