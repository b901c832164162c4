/*
 * Serves a subscription news screen through two routes. Hot, follow, keyword-search and recommend
 * lists go through the inherited request, tagged with a logic class, and come back via
 * handleSuccessReply, which casts the response to the type the matching view method expects. Media
 * keyword search and the two news-by-code lists call the subscription API directly with Retrofit
 * and RxJava, working on an io thread and delivering on the main thread. Failures from the direct
 * calls go straight to the view, and the news lists always give the view a result object, never
 * null.
 */
package com.dravator.basic.dao.presenter.subscribe;

import android.content.Context;
import android.os.Parcelable;

import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.R;
import com.dravator.basic.dao.logic.subscribe.RequestFollowListLogic;
import com.dravator.basic.dao.logic.subscribe.RequestHotListLogic;
import com.dravator.basic.dao.logic.subscribe.RequestKeywordListLogic;
import com.dravator.basic.dao.logic.subscribe.RequestRecommendListLogic;
import com.dravator.basic.dao.model.params.subscribe.FollowListParams;
import com.dravator.basic.dao.model.params.subscribe.FollowMediaParams;
import com.dravator.basic.dao.model.params.subscribe.HotListParams;
import com.dravator.basic.dao.model.params.subscribe.MediaNewsByCodeParam;
import com.dravator.basic.dao.model.params.subscribe.SearchMediaItemParams;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.subscribe.SubscribeRecommendListResult;
import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.dao.wrapper.subscribe.SubscribeNewsListWrapper;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import app.api.SubscribeMediaApi;

import app.helper.NewsContentParser;
import app.helper.RxLifecycleUtils;

public class SubscribeNewsListPresenter extends BasePresenter<SubscribeNewsListWrapper.View>
                                                        implements SubscribeNewsListWrapper.Presenter {

    private FollowMediaParams mFollowMediaParams;

    public SubscribeNewsListPresenter(Context context, SubscribeNewsListWrapper.View view) {
        super(context, view);
    }

    @Override
    public void getMediaListByKeyword(SearchMediaItemParams params) {
        RetrofitManager.getInstance().create(SubscribeMediaApi.class).getMediaListByKeyword(params.getMapNotNull())
                                                     .subscribeOn(Schedulers.io())
                                                     .observeOn(AndroidSchedulers.mainThread())
                                                     .compose(RxLifecycleUtils.bindToContext(context))
                                .subscribe(new Observer<SubscribeRecommendListResult>() {
                                    @Override
                                    public void onSubscribe(Disposable d) {

                                    }

                                    @Override
                                    public void onNext(SubscribeRecommendListResult response) {
                                        // The result is passed on with no null or success check,
                                        // so the view must judge it.
                                        mView.handleSearchDgMediaResult(response);
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        // A failure is reported with a null tag, code 0 and the
                                        // localized network_request_error string; the news calls
                                        // instead send an empty message.
                                        mView.handleError(false,null,0,context.getString(R.string.network_request_error));
                                    }

                                    @Override
                                    public void onComplete() {

                                    }
                                });
    }

    @Override
    public void handleError(boolean isReLogin, String logic, int code, String msg) {
        mView.handleError(isReLogin, logic, code, msg);
    }

    @Override
    public <T extends BaseResponse, P extends Parcelable> void handleSuccessReply(String uniqueSign, T response, P params) {
        // Each tag maps to one view method, and a reply with any other tag is dropped. No success
        // flag is checked before the cast.
        if (RequestHotListLogic.class.getName().equals(uniqueSign)) {
            mView.handleHotListResult((NewsContentResult) response);
        } else if (RequestFollowListLogic.class.getName().equals(uniqueSign)) {
            mView.handleFollowListResult((NewsContentResult) response);
        } else if (RequestKeywordListLogic.class.getName().equals(uniqueSign)) {
            mView.handleSearchListResult((NewsContentResult) response);
        } else if (RequestRecommendListLogic.class.getName().equals(uniqueSign)) {
            mView.handleRecommendListResult((SubscribeRecommendListResult) response);
        }

    }

    @Override
    public void requestAttentionNewsList(String code,int pageNum) {
        MediaNewsByCodeParam params = new MediaNewsByCodeParam();
        params.setCode(code);
        params.pageNum = pageNum;
        RetrofitManager.getInstance().create(SubscribeMediaApi.class).getAttentionNewsList(params.getMap())
                      .subscribeOn(Schedulers.io())
                      .map(NewsContentParser::parse)
                      .subscribeOn(Schedulers.io())
                      .observeOn(AndroidSchedulers.mainThread())
                      .compose(RxLifecycleUtils.bindView(mView))
                      .subscribe(new Observer<NewsContentResult>() {
                          @Override
                          public void onSubscribe(Disposable d) {
                          }

                          @Override
                          public void onNext(NewsContentResult news) {
                              // The whole result goes to the view, unlike in
                              // JiaXiuMediaNewsPresenter. A null or failed result is replaced by
                              // an empty NewsContentResult, so the view never receives null.
                              if (news != null && news.isSuccess()) {
                                  mView.handleNewsList(news);
                              } else {
                                  mView.handleNewsList(new NewsContentResult());
                              }
                          }

                          @Override
                          public void onError(Throwable e) {
                              // Transport or parsing errors reach the view with an empty tag and
                              // message and code 0.
                              mView.handleError(false, "", 0, "");
                          }

                          @Override
                          public void onComplete() {

                          }
                      });
    }

    @Override
    public void requestFollowList(FollowListParams params) {
        // The follow list's reply is recognised by RequestFollowListLogic's class name and handed
        // to handleFollowListResult.
        request(params, RequestFollowListLogic.class);
    }

    @Override
    public void requestHotList(HotListParams params) {
        request(params, RequestHotListLogic.class);
    }

    @Override
    public void requestMediaNewsByCode(String code, int pageNum) {
        MediaNewsByCodeParam params = new MediaNewsByCodeParam();
        params.setCode(code);
        params.pageNum = pageNum;

        RetrofitManager.getInstance().create(SubscribeMediaApi.class).getMediaNewsByCode(params.getMap())
                      .subscribeOn(Schedulers.io())
                      .map(NewsContentParser::parse)
                      .subscribeOn(Schedulers.io())
                      .observeOn(AndroidSchedulers.mainThread())
                      .compose(RxLifecycleUtils.bindView(mView))
                      .subscribe(new Observer<NewsContentResult>() {
                          @Override
                          public void onSubscribe(Disposable d) {

                          }

                          @Override
                          public void onNext(NewsContentResult news) {
                              if (news != null && news.isSuccess()) {
                                  mView.handleNewsList(news);
                              } else {
                                  mView.handleNewsList(new NewsContentResult());
                              }
                          }

                          @Override
                          public void onError(Throwable e) {
                              mView.handleError(false, "", 0, "");
                          }

                          @Override
                          public void onComplete() {

                          }
                      });
    }

    @Override
    public void requestRecommendList() {
        // The recommend list is requested with no params. Its reply arrives tagged with
        // RequestRecommendListLogic and is cast to SubscribeRecommendListResult.
        request(RequestRecommendListLogic.class);
    }

    @Override
    public void requestSearchList(HotListParams params) {
        // Keyword search reuses HotListParams but is tagged with RequestKeywordListLogic, so its
        // reply goes to handleSearchListResult instead of the hot-list handler.
        request(params, RequestKeywordListLogic.class);
    }
}
