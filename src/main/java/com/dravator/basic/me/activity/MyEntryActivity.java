/*
 * Shows the user's entries as a paged list with pull-to-refresh and load-more, and opens an
 * entry's URL when its item is tapped. requestComments fills one reused params object with the
 * inherited page number and size and asks the presenter for the list. The presenter answers
 * through handleEntryListResult or handleError, which end the refresh or load-more state and set
 * the empty view. The page number only advances when a successful reply arrives.
 */
package com.dravator.basic.me.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.github.jdsjlzx.ItemDecoration.DividerDecoration;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.dravator.basic.common.utils.AppContextProvider;
import com.dravator.basic.common.utils.NightModeManager;
import com.dravator.basic.common.utils.ToastUtils2;
import com.dravator.basic.common.widget.EmptyLayout;
import com.dravator.basic.core.adapter.BaseRecyclerAdapter;
import com.dravator.basic.core.adapter.NewsEntryListAdapter;
import com.dravator.basic.core.base.BaseActivity;
import com.dravator.basic.core.utils.ConfigStore;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.dao.model.params.news.CloudEntryListParams;
import com.dravator.basic.dao.model.response.news.CloudEntryDetailResult;
import com.dravator.basic.dao.model.response.news.CloudEntryListResult;
import com.dravator.basic.dao.presenter.user.EntryListPresenter;
import com.dravator.basic.dao.wrapper.user.EntryListWrapper;
import com.dravator.basic.me.R;

@Route(path = "/me/MyEntryActivity")
public class MyEntryActivity extends BaseActivity<EntryListPresenter> implements EntryListWrapper.View {

    private ImageButton leftBtn;
    private TextView titleTv;
    private TextView rightTv;
    private LRecyclerView recyclerView;
    /**
     * Found with the same id as leftBtn, so both refer to one view.
     */
    private View mLeftBtn;
    private EmptyLayout emptyView;

    /**
     * Created on first request and reused; only the page number and size are set on each call.
     */
    private CloudEntryListParams params;
    private NewsEntryListAdapter mAdapter;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;

    @Override
    public String getStatusBarColor() {
        return null;
    }

    @Override
    public int getContentView() {
        return R.layout.activity_my_collect;
    }

    @Override
    public void initData() {
        bindView(rootView);
        ARouter.getInstance().inject(this);
        initToolbar();
        initRecycleView();
        // The empty view is put in state 2 before the first request, and each reply then moves it
        // to another state.
        emptyView.setErrorType(2);
        requestComments(pageNum);
    }

    private void bindView(View rootView) {
        leftBtn = rootView.findViewById(R.id.left_btn);
        titleTv = rootView.findViewById(R.id.title_tv);
        rightTv = rootView.findViewById(R.id.right_tv);
        recyclerView = rootView.findViewById(R.id.recycler_view);
        emptyView = rootView.findViewById(R.id.empty_view);
        mLeftBtn = rootView.findViewById(R.id.left_btn);
        mLeftBtn.setOnClickListener(this::onViewClicked);
    }

    private void initRecycleView() {
        // The divider colour follows night mode, one colour resource for each case.
        int dividerColor = NightModeManager.getInstance().isNightMode() ? activity.getResources().getColor(com.dravator.basic.core.R.color.color_313136) : activity.getResources().getColor(com.dravator.basic.core.R.color.theme_small_bg_color);
        recyclerView.addItemDecoration(new DividerDecoration.Builder(AppContextProvider.getContext()).setHeight(com.dravator.basic.core.R.dimen.lrecyclerview_divider_height).setPadding(com.dravator.basic.core.R.dimen.lrecyclerview_divider_padding).setColor(dividerColor).build());
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        recyclerView.setRefreshProgressStyle(23);
        recyclerView.setArrowImageView(com.dravator.basic.common.R.drawable.ic_pulltorefresh_arrow);
        //设置Footer刷新样式（加载更多过程中的样式动画效果）
        recyclerView.setLoadingMoreProgressStyle(23);
        recyclerView.setFooterViewHint(getString(com.dravator.basic.common.R.string.list_footer_loading),
                getString(com.dravator.basic.common.R.string.list_footer_end),
                getString(com.dravator.basic.common.R.string.list_footer_network_error));
        // The adapter is created only when missing, so repeated setup keeps its data.
        if (mAdapter == null) {
            mAdapter = new NewsEntryListAdapter(this);
            mAdapter.setEnableFlag(true);
        }
        // The list adapter is wrapped in LRecyclerViewAdapter before being handed to the
        // LRecyclerView.
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mAdapter);
        recyclerView.setAdapter(mLRecyclerViewAdapter);
        recyclerView.setOnLoadMoreListener(this::onLoadMore);
        recyclerView.setOnRefreshListener(this::onRefresh);
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener2() {

            @Override
            public void itemClick(int position, Object item, View view) {
                // The cast requires every item in the adapter to be a CloudEntryDetailResult.
                CloudEntryDetailResult newDetailResult = (CloudEntryDetailResult) item;
                NavigationUtils.openUrl(context, newDetailResult.getUrl());
            }
        });

    }

    private void initToolbar() {
        titleTv.setVisibility(View.VISIBLE);
        titleTv.setText("我的报名");
        leftBtn.setVisibility(View.VISIBLE);
    }

    @Override
    public void setPresenter(EntryListWrapper.Presenter presenter) {
        // The cast requires the presenter to be an EntryListPresenter.
        this.presenter = (EntryListPresenter) presenter;
    }

    private void onViewClicked(View view) {
        if (view.getId() == R.id.left_btn) {
            finish();
        }
    }

    /**
     * Requests the next page without changing pageNum; the field is only updated from a successful
     * reply.
     */
    private void onLoadMore() {
        requestComments(pageNum + 1);
    }

    /**
     * Refresh starts again from page 1, and that reply replaces the list.
     */
    private void onRefresh() {
        pageNum = 1;
        requestComments(pageNum);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onResume, which reports the same page name as visible.
        ConfigStore.getInstance().onPageEvent("我的报名", false);
    }

    @Override
    public void onResume() {
        super.onResume();
        ConfigStore.getInstance().onPageEvent("我的报名", true);
    }

    private void requestComments(int currentPage) {
        if (params==null) {
            params = new CloudEntryListParams();
        }
        params.setPageNum(currentPage);
        params.setPageSize(pageSize);
        presenter.requestEntryList(params);
    }

    @Override
    public void handleEntryListResult(CloudEntryListResult result) {
        // Replies with any status other than 200 complete the list state and show the error view
        // when nothing is loaded.
        if (result.status == 200) {
            // The page number comes from the reply, so page 1 replaces the data and later pages
            // are appended; for example, a reply for page 3 with 3 pages turns load-more off.
            pageNum = result.getPageNum();
            mAdapter.addData(pageNum == 1, result.getList());
            emptyView.setErrorType(4);
            recyclerView.refreshComplete(pageSize,result.getPages());
            recyclerView.setNoMore(pageNum >= result.getPages());
            // A successful reply that leaves the list empty sets the empty view to state 9 instead
            // of 4.
            if (mAdapter.getItemCount()==0){
                emptyView.setErrorType(9);
            }
        } else {
            recyclerView.refreshComplete(pageSize);
            if (mAdapter.getItemCount() == 0) {
                emptyView.setErrorType(1);
            }
        }
    }

    @Override
    public void handleError(boolean netOk, String req, int errCode, String errMsg) {
        // Loaded items stay on screen after a failure; the error state only appears when the list
        // is empty, and the message is always shown as a toast.
        recyclerView.refreshComplete(pageSize);
        if (mAdapter.getItemCount() == 0) {
            emptyView.setErrorType(1);
        }
        ToastUtils2.show(errMsg);
    }
}
