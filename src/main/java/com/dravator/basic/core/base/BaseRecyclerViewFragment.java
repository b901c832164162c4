/*
 * Fragment version of the list base. It hides the title bar and divider, paints the root
 * background, binds the RecyclerView and refresh layout through setRefreshListWidget, installs the
 * subclass adapter, divider and layout manager, and turns refresh gestures into paging state.
 * showEmptyRecyclerNoData clears the list and shows a reusable no-data view that runs onRefresh
 * when tapped. refreshEvent receives RefreshEvent on the main thread and scrolls to the top and
 * auto-refreshes only when this fragment, and its parent if it has one, are shown.
 */
package com.dravator.basic.core.base;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import org.greenrobot.eventbus.Subscribe;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.events.RefreshEvent;
import com.dravator.xinhuasdk.databinding.FragmentBaseRecyclerViewBinding;

import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;

import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseRecyclerViewFragment<VB extends ViewBinding> extends BaseTitleFragment<VB> implements OnRefreshLoadMoreListener, OnItemClickListener {


    protected RecyclerView recyclerView;
    protected BaseQuickAdapter adapter;
    /**
     * One-based page counter: onRefresh sets it to 1 and each onLoadMore adds one.
     */
    protected int pageNum = 1;
    protected int pageSize = 10;
    /**
     * Chooses between the refresh and load-more finish calls in finishRefreshLayout.
     */
    protected boolean isRefresh = true;
    protected RefreshLayout refreshLayout;
    /**
     * Cleared at each refresh or load-more; set through noMoreData(b) before finishRefreshLayout.
     */
    protected boolean noMoreData = false;
    /**
     * Inflated on the first showEmptyRecyclerNoData call and reused after that. Its text is set
     * only when it is created.
     */
    protected View emptyView;

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        titleBar.setVisibility(View.GONE);
        viewDivider.setVisibility(View.GONE);
        rootView.setBackgroundColor(ContextCompat.getColor(context,R.color.login_register_bg));
        // Has to run before the recyclerView calls below, because it is what assigns recyclerView
        // and refreshLayout.
        setRefreshListWidget();
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        adapter = getRecyclerAdapter();
        adapter.setOnItemClickListener(this);
        RecyclerView.ItemDecoration itemDecoration = getDividerItemDecoration();
        if (itemDecoration != null) {
            recyclerView.addItemDecoration(itemDecoration);
        }
        recyclerView.setLayoutManager(getLayoutManager());
        recyclerView.setAdapter(adapter);
        // With no refreshLayout in the layout, gestures are not wired. Otherwise auto load-more is
        // switched off and this fragment listens to both gestures.
        if (refreshLayout != null) {
            refreshLayout.setEnableAutoLoadMore(false);
            refreshLayout.setOnRefreshLoadMoreListener(this);
        }


    }

    /**
     * Public so a subclass can bind its own views. The fallback lookup uses R.id.recyclerView and
     * R.id.refreshLayout.
     */
    public void setRefreshListWidget() {
        if (viewBinding instanceof FragmentBaseRecyclerViewBinding) {
            FragmentBaseRecyclerViewBinding binding = (FragmentBaseRecyclerViewBinding) viewBinding;
            recyclerView = binding.recyclerView;
            refreshLayout = binding.refreshLayout;
        } else {
            View rootView = viewBinding.getRoot();
            recyclerView = rootView.findViewById(R.id.recyclerView);
            refreshLayout = rootView.findViewById(R.id.refreshLayout);
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

    }

    public RecyclerView.ItemDecoration getDividerItemDecoration() {
        return new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(context);
    }

    public void noMoreData(boolean b) {
        this.noMoreData = b;
    }

    /**
     * Needs refreshLayout to be non-null. Example: after onRefresh with noMoreData still false,
     * finishRefresh() is called.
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

    public void showEmptyRecyclerNoData(String content){
        // The adapter list is emptied first, because BaseQuickAdapter shows its empty view only
        // while its data is empty.
        adapter.setList(new ArrayList<>());
        if (emptyView == null) {
            emptyView = getLayoutInflater().inflate(R.layout.layout_empty_global_no_data, null, false);
            TextView tvEmptyNoData =  emptyView.findViewById(R.id.tvEmptyNoData);
            tvEmptyNoData.setText(content);
            emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Tapping the empty view resets paging through onRefresh, and a subclass override of
            // onRefresh does the reload.
            emptyView.setOnClickListener(view -> onRefresh(refreshLayout));
        }
        adapter.setEmptyView(emptyView);
    }

    public abstract BaseQuickAdapter getRecyclerAdapter();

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

    @Override
    public void onClickEmptyLayout() {
        super.onClickEmptyLayout();
        onRefresh(refreshLayout);
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshEvent(RefreshEvent event) {
        //跳转到第一页 并刷新数据
        if (isResumeLoaded()&&isResumed() && isVisible() && getUserVisibleHint()){
            // The parent test only requires that a parent, if there is one, reports
            // getUserVisibleHint() true. Both branches then do the same scroll and delayed
            // auto-refresh.
            Fragment parentFragment = getParentFragment();
            if (parentFragment != null&&parentFragment.getUserVisibleHint()){
                recyclerView.scrollToPosition(0);
                // The list is scrolled to the top first, and autoRefresh() is posted 200 ms later.
                recyclerView.postDelayed(() -> refreshLayout.autoRefresh(), 200);
            }else if (parentFragment==null){
                recyclerView.scrollToPosition(0);
                recyclerView.postDelayed(() -> refreshLayout.autoRefresh(), 200);
            }

        }

    }
}
