package com.dravator.basic.core.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.events.SearchEvent;

import java.util.Calendar;

/**
 * The release-date filter of a search: a year, and optionally a month and a day of it (0 stands
 * for "any"). The pickers start at the filter in force; confirming hands the choice to the
 * listener with the first day of the range and the number of days it spans.
 */
public class SelectReleaseDateDialog {

    public interface DateSelectListener {
        void onDateSelected(String startDate, long durationDays, int year, int month, int day);
    }

    private static final int FIRST_YEAR = 2000;

    private final AlertDialog dialog;
    private final NumberPicker yearPicker;
    private final NumberPicker monthPicker;
    private final NumberPicker dayPicker;
    private DateSelectListener listener;

    public SelectReleaseDateDialog(Context context, SearchEvent current) {
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        yearPicker = picker(context, FIRST_YEAR, thisYear);
        monthPicker = picker(context, 0, 12);
        dayPicker = picker(context, 0, 31);
        yearPicker.setValue(current != null && current.getYear() >= FIRST_YEAR ? current.getYear() : thisYear);
        monthPicker.setValue(current != null ? current.getMonth() : 0);
        updateDays();
        dayPicker.setValue(current != null ? Math.min(current.getDay(), dayPicker.getMaxValue()) : 0);
        yearPicker.setOnValueChangedListener((picker, oldValue, newValue) -> updateDays());
        monthPicker.setOnValueChangedListener((picker, oldValue, newValue) -> updateDays());

        LinearLayout pickers = new LinearLayout(context);
        pickers.setGravity(Gravity.CENTER);
        pickers.addView(yearPicker);
        pickers.addView(monthPicker);
        pickers.addView(dayPicker);
        dialog = new AlertDialog.Builder(context)
                .setView(pickers)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.confirm, (d, which) -> select())
                .create();
    }

    private static NumberPicker picker(Context context, int min, int max) {
        NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setWrapSelectorWheel(false);
        return picker;
    }

    /** A day can be picked only with a month, and only up to that month's last day. */
    private void updateDays() {
        int month = monthPicker.getValue();
        dayPicker.setMaxValue(month == 0 ? 0 : getDaysInMonth(yearPicker.getValue(), month));
        dayPicker.setEnabled(month != 0);
    }

    private void select() {
        int year = yearPicker.getValue();
        int month = monthPicker.getValue();
        int day = month == 0 ? 0 : dayPicker.getValue();
        long days;
        if (month == 0) {
            Calendar calendar = Calendar.getInstance();
            calendar.set(year, Calendar.JANUARY, 1);
            days = calendar.getActualMaximum(Calendar.DAY_OF_YEAR);
        } else if (day == 0) {
            days = getDaysInMonth(year, month);
        } else {
            days = 1;
        }
        String startDate = String.format(java.util.Locale.ROOT, "%04d-%02d-%02d", year, Math.max(month, 1), Math.max(day, 1));
        if (listener != null) {
            listener.onDateSelected(startDate, days, year, month, day);
        }
    }

    public SelectReleaseDateDialog setOnDateSelectListener(DateSelectListener listener) {
        this.listener = listener;
        return this;
    }

    public void show() {
        dialog.show();
    }

    /** The number of days of the month (1 to 12) in the year. */
    public static int getDaysInMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }
}
