/*
 * Shows keyword search results for a short-video channel as a two-column grid of video items.
 * loadData reads the arguments and sends the first request. Pull-to-refresh resets pageNo to 1,
 * and load-more increments it. Each request goes through the presenter to
 * handleChannelAllContentsResult, which replaces the adapter data on page 1 and appends it on
 * later pages. A child-detach listener releases the shared video player when a playing item
 * scrolls out of view, unless a fullscreen player is showing.
 */
package com.dravator.basic.main.search.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;
import com.dravator.basic.common.utils.SpUtils;
import com.dravator.basic.core.adapter.BaseRecyclerAdapter;
import com.dravator.basic.core.adapter.ShortVideoFragmentAdapter;
import com.dravator.basic.core.base.BaseLRecyclerViewFragment;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.core.widget.media.XYVideoPlayer;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.logic.news.RequestNewsListResultLogic;
import com.dravator.basic.dao.model.events.SearchEvent;
import com.dravator.basic.dao.model.params.news.GetChannelAllContentsParams;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.presenter.main.SearchNewsFragmentPresenter;
import com.dravator.basic.dao.wrapper.main.SearchNewsFragmentWrapper;
import com.dravator.basic.main.R;

import java.util.ArrayList;
import java.util.List;

import app.helper.AppFeatureSwitch;
import app.helper.SiteConfig;

import app.player.VideoManager;

public class SearchNewsShortVideoFragment extends BaseLRecyclerViewFragment implements SearchNewsFragmentWrapper.View {
    //小视频 频道id
    public String channelId;

    public String channelAlias;
    public String searchKey;
    public SearchEvent searchEvent;
    /**
     * Holds only the most recent non-empty page, because each result clears it first; the adapter
     * keeps the full list.
     */
    public final List<NewsItemBean> newsList = new ArrayList<>();
    /**
     * Created in loadData unless setPresenter injected one first, and set to null in onDestroy.
     */
    public SearchNewsFragmentWrapper.Presenter presenter;

    /**
     * Uses the same keys that loadData reads back.
     */
    public static SearchNewsShortVideoFragment newInstance(String channelId, String channelAlias, String searchKey, SearchEvent searchEvent) {
        SearchNewsShortVideoFragment articleListFragment = new SearchNewsShortVideoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("channelId", channelId);
        bundle.putString("channel_alias", channelAlias);
        bundle.putString("search_key", searchKey);
        bundle.putSerializable("search_event", searchEvent);
        articleListFragment.setArguments(bundle);
        return articleListFragment;
    }

    /**
     * Writes channelId, json_path, channel_type and search_event. It sets no channel_alias or
     * search_key, so loadData leaves those two fields null.
     */
    public static SearchNewsShortVideoFragment newInstance(String channelId, String gsonStr, int orientation, SearchEvent searchEvent) {
        SearchNewsShortVideoFragment articleListFragment = new SearchNewsShortVideoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("channelId", channelId);
        bundle.putString("json_path", gsonStr);
        bundle.putInt("channel_type", orientation);
        bundle.putSerializable("search_event", searchEvent);
        articleListFragment.setArguments(bundle);
        return articleListFragment;
    }

    /**
     * Creates the adapter on the first call and returns the same instance after that.
     */
    @Override
    public BaseRecyclerAdapter getRecyclerViewAdapter() {
        if (null == mAdapter)
            mAdapter = new ShortVideoFragmentAdapter(context);

        return mAdapter;
    }

//============================配置初始===========================================//

    /**
     * 加载数据
     */
    private void getData() {
        // pageNo and pageSize come from the base fragment, and onRefresh and onLoadMore set pageNo
        // before calling here. Search type is 1 when the title-search preference is set, else 0.
        // Dates are sent only when a SearchEvent was given.
        GetChannelAllContentsParams params = new GetChannelAllContentsParams();
        params.setChannelId(channelId);
        params.setPageNum(pageNo);
        params.setPageSize(pageSize);
        params.setKeyword(searchKey);
        params.setColor(AppThemeInstance.getInstance().getThemeColorName());
        params.setSearchType(SpUtils.getBoolean(context, "KEY_IS_TITLE_SEARCH") ? 1 : 0);
        if (searchEvent != null) {
            params.setStartDate(searchEvent.getStartDate());
            params.setEndDate(searchEvent.getEndDate());
        }
        presenter.requestChannelAllContents(params);
    }

    /**
     * Static accessor for the activity field, used inside the detach listener.
     */
    public static Activity getFragmentActivity(SearchNewsShortVideoFragment fragment) {
        return fragment.activity;
    }


    @Override
    public void initData() {
        // Lays items out in a two-column grid. The adapter is wrapped in an LRecyclerViewAdapter,
        // whose header count the empty check in handleChannelAllContentsResult also reads.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        recyclerView.setLayoutManager(layoutManager);
        if (SiteConfig.isShortVideoGreyBackground()) {
            recyclerView.setBackgroundResource(R.color.color_f6f5f5);
        }

        if (mAdapter == null) {
            mAdapter = getRecyclerViewAdapter();
        }
        // The fragment handles item clicks itself, through itemClick.
        mAdapter.setOnItemClickListener(SearchNewsShortVideoFragment.this);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mAdapter);
        recyclerView.setAdapter(mLRecyclerViewAdapter);
        recyclerView.addItemDecoration(AppFeatureSwitch.getListItemDecoration());

        recyclerView.setRefreshProgressStyle(23);
        recyclerView.setArrowImageView(com.dravator.basic.core.R.drawable.ic_pulltorefresh_arrow);
        recyclerView.setLoadingMoreProgressStyle(23);
        recyclerView.setFooterViewHint(getString(com.dravator.basic.core.R.string.list_footer_loading),
                getString(com.dravator.basic.core.R.string.list_footer_end),
                getString(com.dravator.basic.core.R.string.list_footer_network_error));

        // Pull and load-more gestures go to onRefresh and onLoadMore, which set pageNo before
        // requesting.
        recyclerView.setOnLoadMoreListener(this::onLoadMore);
        recyclerView.setOnRefreshListener(this::onRefresh);
        emptyView.setOnLayoutClickListener(this);
        isInitData = true;
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // When an item leaves the window and its player is not itself fullscreen, a
                // playing video is released. If the activity is showing a fullscreen player,
                // nothing is released, so that playback continues.
                GSYVideoView player = (XYVideoPlayer) view.findViewById(com.dravator.basic.core.R.id.video_view);
                if (player != null && !player.isIfCurrentIsFullscreen()) {
                    if (VideoManager.isFullscreenShowing(getFragmentActivity(SearchNewsShortVideoFragment.this))) {
                        return;
                    }
                    if (player.isInPlayingState()) {
                        VideoManager.releaseVideoPlayer();
                    }
                }
            }
        });
    }

//============================列表处理===========================================//

    @Override
    public void onLoadMore() {
        // Moves to the next page; because pageNo is no longer 1, the result is appended.
        pageNo++;
        getData();
    }

    @Override
    public void onRefresh() {
        // Resets paging and clears the no-more flag, so load-more works again after the end was
        // reached.
        pageNo = 1;
        recyclerView.setNoMore(false);
        getData();
    }

    @Override
    public void itemClick(int position, Object item, View view) {
        // Passes the adapter's full list, the tapped position, and the channel id and alias to
        // NavigationUtils.playShortVideo.
        NavigationUtils.playShortVideo((ArrayList<NewsItemBean>) mAdapter.getDataList(), position, channelId, channelAlias);
    }
//============================请求===========================================//

    @Override
    public void loadData() {
        // The arguments are read here, so they must be set before loadData runs. Error type 2 is
        // set before the first request.
        if (presenter == null) {
            presenter = new SearchNewsFragmentPresenter(context, this);
        }
        channelId = getArguments().getString("channelId");
        channelAlias = getArguments().getString("channel_alias");
        searchKey = getArguments().getString("search_key");
        searchEvent = (SearchEvent) getArguments().getSerializable("search_event");
        emptyView.setErrorType(2);
        getData();
    }

    /**
     * 获取频道列表回调
     */
    @Override
    public void handleChannelAllContentsResult(NewsContentResult result) {
        // Error type 4 is set before the list is checked. refreshComplete is called with pageSize
        // on every result, including empty ones.
        emptyView.setErrorType(4);

        recyclerView.refreshComplete(pageSize);
        int pageCount = result.getTotal() / pageSize;
        result.getTotal();
        if (result.getList() != null && result.getList().size() > 0) {
            newsList.clear();
            newsList.addAll(result.getList());
            // Page 1 replaces the adapter data and later pages append to it, as the updateData
            // flag decides. No-more is set when pageNo equals the page count: with 3 pages,
            // loading page 3 ends paging.
            mAdapter.updateData(pageNo == 1, result.getList());
            recyclerView.setNoMore(pageNo == result.getPages());
        } else {
            // An empty page with nothing in the adapter shows empty state 17. An empty page
            // with existing items only marks the list as having no more.
            if (mAdapter.getItemCount() == 0 && mLRecyclerViewAdapter.getHeaderViewsCount() <= 0) {
                emptyView.setErrorType(17);
            } else {
                recyclerView.setNoMore(true);
            }
        }
    }

    @Override
    public void handleError(boolean showErrorMsg, String url, int errorCode, String errorMsg) {
        // Only errors whose url equals the news-list logic class name reach the base error
        // handling; all others are ignored.
        if (RequestNewsListResultLogic.class.getName().equalsIgnoreCase(url))
            super.handleError(errorCode, errorMsg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != presenter) {
            presenter.destroy();
            presenter = null;
        }
    }

    @Override
    public boolean onBackPressed() {
        // The back press counts as handled only when VideoManager.handleBackPressed returns true.
        if (VideoManager.handleBackPressed(context)) {
            return true;
        }
        return false;
    }

    /**
     * Lets a presenter be injected; loadData then keeps it instead of creating a new one.
     */
    @Override
    public void setPresenter(SearchNewsFragmentWrapper.Presenter presenter1) {
        presenter = presenter1;
    }
}
