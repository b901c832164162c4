/*
 * Shows the comments for one content id in a bottom-sheet dialog, pages them in, and lets the user
 * post top-level comments or replies, like or unlike, delete, and expand child replies.
 * onCreateDialog reads the arguments, then builds the list and the presenter in initViews, and
 * asks for page one. The presenter answers through the callback methods, which merge results into
 * the adapter's data. Shared state drives the flow: pageNum is the next list page,
 * expandedChildren holds a page counter per expanded parent, and isReplyingChild picks the request
 * type in submitComment. EventBus events delete comments or rebind the pop holder listener, and
 * count changes go out through CommentCountListener.
 */
package com.dravator.basic.core.widget.comment;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.SizeUtils;
import com.github.jdsjlzx.ItemDecoration.DividerDecoration;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.dravator.basic.common.utils.AppStatisticUtils;
import com.dravator.basic.common.utils.ToastUtils2;
import com.dravator.basic.common.widget.EmptyLayout;
import com.dravator.basic.common.widget.dialog.DeleteCommentDialog;
import com.dravator.basic.core.R;
import com.dravator.basic.core.adapter.CommentCommonAdapter;
import com.dravator.basic.core.holder.NewsMCommentPopHolder;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.core.utils.RecyclerDividerHelper;
import com.dravator.basic.core.utils.PageInfoUtils;
import com.dravator.basic.core.widget.CommentView2;
import com.dravator.basic.dao.appConfig.UserManager2;
import com.dravator.basic.dao.model.params.subscribe.MAddChildCommentParams;
import com.dravator.basic.dao.model.params.subscribe.MAddFirstCommentParams;
import com.dravator.basic.dao.model.params.subscribe.MCommentPraiseParams;
import com.dravator.basic.dao.model.params.subscribe.MQueryChildCommentsParams;
import com.dravator.basic.dao.model.params.subscribe.MQueryCommentsParams;
import com.dravator.basic.dao.model.response.subscribe.ChildCommentClickBean;
import com.dravator.basic.dao.model.response.subscribe.MNewsCommentListResponse;
import com.dravator.basic.dao.model.response.subscribe.MNewsCommentResponse;
import com.dravator.module_uar.bean.param.PageInfoBean;

import app.helper.AppFeatureSwitch;
import app.helper.StatisticParamsUtils;

import app.model.TextCount;

import dialog.ShareDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import com.dravator.basic.dao.presenter.news.CommentPresenter;

/**
 * Acts as the view, action listener and add-comment listener of its own CommentPresenter, and as
 * the pop holder's action listener.
 */
public class MediaNewsCommentFragment extends BottomSheetDialogFragment implements View.OnClickListener, CommentPresenter.CommentPresenterView, CommentPresenter.CommentActionListener, NewsMCommentPopHolder.CommentActionListener, CommentPresenter.AddCommentListener {

    /**
     * Argument keys written by newInstance and read back by readArguments; both must use the same
     * keys.
     */
    public static String ARG_ID = "ID";

    public static String ARG_IS_COMMENT = "isComment";
    public static String ARG_IS_SHIELD = "isShield";
    public static String ARG_PAGE_INFO = "PageInfoBean";
    public ImageView closeButton;
    public LRecyclerView recyclerView;
    public EmptyLayout emptyLayout;
    public LRecyclerViewAdapter recyclerAdapter;
    /**
     * When 0, the comment input bar is hidden; the value is also handed to the adapter.
     */
    public int isComment;
    /**
     * When 1, no list is requested, the no-comment message is shown, and newly posted top-level
     * comments are not inserted.
     */
    public int isShield;
    public DividerDecoration divider;
    public CommentCommonAdapter commentAdapter;
    public PageInfoBean pageInfo;
    public final int pageSize = 10;
    /**
     * Next list page to request; starts at 1 and advances only when a non-empty page arrives in
     * handleMComments.
     */
    public int pageNum = 1;
    /**
     * One tracker per parent comment whose replies were expanded, holding the next reply page for
     * it; cleared on dismiss.
     */
    public List<ChildCommentClickBean> expandedChildren = new ArrayList<>();
    public View contentView;
    public CommentPresenter presenter;
    public DeleteCommentDialog deleteDialog;
    /**
     * Chooses between a child-comment and a first-comment request in submitComment; reply and
     * expand actions set it true, the bottom input bar sets it false.
     */
    public boolean isReplyingChild;
    public RelativeLayout commentLayout;
    public CommentCountListener countListener;
    /**
     * Set once when the dialog is created and sent with every child-reply query.
     */
    public long openTime;
    public BottomSheetBehavior bottomSheetBehavior;

    public String contentId;

    public static MediaNewsCommentFragment newInstance(String id, int isComment, int isShield, PageInfoBean pageInfoBean) {
        MediaNewsCommentFragment fragment = new MediaNewsCommentFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_ID, id);
        bundle.putInt(ARG_IS_COMMENT, isComment);
        bundle.putInt(ARG_IS_SHIELD, isShield);
        bundle.putParcelable(ARG_PAGE_INFO, pageInfoBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * While the sheet is being dragged it is pushed back to the collapsed state; every other state
     * and slide offset is ignored.
     */
    public BottomSheetBehavior.BottomSheetCallback bottomSheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            switch (newState) {
                case BottomSheetBehavior.STATE_DRAGGING:
                    // 拖拽时，设置为折叠状态
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    break;
            }
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {
        }
    };


    @Override
    public void onCommentLongClick(MNewsCommentResponse commentBean) {
        deleteDialog = new DeleteCommentDialog(commentBean.getContent(), () -> {
                    confirmDelete(commentBean);
                }

        );
        deleteDialog.show(getChildFragmentManager());

    }

    /**
     * Only the confirm button acts, sending the comment's id and level to the presenter; the list
     * is not changed here.
     */
    private void confirmDelete(MNewsCommentResponse commentBean) {
        new ShareDialog.DialogBuilder(requireActivity())
                .setMessage(R.string.delete_comment_tips)
                .setMessageColor(R.color.black)
                .setMessagePadding(SizeUtils.dp2px(15.0F), SizeUtils.dp2px(25.0F), SizeUtils.dp2px(15.0F), SizeUtils.dp2px(25.0F))
                .setCancelTextColor(R.color.color_ios_blue)
                .setConfirmTextColor(R.color.color_ios_blue)
                .setCancelText(R.string.cancel_delete_comment)
                .setConfirmText(R.string.string_delete)
                .setActionCallback(new ShareDialog.ActionCallback() {

                    @Override
                    public void onInput(final String value) {

                    }

                    @Override
                    public void onConfirm() {
                        presenter.deleteComment(commentBean.getId(), commentBean.getLevel());
                    }

                    @Override
                    public void onCancel() {

                    }
                }).build().showDialog();
    }

    @Override
    public void onPraiseClick(int position, MNewsCommentResponse commentBean) {
        MCommentPraiseParams praiseParams = new MCommentPraiseParams();
        praiseParams.setLevel(commentBean.getLevel());
        praiseParams.setId(commentBean.getId());
        presenter.praiseComment(commentBean.getIsPraise() == 0, praiseParams);
    }

    @Override
    public void onCommentClick(int position, MNewsCommentResponse commentBean) {
        isReplyingChild = true;
        // A reply to a top-level comment uses that comment's id both as the reply target and as
        // the first-level id.
        showCommentInput(commentBean.getUserName(), commentBean.getId(), commentBean.getId());
    }


    @Override
    public void addMChildCommentSuccess(String msg, String id, MNewsCommentResponse responseBean) {
        ToastUtils2.showToast(msg);
        int count = 1;
        if (countListener != null) {
            countListener.onCountChanged(true, count);
        }
        for (int i = 0; i < commentAdapter.getData().size(); i++) {
            MNewsCommentResponse parent = (MNewsCommentResponse) commentAdapter.getData().get(i);
            if (TextUtils.equals(parent.getId(), id)) {
                List<MNewsCommentResponse> listBean = parent.getList();
                int childNum = parent.getChildNum() + 1;
                listBean.add(0, responseBean);
                parent.setList(listBean);
                parent.setChildNum(childNum);
                commentAdapter.notifyItemChanged(i);
            }
        }

    }


    @Override
    public void addMCommentFailure(int code, String msg) {
        ToastUtils2.showToast(msg);
    }

    @Override
    public void addMCommentSuccess(String msg, MNewsCommentResponse model) {
        ToastUtils2.showToast(msg);

        if (isShield == 1) {
            return;
        }
        if (!TextUtils.isEmpty(model.getId())) {
            if (commentAdapter.getData().isEmpty()) {
                emptyLayout.setErrorType(4);
                recyclerView.setVisibility(View.VISIBLE);
            }
            if (countListener != null) {
                countListener.onCountChanged(true, 1);
            }

            commentAdapter.addData(0, model);
            commentAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void addMCommentSuccess(String msg) {
        ToastUtils2.showToast(msg);
    }

    @Override
    public void onExpandMoreClick(int position, String id) {
        isReplyingChild = true;
        ChildCommentClickBean next = null;
        boolean exist = false;
        if (expandedChildren.size() > 0) {
            for (int i = 0; i < expandedChildren.size(); i++) {
                if (TextUtils.equals(expandedChildren.get(i).parentId, id)) {
                    next = expandedChildren.get(i);
                    exist = true;
                    break;
                }
            }
            if (!exist) {
                next = new ChildCommentClickBean(id, 1, position);
                expandedChildren.add(next);
            }
        } else {
            next = new ChildCommentClickBean(id, 1, position);
            expandedChildren.add(next);
        }
        MQueryChildCommentsParams params = new MQueryChildCommentsParams();
        // The page size comes from the tracker, not from this fragment's pageSize.
        params.setPageSize(next.pageSize);
        params.setPageNum(next.pageNo);
        params.setCurrentTimeMillis(openTime);
        params.setId(id);
        presenter.queryChildComments(params);

    }

    @Override
    public void onChildCommentClick(int position, int index, MNewsCommentResponse commentBean) {
        MNewsCommentResponse parent = (MNewsCommentResponse) commentAdapter.getData().get(position);
        isReplyingChild = true;
        showCommentInput(commentBean.getUserName(), commentBean.getId(), parent.getId());
    }


    @Override
    public void delPraiseSuccess(int count, int status, String id) {
        for (int i = 0; i < commentAdapter.getData().size(); i++) {
            MNewsCommentResponse responseBean = (MNewsCommentResponse) commentAdapter.getData().get(i);
            if (TextUtils.equals(responseBean.getId(), id)) {
                responseBean.setPraiseNum(count);
                responseBean.setIsPraise(0);
                recyclerAdapter.notifyItemChanged(recyclerAdapter.getAdapterPosition(false, i), 2);
            }

        }
    }

    @Override
    public void praiseSuccess(int count, int status, String id) {
        for (int i = 0; i < commentAdapter.getData().size(); i++) {
            MNewsCommentResponse responseBean = (MNewsCommentResponse) commentAdapter.getData().get(i);
            if (TextUtils.equals(responseBean.getId(), id)) {
                responseBean.setPraiseNum(count);
                responseBean.setIsPraise(1);
                recyclerAdapter.notifyItemChanged(recyclerAdapter.getAdapterPosition(false, i), 2);
            }

        }
    }


    @Override
    public void dismiss() {
        super.dismiss();
        if (!expandedChildren.isEmpty()) {
            expandedChildren.clear();
        }
    }

    public void setCountListener(CommentCountListener countListener) {
        this.countListener = countListener;
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (R.id.iv_close_pop == i) {
            dismiss();
        } else if (i == R.id.tv_comment) {
            isReplyingChild = false;
            showCommentInput("", "", "");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, com.dravator.basic.common.R.style.Theme_Dialog_BottomSheet);
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        openTime = System.currentTimeMillis();
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        contentView = View.inflate(getContext(), R.layout.layout_news_comment, null);
        dialog.setContentView(contentView);
        // Makes the sheet container transparent so only the inflated layout's own background is
        // visible.
        dialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
        readArguments();
        initViews();
        EventBus.getDefault().register(this);

        bottomSheetBehavior = BottomSheetBehavior.from((View) contentView.getParent());
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        // Fixes the sheet height at 60% of the screen; for a 2000-pixel-high display that is 1200
        // pixels.
        layoutParams.height = (int) (0.6 * getResources().getDisplayMetrics().heightPixels);
        contentView.setLayoutParams(layoutParams);
        return dialog;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null) {
            presenter.destroy();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Without arguments every field keeps its default: contentId null, isComment 0 (input hidden)
     * and isShield 0.
     */
    public final void readArguments() {
        if (getArguments() == null) {
            return;
        }
        Bundle arguments = getArguments();
        contentId = arguments.getString(ARG_ID);
        isComment = arguments.getInt(ARG_IS_COMMENT);
        isShield = arguments.getInt(ARG_IS_SHIELD);
        pageInfo = arguments.getParcelable(ARG_PAGE_INFO);

    }

    public final void initViews() {

        pageNum = 1;
        divider = RecyclerDividerHelper.createListDecoration(requireContext());
        recyclerView = contentView.findViewById(R.id.rlv_comment);
        commentLayout = contentView.findViewById(R.id.rl_comment);
        closeButton = contentView.findViewById(R.id.iv_close_pop);
        emptyLayout = contentView.findViewById(R.id.empty_view);
        TextView commentTextView = contentView.findViewById(R.id.tv_comment);
        commentTextView.setOnClickListener(this);
        // Once the list cannot scroll further up, the parent may intercept touches so the sheet
        // itself moves; otherwise the list keeps the gesture. Returning false leaves normal
        // scrolling in place.
        recyclerView.setOnTouchListener((v, event) -> {
            if (!recyclerView.canScrollVertically(-1)) {
                // 当沉浸式dialog的recyclerview到顶后，就可以上下滑动dialog，不用禁止拦截
                recyclerView.requestDisallowInterceptTouchEvent(false);
            } else {
                recyclerView.requestDisallowInterceptTouchEvent(true);
            }

            return false;
        });
        recyclerView.addItemDecoration(divider);
        commentAdapter = new CommentCommonAdapter<>(getContext());
        commentAdapter.setStyleType(24);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The wrapping adapter adds its own rows, so data indexes must be mapped before notifying
        // it.
        recyclerAdapter = new LRecyclerViewAdapter(commentAdapter);
        recyclerView.setAdapter(recyclerAdapter);
        recyclerView.setRefreshProgressStyle(23);
        recyclerView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        recyclerView.setLoadingMoreProgressStyle(23);
        recyclerView.setFooterViewHint(getString(R.string.list_footer_loading), getString(R.string.list_footer_end), getString(R.string.list_footer_network_error));
        // Load more reaches requestCommentList through requestMore and onLoadMore, using the
        // current pageNum; pull-to-refresh is off.
        recyclerView.setOnLoadMoreListener(this::requestMore);
        recyclerView.setPullRefreshEnabled(false);
        closeButton.setOnClickListener(this);
        commentLayout.setVisibility(isComment == 0 ? View.GONE : View.VISIBLE);
        commentAdapter.setIsComment(isComment);
        // The presenter and its three listeners must be in place before requestCommentList runs
        // below.
        this.presenter = new CommentPresenter(getActivity());
        this.presenter.setPresenterView(this);
        this.presenter.setCommentActionListener(this);
        this.presenter.setAddCommentListener(this);
        // Shielded content never requests the list and shows the no-comment message at once.
        if (isShield == 1) {
            emptyLayout.setErrorTypeAndText(10, getString(R.string.error_no_comment));
        } else {
            emptyLayout.setErrorType(2);
            requestCommentList();
        }
        commentTextView.setHint(AppFeatureSwitch.getCommentHint(this.requireContext()));
    }

    private void requestMore() {
        onLoadMore();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setListener(MNewsCommentResponse count) {
        if (commentAdapter.getPopHolder() != null) {
            commentAdapter.getPopHolder().setItemActionListener(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleDelComment(TextCount textCount) {
        if (textCount == null) {
            return;
        }
        String id = textCount.getText();
        if (TextUtils.isEmpty(id)) {
            return;
        }
        // Nothing to remove from an empty or missing list.
        if (commentAdapter.getData() == null) return;
        if (commentAdapter.getData().isEmpty()) return;
        if (textCount.getCount() == 1) {
            int index = -1;
            int reduceChildCount = 0;
            for (int i = 0; i < commentAdapter.getData().size(); i++) {
                MNewsCommentResponse responseBean = (MNewsCommentResponse) commentAdapter.getItem(i);
                if (TextUtils.equals(responseBean.getId(), id)) {
                    index = i;
                    reduceChildCount = responseBean.getChildNum();
                    break;
                }
            }
            // An id not in the top-level list, for example one already removed, changes nothing.
            if (index < 0) {
                return;
            }
            commentAdapter.removeAt(index);
            if (commentAdapter.getData().isEmpty()) {
                emptyLayout.setErrorType(4);
                recyclerView.setVisibility(View.VISIBLE);
            }
            if (countListener != null) {
                // The total drops by the comment and its replies; a comment with 3 replies gives
                // onCountChanged(false, 4).
                countListener.onCountChanged(false, reduceChildCount + 1);
            }
        } else {
            emptyLayout.setErrorType(2);
            emptyLayout.postDelayed(this::refreshFirstPage, 500);
        }
    }

    /**
     * Resets paging and clears the current entries so page one replaces the old list rather than
     * being appended to it.
     */
    private void refreshFirstPage() {
        pageNum = 1;
        commentAdapter.getData().clear();
        commentAdapter.notifyDataSetChanged();
        requestCommentList();
    }


    @Override
    public void handleMComments(MNewsCommentListResponse model) {
        recyclerView.refreshComplete(10);

        recyclerView.setLoadMoreEnabled(model.getPages() > pageNum);
        if (model.getList() != null && model.getList().size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyLayout.setErrorType(4);
            commentAdapter.addData(model.getList());
            pageNum++;
        } else {
            // An empty page after earlier ones keeps the list; only a list with no items at all
            // shows the no-comment message.
            if (commentAdapter.getItemCount() > 0) {
                emptyLayout.setErrorType(4);
                recyclerView.setVisibility(View.VISIBLE);
            } else {
                recyclerView.setVisibility(View.GONE);
                emptyLayout.setErrorTypeAndText(10, getString(R.string.error_no_comment));
            }
        }

    }

    @Override
    public void handleMChildComments(MNewsCommentListResponse model, String id) {
        if (model.getList() == null) {
            return;
        }
        for (int i = 0; i < expandedChildren.size(); i++) {
            ChildCommentClickBean clickBean = expandedChildren.get(i);
            if (TextUtils.equals(clickBean.parentId, id)) {
                int parentIndex = indexOfComment(id);
                // The parent is gone from the list, for example after a delete, so this tracker is
                // skipped.
                if (parentIndex < 0) {
                    continue;
                }
                MNewsCommentResponse parent = (MNewsCommentResponse) commentAdapter.getData().get(parentIndex);
                List<MNewsCommentResponse> listBean = parent.getList();
                // On reply page 1 the first two returned entries are dropped before the merge.
                if (clickBean.pageNo == 1) {
                    model.getList().remove(0);
                    model.getList().remove(0);
                }
                // New replies go in before the last entry of the parent's list. With childNum 5, a
                // list [a, b, tail] and page 1 returning [a, b, c, d, e], the merge gives [a, b,
                // c, d, e, tail]; 6 - 1 >= 5, so the last entry is removed.
                listBean.addAll(listBean.size() - 1, model.getList());
                if (listBean.size() - 1 >= parent.getChildNum()) {
                    listBean.remove(listBean.size() - 1);
                }
                parent.setList(listBean);
                commentAdapter.notifyItemChanged(parentIndex);
                // Advancing only after a successful merge makes the next expand fetch the
                // following page.
                clickBean.pageNo++;
            }
        }

    }

    /**
     * Linear search by id over the top-level entries; -1 when there is no match.
     */
    private int indexOfComment(String id) {
        for (int i = 0; i < commentAdapter.getData().size(); i++) {
            if (TextUtils.equals(((MNewsCommentResponse) commentAdapter.getData().get(i)).getId(), id)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void handleErrorMsg(int code, String msg) {
        ToastUtils2.showToast(msg);
    }

    @Override
    public void handleRequestError(String msg, int code) {
        ToastUtils2.showToast(msg);
        recyclerView.refreshComplete(10);
        if ((commentAdapter.getData().size()) <= 0) {
            emptyLayout.setErrorType(1);
        }

    }

    /**
     * Uses the class's simple name as the fragment tag.
     */
    public void show(FragmentManager fragmentManager) {
        this.show(fragmentManager, MediaNewsCommentFragment.class.getSimpleName());
    }

    public void onLoadMore() {
        requestCommentList();
    }

    /**
     * Sends the current pageNum without advancing it; handleMComments moves to the next page after
     * a non-empty answer.
     */
    public void requestCommentList() {
        MQueryCommentsParams params = new MQueryCommentsParams();
        params.setPageSize(pageSize);
        params.setPageNum(pageNum);
        params.setId(contentId);
        presenter.queryComments(params);
    }


    /**
     * No input opens while the delete dialog is visible. The lambda captures this call's reply
     * target and first-level id, and toName is shown as the addressee.
     */
    public final void showCommentInput(String toName, String replyId, String firstCommentId) {
        if (deleteDialog != null && deleteDialog.isShowing()) {
            return;
        }
        CommentView2 commentView = new CommentView2(getContext(), toName);
        commentView.setReplyListener((view, content) -> submitReply(replyId, firstCommentId, view, content));
        commentView.show();
    }

    /**
     * Drops the view and reorders the arguments to match submitComment's (replyId, content,
     * firstCommentId).
     */
    private void submitReply(String replyId, String firstId, View view, String content) {
        submitComment(replyId, content, firstId);
    }

    public void submitComment(String replyId, String content, String firstCommentId) {

        // A missing user id opens login; a user id without a logged-in session goes to the
        // bind-phone route; empty content only shows a prompt.
        if (UserManager2.getInstance().hasUserId()) {
            if (UserManager2.getInstance().isLoggedIn()) {
                if (TextUtils.isEmpty(content)) {
                    ToastUtils2.showToast(getContext().getString(R.string.comment_empty_prompt));
                } else {
                    if (isReplyingChild) {
                        MAddChildCommentParams addCommentParams = new MAddChildCommentParams();
                        addCommentParams.setContent(content);
                        addCommentParams.setContentId(contentId);
                        addCommentParams.setReplyId(replyId);
                        addCommentParams.setFirstCommentId(firstCommentId);
                        presenter.addChildComment(addCommentParams);
                    } else {
                        MAddFirstCommentParams addCommentParams = new MAddFirstCommentParams();
                        addCommentParams.setContent(content);
                        addCommentParams.setContentId(contentId);
                        presenter.addFirstComment(addCommentParams);
                    }
                    // Statistics are sent right after the request is made, whatever its outcome,
                    // and only when page info was supplied.
                    if (pageInfo != null) {
                        PageInfoUtils.report(pageInfo);
                        HashMap<String, String> map = StatisticParamsUtils.buildParamMap(pageInfo);
                        map.put("comment_content", content);
                        AppStatisticUtils.getInstance().comment(this.getContext(), map);
                    }
                }
            } else {
                ARouter.getInstance().build("/me/bindPhone").navigation();
            }
        } else {

            NavigationUtils.openLogin(getContext());
        }
    }

    /**
     * added true raises the host's comment total by count, false lowers it.
     */
    public interface CommentCountListener {
        void onCountChanged(boolean added, int count);
    }


}
