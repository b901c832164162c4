/*
 * Shows a pull-to-refresh list of push messages from PushMessagePresenter and opens the tapped
 * message. initData creates the presenter only if setPresenter has not supplied one, then requests
 * pageNum. Refresh and load-more call the base handlers first and then request pageNum, so the
 * request uses whatever page number the base class holds at that point. Results arrive in
 * showPushMessageList, which replaces rows on refresh and appends them otherwise. handleError and
 * hideLoading end the loading state. Type "1" messages open a detail screen; all other types open
 * as news content.
 */
package com.dravator.basic.me.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravator.basic.core.base.BaseRecyclerViewFragment;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.user.PushMsgChildEntity;
import com.dravator.basic.dao.presenter.user.PushMessagePresenter;
import com.dravator.basic.dao.wrapper.user.PushMessageWrapper;
import com.dravator.basic.me.R;
import com.dravator.basic.me.adapter.PushMessageAdapter;
import com.dravator.xinhuasdk.databinding.FragmentBaseRecyclerViewBinding;
import com.dravator.xinhuasdk.smartrefresh.itemdivider.HorizontalDividerItemDecoration;

import java.util.List;

/**
 * 消息
 */
@Route(path = "/me/MyMessageFragment")
public class MyMessageFragment extends BaseRecyclerViewFragment<FragmentBaseRecyclerViewBinding> implements PushMessageWrapper.View {

    /**
     * Package-private and possibly set through setPresenter before initData, which creates a
     * presenter only when none exists.
     */
    PushMessagePresenter presenter;

    @Nullable
    @Override
    public RecyclerView.ItemDecoration getDividerItemDecoration() {
        // A thin color_ef line, size_0_5 thick, also drawn after the last row.
        return new HorizontalDividerItemDecoration.Builder(context)
                .colorResId(R.color.color_ef).sizeResId(R.dimen.size_0_5).showLastDivider().build();
    }

    @Override
    public BaseQuickAdapter getRecyclerAdapter() {
        return new PushMessageAdapter();
    }

    @Override
    public void handleError(boolean isCatchResponse, String tag, int errorCode, String msg) {
        // Every error shows the message and switches to the empty state, even when rows are
        // already loaded.
        ToastUtils.showLong(msg);
        emptyLoad.showEmpty();
    }

    @Override
    public void hideLoading() {
        // Only stops the refresh layout's animation; row data is untouched.
        finishRefreshLayout();
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        if (presenter == null) {
            presenter = new PushMessagePresenter(context, this);
        }
        presenter.getPushList(pageNum);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        PushMsgChildEntity entity = (PushMsgChildEntity) adapter.getItem(position);
        // Type "1" opens the push detail activity with the whole entity as a Parcelable extra.
        // Anything else is wrapped in a NewsItemBean built from content id, type, title and URL.
        if ("1".equals(entity.getType())) {
            ARouter.getInstance().build("/me/PushDetailActivity").withParcelable("PUSH_DETAIL", entity).navigation();
        } else {
            NewsItemBean newsItemBean = new NewsItemBean(entity.getContentId(), entity.getContentType());
            newsItemBean.setTitle(entity.getTitle());
            newsItemBean.setUrl(entity.getUrl());
            NavigationUtils.openNews(context, newsItemBean);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The base handler runs before the request reads pageNum, so any page and refresh state
        // the base class sets takes effect first.
        super.onRefresh(refreshLayout);
        presenter.getPushList(pageNum);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
        presenter.getPushList(pageNum);
    }

    @Override
    public void setPresenter(PushMessageWrapper.Presenter presenter) {
        this.presenter = (PushMessagePresenter) presenter;
    }

    @Override
    public void showPushMessageList(List<PushMsgChildEntity> list, boolean showLoadMore) {
        // Updated before the empty check, so the load-more state applies even when no rows come
        // back.
        noMoreData(showLoadMore);
        // A null or empty list clears existing rows only on a refresh, which then shows the
        // empty view.
        if (list == null || list.size() == 0) {
            if (isRefresh) {
                adapter.setList(null);
                emptyLoad.showEmpty();
            }
            return;
        }
        // Non-empty results replace the rows on refresh and are appended on load-more.
        if (isRefresh) {
            adapter.setList(list);
        } else {
            adapter.addData(list);
        }
    }

}
