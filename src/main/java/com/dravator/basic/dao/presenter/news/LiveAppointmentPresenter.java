/*
 * Loads live-broadcast lists and sends do-advance and cancel-advance requests for a live item, all
 * directly through NewsApi with RxJava. List bodies are parsed with NewsContentParser and results
 * are delivered on the Android main thread. Each subscription applies the RxLifecycleUtils
 * transformer built from the view and the stored fragment. requestLiveListByState fires three
 * state queries at once and zips them into one merged object, while requestLiveList fetches a
 * single list. The advance callbacks hand back the list position the caller passed in.
 */
package com.dravator.basic.dao.presenter.news;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.appConfig.UserManager2;
import com.dravator.basic.dao.model.params.live.DoAdvanceParams;
import com.dravator.basic.dao.model.params.live.LiveListParam;
import com.dravator.basic.dao.model.response.live.DoAdvanceResult;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.news.NewsLiveMergeData;
import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.dao.wrapper.news.LiveAppointWrapper;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function3;
import io.reactivex.schedulers.Schedulers;

import app.api.NewsApi;

import okhttp3.ResponseBody;

import app.helper.NewsContentParser;
import app.helper.RxLifecycleUtils;

public class LiveAppointmentPresenter extends BasePresenter<LiveAppointWrapper.View> implements LiveAppointWrapper.Presenter {
    /**
     * Used only to compose RxLifecycleUtils.bindViewOrFragment in each subscription.
     */
    private Fragment fragment;

    public LiveAppointmentPresenter(Context context, LiveAppointWrapper.View view, Fragment fragment) {
        super(context, view);
        this.fragment = fragment;
    }

    @Override
    public void requestLiveListByState(int pageIndex) {
        // State 1 always asks for 60 items, while states 2 and 3 use the presenter's pageSize
        // field. All three queries share the same pageIndex.
        Observable<NewsContentResult> observable1 = getLiveRequestObservable(1, pageIndex, 60);
        Observable<NewsContentResult> observable2 = getLiveRequestObservable(2, pageIndex, pageSize);
        Observable<NewsContentResult> observable3 = getLiveRequestObservable(3, pageIndex, pageSize);
        // zip waits for one item from each source and then emits once. The arguments arrive in
        // source order: state 1 fills setLivePreviewListResult, state 2 fills setLiveOnListResult,
        // and state 3 fills setLivePlaybackResult.
        Observable<NewsLiveMergeData> observable = Observable.zip(observable1, observable2, observable3, new Function3<NewsContentResult, NewsContentResult, NewsContentResult, NewsLiveMergeData>() {
            @Override
            public NewsLiveMergeData apply(NewsContentResult newsContentResult, NewsContentResult newsContentResult1, NewsContentResult newsContentResult2) throws Exception {
                NewsLiveMergeData liveMergeData = new NewsLiveMergeData();
                liveMergeData.setLivePreviewListResult(newsContentResult);
                liveMergeData.setLiveOnListResult(newsContentResult1);
                liveMergeData.setLivePlaybackResult(newsContentResult2);
                return liveMergeData;
            }
        });
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindViewOrFragment(mView, fragment))
                .subscribe(new Observer<NewsLiveMergeData>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(NewsLiveMergeData liveMergeData) {
                        mView.handleLiveMergeResult(liveMergeData);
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
     * Builds one state query and parses the body inside map. The current epoch milliseconds are
     * stamped as the save time only when the parsed result reports success; an unsuccessful result
     * is not stamped.
     */
    private Observable<NewsContentResult> getLiveRequestObservable(int state, int pageIndex, int pageSize) {
        LiveListParam mapParams = new LiveListParam();
        mapParams.setPageNum(pageIndex);
        mapParams.setPageSize(pageSize);
        mapParams.setState(state);
        return RetrofitManager.getInstance().create(NewsApi.class).getLiveListByState(mapParams.getMapNotNull())
                .map(s -> {
                    NewsContentResult result = NewsContentParser.parseNewsContent(s);
                    if (result.isSuccess()) {
                        result.setSaveTime(System.currentTimeMillis());
                    }
                    return result;
                })
                .onErrorResumeNext(throwable -> {
                    // A failed list yields an empty result so the zipped request still completes.
                    return Observable.just(new NewsContentResult());
                });
    }

    @Override
    public void doAdvance(String liveId, int position) {
        DoAdvanceParams params = new DoAdvanceParams();
        params.setLiveId(liveId);
        // The user id is read from UserManager2 at call time, not when the presenter is built.
        params.setUserId(UserManager2.getInstance().getUserId());
        RetrofitManager.getInstance().create(NewsApi.class).doAdvanceRx(params.getMapNotNull())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindViewOrFragment(mView, fragment))
                .subscribe(new Observer<DoAdvanceResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(DoAdvanceResult doAdvanceResult) {
                        // The view is called only for status 200, and position is passed to it
                        // unchanged. Any other status or a network error leaves the view uncalled.
                        if (doAdvanceResult.status == 200) {
                            mView.handleDoAdvance(position);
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

    @Override
    public void cancelAdvance(String liveId, int position) {
        DoAdvanceParams params = new DoAdvanceParams();
        params.setLiveId(liveId);
        params.setUserId(UserManager2.getInstance().getUserId());
        RetrofitManager.getInstance().create(NewsApi.class).cancelAdvanceRx(params.getMapNotNull())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindViewOrFragment(mView, fragment))
                .subscribe(new Observer<DoAdvanceResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(DoAdvanceResult doAdvanceResult) {
                        // As in doAdvance, the view is notified only for status 200; other
                        // statuses and network errors are skipped.
                        if (doAdvanceResult.status == 200) {
                            mView.handleCancelAdvance(position);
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
     * Empty, so any error routed here is dropped without reaching the view.
     */
    @Override
    public void handleError(boolean fromCache, String requestTag, int respCode, String respString) {

    }


    @Override
    public void requestLiveList(int pageIndex, int pageSize, int state, int listType) {
        LiveListParam mapParams = new LiveListParam();
        mapParams.setPageNum(pageIndex);
        mapParams.setPageSize(pageSize);
        mapParams.setState(state);
        Observable<ResponseBody> observable;
        // listType 2 uses the state-list endpoint; every other value, including 0 or a negative
        // number, uses getLiveListBody.
        if (listType == 2) {
            observable = RetrofitManager.getInstance().create(NewsApi.class).getLiveListByState(mapParams.getMapNotNull());
        } else {
            observable = RetrofitManager.getInstance().create(NewsApi.class).getLiveListBody(mapParams.getMapNotNull());
        }
        observable
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(s -> {
                    return NewsContentParser.parseNewsContent(s);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindViewOrFragment(mView, fragment))
                .subscribe(new Observer<NewsContentResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(NewsContentResult newsContentResult) {
                        mView.handleLiveResult(newsContentResult);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // On failure the view gets null instead of a result, so handleLiveResult
                        // must accept null. In this class, this is the only path that tells the
                        // view about an error.
                        mView.handleLiveResult(null);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
