/*
 * Loads the comments other users left on the current user's content, from three sources. News and
 * media received comments go through the inherited request call. Strait-circle received comments
 * are fetched directly from CommentApi with RxJava. Logic-based replies come back through
 * handleSuccessReply, matched by tag, while the direct call reports success or failure to the view
 * from its own observer. All three take MyCommentsParams as input.
 */
package com.dravator.basic.dao.presenter.user;

import android.content.Context;
import android.os.Parcelable;

import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.R;
import com.dravator.basic.dao.logic.user.MediaReceivedCommentLogic;
import com.dravator.basic.dao.logic.user.NewsReceivedCommentLogic;
import com.dravator.basic.dao.model.params.user.MyCommentsParams;
import com.dravator.basic.dao.model.response.news.CommentListResult;
import com.dravator.basic.dao.model.response.strait.CommentListResponse;
import com.dravator.basic.dao.model.response.subscribe.MediaCommentListResponse;
import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.dao.wrapper.user.ReceivedCommentWrapper;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import app.api.CommentApi;

import app.helper.RxLifecycleUtils;

public class ReceivedCommentPersenter extends BasePresenter<ReceivedCommentWrapper.View> implements ReceivedCommentWrapper.Presenter {

    public ReceivedCommentPersenter(Context mContext, ReceivedCommentWrapper.View mView) {
        super(mContext, mView);
    }

    @Override
    public void requestReceivedCommentList(MyCommentsParams params) {
        // News received comments return through handleSuccessReply, matched on
        // NewsReceivedCommentLogic's name.
        request(params, NewsReceivedCommentLogic.class);
    }

    /**
     * 自媒体收到的评论列表
     */
    @Override
    public void requestMediaReceivedCommentList(MyCommentsParams params) {
        // Takes the same MyCommentsParams as the news request; only the logic class differs, and
        // that class decides the reply cast.
        request(params, MediaReceivedCommentLogic.class);
    }

    @Override
    public void requestStraitCircleReceivedCommentList(MyCommentsParams params) {
        // Calls getReceivedCommentList on CommentApi, runs on the io scheduler and delivers on the
        // main thread. The stream is composed with RxLifecycleUtils.bindView on the view before
        // subscribing.
        RetrofitManager.getInstance().create(CommentApi.class)
                .getReceivedCommentList(params.getMap())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindView(mView))
                .subscribe(new Observer<CommentListResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(CommentListResponse response) {
                        // A successful reply goes to the same strait-circle handler name used for
                        // the user's own comments. A failure passes the server's status and msg
                        // with a null tag.
                        if (response.isSuccess()) {
                            mView.handleStraitCircleCommentListResult(response);
                        } else {
                            mView.handleError(false, null, response.status, response.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any stream error is reported with code 0 and the localized network error
                        // string, and the Throwable is not passed on.
                        mView.handleError(false, null, 0, context.getString(R.string.network_request_error));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void handleError(boolean isShowLoading, String tag, int errorCode, String errorMessage) {
        // Passes errors from the two logic-based requests to the view unchanged.
        mView.handleError(isShowLoading, tag, errorCode, errorMessage);
    }

    @Override
    public <T extends BaseResponse, P extends Parcelable> void handleSuccessReply(String tag, T t, P params) {
        // News replies are cast to CommentListResult and media replies to
        // MediaCommentListResponse. Each cast must match what its logic returns, or it throws
        // ClassCastException.
        if (NewsReceivedCommentLogic.class.getName().equals(tag)) {
            mView.handleReceivedCommentList((CommentListResult) t);
        } else if (MediaReceivedCommentLogic.class.getName().equals(tag)) {
            mView.handleMediaReceivedCommentList((MediaCommentListResponse) t);
        }
    }
}
