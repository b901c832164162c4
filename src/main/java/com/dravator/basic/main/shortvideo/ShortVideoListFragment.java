/*
 * Shows a vertically paged, full-screen short-video feed. A ViewPager2 backed by
 * ShortVideoDetailAdapter plays the page on screen, fetches that item's detail and bind data, and
 * asks the presenter for further pages as the user nears the end. The presenter's view callbacks
 * merge results into the adapter's beans and bound holders. Praise, collect, share and follow
 * changes update the local beans and are posted on EventBus stamped with intKey, so this fragment
 * ignores its own echoes while other screens receive them. Page changes also drive neighbor
 * preloading, view-duration statistics and an optional reward countdown ring.
 */
package com.dravator.basic.main.shortvideo;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.common.utils.AppStatisticUtils;
import com.dravator.basic.common.utils.DensityUtils;
import com.dravator.basic.common.utils.ToastUtils2;
import com.dravator.basic.common.utils.NumberFormatUtils;
import com.dravator.basic.common.widget.EmptyLayout;
import com.dravator.basic.core.adapter.ShortVideoDetailAdapter;
import com.dravator.basic.core.base.BaseFragment;
import com.dravator.basic.core.holder.DgTdLiveVideoHolder;
import com.dravator.basic.core.holder.MediaVerticalVideoHolder;
import com.dravator.basic.core.holder.NormalVerticalVideoHolder;
import com.dravator.basic.core.holder.BaseItemHolder;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.core.utils.VideoPreloadManager;
import com.dravator.basic.core.utils.NewsItemCache;
import com.dravator.basic.core.utils.PageInfoUtils;
import com.dravator.basic.core.utils.ShareUtil;
import com.dravator.basic.core.utils.StatusBarUtils;
import com.dravator.basic.core.widget.IntegralRewardCountDownRing;
import com.dravator.basic.core.widget.media.XYVerticalPlayer;
import com.dravator.basic.dao.appConfig.UserManager2;
import com.dravator.basic.dao.logic.news.NewsAddPraiseLogic;
import com.dravator.basic.dao.logic.news.NewsCancelPraiseLogic;
import com.dravator.basic.dao.logic.news.RequestNewsListResultLogic;
import com.dravator.basic.dao.model.events.MediaFollowEvent;
import com.dravator.basic.dao.model.events.PaiCollectEvent;
import com.dravator.basic.dao.model.events.PaiPraiseStateEvent;
import com.dravator.basic.dao.model.events.ShortVideoResultUpdateEvent;
import com.dravator.basic.dao.model.others.ShareInfo;
import com.dravator.basic.dao.model.params.news.AddCollectParams;
import com.dravator.basic.dao.model.params.news.AlreadyPraiseVideoListParams;
import com.dravator.basic.dao.model.params.news.CancelCollectParams;
import com.dravator.basic.dao.model.params.news.GetNewsBySiteCodeParams;
import com.dravator.basic.dao.model.params.news.NewsAddPraiseParams;
import com.dravator.basic.dao.model.params.news.NewsContentListParams;
import com.dravator.basic.dao.model.params.news.NewsDetailParams;
import com.dravator.basic.dao.model.params.news.OtherSiteParams;
import com.dravator.basic.dao.model.params.news.RecommendVideoListParam;
import com.dravator.basic.dao.model.params.news.ShortVideoParams;
import com.dravator.basic.dao.model.params.news.StyleCardContentsParams;
import com.dravator.basic.dao.model.params.subscribe.AddPraiseParams;
import com.dravator.basic.dao.model.params.subscribe.FollowMediaParams;
import com.dravator.basic.dao.model.params.subscribe.MediaAddCollectParams;
import com.dravator.basic.dao.model.params.subscribe.MediaContentDetailParams;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.news.ArticleDetailResult;
import com.dravator.basic.dao.model.response.news.NewsArticleBean;
import com.dravator.basic.dao.model.response.news.NewsCollectBean;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.news.NewsDetailResult;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.NewsPraiseBean;
import com.dravator.basic.dao.model.response.news.OtherSiteResult;
import com.dravator.basic.dao.model.response.news.ShortVideoBindDataResult;
import com.dravator.basic.dao.model.response.subscribe.MediaBean;
import com.dravator.basic.dao.presenter.main.NewsShortVideoFragmentPresenter;
import com.dravator.basic.dao.wrapper.main.NewsShortVideoFragmentWrapper;
import com.dravator.basic.main.R;

import stat.ContentStatEvent;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import behavior.NewsBehaviorManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.helper.SiteConfig;
import app.helper.AppFeatureSwitch;
import app.helper.StatisticParamsUtils;
import app.helper.IntegralTasks;

import org.greenrobot.eventbus.ThreadMode;

import app.player.VideoManager;

import floatwindow.FloatWindowManager;

/**
 * Registered under an ARouter path so it can be built by route; newInstance is the direct way to
 * create it with arguments.
 */
@Route(path = "/main/ShortVideoListFragment")
public class ShortVideoListFragment extends BaseFragment implements OnRefreshLoadMoreListener, NewsShortVideoFragmentWrapper.View {
    /**
     * 60,000 ms. onResume compares time spent in the background against it to decide whether
     * cached details are dropped and requested again.
     */
    private static final long ONE_MINUTE = 1 * 60 * 1000;
    protected RefreshLayout refreshLayout;
    protected ViewPager2 viewPager2;
    protected TextView tvTitle;
    protected EmptyLayout emptyLayout;
    protected FrameLayout flTop;
    protected ShortVideoDetailAdapter adapter;
    /**
     * Page index of the last list request. onLoadMore increments it before requesting and
     * onRefresh resets it to 1. For shortVideoType 3, initBundle starts it at 0, so the first
     * load-more asks for page 1.
     */
    protected int pageNum = 1;
    protected int pageSize = 10;
    /**
     * Tells handleNewsListResult and finishRefreshLayout whether the pending list request replaces
     * the list (refresh) or appends to it (load-more).
     */
    protected boolean isRefresh = true;
    /**
     * Starting page taken from the bundle; onVideoSeek also writes the position it handled.
     */
    private int mPosition;
    /**
     * Start time of the current page's view, set by statisticDuration on start and passed to
     * pageEnd. A single value is shared by all pages, so each page's end must be reported before
     * the next page's start.
     */
    private long enterTime;
    /**
     * Detail objects (ArticleDetailResult or MediaBean) keyed by item id and shared with the
     * adapter. A key mapped to null marks a request already sent, so requestDetail does not send
     * it again. Cleared on refresh and after more than a minute in the background.
     */
    private HashMap<String, Object> detailMap;
    /**
     * Bind-data results keyed by item id, shared with the adapter; requestDetail only asks for ids
     * that are absent here.
     */
    private HashMap<String, Object> shortVideoBindDataMap;
    private NewsShortVideoFragmentWrapper.Presenter presenter;
    /**
     * This fragment's hashCode, stamped on every PaiPraiseStateEvent it posts so that
     * changeItemState can drop events coming from itself.
     */
    private int intKey;
    private int shortVideoType;
    private ViewPager2.OnPageChangeCallback pageChangeCallback;
    private String channelId;
    private String channelName;
    private String styleCardId;
    /**
     * Initial items handed over through NewsItemCache. For shortVideoType 3, the id of its first
     * item seeds the recommend request.
     */
    private List<NewsItemBean> videoList;
    /**
     * Set when a load-more brings nothing new. It stops onPreNextPager and selects the "no more
     * data" finish call. Every onLoadMore and onRefresh clears it first.
     */
    protected boolean noMoreData = false;
    /**
     * Whether playback should resume. onPause sets it from the player's state, and playVideo sets
     * it when the page is not yet visible. onResume then restarts the player.
     */
    private boolean isPlaying = false;
    /**
     * Set by onProgressUpdate just before it may open a media page; the next onResume clears it
     * and skips auto-resume that one time.
     */
    private boolean isMediaClick = false;
    /**
     * Time of the last onPause; 0 until the first pause, which keeps onResume from re-requesting
     * details on the first resume.
     */
    private long pauseTime = 0;
    private FrameLayout flLogo;
    private View ivClose;
    private View mIvShare;
    private View mIcBack;
    private IntegralRewardCountDownRing rewardCountDownRing;
    /**
     * Passed to both flag parameters of the ShortVideoDetailAdapter constructor.
     */
    private boolean showChannelHomeBtn;
    private ChannelBean channelBean;

    /**
     * Ignores its argument; the presenter used by this fragment is created in initData.
     */
    @Override
    public void setPresenter(NewsShortVideoFragmentWrapper.Presenter presenter) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_short_video_list;
    }

    /**
     * Reads the launch arguments. The item list itself comes from NewsItemCache, not from the
     * bundle. page_num and pageSize keep their field defaults when absent.
     */
    @Override
    public void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        videoList = NewsItemCache.INSTANCE.takePendingNews();
        mPosition = bundle.getInt("mPosition", 0);
        pageNum = bundle.getInt("page_num", pageNum);
        channelId = bundle.getString("channelId");
        channelBean = bundle.getParcelable("channel");
        channelName = bundle.getString("channelName");
        showChannelHomeBtn = bundle.getBoolean("showChannelHomeBtn");
        pageSize = bundle.getInt("pageSize", pageSize);
        shortVideoType = bundle.getInt("shortVideoType", 0);
        styleCardId = bundle.getString("styleCardId");
        // A zero or negative pageSize from the arguments falls back to 10; for example, a pageSize
        // of -5 becomes 10.
        pageSize = pageSize > 0 ? pageSize : 10;
        // Starting at 0 makes the first onLoadMore increment send page 1 for the recommend list.
        if (shortVideoType == 3) {
            pageNum = 0;
        }
    }

    /**
     * Order matters here. The maps exist before getAdapter hands them to the adapter, and the
     * adapter exists before items are added and before addListener sets its playback callback. The
     * page check at the end may start loading the next page right away.
     */
    @Override
    public void initData(Bundle arguments) {
        super.initData(arguments);
        // Must be set before any state event is posted, since changState and changeItemState
        // compare against it.
        intKey = hashCode();
        detailMap = new HashMap<>();
        shortVideoBindDataMap = new HashMap<>();
        presenter = new NewsShortVideoFragmentPresenter(context, this);
        viewPager2.setAdapter(getAdapter());
        if (videoList != null && !videoList.isEmpty()) {
            adapter.addItems(videoList);
            // Jumps straight to the start page without a scroll animation.
            viewPager2.setCurrentItem(mPosition, false);
            // Posted so that ViewPager2 has laid out its pages first. Without this, playVideo
            // would find no bound holder for mPosition and would do nothing.
            viewPager2.post(() -> {
                viewPager2.setOffscreenPageLimit(3);
                playVideo(mPosition);
                // 预加载附近视频
                try {
                    // Builds a URL list aligned with the positions in videoList, with null for
                    // null items, so preloadNeighbors can index it by page position.
                    List<String> navUrls = new ArrayList<>();
                    for (int i=0;i<videoList.size();i++){
                        NewsItemBean item = videoList.get(i);
                        navUrls.add(item!=null? item.getMoVideoPath() : null);
                    }
                    // Any failure in preloading is swallowed so it cannot stop the first page from
                    // playing.
                    VideoPreloadManager.getInstance().preloadNeighbors(mPosition, navUrls);
                } catch (Throwable ignored) {}
            });
        }
        // Pull-to-refresh and load-more are switched on only for channel feeds other than
        // shortVideoType 2; otherwise this method leaves the layout's settings untouched.
        if (!TextUtils.isEmpty(channelId) && shortVideoType != 2) {
            refreshLayout.setEnableRefresh(true);
            refreshLayout.setEnableLoadMore(true);
        }
        addListener();
        // Compares against pageSize rather than the list length. For example, with pageSize 10 and
        // mPosition 8, size is 2, so the next page is fetched at once; with mPosition 5, size is 5
        // and nothing is fetched.
        int size = pageSize - mPosition;
        if (size < 3) {
            onPreNextPager();
        }
    }

    /**
     * Requests the next page through onLoadMore unless the last load-more found no new items.
     */
    public void onPreNextPager() {
        if (!noMoreData)
            onLoadMore(refreshLayout);
    }

    /**
     * bindView must run first because every later step uses the views it looks up. The title
     * changes only for shortVideoType 1, and a leading icon is added when the start item's
     * getEedsBox() is 1.
     */
    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        bindView(rootView);
        handleLogo();
        refreshLayout.setOnRefreshLoadMoreListener(this);
        //竖直方向布局
        viewPager2.setOrientation(ViewPager2.ORIENTATION_VERTICAL);
        StatusBarUtils.fitStatusBar(context, flTop);
        if (shortVideoType == 1) {
            tvTitle.setText(R.string.alreadyPraise);
        }
        // The bounds check on mPosition keeps an out-of-range bundle index from reaching
        // videoList.get.
        if (mPosition >= 0 && mPosition < videoList.size() && videoList.get(mPosition).getEedsBox() == 1) {
            tvTitle.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.drawable.ic_ztc), null, null, null);
        }
    }

    /**
     * Looks up all views and wires clicks. ivClose is null-checked because the layout may not
     * contain it; share and back are used without a check.
     */
    private void bindView(View rootView) {
        refreshLayout = rootView.findViewById(R.id.refresh_layout);
        viewPager2 = rootView.findViewById(R.id.view_pager);
        flTop = rootView.findViewById(R.id.fl_top);
        tvTitle = rootView.findViewById(R.id.tv_title);
        emptyLayout = rootView.findViewById(R.id.empty_view);
        flLogo = rootView.findViewById(R.id.fl_logo);
        ivClose = rootView.findViewById(R.id.iv_close);
        mIvShare = rootView.findViewById(R.id.iv_share);
        mIcBack = rootView.findViewById(R.id.ic_back);
        rewardCountDownRing = rootView.findViewById(R.id.reward_ring);
        mIvShare.setOnClickListener(this::onClick);
        mIcBack.setOnClickListener(this::onClick);
        if (ivClose != null) {
            ivClose.setOnClickListener(this::onClick);
        }
    }

    /**
     * Share opens the share sheet for the page currently shown; back and close both finish the
     * host activity.
     */
    private void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_share) {
            controlShare(viewPager2.getCurrentItem());
        } else if (id == R.id.ic_back || id == R.id.iv_close) {
            activity.finish();
        }
    }

    /**
     * Only applies when SiteConfig.isSiteOption38() is true. It swaps share and back for the logo
     * and close views, and places both below the status bar with 10dp extra. For example, a 72px
     * status bar plus 10dp at density 3 (30px) gives a 102px top margin.
     */
    private void handleLogo() {
        if (!SiteConfig.isSiteOption38()) {
            return;
        }
        mIvShare.setVisibility(View.GONE);
        mIcBack.setVisibility(View.GONE);
        flLogo.setVisibility(View.VISIBLE);
        int statusBarH = StatusBarUtils.getStatusBarHeight(context);
        int margin = statusBarH + DensityUtils.dp2px(10);
        if (ivClose != null) {
            ivClose.setVisibility(View.VISIBLE);
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) ivClose.getLayoutParams();
            lp.topMargin = margin;
            ivClose.setLayoutParams(lp);
        }
        FrameLayout.LayoutParams lp1 = (FrameLayout.LayoutParams) flLogo.getLayoutParams();
        lp1.topMargin = margin;
        flLogo.setLayoutParams(lp1);

        // Rounded 20dp translucent background for the logo container, built in code rather than
        // read from a drawable resource.
        GradientDrawable gd = new GradientDrawable();
        gd.setCornerRadius(DensityUtils.dp2px(20));
        gd.setColor(ContextCompat.getColor(context, R.color.white_p15));
        flLogo.setBackground(gd);
    }

    /**
     * Attaches the bundle as fragment arguments; initBundle reads them back when the fragment
     * starts.
     */
    public static ShortVideoListFragment newInstance(Bundle bundle) {
        ShortVideoListFragment shortVideoListFragment = new ShortVideoListFragment();
        shortVideoListFragment.setArguments(bundle);
        return shortVideoListFragment;
    }

    /**
     * Creates a new adapter on each call and stores it in the field, replacing any earlier one;
     * initData calls it once. It receives the two shared maps, so holders can read the details
     * that the presenter callbacks store.
     */
    public ShortVideoDetailAdapter getAdapter() {
        adapter = new ShortVideoDetailAdapter(context, detailMap, shortVideoBindDataMap, showChannelHomeBtn, showChannelHomeBtn);
        return adapter;
    }

    /**
     * Registers the page callback, whose reference is kept so removeListener can unregister it. It
     * then maps each adapter playback callback to an action in this fragment.
     */
    private void addListener() {
        pageChangeCallback = new PageChangeListener();
        viewPager2.registerOnPageChangeCallback(pageChangeCallback);
        adapter.setPlaybackCallback(new ShortVideoDetailAdapter.PlaybackCallback() {
            @Override
            public void onVideoPlay(int position) {
                // Opens the share flow for the page that reported play.
                controlShare(position);
            }

            @Override
            public void onVideoPause(int position) {
                // When NavigationUtils.checkLoginOrToast() returns false, routes to
                // AlreadyPraiseVideoActivity with shortVideoType 1.
                if (!NavigationUtils.checkLoginOrToast()) {
                    ARouter.getInstance().build("/main/AlreadyPraiseVideoActivity").withInt("shortVideoType", 1).navigation();
                }
            }

            @Override
            public void onVideoComplete(int position) {
                // Posts the current item list for other screens, releases the shared player, then
                // runs this fragment's back handling.
                postUpdateShortVideoListEvent();
                VideoManager.releaseVideoPlayer();
                onBackPressed();
            }

            @Override
            public void onVideoError(int position) {
                // Opens the channel home for the channel id of the item's article bean.
                NewsItemBean itemBean = adapter.getItems().get(position);
                ARouter.getInstance().build("/main/ShortVideoChannelHomeActivity").withString("channelId", itemBean.getArticleBean().getChannelId()).navigation();
            }

            @Override
            public void onVideoPrepared(int position) {
                // Sends a follow request for the item's media with the current user id; the result
                // returns through handleFollowMedia. The action is also reported through
                // PageInfoUtils.
                NewsItemBean itemBean = adapter.getItems().get(position);
                FollowMediaParams followMediaParams = new FollowMediaParams();
                followMediaParams.mediaId = itemBean.getMediaBean().getMediaId();
                followMediaParams.userId = UserManager2.getInstance().getUserId();
                presenter.requestFollowMedia(followMediaParams);
                PageInfoUtils.reportEventAction(true, 1, followMediaParams.mediaId);
            }

            @Override
            public void onPlayerReady(String tag, XYVerticalPlayer player) {

            }

            @Override
            public void onProgressUpdate(int position, long currentTime) {
                // Sets the flag first so the onResume after returning from a media page does not
                // auto-resume. Items whose contentType is not 18 always open the media page; type
                // 18 opens it only when the cast state is 2 or 5.
                isMediaClick = true;
                NewsItemBean itemBean = adapter.getItems().get(position);
                HashMap<String, Object> timeMap = new HashMap<>();
                timeMap.put(intKey + adapter.getItems().get(position).getId(), currentTime);
                if (itemBean.getContentType() != 18) {
                    NavigationUtils.openMediaBean(itemBean.getMediaBean());
                    return;
                }
                MediaBean mediaBean = itemBean.getMediaBean();
                if (mediaBean.getCastState() == 2 || mediaBean.getCastState() == 5) {
                    NavigationUtils.openMediaBean(itemBean.getMediaBean());
                }
            }

            @Override
            public void onVideoSeek(int position) {
                // Toggles praise for the item. Subscription items use the media praise requests
                // and other items use the news praise requests. When the item is already praised
                // (isPraise 1), the cancel request is sent and the method returns before any
                // statistics. Otherwise the add request is sent, and the praise is recorded in
                // behavior and like statistics. Results come back through the handle*Praise
                // callbacks.
                NewsItemBean newsItemBean = adapter.getItems().get(position);
                mPosition = position;
                if (NewsItemBean.isSubscribe(newsItemBean.getContentType())) {
                    AddPraiseParams addPraiseParams = new AddPraiseParams();
                    addPraiseParams.setContentId(newsItemBean.getId());
                    if (newsItemBean.isPraise() == 1) {
                        presenter.mediaDelPraise(addPraiseParams);
                        return;
                    } else {
                        presenter.mediaAddPraise(addPraiseParams);
                    }
                } else {
                    NewsAddPraiseParams newsAddPraiseParams = new NewsAddPraiseParams();
                    newsAddPraiseParams.setId(newsItemBean.getId());
                    if (newsItemBean.isPraise() == 1) {
                        presenter.cancelPraise(newsAddPraiseParams);
                        return;
                    } else {
                        presenter.addPraise(newsAddPraiseParams);
                    }
                }
                ContentStatEvent contentStatEvent = new ContentStatEvent();
                contentStatEvent.setContentId(newsItemBean.getId());
                contentStatEvent.setTitle(newsItemBean.getTitle());
                contentStatEvent.setUrl(newsItemBean.getUrl());
                contentStatEvent.setPublishTime(newsItemBean.getPublishTime());
                contentStatEvent.setChannelId(newsItemBean.getChannelId());

                contentStatEvent.setCoverImg(newsItemBean.getMCoverImg_s());
                NewsBehaviorManager.getInstance().recordPraise(contentStatEvent);
                AppStatisticUtils.getInstance().like(StatisticParamsUtils.fromNewsItem(newsItemBean));
            }

            @Override
            public void onSeekComplete(long currentTime, int position) {

            }

            @Override
            public void startTracking() {
                // While the user drags the seek bar, paging is disabled and parents are told not
                // to steal the touch, so a vertical drag cannot switch pages.
                viewPager2.setUserInputEnabled(false);
                viewPager2.requestDisallowInterceptTouchEvent(true);
            }

            @Override
            public void stopTracking() {
                // Restores paging and normal touch interception once tracking ends.
                viewPager2.setUserInputEnabled(true);
                viewPager2.requestDisallowInterceptTouchEvent(false);
            }
        });
    }

    /**
     * Hands the adapter's current item list to any EventBus subscriber of
     * ShortVideoResultUpdateEvent.
     */
    private void postUpdateShortVideoListEvent() {
        EventBus.getDefault().post(new ShortVideoResultUpdateEvent(adapter.getItems()));
    }

    /**
     * Acts only for subscription items whose media state is 3, or for article items; any other
     * item opens no sheet. ShareInfo is built from the matching bean with list pattern 8 and this
     * fragment's channel. Both listeners capture the item for the page at the time of the call.
     */
    private void controlShare(int position) {
        NewsItemBean newsItemBean = adapter.getItems().get(position);
        if ((NewsItemBean.isSubscribe(newsItemBean.getContentType()) && newsItemBean.getMediaBean().getState() == 3) || newsItemBean.isArticle()) {
            ShareInfo shareInfo;
            if (NewsItemBean.isSubscribe(newsItemBean.getContentType())) {
                shareInfo = ShareInfo.getShareInfo(newsItemBean.getMediaBean());
            } else {
                shareInfo = ShareInfo.getShareInfo(newsItemBean.getArticleBean());
            }
            shareInfo.setmListPattern(8);
            shareInfo.setChannelId(channelId);
            shareInfo.setChannelName(channelName);
            // Set before the sheet is shown. Only onResult reacts; the start, error and cancel
            // callbacks do nothing.
            ShareUtil.getInstance().setShareListener(new UMShareListener() {
                @Override
                public void onStart(SHARE_MEDIA platform) {
                }

                @Override
                public void onResult(SHARE_MEDIA platform) {
                    // One of the two branches always applies, since controlShare only reaches here
                    // for subscription or article items. Example: a bean share count of 4 becomes
                    // 5, and the event carries 5.
                    int shareCount = 0;
                    if (NewsItemBean.isSubscribe(newsItemBean.getContentType())) {
                        MediaBean mediaBean = newsItemBean.getMediaBean();
                        shareCount = mediaBean.getShareCount() + 1;
                        mediaBean.setShareCount(shareCount);
                    } else if (newsItemBean.isArticle()) {
                        NewsArticleBean itemBean = newsItemBean.getArticleBean();
                        shareCount = itemBean.getShareCount() + 1;
                        itemBean.setShareCount(shareCount);
                    }
                    PaiPraiseStateEvent stateEvent = new PaiPraiseStateEvent();
                    stateEvent.setId(newsItemBean.getId());
                    stateEvent.setShareCount(shareCount);
                    // Both calls are needed. changState informs other screens, and because
                    // changeItemState ignores this fragment's own events, handleState updates the
                    // local holders directly.
                    changState(stateEvent);
                    handleState(stateEvent);
                }

                @Override
                public void onError(SHARE_MEDIA platform, Throwable throwable) {
                }

                @Override
                public void onCancel(SHARE_MEDIA platform) {
                }
            });
            ShareUtil.getInstance().showShareWithSize(activity, shareInfo, false);
            // state is the item's current collect state, so the request sent is its opposite.
            // Subscription items add on 0 and delete otherwise; article items cancel on 1 and add
            // otherwise.
            ShareUtil.getInstance().setCollectListener(new ShareUtil.CollectListener() {

                @Override
                public void onCollectChanged(int state) {
                    if (NewsItemBean.isSubscribe(newsItemBean.getContentType())) {
                        MediaAddCollectParams params = new MediaAddCollectParams();
                        params.setContentId(newsItemBean.getId());
                        params.setMediaId(newsItemBean.getMediaBean().getMediaId());
                        params.setUserId(UserManager2.getInstance().getUserId());
                        if (state == 0) {
                            presenter.mediaAddCollect(params);
                        } else {
                            presenter.mediaDelCollect(params);
                        }
                    } else {
                        // Only the article add branch records a collect in NewsBehaviorManager;
                        // cancels and media collects do not.
                        if (state == 1) {
                            CancelCollectParams params = new CancelCollectParams();
                            params.setContentIds(newsItemBean.getId());
                            presenter.cancelCollect(params);
                        } else {
                            AddCollectParams params = new AddCollectParams();
                            params.setContentId(newsItemBean.getId());
                            presenter.addCollect(params);
                            ContentStatEvent contentStatEvent = new ContentStatEvent();
                            contentStatEvent.setContentId(newsItemBean.getId());
                            contentStatEvent.setTitle(newsItemBean.getTitle());
                            contentStatEvent.setUrl(newsItemBean.getUrl());
                            contentStatEvent.setPublishTime(newsItemBean.getPublishTime());
                            contentStatEvent.setChannelId(newsItemBean.getChannelId());
                            contentStatEvent.setCoverImg(newsItemBean.getMCoverImg_s());
                            NewsBehaviorManager.getInstance().recordCollect(contentStatEvent);
                        }
                    }
                }

                @Override
                public void onSheetClosed() {

                }
            });
        }
    }

    /**
     * Unregisters the page callback and clears the field. The null field also makes any
     * already-posted preloadNextPages call return early.
     */
    private void removeListener() {
        if (pageChangeCallback != null) {
            viewPager2.unregisterOnPageChangeCallback(pageChangeCallback);
            pageChangeCallback = null;
        }
    }

    /**
     * Chooses the list request by shortVideoType: 2 sends nothing; 1 asks for already-praised
     * videos; 4 asks for style-card contents with card type 3; 3 asks for recommendations; 5 asks
     * for another site's list when channelBean is present. Any other case falls back to the
     * channel news list when channelId is set. If no request is sent, no result arrives to finish
     * the refresh spinner.
     */
    public void getShortVideoList() {
        if (shortVideoType == 2) {
            return;
        }
        if (shortVideoType == 1) {
            AlreadyPraiseVideoListParams alreadyPraiseVideoListParams = new AlreadyPraiseVideoListParams();
            alreadyPraiseVideoListParams.setPageNum(pageNum);
            alreadyPraiseVideoListParams.setPageSize(pageSize);
            presenter.requestAlreadyPraise(alreadyPraiseVideoListParams);
        } else if (shortVideoType == 4) {
            StyleCardContentsParams params = new StyleCardContentsParams();
            params.setChannelId(channelId);
            params.setStyleCardId(styleCardId);
            params.setStyleCardType(3);
            params.setPageNum(pageNum);
            params.setPageSize(pageSize);
            presenter.requestStyleCardContents(params);
        } else if (shortVideoType == 3) {
            RecommendVideoListParam recommendVideoListParam = new RecommendVideoListParam();
            // Recommendations are seeded by the first initial item's id, or an empty id when there
            // was no initial list.
            String contentId = videoList == null || videoList.isEmpty() ? "" : videoList.get(0).getId();
            recommendVideoListParam.setChannelId(channelId);
            recommendVideoListParam.setContentId(contentId);
            recommendVideoListParam.setPageNum(pageNum);
            recommendVideoListParam.setPageSize(pageSize);
            presenter.requestRecommendVideoList(recommendVideoListParam);
        } else if (shortVideoType == 5 && channelBean != null) {
            GetNewsBySiteCodeParams getNewsBySiteCodeParams = new GetNewsBySiteCodeParams();
            getNewsBySiteCodeParams.setChannelCode(channelBean.getOtherChannel());
            getNewsBySiteCodeParams.setSiteCode(channelBean.getOtherSite());
            getNewsBySiteCodeParams.setPageNum(pageNum);
            getNewsBySiteCodeParams.setPageSize(pageSize);
            // Each request carries the time it was built.
            getNewsBySiteCodeParams.setCurrentTimeMillis(System.currentTimeMillis());
            presenter.requestShareNewsListResult(getNewsBySiteCodeParams);
        } else if (!TextUtils.isEmpty(channelId)) {
            NewsContentListParams newsContentListParams = new NewsContentListParams();
            newsContentListParams.setChannelId(channelId);
            newsContentListParams.setPageNum(pageNum);
            newsContentListParams.setPageSize(pageSize);
            presenter.requestNewsListResult(newsContentListParams);
        }
    }

    /**
     * Finds the bound holder for the page by view type and item id and takes its player; pages
     * without a bound holder are skipped. Pay content from another site releases the shared player
     * and asks for that site's info instead of playing. In every case where the player has a tag,
     * the item's detail request is posted afterwards.
     */
    public void playVideo(int position) {
        if (adapter.getData().isEmpty()) {
            return;
        }

        // getHolderByTypeAndId may yield null or a holder without a player; the instanceof chain
        // leaves verticalPlayer null for both.
        BaseItemHolder baseItemHolder = adapter.getHolderByTypeAndId(adapter.getItemType(position), adapter.getItems().get(position).getId());
        XYVerticalPlayer verticalPlayer = null;
        if (baseItemHolder instanceof MediaVerticalVideoHolder) {
            verticalPlayer = ((MediaVerticalVideoHolder) baseItemHolder).getVideoPlayer();
        } else if (baseItemHolder instanceof NormalVerticalVideoHolder) {
            verticalPlayer = ((NormalVerticalVideoHolder) baseItemHolder).getVideoPlayer();
        } else if (baseItemHolder instanceof DgTdLiveVideoHolder) {
            verticalPlayer = ((DgTdLiveVideoHolder) baseItemHolder).getVideoPlayer();
        }
        if (verticalPlayer != null) {
            NewsItemBean verticalPlayerTag = (NewsItemBean) verticalPlayer.getTag();
            if (verticalPlayerTag != null) {
                // Items with a positive pay amount whose source is not the original site need the
                // other site's info first; handleOtherSiteInfo stores it on matching items.
                if (verticalPlayerTag.getPayAmount() > 0 && !verticalPlayerTag.fromSameOriginalSite()) {
                    VideoManager.releaseVideoPlayer();
                    OtherSiteParams otherSiteParams = new OtherSiteParams();
                    otherSiteParams.setOtherSite(verticalPlayerTag.getDetailSiteId());
                    presenter.requestOtherSiteInfo(otherSiteParams);
                } else {
                    // Only starts playback when the fragment is resumed and visible, so no video
                    // starts in the background. Otherwise isPlaying is set, and onResume starts it
                    // later. A player already playing is not restarted.
                    if (isResumed() && isVisible() && getUserVisibleHint()) {
                        if (!verticalPlayer.isInPlayingState()) {
                            verticalPlayer.startPlayLogic();
                        }
                    } else {
                        isPlaying = true;
                    }
                }
                // 请求视频详情
                viewPager2.post(() -> {
                    // The detail request runs after the current frame, so the playback work above
                    // is not delayed by it.
                    requestDetail(verticalPlayerTag);
                });
            }
        }
    }

    /**
     * Clears the end flag, marks the request as an append, and advances the page. For example,
     * pageNum 2 becomes 3 before the request.
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        noMoreData(false);
        isRefresh = false;
        pageNum++;
        getShortVideoList();
    }

    /**
     * Restarts from page 1 and empties both caches, so every page requests its detail and bind
     * data again.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        noMoreData(false);
        isRefresh = true;
        pageNum = 1;
        detailMap.clear();
        shortVideoBindDataMap.clear();
        getShortVideoList();
    }

    /**
     * Only sets the flag; the refresh layout is updated separately by finishRefreshLayout or
     * setEnableLoadMore.
     */
    public void noMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
    }

    /**
     * Back is consumed when VideoManager handles it for this context; otherwise the base fragment
     * decides.
     */
    @Override
    public boolean onBackPressed() {
        if (VideoManager.handleBackPressed(context)) {
            return true;
        }
        return super.onBackPressed();
    }

    /**
     * Runs on the main thread through EventBus and is unregistered in onDestroy. Events stamped
     * with this fragment's own intKey are skipped, because the sender already applied them
     * locally. Others update the beans and holders, then rebind the whole list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeItemState(PaiPraiseStateEvent event) {
        if (intKey == event.getActivityFlag()) {
            return;
        }
        handleState(event);
        adapter.notifyDataSetChanged();
    }

    /**
     * Touches only local beans and bound holders and posts nothing, so it is safe to call both
     * from the EventBus subscriber and after this fragment's own changes.
     */
    public void handleState(PaiPraiseStateEvent event) {
        // Updates every item with the event's id, both the bean and its bound holder. Subscription
        // items are expected in view type 1 holders (MediaVerticalVideoHolder), all others in type
        // 2 (NormalVerticalVideoHolder). A page not bound yet has no holder; it shows the bean's
        // values when it binds.
        for (int i = 0; i < adapter.getItems().size(); i++) {
            NewsItemBean newsItemBean = adapter.getItems().get(i);
            if (!TextUtils.equals(newsItemBean.getId(), event.getId())) {
                continue;
            }
            if (NewsItemBean.isSubscribe(newsItemBean.getContentType())) {
                MediaBean mediaBean = newsItemBean.getMediaBean();
                MediaVerticalVideoHolder mediaHolder = (MediaVerticalVideoHolder) adapter.getHolderByTypeAndId(1, event.getId());
                // A negative comment or praise count leaves those fields untouched. The share
                // count is applied only when it is positive, so an event carrying a share count of
                // 0 changes nothing.
                if (event.getCommentCount() >= 0) {
                    mediaBean.setCommentCount(event.getCommentCount());
                    if (mediaHolder != null) {
                        mediaHolder.initComment(event.getId(), event.getCommentCount(), mediaBean.getIsComment(), mediaBean.getIsShield());
                    }
                }
                if (event.getPraiseCount() >= 0) {
                    mediaBean.setPraiseCount(event.getPraiseCount());
                    mediaBean.setIsPraise(event.getIsPraise());
                    if (mediaHolder != null) {
                        mediaHolder.changePraise(mediaBean.getId(), mediaBean.getIsPraise(), event.getPraiseCount());
                    }
                }
                if (event.getShareCount() > 0) {
                    mediaBean.setShareCount(event.getShareCount());
                    if (mediaHolder != null) {
                        mediaHolder.initShare(event.getShareCount(), event.getId());
                    }
                }
            } else {
                NewsArticleBean articleBean = newsItemBean.getArticleBean();
                NormalVerticalVideoHolder normalHolder = (NormalVerticalVideoHolder) adapter.getHolderByTypeAndId(2, event.getId());
                if (event.getCommentCount() >= 0) {
                    articleBean.setCommentCount(event.getCommentCount());
                    if (normalHolder != null) {
                        // NormalVerticalVideoHolder.initComment takes the count as its last
                        // argument, unlike the media holder's version above.
                        normalHolder.initComment(event.getId(), articleBean.getIsComment(), articleBean.getIsShield(), event.getCommentCount());
                    }
                }
                if (event.getPraiseCount() >= 0) {
                    articleBean.setPraiseCount(event.getPraiseCount());
                    articleBean.setIsPraise(event.getIsPraise());
                    if (normalHolder != null) {
                        normalHolder.changePraise(articleBean.getId(), articleBean.getIsPraise(), event.getPraiseCount());
                    }
                }
                if (event.getShareCount() > 0) {
                    articleBean.setShareCount(event.getShareCount());
                    if (normalHolder != null) {
                        normalHolder.initShare(event.getShareCount(), event.getId());
                    }
                }
            }
        }
    }

    /**
     * Broadcasts only the collect state. Callers set the bean's collect flag themselves, and no
     * local holder update is made here.
     */
    private void changeCollect(String id, int collectState) {
        PaiPraiseStateEvent stateEvent = new PaiPraiseStateEvent();
        stateEvent.setId(id);
        stateEvent.setIsCollect(collectState);
        changState(stateEvent);
    }

    /**
     * Broadcasts the new praise state and then applies it locally, since the local subscriber
     * skips this fragment's own events.
     */
    private void changePraise(String id, int isPraise, int praiseCount) {
        PaiPraiseStateEvent stateEvent = new PaiPraiseStateEvent();
        stateEvent.setId(id);
        stateEvent.setIsPraise(isPraise);
        stateEvent.setPraiseCount(praiseCount);
        changState(stateEvent);
        handleState(stateEvent);
    }

    /**
     * Stamps the event with intKey before posting, which is what lets changeItemState recognise
     * and skip it.
     */
    private void changState(PaiPraiseStateEvent stateEvent) {
        stateEvent.setActivityFlag(intKey);
        EventBus.getDefault().post(stateEvent);
    }

    /**
     * Picks one of four finish calls: refresh or load-more according to isRefresh, each with or
     * without the "no more data" variant according to noMoreData.
     */
    public void finishRefreshLayout() {
        if (isRefresh) {
            if (noMoreData) {
                refreshLayout.finishRefreshWithNoMoreData();
            } else {
                refreshLayout.finishRefresh();
            }
        } else {
            if (noMoreData) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                refreshLayout.finishLoadMore();
            }
        }
    }

    /**
     * Banner results are not used by this screen.
     */
    @Override
    public void handleBannerResult(NewsContentResult newsContentResult) {

    }

    /**
     * params is the content id. The item is looked up by id, and getCurrentItemBean returns a
     * fresh bean when no item matches. The article bean is marked collected, the state is
     * broadcast, and a collect statistic is recorded.
     */
    @Override
    public void handleAddCollect(NewsCollectBean newsCollectBean, String params) {
        ToastUtils2.show(getString(R.string.coll_success));
        NewsItemBean newsItemBean = getCurrentItemBean(params);
        newsItemBean.getArticleBean().setIsCollect(1);
        changeCollect(params, 1);
        AppStatisticUtils.getInstance().collect(StatisticParamsUtils.fromNewsItem(newsItemBean));
    }

    @Override
    public void handleCancelCollect(NewsCollectBean newsCollectBean, String params) {
        ToastUtils2.show(getString(R.string.coll_cancel));
        NewsItemBean newsItemBean = getCurrentItemBean(params);
        newsItemBean.getArticleBean().setIsCollect(0);
        changeCollect(params, 0);
        AppStatisticUtils.getInstance().cancelCollect(StatisticParamsUtils.fromNewsItem(newsItemBean));
    }

    /**
     * Marks every item with the followed media id as subscribed. The page on screen is updated
     * through its holder, so the playing view is not rebound; other matching pages are rebound
     * with notifyItemChanged. Subscription items are cast to type 1 holders and others to type 2.
     */
    @Override
    public void handleFollowMedia(CommonResponse response, FollowMediaParams followMediaParams) {
        if (TextUtils.isEmpty(followMediaParams.getMediaId())) {
            return;
        }
        for (int i = 0; i < adapter.getItemCount(); i++) {
            NewsItemBean newsItemBean = adapter.getItems().get(i);
            MediaBean params = newsItemBean.getMediaBean();
            if (params == null || !TextUtils.equals(params.getMediaId(), followMediaParams.getMediaId())) {
                continue;
            }
            params.setIsSubScribe(1);

            if (i == viewPager2.getCurrentItem()) {
                if (NewsItemBean.isSubscribe(newsItemBean.getContentType())) {
                    ((MediaVerticalVideoHolder) adapter.getHolderByTypeAndId(1, newsItemBean.getId())).changeFollowState(true, params.getId());
                } else {
                    ((NormalVerticalVideoHolder) adapter.getHolderByTypeAndId(2, newsItemBean.getId())).changeFollowState(true, newsItemBean.getId());
                }
            } else {
                adapter.notifyItemChanged(i);
            }
        }
    }

    /**
     * Applies a successful unpraise to the first article bean whose id matches, then stops. The
     * new count comes from adapter.addPraiseToContent(contentId, false). The count and state are
     * broadcast, the holders are updated, and a cancel-like statistic is recorded.
     */
    @Override
    public void handleCancelPraise(NewsPraiseBean praiseBean, NewsAddPraiseParams newsAddPraiseParams) {
        if (praiseBean == null) {
            return;
        }
        String contentId = newsAddPraiseParams.getId();
        if (TextUtils.isEmpty(contentId)) {
            return;
        }
        for (int i = 0; i < adapter.getItemCount(); i++) {
            NewsArticleBean itemBean = adapter.getItems().get(i).getArticleBean();
            if (itemBean == null || !itemBean.getId().equals(contentId)) {
                continue;
            }
            int praiseCount = adapter.addPraiseToContent(contentId, false);
            itemBean.setPraiseCount(praiseCount);
            itemBean.setIsPraise(0);
            changePraise(contentId, 0, itemBean.getPraiseCount());
            AppStatisticUtils.getInstance().cancelLike(StatisticParamsUtils.fromArticle(itemBean));
            return;
        }
    }

    /**
     * Same flow as handleCancelPraise for an added praise: the first matching article bean gets
     * isPraise 1 and the count returned by adapter.addPraiseToContent(contentId, true).
     */
    @Override
    public void handleAddPraise(NewsPraiseBean praiseBean, NewsAddPraiseParams newsAddPraiseParams) {
        if (praiseBean == null) {
            return;
        }
        String contentId = newsAddPraiseParams.getId();
        if (TextUtils.isEmpty(contentId)) {
            return;
        }
        for (int i = 0; i < adapter.getItemCount(); i++) {
            NewsItemBean newsItemBean = adapter.getItems().get(i);
            NewsArticleBean itemBean = newsItemBean.getArticleBean();
            if (itemBean == null || !itemBean.getId().equals(contentId)) {
                continue;
            }
            itemBean.setIsPraise(1);
            int praiseCount = adapter.addPraiseToContent(contentId, true);
            itemBean.setPraiseCount(praiseCount);
            changePraise(contentId, 1, itemBean.getPraiseCount());
            AppStatisticUtils.getInstance().like(StatisticParamsUtils.fromNewsItem(newsItemBean));
            return;
        }
    }

    /**
     * Uses the id from the response rather than from the request. Unlike the article handlers, the
     * loop does not stop at the first match, so every media bean with that id is updated and
     * addPraiseToContent runs once per match.
     */
    @Override
    public void handleMediaAddPraise(NewsPraiseBean praiseBean) {
        if (praiseBean == null) {
            return;
        }
        String contentId = praiseBean.getId();
        if (TextUtils.isEmpty(contentId)) {
            return;
        }
        for (int i = 0; i < adapter.getItemCount(); i++) {
            NewsItemBean newsItemBean = adapter.getItems().get(i);
            MediaBean itemBean = newsItemBean.getMediaBean();
            if (itemBean != null && itemBean.getId().equals(contentId)) {
                int praiseCount = adapter.addPraiseToContent(contentId, true);
                itemBean.setPraiseCount(praiseCount);
                itemBean.setIsPraise(1);
                changePraise(contentId, 1, itemBean.getPraiseCount());
                AppStatisticUtils.getInstance().like(StatisticParamsUtils.fromNewsItem(newsItemBean));
            }
        }
    }

    /**
     * Mirror of handleMediaAddPraise for a removed praise: each matching media bean gets isPraise
     * 0 and the count from addPraiseToContent(contentId, false).
     */
    @Override
    public void handleMediaDelPraise(NewsPraiseBean praiseBean) {
        if (praiseBean == null) {
            return;
        }
        String contentId = praiseBean.getId();
        if (TextUtils.isEmpty(contentId)) {
            return;
        }
        for (int i = 0; i < adapter.getItemCount(); i++) {
            NewsItemBean newsItemBean = adapter.getItems().get(i);
            MediaBean itemBean = newsItemBean.getMediaBean();
            if (itemBean == null) {
                continue;
            }
            if (itemBean.getId().equals(contentId)) {
                int praiseCount = adapter.addPraiseToContent(contentId, false);
                itemBean.setPraiseCount(praiseCount);
                itemBean.setIsPraise(0);
                changePraise(contentId, 0, itemBean.getPraiseCount());
                AppStatisticUtils.getInstance().cancelLike(StatisticParamsUtils.fromMedia(itemBean));
            }
        }
    }

    /**
     * Also posts a PaiCollectEvent(1, contentId) for other listeners, then marks the media bean
     * collected, broadcasts the state and records a collect statistic.
     */
    @Override
    public void handleMediaAddCollect(CommonResponse response, String contentId) {
        EventBus.getDefault().post(new PaiCollectEvent(1, contentId));
        ToastUtils2.show(getString(R.string.coll_success));
        NewsItemBean newsItemBean = getCurrentItemBean(contentId);
        newsItemBean.getMediaBean().setIsCollect(1);
        changeCollect(contentId, 1);
        AppStatisticUtils.getInstance().collect(StatisticParamsUtils.fromNewsItem(newsItemBean));
    }

    @Override
    public void handleMediaDelCollect(CommonResponse response, String contentId) {
        EventBus.getDefault().post(new PaiCollectEvent(0, contentId));
        ToastUtils2.show(getString(R.string.coll_cancel));
        NewsItemBean newsItemBean = getCurrentItemBean(contentId);
        newsItemBean.getMediaBean().setIsCollect(0);
        changeCollect(contentId, 0);
        AppStatisticUtils.getInstance().cancelCollect(StatisticParamsUtils.fromNewsItem(newsItemBean));
    }

    /**
     * Stores the detail under its id, replacing the null placeholder left by requestDetail. The
     * values are copied onto the bean at the page currently shown. When that bean has no play URL,
     * the page is rebound at once, and after 100 ms it is rebound with payload 100 and played.
     * Otherwise only the delayed payload rebind runs.
     */
    @Override
    public void handleNewsDetailResult(NewsDetailResult newsDetailResult) {
        if (adapter != null) {
            ArticleDetailResult detailResult = newsDetailResult.getArticleDetailResult();
            detailMap.put(detailResult.getId(), detailResult);
            int currentItem = viewPager2.getCurrentItem();
            NewsItemBean newsItemBean = adapter.getItem(currentItem);
            // isPlay is true when the play URL is empty; for example, an item with no play URL
            // before its detail arrived is rebound and then started.
            boolean isPlay = TextUtils.isEmpty(newsItemBean.getPlayUrl());
            NewsArticleBean articleBean = newsItemBean.getArticleBean();
            setNewsData(newsItemBean, articleBean, detailResult);
            if (isPlay) {
                adapter.notifyItemChanged(currentItem);
            }
            // currentItem is captured when the result arrives, so the delayed rebind and play
            // target that position even if the user has swiped away within the 100 ms.
            viewPager2.postDelayed(() -> {
                ShortVideoListFragment.this.adapter.notifyItemChanged(currentItem, 100);
                if (!isPlay) {
                    return;
                }
                ShortVideoListFragment.this.playVideo(currentItem);
            }, 100);
        }
    }

    /**
     * Praise failures show the server message. A list failure shows error type 4 and stops the
     * spinner. Errors from any other request are ignored here.
     */
    @Override
    public void handleError(boolean isLoadMore, String class_name, int errorType, String errorMsg) {
        if (NewsAddPraiseLogic.class.getName().equalsIgnoreCase(class_name)) {
            ToastUtils2.show(errorMsg);
        } else if (NewsCancelPraiseLogic.class.getName().equalsIgnoreCase(class_name)) {
            ToastUtils2.show(errorMsg);
        } else if (RequestNewsListResultLogic.class.getName().equalsIgnoreCase(class_name)) {
            emptyLayout.setErrorType(4);
            finishRefreshLayout();
        }
    }

    /**
     * Handles three cases. An empty result on refresh clears the list and shows error type 23 when
     * nothing remains. An empty result on load-more marks the end and disables load-more.
     * Otherwise data is either swapped in (refresh) or appended after removing duplicates.
     */
    @Override
    public void handleNewsListResult(NewsContentResult newsContentResult) {
        // The empty layout is set to type 4 before the result is inspected; only an empty refresh
        // changes it again.
        emptyLayout.setErrorType(4);
        List<NewsItemBean> list = newsContentResult.getList();
        if (list == null || list.isEmpty()) {
            if (isRefresh) {
                adapter.setDataList(new ArrayList<>());
                if (adapter.getItemCount() == 0) {
                    emptyLayout.setErrorType(23);
                }
            } else {
                noMoreData(true);
                refreshLayout.setEnableLoadMore(false);
            }
        } else if (isRefresh) {
            // A refresh replaces the list, jumps to the first page without animation, and posts
            // playVideo(0) so it runs after the new pages are laid out.
            adapter.setDataList(newsContentResult.getList());
            viewPager2.setCurrentItem(0, false);
            viewPager2.post(() -> {
                playVideo(0);
            });
        } else {
            // Collects the ids already in the list; null items and blank ids are not recorded.
            List<NewsItemBean> existing = adapter.getData();
            Set<String> seen = new HashSet<>();
            if (existing != null && !existing.isEmpty()) {
                for (NewsItemBean b : existing) {
                    if (b == null) continue;
                    String id = b.getId();
                    if (!TextUtils.isEmpty(id)) seen.add(id);
                }
            }
            List<NewsItemBean> filtered = new ArrayList<>();
            for (NewsItemBean b : list) {
                if (b == null) continue;
                String id = b.getId();
                // Skips items whose id is already shown or already taken from this page. Items
                // with a blank id are always kept. Example: shown ids A and B, page B, C, C, blank
                // → B and the second C are dropped, and C and the blank item are appended.
                if (!TextUtils.isEmpty(id) && seen.contains(id)) continue;
                filtered.add(b);
                if (!TextUtils.isEmpty(id)) seen.add(id);
            }
            // A page made up only of duplicates is treated as the end of the list.
            if (filtered.isEmpty()) {
                noMoreData(true);
                refreshLayout.setEnableLoadMore(false);
            } else {
                adapter.addItems(filtered);
            }
        }
        // Runs in every branch, so the spinner stops whichever case applied.
        finishRefreshLayout();
    }


    /**
     * Attaches the other-site info to every item whose bean has the matching site id, and rebinds
     * each with payload 1. contentType 13 items are matched on their media bean, and all others on
     * their article bean.
     */
    @Override
    public void handleOtherSiteInfo(OtherSiteResult otherSiteResult, String otherSiteId) {
        for (int i = 0; i < adapter.getItems().size(); i++) {
            NewsItemBean itemBean = adapter.getItems().get(i);
            if (itemBean.getContentType() == 13) {
                MediaBean mediaBean = itemBean.getMediaBean();
                if (mediaBean != null && TextUtils.equals(otherSiteId, mediaBean.getSiteId())) {
                    itemBean.setOtherSiteResult(otherSiteResult);
                    adapter.notifyItemChanged(i, 1);
                }
            } else {
                NewsArticleBean params = itemBean.getArticleBean();
                if (params != null && TextUtils.equals(otherSiteId, params.getSiteId())) {
                    itemBean.setOtherSiteResult(otherSiteResult);
                    adapter.notifyItemChanged(i, 1);
                }
            }
        }
    }

    /**
     * Stores the result by its id for the adapter. The page on screen is fully rebound when it has
     * no play URL. After 200 ms it is rebound with payload 101, using the position captured when
     * the result arrived.
     */
    @Override
    public void handleShortVideoBindDataResult(ShortVideoBindDataResult bindDataResult) {
        if (adapter != null) {
            shortVideoBindDataMap.put(bindDataResult.getId(), bindDataResult);
            int currentItem = viewPager2.getCurrentItem();
            if (TextUtils.isEmpty(adapter.getItem(currentItem).getPlayUrl())) {
                adapter.notifyItemChanged(currentItem);
            }
            viewPager2.postDelayed(() -> ShortVideoListFragment.this.adapter.notifyItemChanged(currentItem, 101), 200);
        }
    }

    /**
     * Formats the media text fields and stores the bean in detailMap by its id. When the current
     * item has no play URL, its media bean is replaced, the page is rebound, and playback starts
     * in a posted step; otherwise only the payload 100 rebind runs.
     */
    @Override
    public void handleMediaDetail(MediaBean mediaBean) {
        if (adapter != null) {
            int currentItem = viewPager2.getCurrentItem();
            NewsItemBean newsItemBean = adapter.getItem(currentItem);
            // The media title is rebuilt from the formatted long title.
            mediaBean.setDescription(NumberFormatUtils.formatText(mediaBean.getDescription()));
            mediaBean.setTitle(NumberFormatUtils.formatText(mediaBean.getLongTitle()));
            mediaBean.setMediaName(NumberFormatUtils.formatText(mediaBean.getMediaName()));
            detailMap.put(mediaBean.getId(), mediaBean);
            boolean isPlay = TextUtils.isEmpty(newsItemBean.getPlayUrl());
            if (isPlay) {
                newsItemBean.setMediaBean(mediaBean);
                adapter.notifyItemChanged(currentItem);
            }
            viewPager2.post(() -> {
                adapter.notifyItemChanged(currentItem, 100);
                if (isPlay) {
                    playVideo(currentItem);
                }
            });
        }
    }

    /**
     * Copies the detail result onto both the item bean and its article bean, so views reading
     * either level see the same counts and praise state. Text fields pass through
     * NumberFormatUtils.formatText.
     */
    private void setNewsData(NewsItemBean newsItemBean, NewsArticleBean articleBean, ArticleDetailResult detailResult) {
        newsItemBean.setPraiseCount(detailResult.getPraiseCount());
        newsItemBean.setCommentCount(detailResult.getCommentCount());
        newsItemBean.setShareCount(detailResult.getShareCount());
        newsItemBean.setNewsIsPraise(detailResult.getIsPraise());
        articleBean.setIsPraise(detailResult.getIsPraise());
        articleBean.setPraiseCount(detailResult.getPraiseCount());
        articleBean.setCommentCount(detailResult.getCommentCount());
        articleBean.setIsComment(detailResult.getIsComment());
        articleBean.setIsShield(detailResult.getIsShield());
        articleBean.setPayAmount(detailResult.getPayAmount());
        articleBean.setMoVideoPath(detailResult.getMoVideoPath());
        articleBean.setLinkType(detailResult.getLinkType());
        articleBean.setUserName(NumberFormatUtils.formatText(detailResult.getUserName()));
        // The description is formatted only when AppFeatureSwitch.isVideoDescRemoveHtmlTag() is
        // on; otherwise it is copied as received.
        articleBean.setDescription(AppFeatureSwitch.isVideoDescRemoveHtmlTag() ? NumberFormatUtils.formatText(detailResult.getDescription()) : detailResult.getDescription());
        articleBean.setCoverImg(detailResult.getCoverImg());
        articleBean.setCoverImg_s(detailResult.getMCoverImg_s());
        articleBean.setOpenPraise(detailResult.getOpenPraise());
        articleBean.setCreatetime(detailResult.getCreatetime());
        articleBean.setPublishTime(detailResult.getPublishTime());
        articleBean.setId(detailResult.getId());
        articleBean.setPayAmount(detailResult.getPayAmount());
        articleBean.setTitle(NumberFormatUtils.formatText(detailResult.getLongTitle()));
        articleBean.setShorttitle(detailResult.getShorttitle());
        articleBean.setShareCount(detailResult.getShareCount());
        articleBean.setSharePoster(detailResult.getSharePoster());
        articleBean.setUrl(detailResult.getUrl());
    }


    /**
     * Drives playback from paging. onPageSelected records the new position and posts playItemAt,
     * which sets autoPlayed once playback has been started. When scrolling settles to idle,
     * playVideo runs only if that did not happen, and the flag is then reset for the next swipe.
     */
    public class PageChangeListener extends ViewPager2.OnPageChangeCallback {
        /**
         * Last selected page, -1 until the first selection, so the first onPageSelected has no
         * previous page to end.
         */
        public int currentPosition = -1;
        /**
         * True once playItemAt has started the selected page; SETTLING and IDLE both reset it.
         */
        public boolean autoPlayed = false;

        @Override
        public void onPageScrollStateChanged(int state) {
            super.onPageScrollStateChanged(state);
            // A swipe fires SETTLING before the new page is selected, so clearing the flag here
            // lets that page's own playItemAt set it again.
            if (state == ViewPager2.SCROLL_STATE_SETTLING) {
                autoPlayed = false;
                return;
            }
            // On idle, the current page is rebound with payload 100 in a posted step. If the
            // posted playItemAt has not run yet, playVideo is called here; playVideo does not
            // restart a player already in a playing state.
            if (state == ViewPager2.SCROLL_STATE_IDLE && currentPosition >= 0) {
                viewPager2.post(this::refreshPreviousItem);
                if (!autoPlayed) {
                    if (adapter != null && currentPosition >= 0 && currentPosition < adapter.getData().size()) {
                        ShortVideoListFragment.this.playVideo(currentPosition);
                    }
                }
                autoPlayed = false;
            }
        }

        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            // Repeated reports for the page already selected do nothing.
            if (position == currentPosition) return;
            // 进入新页后驱动预加载逻辑（可能触发下一页加载）
            viewPager2.postDelayed(() -> preloadNextPages(position), 100);
            // 预加载相邻视频
            try {
                // Builds a URL list aligned with adapter positions, null for null items, and
                // preloads around the new page only when it is inside that list. Any failure is
                // swallowed.
                if (adapter != null && adapter.getData() != null && !adapter.getData().isEmpty()) {
                    List<String> navUrls = new ArrayList<>();
                    for (int i=0;i<adapter.getData().size();i++){
                        if (i < 0 || i >= adapter.getData().size()) break; // 防御性检查
                        NewsItemBean item = adapter.getData().get(i);
                        navUrls.add(item!=null? item.getMoVideoPath() : null);
                    }
                    if (position >= 0 && position < navUrls.size()) {
                        VideoPreloadManager.getInstance().preloadNeighbors(position, navUrls);
                    }
                }
            } catch (Throwable ignore) {}
            // The old page's view is ended before the new one starts, because both use the single
            // enterTime field; with currentPosition -1 the end call finds no item and returns.
            statisticDuration(currentPosition, false);
            statisticDuration(position, true);
            currentPosition = position;
            // Posted so the newly selected page is bound before its player is looked up.
            viewPager2.post(() -> playItemAt(position));
            onPageChange(position);
        }

        /**
         * Fetches the next list page when fewer than 3 items remain from this position; for
         * example, with 20 items and position 18, 20 - 18 = 2 triggers a load. It returns early
         * once removeListener has cleared the callback.
         */
        private void preloadNextPages(int position) {
            if (pageChangeCallback == null) {
                return;
            }
            if (adapter.getData().size() - position < 3) {
                onPreNextPager();
            }
        }

        /**
         * Rebinds the page at currentPosition with payload 100, which by the time it runs is the
         * newly settled page.
         */
        public final void refreshPreviousItem() {
            if (currentPosition >= 0 && adapter != null && currentPosition < adapter.getData().size()) {
                adapter.notifyItemChanged(currentPosition, 100);
            }
        }

        /**
         * Ignores positions outside the list. autoPlayed is set only when playVideo returns
         * normally; a throwing play call is swallowed and leaves the flag false, so the idle state
         * tries again.
         */
        public final void playItemAt(int position) {
            if (position < 0 || adapter == null || position >= adapter.getData().size()) return;
            try {
                ShortVideoListFragment.this.playVideo(position);
                autoPlayed = true;
            } catch (Throwable t) {
                // suppressed play error
            }
        }
    }

    /**
     * Called at the end of each new page selection with its position; it does nothing here.
     */
    public void onPageChange(int position) {
    }

    /**
     * Records when the fragment paused, then decides whether to resume later. A player that is
     * playing and not paused sets isPlaying to true. If no player is found, the previous isPlaying
     * value is kept. The shared player and a visible reward ring are both paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        pauseTime = System.currentTimeMillis();
        GSYVideoView verticalPlayer = getVideoPlayer(viewPager2, viewPager2.getCurrentItem(), R.id.video_view);
        if (verticalPlayer != null) {
            isPlaying = verticalPlayer.isInPlayingState() && verticalPlayer.getCurrentState() != GSYVideoView.CURRENT_STATE_PAUSE;
        }
        if (isPlaying) {
            VideoManager.pauseVideo();
        }
        if (rewardCountDownRing != null && rewardCountDownRing.getVisibility() == View.VISIBLE) {
            rewardCountDownRing.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        int currentItem = viewPager2.getCurrentItem();
        // 如果后台超过 1 分钟才重新请求详情，否则沿用缓存
        if (pauseTime != 0 && (System.currentTimeMillis() - pauseTime) > ONE_MINUTE) {
            // Reached only after more than a minute in the background; for example, resuming 90 s
            // after the pause drops the cached details and requests the current item's detail
            // again, while 30 s keeps them.
            pauseTime = System.currentTimeMillis();
            if (detailMap != null) detailMap.clear();
            if (currentItem >= 0 && !adapter.getData().isEmpty()) {
                NewsItemBean itemBean = adapter.getData().get(currentItem);
                requestDetail(itemBean);
            }
        }
        // One resume after opening a media page is skipped. Otherwise, when playback was active, a
        // paused player is resumed and any other state is started through its start button.
        if (isMediaClick) {
            isMediaClick = false;
        } else if (isPlaying) {
            XYVerticalPlayer verticalPlayer = getVideoPlayer(viewPager2, currentItem, R.id.video_view);
            if (verticalPlayer != null) {
                if (verticalPlayer.getCurrentState() == GSYVideoView.CURRENT_STATE_PAUSE) {
                    verticalPlayer.onVideoResume();
                } else {
                    verticalPlayer.getStartButton().performClick();
                }
            }
        }
        if (rewardCountDownRing != null && rewardCountDownRing.getVisibility() == View.VISIBLE) {
            rewardCountDownRing.resume();
        }
    }

    /**
     * getId keys both caches and is sent as the content id; getContentId goes out as the cid and
     * as the bind-data content id. Subscription items ask for media details and others for news
     * details with their content type.
     */
    private void requestDetail(NewsItemBean itemBean) {
        String noWrapId = itemBean.getContentId();
        String data = itemBean.getId();
        int contentType = itemBean.getContentType();
        if (!detailMap.containsKey(data) && presenter != null) {
            // The null placeholder marks the request as sent, so the playVideo calls made after
            // each detail result do not request the same detail again.
            detailMap.put(data, null);
            if (NewsItemBean.isSubscribe(contentType)) {
                MediaContentDetailParams params = new MediaContentDetailParams();
                params.setContentId(data);
                params.setCId(noWrapId);
                presenter.requestMediaDetail(params);
            } else {
                NewsDetailParams detailParams = new NewsDetailParams();
                detailParams.setId(data);
                detailParams.setContentType(contentType);
                presenter.requestNewsDetailResult(detailParams);
            }
        }
        // Bind data leaves no placeholder, so it is requested on every call until a result for
        // this id is stored; it is only requested when
        // AppFeatureSwitch.isShortVideoSupportBindLink() is on.
        if (!shortVideoBindDataMap.containsKey(data) && presenter != null && AppFeatureSwitch.isShortVideoSupportBindLink()) {
            ShortVideoParams shortVideoParams = new ShortVideoParams();
            shortVideoParams.setContentId(noWrapId);
            presenter.requestVideoBindData(shortVideoParams);
        }
        // When AppFeatureSwitch.isVideoNewsNeedReadPoint() is on, a read statistic is sent on
        // every call, whether or not the detail was cached.
        if (AppFeatureSwitch.isVideoNewsNeedReadPoint()) {
            AppStatisticUtils.getInstance().readNews(context,this,StatisticParamsUtils.fromNewsItem(itemBean));
        }
    }

    /**
     * Linear search that returns the first item whose id matches. When none matches, the new
     * NewsItemBean returned is not in the list, so changes made to it are not shown anywhere.
     */
    public NewsItemBean getCurrentItemBean(String contentId) {
        for (int i = 0; i < adapter.getItems().size(); i++) {
            NewsItemBean newsItemBean = adapter.getItems().get(i);
            if (TextUtils.equals(contentId, newsItemBean.getId())) {
                return newsItemBean;
            }
        }
        /*
        为了防止空指向异常
         */
        return new NewsItemBean();
    }

    /**
     * ViewPager2 keeps its pages in an internal RecyclerView as its first child; the page view is
     * found by adapter position through that RecyclerView's layout manager. The result is null
     * when that position is not currently laid out.
     */
    @Nullable
    public XYVerticalPlayer getVideoPlayer(ViewPager2 viewPager2, int item, int resId) {
        View itemView;
        RecyclerView recyclerView;
        View view = viewPager2.getChildAt(0);
        if (view instanceof RecyclerView) {
            recyclerView = (RecyclerView) view;
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager == null) {
                return null;
            }
            itemView = layoutManager.findViewByPosition(item);
        } else {
            return null;
        }
        if (itemView == null) {
            return null;
        }

        RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(itemView);
        if (viewHolder == null) {
            return null;
        }
        return viewHolder.itemView.findViewById(resId);
    }

    /**
     * Starts the duration statistics for the page shown when the fragment becomes visible; onStop
     * ends them for the same page.
     */
    @Override
    public void onResumeLoaded() {
        super.onResumeLoaded();
        statisticDuration(viewPager2.getCurrentItem(), true);
    }

    @Override
    public void onStop() {
        super.onStop();
        statisticDuration(viewPager2.getCurrentItem(), false);
    }

    /**
     * Cancels every pending preload once the view is gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // 清理所有预加载请求
        try {
            VideoPreloadManager.getInstance().cancelAll();
        } catch (Throwable ignore) {}
    }

    /**
     * The page callback is removed first so posted preload calls stop. The shared player is
     * released only when it still plays this list's current item and no float window is showing.
     * The ring is cancelled, the presenter is destroyed and cleared so later requestDetail calls
     * send nothing, and EventBus is unregistered before the base teardown.
     */
    @Override
    public void onDestroy() {
        removeListener();
        if (adapter != null && viewPager2 != null) {
            List<NewsItemBean> data = adapter.getData();
            if (data != null && !data.isEmpty()) {
                int currentItem = viewPager2.getCurrentItem();
                if (currentItem >= 0 && currentItem < data.size()) {
                    NewsItemBean newsItemBean = data.get(currentItem);
                    if (newsItemBean != null) {
                        AppStatisticUtils.getInstance().removeVisitNewsId(newsItemBean.getId());
                        // Joins the adapter's hash code and the item id as text; for example, a
                        // hash of 12345 and id "abc" give "12345abc", compared with VideoManager's
                        // current play tag.
                        String tag = adapter.hashCode() + newsItemBean.getId();
                        boolean isSame = FloatWindowManager.isShowing();
                        if (!isSame && TextUtils.equals(VideoManager.getInstance().getPlayTag(), tag)) {
                            VideoManager.releaseVideoPlayer();
                        }
                    }
                }
            }
        }
        if (rewardCountDownRing != null && rewardCountDownRing.getVisibility() == View.VISIBLE) {
            rewardCountDownRing.cancel();
        }
        if (presenter != null) {
            presenter.destroy();
            presenter = null;
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Start adds the item to the visit list, opens page statistics, sets enterTime, reports the
     * view start and runs the reward flow. End removes the item from the visit list, closes page
     * statistics with enterTime, reports the view end and cancels a visible ring. Positions with
     * no item return at once.
     */
    private void statisticDuration(int currentPosition, boolean isStart) {
        NewsItemBean newsItemBean = adapter.getItemOrNull(currentPosition);
        if (newsItemBean == null) {
            return;
        }
        if (isStart) {
            AppStatisticUtils.getInstance().addVisitNewsId(newsItemBean.getId());
            AppStatisticUtils.getInstance().pageStart(StatisticParamsUtils.fromNewsItem(newsItemBean));
            enterTime = System.currentTimeMillis();
        } else {
            AppStatisticUtils.getInstance().removeVisitNewsId(newsItemBean.getId());
            AppStatisticUtils.getInstance().pageEnd(enterTime, StatisticParamsUtils.fromNewsItem(newsItemBean));
        }
        if (isStart) {
            ContentStatEvent contentStatEvent = new ContentStatEvent();
            contentStatEvent.setContentId(newsItemBean.getContentId());
            contentStatEvent.setTitle(newsItemBean.getTitle());
            contentStatEvent.setUrl(newsItemBean.getUrl());
            contentStatEvent.setPublishTime(newsItemBean.getPublishTime());
            contentStatEvent.setChannelId(newsItemBean.getChannelId());
            contentStatEvent.setCoverImg(newsItemBean.getMCoverImg_s());
            NewsBehaviorManager.getInstance().reportViewStart(contentStatEvent);
            NewsBehaviorManager.getInstance().setPageName("NewsView");
            // With the countdown switch on and a ring present, the play statistic waits for the
            // integral task. A positive limit shows the ring and counts down that limit with the
            // reward label, recording the play when it finishes. A limit of 0 or less records the
            // play at once. A null check result hides the ring and records nothing.
            if (AppFeatureSwitch.isCountDownWatchShortVideoReward() && rewardCountDownRing != null) {
                IntegralTasks.runIntegralTask(context, newsItemBean.getId(), "watchShortVideo", integralRewardTaskCheck -> {
                    if (integralRewardTaskCheck != null) {
                        if (integralRewardTaskCheck.getLimitValue() > 0) {
                            rewardCountDownRing.setVisibility(View.VISIBLE);
                            rewardCountDownRing.start(integralRewardTaskCheck.getLimitValue(),
                                    String.format("奖励+%d", integralRewardTaskCheck.getIntegral()),
                                    () -> {
                                        rewardCountDownRing.setVisibility(View.GONE);
                                        AppStatisticUtils.getInstance().shortVideoPlay(StatisticParamsUtils.fromNewsItem(newsItemBean));
                                    }
                            );
                        } else {
                            AppStatisticUtils.getInstance().shortVideoPlay(StatisticParamsUtils.fromNewsItem(newsItemBean));
                        }
                    } else {
                        // Hides a ring left visible from an earlier page when the task returns no
                        // check result.
                        if (rewardCountDownRing.getVisibility() == View.VISIBLE) {
                            rewardCountDownRing.setVisibility(View.GONE);
                        }
                    }
                    return null;
                });
            } else {
                AppStatisticUtils.getInstance().shortVideoPlay(StatisticParamsUtils.fromNewsItem(newsItemBean));
            }
        } else {
            ContentStatEvent contentStatEvent = new ContentStatEvent();
            contentStatEvent.setContentId(newsItemBean.getContentId());
            contentStatEvent.setTitle(newsItemBean.getTitle());
            contentStatEvent.setUrl(newsItemBean.getUrl());
            contentStatEvent.setPublishTime(newsItemBean.getPublishTime());
            contentStatEvent.setChannelId(newsItemBean.getChannelId());
            contentStatEvent.setCoverImg(newsItemBean.getMCoverImg_s());
            NewsBehaviorManager.getInstance().reportViewEnd(contentStatEvent);
            // Leaving the page cancels a countdown that is still showing, and hides its ring.
            if (rewardCountDownRing != null && rewardCountDownRing.getVisibility() == View.VISIBLE) {
                rewardCountDownRing.cancel();
                rewardCountDownRing.setVisibility(View.GONE);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MediaFollowHandle(MediaFollowEvent event) {
        // 数据未初始化时跳过
        if (adapter == null) {
            return;
        }
        // Skipped when ActivityUtils.getTopActivity() returns this fragment's own activity. Matching subscription items
        // take the event's subscribe state, and the whole list is rebound on each match.
        if (com.blankj.utilcode.util.ActivityUtils.getTopActivity() != activity) {
            for (int i = 0; i < adapter.getItems().size(); i++) {
                NewsItemBean newsItemBean = adapter.getItems().get(i);
                if (NewsItemBean.isSubscribe(newsItemBean.getContentType())) {
                    // Subscription items are assumed to carry a media bean here, since getMediaId
                    // is called on it without a check.
                    if (TextUtils.equals(event.getMediaId(), newsItemBean.getMediaBean().getMediaId())) {
                        newsItemBean.getMediaBean().setIsSubScribe(event.getIsSubscribe());
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }
}
