/*
 * Shows the comment list of one article and lets the user post top-level comments, reply to a
 * comment, like or unlike one, delete one and open its reply thread. initData takes the article
 * bean from the launching intent, makes this activity the presenter's listener for its callbacks
 * and loads the first page through requestList. The presenter answers through the handle and
 * success callbacks, which change the adapter's rows and the shared pageNum. The isChild flag must
 * be set before the input box opens, because addComment reads it when the text is sent. On finish
 * the article bean, with its adjusted comment total, goes back to the caller.
 */
package com.dravator.basic.subscribe.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import org.greenrobot.eventbus.Subscribe;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.SizeUtils;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.dravator.basic.common.utils.AppStatisticUtils;
import com.dravator.basic.common.utils.ToastUtils2;
import com.dravator.basic.common.widget.EmptyLayout;
import com.dravator.basic.common.widget.RecyclerViewItemDivider;
import com.dravator.basic.common.widget.dialog.DeleteCommentDialog;
import com.dravator.basic.core.adapter.BaseRecyclerAdapter;
import com.dravator.basic.core.adapter.CommentCommonAdapter;
import com.dravator.basic.core.base.BaseActivity;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.core.utils.PageInfoUtils;
import com.dravator.basic.core.widget.CommentView2;
import com.dravator.basic.dao.appConfig.UserManager2;
import com.dravator.basic.dao.model.params.subscribe.MAddChildCommentParams;
import com.dravator.basic.dao.model.params.subscribe.MAddFirstCommentParams;
import com.dravator.basic.dao.model.params.subscribe.MCommentPraiseParams;
import com.dravator.basic.dao.model.params.subscribe.MQueryCommentsParams;
import com.dravator.basic.dao.model.response.news.CommentActionBean;
import com.dravator.basic.dao.model.response.subscribe.MNewsCommentListResponse;
import com.dravator.basic.dao.model.response.subscribe.MNewsCommentResponse;
import com.dravator.module_uar.bean.param.PageInfoBean;

import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.HashMap;
import java.util.List;

import app.helper.AppFeatureSwitch;
import app.helper.StatisticParamsUtils;

import dialog.ShareDialog;

import org.greenrobot.eventbus.ThreadMode;

import app.model.TextCount;

import com.dravator.basic.dao.presenter.news.CommentPresenter;

@Route(path = "/subscribe/MCommentsActivity")
public class MCommentsActivity extends BaseActivity implements BaseRecyclerAdapter.OnItemViewClickListener, OnRefreshLoadMoreListener, CommentPresenter.AddCommentListener, CommentPresenter.CommentPresenterView, CommentPresenter.CommentActionListener {

    /**
     * Placeholder view for loading, error and no-comment states; its click handler in initData
     * retries the load.
     */
    private EmptyLayout mEmptyLayout;
    private LRecyclerView mRecyclerView;
    private CommentCommonAdapter mAdapter;
    /**
     * Wraps mAdapter for the LRecyclerView, so list positions for partial updates must be mapped
     * through it rather than taken straight from the data index.
     */
    private LRecyclerViewAdapter commentAdapter;

    private ImageButton left_btn;
    private TextView tvTitle;

    /**
     * Chooses between the reply request and the top-level comment request in addComment; click
     * sets it to false and itemViewClick sets it to true before the input box opens.
     */
    private boolean isChild;
    private View mLeftBtn;
    /**
     * Presenter that sends all comment requests and calls back into this activity through the
     * three listener interfaces it implements.
     */
    private CommentPresenter mFactory;

    private View mTvComment;
    private RelativeLayout rlComment;
    private ImageView ivHead;
    private TextView tvUserName;
    private TextView tvPraiseNum;
    private SmartRefreshLayout mRefreshLayout;
    private RelativeLayout mRelativeLayout;
    /**
     * 列表显示的文章
     */
    private CommentActionBean mDetailResult;
    /**
     * Page statistics context from the intent, and it may be null; when it is null, addComment
     * skips reporting and it is passed on unchanged to the detail screen.
     */
    private PageInfoBean pageInfoBean;

    @Override
    public int getContentView() {
        return com.dravator.basic.subscribe.R.layout.layout_news_single_commet_detail;
    }

    @Override
    public void initData() {
        // Views must be bound first, since every later step in this method uses the fields that
        // bindView fills.
        bindView(rootView);
        final TextView view = findViewById(com.dravator.basic.subscribe.R.id.tv_comment);
        if (view != null) {
            view.setHint(AppFeatureSwitch.getCommentHint(getApplicationContext()));
        }
        mRecyclerView.setBackgroundColor(ContextCompat.getColor(this, com.dravator.basic.subscribe.R.color.login_register_bg));
        left_btn.setVisibility(View.VISIBLE);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        mRecyclerView.addItemDecoration(new RecyclerViewItemDivider(activity));
        mAdapter = new CommentCommonAdapter(activity);
        mAdapter.setOnItemViewClickListener(this);
        mAdapter.setStyle(21);
        commentAdapter = new LRecyclerViewAdapter(mAdapter);
        mRecyclerView.setAdapter(commentAdapter);
        // The list's own pull and load-more are turned off, so only the surrounding
        // SmartRefreshLayout triggers onRefresh and onLoadMore.
        mRecyclerView.setLoadMoreEnabled(false);
        mRecyclerView.setPullRefreshEnabled(false);

        mRelativeLayout.setVisibility(View.GONE);
        mRefreshLayout.setOnRefreshLoadMoreListener(this);

        mFactory = new CommentPresenter(activity);
        // All loading and listener setup happens only when the intent carries the article bean;
        // without it the presenter has no callbacks and nothing is requested.
        if (getIntent() != null && getIntent().getParcelableExtra("comment_article") != null) {
            mDetailResult = getIntent().getParcelableExtra("comment_article");
            mAdapter.setIsComment(mDetailResult.getIsComment());
            pageInfoBean = getIntent().getParcelableExtra("comment_pageinfo");
            tvTitle.setText(com.dravator.basic.subscribe.R.string.news_comment);

            mFactory.setAddCommentListener(this);
            mFactory.setPresenterView(this);
            mFactory.setCommentActionListener(this);

            mEmptyLayout.setOnLayoutClickListener(view1 -> {
                // A tap on the placeholder reloads from page one only for an unshielded article,
                // since requestList would not query a shielded one anyway.
                if (mDetailResult.getIsShield() == 0) {
                    mEmptyLayout.setErrorType(2);
                    onRefresh(mRefreshLayout);
                }
            });
            // The comment input bar is shown only when the article allows comments (isComment 1),
            // and showCommentView checks the same flag.
            rlComment.setVisibility(mDetailResult.getIsComment() == 1 ? View.VISIBLE : View.GONE);

            requestList();
        }
    }

    private void bindView(View view) {
        mRefreshLayout = view.findViewById(com.dravator.basic.subscribe.R.id.smart_refresh);
        ivHead = view.findViewById(com.dravator.basic.subscribe.R.id.iv_head);
        tvUserName = view.findViewById(com.dravator.basic.subscribe.R.id.tv_user_name);
        tvPraiseNum = view.findViewById(com.dravator.basic.subscribe.R.id.tv_comment_praise);
        mRecyclerView = view.findViewById(com.dravator.basic.subscribe.R.id.rlv_child);
        mRelativeLayout = view.findViewById(com.dravator.basic.subscribe.R.id.rl_comment_title);
        rlComment = view.findViewById(com.dravator.basic.subscribe.R.id.rl_comment);
        mEmptyLayout = view.findViewById(com.dravator.basic.subscribe.R.id.empty_view);
        tvTitle = view.findViewById(com.dravator.basic.subscribe.R.id.title_tv);
        left_btn = view.findViewById(com.dravator.basic.subscribe.R.id.left_btn);

        mTvComment = view.findViewById(com.dravator.basic.subscribe.R.id.tv_comment);
        // Looks up the same view as left_btn; this reference only carries the back click listener.
        mLeftBtn = view.findViewById(com.dravator.basic.subscribe.R.id.left_btn);

        mTvComment.setOnClickListener(view1 -> {
            this.click(view1);
        });
        mLeftBtn.setOnClickListener(view1 -> this.click(view1));
    }


    private void click(View view) {
        int id = view.getId();
        if (com.dravator.basic.subscribe.R.id.tv_comment == id) {
            isChild = false;
            // Empty reply and comment ids are passed because a top-level comment needs neither.
            showCommentView("", "", "");
        } else if (com.dravator.basic.subscribe.R.id.left_btn == id) {
            finish();
        }
    }


    @Override
    public void finish() {

        // Hands the article bean back with result code 10002, so the caller can read the comment
        // total after posts and deletions here.
        Intent intent = new Intent();
        intent.putExtra("comment_article", mDetailResult);
        setResult(10002, intent);
        super.finish();
    }

    /**
     * Queries one page with the inherited pageNum and pageSize; for a shielded article it sends
     * nothing and shows the no-comment message instead.
     */
    private void requestList() {
        if (mDetailResult.getIsShield() == 0) {
            MQueryCommentsParams params = new MQueryCommentsParams();
            params.setPageSize(pageSize);
            params.setPageNum(pageNum);
            params.setId(mDetailResult.getId());
            mFactory.queryComments(params);
        } else {
            mRefreshLayout.finishRefresh();
            mEmptyLayout.showErrorWithText(10, getString(com.dravator.basic.subscribe.R.string.error_no_comment));
        }
    }

    /**
     * Opens the input box for an article that allows comments; its callback passes the text to
     * addComment with the ids captured here, which is why isChild must already be set.
     */
    private void showCommentView(String hint, String replyId, String firstCommentId) {
        if (mDetailResult.getIsComment() != 1) {
            return;
        }
        CommentView2 view = new CommentView2(context, hint);
        view.setReplyListener((view1, content) -> MCommentsActivity.this.addComment(replyId, content, firstCommentId));
        view.show();
    }

    /**
     * Checks in this order: a missing user id goes to login, a user who is not logged in goes to
     * the phone-binding route, and empty text only shows a toast. Each of these stops before any
     * request is sent.
     */
    private void addComment(String replyId, String content, String firstCommentId) {
        if (!UserManager2.getInstance().hasUserId()) {
            NavigationUtils.openLogin(activity);
            return;
        }

        if (!UserManager2.getInstance().isLoggedIn()) {
            ARouter.getInstance().build("/me/bindPhone")
                    .navigation();
            return;
        }

        if (TextUtils.isEmpty(content)) {
            ToastUtils2.show(getString(com.dravator.basic.subscribe.R.string.comment_empty_prompt));
            return;
        }

        if (isChild) {
            MAddChildCommentParams params = new MAddChildCommentParams();

            params.setContent(content);
            params.setContentId(mDetailResult.getId());
            params.setReplyId(replyId);
            params.setFirstCommentId(firstCommentId);
            mFactory.addChildComment(params);
        } else {
            MAddFirstCommentParams params = new MAddFirstCommentParams();
            params.setContent(content);
            params.setContentId(mDetailResult.getId());
            mFactory.addFirstComment(params);
        }

        // Statistics are reported as soon as the request is sent, before the server answers, and
        // only when page info was supplied.
        if (pageInfoBean != null) {
            PageInfoUtils.report(pageInfoBean);
            HashMap<String, String> map = StatisticParamsUtils.buildParams(pageInfoBean);
            map.put("comment_content", content);
            AppStatisticUtils.getInstance().comment(this, map);
        }

    }

    @Override
    public void itemViewClick(BaseRecyclerAdapter adapter, View view, int position) {
        // The position indexes mAdapter's own data list, not the wrapping adapter.
        MNewsCommentResponse item = (MNewsCommentResponse) mAdapter.getDataList().get(position);
        if (com.dravator.basic.subscribe.R.id.iv_comment_action == view.getId()) {
            isChild = true;
            // Replying to a top-level comment uses its id as both the reply target and the
            // first-level comment id, with the author's name as the input hint.
            showCommentView(item.getUserName(), item.getId(), item.getId());
        } else if (com.dravator.basic.subscribe.R.id.rlv_child_comment == view.getId()) {
            // The shared article bean carries the row position and comment to the detail screen,
            // and onActivityResult later matches that comment by id.
            mDetailResult.setPosition(position);
            mDetailResult.setMNewsCommentResponse(item);
            NavigationUtils.openCommentDetail(mDetailResult, activity, pageInfoBean);

        } else if (com.dravator.basic.subscribe.R.id.tv_comment_praise == view.getId()) {
            MCommentPraiseParams params = new MCommentPraiseParams();
            params.setLevel(item.getLevel());
            params.setId(item.getId());
            // Sends true when the comment is not yet liked (isPraise 0) to like it, and false when
            // it is liked (any non-zero isPraise) to remove the like.
            mFactory.praiseComment(!(item.getIsPraise() != 0), params);
        } else if (com.dravator.basic.subscribe.R.id.iv_more == view.getId()) {
            delMediaComment(item);
        }

    }

    @Override
    public void handleErrorMsg(int code, String message) {
        // Both refresh and load-more indicators are stopped because the error may come from either
        // request.
        mRefreshLayout.finishLoadMore();
        mRefreshLayout.finishRefresh();
        ToastUtils2.show(message);
    }

    @Override
    public void handleRequestError(String errorMessage, int code) {
        mRefreshLayout.finishLoadMore();
        mRefreshLayout.finishRefresh();
        // When rows are already shown, a toast keeps them visible; an empty list switches the
        // placeholder to its error type 1 instead.
        if (mAdapter.getDataList().size() > 0) {
            ToastUtils2.show(errorMessage);
        } else {
            mEmptyLayout.setErrorType(1);
        }
    }

    @Override
    public void handleMComments(MNewsCommentListResponse news) {
        // pageNum still holds the page just loaded, so page 1 means this answer is for a refresh
        // and any later page is for load-more.
        if (pageNum == 1) {
            mRefreshLayout.finishRefresh();
        } else {
            mRefreshLayout.finishLoadMore();
        }
        mAdapter.updateData(pageNum == 1, news.getList());
        // Example: with 3 pages, load-more stays on after pages 1 and 2 and turns off once page 3
        // arrives, since 3 < 3 is false.
        mRefreshLayout.setEnableLoadMore(pageNum < news.getPages());
        if (mAdapter.getDataList().size() > 0) {
            // pageNum moves to the next page only when rows exist, so an empty first page is
            // requested again as page 1.
            pageNum++;
            mEmptyLayout.setErrorType(4);
        } else {
            mEmptyLayout.showErrorWithText(10, getString(com.dravator.basic.subscribe.R.string.error_no_comment));
        }
    }

    @Override
    public void handleMChildComments(MNewsCommentListResponse news, String parentId) {

    }

    @Override
    public void addMChildCommentSuccess(String message, String firstCommentId, MNewsCommentResponse item) {
        // Finds the top-level comment the new reply belongs to and puts the reply first in its
        // preview list.
        for (int i = 0; i < mAdapter.getDataList().size(); i++) {
            MNewsCommentResponse comment = (MNewsCommentResponse) mAdapter.getDataList().get(i);
            if (TextUtils.equals(comment.getId(), firstCommentId)) {
                List<MNewsCommentResponse> list = comment.getList();
                int childNum = comment.getChildNum();
                // only the two newest replies are shown under a comment
                if (childNum >= 2) {
                    // Example: previews [B, A] with childNum 2 drop A, then the new reply C gives
                    // [C, B] and childNum becomes 3.
                    list.remove(1);
                }
                childNum++;
                list.add(0, item);
                comment.setList(list);
                comment.setChildNum(childNum);
                mAdapter.notifyItemChanged(i);
            }
        }
    }

    @Override
    public void addMCommentSuccess(String message) {
        ToastUtils2.show(message);
    }

    @Override
    public void addMCommentFailure(int code, String message) {
        ToastUtils2.show(message);
    }

    @Override
    public void addMCommentSuccess(String firstCommentId, MNewsCommentResponse item) {
        // The first argument is shown as the toast text.
        ToastUtils2.show(firstCommentId);
        // A shielded article shows no list, so the new comment is not inserted.
        if (mDetailResult.getIsShield() != 0) return;
        if (mAdapter == null) return;
        // The placeholder is switched to type 4 before the first row appears, the same state
        // handleMComments sets when rows exist.
        if (mAdapter.getDataList().isEmpty()) {
            mEmptyLayout.setErrorType(4);
        }
        mAdapter.addData(0, item);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void praiseSuccess(int isPraise, int level, String id) {
        // Stores the first argument as the praise count and marks the comment liked; the row is
        // refreshed through the wrapping adapter's position with payload 2.
        for (int i = 0; i < mAdapter.getDataList().size(); i++) {
            MNewsCommentResponse comment = (MNewsCommentResponse) mAdapter.getDataList().get(i);
            if (TextUtils.equals(id, comment.getId())) {
                comment.setPraiseNum(isPraise);
                comment.setIsPraise(1);
                commentAdapter.notifyItemChanged(commentAdapter.getAdapterPosition(false, i), 2);
            }
        }
    }

    @Override
    public void delPraiseSuccess(int isPraise, int level, String id) {
        // Same as praiseSuccess, but marks the comment not liked.
        for (int i = 0; i < mAdapter.getDataList().size(); i++) {
            MNewsCommentResponse comment = (MNewsCommentResponse) mAdapter.getDataList().get(i);
            if (TextUtils.equals(id, comment.getId())) {
                comment.setPraiseNum(isPraise);
                comment.setIsPraise(0);
                commentAdapter.notifyItemChanged(commentAdapter.getAdapterPosition(false, i), 2);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles the result sent back under request code 10001 with the same result code 10002
        // that this screen's finish uses.
        if (10001 == requestCode && 10002 == resultCode) {
            if (data == null) {
                return;
            }
            CommentActionBean resultBack = data.getParcelableExtra("comment_article");
            if (resultBack == null) {
                return;
            }
            int commentCount = resultBack.getCommentTotal();
            // The total is updated even when no single comment came back or the list is empty.
            mDetailResult.setCommentTotal(commentCount);
            MNewsCommentResponse newsResponse = resultBack.getMNewsCommentResponse();
            if (newsResponse == null) {
                return;
            }
            if (mAdapter == null || mAdapter.getDataList().isEmpty()) {
                return;
            }
            for (int i = 0; i < mAdapter.getDataList().size(); i++) {
                MNewsCommentResponse listBean = (MNewsCommentResponse) mAdapter.getDataList().get(i);
                if (TextUtils.equals(listBean.getId(), newsResponse.getId())) {
                    // A row is copied from the returned comment only when its like state or reply
                    // count changed, which saves a rebind for untouched comments.
                    if (newsResponse.getIsPraise() != listBean.getIsPraise() || newsResponse.getChildNum() != listBean.getChildNum()) {
                        listBean.setList(newsResponse.getList());
                        listBean.setChildNum(newsResponse.getChildNum());
                        listBean.setIsPraise(newsResponse.getIsPraise());
                        listBean.setPraiseNum(newsResponse.getPraiseNum());
                        mAdapter.notifyItemChanged(i);
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mFactory != null) {
            // Releases the presenter, which holds this activity as its listener.
            mFactory.destroy();
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Uses the pageNum that handleMComments already moved forward, so this asks for the next
        // page.
        requestList();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Starting again at page 1 makes handleMComments replace the rows instead of adding to
        // them.
        pageNum = 1;
        requestList();
    }

    /**
     * 删除评论
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleDelComment(TextCount textCount) {
        // Runs on the main thread. The text holds the deleted comment's id, and a count of 1 asks
        // for local removal of a top-level comment.
        if (textCount == null) return;
        String id = textCount.getText();
        if (TextUtils.isEmpty(id)) return;
        if (mAdapter.getDataList() == null || mAdapter.getDataList().isEmpty()) {
            return;
        }
        //删除
        if (textCount.getCount() == 1) {
            int position = -1;
            int childCount = 0;
            for (int i = 0; i < mAdapter.getDataList().size(); i++) {
                MNewsCommentResponse item = (MNewsCommentResponse) mAdapter.getItem(i);
                // Only top-level rows are searched, so an id that matches no row changes nothing.
                if (TextUtils.equals(item.getId(), id)) {
                    position = i;
                    childCount = item.getChildNum();
                    break;
                }
            }
            if (position >= 0) {
                mAdapter.removeAt(position);
                if (mAdapter.getDataList().size() == 0) {
                    mEmptyLayout.showErrorWithText(10, getString(com.dravator.basic.subscribe.R.string.error_no_comment));
                }
                // Deleting a top-level comment also removes its replies. Example: a comment with 3
                // replies lowers a total of 10 to 6.
                mDetailResult.setCommentTotal(mDetailResult.getCommentTotal() - 1 - childCount);
            }

        } else {
            // Any other count reloads from page one after 500 ms instead of editing rows locally.
            mRefreshLayout.postDelayed(() -> onRefresh(mRefreshLayout), 500);
        }


    }

    /**
     * 删除评论
     */
    private void delMediaComment(MNewsCommentResponse item) {
        String content = item.getContent();
        // The first dialog shows the comment text; its action opens a second confirmation dialog,
        // and only confirming there sends the delete request with the comment's id and level.
        new DeleteCommentDialog(content, () -> new ShareDialog.DialogBuilder(MCommentsActivity.this)
                .setTitle(com.dravator.basic.subscribe.R.string.delete_comment_tips)
                .setTitleColor(com.dravator.basic.subscribe.R.color.black)
                //left, top, right, bottom
                .setTitlePadding(SizeUtils.dp2px(15.0F), SizeUtils.dp2px(25.0F), SizeUtils.dp2px(15.0F), SizeUtils.dp2px(25.0F))
                .setItemTextColor(com.dravator.basic.subscribe.R.color.color_ios_blue)
                .setCancelTextColor(com.dravator.basic.subscribe.R.color.color_ios_blue)
                .setCancelText(com.dravator.basic.subscribe.R.string.cancel_delete_comment)
                .setItemText(com.dravator.basic.subscribe.R.string.string_delete)
                .setCallback(new ShareDialog.ActionCallback() {
                    @Override
                    public void onConfirm() {
                        mFactory.deleteComment(item.getId(), item.getLevel());
                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onInput(String content) {

                    }
                })
                .build()
                .show()).show(getSupportFragmentManager());

    }

}
