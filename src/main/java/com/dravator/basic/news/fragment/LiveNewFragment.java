/*
 * Shows a channel's live content as a two-column grid with one header above it, using one of two
 * presenters chosen by a feature switch. For flavors that load live items per channel, requests
 * carry the channel alias when a channel is present; otherwise the general requests are used. A
 * merged result holds a banner, playback, live, preview, recommend and channel-list sections. Its
 * playback items fill the grid, and the whole result goes to the header once channel entries whose
 * code is null or starts with "hide_" are dropped. The header's auto-scroll is scheduled on resume
 * and stopped on pause, together with the channel stay statistics, and in transparent flavors the
 * grid fades to white as it scrolls.
 */
package com.dravator.basic.news.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravator.basic.common.utils.AppStatisticUtils;
import com.dravator.basic.common.utils.DensityUtils;
import com.dravator.basic.common.widget.SmartRefreshHeaderView;
import com.dravator.basic.core.base.BaseRecyclerViewFragment;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.LiveChannelListBean;
import com.dravator.basic.dao.model.response.LiveChannelListResult;
import com.dravator.basic.dao.model.response.news.LiveNewBean;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.news.NewsLiveContentResult;
import com.dravator.basic.dao.model.response.news.NewsLiveMergeData2;
import com.dravator.basic.dao.presenter.news.LiveNewAppointmentPresenter;
import com.dravator.basic.dao.presenter.news.NewLivePlatformPresenter;
import com.dravator.basic.dao.wrapper.news.LiveNewAppointWrapper;
import com.dravator.basic.news.R;
import com.dravator.basic.news.adapter.LiveNewOnPlaybackItemAdapter;
import com.dravator.basic.news.widget.GridSpaceItemDecoration;
import com.dravator.basic.news.widget.header.LiveNewFragmentRecycleViewHeader;
import com.dravator.xinhuasdk.databinding.FragmentBaseRecyclerViewBinding;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import app.helper.AppFeatureSwitch;
import helper.AppFlavorConfig;

@Route(path = "/news/fragment/liveNewFragment")
public class LiveNewFragment extends BaseRecyclerViewFragment<FragmentBaseRecyclerViewBinding>
        implements LiveNewAppointWrapper.View {

    /**
     * Created in initData and released and nulled in onDestroy; every request in getLiveList goes
     * through it.
     */
    private LiveNewAppointWrapper.Presenter presenter;
    /**
     * Built once in handleLiveMergeResult, then given each later merged result; resume and pause
     * drive its scrolling.
     */
    private LiveNewFragmentRecycleViewHeader liveHeader;
    /**
     * Kept so the previous listener can be removed before a new one is added on the next merged
     * result.
     */
    private RecyclerView.OnScrollListener transparentScrollListener;

    @Override
    public void initData(Bundle bundle) {
        super.initData(bundle);
        // The feature switch is read once, when the fragment is set up; both presenters serve the
        // same view interface.
        if (AppFeatureSwitch.isUseNewLivePlatform()) {
            presenter = new NewLivePlatformPresenter(context, this, this);
        } else {
            presenter = new LiveNewAppointmentPresenter(context, this, this);
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
        getLiveList();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        getLiveList();
    }

    /**
     * The alias-based request is used only when the flavor enables it and a channel exists; for
     * example, with the flavor on but no channel, the general request is sent instead.
     */
    private void getLiveList() {
        if (isRefresh) {
            if (AppFlavorConfig.isColumnLiveByChannel()) {
                if (mChannel != null) {
                    presenter.requestColumnLiveListByCode(mChannel.getAlias(), pageNum);
                    return;
                }
            }
            presenter.requestLiveListByState(pageNum);
        } else {
            if (AppFlavorConfig.isColumnLiveByChannel()) {
                if (mChannel != null) {
                    presenter.requestColumnLiveList(mChannel.getAlias(), pageNum, pageSize, 3, 2);
                    return;
                }
            }
            presenter.requestLiveList(pageNum, pageSize, 3, 2);
        }
    }

    /**
     * Null when the bundle has no "channel" entry; the requests, refresh switch, statistics and
     * click handler check for that case.
     */
    private ChannelBean mChannel;

    @Override
    public void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        mChannel = bundle.getParcelable("channel");
    }

    @Override
    public void initWidget(Bundle bundle) {
        super.initWidget(bundle);
        // Pull-to-refresh is turned off only for channels whose content type is 1.
        if (mChannel != null && mChannel.getContentType() == 1) {
            refreshLayout.setEnableRefresh(false);
        }
    }

    @Override
    public RecyclerView.ItemDecoration getDividerItemDecoration() {
        GridSpaceItemDecoration gridSpaceItemDecoration = new GridSpaceItemDecoration(DensityUtils.dp2px(context, 12f), true);
        // The gap is 12dp converted to pixels for the current density.
        gridSpaceItemDecoration.setSkipStartCount(1);
        gridSpaceItemDecoration.setSkipEndCount(0);
        return gridSpaceItemDecoration;
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Only position 0 can span both columns, and only when adapter.getHeaderLayoutCount() is non-zero;
                // all other items take one of the 2 spans.
                if (position == 0) {
                    if (adapter.getHeaderLayoutCount() != 0) {
                        return 2;
                    } else {
                        return 1;
                    }
                }
                return 1;
            }
        });
        return gridLayoutManager;
    }

    @Override
    public BaseQuickAdapter getRecyclerAdapter() {
        return new LiveNewOnPlaybackItemAdapter();
    }

    /**
     * The empty page is shown only when there is neither a header nor any item, so an error during
     * load-more leaves the current content in place.
     */
    @Override
    public void handleError(boolean isFinish, String errorMessage, int errorCode, String endLoadMore) {
        finishRefreshLayout();
        if (adapter.getHeaderLayoutCount() == 0 && adapter.getData().isEmpty()) {
            emptyLoad.showEmpty(R.drawable.ic_no_data, "暂无内容~");
        }
    }

    /**
     * The first visible load starts the stay timer, shows loading and then fetches.
     */
    @Override
    public void onLazyLoadResume() {
        super.onLazyLoadResume();
        statisticTMStart();
        emptyLoad.showLoading();
        getLiveList();
    }

    @Override
    public void onResumeLoaded() {
        super.onResumeLoaded();
        statisticTMStart();
        // Resume restarts the header's scroll toward its end, and pause stops any scroll still
        // running; both wait until a header has been built.
        if (liveHeader != null) {
            liveHeader.scheduleScrollToEnd();
        }
    }


    @Override
    public void onPauseLoaded() {
        super.onPauseLoaded();
        statisticTMEnd();
        if (liveHeader != null) {
            liveHeader.stopSmoothScroll();
        }
    }

    private long enterTime;

    private void statisticTMStart() {
        if (mChannel != null) {
            enterTime = System.currentTimeMillis();
            AppStatisticUtils.getInstance().channelStayDuration(true, mChannel.getName());

        }
    }


    private void statisticTMEnd() {
        if (mChannel != null) {
            AppStatisticUtils.getInstance().channelStayDuration(false, mChannel.getName());
        }
    }

    @Override
    public void handleLiveMergeResult(NewsLiveMergeData2 newsLiveMergeData) {
        // The refresh is finished before any early return, so the spinner stops on empty results
        // too.
        refreshLayout.finishRefresh();
        if (newsLiveMergeData == null) {
            emptyLoad.showEmpty(R.drawable.ic_no_data, "暂无内容~");
            return;
        }
        NewsContentResult topBannerResult = newsLiveMergeData.getTopBannerNewsListResult();
        NewsLiveContentResult playbackResult = newsLiveMergeData.getLivePlaybackResult();
        NewsLiveContentResult liveOnListResult = newsLiveMergeData.getLiveOnListResult();
        NewsLiveContentResult previewResult = newsLiveMergeData.getLivePreviewListResult();
        NewsLiveContentResult liveRecommendResult = newsLiveMergeData.getLiveRecommendResult();
        boolean emptyBanner = topBannerResult == null || topBannerResult.getList() == null || topBannerResult.getList().isEmpty();
        boolean empty1 = playbackResult == null || playbackResult.getList() == null || playbackResult.getList().isEmpty();
        boolean empty2 = liveOnListResult == null || liveOnListResult.getList() == null || liveOnListResult.getList().isEmpty();
        boolean empty3 = previewResult == null || previewResult.getList() == null || previewResult.getList().isEmpty();
        boolean empty4 = liveRecommendResult == null || liveRecommendResult.getList() == null || liveRecommendResult.getList().isEmpty();
        // empty5 stays false when the channel-list result or its list is null, so in that case the
        // all-empty check does not show the empty page.
        boolean empty5 = false;
        LiveChannelListResult channelListResult = newsLiveMergeData.getLiveChannelListResult();
        if (channelListResult != null && channelListResult.getList() != null) {
            // Keeps only entries with a non-null code that, after trimming, does not start with
            // "hide_". The filtered list is written back, so the header sees only these entries;
            // for example, codes "news", " hide_a" and null leave only "news".
            List<LiveChannelListBean> channelList = channelListResult.getList().stream()
                    .filter(liveChannelListBean -> liveChannelListBean.getCode() != null && !liveChannelListBean.getCode().trim().startsWith("hide_"))
                    .collect(Collectors.toList());
            channelListResult.setList(channelList);
            empty5 = channelList.isEmpty();
        }
        boolean isNoMoreData;
        if (emptyBanner && empty1 && empty2 && empty3 && empty4 && empty5) { //无全部为空
            emptyLoad.showEmpty(R.drawable.ic_no_data, "暂无内容~");
            return;
        }
        emptyLoad.hide();

        if (!empty1) {//回放
            // Paging follows the playback result, because only playback items go into the grid.
            isNoMoreData = playbackResult.noMoreData();
            noMoreData(isNoMoreData);
            adapter.setList(playbackResult.getList());
            if (AppFlavorConfig.isLiveNewWhiteRefreshHeader() && !AppThemeInstance.getInstance().isFestiveMode() && !AppThemeInstance.getInstance().hasWhiteBackground()) {
                int color = AppThemeInstance.getInstance().getThemeColor();
                SmartRefreshHeaderView refreshHeader = new SmartRefreshHeaderView(context);
                refreshHeader.setHeaderBgColor(color);
                refreshHeader.setStatusTextColor(Color.WHITE);
                refreshHeader.setProgressColor(Color.WHITE);
                refreshLayout.setRefreshHeader(refreshHeader);
            }
        } else {
            // Clears playback items from an earlier load, so only the header content remains.
            adapter.setList(new ArrayList());
        }

        // The header is built once and reused; later results only replace its data when
        // adapter.getHeaderLayout() is non-null.
        if (adapter.getHeaderLayout() != null && liveHeader != null) {
            liveHeader.setNewsLiveMergeData(newsLiveMergeData);
        } else {
            if (liveHeader == null) {
                liveHeader = new LiveNewFragmentRecycleViewHeader(context, mChannel);
                liveHeader.setNewsLiveMergeData(newsLiveMergeData);
            }
            adapter.addHeaderView(liveHeader);
        }
        if (AppFlavorConfig.isTransparentLiveBackground()) {
            // Both the root and the header container are made transparent, so the colour behind
            // them shows through until the scroll listener paints the list.
            rootView.setBackgroundColor(ContextCompat.getColor(context, R.color.trans));
            liveHeader.findViewById(R.id.cl_container).setBackgroundColor(ContextCompat.getColor(context, R.color.trans));
            // Alpha is the scroll offset over 100dp in pixels, clamped to 0..1 and scaled to
            // 0..255; for example, with a 300px limit, an offset of 150px gives 0.5, which makes
            // alpha 127, a half-opaque white.
            int maxScroll = DensityUtils.dp2pxSystem(100f);
            // Without this removal, every merged result would add another listener doing the same
            // work.
            if (transparentScrollListener != null) {
                recyclerView.removeOnScrollListener(transparentScrollListener);
            }
            transparentScrollListener = new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    float verticalScrollOffset = recyclerView.computeVerticalScrollOffset();
                    float alpha = Math.max(0f, Math.min(1f, verticalScrollOffset / maxScroll));
                    int targetAlpha = (int) (alpha * 255);
                    recyclerView.setBackgroundColor(Color.argb(targetAlpha, 255, 255, 255));
                }
            };
            recyclerView.addOnScrollListener(transparentScrollListener);
        }
    }

    @Override
    public void handleLiveResult(NewsLiveContentResult newsLiveContentResult) {
        // A null page is treated as the end of the list; the refresh is finished on both paths.
        if (newsLiveContentResult != null) {
            boolean isNoMoreData = newsLiveContentResult.noMoreData();
            noMoreData(isNoMoreData);
            finishRefreshLayout();
            adapter.addData(newsLiveContentResult.getList());
        } else {
            noMoreData(true);
            finishRefreshLayout();
        }
    }

    @Override
    public void setPresenter(LiveNewAppointWrapper.Presenter presenter) {
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        super.onItemClick(adapter, view, position);
        // The cast assumes every grid item is a LiveNewBean; the channel id and name are set on
        // that same bean before it is opened.
        LiveNewBean bean = (LiveNewBean) adapter.getItem(position);
        if (mChannel != null) {
            bean.setChannelId(mChannel.getId());
            bean.setChannelName(mChannel.getName());
        }
        NavigationUtils.openLiveNews(context, bean);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // The presenter is nulled after destroy, so a repeated onDestroy will not call destroy
            // again.
            presenter.destroy();
            presenter = null;
        }
    }
}
