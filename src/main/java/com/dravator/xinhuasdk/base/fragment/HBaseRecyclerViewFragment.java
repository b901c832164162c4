package com.dravator.xinhuasdk.base.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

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

/**
 * List base of the layout-id screens. Its layout (fragment_base_recycler_view, or the subclass's
 * getContentLayoutId()) holds the views refreshLayout and recyclerView; an EmptyLayout is laid over
 * them. mPage starts at 1: onRefresh resets it to 1 and onLoadMore adds 1.
 */
public abstract class HBaseRecyclerViewFragment extends HBaseFragment implements OnRefreshLoadMoreListener, OnItemClickListener {
    public int mPage = 1;
    public boolean isRefresh = true;
    public BaseQuickAdapter mAdapter;
    public RefreshLayout mRefreshLayout;
    public RecyclerView mRecyclerView;
    public EmptyLayout mEmptyLayout;
    public RecyclerMode recyclerMode = RecyclerMode.BOTH;

    public abstract BaseQuickAdapter getRecyclerAdapter();

    /**
     * A layout of the subclass's own in place of fragment_base_recycler_view; 0 keeps the base one.
     */
    public int getContentLayoutId() {
        return 0;
    }

    @Override
    public int getLayoutId() {
        int contentLayoutId = getContentLayoutId();
        return contentLayoutId != 0 ? contentLayoutId : R.layout.fragment_base_recycler_view;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        mRecyclerView = mRoot.findViewById(R.id.recyclerView);
        mRefreshLayout = (RefreshLayout) mRoot.findViewById(R.id.refreshLayout);
        mEmptyLayout = new EmptyLayout(mContext);
        if (mRoot instanceof ViewGroup) {
            ((ViewGroup) mRoot).addView(mEmptyLayout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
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

    public RecyclerView.ItemDecoration getDividerItemDecoration() {
        return new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(mContext);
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
