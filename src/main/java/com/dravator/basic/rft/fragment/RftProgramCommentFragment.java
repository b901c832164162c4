/*
 * Lists the comments for the program identified by vodId and lets a user post or delete comments,
 * on top of a recycler fragment base class that supplies the adapter, refresh layout, viewBinding,
 * pageNum, pageSize and isRefresh. The id arrives as the vodId argument read in initBundle, or
 * through setVodId. initData wires the bottom bar and requests the first page; refresh, load-more
 * and taps on the empty view all call getCommentList. The presenter answers in
 * handleVodProgramCommentList, handleAddProgramComment, handleDelVodProgramComment or handleError,
 * and it is created lazily by whichever request comes first if setPresenter supplied none.
 */
package com.dravator.basic.rft.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import org.greenrobot.eventbus.EventBus;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.common.widget.dialog.DeleteCommentDialog;
import com.dravator.basic.core.base.BaseRecyclerViewFragment;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.core.widget.BottomBar;
import com.dravator.basic.dao.appConfig.UserManager2;
import com.dravator.basic.dao.model.params.BaseListParam;
import com.dravator.basic.dao.model.params.rft.RftProgramAddCommentParams;
import com.dravator.basic.dao.model.response.rtf.RftProgramCommentBean;
import com.dravator.basic.dao.model.response.rtf.RftProgramCommentResult;
import com.dravator.basic.dao.model.response.rtf.VodProgramListResult;
import com.dravator.basic.dao.presenter.rtf.RftProgramVodListPresenter;
import com.dravator.basic.dao.wrapper.rtf.RftProgramVodListWrapper;
import com.dravator.basic.rft.R;
import com.dravator.basic.rft.adapter.RftCommentListAdapter;
import com.dravator.basic.rft.databinding.FragmentRftProgramCommentListBinding;
import com.dravator.xinhuasdk.smartrefresh.itemdivider.HorizontalDividerItemDecoration;
import com.dravator.xinhuasdk.utils.DeviceUtils;

import dialog.ShareDialog;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import com.chad.library.adapter.base.listener.OnItemChildClickListener;

@Route(path = "/rft/RftProgramCommentFragment")
public class RftProgramCommentFragment extends
        BaseRecyclerViewFragment<FragmentRftProgramCommentListBinding> implements RftProgramVodListWrapper.View, OnItemChildClickListener {

    private RftProgramVodListWrapper.Presenter presenter;
    private String vodId;

    /**
     * Builds the fragment through its ARouter route with vodId as a string extra, which initBundle
     * reads back from the arguments; the navigation() result is cast to this type.
     */
    public static RftProgramCommentFragment newInstance(String vodId) {
        return (RftProgramCommentFragment) ARouter.getInstance().build("/rft/RftProgramCommentFragment")
                .withString("vodId", vodId)
                .navigation();
    }

    @Override
    public void setPresenter(RftProgramVodListWrapper.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public RecyclerView.ItemDecoration getDividerItemDecoration() {
        // Rows are separated by a 0.5dp line in line_color, converted to pixels for the current
        // display.
        return new HorizontalDividerItemDecoration.Builder(context)
                .colorResId(R.color.line_color)
                .size((int) DeviceUtils.dp2px(context, 0.5f))
                .build();
    }

    @Override
    public BaseQuickAdapter getRecyclerAdapter() {
        return new RftCommentListAdapter();
    }

    @Override
    public void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        // Without arguments, vodId stays null until setVodId is called.
        if (bundle != null) {
            vodId = bundle.getString("vodId");
        }
    }

    @Override
    public void initData(Bundle bundle) {
        super.initData(bundle);
        // The bottom bar is set up before the first page is requested.
        initBottom();
        getCommentList();
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        // Tapping the empty view repeats the request with the current paging state rather than
        // starting a refresh.
        viewBinding.emptyView.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCommentList();
            }
        });
        // Child-view clicks inside rows go to onItemChildClick, which acts only on the more
        // button.
        adapter.setOnItemChildClickListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from the default EventBus and drops the presenter; addComment and
        // getCommentList make a new one if they run again.
        EventBus.getDefault().unregister(this);
        if (presenter != null) {
            presenter.destroy();
            presenter = null;
        }
    }

    private void initBottom() {
        // Collect and share are hidden and their callbacks do nothing; only comment submission has
        // behaviour.
        viewBinding.bbBottom.setCommentInfo(0, false, 1, 1);
        viewBinding.bbBottom.setCollectVisible(false);
        viewBinding.bbBottom.setShareVisible(false);
        viewBinding.bbBottom.setBottomClickListener(new BottomBar.OnBottomClickListener() {
            @Override
            public void onPraise(int clickType) {
            }

            @Override
            public void onShare() {

            }

            @Override
            public void onCollect(int clickType) {

            }

            @Override
            public void onCommentSubmit(final String text) {
                // A guest is sent to the login flow, and the callback passed to it posts the same
                // captured text, so the typed comment is not retyped.
                if (UserManager2.getInstance().isLogin()) {
                    addComment(text);
                } else {
                    // log in first, then send the comment
                    NavigationUtils.skipLoginWithCallback(activity, new Function0<Unit>() {
                        @Override
                        public Unit invoke() {
                            addComment(text);
                            return null;
                        }
                    });
                }
            }

            @Override
            public void onCommentClick() {

            }

            @Override
            public void onCommentBlocked() {

            }
        });
    }

    private void addComment(String text) {
        if (presenter == null) {
            presenter = new RftProgramVodListPresenter(context, this);
        }
        // The comment is sent at level 0 with the phone, username and head image that UserManager2
        // holds at send time, so a logged-in user with user info is expected here.
        RftProgramAddCommentParams commentParams = new RftProgramAddCommentParams();
        commentParams.setTxt(text);
        commentParams.setPhone(UserManager2.getInstance().getPhone());
        commentParams.setLevel(0);
        commentParams.setProgramVodId(vodId);
        commentParams.setUserName(UserManager2.getInstance().getUserInfo().getUsername());
        commentParams.setUserIcon(UserManager2.getInstance().getUserInfo().getHeadimg());
        presenter.requestAddProgramComment(commentParams);
    }

    private void getCommentList() {
        if (presenter == null) {
            presenter = new RftProgramVodListPresenter(context, this);
        }
        // Paging comes from the inherited pageNum and pageSize, and vodId is sent in the param map
        // under the key vodId.
        BaseListParam baseListParam = new BaseListParam();
        baseListParam.setPageNum(pageNum);
        baseListParam.setPageSize(pageSize);
        baseListParam.getMap().put("vodId", vodId);
        presenter.requestVodProgramCommentList(baseListParam);
    }

    public void setVodId(String vodId) {
        // Changing the program triggers a refresh so the list reloads for the new id.
        this.vodId = vodId;
        onRefresh(refreshLayout);
    }

    @Override
    public void handleVodProgramList(VodProgramListResult result) {

    }

    @Override
    public void handleVodProgramCommentList(RftProgramCommentResult result) {
        // The empty view is hidden first and shown again only through showNoContent. On refresh, a
        // null result or list shows the empty state, and an empty list also clears the old rows;
        // on load-more, an empty page changes nothing. Otherwise a refresh replaces the rows and a
        // load-more appends them, and the refresh layout is finished in every case.
        viewBinding.emptyView.setVisibility(View.GONE);
        if (result != null && result.getResults() != null) {
            List<RftProgramCommentBean> commentBeans = result.getResults();
            if (commentBeans == null || commentBeans.isEmpty()) {
                if (isRefresh) {
                    adapter.setList(new ArrayList<>());
                    if (adapter.getItemCount() == 0) {
                        showNoContent();
                    }
                }
            } else {
                if (isRefresh) {
                    adapter.setList(commentBeans);
                } else {
                    adapter.addData(commentBeans);
                }
            }
        } else {
            if (isRefresh) {
                showNoContent();
            }
        }
        finishRefreshLayout();
    }

    @Override
    public void handleVodProgramSnippetList(com.dravator.basic.dao.model.response.rtf.VodProgramListResult result) {

    }

    @Override
    public void handleAddProgramComment(BaseResponse baseResponse) {
        ToastUtils.showLong("评论成功");
        // After a successful post, the list reloads through onRefresh so the new comment can
        // appear.
        onRefresh(refreshLayout);
    }

    @Override
    public void handleDelVodProgramComment(int position) {
        // Removes the row at the position recorded when the delete flow started.
        adapter.removeAt(position);
    }

    @Override
    public void handleError(boolean isRefresh, String errorMsg, int errorType, String errorCodeMsg) {
        // An error shows the empty state only when a refresh leaves nothing listed.
        finishRefreshLayout();
        // Only a failed load-more rolls pageNum back, so the next load-more asks for the same page
        // again; for example, a failure while on page 3 leaves pageNum at 2.
        if (!this.isRefresh && pageNum > 1) {
            pageNum--;
        }
        if (this.isRefresh && adapter.getItemCount() == 0) {
            showNoContent();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The base-class handling runs before the request, so getCommentList reads pageNum and
        // isRefresh as the base class left them.
        super.onRefresh(refreshLayout);
        getCommentList();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
        getCommentList();
    }

    private void showNoContent() {
        viewBinding.emptyView.setErrorType(9);
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        if (view.getId() == R.id.iv_more) {
            // Only the iv_more child starts deletion; the row item is cast to
            // RftProgramCommentBean, and its position is kept for the later removal.
            RftProgramCommentBean commentBean = (RftProgramCommentBean) adapter.getItem(position);
            delComment(commentBean, position);
        }
    }

    private void delComment(final RftProgramCommentBean commentBean, final int position) {
        final String tips = commentBean.getTxt();
        // Deletion takes two steps: DeleteCommentDialog shows the comment text, and its onDelete
        // opens a confirmation ShareDialog. Only onConfirm sends the delete request, with the
        // numeric id as a string and the row position, which is what handleDelVodProgramComment
        // later removes.
        DeleteCommentDialog deleteCommentDialog = new DeleteCommentDialog(tips, new DeleteCommentDialog.OnDeleteListener() {
            @Override
            public void onDelete() {
                new ShareDialog.DialogBuilder(requireActivity())
                        .setContent(R.string.delete_comment_tips)
                        .setContentColor(R.color.black)
                        .setContentPadding(SizeUtils.dp2px(15.0f)
                                , SizeUtils.dp2px(25.0f)
                                , SizeUtils.dp2px(15.0f)
                                , SizeUtils.dp2px(25.0f))
                        .setCancelColor(R.color.color_ios_blue)
                        .setConfirmColor(R.color.color_ios_blue)
                        .setCancelText(R.string.cancel_delete_comment)
                        .setConfirmText(R.string.string_delete)
                        .setCallback(new ShareDialog.ActionCallback() {
                            @Override
                            public void onConfirm() {
                                presenter.deleteVodProgramComment(String.valueOf(commentBean.getId()), position);
                            }

                            @Override
                            public void onCancel() {
                            }

                            @Override
                            public void onInput(String platform) {
                            }
                        }).build().show();
            }
        });
        // The dialog is shown with the child fragment manager, so it is tied to this fragment's
        // lifecycle.
        deleteCommentDialog.show(getChildFragmentManager());
    }
}
