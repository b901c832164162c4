/*
 * Shows a channel's live content as a two-column grid whose rows come from a presenter, with one
 * header view above them. getLiveList picks the request from the base class's isRefresh flag. When
 * it is set, the merged live data is requested, and handleLiveMergeResult fills the grid with
 * playback items and passes the whole result to the header. Otherwise the next page is requested,
 * and handleLiveResult appends it. The channel read from the bundle controls pull-to-refresh,
 * names the stay-duration statistics that are started on resume and ended on pause, and goes along
 * when an item is opened.
 */
package com.dravator.basic.news.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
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
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.NewsLiveMergeData;
import com.dravator.basic.dao.presenter.news.LiveAppointmentPresenter;
import com.dravator.basic.dao.wrapper.news.LiveAppointWrapper;
import com.dravator.basic.news.R;
import com.dravator.basic.news.adapter.LiveOnPlaybackItemAdapter;
import com.dravator.basic.news.widget.GridSpaceItemDecoration;
import com.dravator.basic.news.widget.header.LJLiveFragmentRecycleViewHeader;
import com.dravator.basic.news.widget.header.LiveFragmentRecycleViewHeader;
import com.dravator.xinhuasdk.databinding.FragmentBaseRecyclerViewBinding;

import java.util.ArrayList;

import helper.AppFlavorConfig;

@Route(path = "/news/fragment/liveFragment")
public class LiveFragment extends BaseRecyclerViewFragment<FragmentBaseRecyclerViewBinding>
        implements LiveAppointWrapper.View {


    /**
     * Created in initData and released and nulled in onDestroy, so getLiveList relies on initData
     * having run first.
     */
    private LiveAppointWrapper.Presenter presenter;
    /**
     * Built at most once, in handleLiveMergeResult, and then kept so later merged results update
     * it instead of adding a second header.
     */
    private LiveFragmentRecycleViewHeader liveHeader;

    @Override
    public void initData(Bundle bundle) {
        super.initData(bundle);
        presenter = new LiveAppointmentPresenter(context, this, this);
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
     * Reads isRefresh and pageNum from the base class, so both callers run their super call first
     * and only then come here.
     */
    private void getLiveList() {
        if (isRefresh) {
            presenter.requestLiveListByState(pageNum);
        } else {
            presenter.requestLiveList(pageNum, pageSize, 3, 2);
        }
    }

    /**
     * Null when the bundle has no "channel" entry; the refresh switch, the statistics and the
     * click handler all check for that case.
     */
    private ChannelBean mChannel;

    /**
     * Used instead of liveHeader when AppFlavorConfig.useLJLiveHeader() is true; otherwise it
     * stays null.
     */
    private LJLiveFragmentRecycleViewHeader ljLiveHeader;
    @Override
    public void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        mChannel = bundle.getParcelable("channel");
    }
    @Override
    public void initWidget(Bundle bundle) {
        super.initWidget(bundle);
        // Only channels with content type 1 get refreshLayout.setEnableRefresh(false); the rest keep the base
        // class setting.
        if (mChannel != null && mChannel.getContentType() == 1) {
            refreshLayout.setEnableRefresh(false);
        }
    }

    @Override
    public RecyclerView.ItemDecoration getDividerItemDecoration() {
        // The 12dp gap is converted to pixels for the device density before it is handed to the
        // decoration.
        GridSpaceItemDecoration gridSpaceItemDecoration = new GridSpaceItemDecoration(DensityUtils.dp2px(context, 12f), true);
        gridSpaceItemDecoration.setSkipStartCount(1);
        gridSpaceItemDecoration.setSkipEndCount(0);
        return gridSpaceItemDecoration;
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        // Two spans per row, so a full-width header at position 0 returns 2 from the lookup below.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Only position 0 can span both columns, and only when adapter.getHeaderLayoutCount() is non-zero.
                // Every other item takes one of the 2 spans, so items sit two per row.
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
        return new LiveOnPlaybackItemAdapter();
    }

    /**
     * The empty page is shown only when there is neither a header nor any item, so a failed
     * load-more leaves existing content on screen.
     */
    @Override
    public void handleError(boolean isFinish, String errorMessage, int errorCode, String endLoadMore) {
        finishRefreshLayout();
        if (adapter.getHeaderLayoutCount() == 0 && adapter.getData().isEmpty()) {
            emptyLoad.showEmpty(R.drawable.ic_no_data, "暂无内容~");
        }
    }

    /**
     * The first visible load starts the stay timer, shows the loading state and then fetches, so
     * the loading view is up before any result arrives.
     */
    @Override
    public void onLazyLoadResume() {
        super.onLazyLoadResume();
        statisticTMStart();
        emptyLoad.showLoading();
        getLiveList();
    }

    /**
     * A later resume only restarts the stay timer and does not reload.
     */
    @Override
    public void onResumeLoaded() {
        super.onResumeLoaded();
        statisticTMStart();
    }



    @Override
    public void onPauseLoaded() {
        super.onPauseLoaded();
        statisticTMEnd();
    }

    /**
     * Starts and stops are paired by channel name; with no channel, no statistic is sent.
     */
    private void statisticTMStart() {
        if (mChannel != null) {
            AppStatisticUtils.getInstance().channelStayDuration(true, mChannel.getName());
        }
    }


    private void statisticTMEnd() {
        if (mChannel != null) {
            AppStatisticUtils.getInstance().channelStayDuration(false, mChannel.getName());
        }
    }

    @Override
    public void handleLiveMergeResult(NewsLiveMergeData newsLiveMergeData) {
        // The refresh is finished before any early return, so the spinner stops even when the
        // result is empty.
        refreshLayout.finishRefresh();
        if (newsLiveMergeData == null) {
            emptyLoad.showEmpty(R.drawable.ic_no_data, "暂无内容~");
            return;
        }
        NewsContentResult playbackResult = newsLiveMergeData.getLivePlaybackResult();
        NewsContentResult liveOnListResult = newsLiveMergeData.getLiveOnListResult();
        NewsContentResult previewResult = newsLiveMergeData.getLivePreviewListResult();
        // A section counts as empty when its result is null, its list is null, or its list has no
        // items.
        boolean empty1 = playbackResult == null || playbackResult.getList() == null || playbackResult.getList().isEmpty();
        boolean empty2 = liveOnListResult == null || liveOnListResult.getList() == null || liveOnListResult.getList().isEmpty();
        boolean empty3 = previewResult == null || previewResult.getList() == null || previewResult.getList().isEmpty();
        // Only all three empty gives the empty page; for example, no playback items plus one
        // preview item still goes on, clearing the grid and giving the header the data.
        if (empty1 && empty2 && empty3) {
            emptyLoad.showEmpty(R.drawable.ic_no_data, "暂无内容~");
            return;
        }
        emptyLoad.hide();
        if (!empty1) {//回放
            // Paging follows the playback result, because only playback items go into the grid.
            noMoreData(playbackResult.noMoreData());
            adapter.setList(playbackResult.getList());
            // The refresh header is replaced with one in the theme colour with white text and
            // progress. This happens on every such result, but only when the flavor asks for it
            // and the theme is neither festive nor on a white background.
            if (AppFlavorConfig.isWhiteRefreshHeader() && !AppThemeInstance.getInstance().isFestiveMode() && !AppThemeInstance.getInstance().hasWhiteBackground()) {
                int color = AppThemeInstance.getInstance().getThemeColor();
                SmartRefreshHeaderView refreshHeader = new SmartRefreshHeaderView(context);
                refreshHeader.setHeaderBgColor(color);
                refreshHeader.setStatusTextColor(Color.WHITE);
                refreshHeader.setProgressColor(Color.WHITE);
                refreshLayout.setRefreshHeader(refreshHeader);
            }
        } else {
            // Clears playback items left from an earlier load, so they do not remain under a
            // header that now shows other data.
            adapter.setList(new ArrayList());
        }
        // When adapter.getHeaderLayout() is non-null, the existing header is only given the new data. Otherwise
        // the header is created once and added through adapter.t.
        if(adapter.getHeaderLayout()!=null){
            if(AppFlavorConfig.useLJLiveHeader() && ljLiveHeader!=null){
                ljLiveHeader.setNewsLiveMergeData(newsLiveMergeData);
            }else if(liveHeader!=null){
                liveHeader.setNewsLiveMergeData(newsLiveMergeData);
            }
        }else if (AppFlavorConfig.useLJLiveHeader() && ljLiveHeader == null) {
            ljLiveHeader = new LJLiveFragmentRecycleViewHeader(context);
            ljLiveHeader.setNewsLiveMergeData(newsLiveMergeData);
            adapter.addHeaderView(ljLiveHeader);
        } else if (liveHeader == null) {
            liveHeader = new LiveFragmentRecycleViewHeader(context, mChannel);
            liveHeader.setNewsLiveMergeData(newsLiveMergeData);
            adapter.addHeaderView(liveHeader);
        }
    }

    @Override
    public void handleLiveResult(NewsContentResult newsContentResult) {
        // A null page is treated as the end of the list, so load-more stops.
        finishRefreshLayout();
        if (newsContentResult != null) {
            noMoreData(newsContentResult.noMoreData());
            adapter.addData(newsContentResult.getList());
        } else {
            noMoreData(true);
        }
    }

    @Override
    public void setPresenter(LiveAppointWrapper.Presenter presenter) {
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        super.onItemClick(adapter, view, position);
        // The cast assumes every grid item is a NewsItemBean; the channel id and name are passed
        // on only when a channel was supplied.
        NewsItemBean newsItemBean = (NewsItemBean) adapter.getItem(position);
        if(mChannel == null){
            NavigationUtils.openNews(context, newsItemBean);
        }else {
            NavigationUtils.openNewsWithChannelNames(context, newsItemBean, null, mChannel.getId(),mChannel.getName());
        }
    }

    @Override
    public void onDestroy() {
        // The presenter is nulled after destroy, so a second onDestroy will not call destroy
        // again.
        super.onDestroy();
        if (presenter != null) {
            presenter.destroy();
            presenter = null;
        }
    }
}
