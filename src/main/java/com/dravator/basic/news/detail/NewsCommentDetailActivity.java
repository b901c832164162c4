/*
 * Shows one top-level comment with a paged list of its replies, and lets the user praise, reply to
 * or delete the comment or any reply. When the page closes it hands an updated summary back to the
 * caller. initData reads a CommentActionBean and its CommentBean from the launching intent, points
 * the CommentPresenter callbacks at this activity, fills the header and requests page one.
 * Presenter results arrive in handleNormalChildComments, addCommentSuccess, praiseSuccess and
 * delPraiseSuccess, which patch the header or the adapter in place. Shared state is
 * mCommentActionBean, mCommentBean and the inherited pageNum; a successful list response advances
 * pageNum and a refresh resets it to 1. EventBus praise and delete events reuse the same handlers,
 * and finish runs setResult before closing so the caller gets the first two replies and the
 * adjusted comment total.
 */
package com.dravator.basic.news.detail;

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
import com.dravator.basic.common.utils.ImageLoader2;
import com.dravator.basic.common.utils.NumberFormatUtils;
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
import com.dravator.basic.core.widget.comment.ShrinkTextView;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.appConfig.UserManager2;
import com.dravator.basic.dao.model.params.news.AddCommentParams;
import com.dravator.basic.dao.model.params.news.GetChildCommentListParams;
import com.dravator.basic.dao.model.params.news.NormalCommentPraiseParams;
import com.dravator.basic.dao.model.response.news.CommentActionBean;
import com.dravator.basic.dao.model.response.news.CommentBean;
import com.dravator.basic.dao.model.response.news.CommentListResult;
import com.dravator.basic.news.R;
import com.dravator.module_uar.bean.param.PageInfoBean;

import app.helper.AppFeatureSwitch;
import app.helper.DateUtils2;
import app.helper.StatisticParamsUtils;
import app.model.CommentPraiseEvent;
import app.model.TextFlag;

import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import stat.ContentStatEvent;

import dialog.ShareDialog;

import behavior.NewsBehaviorManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import account.CommentOwnerChecker;
import com.dravator.basic.dao.presenter.news.CommentPresenter;

/**
 * Reached through this router path; the launcher must put a CommentActionBean under
 * "comment_article" and may put a PageInfoBean under "comment_pageinfo".
 */
@Route(path = "/news/NewsCommentDetailActivity")
public class NewsCommentDetailActivity extends BaseActivity implements CommentPresenter.CommentAddView
        , BaseRecyclerAdapter.OnItemViewClickListener, CommentPresenter.AddCommentListener,
        CommentPresenter.CommentCallback, OnRefreshLoadMoreListener {

    /**
     * Article-level comment state taken from the intent; its comment total is raised on replies,
     * lowered on deletion and sent back to the caller in setResult.
     */
    private CommentActionBean mCommentActionBean;
    /**
     * Parent comment shown in the header; handleDelComment sets it to null after the parent is
     * deleted, so setResult then skips rebuilding its reply preview.
     */
    private CommentBean mCommentBean;
    /**
     * Issues every list, praise, reply and delete request; released in onDestroy.
     */
    private CommentPresenter mFactory;
    private ImageView ivHead;
    private TextView tvUserName;
    private ShrinkTextView tvCommentContent;
    private TextView tvPraiseNum;
    private LRecyclerView mRecyclerView;
    private EmptyLayout mEmptyLayout;
    private CommentCommonAdapter mAdapter;
    private ImageButton leftButton;
    private TextView tvCommentDate;
    private RelativeLayout rlComment;
    private SmartRefreshLayout mRefreshLayout;
    private TextView tvTitle;
    /**
     * Wrapper actually set on the recycler view; its positions can differ from data indices, so
     * item updates map indices through getAdapterPosition.
     */
    private LRecyclerViewAdapter commentAdapter;
    /**
     * Untyped references to the clickable header and toolbar views; bindView routes each of them
     * to click.
     */
    private View mTvCommentAction;
    private View mTvCommentPraise;
    private View mLeftBtn;
    private View mTvComment;
    private View mIvMore;
    private TextView tv_comment_action;

    /**
     * Theme color read once in initData and used for the username and for a praised count.
     */
    private int appColor;
    private ImageView ivMore;
    private TextView tvCommentIp;
    /**
     * Optional; when null, addComment skips the content behaviour event and the page report.
     */
    private PageInfoBean pageInfoBean;

    @Override
    public void addCommentSuccess(String message, CommentBean commentBean, AddCommentParams params) {
        // Overload for additions that carry AddCommentParams; it only shows the message and leaves
        // the list and totals untouched.
        ToastUtils2.showToast(message);
    }

    @Override
    public void addCommentSuccess(String message, CommentBean commentBean, String replyId) {
        // Each new reply counts toward the article total that setResult returns.
        mCommentActionBean.setCommentTotal(mCommentActionBean.getCommentTotal() + 1);
        ToastUtils2.showToast(message);
        // 为新回复补上被回复人的名字
        for (int i = 0; i < mAdapter.getItemCount(); i++) {
            CommentBean cb = (CommentBean) mAdapter.getItems().get(i);
            if (TextUtils.equals(replyId, cb.getId())) {
                commentBean.setReplyUsername(cb.getUsername());
            }
        }
        // The new reply goes in at index 0 without a refetch; a full notify is used because the
        // insert shifts every later position.
        mAdapter.add(0, commentBean);
        mAdapter.notifyDataSetChanged();
        // The list is now non-empty, so the empty layout is put into the same state
        // handleNormalChildComments uses when items exist.
        mEmptyLayout.setErrorType(4);
    }

    @Override
    public void addCommentFailure(int code, String error) {
        ToastUtils2.showToast(error);
    }

    @Override
    public int getContentView() {
        return R.layout.layout_news_single_commet_detail;
    }

    @Override
    public void initData() {
        // Views must be bound first, since every later step uses the bound fields.
        bindView(rootView);
        appColor = AppThemeInstance.getInstance().getThemeColor();
        leftButton.setVisibility(View.VISIBLE);
        mAdapter = new CommentCommonAdapter(activity);
        commentAdapter = new LRecyclerViewAdapter(mAdapter);
        mAdapter.setViewType(13);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        mRecyclerView.addItemDecoration(new RecyclerViewItemDivider(activity));
        mRecyclerView.setAdapter(commentAdapter);
        // The recycler's own pull-to-refresh and load-more stay off; paging is driven by the
        // SmartRefreshLayout listener set below.
        mRecyclerView.setLoadMoreEnabled(false);
        mRecyclerView.setPullRefreshEnabled(false);
        mAdapter.setOnItemViewClickListener(this);
        mRefreshLayout.setOnRefreshLoadMoreListener(this);
        mEmptyLayout.setErrorType(2);
        mFactory = new CommentPresenter(activity);
        // Without an intent the page shows the empty message and returns before callbacks are
        // attached or any request is made.
        if (getIntent() == null) {
            mEmptyLayout.showEmpty(10, getString(R.string.error_no_comment));
            return;
        }

        // The extra must be present and must hold a CommentBean, because both are used straight
        // away below.
        mCommentActionBean = getIntent().getParcelableExtra("comment_article");
        mAdapter.setCommentEnabled(mCommentActionBean.getIsComment());
        mCommentBean = mCommentActionBean.getCommentBean();
        pageInfoBean = getIntent().getParcelableExtra("comment_pageinfo");

        // Tapping the empty or error layout restarts loading from page one.
        mEmptyLayout.setOnLayoutClickListener(v -> {
            pageNum = 1;
            requestList();
        });
        // Callbacks are registered before the first requestList so that its response reaches this
        // activity.
        mFactory.setCommentAddView(this);
        mFactory.setCommentCallback(this);
        mFactory.setAddCommentListener(this);
        // An isComment of 0 hides the reply bar and counter; the reply actions further require
        // isComment to be exactly 1.
        rlComment.setVisibility(mCommentActionBean.getIsComment() == 0 ? View.GONE : View.VISIBLE);
        // Zero replies shows a blank rather than "0", and 5 replies shows "5"; the value is later
        // replaced by the server total.
        tv_comment_action.setText(mCommentBean.getChildNum() == 0 ? "" : String.valueOf(mCommentBean.getChildNum()));
        tv_comment_action.setVisibility(mCommentActionBean.getIsComment() == 0 ? View.GONE : View.VISIBLE);
        initView();
        requestList();
    }

    private void initView() {
        ImageLoader2.loadImage(3, ivHead.getContext(), ivHead, mCommentBean.getHeadImg(),
                R.drawable.ic_circle_replace, R.drawable.ic_circle_replace);
        tvUserName.setText(mCommentBean.getUsername());
        tvUserName.setTextColor(appColor);
        tvCommentDate.setText(DateUtils2.formatDate(mCommentBean.getCreateTime(), false));
        controlPraise(NumberFormatUtils.formatNumber(mCommentBean.getPraiseNum()));
        // Prefers txt and falls back to content when txt is empty; delNormalComment picks the text
        // the same way.
        String content = TextUtils.isEmpty(mCommentBean.getTxt()) ? mCommentBean.getContent() : mCommentBean.getTxt();
        tvCommentContent.setText(content);
        // Posted so the width is read after layout; read earlier, the view would still report a
        // width of 0.
        tvCommentContent.post(() -> {
            tvCommentContent.initWidth(tvCommentContent.getWidth());
            tvCommentContent.setCloseText(content);
        });
        // The origin line appears only when a province is set, formatted through the from_format
        // string.
        if (TextUtils.isEmpty(mCommentBean.getProvince())) {
            tvCommentIp.setVisibility(View.GONE);
        } else {
            tvCommentIp.setVisibility(View.VISIBLE);
            tvCommentIp.setText(getString(R.string.from_format,
                    mCommentBean.getProvince()));
        }
        // The more button is shown only for the owner; nothing here hides it, so for others the
        // layout's default visibility applies.
        if (CommentOwnerChecker.isOwner(mCommentBean.getUserId())) {
            ivMore.setVisibility(View.VISIBLE);
        }
        TextView tvComment = findViewById(R.id.tv_comment);
        if (tvComment != null) {
            tvComment.setHint(AppFeatureSwitch.getCommentHint(getApplicationContext()));
        }
    }

    /**
     * Requests one page of replies to the parent comment at the current pageNum; callers reset
     * pageNum to 1 for a fresh load, and only a successful response advances it.
     */
    private void requestList() {
        GetChildCommentListParams params = new GetChildCommentListParams();
        // The id is the article's, while the reply id narrows the list to children of the header
        // comment.
        params.setId(mCommentActionBean.getId());
        params.setPageNum(pageNum);
        params.setPageSize(pageSize);
        params.setReplyId(mCommentBean.getId());
        mFactory.requestChildComments(params);
    }

    /**
     * Takes an already formatted count; the color and icon follow the header comment's isPraise
     * flag rather than the count, so callers must update isPraise first.
     */
    private void controlPraise(String count) {
        tvPraiseNum.setText(count);
        Drawable praise;
        if (mCommentBean.getIsPraise() == 0) {
            tvPraiseNum.setTextColor(ContextCompat.getColor(activity, R.color.black_comment));
            praise = ContextCompat.getDrawable(activity, R.drawable.ic_news_praise_xs);
        } else {
            tvPraiseNum.setTextColor(appColor);
            praise = ContextCompat.getDrawable(activity, R.drawable.ic_news_praise_selected_xs);
        }
        tvPraiseNum.setCompoundDrawablesWithIntrinsicBounds(praise, null, null, null);
    }

    @Override
    public void handleNormalComments(CommentListResult commentListResult) {

    }

    @Override
    public void handleNormalChildComments(CommentListResult listResult) {
        if (listResult != null) {
            // Keeps childNum in step with the server total, because handleDelComment subtracts it
            // from the article total.
            mCommentBean.setChildNum(listResult.getTotal());
            final int total = listResult.getTotal();
            // A total of 7 gives "7" followed by the reply-count text.
            tvTitle.setText(String.format("%d%s", total, getString(R.string.string_reply_count)));
            tv_comment_action.setText(total == 0 ? "" : String.valueOf(total));
            // pageNum == 1 tells updateList whether this response is the first page.
            mAdapter.updateList(pageNum == 1, listResult.getList());
            // Load-more stays enabled while the current page is below the page count: page 2 of 3
            // enables it, page 3 of 3 disables it.
            mRefreshLayout.setEnableLoadMore(pageNum < listResult.getPages());
            if (pageNum == 1) {
                mRefreshLayout.finishRefresh();
            } else {
                mRefreshLayout.finishLoadMore();
            }
            // Advanced only after a non-null response, so the next load-more fetches the following
            // page.
            pageNum++;
        }
        // Also runs for a null result, so the empty view is chosen from whatever the adapter
        // already holds.
        if (mAdapter.getItemCount() > 0) {
            mEmptyLayout.setErrorType(4);
        } else {
            mEmptyLayout.showEmpty(10, getString(R.string.error_no_comment));
        }
    }

    @Override
    public void handleRequestError(String message, int requestCode) {
        // Both indicators are stopped because either refresh or load-more may be pending; pageNum
        // is not advanced, so a retry asks for the same page.
        mRefreshLayout.finishLoadMore();
        mRefreshLayout.finishRefresh();
        ToastUtils2.showToast(message);
        // The error state is shown only when nothing is loaded; otherwise the existing replies
        // stay visible.
        if (mAdapter.getItems().isEmpty()) {
            mEmptyLayout.setErrorType(1);
        } else {
            mEmptyLayout.setErrorType(4);
        }
    }

    @Override
    public void handleErrorMsg(int errorCode, String msg) {
        // Only stops the indicators and shows the message; the empty layout is left as it was.
        mRefreshLayout.finishLoadMore();
        mRefreshLayout.finishRefresh();
        ToastUtils2.showToast(msg);
    }

    @Override
    public void delPraiseSuccess(int count, int adminCount, String commentId) {
        // The header comment is checked first by id; otherwise the loaded replies are scanned, and
        // count replaces the stored praise number while adminCount is not used.
        if (TextUtils.equals(commentId, mCommentBean.getId())) {
            mCommentBean.setIsPraise(0);
            mCommentBean.setPraiseNum(count);
            controlPraise(NumberFormatUtils.formatNumber(count));
        } else {
            for (int i = 0; i < mAdapter.getItems().size(); i++) {
                CommentBean cb = (CommentBean) mAdapter.getItems().get(i);
                if (TextUtils.equals(cb.getId(), commentId)) {
                    cb.setIsPraise(0);
                    cb.setPraiseNum(count);
                    // i is a data index, and getAdapterPosition(false, i) turns it into the
                    // wrapper position; the payload 1 is passed along to notifyItemChanged.
                    commentAdapter.notifyItemChanged(commentAdapter.getAdapterPosition(false, i), 1);
                }
            }
        }
    }

    /**
     * normal is true when the comment is not yet praised, so the same method serves both praise
     * and withdrawal; the comment's author id travels with the request.
     */
    public void doPraise(boolean normal, CommentBean normalComment) {
        NormalCommentPraiseParams params = new NormalCommentPraiseParams();
        params.setCommentId(normalComment.getId());
        params.setCommentUserId(normalComment.getUserId());
        mFactory.praiseComment(normal, params);
    }

    @Override
    public void praiseSuccess(int count, int adminCount, String commentId) {
        // Same matching as delPraiseSuccess, but the comment is marked as praised.
        if (TextUtils.equals(commentId, mCommentBean.getId())) {
            mCommentBean.setIsPraise(1);
            mCommentBean.setPraiseNum(count);
            mCommentBean.setIsPraise(1);
            controlPraise(NumberFormatUtils.formatNumber(count));
        } else {
            for (int i = 0; i < mAdapter.getItems().size(); i++) {
                CommentBean cb = (CommentBean) mAdapter.getItems().get(i);
                if (TextUtils.equals(cb.getId(), commentId)) {
                    cb.setIsPraise(1);
                    cb.setPraiseNum(count);
                    commentAdapter.notifyItemChanged(commentAdapter.getAdapterPosition(false, i), 1);
                }
            }
        }
    }

    @Override
    public void finish() {
        setResult();
        super.finish();
    }

    @Override
    public boolean isEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommentPraiseEvent(CommentPraiseEvent event) {
        if (event.isPraise()) {
            praiseSuccess(event.getPraiseNum(), 0, event.getCommentId());
        } else {
            delPraiseSuccess(event.getPraiseNum(), 0, event.getCommentId());
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // A pull refresh reloads from page one, so updateList gets the first-page flag.
        pageNum = 1;
        requestList();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Uses the pageNum already advanced by the last successful response.
        requestList();
    }

    @Override
    public void itemViewClick(BaseRecyclerAdapter adapter, View itemView, int position) {
        // position indexes the inner adapter's items; replying to a reply sends that reply's id as
        // the reply id, while the parent stays the first comment.
        CommentBean commentBean = (CommentBean) mAdapter.getItems().get(position);
        if (R.id.tv_comment_praise == itemView.getId()) {
            doPraise(commentBean.getIsPraise() == 0, commentBean);
        } else if (R.id.iv_comment_action == itemView.getId()) {
            if (mCommentActionBean.getIsComment() == 1)
                showCommentView(commentBean.getUsername(), commentBean.getId());
        } else if (R.id.iv_more == itemView.getId()) {
            // false marks the deletion of a reply rather than the parent.
            delNormalComment(commentBean, false);
        }
    }

    /**
     * 初始化View引用
     */
    private void bindView(View view) {
        // Several ids are looked up twice, once into typed fields and once into the plain View
        // fields used for click wiring.
        mRefreshLayout = view.findViewById(R.id.smart_refresh);
        ivHead = view.findViewById(R.id.iv_head);
        tvUserName = view.findViewById(R.id.tv_user_name);
        tvCommentContent = view.findViewById(R.id.tv_comment_content);
        tvPraiseNum = view.findViewById(R.id.tv_comment_praise);
        mRecyclerView = view.findViewById(R.id.rlv_child);
        mEmptyLayout = view.findViewById(R.id.empty_view);

        leftButton = view.findViewById(R.id.left_btn);
        tvCommentDate = view.findViewById(R.id.tv_comment_date);

        rlComment = view.findViewById(R.id.rl_comment);
        tvTitle = view.findViewById(R.id.title_tv);
        tv_comment_action = view.findViewById(R.id.tv_comment_action);
        tvCommentIp = view.findViewById(R.id.tv_comment_ip);
        ivMore = view.findViewById(R.id.iv_more);

        mTvCommentAction = view.findViewById(R.id.tv_comment_action);
        mTvCommentPraise = view.findViewById(R.id.tv_comment_praise);
        mLeftBtn = view.findViewById(R.id.left_btn);
        mTvComment = view.findViewById(R.id.tv_comment);
        mIvMore = view.findViewById(R.id.iv_more);
        mTvCommentAction.setOnClickListener(v -> click(v));
        mTvCommentPraise.setOnClickListener(v -> click(v));
        mLeftBtn.setOnClickListener(v -> click(v));
        mTvComment.setOnClickListener(v -> click(v));
        mIvMore.setOnClickListener(v -> click(v));
    }

    private void click(View v) {
        final int id1 = v.getId();
        // Both the reply counter and the bottom input open the reply composer aimed at the parent
        // comment.
        if (R.id.tv_comment_action == id1 || R.id.tv_comment == id1) {//增加回复
            if (mCommentActionBean.getIsComment() == 1)
                showCommentView(mCommentBean.getUsername(), mCommentBean.getId());
        } else if (R.id.tv_comment_praise == id1) {
            doPraise(mCommentBean.getIsPraise() == 0, mCommentBean);
        } else if (R.id.left_btn == id1) {
            finish();
        } else if (R.id.iv_more == id1) {
            // true marks the deletion of the header comment itself.
            delNormalComment(mCommentBean, true);
        }
    }

    /**
     * With no replies loaded, a false flag is ignored. A true flag removes the parent and one count
     * per reply from the total and closes the page: with total 20 and childNum 3 it becomes 16.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleDelComment(TextFlag event) {
        if (event == null) {
            return;
        }
        // A null list is treated the same as an empty one.
        if (!event.getFlag() && (mAdapter.getItems() == null || mAdapter.getItems().isEmpty())) {
            return;
        }
        event.getText();
        final boolean flag = event.getFlag();
        if (flag) {
            mCommentActionBean.setCommentTotal(mCommentActionBean.getCommentTotal() - 1 - mCommentBean.getChildNum());
            // Clearing the parent makes setResult return the action bean without rebuilding a
            // reply preview.
            mCommentBean = null;
            finish();
        } else {
            // The reload from page one waits 500 ms after the event before requesting the list
            // again.
            mRefreshLayout.postDelayed(() -> {
                pageNum = 1;
                requestList();
            }, 500);
        }
    }

    @Override
    public void onDestroy() {
        // The presenter is released after the base teardown and only if initData created it.
        super.onDestroy();
        if (mFactory != null) {
            mFactory.destroy();
        }
    }

    private void setResult() {
        // Without an action bean no result is set, and the caller receives the default result.
        if (mCommentActionBean == null) {
            return;
        }
        if (mCommentBean != null) {
            List<CommentBean> resultData = new ArrayList<>();
            for (int i = 0; i < mAdapter.getItems().size(); i++) {
                // At most the first two loaded replies are kept as the caller's preview: 5 loaded
                // gives 2, 1 loaded gives 1.
                if (i < 2) {//取前两条
                    CommentBean curNewData = (CommentBean) mAdapter.getItems().get(i);//最新的
                    // The parent's existing list must be non-null, since it is iterated directly.
                    List<CommentBean> oldList = mCommentBean.getList();//原来的
                    for (int j = 0; j < oldList.size(); j++) {//遍历原来的
                        CommentBean oldData = oldList.get(j);
                        // Copies the expanded flag from the old preview onto the fresh reply with
                        // the same id, so the caller's expand state is kept.
                        if (TextUtils.equals(curNewData.getId(), oldData.getId())) {//原来的和新的比较
                            curNewData.setHasExpand(oldData.isHasExpand());
                        }
                    }
                    resultData.add(curNewData);
                }
            }
            mCommentBean.setList(resultData);
            mCommentActionBean.setCommentBean(mCommentBean);
        }
        Intent intent = new Intent();
        intent.putExtra("comment_article", mCommentActionBean);
        // The caller reads the updated bean from "comment_article" under this result code.
        setResult(10002, intent);
    }

    private void delNormalComment(CommentBean lastReplyBean, boolean sub) {
        String content = TextUtils.isEmpty(lastReplyBean.getTxt()) ? lastReplyBean.getContent() : lastReplyBean.getTxt();
        // Deletion takes two steps: the DeleteCommentDialog callback opens a second confirmation,
        // and only its onConfirm sends the request.
        DeleteCommentDialog deleteCommentDialog = new DeleteCommentDialog(content, () -> {
            ShareDialog.DialogBuilder dialogBuilder = new ShareDialog.DialogBuilder(this)
                    .setMessage(R.string.delete_comment_tips)
                    .setMessageColor(R.color.black)
                    .setPadding(SizeUtils.dp2px(15), SizeUtils.dp2px(25), SizeUtils.dp2px(15), SizeUtils.dp2px(25))
                    .setConfirmColor(R.color.color_ios_blue)
                    .setCancelColor(R.color.color_ios_blue)
                    .setCancelText(R.string.cancel_delete_comment)
                    .setConfirmText(R.string.string_delete)
                    .setActionCallback(new ShareDialog.ActionCallback() {
                        @Override
                        public void onConfirm() {
                            // sub is forwarded unchanged, so the presenter learns whether the
                            // parent or a reply is being removed.
                            mFactory.deleteComment(lastReplyBean.getId(), sub);
                        }

                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onInput(String textContent) {

                        }
                    });
            ShareDialog shareDialog = dialogBuilder.build();
            shareDialog.show();
        });
        deleteCommentDialog.show(getSupportFragmentManager());

    }

    private void showCommentView(String userName, String commentId) {
        // The composer is labelled with the target's username, and the typed text goes to
        // addComment with the target id.
        CommentView2 replyComment = new CommentView2(context, userName);
        replyComment.setReplyListener((view, str) -> addComment(commentId, str));
        replyComment.show();
    }

    private void addComment(String commentId, String text) {
        // A user with no id is sent to login, a user with an id who is not logged in goes to phone
        // binding, and empty text only shows a prompt.
        if (UserManager2.getInstance().hasUserId()) {
            if (UserManager2.getInstance().isLoggedIn()) {
                if (TextUtils.isEmpty(text)) {
                    ToastUtils2.showToast(getString(R.string.comment_empty_prompt));
                } else {
                    AddCommentParams params = new AddCommentParams();
                    params.setContentId(mCommentActionBean.getId());
                    // The reply is always filed under the header comment, while commentId names
                    // the exact comment being answered.
                    params.setFirstCommentId(mCommentBean.getId());
                    params.setTxt(text);
                    params.setReplyId(commentId);
                    mFactory.addComment(params);
                    // Content events and the page report are sent only when page info was passed
                    // in.
                    if (null != pageInfoBean) {
                        ContentStatEvent event = new ContentStatEvent();
                        event.setContentId(pageInfoBean.getContentId());
                        event.setContentType(pageInfoBean.getContentType());
                        event.setChannelId(pageInfoBean.getChannelId());
                        event.setTitle(pageInfoBean.getTitle());
                        event.setColumnId(pageInfoBean.getColumnId());
                        event.setSource(pageInfoBean.getSource());
                        NewsBehaviorManager.getInstance().recordEvent(event);
                        PageInfoUtils.report(pageInfoBean);
                    }
                    // The statistics parameters carry the raw reply text under comment_content.
                    HashMap<String, String> params1 = StatisticParamsUtils.buildParams(pageInfoBean);
                    params1.put("comment_content", text);
                    AppStatisticUtils.getInstance().comment(this, params1);
                }
            } else {
                ARouter.getInstance().build("/me/bindPhone").navigation();
            }
        } else {
            NavigationUtils.openLogin(activity);
        }
    }

}
