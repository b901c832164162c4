/*
 * Shows the user's news comments (CommentBean) as a paged list, and lets the user delete one by
 * long press when the feature switch allows it. The flow matches MediaCommentFragment, except that
 * pages are requested with MyCommentsParams through requestCommentList and arrive in
 * handleCommentListResult; handleMediaCommentListResult is left empty. The base fragment's pageNo
 * is set from each successful result and read by loadData and onLoadMore; onRefresh resets it to
 * 1. Tapping a row opens the commented news item together with an AudioBean built from 1.
 */
package com.dravator.basic.me.fragment;

import android.view.View;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.common.utils.GrayscaleManager;
import com.dravator.basic.common.utils.ToastUtils2;
import com.dravator.basic.core.adapter.BaseRecyclerAdapter;
import com.dravator.basic.core.base.BaseLRecyclerViewFragment;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.core.widget.ConfirmPopView2;
import com.dravator.basic.dao.model.params.BaseParam;
import com.dravator.basic.dao.model.params.user.MyCommentsParams;
import com.dravator.basic.dao.model.response.news.CommentBean;
import com.dravator.basic.dao.model.response.news.CommentListResult;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.subscribe.AudioBean;
import com.dravator.basic.dao.model.response.subscribe.MyMediaComment;
import com.dravator.basic.dao.presenter.user.CommentListPresenter;
import com.dravator.basic.dao.wrapper.user.CommentListWrapper;
import com.dravator.basic.me.R;
import com.dravator.basic.me.adapter.CommentAdapter;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import app.api.CommentApi;

import app.helper.RxLifecycleUtils;
import app.helper.AppFeatureSwitch;

import com.chad.library.adapter.base.listener.OnItemLongClickListener;

@Route(path = "/me/activity/NewsCommentFragment")
public class NewsCommentFragment extends BaseLRecyclerViewFragment implements CommentListWrapper.View {

    /**
     * Created in initData, replaceable through setPresenter, and destroyed and nulled in
     * onDestroy. requestComments dereferences it directly.
     */
    private CommentListPresenter presenter;

    /**
     * A factory with no arguments; the ARouter path offers another way to reach this fragment.
     */
    public static NewsCommentFragment newInstance() {
        return new NewsCommentFragment();
    }

    /**
     * Bottom sheet with delete and cancel buttons. Delete closes the sheet and opens a
     * confirmation popup, and only its right button sends the request for this id and the captured
     * position.
     */
    private void deleteComment(final String id, final int position) {
        BottomSheetDialog dialog = new BottomSheetDialog(activity, R.style.Theme_Dialog_BottomSheet);
        View sheet = activity.getLayoutInflater().inflate(R.layout.bottom_delete, null);
        sheet.findViewById(R.id.share_btn).setOnClickListener(v -> {
            new ConfirmPopView2(context, "删除评论后将不可恢复，确认删除？", "再想想", "确定", new ConfirmPopView2.ButtonClickListener() {

                @Override
                public void onRightClick() {
                    deleteThis(id, position);
                }

                @Override
                public void onLeftClick() {
                }
            }).showPopupWindow();
            dialog.dismiss();
        });
        sheet.findViewById(R.id.share_cancel).setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(sheet);

        // Applies the page's grayscale treatment to the dialog window when that page has grayscale
        // enabled.
        GrayscaleManager.getInstance().applyGrayscaleIfPageEnabled(dialog.getWindow());

        // Makes the Material sheet container transparent so only the inflated layout's background
        // shows. The container lookup may return null.
        View delegateView = dialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
        if (null != delegateView) {
            delegateView.setBackgroundColor(activity.getResources().getColor(R.color.transparent));
        }
        dialog.show();
    }

    /**
     * Sends the id as "commentId" on the io scheduler and handles the reply on the main thread,
     * with the subscription bound to the context through RxLifecycleUtils.
     */
    private void deleteThis(String id, final int position) {
        BaseParam baseParam = new BaseParam();
        HashMap<String, String> hashMap = baseParam.getMap();
        hashMap.put("commentId", id);
        RetrofitManager.getInstance().create(CommentApi.class)
                .deleteMyContentComment(hashMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToContext(context))
                .subscribe(new Observer<BaseResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        // Only a non-null successful response removes the row at the position
                        // captured when the sheet opened. Null, unsuccessful or failed calls show
                        // the failure toast and keep the list.
                        if (response != null && response.isSuccess()) {
                            ToastUtils.showLong("删除成功！");
                            mAdapter.removeAt(position);
                        } else {
                            ToastUtils.showLong("删除失败！");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showLong("删除失败！");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 请求数据
     *
     * @param pageno 加载的页号
     */
    private void requestComments(int pageno) {
        // Callers pass pageNo from loadData, pageNo + 1 from onLoadMore, or 1 from onRefresh. The
        // page size is the base fragment's pageSize.
        MyCommentsParams params = new MyCommentsParams();
        params.setPageNum(pageno);
        params.setPageSize(pageSize);
        presenter.requestCommentList(params);
    }

    @Override
    public BaseRecyclerAdapter getRecyclerViewAdapter() {
        // CommentAdapter is used without setItemViewType, unlike the media and strait-circle
        // fragments.
        return new CommentAdapter(getActivity());
    }

    @Override
    public void handleCommentListResult(CommentListResult response) {
        // Only status 200 is handled; other statuses leave the list and indicator as they were.
        // pageNo follows the server, and rows are replaced only for page 1. Example: result page 3
        // of 3 sets setNoMore(true).
        if (response.status == 200) {
            pageNo = response.getPageNum();
            mAdapter.updateData(pageNo == 1, response.getList());
            emptyView.setErrorType(4);
            recyclerView.refreshComplete(pageSize, response.getPages());
            recyclerView.setNoMore(pageNo >= response.getPages());
            // Checked after the update, so an empty first page ends on error type 20 instead of 4.
            if (mAdapter.getItemCount() == 0) {
                emptyView.setErrorType(20);
            }
        }
    }

    @Override
    public void handleMediaCommentListResult(MyMediaComment response) {
    }

    @Override
    public void handleError(boolean is_empty, String ifModifiedSinceStr, int errorcode, String msg) {
        // Shows the empty view only when no rows are loaded, so a failed load-more keeps the
        // current rows.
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
    public void initData() {
        super.initData();
        ARouter.getInstance().inject(this);
        emptyView.setImgBg(R.drawable.ic_no_data);
        // Drops the base fragment's divider from the comment list.
        recyclerView.removeItemDecoration(divider);

        presenter = new CommentListPresenter(activity, this);

        presenter.start();

        // Delete-on-long-press exists only when the adapter is present and the feature switch
        // allows it.
        if (mAdapter != null && AppFeatureSwitch.isCanDeleteComment()) {
            mAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {

                @Override
                public boolean onItemLongClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                    // The position is shifted down by one for both the lookup and the later
                    // removeAt. Example: a press reported at 5 reads item 4 and removes index 4 on
                    // success.
                    position = position - 1;
                    CommentBean bean = (CommentBean) adapter.getItem(position);
                    if (null != bean) {
                        deleteComment(bean.getId(), position);
                    }
                    return false;
                }
            });
        }
    }

    @Override
    public void itemClick(int position, Object bean, View view) {
        // Reads the row by the position as given. It builds a NewsItemBean from the comment's
        // content id, type, list pattern and original title, and opens it with a new AudioBean(1).
        CommentBean commentBean = (CommentBean) mAdapter.getDataList().get(position);
        NewsItemBean newsItemBean = new NewsItemBean(commentBean.getContentId(), commentBean.getContentType());
        newsItemBean.setListpattern(commentBean.getmListpattern());
        newsItemBean.setTitle(commentBean.getOriginalTitle());
        AudioBean audioBean = new AudioBean(1);
        NavigationUtils.openNewsItem(context, newsItemBean, audioBean);
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void loadData() {
        // Sets error type 2 and requests the current pageNo; a successful result later replaces
        // the error type.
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
        // pageNo is advanced only when the result arrives.
        requestComments(pageNo + 1);
    }

    @Override
    public void onRefresh() {
        pageNo = 1;
        requestComments(1);
    }

}
