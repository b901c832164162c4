/*
 * Fetches the translation message list for a view. getTranslationMsgList sends the params map
 * through UserApiService, runs the request on the RxJava io scheduler, composes it with
 * RxLifecycleUtils.bindView on the view, and delivers the outcome on the Android main thread. A
 * successful reply with a non-null list goes to the view's handleTranslationMsgList, and any other
 * reply or a transport error goes to the view's handleError. The presenter's own lifecycle and
 * error hooks do nothing, so the results are handled only by the view.
 */
package com.dravator.basic.dao.presenter.user;

import android.content.Context;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.R;
import com.dravator.basic.dao.model.params.user.UserPhoneListParams;
import com.dravator.basic.dao.model.response.user.TranslationMsgListResponse;
import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.dao.wrapper.user.TranslationMsgWrapper;

import app.api.UserApiService;

import app.helper.RxLifecycleUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class TranslationMsgPresenter extends BasePresenter<TranslationMsgWrapper.View> implements TranslationMsgWrapper.Presenter {
    public TranslationMsgPresenter(Context context, TranslationMsgWrapper.View mView) {
        super(context, mView);
    }

    @Override
    public void getTranslationMsgList(UserPhoneListParams params) {
        RetrofitManager.getInstance().create(UserApiService.class)
                .getTranslationMessageList(params.getMap())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindView(mView))
                .subscribe(new Observer<TranslationMsgListResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(TranslationMsgListResponse response) {
                        // A successful reply with an empty list still counts as data; only a null
                        // list or a failed status takes the error path.
                        if (response.isSuccess() && response.getList() != null) {
                            mView.handleTranslationMsgList(response.getList());
                        } else {
                            // Server-side failures pass on the reply's own status and msg, so the
                            // view sees the server's code rather than the 0 used for transport
                            // errors.
                            mView.handleError(false, null, response.status, response.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport or parsing failures report status 0 and a localized generic
                        // network message, not the exception's text.
                        mView.handleError(false, null, 0, context.getString(R.string.network_request_error));
                    }

                    @Override
                    public void onComplete() {

                    }
                });


    }

    @Override
    public void onStart() {

    }

    @Override
    public void handleError(boolean show, String logic, int status, String msg) {

    }

    @Override
    public void onDestroy() {

    }
}
