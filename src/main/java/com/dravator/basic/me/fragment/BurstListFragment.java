/*
 * Shows the user's burst list as a paged list and lets them open an entry or submit a new one.
 * Every page request goes through requestData, which creates a BurstListPresenter on first use and
 * sends it a MyBurstParams holding the shared pageSize and the requested page. The presenter
 * answers through handleBurstListResult or handleError. The inherited pageNo is overwritten from
 * each successful result, so load-more always asks for the page after the last one received. The
 * submit button opens the submit screen for a result when a user id exists, and an OK result
 * reloads the list from page 1.
 */
package com.dravator.basic.me.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dravator.basic.common.utils.AppStatisticUtils;
import com.dravator.basic.common.utils.ToastUtils2;
import com.dravator.basic.core.adapter.BaseRecyclerAdapter;
import com.dravator.basic.core.base.BaseLRecyclerViewFragment;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.appConfig.UserManager2;
import com.dravator.basic.dao.model.params.burst.MyBurstParams;
import com.dravator.basic.dao.model.response.burst.BurstBean;
import com.dravator.basic.dao.model.response.burst.MyBurstResult;
import com.dravator.basic.dao.presenter.burst.BurstListPresenter;
import com.dravator.basic.dao.wrapper.burst.BurstListWrapper;
import com.dravator.basic.me.R;
import com.dravator.basic.me.adapter.BurstListAdapter;

@Route(path = "/me/burstFragment")
public class BurstListFragment extends BaseLRecyclerViewFragment implements BurstListWrapper.View {

    private Button btnBurst;
    private BurstListWrapper.Presenter mPresenter;
    private Activity mActivity;

    /**
     * Looked up by the same id as btnBurst. It is used only to attach the click listener, while
     * btnBurst is used for the background tint.
     */
    private View mBtnBurst;

    private void bindView(View v) {
        btnBurst = (Button) v.findViewById(R.id.btn_burst);
        mBtnBurst = v.findViewById(R.id.btn_burst);
        // Clicks go to onClick, which acts only when the view id is btn_burst.
        mBtnBurst.setOnClickListener(view -> onClick(view));
    }


    public static BurstListFragment newInstance() {
        Bundle args = new Bundle();
        BurstListFragment fragment = new BurstListFragment();
        // The bundle is empty, and nothing in this class reads the arguments.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_burst_list;
    }

    @Override
    public BaseRecyclerAdapter getRecyclerViewAdapter() {
        return new BurstListAdapter(getContext());
    }

    @Override
    public void handleBurstListResult(MyBurstResult myBurstResult) {
        // pageNo follows the page number the server returns, not the one requested. Page 1
        // replaces the list and later pages append. For example, a result with pageNum 3 and pages
        // 3 appends its rows and then turns load-more off.
        pageNo = myBurstResult.getPageNum();
        mAdapter.setData(pageNo == 1, myBurstResult.getList());
        // Type 4 is set first and is replaced by 9 only when the adapter holds no rows after this
        // result.
        emptyView.setErrorType(4);
        recyclerView.refreshComplete(pageSize, myBurstResult.getPages());
        recyclerView.setNoMore(pageNo >= myBurstResult.getPages());
        if (mAdapter.getItemCount() == 0) {
            emptyView.setErrorType(9);
        }
    }

    @Override
    public void handleError(boolean refresh, String errorName, int errorCode, String errorMessage) {
        emptyView.setErrorType(4);
        // pageNo is not changed on failure, so the next load-more asks for the same page again.
        // Rows already shown get a toast, and an empty list shows the empty view instead.
        recyclerView.refreshComplete(pageNo);
        if (mAdapter.getItemCount() == 0) {
            emptyView.setErrorType(9);
        } else {
            ToastUtils2.show(errorMessage);
        }
    }

    @Override
    public void initData() {
        super.initData();
        // bindView must run before the tint below, because btnBurst is null until it does.
        bindView(rootView);
        ARouter.getInstance().inject(this);
        // The background must be a GradientDrawable or the cast throws. The colour depends on
        // grey mode.
        if (AppThemeInstance.getInstance().isGrayModeOn()) {
            ((GradientDrawable) btnBurst.getBackground()).setColor(Color.parseColor("#888888"));
        } else {
            ((GradientDrawable) btnBurst.getBackground()).setColor(AppThemeInstance.getInstance().getThemeColor());
        }
    }

    @Override
    public void itemClick(int position, Object object, View view) {
        // The bean is read from the adapter's list by position rather than from the object
        // argument. Its id goes to the detail route under BURST_ID and is also recorded as a read.
        String id = ((BurstBean) mAdapter.getDataList().get(position)).getId();
        Bundle bundle = new Bundle();
        bundle.putString("BURST_ID", id);
        NavigationUtils.navigateWithBundle("/me/BurstDetailActivity", bundle);
        AppStatisticUtils.getInstance().addReadCount(id, String.valueOf(42));
    }

    @Override
    public void loadData() {
        emptyView.setErrorType(2);
        // Requests the current pageNo, so after onActivityResult resets it to 1 this reloads the
        // first page.
        requestData(pageNo);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode is checked, not requestCode. The list is reloaded from page 1.
        if (resultCode == Activity.RESULT_OK) {
           pageNo = 1;
           loadData();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept as an Activity so onClick can pass it to ARouter navigation with a request code. A
        // context that is not an Activity would throw ClassCastException here.
        mActivity = (Activity) context;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_burst) {
            if (UserManager2.getInstance().hasUserId()) {
                // Request code 1 routes the submit screen's result back to onActivityResult. Users
                // without an id are sent to login instead.
                ARouter.getInstance().build("/me/BurstSubmitActivity").navigation(mActivity, 1);
            } else {
                NavigationUtils.openLogin(getContext());
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is released only here, not in onDestroyView. Nulling it lets requestData
        // build a fresh one if a request comes later.
        if (null != mPresenter) {
            mPresenter.destroy();
            mPresenter = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onLoadMore() {
        // pageNo itself changes only when handleBurstListResult runs.
        requestData(pageNo + 1);
    }

    @Override
    public void onRefresh() {
        pageNo = 1;
        requestData(pageNo);
    }

    /**
     * 请求我的爆料列表
     */
    public void requestData(int pn) {
        // Built on first request unless setPresenter has already supplied one.
        if (null == mPresenter) {
            mPresenter = new BurstListPresenter(getContext(), this);
        }

        MyBurstParams params = new MyBurstParams();
        params.setPageSize(pageSize);
        params.setPageNum(pn);
        mPresenter.requestBurstList(params);
    }

    @Override
    public void setPresenter(BurstListWrapper.Presenter presenter) {
        this.mPresenter = presenter;
    }
}
