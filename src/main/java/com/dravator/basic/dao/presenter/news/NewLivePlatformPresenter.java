/*
 * Backs the same view contract as the live appointment presenter, but its list, column, recommend,
 * channel and booking calls go through NewLivePlatformRetrofitManager. Only the banner JSON goes
 * through RetrofitManager. Column-aware helpers filter lists by a column code, and private helpers
 * wrap each request so that a failure yields an empty result object. Two zips combine those
 * helpers: a four-way one per column, and a six-way one for the main page that adds a banner and a
 * channel list. Each of those two extra sources can be switched off by AppFeatureSwitch, which
 * swaps in an empty placeholder. Callbacks run on the main thread and are bound to the view and
 * fragment, or to the context for the column preview.
 */
package com.dravator.basic.dao.presenter.news;

import com.dravator.basic.dao.appConfig.AppThemeInstance;
import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.model.params.BaseParam;
import com.dravator.basic.dao.model.params.live.DoAdvanceNewParams;
import com.dravator.basic.dao.model.params.live.LiveNewListParam;
import com.dravator.basic.dao.model.params.live.LiveNewSearchListParams;
import com.dravator.basic.dao.model.params.main.ChannelLiveListparams;
import com.dravator.basic.dao.model.response.LiveChannelListResult;
import com.dravator.basic.dao.model.response.live.DoAdvanceNewResult;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.news.NewsLiveContentResult;
import com.dravator.basic.dao.model.response.news.NewsLiveMergeData2;
import com.dravator.basic.dao.newlive.NewLivePlatformRetrofitManager;
import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.dao.wrapper.news.LiveNewAppointWrapper;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import app.api.MainApi;
import app.api.NewsApi;

import app.helper.NewsContentParser;
import app.helper.RxLifecycleUtils;
import app.helper.AppFeatureSwitch;

/**
 * 新直播平台
 */
public class NewLivePlatformPresenter extends BasePresenter<LiveNewAppointWrapper.View> implements LiveNewAppointWrapper.Presenter {

    /**
     * Passed with mView to bindViewOrFragment, so requests stop with this fragment's lifecycle.
     */
    private Fragment fragment;

    public NewLivePlatformPresenter(Context mContext, LiveNewAppointWrapper.View mView, Fragment fragment) {
        super(mContext, mView);
        this.fragment = fragment;
    }


    @Override
    public void handleError(boolean isError, String logic, int code, String msg) {

    }


    /**
     * Builds a column-filtered list request for one live state and subscribes it on io. Any error
     * becomes an empty NewsLiveContentResult, so callers, zipped or not, never see onError from
     * this source.
     */
    private Observable<NewsLiveContentResult> getColumnLiveRequestObservable(String columnCode, int liveState, int pageNum, int pageSize) {
        ChannelLiveListparams listparams = new ChannelLiveListparams();
        listparams.setColumnCode(columnCode);
        listparams.setPageNum(pageNum);
        listparams.setPageSize(pageSize);
        listparams.setLiveState(liveState);
        return NewLivePlatformRetrofitManager.getInstance().create(NewsApi.class).getColumnLiveList(listparams.getMapNotNull())
                .subscribeOn(Schedulers.io())
                .onErrorResumeNext(throwable -> { return Observable.just(new NewsLiveContentResult()); });
    }

    /**
     * Only type 2 uses columnCode, sending the non-null column params to getColumnLiveList. Any
     * other type drops columnCode and posts a plain LiveNewListParam to getLiveListByParam. The
     * view gets the result, or null on error.
     */
    @Override
    public void requestColumnLiveList(String columnCode, int pageNum, int pageSize, int liveState,int type) {
        Observable<NewsLiveContentResult> observable;
        if(type == 2){
            ChannelLiveListparams listparams = new ChannelLiveListparams();
            listparams.setColumnCode(columnCode);
            listparams.setPageNum(pageNum);
            listparams.setPageSize(pageSize);
            listparams.setLiveState(liveState);
            observable = NewLivePlatformRetrofitManager.getInstance().create(NewsApi.class).getColumnLiveList(listparams.getMapNotNull());
        }else{
            LiveNewListParam param = new LiveNewListParam();
            param.setPageNum(pageNum);
            param.setPageSize(pageSize);
            param.setLiveState(liveState);
            observable = NewLivePlatformRetrofitManager.getInstance().create(NewsApi.class).getLiveListByParam(param);
        }
        observable.subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindViewOrFragment(mView, fragment))
                .subscribe(new Observer<NewsLiveContentResult>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void onNext(NewsLiveContentResult result) {
                        mView.handleLiveResult(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mView.handleLiveResult(null);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Both types 2 and 3 use the map-based getLiveList here. Every other type posts the param
     * object to getLiveListByParam.
     */
    @Override
    public void requestLiveList(int pageNum, int pageSize, int liveState,int type) {
        LiveNewListParam param = new LiveNewListParam();
        param.setPageNum(pageNum);
        param.setPageSize(pageSize);
        param.setLiveState(liveState);
        Observable<NewsLiveContentResult> observable;
        if(type == 2||type == 3){
            observable = NewLivePlatformRetrofitManager.getInstance().create(NewsApi.class).getLiveList(param.getMapNotNull());
        }else{
            observable = NewLivePlatformRetrofitManager.getInstance().create(NewsApi.class).getLiveListByParam(param);
        }
        // The later observeOn takes effect, so handleLiveResult always runs on the main thread.
        observable.subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindViewOrFragment(mView, fragment))
                .subscribe(new Observer<NewsLiveContentResult>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void onNext(NewsLiveContentResult result) {
                        mView.handleLiveResult(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // Null, not an empty result, signals failure to handleLiveResult.
                        mView.handleLiveResult(null);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * An unfiltered per-state list request with an empty-result fallback, used only as a zip
     * source in requestLiveListByState.
     */
    private Observable<NewsLiveContentResult> getLiveRequestObservable(int liveState, int pageNum, int pageSize) {
        LiveNewListParam param = new LiveNewListParam();
        param.setPageNum(pageNum);
        param.setPageSize(pageSize);
        param.setLiveState(liveState);
        return NewLivePlatformRetrofitManager.getInstance().create(NewsApi.class).getLiveList(param.getMapNotNull())
                .subscribeOn(Schedulers.io())
                .onErrorResumeNext(throwable -> { return Observable.just(new NewsLiveContentResult()); });
    }

    /**
     * Not tied to any column, so both zips show the same recommend list whatever column is asked
     * for. On error it yields an empty result.
     */
    private Observable<NewsLiveContentResult> getRecommendLiveObservable() {
        BaseParam param = new BaseParam();
        return NewLivePlatformRetrofitManager.getInstance().create(NewsApi.class).getRecommendLiveList(param.getMapNotNull())
                .subscribeOn(Schedulers.io())
                .onErrorResumeNext(throwable -> { return Observable.just(new NewsLiveContentResult()); });
    }

    /**
     * The column version of the four-way merge. States 1, 2 and 3 are filtered by columnCode, and
     * the preview list is fixed at 60 items per page while the other two use pageSize. Zip emits
     * once, after all four sources have each emitted.
     */
    @Override
    public void requestColumnLiveListByCode(String columnCode,int pageNum) {
        Observable<NewsLiveMergeData2> observable =
                Observable.zip(getColumnLiveRequestObservable(columnCode, 1, pageNum, 60),
                        getColumnLiveRequestObservable(columnCode, 2, pageNum, pageSize),
                        getColumnLiveRequestObservable(columnCode, 3, pageNum, pageSize),
                        getRecommendLiveObservable(),
                        (livePreviewListResult, liveOnListResult, livePlaybackResult, liveRecommendResult) -> {
                            // Keep this setter order in step with the zip arguments above; the
                            // lambda parameters are matched by position.
                            NewsLiveMergeData2 mergeData2 = new NewsLiveMergeData2();
                            mergeData2.setLivePreviewListResult(livePreviewListResult);
                            mergeData2.setLiveOnListResult(liveOnListResult);
                            mergeData2.setLivePlaybackResult(livePlaybackResult);
                            mergeData2.setLiveRecommendResult(liveRecommendResult);
                            return mergeData2;
                        });

        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindViewOrFragment(mView, fragment))
                .subscribe(new Observer<NewsLiveMergeData2>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void onNext(NewsLiveMergeData2 data) {
                        mView.handleLiveMergeResult(data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Fetches only the state-1 column list with page size 60, bound through bindToContext rather
     * than to the fragment. Because the helper swallows errors, a failure reaches handleLiveResult
     * as an empty result, not null, so onError here only logs.
     */
    @Override
    public void requestColumnPreviewLive(String columnCode, int pageNum) {
        getColumnLiveRequestObservable(columnCode, 1, pageNum, 60)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToContext(context))
                .subscribe(new Observer<NewsLiveContentResult>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void onNext(NewsLiveContentResult result) {
                        mView.handleLiveResult(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Formats the theme base URL plus the carousel path with the code, so code "abc" asks for base
     * + "json/carousel/abc.carouseljson". The body is parsed by NewsContentParser. A network or
     * parse error becomes an empty NewsContentResult. There is no subscribeOn here, so it runs on
     * whatever thread subscribes, which is io inside requestLiveListByState.
     */
    private Observable<NewsContentResult> getBannerRequestObservable(String requestCode) {
        return RetrofitManager.getInstance().create(NewsApi.class).getJsonByUrl(String.format(AppThemeInstance.getInstance().getAppTheme().getBaseUrl() + "json/carousel/%s.carouseljson", requestCode))
                .map(NewsContentParser::parseNewsContentResult)
                .onErrorResumeNext(throwable -> { return Observable.just(new NewsContentResult()); });
    }

    /**
     * Uses MainApi and sends BaseParam's full getMap() instead of the getMapNotNull() used by the
     * other requests. Errors become an empty LiveChannelListResult.
     */
    private Observable<LiveChannelListResult> getLiveChannelRequestObservable() {
        BaseParam param = new BaseParam();
        return NewLivePlatformRetrofitManager.getInstance().create(MainApi.class).getLiveChannelList(param.getMap())
                .subscribeOn(Schedulers.io())
                .onErrorResumeNext(throwable -> { return Observable.just(new LiveChannelListResult()); });
    }

    /**
     * Zips six sources into one NewsLiveMergeData2: banner, preview (state 1, size 60), on (state
     * 2), playback (state 3), recommend and channel list. Each source emits exactly once, either
     * the real result or an empty fallback, so the zip emits a single merged item.
     */
    @Override
    public void requestLiveListByState(int pageNum) {
        // An empty banner code, or a channel switch turned off, puts Observable.just with an empty
        // result in that slot. No request is made, but zip still receives the one item it needs.
        String bannerCode = AppFeatureSwitch.getLiveBannerChannelCode();
        Observable<NewsLiveMergeData2> observable =
                Observable.zip(TextUtils.isEmpty(bannerCode) ? Observable.just(new NewsContentResult()) : getBannerRequestObservable(bannerCode),
                        getLiveRequestObservable(1, pageNum, 60),
                        getLiveRequestObservable(2, pageNum, pageSize),
                        getLiveRequestObservable(3, pageNum, pageSize),
                        getRecommendLiveObservable(),
                        AppFeatureSwitch.isShowLiveChannelList() ? getLiveChannelRequestObservable() : Observable.just(new LiveChannelListResult()),
                        (bannerData, livePreviewListResult, liveOnListResult, livePlaybackResult, liveRecommendResult, liveChannelResult) -> {
                            // The lambda takes banner first and channel list last, matching the
                            // zip order. The setters store them under the names the view reads.
                            NewsLiveMergeData2 mergeData2 = new NewsLiveMergeData2();
                            mergeData2.setTopBannerNewsListResult(bannerData);
                            mergeData2.setLiveChannelListResult(liveChannelResult);
                            mergeData2.setLivePreviewListResult(livePreviewListResult);
                            mergeData2.setLiveOnListResult(liveOnListResult);
                            mergeData2.setLivePlaybackResult(livePlaybackResult);
                            mergeData2.setLiveRecommendResult(liveRecommendResult);
                            return mergeData2;
                        });

        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindViewOrFragment(mView, fragment))
                .subscribe(new Observer<NewsLiveMergeData2>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void onNext(NewsLiveMergeData2 data) {
                        mView.handleLiveMergeResult(data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Every source falls back to an empty result, so this only logs, and
                        // handleLiveMergeResult is not called.
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Books through the new-platform manager. As with the other booking call, position and type
     * are only echoed back to the view.
     */
    @Override
    public void doAdvance(String liveId, int position, int type) {
        DoAdvanceNewParams params = new DoAdvanceNewParams();
        params.setLiveId(liveId);
        params.setType(type);
        NewLivePlatformRetrofitManager.getInstance().create(NewsApi.class).setBooking(params)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindViewOrFragment(mView, fragment))
                .subscribe(new Observer<DoAdvanceNewResult>(){

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(DoAdvanceNewResult result) {
                        // Only status 200 reaches handleDoAdvance. Other statuses and errors are
                        // dropped.
                        if(result.status == 200){
                            mView.handleDoAdvance(position,type);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Searches with the non-null fields of params on the new-platform endpoint. The view gets the
     * result, or null on error.
     */
    @Override
    public void requestSearchLiveList(LiveNewSearchListParams params) {
        NewLivePlatformRetrofitManager.getInstance().create(NewsApi.class).searchLiveList(params.getMapNotNull())
                .observeOn(Schedulers.io()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindViewOrFragment(mView, fragment))
                .subscribe(new Observer<NewsLiveContentResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(NewsLiveContentResult result) {
                        mView.handleLiveResult(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // The view must read null as a failed search.
                        mView.handleLiveResult(null);
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }


}
