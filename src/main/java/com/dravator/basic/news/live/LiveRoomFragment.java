/*
 * Shows a live room's reports either as a linear list or, in picture-wall mode, as a three-column
 * grid of the pictures taken from those reports. Flags read from the live bean in initBundle pick
 * the mode and whether the live has ended. getReportJsonPath turns mode, ended state and sort
 * order into the JSON path that loadReportList sends to the presenter. The presenter replies
 * through handleLiveReportList or handleError, which fill both adapters and reportList, keep the
 * next page's path, and unlock the sort button. For an ended live, a refresh replaces the list
 * only on a new result version and only on a first load or an empty list; otherwise a show-more
 * button appears.
 */
package com.dravator.basic.news.live;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravator.basic.common.utils.ToastUtils2;
import com.dravator.basic.common.widget.divider.GridItemDecoration;
import com.dravator.basic.core.base.BaseRecyclerViewFragment;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.dao.model.params.live.ReportParams;
import com.dravator.basic.dao.model.response.live.LiveReportBean;
import com.dravator.basic.dao.model.response.live.LiveReportListResult;
import com.dravator.basic.dao.model.response.live.LiveReportPictureBean;
import com.dravator.basic.dao.model.response.live.NewsLiveBean;
import com.dravator.basic.dao.presenter.news.LiveOnLinePresenter;
import com.dravator.basic.dao.wrapper.news.LiveOnlineWrapper;
import com.dravator.basic.news.R;
import com.dravator.basic.news.adapter.LiveRoomAdapter;
import com.dravator.basic.news.adapter.LiveRoomGridAdapter;
import com.dravator.basic.news.databinding.FragmentLiveRoomBinding;
import com.dravator.xinhuasdk.smartrefresh.itemdivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播间
 */
public class LiveRoomFragment extends BaseRecyclerViewFragment<FragmentLiveRoomBinding> implements LiveOnlineWrapper.View, View.OnClickListener {

    public LiveOnlineWrapper.Presenter presenter;
    public ReportParams reportParams;
    public List<LiveReportBean> reportList = new ArrayList<>();
    /**
     * Path of the next page taken from the latest result; onLoadMore requests it.
     */
    public String nextJsonUrl;
    public ImageView showMoreView;
    public ImageView changeSortView;
    /**
     * Version of the last result accepted in ended mode; a refresh returning the same version
     * leaves the list untouched.
     */
    public String lastVersion;
    /**
     * Starts false, so a live that has not ended loads the ascending path first.
     */
    public boolean descending;
    /**
     * Set by a sort tap and cleared after a non-ended result; while true, that result shows the
     * sort toast.
     */
    public boolean sortChanged = false;
    /**
     * Blocks sort taps while a request is pending. Any sort-button tap clears it, and it is set
     * again only by handleError or a non-ended result.
     */
    public boolean sortEnabled = true;
    public boolean pictureWall = false;
    public boolean ended = false;
    /**
     * Lets an ended-mode refresh replace a non-empty list; set again by onRefresh and the
     * show-more tap.
     */
    public boolean firstPageLoad = true;

    public LiveRoomGridAdapter gridAdapter;
    public RecyclerView gridRecyclerView;
    public NewsLiveBean liveBean;

    public static LiveRoomFragment newInstance(NewsLiveBean liveBean) {
        LiveRoomFragment liveRoomFragment = new LiveRoomFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("live_bean", liveBean);
        liveRoomFragment.setArguments(bundle);
        return liveRoomFragment;
    }

    /**
     * Example: an ended live always gets a descending path whatever descending holds. A running
     * live with descending false and pictureWall true gets getPicWallAscReportJson().
     */
    public final String getReportJsonPath() {
        if (ended) {
            return pictureWall ? liveBean.getPicWallDescReportJson() : liveBean.getNoLiveDescReportJson();
        }
        if (descending) {
            return pictureWall ? liveBean.getPicWallDescReportJson() : liveBean.getNoLiveDescReportJson();
        }
        return pictureWall ? liveBean.getPicWallAscReportJson() : liveBean.getNoLiveAscReportJson();
    }

    @Override
    public RecyclerView.ItemDecoration getDividerItemDecoration() {
        return new HorizontalDividerItemDecoration.Builder(context)
                .sizeResId(R.dimen.size_0_5)
                .marginResId(R.dimen.dimen38, R.dimen.dimen20)
                .colorResId(R.color.theme_small_bg_color)
                .build();
    }

    @Override
    public BaseQuickAdapter getRecyclerAdapter() {
        return new LiveRoomAdapter(context);
    }

    /**
     * Left empty: the presenter is created on demand in loadReportList instead.
     */
    @Override
    public void setPresenter(LiveOnlineWrapper.Presenter presenter) {

    }

    @Override
    public void initBundle(Bundle bundle) {
        if (bundle != null) {
            liveBean = bundle.getParcelable("live_bean");
            if (liveBean != null) {
                // showType 2 turns on picture-wall mode and state 2 marks the live as ended; any
                // other value leaves both false.
                pictureWall = liveBean.getShowType() == 2;
                ended = liveBean.getState() == 2;
            }
        }
        super.initBundle(bundle);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        reportParams = new ReportParams();
        // changeSortView is assigned in initWidget, so this depends on initWidget having run
        // before initData.
        if (ended) {
            changeSortView.setVisibility(View.GONE);
        } else {
            // An unselected button matches descending being false.
            changeSortView.setSelected(false);
        }
        loadReportList(getReportJsonPath());
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        showMoreView = viewBinding.ivShowMore;
        showMoreView.setOnClickListener(this);
        changeSortView = viewBinding.ivChangeAse;
        changeSortView.setOnClickListener(this);

        setupGridRecycler();
        // The two lists are shown exclusively, one for each mode; setPictureWallMode repeats this
        // switch.
        gridRecyclerView.setVisibility(pictureWall ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(pictureWall ? View.GONE : View.VISIBLE);
    }

    public final void setupGridRecycler() {
        gridRecyclerView = viewBinding.recyclerGrid;
        GridLayoutManager layoutManager = new GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false);
        gridRecyclerView.setLayoutManager(layoutManager);
        gridRecyclerView.addItemDecoration(new GridItemDecoration(SizeUtils.dp2px(1.0f)));
        gridAdapter = new LiveRoomGridAdapter();
        gridAdapter.setOnItemClickListener((adapter, view, position) -> openPictureActivity(adapter, view, position));
        gridRecyclerView.setAdapter(gridAdapter);
    }

    public final void openPictureActivity(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        // The viewer gets the grid's whole data list plus the tapped position, so it opens on that
        // picture and can page through the rest.
        ArrayList<LiveReportPictureBean> pictureList = (ArrayList<LiveReportPictureBean>) adapter.getData();
        bundle.putParcelableArrayList("KEY_DATA", pictureList);
        bundle.putInt("photo_index", position);
        bundle.putParcelable("live_bean", liveBean);
        NavigationUtils.navigateWithBundle("/news/LiveReportPictureActivity", bundle);
    }

    /**
     * Creates the presenter on first use. Does nothing while reportParams is null, that is, before
     * initData. An empty path, such as nextJsonUrl after the last page, ends the refresh and
     * updates the empty view without sending a request.
     */
    public final void loadReportList(String jsonPath) {
        if (presenter == null) {
            presenter = new LiveOnLinePresenter(context, this);
        }
        if (reportParams != null) {
            if (TextUtils.isEmpty(jsonPath)) {
                finishRefreshLayout();
                updateEmptyView();
            } else {
                reportParams.setPageNum(pageNum);
                reportParams.setJsonPath(jsonPath);
                presenter.requestLiveReportList(reportParams);
            }
        }
    }

    /**
     * Returns null for null or empty input. Item types other than 2, 3 and 7 add no pictures.
     * Example: reports of types 2, 7 and 5 give 1 + 4 + 0 = 5 beans.
     */
    public final List<LiveReportPictureBean> toPictureBeans(List<LiveReportBean> reportBeans) {
        if (reportBeans == null || reportBeans.isEmpty()) {
            return null;
        }
        List<LiveReportPictureBean> pictureList = new ArrayList<>();
        LiveReportPictureBean pictureBean;
        for (LiveReportBean reportBean : reportBeans) {
            // item types 2, 3 and 7 carry one, two and four pictures
            switch (reportBean.getItemType()) {
                case 2:
                    pictureBean = new LiveReportPictureBean();
                    pictureBean.setOriginal(reportBean.getReportImg1());
                    pictureBean.setThumbnail(reportBean.getReportImg1_s());
                    pictureList.add(pictureBean);
                    break;
                case 3:
                    pictureBean = new LiveReportPictureBean();
                    pictureBean.setOriginal(reportBean.getReportImg1());
                    pictureBean.setThumbnail(reportBean.getReportImg1_s());
                    pictureList.add(pictureBean);
                    pictureBean = new LiveReportPictureBean();
                    pictureBean.setOriginal(reportBean.getReportImg2());
                    pictureBean.setThumbnail(reportBean.getReportImg2_s());
                    pictureList.add(pictureBean);
                    break;
                case 7:
                    pictureBean = new LiveReportPictureBean();
                    pictureBean.setOriginal(reportBean.getReportImg1());
                    pictureBean.setThumbnail(reportBean.getReportImg1_s());
                    pictureList.add(pictureBean);
                    pictureBean = new LiveReportPictureBean();
                    pictureBean.setOriginal(reportBean.getReportImg2());
                    pictureBean.setThumbnail(reportBean.getReportImg2_s());
                    pictureList.add(pictureBean);
                    pictureBean = new LiveReportPictureBean();
                    pictureBean.setOriginal(reportBean.getReportImg3());
                    pictureBean.setThumbnail(reportBean.getReportImg3_s());
                    pictureList.add(pictureBean);
                    pictureBean = new LiveReportPictureBean();
                    pictureBean.setOriginal(reportBean.getReportImg4());
                    pictureBean.setThumbnail(reportBean.getReportImg4_s());
                    pictureList.add(pictureBean);
                    break;
            }
        }
        return pictureList;
    }

    /**
     * Resets to page 1 as a refresh and always requests a descending path, whatever the sort flag
     * says.
     */
    public void refreshData() {
        if (liveBean != null) {
            noMoreData(false);
            isRefresh = true;
            pageNum = 1;
            loadReportList(pictureWall ? liveBean.getPicWallDescReportJson() : liveBean.getNoLiveDescReportJson());
        }
    }

    public void setPictureWallMode(boolean pictureWall) {
        this.pictureWall = pictureWall;
        gridRecyclerView.setVisibility(pictureWall ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(pictureWall ? View.GONE : View.VISIBLE);
        // Re-checks the empty view against whichever adapter is now shown.
        updateEmptyView();
    }

    /**
     * The empty view follows only the adapter of the current mode: the grid in picture-wall mode,
     * the list otherwise.
     */
    public final void updateEmptyView() {
        if (pictureWall) {
            if (gridAdapter.getItemCount() == 0) {
                emptyLoad.showEmpty(R.drawable.ic_no_data);
            } else {
                emptyLoad.hide();
            }
        } else {
            if (adapter.getItemCount() == 0) {
                emptyLoad.showEmpty(R.drawable.ic_no_data);
            } else {
                emptyLoad.hide();
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_show_more) {
            // Hides itself and forces firstPageLoad, so the ended-mode branch accepts the newer
            // version on this refresh.
            showMoreView.setVisibility(View.GONE);
            firstPageLoad = true;
            onRefresh(refreshLayout);
        } else if (v.getId() == R.id.iv_change_ase) {
            if (sortEnabled) {
                // The new order is the inverse of the button state. Example: an unselected button
                // gives descending true, selects the button and requests the descending path.
                // sortEnabled is cleared after every tap here, including ignored ones.
                descending = !changeSortView.isSelected();
                changeSortView.setSelected(descending);
                sortChanged = true;
                onRefresh(refreshLayout);
            }
            sortEnabled = false;
        }
    }

    @Override
    public void handleError(boolean success, String msg, int errorCode, String jsonPath) {
        // Existing items stay on screen; the error view replaces the list only when it is empty.
        finishRefreshLayout();
        if (adapter.getItemCount() == 0) {
            emptyLoad.showError();
        }
        sortEnabled = true;
    }

    @Override
    public void handleLiveReportList(LiveReportListResult result) {
        finishRefreshLayout();
        emptyLoad.hide();
        List<LiveReportBean> data = result.getData();
        if (ended) {
            if (isRefresh) {
                // A new version, or no stored version yet, is required before anything happens on
                // an ended-mode refresh.
                if (TextUtils.isEmpty(lastVersion) || !lastVersion.equals(result.getVersion())) {
                    // An ended-mode refresh applies the data only on a first load or an empty
                    // list. Otherwise the show-more button is offered and nothing is stored,
                    // including nextJsonUrl and lastVersion.
                    if (firstPageLoad || adapter.getItemCount() == 0) {
                        adapter.setList(data);
                        gridAdapter.setList(toPictureBeans(data));
                        reportList.clear();
                        reportList.addAll(data);
                        firstPageLoad = false;
                        lastVersion = result.getVersion();
                        nextJsonUrl = result.getNextJsonUrl();
                    } else {
                        showMoreView.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                // Ended-mode load-more appends. The grid is skipped for empty pages because
                // toPictureBeans returns null for them.
                nextJsonUrl = result.getNextJsonUrl();
                adapter.addData(data);
                if (!data.isEmpty()) {
                    gridAdapter.addData(toPictureBeans(data));
                }
                reportList.addAll(data);
            }
        } else {
            // For a running live, every result advances nextJsonUrl, whether it is a refresh or a
            // load-more.
            nextJsonUrl = result.getNextJsonUrl();
            if (isRefresh) {
                reportList.clear();
                adapter.setList(data);
                gridAdapter.setList(toPictureBeans(data));
                // After a refresh, the list jumps back to the first item when there is one.
                if (adapter.getItemCount() > 0) {
                    recyclerView.scrollToPosition(0);
                }
            } else {
                adapter.addData(data);
                if (!data.isEmpty()) {
                    gridAdapter.addData(toPictureBeans(data));
                }
            }
            // Runs for both refresh and load-more; a refresh cleared the list above, so it ends up
            // holding only the new page.
            reportList.addAll(data);
            //如果只有一条数据不显示排序icon
            if (adapter.getItemCount() == 1) {
                changeSortView.setVisibility(View.GONE);
            } else {
                changeSortView.setVisibility(View.VISIBLE);
            }
            // The toast appears only when this result answers a sort tap, not on ordinary
            // refreshes.
            if (sortChanged) {
                if (descending) {
                    ToastUtils2.showShort("已切换为倒叙排序");
                } else {
                    ToastUtils2.showShort("已切换为正序排序");
                }
            }
            // Unlocks sorting and clears the pending-sort flag once a non-ended result arrives.
            sortEnabled = true;
            sortChanged = false;
        }
        updateEmptyView();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        // Resetting firstPageLoad lets an ended-mode refresh replace a list that already has
        // items.
        firstPageLoad = true;
        loadReportList(getReportJsonPath());
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
        // Uses the path stored from the last accepted result; an empty one ends the load without a
        // request.
        loadReportList(nextJsonUrl);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the presenter and drops the reference; a later loadReportList would create a
        // new one.
        if (presenter != null) {
            presenter.destroy();
            presenter = null;
        }
    }
}
