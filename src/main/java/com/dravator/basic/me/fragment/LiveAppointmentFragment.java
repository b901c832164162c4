/*
 * Lists live broadcasts that can be booked or unbooked. initData creates the local booking store
 * and the presenter. It then shows a list passed in the bundle or requests page one. Refresh,
 * load-more and the empty-layout retry all call requestLiveList. The presenter replies through
 * handleLiveResult, and handleLiveList removes repeated items and then replaces or appends the
 * rows. A tap on a row's iv_operate view goes to the presenter, whose replies update both the
 * row's flag and the local store. A row opened by a tap is re-read from the local store in
 * onResume.
 */
package com.dravator.basic.me.fragment;

import android.os.Bundle;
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
import com.dravator.basic.dao.model.events.LoginSuccessEvent;
import com.dravator.basic.dao.model.response.live.NewsLiveBean;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.presenter.news.LiveAppointmentPresenter;
import com.dravator.basic.dao.wrapper.news.LiveAppointWrapper;
import com.dravator.basic.me.R;
import com.dravator.basic.me.adapter.LiveAppointmentAdapter;
import com.dravator.xinhuasdk.smartrefresh.itemdivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.chad.library.adapter.base.listener.OnItemChildClickListener;

@Route(path = "/me/fragment/LiveAppointmentFragment")
public class LiveAppointmentFragment extends BaseRecyclerViewFragment<FragmentBaseNewsListBinding> implements OnItemChildClickListener, LiveAppointWrapper.View {

    /**
     * Read from the bundle. It selects the request's page size and third argument, and it is
     * passed to the adapter.
     */
    private int type;

    /**
     * Items kept since the last refresh. Lookups rely on NewsItemBean's equals and hashCode.
     */
    protected Set<NewsItemBean> newsSets;

    /**
     * Position of the row opened last, or -1 when there is none. onResume reads it once and then
     * resets it.
     */
    private int mPosition = -1;

    private LiveAppointWrapper.Presenter presenter;

    /**
     * Items passed in the bundle. When non-empty they are shown in place of the first request.
     */
    private List<NewsItemBean> livePreviewList;

    private LocalDataManager localDataManager;

    /**
     * Removes in place any item already in newsSets and records the rest. A refresh empties the
     * set first. Example: a refresh keeps A and B; a load-more page of B and C shrinks to C, which
     * is then appended.
     */
    private void distinct(List<NewsItemBean> elements) {
        if (elements == null || elements.isEmpty()) return;
        if (isRefresh) {
            if (newsSets == null) {
                newsSets = new HashSet<>();
            } else {
                newsSets.clear();
            }
        }
        // The iterator's remove() lets the list shrink while it is walked, so the list passed in
        // must be mutable.
        Iterator<NewsItemBean> itemBeanIterator = elements.iterator();
        while (itemBeanIterator.hasNext()) {
            NewsItemBean newsItemBean = itemBeanIterator.next();
            if (newsSets.contains(newsItemBean)) {
                itemBeanIterator.remove();
            } else {
                newsSets.add(newsItemBean);
            }
        }
    }

    @Override
    public RecyclerView.ItemDecoration getDividerItemDecoration() {
        // Divider thickness, left and right margins, and colour all come from resources.
        return new HorizontalDividerItemDecoration.Builder(context)
                .sizeResId(R.dimen.dimen0_5)
                .marginResId(R.dimen.dimen34, R.dimen.dimen16)
                .colorResId(R.color.color_ee)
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
        NewsItemBean newsItemBean = (NewsItemBean) adapter.getItem(position);
        NavigationUtils.openNews(context, newsItemBean);
        // Remembers the row just opened so onResume can resync its booking flag.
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
            NewsItemBean newsItemBean = (NewsItemBean) adapter.getItem(position);
            if (newsItemBean != null) {
                NewsLiveBean newsLiveBean = newsItemBean.getLiveBean();
                if (newsLiveBean != null) {
                    // A row counts as booked if either the server flag or the local store says so,
                    // and then the click cancels. The flag and the local store change only in
                    // handleDoAdvance or handleCancelAdvance.
                    if (newsLiveBean.getIsAppointment() == 1 || localDataManager.isAdvance(newsLiveBean.getId())) {
                        presenter.cancelAdvance(newsLiveBean.getId(), position);
                    } else {
                        presenter.doAdvance(newsLiveBean.getId(), position);
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginChangedEvent(LoginSuccessEvent event) {
        // Redraws every row after the header with payload 666, so login-dependent parts are bound
        // again.
        adapter.notifyItemRangeChanged(adapter.getHeaderLayoutCount(), adapter.getItemCount(), 666);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Example: if row 3 was opened and the local store now holds its live id, the flag becomes
        // 1 and row 3 is redrawn. mPosition then returns to -1, so the next resume does nothing.
        if (mPosition != -1) {
            NewsItemBean newsItemBean = (NewsItemBean) adapter.getItem(mPosition);
            if (newsItemBean != null) {
                NewsLiveBean liveBean = newsItemBean.getLiveBean();
                if (liveBean != null) {
                    boolean advance = localDataManager.isAdvance(liveBean.getId());
                    liveBean.setIsAppointment(advance ? 1 : 0);
                    adapter.notifyItemChanged(mPosition, 666);
                }
            }
            mPosition = -1;
        }
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        // Routes child-view taps, such as iv_operate, to onItemChildClick.
        adapter.setOnItemChildClickListener(this);
    }

    @Override
    public void handleError(boolean show, String action, int code, String message) {
        // On error the refresh animation stops and the content is shown. The no-content layout
        // appears only if the adapter holds no rows.
        finishRefreshLayout();
        emptyLoad.showContent();
        handleEmptyLayout();
    }

    /**
     * Hides the scroll view that holds emptyView; showNoContent shows it again.
     */
    public void hideEmptyLayout() {
        viewBinding.nestedScrollView.setVisibility(View.GONE);
    }


    @Override
    public void onClickEmptyLayout() {
        super.onClickEmptyLayout();
        // Retries the current page after a tap on the empty layout.
        requestLiveList();
    }

    @Override
    public void initBundle(Bundle extras) {
        if (extras != null) {
            type = extras.getInt("type");
            livePreviewList = extras.getParcelableArrayList("livePreviewList");
        }
        super.initBundle(extras);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The local store and the presenter both exist before the first list is handled or
        // requested.
        localDataManager = new LocalDataManager(context);
        emptyLoad.showLoading();
        this.presenter = new LiveAppointmentPresenter(context, this, this);
        // When a preview list was passed, no request is made for the first page.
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
        // The inherited pageNum picks the page, and the inherited isRefresh decides whether
        // handleLiveList replaces or appends.
        requestLiveList();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        requestLiveList();
    }


    @Override
    public void setPresenter(LiveAppointWrapper.Presenter presenter) {

    }

    @Override
    public BaseQuickAdapter getRecyclerAdapter() {
        // The adapter gets the same type that shapes the request.
        return new LiveAppointmentAdapter(context, type);
    }


    @Override
    public void handleLiveResult(NewsContentResult liveBean) {
        // A null result shows the empty state, turns off load-more and goes through the empty-list
        // path of handleLiveList.
        if (liveBean == null) {
            emptyLoad.showEmptyState(R.drawable.ic_no_data, "暂无内容~");
            noMoreData(true);
            handleLiveList(null);
        } else {
            emptyLoad.showContent();
            // Whether more pages exist is taken from the result itself.
            noMoreData(liveBean.noMoreData());
            handleLiveList(liveBean.getList());
        }
        handleEmptyLayout();
    }

    private void handleEmptyLayout() {
        // Checked only after the list has been applied, so it sees the updated adapter data.
        if (adapter.getData().size() == 0) {
            showNoContent();
        }
    }

    /**
     * With a non-empty list, a refresh replaces the rows and a load-more appends the items that
     * survive distinct. With an empty list, a refresh clears the rows and shows no-content, and a
     * load-more changes nothing.
     */
    private void handleLiveList(List<NewsItemBean> lives) {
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
     * Shows the scroll view and sets emptyView to error type 9.
     */
    public void showNoContent() {
        viewBinding.nestedScrollView.setVisibility(View.VISIBLE);
        viewBinding.emptyView.setErrorType(9);
    }

    private void requestLiveList() {
        // The page size is 60 for type 2 and 10 otherwise, and the third argument is 2 for type 1
        // and 1 otherwise. Example: type 1 sends (pageNum, 10, 2, 1) and type 2 sends (pageNum,
        // 60, 1, 2).
        presenter.requestLiveList(pageNum, type == 2 ? 60 : 10, type != 1 ? 1 : 2, type);
    }

    @Override
    public void handleDoAdvance(int position) {
        // The position is the one passed to doAdvance. The live id is stored locally before the
        // row is redrawn.
        NewsItemBean newsItemBean = (NewsItemBean) adapter.getItem(position);
        // The live id is turned into a String before it goes into the local store.
        String id = String.valueOf(newsItemBean.getLiveBean().getId());
        newsItemBean.getLiveBean().setIsAppointment(1);
        localDataManager.addAdvance(id);
        adapter.notifyItemChanged(position, 666);
        ToastUtils.showLong("预约成功");
    }

    @Override
    public void handleCancelAdvance(int position) {
        // The reverse of handleDoAdvance: the flag is set to 0, the id leaves the local store, and
        // the row is redrawn.
        NewsItemBean newsItemBean = (NewsItemBean) adapter.getItem(position);
        String id = String.valueOf(newsItemBean.getLiveBean().getId());
        newsItemBean.getLiveBean().setIsAppointment(0);
        localDataManager.removeAdvance(id);
        ToastUtils.showLong("已取消预约");
        adapter.notifyItemChanged(position, 666);
    }

}
