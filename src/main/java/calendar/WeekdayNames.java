/*
 * Returns weekday labels from a fixed array of exactly seven caller-supplied entries.
 */
package calendar;

public class WeekdayNames implements WeekdayLabelSource {

    public final CharSequence[] labels;

    public WeekdayNames(CharSequence[] labels) {
        if (labels == null) {
            throw new IllegalArgumentException("Cannot be null");
        }
        if (labels.length != 7) {
            throw new IllegalArgumentException("Array must contain exactly 7 elements");
        }
        this.labels = labels;
    }

    @Override
    public CharSequence getLabel(int day) {
        // Day numbers start at 1, so day 1 reads labels[0] and day 7 reads labels[6].
        return labels[day - 1];
    }
}
