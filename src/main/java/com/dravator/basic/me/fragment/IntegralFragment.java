/*
 * Shows the user's points history as a paged list fetched by IntegralDetailPresenter. loadData
 * does all the setup: it creates the shared IntegralDetailParams and the presenter, and wires the
 * empty view to refresh. It then fetches page 1 only when a user is logged in; otherwise it hides
 * the list and shows a prompt. Every fetch goes through getData, which writes the page number and
 * a page size of 20 into the one params object. handleIntegral then adopts the server's page
 * number and decides whether more pages exist.
 */
package com.dravator.basic.me.fragment;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.github.jdsjlzx.ItemDecoration.DividerDecoration;
import com.dravator.basic.common.utils.ToastUtils2;
import com.dravator.basic.core.adapter.BaseRecyclerAdapter;
import com.dravator.basic.core.base.BaseLRecyclerViewFragment;
import com.dravator.basic.dao.appConfig.UserManager2;
import com.dravator.basic.dao.logic.integral.IntegralDetailLogic;
import com.dravator.basic.dao.model.params.user.IntegralDetailParams;
import com.dravator.basic.dao.model.response.integral.IntegralDetailBaseResponse;
import com.dravator.basic.dao.presenter.user.IntegralDetailPresenter;
import com.dravator.basic.dao.wrapper.user.IntegralDetailWrapper;
import com.dravator.basic.me.R;
import com.dravator.basic.me.adapter.IntegralAdapter;

/**
 * 积分明细
 */
@Route(path = "/me/activity/IntegralFragment")
public class IntegralFragment extends BaseLRecyclerViewFragment implements IntegralDetailWrapper.View {

    private IntegralDetailPresenter mPresenter;
    /**
     * Reused for every request; only pageNum changes between calls.
     */
    private IntegralDetailParams detailParams;

    @Override
    public int getContentView() {
        return R.layout.fragment_integral;
    }

    @Override
    public BaseRecyclerAdapter getRecyclerViewAdapter() {
        return new IntegralAdapter(getActivity());
    }

    @Override
    public void handleError(boolean refresh, String errorName, int errorCode, String errorMessage) {
        // Every error shows a toast. Only failures from IntegralDetailLogic, matched by class
        // name, also switch the empty view to type 1.
        ToastUtils2.show(errorMessage);
        if (TextUtils.equals(errorName, IntegralDetailLogic.class.getName())) {
            emptyView.setErrorType(1);
        }
    }

    @Override
    public void handleIntegral(IntegralDetailBaseResponse integralDetailBaseResponse) {
        // The server's pageNum decides whether to replace or append: 1 replaces and anything
        // higher appends. For example, pageNum 2 of 5 pages appends and leaves load-more on.
        pageNo = integralDetailBaseResponse.getPageNum();
        mAdapter.setData(pageNo == 1, integralDetailBaseResponse.getList());
        recyclerView.refreshComplete(pageSize);
        recyclerView.setNoMore(pageNo >= integralDetailBaseResponse.getPages());
        // The empty check looks at this page's list, not the adapter total, so an empty later page
        // also shows type 9.
        if (integralDetailBaseResponse.getList().size() == 0) {
            emptyView.setErrorType(9);
        } else {
            emptyView.setErrorType(4);
        }
    }

    @Override
    public void initData() {
        super.initData();
        recyclerView.removeItemDecoration(divider);
        DividerDecoration dividerDecoration = new DividerDecoration.Builder(context).setHeight(com.dravator.basic.core.R.dimen.lrecyclerview_divider_height).setPadding(R.dimen.dimen20)
                .setColorResource(com.dravator.basic.core.R.color.common_line).build();
        recyclerView.addItemDecoration(dividerDecoration);
    }

    @Override
    public void itemClick(int position, Object object, View view) {

    }

    @Override
    public void loadData() {
        // Injection, params and presenter setup happen here, so this must run before onRefresh or
        // onLoadMore. getData uses mPresenter without a null check.
        ARouter.getInstance().inject(this);

        initParams();
        if (null == mPresenter) {
            mPresenter = new IntegralDetailPresenter(getActivity(), this);
        }
        emptyView.setOnLayoutClickListener(view -> {
            emptyView.setErrorType(2);
            onRefresh();
        });
        // Logged-out users trigger no request. The list is hidden and the empty view shows the
        // bind_phone_prompt text instead.
        if (UserManager2.getInstance().isLoggedIn()) {
            emptyView.setErrorType(2);
            getData(1);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyView.setErrorInfo(9, getResources().getString(R.string.bind_phone_prompt));
        }
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != mPresenter) {
            mPresenter.destroy();
            mPresenter = null;
        }
    }

    @Override
    public void onLoadMore() {
        // pageNo is incremented before the request, so it moves forward even if the request fails.
        // A successful reply then overwrites it with the server's page.
        getData(++pageNo);
    }

    @Override
    public void onRefresh() {
        getData(1);
    }

    @Override
    public void setPresenter(IntegralDetailWrapper.Presenter presenter) {
        mPresenter = (IntegralDetailPresenter) presenter;
    }

    /**
     * 初始化参数
     */
    private void initParams() {
        // Created only once; later calls keep the existing object and its values.
        if (null == detailParams) {
            detailParams = new IntegralDetailParams();
            detailParams.setPageNum(1);
            detailParams.setPageSize(20);
        }
    }

    private void getData(int pn) {
        // detailParams is null only before loadData has called initParams, and in that case the
        // presenter receives null.
        if (null != detailParams) {
            detailParams.setPageNum(pn);
            detailParams.setPageSize(20);
        }
        mPresenter.requestIntegral(detailParams);
    }
}
