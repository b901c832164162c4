/*
 * Shows institutions in a paged left list and, for the selected one, a paged right list of
 * organisations whose items open a web page. Requests go through InstitutionListPresenter, whose
 * answers arrive in handleInstitutionListResult and handleOrganListResult. Those callbacks update
 * the adapters and close the matching SmartRefreshLayout through finishRefreshLayout. The first
 * left page selects its first institution and starts the right list, while a left click restarts
 * the right list through rightListener.onRefresh. leftNum and pageNum are the two page counters:
 * load-more moves them forward and handleError winds them back when a load fails.
 */
package com.dravator.basic.main.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.dravator.basic.common.utils.NumberFormatUtils;
import com.dravator.basic.core.base.BaseTitleActivity;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.others.InstitutionBean;
import com.dravator.basic.dao.model.others.OrganBean;
import com.dravator.basic.dao.model.others.WebBean;
import com.dravator.basic.dao.model.params.main.InstitutionParams;
import com.dravator.basic.dao.model.params.main.OrganParams;
import com.dravator.basic.dao.presenter.main.InstitutionListPresenter;
import com.dravator.basic.dao.wrapper.main.InstitutionListWrapper;
import com.dravator.basic.main.R;
import com.dravator.basic.main.adapter.InstitutionLeftAdapter;
import com.dravator.basic.main.adapter.OrganRightAdapter;
import com.dravator.basic.main.databinding.ActivityInstitutionsBinding;

import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import app.helper.DateUtils2;

@Route(path = "/main/activity/InstitutionsActivity")
public class InstitutionsActivity extends BaseTitleActivity <ActivityInstitutionsBinding> implements InstitutionListWrapper.View {

    /**
     * Both adapters are created once in initWidget and then shared by the list setup, the click
     * handlers and the result callbacks.
     */
    private InstitutionLeftAdapter mLeftAdapter;
    private OrganRightAdapter mRightAdapter;

    /**
     * Created in initData when still null; its answers come back through the handle methods below.
     */
    private InstitutionListPresenter presenter;

    /**
     * One-based page of the left list, raised before each load-more request and lowered again in
     * handleError if that load fails.
     */
    private int leftNum = 1;

    /**
     * Institution id sent as the label id of the right-list request; set from the first item of
     * left page one or from a left click.
     */
    private String currentId;

    private void getInstitutionList() {
        InstitutionParams params = new InstitutionParams();
        params.setPageNum(leftNum);
        params.setPageSize(20);
        params.setType(2);
        presenter.requestInstitutionListResult(params);
    }

    private void getOrganList() {
        OrganParams params = new OrganParams();
        // Uses pageNum, the right list's counter that rightListener sets and handleError winds
        // back, so callers set it before calling this.
        params.setPageNum(pageNum);
        params.setPageSize(10);
        params.setLabelId(currentId);
        presenter.requestOrganListResult(params);
    }

    private void initRefreshLayout() {
        viewBinding.refreshLayoutLeft.setEnableNestedScroll(true);
        ClassicsFooter mRefreshFooter = new ClassicsFooter(context);
        // Transparent accent and primary colors keep the left footer's text and background from
        // showing while it loads.
        mRefreshFooter.setAccentColor(Color.TRANSPARENT);
        mRefreshFooter.setPrimaryColor(Color.TRANSPARENT);
        viewBinding.refreshLayoutLeft.setRefreshFooter(mRefreshFooter);
        // With auto load-more off, both lists fetch the next page only when the user pulls past
        // the end.
        viewBinding.refreshLayoutLeft.setEnableAutoLoadMore(false);
        viewBinding.refreshLayoutRight.setEnableAutoLoadMore(false);
        // The left list only pages forward; pull-to-refresh does nothing there
        viewBinding.refreshLayoutLeft.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {

            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                leftNum++;
                getInstitutionList();
            }
        });
        viewBinding.refreshLayoutRight.setOnRefreshLoadMoreListener(rightListener);
    }

    // Ends the pending refresh or load-more of the given layout; isReset marks an empty result
    public void finishRefreshLayout(RefreshLayout refreshLayout, boolean isRefresh, boolean isReset) {
        if (isRefresh) {
            if (isReset) {
                refreshLayout.finishRefreshWithNoMoreData();
            } else {
                refreshLayout.finishRefresh();
            }
        } else {
            if (isReset) {
                refreshLayout.finishLoadMoreWithNoMoreData();
                // Also turns load-more off; only rightListener.onRefresh turns it back on, and
                // only for the right layout.
                refreshLayout.setEnableLoadMore(false);
                refreshLayout.setEnableFooterFollowWhenNoMoreData(false);
            } else {
                refreshLayout.finishLoadMore();
            }
        }

    }

    @Override
    public void setPresenter(InstitutionListWrapper.Presenter presenter) {

    }

    @Override
    public void handleInstitutionListResult(List<InstitutionBean> mDepts) {
        boolean isReset = false;
        boolean isRefresh = false;
        // An empty left page ends as no-more-data only when items are already shown; with none
        // shown both flags stay false and just finishLoadMore runs. For example, if leftNum 3
        // returns nothing after 40 items are shown, further left paging is disabled.
        if (mDepts == null || mDepts.size() == 0) {
            if (!mLeftAdapter.getData().isEmpty()) {
                isReset = true;
            }
        } else {
            // Page one replaces the list, selects its first institution and loads that
            // institution's organisations, matching the row selected in initWidget.
            if (leftNum == 1) {
                mLeftAdapter.setList(mDepts);
                isRefresh = true;
                currentId = mDepts.get(0).getId();
                getOrganList();
            } else {
                mLeftAdapter.addData(mDepts);
            }
        }
        finishRefreshLayout(viewBinding.refreshLayoutLeft, isRefresh, isReset);
    }

    @Override
    public void handleOrganListResult(List<OrganBean> mDepts) {
        boolean isReset = false;
        boolean isRefresh = false;
        if (mDepts == null || mDepts.size() == 0) {
            // Type 9 is shown only while the list is still empty, but an empty page always sets
            // isReset with isRefresh false, so even a refresh ends through the no-more-data
            // load-more branch.
            if (mRightAdapter.getData().isEmpty()) {
                viewBinding.emptyView.setErrorType(9);
            }
            isReset = true;
        } else {
            // pageNum 1 replaces the right list; any later page is appended.
            if (pageNum == 1) {
                mRightAdapter.setList(mDepts);
                isRefresh = true;
            } else {
                mRightAdapter.addData(mDepts);
            }
        }
        finishRefreshLayout(viewBinding.refreshLayoutRight, isRefresh, isReset);
    }

    @Override
    public void handleError(boolean isDestroy, String method, int errorCode, String errorMsg) {
        // A failed load-more winds its counter back so the next pull asks for the same page again;
        // for example, a failed leftNum 3 returns to 2 and the next pull requests 3.
        if (viewBinding.refreshLayoutLeft.getState() == RefreshState.Loading) {
            leftNum--;
        }
        if (viewBinding.refreshLayoutRight.getState() == RefreshState.Loading) {
            pageNum--;
        }
        // Every pending refresh and load-more on both layouts is ended as failed, whichever
        // request erred.
        viewBinding.refreshLayoutLeft.finishRefresh(false);
        viewBinding.refreshLayoutLeft.finishLoadMore(false);
        viewBinding.refreshLayoutRight.finishRefresh(false);
        viewBinding.refreshLayoutRight.finishLoadMore(false);
        if (!NumberFormatUtils.isEmpty(errorMsg)) {
            Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        if (presenter == null) {
            presenter = new InstitutionListPresenter(context, this);
        }
        getInstitutionList();
        viewBinding.recyclerViewLeft.setAdapter(mLeftAdapter);
        viewBinding.recyclerViewRight.setAdapter(mRightAdapter);

        mLeftAdapter.setOnItemClickListener((adapter, view, position) -> {
            mLeftAdapter.setSelectedPosition(position);
            InstitutionBean item = (InstitutionBean) adapter.getItem(position);
            // The right list is emptied before the new request so the previous institution's
            // organisations disappear at once.
            mRightAdapter.setList(new ArrayList<>());
            if (null == item || NumberFormatUtils.isEmpty(item.getId())) {
                viewBinding.emptyView.setErrorType(9);
            } else {
                viewBinding.emptyView.setErrorType(4);
                currentId = item.getId();
                // Calling onRefresh directly resets pageNum to 1 and re-enables load-more before
                // the request, just as a pull would.
                rightListener.onRefresh(viewBinding.refreshLayoutRight);
            }
        });

        mRightAdapter.setOnItemClickListener((adapter, view, position) -> {
            OrganBean item = (OrganBean) adapter.getItem(position);
            if (item != null) {
                // Fills the dept_detail_url format with the site's base, the creation time as
                // yyyy/MM/dd and the item id.
                String url = getString(R.string.dept_detail_url, AppThemeInstance.getInstance().getAppTheme().getBaseUrl(), DateUtils2.formatDate(item.getCreateTime(),"yyyy/MM/dd"), item.getId());
                ARouter.getInstance().build("/main/url")
                        .withParcelable("web_bean", new WebBean(1, item.getName(), url))
                        .withBoolean("getHtmlTitle", true)
                        .navigation();
            }
        });
    }

    @Override
    public void initWidget(@Nullable Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        if (mLeftAdapter == null) {
            mLeftAdapter = new InstitutionLeftAdapter();
            // Starts with the first row selected, the same row handleInstitutionListResult picks
            // on page one.
            mLeftAdapter.setSelectedPosition(0);
        }
        if (mRightAdapter == null) {
            mRightAdapter = new OrganRightAdapter();
        }
        titleBar.setTitle(getString(R.string.institution));
        titleBar.setLeftButton(0, R.drawable.ic_back_black, v -> finish());
        titleBar.setBackgroundColor(ContextCompat.getColor(context, R.color.login_register_bg));
        viewDivider.setVisibility(View.GONE);
        getWindow().getDecorView().setBackgroundColor(ContextCompat.getColor(context, R.color.login_register_bg));
        initRefreshLayout();
    }

    /**
     * Shared by the right layout's pull gestures and by left-item clicks: refresh restarts at page
     * one, load-more asks for the next page.
     */
    private OnRefreshLoadMoreListener rightListener = new OnRefreshLoadMoreListener() {

        @Override
        public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
            pageNum++;
            getOrganList();
        }

        @Override
        public void onRefresh(@NonNull RefreshLayout refreshLayout) {
            pageNum = 1;
            // Clears the no-more-data state that an empty right page leaves behind through
            // finishRefreshLayout.
            refreshLayout.setEnableLoadMore(true);
            refreshLayout.setNoMoreData(false);
            getOrganList();
        }
    };


}
