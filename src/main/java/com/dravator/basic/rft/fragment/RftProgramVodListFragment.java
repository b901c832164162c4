/*
 * Shows a paged list of on-demand programs for one channel and keeps rows marked as selected.
 * loadData reads the routing arguments, then either shows a program list handed over through
 * VodProgramCache or asks the presenter for pages, whose results arrive in handleVodProgramList or
 * handleError. Selection changes are broadcast on EventBus as ChangeVodProgramEvent, and the
 * fragment also reacts to date-filter and selection events. pageNo, isFirst, isReFresh and id are
 * shared across these callbacks and decide which page is requested and which row gets selected
 * when a response arrives.
 */
package com.dravator.basic.rft.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.widget.NestedScrollView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.github.jdsjlzx.ItemDecoration.DividerDecoration;
import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.common.utils.AppStatisticUtils;
import com.dravator.basic.common.utils.DensityUtils2;
import com.dravator.basic.core.adapter.BaseRecyclerAdapter;
import com.dravator.basic.core.base.BaseLRecyclerViewFragment;
import com.dravator.basic.core.utils.VodProgramCache;
import com.dravator.basic.dao.model.events.ChangeVodProgramEvent;
import com.dravator.basic.dao.model.events.FilterProgramByDateEvent;
import com.dravator.basic.dao.model.events.VodProgramBeanEvent;
import com.dravator.basic.dao.model.params.rft.VodProgramListParams;
import com.dravator.basic.dao.model.response.rtf.RftProgramCommentResult;
import com.dravator.basic.dao.model.response.rtf.VodProgramBean;
import com.dravator.basic.dao.model.response.rtf.VodProgramListResult;
import com.dravator.basic.dao.presenter.rtf.RftProgramVodListPresenter;
import com.dravator.basic.dao.wrapper.rtf.RftProgramVodListWrapper;
import com.dravator.basic.rft.R;
import com.dravator.basic.rft.adapter.RftProgramListAdapter;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/rft/RftProgramVodListFragment")
public class RftProgramVodListFragment extends BaseLRecyclerViewFragment implements RftProgramVodListWrapper.View {
    /**
     * List taken from VodProgramCache in loadData; when it is non-empty, a tap returns a position
     * to the activity instead of toggling selection in place.
     */
    private List<VodProgramBean> programBeanList;
    /**
     * Date period sent with every list request; set only by FilterProgramByDateEvent, so it is
     * null until such an event arrives.
     */
    private String period;
    /**
     * Once true, loadData keeps channelId, type and id instead of re-reading them from the
     * arguments, and later responses re-mark the row matching id.
     */
    private boolean isReFresh;
    /**
     * Program type kept by handleVodProgramList; 0 or less disables filtering.
     */
    private int filterType;
    /**
     * Id of the program to select; filled from the arguments, the first loaded item, or a tap.
     */
    private String id;
    private NestedScrollView scrollView;
    private RftProgramVodListWrapper.Presenter presenter;
    private boolean isFromNewRft;
    private String channelId;
    private int type;
    private RftProgramListAdapter adapter;

    private boolean isFirst = true;//页面首次加载刷新

    /**
     * Uses inflateType 0, so every program type is listed.
     */
    public static RftProgramVodListFragment newInstance(String channelId, String id, int type) {
        return newInstance(channelId, id, type, 0);
    }

    public static RftProgramVodListFragment newInstance(String channelId, String id, int type, int inflateType) {
        // The extras set here use the keys that loadData reads back from getArguments.
        return (RftProgramVodListFragment) ARouter.getInstance().build("/rft/RftProgramVodListFragment")
                .withString("channelId", channelId)
                .withString("id", id)
                .withInt("RTFType", type)
                .withInt("INFLATE_TYPE", inflateType).navigation();
    }

    @Override
    public void setPresenter(RftProgramVodListWrapper.Presenter presenter) {
        this.presenter = presenter;
    }

    private void bindView(View rootView) {
        scrollView = rootView.findViewById(R.id.nestedScrollView);
    }

    //根据已有数据条数计算下一页页码
    public int calculateNextPage(int dataListSize) {
        // Derives the next page from how many items are already held. With pageSize 10, 15 items
        // give ceil(1.5) = 2 and page 3; 5 items give page 2; 0 items give page 1.
        int k = (int) Math.ceil((double) dataListSize / pageSize);
        if (k == 1) {
            return 2;
        } else {
            return k + 1;
        }
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_program_vod_list;
    }

    @Override
    public BaseRecyclerAdapter getRecyclerViewAdapter() {
        adapter = new RftProgramListAdapter(context);
        return adapter;
    }


    @Override
    public void loadData() {
        bindView(rootView);
        // loadData can run more than once; registering twice would make EventBus throw, so the
        // check is required.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        Bundle bundle = getArguments();
        // Taking the pending list consumes it from the cache, and the result decides which mode
        // this fragment runs in.
        programBeanList = VodProgramCache.INSTANCE.takePendingPrograms();
        if (presenter == null) {
            presenter = new RftProgramVodListPresenter(context, this);
        }
        if (!isReFresh) {
            if (bundle != null) {
                channelId = bundle.getString("channelId");
                type = bundle.getInt("RTFType", 1);
                id = bundle.getString("id");
            }
            //初始化pageNo
            pageNo = calculateNextPage(programBeanList.size());
        }

        //列表只保留该类型的节目
        if (bundle != null) {
            filterType = bundle.getInt("INFLATE_TYPE");
        }
        emptyView.setErrorType(2);
        adapter.setViewMode(type);
        adapter.setSelectMode(isFromNewRft);
        // The old divider is removed before a new one is added; otherwise each repeated loadData
        // would stack another decoration.
        recyclerView.removeItemDecoration(divider);
        divider = new DividerDecoration.Builder(activity)
                .setHeight(R.dimen.lrecyclerview_divider_height)
                .setColorResource(R.color.theme_small_bg_color)
                .setPadding(R.dimen.dimen12)
                .build();
        recyclerView.addItemDecoration(divider);
        // A handed-over list is shown as is with isFirst cleared, so no default selection or event
        // is fired for it; otherwise the current page is requested.
        if (isFromNewRft || programBeanList == null || programBeanList.isEmpty()) {
            getVodList();
        } else {
            adapter.setDataList(programBeanList);
            isFirst = false;
        }

    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    private void getVodList() {
        VodProgramListParams params = new VodProgramListParams();
        params.setPageNum(pageNo);
        params.setPageSize(pageSize);
        params.setProgramId(channelId);
        params.setPeriod(period);
        presenter.requestVodProgramList(params);
    }

    @Override
    public void onLoadMore() {
        // handleError undoes this increment when the request fails, so the next load-more asks for
        // the same page again.
        pageNo++;
        getVodList();
    }

    @Override
    public void onRefresh() {
        // Refresh starts again at page 1 and clears the no-more state so paging can resume.
        pageNo = 1;
        recyclerView.setNoMore(false);
        getVodList();
        isFirst = true;//刷新后，根据ID选中新加载的列表中的正确列表项

    }

    @Override
    public void handleError(boolean isRefresh, String actionId, int code, String message) {
        recyclerView.refreshComplete(pageSize);
        // Rolls back the load-more increment; page 1 is left as is.
        if (pageNo > 1) {
            pageNo--;
        }
        emptyView.setErrorType(1);
        scrollView.setVisibility(View.VISIBLE);
    }

    @Override
    public void handleVodProgramList(VodProgramListResult result) {
        recyclerView.refreshComplete(pageSize);
        emptyView.setErrorType(4);
        scrollView.setVisibility(View.GONE);
        List<VodProgramBean> programBeans = result.getList();
        if (filterType > 0) {
            // Filters the returned list in place before it reaches the adapter, so rows of other
            // types never appear.
            programBeans.removeIf(vodProgramBean -> vodProgramBean.getType() != filterType);
        }
        // The first argument is true only when page 1 was requested, separating a fresh first page
        // from appended pages.
        mAdapter.addData(pageNo == 1, programBeans);
        recyclerView.setNoMore(mAdapter.getItemCount() >= result.getTotal());
        if (mAdapter.getItemCount() == 0) {
            emptyView.setErrorType(9);
            scrollView.setVisibility(View.VISIBLE);
            // An empty result posts an event with a null program so listeners learn that nothing
            // is selected.
            ChangeVodProgramEvent event = new ChangeVodProgramEvent(null);
            EventBus.getDefault().post(event);
        } else {
            List<VodProgramBean> programBeanList = mAdapter.getDataList();

            //无ID，第一条默认被选中
            if (isFirst) {
                // With no id, the first row is selected and its id remembered, so later pages and
                // refreshes re-select the same program.
                if (TextUtils.isEmpty(id)) {
                    id = programBeanList.get(0).getId();
                    programBeanList.get(0).setSelect(true);
                    ChangeVodProgramEvent event = new ChangeVodProgramEvent(programBeanList.get(0));
                    EventBus.getDefault().post(event);
                    mAdapter.notifyItemChanged(0);
                } else {
                    // The loop does not stop at a match, so every row with the given id is marked
                    // and an event is posted for each.
                    for (int i = 0; i < mAdapter.getItemCount(); i++) {
                        VodProgramBean vodProgramBean = programBeanList.get(i);
                        if (TextUtils.equals(vodProgramBean.getId(), id)) {
                            programBeanList.get(i).setSelect(true);
                            ChangeVodProgramEvent event = new ChangeVodProgramEvent(vodProgramBean);
                            EventBus.getDefault().post(event);
                            mAdapter.notifyItemChanged(i);
                        }
                    }
                }
                isFirst = false;
            } else {
                // After a reload that is not a first load, the row matching id is re-marked
                // without posting an event; the return stops after the first match.
                if (isReFresh && !TextUtils.isEmpty(id)) {
                    for (int i = 0; i < mAdapter.getItemCount(); i++) {
                        VodProgramBean vodProgramBean = programBeanList.get(i);
                        if (TextUtils.equals(vodProgramBean.getId(), id)) {
                            programBeanList.get(i).setSelect(true);
                            mAdapter.notifyItemChanged(i);
                            return;
                        }
                    }
                }
            }

        }
    }

    @Override
    public void handleVodProgramSnippetList(VodProgramListResult result) {

    }

    @Override
    public void handleVodProgramCommentList(RftProgramCommentResult result) {

    }

    @Override
    public void handleAddProgramComment(BaseResponse result) {

    }

    @Override
    public void itemClick(int position, Object item, View v) {
        // In-place mode: the tapped row toggles and every other row is cleared, so at most one row
        // stays selected.
        if (programBeanList == null || programBeanList.isEmpty()) {
            for (int i = 0; i < mAdapter.getItemCount(); i++) {
                if (position == i) {
                    VodProgramBean vodProgramBean = (VodProgramBean) mAdapter.getDataList().get(i);
                    id = vodProgramBean.getId();
                    if (vodProgramBean.isSelect()) {
                        ((VodProgramBean) mAdapter.getDataList().get(i)).setSelect(false);
                    } else {
                        ((VodProgramBean) mAdapter.getDataList().get(i)).setSelect(true);
                        // The statistics position code depends only on whether type equals 2; a
                        // read is counted only when a row becomes selected, not when it is
                        // cleared.
                        String position2 = type == 2 ? "26" : "27";
                        AppStatisticUtils.getInstance().addReadCount(vodProgramBean.getId(), position2);
                    }
                    // Posted for both select and deselect, always carrying the tapped program.
                    ChangeVodProgramEvent event = new ChangeVodProgramEvent(vodProgramBean);
                    EventBus.getDefault().post(event);
                } else {
                    ((VodProgramBean) mAdapter.getDataList().get(i)).setSelect(false);
                }
            }
            mAdapter.notifyDataSetChanged();
        } else {
            Intent intent = new Intent();
            // Result mode: the current data is put back into the cache and the tapped position is
            // returned with RESULT_OK before the activity closes.
            VodProgramCache.INSTANCE.setPendingPrograms(adapter.getData());
            intent.putExtra("position", position);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in loadData; the presenter is released and nulled so later
        // paths create a fresh one.
        EventBus.getDefault().unregister(this);
        if (presenter != null) {
            presenter.destroy();
            presenter = null;
        }
    }

    public boolean isFromNewRft() {
        return isFromNewRft;
    }

    public void setFromNewRft(boolean fromNewRft) {
        isFromNewRft = fromNewRft;
    }


    /**
     * 刷新对应频道的数据，默认选中第一条
     */
    public void reFresh(String channelId, int type) {
        if (presenter == null) {
            presenter = new RftProgramVodListPresenter(context, this);
        }
        this.channelId = channelId;
        this.type = type;
        adapter.setViewMode(type);
        // Resets paging and clears id, so the response selects its first row and posts an event
        // for it.
        pageNo = 1;
        isFirst = true;
        id = null;
        getVodList();
        // Set after the request is sent; from then on loadData no longer overwrites the channel
        // and type set here.
        isReFresh = true;
    }

    //调整emptyView的尺寸和位置
    public void setEmptyViewState(boolean isBigState) {
        // The cast requires the empty view to sit in a FrameLayout.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) emptyView.getLayoutParams();
        ViewGroup.LayoutParams imgLp = emptyView.getImg().getLayoutParams();
        // Large state: 150 dp image in a 200 dp high view, 30 dp from the top.
        if (isBigState) {
            imgLp.height = DensityUtils2.dpToPx(150);
            layoutParams.height = DensityUtils2.dpToPx(200);
            layoutParams.topMargin = DensityUtils2.dpToPx(30);
        } else {
            // Restores the default fill layout.
            imgLp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.topMargin = 0;
        }
        // Both params objects are assigned back so the changed sizes take effect.
        emptyView.getImg().setLayoutParams(imgLp);
        emptyView.setLayoutParams(layoutParams);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FilterProgramByDateEvent event) {
        if (event != null) {
            period = event.getPeriod();
            // A date change reloads from page 1 with the new period and marks the list as
            // reloaded, so the row matching id is re-marked when results arrive.
            isReFresh = true;
            pageNo = 1;
            recyclerView.setNoMore(false);
            getVodList();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setListState(VodProgramBeanEvent event) {
        if (event != null) {
            // Every row is cleared first; the event's program shows as selected only if it is the
            // same object the adapter holds.
            for (int i = 0; i < mAdapter.getItemCount(); i++) {
                ((VodProgramBean) mAdapter.getDataList().get(i)).setSelect(false);
            }
            event.getVodProgramBean().setSelect(true);
            mAdapter.notifyDataSetChanged();

        }
    }

    /**
     * Sets the flag on each row whose id matches without touching other rows; nothing happens
     * before the adapter exists.
     */
    public void setVideoListStatus(String id, boolean isSelected) {
        if (mAdapter != null) {
            for (int i = 0; i < mAdapter.getItemCount(); i++) {
                if (TextUtils.equals(((VodProgramBean) mAdapter.getDataList().get(i)).getId(), id)) {
                    ((VodProgramBean) mAdapter.getDataList().get(i)).setSelect(isSelected);
                    mAdapter.notifyItemChanged(i);
                }
            }
        }
    }
}
