/*
 * Shows one radio or TV program's on-demand playback screen: a video or audio player on top, a
 * calendar date filter, a pop-up list of channel activities, and a tab pager of program lists plus
 * an optional chat tab. initData reads the intent extras, builds the views and asks the presenter
 * for program info and the channel's activity list. The presenter answers through the handle
 * methods, which fill or refresh the player and the pop-up. EventBus messages from the tabs switch
 * the playing item or reload activities. The play tag, built from the item id and play URL, is
 * checked against the shared GSYVideoManager so that lifecycle callbacks only pause, resume or
 * release the player this screen started.
 */
package com.dravator.basic.rft.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import api.ApiUrls;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.dravator.basic.common.utils.AppContextProvider;
import com.dravator.basic.common.utils.AppStatisticUtils;
import com.dravator.basic.common.utils.DensityUtils2;
import com.dravator.basic.common.widget.EmptyLayout;
import com.dravator.basic.common.widget.TypefaceTransitionPagerTitleView;
import com.dravator.basic.core.CoreApplication;
import com.dravator.basic.core.adapter.ActivityListAdapter;
import com.dravator.basic.core.adapter.BaseFragmentAdapter;
import com.dravator.basic.core.base.BaseActivity;
import com.dravator.basic.core.utils.ImageDisplayUtils;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.core.utils.NewsPropertiesHelper;
import com.dravator.basic.core.utils.PageInfoUtils;
import com.dravator.basic.core.utils.PermissionUtils2;
import com.dravator.basic.core.utils.ShareUtil;
import com.dravator.basic.core.utils.videoplayback.VideoPlaybackProgressManager;
import com.dravator.basic.core.widget.CustomTabPageIndicator;
import com.dravator.basic.core.widget.media.NorlaLioView;
import com.dravator.basic.core.widget.media.XYVideoPlayer;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.appConfig.UserManager2;
import com.dravator.basic.dao.logic.rtf.GetRftImAddrLogic;
import com.dravator.basic.dao.logic.rtf.GetRftImUserSignLogic;
import com.dravator.basic.dao.logic.rtf.RequestRTFLiveInfoLogic;
import com.dravator.basic.dao.model.events.ChangeVodProgramEvent;
import com.dravator.basic.dao.model.events.FilterProgramByDateEvent;
import com.dravator.basic.dao.model.events.RftStartTimeEvent;
import com.dravator.basic.dao.model.events.RtfFinishVodNettyEvent;
import com.dravator.basic.dao.model.events.RtfUpdateActivityEvent;
import com.dravator.basic.dao.model.others.ShareInfo;
import com.dravator.basic.dao.model.params.news.LiveUserSignParams;
import com.dravator.basic.dao.model.params.rft.RTFProgramInfoParams;
import com.dravator.basic.dao.model.params.rft.RftActivityParams;
import com.dravator.basic.dao.model.params.rft.VodIdParams;
import com.dravator.basic.dao.model.response.live.NewsLiveUserSigBean;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.RadioTelevisionBean;
import com.dravator.basic.dao.model.response.rtf.ProgramListResult;
import com.dravator.basic.dao.model.response.rtf.RTFLiveInfoResult;
import com.dravator.basic.dao.model.response.rtf.RftActivityListResult;
import com.dravator.basic.dao.model.response.rtf.RftBaseActivityResult;
import com.dravator.basic.dao.model.response.rtf.VodProgramBean;
import com.dravator.basic.dao.presenter.rtf.ProgramVodDetailPresenter;
import com.dravator.basic.dao.wrapper.rtf.ProgramVodDetailWrapper;
import com.dravator.basic.rft.R;
import com.dravator.basic.rft.fragment.RftProgramVodListFragment;
import com.dravator.luck.picture.lib.tools.ScreenUtils;
import com.dravator.module_uar.bean.param.PageInfoBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import app.helper.AppFeatureSwitch;
import app.helper.AppInfo2;
import app.helper.SiteConfig;
import app.helper.StatisticParamsUtils;

import org.greenrobot.eventbus.ThreadMode;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;

import net.lucode.hackware.magicindicator.ViewPagerHelper;

import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

import floatwindow.FloatWindowManager;

/**
 * Routed screen that acts as the View side of ProgramVodDetailWrapper. Its presenter is created in
 * initData and calls back into the handle methods. Fields below carry intent values and the
 * currently selected item between those callbacks, the player listeners and the EventBus handlers.
 */
@Route(path = "/rft/RftVodDetailActivity")
public class RftVodDetailActivity extends BaseActivity implements ProgramVodDetailWrapper.View {
    private EmptyLayout mEmptyLayout;
    private ProgramVodDetailWrapper.Presenter mPresenter;
    private ImageView mBack, mIvShare;
    private TextView mSummary, mtv_activity;
    /**
     * Holds the player tag, not a program id. setInitVideo sets it to the item id followed by its
     * play URL, and it stays null until an item is set up.
     */
    private String mId;
    private String mChannelId;
    private String mProgramId;
    private String mCoverImg;
    /**
     * Tab titles, kept in step with mFragmentList: index i of one labels index i of the other, and
     * the indicator reads its count from this list.
     */
    private List<String> mDataList = new ArrayList<>();
    private List<Fragment> mFragmentList = new ArrayList<>();
    /**
     * Last start-time event posted. It is kept so that each tab change can post it again to the
     * fragment that becomes visible.
     */
    private RftStartTimeEvent mStartTimeEvent;
    private BaseFragmentAdapter mFragmentAdapter;
    private View mIvSelectTime;
    private int mType;
    private VodProgramBean mVodProgramBean;
    /**
     * Set on the first prepared playback so the play statistic is sent at most once for each
     * instance of this screen.
     */
    private boolean isStatisticed;
    private String mShareUrl;
    private MagicIndicator mMagicIndicator;
    private ViewPager mViewPager;
    private TextView vodTitle;
    private RadioTelevisionBean mRadioTelevisionBean;
    private MaterialCalendarView mCalendarView;
    private LinearLayout llCalendarContainer;
    private RelativeLayout rl_magic;
    private View line1;

    private ActivityListAdapter mAllActivityAdapter;
    private PopupWindow mPopAllActivity;
    private TextView mTvPopCancel;
    private LRecyclerView mAllActivityPopRecyclerView;

    /**
     * Builds the current month's last day, keeping the current time of day, and is used in
     * initData as the calendar's maximum date so no later date can be picked. Example: run any day
     * in April, cal stays in April and the day becomes 30.
     */
    public Date getLastDayOfMonth() {
        Calendar cal = Calendar.getInstance();
        Date date = new Date();
        int month = date.getMonth();
        cal.set(Calendar.MONTH, month);
        // getMonth is zero-based, so month + 1 == 2 means February. February also uses its actual
        // last day, 29 in a leap year. Other months use their actual last day, such as
        // 30 or 31.
        if (month + 1 == 2) {
            cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
        } else {
            cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
        }
        return cal.getTime();
    }


    /**
     * Asks for the first page of up to 60 activities for mChannelId, stamped with the current
     * time. It runs from initData and again on each RtfUpdateActivityEvent. Without a presenter it
     * does nothing, and the pop-up is not built either.
     */
    private void initActivityParams() {
        if (mPresenter == null) {
            return;
        }
        initAllActivityPop();
        RftActivityParams params = new RftActivityParams();
        params.setChannelId(mChannelId);
        params.setPageNum(1);
        params.setCurrentTimeMillis(System.currentTimeMillis());
        params.setPageSize(60);
        mPresenter.requestActivityResult(params);
    }

    /**
     * This runs on every initActivityParams call, but the popup and its views are built only
     * once. The adapter is created only once and keeps its items.
     */
    private void initAllActivityPop() {
        if (mPopAllActivity != null) {
            return;
        }
        // The pop-up is inflated with no parent, so it is sized by the PopupWindow and by
        // showPopLocation, not by a layout parent.
        View inflate = LayoutInflater.from(context).inflate(R.layout.pop_activity_chart, null, false);
        mAllActivityPopRecyclerView = inflate.findViewById(R.id.irc_activity);
        mTvPopCancel = inflate.findViewById(R.id.tv_chart_cancel);
        mTvPopCancel.setOnClickListener(v -> {
            mPopAllActivity.dismiss();
        });
        mAllActivityPopRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        if (mAllActivityAdapter == null) {
            mAllActivityAdapter = new ActivityListAdapter<>(context);
        }
        mAllActivityAdapter.setItemType(2);
        mAllActivityPopRecyclerView.setAdapter(new LRecyclerViewAdapter(mAllActivityAdapter));
        mAllActivityPopRecyclerView.setRefreshProgressStyle(23);
        mAllActivityPopRecyclerView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        mAllActivityPopRecyclerView.setLoadingMoreProgressStyle(23);
        mAllActivityPopRecyclerView.setFooterViewHint(getString(R.string.list_footer_loading), getString(R.string.list_footer_end), getString(R.string.list_footer_network_error));
        // Paging and pull-to-refresh are off because one request fills the whole list (page size
        // 60 in initActivityParams).
        mAllActivityPopRecyclerView.setLoadMoreEnabled(false);
        mAllActivityPopRecyclerView.setPullRefreshEnabled(false);
        // Focusable pop-up (the last argument), so it takes key and touch input while open.
        // Outside taps do not close it; only the cancel text, an item click or back does.
        mPopAllActivity = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopAllActivity.setOutsideTouchable(false);
        mPopAllActivity.setTouchable(true);
        mPopAllActivity.setAnimationStyle(R.style.dialog_style);
        // Undoes the 0.5 dimming that showPopLocation puts on the activity window, for every way
        // the pop-up closes.
        mPopAllActivity.setOnDismissListener(() -> {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.alpha = 1f;
            activity.getWindow().setAttributes(lp);
        });
        // Only RftActivityListResult items react: their activity URL is opened and the pop-up
        // closes. Other item types are ignored.
        mAllActivityAdapter.setItemClickListener((position, itemData, itemView) -> {
            if (itemData instanceof RftActivityListResult) {
                String activityUrl = ((RftActivityListResult) itemData).getActivityUrl();
                NavigationUtils.openUrl(context, activityUrl);
                mPopAllActivity.dismiss();
            }
        });
    }

    /**
     * Dims the window, then shows the pop-up along the bottom. More than three items, or none, get
     * half the screen height; one to three get a third. Example: on a 1920-pixel-high screen, 2
     * items give 640 pixels and 5 items give 960.
     */
    private void showPopLocation(int count) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 0.5f;
        activity.getWindow().setAttributes(lp);
        int popWindowHeight;
        if (count > 3 || count == 0) {
            popWindowHeight = ScreenUtils.getScreenHeight(context) / 2;
        } else {
            popWindowHeight = ScreenUtils.getScreenHeight(context) / 3;
        }
        // 设置PopupWindow的高度
        mPopAllActivity.setHeight(popWindowHeight);
        mPopAllActivity.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Builds the tabs once in initData. With the whole-program switch on, there are two list tabs
     * (last argument 1 and 2); otherwise there is one list tab. A chat tab is added unless chat is
     * hidden by theme or site option 22. Each list tab gets the passed-in item's id, or the
     * intent's "PID" extra when no item came in.
     */
    private void initFragment() {
        if (AppFeatureSwitch.isContainerWholeProgram()) {
            mDataList.add("完整节目");
            mFragmentList.add(RftProgramVodListFragment.newInstance(mProgramId, mVodProgramBean == null ? getIntent().getStringExtra("PID") : mVodProgramBean.getId(), mType, 1));
            mDataList.add("精彩节目");
            mFragmentList.add(RftProgramVodListFragment.newInstance(mProgramId, mVodProgramBean == null ? getIntent().getStringExtra("PID") : mVodProgramBean.getId(), mType, 2));
        } else {
            mDataList.add("精彩节目");
            mFragmentList.add(RftProgramVodListFragment.newInstance(mProgramId, mVodProgramBean == null ? getIntent().getStringExtra("PID") : mVodProgramBean.getId(), mType));
        }
        if (!AppThemeInstance.getInstance().isChatRoomHidden(activity) && !SiteConfig.isSiteOption22()) {
            mDataList.add("聊天室");
            mFragmentList.add(initRFTChatFragment());
        }
        // The adapter is created only on the first call and wraps mFragmentList itself, so the tab
        // order set above is what the pager shows.
        if (mFragmentAdapter == null) mFragmentAdapter = new BaseFragmentAdapter(getSupportFragmentManager(), mFragmentList);
        mViewPager.setAdapter(mFragmentAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Repeats the last start-time event so the fragment now on screen gets it even if
                // it was not listening when the event was first posted.
                if (mStartTimeEvent != null) {
                    EventBus.getDefault().post(mStartTimeEvent);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Must run after the lists are filled, because the navigator adapter reads mDataList for
        // its count and titles.
        initMagicIndicator();
    }

    /**
     * Draws the tab strip from mDataList in the theme colours. ViewPagerHelper.bind keeps the
     * strip in step with swipes, and a title tap moves the pager to that tab.
     */
    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                TypefaceTransitionPagerTitleView simplePagerTitleView = new TypefaceTransitionPagerTitleView(context);
                // The outer activity's context is used for the colour, not the context passed to
                // this method.
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(RftVodDetailActivity.this.context, R.color.theme_black));
                simplePagerTitleView.setSelectedColor(AppThemeInstance.getInstance().getThemeColor());
                simplePagerTitleView.setTextSize(16);
                simplePagerTitleView.setPadding(DensityUtils2.dpToPx(30), 0, DensityUtils2.dpToPx(30), 0);
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setOnClickListener(v -> selectItem(index, v));
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // CustomTabPageIndicator is used as the LinePagerIndicator drawn under the
                // selected title, in the theme colour.
                LinePagerIndicator pagerIndicator = new CustomTabPageIndicator(context);
                pagerIndicator.setColors(AppThemeInstance.getInstance().getThemeColor());
                return pagerIndicator;
            }

            private void selectItem(int i, View v) {
                mViewPager.setCurrentItem(i);

            }
        });
        mMagicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);
    }

    /**
     * Posts a start-time event with true and keeps it in mStartTimeEvent, so tab changes repeat
     * it. It runs after program info arrives in handleRTFLiveInfo.
     */
    private void initComment() {
        mStartTimeEvent = new RftStartTimeEvent(false);
        mStartTimeEvent = new RftStartTimeEvent(true);
        EventBus.getDefault().post(mStartTimeEvent);
    }

    private XYVideoPlayer videoPlayer;

    /**
     * Applies player settings that do not depend on an item. Type 2 runs the player as audio with
     * an audio cover; any other type shows video with the intent's cover image. It runs once from
     * initData and again each time program info arrives.
     */
    private void initVideo() {
        if (mType == 2) {
            videoPlayer.setAudio(true);
            videoPlayer.setAudioCover(mCoverImg, R.drawable.vc_default_image_16_9);
        } else {
            videoPlayer.setAudio(false);
            videoPlayer.setVideoCover(mCoverImg, R.drawable.vc_default_image_16_9);
        }
        videoPlayer.setShowPlayBtn(true);
        videoPlayer.getStartButton().setVisibility(View.INVISIBLE);
        videoPlayer.getBackButton().setVisibility(View.INVISIBLE);
        videoPlayer.getTitleTextView().setVisibility(View.VISIBLE);
        videoPlayer.setTitle(programName);
        // This listener keeps the tab list's playing mark in step with the player, saves or clears
        // the resume position when playback ends, and sends the play statistic once.
        videoPlayer.setVideoAllCallBack(new GSYSampleCallBack() {

            @Override
            public void onAutoComplete(String url, Object... objects) {
                super.onAutoComplete(url, objects);
                // After natural completion the list mark is cleared, fullscreen is left first
                // (while the player still exists), and then every GSY player is released.
                changePlayState(false);
                if (videoPlayer.isIfCurrentIsFullscreen()) {
                    videoPlayer.onBackFullscreen();
                }
                GSYVideoManager.releaseAllVideos();
            }

            @Override
            public void onComplete(String url, Object... objects) {
                super.onComplete(url, objects);
                if (mVodProgramBean != null) {
                    long progress = videoPlayer.getGSYVideoManager().getCurrentPosition();
                    // A position equal to the duration means the item was watched to the end, so
                    // its saved position is dropped and the next open starts from zero. Any other
                    // position is stored under the item id for setInitVideo to seek to.
                    if (progress == videoPlayer.getGSYVideoManager().getDuration()) {
                        VideoPlaybackProgressManager.getInstance().removeProgress(mVodProgramBean.getId());
                    } else {
                        VideoPlaybackProgressManager.getInstance().saveProgress(mVodProgramBean.getId(), progress);
                    }
                }
            }

            @Override
            public void onClickStop(String url, Object... objects) {
                super.onClickStop(url, objects);
                changePlayState(false);
            }

            @Override
            public void onClickResume(String url, Object... objects) {
                super.onClickResume(url, objects);
                changePlayState(true);
            }

            @Override
            public void onStartPrepared(String url, Object... objects) {
                super.onStartPrepared(url, objects);
                changePlayState(true);
                if (!isStatisticed) {
                    isStatisticed = true;
                    // The statistic map is built from getPageInfoBean, so it reflects the fields
                    // at the moment playback first prepares, plus the played URL.
                    HashMap<String, String> map = StatisticParamsUtils.buildParams(getPageInfoBean());
                    map.put("video_url", url);
                    AppStatisticUtils.getInstance().videoPlay(map);
                }
            }
        });
        // Fullscreen opens without the action bar but with the status bar hidden, per the two
        // flags passed to startWindowFullscreen.
        videoPlayer.getFullscreenButton().setOnClickListener(view -> videoPlayer.startWindowFullscreen(context, false, true));
        videoPlayer.setAutoFullWithSize(true);
        videoPlayer.setShowPauseCover(true);
        videoPlayer.setReleaseWhenLossAudio(false);
        videoPlayer.setShowFullAnimation(false);
        videoPlayer.setIsTouchWiget(true);
        videoPlayer.setThumbPlay(true);
        videoPlayer.setPlayButtonPosition(1);
        // Same empty-layout state that handleRTFLiveInfo and handleVodProgramList set.
        mEmptyLayout.setErrorType(4);
        mIvShare.setVisibility(View.VISIBLE);
    }

    private boolean mIsPlaying = false;

    /**
     * Loads one item into the player and starts it: it seeks to any saved position, sets the cover
     * by type, prepares the URL lazily, fills the title and summary, sets the play tag and counts
     * a play. It is called from initData for an item passed in the intent and from onEvent when
     * the user picks another item.
     */
    private void setInitVideo(VodProgramBean itemData) {
        long lastPlayPosition = VideoPlaybackProgressManager.getInstance().loadProgress(itemData.getId());
        // loadProgress gives the position stored by the onComplete listener in initVideo, so
        // playback resumes where it stopped last time.
        videoPlayer.setSeekOnStart(lastPlayPosition);
        videoPlayer.setVideoCover(itemData.getCoverImg(), R.drawable.vc_default_image_16_9);
        if (mType == 2) {
            videoPlayer.setAudioCover(itemData.getCoverImg(), R.drawable.vc_default_image_16_9);
        } else {
            videoPlayer.setVideoCover(itemData.getCoverImg(), R.drawable.vc_default_image_16_9);
        }
        videoPlayer.setShowPlayBtn(true);
        videoPlayer.setUpLazy(itemData.getPlayUrl(), true, null, null, null);
        vodTitle.setText(itemData.getTitle());
        mSummary.setText(itemData.getSummary());
        // Tag is id plus URL joined as text. Example: id "12" and URL "u" give "12u". onEvent
        // builds the same string to tell whether the picked item is already loaded.
        setVideoPlayerTag(itemData.getId() + itemData.getPlayUrl());
        videoPlayer.setPlayTag(getVideoPlayerTag());
        videoPlayer.getmIvShowSmall().setOnClickListener(v -> {
            // Without overlay permission the tap does nothing here. With it, playback pauses and
            // the item and channel beans are put on the application so the floating view can
            // rebuild the screen.
            if (PermissionUtils2.checkOverlayPermission(videoPlayer.getContext())) {
                videoPlayer.getGSYVideoManager().pause();
                CoreApplication.instance().setRadioTelevisionBean(mRadioTelevisionBean);
                CoreApplication.instance().setVodProgramBean(itemData);
                NorlaLioView norlaLioView = new NorlaLioView(AppContextProvider.getContext());
                // The floating view starts at the current player position, so playback continues
                // from the same point in the small window.
                norlaLioView.setUp(itemData.getPlayUrl(), mChannelId, 1002, itemData.getTitle(), videoPlayer.getGSYVideoManager().getCurrentPosition(), false);
                // The window is 224 by 126 dp, placed flush with the right edge and 100 dp above
                // the bottom: y is the screen height minus 226 dp, and 226 − 126 = 100. Example:
                // at 3 pixels per dp on a 1080-pixel-wide screen, x = 1080 − 672 = 408.
                FloatWindowManager
                        .with(AppContextProvider.getContext())
                        .setView(norlaLioView)
                        .setWidth(DensityUtils2.dpToPx(224))
                        .setHeight(DensityUtils2.dpToPx(126))
                        .setX(DensityUtils2.getScreenWidth(AppContextProvider.getContext()) - DensityUtils2.dpToPx(224))
                        .setY(DensityUtils2.getScreenHeight(AppContextProvider.getContext()) - DensityUtils2.dpToPx(226))
                        .setMoveType(2)
                        .setDesktopShow(false)
                        .build();
                FloatWindowManager.get().show();
                // The detail screen closes once the floating window takes over playback.
                this.finish();
            }
        });
        // The title is only shown here, never hidden, so an item without a title keeps whatever
        // visibility the previous one left.
        if (!TextUtils.isEmpty(itemData.getTitle())) {
            vodTitle.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(itemData.getSummary())) {
            mSummary.setVisibility(View.VISIBLE);
        } else {
            mSummary.setVisibility(View.GONE);
        }
        // The divider is hidden only when both title and summary are empty.
        if (TextUtils.isEmpty(itemData.getTitle()) && TextUtils.isEmpty(itemData.getSummary())) {
            line1.setVisibility(View.GONE);
        } else {
            line1.setVisibility(View.VISIBLE);
        }
        addPlayCount(itemData.getId());
        // Clicking the start button is what actually begins playback of the lazily prepared URL.
        videoPlayer.getStartButton().performClick();
        mIvShare.setVisibility(View.VISIBLE);
    }

    /**
     * Reports one play for the item through the presenter. It needs mPresenter, which initData
     * creates before any item is set up.
     */
    private void addPlayCount(String id) {
        VodIdParams params = new VodIdParams();
        params.setVodId(id);
        mPresenter.addPlayCount(params);
    }

    @Override
    public int getContentView() {
        // The keep-screen-on flag is added while the layout is requested, so the screen stays
        // awake for as long as this window shows.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        return R.layout.activity_rft_vod_detail;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (GSYVideoManager.instance().getPlayTag().equals(getVideoPlayerTag()))
            GSYVideoManager.releaseAllVideos();
        EventBus.getDefault().post(new RtfFinishVodNettyEvent());
        EventBus.getDefault().unregister(this);
        PageInfoBean pageInfoBean = getPageInfoBean();
        PageInfoUtils.reportWithDuration(pageInfoBean, 1.0, enterTime);
        AppStatisticUtils.getInstance().pageEnd(enterTime, StatisticParamsUtils.buildParams(pageInfoBean));
        AppStatisticUtils.getInstance().removeVisitNewsId(pageInfoBean.getNewsId());
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mIsPlaying && GSYVideoManager.instance().getPlayTag().equals(getVideoPlayerTag()))
            GSYVideoManager.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (SiteConfig.isSiteOption33()) return;
        GSYVideoManager videoManager = GSYVideoManager.instance();
        mIsPlaying = videoManager.isPlaying() ? true : false;
        if (mIsPlaying && videoManager.getPlayTag().equals(getVideoPlayerTag()))
            GSYVideoManager.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public String getVideoPlayerTag() {
        return mId;
    }

    public void setVideoPlayerTag(String tag) {
        this.mId = tag;
    }

    @Override
    public void setPresenter(ProgramVodDetailWrapper.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public String getStatusBarColor() {
        return "#000000";
    }

    @Override
    public void initData() {
        bindView(rootView);
        mPresenter = new ProgramVodDetailPresenter(context, this);
        mChannelId = getIntent().getStringExtra("channelId");
        mProgramId = getIntent().getStringExtra("programId");
        mCoverImg = getIntent().getStringExtra("programCover");
        programName = getIntent().getStringExtra("programName");
        mType = getIntent().getIntExtra("RTFType", 1);
        mVodProgramBean = getIntent().getParcelableExtra("RTFFrom");
        mShareUrl = getIntent().getStringExtra("share_url");
        // This bean carries the intent values and is handed to the application when playback moves
        // to the floating window.
        mRadioTelevisionBean = new RadioTelevisionBean();
        mRadioTelevisionBean.setChannelId(mChannelId);
        mRadioTelevisionBean.setProgramId(mProgramId);
        mRadioTelevisionBean.setCoverImg(mCoverImg);
        mRadioTelevisionBean.setLiveProgramName(programName);
        mRadioTelevisionBean.setType(mType);
        mRadioTelevisionBean.setShareUrl(mShareUrl);
        rl_magic.setVisibility(SiteConfig.isSiteOption22() ? View.GONE : View.VISIBLE);
        ImageDisplayUtils.getInstance().applyPlayerRatio(context, videoPlayer, 1, "16:9", 0.0F);
        ImageDisplayUtils.getInstance().applyAspectRatio(context, videoPlayer.getmCoverImage(), 1, "16:9", 0);
        mEmptyLayout.setErrorType(2);
        // Tapping the empty layout repeats the program info request.
        mEmptyLayout.setOnClickListener(view -> getRTFLiveInfo());
        mBack.setOnClickListener(view -> onBackPressed());
        // Sharing uses the currently selected item when there is one, so it follows item changes
        // made through onEvent. Otherwise it falls back to the intent's program name, URL, cover
        // and program id. Type 1 gets share type 22 and any other type 23.
        mIvShare.setOnClickListener(view -> {
            ShareInfo info = new ShareInfo();
            if (mVodProgramBean != null) {
                info.setShareUrl(mVodProgramBean.getShareUrl());
                info.setShareTitle(mVodProgramBean.getTitle());
                info.setShareSummary(mVodProgramBean.getSummary());
                info.setSharePic(mVodProgramBean.getCoverImg());
                if (mType == 1) {
                    info.type = 22;
                } else {
                    info.type = 23;
                }
                info.id = mVodProgramBean.getId();
            } else {
                info.setShareTitle(programName);
                info.setShareUrl(mShareUrl);
                info.setShareTitle(programName);
                info.setSharePic(mCoverImg);
                if (mType == 1) {
                    info.type = 22;
                } else {
                    info.type = 23;
                }
                info.id = mProgramId;
            }
            ShareUtil.getInstance().showShareWithSize(activity, info, false);
        });
        mCalendarView.state().edit().setMaximumDate(getLastDayOfMonth()).commit();
        mCalendarView.setWeekDayLabels(new String[]{"日", "一", "二", "三", "四", "五", "六"});
        mCalendarView.setSelectionColor(ContextCompat.getColor(this, R.color.color_theme_red));
        // A picked day is formatted as year-month-day (four, two and two digits), posted for the
        // list tabs to filter by, and the calendar is then closed.
        mCalendarView.setOnDateChangedListener((widget, date, selected) -> {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date d = date.getDate();
            String str = sdf.format(d);
            EventBus.getDefault().post(new FilterProgramByDateEvent(str));
            llCalendarContainer.setVisibility(View.GONE);
        });
        // With an item passed in, playback starts at once. Otherwise the play button stays hidden
        // until the user picks an item.
        if (mVodProgramBean != null) setInitVideo(mVodProgramBean);
        else videoPlayer.setShowPlayBtn(false);
        getRTFLiveInfo();
        initFragment();
        // Only type 1 (video) gets the small-window button that setInitVideo wires up.
        videoPlayer.setShowSmall(mType == 1);
        // Marks the first list tab as playing on prepare, resume and auto-complete, and as stopped
        // on a stop click.
        videoPlayer.setVideoAllCallBack(new VideoAllCallBack() {
            @Override
            public void onStartPrepared(String url, Object... objects) {
                changePlayState(true);
            }

            @Override
            public void onPrepared(String url, Object... objects) {

            }

            @Override
            public void onAutoComplete(String url, Object... objects) {
                changePlayState(true);
            }

            @Override
            public void onClickStartIcon(String url, Object... objects) {

            }

            @Override
            public void onClickStartError(String url, Object... objects) {

            }

            @Override
            public void onClickStop(String url, Object... objects) {
                changePlayState(false);
            }

            @Override
            public void onClickStopFullscreen(String url, Object... objects) {

            }

            @Override
            public void onClickResume(String url, Object... objects) {
                changePlayState(true);
            }

            @Override
            public void onClickResumeFullscreen(String url, Object... objects) {

            }

            @Override
            public void onClickSeekbar(String url, Object... objects) {

            }

            @Override
            public void onClickSeekbarFullscreen(String url, Object... objects) {

            }

            @Override
            public void onClickStartThumb(String url, Object... objects) {

            }

            @Override
            public void onClickBlank(String url, Object... objects) {

            }

            @Override
            public void onClickBlankFullscreen(String url, Object... objects) {

            }

            @Override
            public void onPlayError(String url, Object... objects) {

            }

            @Override
            public void onTouchScreenSeekVolume(String url, Object... objects) {

            }

            @Override
            public void onTouchScreenSeekPosition(String url, Object... objects) {

            }

            @Override
            public void onTouchScreenSeekLight(String url, Object... objects) {

            }

            @Override
            public void onEnterFullscreen(String url, Object... objects) {

            }

            @Override
            public void onQuitFullscreen(String url, Object... objects) {

            }

            @Override
            public void onQuitSmallWidget(String url, Object... objects) {

            }

            @Override
            public void onEnterSmallWidget(String url, Object... objects) {

            }

            @Override
            public void onComplete(String url, Object... objects) {

            }
        });
        // initVideo sets its own player listener with setVideoAllCallBack after the one above.
        initVideo();
        // The page is reported as opened and its id is added to the visited set; onDestroy removes
        // that id again.
        PageInfoBean pageInfoBean = getPageInfoBean();
        PageInfoUtils.reportMarked(pageInfoBean);
        AppStatisticUtils.getInstance().addVisitNewsId(pageInfoBean.getNewsId());
        AppStatisticUtils.getInstance().readNews(this, this, StatisticParamsUtils.buildParams(pageInfoBean));
        initActivityParams();
    }

    /**
     * Finds the views in the inflated root and routes clicks on the activity entry, the date
     * button and the calendar backdrop to onViewClick.
     */
    private void bindView(View parentView) {
        videoPlayer = parentView.findViewById(R.id.video_view);
        mBack = parentView.findViewById(R.id.iv_back);
        mIvShare = parentView.findViewById(R.id.iv_video_share);
        vodTitle = parentView.findViewById(R.id.tv_title);
        mSummary = parentView.findViewById(R.id.tv_summary);
        mMagicIndicator = parentView.findViewById(R.id.magic_indicator);
        mViewPager = parentView.findViewById(R.id.view_pager);
        mEmptyLayout = parentView.findViewById(R.id.empty_view);
        mtv_activity = parentView.findViewById(R.id.tv_activity);
        line1 = parentView.findViewById(R.id.line1);
        mCalendarView = parentView.findViewById(R.id.calendarView);
        llCalendarContainer = parentView.findViewById(R.id.llCalendarContainer);
        mIvSelectTime = parentView.findViewById(R.id.iv_select_time);
        rl_magic = parentView.findViewById(R.id.rl_magic);
        mtv_activity.setOnClickListener(this::onViewClick);
        mIvSelectTime.setOnClickListener(this::onViewClick);
        llCalendarContainer.setOnClickListener(this::onViewClick);
    }

    private void onViewClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_activity) {
            // The pop-up height depends on how many activities the adapter holds; see
            // showPopLocation.
            showPopLocation(mAllActivityAdapter.getItemCount());
        } else if (id == R.id.iv_select_time) {
            llCalendarContainer.setVisibility(View.VISIBLE);
        } else if (id == R.id.llCalendarContainer) {
            // A tap on the calendar's container outside the calendar closes it.
            llCalendarContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        if (llCalendarContainer.getVisibility() == View.VISIBLE) {
            llCalendarContainer.setVisibility(View.GONE);
            return;
        } else {
            if (GSYVideoManager.backFromWindowFull(this)) return;
        }
        super.onBackPressed();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChangeVodProgramEvent event) {
        if (!TextUtils.isEmpty(videoPlayer.getPlayTag()) && videoPlayer.getPlayTag().equals(event.getVodProgramBean().getId() + event.getVodProgramBean().getPlayUrl())) {
            videoPlayer.getStartButton().performClick();
        } else {
            if (videoPlayer == null) return;
            videoPlayer.release();
            videoPlayer.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (event.getVodProgramBean() != null) {
                        mVodProgramBean = event.getVodProgramBean();
                        setInitVideo(mVodProgramBean);
                    }
                }
            }, 200);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateActivityEvent(RtfUpdateActivityEvent event) {
        initActivityParams();
    }

    /**
     * Marks the current item as playing or stopped in the first tab. This only works while index 0
     * is a RftProgramVodListFragment and an item is selected; otherwise nothing happens.
     */
    private void changePlayState(boolean isStart) {
        if (mFragmentList != null && !mFragmentList.isEmpty() && mFragmentList.get(0) instanceof RftProgramVodListFragment) {
            RftProgramVodListFragment fragment = (RftProgramVodListFragment) mFragmentList.get(0);
            if (fragment != null && mVodProgramBean != null) {
                ((RftProgramVodListFragment) mFragmentList.get(0)).setVideoListStatus(mVodProgramBean.getId(), isStart);
            }
        }
    }

    private void getUserSig() {
        LiveUserSignParams params = new LiveUserSignParams();
        params.setType(UserManager2.getInstance().hasUserId() ? "1" : "0");
        params.setHeadImg(UserManager2.getInstance().getUserInfo().getHeadimg());
        params.setUserName(UserManager2.getInstance().getUserInfo().getUsername());
        if (!UserManager2.getInstance().hasUserId()) {
            params.setMyUserId(AppInfo2.getUserId());
        }
        mPresenter.getUserSig(params);
    }

    /**
     * Builds the chat tab through the router with the channel, program and type, under the same
     * extra keys that this screen reads from its intent.
     */
    private Fragment initRFTChatFragment() {
        Bundle bundle = new Bundle();
        bundle.putString("channelId", mChannelId);
        bundle.putString("programId", mProgramId);
        bundle.putInt("RTFType", mType);
        return NavigationUtils.getFragmentByPath("/rft/RftChatFragment", bundle);
    }

    /**
     * Requests program info by mProgramId. It runs from initData and on each empty-layout tap, and
     * its answer arrives in handleRTFLiveInfo.
     */
    private void getRTFLiveInfo() {
        RTFProgramInfoParams params = new RTFProgramInfoParams();
        params.setProgramId(mProgramId);
        mPresenter.requestRTFProgramInfo(params);
    }

    private String programName;

    @Override
    public void handleError(boolean showErrorLayout, String className, int errorcode, String message) {
        if (TextUtils.equals(RequestRTFLiveInfoLogic.class.getName(), className)) {
            mEmptyLayout.setErrorType(4);
        } else if (className.equalsIgnoreCase(GetRftImUserSignLogic.class.getName())) {
            mStartTimeEvent = new RftStartTimeEvent(true);
            EventBus.getDefault().post(mStartTimeEvent);
        } else if (className.equalsIgnoreCase(GetRftImAddrLogic.class.getName())) {
            mStartTimeEvent = new RftStartTimeEvent(true);
            EventBus.getDefault().post(mStartTimeEvent);
        }
    }

    /**
     * Builds a new statistics bean from the current fields on each call. The publish time is empty
     * until an item exists, and the news type is 27 for type 2 and 26 otherwise.
     */
    private PageInfoBean getPageInfoBean() {
        PageInfoBean pageInfoBean = new PageInfoBean();
        pageInfoBean.setNewsId(mProgramId);
        pageInfoBean.setUrl(mShareUrl);
        pageInfoBean.setTitle(programName);
        pageInfoBean.setPublishTime(mVodProgramBean != null ? mVodProgramBean.getCreatetime() : "");
        pageInfoBean.setNewsType(mType == 2 ? 27 : 26);
        pageInfoBean.setAppType(ApiUrls.APP_TYPE);
        return pageInfoBean;
    }

    @Override
    public void handleActivityResult(RftBaseActivityResult result) {
        if (result != null) {
            if (result.getList() != null && !result.getList().isEmpty()) {
                mAllActivityAdapter.setData(true, result.getList());
                mtv_activity.setVisibility(View.VISIBLE);
            } else {
                mtv_activity.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void handleGetUserSig(NewsLiveUserSigBean infoBean) {
    }

    @Override
    public void handleRTFLiveInfo(RTFLiveInfoResult body) {
        mEmptyLayout.setErrorType(4);
        boolean isNewBean = mVodProgramBean == null;
        if (isNewBean) {
            mVodProgramBean = new VodProgramBean();
        }
        // With a null body and no item passed in, mVodProgramBean stays an empty new bean. From
        // then on shares and statistics use its empty fields instead of the intent fallbacks.
        if (body != null && isNewBean) {
            mVodProgramBean.setShareUrl(body.getShareUrl());
            mVodProgramBean.setType(body.getType());
            mVodProgramBean.setId(body.getId());
            mVodProgramBean.setTitle(TextUtils.isEmpty(body.getLiveProgramName()) ? body.getChannelName() : body.getLiveProgramName());
            mVodProgramBean.setSummary(body.getChannelName());
        }
        initVideo();
        initComment();
        // The news type here is 26 for type 1 and 27 for any other type.
        NewsItemBean item = new NewsItemBean(mChannelId, mType == 1 ? 26 : 27);

        NewsPropertiesHelper.fetchReadCount(item);

    }

    @Override
    public void handleVodProgramList(ProgramListResult body) {
        mEmptyLayout.setErrorType(4);
    }

}
