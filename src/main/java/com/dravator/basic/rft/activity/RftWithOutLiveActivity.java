package com.dravator.basic.rft.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.SizeUtils;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.dravator.basic.common.utils.AppContextProvider;
import com.dravator.basic.common.utils.AppStatisticUtils;
import com.dravator.basic.common.utils.DensityUtils2;
import com.dravator.basic.common.utils.ToastUtils2;
import com.dravator.basic.common.widget.EmptyLayout;
import com.dravator.basic.common.widget.TypefaceTransitionPagerTitleView;
import com.dravator.basic.core.CoreApplication;
import com.dravator.basic.core.adapter.ActivityListAdapter;
import com.dravator.basic.core.adapter.BaseFragmentAdapter;
import com.dravator.basic.core.adapter.BaseRecyclerAdapter;
import com.dravator.basic.core.base.BaseActivity;
import com.dravator.basic.core.utils.ImageDisplayUtils;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.core.utils.NewsPropertiesHelper;
import com.dravator.basic.core.utils.PermissionUtils2;
import com.dravator.basic.core.utils.ShareUtil;
import com.dravator.basic.core.utils.videoplayback.VideoPlaybackProgressManager;
import com.dravator.basic.core.widget.CustomTabPageIndicator;
import com.dravator.basic.core.widget.media.NorlaLioView;
import com.dravator.basic.core.widget.media.ListAudioPlayer;
import com.dravator.basic.core.widget.media.MediaType;
import com.dravator.basic.core.widget.media.XYVideoPlayer;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.logic.rtf.GetRftImAddrLogic;
import com.dravator.basic.dao.logic.rtf.GetRftImUserSignLogic;
import com.dravator.basic.dao.logic.rtf.RequestAllProgramListLogic;
import com.dravator.basic.dao.model.events.ChangeVodProgramEvent;
import com.dravator.basic.dao.model.events.FilterProgramByDateEvent;
import com.dravator.basic.dao.model.events.RftChatRefreshEvent;
import com.dravator.basic.dao.model.events.RftStartTimeEvent;
import com.dravator.basic.dao.model.events.RtfFinishVodNettyEvent;
import com.dravator.basic.dao.model.events.RtfUpdateActivityEvent;
import com.dravator.basic.dao.model.others.ShareInfo;
import com.dravator.basic.dao.model.params.rft.ProgramListParams;
import com.dravator.basic.dao.model.params.rft.RftActivityParams;
import com.dravator.basic.dao.model.params.rft.VodIdParams;
import com.dravator.basic.dao.model.response.live.NewsLiveUserSigBean;
import com.dravator.basic.dao.model.response.news.NewsArticleBean;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.rtf.ChoiceListResult;
import com.dravator.basic.dao.model.response.rtf.ProgramBean;
import com.dravator.basic.dao.model.response.rtf.RTFLiveBean;
import com.dravator.basic.dao.model.response.rtf.RTFLiveInfoResult;
import com.dravator.basic.dao.model.response.rtf.RftActivityListResult;
import com.dravator.basic.dao.model.response.rtf.RftBaseActivityResult;
import com.dravator.basic.dao.model.response.rtf.VodProgramBean;
import com.dravator.basic.dao.presenter.rtf.RftWithOutLivePresenter;
import com.dravator.basic.dao.wrapper.rtf.RftWithOutLiveWrapper;
import com.dravator.basic.rft.R;
import com.dravator.basic.rft.adapter.AllProgramListAdapter;
import com.dravator.basic.rft.discretescrollview.DiscreteScrollLayoutManager;
import com.dravator.basic.rft.discretescrollview.DiscreteScrollView;
import com.dravator.basic.rft.discretescrollview.ForecastAdapter;
import com.dravator.basic.rft.fragment.RftProgramVodListFragment;
import com.dravator.luck.picture.lib.tools.ScreenUtils;

import app.helper.SiteConfig;
import app.player.VideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import floatwindow.FloatWindowManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import org.greenrobot.eventbus.ThreadMode;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * 广电态
 */
@Route(path = "/rft/RftWithOutLiveActivity")
public class RftWithOutLiveActivity extends BaseActivity implements RftWithOutLiveWrapper.View {

    /**
     * Read from the RTFType extra with default 1; type 2 puts the player in audio mode, and the
     * value picks statistic code 26 or 27 and share or read-count type 23 or 22.
     */
    private int type;// type = 1 电视频道  type=2 电台频道
    /**
     * Stays true until the first program list response; while true, getRTFLiveInfo asks for 20
     * items instead of pageSize.
     */
    private boolean isFirst = true;

    private String channelId;//电视频道id

    private String coverImg;//电视封面图片

    /**
     * When non-empty, initData caches a live bean for this channel and handleChoiceListResult
     * preselects the first-page program whose id matches.
     */
    private String programId;//直播节目id，存在于跳转

    private String currentDesc;//当前节目描述
    /**
     * Guards onStartPrepared so visit and play statistics are sent once per activity instance, not
     * on every restart of playback.
     */
    private boolean isStatisticed;

    /**
     * Updated by initFragment and reFreshData; onLoginSuccessEvent reads it to repost the chat
     * refresh for the program now shown.
     */
    private ProgramBean currentProgram;//当前节目

    private ImageView back;//返回按钮
    private ImageView ivShare;//分享按钮

    /**
     * Page count from the last program list response; card-strip and popup paging stop once
     * pageNum reaches it.
     */
    private int totalPage;
    /**
     * Set when the card strip starts a page request and cleared on its response or error, so
     * repeated scroll callbacks near the end fire only one request.
     */
    private boolean isLoadingPage;

    /**
     * Tab titles, kept index-parallel with fragmentList; the indicator reads titles from here and
     * the pager adapter reads fragments from the other list.
     */
    private List<String> mDataList = new ArrayList<>();
    private List<Fragment> fragmentList = new ArrayList<>();


    /**
     * Set in onPause when the player was in state 2 and consumed by onResume to decide whether to
     * resume playback.
     */
    private boolean isPlaying = false;

    //控件
    private XYVideoPlayer videoPlayer;//播放器
    private DiscreteScrollView allProgramCardRecycleView; // 直播检索项数据展示控件
    private RelativeLayout mRlContent; // 直播&回看类型的其他展示数据的展示布局

    private RelativeLayout mRlNoContent; // 没有更多数据的展示布局
    private RelativeLayout mRlAllProgram;
    private RelativeLayout mRlDescription;
    private TextView mTvMoreProgram;
    private TextView mTvDescription;
    private ImageView mIvGrayDown;
    private ViewPager viewPager;
    private MagicIndicator magicIndicator;
    private EmptyLayout emptyLayout;

    private BaseFragmentAdapter viewPagerAdapter;

    //直播态
    private RTFLiveBean shareBean;
    private ProgramListParams programListParams;//请求参数
    private ForecastAdapter mForecastAdapter;
    //回看态
    private RftProgramVodListFragment rftProgramVodListFragment; // 回看态的节目列表页
    /**
     * Created once by initComment with start time false; handleError flips it to true for IM
     * failures, and the same instance is reposted on every tab change.
     */
    private RftStartTimeEvent startTimeEvent;//用来控制请求顺序的操作类
    /**
     * The replay currently bound to the player, taken from ChangeVodProgramEvent; null until the
     * first event, and share and progress saving both check it.
     */
    private VodProgramBean vodProgramBean;
    /**
     * All program pages loaded so far, fed to both the card adapter and the popup adapter; the
     * select flag on each item drives the highlight.
     */
    private List<ProgramBean> programBeanList = new ArrayList<>();

    private LRecyclerView allProgramPopRecyclerView;
    private TextView tvShowAllProgram;
    private AllProgramListAdapter allProgramPopAdapter;
    private PopupWindow mPopAllProgram;

    private PopupWindow mPopWindow;

    private PopupWindow mPopAllActivity;//显示当前的直播多活动数量
    private TextView mTvPopCancel;
    private LRecyclerView allActivityPopRecyclerView;
    private TextView tv_activity;
    private ActivityListAdapter allActivityAdapter;

    private RftWithOutLiveWrapper.Presenter presenter;
    private boolean isCardViewShow;
    private ImageView ivClose;
    private MaterialCalendarView mCalendarView;
    private LinearLayout llCalendarContainer;
    private View mIvClose;
    private View mTvActivity;
    private View mTvShowAllProgram;
    private View mIvSelectTime;
    private View mLlCalendarContainer;

    /**
     * Called from setVideoData, so every replay that gets bound to the player adds one play count
     * through the presenter.
     */
    private void addPlayCount(String id) {
        VodIdParams vodIdParams = new VodIdParams();
        vodIdParams.setVodId(id);
        presenter.addPlayCount(vodIdParams);
    }


    /**
     * Must run before any other view access, which is why initData calls it first. iv_close,
     * tv_activity, tv_show_all_program and llCalendarContainer are each bound to a typed field and
     * to a plain View field; the click listeners go on the plain View fields.
     */
    private void bindView(View view) {
        videoPlayer = (XYVideoPlayer) view.findViewById(R.id.video_view);
        back = (ImageView) view.findViewById(R.id.iv_back);
        ivShare = (ImageView) view.findViewById(R.id.iv_video_share);
        allProgramCardRecycleView = (DiscreteScrollView) view.findViewById(R.id.all_program_indicator);
        magicIndicator = (MagicIndicator) view.findViewById(R.id.magic_indicator);

        viewPager = (ViewPager) view.findViewById(R.id.view_pager);

        emptyLayout = (EmptyLayout) view.findViewById(R.id.empty_view);

        mTvMoreProgram = (TextView) view.findViewById(R.id.tv_more_program);

        mTvDescription = (TextView) view.findViewById(R.id.tv_description);

        mIvGrayDown = (ImageView) view.findViewById(R.id.iv_gray_down);

        mRlDescription = (RelativeLayout) view.findViewById(R.id.rl_description);

        mRlContent = (RelativeLayout) view.findViewById(R.id.rl_program_content);

        mRlNoContent = (RelativeLayout) view.findViewById(R.id.rl_no_content);

        ivClose = (ImageView) view.findViewById(R.id.iv_close);

        mRlAllProgram = (RelativeLayout) view.findViewById(R.id.rl_open_program);

        tv_activity = (TextView) view.findViewById(R.id.tv_activity);
        tvShowAllProgram = (TextView) view.findViewById(R.id.tv_show_all_program);
        mCalendarView = (MaterialCalendarView) view.findViewById(R.id.calendarView);
        llCalendarContainer = (LinearLayout) view.findViewById(R.id.llCalendarContainer);
        mIvClose = view.findViewById(R.id.iv_close);
        mTvActivity = view.findViewById(R.id.tv_activity);
        mTvShowAllProgram = view.findViewById(R.id.tv_show_all_program);
        mIvSelectTime = view.findViewById(R.id.iv_select_time);
        mLlCalendarContainer = view.findViewById(R.id.llCalendarContainer);

        // All these clicks go to onViewClick, which branches on the view id.
        mIvGrayDown.setOnClickListener(v -> onViewClick(v));
        mTvMoreProgram.setOnClickListener(v -> onViewClick(v));
        mIvClose.setOnClickListener(v -> onViewClick(v));
        mTvActivity.setOnClickListener(v -> onViewClick(v));
        mTvShowAllProgram.setOnClickListener(v -> onViewClick(v));
        mIvSelectTime.setOnClickListener(v -> onViewClick(v));
        mLlCalendarContainer.setOnClickListener(v -> onViewClick(v));

    }

    /**
     * Tells the replay list which replay is playing or stopped; does nothing when no tabs exist
     * yet or no replay is bound.
     */
    private void changePlayState(boolean isPlaying) {
        if (fragmentList == null || fragmentList.size() <= 0) {
            return;
        }

        // initFragment adds the replay list first, so index 0 is the only slot checked.
        if (fragmentList.get(0) instanceof RftProgramVodListFragment) {
            RftProgramVodListFragment currentFragment = (RftProgramVodListFragment) fragmentList.get(0);
            if (currentFragment != null && vodProgramBean!=null) {
                currentFragment.setVideoListStatus(vodProgramBean.getId(), isPlaying);
            }
        }
    }

    /**
     * Marks only the given index as selected in programBeanList; for a list of 5 and position 2,
     * items 0, 1, 3 and 4 are cleared and item 2 is set. An index outside the list clears every
     * item.
     */
    private void changeSelectedState(int currentPosition) {
        for (int i = 0; i < programBeanList.size(); i++) {
            if (currentPosition == i) {
                programBeanList.get(i).setSelect(true);
            } else {
                programBeanList.get(i).setSelect(false);
            }
        }
    }


    /**
     * Reuses one params object and sends the channel and the current pageNum; callers raise
     * pageNum first for a next page, while the empty-layout retry calls this unchanged to reload
     * the same page. The answer comes back through handleChoiceListResult or handleError.
     */
    private void getRTFLiveInfo() {
        if (programListParams == null) {
            programListParams = new ProgramListParams();
        }
        programListParams.setChannelId(channelId);
        programListParams.setPageNum(pageNum);
        // The first request loads 20 items; later pages use pageSize.
        programListParams.setPageSize(isFirst ? 20 : pageSize);
        presenter.requestProgramList(programListParams);
    }

    /**
     * Returns before the presenter exists. Otherwise it rebuilds the activity popup and asks for
     * page 1 with up to 60 activities, stamped with the current time; handleActivityResult
     * receives the list.
     */
    private void initActivityParams() {//初始化活动列表
        if (presenter == null) {
            return;
        }
        // The popup and its recycler are inflated again on each call, including each
        // RtfUpdateActivityEvent, but the adapter is created only once.
        initAllActivityPop();
        RftActivityParams activityParams = new RftActivityParams();
        activityParams.setChannelId(channelId);
        activityParams.setPageNum(1);
        activityParams.setCurrentTimeMillis(System.currentTimeMillis());
        // Pull-to-refresh and load-more are disabled below, so these 60 items are the whole list
        // the popup can show.
        activityParams.setPageSize(60);
        presenter.requestActivityResult(activityParams);
    }

    /**
     * Builds the bottom popup listing channel activities; showPopLocation sizes and shows it.
     */
    private void initAllActivityPop() {
        View view = LayoutInflater.from(context).inflate(R.layout.pop_activity_chart, null, false);
        allActivityPopRecyclerView = view.findViewById(R.id.irc_activity);
        mTvPopCancel = (TextView) view.findViewById(R.id.tv_chart_cancel);
        mTvPopCancel.setOnClickListener(view2 -> {
            mPopAllActivity.dismiss();
        });
        allActivityPopRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        if (allActivityAdapter == null) {
            allActivityAdapter = new ActivityListAdapter(context);
        }
        allActivityAdapter.setItemType(2);
        allActivityPopRecyclerView.setAdapter(new LRecyclerViewAdapter(allActivityAdapter));
        allActivityPopRecyclerView.setRefreshProgressStyle(23);
        allActivityPopRecyclerView.setArrowImageView(com.dravator.basic.rft.R.drawable.ic_pulltorefresh_arrow);
        allActivityPopRecyclerView.setLoadingMoreProgressStyle(23);
        allActivityPopRecyclerView.setFooterViewHint(getString(com.dravator.basic.rft.R.string.list_footer_loading),
                getString(com.dravator.basic.rft.R.string.list_footer_end), getString(com.dravator.basic.rft.R.string.list_footer_network_error));
        // Both paging gestures are off, so the list shows only what handleActivityResult passes
        // in.
        allActivityPopRecyclerView.setLoadMoreEnabled(false);
        allActivityPopRecyclerView.setPullRefreshEnabled(false);
        mPopAllActivity = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopAllActivity.setOutsideTouchable(false);
        mPopAllActivity.setTouchable(true);
        mPopAllActivity.setAnimationStyle(com.dravator.basic.rft.R.style.dialog_style);
        // showPopLocation dims the window to alpha 0.5, so dismissing must restore full opacity or
        // the activity stays dimmed.
        mPopAllActivity.setOnDismissListener(() -> {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.alpha = 1.0f;
            activity.getWindow().setAttributes(lp);
        });
        // Items that are not RftActivityListResult are ignored; a matching item opens its activity
        // URL and closes the popup.
        allActivityAdapter.setItemClickListener((position, item, more) -> {
            if (item instanceof RftActivityListResult) {
                RftActivityListResult resultBean = ((RftActivityListResult) item);
                String url = resultBean.getActivityUrl();
                NavigationUtils.openUrl(context, url);
                mPopAllActivity.dismiss();
            }
        });
    }

    /**
     * Builds the full-screen popup listing every loaded program with load-more paging. initData
     * calls it once, and each tap on the more-program text calls it again, creating a new view and
     * popup while keeping the same adapter.
     */
    private void initAllProgramPop() {//显示全部节目的pop
        View view = LayoutInflater.from(context).inflate(com.dravator.basic.rft.R.layout.item_pop_all_program, null, false);
        allProgramPopRecyclerView = (LRecyclerView) view.findViewById(R.id.rv_all_program);
        ImageView imageClose  = view.findViewById(R.id.iv_close);
        // Pushes programBeanList back into the card adapter on close, so selection changes made in
        // the popup appear on the cards.
        imageClose.setOnClickListener(view2 -> {
            mForecastAdapter.setPrograms(programBeanList);
            mForecastAdapter.notifyDataSetChanged();
            mPopAllProgram.dismiss();
        });

        allProgramPopRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The adapter survives popup rebuilds, and initListener attaches its click listener only
        // once, so it must not be recreated here.
        if (allProgramPopAdapter == null) {
            allProgramPopAdapter = new AllProgramListAdapter(context);
        }
        allProgramPopRecyclerView.setAdapter(new LRecyclerViewAdapter(allProgramPopAdapter));
        allProgramPopRecyclerView.setRefreshProgressStyle(23);
        allProgramPopRecyclerView.setArrowImageView(com.dravator.basic.rft.R.drawable.ic_pulltorefresh_arrow);
        allProgramPopRecyclerView.setLoadingMoreProgressStyle(23);
        allProgramPopRecyclerView.setFooterViewHint(getString(com.dravator.basic.rft.R.string.list_footer_loading), getString(R.string.list_footer_end),
                getString(R.string.list_footer_network_error));
        // Raises pageNum before requesting; handleChoiceListResult appends the page and updates
        // the no-more footer.
        allProgramPopRecyclerView.setOnLoadMoreListener(() -> {
            pageNum = pageNum + 1;
            getRTFLiveInfo();
        });
        // With pageNum 2 and totalPage 2, the no-more footer shows and load-more stops.
        allProgramPopRecyclerView.setNoMore(pageNum >= totalPage);

        allProgramPopRecyclerView.setPullRefreshEnabled(false);

        // Height is replaced before each show by onViewClick, which sizes it to the area below the
        // player.
        mPopAllProgram = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        mPopAllProgram.setOutsideTouchable(false);
        mPopAllProgram.setTouchable(true);
        mPopAllProgram.setAnimationStyle(com.dravator.basic.rft.R.style.dialog_style);

    }

    /**
     * Creates startTimeEvent with start time false and posts it once; later calls do nothing, so
     * that first post happens at the first initVideo.
     */
    private void initComment() {
        if (startTimeEvent == null) {
            startTimeEvent = new RftStartTimeEvent(false);
            EventBus.getDefault().post(startTimeEvent);
        }
    }

    /**
     * The first call builds the tabs, pager adapter and indicator around the given program. Every
     * later call only refreshes the replay list and posts a chat refresh, as reFreshData does.
     */
    private void initFragment(ProgramBean programBean) {//改变节目列表的方法
        if (this.rftProgramVodListFragment == null) {// 避免二次加载
            // First tab title, a fixed string paired with the replay list at index 0.
            mDataList.add("\u7cbe\u5f69\u8282\u76ee");
            this.rftProgramVodListFragment = RftProgramVodListFragment.newInstance(programBean.getId(), CoreApplication.instance().getContentId(), type);
            this.rftProgramVodListFragment.setFromNewRft(true);
            this.currentProgram = programBean;
            fragmentList.add(this.rftProgramVodListFragment);
            // The chat tab and its title are added only when checkStoreMarket returns false, so
            // the pager holds one or two tabs.
            if (!AppThemeInstance.getInstance().checkStoreMarket(activity)) {
                mDataList.add("\u804a\u5929\u5ba4");
                fragmentList.add(initRFTChatFragment(programBean));
            }

            // The adapter is built on the same fragmentList, so the order in which tabs were added
            // here is the page order.
            if (viewPagerAdapter == null) {
                viewPagerAdapter = new BaseFragmentAdapter(getSupportFragmentManager(), fragmentList);

            }
            viewPager.setAdapter(viewPagerAdapter);
            // Only page selection is handled; the other two callbacks are empty.
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Reposts the shared startTimeEvent whenever a tab becomes current, so the
                    // fragment now shown receives its latest state.
                    EventBus.getDefault().post(startTimeEvent);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            initMagicIndicator();

            // The empty-view flag is set on the replay list right after it is first created.
            this.rftProgramVodListFragment.setEmptyViewState(true);
        } else {//这里更新current节目,清除数据重新请求数据
            // Same work as reFreshData: reload replays for the new program, remember it and tell
            // the chat to switch.
            if (this.rftProgramVodListFragment != null) {
                this.rftProgramVodListFragment.reFresh(programBean.getId(), type);
                this.currentProgram = programBean;
                EventBus.getDefault().post(new RftChatRefreshEvent(programBean.getChannelId(), programBean.getId(), type));
            }
        }
    }

    /**
     * Needs mForecastAdapter and allProgramPopAdapter to exist; initData creates both before
     * calling this.
     */
    private void initListener() {
        ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing prefers the replay bound to the player and falls back to the channel
                // bean; with both null the tap does nothing.
                if (vodProgramBean != null) {
                    ShareInfo shareInfo = new ShareInfo();
                    shareInfo.setShareUrl(vodProgramBean.getShareUrl());
                    shareInfo.setShareTitle(vodProgramBean.getTitle());
                    shareInfo.setShareSummary(vodProgramBean.getSummary());
                    shareInfo.setSharePic(vodProgramBean.getCoverImg());
                    // The replay branch picks the share type from the activity's type, while the
                    // channel branch below uses the bean's own type.
                    if (type == 1) {
                        shareInfo.type = 22;
                    } else {
                        shareInfo.type = 23;
                    }
                    shareInfo.id = vodProgramBean.getId();
                    ShareUtil.getInstance().showShareWithSize(activity, shareInfo, false);
                } else if (shareBean != null) {
                    ShareInfo shareInfo = new ShareInfo();
                    shareInfo.setShareUrl(shareBean.getShareUrl());
                    shareInfo.setShareTitle(shareBean.getChannelName());
                    shareInfo.setSharePic(shareBean.getCoverImg());
                    if (shareBean.getType() == 1) {
                        shareInfo.type = 22;
                    } else {
                        shareInfo.type = 23;
                    }
                    shareInfo.id = shareBean.getId();
                    ShareUtil.getInstance().showShareAuto(activity, shareInfo, false, true);
                }
            }
        });
        mForecastAdapter.setOnForecastItemListener(new ForecastAdapter.OnForecastItemListener() {//转播态item的事件
            @Override
            public void onItemClick(final ProgramBean mPro, int position) {
                // Stored before the early return so that reopening this channel can restore the
                // position through getRftOutLiveSelectPos in handleChoiceListResult.
                CoreApplication.instance().setRftOutLiveSelectPos(position);
                // Tapping the card that is already selected changes nothing and does not restart
                // the player.
                if (mForecastAdapter.getData().get(position).isSelect()) {//点击已经选择的item
                    return;
                }
                // programBeanList is marked first; then the adapter flags are all cleared and only
                // the tapped item is set again below.
                changeSelectedState(position);
                final ProgramBean programBean = mForecastAdapter.getData().get(position);
                AppStatisticUtils.getInstance().addReadCount(mPro.getId(), String.valueOf((2 == type) ? 26 : 27));// 节目统计接口
                for (int i = 0; i < mForecastAdapter.getItemCount(); i++) {
                    mForecastAdapter.getData().get(i).setSelect(false);
                }

                // RecyclerView throws if notifyDataSetChanged runs while it is computing a layout,
                // so the update is posted to run after the current pass.
                if (allProgramCardRecycleView.isComputingLayout()) {
                    allProgramCardRecycleView.post(new Runnable() {
                        @Override
                        public void run() {
                            programBean.setSelect(true);
                            mForecastAdapter.notifyDataSetChanged();
                        }
                    });
                } else {
                    programBean.setSelect(true);
                    mForecastAdapter.notifyDataSetChanged();
                }

                // The old playback is released before the new program's cover and title are
                // loaded; reFreshData then reloads the replay tab and chat for it.
                VideoManager.releaseVideoPlayer();
                initVideo(programBean);
                reFreshData(programBean);
            }
        });

        // Same selection flow as the card strip but without the already-selected check, so tapping
        // the selected row reloads it.
        allProgramPopAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void itemClick(int position, Object item, View more) {
                // The popup adapter receives programBeanList in setData, so this index lines up
                // with the list the cards use.
                changeSelectedState(position);
                ProgramBean programBean = allProgramPopAdapter.getDataList().get(position);
                AppStatisticUtils.getInstance().addReadCount(programBean.getId(), String.valueOf((2 == type) ? 26 : 27));// 节目统计接口
                for (int i = 0; i < allProgramPopAdapter.getItemCount(); i++) {
                    allProgramPopAdapter.getDataList().get(i).setSelect(false);
                }
                allProgramPopAdapter.getDataList().get(position).setSelect(true);
                allProgramPopAdapter.notifyDataSetChanged();

                VideoManager.releaseVideoPlayer();
                initVideo(programBean);
                reFreshData(programBean);
            }
        });

        allProgramCardRecycleView.addScrollListener(new DiscreteScrollView.ScrollListener<RecyclerView.ViewHolder>() {

            @Override
            public void onScroll(float currentPosition, int currentIndex, int newIndex, @Nullable RecyclerView.ViewHolder currentHolder, @Nullable RecyclerView.ViewHolder newCurrent) {
                // 接近末尾时加载下一页
                if (newIndex + 3 >= mForecastAdapter.getItemCount() && totalPage > pageNum && !isLoadingPage) {
                    // The page prefetch starts once the new index is within 3 of the end: with 20
                    // cards loaded, index 17 gives 17 + 3 >= 20, so page 2 is requested if
                    // totalPage is above pageNum and no request is in flight.
                    isLoadingPage = true;
                    pageNum = pageNum + 1;
                    getRTFLiveInfo();
                }
            }

            @Override
            public void onItemSelected(@NonNull RecyclerView.ViewHolder currentItemHolder, int newIndex) {

            }

            @Override
            public void onItemDeselected(@NonNull RecyclerView.ViewHolder currentItemHolder, int newIndex) {

            }
        });

    }

    /**
     * Reads tab count and titles from mDataList, so it must run after initFragment fills that
     * list. Titles switch the pager on click, and ViewPagerHelper keeps the indicator in step with
     * swipes.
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
                // The underline takes the app theme color; unselected titles use the fixed black
                // color resource.
                LinePagerIndicator indicator = new CustomTabPageIndicator(context);
                indicator.setColors(AppThemeInstance.getInstance().getThemeColor());
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                TypefaceTransitionPagerTitleView simplePagerTitleView = new TypefaceTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(RftWithOutLiveActivity.this.context, R.color.theme_black));
                simplePagerTitleView.setSelectedColor(AppThemeInstance.getInstance().getThemeColor());
                simplePagerTitleView.setTextSize(16);
                simplePagerTitleView.setText(mDataList.get(index));
                // Tapping a title moves the pager to that tab, which fires onPageSelected and
                // reposts startTimeEvent.
                simplePagerTitleView.setOnClickListener(v -> {
                    selectPage(index, v);
                });
                return simplePagerTitleView;
            }

            private void selectPage(int currentIndex, View v) {
                viewPager.setCurrentItem(currentIndex);
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Binding forwards pager scroll and selection to the indicator so swipes move the
        // underline.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    /**
     * The chat fragment is resolved by its route path and gets channel id, program id and RTFType
     * through the bundle.
     */
    private Fragment initRFTChatFragment(ProgramBean programBean) {
        Bundle bundle = new Bundle();
        bundle.putString("channelId", programBean.getChannelId());
        bundle.putString("programId", programBean.getId());
        bundle.putInt("RTFType", type);
        return NavigationUtils.getFragmentByPath("/rft/RftChatFragment", bundle);
    }

    /**
     * Prepares cover, title and play tag for a program without giving the player a URL; the start
     * button stays hidden until setVideoData shows it.
     */
    private void initVideo(ProgramBean programBean) {
        // Runs first so startTimeEvent exists before initFragment adds the page listener that
        // reposts it.
        initComment();
        mRlDescription.setVisibility(View.GONE);
        // Radio programs switch the player to audio mode with an audio cover; TV programs load a
        // video cover.
        if (type == 2) {
            videoPlayer.setAudio(true);
            videoPlayer.initAudioCover();
            videoPlayer.loadAudioCover(programBean.getCover_s(), R.drawable.vc_default_image_16_9);


        } else {
            videoPlayer.loadVideoCover(programBean.getCover_s(), R.drawable.vc_default_image_16_9);
        }

        videoPlayer.setPlayButtonPosition(1);
        videoPlayer.getBackButton().setVisibility(View.INVISIBLE);
        videoPlayer.getTitleTextView().setVisibility(View.VISIBLE);
        // 40 dp of right padding keeps the title text clear of the area at its end.
        videoPlayer.getTitleTextView().setPadding(0, 0, SizeUtils.dp2px(40), 0);

        videoPlayer.setTitle(programBean.getProgramName());
        // The tag holds the program id until setVideoData replaces it with a replay id; onEvent
        // compares the tag with an incoming replay id to decide whether to reuse the loaded URL.
        videoPlayer.setPlayTag(programBean.getId());
        videoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videoPlayer.startWindowFullscreen(context, false, true);
            }
        });
        // Fullscreen is opened by the custom button listener above; the remaining flags set pause
        // cover, audio focus, animation and touch behaviour.
        videoPlayer.setAutoFullWithSize(true);

        videoPlayer.setShowPauseCover(true);
        videoPlayer.setReleaseWhenLossAudio(false);
        videoPlayer.setShowFullAnimation(false);
        videoPlayer.setIsTouchWiget(true);
        // Hidden until setVideoData sets a URL, so the user cannot start a program that has no
        // replay bound.
        videoPlayer.getStartButton().setVisibility(View.GONE);
    }

    /**
     * Dispatches every click registered in bindView by view id; the tv_show_all_program branch has
     * no body.
     */
    private void onViewClick(View v) {
        int viewId = v.getId();
        // Opens the summary popup, which reads vodProgramBean.
        if (viewId == R.id.iv_gray_down) {
            showPop();
        } else if (viewId == R.id.tv_show_all_program) {

        } else if (viewId == R.id.tv_more_program) {
            // Rebuilds the program popup before each show, then sizes it to fill the space under
            // the player.
            initAllProgramPop();

            // Popup height is screen height plus status bar minus the player's bottom edge; for
            // 2340 + 80 − 700 that is 1720 pixels.
            Rect localRect = new Rect();
            videoPlayer.getGlobalVisibleRect(localRect);
            int allHeight = videoPlayer.getResources().getDisplayMetrics().heightPixels + DensityUtils2.getStatusBarHeight(AppContextProvider.getContext());
            int popHeight = allHeight - localRect.bottom;
            mPopAllProgram.setHeight(popHeight);
            mPopAllProgram.showAsDropDown(videoPlayer, 0, 0);
            // Data is set after showing, resetting the popup list to all programs loaded so far.
            allProgramPopAdapter.setData(true, programBeanList);
        } else if (viewId == R.id.iv_close) {
            finish();
        } else if (viewId == R.id.tv_activity) {
            // Passes the activity count so showPopLocation can choose between a third and half of
            // the screen.
            showPopLocation(allActivityAdapter.getItemCount());

        } else if (viewId == R.id.iv_select_time) {
            // The calendar container is shown here and hidden by tapping it, by choosing a date or
            // by pressing back.
            llCalendarContainer.setVisibility(View.VISIBLE);
        } else if (viewId == R.id.llCalendarContainer) {
            llCalendarContainer.setVisibility(View.GONE);
        }

    }

    /**
     * Reloads the replay tab for the program, remembers it, and posts a chat refresh; does nothing
     * before initFragment has created the replay list.
     */
    private void reFreshData(ProgramBean programBean) {
        if (this.rftProgramVodListFragment != null) {
            this.rftProgramVodListFragment.reFresh(programBean.getId(), type);
            this.currentProgram = programBean;
            EventBus.getDefault().post(new RftChatRefreshEvent(programBean.getChannelId(), programBean.getId(), type));
        }
    }

    private void setAppBarLayoutHeight(boolean isShow) {
    }

    private void setAppBarScrollNone(boolean isShow) {
    }

    /**
     * Enables or disables card-strip scrolling, but only when its layout manager is a
     * DiscreteScrollLayoutManager.
     */
    private void setLayoutManagerScrollState(boolean isShow) {
        if (allProgramCardRecycleView.getLayoutManager() != null && allProgramCardRecycleView.getLayoutManager() instanceof DiscreteScrollLayoutManager) {
            ((DiscreteScrollLayoutManager) allProgramCardRecycleView.getLayoutManager()).setScrollEnabled(isShow);
        }
    }

    /**
     * Binds a replay to the player and starts it: shows the start button, sets the URL lazily,
     * fills the summary row, counts the play, seeks to saved progress and starts playback.
     */
    private void setVideoData(VodProgramBean vodProgramBean) {
        videoPlayer.getStartButton().setVisibility(View.VISIBLE);
        // The replay id replaces the program id set as play tag in initVideo.
        videoPlayer.setUpLazy(vodProgramBean.getPlayUrl(), true, null, null, null);
        mTvDescription.setText(String.format("%s%s", getString(R.string.string_summary), vodProgramBean.getSummary()));
        videoPlayer.setPlayTag(vodProgramBean.getId());
        // An empty summary hides the summary row; otherwise it shows, and the arrow is decided
        // after layout.
        if (TextUtils.isEmpty(vodProgramBean.getSummary())) {
            mRlDescription.setVisibility(View.GONE);
        } else {
            mRlDescription.setVisibility(View.VISIBLE);
            // The TextView has no layout until it has been measured and laid out, so the ellipsis
            // check is posted; the arrow shows only when the first line is cut off.
            mTvDescription.post(() -> {
                if (mTvDescription.getLayout() != null) {
                    mIvGrayDown.setVisibility(mTvDescription.getLayout().getEllipsisCount(0) > 0 ? View.VISIBLE : View.INVISIBLE);
                }
            });
        }

        // Counted each time a replay is bound, not once per activity.
        addPlayCount(vodProgramBean.getId());

        // The shared player's current position wins; only when it is 0 is the progress saved under
        // the replay's file name used instead.
        long progress = CoreApplication.getGsInstance().getCurrentPosition();
        if (progress == 0) {
            progress = VideoPlaybackProgressManager.getInstance().loadProgress(vodProgramBean.getFileName());
        }

        // The seek is set before startPlayLogic so playback begins at the restored position.
        videoPlayer.setSeekOnStart(progress);
        videoPlayer.startPlayLogic();
        videoPlayer.setTitle(vodProgramBean.getTitle());
        // Small-window mode moves playback into a floating player and closes this activity.
        videoPlayer.getmIvShowSmall().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without overlay permission the tap does nothing.
                if (PermissionUtils2.checkOverlayPermission(videoPlayer.getContext())) {
                    videoPlayer.getGSYVideoManager().pause();
                    // The channel bean is cached globally before this activity finishes.
                    CoreApplication.instance().setRtfLiveBean(shareBean);//缓存rtf直播节目
                    NorlaLioView videoView = new NorlaLioView(AppContextProvider.getContext());
                    // The floating view continues the same URL from the current position.
                    videoView.setUp(vodProgramBean.getPlayUrl(), vodProgramBean.getId(), 1003, vodProgramBean.getTitle(), videoPlayer.getGSYVideoManager().getCurrentPosition(), false);
                    // The window is 224 by 126 dp, placed at x = screen width − 224 dp and y =
                    // screen height − 226 dp, i.e. flush right with 100 dp below it.
                    FloatWindowManager.with(AppContextProvider.getContext()).setView(videoView).setWidth(DensityUtils2.dp2px(224)).setHeight(DensityUtils2.dp2px(126)).setX(DensityUtils2.getScreenWidth(AppContextProvider.getContext()) - DensityUtils2.dp2px(224)).setY(DensityUtils2.getScreenHeight(AppContextProvider.getContext()) - DensityUtils2.dp2px(226))
                            .setMoveType(2).setDesktopShow(false).build();
                    FloatWindowManager.get().show();
                    // The activity closes right after the float window is shown, so playback
                    // continues only in the floating view.
                    finish();
                }

            }
        });

    }

    /**
     * Shows the full summary in a popup below the player, with an up-arrow image at the end that
     * closes it.
     */
    private void showPop() {

        currentDesc = vodProgramBean.getSummary();
        View view = LayoutInflater.from(context).inflate(R.layout.item_pop_rtf, null, false);
        // Measured with unspecified specs; the real height is set just before showing.
        view.measure(0, 0);
        TextView contentView = (TextView) view.findViewById(R.id.tv_content);
        // With a summary, two spaces are appended so the image span below can replace them;
        // without one, a fixed placeholder is shown.
        contentView.setText(TextUtils.isEmpty(currentDesc) ? "\u6682\u65e0\u7b80\u4ecb" : "\u7b80\u4ecb\uff1a" + currentDesc + "  ");
        SpannableString spanString = new SpannableString(contentView.getText());
        Drawable drawable = getResources().getDrawable(R.drawable.ic_gray_up_row);
        // Left bound 3 insets the arrow 3 pixels from the text before it.
        drawable.setBounds(3, 0, drawable.getIntrinsicWidth(), drawable.getMinimumHeight());
        ImageSpan span = new ImageSpan(drawable, DynamicDrawableSpan.ALIGN_BASELINE);
        // The span covers the last two characters of whatever text was set; with a summary these
        // are the two appended spaces.
        spanString.setSpan(span, contentView.getText().length() - 2, contentView.getText().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The popup is focusable and unclipped, so it can extend to the bottom of the screen.
        mPopWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        mPopWindow.setClippingEnabled(false);
        // Tapping the arrow dismisses the popup if it is showing.
        ClickableSpan clickSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (mPopWindow.isShowing()) {
                    mPopWindow.dismiss();
                }
            }
        };

        // Any ClickableSpan already on the arrow's range is removed so only the dismiss span
        // remains there.
        int start = spanString.getSpanStart(span);
        int end = spanString.getSpanEnd(span);
        ClickableSpan[] spans = spanString.getSpans(start, end, ClickableSpan.class);
        if (spans.length != 0) {
            for (ClickableSpan tempSpan : spans) {
                spanString.removeSpan(tempSpan);
            }
        }
        spanString.setSpan(clickSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // ClickableSpan taps are delivered only with LinkMovementMethod; the transparent highlight
        // hides the tap flash.
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
        contentView.setHighlightColor(Color.TRANSPARENT);
        contentView.setText(spanString);

        // 设置好参数之后再show
        mPopWindow.setOutsideTouchable(true);
        mPopWindow.setTouchable(true);
        mPopWindow.setAnimationStyle(R.style.dialog_style);


        // Same height rule as the program popup: screen plus status bar minus the player's bottom
        // edge.
        Rect localRect = new Rect();
        videoPlayer.getGlobalVisibleRect(localRect);
        int allHeight = videoPlayer.getResources().getDisplayMetrics().heightPixels + DensityUtils2.getStatusBarHeight(AppContextProvider.getContext());
        int popHeight = allHeight - localRect.bottom;
        mPopWindow.setHeight(popHeight);
        mPopWindow.showAsDropDown(videoPlayer, 0, 0);
    }

    /**
     * Dims the activity window to alpha 0.5 and shows the activity popup at the bottom; its
     * dismiss listener restores alpha 1.
     */
    private void showPopLocation(int activitySize) {//显示全部活动的pop
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 0.5f;
        activity.getWindow().setAttributes(lp);
        // One to three activities take a third of the screen height; zero or more than three take
        // half. On a 2400-pixel screen, 2 activities give 800 and 5 give 1200.
        int popHeight;//显示pop的高度
        // 设置好参数之后再show
        if (activitySize <= 3 && activitySize != 0) {
            popHeight = ScreenUtils.getScreenHeight(context) / 3;
        } else {
            popHeight = ScreenUtils.getScreenHeight(context) / 2;
        }
        // mPopAllActivity must already exist; initActivityParams creates it at the end of initData
        // and on each update event.
        mPopAllActivity.setHeight(popHeight);
        mPopAllActivity.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Keeps the screen on while this page is up, then returns its layout.
     */
    @Override
    public int getContentView() {
        // The flag is added here, before the layout resource is returned.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        return R.layout.activity_new_rft_detail;
    }
    /**
     * 获取当月最后一天，二月同样取当月实际最大值
     */
    public Date getLastDayOfMonth() {
        // Returns the last day of the current month at the current time of day, e.g. the 30th in a
        // 30-day month; initData uses it as the calendar's latest selectable date.
        Date date = new Date();
        // Date.getMonth is zero-based, matching Calendar.MONTH, so month + 1 == 2 tests for
        // February.
        final int month = date.getMonth();
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.MONTH, month);
        if (month + 1 == 2) {
            cal.set(Calendar.DAY_OF_MONTH,
                    cal.getActualMaximum(Calendar.DAY_OF_MONTH));
        } else {
            cal.set(Calendar.DAY_OF_MONTH,
                    cal.getActualMaximum(Calendar.DAY_OF_MONTH));
        }
        return cal.getTime();
    }

    /**
     * Status bar color is black.
     */
    @Override
    public String getStatusBarColor() {
        return "#000000";
    }

    /**
     * A null result leaves the activity entry unchanged; a non-empty list fills the popup and
     * shows the entry, and an empty one hides it.
     */
    @Override
    public void handleActivityResult(RftBaseActivityResult result) {

        if (result != null) {
            if (result.getList() != null && result.getList().size() > 0) {
                allActivityAdapter.setData(true, result.getList());
                tv_activity.setVisibility(View.VISIBLE);
            } else {
                tv_activity.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Merges a program page into programBeanList, feeds both adapters, and on page 1 chooses and
     * starts the initial program.
     */
    @Override
    public void handleChoiceListResult(ChoiceListResult result) {
        // Cleared before checking the result, so an empty page also ends the first-request size
        // and the loading lock.
        isFirst = false;
        isLoadingPage = false;
        // An empty or null result shows the no-content layout instead.
        if (result != null && result.getList().size() > 0) {
            mRlNoContent.setVisibility(View.GONE);
            // Page 1 replaces the list, so a retry or reload never duplicates programs; later
            // pages append.
            if (result.getPageNum() == 1) {
                programBeanList.clear();
                programBeanList.addAll(result.getList());
            } else {
                programBeanList.addAll(result.getList());
            }
            // pageNum follows the server's page number, so the next load-more asks for the page
            // after it.
            this.pageNum = result.getPageNum();
            totalPage = result.getPages();

            // The popup adapter is reset on page 1 and extended afterwards.
            allProgramPopAdapter.setData(result.getPageNum() == 1, programBeanList);
            mForecastAdapter.setPrograms(programBeanList);
            // The initial selection runs only on page 1, so later pages never change the program
            // playing.
            if (result.getPageNum() == 1) {
                // The saved position or programId is used only when the cached live bean belongs
                // to this channel; initData sets that bean whenever a programId is passed.
                if (CoreApplication.instance().getRtfLiveBean() != null && channelId.equals(CoreApplication.instance().getRtfLiveBean().getId())) {
                    int position = 0;
                    // A programId with no match on page 1 leaves position 0; without a programId
                    // the saved card position is used.
                    if (!TextUtils.isEmpty(programId)) {//查询选中的节目
                        for (int j = 0; j < programBeanList.size(); j++) {
                            if (TextUtils.equals(programId, programBeanList.get(j).getId())) {
                                position = j;
                                break;
                            }
                        }
                    } else {
                        position = CoreApplication.instance().getRftOutLiveSelectPos();
                    }
                    // A saved position beyond the loaded list falls back to the first program,
                    // e.g. position 25 with only 20 programs loaded.
                    if (position < programBeanList.size()) {
                        programBeanList.get(position).setSelect(true);
                        initVideo(programBeanList.get(position));
                        initFragment(programBeanList.get(position));
                    } else {
                        programBeanList.get(0).setSelect(true);
                        initVideo(programBeanList.get(0));
                        initFragment(programBeanList.get(0));
                    }
                } else {
                    programBeanList.get(0).setSelect(true);
                    initVideo(programBeanList.get(0));
                    initFragment(programBeanList.get(0));
                }
            }
            // Stops the popup's load-more once the current page reaches the reported page count.
            allProgramPopRecyclerView.setNoMore(pageNum >= result.getPages() ? true : false);
            // Requests read counts for the channel, with type 22 for TV and 23 otherwise.
            NewsItemBean bean = new NewsItemBean(channelId, type == 1 ? 22 : 23);
            NewsPropertiesHelper.fetchReadCount(bean);
        } else {
            // Error type 9 is set on the empty layout for an empty page.
            mRlNoContent.setVisibility(View.VISIBLE);

            emptyLayout.setErrorType(9);
        }
    }


    /**
     * url carries the logic class name of the failed request; IM user-sign and IM address failures
     * are handled silently, anything else is shown as a toast.
     */
    @Override
    public void handleError(boolean filterByCache, String url, int code, String message) {
        // Both IM failures flip startTimeEvent to true and repost it to its subscribers.
        if (url.equalsIgnoreCase(GetRftImUserSignLogic.class.getName())) {//获取usersig失败
            startTimeEvent.setStartTime(true);
            EventBus.getDefault().post(startTimeEvent);
        } else if (url.equalsIgnoreCase(GetRftImAddrLogic.class.getName())) {
            startTimeEvent.setStartTime(true);
            EventBus.getDefault().post(startTimeEvent);
        } else {
            ToastUtils2.show(message);
            // A failed program list request releases the paging lock so scrolling can retry, and
            // shows error type 1, whose click retries getRTFLiveInfo.
            if (TextUtils.equals(RequestAllProgramListLogic.class.getName(), url)) {
                isLoadingPage = false;
                emptyLayout.setErrorType(1);
            }
        }
    }

    @Override
    public void handleGetUserSig(NewsLiveUserSigBean result) {

    }

    /**
     * Copies share URL and program name from the program detail into shareBean, so channel sharing
     * uses them; does nothing without both beans.
     */
    @Override
    public void handleRTFLiveInfo(RTFLiveInfoResult rtfLiveInfoResult) {//获取直播节目的详情类
        if (shareBean != null && rtfLiveInfoResult != null) {
            shareBean.setShareUrl(rtfLiveInfoResult.getShareUrl());
            shareBean.setChannelName(rtfLiveInfoResult.getProgramName());
        }
    }

    /**
     * Order matters: views are bound first, then the presenter, then the popup and card adapter
     * that initListener needs.
     */
    @Override
    public void initData() {
        bindView(rootView);
        if (presenter == null) {
            presenter = new RftWithOutLivePresenter(context, this);
        }
        // Any floating player from an earlier page is removed and the shared player released
        // before this page takes over playback.
        if (FloatWindowManager.hasFloatWindow()) {
            FloatWindowManager.destroy();
        }
        CoreApplication.instance().removeMsg();
        VideoManager.releaseVideoPlayer();
        initAllProgramPop();
        // The intent extras supply channel id, cover, type, channel bean and an optional program
        // id.
        channelId = getIntent().getStringExtra("channelId");
        coverImg = getIntent().getStringExtra("programCover");
        type = getIntent().getIntExtra("RTFType", 1);
        shareBean = getIntent().getParcelableExtra("rftBean");
        programId = getIntent().getStringExtra("programId");
        // A program id marks the cached live bean with this channel so page 1 preselects that
        // program, and its details are fetched for sharing.
        if (!TextUtils.isEmpty(programId)) {
            RTFLiveBean liveBean = new RTFLiveBean();
            liveBean.setId(channelId);
            CoreApplication.instance().setRtfLiveBean(liveBean);//获取直播节目的详情接口
            presenter.requestRTFProgramInfo(programId);
        }
        // Created before initListener, which attaches the card click listener to it.
        mForecastAdapter = new ForecastAdapter();

        if (type == 2) {
            videoPlayer.setAudio(true);
        }
        // Player and cover image are both sized to a 16:9 ratio.
        ImageDisplayUtils.getInstance().applyPlayerRatio(context, videoPlayer, 1, "16:9", 0.0F);
        ImageDisplayUtils.getInstance().applyAspectRatio(context, videoPlayer.getmCoverImage(), 1, "16:9", 0);
        // Error type 2 is set until the first response arrives; clicking the empty layout
        // re-requests the current page.
        emptyLayout.setErrorType(2);
        emptyLayout.setOnClickListener(view -> {
            getRTFLiveInfo();
        });
        back.setOnClickListener(view -> {
            onBackPressed();
        });
        // The calendar allows dates up to the end of the current month.
        mCalendarView.state().edit().setMaximumDate(getLastDayOfMonth()).commit();
        // Weekday labels are fixed strings in order from the first weekday.
        mCalendarView.setWeekDayLabels(new String[]{"\u65e5","\u4e00","\u4e8c","\u4e09","\u56db","\u4e94","\u516d"});
        mCalendarView.setSelectionColor( ContextCompat.getColor(this, R.color.color_theme_red));
        // A picked date is formatted as yyyy-MM-dd, broadcast as FilterProgramByDateEvent and the
        // calendar closes.
        mCalendarView.setOnDateChangedListener((widget, date, selected) -> {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            String formattedDate = format.format(date.getDate());
            EventBus.getDefault().post(new FilterProgramByDateEvent(formattedDate));
            llCalendarContainer.setVisibility(View.GONE);
        });
        // Requested before listeners are attached; the response arrives asynchronously through the
        // presenter.
        getRTFLiveInfo();
        initListener();
        allProgramCardRecycleView.setSlideOnFling(true);
        allProgramCardRecycleView.setAdapter(mForecastAdapter);
        allProgramCardRecycleView.setOverScrollEnabled(false);
        // The small-window button is offered only for TV channels.
        videoPlayer.setShowSmall(type == 1);
        // Player callbacks keep the replay list's playing mark, statistics and saved progress in
        // step with playback.
        videoPlayer.setVideoAllCallBack(new GSYSampleCallBack() {
            @Override
            public void onStartPrepared(String url, Object... objects) {
                super.onStartPrepared(url, objects);
                changePlayState(true);
                // Statistics are sent on the first prepare only; the page-view record is also
                // skipped when shareBean is null.
                if (!isStatisticed) { //设置统计量
                    isStatisticed = true;
                    AppStatisticUtils.getInstance().addVisitNewsId(channelId);
                    //pv统计
                    HashMap<String, String> params = new HashMap<>();
                    params.put("id", channelId);
                    params.put("video_url", url);
                    AppStatisticUtils.getInstance().videoPlay(params);
                    if (shareBean != null) {
                        AppStatisticUtils.getInstance().pageNews("\u89c6\u542c/" + (type == 1 ? "\u770b\u7535\u89c6" : "\u4e91\u7535\u53f0"), shareBean.getChannelName(), url);
                    }
                }
            }

            @Override
            public void onAutoComplete(String url, Object... objects) {
                super.onAutoComplete(url, objects);
                changePlayState(false);
                // Fullscreen is left before release so the player is torn down from the normal
                // layout.
                if (videoPlayer.isIfCurrentIsFullscreen()) {
                    videoPlayer.onBackFullscreen();
                }
                VideoManager.releaseVideoPlayer();
            }

            @Override
            public void onComplete(String url, Object... objects) {
                super.onComplete(url, objects);
                // A position equal to the duration counts as finished and clears saved progress;
                // any other position is saved under the file name for setVideoData to restore.
                if (vodProgramBean != null) {//播放到结尾则清除进度，否则保存进度
                    long currentPosition = videoPlayer.getGSYVideoManager().getCurrentPosition();
                    if (currentPosition == videoPlayer.getGSYVideoManager().getDuration()) {
                        VideoPlaybackProgressManager.getInstance().removeProgress(vodProgramBean.getFileName());
                    } else {
                        VideoPlaybackProgressManager.getInstance().saveProgress(vodProgramBean.getFileName(), currentPosition);
                    }
                }
            }

            @Override
            public void onClickResume(String url, Object... objects) {
                super.onClickResume(url, objects);
                changePlayState(true);
            }

            @Override
            public void onClickStop(String url, Object... objects) {
                super.onClickStop(url, objects);
                changePlayState(false);
            }
        });
        // Runs last, after the presenter exists, so the activity list request is not skipped.
        initActivityParams();

    }

    /**
     * Back first closes an open calendar, then lets VideoManager consume it, and only then
     * releases the player and leaves.
     */
    @Override
    public void onBackPressed() {
        if (llCalendarContainer.getVisibility()==View.VISIBLE){
            llCalendarContainer.setVisibility(View.GONE);
            return;
        }
        // When VideoManager reports the press as handled, the activity stays open.
        if (VideoManager.handleBackPressed(this)) {
            return;
        }
        VideoManager.releaseVideoPlayer();
        super.onBackPressed();
    }

    /**
     * Releases the player, stops event delivery, destroys the presenter and removes the visit id
     * added at first playback.
     */
    @Override
    public void onDestroy() {
        VideoManager.releaseVideoPlayer();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        if (presenter != null) {
            presenter.destroy();
            presenter = null;
        }
        AppStatisticUtils.getInstance().removeVisitNewsId(channelId);

    }

    /**
     * Binds a replay sent by the replay list. If the player's tag already equals its id, the
     * replay is stored and the start button pressed; otherwise the cover is swapped, the player
     * released, and setVideoData runs 300 ms later.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final ChangeVodProgramEvent event) {
        if (event != null && event.getVodProgramBean() != null && videoPlayer != null) {
            videoPlayer.getIvPlayThumb().setVisibility(View.VISIBLE);
            videoPlayer.bindVodProgram(true, event.getVodProgramBean());
            // Same id means the URL is already loaded, so only the start button is triggered.
            if (!TextUtils.isEmpty(videoPlayer.getPlayTag()) && videoPlayer.getPlayTag().equals(event.getVodProgramBean().getId())) {//如果一样则不换视频地址播放
                vodProgramBean = event.getVodProgramBean();
                videoPlayer.getStartButton().performClick();
            } else {
                if (type == 2) {
                    videoPlayer.initAudioCover();
                    videoPlayer.loadAudioCover(event.getVodProgramBean().getCoverImg(), R.drawable.vc_default_image_16_9);
                } else {
                    videoPlayer.loadVideoCover(event.getVodProgramBean().getCoverImg(), R.drawable.vc_default_image_16_9);
                }
                videoPlayer.release();
                // The 300 ms delay lets the release finish before the new URL is set up.
                videoPlayer.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        vodProgramBean = event.getVodProgramBean();
                        setVideoData(vodProgramBean);
                    }
                }, 300);

            }

        } else {
            // An event without a replay hides the play thumbnail.
            videoPlayer.getIvPlayThumb().setVisibility(View.GONE);
        }

    }

    /**
     * Reposts a chat refresh for currentProgram so the chat reconnects after this event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccessEvent(RtfFinishVodNettyEvent event) {
        EventBus.getDefault().post(new RftChatRefreshEvent(currentProgram.getChannelId(), currentProgram.getId(), type));//发送给接收socket相关信息
    }

    /**
     * Pauses playback unless the site config keeps video running; a playing radio stream may be
     * handed to a floating audio player.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (SiteConfig.keepsVideoOnPause()) {
            return;
        }
        if (videoPlayer != null) {
            // State 2 is treated as playing, as marked; isPlaying keeps that for onResume.
            if (videoPlayer.getCurrentState() == 2) {//播放中
                isPlaying = true;
            }
            videoPlayer.onVideoPause();
            // The floating audio hand-off requires radio, playback in progress, and one of the two
            // float-on-pause settings.
            if (isPlaying && type == 2 && (SiteConfig.showsAudioFloatOnPause() || SiteConfig.showsRadioFloatOnPause())) {
                Activity newsFragmentActivity = com.blankj.utilcode.util.ActivityUtils.getTopActivity();
                if (newsFragmentActivity instanceof BaseActivity) {
                    String audioPath = videoPlayer.getPlayUrl();
                    // The floating player is built on the top activity and gets a one-item list
                    // holding the current stream URL, cover and channel name.
                    ListAudioPlayer player = new ListAudioPlayer(newsFragmentActivity);
                    NewsItemBean audioBean = new NewsItemBean();
                    audioBean.setContentType(5);
                    NewsArticleBean articleBean = new NewsArticleBean();
                    articleBean.setMCoverImg_s(videoPlayer.getmCoverOriginUrl());
                    articleBean.setMoVideoPath(audioPath);
                    articleBean.setTitle(shareBean != null ? shareBean.getChannelName() : "");
                    audioBean.setArticleBean(articleBean);
                    List<NewsItemBean> list = new ArrayList<>();
                    list.add(audioBean);
                    player.setUp(list, true, 0);
                    player.setMediaTypeAndTag(MediaType.audio, channelId);
                    player.getStartButton().performClick();
                    // Registered with VideoManager, then the top activity shows its floating
                    // window after a delay.
                    VideoManager.getInstance().setAudioPlayer(player);
                    ((BaseActivity) newsFragmentActivity).showFloatWindowDelay();
                }
            }
        }


    }

    @Override
    public void onResume() {
        // Any floating window is closed, and playback resumes only if onPause recorded it as
        // playing.
        super.onResume();
        ((BaseActivity) activity).closeFloatWindow();
        if (videoPlayer != null) {
            if (isPlaying) {
                isPlaying = false;
                videoPlayer.onVideoResume();
            }
            // Radio pages restore the audio cover from the programCover extra each time they
            // return.
            if (type == 2) {
                videoPlayer.initAudioCover();
                videoPlayer.loadAudioCover(coverImg, R.drawable.vc_default_image_16_9);
                videoPlayer.getmCoverImage().setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Registration is checked first because onStart runs each time the activity returns to the
     * foreground.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * A server-side activity update reloads the activity list and rebuilds its popup.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateActivityEvent(RtfUpdateActivityEvent event) {
        initActivityParams();
    }

    /**
     * The presenter passed in is cast to RftWithOutLivePresenter before it is stored.
     */
    @Override
    public void setPresenter(RftWithOutLiveWrapper.Presenter presenter) {
        this.presenter = (RftWithOutLivePresenter) presenter;
    }
}
