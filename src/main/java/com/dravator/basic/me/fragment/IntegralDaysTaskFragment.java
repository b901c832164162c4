/*
 * Shows the task list as a single, unpaged list supplied by IntegralDaysTaskPresenter. The first
 * load and pull-to-refresh both call requestData. requestData creates the presenter on first use
 * and asks it for the whole list. handleIntegralDaysTaskResponse then replaces the adapter's
 * contents with the reply. Load-more is switched off in initData, and onLoadMore does nothing.
 */
package com.dravator.basic.me.fragment;

import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.github.jdsjlzx.ItemDecoration.DividerDecoration;
import com.dravator.basic.core.R;
import com.dravator.basic.core.adapter.BaseRecyclerAdapter;
import com.dravator.basic.core.base.BaseLRecyclerViewFragment;
import com.dravator.basic.dao.model.response.integral.IntegralDaysTaskResponse;
import com.dravator.basic.dao.presenter.user.IntegralDaysTaskPresenter;
import com.dravator.basic.dao.wrapper.user.IntegralDaysTaskWrapper;
import com.dravator.basic.me.adapter.IntegralAdapter;

/**
 * Description: 每日任务
 */
@Route(path = "/me/IntegralDaysTaskFragment")
public class IntegralDaysTaskFragment extends BaseLRecyclerViewFragment implements IntegralDaysTaskWrapper.View {

    /**
     * Either supplied through setPresenter or created by requestData on first use.
     */
    private IntegralDaysTaskWrapper.Presenter presenter;

    private void requestData() {
        if (null == presenter) {
            presenter = new IntegralDaysTaskPresenter(getContext(), this);
        }
        presenter.requestIntegralDaysTask();
    }

    @Override
    public BaseRecyclerAdapter getRecyclerViewAdapter() {
        return new IntegralAdapter(getActivity());
    }

    @Override
    public void handleError(boolean refresh, String errorName, int errorCode, String errorMessage) {
        super.handleError(errorCode, errorMessage);
    }

    @Override
    public void handleIntegralDaysTaskResponse(IntegralDaysTaskResponse integralDaysTaskResponse) {
        // pageSize is passed as the count because the list is not paged. The empty view is cleared
        // first and set to type 9 only if the reply held no rows.
        recyclerView.refreshComplete(pageSize);
        emptyView.setErrorType(4);
        mAdapter.setData(true, integralDaysTaskResponse.getList());
        if (mAdapter.getItemCount() == 0) {
            emptyView.setErrorType(9);
        }
    }

    @Override
    public void initData() {
        super.initData();
        // Matches the empty onLoadMore; the list never asks for a second page.
        recyclerView.setLoadMoreEnabled(false);
        recyclerView.removeItemDecoration(divider);
        // Replaces the base divider with one padded by dimen20 from the me module. Its height and
        // colour come from the core module's R, which is the R imported in this file.
        DividerDecoration dividerDecoration = new DividerDecoration.Builder(context).setHeight(R.dimen.lrecyclerview_divider_height).setPadding(com.dravator.basic.me.R.dimen.dimen20)
                .setColorResource(R.color.common_line).build();
        recyclerView.addItemDecoration(dividerDecoration);
    }

    /**
     * Tapping a row does nothing.
     */
    @Override
    public void itemClick(int position, Object object, View view) {

    }

    @Override
    public void loadData() {
        requestData();
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onLoadMore() {
    }

    @Override
    public void onRefresh() {
        requestData();
    }

    @Override
    public void setPresenter(IntegralDaysTaskWrapper.Presenter presenter) {
        this.presenter = presenter;
    }
}
