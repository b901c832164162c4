/*
 * Shows a two-column, paged grid of programs for one channel, loaded 50 items at a time through a
 * ProgramVodDetailPresenter, and opens a detail screen or web page when an item is tapped.
 * onCreateView binds the views and calls loadData, which reads channelId and RTFType from the
 * arguments, sets up the grid and requests page 1. Pull-to-refresh and load-more change the
 * inherited pageNo and request again. The presenter answers asynchronously through
 * handleVodProgramList or handleError, which stop the refresh spinners, update the adapter and
 * empty view, and turn load-more on or off against the server's total.
 */
package com.dravator.basic.rft.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.dravator.basic.common.utils.DensityUtils;
import com.dravator.basic.common.utils.ToastUtils2;
import com.dravator.basic.common.widget.EmptyLayout;
import com.dravator.basic.common.widget.divider.GridItemDecoration;
import com.dravator.basic.core.base.BaseAbsFragment;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.core.utils.UrlParamUtils;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.params.rft.ProgramListParams;
import com.dravator.basic.dao.model.response.live.NewsLiveUserSigBean;
import com.dravator.basic.dao.model.response.rtf.ProgramBean;
import com.dravator.basic.dao.model.response.rtf.ProgramListResult;
import com.dravator.basic.dao.model.response.rtf.RTFLiveInfoResult;
import com.dravator.basic.dao.model.response.rtf.RftBaseActivityResult;
import com.dravator.basic.dao.presenter.rtf.ProgramVodDetailPresenter;
import com.dravator.basic.dao.wrapper.rtf.ProgramVodDetailWrapper;
import com.dravator.basic.rft.R;
import com.dravator.basic.rft.adapter.RftVodListAdapter;

import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.HashMap;
import java.util.Map;

import app.helper.SiteConfig;
import app.helper.AppFeatureSwitch;

/**
 * This path must match the one built in newInstance, because instances are obtained through
 * ARouter's lookup rather than a constructor.
 */
@Route(path = "/rft/RftVodListFragment")
public class RftVodListFragment extends BaseAbsFragment implements ProgramVodDetailWrapper.View {

    private EmptyLayout emptyView;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private RftVodListAdapter mAdapter;
    private ProgramVodDetailWrapper.Presenter presenter;
    /**
     * Read from the arguments in loadData. It is sent with every page request.
     */
    private String channelId;
    /**
     * The RTFType argument, 1 when absent. It decides which screen an item click opens and is
     * passed on to that screen.
     */
    private int type;

    private void bindView(View root) {
        emptyView = root.findViewById(R.id.empty_view);
        recyclerView = root.findViewById(R.id.vod_recyclerview);
        refreshLayout = root.findViewById(R.id.refreshLayout);
    }

    /**
     * Requests the page held in the inherited pageNo. The response arrives later in
     * handleVodProgramList, or in handleError on failure.
     */
    private void getVodList() {
        ProgramListParams params = new ProgramListParams();
        params.setPageNum(pageNo);
        // The fixed size of 50 is what the total check in handleVodProgramList counts against when
        // deciding whether more pages exist.
        params.setPageSize(50);
        params.setChannelId(channelId);
        presenter.requestVodProgramList(params);
    }

    private void initRecycleView() {
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // The decoration takes two spacings, 8dp and 12dp, converted to pixels for the current
        // screen density.
        recyclerView.addItemDecoration(new GridItemDecoration(DensityUtils.dpToPx(context, 8.0F), DensityUtils.dpToPx(context, 12.0F)));
        mAdapter = new RftVodListAdapter(getContext());
        recyclerView.setAdapter(mAdapter);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                onLoadMoreData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                onRefreshData();
            }
        });
        // Chooses the destination in order: the radio detail screen, then the H5 page, then the
        // generic detail route. Only the first branch whose condition holds is used.
        mAdapter.setItemClickListener((position, item, bindingView) -> {
            ProgramBean programBean = (ProgramBean) item;
            Bundle bundle = new Bundle();
            // A radio list (type 2) whose theme radio style is 1 passes the whole ProgramBean as a
            // Parcelable under "KEY_DATA" instead of separate fields.
            if (type == 2 && AppThemeInstance.getInstance().getRadioChannelStyle() == 1) {
                bundle.putParcelable("KEY_DATA", programBean);
                NavigationUtils.navigateWithBundle("/rft/RftRadioVodDetailActivity", bundle);
            } else if (type == 1 && AppFeatureSwitch.isNeedSkipProgramListH5Page()) {
                Map<String, Object> objectMap = new HashMap();
                objectMap.put("alias", programBean.getCode());
                String tvUrl = UrlParamUtils.addParams("MediaConvergenceDemo-DM_Client#/pages/lian-bo/index?hideTopView=1", objectMap);
                NavigationUtils.openUrl(requireContext(), tvUrl);
            } else {
                bundle.putString("channelId", programBean.getChannelId());
                bundle.putString("programId", programBean.getId());
                bundle.putString("programCover", programBean.getCover());
                bundle.putInt("RTFType", type);
                bundle.putString("programName", programBean.getProgramName());
                bundle.putString("share_url", programBean.getShareUrl());
                bundle.putString("roomId", programBean.getRoomId());
                bundle.putInt("chatRoomType", programBean.getChatRoomType());
                bundle.putInt("chatType", programBean.getChatType());
                bundle.putString("roomId", programBean.getRoomId());
                bundle.putInt("chatRoomType", programBean.getChatRoomType());
                bundle.putInt("chatType", programBean.getChatType());
                NavigationUtils.navigateWithBundle(SiteConfig.getVodDetailPath(type), bundle);
            }
        });
        // Tapping the empty view sets it to state 2 and requests the current page again.
        emptyView.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                emptyView.setErrorType(2);
                getVodList();
            }
        });
    }

    /**
     * Creates the fragment through ARouter so the route's arguments become its arguments bundle.
     * The int is stored under "RTFType", the key loadData reads.
     */
    public static RftVodListFragment newInstance(String channelId, int type) {
        return (RftVodListFragment) ARouter.getInstance()
                .build("/rft/RftVodListFragment")
                .withString("channelId", channelId)
                .withInt("RTFType", type)
                .navigation();
    }

    /**
     * Also called on every onCreateView. It creates the presenter only if none exists, re-reads
     * the arguments, rebuilds the grid and starts again from page 1.
     */
    public void loadData() {
        if (presenter == null) {
            presenter = new ProgramVodDetailPresenter(getContext(), this);
        }
        channelId = getArguments().getString("channelId");
        type = getArguments().getInt("RTFType", 1);
        pageNo = 1;
        initRecycleView();
        getVodList();
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_rft_vod_list, container, false);
        bindView(root);
        loadData();
        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.destroy();
            presenter = null;
        }
    }


    /**
     * Moves to the next page before requesting it. If the request fails, handleError moves the
     * counter back.
     */
    public void onLoadMoreData() {
        pageNo++;
        getVodList();
    }


    public void onRefreshData() {
        pageNo = 1;
        // Clears any earlier no-more-data state so load-more can be used again after a refresh.
        refreshLayout.resetNoMoreData();
        getVodList();
    }


    @Override
    public void onResume() {
        super.onResume();
        // If no RecyclerView is observing the adapter, it is attached to the list again so later
        // updates reach the screen.
        if (mAdapter != null && !mAdapter.hasObservers() && recyclerView != null) {
            recyclerView.setAdapter(mAdapter);
        }
    }

    @Override
    public void setPresenter(ProgramVodDetailWrapper.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Stops both spinners first, whichever request failed. With an empty list, the empty view
     * shows state 9. Otherwise the loaded items stay on screen and a toast shows the message
     * followed by the error type.
     */
    @Override
    public void handleError(boolean isShowError, String code, int errorType, String msg) {
        if (null != refreshLayout) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
        if (null != emptyView && null != mAdapter) {
            if (mAdapter.getData().size() == 0) {
                emptyView.setErrorType(9);
            } else {
                // Undoes the increment made by onLoadMoreData. For example, a failed load of page
                // 3 sets pageNo back to 2, so the next load-more asks for page 3 again.
                if (pageNo > 1) {
                    pageNo--;
                }
                ToastUtils2.show(msg + errorType);
            }
        }
    }

    @Override
    public void handleGetUserSig(NewsLiveUserSigBean newsLiveUserSigBean) {

    }

    @Override
    public void handleRTFLiveInfo(RTFLiveInfoResult result) {

    }

    @Override
    public void handleActivityResult(RftBaseActivityResult result) {

    }

    @Override
    public void handleVodProgramList(ProgramListResult result) {
        refreshLayout.finishRefresh();
        refreshLayout.resetNoMoreData();
        refreshLayout.finishLoadMore();
        // Passes true when pageNo is 1, so a first page or a refresh is passed with the flag set
        // and later pages with it cleared.
        mAdapter.updateList(pageNo == 1, result.getList());
        if (mAdapter.getItemCount() > 0) {
            emptyView.setErrorType(4);
        } else {
            emptyView.setErrorType(9);
        }
        // Load-more is disabled once the adapter holds at least the server's total. With a total
        // of 120, page 2 gives 100 items and leaves load-more on, and page 3 brings 120 and turns
        // it off.
        if (mAdapter.getItemCount() >= result.getTotal()) {
            refreshLayout.finishLoadMoreWithNoMoreData();
            refreshLayout.setEnableLoadMore(false);
        } else {
            refreshLayout.setEnableLoadMore(true);
        }

    }

}
