/*
 * Shows a paged, pull-to-refresh list of comments the current user received, in one of three kinds
 * chosen by the "selectType" intent extra. Values 0 and 1 each call their own presenter request,
 * and any other value calls the third. initData reads selectType before building the list, so the
 * adapter's item type, the click branches and the load branches all use the same value. Each load
 * sends pageNum and pageSize to the presenter. Results come back through the matching handle
 * method, which fills the adapter and sets the empty layout. Refresh and load-more only change
 * pageNum before loading again.
 */
package com.dravator.basic.me.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.github.jdsjlzx.ItemDecoration.DividerDecoration;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.dravator.basic.common.utils.ToastUtils2;
import com.dravator.basic.common.widget.EmptyLayout;
import com.dravator.basic.core.base.BaseActivity;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.dao.model.params.user.MyCommentsParams;
import com.dravator.basic.dao.model.response.news.CommentBean;
import com.dravator.basic.dao.model.response.news.CommentListResult;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.strait.CommentListResponse;
import com.dravator.basic.dao.model.response.strait.PostCommentData;
import com.dravator.basic.dao.model.response.subscribe.MediaCommentListResponse;
import com.dravator.basic.dao.presenter.user.ReceivedCommentPersenter;
import com.dravator.basic.dao.wrapper.user.ReceivedCommentWrapper;
import com.dravator.basic.me.R;
import com.dravator.basic.me.adapter.ReceivedCommentAdapter;

@Route(path = "/me/ReceivedCommentActivity")
public class ReceivedCommentActivity extends BaseActivity<ReceivedCommentPersenter> implements ReceivedCommentWrapper.View {
    private ImageButton leftBtn;
    private TextView titleTv;
    private LRecyclerView recyclerView;
    private ReceivedCommentAdapter mAdapter;
    protected DividerDecoration divider;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    private EmptyLayout emptyView;

    /**
     * Any value other than 0 or 1 selects the strait-circle request and the post-detail
     * navigation. initData sets it to 0 when the intent has no extra.
     */
    private int selectType;//0 为 资讯中我收到的评论 1为媒资中我收到的评论

    @Override
    public void setPresenter(ReceivedCommentWrapper.Presenter presenter) {
        this.presenter = (ReceivedCommentPersenter) presenter;
    }


    private void bindView(View view) {
        leftBtn = view.findViewById(R.id.left_btn);
        titleTv = view.findViewById(R.id.title_tv);
        recyclerView = view.findViewById(R.id.recycler_view);
        emptyView = view.findViewById(R.id.empty_view);
        leftBtn.setOnClickListener(this::onViewClick);
    }

    private void initToolbar() {
        titleTv.setVisibility(View.VISIBLE);
        titleTv.setText(getString(R.string.my_receiver_comment));
        leftBtn.setVisibility(View.VISIBLE);
        leftBtn.setImageResource(R.drawable.ic_left_back_black);
    }

    private void initRecycleView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setRefreshProgressStyle(23);
        recyclerView.setArrowImageView(com.dravator.basic.common.R.drawable.ic_pulltorefresh_arrow);
        recyclerView.setLoadingMoreProgressStyle(23);
        recyclerView.setFooterViewHint(getString(com.dravator.basic.common.R.string.list_footer_loading), getString(com.dravator.basic.common.R.string.list_footer_end), getString(com.dravator.basic.common.R.string.list_footer_network_error));
        recyclerView.setEmptyView(emptyView);
        // The adapter is created only when none exists yet, so a built adapter is reused; the
        // LRecyclerViewAdapter wrapper below is always new.
        if (mAdapter == null) {
            mAdapter = new ReceivedCommentAdapter(context);
        }
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mAdapter);
        recyclerView.setAdapter(mLRecyclerViewAdapter);
        // The item type must match selectType, because the click listener casts items according to
        // selectType.
        mAdapter.setItemType(selectType);
        // Pull-to-refresh goes back to page 1, while load-more increments first. After the first
        // page and two load-mores, the request asks for page 3.
        recyclerView.setOnRefreshListener(() -> {
            pageNum = 1;
            setLoadData();
        });
        recyclerView.setOnLoadMoreListener(() -> {
            pageNum++;
            setLoadData();
        });
        // The casts in the first two branches rely on the items matching selectType. The third
        // branch checks the type with instanceof and ignores any other item.
        mAdapter.setOnItemClickListener((position, item, holder) -> {
            if (selectType == 0) {
                CommentBean commentBean = (CommentBean) item;
                // The news screen is opened from a NewsItemBean rebuilt from the comment's content
                // id, content type, list pattern and original title.
                NewsItemBean itemBean = new NewsItemBean(commentBean.getContentId(), commentBean.getContentType());
                itemBean.setListpattern(commentBean.getmListpattern());
                itemBean.setTitle(commentBean.getOriginalTitle());
                NavigationUtils.openNews(context, itemBean);
            } else if (selectType == 1) {
                MediaCommentListResponse mediaCommentListResponse = (MediaCommentListResponse) item;
                NavigationUtils.openNewsById(context, mediaCommentListResponse.getContentId(),
                        mediaCommentListResponse.getContentType(),
                        mediaCommentListResponse.getmListpattern(),
                        mediaCommentListResponse.getContentTitle());
            } else {
                if (item instanceof PostCommentData) {
                    // The post id goes under "KEY_POST_ID" to the topic post detail route.
                    Bundle bundle = new Bundle();
                    bundle.putString("KEY_POST_ID", ((PostCommentData) item).getContentId());
                    NavigationUtils.navigateWithBundle("/topics/ScPostDetailActivity", bundle);
                }
            }
        });
    }

    private void onViewClick(View v) {
        if (v.getId() == R.id.left_btn) {
            onBackPressed();
        }
    }

    //接收收到的评论列表结果
    @Override
    public void handleReceivedCommentList(CommentListResult commentListResult) {
        // The empty layout is first set to type 4 and the refresh or load indicator is stopped.
        // Only a non-null, non-empty list reaches the adapter, so a null result or an empty page
        // leaves the shown items as they are. If the adapter is still empty afterwards, the empty
        // layout switches to type 15.
        emptyView.setErrorType(4);
        recyclerView.refreshComplete(pageSize);
        if (commentListResult != null) {
            if (commentListResult.getList() != null && !commentListResult.getList().isEmpty()) {
                // The first argument is pageNum == 1. It is true after a pull-to-refresh and false
                // after any load-more, for example when pageNum is 3.
                mAdapter.addItems(pageNum == 1, commentListResult.getList());
            }
        }
        if (mAdapter.getItemCount() == 0) {
            emptyView.setErrorType(15);
        }
    }

    //接收收到的媒资评论列表
    @Override
    public void handleMediaReceivedCommentList(MediaCommentListResponse response) {
        // This follows the same steps as handleReceivedCommentList, for the media comment
        // response.
        emptyView.setErrorType(4);
        recyclerView.refreshComplete(pageSize);
        if (response != null) {
            if (response.getList() != null && !response.getList().isEmpty()) {
                mAdapter.addItems(pageNum == 1, response.getList());
            }
        }
        if (mAdapter.getItemCount() == 0) {
            emptyView.setErrorType(15);
        }
    }

    @Override
    public void handleStraitCircleCommentListResult(CommentListResponse pageBean) {
        emptyView.setErrorType(4);
        // Unlike the other two handlers, this one passes the server's page count to
        // refreshComplete. It only touches the adapter and the empty check when status is 200; for
        // any other status the empty layout stays at type 4.
        recyclerView.refreshComplete(pageSize, pageBean.getPages());
        if (pageBean.status == 200) {
            if (!pageBean.getList().isEmpty()) {
                mAdapter.addItems(pageNum == 1, pageBean.getList());
            }
            if (mAdapter.getItemCount() == 0) {
                emptyView.setErrorType(15);
            }
        }
    }


    @Override
    public void handleError(boolean color, String msg, int index, String tag) {
        // The toast shows the tag argument. The empty view stays hidden whenever earlier pages
        // already put items in the adapter.
        ToastUtils2.showToast(tag);
        recyclerView.refreshComplete(pageSize);
        if (mAdapter.getDataList().size() > 0) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initData() {
        // Views must be bound before initToolbar and initRecycleView use them. selectType must be
        // read before initRecycleView passes it to the adapter.
        bindView(rootView);
        ARouter.getInstance().inject(this);
        selectType = getIntent().getIntExtra("selectType", 0);
        initToolbar();
        // Type 2 is set before the first request; the handle methods later change it to 4 or 15.
        emptyView.setErrorType(2);
        initRecycleView();
        setLoadData();
        // Tapping the empty layout retries the load with the current pageNum.
        emptyView.setOnLayoutClickListener(v -> {
            setLoadData();
        });
    }

    private void setLoadData() {
        if (selectType == 0) {
            setNewsComment();
        } else if (selectType == 1) {
            setMediaComment();
        } else {
            setStraitCircleComment();
        }
    }


    /**
     * The three request builders differ only in the presenter method they call. Each one sends the
     * current pageNum and pageSize.
     */
    private void setNewsComment() {
        MyCommentsParams params = new MyCommentsParams();
        params.setPageNum(pageNum);
        params.setPageSize(pageSize);
        presenter.requestReceivedCommentList(params);
    }

    private void setMediaComment() {
        MyCommentsParams params = new MyCommentsParams();
        params.setPageNum(pageNum);
        params.setPageSize(pageSize);
        presenter.requestMediaReceivedCommentList(params);
    }

    private void setStraitCircleComment() {
        MyCommentsParams params = new MyCommentsParams();
        params.setPageNum(pageNum);
        params.setPageSize(pageSize);
        presenter.requestStraitCircleReceivedCommentList(params);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_received_comment;
    }

}
