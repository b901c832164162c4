/*
 * Requests the leader channel classification for a view and passes the reply through unchanged.
 * The network call runs on the IO scheduler and calls back on the main thread, bound to the view's
 * lifecycle by RxLifecycleUtils.bindView.
 */
package com.dravator.basic.dao.presenter.main;

import android.content.Context;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.R;
import com.dravator.basic.dao.model.response.main.LeaderChannelListResult;
import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.dao.wrapper.main.LeaderHomeWrapper;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import app.api.MainApi;

import app.helper.RxLifecycleUtils;

public class LeaderHomePresenter extends BasePresenter<LeaderHomeWrapper.View> implements LeaderHomeWrapper.Presenter {
    public LeaderHomePresenter(Context context, LeaderHomeWrapper.View mView) {
        super(context, mView);
    }

    @Override
    public void handleError(boolean flag, String nameClass, int code, String msg) {
    }

    @Override
    public void requestFirstLeaderChannel() {
        // The endpoint takes no parameters.
        RetrofitManager.getInstance().create(MainApi.class).fetchLeaderChannelClassification()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).compose(RxLifecycleUtils.bindView(mView)).subscribe(new Observer<LeaderChannelListResult>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(LeaderChannelListResult result) {
                // No success or content check happens here, so the view receives the reply
                // whatever its status and must inspect it itself.
                mView.handleFirstLeaderChannel(result);
            }

            @Override
            public void onError(Throwable e) {
                // Any thrown error is shown as the localized network error string, and the
                // exception text is not passed on.
                mView.handleError(false, null, 0, context.getString(R.string.network_request_error));
            }

            @Override
            public void onComplete() {

            }
        });

    }
}
