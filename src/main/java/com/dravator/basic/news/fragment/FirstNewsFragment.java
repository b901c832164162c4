/*
 * Drives the first channel's home feed: the banner, the top-news channels, the leader card,
 * service shortcuts, the countdown header and floating or popup adverts, plus colours and scroll
 * alpha tied to the banner. On a pull-to-refresh when the theme has top-news channels, a deferred
 * window opens. The banner result, news list, top-news channels and leader card are then held in
 * pending fields instead of being drawn. Once the list, top news and card have all reported, or
 * after a 2.5 second timeout, flushDeferredRender replays them in a fixed order: banner, then the
 * list with the card injected, then top news. During that replay the same handlers run again, and
 * the cleared pending flag lets them render directly.
 */
package com.dravator.basic.news.fragment;

import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.common.utils.DensityUtils;
import com.dravator.basic.common.utils.LogUtils2;
import com.dravator.basic.common.widget.SmartRefreshHeaderView;
import com.dravator.basic.core.adapter.ChannelHeaderListAdapter;
import com.dravator.basic.core.adapter.NewsListAdapter;
import com.dravator.basic.core.utils.CarouselColorStateDispatcher;
import com.dravator.basic.core.widget.PopupsNewsFragment;
import com.dravator.basic.core.widget.carousel.CommonCarouselView;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.db.AppDataBase;
import com.dravator.basic.dao.db.entities.ServiceData;
import com.dravator.basic.dao.model.events.CarouselColorStateEvent;
import com.dravator.basic.dao.model.events.CommonServiceUpdateEvent;
import com.dravator.basic.dao.model.events.FloatEvent;
import com.dravator.basic.dao.model.events.FloatSpacialEvent;
import com.dravator.basic.dao.model.events.PopEvent;
import com.dravator.basic.dao.model.events.ScrollAlphaEvent;
import com.dravator.basic.dao.model.events.TwoLevelRefreshEvent;
import com.dravator.basic.dao.model.params.main.ChannelListParams;
import com.dravator.basic.dao.model.params.main.ServiceParams;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.ChannelListResult;
import com.dravator.basic.dao.model.response.main.TopNewsInfo;
import com.dravator.basic.dao.model.response.news.ActivityCountdownResult;
import com.dravator.basic.dao.model.response.news.ChannelHeaderData;
import com.dravator.basic.dao.model.response.news.LeaderHomeCardBean;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.PopDataBean;
import com.dravator.basic.dao.model.response.user.AppServiceResult;
import com.dravator.basic.dao.model.response.user.ServiceBean;
import com.dravator.basic.dao.model.response.user.ServiceGroupBean;
import com.dravator.basic.news.R;

import dao.ServiceDataDao;

import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

import app.api.NewsApi;
import app.api.UserApiService;

import app.helper.AdvertManager;
import app.helper.AppFeatureSwitch;
import app.helper.ChannelUtil;
import app.helper.NewsContentParser;
import app.helper.NewsHelper;
import app.helper.RxLifecycleUtils;
import app.helper.SiteConfig;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 第一个频道页面 <br>
 */
@Route(path = "/news/fragment/FirstNewsFragment")
public class FirstNewsFragment extends NewsFragment {
    /**
     * Single feed item that carries the leader card beans. It is reused across refreshes so the
     * card can be moved or updated rather than recreated; null means no card is shown.
     */
    protected NewsItemBean leaderCardData;
    /**
     * Index of the leader card in the adapter's data list, excluding header views, or -1 when no
     * card is in the list. Add getHeaderLayoutCount() to it to get an adapter position.
     */
    protected int leaderCardPosition = -1;
    /**
     * Converts how far the banner has scrolled out of view into a 0 to 1 alpha and posts it as a
     * ScrollAlphaEvent for the top bar. The value is 0 when the banner is fully shown and 1 when
     * it is gone.
     */
    public class BannerAlphaScrollListener extends RecyclerView.OnScrollListener{
        public Rect visibleRect = new Rect();
        /**
         * Starts at 200dp in pixels and only ever grows, because each scroll takes the max of it
         * and the banner's visible bottom.
         */
        public int alphaDistance = com.blankj.utilcode.util.SizeUtils.dp2px(200.0F);
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Scrolls of less than 2px are ignored, so tiny jitters do not flood the event bus.
            if (Math.abs(dy) < 2){
                return;
            }
            // Any banner that is missing, hidden or detached counts as fully scrolled away, and
            // the else branch posts alpha 1.
            if (bannerView != null && bannerView.getVisibility() == View.VISIBLE && bannerView.isAttachedToWindow()){
                // The same Rect is reused: the global top is read first, then the rect is
                // overwritten with the local bounds, from which top and height are taken.
                bannerView.getGlobalVisibleRect(visibleRect);
                int globalYCale = visibleRect.top;
                bannerView.getLocalVisibleRect(visibleRect);
                int localYcale = visibleRect.top;
                int height = visibleRect.height();
                // A rect whose local top, global top and height are all zero is treated as the
                // banner being off screen, so full opacity is posted.
                if (localYcale == 0 && globalYCale == 0 && height == 0){
                    EventBus.getDefault().post(new ScrollAlphaEvent(1));
                }else {
                    if (localYcale >= 0){
                        LogUtils2.log("white-scrollY: " + localYcale);
                        // Example at density 3: alphaDistance starts at 600px; with local top 150
                        // and visible bottom 900 it becomes 900, and alpha = 150 / 900 ≈ 0.17.
                        alphaDistance = Math.max(visibleRect.bottom , alphaDistance);
                        float alpha = Math.abs(localYcale * 1.0f)/ alphaDistance;

                        EventBus.getDefault().post(new ScrollAlphaEvent(alpha));
                    }else {
                        EventBus.getDefault().post(new ScrollAlphaEvent(1));
                    }
                }
            }else {
                EventBus.getDefault().post(new ScrollAlphaEvent(1));
            }

        }
    }

    /**
     * Derives the tint colour for the banner page at position and sends it to the banner gradient,
     * the refresh header and the above-banner list through sendCarouselColor. An empty banner list
     * sends nothing.
     */
    private void sendBannerColor(int position) {
        if (bannerNewsList ==null || bannerNewsList.isEmpty()){
            return;
        }
        // The list lookup sits outside the try, so a position outside the banner list is not
        // caught by the fallback below.
        String carouselColor = bannerNewsList.get(position).getCarouselColor();

        int resColor ;
        try {
            // An item without its own colour falls back to the theme's carousel colour before
            // blending.
            if (TextUtils.isEmpty(carouselColor)){
                carouselColor = AppThemeInstance.getInstance().getCarouselThemeColor();
            }
            float curAlpha = AppFeatureSwitch.getCarouselColorBlendRatio();
            // Darkens the colour toward black by the configured ratio. For example, a ratio of 0.2
            // keeps 80% of the original channels.
            resColor = ColorUtils.blendARGB(Color.parseColor(carouselColor), Color.BLACK, curAlpha);

        } catch (Exception e) {
                if (SiteConfig.isSiteOption64()) {
                    resColor = Color.parseColor("#FF5E4F");
                }else {
                    resColor = AppThemeInstance.getInstance().getThemeColor();
                }

        }

        sendCarouselColor( resColor);
    }

    @Override
    public void handleEmptyLayout() {
        // While the deferred window is open the page would look empty only because data is being
        // held back. Skipping here avoids flashing the empty view; flushDeferredRender calls this
        // once everything is drawn.
        if (isDeferredRenderPending) {
            return;
        }
        super.handleEmptyLayout();
    }

    /**
     * 频道首页自定义背景
     */
    private boolean isShowChannelPageCustomBackground() {
        // isFirstChannel always returns true in this class, so the result depends only on the four
        // site checks.
        return isFirstChannel() && (SiteConfig.isSiteOption37() || SiteConfig.isSiteOption32() || SiteConfig.isCustomHeaderSite()|| SiteConfig.isSiteOption33() ) ;
    }

    @Override
    public boolean isFirstChannel() {
        return true;
    }

    @Override
    public void hideEmptyLayout() {
        super.hideEmptyLayout();
        if (isShowChannelPageCustomBackground()) {
            // The background drawable is mutated before its alpha is set to 0, so the change
            // applies only to this view's drawable and the custom page background can show
            // through.
            initContentView().getBackground().mutate().setAlpha(0);
        }
    }

    @Override
    public boolean isSettingBgColor() {
        // With a custom channel background the parent must not paint its own colour over it.
        if (isShowChannelPageCustomBackground()) {
            return false;

        } else {
            return super.isSettingBgColor();
        }
    }

    @Override
    public int getHeaderLayout() {
        if (SiteConfig.isCustomHeaderSite()){
            return R.layout.news_item_banner_jy;
        }
        return super.getHeaderLayout();
    }

    private boolean isDeferredRenderPending = false;
    private boolean isFlushingDeferredRender = false;
    private static final long DEFERRED_RENDER_TIMEOUT_MS = 2500;
    private boolean leaderCardRequestedInCycle = false;
    private boolean commonTopNewsCompleted = false;
    private boolean leaderCardCompleted = false;
    private Runnable deferredTimeoutRunnable;

    private NewsContentResult pendingBannerResult;
    private java.util.List<NewsItemBean> pendingNewsList;
    private boolean pendingNewsListSet = false;
    private LeaderHomeCardBean pendingLeaderCardResult;
    private TopNewsInfo pendingTopNewsInfo;
    private java.util.List<TopNewsInfo.SyChannelBean> pendingSyChannels;


    @Override
    public void handleLeaderCardData(LeaderHomeCardBean result) {
        // Inside the deferred window the card is only stored and marked done, which is one of the
        // three conditions tryFlushDeferredRender waits for. A null or empty result also counts as
        // done.
        if (isDeferredRenderPending) {
            pendingLeaderCardResult = result;
            leaderCardCompleted = true;
            tryFlushDeferredRender("卡片到齐");
            return;
        }
        // The normal path applies the card straight to the adapter, inserting, moving, updating or
        // removing it as needed.
        if (result != null && result.getList() != null && !result.getList()
                .isEmpty()) {
            hideEmptyLayout();
            if (leaderCardData == null) {
                // The card row is a NewsItemBean built with the arguments "2" and 6000 and holding
                // the result's card beans.
                leaderCardData = new NewsItemBean("2", 6000);
                leaderCardData.setLeaderCardBeans(result.getList());
                int position = result.getPosition();
                // A requested position beyond the data size appends the card and records its index
                // as the last element.
                if (position > adapter.getData().size() ) {
                    adapter.addData(leaderCardData);
                    leaderCardPosition = adapter.getData().size() - 1;
                }else {
                    // Negative positions are clamped to 0. If position plus the header count would
                    // pass the data size, the index is pulled back. Example: 10 items, 1 header,
                    // position 10 gives 10 + 1 > 10, so the card is inserted at 9.
                    leaderCardPosition = Math.max(0, position);
                    if (leaderCardPosition + adapter.getHeaderLayoutCount() > adapter.getData().size()){
                        leaderCardPosition = adapter.getData().size() - adapter.getHeaderLayoutCount();
                    }
                    adapter.addData(leaderCardPosition, leaderCardData);
                }
            } else {
                // An existing card gets its beans replaced in place, and the code then decides
                // whether it must move.
                leaderCardData.setLeaderCardBeans(result.getList());
                int index2 = result.getPosition();
                // This compares against getItemCount, which counts adapter rows, not only data
                // items.
                if (index2 > adapter.getItemCount()){
                    // A card already at the end only needs a redraw; leaderCardPosition is offset
                    // by the header count to reach its adapter position.
                    if (leaderCardPosition == adapter.getData().size() - 1){
                        adapter.notifyItemChanged(leaderCardPosition + adapter.getHeaderLayoutCount());
                    }else {
                        adapter.removeAt(leaderCardPosition);
                        adapter.addData(leaderCardData);
                    }
                    leaderCardPosition = adapter.getData().size() - 1;
                }else {
                    // When the card already sits at the requested index, a redraw is enough;
                    // otherwise it is removed and reinserted, with the index clamped to the last
                    // data index.
                    if (leaderCardPosition == Math.max(0, index2)){
                        adapter.notifyItemChanged(leaderCardPosition + adapter.getHeaderLayoutCount());
                    }else {
                        adapter.removeAt(leaderCardPosition);
                        int positionn = Math.max(0, index2);
                        if (positionn >= adapter.getData().size()){
                            positionn = adapter.getData().size() - 1;
                        }
                        adapter.addData(positionn, leaderCardData);
                    }
                    leaderCardPosition = Math.max(0, index2);
                }
            }
        } else {
            // An empty or null card result removes a card that is currently shown and resets both
            // fields, so the next result creates a fresh card.
            if (leaderCardPosition > -1) {
                adapter.removeAt(leaderCardPosition);
                leaderCardPosition = -1;
                leaderCardData = null;
            }
        }
    }

    @Override
    public void handleChannelListByCode(ChannelListResult channelResult) {
        // Once the channel list arrives, the leader topic header and the activity countdown header
        // are loaded alongside it.
        super.handleChannelListByCode(channelResult);
        requestLeaderTopic();
        requestActivityCountdown();
    }

    private void handleCarouselColor() {
        // No banner items means there is no carousel colour, which is signalled through
        // CarouselColorStateDispatcher.
        if(bannerNewsList == null || bannerNewsList.isEmpty()) {
            CarouselColorStateDispatcher.dispatch(new CarouselColorStateEvent(true));
        }
        // The previous listener is removed first, so repeated banner results leave exactly one
        // BannerAlphaScrollListener on the list.
        if (onWhiteScrollListener != null){
            recyclerView.removeOnScrollListener(onWhiteScrollListener);
        }

        onWhiteScrollListener = new BannerAlphaScrollListener();
        recyclerView.addOnScrollListener(onWhiteScrollListener);
    }

    @Override
    public void setBannerData() {
        // Only in this layout mode does the banner drive the page colour. The first page's colour
        // is sent and alpha 0 is posted, because the list starts at the top with the banner fully
        // visible.
        if (AppFeatureSwitch.isAdvancedPlatform() && isFirstChannel() && AppFeatureSwitch.isNotTopNavAndC() && !AppThemeInstance.getInstance()
                .isTopNewsRedStyle() && !AppFeatureSwitch.isNewFestive() ) {
            sendBannerColor(0);
            EventBus.getDefault().post(new ScrollAlphaEvent(0));
            // Each banner page swipe recolours the header and the related views to match the
            // selected item.
            bannerView.setOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageSelected(int position) {
                    super.onPageSelected(position);

                    sendBannerColor(position);
                }
            });
        }
        // The parent binds the banner after the colour callback is installed, so the first page
        // selection it triggers is already covered.
        super.setBannerData();
    }

    private BannerAlphaScrollListener onWhiteScrollListener;
    @Override
    public void handleBannerResult(NewsContentResult result) {
        // 首页下拉刷新时先把 banner 数据暂存，等其他数据到齐后一起渲染
        if (result != null && isFirstChannel() && isRefresh && AppThemeInstance.getInstance().hasSyChannel()) {
            // openDeferredWindow does nothing while a flush is running. So when
            // flushDeferredRender replays the stored banner through this method, the pending flag
            // is already false and the banner falls through to be drawn.
            openDeferredWindow();
            if (isDeferredRenderPending) {
                pendingBannerResult = result;
                return;
            }
        }
        if (isFirstChannel()) {
            if (AppFeatureSwitch.isAdvancedPlatform() && AppFeatureSwitch.isNotTopNavAndC() && !AppThemeInstance.getInstance()
                    .isTopNewsRedStyle() ) {
                // White refresh text is used when a banner exists, because the header then sits on
                // the coloured banner area.
                initRefreshHeader(result != null && result.getList() != null && !result.getList().isEmpty());
            }

            super.handleBannerResult(result);
            if (SiteConfig.isSiteOption32()) {
                // This site shows today's news under the banner instead of the banner-driven
                // colour and scroll handling.
                requestTodayNews();
            } else {
                if(AppFeatureSwitch.isAdvancedPlatform() || AppFeatureSwitch.isSpecialSiteR()) {
                    // The listener must be reattached after each banner result so alpha tracks the
                    // new banner view.
                    handleCarouselColor();
                }
            }
        } else {
            super.handleBannerResult(result);
        }

    }

    public void requestTodayNews() {
        // Loads a fixed channel code and shows up to 10 of its items as a header of type 20005
        // below the banner.
        NewsHelper.loadChannelContent(this,"jinriyaowen",new Function1<NewsContentResult, Unit>() {
            @Override
            public Unit invoke(NewsContentResult result) {
                List<NewsItemBean> datas = result.getList();
                if (datas != null && !datas.isEmpty()){
                    rvBelowBanner.setVisibility(View.VISIBLE);
                    List<NewsItemBean> subList = new ArrayList<>();
                    // The sublist is copied into a new ArrayList, so later changes to the loaded
                    // list do not reach the header. For example, 15 items become 10 and 4 stay 4.
                    subList.addAll(datas.subList(0, Math.min(datas.size(), 10)));
                    ChannelHeaderData channelHeaderData = new ChannelHeaderData(20005, subList);
                    belowBannerHeaderListAdapter.insertItem(true, channelHeaderData);
                }else {
                    // With no items, the 20005 header is removed, and the row list is hidden only
                    // when no other header type remains.
                    belowBannerHeaderListAdapter.removeByType(20005);
                    if (belowBannerHeaderListAdapter.getItemCount() == 0){
                        rvBelowBanner.setVisibility(View.GONE);
                    }
                }
                return null;
            }
        });
    }

    private void requestLeaderTopic() {
        // Only one site option uses the leader topic header, and only on the first page of the
        // first channel.
        if (!SiteConfig.isSiteOption64()){
            return;
        }
        if (pageNum > 1 || !isFirstChannel()){
            return;
        }
        Observable<NewsContentResult> service = NewsHelper.fetchChannelList("dzbl_3_1_leaderspecial");
        Observable<ChannelBean> body = ChannelUtil.requestChannelInfo("dzbl_3_1_leaderspecial");
        // zip waits for both the channel's items and its channel info, because the filter needs
        // the channel id from the second response.
        Observable.zip(service, body, new BiFunction<NewsContentResult, ChannelBean, NewsContentResult>() {
            @Override
            public NewsContentResult apply(NewsContentResult t1, ChannelBean t2) throws Exception {
                java.util.List<NewsItemBean> result = null;
                if (t1 != null && t1.getList() != null){
                    result = CollectionsKt.filter(t1.getList(), new Function1<NewsItemBean, Boolean>() {
                        @Override
                        public Boolean invoke(NewsItemBean newsItemBean) {
                            // Keeps only items of content type 6 that have a cover image for this
                            // channel. The channel id is written onto every content-type-6 item as
                            // a side effect of the check.
                            if (newsItemBean.getContentType() != 6){
                                return false;
                            }
                            newsItemBean.setChannelId(t2.getId());
                            return !TextUtils.isEmpty(newsItemBean.getChannelCoverImg(t2.getId()));
                        }
                    });
                }
                if (t1 != null){
                    // Fewer than 2 matching items clears the list, and handleLeaderTopicHeaderData
                    // then removes the header. The header needs at least 2 entries.
                    if (result == null || result.size() < 2){
                        t1.setList(null);
                    }else{
                        t1.setList(result);
                    }
                }
                return t1;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(RxLifecycleUtils.<NewsContentResult>bindViewOrFragment(null, this)).subscribe(new Observer<NewsContentResult>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(NewsContentResult newsContentResult) {
                handleLeaderTopicHeaderData(newsContentResult.getList());

            }

            @Override
            public void onError(Throwable e) {
                // A failed request is handled like an empty result, so a stale leader topic header
                // is removed.
                handleLeaderTopicHeaderData(null);
            }

            @Override
            public void onComplete() {

            }
        });
    }
    private void handleLeaderTopicHeaderData(List<NewsItemBean> datas) {
        // Zero or one item removes the type 20018 header; the row list is hidden only when nothing
        // else is left in it.
        if (datas == null || datas.isEmpty() || datas.size() == 1){
            belowBannerHeaderListAdapter.removeByType(20018);
            if (belowBannerHeaderListAdapter.getItemCount() == 0){
                rvBelowBanner.setVisibility(View.GONE);
            }
            return;
        }
        rvBelowBanner.setVisibility(View.VISIBLE);
        List<NewsItemBean> subList = new ArrayList<>();
        // At most the first 2 items are shown. Example: 5 qualifying items give 2 entries in the
        // header.
        subList.addAll(datas.subList(0, Math.min(datas.size(), 2)));
        ChannelHeaderData channelHeaderData = new ChannelHeaderData(20018, subList);
        this.belowBannerHeaderListAdapter.addItem(channelHeaderData);

    }

    /**
     * Ensures the top-news channels are fetched only once per deferred window; openDeferredWindow
     * resets it to false.
     */
    private boolean commonTopNewsRequested = false;

    /**
     * 首页下拉刷新时开启 deferred 窗口，并在本轮首次请求置顶频道数据
     *
     * @param result :
     */
    @Override
    public void handleTopNews(NewsContentResult result) {

        // On a refresh with top-news channels, the result passed in is not used. The top news is
        // instead rebuilt from each configured channel's feed by requestCommonTopNews, and the
        // parent's handling is skipped.
        if (isRefresh && isFirstChannel() && AppThemeInstance.getInstance().hasSyChannel()) {
            openDeferredWindow();
            if (!commonTopNewsRequested) {
                commonTopNewsRequested = true;
                requestCommonTopNews();
            }
        } else {
            super.handleTopNews(result);
        }

    }

    private void requestCommonTopNews() {
        // Each configured top-news channel is fetched separately, and the results are collected
        // before anything is drawn.
        TopNewsInfo topNewsInfo = AppThemeInstance.getInstance().getTopNewsInfo();
        List<TopNewsInfo.SyChannelBean> syChannel = topNewsInfo.getSyChannel();
        // With no channels configured, top news is marked done at once so the deferred window does
        // not wait for it.
        if (syChannel == null || syChannel.isEmpty()) {
            commonTopNewsCompleted = true;
            tryFlushDeferredRender("置顶频道为空");
            return;
        }

        // channelBeanMap holds channels that returned items, keyed by channel id. channelIdList
        // records every channel whose request has ended, whether it succeeded or failed.
        HashMap<String, TopNewsInfo.SyChannelBean> channelBeanMap = new HashMap<>();
        List<String> channelIdList = new ArrayList<>();
        for (TopNewsInfo.SyChannelBean channelBean : syChannel) {
            NewsApi service = RetrofitManager.getInstance().create(NewsApi.class);
            // The URL is built from the channel code, and the response body is parsed on the io
            // thread before being delivered on the main thread.
            Observable<NewsContentResult> channelObservable = service.fetchBaseUrlFeedRx(
                    String.format("https://news.example/json/channel/%s/list.json", channelBean.getChannelCode())).subscribeOn(Schedulers.io())
                    .map(NewsContentParser::parse).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).compose(RxLifecycleUtils.bindView(this));
            channelObservable
                    .doFinally(() -> {
                        if (!channelIdList.contains(channelBean.getChannelId())) {
                            channelIdList.add(channelBean.getChannelId());
                        }
                        // When the number of finished ids matches the configured count, the list
                        // is rebuilt in configured order, skipping channels without items, and
                        // passed on.
                        if (channelIdList.size() == syChannel.size()) {
                            //全部接口都结束了
                            List<TopNewsInfo.SyChannelBean> resultList = new ArrayList<>();
                            for (TopNewsInfo.SyChannelBean channelBeann : syChannel) {
                                if (channelBeanMap.get(channelBeann.getChannelId()) != null) {
                                    resultList.add(channelBeanMap.get(channelBeann.getChannelId()));
                                }
                            }
                            updateCommonTopNews(topNewsInfo, resultList);
                        }
                    })
                    .subscribe(new Observer<NewsContentResult>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(NewsContentResult newsContentResult) {
                            List<NewsItemBean> newsItemBeans = newsContentResult.getList();
                            List<NewsItemBean> resultList = new ArrayList<>();
                            if (newsItemBeans != null) {
                                // A positive syNewsNumber takes the first N items, capped at the
                                // list size. For example, N = 3 with 5 items gives 3, and N = 3
                                // with 2 items gives 2.
                                if (topNewsInfo.getSyNewsNumber() > 0) {
                                    int number = newsItemBeans.size();
                                    int subNum = topNewsInfo.getSyNewsNumber();
                                    int finalNum = subNum <= number ? subNum : number;

                                    resultList.addAll(newsItemBeans.subList(0, finalNum));

                                } else {
                                     // Without a configured count, only items flagged with isTop >
                                     // 0 are kept.
                                     for (NewsItemBean item : newsItemBeans){
                                        if (item.getIsTop() > 0){
                                            resultList.add(item);
                                        }
                                    }
                                }
                            }
                            // A channel that produced no items is never added to the map, so it is
                            // dropped from the header.
                            if (!resultList.isEmpty()) {
                                channelBean.setNewsItemBeans(resultList);
                                channelBeanMap.put(channelBean.getChannelId(), channelBean);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }

    }

    private void updateCommonTopNews(TopNewsInfo topNewsInfo, List<TopNewsInfo.SyChannelBean> resultList) {
        // Inside the deferred window, top news is stored and marked done instead of being drawn.
        // Data that arrives after a timeout flush finds the window closed and renders directly
        // below.
        if (isDeferredRenderPending && isFirstChannel()) {
            // deferred窗口期：置顶数据仅落到 pending，等其他数据到齐一起刷
            pendingTopNewsInfo = topNewsInfo;
            pendingSyChannels = resultList;
            commonTopNewsCompleted = true;
            tryFlushDeferredRender("置顶到齐");
            return;
        }
        initHeadView();
        // All channels become one header of type 20000. On one site option, a single channel is
        // shown instead as type 20006 with that channel's items.
        ChannelHeaderData channelHeaderData = new ChannelHeaderData(20000, resultList);
        if (SiteConfig.isSiteOption56() && resultList != null && resultList.size() == 1) {
            channelHeaderData = new ChannelHeaderData(20006,
                    resultList.get(0).getNewsItemBeans());
        }

        // A syPosition of "1" places top news above the banner; any other value puts it below the
        // banner.
        if (TextUtils.equals(topNewsInfo.getSyPosition(), "1")) {
            // The red top-news style recolours the refresh header and the above-banner row with a
            // fixed red, but does not change the banner's own gradient.
            if (AppThemeInstance.getInstance().isTopNewsRedStyle() &&

                    !isShowChannelPageCustomBackground()) {
                if ( !SiteConfig.isSiteOption56()){
                    initRefreshHeader(true);
                    sendCarouselColor(Color.parseColor("#E02717"), false);
                }

            }
            rvOnBanner.setVisibility(View.VISIBLE);
            aboveBannerHeaderListAdapter.insertItem(true, channelHeaderData);
        } else {
            rvBelowBanner.setVisibility(View.VISIBLE);
            belowBannerHeaderListAdapter.insertItem(true, channelHeaderData);
        }
        // Called after every top-news render, like bindTopNews below.
        addTopNewOnGlobalLayoutListener();
    }

    private void sendCarouselColor(int color) {
        sendCarouselColor(color, true);
    }

    /**
     * withBanner false skips the banner gradient. That is also skipped when two site options are
     * both enabled. The dispatcher event, the refresh header and the above-banner row are updated
     * in every case.
     */
    private void sendCarouselColor(int color, boolean withBanner) {
        if (!(SiteConfig.isSiteOption32() && SiteConfig.isSiteOption59()) && withBanner) {
            CommonCarouselView<NewsItemBean> bannerBase = bannerView;
            if (bannerBase != null) {
                bannerBase.setFloatGradient(color);
            }
        }
        CarouselColorStateDispatcher.dispatch(new CarouselColorStateEvent(color));
        if (refreshHeaderView != null) {
            refreshHeaderView.setHeaderBgColor(color);
        }
        if (rvOnBanner != null) {
            rvOnBanner.setBackgroundColor(color);
        }
    }

    /**
     * translationY is 60dp in pixels plus half the offset, and alpha is the offset clamped to 0 to
     * 60, divided by 60. Example: offset 30 adds 15px and gives alpha 0.5; offset 90 gives alpha
     * 1.
     */
    public static void slideDownFrom90dpWithAlpha(View view, float offset) {
        view.setTranslationY(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60.0f,
                view.getResources().getDisplayMetrics()) + 0.5f * offset);
        view.setAlpha(Math.max(0.0f, Math.min(offset, 60.0f)) / 60.0f);
    }

    private void addTopNewOnGlobalLayoutListener() {
        // Only for carousel type 110 is a one-shot layout listener registered; it unregisters
        // itself on the first global layout.
        if (getCarouselType() == 110 ) {
            rvOnBanner.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    rvOnBanner.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        }

    }

    @Override
    public void bindTopNews() {
        super.bindTopNews();
        addTopNewOnGlobalLayoutListener();
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        if (isFirstChannel()) {
            // The first channel's list adapter is flagged to start from cached data.
            if (adapter instanceof NewsListAdapter) {
                ((NewsListAdapter) adapter).setFromCache(true);
            }
            if (SiteConfig.isSiteOption56()) {
                // One site turns off pull-to-refresh on this page; for that site handleNewsList
                // also posts TwoLevelRefreshEvent to finish a refresh.
                refreshLayout.setEnableRefresh(false);
            }

            if (SiteConfig.isSiteOption55()) {
                initRefreshHeader(true);
                // The theme colour is applied to the header and the top row but not to the banner
                // gradient.
                sendCarouselColor(AppThemeInstance.getInstance().getThemeColor(), false);
            }

            if (isShowChannelPageCustomBackground()) {
                initRefreshHeader(true);
                // With a custom page background, the empty view gets a solid white background.
                viewBinding.emptyView.setBackgroundColor(Color.WHITE);
                if (SiteConfig.isSiteOption32()){
                    // On this site the list background fades from clear to white over the first
                    // 100dp of scroll.
                    int alphaDistance = DensityUtils.dp2px(100);
                    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                            int scrollY = recyclerView.computeVerticalScrollOffset();
                            // computeVerticalScrollOffset is divided by 100dp and clamped to 0 to
                            // 1. Example: a 50dp offset gives alpha 255 * 0.5, or 127.
                            float percent = scrollY / (float)alphaDistance;
                            percent = Math.max(0, Math.min(1, percent));
                            recyclerView.setBackgroundColor(Color.argb((int)(255 * percent), 255, 255, 255));
                        }
                    });
                }
            }

        }
    }


    /**
     * Current refresh header. It is rebuilt only when the requested text colour mode changes.
     */
    protected SmartRefreshHeaderView refreshHeaderView;
    protected boolean isWhiteRefreshHeader;

    private void initRefreshHeader(boolean isStatusTextWhite) {
        // Skips the rebuild when a header already exists with the same white-text setting, so
        // repeated banner results do not swap headers.
        if (refreshHeaderView != null && isWhiteRefreshHeader == isStatusTextWhite) {
            return;
        }
        isWhiteRefreshHeader = isStatusTextWhite;
        refreshHeaderView = new SmartRefreshHeaderView(context);
        if (!SiteConfig.isCustomHeaderSite()){
            if (isStatusTextWhite) {
                refreshHeaderView.setStatusTextColor(Color.WHITE);
                refreshHeaderView.setProgressColor(Color.WHITE);
            }
        }

        // On custom header sites, banner autoplay pauses while the user pulls down and resumes
        // when the refresh state returns to None.
        if (SiteConfig.isCustomHeaderSite()){
            refreshLayout.setOnMultiListener(new SimpleMultiListener(){
                @Override
                public void onStateChanged(@NonNull RefreshLayout layout,
                                           @NonNull RefreshState oldState, @NonNull RefreshState newState) {
                    super.onStateChanged(layout, oldState, newState);
                    if (newState == RefreshState.None){
                        if (bannerView != null ){
                            bannerView.resumePlay();
                        }
                    }
                    if (newState == RefreshState.PullDownToRefresh){
                        if (bannerView != null ){
                            bannerView.pausePlay();
                        }
                    }
                }
            });
        }
        refreshLayout.setRefreshHeader(refreshHeaderView);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleState(CommonServiceUpdateEvent event) {
        // Every non-null service update event reloads the shortcut header from the local database.
        if (event != null) {
            loadLocalCommonServices();
        }
    }

    @Override
    public void requestChildChannelList() {

        // The first channel's header area holds services or a site-specific channel list instead
        // of the parent's child channels; both paths return early.
        if (isFirstChannel()) {
            if (AppFeatureSwitch.isServiceMiddleNavigation()) {
                // On one site, an existing local service table is first reconciled with the server
                // by requestDgService. Otherwise the service list is fetched from the channel
                // feed.
                if (SiteConfig.isSiteOption56() && !AppDataBase.getInstance(context).serviceDataDao().getAll().isEmpty()) {
                    requestDgService();
                } else {
                    requestRemoteServiceList();
                }

                return;
            } else if (SiteConfig.isSiteOption25()) {
                requestNthhChannelList();
                return;
            }
        }
        super.requestChildChannelList();
    }

    private void loadLocalCommonServices() {
        ServiceDataDao serviceDataDao = AppDataBase.getInstance(context).serviceDataDao();
        List<ServiceData> serviceDataList = serviceDataDao.getAll();
        // An empty local table falls back to the remote service feed; requestRemoteServiceList
        // does nothing after page 1.
        if (serviceDataList.isEmpty()) {
            requestRemoteServiceList();
            return;
        }
        List<ServiceData> datas = serviceDataDao.getAll();
        if (datas != null && datas.size() > 0) {
            NewsContentResult result = new NewsContentResult();
            List<NewsItemBean> list = new ArrayList<>();
            NewsItemBean bean = null;
            // Each stored service is wrapped as a content type 21 item, the same type
            // requestRemoteServiceList keeps from the feed, so handleServiceList treats both
            // sources alike.
            for (ServiceData data : datas) {
                bean = new NewsItemBean();
                bean.setContentType(21);
                bean.setServiceBean(data.getServiceBean());
                list.add(bean);

            }
            result.setList(list);
            handleServiceList(result);
        }
    }

    private void requestDgService() {
        RetrofitManager.getInstance().create(UserApiService.class).getLevelAndServiceList(
                        new ServiceParams().getMapNotNull())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToContext(context))
                .subscribe(new Observer<AppServiceResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(AppServiceResult value) {
                        // Service lists from every group are flattened, and local rows whose
                        // service bean is not contained in the flattened list are deleted, so the
                        // local table keeps only services the server still returns.
                        if (value != null && value.isSuccess() && value.getList() != null) {
                            List<ServiceBean> list = new ArrayList<>();
                            List<ServiceBean> serviceBeans;
                            for (ServiceGroupBean gBean : value.getList()) {
                                serviceBeans = gBean.getServiceList();
                                if (serviceBeans != null && !serviceBeans.isEmpty()) {
                                    list.addAll(serviceBeans);
                                }
                            }
                            ServiceDataDao serviceDataDao = AppDataBase.getInstance(context).serviceDataDao();
                            List<ServiceData> serviceDataList = serviceDataDao.getAll();
                            for (ServiceData serviceData : serviceDataList) {
                                if (!list.contains(serviceData.getServiceBean())) {
                                    serviceDataDao.delete(serviceData.getServiceId());
                                }
                            }

                        }
                        // The header is rebuilt from the local table after syncing, after a
                        // rejected response, and after an error, so the cached services are shown
                        // in each case.
                        loadLocalCommonServices();
                    }

                    @Override
                    public void onError(Throwable e) {
                        loadLocalCommonServices();
                    }

                    @Override
                    public void onComplete() {

                    }
                });


    }

    @Override
    public void scrollToTop() {
        super.scrollToTop();
        // After jumping to the top the banner is fully visible again, so alpha 0 is posted for the
        // top bar.
        EventBus.getDefault().post(new ScrollAlphaEvent(0));
    }

    private void requestNthhChannelList() {
        // Only the first page requests this fixed channel code, with caching enabled.
        if (pageNum == 1) {
            ChannelListParams params = new ChannelListParams();
            params.setCode("nantaihuhao");
            params.setUseCache(true);
            presenter.requestChannelListByCode(params);
        }
    }

    private void requestRemoteServiceList() {
        // Service shortcuts belong to the first page only.
        if (pageNum > 1) {
            return;
        }
        NewsApi service = RetrofitManager.getInstance().create(NewsApi.class);
        Observable<NewsContentResult> feedObservable = service.fetchBaseUrlFeedRx(
                        String.format("https://news.example/json/channel/%s/list.json", "service")).subscribeOn(Schedulers.io())
                .map(new Function<ResponseBody, NewsContentResult>() {
                    @Override
                    public NewsContentResult apply(ResponseBody responseBody) throws Exception {
                        NewsContentResult result = NewsContentParser.parse(responseBody);
                        List<NewsItemBean> list = result.getList();
                        if (list != null && !list.isEmpty()) {
                            Iterator<NewsItemBean> iterator = list.iterator();
                            // Items whose content type is not 21 are removed on the io thread
                            // before the list reaches the main thread.
                            while (iterator.hasNext()) {
                                if (iterator.next().getContentType() != 21) {
                                    iterator.remove();
                                }
                            }

                        }
                        return result;
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindView(this));
        feedObservable.subscribe(new Observer<NewsContentResult>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(NewsContentResult newsItemResult) {
                // The countdown is requested after the services land, whether the request succeeds
                // or fails, because handleActivityCountdown positions itself relative to the
                // service navigation header.
                handleServiceList(newsItemResult);
                requestActivityCountdown();
            }

            @Override
            public void onError(Throwable e) {
                requestActivityCountdown();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void handleServiceList(NewsContentResult result) {
        List<NewsItemBean> list = result.getList();

        boolean isStore = AppThemeInstance.getInstance().checkStoreMarket(activity);
        // When the store-market check passes and the list is not empty, all services are replaced
        // by a single scan entry that points to inner module 7.
        if (list != null && !list.isEmpty() && isStore) {
            NewsItemBean bean = new NewsItemBean();
            ServiceBean serviceBean = new ServiceBean();
            serviceBean.setServicename(getString(R.string.client_scan));
            serviceBean.setIcon("ic_me_cancel_record");
            serviceBean.setUrl("innerModule:" + 7);
            serviceBean.setType(1);
            bean.setContentType(21);
            bean.setServiceBean(serviceBean);
            list.clear();
            list.add(bean);
        }
        int middleNavigationStyle = AppFeatureSwitch.getDefaultMiddleNavigationStyle();

        ChannelHeaderListAdapter currentAdapter = null;
        // A site option decides whether the services header goes above or below the banner.
        if (SiteConfig.isServiceAboveBanner()) {
            currentAdapter = aboveBannerHeaderListAdapter;
        } else {
            currentAdapter = belowBannerHeaderListAdapter;
        }
        // The header's type is the middle navigation style; an empty list removes that type from
        // the chosen adapter.
        if (list != null && !list.isEmpty()) {

            ChannelHeaderData channelHeaderData = new ChannelHeaderData(middleNavigationStyle, list);
            currentAdapter.addItem(channelHeaderData);
            // Visibility is set from each adapter's own item count, so a row list that still has
            // other headers stays visible.
            if (aboveBannerHeaderListAdapter.getItemCount() > 0) {
                rvOnBanner.setVisibility(View.VISIBLE);
            }
            if (belowBannerHeaderListAdapter.getItemCount() > 0) {
                rvBelowBanner.setVisibility(View.VISIBLE);
            }

        } else {
            currentAdapter.removeByType(middleNavigationStyle);
        }

        handleEmptyLayout();
    }

    public void requestLeaderCardData(List<NewsItemBean> newsItemBeans) {
        // While a new card is requested, the current card is put back into the incoming list at
        // its last index, or at the end, so it does not vanish while the reply is pending.
        presenter.requestLeaderCardData();
        if (leaderCardPosition > -1) {
            // An index past the list's end falls through to appending. Example: card at 12 with 8
            // incoming items is appended as the 9th.
            if (newsItemBeans != null && leaderCardPosition < newsItemBeans.size()) {
                newsItemBeans.add(leaderCardPosition, leaderCardData);
            } else {
                if (leaderCardData != null && newsItemBeans != null) {
                    newsItemBeans.add(leaderCardData);
                }
            }
        } else if (leaderCardData != null && newsItemBeans != null) {
            newsItemBeans.add(leaderCardData);
        }

    }

    @Override
    public void requestNewsList() {
        super.requestNewsList();
    }

    @Override
    public void handleNewsList(List<NewsItemBean> newsList) {

        // Inside the deferred window, the list is stored and flagged as arrived even when it is
        // null, because pendingNewsListSet, not the list, is what tryFlushDeferredRender checks.
        if (isDeferredRenderPending) {
            pendingNewsList = newsList;
            pendingNewsListSet = true;
            // 卡片只在新一轮下拉刷新时首次请求一次
            if (isRefresh && isFirstChannel() && !leaderCardRequestedInCycle) {
                // The card is requested on the stored list itself, so the old card placed into it
                // here is later found and moved by injectPendingLeaderCard.
                requestLeaderCardData(newsList);
                leaderCardRequestedInCycle = true;
            }
            tryFlushDeferredRender("列表到齐");
            return;
        }
        // During a flush replay leaderCardRequestedInCycle is still true, so the card is not
        // requested twice. It is reset right after, so the next refresh asks again.
        if (isRefresh && isFirstChannel() && !leaderCardRequestedInCycle) {
            requestLeaderCardData(newsList);
        }
        leaderCardRequestedInCycle = false;
        super.handleNewsList(newsList);
        if (SiteConfig.isSiteOption56()) {
            EventBus.getDefault().post(new TwoLevelRefreshEvent(
                    TwoLevelRefreshEvent.statusFinishRefresh));
        }
    }

    private void openDeferredWindow() {
        // The window cannot reopen while one is already open, during a flush replay, or without a
        // list view to post the timeout on.
        if (isDeferredRenderPending || isFlushingDeferredRender || recyclerView == null) {
            return;
        }
        isDeferredRenderPending = true;
        // Every completion flag and pending slot is reset, so data from an earlier window cannot
        // satisfy this one.
        commonTopNewsRequested = false;
        commonTopNewsCompleted = false;
        leaderCardCompleted = false;
        leaderCardRequestedInCycle = false;
        pendingBannerResult = null;
        pendingNewsList = null;
        pendingNewsListSet = false;
        pendingLeaderCardResult = null;
        pendingTopNewsInfo = null;
        pendingSyChannels = null;
        // Head views are set up now so the later flush can fill them without creating them.
        initHeadView();
        startDeferredTimeout();

    }

    private void tryFlushDeferredRender(String reason) {
        if (!isDeferredRenderPending || isFlushingDeferredRender) {
            return;
        }
        // 列表、置顶、卡片三者都到齐后才渲染
        if (!pendingNewsListSet || !commonTopNewsCompleted || !leaderCardCompleted) {
            return;
        }

        flushDeferredRender(reason);
    }

    private void flushDeferredRender(String reason) {
        if (!isDeferredRenderPending || isFlushingDeferredRender) {
            return;
        }
        // The pending flag is cleared before replaying, so the handlers called below take their
        // normal rendering paths. isFlushingDeferredRender stops handleBannerResult from reopening
        // the window while isRefresh is still true.
        isDeferredRenderPending = false;
        isFlushingDeferredRender = true;
        try {
            // Cancels the timeout, so a flush triggered by arriving data is not followed by a
            // second, empty timeout flush.
            if (deferredTimeoutRunnable != null && recyclerView != null) {
                recyclerView.removeCallbacks(deferredTimeoutRunnable);
            }
            deferredTimeoutRunnable = null;

            // banner 先挂
            NewsContentResult banner = pendingBannerResult;
            pendingBannerResult = null;
            if (banner != null) {
                handleBannerResult(banner);
            } else {
                // 没有 banner 数据时只刷新头部
                initHeadView();
            }

            // 再挂 list，先把暂存的卡片注入 list
            if (pendingNewsListSet) {
                pendingNewsListSet = false;
                List<NewsItemBean> list = pendingNewsList;
                pendingNewsList = null;
                if (list != null) {
                    injectPendingLeaderCard(list);
                }
                handleNewsList(list);
            }

            // 置顶数据最后挂
            TopNewsInfo info = pendingTopNewsInfo;
            List<TopNewsInfo.SyChannelBean> syChannels = pendingSyChannels;
            pendingTopNewsInfo = null;
            pendingSyChannels = null;
            // Top news is drawn last. After a timeout that data may still be missing and is then
            // drawn on arrival.
            if (info != null) {
                updateCommonTopNews(info, syChannels);
            }
        } finally {
            // finally resets the flush flag even if a handler throws, so later windows can still
            // open.
            isFlushingDeferredRender = false;
        }
        // This runs once after the replay, since handleEmptyLayout is suppressed while the window
        // is open.
        handleEmptyLayout();
    }

    /**
     * 把暂存的卡片数据按 position 插入 list；若 leaderCardData 已在 list 里，先移除后再插
     */
    private void injectPendingLeaderCard(List<NewsItemBean> list) {
        LeaderHomeCardBean result = pendingLeaderCardResult;
        pendingLeaderCardResult = null;
        // A card that never arrived, or a null card result, leaves the list untouched, including
        // any old card placed there by requestLeaderCardData.
        if (list == null || result == null) {
            return;
        }
        if (result.getList() == null || result.getList().isEmpty()) {
            // An empty card result removes the old card from the list and clears the card state.
            if (leaderCardData != null && list.contains(leaderCardData)) {
                list.remove(leaderCardData);
                leaderCardPosition = -1;
                leaderCardData = null;
            }
            return;
        }
        if (leaderCardData == null) {
            leaderCardData = new NewsItemBean("2", 6000);
            leaderCardData.setLeaderCardBeans(result.getList());
            int position = result.getPosition();
            // Positions from 0 to the list size insert there; anything else appends. Example: 8
            // items with position 12 places the card at index 8.
            if (position >= 0 && position <= list.size()) {
                list.add(position, leaderCardData);
                leaderCardPosition = position;
            } else {
                list.add(leaderCardData);
                leaderCardPosition = list.size() - 1;
            }
        } else {
            leaderCardData.setLeaderCardBeans(result.getList());
            // The old copy is removed before reinserting, so the same bean never appears twice in
            // the list.
            if (list.contains(leaderCardData)) {
                list.remove(leaderCardData);
            }
            int position = result.getPosition();
            if (position < 0 || position > list.size()) {
                position = list.size();
            }
            list.add(position, leaderCardData);
            leaderCardPosition = position;
        }
    }

    public void requestActivityCountdown() {
        // The countdown header exists only on the first channel; errors are ignored and leave the
        // current header as it is.
        if (isFirstChannel()) {
            NewsApi service = RetrofitManager.getInstance().create(NewsApi.class);
            service.fetchBaseUrlCountdownRx("https://news.example/json/notice/data.json")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).compose(RxLifecycleUtils.bindView(this))
                    .subscribe(new Observer<ActivityCountdownResult>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(ActivityCountdownResult value) {
                            handleActivityCountdown(value);

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    @Override
    public void initHeadView() {
        super.initHeadView();
    }

    private void handleActivityCountdown(ActivityCountdownResult countdownResult) {
        initHeadView();
        // No countdown data removes the type 20020 header and hides the row list when nothing else
        // remains.
        if (countdownResult == null || countdownResult.getList() == null || countdownResult.getList().isEmpty()) {
            belowBannerHeaderListAdapter.removeByType(20020);
            if (belowBannerHeaderListAdapter.getItemCount() == 0) {
                rvBelowBanner.setVisibility(View.GONE);
            }
            handleEmptyLayout();
            return;
        }
        // When the store-market check passes, the whole below-banner row list is hidden and the
        // empty-layout check at the end is skipped.
        if (AppThemeInstance.getInstance().checkStoreMarket(activity)) {
            rvBelowBanner.setVisibility(View.GONE);
            return;
        } else {
            rvBelowBanner.setVisibility(View.VISIBLE);
            Integer payload = 20020;
            // pos2 is the countdown's current row, if any. pos3 is the target row, taken from the
            // navigation header's row under the current style, or the default style if that is
            // missing.
            Integer pos2 = belowBannerHeaderListAdapter.getPositionByType(20020);

            ChannelHeaderData channelHeaderData = new ChannelHeaderData(20020, countdownResult.getList());
            Integer pos3 = null;

            pos3 = belowBannerHeaderListAdapter.getPositionByType(getMiddleNavigationStyle());
            if (pos3 == null){
                pos3 = belowBannerHeaderListAdapter.getPositionByType(AppFeatureSwitch.getDefaultMiddleNavigationStyle());
            }

            if (pos3 != null){
                // With a visible banner the target moves one row past the navigation header.
                // Otherwise a countdown sitting just before the navigation keeps its row.
                if (bannerView.getVisibility() == View.VISIBLE  && !SiteConfig.isSiteOption33()){
                    pos3 = pos3 + 1;
                }else if(pos2 != null && pos2 == (pos3 - 1)){
                    pos3 = pos2;
                }
            }
            // A new countdown is inserted at the target row, or at the end when no navigation
            // header exists. Example: navigation at row 2 with the banner visible puts it at row
            // 3.
            if (pos2 == null) {
                if (pos3 == null){
                    belowBannerHeaderListAdapter.getHeaderDataList().add(channelHeaderData);
                    belowBannerHeaderListAdapter.notifyItemInserted(belowBannerHeaderListAdapter.getItemCount() - 1);
                }else{
                    belowBannerHeaderListAdapter.getHeaderDataList().add(pos3, channelHeaderData);
                    belowBannerHeaderListAdapter.notifyItemInserted(pos3);
                }
            } else {
                // When the countdown is already at the target row, only its data is replaced and
                // it is redrawn with the 20020 payload.
                if (pos3 == null || pos2.equals(pos3) ){
                    //原位置不动，简单刷新一下就好
                    belowBannerHeaderListAdapter.getHeaderDataList().set(pos2, channelHeaderData);
                    belowBannerHeaderListAdapter.notifyItemChanged(pos2, payload);
                }else{
                    // Otherwise it is removed and the navigation row is looked up again, because
                    // the removal may have shifted it. Example: countdown at 0 and navigation at 2
                    // becomes navigation at 1, so the countdown is inserted at 2.
                    belowBannerHeaderListAdapter.getHeaderDataList().remove((int)pos2);
                    Integer insertIndex = belowBannerHeaderListAdapter.getPositionByType(getMiddleNavigationStyle());
                    if (insertIndex == null){
                        insertIndex = belowBannerHeaderListAdapter.getPositionByType(AppFeatureSwitch.getDefaultMiddleNavigationStyle());
                    }
                    if (bannerView.getVisibility() == View.VISIBLE) {
                        insertIndex = insertIndex + 1;
                    }
                    belowBannerHeaderListAdapter.getHeaderDataList().add((int)insertIndex, channelHeaderData);
                    // All rows are notified with the payload, since the move shifted the rows in
                    // between.
                    belowBannerHeaderListAdapter.notifyItemRangeChanged(0, belowBannerHeaderListAdapter.getHeaderDataList().size(), payload);
                }

            }
        }
        handleEmptyLayout();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void handleFloatNews(FloatEvent event) {
        // Two site options disable floating adverts on this page entirely.
        if (SiteConfig.isSiteOption43() || SiteConfig.isSiteOption13()) {
            return;
        }

        List<PopDataBean> list = new ArrayList<>();
        // An event without a bean takes the floating adverts configured for the current channel;
        // otherwise the event's own list is used.
        if (event.getBean() == null) {
            ChannelBean bean = getCurrentChannel();
            if (bean != null) {
                list = AdvertManager.getInstance().getFloatAdverts(bean.getId());
            }
        } else {
            if (event.getPopDataBeans() != null) {
                list.addAll(event.getPopDataBeans());
            }
        }
        if (list != null && !list.isEmpty()) {
            // New adverts are appended to popFloatAdvertBeans, so the custom-pop event and the
            // exposure report receive everything collected so far, while showFloatView gets only
            // this batch.
            popFloatAdvertBeans.addAll(list);
            if (rootView != null && isFirstChannel() ) {
                if (AppFeatureSwitch.isCustomHomeFloatPopEnabled()) {
                    EventBus.getDefault().post(new FloatSpacialEvent(popFloatAdvertBeans));
                } else {
                    showFloatView(list);
                }
                onFloatAdExpose(popFloatAdvertBeans);
            }
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void handlePopAdvert(PopEvent popEvent) {
        PopDataBean popDataBean = popEvent.getBean();
        // A PopEvent without a bean falls back to the popup advert configured for the current
        // channel.
        if (popDataBean == null) {
            ChannelBean bean = getCurrentChannel();
            if (bean != null) {
                popDataBean = AdvertManager.getInstance().getPopAdvert(bean.getId());
            }
        }
        // Only one popup is shown at a time: nothing happens while popNewsDialogFragment is set.
        if (popDataBean == null || popNewsDialogFragment != null) {
            return;
        }
        if (isFirstChannel()) {
            popNewsDialogFragment = PopupsNewsFragment.newInstance(popDataBean);
            popNewsDialogFragment.show(getChildFragmentManager(), PopupsNewsFragment.class.getSimpleName());
        }

    }

    @Override
    public void notifyLiveProgramName() {
        super.notifyLiveProgramName();
        // After the parent updates, the live program name is also refreshed on the items in
        // topNewsList.
        updateNewsLiveProgram(topNewsList);
    }

    @Override
    public void onDestroyView() {
        // The timeout is posted on the list view, so it is cancelled here and the flags are
        // cleared. A recreated view then starts outside any window; pending data is cleared when
        // the next window opens.
        if (deferredTimeoutRunnable != null && recyclerView != null) {
            recyclerView.removeCallbacks(deferredTimeoutRunnable);
        }
        deferredTimeoutRunnable = null;
        isDeferredRenderPending = false;
        isFlushingDeferredRender = false;
        commonTopNewsCompleted = false;
        leaderCardCompleted = false;
        super.onDestroyView();
    }

    /**
     * deferred窗口期总上限：超过 DEFERRED_RENDER_TIMEOUT_MS 仍有依赖未到齐，
     * 以当前已拿到的数据强制展开。
     */
    private void startDeferredTimeout() {
        // At most one timeout is queued per window, and none is queued without a list view to post
        // it on.
        if (deferredTimeoutRunnable != null || recyclerView == null) {
            return;
        }
        deferredTimeoutRunnable = new Runnable() {
            @Override
            public void run() {
                // When the timer fires, it clears its own reference and forces a flush with
                // whatever has arrived. Example: list and top news arrived but no card after
                // 2500ms, so the list is drawn with no new card applied.
                deferredTimeoutRunnable = null;
                if (isDeferredRenderPending) {
                    flushDeferredRender("超时兜底");
                }
            }
        };
        recyclerView.postDelayed(deferredTimeoutRunnable, DEFERRED_RENDER_TIMEOUT_MS);
    }
}
