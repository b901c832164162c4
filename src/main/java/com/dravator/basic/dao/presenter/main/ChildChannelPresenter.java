/*
 * Supplies a channel page with its channel list and its banner (carousel) content. The channel
 * list comes from ChannelUtil asynchronously through a callback. The banner comes as an Observable
 * that the caller subscribes to, built by getBannerRequestObservable. That observable serves a
 * cached NewsContentResult from LocalDataManager when it is fresh and its version matches.
 * Otherwise it fetches from one of three NewsApi endpoints, parses the body, and stamps and caches
 * successful results. On any error it falls back to the cache or an empty result.
 */
package com.dravator.basic.dao.presenter.main;

import android.content.Context;
import android.text.TextUtils;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.manager.LocalDataManager;
import com.dravator.basic.dao.model.params.main.ChannelListParams;
import com.dravator.basic.dao.model.params.news.CarouseListParams;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.ChannelListResult;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.dao.wrapper.main.ChildChannelWrapper;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import app.api.NewsApi;

import app.helper.NewsContentParser;
import app.helper.ChannelUtil;

public class ChildChannelPresenter extends BasePresenter<ChildChannelWrapper.View> implements ChildChannelWrapper.Presenter {

    public ChildChannelPresenter(Context context, ChildChannelWrapper.View mView) {
        super(context, mView);
    }


    @Override
    public void handleError(boolean showToast, String requestName, int code, String errorMessage) {
        mView.handleError(showToast, requestName, code, errorMessage);
    }

    @Override
    public void requestChannelListByCode(ChannelListParams params) {
        // The callback result reaches the view only if the view is still attached when it arrives.
        ChannelUtil.loadChannelListAsync(context, params, new ChannelUtil.ChannelListCallback() {
            @Override
            public void onResult(ChannelListResult result) {
                if (mView != null) {
                    mView.handleChannelListByCode(result);
                }
            }
        });
    }

    /**
     * The params are built at call time, but the cache lookup and network call run only on
     * subscription, inside flatMap. No scheduler is applied here, so the caller chooses the
     * threads.
     */
    public Observable<NewsContentResult> getBannerRequestObservable(ChannelBean channelBean) {
        //先从缓存中获取广告列表，若无，请求服务端抓取
        LocalDataManager mLocalDataManager = new LocalDataManager(context);
        // A virtual channel gets an empty result at once, without touching the cache or the
        // network.
        if (channelBean.isVirtual()) { //虚拟频道不请求Banner接口，直接返回空数据
            return Observable.just(new NewsContentResult());
        }
        //封装接口请求参数
        CarouseListParams params = new CarouseListParams();
        // An "other" source sends the foreign channel and site codes. Any other source sends the
        // carousel JSON path and channel id, and that choice decides the endpoint used below.
        if (android.text.TextUtils.equals(channelBean.getSourceType(), "other")) {
            params.setChannelCode(channelBean.getOtherChannel());
            params.setSiteCode(channelBean.getOtherSite());
        } else {
            params.setCarouselJsonPath(channelBean.getCarouselJsonPath());
            params.setChannelId(channelBean.getId());
        }

        return Observable.just(params)
                .flatMap(requestParams -> {
                    //先从缓存中获取广告列表，若无，请求服务端抓取
                    NewsContentResult cachedContent = mLocalDataManager.getCachedContent(requestParams);
                    // The cache is used only when all four conditions hold. For example, content
                    // saved at time T with version 3 is reused for a version-3 request at T plus
                    // 10 minutes. It is refetched at T plus 16 minutes, since 900000 ms is 15
                    // minutes, and a request with version 0 always refetches.
                    if (cachedContent != null
                            && ((System.currentTimeMillis() - cachedContent.getSaveTime()) <= 900000L)//在缓存期内（15分钟）
                            && requestParams.getVersion() == cachedContent.getVersion() //没有上新的记录
                            && requestParams.getVersion() != 0
                            ) {

                        return Observable.just(cachedContent);//有缓存，返回缓存数据
                    } else {
                        //无有效缓存，进行接口数据请求
                        String carouselJsonPath = requestParams.getCarouselJsonPath();
                        // Endpoint choice works like this. A carousel path means that URL is
                        // fetched directly. With no path, an empty site code uses
                        // getCarouselListRx and a non-empty one uses getShareCarouselListRx.
                        if (TextUtils.isEmpty(carouselJsonPath)) {
                            if (TextUtils.isEmpty(requestParams.getSiteCode())) {
                                return RetrofitManager.getInstance().create(NewsApi.class)
                                        .getCarouselListRx(requestParams.getMap())
                                        .map(body -> {
                                            // Only a successful parse is stamped with the save
                                            // time and written to the cache; a failed result is
                                            // returned uncached.
                                            NewsContentResult newsContentResult = NewsContentParser.parse(body);
                                            if (newsContentResult.isSuccess()) {
                                                newsContentResult.setSaveTime(System.currentTimeMillis());
                                                // When the server reports version 0, the request's
                                                // version is stored instead. For example, request
                                                // version 5 with reply version 0 is saved as 5, so a
                                                // version-5 request within 15 minutes hits the
                                                // cache.
                                                if (newsContentResult.getVersion() == 0) {
                                                    newsContentResult.setVersion(params.getVersion());
                                                }
                                                mLocalDataManager.saveContent(params, newsContentResult);//缓存
                                            }
                                            return newsContentResult;
                                        });
                            } else { //站点code不为空，请求他站接口数据
                                return RetrofitManager.getInstance().create(NewsApi.class)
                                        .getShareCarouselListRx(requestParams.getMap())
                                        .map(body -> {
                                            // Same handling as the first endpoint: parse, and on
                                            // success stamp, fill in the version and cache under
                                            // the request params.
                                            NewsContentResult newsContentResult = NewsContentParser.parse(body);
                                            if (newsContentResult.isSuccess()) {
                                                newsContentResult.setSaveTime(System.currentTimeMillis());
                                                if (newsContentResult.getVersion() == 0) {
                                                    newsContentResult.setVersion(params.getVersion());
                                                }
                                                mLocalDataManager.saveContent(params, newsContentResult);//缓存
                                            }
                                            return newsContentResult;
                                        });
                            }
                        } else { //有轮播数据地址，直接请求数据
                            return RetrofitManager.getInstance().create(NewsApi.class)
                                    .fetchBaseUrlEchoRx(carouselJsonPath)
                                    .map(body -> {
                                        // The direct-path fetch is parsed and cached the same way,
                                        // keyed by the same params object.
                                        NewsContentResult newsContentResult = NewsContentParser.parse(body);
                                        if (newsContentResult.isSuccess()) {
                                            newsContentResult.setSaveTime(System.currentTimeMillis());
                                            if (newsContentResult.getVersion() == 0) {
                                                newsContentResult.setVersion(params.getVersion());
                                            }
                                            mLocalDataManager.saveContent(params, newsContentResult);//缓存
                                        }
                                        return newsContentResult;
                                    });
                        }
                    }
                })
                .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends NewsContentResult>>() {
                    /**
                     * 接口数据获取失败，去查找获取缓存
                     */
                    @Override
                    public ObservableSource<? extends NewsContentResult> apply(Throwable throwable) throws Exception {
                        // Any error from the steps above, including a parse failure, lands here.
                        // The cached content is returned regardless of its age or version, or an
                        // empty result if none exists, so subscribers get a value instead of
                        // onError.
                        NewsContentResult cachedContent = mLocalDataManager.getCachedContent(params);
                        return Observable.just(cachedContent == null ? new NewsContentResult() : cachedContent);
                    }
                });
    }
}
