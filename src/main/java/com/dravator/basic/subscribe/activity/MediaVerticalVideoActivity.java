/*
 * Shows one content item as a full-screen, looping vertical video with praise, comment, share,
 * collect and follow actions. initData reads a MediaBean from the "live_media_bean" extra and
 * requests its detail. The detail comes back through handleMediaContentDetail, which replaces
 * mediaBean and configures and starts the player. Player button clicks arrive through the
 * ViewActionListener callbacks, which send presenter requests; their results land in the handle*
 * methods, which update mediaBean and the player's counters. onStart switches the global player
 * and cache factories to Exo, and onDestroy restores the saved ones.
 */
package com.dravator.basic.subscribe.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.shuyu.gsyvideoplayer.player.IPlayerManager;
import com.shuyu.gsyvideoplayer.player.PlayerFactory;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.common.utils.AppStatisticUtils;
import com.dravator.basic.common.utils.ToastUtils2;
import com.dravator.basic.common.utils.LogUtils2;
import com.dravator.basic.common.widget.EmptyLayout;
import com.dravator.basic.core.base.BaseActivity;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.core.utils.NewsPropertiesHelper;
import com.dravator.basic.core.utils.PageInfoUtils;
import com.dravator.basic.core.utils.ShareUtil;
import com.dravator.basic.core.utils.StatusBarUtils;
import com.dravator.basic.core.widget.comment.MediaNewsCommentFragment;
import com.dravator.basic.core.widget.media.VerticalBottomDialog;
import com.dravator.basic.core.widget.media.XYVerticalPlayer;
import com.dravator.basic.dao.appConfig.UserManager2;
import com.dravator.basic.dao.logic.news.AddCollectLogic;
import com.dravator.basic.dao.logic.news.CancelCollectLogic;
import com.dravator.basic.dao.logic.news.NewsAddPraiseLogic;
import com.dravator.basic.dao.logic.news.NewsCancelPraiseLogic;
import com.dravator.basic.dao.logic.news.RequestNewsDetailLogic;
import com.dravator.basic.dao.logic.subscribe.DeletePaiPaiLogic;
import com.dravator.basic.dao.manager.LocalDataManager;
import com.dravator.basic.dao.model.events.AddCollectionEvent;
import com.dravator.basic.dao.model.events.MediaFollowEvent;
import com.dravator.basic.dao.model.events.PaiPraiseStateEvent;
import com.dravator.basic.dao.model.others.ShareInfo;
import com.dravator.basic.dao.model.params.subscribe.AddPraiseParams;
import com.dravator.basic.dao.model.params.subscribe.FollowMediaParams;
import com.dravator.basic.dao.model.params.subscribe.MediaAddCollectParams;
import com.dravator.basic.dao.model.params.subscribe.MediaContentDetailParams;
import com.dravator.basic.dao.model.response.news.NewsCollectBean;
import com.dravator.basic.dao.model.response.news.NewsDetailResult;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.NewsPraiseBean;
import com.dravator.basic.dao.model.response.subscribe.MNewsCommentListResponse;
import com.dravator.basic.dao.model.response.subscribe.MediaBean;
import com.dravator.basic.dao.presenter.subscribe.VerticalVideoPresenter;
import com.dravator.basic.dao.wrapper.subscribe.VerticalVideoWrapper;
import com.dravator.basic.subscribe.R;
import com.dravator.module_uar.bean.param.PageInfoBean;

import com.shuyu.gsyvideoplayer.cache.CacheFactory;
import com.shuyu.gsyvideoplayer.cache.ICacheManager;

import stat.ContentStatEvent;
import behavior.NewsBehaviorManager;

import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;

import java.util.HashMap;
import java.util.Map;

import loading.LoadingDialogUtils;

import floatwindow.FloatWindowManager;

import app.helper.AppFeatureSwitch;
import app.helper.StatisticParamsUtils;

import org.greenrobot.eventbus.ThreadMode;

import app.player.VideoManager;

import tv.danmaku.ijk.media.exo2.Exo2PlayerManager;
import tv.danmaku.ijk.media.exo2.ExoPlayerCacheManager;

import com.dravator.basic.dao.presenter.news.CommentPresenter;

/**
 * Opened through ARouter at this path. The caller must put a MediaBean under "live_media_bean",
 * because initData and getMediaDetail read its id without checking it first.
 */
@Route(path = "/subscribe/MediaVerticalVideoActivity")
public class MediaVerticalVideoActivity extends BaseActivity<VerticalVideoPresenter> implements VerticalVideoWrapper.View, CommentPresenter.CommentPresenterView, XYVerticalPlayer.ViewActionListener {
    /**
     * Plays the video and also hosts the overlay buttons, whose clicks come back through the
     * ViewActionListener methods below.
     */
    private XYVerticalPlayer videoPlayer;
    /**
     * Shown with an error type instead of playback when the detail reports state 2 or 4.
     */
    private EmptyLayout empty_view;
    private VerticalVideoWrapper.Presenter presenter;
    /**
     * Starts as the intent's bean and is replaced by the server detail. After that it is changed
     * in place by the praise, collect, share and event handlers, so the player's counts are
     * redrawn from it.
     */
    private MediaBean mediaBean;
    private LocalDataManager localDataManager;
    /**
     * This instance's hashCode, joined in front of the content id to form the key for saved
     * playback progress. For example, 12345 and id "abc" give "12345abc".
     */
    private int intKey;
    private VerticalBottomDialog bottomDialog;
    /**
     * Player and cache managers that were active before this page first started.
     * revertVideoManager puts their classes back.
     */
    private IPlayerManager iPlayerManager;
    private ICacheManager iCacheManager;
    /**
     * Limits the short-video play statistic to once per activity instance. onNewIntent does not
     * reset it.
     */
    private boolean isStatisticed;
    /**
     * Created in initData with this activity as its view, and destroyed in onDestroy.
     */
    private CommentPresenter mFactory;
    /**
     * The comment sheet currently open. gotoCommentDetail dismisses any earlier one before
     * building a new one.
     */
    private MediaNewsCommentFragment mCommentPop;

    /**
     * Looks up the player and empty layout in the inflated root. This must run before anything
     * reads videoPlayer.
     */
    private void bindView(View view) {
        videoPlayer = view.findViewById(R.id.video_view);
        empty_view = view.findViewById(R.id.empty_view);
    }

    // Switches the player to Exo while this page is visible; the previous managers are restored on destroy
    private void changeVideoManager() {
        // Saves the managers that are current when the page first starts, so revertVideoManager can put
        // their classes back.
        if (iPlayerManager == null) {
            iPlayerManager = PlayerFactory.getPlayManager();
            iCacheManager = CacheFactory.getCacheManager();
        }
        // Runs on every onStart, so the factories are set back to Exo each time the page becomes
        // visible again.
        PlayerFactory.setPlayManager(Exo2PlayerManager.class);
        CacheFactory.setCacheManager(ExoPlayerCacheManager.class);
    }

    /**
     * Restores the classes saved by changeVideoManager, so it depends on that method having run at
     * least once to fill the saved fields.
     */
    private void revertVideoManager() {
        PlayerFactory.setPlayManager(iPlayerManager.getClass());
        CacheFactory.setCacheManager(iCacheManager.getClass());
    }

    /**
     * If a presenter is already set when initData runs, initData keeps it and does not create a
     * VerticalVideoPresenter.
     */
    @Override
    public void setPresenter(VerticalVideoWrapper.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean fullScreen() {
        return true;
    }

    @Override
    public int getContentView() {
        return R.layout.activity_media_vertical_video;
    }

    @Override
    public boolean isEventBus() {
        return true;
    }

    /**
     * Reacts to follow changes for the same media id made anywhere in the app. It passes true only
     * when isSubscribe equals 1, and false for any other value.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MediaFollowHandle(MediaFollowEvent event) {
        if (mediaBean != null && TextUtils.equals(event.getMediaId(), mediaBean.getMediaId())) {
            videoPlayer.setFollowButtonVisible(event.getIsSubscribe() == 1);
        }
    }

    /**
     * Runs the setup chain, and onNewIntent runs it again with the new intent. Views must be bound
     * first, mediaBean must be read before getMediaDetail uses its id, and the presenter must
     * exist before the request is sent.
     */
    @Override
    public void initData() {
        bindView(rootView);
        intKey = hashCode();
        localDataManager = new LocalDataManager(this);
        ARouter.getInstance().inject(this);

        mFactory = new CommentPresenter(activity);
        mFactory.setPresenterView(this);

        mediaBean = getIntent().getParcelableExtra("live_media_bean");

        // The presenter survives onNewIntent, so a re-run reuses it instead of starting a second
        // one.
        if (presenter == null) {
            presenter = new VerticalVideoPresenter(context, this);
            presenter.start();
        }


        // The response returns through handleMediaContentDetail, which is the only place here that
        // sets up and starts playback.
        getMediaDetail();
        initVideoInfo();
    }


    /**
     * Redraws the player's praise count and state from mediaBean, so callers change mediaBean
     * before calling it.
     */
    private void postEvent(int isPraised) {
        videoPlayer.setPraiseInfo(mediaBean.getPraiseCount(), mediaBean.getIsPraise());
    }

    /**
     * Hides the start button, pads the top bar below the status bar, and installs the player
     * callbacks.
     */
    private void initVideoInfo() {
        videoPlayer.getStartButton().setVisibility(View.GONE);
        videoPlayer.getTopLayout().setVisibility(View.VISIBLE);
        StatusBarUtils.fitStatusBar(context, videoPlayer.getTopLayout());
        // The progress view is shown on completion, start errors and stop, and hidden on prepare
        // and resume. Blank, thumb and play-error events only log.
        videoPlayer.setVideoAllCallBack(new GSYSampleCallBack() {
            @Override
            public void onAutoComplete(String url, Object... objects) {
                LogUtils2.log(hashCode() + "onAutoComplete: ");
                videoPlayer.getProgress().setVisibility(View.VISIBLE);
            }

            @Override
            public void onClickBlank(String url, Object... objects) {
                LogUtils2.log(hashCode() + "onClickBlank: ");
            }

            @Override
            public void onClickResume(String url, Object... objects) {
                LogUtils2.log(hashCode() + "onClickResume: ");
                videoPlayer.getProgress().setVisibility(View.GONE);
            }

            @Override
            public void onClickStartError(String url, Object... objects) {
                super.onClickStartError(url, objects);
                LogUtils2.log(hashCode() + "onClickStartError: ");
                videoPlayer.getProgress().setVisibility(View.VISIBLE);
            }

            @Override
            public void onClickStartIcon(String url, Object... objects) {
                LogUtils2.log(hashCode() + "onClickStartIcon: ");
                // Shows the progress view if the manager reports playing at the moment of the
                // click, and hides it otherwise.
                if (videoPlayer.getGSYVideoManager().isPlaying()) {
                    videoPlayer.getProgress().setVisibility(View.VISIBLE);
                } else {
                    videoPlayer.getProgress().setVisibility(View.GONE);
                }
            }

            @Override
            public void onClickStartThumb(String url, Object... objects) {
                LogUtils2.log(hashCode() + "onClickStartThumb: ");
            }

            @Override
            public void onClickStop(String url, Object... objects) {
                super.onClickStop(url, objects);
                LogUtils2.log(hashCode() + "onClickStop: ");
                videoPlayer.getProgress().setVisibility(View.VISIBLE);
            }

            @Override
            public void onPlayError(String url, Object... objects) {
                LogUtils2.log(hashCode() + "onPlayError: ");
            }

            @Override
            public void onPrepared(String url, Object... objects) {
                LogUtils2.log(hashCode() + "onPrepared: ");
                videoPlayer.getProgress().setVisibility(View.GONE);
            }

            @Override
            public void onQuitFullscreen(String url, Object... objects) {
                super.onQuitFullscreen(url, objects);
                // Brings the top layout back when leaving fullscreen.
                videoPlayer.getTopLayout().setVisibility(View.VISIBLE);
            }

            @Override
            public void onStartPrepared(String url, Object... objects) {
                super.onStartPrepared(url, objects);
                LogUtils2.log(hashCode() + "onStartPrepared: ");
                // Only the first preparation sends the statistic. Later preparations in this
                // instance are not counted, and nothing is sent while mediaBean is null.
                if (!isStatisticed && mediaBean != null) {
                    isStatisticed = true;
                    AppStatisticUtils.getInstance().shortVideoPlay(StatisticParamsUtils.getParams(mediaBean));
                }
            }
        });
    }

    /**
     * Replaces mediaBean with the server detail and records the visit id, which onDestroy removes
     * again. It then sends the read reports and either shows the error layout or configures and
     * starts the player.
     */
    @Override
    public void handleMediaContentDetail(MediaBean mediaBean) {
        this.mediaBean = mediaBean;
        AppStatisticUtils.getInstance().addVisitNewsId(this.mediaBean.getId());

        // 视频类 是否需要发阅读点
        if(AppFeatureSwitch.isVideoNewsNeedReadPoint()){
            AppStatisticUtils.getInstance().readNews(this,
                    this, StatisticParamsUtils.getParams(this.mediaBean));
        }
        //阅读埋点
        PageInfoUtils.reportMarked(getPageInfoBean());
        // For state 2 or 4 the empty layout gets error type 9 and the player is never set up, so
        // neither playback nor the play statistic happens.
        if (this.mediaBean.getState() == 2 || this.mediaBean.getState() == 4) {
            empty_view.setErrorType(9);
        } else {
            videoPlayer.setMediaData(mediaBean);
            videoPlayer.setMediaDetail(mediaBean);
            videoPlayer.loadThumbImage(mediaBean.getCoverImg_s(), R.drawable.vc_default_image_9_16);
            // The second argument enables caching while playing. Lazy setup only stores the URL,
            // and playback begins at startPlayLogic after the options below are applied.
            videoPlayer.setUpLazy(mediaBean.getMoVideoPath(), true, null, null, null);
            videoPlayer.setPlayTag(mediaBean.getMoVideoPath());
            videoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    videoPlayer.startWindowFullscreen(context, false, true);
                }
            });
            // These options must be set before startPlayLogic so the first play uses them.
            // Playback loops, touch gestures are off, and the player is not released when audio
            // focus is lost.
            videoPlayer.setAutoFullWithSize(true);
            videoPlayer.setShowPauseCover(true);
            videoPlayer.setReleaseWhenLossAudio(false);
            videoPlayer.setShowFullAnimation(false);
            videoPlayer.setIsTouchWiget(false);
            videoPlayer.setLooping(true);
            videoPlayer.startPlayLogic();
            // The content counts as paid when the price is above 0 and as bought when isPaid is
            // above 0. The price is passed as text, so 3 becomes "3".
            videoPlayer.setPayInfo(this.mediaBean.getPrice() > 0, this.mediaBean.getIsPaid() > 0, this.mediaBean.getPrice() + "", this.mediaBean.getContentType(), this.mediaBean.getId());
            videoPlayer.setViewClickActionInterface(this);
            NewsPropertiesHelper.fetchReadCount(new NewsItemBean(this.mediaBean.getId(), this.mediaBean.getContentType()));
        }
    }

    /**
     * Shows the api name itself as the toast text.
     */
    @Override
    public void handleRequestError(String apiName, int code) {
        ToastUtils2.show(apiName);
    }

    /**
     * Pauses this player and the shared VideoManager player and closes the bottom dialog. Once
     * mediaBean is known, it also reports content leave and page end, mirroring the enter and
     * start calls in onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (videoPlayer != null) {
            videoPlayer.onVideoPause();
        }
        if (bottomDialog != null) {
            bottomDialog.dismiss();
        }
        VideoManager.pauseVideo();

        if (mediaBean != null) {
            ContentStatEvent statEvent = new ContentStatEvent();
            statEvent.setId(mediaBean.getId());
            statEvent.setTitle(mediaBean.getTitle());
            statEvent.setUrl(mediaBean.getUrl());
            statEvent.setPublishTime(mediaBean.getPublishTime());
            statEvent.setChannelId(mediaBean.getChannelId());
            statEvent.setCoverImg(mediaBean.getCoverImg_s());
            NewsBehaviorManager.getInstance().onContentLeave(statEvent);
            AppStatisticUtils.getInstance().pageEnd(enterTime, StatisticParamsUtils.getParams(mediaBean));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The shared player is resumed only on Wi-Fi, so on mobile data it stays paused after the
        // page returns.
        if (CommonUtil.isWifiConnected(context)) {
            VideoManager.resumeVideo();
        }

        if (mediaBean != null) {
            NewsBehaviorManager.getInstance().startPage("NewsView");
            ContentStatEvent statEvent = new ContentStatEvent();
            statEvent.setId(mediaBean.getId());
            statEvent.setTitle(mediaBean.getTitle());
            statEvent.setUrl(mediaBean.getUrl());
            statEvent.setPublishTime(mediaBean.getPublishTime());
            statEvent.setChannelId(mediaBean.getChannelId());
            statEvent.setCoverImg(mediaBean.getCoverImg_s());
            NewsBehaviorManager.getInstance().onContentEnter(statEvent);
            AppStatisticUtils.getInstance().pageStart(StatisticParamsUtils.getParams(mediaBean));
        }
    }

    /**
     * Runs before onResume, so the Exo factories are in place whenever the page is visible.
     */
    @Override
    public void onStart() {
        super.onStart();
        changeVideoManager();
    }

    /**
     * setIntent must come first so initData reads the new bean. The whole setup, including the
     * detail request and the player callbacks, then runs again for the new content.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        initData();
    }

    /**
     * Releases this player before restoring the saved factories. The shared VideoManager player is
     * kept while a float window is showing and released otherwise.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (videoPlayer != null) {
            videoPlayer.release();
        }
        revertVideoManager();
        if(!FloatWindowManager.isShowing()){
            VideoManager.releaseVideoPlayer();
        }
        // Reports the page with its duration since enterTime even when mediaBean is null; in that
        // case the page info has no fields filled.
        PageInfoUtils.reportWithDuration(getPageInfoBean(), 1.0, this.enterTime);
        if (mediaBean != null) {
            AppStatisticUtils.getInstance().removeVisitNewsId(mediaBean.getId());
            AppStatisticUtils.getInstance().pageEnd(enterTime, StatisticParamsUtils.getParams(mediaBean));
        }
        if (presenter != null) {
            presenter.destroy();
            presenter = null;
        }
        if (mFactory != null) {
            mFactory.destroy();
        }
    }

    /**
     * Requests the detail for the current mediaBean's id, so mediaBean must be non-null here.
     */
    private void getMediaDetail() {
        MediaContentDetailParams params = new MediaContentDetailParams();
        params.setContentId(mediaBean.getId());
        presenter.requestMediaContentDetail(params);
    }

    /**
     * Builds a new page-info bean on each call. With a null mediaBean it returns an empty bean,
     * not null.
     */
    private PageInfoBean getPageInfoBean() {
        PageInfoBean bean = new PageInfoBean();
        if (mediaBean != null) {
            bean.setId(mediaBean.getId());
            bean.setUrl(mediaBean.getUrl());
            bean.setTitle(mediaBean.getTitle());
            bean.setContentType(mediaBean.getContentType());
            bean.setPublishTime(mediaBean.getPublishTime());
            bean.setMediaId(mediaBean.getMediaId());
        }
        return bean;
    }


    /**
     * Opens a fresh comment sheet for this content and keeps the player's comment count in step
     * with the sheet's additions and removals.
     */
    private void gotoCommentDetail() {
        if (mediaBean == null) {
            return;
        }

        if (mCommentPop != null) {
            mCommentPop.dismiss();
            mCommentPop = null;
        }


        mCommentPop = MediaNewsCommentFragment.newInstance(mediaBean.getId(), mediaBean.getIsComment(), mediaBean.getIsShield(), getPageInfoBean());
        // For example, with a count of 10, isAdd true with addNum 2 shows 12, and isAdd false with
        // addNum 1 shows 9.
        mCommentPop.setCountListener((isAdd, addNum) -> {
            int commentCount = videoPlayer.getCommentNum();
            videoPlayer.setCommentNum(isAdd ? (commentCount + addNum) : (commentCount - addNum));
        });
        mCommentPop.show(getSupportFragmentManager());
    }

    /**
     * Chooses the request from the current isPraise: 1 sends a delete, and any other value sends
     * an add. mediaBean is not changed here, so the shown state changes only when a praise result
     * handler runs.
     */
    private void addCancelPraise() {
        AddPraiseParams params = new AddPraiseParams();
        params.setContentId(mediaBean.getId());
        params.setUserId(UserManager2.getInstance().getUserId());
        if (mediaBean.getIsPraise() == 1) {
            presenter.requestMediaDelPraise(params);
            AppStatisticUtils.getInstance().cancelLike(StatisticParamsUtils.getParams(mediaBean));
        } else {
            presenter.requestMediaAddPraise(params);
            AppStatisticUtils.getInstance().like(StatisticParamsUtils.getParams(mediaBean));
        }
        // The flag is true when adding and false when cancelling, read from isPraise before any
        // result updates it.
        PageInfoUtils.reportWithFlag(mediaBean.getIsPraise() == 1 ? false : true, getPageInfoBean());
    }

    @Override
    public void handleAddComment(CommonResponse response) {

    }

    @Override
    public void handleMComments(MNewsCommentListResponse response) {

    }

    @Override
    public void handleMChildComments(MNewsCommentListResponse response, String commentId) {

    }

    @Override
    public void handleNewsDetailResult(NewsDetailResult result) {

    }

    /**
     * Marks the bean collected and posts AddCollectionEvent with its id so other subscribers see
     * the new collection. It also records the collect statistic.
     */
    @Override
    public void handleAddCollect(NewsCollectBean response) {
        mediaBean.setIsCollect(1);
        ToastUtils2.show(getString(R.string.coll_success));
        //占位埋点
        PageInfoUtils.markForReportPage(getPageInfoBean());
        if (mediaBean != null) {
            EventBus.getDefault().post(new AddCollectionEvent(mediaBean.getId()));
            //统计分析 收藏
            AppStatisticUtils.getInstance().collect(StatisticParamsUtils.getParams(mediaBean));
        }
    }

    @Override
    public void handleCancelCollect(NewsCollectBean response) {
        mediaBean.setIsCollect(0);
        ToastUtils2.show(getString(R.string.coll_cancel));
        if (mediaBean != null) {
            AppStatisticUtils.getInstance().cancelCollect(StatisticParamsUtils.getParams(mediaBean));
        }
    }

    /**
     * Increments the count locally and then redraws from mediaBean, so 5 becomes 6 with isPraise
     * 1.
     */
    @Override
    public void handleAddPraise(NewsPraiseBean response) {
        mediaBean.setPraiseCount(mediaBean.getPraiseCount() + 1);
        mediaBean.setIsPraise(1);
        postEvent(1);
    }

    @Override
    public void handleCancelPraise(NewsPraiseBean response) {
        // Changes the count through the bean's own addPraise(false) rather than subtracting here,
        // then redraws.
        mediaBean.addPraise(false);
        mediaBean.setIsPraise(0);
        postEvent(0);
    }

    /**
     * Uses the value returned by addPraise(true) as the displayed count and shows the praised
     * state as 1.
     */
    @Override
    public void handleMediaAddPraise(NewsPraiseBean response) {
        videoPlayer.setPraiseInfo(mediaBean.addPraise(true), 1);
    }

    @Override
    public void handleMediaDelPraise(NewsPraiseBean response) {
        videoPlayer.setPraiseInfo(mediaBean.addPraise(false), 0);
    }

    /**
     * Passes true to the follow button, the same value MediaFollowHandle passes for isSubscribe 1.
     */
    @Override
    public void handleFollowMedia(CommonResponse data, FollowMediaParams followMediaParams) {
        videoPlayer.setFollowButtonVisible(true);
    }

    /**
     * Matches the failing request by its logic class name, ignoring case. Only these six sources
     * show the message, and for the delete request the loading dialog is closed first. Any other
     * url is ignored.
     */
    @Override
    public void handleError(boolean reflect, String url, int ret, String msg) {
        if (RequestNewsDetailLogic.class.getName().equalsIgnoreCase(url)) {
            ToastUtils2.show(msg);
        } else if (AddCollectLogic.class.getName().equalsIgnoreCase(url)) {
            ToastUtils2.show(msg);
        } else if (CancelCollectLogic.class.getName().equalsIgnoreCase(url)) {
            ToastUtils2.show(msg);
        } else if (url.equalsIgnoreCase(NewsAddPraiseLogic.class.getName())) {
            ToastUtils2.show(msg);
        } else if (url.equalsIgnoreCase(NewsCancelPraiseLogic.class.getName())) {
            ToastUtils2.show(msg);
        } else if (url.equalsIgnoreCase(DeletePaiPaiLogic.class.getName())) {
            LoadingDialogUtils.dismiss();
            ToastUtils2.show(msg);
        }
    }

    /**
     * Applies counts posted by other pages to mediaBean and the player. Each part is updated on
     * its own, so an event can change only the praise and leave comments and shares alone.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleState(PaiPraiseStateEvent event) {
        // Only sync state changed on other pages
        if (isTopActivity()) {
            return;
        }

        // Comment and praise counts of 0 are applied, but the share count must be above 0. A share
        // count of 0 leaves the shown value unchanged.
        if (event.getCommentCount() >= 0) {
            mediaBean.setCommentCount(event.getCommentCount());
            videoPlayer.setCommentInfo(event.getCommentCount(), mediaBean.getIsComment(), mediaBean.getIsShield());
        }

        if (event.getPraiseCount() >= 0) {
            mediaBean.setPraiseCount(event.getPraiseCount());
            mediaBean.setIsPraise(event.getIsPraise());
            videoPlayer.setPraiseInfo(event.getPraiseCount(), event.getIsPraise());
        }

        if (event.getShareCount() > 0) {
            mediaBean.setShareCount(event.getShareCount());
            videoPlayer.setShareCount(event.getShareCount());
        }
    }

    /**
     * Closes the loading dialog, shows the server's response text and finishes the page.
     */
    @Override
    public void handleDeletePai(CommonResponse response) {
        LoadingDialogUtils.dismiss();
        ToastUtils2.show(response._response);
        finish();
    }

    @Override
    public void startTracking() {
    }

    @Override
    public void stopTracking() {
    }

    /**
     * Saves the tracked duration under the instance key only when it is positive, then clicks the
     * start button so playback is toggled through the player's own handling.
     */
    @Override
    public void afterReleaseStopTracking(long duration) {
        Map<String, Long> longMap = new HashMap<>();
        String key = intKey + mediaBean.getId();
        longMap.put(key, duration);
        if (localDataManager != null && duration > 0) {
            localDataManager.saveProgress(longMap, key);
        }
        videoPlayer.getStartButton().performClick();
    }

    @Override
    public void backClick(View view) {
        finish();
    }

    @Override
    public void praiseClick(View view) {
        addCancelPraise();
    }

    @Override
    public void commentClick(View view) {
        gotoCommentDetail();
    }

    /**
     * Opens the share sheet with a listener that handles collect toggles from the sheet and counts
     * a share when the sheet closes.
     */
    @Override
    public void shareClick(View view) {
        ShareInfo shareInfo = ShareInfo.getShareInfo(mediaBean);
        shareInfo.setmListPattern(8);
        ShareUtil.getInstance().setCollectListener(new ShareUtil.CollectListener() {
            @Override
            public void onCollectChanged(int isCollect) {
                MediaAddCollectParams params = new MediaAddCollectParams();
                params.setContentId(mediaBean.getId());
                params.setMediaId(mediaBean.getMediaId());
                params.setUserId(UserManager2.getInstance().getUserId());
                // 0 sends an add-collect request and also marks the page for reporting, and any
                // other value sends a delete. The collect result handlers then update mediaBean.
                if (isCollect == 0) {
                    presenter.requestMediaAddCollect(params);
                    PageInfoUtils.markForReportPage(getPageInfoBean());
                } else {
                    presenter.requestMediaDelCollect(params);
                }
            }

            @Override
            public void onSheetClosed() {
                // Each close adds one share locally, so 4 becomes 5. The player shows the new
                // count if it still exists.
                int shareCount = mediaBean.getShareCount();
                mediaBean.setShareCount(shareCount + 1);
                if (videoPlayer != null) {
                    videoPlayer.setShareCount(mediaBean.getShareCount());
                }
            }
        });


        ShareUtil.getInstance().showShareWithSize(activity, shareInfo, false);

    }

    /**
     * Pauses playback if playing, saves the current position under the instance key, then opens
     * the media page.
     */
    @Override
    public void mediaClick(View view) {
        if (videoPlayer.getGSYVideoManager().isPlaying()) {
            videoPlayer.getStartButton().performClick();
        }
        Map<String, Long> longMap = new HashMap<>();
        String key = intKey + mediaBean.getId();
        long time = videoPlayer.getGSYVideoManager().getCurrentPosition();
        // A position of 0 is not put in the map, so saveProgress still runs but receives an empty
        // map.
        if (time > 0)
            longMap.put(key, time);
        if (localDataManager != null) {
            localDataManager.saveProgress(longMap, key);
        }
        NavigationUtils.openMediaBean(mediaBean);
    }

    /**
     * Toggles play and pause through the start button's own click handling, the same path
     * afterReleaseStopTracking uses.
     */
    @Override
    public void oneClick() {
        videoPlayer.getStartButton().performClick();
    }

    /**
     * Sends a follow request for this media and the current user. The result arrives in
     * handleFollowMedia.
     */
    @Override
    public void followClick(View view) {
        FollowMediaParams params = new FollowMediaParams();
        params.mediaId = mediaBean.getMediaId();
        params.userId = UserManager2.getInstance().getUserId();
        presenter.requestFollowMedia(params);
    }
}
