package com.dravator.basic.dao.presenter.main;

import android.content.Context;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.R;
import com.dravator.basic.dao.model.params.main.LeaderDetailParams;
import com.dravator.basic.dao.model.response.main.LeaderDetailBean;
import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.dao.wrapper.main.LeaderDetailWrapper;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import app.api.MainApi;
import app.helper.RxLifecycleUtils;

/**
 * Presenter of a leader's detail page: fetches the leader's detail by id.
 */
public class LeaderDetailPresenter extends BasePresenter<LeaderDetailWrapper.View> implements LeaderDetailWrapper.Presenter {

    public LeaderDetailPresenter(Context context, LeaderDetailWrapper.View view) {
        super(context, view);
    }

    @Override
    public void requestLeaderDetail(LeaderDetailParams params) {
        MainApi api = RetrofitManager.getInstance().create(MainApi.class);
        Observable.fromCallable(() -> {
                    LeaderDetailBean body = api.fetchLeaderDetail(params.getMap()).execute().body();
                    return body == null ? new LeaderDetailBean() : body;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindView(mView))
                .subscribe(new Observer<LeaderDetailBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(LeaderDetailBean result) {
                        if (result.isSuccess()) {
                            mView.handleLeaderDetail(result);
                        } else {
                            mView.handleError(false, null, result.status, result.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.handleError(false, null, 0, context.getString(R.string.network_request_error));
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
