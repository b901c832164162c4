/*
 * Searches one media account's items by keyword and shows the results as a two-column grid with
 * pull-to-refresh and load-more. initData builds the list and loadData creates the presenter.
 * doSearch stores the keyword and media id and calls onRefresh. onRefresh and onLoadMore both go
 * through loadSearchResult, and results come back in handlePaiList, which also advances pageNo.
 * Tapping an item opens the short-video list at that position, and tapping the edit icon shows the
 * item's review note in a PromptDialogFragment.
 */
package com.dravator.basic.subscribe.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.dravator.basic.common.utils.AppStatisticUtils;
import com.dravator.basic.common.utils.ClickUtils;
import com.dravator.basic.core.adapter.BaseRecyclerAdapter;
import com.dravator.basic.core.base.BaseLRecyclerViewFragment;
import com.dravator.basic.core.utils.NewsItemCache;
import com.dravator.basic.dao.model.params.alrecord.GetMyPaipaiParams;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.subscribe.MediaIdCreateResponse;
import com.dravator.basic.dao.presenter.alrecord.PaiListPresenter;
import com.dravator.basic.dao.wrapper.alrecord.PaiListWrapper;
import com.dravator.basic.subscribe.R;
import com.dravator.basic.subscribe.activity.MediaShortVideoListActivity;
import com.dravator.basic.subscribe.adapter.MediaNewsListAdapter;

import loading.LoadingDialogUtils;

import app.helper.StatisticParamsUtils;

@Route(path = "/subscribe/fragment/PaiSearchFragment")
public class PaiSearchFragment extends BaseLRecyclerViewFragment implements PaiListWrapper.View, BaseRecyclerAdapter.OnItemViewClickListener {

    private PaiListPresenter mPresenter;
    private String mediaId;
    private String keyWord;

    /**
     * Total from the last result, passed on as "pages" when a video is opened.
     */
    private int totalSize = 0;

    private void initRecyclerView() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        // 创建原始的Adapter
        mAdapter = getRecyclerViewAdapter();
        mAdapter.setOnItemClickListener(this);

        // 使用LRecyclerViewAdapter 封装原始的Adapter，使其拥有下拉刷新，上拉加载的功能。
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mAdapter);

        // 设置 Adapter
        recyclerView.setAdapter(mLRecyclerViewAdapter);
        //设置刷新样式
        recyclerView.setRefreshProgressStyle(23);
        recyclerView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        //设置加载更多样式
        recyclerView.setLoadingMoreProgressStyle(23);
        // Both gestures use the same search path. Pull-to-refresh restarts at page 1, and
        // load-more asks for the page that handlePaiList last advanced to.
        recyclerView.setOnLoadMoreListener(() -> PaiSearchFragment.this.onLoadMore());
        recyclerView.setOnRefreshListener(() -> PaiSearchFragment.this.onRefresh());
        emptyView.setOnClickListener(v -> {
            // Tapping the empty view retries only once a keyword has been entered; with no keyword
            // the tap does nothing.
            if (!TextUtils.isEmpty(keyWord)) {
                emptyView.setErrorType(2);
                onRefresh();
            }
        });
    }

    private void loadSearchResult() {
        // No request is sent until loadData has created the presenter. A doSearch before that only
        // stores the keyword and media id.
        if (mPresenter != null) {
            GetMyPaipaiParams params = new GetMyPaipaiParams();
            params.setPageNum(pageNo);
            params.setMediaId(mediaId);
            params.setKeyword(keyWord);
            mPresenter.requestMyPaiList(params);
        }
    }

    public void doSearch(String keyWord, String mediaId) {
        this.mediaId = mediaId;
        this.keyWord = keyWord;
        ((MediaNewsListAdapter) mAdapter).setMediaId(mediaId);
        // The adapter cast above needs initData to have built mAdapter first. An empty keyword
        // still stores both values, but leaves the current results in place.
        if (!TextUtils.isEmpty(this.keyWord)) {
            onRefresh();
        }
    }

    @Override
    public BaseRecyclerAdapter getRecyclerViewAdapter() {
        return new MediaNewsListAdapter(activity);
    }

    @Override
    public void loadData() {
        // The empty view gets its starting state and the adapter its list pattern before the
        // presenter starts.
        emptyView.setErrorType(18);
        if (mPresenter == null)
            mPresenter = new PaiListPresenter(activity, this);
        ((MediaNewsListAdapter) mAdapter).setListPattern(209);
        mPresenter.start();
    }

    @Override
    public void initData() {
        initRecyclerView();
        mAdapter.setOnItemViewClickListener(this);
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onRefresh() {
        // Resetting to page 1 makes handlePaiList replace the list instead of appending to it.
        pageNo = 1;
        loadSearchResult();
    }

    @Override
    public void onLoadMore() {
        loadSearchResult();
    }

    @Override
    public void setPresenter(PaiListWrapper.Presenter presenter) {
        this.mPresenter = (PaiListPresenter) presenter;
    }

    @Override
    public void handleError(boolean isLazyRequest, String url, int errorType, String errorMessage) {
        showNetErrorView();
    }

    @Override
    public void handleRegisterMediaId(MediaIdCreateResponse response) {

    }

    @Override
    public void handlePaiList(NewsContentResult newsContentResult) {
        // pageNo is still the page just requested. Page 1 replaces the adapter data, later pages
        // append, and the list is marked as ended once pageNo reaches the page count. pageNo
        // advances only when the list holds items. For example, with 3 pages, the reply for page 3
        // sets no-more and moves pageNo to 4, while an empty first page shows the no-results view
        // and leaves pageNo at 1.
        LoadingDialogUtils.dismiss();
        totalSize = newsContentResult.getTotal();
        emptyView.hide();
        mAdapter.addData(pageNo == 1, newsContentResult.getList());
        recyclerView.refreshComplete(pageSize);
        recyclerView.setNoMore(pageNo >= newsContentResult.getPages());
        if (mAdapter.getDataList().size() <= 0) {
            showNoSearchContent();
        } else
            pageNo += 1;
    }

    @Override
    public void itemViewClick(BaseRecyclerAdapter adapter, View view, int position) {
        NewsItemBean newsItemBean = (NewsItemBean) mAdapter.getItem(position);
        // Only the edit icon reacts. State 2 picks one title string and any other state picks the
        // other, and the item's audit note becomes the dialog content.
        if (view.getId() == R.id.iv_pai_edit) {
            PromptDialogFragment.DialogBuilder builder = new PromptDialogFragment.DialogBuilder();
            builder.setTitle(newsItemBean.getMediaBean().getState() == 2
                    ? getResources().getString(R.string.string_state_un_reviewed)
                    : getResources().getString(R.string.string_state_not_pass));
            builder.setContent(newsItemBean.getMediaBean().getAuditMind());
            PromptDialogFragment
                    .newInstance(builder)
                    .show(getChildFragmentManager());
        }
    }

    @Override
    public void itemClick(int position, Object item, View view) {
        // Rapid repeat taps are dropped, so the video screen opens only once.
        if (ClickUtils.isFastClick()) return;
        NewsItemBean news = (NewsItemBean) item;
        Bundle bundle = new Bundle();
        // The full list travels through NewsItemCache. pageNo was advanced after the last
        // non-empty load, so pageNo minus one is the last page loaded; after only page 1, page_num
        // is 1.
        NewsItemCache.INSTANCE.setPendingNews(mAdapter.getDataList());
        bundle.putInt("page_num", pageNo - 1);
        bundle.putInt("pages", totalSize);
        bundle.putInt("mPosition", position);
        bundle.putInt("type", 209);
        bundle.putString("mediaId", mediaId);
        MediaShortVideoListActivity.startAction(activity, bundle);
        // The click is reported to statistics after the video screen has been started.
        AppStatisticUtils.getInstance().clickListNews(StatisticParamsUtils.getNewsParams(news));
    }
}
