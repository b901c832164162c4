/*
 * Loads the user's own comments from three sources. News comments and media comments go through
 * the inherited request call with a logic class, while strait-circle comments are fetched directly
 * from CommentApi with RxJava. Logic-based replies return through handleSuccessReply and are
 * dispatched by tag. The Rx path reports results and failures to the view from its own observer
 * and passes a null tag. Every source ends at the same view, which has a separate result handler
 * per source and one shared handleError.
 */
package com.dravator.basic.dao.presenter.user;

import android.content.Context;
import android.os.Parcelable;

import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.R;
import com.dravator.basic.dao.logic.subscribe.MMCommentListLogic;
import com.dravator.basic.dao.logic.user.RequestMyCommentListLogic;
import com.dravator.basic.dao.model.params.news.CommentListParams;
import com.dravator.basic.dao.model.params.user.MyCommentsParams;
import com.dravator.basic.dao.model.response.news.CommentListResult;
import com.dravator.basic.dao.model.response.strait.CommentListResponse;
import com.dravator.basic.dao.model.response.subscribe.MyMediaComment;
import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.dao.wrapper.user.CommentListWrapper;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import app.api.CommentApi;

import app.helper.RxLifecycleUtils;

public class CommentListPresenter extends BasePresenter<CommentListWrapper.View> implements CommentListWrapper.Presenter {

    public CommentListPresenter(Context mContext, CommentListWrapper.View mView) {
        super(mContext, mView);
    }

    @Override
    public void requestCommentList(MyCommentsParams params) {
        request(params, RequestMyCommentListLogic.class);
    }

    /**
     * 自媒体评论列表
     */
    @Override
    public void requestMediaCommentList(CommentListParams params) {
        // Uses CommentListParams, while the other two sources take MyCommentsParams. The reply is
        // cast to MyMediaComment in handleSuccessReply.
        request(params, MMCommentListLogic.class);
    }

    @Override
    public void requestStraitCircleCommentList(MyCommentsParams params) {
        // The call runs on the io scheduler and delivers on Android's main thread, so the observer
        // can call view methods. The stream is composed with RxLifecycleUtils.bindView on the view
        // before subscribing.
        RetrofitManager.getInstance().create(CommentApi.class)
                .getMyCommentList(params.getMap())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindView(mView))
                .subscribe(new Observer<CommentListResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(CommentListResponse response) {
                        // A reply that arrives but reports failure becomes a view error carrying
                        // the server's status and msg. The tag is null because no logic class is
                        // involved.
                        if (response.isSuccess()) {
                            mView.handleStraitCircleCommentListResult(response);
                        } else {
                            mView.handleError(false, null, response.status, response.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any error from the stream is reported with code 0 and the localized
                        // network error string. The Throwable itself is not passed on.
                        mView.handleError(false, null, 0, context.getString(R.string.network_request_error));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void handleError(boolean showToast, String tag, int errorCode, String errorMessage) {
        // Passes errors from the logic-based requests to the view unchanged.
        mView.handleError(showToast, tag, errorCode, errorMessage);
    }

    @Override
    public <T extends BaseResponse, P extends Parcelable> void handleSuccessReply(String tag, T t, P params) {
        // Only two tags are recognised, because strait-circle results never come through here.
        if (RequestMyCommentListLogic.class.getName().equals(tag)) {
            mView.handleCommentListResult((CommentListResult) t);
        } else if (MMCommentListLogic.class.getName().equals(tag)) {
            mView.handleMediaCommentListResult((MyMediaComment) t);
        }
    }
}
