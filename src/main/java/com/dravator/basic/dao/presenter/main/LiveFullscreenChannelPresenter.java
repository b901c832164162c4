/*
 * Loads the list of live columns, and the live content of one column, for a fullscreen live view.
 * Both calls use NewLivePlatformRetrofitManager rather than RetrofitManager, run on the IO
 * scheduler, and deliver on the main thread bound to the view's lifecycle. Failures never reach
 * handleError: each request reports an error by passing null to its own result handler.
 * handleChannelList and handleChannelListById must therefore treat null as a failed load.
 */
package com.dravator.basic.dao.presenter.main;

import android.content.Context;

import com.dravator.basic.dao.model.params.BaseParam;
import com.dravator.basic.dao.model.params.main.ChannelLiveListparams;
import com.dravator.basic.dao.model.response.LiveChannelListResult;
import com.dravator.basic.dao.model.response.news.NewsLiveContentResult;
import com.dravator.basic.dao.newlive.NewLivePlatformRetrofitManager;
import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.dao.wrapper.main.LiveFullscreenChannelWrapper;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import app.api.MainApi;

import app.helper.RxLifecycleUtils;

public class LiveFullscreenChannelPresenter extends BasePresenter<LiveFullscreenChannelWrapper.View> implements LiveFullscreenChannelWrapper.Presenter {
    public LiveFullscreenChannelPresenter(Context context, LiveFullscreenChannelWrapper.View mView) {
        super(context, mView);
    }

    @Override
    public void handleError(boolean flag, String nameClass, int code, String msg) {
        // Forwards the error to the view unchanged.
        mView.handleError(flag, nameClass, code, msg);
    }

    @Override
    public void requestChannelList() {
        // The request sends only a new BaseParam's map, with no column-specific fields set.
        NewLivePlatformRetrofitManager.getInstance().create(MainApi.class).fetchLiveColumns(new BaseParam().getMap())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).compose(RxLifecycleUtils.bindView(mView)).subscribe(new Observer<LiveChannelListResult>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(LiveChannelListResult result) {
                // The reply is passed through without checking its status.
                mView.handleChannelList(result);
            }

            @Override
            public void onError(Throwable e) {
                // On error the view gets null through the same handler used for success.
                mView.handleChannelList(null);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void requestColumnLiveList(ChannelLiveListparams params) {
        // The caller-built ChannelLiveListparams map selects which column's live content is
        // loaded.
        NewLivePlatformRetrofitManager.getInstance().create(MainApi.class).fetchLiveColumnList(params.getMap())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).compose(RxLifecycleUtils.bindView(mView)).subscribe(new Observer<NewsLiveContentResult>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(NewsLiveContentResult newsLiveContentResult) {
                mView.handleChannelListById(newsLiveContentResult);
            }

            @Override
            public void onError(Throwable e) {
                // As with the column list, an error arrives at the view as null.
                mView.handleChannelListById(null);
            }

            @Override
            public void onComplete() {

            }
        });

    }
}
