/*
 * Backs a search screen with four kinds of lookup and hands every result to the view. Vod and
 * media-keyword searches call Retrofit APIs directly: the call runs on the io scheduler and the
 * result is delivered on the Android main thread. Channel contents and news-by-type go through
 * BasePresenter.request with a logic class. Their replies come back through handleSuccessReply,
 * which picks the view method by comparing netUrl with those class names. Failures of the direct
 * calls reach the view's handleError with a fixed network-error string.
 */
package com.dravator.basic.dao.presenter.main;

import android.content.Context;
import android.os.Parcelable;
import android.text.TextUtils;

import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.R;
import com.dravator.basic.dao.logic.news.ClassifySearchNewsLogic;
import com.dravator.basic.dao.logic.news.GetChannelAllContentsLogic;
import com.dravator.basic.dao.logic.news.GetChannelAllContentsV2Logic;
import com.dravator.basic.dao.logic.news.GetChannelAllContentsV3Logic;
import com.dravator.basic.dao.model.params.news.ClassifySearchNewsParam;
import com.dravator.basic.dao.model.params.news.GetChannelAllContentsParams;
import com.dravator.basic.dao.model.params.subscribe.SearchMediaItemParams;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.rtf.VodProgramListResult;
import com.dravator.basic.dao.model.response.subscribe.SubscribeRecommendListResult;
import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.dao.wrapper.main.SearchNewsFragmentWrapper;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import app.api.NewsApi;
import app.api.SubscribeMediaApi;

import app.helper.RxLifecycleUtils;
import app.helper.SiteConfig;

public class SearchNewsFragmentPresenter extends BasePresenter<SearchNewsFragmentWrapper.View> implements SearchNewsFragmentWrapper.Presenter {

    public SearchNewsFragmentPresenter(Context context, SearchNewsFragmentWrapper.View view) {
        super(context, view);
    }

    @Override
    public void requestSearchVod(GetChannelAllContentsParams params) {
        // Builds the query from params.getMap(), and each emitted result goes straight to
        // handleSearchVodResult. onSubscribe and onComplete do nothing, so the Disposable is not
        // kept here.
        RetrofitManager.getInstance().create(NewsApi.class)
                .searchVod(params.getMap())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindContext(context))
                .subscribe(new Observer<VodProgramListResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(VodProgramListResult o) {
                        mView.handleSearchVodResult(o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The Throwable is dropped: whatever went wrong, the view gets a null
                        // logic name, code 0 and the localized network_request_error text.
                        mView.handleError(false, null, 0, context.getString(R.string.network_request_error));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void getMediaListByKeyword(SearchMediaItemParams params) {
        // Same flow as requestSearchVod, but against SubscribeMediaApi with params.getMapNotNull()
        // instead of getMap(), and routed to handleSearchDgMediaResult.
        RetrofitManager.getInstance().create(SubscribeMediaApi.class)
                .searchMediaByKeyword(params.getMapNotNull())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindContext(context))
                .subscribe(new Observer<SubscribeRecommendListResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(SubscribeRecommendListResult recommendListResult) {
                        mView.handleSearchDgMediaResult(recommendListResult);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.handleError(false, null, 0, context.getString(com.dravator.basic.dao.R.string.network_request_error));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void handleError(boolean isShowDialog, String logic, int msgCode, String msg) {
        mView.handleError(isShowDialog, logic, msgCode, msg);
    }

    @Override
    public <T extends BaseResponse, P extends Parcelable> void handleSuccessReply(String netUrl, T response, P callbackParams) {
        // Matching is case-insensitive on the full class name given to request(). The three
        // channel-contents logic classes and ClassifySearchNewsLogic all end in
        // handleChannelAllContentsResult, so the response must be a NewsContentResult or the cast
        // throws ClassCastException. A netUrl matching none of them is ignored.
        if (GetChannelAllContentsLogic.class.getName().equalsIgnoreCase(netUrl)
                || GetChannelAllContentsV2Logic.class.getName().equalsIgnoreCase(netUrl)
                || GetChannelAllContentsV3Logic.class.getName().equalsIgnoreCase(netUrl)) {
            mView.handleChannelAllContentsResult((NewsContentResult) response);
        } else if (ClassifySearchNewsLogic.class.getName().equalsIgnoreCase(netUrl)) {
            mView.handleChannelAllContentsResult((NewsContentResult) response);
        }
    }

    @Override
    public void requestChannelAllContents(GetChannelAllContentsParams params) {
        // TextUtils.isEmpty treats null and "" alike. With no channel id, V3 is used when
        // SiteConfig.isSiteOption64() is true, else V2. For example, channelId "" on a site where
        // that option is false goes through GetChannelAllContentsV2Logic. Any non-empty id uses
        // GetChannelAllContentsLogic.
        if (TextUtils.isEmpty(params.getChannelId())) {
            if (SiteConfig.isSiteOption64()) {
                request(params, GetChannelAllContentsV3Logic.class);
            } else {
                request(params, GetChannelAllContentsV2Logic.class);
            }
        } else {
            request(params, GetChannelAllContentsLogic.class);
        }
    }

    @Override
    public void requestNewsListByType(ClassifySearchNewsParam param) {
        // The reply returns through handleSuccessReply under ClassifySearchNewsLogic's name and
        // reaches the same view method as channel contents.
        request(param, ClassifySearchNewsLogic.class);
    }
}
