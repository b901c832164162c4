/*
 * Builds a title from caller-supplied month labels, followed by a space and the year.
 */
package calendar;

import android.text.SpannableStringBuilder;

import com.prolificinteractive.materialcalendarview.CalendarDay;

public class MonthTitleFormatter implements TitleFormatter {
    public final CharSequence[] labels;

    public MonthTitleFormatter(CharSequence[] labels) {
        if (labels == null) {
            throw new IllegalArgumentException("Label array cannot be null");
        }
        // At least twelve labels are required because format indexes the array directly with
        // getMonth. For example, if getMonth returns 2, labels[2] is used, followed by " " and the
        // year.
        if (labels.length < 12) {
            throw new IllegalArgumentException("Label array is too short");
        }
        this.labels = labels;
    }

    @Override
    public CharSequence format(CalendarDay day) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(labels[day.getMonth()]);
        builder.append(" ");
        builder.append(String.valueOf(day.getYear()));
        return builder;
    }

}
