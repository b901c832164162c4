/*
 * Loads lists of live broadcasts for a view and sends the results back to it, and also books a
 * broadcast. Each public method builds a parameter object, calls a NewsApi endpoint created from
 * the RetrofitManager singleton and runs the request on the io scheduler. Results are delivered on
 * the Android main thread. Every chain is bound through RxLifecycleUtils.bindViewOrFragment to the
 * view and the fragment kept by the constructor. The merged request zips four list calls, and each
 * of those calls replaces its own errors with an empty result.
 */
package com.dravator.basic.dao.presenter.news;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.model.params.BaseParam;
import com.dravator.basic.dao.model.params.live.DoAdvanceNewParams;
import com.dravator.basic.dao.model.params.live.LiveNewListParam;
import com.dravator.basic.dao.model.params.live.LiveNewSearchListParams;
import com.dravator.basic.dao.model.response.live.DoAdvanceNewResult;
import com.dravator.basic.dao.model.response.news.NewsLiveContentResult;
import com.dravator.basic.dao.model.response.news.NewsLiveMergeData2;
import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.dao.wrapper.news.LiveNewAppointWrapper;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import app.api.NewsApi;

import app.helper.RxLifecycleUtils;

/**
 * 新闻模块--直播预约Presenter实现类
 */
public class LiveNewAppointmentPresenter extends BasePresenter<LiveNewAppointWrapper.View> implements LiveNewAppointWrapper.Presenter {

    /**
     * Paired with mView in every bindViewOrFragment call, so it ties the lifetime of each request
     * started here to this fragment.
     */
    private Fragment fragment;

    public LiveNewAppointmentPresenter(Context mContext, LiveNewAppointWrapper.View mView, Fragment fragment) {
        super(mContext, mView);
        this.fragment = fragment;
    }


    @Override
    public void handleError(boolean isError, String logic, int code, String msg) {

    }


    /**
     * Type 2 sends only the non-null fields of the parameter map to getLiveList. Every other type
     * sends the whole LiveNewListParam object to getLiveListByParam. Either way, the one result
     * goes to handleLiveResult.
     */
    @Override
    public void requestLiveList(int pageNum, int pageSize, int liveState,int type) {
        LiveNewListParam param = new LiveNewListParam();
        param.setPageNum(pageNum);
        param.setPageSize(pageSize);
        param.setLiveState(liveState);
         Observable<NewsLiveContentResult> observable;
        if(type == 2){
            observable = RetrofitManager.getInstance().create(NewsApi.class).getLiveList(param.getMapNotNull());
        }else{
            observable = RetrofitManager.getInstance().create(NewsApi.class).getLiveListByParam(param);
        }
        // The later observeOn overrides the earlier io one, so the Observer callbacks, and with
        // them the view calls, run on the main thread.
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
                        // On failure the view gets null rather than an empty result, so
                        // handleLiveResult has to treat null as a failed load.
                        mView.handleLiveResult(null);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Turns any error into an empty NewsLiveContentResult. Inside zip, one failed list then shows
     * up as an empty slot and does not abort the whole combination.
     */
    private Observable<NewsLiveContentResult> getLiveRequestObservable(int liveState, int pageNum, int pageSize) {
        LiveNewListParam param = new LiveNewListParam();
        param.setPageNum(pageNum);
        param.setPageSize(pageSize);
        param.setLiveState(liveState);
        return RetrofitManager.getInstance().create(NewsApi.class).getLiveList(param.getMapNotNull())
                .subscribeOn(Schedulers.io())
                .onErrorResumeNext(throwable -> { return Observable.just(new NewsLiveContentResult()); });
    }

    /**
     * Sends only what a bare BaseParam yields, with no paging. It has the same empty-result
     * fallback, so the zip below always gets a value from this source.
     */
    private Observable<NewsLiveContentResult> getRecommendLiveObservable() {
        BaseParam param = new BaseParam();
        return RetrofitManager.getInstance().create(NewsApi.class).getRecommendLiveList(param.getMapNotNull())
                .subscribeOn(Schedulers.io())
                .onErrorResumeNext(throwable -> { return Observable.just(new NewsLiveContentResult()); });
    }

    /**
     * Starts four requests, each subscribed on io so they can run at the same time, and zip waits
     * for one item from each. For pageNum 3, state 1 is asked for page 3 with a fixed size of 60,
     * while states 2 and 3 ask for page 3 with the presenter's pageSize.
     */
    @Override
    public void requestLiveListByState(int pageNum) {
        Observable<NewsLiveMergeData2> observable =
                Observable.zip(getLiveRequestObservable(1, pageNum, 60),
                        getLiveRequestObservable(2, pageNum, pageSize),
                        getLiveRequestObservable(3, pageNum, pageSize),
                        getRecommendLiveObservable(),
                        (livePreviewListResult, liveOnListResult, livePlaybackResult, liveRecommendResult) -> {
                            // The lambda parameters follow the order of the zip arguments.
                            // Reordering either one would store a list under the wrong setter.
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
                        // Every source already swaps its errors for an empty result, so an error
                        // here is only logged and handleLiveMergeResult is not called.
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Books by liveId and passes type through unchanged. The caller's position is kept only so it
     * can be handed back to the view.
     */
    @Override
    public void doAdvance(String liveId,int position,int type) {
        DoAdvanceNewParams params = new DoAdvanceNewParams();
        params.setLiveId(liveId);
        params.setType(type);
        RetrofitManager.getInstance().create(NewsApi.class).setBooking(params)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindViewOrFragment(mView, fragment))
                .subscribe(new Observer<DoAdvanceNewResult>(){

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(DoAdvanceNewResult result) {
                        // Only a status of 200 tells the view. Any other status, and any error,
                        // leaves the view unchanged.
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
     * Sends the non-null fields of the caller's search params. Results are handled like
     * requestLiveList: the result on success, null on error.
     */
    @Override
    public void requestSearchLiveList(LiveNewSearchListParams params) {
        RetrofitManager.getInstance().create(NewsApi.class).searchLiveList(params.getMapNotNull())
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
                        mView.handleLiveResult(null);
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

}
