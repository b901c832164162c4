/*
 * Lists the user's push messages in a paged, pull-to-refresh list and opens each one when tapped.
 * Paging state such as pageNum and isRefresh comes from BaseRecyclerViewActivity. Every load,
 * whether initial, refresh or load-more, asks PushMessagePresenter for the page at the current
 * pageNum, and showPushMessageList merges the reply into the adapter. Errors show a toast and the
 * empty view.
 */
package com.dravator.basic.me.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravator.basic.core.base.BaseRecyclerViewActivity;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.user.PushMsgChildEntity;
import com.dravator.basic.dao.presenter.user.PushMessagePresenter;
import com.dravator.basic.dao.wrapper.user.PushMessageWrapper;
import com.dravator.basic.me.R;
import com.dravator.basic.me.adapter.PushMessageAdapter;
import com.dravator.basic.me.databinding.ActivityMyMsgBinding;
import com.dravator.xinhuasdk.smartrefresh.itemdivider.HorizontalDividerItemDecoration;

import java.util.List;

/**
 * 我的消息
 */
@Route(path = "/me/MyMsgActivity")
public class PushListActivity extends BaseRecyclerViewActivity<ActivityMyMsgBinding> implements PushMessageWrapper.View {

    /**
     * Set by setPresenter, or created in initData if it is still null, so it exists before the
     * first request.
     */
    PushMessagePresenter presenter;


    @Nullable
    @Override
    public RecyclerView.ItemDecoration getDividerItemDecoration() {
        // Each row gets a divider in the color_ef colour at size_0_5 thickness, including one
        // below the last row.
        return new HorizontalDividerItemDecoration.Builder(this)
                .colorResId(R.color.color_ef)
                .sizeResId(R.dimen.size_0_5)
                .showLastDivider()
                .build();
    }

    @Override
    public BaseQuickAdapter getRecyclerAdapter() {
        return new PushMessageAdapter();
    }

    @Override
    public void hideLoading() {
        // Ending the refresh or load-more animation is all that hiding the loader does here.
        finishRefreshLayout();
    }

    @Override
    public void handleError(boolean isLauncherKey, String method, int errorCode, String msg) {
        ToastUtils.showLong(msg);
        // The empty view is shown on every error, whether or not rows are already listed.
        emptyLoad.showEmpty();
    }

    @Override
    public void setPresenter(PushMessageWrapper.Presenter presenter) {
        this.presenter = (PushMessagePresenter) presenter;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The base initData runs first; the presenter is built here only when none was injected.
        if (presenter == null) {
            presenter = new PushMessagePresenter(this, this);
        }
        presenter.getPushList(pageNum);
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        rootView.setBackgroundColor(Color.WHITE);
        titleBar.setVisibility(View.VISIBLE);
        titleBar.setTitle(R.string.me_my_msg);
        titleBar.setLeftButton(0, R.drawable.ic_back_black, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        viewDivider.setVisibility(View.VISIBLE);
        // The divider spans the full width at 2 pixels high.
        viewDivider.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 2));
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        PushMsgChildEntity item = (PushMsgChildEntity) adapter.getItem(position);
        // Type "1" opens the in-app detail screen with the item as the "PUSH_DETAIL" parcelable
        // that PushDetailActivity reads. Any other type, including null, opens as a news item
        // built from the message's content id, content type, title and URL.
        if ("1".equals(item.getType())) {
            ARouter.getInstance().build("/me/PushDetailActivity").withParcelable("PUSH_DETAIL", item).navigation();
        } else {
            NewsItemBean newsItemBean = new NewsItemBean(item.getContentId(), item.getContentType());
            newsItemBean.setTitle(item.getTitle());
            newsItemBean.setUrl(item.getUrl());
            NavigationUtils.openNews(this, newsItemBean);
        }

    }


    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The base handler runs before the request, here and in onLoadMore, so the request uses
        // whatever pageNum the base handler leaves.
        super.onRefresh(refreshLayout);
        presenter.getPushList(pageNum);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
        presenter.getPushList(pageNum);
    }


    @Override
    public void showPushMessageList(List<PushMsgChildEntity> pushMsgEntities, boolean isNoMoreData) {
        // The no-more-data flag is applied before the rows are handled, so even an empty page
        // updates it.
        noMoreData(isNoMoreData);
        // An empty refresh page clears the list and shows the empty view. An empty load-more
        // page leaves the list unchanged.
        if (pushMsgEntities == null || pushMsgEntities.size() == 0) {
            if (isRefresh) {
                adapter.setList(null);
                emptyLoad.showEmpty();
            }
        } else if (isRefresh) {
            // A non-empty refresh page replaces the list; a non-empty load-more page is appended.
            adapter.setList(pushMsgEntities);
        } else {
            adapter.addData(pushMsgEntities);
        }
    }


}
