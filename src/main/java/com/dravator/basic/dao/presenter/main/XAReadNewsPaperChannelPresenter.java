/*
 * Fetches newspaper period data, both one period's detail and the latest period list, through
 * direct NewspaperApi calls. Each call runs on the io scheduler, is delivered on the main thread
 * and is composed with RxLifecycleUtils.bindView(mView). Failures never reach handleError: the
 * matching view handler gets null instead, so the view must treat a null result as a failed load.
 * handleError itself only forwards its arguments unchanged to the view.
 */
package com.dravator.basic.dao.presenter.main;

import android.content.Context;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.model.params.paper.PaperPeriodParams;
import com.dravator.basic.dao.model.params.subscribe.CommonParams;
import com.dravator.basic.dao.model.response.paper.PaperLastPeriodResult;
import com.dravator.basic.dao.model.response.paper.PaperPeriodResult;
import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.dao.wrapper.main.XAReadNewsPaperChannelWrapper;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import app.api.NewspaperApi;

import app.helper.RxLifecycleUtils;

public class XAReadNewsPaperChannelPresenter extends BasePresenter<XAReadNewsPaperChannelWrapper.View> implements XAReadNewsPaperChannelWrapper.Presenter {

    public XAReadNewsPaperChannelPresenter(Context context, XAReadNewsPaperChannelWrapper.View view) {
        super(context, view);
    }

    @Override
    public void handleError(boolean isShowDialog, String logic, int msgCode, String msg) {
        mView.handleError(isShowDialog, logic, msgCode, msg);
    }

    @Override
    public void requestPaperDetail(PaperPeriodParams params) {
        // The query map comes from params.getMap(), and a successful emission goes to
        // handlePaperDetail unchanged.
        RetrofitManager.getInstance().create(NewspaperApi.class)
                .fetchPeriodInfo(params.getMap())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindView(mView))
                .subscribe(new Observer<PaperPeriodResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(PaperPeriodResult paperPeriodResult) {
                        mView.handlePaperDetail(paperPeriodResult);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Null is the failure signal here; the Throwable and its message are
                        // discarded.
                        mView.handlePaperDetail(null);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void requestPaperLastPeriod(CommonParams params) {
        // Same pattern, using fetchLastPeriodListAlt with the CommonParams map. Both results and
        // the null failure value go to handlePaperLastPeriod.
        RetrofitManager.getInstance().create(NewspaperApi.class)
                .fetchLastPeriodListAlt(params.getMap())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindView(mView))
                .subscribe(new Observer<PaperLastPeriodResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(PaperLastPeriodResult paperLastPeriodResult) {
                        mView.handlePaperLastPeriod(paperLastPeriodResult);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.handlePaperLastPeriod(null);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
