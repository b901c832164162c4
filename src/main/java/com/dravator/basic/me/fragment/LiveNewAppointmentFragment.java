/*
 * Lists live broadcasts backed by LiveNewBean; booking state comes only from the local store. A
 * feature switch chooses between two presenter implementations and can raise type 2 to 3. A site
 * option can send the request by channel alias instead. Results go through handleLiveList and
 * distinct, and for type 0 distinct also writes each new id into the local store. A booking reply
 * posts a LiveStateEvent, and this fragment also receives that event and applies it to the row
 * opened last.
 */
package com.dravator.basic.me.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravator.basic.core.base.BaseRecyclerViewFragment;
import com.dravator.basic.core.databinding.FragmentBaseNewsListBinding;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.dao.manager.LocalDataManager;
import com.dravator.basic.dao.model.events.LiveStateEvent;
import com.dravator.basic.dao.model.events.LoginSuccessEvent;
import com.dravator.basic.dao.model.response.news.LiveNewBean;
import com.dravator.basic.dao.model.response.news.NewsLiveContentResult;
import com.dravator.basic.dao.presenter.news.LiveNewAppointmentPresenter;
import com.dravator.basic.dao.presenter.news.NewLivePlatformPresenter;
import com.dravator.basic.dao.wrapper.news.LiveNewAppointWrapper;
import com.dravator.basic.me.R;
import com.dravator.basic.me.adapter.LiveNewAppointmentAdapter;
import com.dravator.xinhuasdk.smartrefresh.itemdivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import app.helper.AppFeatureSwitch;
import app.helper.SiteConfig;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.chad.library.adapter.base.listener.OnItemChildClickListener;

@Route(path = "/me/fragment/LiveNewAppointmentFragment")
public class LiveNewAppointmentFragment extends BaseRecyclerViewFragment<FragmentBaseNewsListBinding> implements OnItemChildClickListener, LiveNewAppointWrapper.View {

    /**
     * Comes from the bundle and becomes 3 when it is 2 and the new live platform is on. The
     * request size and the event handling treat 2 and 3 alike.
     */
    private int type;

    /**
     * Items kept since the last refresh, compared with LiveNewBean's equals and hashCode.
     */
    protected Set<LiveNewBean> newsSets;

    /**
     * Position of the row opened last, or -1 when there is none. It is used and reset by
     * onLiveStateChangedEvent.
     */
    private int mPosition = -1;

    private LiveNewAppointWrapper.Presenter presenter;

    /**
     * Channel alias from the bundle. When it is non-empty and site option 53 is on, it selects the
     * channel request.
     */
    private String channelCode;

    private List<LiveNewBean> livePreviewList;

    private LocalDataManager localDataManager;

    /**
     * Same in-place removal of repeats as the list's other loaders. In addition, when type is 0,
     * each newly kept item's id is added to the local store. Example: on type 0, item X not yet
     * stored is added, so a later iv_operate tap on X sends 2.
     */
    private void distinct(List<LiveNewBean> elements) {
        if (elements == null || elements.isEmpty()) return;
        if (isRefresh) {
            if (newsSets == null) {
                newsSets = new HashSet<>();
            } else {
                newsSets.clear();
            }
        }
        Iterator<LiveNewBean> itemBeanIterator = elements.iterator();
        while (itemBeanIterator.hasNext()) {
            LiveNewBean newsItemBean = itemBeanIterator.next();
            if (newsSets.contains(newsItemBean)) {
                itemBeanIterator.remove();
            } else {
                if (type == 0) {
                    if (!localDataManager.isAdvance(newsItemBean.getId())) {
                        localDataManager.addAdvance(newsItemBean.getId());
                    }
                }
                newsSets.add(newsItemBean);
            }
        }
    }

    @Override
    public RecyclerView.ItemDecoration getDividerItemDecoration() {
        // Same divider as the older list, with a divider also drawn under the last row.
        return new HorizontalDividerItemDecoration.Builder(context)
                .sizeResId(R.dimen.dimen0_5)
                .marginResId(R.dimen.dimen34, R.dimen.dimen16)
                .colorResId(R.color.color_ee)
                .showLastDivider()
                .build();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.destroy();
            presenter = null;
        }
    }


    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        super.onItemClick(adapter, view, position);
        LiveNewBean newsItemBean = (LiveNewBean) adapter.getItem(position);
        NavigationUtils.openLiveNews(context, newsItemBean);
        // Records the row opened, so a following LiveStateEvent can act on it.
        mPosition = position;
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        int viewId = view.getId();
        if (viewId == R.id.iv_operate) {
            // Stops here whenever checkLoginOrToast returns true.
            if (NavigationUtils.checkLoginOrToast()) {
                return;
            }
            LiveNewBean newsLiveBean = (LiveNewBean) adapter.getItem(position);
            if (newsLiveBean != null) {
                // 1 books the live, 2 cancels the booking
                if (localDataManager.isAdvance(newsLiveBean.getId())) {
                    presenter.doAdvance(newsLiveBean.getId(), position, 2);
                } else {
                    presenter.doAdvance(newsLiveBean.getId(), position, 1);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginChangedEvent(LoginSuccessEvent event) {
        // Redraws every row after the header with payload 666.
        adapter.notifyItemRangeChanged(adapter.getHeaderLayoutCount(), adapter.getItemCount(), 666);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiveStateChangedEvent(LiveStateEvent event) {
        // The event acts only on the row opened last from this list. Types 2 and 3 just redraw that row.
        // Other types drop the row when the event reports it as not booked, then show the empty
        // layout if it was the last one. The marker is reset so later events are ignored.
        if (mPosition != -1) {
            if (event != null) {
                boolean order = event.getOrder();
                if (type == 2 || type == 3) {
                    adapter.notifyItemChanged(mPosition, 666);
                } else {
                    if (!order) {
                        // removeAt shifts the rows below up by one. mPosition is cleared just
                        // after, so the old index is never reused.
                        adapter.removeAt(mPosition);
                        handleEmptyLayout();
                    }
                }
            }
            mPosition = -1;
        }
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        // Sends iv_operate taps to onItemChildClick.
        adapter.setOnItemChildClickListener(this);
    }

    @Override
    public void handleError(boolean show, String action, int code, String message) {
    }

    public void hideEmptyLayout() {
        viewBinding.nestedScrollView.setVisibility(View.GONE);
    }


    @Override
    public void initBundle(Bundle extras) {
        if (extras != null) {
            type = extras.getInt("type");
            channelCode = extras.getString("channel_alias");
            livePreviewList = extras.getParcelableArrayList("livePreviewList");
        }
        // The upgrade happens before super.initBundle and before any request, so the request, the
        // adapter and event handling all see type 3.
        if (type == 2 && AppFeatureSwitch.isUseNewLivePlatform()) {
            type = 3;
        }
        super.initBundle(extras);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Created before any list handling, because distinct writes to this store when type is 0.
        localDataManager = new LocalDataManager(context);
        emptyLoad.showLoading();
        // Both implementations are held through the LiveNewAppointWrapper.Presenter interface; the
        // rest of the class calls only that interface.
        if (AppFeatureSwitch.isUseNewLivePlatform()) {
            this.presenter = new NewLivePlatformPresenter(context, this, this);
        } else {
            this.presenter = new LiveNewAppointmentPresenter(context, this, this);
        }
        // A non-empty preview list from the bundle replaces the first request.
        if (livePreviewList != null && !livePreviewList.isEmpty()) {
            emptyLoad.showContent();
            handleLiveList(livePreviewList);
        } else {
            requestLiveList();
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
        requestLiveList();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        requestLiveList();
    }

    @Override
    public void setPresenter(LiveNewAppointWrapper.Presenter presenter) {

    }

    @Override
    public BaseQuickAdapter getRecyclerAdapter() {
        // The adapter gets the possibly upgraded type.
        return new LiveNewAppointmentAdapter(context, type);
    }


    @Override
    public void handleLiveResult(NewsLiveContentResult liveBean) {
        // Unlike the older list, a result here does not change load-more's no-more state.
        if (liveBean == null) {
            emptyLoad.showEmptyState(R.drawable.ic_no_data, "暂无内容~");
            handleLiveList(null);
        } else {
            emptyLoad.showContent();
            handleLiveList(liveBean.getList());
        }
        handleEmptyLayout();
    }

    private void handleEmptyLayout() {
        // Runs after the list is applied, so it sees the updated rows.
        if (adapter.getData().isEmpty()) {
            showNoContent();
        }
    }

    /**
     * A refresh replaces the rows and a load-more appends. An empty refresh clears the rows and
     * shows no-content, and an empty load-more changes nothing.
     */
    private void handleLiveList(List<LiveNewBean> lives) {
        hideEmptyLayout();
        finishRefreshLayout();
        if (lives != null && !lives.isEmpty()) {
            distinct(lives);
            if (isRefresh) {
                adapter.setList(lives);
            } else {
                adapter.addData(lives);
            }
        } else if (isRefresh) {
            adapter.setList(new ArrayList<>());
            if (adapter.getItemCount() == 0) {
                showNoContent();
            }
        }
    }

    /**
     * Shows the scroll view and fills emptyLoad with its empty state, not emptyView's error type.
     */
    public void showNoContent() {
        viewBinding.nestedScrollView.setVisibility(View.VISIBLE);
        emptyLoad.showEmptyState(R.drawable.ic_no_data, "暂无内容~");
    }

    private void requestLiveList() {
        // The channel request ignores type. Otherwise the page size is 60 for type 2 or 3 and 10
        // otherwise. Example: type 3 sends (pageNum, 60, 1, 3) and type 1 sends (pageNum, 10, 2,
        // 1).
        if (SiteConfig.isSiteOption53()
                && !TextUtils.isEmpty(channelCode)) {
            presenter.requestColumnPreviewLive(channelCode, pageNum);
        } else {
            presenter.requestLiveList(pageNum, type == 2 || type == 3 ? 60 : 10, type != 1 ? 1 : 2, type);
        }
    }

    @Override
    public void handleDoAdvance(int position, int type) {
        LiveNewBean newsItemBean = (LiveNewBean) adapter.getItem(position);
        String id = newsItemBean.getId();
        adapter.notifyItemChanged(position, 666);
        // The event carries true only for a booking. This fragment also receives it, but acts only
        // when a row was opened and mPosition is not -1.
        EventBus.getDefault().post(new LiveStateEvent(id, type == 1));
        if (type == 1) {
            localDataManager.addAdvance(id);
            ToastUtils.showLong("预约成功");
        } else {
            localDataManager.removeAdvance(id);
            ToastUtils.showLong("已取消预约");
        }
    }

}
