/*
 * Shows a channel's program guide as a row of dates and, for the chosen date, a list of programs
 * requested through EPGWrapper.Presenter and handled in handleEPGResult. Each loaded day is cached
 * on its ProgramDate, so tapping that date again redraws from memory instead of requesting again.
 * On today's date, startTimerTask finds the program on air, selects it, posts a ChangeProgramEvent
 * on EventBus and schedules a one-shot Timer for the next start time. That timer's task calls
 * startTimerTask again, so the selection keeps following the schedule. mEPGList holds the whole
 * day, while the program list shows only entries whose isShield() is false.
 */
package com.dravator.basic.rft.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.dravator.basic.common.utils.ToastUtils2;
import com.dravator.basic.common.widget.EmptyLayout;
import com.dravator.basic.core.base.BaseFragment;
import app.helper.DateUtils2;
import com.dravator.basic.dao.model.events.ChangeProgramEvent;
import com.dravator.basic.dao.model.params.rft.EPGParams;
import com.dravator.basic.dao.model.response.rtf.EPGBean;
import com.dravator.basic.dao.model.response.rtf.EPGResult;
import com.dravator.basic.dao.presenter.rtf.EPGPresenter;
import com.dravator.basic.dao.wrapper.rtf.EPGWrapper;
import com.dravator.basic.rft.R;
import com.dravator.basic.rft.adapter.ProgramAdapter;
import com.dravator.basic.rft.adapter.ProgramDateAdapter;
import com.dravator.xinhuasdk.smartrefresh.itemdivider.HorizontalDividerItemDecoration;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import app.helper.SiteConfig;
import floatwindow.FloatWindowManager;

@Route(path = "/rft/EPGFragment")
public class EPGFragment extends BaseFragment implements EPGWrapper.View {

    private static final String[] DATE_ALIAS = {"明天", "今天", "昨天"};
    private static final String[] DATE_ALIAS_MAS = {"今天", "昨天"};
    /**
     * Index of today in dateList: with option 22 the list starts at today, otherwise it starts at
     * tomorrow, so today is index 1.
     */
    private static final int defaultSelectDateIndex = SiteConfig.isSiteOption22() ? 0 : 1;

    public static final String SELECT_PROGRAM_ID = "SELECT_PROGRAM_ID";
    public static final String SELECT_IDX = "SELECT_IDX";
    public static final String IS_TIME_TASK = "IS_TIME_TASK";
    private static final String CHANNEL_ID = "CHANNEL_ID";
    public static final String IS_OPEN_RECORD = "IS_OPEN_RECORD";
    public static final String IS_BROADCAST_IMG = "IS_BROADCAST_IMG";
    private EPGWrapper.Presenter mPresenter;
    private RecyclerView recyclerViewDate;
    private RecyclerView recyclerViewProgram;
    private EmptyLayout emptyLayout;
    private final List<ProgramDate> dateList = new ArrayList<>();
    /**
     * Includes shielded entries, so timer scans and program-id lookups see the whole day.
     */
    private List<EPGBean> mEPGList = new ArrayList<>();//节目单列表

    private ProgramDateAdapter mDateAdapter;
    private ProgramAdapter mProgramAdapter;
    private SmartRefreshLayout refreshLayout;
    /**
     * Index into dateList of the shown day; replaced from the arguments in initWidget and on each
     * date tap.
     */
    private int selectDateIdx = 1;
    private String mChannelId;
    /**
     * Day used for refresh and retry requests; stays a blank ProgramDate with zero fields if
     * selectDateIdx matches no entry in initDateList.
     */
    private ProgramDate mCurProgramDate;
    /**
     * Empty or null means follow the live program; otherwise handleEPGResult selects the program
     * with this id.
     */
    private String selectProgramId = "";

    /**
     * What the program list displays: the programs of mEPGList minus shielded ones, refilled in
     * place before each notifyDataSetChanged.
     */
    private List<EPGBean> epgBeanListNotContainShield = new ArrayList<>();
    private boolean isOpenRecord;//检查当前频道是否可以回看flag
    private int isBroadcastImg;//播放的是否是图片广播
    /**
     * When false, startTimerTask returns at once, so nothing is auto-selected or announced.
     */
    private boolean isTimerTask = true;

    private Timer mTimer;
    /**
     * Placeholder task; startTimerTask builds a fresh TimerTask before each schedule, since a
     * TimerTask can be scheduled only once.
     */
    private TimerTask mTask = new TimerTask() {
        @Override
        public void run() {
            // Timer runs tasks on its own background thread, so the refresh is handed to the UI
            // thread; nothing happens while activity is null.
            if (activity != null)
                activity.runOnUiThread(() -> {
                    updateProgramView();
                });
        }
    };

    private void bindView(View view) {
        recyclerViewDate = view.findViewById(R.id.recycler_view_date);
        recyclerViewProgram = view.findViewById(R.id.recycler_view_program);
        emptyLayout = view.findViewById(R.id.empty_view);
        refreshLayout = view.findViewById(R.id.refreshLayout);
    }

    /**
     * Fills dateList newest first, stepping one day back per entry: seven days starting tomorrow
     * by default, or three days starting today with option 22. With the default, index 0 is
     * tomorrow, 1 today, 2 yesterday, and entries 3 to 6 get no alias. Entries are appended
     * without clearing the list first.
     */
    private void initDateList() {
        ProgramDate date;
        Calendar calendar = Calendar.getInstance();
        mCurProgramDate = new ProgramDate();

        int max = SiteConfig.isSiteOption22() ? 3 : 7;
        calendar.add(Calendar.DATE, SiteConfig.isSiteOption22() ? 0 : 1);
        for (int i = 0; i < max; i++) {
            date = new ProgramDate();
            date.year = calendar.get(Calendar.YEAR);
            date.month = calendar.get(Calendar.MONTH) + 1;
            date.day = calendar.get(Calendar.DATE);
            // Picks the current day from selectDateIdx, so the arguments must already be read.
            if (i == selectDateIdx) {
                mCurProgramDate = date;
            }
            if (SiteConfig.isSiteOption22()) {
                if (i < DATE_ALIAS_MAS.length) {
                    date.alias = DATE_ALIAS_MAS[i];
                }
            } else {
                if (i < DATE_ALIAS.length) {
                    date.alias = DATE_ALIAS[i];
                }
            }
            dateList.add(date);
            calendar.add(Calendar.DATE, -1);
        }
    }

    /**
     * @param idx 具体哪天的数据
     * @param pid 具体哪个节目的数据
     * @return 电视台回看节目单
     */
    public static EPGFragment newInstance(boolean isOpenRecord, String channelId, int idx, String pid, boolean isTimerTask, int isBroadcastImg) {
        // Built through ARouter with every option stored as an argument; a visible float window is
        // dismissed as a side effect.
        EPGFragment fragment = (EPGFragment) ARouter.getInstance().build("/rft/EPGFragment")
                .withString(CHANNEL_ID, channelId)
                .withString(SELECT_PROGRAM_ID, pid)
                .withInt(SELECT_IDX, idx)
                .withBoolean(IS_TIME_TASK, isTimerTask)
                .withBoolean(IS_OPEN_RECORD, isOpenRecord)
                .withInt(IS_BROADCAST_IMG, isBroadcastImg)
                .navigation();
        if (FloatWindowManager.isShowing()) {
            FloatWindowManager.dismiss();
        }
        return fragment;
    }

    public static EPGFragment newInstance(boolean isOpenRecord, String channelId, int isBroadcastImg) {
        // Opens on today's date with no preselected program and live following enabled.
        return newInstance(isOpenRecord, channelId, defaultSelectDateIndex, null, true, isBroadcastImg);
    }


    /**
     * Creates the presenter on first use, then requests one channel's guide for one day, given as
     * a string in the form produced by ProgramDate.getDateString.
     */
    private void requestEPG(String channelId, String dateTime) {
        if (mPresenter == null) {
            mPresenter = new EPGPresenter(getContext(), this);
        }

        EPGParams param = new EPGParams();
        //主要是频道和日期
        param.setChannelId(channelId);
        param.setDateTime(dateTime);
        mPresenter.requestEPG(param);
        // Sets empty-layout state 2 after the request is issued.
        emptyLayout.setErrorType(2);
    }

    @Override
    public void handleEPGResult(EPGResult epgResult) {
        refreshLayout.finishRefresh();
        emptyLayout.setErrorType(4);
        epgBeanListNotContainShield.clear();
        if (epgResult.status == 200) {
            List<EPGBean> listResult = epgResult.getList();
            if (listResult == null || listResult.isEmpty()) {
                // With replay allowed and option 38 off, an empty day becomes 24 hourly
                // placeholder entries titled with the highlight string, each using its start
                // millis as id; for example i = 13 runs from 13:00:00 to 13:59:59.
                if (isOpenRecord && !SiteConfig.isSiteOption38()) {
                    //没有节目单时，按整点生成24个高光节目
                    listResult = new ArrayList<>();
                    Calendar calendar = Calendar.getInstance();
                    // The day comes from the result's own date string, not from the selected date.
                    calendar.setTime(DateUtils2.parseDateOrNull(epgResult.getDateTime(), "yyyy-MM-dd"));
                    for (int i = 0; i < 24; i++) {
                        calendar.set(Calendar.HOUR_OF_DAY, i);
                        calendar.set(Calendar.MINUTE, 0);
                        calendar.set(Calendar.SECOND, 0);
                        long start = calendar.getTimeInMillis();
                        EPGBean bean1 = new EPGBean();
                        bean1.setId(String.valueOf(start));
                        bean1.setTitle(context.getString(R.string.highlight));
                        bean1.setChannelId(mChannelId);
                        bean1.setStartTime(start);
                        bean1.setIsBroadcastImg(isBroadcastImg);
                        calendar.set(Calendar.MINUTE, 59);
                        calendar.set(Calendar.SECOND, 59);
                        bean1.setEndTime(calendar.getTimeInMillis());
                        listResult.add(bean1);
                        epgBeanListNotContainShield.add(bean1);
                    }
                }
            } else {
                //非空
                for (EPGBean bean : listResult) {
                    if (!bean.isShield()) {
                        epgBeanListNotContainShield.add(bean);
                    }
                }
            }
            // Shielded entries are kept here, while only epgBeanListNotContainShield reaches the
            // list.
            mEPGList.clear();
            mEPGList.addAll(listResult);
            mProgramAdapter.notifyDataSetChanged();
            for (int i = 0; i < dateList.size(); i++) {
                ProgramDate date = dateList.get(i);
                String dateString = epgResult.getDateTime();
                // Matching is by exact string equality, so the result's date string must have the
                // same shape as getDateString.
                if (dateString.equals(date.getDateString())) {
                    // A non-null programs list marks the day as loaded; the date tap handler
                    // reuses it instead of requesting again.
                    if (date.programs == null) {
                        date.programs = new ArrayList<>();
                    }
                    date.programs.clear();
                    date.programs.addAll(listResult);
                    if (TextUtils.isEmpty(selectProgramId)) {
                        // Live following applies only when the loaded day is today's entry.
                        if (i == defaultSelectDateIndex) {
                            startTimerTask(listResult);
                        }
                    } else {
                        //选中指定节目
                        List<EPGBean> list = mEPGList;
                        if (list != null && !list.isEmpty()) {
                            // Falls back to the first program when no id matches, so a non-empty
                            // day always gets a selection.
                            int idx = 0;
                            for (int j = 0, length = list.size(); j < length; j++) {
                                if (TextUtils.equals(list.get(j).getId(), selectProgramId)) {
                                    idx = j;
                                    break;
                                }
                            }
                            mProgramAdapter.setSelectedProgram(list.get(idx));
                        }
                    }

                }
            }
        } else {
            mProgramAdapter.notifyDataSetChanged();
            ToastUtils2.show("节目单数据请求错误");
        }
        // State 9 is set whenever the list ends up empty, after a success or a failed status.
        if (mProgramAdapter.getItemCount() == 0) {
            emptyLayout.setErrorType(9);
        }

        // 切天
        if (mDateAdapter.getSelectedPosition() != defaultSelectDateIndex) {
            recyclerViewProgram.scrollToPosition(0);
        }
    }

    /**
     * Finishes a jump started by moveToPosition for a target below the visible range: once
     * scrolling stops, it shifts the list so the row above the target reaches the top, or the
     * target itself when the offset is 0 or 1. For example, mIndex 20 with first visible 17 gives
     * offset 3, and the list scrolls by the top of child 2, leaving item 19 at the top.
     */
    public class ProgramScrollListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            if (move && newState == RecyclerView.SCROLL_STATE_IDLE) {
                move = false;

                int mIndex2 = mIndex - ((LinearLayoutManager) recyclerViewProgram.getLayoutManager())
                        .findFirstVisibleItemPosition();
                if (mIndex2 >= 0 && mIndex2 < recyclerViewProgram.getChildCount()) {
                    //获取要置顶的项顶部离RecyclerView顶部的距离
                    int top = recyclerViewProgram.getChildAt(mIndex2 > 1 ? mIndex2 - 1 : mIndex2).getTop();
                    //最后的移动
                    recyclerViewProgram.scrollBy(0, top);
                }
                mIndex = 0;
            }

        }
    }

    /**
     * Pending target and flag shared between moveToPosition and ProgramScrollListener.
     */
    private int mIndex;
    private boolean move = false;
    private LinearLayoutManager mLinearManager;

    /**
     * Aims to place item n near the top with one row above it. At or above the first visible item
     * it smooth-scrolls to n - 1. Inside the visible range it scrolls by the top of the child one
     * row above n; for example first 5 and n 8 uses child 2, which is item 7. Below the range it
     * scrolls to n and leaves the final alignment to ProgramScrollListener.
     */
    public void moveToPosition(LinearLayoutManager mLinearLayoutManager, RecyclerView recyclerView, int n) {
        if (recyclerView == null) {
            return;
        }
        int firstItem = mLinearLayoutManager.findFirstVisibleItemPosition();
        int lastItem = mLinearLayoutManager.findLastVisibleItemPosition();
        if (n <= firstItem) {
            recyclerView.smoothScrollToPosition(n >= 1 ? n - 1 : n);
        } else if (n <= lastItem) {
            int top = recyclerView.getChildAt(n - firstItem >= 1 ? n - firstItem - 1 : n - firstItem).getTop();
            recyclerView.smoothScrollBy(0, top);
        } else {
            recyclerView.smoothScrollToPosition(n);
            move = true;
            mIndex = n;
        }
    }

    /**
     * Runs only in timer mode with today's date selected. Scans for the first program not yet
     * over: one starting after now becomes next, and one still running becomes current with the
     * entry after it as next. At 10:30 with programs at 10:00-11:00 and 11:00-12:00, current is 0,
     * next is 1, and a timer fires in 30 minutes that calls updateProgramView, which runs this
     * again on mEPGList.
     */
    private void startTimerTask(List<EPGBean> listResult) {
        if (!isTimerTask || mDateAdapter.getSelectedPosition() != defaultSelectDateIndex) {
            return;
        }
        //首次添加数据设置节目单指示数据
        final long curTimeMillis = System.currentTimeMillis();
        int nowPosition = -1, nextPosition = -1;
        for (int j = 0; j < listResult.size(); j++) {
            //当前节目开始时间大于当前时间，则该节目为预约节目
            if (listResult.get(j).getStartTime() > curTimeMillis) {
                nextPosition = j;
                break;
            } else if (listResult.get(j).getEndTime() >= curTimeMillis) {
                nextPosition = j + 1;
                nowPosition = j;
                break;
            }
        }

        //选中当前播放节目，播放
        if (nowPosition > -1) {
            mProgramAdapter.setSelectedProgram(listResult.get(nowPosition));
            mProgramAdapter.notifyDataSetChanged();
            //设置播放
            setVideoPlayer(listResult.get(nowPosition));

            final int position = nowPosition;
            new Handler().postDelayed(() -> moveToPosition(mLinearManager, recyclerViewProgram, position), 300);
        }

        //下一个任务是否在有效范围（只对开始时间有效），如果有效，
        if (nextPosition >= listResult.size() || nextPosition < 0 || listResult.get(nextPosition) == null) {
            return;
        }

        long delay = listResult.get(nextPosition).getStartTime() - curTimeMillis;
        // The earlier timer is cancelled before a new one is made, so the fields hold one pending
        // switch at a time.
        if (delay > 0) {
            if (mTimer != null) {
                mTimer.cancel();
                mTask.cancel();
            }
            mTimer = new Timer();
            mTask = new TimerTask() {
                @Override
                public void run() {
                    if (activity != null)
                        activity.runOnUiThread(() -> {
                            updateProgramView();
                        });
                }
            };
            mTimer.schedule(mTask, delay);
        } else {
            int i = nextPosition;
            while (++i < listResult.size()) {
                if (listResult.get(i).getStartTime() - curTimeMillis <= 0) {
                    continue;
                }

                if (mTimer != null) {
                    mTimer.cancel();
                    mTask.cancel();
                }
                mTimer = new Timer();
                mTask = new TimerTask() {
                    @Override
                    public void run() {
                        if (activity != null)
                            activity.runOnUiThread(() -> {
                                updateProgramView();
                            });
                    }
                };
                mTimer.schedule(mTask, listResult.get(i).getStartTime() - curTimeMillis);
                break;
            }
        }
    }

    /**
     * Announces a program on EventBus with its channel id and date index; it counts as live only
     * when now lies strictly between its start and end. Called for the auto-selected live program
     * and for each tap in the program list.
     */
    private void setVideoPlayer(EPGBean program) {
        ChangeProgramEvent event = new ChangeProgramEvent(program);
        long curTimeMillis = System.currentTimeMillis();
        event.setLive(program.getStartTime() < curTimeMillis && program.getEndTime() > curTimeMillis);
        event.setSelectDateIdx(selectDateIdx);
        event.setBelongToChannelId(mChannelId);
        EventBus.getDefault().post(event);
    }

    /**
     * 监听每一个节目开始播放时间,如果时间已到播放
     * 更新当前列表，播放节目
     */
    private void updateProgramView() {
        //先更新自动切换播放器
        startTimerTask(mEPGList);
    }

    @Override
    public void handleError(boolean isService, String method, int status, String message) {
        emptyLayout.setErrorType(1);
        ToastUtils2.show(message);
    }

    @Override
    public void setPresenter(EPGWrapper.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_epg;
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        final Bundle bundle = getArguments();
        if (bundle != null) {
            // Absent keys give null or 0; a null program id counts as empty later, because
            // TextUtils.isEmpty accepts null.
            selectProgramId = bundle.getString(SELECT_PROGRAM_ID);
            selectDateIdx = bundle.getInt(SELECT_IDX);
            isTimerTask = bundle.getBoolean(IS_TIME_TASK);
            mChannelId = bundle.getString(CHANNEL_ID);
            isOpenRecord = bundle.getBoolean(IS_OPEN_RECORD);
            isBroadcastImg = bundle.getInt(IS_BROADCAST_IMG);
        }
        bindView(rootView);
        initDateList();

        if (mDateAdapter == null) {
            mDateAdapter = new ProgramDateAdapter(dateList, date -> {
                // Remembers the tapped day for refresh and retry, then reuses its cached programs
                // if present; otherwise it fetches the day.
                selectDateIdx = dateList.indexOf(date);
                mCurProgramDate = date;
                //日期选中
                if (date.programs != null) {
                    mEPGList.clear();
                    mEPGList.addAll(date.programs);

                    epgBeanListNotContainShield.clear();
                    for (EPGBean epgBean : date.programs) {
                        if (!epgBean.isShield()) {
                            epgBeanListNotContainShield.add(epgBean);
                        }
                    }
                    mProgramAdapter.notifyDataSetChanged();
                    if (mProgramAdapter.getItemCount() == 0) {
                        emptyLayout.setErrorType(9);
                    } else {
                        emptyLayout.setErrorType(4);
                        // Returning to today restarts live following; other days scroll to the
                        // top.
                        if (mDateAdapter.getSelectedPosition() == defaultSelectDateIndex) {
                            startTimerTask(mEPGList);
                        } else {
                            recyclerViewProgram.scrollToPosition(0);
                        }
                    }
                } else {
                    requestEPG(mChannelId, date.getDateString());
                }
            });
        }

        recyclerViewDate.setAdapter(mDateAdapter);
        mDateAdapter.setSelectedPosition(selectDateIdx);

        mLinearManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        recyclerViewProgram.setLayoutManager(mLinearManager);
        // Taps on a program go straight to setVideoPlayer.
        mProgramAdapter = new ProgramAdapter(isOpenRecord, epgBeanListNotContainShield, (program, position) -> setVideoPlayer(program));
        recyclerViewProgram.setAdapter(mProgramAdapter);

        recyclerViewProgram.addItemDecoration(new HorizontalDividerItemDecoration.Builder(activity)
                .colorResId(R.color.theme_small_bg_color)
                .sizeResId(R.dimen.dimen0_5)
                .build());
        recyclerViewProgram.addOnScrollListener(new ProgramScrollListener());
        // Tapping the empty layout hides it and retries the current day.
        emptyLayout.setOnLayoutClickListener(view -> {
            emptyLayout.setVisibility(View.GONE);
            requestEPG(mChannelId, mCurProgramDate.getDateString());
        });

        requestEPG(mChannelId, mCurProgramDate.getDateString());
        refreshLayout.setEnableLoadMore(false);
        // Pull to refresh re-requests the current day; loading more is disabled.
        refreshLayout.setOnRefreshListener(layout -> requestEPG(mChannelId, mCurProgramDate.getDateString()));
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onDestroy() {
        // Releases the presenter and cancels any pending switch timer so no scheduled task fires
        // after destruction.
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.destroy();
            mPresenter = null;
        }

        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // An adapter with no observers is attached to no RecyclerView, so it is set on the program
        // list again.
        if (mProgramAdapter != null && !mProgramAdapter.hasObservers()) {
            if (recyclerViewProgram != null) {
                recyclerViewProgram.setAdapter(mProgramAdapter);
            }
        }
    }

    public interface DateSelectListener {
        void onDateSelected(ProgramDate date);
    }

    public interface ProgramClickListener {
        void onProgramClick(EPGBean program, int position);
    }

    /**
     * One selectable day; programs stays null until that day's guide is loaded, which separates a
     * day not yet loaded from a day that loaded empty.
     */
    public class ProgramDate {

        public int year;
        public int month;
        public int day;
        public String alias;
        public List<EPGBean> programs = null;

        /**
         * Pads month and day to two digits by prefixing 0 and keeping the last two characters, so
         * 3 gives 03 and 12 stays 12; option 22 uses the 月/日 style, otherwise month.day.
         */
        public String getShortDate() {
            String m = "0" + month, d = "0" + day;
            if (SiteConfig.isSiteOption22()) {
                return String.format("%s月%s日", m.substring(m.length() - 2), d.substring(d.length() - 2));
            } else {
                return String.format("%s.%s", m.substring(m.length() - 2), d.substring(d.length() - 2));
            }
        }

        /**
         * Used both as the request key and to match the result's date string: the year is written
         * as is, then the padded month and day, so month 3 and day 15 end in -03-15.
         */
        public String getDateString() {
            String m = "0" + month, d = "0" + day;
            return String.format("%s-%s-%s", year + "", m.substring(m.length() - 2), d.substring(d.length() - 2));
        }

    }

}
