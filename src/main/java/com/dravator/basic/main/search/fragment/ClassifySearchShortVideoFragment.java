/*
 * Shows short-video search results for a key in a two-column grid, always requesting a fixed
 * content type built from 13. loadData creates the presenter and asks for the current page.
 * onRefresh goes back to page 1 and clears the no-more state. onLoadMore requests whatever pageNo
 * currently holds. Results go through handleChannelAllContentsResult, which fills the adapter and
 * then calls handleResultIds, which moves pageNo forward. Playback is released when a playing item
 * scrolls away, when the fragment becomes invisible with no float window showing, and back presses
 * go to VideoManager first.
 */
package com.dravator.basic.main.search.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.dravator.basic.core.R;
import com.dravator.basic.core.adapter.BaseRecyclerAdapter;
import com.dravator.basic.core.adapter.ShortVideoFragmentAdapter;
import com.dravator.basic.core.base.BaseLRecyclerViewFragment;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.core.widget.media.XYVideoPlayer;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.logic.news.RequestNewsListResultLogic;
import com.dravator.basic.dao.logic.news.RequestNewsPropertiesLogic;
import com.dravator.basic.dao.model.params.news.ClassifySearchNewsParam;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.presenter.main.SearchNewsFragmentPresenter;
import com.dravator.basic.dao.wrapper.main.SearchNewsFragmentWrapper;

import java.util.ArrayList;
import java.util.List;

import floatwindow.FloatWindowManager;
import app.helper.AppFeatureSwitch;

import app.player.VideoManager;

public class ClassifySearchShortVideoFragment extends BaseLRecyclerViewFragment implements SearchNewsFragmentWrapper.View {

    public SearchNewsFragmentWrapper.Presenter presenter;

    public String searchKey;


    /**
     * totalCount is the server's total. totalPages is that total divided by pageSize, rounded up.
     */
    public int totalCount, totalPages;


    /**
     * Holds a copy of the most recent non-empty page. handleResultIds and the properties-error
     * path reuse it.
     */
    public List<NewsItemBean> items = new ArrayList<>();

    public static ClassifySearchShortVideoFragment newInstance(String searchKey) {
        ClassifySearchShortVideoFragment classifySearchShortVideoFragment = new ClassifySearchShortVideoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("search_key", searchKey);
        classifySearchShortVideoFragment.setArguments(bundle);
        return classifySearchShortVideoFragment;
    }


    @Override
    public BaseRecyclerAdapter getRecyclerViewAdapter() {
        // Created once and reused. initData also obtains the adapter through this method.
        if (mAdapter == null) {
            mAdapter = new ShortVideoFragmentAdapter(context);
        }
        return mAdapter;
    }

    @Override
    public void handleChannelAllContentsResult(NewsContentResult newsContentResult) {
        // Type 4 is set first. Later branches may override it.
        emptyView.setErrorType(4);
        recyclerView.refreshComplete(pageSize);
        totalCount = newsContentResult.getTotal();
        // Rounds up: a total of 45 with pageSize 20 gives 2, and since 40 is less than 45 it
        // becomes 3.
        totalPages = newsContentResult.getTotal() / pageSize;
        if (totalPages * pageSize < newsContentResult.getTotal()) {
            totalPages++;
        }
        if (newsContentResult.getList() != null && newsContentResult.getList().size() > 0) {
            items.clear();
            items.addAll(newsContentResult.getList());
            // The flag tells updateData whether this is page 1. onRefresh resets pageNo to 1 for
            // that case.
            mAdapter.updateData(pageNo == 1, newsContentResult.getList());
            // pageNo has not been incremented yet at this point. With 3 pages on the server, the
            // request for page 3 marks the list as finished.
            recyclerView.setNoMore(pageNo == newsContentResult.getPages());
            handleResultIds(newsContentResult);
        } else {
            recyclerView.refreshComplete(pageSize);
            emptyView.setErrorType(4);
            // When the result is empty and neither adapter reports rows, a distinct empty state is
            // shown. Otherwise, an empty page ends loading more.
            if (mAdapter.getItemCount() == 0 && mLRecyclerViewAdapter.getHeaderViewsCount() <= 0) {
                // Type 17 appears only when neither the adapter nor the wrapping adapter's headers
                // show anything.
                emptyView.setErrorType(17);
            } else {
                recyclerView.setNoMore(true);
            }
        }
    }

    /**
     * Collects the non-empty ids with a trailing comma each. Within this class, pageNo is moved
     * forward only here, once for each page that brought items.
     */
    public final void handleResultIds(NewsContentResult newsContentResult) {
        String ids = "";
        for (NewsItemBean bean : newsContentResult.getList()) {
            if (!TextUtils.isEmpty(bean.getId())) {
                ids += bean.getId() + ",";
            }
        }
        if (ids.length() > 0) {
            ids.substring(0, ids.length() - 1);
        }
        // ids is empty only when no item on the page has a non-empty id. For example, a page of 3
        // items with blank ids enters this branch.
        if (TextUtils.isEmpty(ids)) {
            emptyView.setErrorType(4);
            if (items.size() == 0 && mAdapter.getItemCount() == 0) {
                // Type 9 is used only when both the cached page and the adapter are empty.
                // Otherwise, the first page is re-applied from items, and the cache is then
                // cleared.
                emptyView.setErrorType(9);
            } else {
                if (pageNo == 1) {
                    mAdapter.updateData(true, items);
                }
                items.clear();
            }
            // Loading more stops once the adapter holds at least the server total, for example 40
            // rows when the total is 40.
            if (mAdapter.getItemCount() >= totalCount) {
                recyclerView.setNoMore(true);
            }
        }
        pageNo++;
    }

    @Override
    public void handleError(boolean isNetError, String className, int errorType, String errorMessage) {
        // Class names are compared case-insensitively. List failures go to the base handler. A
        // properties failure ends the refresh, and the cached page is still shown if one exists.
        if (RequestNewsListResultLogic.class.getName().equalsIgnoreCase(className)) {
            super.handleError(errorType, errorMessage);
        } else if (RequestNewsPropertiesLogic.class.getName().equalsIgnoreCase(className)) {
            recyclerView.refreshComplete(pageSize);
            if (items != null && !items.isEmpty()) {
                emptyView.setErrorType(4);
                mAdapter.updateData(pageNo == 1, items);
            }
        }
    }

    @Override
    public void initData() {
        // Two columns per row, so each item takes half the width.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        recyclerView.setLayoutManager(layoutManager);
        if (mAdapter == null) {
            mAdapter = getRecyclerViewAdapter();
        }
        mAdapter.setOnItemClickListener(this);
        // The list is given the wrapping adapter. Its header count is what
        // handleChannelAllContentsResult checks before showing the empty state.
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mAdapter);
        recyclerView.setAdapter(mLRecyclerViewAdapter);
        recyclerView.addItemDecoration(AppFeatureSwitch.getListItemDecoration());

        recyclerView.setRefreshProgressStyle(23);
        recyclerView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        recyclerView.setLoadingMoreProgressStyle(23);
        recyclerView.setFooterViewHint(getString(R.string.list_footer_loading), getString(R.string.list_footer_end), getString(R.string.list_footer_network_error));
        recyclerView.setOnLoadMoreListener(this::onLoadMore);
        recyclerView.setOnRefreshListener(this::onRefresh);
        emptyView.setOnLayoutClickListener(this);
        isInitData = true;
        // Stop playback when a playing, non-fullscreen item scrolls out of view
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // Rows without a video_view return null here and are ignored.
                XYVideoPlayer videoPlayer =  view.findViewById(R.id.video_view);
                if (videoPlayer != null) {
                    if (!videoPlayer.isIfCurrentIsFullscreen()) {
                        // While a fullscreen player is showing, a row leaving the grid does not
                        // stop playback.
                        if (VideoManager.isFullscreenShowing(activity)) {
                            return;
                        }
                        if (videoPlayer.isInPlayingState()) {
                            // Only a player that is actually playing is released, so paused or
                            // idle rows leave the shared player untouched.
                            VideoManager.releaseVideoPlayer();
                        }
                    }

                }
            }
        });
    }

    @Override
    public void itemClick(int position, Object model, View view) {
        // The adapter's full data list is passed with the tapped position, so playback starts at
        // that item within all loaded videos.
        NavigationUtils.playShortVideo((ArrayList) mAdapter.getDataList(), position, "", "");
    }

    @Override
    public void loadData() {
        if (presenter == null) {
            presenter = new SearchNewsFragmentPresenter(context, this);
        }
        searchKey = getArguments().getString("search_key");
        // Type 2 is shown while the request runs. handleChannelAllContentsResult replaces it.
        emptyView.setErrorType(2);
        getData();
    }

    @Override
    public void onRefresh() {
        // Resetting pageNo makes the next result count as page 1 in updateData and in the no-more
        // check.
        pageNo = 1;
        recyclerView.setNoMore(false);
        getData();
    }

    @Override
    public void onLoadMore() {
        // No reset here: pageNo was already moved forward by handleResultIds after the last page
        // arrived.
        getData();
    }

    private void getData() {
        // The content type is fixed, unlike the news list, which takes it from its arguments.
        ClassifySearchNewsParam classifySearchNewsParam = new ClassifySearchNewsParam(String.valueOf(13), searchKey);
        classifySearchNewsParam.setPageNum(pageNo);
        classifySearchNewsParam.setPageSize(pageSize);
        classifySearchNewsParam.setColor(AppThemeInstance.getInstance().getThemeColorName());
        presenter.requestNewsListByType(classifySearchNewsParam);
    }

    @Override
    public void setPresenter(SearchNewsFragmentWrapper.Presenter presenter) {
        this.presenter = presenter;
    }


    @Override
    public boolean onBackPressed() {

        // The back press is consumed only when VideoManager handles it. Otherwise, it passes on.
        if (VideoManager.handleBackPressed(context)) return true;
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.destroy();
            presenter = null;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hidden pages release the shared player unless a float window is showing, so playback in
        // that window is not stopped by switching tabs.
        if (!getUserVisibleHint() && !FloatWindowManager.isShowing()) {
            VideoManager.releaseVideoPlayer();
        }
    }

}
