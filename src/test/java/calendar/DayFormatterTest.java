package calendar;

import static org.junit.Assert.assertEquals;

import com.prolificinteractive.materialcalendarview.CalendarDay;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

/**
 * A calendar day cell shows its day of the month, and a calendar title its month and year.
 */
@RunWith(RobolectricTestRunner.class)
public class DayFormatterTest {

    @Test
    public void dayCellShowsTheDayAndTitleShowsMonthAndYear() {
        CalendarDay day = CalendarDay.from(2024, Calendar.MAY, 5);
        assertEquals("5", DayFormatter.DEFAULT_FORMATTER.format(day));
        assertEquals("May 2024", new DayTitleFormatter().format(day).toString());
    }
}
