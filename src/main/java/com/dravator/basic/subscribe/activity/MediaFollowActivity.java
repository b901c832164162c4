/*
 * Shows the current user's followed media as a paged, pull-to-refresh list. initData creates the
 * presenter, sets a page size of 20, sets up the list and requests the first page. Refresh resets
 * pageNum to 1, while load-more sends the current pageNum, which handleFollowMediaList advances
 * after each successful page. Tapping an item opens that media through NavigationUtils, and
 * tapping the empty view repeats the last request.
 */
package com.dravator.basic.subscribe.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.github.jdsjlzx.ItemDecoration.DividerDecoration;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.dravator.basic.common.widget.EmptyLayout;
import com.dravator.basic.core.adapter.BaseRecyclerAdapter;
import com.dravator.basic.core.base.BaseActivity;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.core.utils.RecyclerDividerHelper;
import com.dravator.basic.dao.appConfig.UserManager2;
import com.dravator.basic.dao.model.params.subscribe.FollowMediaListParams;
import com.dravator.basic.dao.model.response.subscribe.SubscribeBean;
import com.dravator.basic.dao.model.response.subscribe.SubscribeRecommendListResult;
import com.dravator.basic.dao.presenter.subscribe.FollowMediaListPresenter;
import com.dravator.basic.dao.wrapper.subscribe.FollowMediaListWrapper;
import com.dravator.basic.subscribe.R;
import com.dravator.basic.subscribe.adapter.MediaFollowListAdapter;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;

@Route(path = "/subscribe/mediaFollowActivity")
public class MediaFollowActivity extends BaseActivity<FollowMediaListPresenter> implements FollowMediaListWrapper.View {


    private TextView titleTv;
    private TextView rightTv;
    private LRecyclerView recyclerView;
    private EmptyLayout emptyView;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    protected DividerDecoration divider;
    private MediaFollowListAdapter mAdapter;
    private ImageButton leftBtn;
    private View mLeftBtn;
    /**
     * Created in initData unless setPresenter already assigned it; destroyed and cleared in
     * onDestroy.
     */
    private FollowMediaListPresenter presenter;


    @Override
    public int getContentView() {
        return R.layout.activity_media_follow;
    }

    private void bindView(View view) {
        leftBtn = view.findViewById(R.id.left_btn);
        titleTv = view.findViewById(R.id.title_tv);
        rightTv = view.findViewById(R.id.right_tv);
        recyclerView = view.findViewById(R.id.recycler_view);
        emptyView = view.findViewById(R.id.empty_view);
        // Looks up the same view id as leftBtn; its click listener finishes the activity.
        mLeftBtn = view.findViewById(R.id.left_btn);
        mLeftBtn.setOnClickListener(v -> onViewClicked(v));
    }


    @Override
    public void initData() {
        bindView(rootView);
        ARouter.getInstance().inject(this);
        if (presenter == null) {
            presenter = new FollowMediaListPresenter(context, this);
            presenter.start();
        }
        // pageSize is both the requested page length and the threshold used later to decide
        // whether more pages exist.
        pageSize = 20;
        initToolbar();
        initRecycleView();
        // The empty view starts in state 2; the response handlers later switch it to 4 or 11.
        emptyView.setErrorType(2);
        // Retries with the current pageNum, so it reloads whichever page last failed or was due
        // next.
        emptyView.setOnClickListener(v -> {
            requestComments();
        });
        requestComments();

    }

    private void initToolbar() {
        titleTv.setVisibility(View.VISIBLE);
        titleTv.setText(getString(R.string.my_follow));
        leftBtn.setVisibility(View.VISIBLE);
    }

    private void onViewClicked(View view) {
        if (view.getId() == R.id.left_btn) {
            finish();
        }
    }

    private void initRecycleView() {
        divider = RecyclerDividerHelper.createListDecoration(this);
        recyclerView.addItemDecoration(divider);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setRefreshProgressStyle(23);
        recyclerView.setArrowImageView(com.dravator.basic.common.R.drawable.ic_pulltorefresh_arrow);
        recyclerView.setLoadingMoreProgressStyle(23);
        recyclerView.setFooterViewHint(getString(com.dravator.basic.common.R.string.list_footer_loading),
                getString(com.dravator.basic.common.R.string.list_footer_end),
                getString(com.dravator.basic.common.R.string.list_footer_network_error));
        recyclerView.setEmptyView(emptyView);
        if (mAdapter == null) {
            mAdapter = new MediaFollowListAdapter(context);
        }
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mAdapter);
        recyclerView.setAdapter(mLRecyclerViewAdapter);
        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to page 1 makes handleFollowMediaList replace the list instead of
                // appending to it.
                pageNum = 1;
                requestComments();
            }
        });
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                requestComments();
            }
        });
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener2() {
            @Override
            public void itemClick(int position, Object data, View view) {
                NavigationUtils.openSubscribeBean((SubscribeBean) data);
            }
        });

    }

    /**
     * Builds the request from pageNum, pageSize and the logged-in user id; the response arrives in
     * handleFollowMediaList or handleError.
     */
    private void requestComments() {
        FollowMediaListParams params = new FollowMediaListParams();
        params.setPageNum(pageNum);
        params.setPageSize(pageSize);
        params.setUserId(UserManager2.getInstance().getUserId());
        presenter.requestFollowMediaList(params);
    }

    @Override
    public void setPresenter(FollowMediaListWrapper.Presenter presenter) {
        this.presenter = (FollowMediaListPresenter) presenter;
    }

    @Override
    public void handleFollowMediaList(SubscribeRecommendListResult result) {
        // Ends the refresh or load-more indicator before the list is updated.
        recyclerView.refreshComplete(pageSize);
        emptyView.setErrorType(4);
        // Page 1 replaces the adapter data; any later page is appended.
        mAdapter.updateList(pageNum == 1, result.getList());
        // A full page of 20 leaves load-more enabled; a short page, e.g. 13 items, marks the end.
        recyclerView.setNoMore(result.getList().size() != pageSize);
        // Advanced only on success, so a failed load-more is retried with the same page.
        pageNum += 1;
        if (mAdapter.getItemCount() == 0) {
            emptyView.setErrorType(11);
        }

    }

    /**
     * Stops the indicator without touching pageNum, and shows the empty state only when no data
     * has been loaded yet.
     */
    @Override
    public void handleError(boolean isEms, String errorCode, int statusCode, String errorMsg) {
        recyclerView.refreshComplete(pageSize);
        if (mAdapter != null && mAdapter.getDataList().size() == 0) {
            emptyView.setErrorType(11);
        }
    }

    /**
     * Destroys the presenter and clears the reference after the base teardown.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.destroy();
            presenter = null;
        }
    }
}
