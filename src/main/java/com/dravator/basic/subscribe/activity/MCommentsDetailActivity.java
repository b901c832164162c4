/*
 * Shows one top-level comment with its paged replies, and lets the user reply to it, praise it or
 * delete it. initData reads the comment bundle from the launching intent, points the
 * CommentPresenter's callbacks at this activity, fills the header and requests the first page. The
 * presenter answers through the handle, add and praise callbacks, which update the adapter, the
 * header and the reply count. requestList and handleMChildComments share the pageNum field: a
 * refresh resets it to 1, and each successful page response advances it. On finish, the updated
 * bundle, holding at most two replies, is returned as the activity result.
 */
package com.dravator.basic.subscribe.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import com.dravator.basic.common.utils.ImageLoader2;
import com.dravator.basic.common.utils.NumberFormatUtils;
import com.dravator.basic.common.widget.EmptyLayout;
import com.dravator.basic.common.widget.RecyclerViewItemDivider;
import com.dravator.basic.common.widget.dialog.DeleteCommentDialog;
import com.dravator.basic.core.adapter.BaseRecyclerAdapter;
import com.dravator.basic.core.adapter.CommentCommonAdapter;
import com.dravator.basic.core.base.BaseActivity;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.core.utils.PageInfoUtils;
import com.dravator.basic.core.widget.CommentView2;
import com.dravator.basic.core.widget.comment.ShrinkTextView;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.appConfig.UserManager2;
import com.dravator.basic.dao.model.params.subscribe.MAddChildCommentParams;
import com.dravator.basic.dao.model.params.subscribe.MCommentPraiseParams;
import com.dravator.basic.dao.model.params.subscribe.MQueryChildCommentsParams;
import com.dravator.basic.dao.model.response.news.CommentActionBean;
import com.dravator.basic.dao.model.response.subscribe.MNewsCommentListResponse;
import com.dravator.basic.dao.model.response.subscribe.MNewsCommentResponse;
import com.dravator.basic.subscribe.R;
import com.dravator.module_uar.bean.param.PageInfoBean;

import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.helper.AppFeatureSwitch;
import app.helper.StatisticParamsUtils;
import app.helper.DateUtils2;

import app.model.TextCount;

import dialog.TipDialog;

import org.greenrobot.eventbus.ThreadMode;

import account.CommentOwnerChecker;
import com.dravator.basic.dao.presenter.news.CommentPresenter;

@Route(path = "/subscribe/MCommentsDetailActivity")
public class MCommentsDetailActivity extends BaseActivity implements BaseRecyclerAdapter.OnItemViewClickListener,
        OnRefreshLoadMoreListener, CommentPresenter.CommentPresenterView, CommentPresenter.AddCommentListener, CommentPresenter.CommentActionListener {
    private SmartRefreshLayout mRefreshLayout;
    private LRecyclerView mRecyclerView;
    private TextView tvUserName;
    private TextView tvCommentDate;
    private TextView tvPraiseNum;
    private ShrinkTextView tvCommentContent;
    private ImageView ivHead;
    private RelativeLayout rlComment;
    private TextView tvTitle;
    private TextView tv_comment_action;
    private ImageView ivMore;
    private ImageButton leftButton;
    private View mTvCommentAction;
    private View mTvCommentPraise;
    private View mLeftBtn;
    private View mTvComment;
    private View mIvMore;

    private CommentPresenter mFactory;
    private CommentCommonAdapter mAdapter;
    /**
     * Root comment shown in the header, taken from mCommentActionBean. It is set to null when the
     * root-deletion event arrives, so setResult then skips writing it back.
     */
    private MNewsCommentResponse mCommentBean;
    /**
     * Bundle received under "comment_article". It is handed back under the same key, with adjusted
     * totals, in setResult.
     */
    private CommentActionBean mCommentActionBean;
    private EmptyLayout mEmptyLayout;
    /**
     * Wraps mAdapter. The praise callbacks map data indexes to this wrapper's positions before
     * notifying item changes.
     */
    private LRecyclerViewAdapter commentAdapter;
    /**
     * May be null when the intent carries no page info; addComment then skips the page report.
     */
    private PageInfoBean pageInfoBean;

    /**
     * Reply count shown in the title. It is set from each page response and incremented after a
     * reply is posted.
     */
    private int currentTotal;

    /**
     * Theme colour, read in initData before initView and controlPraise use it for the user name
     * and the praised state.
     */
    private int appColor;

    @Override
    public int getContentView() {
        return R.layout.layout_news_single_commet_detail;
    }

    @Override
    public void initData() {
        // bindView must run first, because every view field is null until it does.
        bindView(rootView);
        TextView edtComment = findViewById(R.id.tv_comment);
        if (edtComment != null) {
            edtComment.setHint(AppFeatureSwitch.getCommentHint(getApplicationContext()));
        }
        appColor = AppThemeInstance.getInstance().getThemeColor();
        leftButton.setVisibility(View.VISIBLE);
        mAdapter = new CommentCommonAdapter(activity);
        mAdapter.setItemViewType(23);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        mRecyclerView.addItemDecoration(new RecyclerViewItemDivider(activity));
        commentAdapter = new LRecyclerViewAdapter(mAdapter);
        mRecyclerView.setAdapter(commentAdapter);
        // The list's own pull-refresh and load-more are off; paging is driven only by
        // mRefreshLayout, whose listener is this activity.
        mRecyclerView.setLoadMoreEnabled(false);
        mRecyclerView.setPullRefreshEnabled(false);
        mAdapter.setOnItemViewClickListener(this);
        mRefreshLayout.setOnRefreshLoadMoreListener(this);
        mEmptyLayout.setErrorType(2);
        mFactory = new CommentPresenter(activity);
        // With no intent, the no-comment error is shown and the method returns before any
        // presenter listener is registered or any request is made.
        if (getIntent() == null) {
            mEmptyLayout.showError(10, getString(R.string.error_no_comment));
            return;
        }
        mCommentActionBean = getIntent().getParcelableExtra("comment_article");
        pageInfoBean = getIntent().getParcelableExtra("comment_pageinfo");
        mCommentBean = mCommentActionBean.getMNewsCommentResponse();
        // Tapping the empty layout retries from page 1.
        mEmptyLayout.setOnLayoutClickListener(v -> {
            pageNum = 1;
            requestList();
        });
        // Listeners are registered before requestList, so the first response already reaches this
        // activity's callbacks.
        mFactory.setPresenterView(this);
        mFactory.setAddCommentListener(this);
        mFactory.setCommentActionListener(this);
        // When getIsComment is 0, the reply box and the reply-count action are hidden and the
        // adapter is told; click also checks for 1 before opening the editor.
        rlComment.setVisibility(mCommentActionBean.getIsComment() == 0 ? View.GONE : View.VISIBLE);
        tv_comment_action.setVisibility(mCommentActionBean.getIsComment() == 0 ? View.GONE : View.VISIBLE);
        mAdapter.setCommentEnabled(mCommentActionBean.getIsComment());
        initView();
        requestList();
    }

    private void bindView(View view) {
        mRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.smart_refresh);
        ivHead = (ImageView) view.findViewById(R.id.iv_head);
        tvUserName = (TextView) view.findViewById(R.id.tv_user_name);
        tvCommentContent = (ShrinkTextView) view.findViewById(R.id.tv_comment_content);
        tvPraiseNum = (TextView) view.findViewById(R.id.tv_comment_praise);
        mRecyclerView = (LRecyclerView) view.findViewById(R.id.rlv_child);
        mEmptyLayout = (EmptyLayout) view.findViewById(R.id.empty_view);
        leftButton = view.findViewById(R.id.left_btn);
        tvCommentDate = view.findViewById(R.id.tv_comment_date);
        rlComment = view.findViewById(R.id.rl_comment);
        tvTitle = view.findViewById(R.id.title_tv);
        tv_comment_action = view.findViewById(R.id.tv_comment_action);
        ivMore = view.findViewById(R.id.iv_more);

        mTvCommentAction = view.findViewById(R.id.tv_comment_action);
        mTvCommentPraise = view.findViewById(R.id.tv_comment_praise);
        mLeftBtn = view.findViewById(R.id.left_btn);
        mTvComment = view.findViewById(R.id.tv_comment);
        mIvMore = view.findViewById(R.id.iv_more);

        // All five clickable views route to click, which dispatches on the view id.
        mTvCommentAction.setOnClickListener(this::click);
        mTvCommentPraise.setOnClickListener(this::click);
        mLeftBtn.setOnClickListener(this::click);
        mTvComment.setOnClickListener(this::click);
        mIvMore.setOnClickListener(this::click);
    }

    private void click(View view) {
        int id = view.getId();
        if (R.id.tv_comment_action == id) {
            if (mCommentActionBean.getIsComment() == 1) {
                // Replying to the root passes the root's id both as the reply id and as the first
                // comment id.
                showCommentView(mCommentBean.getUserName(), mCommentBean.getId(), mCommentBean.getId());
            }
        } else if (R.id.tv_comment_praise == id) {
            // The flag is true when the root is not yet praised (getIsPraise() == 0); the
            // presenter receives it together with the id and level.
            doPraise(mCommentBean.getIsPraise() == 0, mCommentBean.getId(), mCommentBean.getLevel());
        } else if (R.id.left_btn == id) {
            finish();
        } else if (R.id.iv_more == id) {
            // Opens the delete dialogs for the root; the more button is only made visible to the
            // root's owner in initView.
            delMediaComment(mCommentBean);
        } else if (R.id.tv_comment == id) {
            if (mCommentActionBean.getIsComment() == 1) {
                showCommentView(mCommentBean.getUserName(), mCommentBean.getId(), mCommentBean.getId());
            }
        }
    }

    private void initView() {
        ImageLoader2.load(3, ivHead.getContext(), ivHead, mCommentBean.getUserPortrait(), R.drawable.ic_circle_replace, R.drawable.ic_circle_replace);
        tvUserName.setText(mCommentBean.getUserName());
        tvUserName.setTextColor(appColor);
        tvCommentDate.setText(DateUtils2.formatDate(mCommentBean.getCreateTime(), false));
        // The count goes through NumberFormatUtils before display; controlPraise also restyles the
        // label from the root's isPraise value.
        controlPraise(NumberFormatUtils.formatCount(mCommentBean.getPraiseNum()));
        tv_comment_action.setText(String.valueOf(mCommentBean.getChildNum()));
        tvCommentContent.setText(mCommentBean.getContent());
        // Posting defers the width read until after layout, when getWidth returns the measured
        // width rather than 0.
        tvCommentContent.post(() -> {
            tvCommentContent.setAvailableWidth(tvCommentContent.getWidth());
            tvCommentContent.setCloseText(mCommentBean.getContent());
        });
        // The more button is shown only to the owner; otherwise it keeps its layout default.
        if (CommentOwnerChecker.isOwner(mCommentBean.getUserId())) {
            ivMore.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Styling follows mCommentBean's isPraise: 0 gives black text and the plain icon, anything
     * else gives the theme colour and the selected icon. Callers must update isPraise before
     * calling.
     */
    private void controlPraise(String num) {
        tvPraiseNum.setText(num);
        Drawable drawable;
        if (mCommentBean.getIsPraise() == 0) {
            tvPraiseNum.setTextColor(ContextCompat.getColor(activity, R.color.black_comment));
            drawable = ContextCompat.getDrawable(activity, R.drawable.ic_news_praise_xs);
        } else {
            tvPraiseNum.setTextColor(appColor);
            drawable = ContextCompat.getDrawable(activity, R.drawable.ic_news_praise_selected_xs);
        }
        tvPraiseNum.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }

    /**
     * The hint is the name of the user being replied to. id is the comment replied to, and
     * firstCommentId is the root's id from both callers.
     */
    private void showCommentView(String hint, String id, String firstCommentId) {
        CommentView2 commentView2 = new CommentView2(context, hint);
        commentView2.setReplyListener((commentView, comment) -> {
            addComment(id, comment, firstCommentId);
        });
        commentView2.show();
    }


    private void addComment(String id, String comment, String firstCommentId) {
        // Gating order: no user id opens login, a user id without login opens the bind-phone
        // route, and empty text only shows a toast.
        if (UserManager2.getInstance().hasUserId()) {
            if (UserManager2.getInstance().isLoggedIn()) {
                if (TextUtils.isEmpty(comment)) {
                    ToastUtils2.show(getString(R.string.comment_empty_prompt));
                } else {
                    MAddChildCommentParams params = new MAddChildCommentParams();
                    params.setContent(comment);
                    // The content id comes from the bundle, not from the comment, so replies
                    // attach to the same article.
                    params.setContentId(mCommentActionBean.getId());
                    params.setReplyId(id);
                    params.setFirstCommentId(firstCommentId);
                    mFactory.addChildComment(params);
                    // The page report and statistics are sent right after the request is issued,
                    // not in the success callback.
                    if (pageInfoBean != null) {
                        PageInfoUtils.report(pageInfoBean);
                    }
                    HashMap<String, String> map = StatisticParamsUtils.buildParams(pageInfoBean);
                    map.put("comment_content", comment);
                    AppStatisticUtils.getInstance().comment(this, map);
                }
            } else {
                ARouter.getInstance().build("/me/bindPhone").navigation();
            }
        } else {
            NavigationUtils.openLogin(activity);
        }
    }

    /**
     * Requests page pageNum of pageSize replies to the root; pageNum is advanced only in
     * handleMChildComments.
     */
    private void requestList() {
        MQueryChildCommentsParams params = new MQueryChildCommentsParams();
        params.setPageSize(pageSize);
        params.setPageNum(pageNum);
        params.setId(mCommentBean.getId());
        mFactory.queryChildComments(params);
    }

    /**
     * Used for both the root and the replies; the result arrives in praiseSuccess or
     * delPraiseSuccess, which compare the id to decide what to refresh.
     */
    public void doPraise(boolean ispraised, String id, int level) { //点赞
        MCommentPraiseParams params = new MCommentPraiseParams();
        params.setId(id);
        params.setLevel(level);
        mFactory.praiseComment(ispraised, params);
    }

    @Override
    public void handleMComments(MNewsCommentListResponse response) {

    }

    @Override
    public void handleMChildComments(MNewsCommentListResponse response, String text) {
        currentTotal = response.getTotal();
        setCountTitle(currentTotal);
        // Passes true only on page 1, so a refresh is distinguished from an appended page.
        mAdapter.updateData(pageNum == 1, response.getList());
        // Load-more stays enabled while pageNum < pages. For example, with 3 pages, the page-3
        // response sees 3 < 3 as false and disables it.
        mRefreshLayout.setEnableLoadMore(pageNum < response.getPages());
        // Keeps the root's child count in step with the server total, which handleDelComment later
        // subtracts.
        mCommentBean.setChildNum(response.getTotal());
        if (pageNum == 1) {
            mRefreshLayout.finishRefresh();
        } else {
            mRefreshLayout.finishLoadMore();
        }
        // Advanced after the indicators finish, so the next onLoadMore asks for the following
        // page; after page 1, pageNum becomes 2.
        pageNum++;
        if (mAdapter.getItemCount() > 0) {
            mEmptyLayout.setErrorType(4);
        } else {
            mEmptyLayout.showError(10, getString(R.string.error_no_comment));
        }
    }

    @Override
    public void handleRequestError(String des, int id) {
        // Both indicators are stopped, because either a refresh or a load-more may be running.
        mRefreshLayout.finishLoadMore();
        mRefreshLayout.finishRefresh();
        ToastUtils2.show(des);
        // The empty layout type depends on whether any replies are already loaded.
        if (mAdapter.getData().isEmpty()) {
            mEmptyLayout.setErrorType(1);
        } else {
            mEmptyLayout.setErrorType(4);
        }
    }

    @Override
    public void addMChildCommentSuccess(String commentID, String replyId, MNewsCommentResponse comment) {
        int commentTotal = mCommentActionBean.getCommentTotal();
        // Finds the reply that was answered among the loaded items and copies its author as the
        // replied-to name; a reply to the root matches none.
        for (int i = 0; i < mAdapter.getItemCount(); i++) {
            MNewsCommentResponse bean = (MNewsCommentResponse) mAdapter.getData().get(i);
            if (TextUtils.equals(replyId, bean.getId())) {
                comment.setBeCommentName(bean.getUserName());
            }
        }
        mCommentActionBean.setCommentTotal(++commentTotal);//回复一楼更新第一层的总数
        ToastUtils2.show(commentID);
        // The new reply is inserted at the top instead of reloading the list.
        mAdapter.addData(0, comment);
        setCountTitle(++currentTotal);//回复一楼更新某一级的总数
    }

    @Override
    public void addMCommentSuccess(String commentID) {
        ToastUtils2.show(commentID);
    }

    @Override
    public void addMCommentSuccess(String commentID, MNewsCommentResponse comment) {

    }

    @Override
    public void addMCommentFailure(int errCode, String errMsg) {
        ToastUtils2.show(errMsg);
    }

    @Override
    public void praiseSuccess(int num, int level, String id) {
        // An id equal to the root's updates the header; otherwise each loaded reply with that id
        // is updated.
        if (TextUtils.equals(id, mCommentBean.getId())) {
            mCommentBean.setIsPraise(1);
            mCommentBean.setPraiseNum(num);
            controlPraise(NumberFormatUtils.formatCount(num));
        } else {
            for (int i = 0; i < mAdapter.getData().size(); i++) {
                MNewsCommentResponse bean = (MNewsCommentResponse) mAdapter.getData().get(i);
                if (TextUtils.equals(bean.getId(), id)) {
                    bean.setIsPraise(1);
                    bean.setPraiseNum(num);
                    // getAdapterPosition(false, i) converts the data index into the wrapper's
                    // position; the payload 2 goes to the item's partial rebind.
                    commentAdapter.notifyItemChanged(commentAdapter.getAdapterPosition(false, i), 2);
                }
            }
        }
    }

    @Override
    public void delPraiseSuccess(int num, int level, String id) {
        // Mirror of praiseSuccess, clearing isPraise instead of setting it.
        if (TextUtils.equals(id, mCommentBean.getId())) {
            mCommentBean.setIsPraise(0);
            mCommentBean.setPraiseNum(num);
            controlPraise(NumberFormatUtils.formatCount(num));
        } else {
            for (int i = 0; i < mAdapter.getData().size(); i++) {
                MNewsCommentResponse bean = (MNewsCommentResponse) mAdapter.getData().get(i);
                if (TextUtils.equals(bean.getId(), id)) {
                    bean.setIsPraise(0);
                    bean.setPraiseNum(num);
                    commentAdapter.notifyItemChanged(commentAdapter.getAdapterPosition(false, i), 2);
                }
            }
        }
    }

    @Override
    public void itemViewClick(BaseRecyclerAdapter adapter, View view, int position) {
        // position indexes mAdapter's data directly.
        MNewsCommentResponse bean = (MNewsCommentResponse) mAdapter.getData().get(position);
        if (R.id.tv_comment_praise == view.getId()) {
            doPraise(bean.getIsPraise() == 0, bean.getId(), bean.getLevel());
        } else if (R.id.iv_comment_action == view.getId()) {
            if (mCommentActionBean.getIsComment() == 1) {
                // A reply to a reply keeps the root as the first comment id and uses the reply's
                // own id as the reply id.
                showCommentView(bean.getUserName(), bean.getId(), mCommentBean.getId());
            }
        } else if (R.id.iv_more == view.getId()) {
            delMediaComment(bean);
        }
    }

    /**
     * Deletion takes two steps: DeleteCommentDialog shows the content, its callback opens a
     * TipDialog, and only onConfirm sends deleteComment with the id and level.
     */
    private void delMediaComment(MNewsCommentResponse bean) {
        String content = bean.getContent();
        DeleteCommentDialog deleteCommentDialog = new DeleteCommentDialog(content, () -> {
            TipDialog.DialogBuilder builder = new TipDialog.DialogBuilder(MCommentsDetailActivity.this)
                    .setTitle(R.string.delete_comment_tips)
                    .setTitleColor(R.color.black)
                    .setPadding(SizeUtils.dp2px(15.0F), SizeUtils.dp2px(25.0F), SizeUtils.dp2px(15.0F), SizeUtils.dp2px(25.0F))
                    .setConfirmColor(R.color.color_ios_blue)
                    .setCancelColor(R.color.color_ios_blue)
                    .setCancelText(R.string.cancel_delete_comment)
                    .setConfirmText(R.string.string_delete)
                    .setCallback(new TipDialog.ActionCallback() {
                        @Override
                        public void onConfirm() {
                            mFactory.deleteComment(bean.getId(), bean.getLevel());
                        }

                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onInput(String s) {

                        }
                    });
            builder.build().show();
        });
        deleteCommentDialog.show(getSupportFragmentManager());
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // A refresh always restarts at page 1 so the adapter replaces its data.
        pageNum = 1;
        requestList();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Uses the pageNum already advanced by the last successful response.
        requestList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check keeps destruction from failing when initData never created the presenter.
        if (mFactory != null) {
            mFactory.destroy();
        }
    }

    /**
     * Delivered by EventBus on the main thread, so views can be touched directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleDelComment(TextCount count) {
        // Null events and events with empty text are ignored.
        if (count == null) {
            return;
        }
        if (TextUtils.isEmpty(count.getText())) {
            return;
        }
        // Events other than the root's deletion are ignored while no replies are loaded.
        if (count.getCount() != 1 && (mAdapter.getData() == null || mAdapter.getData().isEmpty())) {
            return;
        }
        // A count of 1 is treated as deletion of the root: the total drops by the root and all its
        // replies. For example, a total of 10 with childNum 3 gives 9, then 6.
        if (count.getCount() == 1) {
            int totalChild = mCommentActionBean.getCommentTotal() - 1;
            int commentTotal = totalChild - mCommentBean.getChildNum();
            mCommentActionBean.setCommentTotal(commentTotal);
            // Clearing the root makes setResult hand back the totals without the deleted comment.
            mCommentBean = null;
            finish();
        } else {
            // Other counts reload from page 1 after 500 ms, posted on the refresh layout's
            // handler.
            mRefreshLayout.postDelayed(() -> onRefresh(mRefreshLayout), 500);
        }
    }

    @Override
    public void handleErrorMsg(int error, String msg) {
        mRefreshLayout.finishLoadMore();
        mRefreshLayout.finishRefresh();
        ToastUtils2.show(msg);
    }

    private void setCountTitle(int count) {
        // The count is followed by a localised suffix; 5 gives "5" plus that string.
        tvTitle.setText(String.format("%d%s", count, getString(R.string.string_reply_count)));
    }

    @Override
    public void finish() {
        // The result must be set before super.finish so it is delivered to the caller.
        setResult();
        super.finish();
    }

    private void setResult() {
        // Without a bundle, no result is set.
        if (mCommentActionBean != null) {
            if (mCommentBean != null) {
                // Only the first two replies are handed back, keeping their expand state
                List<MNewsCommentResponse> mNewsCommentResponses = new ArrayList<>();
                for (int i = 0; i < mAdapter.getData().size(); i++) {
                    // The loop still visits every item, but only indexes 0 and 1 are copied.
                    if (i < 2) {
                        MNewsCommentResponse bean = (MNewsCommentResponse) mAdapter.getData().get(i);
                        // Copies hasExpand from the matching entry in the root's list as it was
                        // when received, so the caller keeps its expanded state.
                        for (int h = 0; h < mCommentBean.getList().size(); h++) {
                            MNewsCommentResponse b = mCommentBean.getList().get(h);
                            if (TextUtils.equals(bean.getId(), b.getId())) {
                                bean.setHasExpand(b.isHasExpand());
                            }
                        }
                        mNewsCommentResponses.add(bean);
                    }
                }
                // The root's list is replaced by these replies, at most two.
                mCommentBean.setList(mNewsCommentResponses);
                mCommentActionBean.setMNewsCommentResponse(mCommentBean);
            }
            Intent intent = new Intent();
            intent.putExtra("comment_article", mCommentActionBean);
            // Result code 10002 carries the bundle back under the same "comment_article" key it
            // was read from.
            setResult(10002, intent);
        }
    }
}
