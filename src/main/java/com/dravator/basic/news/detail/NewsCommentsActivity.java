/*
 * Shows one article's first-level comments as a paged list. It lets the user post comments or
 * replies, praise comments and delete them, and it returns the updated article object to the
 * caller when closing. initData reads the article from the intent, wires this activity into the
 * presenter's callbacks and calls requestList. The presenter answers through handleNormalComments,
 * handleRequestError and the praise and add-comment callbacks. pageNum drives paging: onRefresh
 * resets it to 1, and each successful page advances it. EventBus events from other screens update
 * praise state here, and remove or reload comments.
 */
package com.dravator.basic.news.detail;

import android.content.Intent;
import android.text.TextUtils;
import android.util.ArraySet;
import android.view.View;
import android.widget.ImageButton;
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
import com.dravator.basic.common.utils.FastClickUtils;
import com.dravator.basic.common.utils.ToastUtils2;
import com.dravator.basic.common.widget.EmptyLayout;
import com.dravator.basic.common.widget.dialog.DeleteCommentDialog;
import com.dravator.basic.core.adapter.BaseRecyclerAdapter;
import com.dravator.basic.core.adapter.CommentCommonAdapter;
import com.dravator.basic.core.base.BaseActivity;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.core.utils.PageInfoUtils;
import com.dravator.basic.core.widget.CommentView2;
import com.dravator.basic.core.widget.FoldCommentDialog;
import com.dravator.basic.core.widget.RepeatCommentFooter;
import com.dravator.basic.dao.appConfig.UserManager2;
import com.dravator.basic.dao.model.params.news.AddCommentParams;
import com.dravator.basic.dao.model.params.news.GetFirstCommentListParams;
import com.dravator.basic.dao.model.params.news.NormalCommentPraiseParams;
import com.dravator.basic.dao.model.response.news.CommentActionBean;
import com.dravator.basic.dao.model.response.news.CommentBean;
import com.dravator.basic.dao.model.response.news.CommentListResult;
import com.dravator.basic.news.R;
import com.dravator.module_uar.bean.param.PageInfoBean;
import com.dravator.xinhuasdk.smartrefresh.itemdivider.HorizontalDividerItemDecoration;

import stat.ContentStatEvent;
import dialog.ShareDialog;

import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import behavior.NewsBehaviorManager;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import app.helper.AppFeatureSwitch;
import app.helper.SiteConfig;
import app.helper.StatisticParamsUtils;

import org.greenrobot.eventbus.ThreadMode;

import app.model.CommentPraiseEvent;
import app.model.TextFlag;

import com.dravator.basic.dao.presenter.news.CommentPresenter;

/**
 * ARouter route for this screen. The class receives its own list, praise and add-comment results
 * as the presenter's callback views.
 */
@Route(path = "/news/NewsCommentsActivity")
public class NewsCommentsActivity extends BaseActivity implements OnRefreshLoadMoreListener,
        BaseRecyclerAdapter.OnItemViewClickListener, CommentPresenter.CommentAddView,
        CommentPresenter.AddCommentListener, CommentPresenter.CommentCallback {
    private ImageButton left_btn;
    private EmptyLayout mEmptyLayout;
    private TextView tvTitle;
    private SmartRefreshLayout mRefreshLayout;
    private LRecyclerView mRecyclerView;
    private LRecyclerViewAdapter commentAdapter;
    private CommentCommonAdapter mAdapter;
    private RelativeLayout mRelativeLayout;
    private RelativeLayout rlComment;
    private CommentPresenter mFactory;
    private CommentActionBean mDetailResult;
    private PageInfoBean pageInfoBean;
    private View mTvComment;

    /**
     * Comments taken out of loaded pages because their text already appeared. The footer dialog is
     * given this same list, so comments folded from later pages also show there. It is cleared
     * whenever page 1 loads.
     */
    private final List<CommentBean> repeatCommentList = new ArrayList<>();
    /**
     * Texts of every comment kept so far across loaded pages, used to spot repeats. It is cleared
     * together with repeatCommentList on page 1.
     */
    private final Set<String> commentContentSet = new ArraySet<>();

    @Override
    public int getContentView() {
        return R.layout.layout_news_single_commet_detail;
    }

    @Override
    public boolean isEventBus() {
        return true;
    }

    /**
     * Views must be bound first, because every later step uses the view fields. If the intent
     * lacks "comment_article", the method returns before the presenter callbacks are set, and the
     * list stays empty.
     */
    @Override
    public void initData() {
        bindView(rootView);
        // The comment input hint comes from a feature switch. The view is looked up again through
        // the activity, so the null check guards layouts that lack it.
        TextView tv = findViewById(R.id.tv_comment);
        if (tv != null) {
            tv.setHint(AppFeatureSwitch.getCommentHint(getApplicationContext()));
        }

        left_btn.setVisibility(View.VISIBLE);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .sizeResId(R.dimen.dimen0_5)
                .colorResId(R.color.common_line)
                .marginResId(R.dimen.dimen12)
                .build());
        mRecyclerView.setBackgroundColor(ContextCompat.getColor(this, R.color.login_register_bg));
        mAdapter = new CommentCommonAdapter<>(activity);
        // The inner adapter is wrapped by LRecyclerViewAdapter. Indexes into mAdapter's data list
        // must be converted with getAdapterPosition before notifying the wrapper, as the praise
        // callbacks do.
        commentAdapter = new LRecyclerViewAdapter(mAdapter);
        mAdapter.setOnItemViewClickListener(this);
        mAdapter.setItemType(11);
        mRecyclerView.setAdapter(commentAdapter);
        // LRecyclerView's own refresh and load-more are switched off; the SmartRefreshLayout
        // drives both through onRefresh and onLoadMore.
        mRecyclerView.setPullRefreshEnabled(false);
        mRecyclerView.setLoadMoreEnabled(false);
        mRelativeLayout.setVisibility(View.GONE);
        mRefreshLayout.setOnRefreshLoadMoreListener(this);
        mFactory = new CommentPresenter(activity);
        if (getIntent() == null || getIntent().getParcelableExtra("comment_article") == null) {
            return;
        }
        mDetailResult = getIntent().getParcelableExtra("comment_article");
        pageInfoBean = getIntent().getParcelableExtra("comment_pageinfo");
        if (mDetailResult == null) {
            return;
        }
        mAdapter.setCommentEnabled(mDetailResult.getIsComment());
        tvTitle.setText(R.string.news_comment);
        mFactory.setCommentAddView(this);
        mFactory.setAddCommentListener(this);
        mFactory.setCommentCallback(this);
        // A tap on the empty layout retries only for an unshielded article. It sets state 2 and
        // reloads from page 1.
        mEmptyLayout.setOnLayoutClickListener(view -> {
            if (mDetailResult.getIsShield() == 0) {
                mEmptyLayout.setErrorType(2);
                onRefresh(mRefreshLayout);
            }
        });
        // The bottom comment bar appears only when getIsComment() is 1.
        rlComment.setVisibility(mDetailResult.getIsComment() == 1 ? View.VISIBLE : View.GONE);
        requestList();
    }

    /**
     * Finds each view in rootView and routes the back button and comment box to click.
     */
    private void bindView(View view) {
        mTvComment = view.findViewById(R.id.tv_comment);
        mRefreshLayout = view.findViewById(R.id.smart_refresh);
        mRecyclerView = view.findViewById(R.id.rlv_child);
        mRelativeLayout = view.findViewById(R.id.rl_comment_title);
        rlComment = view.findViewById(R.id.rl_comment);
        mEmptyLayout = view.findViewById(R.id.empty_view);
        tvTitle = view.findViewById(R.id.title_tv);
        left_btn = view.findViewById(R.id.left_btn);
        left_btn.setOnClickListener(this::click);
        mTvComment.setOnClickListener(this::click);
    }

    private void click(View view) {
        int id = view.getId();
        if (R.id.tv_comment == id) {
            // Empty reply id and first-comment id make the new comment a top-level one.
            showCommentView("", "", "");
        } else if (R.id.left_btn == id) {
            finish();
        }
    }

    /**
     * Sends the current pageNum and pageSize. For a shielded article (getIsShield() not 0), no
     * request is made and the no-comment message is shown instead.
     */
    private void requestList() {
        if (mDetailResult.getIsShield() == 0) {
            GetFirstCommentListParams params = new GetFirstCommentListParams();
            params.setId(mDetailResult.getId());
            params.setPageNum(pageNum);
            params.setPageSize(pageSize);
            mFactory.loadFirstCommentList(params);
        } else {
            mEmptyLayout.showEmpty(10, getString(R.string.error_no_comment));
        }
    }

    /**
     * Page 1 clears the adapter and both fold collections before adding. Later pages end the
     * load-more animation, marking no more data when the page is empty. Load-more stays enabled
     * only while pages keep returning items.
     */
    @Override
    public void handleNormalComments(CommentListResult result) {
        List<CommentBean> list = result.getList();
        boolean isNotEmpty = list != null && !list.isEmpty();
        if (pageNum == 1) {
            mRefreshLayout.finishRefresh();
            commentContentSet.clear();
            repeatCommentList.clear();
            mAdapter.clearData();
        } else {
            if (isNotEmpty) {
                mRefreshLayout.finishLoadMore();
            } else {
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
        mRefreshLayout.setEnableLoadMore(isNotEmpty);

        // Comments whose text was already shown are folded into a footer dialog
        if (AppFeatureSwitch.shouldFoldRepeatComments() && isNotEmpty) {
            Iterator<CommentBean> it = list.iterator();
            while (it.hasNext()) {
                CommentBean bean = it.next();
                String content = TextUtils.isEmpty(bean.getTxt()) ? bean.getContent() : bean.getTxt();
                if (!TextUtils.isEmpty(content)) {
                    if (commentContentSet.contains(content)) {
                        it.remove();
                        repeatCommentList.add(bean);
                    } else {
                        commentContentSet.add(content);
                    }
                }
            }
        }

        // The flag tells the adapter whether this is the first page.
        mAdapter.setData(pageNum == 1, list);
        // pageNum advances whenever the adapter holds any data, even after an empty later page;
        // load-more is already off in that case.
        if (!mAdapter.getDataList().isEmpty()) {
            pageNum++;
            mEmptyLayout.setErrorType(4);
            // The footer is added once. The footer-count check stops a second footer when later
            // pages add more repeats.
            if (!repeatCommentList.isEmpty() && mAdapter.getFooterCount() == 0) {
                RepeatCommentFooter footer = new RepeatCommentFooter(this);
                footer.setOnClickListener(v -> {
                    // Ignores rapid repeat taps so the dialog does not open twice.
                    if (FastClickUtils.isFastClick()) {
                        return;
                    }
                    new FoldCommentDialog(repeatCommentList)
                            .show(getSupportFragmentManager());
                });
                mAdapter.addFooterView(footer);
            }
        } else {
            // Reached only when the adapter is still empty, for example when page 1 returns
            // nothing.
            mEmptyLayout.showEmpty(10, getString(R.string.error_no_comment));
        }
    }

    /**
     * Both animations are stopped because either a refresh or a load-more may be pending.
     */
    @Override
    public void handleErrorMsg(int errorCode, String errorMsg) {
        mRefreshLayout.finishLoadMore();
        mRefreshLayout.finishRefresh();
        ToastUtils2.showToast(errorMsg);
    }

    @Override
    public void handleNormalChildComments(CommentListResult result) {

    }

    /**
     * With comments already shown, a toast keeps the list visible; with none, the empty layout
     * switches to error state 1.
     */
    @Override
    public void handleRequestError(String msg, int errCode) {
        mRefreshLayout.finishLoadMore();
        mRefreshLayout.finishRefresh();
        if (!mAdapter.getDataList().isEmpty()) {
            ToastUtils2.showToast(msg);
        } else {
            mEmptyLayout.setErrorType(1);
        }
    }

    /**
     * The position indexes mAdapter's data list directly.
     */
    @Override
    public void itemViewClick(BaseRecyclerAdapter adapter, View view, int position) {
        CommentBean bean = (CommentBean) mAdapter.getDataList().get(position);
        if (R.id.iv_comment_action == view.getId()) {
            // The tapped comment's id is both the reply target and the first-comment id, so the
            // reply is grouped under this top-level comment.
            showCommentView(bean.getUsername(), bean.getId(), bean.getId());
        } else if (R.id.rlv_child_comment == view.getId()) {
            // The position and comment travel inside mDetailResult to the detail screen.
            mDetailResult.setPosition(position);
            mDetailResult.setCommentBean(bean);
            NavigationUtils.openNewsCommentDetail(mDetailResult, activity, pageInfoBean);
        } else if (R.id.tv_comment_praise == view.getId()) {
            NormalCommentPraiseParams params = new NormalCommentPraiseParams();
            params.setCommentId(bean.getId());
            params.setCommentUserId(bean.getUserId());
            // Sends a praise when the comment is not yet praised, otherwise a praise removal.
            mFactory.praiseComment(bean.getIsPraise() == 0, params);
        } else if (R.id.iv_more == view.getId()) {
            delNormalComment(bean);
        }
    }

    /**
     * Deletion takes two dialogs. DeleteCommentDialog shows the comment text, and its action opens
     * a confirmation dialog. Only that dialog's onConfirm asks the presenter to delete.
     */
    private void delNormalComment(CommentBean bean) {
        String content = TextUtils.isEmpty(bean.getTxt()) ? bean.getContent() : bean.getTxt();
        DeleteCommentDialog dialog = new DeleteCommentDialog(content, () -> new ShareDialog.DialogBuilder(this)
                .setMessage(R.string.delete_comment_tips)
                .setMessageColor(R.color.black)
                .setPadding(SizeUtils.dp2px(15.0F),
                        SizeUtils.dp2px(25.0F),
                        SizeUtils.dp2px(15.0F),
                        SizeUtils.dp2px(25.0F))
                .setCancelColor(R.color.color_ios_blue)
                .setConfirmColor(R.color.color_ios_blue)
                .setCancelText(R.string.cancel_delete_comment)
                .setConfirmText(R.string.string_delete)
                .setActionCallback(new ShareDialog.ActionCallback() {
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onInput(String input) {
                    }

                    @Override
                    public void onConfirm() {
                        mFactory.deleteComment(bean.getId(), true);
                    }
                })
                .build()
                .show());
        dialog.show(getSupportFragmentManager());
    }

    /**
     * Every loaded comment with the matching id gets the new count and is marked praised. Payload
     * 1 asks the wrapper for a partial rebind of that row rather than a full one.
     */
    @Override
    public void praiseSuccess(int number, int type, String commentId) {
        for (int i = 0; i < mAdapter.getDataList().size(); i++) {
            CommentBean bean = (CommentBean) mAdapter.getDataList().get(i);
            if (TextUtils.equals(commentId, bean.getId())) {
                bean.setPraiseNum(number);
                bean.setIsPraise(1);
                commentAdapter.notifyItemChanged(commentAdapter.getAdapterPosition(false, i), 1);
            }
        }
    }

    /**
     * Mirror of praiseSuccess: sets the new count and clears the praised mark.
     */
    @Override
    public void delPraiseSuccess(int number, int type, String commentId) {
        for (int i = 0; i < mAdapter.getDataList().size(); i++) {
            CommentBean bean = (CommentBean) mAdapter.getDataList().get(i);
            if (TextUtils.equals(commentId, bean.getId())) {
                bean.setPraiseNum(number);
                bean.setIsPraise(0);
                commentAdapter.notifyItemChanged(commentAdapter.getAdapterPosition(false, i), 1);
            }
        }
    }

    /**
     * A shielded article gets only the toast. Otherwise the total grows by one, and a comment
     * without a first-comment id goes to the top of the list. A reply is placed first in its
     * parent's preview list. If the parent already reports two or more children, index 1 is
     * dropped, so the preview keeps at most two. Example: children [X,Y] with childNum 5 become
     * [new,X] with childNum 6.
     */
    @Override
    public void addCommentSuccess(String msg, CommentBean comment, String commentId) {
        ToastUtils2.showToast(msg);
        if (mDetailResult.getIsShield() != 0) {
            return;
        }
        int newTotal = mDetailResult.getCommentTotal() + 1;
        mDetailResult.setCommentTotal(newTotal);

        if (TextUtils.isEmpty(comment.getFirstCommentId())) {
            mAdapter.add(0, comment);
            mAdapter.notifyDataSetChanged();
            mEmptyLayout.setErrorType(4);
        } else {
            for (int i = 0; i < mAdapter.getDataList().size(); i++) {
                CommentBean mCommentBean = (CommentBean) mAdapter.getDataList().get(i);
                if (TextUtils.equals(comment.getFirstCommentId(), mCommentBean.getId())) {
                    List<CommentBean> children = mCommentBean.getList();
                    int childNum = mCommentBean.getChildNum();
                    if (childNum >= 2) {
                        children.remove(1);
                    }
                    children.add(0, comment);
                    mCommentBean.setChildNum(childNum + 1);
                    mCommentBean.setList(children);
                    mAdapter.notifyItemChanged(i);
                }
            }
        }
    }

    @Override
    public void addCommentFailure(int errorCode, String errorMsg) {
        ToastUtils2.showToast(errorMsg);
    }

    /**
     * resetNoMoreData reopens load-more after an earlier "no more data" state, before page 1 is
     * requested again.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        pageNum = 1;
        refreshLayout.resetNoMoreData();
        requestList();
    }

    /**
     * pageNum was already advanced by the last successful page, so this asks for the next one.
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        requestList();
    }

    /**
     * The presenter exists only once initData has run, hence the null check.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mFactory != null) {
            mFactory.destroy();
        }
    }

    /**
     * Praise changes made on other screens reuse the local praise callbacks, so matching rows
     * update the same way.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommentPraiseEvent(CommentPraiseEvent praiseEvent) {
        if (praiseEvent.isPraise()) {
            praiseSuccess(praiseEvent.getPraiseNum(), 0, praiseEvent.getCommentId());
        } else {
            delPraiseSuccess(praiseEvent.getPraiseNum(), 0, praiseEvent.getCommentId());
        }
    }

    /**
     * Every close, including the back button, returns result 10002 with the current article
     * object, so the caller can read the updated comment total.
     */
    @Override
    public void finish() {
        Intent intent = new Intent();
        intent.putExtra("comment_article", mDetailResult);
        setResult(10002, intent);
        super.finish();
    }

    /**
     * The popup's reply listener holds the two ids given here and passes the typed text on to
     * addComment.
     */
    private void showCommentView(String serverName, String publicCommentId, String firstCommentId) {
        CommentView2 commentPopup = new CommentView2(context, serverName);
        commentPopup.setReplyListener((view, content) -> addComment(publicCommentId, content, firstCommentId));
        commentPopup.show();
    }

    /**
     * The checks run in order. With no user id, the login screen opens. With an id but no login,
     * phone binding opens. Empty text only shows a prompt. Statistics are recorded as soon as the
     * request is sent, whatever the result, and only when page info was passed in.
     */
    private void addComment(String commentId, String content, String firstCommentId) {
        if (!UserManager2.getInstance().hasUserId()) {
            NavigationUtils.openLogin(activity);
            return;
        }
        if (!UserManager2.getInstance().isLoggedIn()) {
            ARouter.getInstance().build("/me/bindPhone").navigation();
            return;
        }
        if (TextUtils.isEmpty(content)) {
            ToastUtils2.showToast(getString(R.string.comment_empty_prompt));
            return;
        }
        AddCommentParams params = new AddCommentParams();
        params.setReplyId(commentId);
        params.setTxt(content);
        params.setFirstCommentId(firstCommentId);
        params.setContentId(mDetailResult.getId());
        mFactory.addComment(params);
        if (pageInfoBean != null) {
            ContentStatEvent event = new ContentStatEvent();
            event.setContentId(pageInfoBean.getContentId());
            event.setContentType(pageInfoBean.getContentType());
            event.setChannelId(pageInfoBean.getChannelId());
            event.setSourceId(pageInfoBean.getSourceId());
            event.setPageId(pageInfoBean.getId());
            event.setPosition(pageInfoBean.getPosition());
            NewsBehaviorManager.getInstance().recordContentStat(event);
            PageInfoUtils.report(pageInfoBean);
            HashMap<String, String> statisticsData = StatisticParamsUtils.buildParams(pageInfoBean);
            statisticsData.put("comment_page_publish", "1");
            statisticsData.put("comment_reply_id", commentId);
            statisticsData.put("comment_content", content);
            AppStatisticUtils.getInstance().comment(this, statisticsData);
        }
    }

    /**
     * This overload shows the message, and reloads page 1 only for the two site options checked.
     */
    @Override
    public void addCommentSuccess(String msg, CommentBean commentBean, AddCommentParams params) {
        ToastUtils2.showToast(msg);
        if (SiteConfig.isSiteOption8() || SiteConfig.isSiteOption73()) {
            onRefresh(mRefreshLayout);
        }
    }

    /**
     * Handles the comment detail screen's answer: request 10001 with result 10002. The total is
     * only ever raised, never lowered. A matching row copies children, child count, praise mark
     * and praise count, but only when the praise mark or child count differ. Example: local
     * childNum 3 against returned 4 triggers the copy.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (10001 == requestCode && 10002 == resultCode) {
            if (data == null) {
                return;
            }
            CommentActionBean result = data.getParcelableExtra("comment_article");
            if (result == null) {
                return;
            }
            if (result.getCommentTotal() > mDetailResult.getCommentTotal()) {
                mDetailResult.setCommentTotal(result.getCommentTotal());
            }
            CommentBean bean = result.getCommentBean();
            if (bean == null) {
                return;
            }
            if (mAdapter == null || mAdapter.getDataList().isEmpty()) {
                return;
            }
            for (int i = 0; i < mAdapter.getDataList().size(); i++) {
                CommentBean commentBean = ((CommentBean) mAdapter.getDataList().get(i));
                if (TextUtils.equals(commentBean.getId(), bean.getId())) {
                    if (bean.getIsPraise() != commentBean.getIsPraise()
                            || bean.getChildNum() != commentBean.getChildNum()) {
                        commentBean.setList(bean.getList());
                        commentBean.setChildNum(bean.getChildNum());
                        commentBean.setIsPraise(bean.getIsPraise());
                        commentBean.setPraiseNum(bean.getPraiseNum());
                        mAdapter.notifyItemChanged(i);
                    }
                }
            }
        }
    }

    /**
     * With the flag set, the top-level comment whose id matches is removed. The total drops by one
     * plus its child count, so 10 with 3 children becomes 6. Ids matching no loaded top-level
     * comment change nothing. Without the flag, page 1 reloads after 500 ms.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleDelComment(TextFlag textFlag) {
        if (textFlag == null) {
            return;
        }
        String id = textFlag.getText();
        if (TextUtils.isEmpty(id)) {
            return;
        }
        if (mAdapter.getDataList() == null || mAdapter.getDataList().isEmpty()) {
            return;
        }
        if (textFlag.getFlag()) {
            int position = -1;
            int childNum = 0;
            for (int i = 0; i < mAdapter.getDataList().size(); i++) {
                CommentBean bean = (CommentBean) mAdapter.getItem(i);
                if (TextUtils.equals(bean.getId(), id)) {
                    position = i;
                    childNum = bean.getChildNum();
                    break;
                }
            }
            if (position >= 0) {
                mAdapter.removeAt(position);
                if (mAdapter.getDataList().isEmpty()) {
                    mEmptyLayout.showEmpty(10, getString(R.string.error_no_comment));
                }
                mDetailResult.setCommentTotal(mDetailResult.getCommentTotal() - 1 - childNum);
            }
        } else {
            mRefreshLayout.postDelayed(() -> onRefresh(mRefreshLayout), 500);
        }
    }
}
