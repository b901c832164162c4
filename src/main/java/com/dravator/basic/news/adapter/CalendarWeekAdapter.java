package com.dravator.basic.news.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dravator.basic.news.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The seven days, Monday to Sunday, of the week that holds a date. A tap on a day selects it and
 * tells the listener; the selected day shows white on the theme colour.
 */
public class CalendarWeekAdapter extends RecyclerView.Adapter<CalendarWeekAdapter.DayHolder> {

    private static final String[] WEEK_DAYS = {"一", "二", "三", "四", "五", "六", "日"};

    /** One day of the week; month counts from 0, as in Calendar. */
    public static class DayItem {
        public final int year;
        public final int month;
        public final int day;

        DayItem(Calendar calendar) {
            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH);
            day = calendar.get(Calendar.DAY_OF_MONTH);
        }

        boolean isDate(Calendar calendar) {
            return year == calendar.get(Calendar.YEAR) && month == calendar.get(Calendar.MONTH)
                    && day == calendar.get(Calendar.DAY_OF_MONTH);
        }
    }

    public interface OnDayClickListener {
        void onDayClick(DayItem dayItem, int position);
    }

    private final Context context;
    private final List<DayItem> days = new ArrayList<>();
    private int selectedPosition = -1;
    private OnDayClickListener onDayClickListener;

    public CalendarWeekAdapter(Calendar calendar, Context context) {
        this.context = context;
        updateWeek(calendar);
    }

    public void setOnDayClickListener(OnDayClickListener onDayClickListener) {
        this.onDayClickListener = onDayClickListener;
    }

    /** Shows the week of the given date, with no day selected. */
    public void updateWeek(Calendar calendar) {
        days.clear();
        Calendar day = (Calendar) calendar.clone();
        // Calendar counts Sunday as 1 and Monday as 2: step back to the Monday of the week.
        day.add(Calendar.DAY_OF_MONTH, -((day.get(Calendar.DAY_OF_WEEK) + 5) % 7));
        for (int i = 0; i < 7; i++) {
            days.add(new DayItem(day));
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    /** Selects the given date when it is in the week shown. */
    public void selectDate(Calendar calendar) {
        selectedPosition = -1;
        for (int i = 0; i < days.size(); i++) {
            if (days.get(i).isDate(calendar)) {
                selectedPosition = i;
            }
        }
        notifyDataSetChanged();
    }

    public void clearSelection() {
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public DayHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DayHolder(LayoutInflater.from(context).inflate(R.layout.news_item_calendar_day, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull DayHolder holder, int position) {
        DayItem item = days.get(position);
        boolean selected = position == selectedPosition;
        holder.tvWeek.setText(WEEK_DAYS[position]);
        holder.tvDay.setText(String.valueOf(item.day));
        holder.tvDay.setTextColor(ContextCompat.getColor(context, selected ? R.color.white : R.color.color_333333));
        holder.tvDay.setBackgroundColor(selected ? ContextCompat.getColor(context, R.color.color_theme_red) : 0);
        holder.itemView.setSelected(selected);
        holder.itemView.setOnClickListener(v -> {
            int clicked = holder.getAdapterPosition();
            if (clicked == RecyclerView.NO_POSITION) {
                return;
            }
            selectedPosition = clicked;
            notifyDataSetChanged();
            if (onDayClickListener != null) {
                onDayClickListener.onDayClick(days.get(clicked), clicked);
            }
        });
    }

    @Override
    public int getItemCount() {
        return days.size();
    }

    static class DayHolder extends RecyclerView.ViewHolder {
        final TextView tvWeek;
        final TextView tvDay;

        DayHolder(View itemView) {
            super(itemView);
            tvWeek = itemView.findViewById(R.id.tv_week);
            tvDay = itemView.findViewById(R.id.tv_day);
        }
    }
}
