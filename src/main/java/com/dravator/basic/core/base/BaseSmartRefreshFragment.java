/*
 * MVP list fragment on top of BasePresenterFragment. It uses the fixed fragment_base_smart layout
 * and finds its SmartRefreshLayout, NestedScrollView, RecyclerView and EmptyLayout in initView,
 * which runs once from onViewCreated. The refresh layout's callbacks go to onRefresh() and
 * onLoadMore(), which only reset or advance pageNo. The state methods switch scrollView's
 * visibility and set the empty layout's error type. isEventBus() returns true, so each instance
 * registers with EventBus and handles RefreshEvent by scrolling to the top and auto-refreshing
 * when it is visible. VideoManager gets the first chance at back presses.
 */
package com.dravator.basic.core.base;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.greenrobot.eventbus.Subscribe;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.dravator.basic.common.utils.ToastUtils2;
import com.dravator.basic.common.widget.EmptyLayout;
import com.dravator.basic.core.R;
import com.dravator.basic.core.adapter.BaseRecyclerAdapter;
import com.dravator.basic.dao.model.events.RefreshEvent;
import com.dravator.basic.dao.presenter.BasePresenter;

import app.helper.AppFeatureSwitch;

import org.greenrobot.eventbus.ThreadMode;

import app.player.VideoManager;

import com.chad.library.adapter.base.listener.OnItemClickListener;

/**
 * =================================================
 *
 * 基类 mvp
 *
 *
 * ==================================================
 */

public abstract class BaseSmartRefreshFragment<P extends BasePresenter> extends BasePresenterFragment<P> implements View.OnClickListener, OnItemClickListener, BaseRecyclerAdapter.OnItemViewClickListener{
    /**
     * Simple class name of the runtime subclass.
     */
    protected String TAG = getClass().getSimpleName();


    //列表控件 start
    protected SmartRefreshLayout refreshLayout;
    protected NestedScrollView scrollView;
    protected RecyclerView recyclerView;
    protected BaseQuickAdapter adapter;

    //列表控件 end
    protected boolean isRefresh = true;
    /**
     * Found by R.id.empty_view. Its click listener is this fragment, so taps on it go to onClick.
     */
    protected EmptyLayout emptyView;
    protected boolean noMoreData = false;

    @Override
    public int layoutRes() {
        return R.layout.fragment_base_smart;
    }


    @Override
    public void initData() {

    }

    @Override
    public boolean isEventBus() {
        // Always true, so BasePresenterFragment's onCreate and onDestroyView run their EventBus
        // register and unregister calls for every subclass.
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshEvent(RefreshEvent event) {
        //跳转到第一页 并刷新数据
        if (isPrepared&&isResumed() && isVisible() && getUserVisibleHint()){
            Fragment parentFragment = getParentFragment();
            if (parentFragment != null&&parentFragment.getUserVisibleHint()){
                recyclerView.scrollToPosition(0);
                recyclerView.postDelayed(() -> refreshLayout.autoRefresh(), 200);
            }else if (parentFragment==null){
                recyclerView.scrollToPosition(0);
                recyclerView.postDelayed(() -> refreshLayout.autoRefresh(), 200);
            }

        }

    }

    @Override
    public void initView() {
        super.initView();
        refreshLayout = rootView.findViewById(R.id.smart_refresh);
        scrollView = rootView.findViewById(R.id.nested_scrollView);
        recyclerView = rootView.findViewById(R.id.recyclerview);
        emptyView = rootView.findViewById(R.id.empty_view);
        emptyView.setOnLayoutClickListener(this);
        // The adapter is built only when it is still null, so an adapter assigned earlier is kept.
        // A BaseRecyclerAdapter also sends child-view clicks to itemViewClick.
        if (adapter==null){
            adapter = getRecyclerViewAdapter();
            adapter.setOnItemClickListener(this);
            if (adapter instanceof BaseRecyclerAdapter){
                BaseRecyclerAdapter baseRecyclerAdapter = (BaseRecyclerAdapter) adapter;
                baseRecyclerAdapter.setOnItemViewClickListener(this);
            }
        }

        // The default returns null, so no decoration is added unless a subclass overrides it.
        if (getItemDecoration() != null) {
            recyclerView.addItemDecoration(getItemDecoration());
        }

        recyclerView.setAdapter(adapter);

        // A null return skips setLayoutManager. The default supplies a LinearLayoutManager.
        if (getLayoutManager() != null) {
            recyclerView.setLayoutManager(getLayoutManager());
        }
        // Both lambdas ignore the layout argument and call the no-argument methods that subclasses
        // override.
        refreshLayout.setOnLoadMoreListener( refreshLayout1 -> onLoadMore());
        refreshLayout.setOnRefreshListener(refreshLayout -> onRefresh());

    }

    public RecyclerView.ItemDecoration getItemDecoration() {
        return null;
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(context);
    }

    public abstract BaseQuickAdapter getRecyclerViewAdapter();

    @Override
    public void onClick(View v) {
        // A tap on either the empty view or the view with id img_error_layout leads to
        // onEmptyClick.
        if (v.getId() == R.id.empty_view || v.getId() == R.id.img_error_layout) {
            onEmptyClick();
        }
    }

    /**
     * Shows the loading state and then resets paging; the reload comes from a subclass override of
     * onRefresh.
     */
    public void onEmptyClick(){
        showLoading();
        onRefresh();
    }

    public void onRefresh() {
        noMoreData(false);
        isRefresh = true;
        pageNo = 1;
    }

    public void onLoadMore() {
        noMoreData(false);
        isRefresh = false;
        pageNo++;
    }


    /**
     * fromType is not read here. With 0 items, as after a failed first page, the no-network state
     * is shown as well. With items already listed, as after a failed load-more, only the toast
     * appears.
     */
    public void handleError(int fromType, String message) {
        if (adapter.getItemCount() <= 0) {
            showNoNetwork();
        }

        ToastUtils2.show(message);
    }

    /**
     * The error type depends on AppFeatureSwitch.isSpecialListGroup(): 25 when it is true, 2 when
     * it is false.
     */
    public void showLoading() {
        scrollView.setVisibility(View.VISIBLE);
        if(AppFeatureSwitch.isSpecialListGroup())
            emptyView.setErrorType(25);
        else emptyView.setErrorType(2);
    }

    public void showNoNetwork() {
        scrollView.setVisibility(View.VISIBLE);
        emptyView.setErrorType(1);

    }

    public void showNoLive() {
        scrollView.setVisibility(View.VISIBLE);
        emptyView.setErrorType(12);

    }

    public void showNoContent(){
        // Uses the common error_nodata string as the default tip.
        showNoContent(getResources().getString(com.dravator.basic.common.R.string.error_nodata));

    }

    public void showNoContent(String tip){
        scrollView.setVisibility(View.VISIBLE);
        emptyView.setErrorTypeAndMessage(9,tip);
    }

    /**
     * The only state method that hides scrollView; it also sets error type 4.
     */
    public void hideEmptyLayout() {
        scrollView.setVisibility(View.GONE);
        emptyView.setErrorType(4);
    }


    public void noMoreData(boolean b) {
        this.noMoreData = b;
    }

    /**
     * Example: after onLoadMore with noMoreData(true), isRefresh is false, so
     * finishLoadMoreWithNoMoreData() is called.
     */
    public void finishRefreshLayout() {
        if (isRefresh) {
            if (noMoreData) {
                refreshLayout.finishRefreshWithNoMoreData();
            } else {
                refreshLayout.finishRefresh();
                // Only this branch also calls resetNoMoreData() after finishRefresh().
                refreshLayout.resetNoMoreData();
            }
        } else {
            if (noMoreData) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                refreshLayout.finishLoadMore();
            }
        }
    }


    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {

    }

    @Override
    public void itemViewClick(BaseRecyclerAdapter adapter, View view, int position) {

    }

    /**
     * Returns true when VideoManager handled the back press, and false otherwise so the host can
     * handle it.
     */
    @Override
    public boolean onBackPressed() {
        if (VideoManager.handleBackPressed(context)) {
            return true;
        }

        return false;

    }
}
