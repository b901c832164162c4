/*
 * Lists leaders in a refreshable RecyclerView whose adapter, layout manager and item spacing are
 * all picked from the theme's leader style value. Refresh and load-more both call getData, which
 * requests the current page for the type taken from the arguments. The presenter's answer arrives
 * through handleLeaderList or handleError. mAdapter is assigned only in getRecyclerViewAdapter,
 * and initData and handleLeaderList use it without a null check. Tapping a LeaderBean item opens
 * the detail route with the bean in a bundle, and every refresh also posts a RefreshLeaderEvent.
 */
package com.dravator.basic.main.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.greenrobot.eventbus.EventBus;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dravator.basic.common.utils.DensityUtils2;
import com.dravator.basic.common.utils.ToastUtils2;
import com.dravator.basic.common.widget.divider.GridItemDecoration;
import com.dravator.basic.common.widget.divider.LeaderListDecoration;
import com.dravator.basic.core.adapter.BaseRecyclerAdapter;
import com.dravator.basic.core.adapter.MultiItemRecyclerAdapter;
import com.dravator.basic.core.base.BaseSmartRefreshFragment;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.events.RefreshLeaderEvent;
import com.dravator.basic.dao.model.response.main.LeaderBean;
import com.dravator.basic.dao.model.response.main.LeaderListResult;
import com.dravator.basic.dao.presenter.main.LeaderListPresenter;
import com.dravator.basic.dao.wrapper.main.LeaderWrapper;
import com.dravator.basic.main.R;
import com.dravator.basic.main.adapter.LeaderAdapter;
import com.dravator.basic.main.adapter.LeaderStyle1Adapter;
import com.dravator.basic.main.adapter.LeaderStyle2Adapter;
import com.dravator.basic.main.adapter.LeaderStyle3Adapter;
import com.dravator.xinhuasdk.smartrefresh.itemdivider.HorizontalDividerItemDecoration;

import java.util.List;

import app.helper.AppFeatureSwitch;

public class LeaderListFragment extends BaseSmartRefreshFragment<LeaderListPresenter>
        implements LeaderWrapper.View {

    /**
     * List category from the TYPE argument; it is sent with every page request and, through
     * AppFeatureSwitch.isTopLeaderAbsent, decides whether position 0 gets a full grid row.
     */
    protected int type = 0;
    protected LeaderListPresenter presenter;
    protected MultiItemRecyclerAdapter mAdapter;

    public static LeaderListFragment getInstance(int type) {
        LeaderListFragment leaderListFragment = new LeaderListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("TYPE", type);
        leaderListFragment.setArguments(bundle);
        return leaderListFragment;
    }

    /**
     * The presenter is created and started on the first call only; later calls reuse it and just
     * request a page.
     */
    public void getData() {
        if (null == presenter) {
            presenter = new LeaderListPresenter(getContext(), this);
            presenter.start();
        }
        presenter.requestLeaderList(pageNo, type);
    }

    /**
     * Style 1 draws a drawable divider after every row, including the last. Style 5 uses 14dp
     * transparent gaps. Style 2 without a top leader uses grid spacing. Every other case uses
     * LeaderListDecoration with the same 7dp and 8dp values.
     */
    @Override
    public RecyclerView.ItemDecoration getItemDecoration() {
        if (AppThemeInstance.getInstance().getLeaderStyle() == 1) {
            return new HorizontalDividerItemDecoration.Builder(context)
                    .drawable(R.drawable.divider_news_list)
                    .showLastDivider()
                    .build();
        } else if (AppThemeInstance.getInstance().getLeaderStyle() == 5) {
            return new HorizontalDividerItemDecoration.Builder(context)
                    .colorResId(R.color.transparent)
                    .size(DensityUtils2.dp2px(14.0F))
                    .showLastDivider()
                    .build();
        }else if (AppThemeInstance.getInstance().getLeaderStyle() == 2 && AppFeatureSwitch.isTopLeaderAbsent(type)) {
            return new GridItemDecoration(DensityUtils2.dp2px(7.0F), DensityUtils2.dp2px(8.0F));
        }
        return new LeaderListDecoration(DensityUtils2.dp2px(7.0F), DensityUtils2.dp2px(8.0F));
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {

        // Styles 1 and 4 give a plain vertical list. Style 5 gives a vertical list with 20dp
        // padding on the left, top and right. Any other style falls through to a three-column grid
        // with 6dp padding and no bottom padding.
        if (AppThemeInstance.getInstance().getLeaderStyle() == 1 || AppThemeInstance.getInstance().getLeaderStyle() == 4) {
            rootView.setBackgroundResource(R.color.login_register_bg);
            return new LinearLayoutManager(requireContext());
        } else if (AppThemeInstance.getInstance().getLeaderStyle() == 5) {
            int padding = DensityUtils2.dp2px(20.0F);
            recyclerView.setPadding(padding, padding, padding, 0);
            recyclerView.setBackgroundResource(R.color.leader_bg);
            rootView.setBackgroundResource(R.color.leader_bg);
            return new LinearLayoutManager(requireContext());
        }
        int padding = DensityUtils2.dp2px(6.0F);
        recyclerView.setPadding(padding, padding, padding, 0);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3, GridLayoutManager.VERTICAL, false);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Example: when a top leader is present, position 0 spans all 3 columns and each
                // later item takes 1, so items 1 to 3 share the second row.
                if (AppFeatureSwitch.isTopLeaderAbsent(type)) {
                    return 1;
                }
                return position == 0 ? 3 : 1;
            }
        });
        return gridLayoutManager;
    }

    @Override
    public void handleError(boolean isFirstLoad, String action, int errorCode, String msg) {
        // Both the refresh and the load-more indicators are stopped, because the failed request
        // could have been either kind.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        ToastUtils2.show(msg);
    }

    @Override
    public void handleLeaderList(LeaderListResult leaderListResult) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        hideEmptyLayout();
        List<LeaderBean> leaderBeans = leaderListResult.getList();
        // On refresh, an empty page clears the old rows and shows the no-content view. On
        // load-more, an empty page is ignored and the existing rows stay.
        if (leaderBeans == null || leaderBeans.isEmpty()) {
            if (isRefresh) {
                mAdapter.clear();
                if (mAdapter.getItemCount() == 0) {
                    showNoContent();
                }
            }
            return;
        }
        // isRefresh tells the adapter whether to replace its rows or append to them.
        mAdapter.setData(isRefresh, leaderBeans);
    }

    @Override
    public void initData() {
        super.initData();
        scrollView.setBackgroundResource(R.color.transparent);
        rootView.setBackgroundResource(R.color.transparent);
        // Only LeaderBean items navigate; the bean goes as a Parcelable under LEADER_DATA to the
        // route returned by NavigationUtils.
        mAdapter.setOnItemClickListener((BaseRecyclerAdapter.OnItemClickListener2) (viewType, data, view) -> {
            if (data instanceof LeaderBean) {
                Bundle bundle = new Bundle();
                bundle.putParcelable("LEADER_DATA", (LeaderBean) data);
                ARouter.getInstance().build(NavigationUtils.getLeaderDetailPath()).with(bundle).navigation();
            }
        });
    }

    @Override
    public void initView() {
        // Reading type before super.initView means anything super.initView triggers already sees
        // the right type.
        if (getArguments() != null) {
            type = getArguments().getInt("TYPE");
        }
        super.initView();
    }

    @Override
    public void onLazyLoadResume() {
        super.onLazyLoadResume();
        // Each lazy-load resume shows the loading view and performs a full refresh.
        showLoading();
        onRefresh();
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        getData();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        getData();
        // Posted right after the request is sent, not when it returns, so listeners hear of every
        // refresh attempt.
        EventBus.getDefault().post(new RefreshLeaderEvent());
    }


    @Override
    public BaseRecyclerAdapter getRecyclerViewAdapter() {

        // Styles 2 and 3 share LeaderStyle2Adapter, which also receives type, and unknown styles
        // fall back to LeaderAdapter. The result is kept in mAdapter for the data and click
        // handlers.
        int theme = AppThemeInstance.getInstance().getLeaderStyle();
        if (theme == 1) {
            return mAdapter = new LeaderStyle1Adapter(getContext());
        } else if (theme == 2 || theme == 3) {
            return mAdapter = new LeaderStyle2Adapter(getContext(), type);
        } else if (theme == 5) {
            return mAdapter = new LeaderStyle3Adapter(getContext());
        } else {
            return mAdapter = new LeaderAdapter(getContext());
        }
    }

    @Override
    public void setPresenter(LeaderWrapper.Presenter presenter) {
        // The cast accepts only a LeaderListPresenter; any other Presenter implementation throws
        // ClassCastException.
        this.presenter = (LeaderListPresenter) presenter;
    }
}
