/*
 * Shows the user's strait-circle comments as a paged list and opens the commented post on tap;
 * unlike the other comment fragments, it offers no delete action. Pages are requested with
 * MyCommentsParams through requestStraitCircleCommentList and handled in
 * handleStraitCircleCommentListResult; the other two result callbacks are left empty. The base
 * fragment's pageNo is set from each successful result, read by loadData and onLoadMore, and reset
 * to 1 by onRefresh. The presenter is created in initData and released in onDestroy.
 */
package com.dravator.basic.me.fragment;

import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dravator.basic.common.utils.ToastUtils2;
import com.dravator.basic.core.adapter.BaseRecyclerAdapter;
import com.dravator.basic.core.base.BaseLRecyclerViewFragment;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.dao.model.params.user.MyCommentsParams;
import com.dravator.basic.dao.model.response.news.CommentListResult;
import com.dravator.basic.dao.model.response.strait.CommentListResponse;
import com.dravator.basic.dao.model.response.strait.PostCommentData;
import com.dravator.basic.dao.model.response.subscribe.MyMediaComment;
import com.dravator.basic.dao.presenter.user.CommentListPresenter;
import com.dravator.basic.dao.wrapper.user.CommentListWrapper;
import com.dravator.basic.me.R;
import com.dravator.basic.me.adapter.CommentAdapter;

@Route(path = "/me/activity/StraitCircleCommentFragment")
public class StraitCircleCommentFragment extends BaseLRecyclerViewFragment implements CommentListWrapper.View {

    /**
     * Used without a null check in requestComments, so paging must happen between initData and
     * onDestroy.
     */
    private CommentListPresenter presenter;

    public static StraitCircleCommentFragment newInstance() {
        return new StraitCircleCommentFragment();
    }

    /**
     * 请求数据
     *
     * @param pageno 加载的页号
     */
    private void requestComments(int pageno) {
        // The page number comes from the caller: pageNo from loadData, pageNo + 1 from onLoadMore,
        // or 1 from onRefresh.
        MyCommentsParams params = new MyCommentsParams();
        params.setPageNum(pageno);
        params.setPageSize(pageSize);
        presenter.requestStraitCircleCommentList(params);
    }

    @Override
    public BaseRecyclerAdapter getRecyclerViewAdapter() {
        CommentAdapter adapter = new CommentAdapter<>(getActivity());
        // Sets view type 2 on the shared CommentAdapter; the media fragment uses 1.
        adapter.setItemViewType(2);
        return adapter;
    }

    @Override
    public void handleCommentListResult(CommentListResult response) {
    }

    @Override
    public void handleError(boolean is_empty, String ifModifiedSinceStr, int errorcode, String msg) {
        // Shows the empty view only when no rows are loaded, so a failed load-more keeps the
        // existing rows visible.
        super.handleError(errorcode, msg);
        ToastUtils2.show(msg);
        recyclerView.refreshComplete(pageSize);
        if (mAdapter.getDataList().size() > 0) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void handleMediaCommentListResult(MyMediaComment response) {
    }

    @Override
    public void handleStraitCircleCommentListResult(CommentListResponse response) {
        // Ignores any status other than 200. pageNo follows the server, and rows are replaced only
        // on page 1. Example: page 1 of 4 gives setNoMore(false).
        if (response.status == 200) {
            pageNo = response.getPageNum();
            mAdapter.updateData(pageNo == 1, response.getList());
            emptyView.setErrorType(4);
            recyclerView.refreshComplete(pageSize, response.getPages());
            recyclerView.setNoMore(pageNo >= response.getPages());
            // Checked after the update, so an empty first page switches error type 4 to 20.
            if (mAdapter.getItemCount() == 0) {
                emptyView.setErrorType(20);
            }
        }
    }

    @Override
    public void initData() {
        super.initData();
        ARouter.getInstance().inject(this);
        emptyView.setImgBg(R.drawable.ic_no_data);
        // Drops the base fragment's divider.
        recyclerView.removeItemDecoration(divider);
        presenter = new CommentListPresenter(activity, this);
        presenter.start();
    }

    @Override
    public void itemClick(int position, Object bean, View view) {

        // Only PostCommentData rows navigate, passing the content id as KEY_POST_ID to the post
        // detail route; rows of other types do nothing. This reads the bean passed in rather than
        // the adapter's list.
        if (bean instanceof PostCommentData) {
            Bundle bundle = new Bundle();
            bundle.putString("KEY_POST_ID", ((PostCommentData) bean).getContentId());
            NavigationUtils.navigateWithBundle("/topics/ScPostDetailActivity",
                    bundle);
        }

    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void loadData() {
        // Sets error type 2, then requests the current pageNo.
        emptyView.setErrorType(2);
        requestComments(pageNo);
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
    public void setPresenter(CommentListWrapper.Presenter presenter) {
        this.presenter = (CommentListPresenter) presenter;
    }

    @Override
    public void onLoadMore() {
        requestComments(pageNo + 1);
    }

    @Override
    public void onRefresh() {
        // Resetting pageNo first makes a later loadData start from page 1 too.
        pageNo = 1;
        requestComments(1);
    }

}
