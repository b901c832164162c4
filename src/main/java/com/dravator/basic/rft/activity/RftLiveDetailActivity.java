/*
 * Shows one radio or TV channel: a player at the top, tabs below for the program list, highlights
 * and chat, and a bottom entry that opens a popup list of the channel's activities. initData reads
 * the intent extras and calls initUI. If a bean arrived with the intent, initUI sets up the player
 * and tabs at once; otherwise they wait for the live-info reply in handleRTFLiveInfo. EventBus
 * events switch the playing program, refresh the activity list and pass on chat refreshes. The
 * lifecycle methods pause or resume playback, hand an audio broadcast over to a floating list
 * audio player when the user leaves, and report page statistics through pageInfoBean.
 */
package com.dravator.basic.rft.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ActivityUtils;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;
import com.dravator.basic.common.base.BaseApplication;
import com.dravator.basic.common.utils.AppContextProvider;
import com.dravator.basic.common.utils.AppStatisticUtils;
import com.dravator.basic.common.utils.DensityUtils2;
import com.dravator.basic.common.widget.EmptyLayout;
import com.dravator.basic.common.widget.TypefaceTransitionPagerTitleView;
import com.dravator.basic.core.CoreApplication;
import com.dravator.basic.core.adapter.ActivityListAdapter;
import com.dravator.basic.core.base.BaseActivity;
import com.dravator.basic.core.utils.ConfigStore;
import com.dravator.basic.core.utils.ImageDisplayUtils;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.core.utils.NewsPropertiesHelper;
import com.dravator.basic.core.utils.PageInfoUtils;
import com.dravator.basic.core.utils.PermissionUtils2;
import com.dravator.basic.core.utils.ShareUtil;
import com.dravator.basic.core.widget.CustomTabPageIndicator;
import com.dravator.basic.core.widget.media.NorlaLioView;
import com.dravator.basic.core.widget.media.ListAudioPlayer;
import com.dravator.basic.core.widget.media.MediaType;
import com.dravator.basic.core.widget.media.XYVideoPlayer;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.logic.rtf.GetRftImAddrLogic;
import com.dravator.basic.dao.logic.rtf.GetRftImUserSignLogic;
import com.dravator.basic.dao.model.events.ChangeProgramEvent;
import com.dravator.basic.dao.model.events.RftChatRefreshEvent;
import com.dravator.basic.dao.model.events.RftStartTimeEvent;
import com.dravator.basic.dao.model.events.RtfFinishVodNettyEvent;
import com.dravator.basic.dao.model.events.RtfUpdateActivityEvent;
import com.dravator.basic.dao.model.others.ShareInfo;
import com.dravator.basic.dao.model.params.rft.RTFLiveInfoParams;
import com.dravator.basic.dao.model.params.rft.RftActivityParams;
import com.dravator.basic.dao.model.response.live.NewsLiveUserSigBean;
import com.dravator.basic.dao.model.response.news.NewsArticleBean;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.rtf.EPGBean;
import com.dravator.basic.dao.model.response.rtf.ProgramListResult;
import com.dravator.basic.dao.model.response.rtf.RTFLiveBean;
import com.dravator.basic.dao.model.response.rtf.RTFLiveInfoResult;
import com.dravator.basic.dao.model.response.rtf.RftActivityListResult;
import com.dravator.basic.dao.model.response.rtf.RftBaseActivityResult;
import com.dravator.basic.dao.presenter.rtf.ProgramVodDetailPresenter;
import com.dravator.basic.dao.wrapper.rtf.ProgramVodDetailWrapper;
import com.dravator.basic.rft.R;
import com.dravator.basic.rft.adapter.SafeRefreshFragmentPagerAdapter;
import com.dravator.basic.rft.fragment.EPGFragment;
import com.dravator.basic.rft.fragment.RftVodListFragment;
import com.dravator.luck.picture.lib.tools.ScreenUtils;
import com.dravator.module_uar.bean.param.PageInfoBean;
import com.dravator.xinhuasdk.base.ForegroundCallbacks;

import floatwindow.FloatWindowManager;

import app.helper.AppFeatureSwitch;
import app.helper.SiteConfig;
import app.helper.StatisticParamsUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import livevideo.LivePlayerHelper;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.player.VideoManager;

/**
 * Opened through its router path. The presenter's ProgramVodDetailWrapper.View callbacks below
 * deliver the replies to the requests made in initUI and initActivityParams.
 */
@Route(path = "/rft/RftLiveDetailActivity")
public class RftLiveDetailActivity extends BaseActivity implements ProgramVodDetailWrapper.View {
    private XYVideoPlayer videoPlayer;
    private ImageView back;
    private ImageView backBlack;
    private ImageView ivShare;
    private ImageView ivShareBlack;
    private MagicIndicator magicIndicator;
    /**
     * Tab titles, filled together with fragmentList by initFragment and cleared together with it
     * in initUI. The indicator takes its tab count from this list's size.
     */
    private List<String> mDataList = new ArrayList<>();
    private List<Fragment> fragmentList = new ArrayList<>();
    private ViewPager viewPager;
    private SafeRefreshFragmentPagerAdapter viewPagerAdapter;
    private EmptyLayout emptyLayout;
    /**
     * Created once in initData before initUI runs; initActivityParams does nothing while this is
     * null.
     */
    private ProgramVodDetailWrapper.Presenter presenter;
    /**
     * Starts as the "channelId" extra and is replaced by the bean's id whenever that id is
     * non-empty. Used as the request key, in the chat bundle, as the floating-audio tag, and to
     * match the app's saved playback position.
     */
    private String channelId;
    /**
     * Starts as the intent's bean. initUI swaps in an empty bean when it is null, so the getters
     * called later always have an object. handleRTFLiveInfo replaces it with a new bean built from
     * the server reply.
     */
    private RTFLiveBean mRtfLiveBean;
    /**
     * From the "RTFType" extra, default 1. Value 2 selects audio-broadcast mode (audio cover,
     * notification, background handoff in onPause); value 1 shows the small-window button.
     */
    private int type;
    private TextView tvTitle;
    private TextView tvTitleBlack;
    /**
     * 节目id
     */
    private String programId;
    /**
     * Stays true until a ChangeProgramEvent sets it; passed to the player and to bindPlayer.
     */
    private boolean live = true;
    /**
     * Captured in onPause so that onResume can restart playback this page owned when it was
     * paused.
     */
    private boolean isPlaying = false;
    /**
     * Created by initComment and posted again on each tab change and on IM lookup errors, always
     * with the start flag set.
     */
    private RftStartTimeEvent startTimeEvent;
    private TextView tv_activity;
    private RelativeLayout rlTitleBar;
    private RelativeLayout rlTitleBarBlack;
    private View ll_channel_container;
    private ImageView iv_all_channel;
    private RecyclerView recycler_view_live_list;
    private LRecyclerView allActivityPopRecyclerView;
    private TextView mTvPopCancel;
    private PopupWindow mPopAllActivity;
    private RelativeLayout rlMagic;
    private ActivityListAdapter allActivityAdapter;

    /**
     * The program last chosen through a ChangeProgramEvent; read by the playback statistics and by
     * bindPlayer.
     */
    private EPGBean epgBean;
    private String channelName;
    /**
     * Replaced on every getPageInfo call and null until statistics first runs. pageStart, pageEnd
     * and the duration report in onDestroy are all skipped while it is null.
     */
    private PageInfoBean pageInfoBean;
    /**
     * Makes the videoPlay statistic fire only once per activity instance, on the first
     * onStartPrepared.
     */
    private boolean isStatisticed;


    /**
     * Obtained in onCreate. The delayed audio handoff in onPause uses it to check that the app is
     * still in the foreground.
     */
    private ForegroundCallbacks foregroundCallbacks;
    /**
     * Snapshot of the player taken in onPause, read by the delayed runnable posted there.
     */
    String playUrl;
    String coverImg;
    int playPos;
    String title;

    /**
     * Must run before anything touches a view, which is why initData calls it first. A tap on the
     * bottom activity entry goes to onViewClick.
     */
    private void bindView(View rootView) {
        videoPlayer = rootView.findViewById(R.id.video_view);
        back = rootView.findViewById(R.id.iv_back);
        backBlack = rootView.findViewById(R.id.iv_back_black);
        ivShare = rootView.findViewById(R.id.iv_video_share);
        ivShareBlack = rootView.findViewById(R.id.iv_video_share_black);
        magicIndicator = rootView.findViewById(R.id.magic_indicator);
        viewPager = rootView.findViewById(R.id.view_pager);
        emptyLayout = rootView.findViewById(R.id.empty_view);
        rlMagic = rootView.findViewById(R.id.rl_magic);
        //底部活动入口
        tv_activity = rootView.findViewById(R.id.tv_activity);
        tv_activity = rootView.findViewById(R.id.tv_activity);
        tv_activity.setOnClickListener(v -> onViewClick(v));
        tvTitle = rootView.findViewById(R.id.rft_title);
        tvTitleBlack = rootView.findViewById(R.id.rft_title_black);
        rlTitleBar = rootView.findViewById(R.id.rl_title_bar);
        rlTitleBarBlack = rootView.findViewById(R.id.rl_title_bar_black);
    }

    /**
     * Builds a new PageInfoBean, stores it in the field and returns it. Playback content comes
     * from epgBean with content type 27 for audio (type 2) or 26 otherwise. Live content comes
     * from mRtfLiveBean with 23 or 22; for example, type 2 live gives 23. When the source is null
     * the bean stays empty and has no content id.
     */
    private PageInfoBean getPageInfo(boolean isVod) {
        pageInfoBean = new PageInfoBean();
        if (isVod) {
            if (epgBean != null) {
                pageInfoBean.setContentId(epgBean.getId());
                pageInfoBean.setTitle(epgBean.getTitle());
                pageInfoBean.setUrl(epgBean.getPlayBackUrl());
                pageInfoBean.setPublishTime(epgBean.getCreatetime());
                pageInfoBean.setContentType(type == 2 ? 27 : 26);
            }
        } else {
            if (mRtfLiveBean != null) {
                pageInfoBean.setContentId(mRtfLiveBean.getId());
                pageInfoBean.setTitle(mRtfLiveBean.getChannelName());
                pageInfoBean.setUrl(mRtfLiveBean.getUrl());
                pageInfoBean.setPublishTime(mRtfLiveBean.getCreatetime());
                pageInfoBean.setContentType(type == 2 ? 23 : 22);
            }
        }
        return pageInfoBean;
    }

    /**
     * Asks for the first page, up to 60 activities for this channel, stamped with the current
     * time. The popup is rebuilt on every call, and the reply arrives in handleActivityResult.
     */
    private void initActivityParams() {
        if (presenter == null) return;
        initAllActivityPop();
        RftActivityParams activityParams = new RftActivityParams();
        activityParams.setChannelId(channelId);
        activityParams.setPageNum(1);
        activityParams.setCurrentTimeMillis(System.currentTimeMillis());
        activityParams.setPageSize(60);
        presenter.requestActivityResult(activityParams);
    }

    /**
     * Each call inflates a new popup view and creates a new PopupWindow. The adapter is kept
     * across calls, so data set later through the shared adapter appears in the newest popup.
     */
    private void initAllActivityPop() {
        View popView = LayoutInflater.from(context).inflate(R.layout.pop_activity_chart, null, false);
        allActivityPopRecyclerView = popView.findViewById(R.id.irc_activity);
        mTvPopCancel = popView.findViewById(R.id.tv_chart_cancel);
        mTvPopCancel.setOnClickListener(v -> mPopAllActivity.dismiss());
        allActivityPopRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        if (allActivityAdapter == null) {
            allActivityAdapter = new ActivityListAdapter(context);
        }
        // Set on every rebuild because the adapter object is reused.
        allActivityAdapter.setItemType(2);
        LRecyclerViewAdapter indexAdapter = new LRecyclerViewAdapter(allActivityAdapter);
        allActivityPopRecyclerView.setAdapter(indexAdapter);
        allActivityPopRecyclerView.setRefreshProgressStyle(23);
        allActivityPopRecyclerView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        allActivityPopRecyclerView.setLoadingMoreProgressStyle(23);
        allActivityPopRecyclerView.setFooterViewHint(getString(R.string.list_footer_loading), getString(R.string.list_footer_end), getString(R.string.list_footer_network_error));
        // Pull-to-refresh and load-more are both off, so the list shows only the single page
        // fetched by initActivityParams.
        allActivityPopRecyclerView.setLoadMoreEnabled(false);
        allActivityPopRecyclerView.setPullRefreshEnabled(false);


        // Created focusable, so the popup takes key input and the back key closes it.
        mPopAllActivity = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopAllActivity.setOutsideTouchable(false);
        mPopAllActivity.setTouchable(true);
        mPopAllActivity.setAnimationStyle(R.style.dialog_style);
        // Restores full window alpha, undoing the 0.5 dimming applied in showPopLocation.
        mPopAllActivity.setOnDismissListener(() -> {
            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            params.alpha = 1f;
            activity.getWindow().setAttributes(params);
        });
        // Only RftActivityListResult items respond: their URL is opened and the popup is closed.
        allActivityAdapter.setItemClickListener((position, data, itemView) -> {
            if (data instanceof RftActivityListResult) {
                String activityUrl = ((RftActivityListResult) data).getActivityUrl();
                NavigationUtils.openUrl(context, activityUrl);
                mPopAllActivity.dismiss();
            }
        });
    }

    /**
     * Posts a start-time event with its start flag set. The same instance is reused and posted
     * again later instead of creating a new one.
     */
    private void initComment() {
        startTimeEvent = new RftStartTimeEvent(false);
        startTimeEvent.setStartTime(true);
        EventBus.getDefault().post(startTimeEvent);
    }


    /**
     * Which tabs appear depends on site config. The program list shows only when neither tabs nor
     * the program list are hidden, highlights always show, and chat shows when the chat room and
     * tabs are both enabled. For example, with tabs hidden only the highlights tab remains. The
     * pager adapter is created once and refreshed with the new titles and ids on later calls.
     */
    private void initFragment() {

        if (!SiteConfig.isTabsHidden() && !SiteConfig.isProgramListHidden()) {
            mDataList.add("节目单");
            // Reads fields from mRtfLiveBean, which initUI has already made non-null.
            fragmentList.add(EPGFragment.newInstance(mRtfLiveBean.isOpenRecord(), mRtfLiveBean.getId(), mRtfLiveBean.getIsBroadcastImg()));
        }
        mDataList.add("精彩节目");
        fragmentList.add(RftVodListFragment.newInstance(mRtfLiveBean.getId(), type));
        if (!AppThemeInstance.getInstance().isChatRoomHidden(activity)) {
            if (!SiteConfig.isTabsHidden()) {
                mDataList.add("聊天室");
                fragmentList.add(initRFTChatFragment());
            }
        }
        if (viewPagerAdapter == null) {
            viewPagerAdapter = new SafeRefreshFragmentPagerAdapter(getSupportFragmentManager(), mDataList, mRtfLiveBean, type, programId, channelId);
        } else {
            viewPagerAdapter.refreshData(mDataList, mRtfLiveBean, type, programId, channelId);
        }
        viewPager.setAdapter(viewPagerAdapter);
        // With at most three tabs, this keeps every page alive while the user switches between
        // them.
        viewPager.setOffscreenPageLimit(3);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // Posts the shared start-time event again each time a tab is selected.
                EventBus.getDefault().post(startTimeEvent);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        initMagicIndicator();
    }


    /**
     * Binds the tab strip to mDataList. The indicator uses the theme color; titles are black
     * normally and the theme color when selected, sized at 16 or the sp_16 dimension. Tapping a
     * title moves the pager, and ViewPagerHelper keeps the strip in step with swipes.
     */
    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                CustomTabPageIndicator indicator = new CustomTabPageIndicator(context);
                indicator.setColors(AppThemeInstance.getInstance().getThemeColor());
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                TypefaceTransitionPagerTitleView titleView = new TypefaceTransitionPagerTitleView(context);
                titleView.setNormalColor(ContextCompat.getColor(RftLiveDetailActivity.this.context, R.color.theme_black));
                titleView.setSelectedColor(AppThemeInstance.getInstance().getThemeColor());
                titleView.setTextSize(AppFeatureSwitch.useDimenTextSize() ? DensityUtils2.getDimensionSp(context, R.dimen.sp_16) : 16);
                titleView.setPadding(DensityUtils2.dp2px(30), 0, DensityUtils2.dp2px(30), 0);
                titleView.setText(mDataList.get(index));
                titleView.setOnClickListener(view -> selectItem(index, view));

                return titleView;
            }

            private void selectItem(int index, View view) {
                viewPager.setCurrentItem(index);
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    /**
     * 会话界面
     */
    private Fragment initRFTChatFragment() {
        // Packs the ids, type and bean into a bundle and gets the chat fragment by router path, so
        // this class only ever handles it as a Fragment.
        Bundle bundle = new Bundle();
        bundle.putString("channelId", channelId);
        bundle.putString("programId", programId);
        bundle.putInt("RTFType", type);
        bundle.putParcelable("rtfLiveBean", mRtfLiveBean);
        return NavigationUtils.getFragmentByPath("/rft/RftChatFragment", bundle);
    }

    private void initUI() {
        // Clearing both lists first keeps a repeated initUI from adding duplicate tabs.
        mDataList.clear();
        fragmentList.clear();
        // With no bean from the intent, setting up the player and tabs is left to
        // handleRTFLiveInfo, which sees the placeholder's empty id.
        if (mRtfLiveBean == null) {
            mRtfLiveBean = new RTFLiveBean();
        } else {
            if (!TextUtils.isEmpty(mRtfLiveBean.getId())) {
                channelId = mRtfLiveBean.getId();
            }
            initVodData();
        }

        // Live info is requested whenever a channel id is known. If there is neither a bean nor a
        // channel id, no request is made and the player and tabs are never set up.
        if (!TextUtils.isEmpty(channelId)) {
            RTFLiveInfoParams rtfLiveInfoParams = new RTFLiveInfoParams();
            rtfLiveInfoParams.setChannelId(channelId);
            presenter.requestRTFLiveInfo(rtfLiveInfoParams);
        }
        initActivityParams();
        initComment();
    }

    /**
     * Configures the player from mRtfLiveBean. Type 2 turns on the notification when any of the
     * three audio site switches is on, sets audio mode when getIsBroadcastImg() is 0, and loads an
     * audio cover; other types load a video cover. The URL is attached lazily, with the channel
     * name as the title.
     */
    private void initVideo(boolean autoPlay) {
        if (type == 2) {
            if (SiteConfig.isAudioNotifyEnabled() || SiteConfig.isBackgroundAudioEnabled() || SiteConfig.isAudioFloatEnabled()) {
                videoPlayer.setNotify(true);
            }
            videoPlayer.setAudio(mRtfLiveBean.getIsBroadcastImg() == 0);
            videoPlayer.initAudioMode();
            videoPlayer.loadAudioCover(mRtfLiveBean.getCoverImg(), R.drawable.vc_default_image_16_9);
        } else {
            videoPlayer.loadVideoCover(mRtfLiveBean.getCoverImg(), R.drawable.vc_default_image_16_9);
        }
        videoPlayer.setLive(live);
        videoPlayer.setLiveBean(mRtfLiveBean);
        videoPlayer.setThumbPlay(true);
        // The small-window button is shown only for type 1.
        videoPlayer.setShowSmall(type == 1);
        videoPlayer.initLiveControls();
        videoPlayer.setPlayButtonPosition(1);

        videoPlayer.setUpLazy(mRtfLiveBean.getUrl(), false, null, null,
                mRtfLiveBean.getChannelName());

        videoPlayer.getBackButton().setVisibility(View.INVISIBLE);
        videoPlayer.getTitleTextView().setVisibility(View.VISIBLE);
        videoPlayer.updateControlViews();
        videoPlayer.setVideoAllCallBack(new GSYSampleCallBack() {

            @Override
            public void onStartPrepared(String url, Object... objects) {
                super.onStartPrepared(url, objects);
                if (!isStatisticed) {
                    isStatisticed = true;
                    if (pageInfoBean != null) {
                        HashMap<String, String> readParam = StatisticParamsUtils.toParamMap(pageInfoBean);
                        readParam.put("video_url", url);
                        AppStatisticUtils.getInstance().videoPlay(readParam);
                    }
                }
            }

            @Override
            public void onAutoComplete(String url, Object... objects) {
                super.onAutoComplete(url, objects);
                if (videoPlayer.isIfCurrentIsFullscreen()) {
                    videoPlayer.onBackFullscreen();
                }
                VideoManager.releaseVideoPlayer();
            }
        });
        // The fullscreen button's listener is replaced so fullscreen always opens through
        // startWindowFullscreen with these flags.
        videoPlayer.getFullscreenButton().setOnClickListener((View v) -> {
            videoPlayer.startWindowFullscreen(context, false, true);
        });
        videoPlayer.setAutoFullWithSize(true);
        videoPlayer.setShowPauseCover(true);
        videoPlayer.setReleaseWhenLossAudio(true);
        videoPlayer.setShowFullAnimation(false);
        videoPlayer.setIsTouchWiget(true);


        emptyLayout.setErrorType(4);

        // The tag is the class's simple name. onPause, onResume and onDestroy compare
        // VideoManager's tag with it to tell whether this page owns the current playback.
        videoPlayer.setPlayTag(getVideoPlayerTag());
        if (autoPlay) {
            //有保存位置的数据则加载
            if (!TextUtils.isEmpty(CoreApplication.instance().getContentId()) && CoreApplication.instance().getContentId().equals(channelId)) {
                String playUrl = mRtfLiveBean.getUrl();
                if (!TextUtils.isEmpty(playUrl) && !playUrl.contains(".m3u8")) {
                    videoPlayer.setSeekOnStart(CoreApplication.instance().getCurrentPosition());
                }
            }
            videoPlayer.startPlayLogic();
        }
        //小窗
        videoPlayer.getmIvShowSmall().setOnClickListener(v -> {
            if (PermissionUtils2.checkOverlayPermission(videoPlayer.getContext())) {//检查是否有显示悬浮窗的权限
                CoreApplication.instance().setRtfLiveBean(mRtfLiveBean);
                NorlaLioView norlaLioView = new NorlaLioView(AppContextProvider.getContext());
                norlaLioView.setUp(mRtfLiveBean.getUrl(), channelId, 1001, mRtfLiveBean.getTitle(), videoPlayer.getGSYVideoManager().getCurrentPosition(), true);
                VideoManager.releaseVideoPlayer();//释放当前播放器
                FloatWindowManager.with(AppContextProvider.getContext())
                        .setView(norlaLioView)
                        .setWidth(DensityUtils2.dp2px(224))
                        .setHeight(DensityUtils2.dp2px(126))
                        .setX(DensityUtils2.getScreenWidth(AppContextProvider.getContext()) - DensityUtils2.dp2px(224))
                        .setY(DensityUtils2.getScreenHeight(AppContextProvider.getContext()) - DensityUtils2.dp2px(226))
                        .setMoveType(2)
                        .setDesktopShow(false)
                        .build();
                FloatWindowManager.get().show();
                finish();
            }
        });
    }

    /**
     * Reached from initUI when the intent supplied a bean, or from handleRTFLiveInfo when the
     * first bean had no id. It sets 16:9 ratios, wires back and share, builds the tabs, starts
     * playback and reports the live page statistics.
     */
    private void initVodData() {
        ImageDisplayUtils.getInstance().applyPlayerRatio(context, videoPlayer, 1, "16:9", 0.0F);
        ImageDisplayUtils.getInstance().applyAspectRatio(context, videoPlayer.getmCoverImage(), 1, "16:9", 0);
        emptyLayout.setErrorType(2);

        back.setOnClickListener(v -> onBackPressed());
        backBlack.setOnClickListener(v -> onBackPressed());
        ivShare.setOnClickListener(v -> share());
        ivShareBlack.setOnClickListener(v -> share());
        //创建Fragment
        initFragment();
        initVideo(true);
        //初始化播放上报信息
        statistics(false);
    }

    private void onViewClick(View v) {
        // 底部点击事件
        if (v.getId() == R.id.tv_activity) {
            showPopLocation(allActivityAdapter.getItemCount());
        }
    }

    /**
     * Skipped when no "channelName" extra was supplied.
     */
    private void pageEvent(boolean enter) {
        if (TextUtils.isEmpty(channelName)) {
            return;
        }
        ConfigStore.getInstance().onPageEvent(channelName, enter);
    }

    private void share() {
        // Shares whatever bean is current, which may be the one rebuilt by handleRTFLiveInfo.
        if (mRtfLiveBean != null) {
            ShareInfo shareInfo = ShareInfo.getShareInfo(mRtfLiveBean);
            ShareUtil.getInstance().showShareAuto(activity, shareInfo, false, true);
        }
    }

    /**
     * Dims the window to half alpha; the popup's dismiss listener restores it. Height is one third
     * of the screen for 1 to 3 items, otherwise half, including the empty case. On a 1920 px
     * screen, 2 items give 640 and 0 or 5 give 960.
     */
    private void showPopLocation(int count) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = 0.5f;
        activity.getWindow().setAttributes(params);
        int height;
        //item个数为1至3时，pop高度为屏幕高度的1/3,否则，pop高度为屏幕高度的1/2
        if (count <= 3 && count != 0) {
            height = ScreenUtils.getScreenHeight(context) / 3;
        } else {
            height = ScreenUtils.getScreenHeight(context) / 2;
        }
        mPopAllActivity.setHeight(height);
        mPopAllActivity.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * getPageInfo also overwrites the pageInfoBean field, so the most recent call decides what the
     * later lifecycle reports use.
     */
    private void statistics(boolean isVod) {
        PageInfoBean pageInfoBean = getPageInfo(isVod);
        PageInfoUtils.reportMarked(pageInfoBean);
        AppStatisticUtils.getInstance().addVisitNewsId(pageInfoBean.getContentId());
        AppStatisticUtils.getInstance().readNews(this, this, StatisticParamsUtils.toParamMap(pageInfoBean));
    }

    @Override
    public int getContentView() {
        // The flag is added to this activity's window so the screen stays on while the page is
        // shown.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        return R.layout.activity_rft_live_detail;
    }

    @Override
    public String getStatusBarColor() {
        // White goes with the light title bar that initData shows; otherwise the status bar is
        // black.
        if (SiteConfig.isLightTitleBar()) {
            return "#ffffff";
        } else {
            return "#000000";
        }
    }

    /**
     * Uses the runtime class name, so a subclass gets its own tag.
     */
    public String getVideoPlayerTag() {
        return getClass().getSimpleName();
    }


    @Override
    public void handleActivityResult(RftBaseActivityResult activityListResult) {
        if (activityListResult != null) {
            if (activityListResult.getList() != null && !activityListResult.getList().isEmpty()) {
                allActivityAdapter.setData(true, activityListResult.getList());
                tv_activity.setVisibility(View.VISIBLE);
            } else {
                tv_activity.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void handleError(boolean isLoadMore, String className, int errorCode, String errorMessage) {
        if (className.equalsIgnoreCase(GetRftImUserSignLogic.class.getName())) {
            startTimeEvent.setStartTime(true);
            EventBus.getDefault().post(startTimeEvent);
        } else if (className.equalsIgnoreCase(GetRftImAddrLogic.class.getName())) {
            startTimeEvent.setStartTime(true);
            EventBus.getDefault().post(startTimeEvent);
        }
    }

    @Override
    public void handleGetUserSig(NewsLiveUserSigBean result) {

    }

    @Override
    public void handleRTFLiveInfo(RTFLiveInfoResult rtfLiveInfoResult) {
        boolean isInitVideoData = TextUtils.isEmpty(mRtfLiveBean.getId());
        mRtfLiveBean = new RTFLiveBean();
        mRtfLiveBean.setUrl(rtfLiveInfoResult.getUrl());
        mRtfLiveBean.setShareUrl(rtfLiveInfoResult.getShareUrl());
        mRtfLiveBean.setId(rtfLiveInfoResult.getId());
        mRtfLiveBean.setCoverImg(rtfLiveInfoResult.getCoverImg());
        mRtfLiveBean.setChannelName(rtfLiveInfoResult.getChannelName());
        mRtfLiveBean.setType(rtfLiveInfoResult.getType());
        mRtfLiveBean.setRecordSwitch(rtfLiveInfoResult.getRecordSwitch());
        mRtfLiveBean.setIsBroadcastImg(rtfLiveInfoResult.getIsBroadcastImg());
        if(videoPlayer != null){
            if (type == 2) {
                videoPlayer.setAudio(mRtfLiveBean.getIsBroadcastImg() == 0);
                videoPlayer.loadAudioCover(mRtfLiveBean.getCoverImg(), R.drawable.vc_default_image_16_9);
            } else {
                videoPlayer.loadVideoCover(mRtfLiveBean.getCoverImg(), R.drawable.vc_default_image_16_9);
            }
        }
        if (isInitVideoData) {
            initVodData();
        }
        // Content type 22 for type 1 and 23 otherwise, for example 23 for type 2. This matches the
        // live codes in getPageInfo.
        NewsItemBean newsItemBean = new NewsItemBean(channelId, type == 1 ? 22 : 23);
        NewsPropertiesHelper.fetchReadCount(newsItemBean);
    }

    @Override
    public void handleVodProgramList(ProgramListResult programListResult) {

    }

    @Override
    public void initData() {
        bindView(rootView);
        if (presenter == null) {
            presenter = new ProgramVodDetailPresenter(context, this);
        }
        //进入页面时关闭悬浮窗
        if (FloatWindowManager.isShowing()) {
            // Closes any floating window already open before this page's player starts.
            FloatWindowManager.destroy();
        }
        rlMagic.setVisibility(SiteConfig.isTabsHidden() ? View.GONE : View.VISIBLE);
        // With tabs hidden, both the tab strip and the pager are removed from layout.
        viewPager.setVisibility(SiteConfig.isTabsHidden() ? View.GONE : View.VISIBLE);
        channelId = getIntent().getStringExtra("channelId");
        type = getIntent().getIntExtra("RTFType", 1);
        programId = getIntent().getStringExtra("programId");
        mRtfLiveBean = getIntent().getParcelableExtra("RTFLiveBean");
        channelName = getIntent().getStringExtra("channelName");
        if (type == 2) {
            tvTitle.setText(getString(R.string.listen_broadcast));
        }
        initUI();
        if (SiteConfig.isLightTitleBar()) {
            rlTitleBar.setVisibility(View.GONE);
            rlTitleBarBlack.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        // VideoManager handles the back press first; if it consumes it, the activity stays open.
        if (VideoManager.handleBackPressed(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        foregroundCallbacks = ForegroundCallbacks.get(BaseApplication.instance());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (VideoManager.getInstance().getPlayTag().equals(getVideoPlayerTag())) {
            VideoManager.releaseVideoPlayer();
        }
        EventBus.getDefault().unregister(this);
        if (pageInfoBean != null) {
            PageInfoUtils.reportWithDuration(pageInfoBean, 1.0, enterTime);
            AppStatisticUtils.getInstance().removeVisitNewsId(pageInfoBean.getContentId());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChangeProgramEvent event) {
        if (event != null && event.getEpgBean() != null) {
            epgBean = event.getEpgBean();
            live = event.isLive();
            statistics(true);
            //防止未拿到播放地址跳转页面还播放广播
            if (!TextUtils.isEmpty(epgBean.isShield() ? epgBean.getPlayUrl() : mRtfLiveBean.getUrl())) {
                videoPlayer.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LivePlayerHelper.INSTANCE.bindPlayer(type, live, videoPlayer, mRtfLiveBean, epgBean, true);
                        videoPlayer.getTitleTextView().setText(mRtfLiveBean.getChannelName());
                    }
                }, 400);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccessEvent(RtfFinishVodNettyEvent event) {
        EventBus.getDefault().post(new RftChatRefreshEvent(channelId, programId, type));
    }

    @Override
    public void onPause() {
        super.onPause();
        if (pageInfoBean != null) {
            AppStatisticUtils.getInstance().pageEnd(enterTime, StatisticParamsUtils.toParamMap(pageInfoBean));
        }
        VideoManager videoManager = VideoManager.getInstance();
        isPlaying = videoManager.isPlaying();
        if (isPlaying && videoManager.getPlayTag().equals(getVideoPlayerTag())) {
            if (type == 2 && (SiteConfig.isAudioNotifyEnabled() || SiteConfig.isBackgroundAudioEnabled() || SiteConfig.isAudioFloatEnabled())) {
                // The player's state is copied into fields here so the delayed runnable still has
                // it when it runs.
                playUrl = videoPlayer.getPlayUrl();
                coverImg = videoPlayer.getmCoverOriginUrl();
                playPos = videoPlayer.getPlayPosition();
                title = videoPlayer.getPlayTitle();
                // After 600 ms the top activity is looked up, so the audio player attaches to
                // whichever activity is in front by then. If the app has gone to the background,
                // nothing happens.
                videoPlayer.postDelayed(() -> {
                    if (foregroundCallbacks.isForeground()) {
                        if (videoPlayer != null) {
                            videoPlayer.onVideoPause();
                        }
                        Activity activity = ActivityUtils.getTopActivity();
                        if (activity instanceof BaseActivity) {
                            // The handoff happens only when no other playback has taken the shared
                            // tag since.
                            if (TextUtils.isEmpty(VideoManager.getInstance().getPlayTag()) || VideoManager.getInstance().getPlayTag().equals(getVideoPlayerTag())) {
                                ListAudioPlayer audioPlayer = new ListAudioPlayer(activity);
                                NewsItemBean newsItemBean = new NewsItemBean();
                                newsItemBean.setContentType(5);
                                NewsArticleBean articleBean = new NewsArticleBean();
                                articleBean.setTitle(title);
                                articleBean.setMCoverImg_s(coverImg);
                                articleBean.setMoVideoPath(playUrl);
                                newsItemBean.setArticleBean(articleBean);
                                List<NewsItemBean> itemBeanList = new ArrayList<>();
                                itemBeanList.add(newsItemBean);
                                audioPlayer.setLive(true);
                                // Plays a single live item at index 0, tagged with the channel id
                                // and resumed at the saved position. The start button is then
                                // clicked as if by the user.
                                audioPlayer.setUp(itemBeanList, true, 0);
                                audioPlayer.setMediaTypeAndTag(MediaType.audio, channelId);
                                audioPlayer.setPlayPosition(playPos);
                                audioPlayer.getStartButton().performClick();
                                VideoManager.getInstance().setAudioPlayer(audioPlayer);
                                ((BaseActivity) activity).showFloatWindowDelay();
                            }
                        }
                    }
                }, 600);
            } else {
                VideoManager.pauseVideo();
            }
        }
        pageEvent(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        ((BaseActivity) activity).closeFloatWindow();
        if (isPlaying && VideoManager.getInstance().getPlayTag().equals(getVideoPlayerTag()) && videoPlayer.getCurrentState() != GSYVideoView.CURRENT_STATE_PLAYING) {
            videoPlayer.getStartButton().performClick();
        }
        if (pageInfoBean != null) {
            AppStatisticUtils.getInstance().pageStart(StatisticParamsUtils.toParamMap(pageInfoBean));
        }
        pageEvent(true);
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs again after every onStop, but unregistering happens only in onDestroy, so
        // this guard stops a second registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateActivityEvent(RtfUpdateActivityEvent event) {
        // 重新拉取活动数据
        initActivityParams();
    }

    @Override
    public void setPresenter(ProgramVodDetailWrapper.Presenter presenter) {

    }

}
