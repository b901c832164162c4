/*
 * Adds a calendar header to a news list so that the list can be limited to one day. A date picked
 * from the dialog or from the week row becomes both the start and end date of the shared
 * channelBean, and onRefresh then reloads the list. The show-all button clears those dates and
 * reloads. selectCalendar holds the picked day and is shared between the header widgets and the
 * week adapter.
 */
package com.dravator.basic.news.fragment;

import android.app.DatePickerDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravator.basic.news.R;
import com.dravator.basic.news.adapter.CalendarWeekAdapter;

import app.helper.DateUtils2;

import java.util.Calendar;

@Route(path = "/news/fragment/NewsCalendarFragment")
public class NewsCalendarFragment extends NewsFragment {

    /**
     * Starts at the current time and holds the selected day; the show-all button replaces it with
     * a fresh instance.
     */
    private Calendar selectCalendar = Calendar.getInstance();
    private TextView tvMonth;
    private ImageView ivCalendar;
    private ImageView ivAll;
    private RecyclerView rvDate;

    private CalendarWeekAdapter weekAdapter;

    /**
     * The llCalendarContainer check keeps the calendar from being inserted again into a header
     * that already holds it; the layout goes first in the header container.
     */
    @Override
    public void initHeadView() {
        super.initHeadView();
        adapter.setHeaderWithEmptyEnable(true);
        if (headView != null && headView.findViewById(R.id.llCalendarContainer) == null) {
            View view = LayoutInflater.from(context).inflate(R.layout.layout_header_calender, null);
            ((LinearLayout) headView.findViewById(R.id.container)).addView(view, 0);
            tvMonth = headView.findViewById(R.id.tv_month);
            ivCalendar = headView.findViewById(R.id.iv_calendar);
            ivAll = headView.findViewById(R.id.iv_all);
            rvDate = headView.findViewById(R.id.rv_date);


            tvMonth.setText(DateUtils2.format(selectCalendar.getTimeInMillis(), "yyyy年MM月"));
            // DatePickerDialog and Calendar both count months from 0, so the picked month is
            // passed to selectCalendar.set unchanged.
            ivCalendar.setOnClickListener(v -> new DatePickerDialog(v.getContext(), (view1, year, month, dayOfMonth) -> {
                selectCalendar.set(year, month, dayOfMonth);
                updateCalendar();
            }, selectCalendar.get(Calendar.YEAR), selectCalendar.get(Calendar.MONTH), selectCalendar.get(Calendar.DAY_OF_MONTH)).show());
            ivAll.setOnClickListener(v -> {
                // Acts only when a start date is set, so tapping it while already showing
                // everything does nothing.
                if (!TextUtils.isEmpty(channelBean.getStartDate())) {
                    ivAll.setImageResource(R.drawable.ic_show_all_selected);
                    selectCalendar = Calendar.getInstance();
                    channelBean.setStartDate(null);
                    channelBean.setEndDate(null);
                    tvMonth.setText(DateUtils2.format(selectCalendar.getTimeInMillis(), "yyyy年MM月"));
                    weekAdapter.updateWeek(selectCalendar);
                    weekAdapter.clearSelection();
                    onRefresh(refreshLayout);
                }
            });

            weekAdapter = new CalendarWeekAdapter(selectCalendar, context);
            // A day tap updates the date and reloads, but does not redraw the week, since the
            // tapped day is already in the shown week.
            weekAdapter.setOnDayClickListener((dayItem, position) -> {
                selectCalendar.set(dayItem.year, dayItem.month, dayItem.day);
                updateChannel();
            });
            rvDate.setAdapter(weekAdapter);
        }
    }

    /**
     * Used after a date picker choice, which may be in another month or week, so the label and
     * week row are redrawn and the day selected before reloading.
     */
    private void updateCalendar() {
        tvMonth.setText(DateUtils2.format(selectCalendar.getTimeInMillis(), "yyyy年MM月"));
        weekAdapter.updateWeek(selectCalendar);
        weekAdapter.selectDate(selectCalendar);
        updateChannel();
    }

    /**
     * Start and end are set to the same yyyy-MM-dd value, so the reload covers exactly the one
     * selected day.
     */
    private void updateChannel() {
        ivAll.setImageResource(R.drawable.ic_show_all);
        String date = DateUtils2.format(selectCalendar.getTimeInMillis(), "yyyy-MM-dd");
        channelBean.setStartDate(date);
        channelBean.setEndDate(date);
        onRefresh(refreshLayout);
    }

    @Override
    public void showNoContent() {
        this.showEmptyRecyclerNoData("暂无内容");
    }
}
