/*
 * Shows one channel's news feed in a list fragment. getData picks the request from the bundle
 * (style card, virtual channel or plain channel), and results come back through the
 * NewsFragmentWrapper.View callbacks. Each result is spread over a header built once (a banner
 * carousel plus one small header list above it and one below it) and over the main adapter. Sticky
 * items are pulled out of each page before the rest reaches the list, while child channels and
 * live program names are merged in as they arrive. It also places a floating ad that slides half
 * off screen on scroll, opens a popup ad, autoplays fully visible ad videos, and keeps a reporter
 * map shared by all instances that gates the quick-edit entry.
 */
package com.dravator.basic.news.fragment;

import android.animation.ObjectAnimator;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.common.utils.AppStatisticUtils;
import com.dravator.basic.common.utils.LogUtils2;
import com.dravator.basic.common.utils.ChannelTextUtils;
import com.dravator.basic.common.utils.Md5Utils2;
import com.dravator.basic.core.adapter.BaseRecyclerAdapter;
import com.dravator.basic.core.adapter.ChannelHeaderListAdapter;
import com.dravator.basic.core.adapter.HVideoNewsListAdapter;
import com.dravator.basic.core.adapter.NewsListAdapter;
import com.dravator.basic.core.base.BaseNewsListFragment;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.core.utils.ViewClickUtils;
import com.dravator.basic.core.utils.NewsPropertiesHelper;
import com.dravator.basic.core.utils.RecyclerDividerHelper;
import com.dravator.basic.core.widget.FloatAdMarqueeView;
import com.dravator.basic.core.widget.FloatAdManager;
import com.dravator.basic.core.widget.PopupsNewsFragment;
import com.dravator.basic.core.widget.carousel.CommonCarouselView;
import com.dravator.basic.core.widget.media.AdvertVideoPlayer;
import com.dravator.basic.core.widget.media.XYVideoPlayer;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.appConfig.UserManager2;
import com.dravator.basic.dao.model.events.FloatSpacialEvent;
import com.dravator.basic.dao.model.events.LoginSuccessEvent;
import com.dravator.basic.dao.model.params.main.ChannelListParams;
import com.dravator.basic.dao.model.params.news.GetChannelAllContentsParams;
import com.dravator.basic.dao.model.params.news.StyleCardContentsParams;
import com.dravator.basic.dao.model.params.subscribe.FollowMediaParams;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.ChannelListResult;
import com.dravator.basic.dao.model.response.advert.AdvertBean;
import com.dravator.basic.dao.model.response.main.ChannelInfoResponse;
import com.dravator.basic.dao.model.response.news.ChannelHeaderData;
import com.dravator.basic.dao.model.response.news.ChannelHeaderTop9Data;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.NewsPropertiesResult;
import com.dravator.basic.dao.model.response.news.PopDataBean;
import com.dravator.basic.dao.model.response.news.StyleCardBean;
import com.dravator.basic.dao.model.response.news.TelevisionRadioProgramBean;
import com.dravator.basic.dao.model.response.practice.NewsLiveProgramResponse;
import com.dravator.basic.dao.model.response.subscribe.AudioBean;
import com.dravator.basic.dao.presenter.main.NewsFragmentPresenter;
import com.dravator.basic.dao.wrapper.news.NewsFragmentWrapper;
import com.dravator.basic.news.R;
import com.dravator.carousel.OnItemClickListener;
import com.dravator.xinhuasdk.smartrefresh.itemdivider.HorizontalDividerItemDecoration;

import behavior.NewsBehaviorManager;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.api.UserApiService;

import app.helper.SiteConfig;
import app.helper.AdvertManager;
import app.helper.ChannelUtil;
import app.helper.AppFeatureSwitch;

import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/news/fragment/NewsFragment")
public class NewsFragment extends BaseNewsListFragment implements NewsFragmentWrapper.View, OnItemClickListener<NewsItemBean> {
    /**
     * Created in initData and replaceable through setPresenter; getData returns without requesting
     * while it is null.
     */
    public NewsFragmentWrapper.Presenter presenter;
    protected CommonCarouselView<NewsItemBean> bannerView;
    protected View headView;
    protected PopupsNewsFragment popNewsDialogFragment;
    public ChannelHeaderListAdapter aboveBannerHeaderListAdapter;
    public ChannelHeaderListAdapter belowBannerHeaderListAdapter;
    /**
     * Latest banner page; null until handleBannerResult runs, or after it receives a null result.
     * isPageEmpty counts it, and the divider choice in handleChannelListByCode reads it.
     */
    protected List<NewsItemBean> bannerNewsList;
    /**
     * Sticky items taken out of the latest page by handleTopNews; the list is cleared and reused
     * on later calls instead of being reallocated.
     */
    protected List<NewsItemBean> topNewsList;
    /**
     * Child channels from the last handleChannelListByCode, possibly replaced by a single scan
     * entry; isPageEmpty also reads it.
     */
    protected List<ChannelBean> childChannelList;
    protected ChannelBean channelBean;
    /**
     * The one slide animator shared by hideFloatHalf and showFloatBack; each cancels a running one
     * before starting its own, so the two never animate translationX at the same time.
     */
    private ObjectAnimator animator;
    /**
     * Root of whichever floating ad view was inflated last; both showFloatView variants overwrite
     * it, and every float listener works on the current value.
     */
    private View cl_mid_news;
    private long enterTime;
    /**
     * True after hideFloatHalf and false after showFloatBack; while it is true, a tap on the float
     * slides it back instead of opening the ad.
     */
    private boolean isHide;
    public StyleCardBean styleCardBean;
    /**
     * Float ads shown once from initWidget, then set to null so a later initWidget neither shows
     * them nor reports them again.
     */
    List<PopDataBean> popFloatAdvertBeans = new ArrayList<>();
    PopDataBean floatAdData;
    /**
     * Marquee view of the multi-ad float. The single-ad variant sets it to null, which lets the
     * popup check in its scroll listener pass.
     */
    private FloatAdMarqueeView favFloat;
    public RecyclerView rvOnBanner;
    public RecyclerView rvBelowBanner;
    /**
     * Live program info keyed by the response's channel id; handleNewsLiveProgramList fills it and
     * updateNewsLiveProgram reads it.
     */
    public HashMap<String, NewsLiveProgramResponse> liveProgramHashMap = new HashMap<>();

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The presenter is created after the base setup and receives this fragment as its view, so
        // callbacks land in the handle methods below.
        presenter = new NewsFragmentPresenter(context, this);
    }

    @Override
    public void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        // The channel and the optional style card come from the "channel" and "styleCardBean"
        // keys; with no bundle both stay null and getData does nothing.
        if (bundle != null) {
            channelBean = bundle.getParcelable("channel");
            styleCardBean = bundle.getParcelable("styleCardBean");
        }
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {

        super.initWidget(savedInstanceState);
        // A channel whose content type is 1 cannot be pulled to refresh.
        if (channelBean != null && channelBean.getContentType() == 1) {
            refreshLayout.setEnableRefresh(false);
        }
        if (adapter instanceof NewsListAdapter) {
            ((NewsListAdapter) adapter).setChannel(channelBean);
        }
        // isFirstChannel returns false in this class, so this branch is not taken here. When it is
        // taken, the ads go either to the EventBus as a FloatSpacialEvent or to showFloatView, are
        // reported as exposed, and the field is cleared so the branch fires only once.
        if (popFloatAdvertBeans != null && !popFloatAdvertBeans.isEmpty() && isFirstChannel()) {
            if (AppFeatureSwitch.isCustomHomeFloatPopEnabled()) {
                EventBus.getDefault().post(new FloatSpacialEvent(popFloatAdvertBeans));
            } else {
                showFloatView(popFloatAdvertBeans);
            }
            onFloatAdExpose(popFloatAdvertBeans);
            popFloatAdvertBeans = null;
        }
        addAdvertVideoListener();
        // The top video background shows only when ChannelTextUtils treats the channel name as a
        // video title.
        if (ChannelTextUtils.isVideoTitle(channelBean.getName())) {
            viewBinding.ivTopVideoBg.setVisibility(View.VISIBLE);
        } else {
            viewBinding.ivTopVideoBg.setVisibility(View.GONE);
        }
    }

    /**
     * Adds a scroll listener that autoplays ad videos: once on its first onScrolled callback
     * through playFirstVideoView, and again each time scrolling settles to idle.
     */
    private void addAdvertVideoListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // The flag belongs to this listener instance, so playFirstVideoView runs on the first
            // onScrolled only and is not repeated on later scrolls.
            public boolean hasPlayedFirstVideo = false;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only the idle state triggers a scan, so dragging and flinging never start
                // playback.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    return;
                }
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager == null) {
                    return;
                }
                // The cast assumes the feed uses a LinearLayoutManager; the first and last visible
                // positions come from it.
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                int size = adapter.getData().size();
                // Walks the adapter positions on screen. Subtracting the header count turns each
                // into a data index: with one header and visible positions 0..3, position 0 gives
                // index -1 and is skipped, while 1..3 map to data 0..2.
                for (int i = firstVisibleItemPosition; i <= lastVisibleItemPosition; i++) {
                    int position = i - adapter.getHeaderLayoutCount();
                    if (position < 0 || position >= size) {
                        continue;
                    }
                    View findViewById = layoutManager.findViewByPosition(i);
                    if (findViewById == null) {
                        continue;
                    }
                    RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(findViewById);
                    if (viewHolder == null) {
                        continue;
                    }
                    View itemView = viewHolder.itemView;
                    Object item = adapter.getItem(position);
                    // Candidates are items with content type 40000 whose view holds a video_view.
                    // The first fully visible one is started if it is not already playing, and the
                    // scan then stops, so at most one video starts per idle event.
                    if (item instanceof NewsItemBean && ((NewsItemBean) item).getContentType() == 40000 && itemView.findViewById(R.id.video_view) != null) {
                        AdvertVideoPlayer videoPlayer = itemView.findViewById(R.id.video_view);
                        if (isCanBePlayedByRect(videoPlayer)) {
                            if (!videoPlayer.isInPlayingState()) {
                                videoPlayer.startPlayLogic();
                            }
                            break;
                        }
                    }
                }

            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (hasPlayedFirstVideo){
                    return;
                }
                playFirstVideoView();
                hasPlayedFirstVideo = true;
            }
        });
    }

    /**
     * Counts as fully visible vertically when the local visible rect starts at 0 and ends at the
     * view height. For a 300 px player, a rect from 0 to 300 passes, while a player clipped at its
     * top gives a top of 40 and fails.
     */
    private boolean isCanBePlayedByRect(XYVideoPlayer player) {
        Rect rect = new Rect();
        player.getLocalVisibleRect(rect);
        Rect bound = new Rect();
        player.getGlobalVisibleRect(bound);
        int height = player.getHeight();
        return rect.top == 0 && rect.bottom == height;
    }

    /**
     * Same scan as the idle handler, but a player qualifies when its visible height equals its
     * full height and its global visible bottom is above 0.
     */
    private void playFirstVideoView() {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
        int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
        int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
        int size = adapter.getData().size();
        for (int i = firstVisibleItemPosition; i <= lastVisibleItemPosition; i++) {
            int position = i - adapter.getHeaderLayoutCount();
            if (position < 0 || position >= size) {
                continue;
            }
            View findViewById = layoutManager.findViewByPosition(i);
            if (findViewById == null) {
                continue;
            }
            RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(findViewById);
            if (viewHolder == null) {
                continue;
            }
            View itemView = viewHolder.itemView;
            Object item = adapter.getItem(position);
            if (item instanceof NewsItemBean && ((NewsItemBean) item).getContentType() == 40000 && itemView.findViewById(R.id.video_view) != null) {
                AdvertVideoPlayer videoPlayer = itemView.findViewById(R.id.video_view);
                Rect rect = new Rect();
                Rect bound = new Rect();
                videoPlayer.getLocalVisibleRect(rect);
                videoPlayer.getGlobalVisibleRect(bound);
                int height = videoPlayer.getHeight();
                // For a 300 px player, a local rect from 0 to 300 with a global bottom of 900
                // starts playback; a rect from 0 to 120 (partly off screen) does not.
                if (rect.bottom - rect.top == height && bound.bottom > 0) {
                    if (!videoPlayer.isInPlayingState()) {
                        videoPlayer.startPlayLogic();
                    }
                    break;
                }
            }
        }

    }

    @Override
    public void setBgColor() {
        super.setBgColor();
        // In carousel mode 106, the channel with alias zt gets the card background instead of the
        // base color. The same pair of conditions also drops the list divider in
        // getDividerItemDecoration.
        if (SiteConfig.isCarouselMode106() && channelBean != null && TextUtils.equals(channelBean.getAlias(), "zt")) {
            rootView.setBackgroundResource(com.dravator.basic.core.R.color.color_card_bg);
        }
    }

    /**
     * initHeadView inflates the header from this layout; the Qhd site switch swaps in its own
     * variant.
     */
    public int getHeaderLayout() {
        int layoutId = R.layout.news_item_banner;
        if (SiteConfig.isQhdHeaderLayout()) {
            layoutId = R.layout.news_item_banner_qhd;
        }
        return layoutId;
    }

    /**
     * Gives the header style for the child channel row built in handleChannelListByCode. The four
     * aliases take priority over the site switch; otherwise a getNoneValue of 1 yields 20008 and
     * anything else yields 20003.
     */
    public int getMiddleNavigationStyle() {
        if (channelBean != null) {
            String alias = channelBean.getAlias();
            if (TextUtils.equals(alias, "touzi")) {
                return 20014;
            } else if (TextUtils.equals(alias, "rencai")) {
                return 20015;
            } else if (TextUtils.equals(alias, "shequ")) {
                return 20016;
            } else if (TextUtils.equals(alias, "zmhddh")) {
                return 20021;
            }
        }

        if (AppFeatureSwitch.getNoneValue() == 1) {
            return 20008;
        }
        return 20003;
    }

    @Override
    public String getVideoPlayerTag() {
        return channelBean != null ? channelBean.getId() : "";
    }

    /**
     * Builds the header at most once, because the null check on headView lets handleTopNews,
     * handleChannelListByCode and handleBannerResult each call it in any order. While context is
     * null it does nothing, leaving headView, bannerView and both header adapters null.
     */
    public void initHeadView() {
        if (headView == null && context != null) {
            headView = View.inflate(context, getHeaderLayout(), null);
            headView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            bannerView = headView.findViewById(R.id.banner);
            rvOnBanner = headView.findViewById(R.id.rv_on_banner);
            rvBelowBanner = headView.findViewById(R.id.rv_below_banner);

            aboveBannerHeaderListAdapter = new ChannelHeaderListAdapter(context);
            // Both header adapters receive the current channel, so a later change to channelBean's
            // fields is visible through the same object.
            aboveBannerHeaderListAdapter.setChannelBean(getCurrentChannel());
            rvOnBanner.setAdapter(aboveBannerHeaderListAdapter);

            belowBannerHeaderListAdapter = new ChannelHeaderListAdapter(context);
            belowBannerHeaderListAdapter.setChannelBean(getCurrentChannel());
            rvBelowBanner.setAdapter(belowBannerHeaderListAdapter);

            // The header becomes a header view of the main adapter, which is why data indexes
            // elsewhere add or subtract getHeaderLayoutCount.
            adapter.addHeaderView(headView);

            rvOnBanner.addItemDecoration(new HorizontalDividerItemDecoration.Builder(context)
                    .drawable(R.drawable.divider_header_list_card)
                    .build());
            // The lower header list gets dividers only when the site is not in vertical short
            // video mode; the upper one always gets them.
            if (!SiteConfig.isVerticalShortVideo()) {
                rvBelowBanner.addItemDecoration(new HorizontalDividerItemDecoration.Builder(context)
                        .drawable(R.drawable.divider_header_list_card)
                        .build());
            }
            // List style 2 also draws the card divider between the children of the header
            // container.
            if (AppThemeInstance.getInstance().getAppTheme().getListStyle() == 2) {
                LinearLayout linearLayout = headView.findViewById(R.id.container);
                linearLayout.setDividerDrawable(ContextCompat.getDrawable(context, R.drawable.divider_header_list_card));
                linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
            }
            View whiteShadowView = headView.findViewById(R.id.v_white_shadow);
            // The white shadow stays in its layout default unless one of the three site switches
            // asks for it; this code never hides it.
            if (SiteConfig.isHeaderDividerStyle() || SiteConfig.showHeaderWhiteShadow() || SiteConfig.showBannerWhiteShadow()) {
                whiteShadowView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public boolean isRequestNewsPropertiesList() {
        // Recommend channels always load news properties, even when the base class would not.
        return super.isRequestNewsPropertiesList() || ChannelUtil.isRecommendChannel(channelBean);
    }

    /**
     * The order matters. handleTopNews removes sticky items from result.getList() before
     * handleNewsList adds that same list, so sticky items appear in the header only. The empty
     * layout is judged last, after the header and list have both been updated.
     */
    public void handleNewsListSelf(NewsContentResult result) {
        noMoreData(result.noMoreData());
        handleTopNews(result);
        handleNewsList(result.getList());
        handleEmptyLayout();
    }

    @Override
    public void handleNewsListResult(NewsContentResult result) {
        // Child channels are requested only on the regular news path, and requestChildChannelList
        // further limits this to page 1.
        requestChildChannelList();
        handleNewsListSelf(result);
    }

    @Override
    public void handleMergeEPGNewsListResult(NewsContentResult result) {
        handleNewsListSelf(result);
    }

    @Override
    public void handleStyleCardContents(NewsContentResult result) {
        handleNewsListSelf(result);
    }

    @Override
    public void handleCancelFollowSubscribe(CommonResponse extra, FollowMediaParams params) {
        // Both follow and unfollow refresh through the same handler, whatever the response says.
        handleFollowSubscribe();
    }

    @Override
    public void handleAddFollowSubscribe(CommonResponse model, FollowMediaParams extra) {
        handleFollowSubscribe();
    }

    public void handleTopNews(NewsContentResult result) {
        if (presenter instanceof NewsFragmentPresenter) {
            // When the presenter reports no sticky news for this result, topNewsList and the
            // header keep whatever they held from the previous page.
            if (((NewsFragmentPresenter) presenter).isNoStickyNews(result)) {
                return;
            }
        }
        //处理置顶新闻
        if (topNewsList == null) {
            topNewsList = new ArrayList<>();
        } else {
            topNewsList.clear();
        }
        // Collection stops once the cap is reached, and later items stay in the page. With a cap
        // of 2 and a page [A top, B plain, C top, D top], A and C move to topNewsList while B and
        // D remain in the list.
        int topNewsNum = AppFeatureSwitch.getTopNewsCount();
        for (Iterator<NewsItemBean> iterator = result.getList().iterator(); iterator.hasNext(); ) {
            if (topNewsList.size() >= topNewsNum) {
                break;
            }
            NewsItemBean newsItemBean = iterator.next();
            // An isTop of 1 or more always qualifies. Otherwise an item qualifies only when it is
            // not recommended, has a tally, and the tally contains one of the two fixed markers
            // checked below. iterator.remove takes each qualifying item out of the page list.
            if (newsItemBean.getIsTop() >= 1) {
                topNewsList.add(newsItemBean);
                iterator.remove();
                continue;
            }
            if (newsItemBean.isRecommend() || TextUtils.isEmpty(newsItemBean.getTally())) {
                continue;
            }
            if (newsItemBean.getTally().contains("书记稿")) {
                topNewsList.add(newsItemBean);
                iterator.remove();
                continue;
            }
            if (newsItemBean.getTally().contains("市长稿")) {
                topNewsList.add(newsItemBean);
                iterator.remove();
            }
        }
        // The header is built even when no sticky item was found, so bindTopNews can clear the
        // entries left from a previous page.
        initHeadView();
        bindTopNews();
    }

    @Override
    public void requestNewsList() {
        super.requestNewsList();
        getData();
    }

    public void requestChildChannelList() {
        // When the store market check holds, no child channels are requested at all.
        if (AppThemeInstance.getInstance().checkStoreMarket(activity)) {
            return;
        }
        // Runs only for the first page of a channel with isShowSub set to 1 that is not virtual;
        // the request allows the cached copy.
        if (pageNum == 1 && channelBean.getIsShowSub() == 1 && !channelBean.isVirtual()) {
            ChannelListParams params = new ChannelListParams();
            params.setCode(channelBean.getAlias());
            params.setJsonPath(channelBean.getChannelInfoJsonPath());
            params.setUseCache(true);
            params.setLongCode(channelBean.getLongCode());
            params.setSourceType(channelBean.getSourceType());
            params.setOtherChannel(channelBean.getOtherChannel());
            params.setOtherSite(channelBean.getOtherSite());
            presenter.requestChannelListByCode(params);
        }
    }

    public ChannelBean getCurrentChannel() {
        return channelBean;
    }

    /**
     * With no sticky items, removes every top-news style this method adds through the generic path
     * and hides each header list that ends up empty. Otherwise the style switch decides which list
     * receives a new entry and what that entry looks like.
     */
    public void bindTopNews() {
        if (headView != null) {
            if (topNewsList.isEmpty()) {
                aboveBannerHeaderListAdapter.removeByType(20006);
                aboveBannerHeaderListAdapter.removeByType(20007);
                belowBannerHeaderListAdapter.removeByType(20001);
                belowBannerHeaderListAdapter.removeByType(20002);
                aboveBannerHeaderListAdapter.removeByType(20009);
                aboveBannerHeaderListAdapter.removeByType(20010);
                aboveBannerHeaderListAdapter.removeByType(20013);
                aboveBannerHeaderListAdapter.removeByType(20022);
                if (aboveBannerHeaderListAdapter.getItemCount() == 0) {
                    rvOnBanner.setVisibility(View.GONE);
                }
                if (belowBannerHeaderListAdapter.getItemCount() == 0) {
                    rvBelowBanner.setVisibility(View.GONE);
                }
            } else {
                resetNewsChannelId(topNewsList);
                // Styles 2, 4 and 7 go below the banner as 20001, 20002 and 20013. Every other
                // style goes above: 3→20007, 10→20027, 5→20009, 8→20022, 6→20010, 9→20025 in a
                // Top9 wrapper, and anything else→20006.
                if (AppFeatureSwitch.getTopNewsStyle() == 2 || AppFeatureSwitch.getTopNewsStyle() == 4 || AppFeatureSwitch.getTopNewsStyle() == 7) {
                    rvBelowBanner.setVisibility(View.VISIBLE);
                    int style = AppFeatureSwitch.getTopNewsStyle() == 4 ? 20002 : (AppFeatureSwitch.getTopNewsStyle() == 7 ? 20013 : 20001);
                    ChannelHeaderData headerData = new ChannelHeaderData(style, topNewsList);
                    belowBannerHeaderListAdapter.addItem(headerData);
                } else {
                    rvOnBanner.setVisibility(View.VISIBLE);
                    int style;
                    if (AppFeatureSwitch.getTopNewsStyle() == 3) {
                        style = 20007;
                    } else if (AppFeatureSwitch.getTopNewsStyle() == 10) {
                        style = 20027;
                    } else if (AppFeatureSwitch.getTopNewsStyle() == 5 || AppFeatureSwitch.getTopNewsStyle() == 8) {
                        if (AppFeatureSwitch.getTopNewsStyle() == 5) {
                            style = 20009;
                        } else {
                            style = 20022;
                        }
                        // Properties load asynchronously, and the callback applies them to the
                        // upper adapter only if that adapter still exists when the result arrives.
                        if (isRequestNewsPropertiesList()) {
                            NewsPropertiesHelper.loadNewsProperties(topNewsList, new Function1<NewsPropertiesResult, Unit>() {
                                @Override
                                public Unit invoke(NewsPropertiesResult result) {
                                    if (aboveBannerHeaderListAdapter != null) {
                                        aboveBannerHeaderListAdapter.setPropertiesResult(result);
                                    }
                                    return null;
                                }
                            });
                        }
                    } else if (AppFeatureSwitch.getTopNewsStyle() == 6) {
                        style = 20010;
                    } else if (AppFeatureSwitch.getTopNewsStyle() == 9) {
                        // Style 9 wraps the list in ChannelHeaderTop9Data and returns early,
                        // skipping the generic entry built below.
                        ChannelHeaderTop9Data menuHeaderData = new ChannelHeaderTop9Data();
                        menuHeaderData.setNewsList(topNewsList);
                        ChannelHeaderData headerData = new ChannelHeaderData(20025, menuHeaderData);
                        aboveBannerHeaderListAdapter.addItem(headerData);
                        return;
                    } else {
                        style = 20006;
                    }
                    ChannelHeaderData headerData = new ChannelHeaderData(style, topNewsList);
                    aboveBannerHeaderListAdapter.addItem(headerData);
                }
            }
        }
    }

    @Override
    public void handleChannelInfo(ChannelInfoResponse result) {
        // Only the channel's jsonPath is updated; a null response leaves the channel unchanged.
        if (result == null) {
            return;
        }
        channelBean.setJsonPath(result.getJsonPath());
    }

    @Override
    public void handleChannelListByCode(ChannelListResult result) {
        childChannelList = result.getList();
        boolean checkStoreMarket = AppThemeInstance.getInstance().checkStoreMarket(activity);
        // When the store market check holds and children came back, the list is replaced by one
        // synthetic scan entry. The local channelBean here is that entry, not the field.
        if (null != childChannelList && !childChannelList.isEmpty() && checkStoreMarket) {
            ChannelBean channelBean = new ChannelBean();
            channelBean.setName(getString(R.string.client_scan));
            channelBean.setThumb("ic_me_cancel_record");
            channelBean.setAlias("self_define_scan");
            childChannelList.clear();
            childChannelList.add(channelBean);
        }
        initHeadView();
        // The style is computed before the branch so the else path can remove a row added earlier
        // with the same style.
        int style = getMiddleNavigationStyle();
        if (childChannelList != null && !childChannelList.isEmpty()) {
            rvBelowBanner.setVisibility(View.VISIBLE);
            ChannelHeaderData headerData = new ChannelHeaderData(style, childChannelList);
            belowBannerHeaderListAdapter.addItem(headerData);
            // With a banner or upper header content above, dividers go only between children.
            // Otherwise a divider is also drawn at the top, so the child row does not sit flush
            // against the top.
            if (SiteConfig.isHeaderDividerStyle()) {
                LinearLayout linearLayout = headView.findViewById(R.id.container);
                if ((bannerNewsList != null && bannerNewsList.size() != 0) || aboveBannerHeaderListAdapter.getItemCount() != 0) {
                    linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
                } else {
                    linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_BEGINNING | LinearLayout.SHOW_DIVIDER_MIDDLE);
                }
            }
        } else {
            // No children: drop the child row of this style, and hide the lower list once it holds
            // nothing else.
            belowBannerHeaderListAdapter.removeByType(style);
            if (belowBannerHeaderListAdapter.getItemCount() == 0) {
                rvBelowBanner.setVisibility(View.GONE);
            }
        }
        handleEmptyLayout();
    }

    @Override
    public void handleBannerResult(NewsContentResult result) {
        // A null result is treated like an empty banner, so the carousel is hidden.
        bannerNewsList = result == null ? null : result.getList();
        initHeadView();
        if (null != bannerView && null != bannerNewsList && !bannerNewsList.isEmpty()) {
            resetNewsChannelId(bannerNewsList);
            bannerView.setVisibility(View.VISIBLE);
            setBannerData();
        } else if (null != bannerView) {
            bannerView.setVisibility(View.GONE);
        }
    }

    public void setBannerData() {
        // The carousel type is resolved on every bind, so it follows the current site switches and
        // channel.
        bannerView.bindCarouselData(context, bannerNewsList, getCarouselType(), AppThemeInstance.getInstance().getThemeColor());
        // With the banner show style enabled, each page change restarts the carousel's enlarge
        // animation.
        if (AppThemeInstance.getInstance().isBannerShowStyle()) {
            bannerView.setOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageSelected(int position) {
                    super.onPageSelected(position);
                    bannerView.startEnlargeAnimation();
                }
            });
        }
    }

    public int getCarouselType() {
        // Mode 110 wins for every channel. The other site modes are checked only when
        // isFirstChannel is true; otherwise the theme's carousel type is used.
        int carousel;
        if (SiteConfig.isCarouselMode110()) {
            carousel = 110;
        } else if (isFirstChannel()) {
            if (SiteConfig.isCarouselMode106()) {
                carousel = 106;
            } else if (SiteConfig.isCarouselMode107()) {
                carousel = 107;
            } else if (SiteConfig.isCarouselMode110()) {
                carousel = 110;
            } else if (SiteConfig.isCarouselMode111()) {
                carousel = 111;
            } else {
                carousel = AppThemeInstance.getInstance().getCarouselType();
            }
        } else {
            carousel = AppThemeInstance.getInstance().getCarouselType();
        }
        return carousel;
    }

    /**
     * Errors are ignored here, and no view state changes.
     */
    @Override
    public void handleError(boolean b, String errorMsg, int errorCode, String msg) {
    }

    @Override
    public void handleNewsLiveProgramList(NewsLiveProgramResponse response) {
        List<NewsLiveProgramResponse> list = response.getList();
        // An empty or missing list keeps the current map, even on a refresh.
        if (list == null || list.isEmpty()) {
            return;
        }
        // A refresh replaces the map, while later pages merge into it; a repeated channel id
        // overwrites the older entry.
        if (isRefresh) {
            liveProgramHashMap.clear();
        }
        for (NewsLiveProgramResponse item : list) {
            liveProgramHashMap.put(item.getChannelId(), item);
        }
        notifyLiveProgramName();
    }

    /**
     * Writes program names into the list items, then redraws both header lists in full, and sends
     * the main list rows a live program payload so they can update only the name.
     */
    public void notifyLiveProgramName() {
        updateNewsLiveProgram(adapter.getData());
        if (headView != null) {
            rvOnBanner.getAdapter().notifyDataSetChanged();
            rvBelowBanner.getAdapter().notifyDataSetChanged();
        }
        if (adapter instanceof NewsListAdapter) {
            adapter.notifyItemRangeChanged(adapter.getHeaderLayoutCount(), adapter.getItemCount(),
                    NewsListAdapter.PAYLOAD_LIVE_PROGRAM_NAME);
        }
    }

    /**
     * Only items with content type 22 or 23 that carry a radio and television bean are touched,
     * and each is looked up by its own id. Items with no map entry keep their previous name.
     */
    public void updateNewsLiveProgram(List<NewsItemBean> data) {
        if (data == null) {
            return;
        }
        for (NewsItemBean newsItemBean : data) {
            if ((newsItemBean.getContentType() == 22 || newsItemBean.getContentType() == 23)
                    && newsItemBean.getRadioTelevisionBean() != null) {
                NewsLiveProgramResponse responseBean = liveProgramHashMap.get(newsItemBean.getId());
                if (responseBean != null) {
                    newsItemBean.getRadioTelevisionBean().setLiveProgramName(responseBean.getLiveProgramName());
                }
            }
        }

    }

    public void handleEmptyLayout() {
        // Shows the no-content view only when isPageEmpty finds every source empty.
        if (isPageEmpty()) {
            showNoContent();
        } else {
            hideEmptyLayout();
        }
    }

    public boolean isPageEmpty() {
        // Empty means no list data, no banner, no child channels and no rows in either header
        // list. A header adapter that was never created counts as empty.
        return adapter.getData().isEmpty() && (bannerNewsList == null || bannerNewsList.isEmpty()) && (childChannelList == null || childChannelList.isEmpty()) && (aboveBannerHeaderListAdapter == null || aboveBannerHeaderListAdapter.getItemCount() == 0) && (belowBannerHeaderListAdapter == null || belowBannerHeaderListAdapter.getItemCount() == 0);
    }

    @Override
    public void setPresenter(NewsFragmentWrapper.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public RecyclerView.ItemDecoration getDividerItemDecoration() {
        // Recommend channels always use the header divider, ahead of the site switches that would
        // hide dividers; the base decoration applies only when no earlier case returns.
        if (ChannelUtil.isRecommendChannel(channelBean)) {
            return RecyclerDividerHelper.createHeaderDividerDecoration(context);
        } else if (SiteConfig.hideListDivider() || SiteConfig.hideListItemDivider()) {
            return null;
        } else if (SiteConfig.isCarouselMode106() && channelBean != null && TextUtils.equals(channelBean.getAlias(), "zt")) {
            return null;
        } else if (super.getDividerItemDecoration() == null) {
            return null;
        }
        return super.getDividerItemDecoration();
    }

    @Override
    public void onPauseLoaded() {
        super.onPauseLoaded();
        // The stay-time statistic ends before playback pauses. Both header lists get a pause
        // payload so their items can stop their own media.
        statisticTMEnd();
        if (bannerView != null) {
            bannerView.pausePlay();
        }
        if (aboveBannerHeaderListAdapter != null) {
            aboveBannerHeaderListAdapter.notifyItemRangeChanged(0, aboveBannerHeaderListAdapter.getItemCount(), NewsListAdapter.PAYLOAD_PAUSE);
        }
        if (belowBannerHeaderListAdapter != null) {
            belowBannerHeaderListAdapter.notifyItemRangeChanged(0, belowBannerHeaderListAdapter.getItemCount(), NewsListAdapter.PAYLOAD_PAUSE);
        }
    }

    @Override
    public void onResumeLoaded() {
        super.onResumeLoaded();
        // Mirrors onPauseLoaded: restarts the stay-time statistic and the banner, then sends the
        // resume payload to both header lists.
        statisticTMStart();
        if (bannerView != null) {
            bannerView.resumePlay();
        }
        if (aboveBannerHeaderListAdapter != null) {
            aboveBannerHeaderListAdapter.notifyItemRangeChanged(0, aboveBannerHeaderListAdapter.getItemCount(), NewsListAdapter.PAYLOAD_RESUME);
        }
        if (belowBannerHeaderListAdapter != null) {
            belowBannerHeaderListAdapter.notifyItemRangeChanged(0, belowBannerHeaderListAdapter.getItemCount(), NewsListAdapter.PAYLOAD_RESUME);
        }
    }

    @Override
    public void handleNewsList(List<NewsItemBean> listBeans) {
        // Items are stamped with this channel's id before the base class stores them.
        resetNewsChannelId(listBeans);
        super.handleNewsList(listBeans);
    }

    private void resetNewsChannelId(List<NewsItemBean> listBeans) {
        // Overwrites each item's channel id with the current channel's id; it does nothing when
        // there is no channel or the list is null or empty.
        if (channelBean != null && listBeans != null && !listBeans.isEmpty()) {
            for (NewsItemBean newsItemBean : listBeans) {
                newsItemBean.setChannelId(channelBean.getId());
            }
        }
    }

    /**
     * Chooses one request per call. A style card wins, then a virtual channel (all-contents
     * request, Rx or not by site switch), and otherwise the regular paged news request. pageNum
     * and pageSize are read as they stand at call time.
     */
    public void getData() {
        if (presenter == null) {
            return;
        }
        ChannelBean currentChannel = getCurrentChannel();
        if (currentChannel == null) {
            return;
        }
        if (styleCardBean != null) {
            StyleCardContentsParams params = new StyleCardContentsParams();
            params.setChannelId(styleCardBean.getChannelId());
            params.setStyleCardId(styleCardBean.getId());
            params.setStyleCardType(styleCardBean.getCardType());
            params.setPageNum(pageNum);
            params.setPageSize(pageSize);
            presenter.requestStyleCardContents(params);
        } else if (currentChannel.isVirtual()) {
            GetChannelAllContentsParams params = new GetChannelAllContentsParams();
            params.setChannelCode(currentChannel.getAlias());
            params.setPageNum(pageNum);
            params.setPageSize(pageSize);
            if (SiteConfig.isChannelAllContentsRx()) {
                presenter.requestChannelAllContentsRx(currentChannel, pageNum, pageSize);
            } else {
                presenter.requestChannelAllContents(currentChannel, params);
            }
        } else {
            presenter.requestNewsData(currentChannel, pageNum);
        }
    }

    /**
     * Joins the distinct program channel ids of radio and television program items with commas.
     * For program ids a, b, a the builder holds "a,b," and the trailing comma is cut, giving
     * "a,b". Items with no program bean or no id are skipped.
     */
    private String handleTvRadioProgram(NewsContentResult result) {
        StringBuilder idsStringBuilder = new StringBuilder();
        if (result.getList() != null && result.getList().size() > 0) {
            for (NewsItemBean newsItemBean : result.getList()) {
                TelevisionRadioProgramBean televisionRadioProgramBean = newsItemBean.getTvRadioProgramBean();
                if (televisionRadioProgramBean == null || TextUtils.isEmpty(televisionRadioProgramBean.getChannelId())) {
                    continue;
                }
                if (newsItemBean.isRadioAndTelevisionProgram()) {
                    String channelId = televisionRadioProgramBean.getChannelId();
                    // Duplicates are detected by a substring search in the text built so far.
                    if (idsStringBuilder.indexOf(channelId) < 0) {
                        idsStringBuilder.append(channelId);
                        idsStringBuilder.append(",");
                    }
                }
            }
        }
        if (idsStringBuilder.length() > 0) {
            return idsStringBuilder.substring(0, idsStringBuilder.length() - 1);
        }
        return "";
    }

    private void statisticTMEnd() {
        ChannelBean currentChannel = getCurrentChannel();
        if (currentChannel != null) {
            // Closes the stay duration started by statisticTMStart, using the channel name as the
            // key.
            AppStatisticUtils.getInstance().channelStayDuration(false, currentChannel.getName());
        }
    }

    public void statisticTMStart() {
        ChannelBean currentChannel = getCurrentChannel();
        // enterTime is recorded even when there is no channel, but the statistic is opened only
        // when there is one.
        this.enterTime = System.currentTimeMillis();
        if (currentChannel != null) {
            AppStatisticUtils.getInstance().channelStayDuration(true, currentChannel.getName());
        }
    }

    @Override
    public BaseQuickAdapter getRecyclerAdapter() {
        // Recommend channels use the horizontal video adapter. That choice also changes
        // gotoCommentARouter, which checks for this adapter type.
        if (ChannelUtil.isRecommendChannel(channelBean)) {
            return new HVideoNewsListAdapter(context);
        }
        return super.getRecyclerAdapter();
    }

    public boolean isSetScrollAnimator() {
        // The half-hide on scroll is turned off in vertical short video mode.
        return !SiteConfig.isVerticalShortVideo();
    }

    public void showFloatView(List<PopDataBean> floatAdBeans) {
        // Carousel mode 110 shows every ad in the marquee; any other mode shows only the first ad.
        // An empty list shows nothing.
        if (floatAdBeans != null && !floatAdBeans.isEmpty()) {
            if (SiteConfig.isCarouselMode110()) {
                showFloatViewMarquee(floatAdBeans);
            } else {
                showFloatView(floatAdBeans.get(0));
            }
        }
    }

    public void showFloatViewMarquee(List<PopDataBean> floatAdBeans) {
        if (floatAdBeans == null || floatAdBeans.isEmpty()) {
            return;
        }

        String logoUrl = null;
        String quickEditUrl = null;
        List<PopDataBean> filteredAds = new ArrayList<>(floatAdBeans.size());

        // 过滤角标和快速采编
        for (PopDataBean ad : floatAdBeans) {
            // Null entries are dropped. A title containing the first marker supplies the logo URL,
            // and one containing the second supplies the quick-edit icon URL; neither is shown as
            // an ad. When several match, the last non-empty URL wins.
            if (ad == null) {
                continue;
            }
            String title = ad.getTitle();
            if (title != null && !title.isEmpty()) {
                if (title.contains("冀云logo")) {
                    if (ad.getFloatUrl() != null && !ad.getFloatUrl().isEmpty()) {
                        logoUrl = ad.getFloatUrl();
                    }
                    continue;
                } else if (title.contains("采编助手")) {
                    if (ad.getFloatUrl() != null && !ad.getFloatUrl().isEmpty()) {
                        quickEditUrl = ad.getFloatUrl();
                    }
                    continue;
                }
            }
            filteredAds.add(ad);
        }

        // If only the logo and quick-edit entries were present, no float view is created.
        if (filteredAds.isEmpty()) {
            return;
        }

        View floatView = LayoutInflater.from(context).inflate(R.layout.layout_news_float_marquee, null);
        cl_mid_news = floatView.findViewById(R.id.cl_mid_news);
        favFloat = floatView.findViewById(R.id.fav_float);
        favFloat.setLogoUrl(logoUrl);
        favFloat.setData(filteredAds);
        // The marquee is capped at five list items.
        favFloat.setMaxListItems(5);
        favFloat.setOnItemClickListener(data -> NavigationUtils.openPopData(context, data));

        // 设置 ListPopup
        RecyclerView rvFavFloat = floatView.findViewById(R.id.rv_fav_float);
        View blurFloatBg = floatView.findViewById(R.id.blur_float_bg);
        View ivFavClose = floatView.findViewById(R.id.iv_news_close);
        FloatAdManager floatAdManager = new FloatAdManager(context, rvFavFloat, blurFloatBg, ivFavClose);
        // While the float is half hidden, the interceptor slides it back and returns true, which
        // consumes the interaction instead of acting on it.
        floatAdManager.setInterceptor(v -> {
            if (isHide) {
                showFloatBack();
                return true;
            }
            return false;
        });
        favFloat.setListPopup(floatAdManager);

        // 快速采编
        View cvCollectEdit = floatView.findViewById(R.id.cv_collect_edit);
        View ivCollectEdit = floatView.findViewById(R.id.iv_collect_edit);
        if (cvCollectEdit != null && ivCollectEdit != null) {
            // The quick-edit icon is loaded only when a URL came from the ads and the view is an
            // ImageView; otherwise the layout's own image stays.
            if (quickEditUrl != null && !quickEditUrl.isEmpty() && ivCollectEdit instanceof ImageView) {
                Glide.with(context != null ? context : getActivity())
                        .load(quickEditUrl)
                        .placeholder(R.drawable.ic_float_collect_edit)
                        .error(R.drawable.ic_float_collect_edit)
                        .circleCrop()
                        .into((ImageView) ivCollectEdit);
            }
            // The quick-edit view is handed to the manager together with hasReporterPermission as
            // its check, so it depends on the static reporter map at the moment the manager asks.
            floatAdManager.setExtraView(cvCollectEdit, NewsFragment::hasReporterPermission);
            // A click closes the list popup before opening the collect-edit page, so the popup is
            // not left open behind that page.
            ivCollectEdit.setOnClickListener(v -> {
                favFloat.dismissListPopup();
                NavigationUtils.openUrl(context, "https://news.example/h5/h5-collect-edit/index.html?hideTopView=1");
            });
        }

        // Pins the float to the bottom end corner, 50 dp above the bottom and 16 dp from the right
        // edge.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        layoutParams.bottomMargin = SizeUtils.dp2px(50);
        layoutParams.rightMargin = SizeUtils.dp2px(16);

        // Any earlier float with the same id is removed first, so only one float is attached to
        // rootView.
        View oldFloatView = rootView.findViewById(R.id.cl_mid_news);
        if (oldFloatView != null) {
            rootView.removeView(oldFloatView);
        }
        rootView.addView(floatView, layoutParams);

        if (ivFavClose != null) {
            ivFavClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Close hides the float, drops its touch listener, pauses the marquee and
                    // dismisses the popup; the view stays attached to rootView.
                    cl_mid_news.setVisibility(View.GONE);
                    cl_mid_news.setOnTouchListener(null);
                    favFloat.pauseAnimation(false);
                    favFloat.dismissListPopup();
                }
            });
        }

        // A single-click guard wraps the tap. When the float is half hidden, the tap slides it
        // back; otherwise it opens the list popup.
        ViewClickUtils.setSingleClickListener(cl_mid_news, v -> {
            if (isHide) {
                showFloatBack();
            } else {
                favFloat.showListPopup();
            }
        });

        if (isSetScrollAnimator()) {
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // The float half hides only on real vertical movement, while it is visible,
                    // and when the list popup is not showing. Once hidden, nothing more happens
                    // until it is shown back.
                    if (!isHide) {
                        if (dy == 0) {
                            return;
                        }
                        if (cl_mid_news.getVisibility() != View.VISIBLE) {
                            return;
                        }
                        if (favFloat != null && favFloat.isListPopupShowing()) {
                            return;
                        }
                        //否则就往右隐藏一半
                        hideFloatHalf();
                    }
                }
            });
        }

        if (cl_mid_news != null) {
            // The post waits for layout so the width is known; a zero width means the float stays
            // fully shown.
            cl_mid_news.post(() -> {
                if (cl_mid_news != null && cl_mid_news.getWidth() > 0) {
                    hideFloatHalf();
                }
            });
        }
    }

    public void showFloatView(PopDataBean floatAdBeans) {
        // Keeps the ad so the tap handler and later code can reach it. This layout has no marquee,
        // so favFloat is cleared.
        this.floatAdData = floatAdBeans;
        View floatView;
        LayoutInflater inflater = LayoutInflater.from(context);
        floatView = inflater.inflate(R.layout.layout_news_first, null);
        cl_mid_news = floatView.findViewById(R.id.cl_mid_news);
        favFloat = null;
        ImageView ivNews = floatView.findViewById(R.id.iv_news);
        Glide.with(context).load(floatAdBeans.getFloatUrl()).placeholder(R.drawable.vc_default_image_1_1).into(ivNews);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        // Sits 100 dp above the bottom, twice the marquee's margin, and has no right margin.
        layoutParams.bottomMargin = SizeUtils.dp2px(100);
        View replaceView = rootView.findViewById(R.id.cl_mid_news);
        if (replaceView != null) {
            rootView.removeView(replaceView);
        }
        rootView.addView(floatView, layoutParams);
        // The close button is looked up through rootView after the float is attached; closing only
        // hides it.
        rootView.findViewById(R.id.iv_news_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cl_mid_news.setVisibility(View.GONE);
                cl_mid_news.setOnTouchListener(null);
            }
        });
        // When the float is half hidden, the tap slides it back; otherwise it opens the ad's
        // target.
        ViewClickUtils.setSingleClickListener(cl_mid_news, v -> {
            if (isHide) {
                showFloatBack();
            } else {
                NavigationUtils.openPopData(context, floatAdBeans);
            }
        });
        // Same scroll rule as the marquee. With favFloat null, the popup check never blocks the
        // hide.
        if (isSetScrollAnimator()) {
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    if (!isHide) {
                        if (dy == 0) {
                            return;
                        }
                        if (cl_mid_news.getVisibility() != View.VISIBLE) {
                            return;
                        }
                        if (favFloat != null && favFloat.isListPopupShowing()) {
                            return;
                        }
                        //否则就往右隐藏一半
                        hideFloatHalf();
                    }
                }
            });
        }

        if (cl_mid_news != null) {
            // After layout, the float starts half hidden if it has a width.
            cl_mid_news.post(() -> {
                if (cl_mid_news != null && cl_mid_news.getWidth() > 0) {
                    hideFloatHalf();
                }
            });
        }

    }

    public void hideFloatHalf() {
        if (cl_mid_news == null){
            return;
        }
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }

        // The slide target is half the width plus 16 dp. For a 120 px view at 3x density, that is
        // 60 + 48 = 108 px to the right, animated from the current translation over 500 ms.
        float width = cl_mid_news.getRight() - cl_mid_news.getLeft();
        float x = width / 2f;
        // Before layout the width is 0, so nothing animates and isHide stays false.
        if (x <= 0) {
            return;
        }
        animator = ObjectAnimator.ofFloat(cl_mid_news, "translationX", cl_mid_news.getTranslationX(),
                x + SizeUtils.dp2px(16));
        animator.setDuration(500);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.start();
        isHide = true;
    }

    public void showFloatBack() {
        if (cl_mid_news == null){
            return;
        }
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
        //显示回来
        animator = ObjectAnimator.ofFloat(cl_mid_news, "translationX", cl_mid_news.getTranslationX(),
                0);
        animator.setDuration(500);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.start();
        // isHide turns false as soon as the slide back starts, so a tap during the animation
        // already opens the ad. The marquee then resyncs its progress.
        isHide = false;
        if (this.favFloat != null) {
            this.favFloat.syncProgress();
        }
    }

    public void onFloatAdExpose(List<PopDataBean> floatAdBeans) {
        if (floatAdBeans == null || floatAdBeans.isEmpty()) {
            return;
        }
        // Each ad with an attached advert bean is reported once per call; ads without one are
        // skipped.
        for (PopDataBean item : floatAdBeans) {
            AdvertBean advertBean = item.getAdvertBean();
            if (advertBean != null) {
                NewsBehaviorManager.getInstance().reportAdvertExpose(advertBean.getId(), advertBean.getAdvertUrl());
            }
        }
    }

    public boolean isFirstChannel() {
        // Always false here, which switches off the first-channel paths in initWidget and
        // getCarouselType and lets handleFloatAd and handlePopAd run.
        return false;
    }

    @Override
    public boolean isAudioChannel() {
        // Channel type 4 marks the audio channel; onItemClick uses the same test to play audio.
        return channelBean != null && channelBean.getChannelType() == 4;
    }

    public void startNewsDetailActivity(View view, NewsItemBean data) {
        AudioBean audioBean = new AudioBean();
        // Content types 5 and 15 mark the audio as coming from type 2; other items pass an audio
        // bean with its default source.
        if (data.getContentType() == 5 || data.getContentType() == 15) {
            audioBean.setFromType(2);
        }
        NavigationUtils.openNewsListFromView(view, context, adapter.getData(), data, audioBean, getCurrentChannel());
    }

    @Override
    public void gotoCommentARouter(NewsItemBean data) {
        // Vertical short video with the horizontal video adapter opens the paged player instead of
        // comments. The item's signType is 2 only while that call is made and is reset to 0
        // afterwards.
        if (adapter instanceof HVideoNewsListAdapter && SiteConfig.isVerticalShortVideo()) {
            ChannelBean currentChannel = getCurrentChannel();
            if (currentChannel == null) {
                return;
            }
            data.setSignType(2);
            NavigationUtils.playShortVideoPaged((ArrayList<NewsItemBean>) adapter.getData(), adapter.getItemPosition(data), currentChannel.getId(), currentChannel.getName(), false, pageSize, pageNum, 0);
            data.setSignType(0);
        } else {
            super.gotoCommentARouter(data);
        }
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        ChannelBean currentChannel = getCurrentChannel();
        if (currentChannel == null) {
            return;
        }
        ArrayList<NewsItemBean> beans = (ArrayList<NewsItemBean>) adapter.getData();
        Object item = adapter.getItem(position);
        if (item instanceof NewsItemBean) {
            if (currentChannel.getChannelType() == 4) {
                NavigationUtils.playAudioInChannel(beans, position, false, getCurrentChannel());
            } else if (currentChannel.getChannelType() == 2 && !currentChannel.isVirtual()) {
                if (AppFeatureSwitch.isNeedShowVideoBlackList()) {
                    NavigationUtils.openVideoList(beans, position, pageNum, getCurrentChannel());
                } else if (AppFeatureSwitch.isNeedShowShortVideoBlackList() || AppThemeInstance.getInstance().isOpenVideoRecommend()) {
                    NavigationUtils.playShortVideoPaged(beans, position, currentChannel.getId(), currentChannel.getName(), false, pageSize, pageNum, 0);
                } else {
                    startNewsDetailActivity(view, (NewsItemBean) item);
                }
            } else {
                startNewsDetailActivity(view, (NewsItemBean) item);
            }
        }
        // Adapters other than BaseRecyclerAdapter get the clicked row refreshed, with the header
        // count added to map the data index to an adapter position and the index itself as
        // payload.
        if (!(adapter instanceof BaseRecyclerAdapter)) {
            adapter.notifyItemChanged(adapter.getHeaderLayoutCount() + position, Integer.valueOf(position));
        }
    }

    @Override
    public void onItemClick(NewsItemBean data, int position) {
        // Carousel clicks open the item directly, with no channel routing.
        NavigationUtils.openNewsItem(context, data, null);
    }

    @Override
    public void updateStyleCardData(String newsId) {
        List<NewsItemBean> allData = adapter.getData();
        for (int i = 0; i < allData.size(); i++) {
            NewsItemBean newsItemBean = allData.get(i);
            if (TextUtils.equals(newsItemBean.getId(), newsId)) {
                int position = i + adapter.getHeaderLayoutCount();
                StyleCardBean styleCardBean = newsItemBean.getStyleCardBean();
                if (styleCardBean != null && styleCardBean.getCardType() == 12) {
                    adapter.notifyItemChanged(position, NewsListAdapter.PAYLOAD_STYLE_CARD_REFRESH);
                } else {
                    adapter.notifyItemChanged(position);
                }
                break;
            }
        }
    }

    @Override
    public void onDestroyView() {
        if (cl_mid_news != null) {
            // The float's touch listener is dropped before the base class destroys the view.
            cl_mid_news.setOnTouchListener(null);
        }
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccessEvent(LoginSuccessEvent event) {
        LogUtils2.log("移动采编#收到登录通知#event=" + (event != null ? event.getUserId() : "null"));
        if (event != null) {
            if (TextUtils.isEmpty(event.getUserId())) {
                sReporterMap.clear();
            } else {
                requestReporterPermission();
            }
        }
    }

    @Override
    public void onLazyLoadResume() {
        super.onLazyLoadResume();
        // The reporter map is fetched only when empty, so a filled map is reused across fragments.
        // Loading, statistics and the float and popup ads are then handled in that order.
        if (sReporterMap.isEmpty()) {
            requestReporterPermission();
        }
        showLoading();
        statisticTMStart();
        handleFloatAd();
        handlePopAd();
    }

    /**
     * Static, so every instance of this fragment shares one reporter map; a successful fetch
     * replaces the whole map.
     */
    private static Map<String, String> sReporterMap = new HashMap<>();

    private void requestReporterPermission() {
        // No fetch happens without a context. With no logged-in user, the map is cleared so
        // hasReporterPermission returns false.
        if (this.context == null) {
            return;
        }
        if (!UserManager2.getInstance().hasUserId()) {
            sReporterMap.clear();
            return;
        }

        // Failures thrown while building the request are swallowed, and the map keeps its current
        // contents.
        try {
            String url = "https://news.example/json/reporter/unique/reporter.json";
            RetrofitManager.getInstance().create(UserApiService.class)
                    .getReporterMap(url)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Map<String, String>>() {
                        @Override
                        public void onSubscribe(Disposable disposable) {

                        }

                        @Override
                        public void onNext(Map<String, String> map) {
                            LogUtils2.log("移动采编#请求接口返回#map=" + map);
                            if (map == null || map.isEmpty()){
                                sReporterMap.clear();
                            }else {
                                // A non-empty result is copied into a new map, and that copy
                                // replaces the shared one.
                                sReporterMap = new HashMap<>(map);
                            }
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            // On error the map is left as it was, so a previous result stays
                            // valid.
                            LogUtils2.log("移动采编#请求接口返回#onError=" + throwable.getLocalizedMessage());
                        }

                        @Override
                        public void onComplete() {

                        }
                    });

        } catch (Exception e) {
        }
    }

    public static boolean hasReporterPermission() {
        // The map's keys are MD5 hashes of phone numbers; the user's phone is hashed and looked
        // up. With no map entries or no phone the result is false, and any exception while hashing
        // also gives false.
        if (sReporterMap == null || sReporterMap.isEmpty()) {
            return false;
        }
        String userPhone = UserManager2.getInstance().getPhone();
        if (userPhone == null || userPhone.isEmpty()) {
            return false;
        }
        try {
            String md5Phone = Md5Utils2.md5(userPhone);
            if (md5Phone != null && sReporterMap.containsKey(md5Phone)) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    public void handleFloatAd() {
        ChannelBean channelBean = getCurrentChannel();
        // Float ads for other channels come from AdvertManager by channel id and are reported as
        // exposed each time this runs.
        if (channelBean == null || isFirstChannel()) {
            return;
        }
        List<PopDataBean> popDataBeanList = AdvertManager.getInstance().getFloatAds(channelBean.getId());
        if (popDataBeanList != null && !popDataBeanList.isEmpty() && rootView != null) {
            showFloatView(popDataBeanList);
            onFloatAdExpose(popDataBeanList);
        }
    }

    public void handlePopAd() {
        ChannelBean channelBean = getCurrentChannel();
        if (channelBean == null || isFirstChannel()) {
            return;
        }
        PopDataBean popDataBean = AdvertManager.getInstance().getPopAd(channelBean.getId());
        // popNewsDialogFragment stays set after the first show, so each fragment instance shows at
        // most one popup ad.
        if (popDataBean != null && rootView != null && popNewsDialogFragment == null) {
            popNewsDialogFragment = PopupsNewsFragment.newInstance(popDataBean);
            popNewsDialogFragment.show(getChildFragmentManager(), PopupsNewsFragment.class.getSimpleName());
        }
    }

    @Override
    public void showLoading() {
        // In a special list group, the nested scroll view is shown and the empty view is given
        // error type 25 instead of the base loading state.
        if (AppFeatureSwitch.isSpecialListGroup()) {
            viewBinding.nestedScrollView.setVisibility(View.VISIBLE);
            viewBinding.emptyView.setErrorType(25);
        } else {
            super.showLoading();
        }
    }
}
