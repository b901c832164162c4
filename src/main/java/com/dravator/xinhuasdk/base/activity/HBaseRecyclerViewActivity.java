package com.dravator.xinhuasdk.base.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dravator.basic.common.widget.EmptyLayout;
import com.dravator.xinhuasdk.R;
import com.dravator.xinhuasdk.smartrefresh.RecyclerMode;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

import component.AppComponent;

import swipeback.SwipeBackHelper;

/**
 * List base of the layout-id activities, as HBaseRecyclerViewFragment is of the fragments. Its
 * content (activity_base_recycler_view, or the subclass's getContentLayoutId()) is
 * mRootContentView and holds the views refreshLayout and recyclerView; an EmptyLayout is laid over
 * it. initWidget and initData run once in onCreate. mPage starts at 1: onRefresh resets it to 1
 * and onLoadMore adds 1. The page can be swiped away from its left edge unless setBackEnable(false).
 */
public abstract class HBaseRecyclerViewActivity extends RxAppCompatActivity implements OnRefreshLoadMoreListener, OnItemClickListener {
    public int mPage = 1;
    public boolean isRefresh = true;
    public View mRootContentView;
    public BaseQuickAdapter mAdapter;
    public RefreshLayout mRefreshLayout;
    public RecyclerView mRecyclerView;
    public EmptyLayout mEmptyLayout;
    public RecyclerMode recyclerMode = RecyclerMode.BOTH;
    public SwipeBackHelper swipeBackHelper;

    public abstract BaseQuickAdapter getRecyclerAdapter();

    public abstract void setupActivityComponent(AppComponent appComponent);

    /**
     * A layout of the subclass's own in place of activity_base_recycler_view; 0 keeps the base one.
     */
    public int getContentLayoutId() {
        return 0;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        swipeBackHelper = new SwipeBackHelper(this);
        swipeBackHelper.onActivityCreate();
        int contentLayoutId = getContentLayoutId();
        FrameLayout root = new FrameLayout(this);
        mRootContentView = LayoutInflater.from(this).inflate(
                contentLayoutId != 0 ? contentLayoutId : R.layout.activity_base_recycler_view, root, false);
        root.addView(mRootContentView);
        mEmptyLayout = new EmptyLayout(this);
        root.addView(mEmptyLayout, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        setContentView(root);
        initWidget(savedInstanceState);
        initData(savedInstanceState);
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        swipeBackHelper.onPostCreate();
    }

    public void setBackEnable(boolean enabled) {
        swipeBackHelper.getSwipeBackLayout().setEnableGesture(enabled);
    }

    @SuppressWarnings("unchecked")
    public void initWidget(Bundle savedInstanceState) {
        mRecyclerView = mRootContentView.findViewById(R.id.recyclerView);
        mRefreshLayout = (RefreshLayout) mRootContentView.findViewById(R.id.refreshLayout);
        mEmptyLayout.setOnLayoutClickListener(v -> onRefresh(mRefreshLayout));

        mAdapter = getRecyclerAdapter();
        mAdapter.setOnItemClickListener(this);
        RecyclerView.ItemDecoration itemDecoration = getDividerItemDecoration();
        if (itemDecoration != null) {
            mRecyclerView.addItemDecoration(itemDecoration);
        }
        mRecyclerView.setLayoutManager(getLayoutManager());
        mRecyclerView.setAdapter(mAdapter);

        if (mRefreshLayout != null) {
            mRefreshLayout.setEnableAutoLoadMore(false);
            mRefreshLayout.setOnRefreshLoadMoreListener(this);
            setRecylerMode(recyclerMode);
        }
    }

    public void initData(Bundle savedInstanceState) {
    }

    public RecyclerView.ItemDecoration getDividerItemDecoration() {
        return new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        isRefresh = true;
        mPage = 1;
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        isRefresh = false;
        mPage++;
    }

    public void setRecylerMode(RecyclerMode mode) {
        recyclerMode = mode;
        if (mRefreshLayout == null) {
            return;
        }
        mRefreshLayout.setEnableRefresh(mode == RecyclerMode.BOTH || mode == RecyclerMode.TOP);
        mRefreshLayout.setEnableLoadMore(mode == RecyclerMode.BOTH || mode == RecyclerMode.BOTTOM);
    }
}
