/*
 * Hides the title bar and divider from BaseTitleActivity and wires a RecyclerView and refresh
 * layout. They come from ActivityBaseRecyclerViewBinding when the subclass binding is that type,
 * or are found by id otherwise. Subclasses supply the adapter. Pull-to-refresh and load-more only
 * update the paging state (pageNum, isRefresh, noMoreData), and overrides that call super do the
 * actual load. When a load ends, finishRefreshLayout closes whichever gesture isRefresh marks as
 * running.
 */
package com.dravator.basic.core.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravator.basic.core.R;
import com.dravator.xinhuasdk.databinding.ActivityBaseRecyclerViewBinding;

import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import com.chad.library.adapter.base.listener.OnItemClickListener;

public abstract class BaseRecyclerViewActivity<VB extends ViewBinding> extends BaseTitleActivity<VB> implements OnRefreshLoadMoreListener, OnItemClickListener {


protected RecyclerView recyclerView;
    protected BaseQuickAdapter adapter;
    /**
     * One-based page counter: onRefresh sets it to 1 and each onLoadMore adds one, so a refresh
     * followed by three load-mores requests page 4.
     */
    protected int pageNum = 1;
    /**
     * true after onRefresh, false after onLoadMore; it picks which finish call finishRefreshLayout
     * makes.
     */
    protected boolean isRefresh = true;
    protected RefreshLayout refreshLayout;
    /**
     * Reset to false by every refresh and load-more. A subclass sets it through noMoreData(b)
     * before calling finishRefreshLayout.
     */
    protected boolean noMoreData = false;


    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        titleBar.setVisibility(View.GONE);
        viewDivider.setVisibility(View.GONE);
        // Other layouts are searched for R.id.recyclerView and R.id.refreshLayout, so a custom
        // layout needs a RecyclerView with that id, because the calls below dereference
        // recyclerView.
        if (viewBinding instanceof ActivityBaseRecyclerViewBinding) {
            ActivityBaseRecyclerViewBinding binding = (ActivityBaseRecyclerViewBinding) viewBinding;
            recyclerView = binding.recyclerView;
            refreshLayout = binding.refreshLayout;
        } else {
            View rootView = viewBinding.getRoot();
            recyclerView = rootView.findViewById(R.id.recyclerView);
            refreshLayout = rootView.findViewById(R.id.refreshLayout);
        }
        // getRecyclerAdapter() is called once here and must not return null, since a listener is
        // set on the result straight away.
        adapter = getRecyclerAdapter();
        adapter.setOnItemClickListener(this);
        RecyclerView.ItemDecoration itemDecoration = getDividerItemDecoration();
        // An override may return null to add no divider.
        if (itemDecoration != null) {
            recyclerView.addItemDecoration(itemDecoration);
        }
        recyclerView.setLayoutManager(getLayoutManager());
        recyclerView.setAdapter(adapter);

        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // A layout without R.id.refreshLayout gets no refresh listener. Otherwise automatic
        // load-more is switched off and both gestures report to this activity.
        if (refreshLayout != null) {
            refreshLayout.setEnableAutoLoadMore(false);
            refreshLayout.setOnRefreshLoadMoreListener(this);
        }


    }
    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

    }

    @Nullable
    public RecyclerView.ItemDecoration getDividerItemDecoration() {
        return new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(this);
    }

    public void noMoreData(boolean b) {
        this.noMoreData = b;
    }

    /**
     * Reads refreshLayout without a null check, so it needs a layout that has one. Example: after
     * onLoadMore with noMoreData(true), isRefresh is false and noMoreData is true, so
     * finishLoadMoreWithNoMoreData() is called.
     */
    public  void finishRefreshLayout(){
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

    public abstract BaseQuickAdapter getRecyclerAdapter();

    /**
     * Bookkeeping only; an override calls super and then fetches page pageNum.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        noMoreData(false);
        isRefresh = false;
        pageNum++;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        noMoreData(false);
        isRefresh = true;
        pageNum = 1;
    }
    /**
     * A tap on the empty layout goes through the refresh path, which puts pageNum back to 1.
     */
    @Override
    public void onClickEmptyLayout() {
        super.onClickEmptyLayout();
        onRefresh(refreshLayout);
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {

    }


}
