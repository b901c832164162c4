/*
 * Fetches pages of push messages straight from UserApiService with RxJava, without going through
 * the inherited request call. getPushList builds the query from BaseListParam plus a fixed
 * flatType entry, runs it on the io scheduler and delivers on the main thread. It then hides the
 * view's loading state however the stream ends. The onStart, onDestroy and handleError overrides
 * have empty bodies; getPushList reports errors to the view from its own observer.
 */
package com.dravator.basic.dao.presenter.user;

import android.content.Context;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.R;
import com.dravator.basic.dao.model.params.BaseListParam;
import com.dravator.basic.dao.model.response.user.PushMessageResponse;
import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.dao.wrapper.user.PushMessageWrapper;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import app.api.UserApiService;

import app.helper.RxLifecycleUtils;

public class PushMessagePresenter extends BasePresenter<PushMessageWrapper.View> implements PushMessageWrapper.Presenter {
    public PushMessagePresenter(Context context, PushMessageWrapper.View mView) {
        super(context, mView);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void handleError(boolean isShowLoading, String tag, int errorCode, String errorMessage) {

    }

    @Override
    public void getPushList(int pageNum) {
        BaseListParam param = new BaseListParam();
        // The caller supplies the page number, and the page size is fixed at 20.
        param.setPageNum(pageNum);
        param.setPageSize(20);
        HashMap paramMap = param.getMap();
        // flatType "1" is added to the map that getMap returns, alongside the paging entries.
        paramMap.put("flatType","1");
        RetrofitManager.getInstance().create(UserApiService.class)
                .getPushContentList(paramMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindView(mView))
                .doFinally(() -> {
                    mView.hideLoading();
                })
                .subscribe(new Observer<PushMessageResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(PushMessageResponse response) {
                        if (response.isSuccess()) {
                            // The list and the isNoMoreData flag come from the same response,
                            // which lets the view stop paging.
                            mView.showPushMessageList(response.getList(), response.isNoMoreData());
                        } else {
                            // A reply that reports failure reaches the view with the server's
                            // status and msg and a null tag.
                            mView.handleError(false, null, response.status, response.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any stream error is reported with code 0 and the localized network error
                        // string.
                        mView.handleError(false, null, 0, context.getString(R.string.network_request_error));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


}
