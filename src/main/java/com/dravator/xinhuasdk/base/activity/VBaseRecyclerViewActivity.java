/*
 * List base activity that takes a RecyclerView and refresh layout from the binding, attaches the
 * subclass's adapter, divider and layout manager, and turns refresh gestures into paging state.
 * onRefresh resets pageIndex to 1 and onLoadMore increments it; both clear the no-more-data flag
 * and record the kind of load in isRefresh. Subclasses load the page in their overrides, call
 * noMoreData when the last page arrives, and call hideLoading to end the matching refresh or
 * load-more animation.
 */
package com.dravator.xinhuasdk.base.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.chad.library.adapter.base.listener.OnItemClickListener;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravator.xinhuasdk.R;
import com.dravator.xinhuasdk.databinding.ActivityBaseRecyclerViewBinding;
import com.dravator.xinhuasdk.smartrefresh.RecyclerMode;

import component.AppComponent;

import mvp.BasePresenter2;
import mvp.RefreshContract;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * 带有presenter的列表基类
 */
public abstract class VBaseRecyclerViewActivity<VB extends ViewBinding, P extends BasePresenter2> extends VBaseTitleActivity<VB, P> implements OnRefreshLoadMoreListener, OnItemClickListener, RefreshContract {

    /**
     * 1-based page number; refresh resets it and each load-more adds one.
     */
    public int pageIndex = 1;
    public boolean isRefresh = true;  //是刷新还是加载更多
    public BaseQuickAdapter recyclerAdapter;    //适配器
    public RefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public RecyclerMode recyclerMode = RecyclerMode.BOTH;
    /**
     * Set through noMoreData once the last page has loaded; chooses the no-more-data variant when
     * the spinner is finished.
     */
    public boolean hasNoMoreData = false;

    /**
     * Called once in initWidget; the returned adapter gets this activity as its item click
     * listener.
     */
    public abstract BaseQuickAdapter getRecyclerAdapter();


    @SuppressWarnings("unchecked")
    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        // The title bar and divider from the title base class are hidden, so list screens show no
        // title by default.
        titleBar.setVisibility(View.GONE);
        gradientDivider.setVisibility(View.GONE);
        // Uses the typed fields when the binding is the library's own layout; any other binding
        // must contain views with ids recyclerView and refreshLayout.
        if (binding instanceof ActivityBaseRecyclerViewBinding) {
            recyclerView = ((ActivityBaseRecyclerViewBinding) binding).recyclerView;
            refreshLayout = ((ActivityBaseRecyclerViewBinding) binding).refreshLayout;
        } else {
            View root = binding.getRoot();
            recyclerView = root.findViewById(R.id.recyclerView);
            refreshLayout = (RefreshLayout) root.findViewById(R.id.refreshLayout);
        }
        recyclerAdapter = getRecyclerAdapter();
        recyclerAdapter.setOnItemClickListener(this);
        //添加dividerItem
        RecyclerView.ItemDecoration itemDecoration = getDividerItemDecoration();
        if (itemDecoration != null) {
            recyclerView.addItemDecoration(itemDecoration);
        }
        //设置布局管理
        recyclerView.setLayoutManager(getLayoutManager());

        //设置适配器
        recyclerView.setAdapter(recyclerAdapter);

        // Skipped when the layout has no refresh view; auto load-more is off, so load-more fires
        // only on an explicit pull.
        if (null != refreshLayout) {
            refreshLayout.setEnableAutoLoadMore(false);
            refreshLayout.setOnRefreshLoadMoreListener(this);
            //如果资讯item本身支持刷新，请注释掉此处，即 setRecylerMode
            setRecylerMode(recyclerMode);
        }
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

    }


    @Override
    public abstract void setupActivityComponent(AppComponent appComponent);


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    /**
     * 给recyclerview添加分割线
     */
    public RecyclerView.ItemDecoration getDividerItemDecoration() {
        return new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
    }

    /**
     * 添加LayoutManager
     */
    public RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(this);
    }


    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Example: after two load-mores pageIndex is 3; a refresh sets it back to 1 and makes the
        // next hideLoading end a refresh.
        noMoreData(false);
        isRefresh = true;
        pageIndex = 1;
    }

    public void noMoreData(boolean hasNoMoreData) {
        this.hasNoMoreData = hasNoMoreData;
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        noMoreData(false);
        isRefresh = false;
        // No upper bound; it keeps counting while load-more stays enabled.
        pageIndex++;
    }


    public void hideLoading() {
        finishRefreshLayoutWithNoMoreData();
    }

    /**
     * Picks one of four finish calls from isRefresh and hasNoMoreData, e.g. a load-more with
     * hasNoMoreData true calls finishLoadMoreWithNoMoreData; refreshLayout must be non-null.
     */
    public void finishRefreshLayoutWithNoMoreData() {
        if (isRefresh) {
            if (hasNoMoreData) {
                //如果没有更多数据提示之后再刷新,出现没有更多数据
                refreshLayout.finishRefreshWithNoMoreData();
            } else {
                //正常相加载更多模式
                refreshLayout.finishRefresh();
            }
        } else {
            if (hasNoMoreData) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                refreshLayout.finishLoadMore();
            }
        }
    }

    @Override
    public void onClickEmptyLayout() {
        // A reload tap on the empty view restarts from page 1, the same as a pull-to-refresh.
        onRefresh(refreshLayout);
    }

    /**
     * BOTH enables both gestures, TOP only refresh, BOTTOM only load-more, and any other mode
     * disables both; refreshLayout must be non-null.
     */
    public void setRecylerMode(RecyclerMode mode) {
        recyclerMode = mode;
        if (mode == RecyclerMode.BOTH) {
            refreshLayout.setEnableRefresh(true);
            refreshLayout.setEnableLoadMore(true);
        } else if (mode == RecyclerMode.TOP) {
            refreshLayout.setEnableRefresh(true);
            refreshLayout.setEnableLoadMore(false);
        } else if (mode == RecyclerMode.BOTTOM) {
            refreshLayout.setEnableRefresh(false);
            refreshLayout.setEnableLoadMore(true);
        } else {
            refreshLayout.setEnableRefresh(false);
            refreshLayout.setEnableLoadMore(false);
        }
    }
}
