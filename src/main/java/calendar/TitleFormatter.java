/*
 * Defines how a calendar day is turned into a title, such as a month heading.
 */
package calendar;

import com.prolificinteractive.materialcalendarview.CalendarDay;

public interface TitleFormatter {

    CharSequence format(CalendarDay day);

}
