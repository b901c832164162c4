/*
 * Loads local-city channel lists for a city picker. getCityChannels asks MainApi for the channel
 * list under the fixed code "bendi". searchCityChannels sends the same code plus a city name to a
 * different endpoint. Both run the Retrofit call on an IO thread, retry on failure, deliver on the
 * main thread, and are composed with RxLifecycleUtils.bindToContext for the given context. A
 * success hands the result's list to the view, and an error left after the retries hands the view
 * null instead.
 */
package com.dravator.basic.dao.presenter.news;

import android.content.Context;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.model.params.main.ChannelListParams;
import com.dravator.basic.dao.model.response.ChannelListResult;
import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.dao.wrapper.news.CityPickerWrapper;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import app.api.MainApi;

import app.helper.RxLifecycleUtils;

/**
 * <pre>
 *     desc   : 地方、选择城市
 * </pre>
 */
public class CityPickerPresenter extends BasePresenter<CityPickerWrapper.View> implements CityPickerWrapper.Presenter {

    public CityPickerPresenter(Context context, CityPickerWrapper.View view) {
        super(context, view);
    }

    @Override
    public void getCityChannels() {
        ChannelListParams channelListParams = new ChannelListParams();
        // Both methods send this same code; the search differs only by the name field and the
        // endpoint.
        channelListParams.setCode("bendi");
        RetrofitManager.getInstance().create(MainApi.class)
                .fetchChannelListByCode(channelListParams.getMap())
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(2, 1))
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {

                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                })
                .compose(RxLifecycleUtils.bindToContext(context))
                .subscribe(new Observer<ChannelListResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ChannelListResult channelListResult) {
                        // Only the list is passed on; the rest of ChannelListResult is not used.
                        mView.handleCityChannels(channelListResult.getList());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Once the retries are used up, null reaches the view in place of a list,
                        // and that null is the only sign of failure the view gets.
                        mView.handleCityChannels(null);
                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }

    @Override
    public void searchCityChannels(String cityName) {
        ChannelListParams channelListParams = new ChannelListParams();
        channelListParams.setCode("bendi");
        // The city name is the one field that sets a search apart from a full fetch.
        channelListParams.setName(cityName);
        RetrofitManager.getInstance().create(MainApi.class)
                .fetchAllChildChannels(channelListParams.getMap())
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(2, 1))
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {

                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                })
                .compose(RxLifecycleUtils.bindToContext(context))
                .subscribe(new Observer<ChannelListResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ChannelListResult channelListResult) {
                        // Search results use their own view callback, so a search never replaces
                        // the full channel list on its own.
                        mView.handleSearchCityChannels(channelListResult.getList());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // As with the full fetch, a failure after retries reaches the view as
                        // null.
                        mView.handleSearchCityChannels(null);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void handleError(boolean showToast, String logicName, int errorType, String msg) {
        // Passed to the view unchanged.
        mView.handleError(showToast, logicName, errorType, msg);
    }
}
