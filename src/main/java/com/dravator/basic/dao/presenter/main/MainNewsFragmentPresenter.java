/*
 * Collects the data for a main screen that shows news, channels and services, and passes it to a
 * view. Private helpers build Retrofit observables for banner feeds, channel feeds, a fixed
 * service list and per-device "frequent services". Each public request method combines several of
 * them with Observable.zip into one HomeMergeData or SGYHomeMergeData, then delivers it on the
 * main thread. The preference flag "JXXW_FIRST_OPEN_APP" is shared state: while it is unset or
 * true, frequent services are removed before they are fetched, and building that removal clears
 * the flag. The banner and feed helpers replace failures with empty results, while channel
 * pipelines can still fail a whole zip.
 */
package com.dravator.basic.dao.presenter.main;

import android.content.Context;
import android.text.TextUtils;

import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.common.utils.SpUtils;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.appConfig.UserManager2;
import com.dravator.basic.dao.manager.LocalDataManager;
import com.dravator.basic.dao.model.params.BaseParam;
import com.dravator.basic.dao.model.params.main.ChannelListParams;
import com.dravator.basic.dao.model.response.ChannelListResult;
import com.dravator.basic.dao.model.response.main.SGYHomeMergeData;
import com.dravator.basic.dao.model.response.news.MiniProgramBeanResult;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.ServiceBeanResult;
import com.dravator.basic.dao.model.response.user.MiniProgramBean;
import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.dao.wrapper.main.MainNewsFragmentWrapper;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import app.api.NewsApi;

import app.helper.AppInfo2;
import app.helper.ChannelUtil;
import app.helper.NewsContentParser;
import app.helper.RxLifecycleUtils;
import app.helper.SiteConfig;

/**
 * Implements the presenter side of MainNewsFragmentWrapper. It reads the context and mView fields
 * that BasePresenter keeps from the constructor.
 */
public class MainNewsFragmentPresenter extends BasePresenter<MainNewsFragmentWrapper.View> implements MainNewsFragmentWrapper.Presenter {

    public MainNewsFragmentPresenter(Context context, MainNewsFragmentWrapper.View view) {
        super(context, view);
    }

    // On first launch the stored frequent services are removed first, then loaded again.
    private Observable<ServiceBeanResult> delUserFrequentService() {
        // When UserManager2 reports no user id, the device id is sent as userId, so the removal
        // still names a caller.
        BaseParam baseParam = new BaseParam();
        HashMap<String, String> map = baseParam.getMap();
        if (!UserManager2.getInstance().hasUserId()) {
            map.put("userId", AppInfo2.getDeviceId());
        }
        // The flag is cleared when this observable is built, not when the removal succeeds. Any
        // later home request therefore takes the plain fetch path, even if this removal fails or
        // is never subscribed.
        SpUtils.putBoolean(context, "JXXW_FIRST_OPEN_APP", false);
        // The removal's own response is ignored. Both the success branch and the error branch go
        // on to getJXXWUserFrequentService, so the stream always ends with that fetch's result.
        // Because the fetch falls back to an empty result, this stream always emits one item.
        return RetrofitManager.getInstance().create(NewsApi.class)
                .removeUserFrequentService(map)
                .subscribeOn(Schedulers.io())
                .observeOn(
                        AndroidSchedulers.mainThread())
                .flatMap(new Function<BaseResponse, Observable<ServiceBeanResult>>() {
                    @Override
                    public Observable<ServiceBeanResult> apply(BaseResponse baseResponse) throws Exception {
                        return getJXXWUserFrequentService();
                    }
                }).onErrorResumeNext(new Function<Throwable, Observable<ServiceBeanResult>>() {
                    @Override
                    public Observable<ServiceBeanResult> apply(Throwable throwable) throws Exception {
                        return getJXXWUserFrequentService();
                    }
                });
    }

    // On first launch the stored frequent services are removed first, then loaded again.
    private Observable<MiniProgramBeanResult> delSGYUserFrequentService() {
        // Mirrors delUserFrequentService for the mini-program service endpoint. It clears the same
        // preference key, so running either variant switches both home requests to the plain fetch
        // path.
        BaseParam baseParam = new BaseParam();
        HashMap<String, String> map = baseParam.getMap();
        if (!UserManager2.getInstance().hasUserId()) {
            map.put("userId", AppInfo2.getDeviceId());
        }
        SpUtils.putBoolean(context, "JXXW_FIRST_OPEN_APP", false);
        // As in the JXXW variant, success and failure of the removal both continue into the fetch.
        // The result is an emptily built MiniProgramBeanResult when the fetch itself fails.
        return RetrofitManager.getInstance().create(NewsApi.class)
                .removeMiniProgramFrequentService(map)
                .subscribeOn(Schedulers.io())
                .observeOn(
                        AndroidSchedulers.mainThread())
                .flatMap(new Function<BaseResponse, Observable<MiniProgramBeanResult>>() {
                    @Override
                    public Observable<MiniProgramBeanResult> apply(BaseResponse baseResponse) throws Exception {
                        return getSGYUserFrequentService();
                    }
                }).onErrorResumeNext(new Function<Throwable, Observable<MiniProgramBeanResult>>() {
                    @Override
                    public Observable<MiniProgramBeanResult> apply(Throwable throwable) throws Exception {
                        return getSGYUserFrequentService();
                    }
                });
    }

    /**
     * Builds the URL from the theme's base URL. For example, channelId "12" gives base +
     * "json/carousel/12.carouseljson". Any network or parse failure becomes an empty
     * NewsContentResult, so a missing banner never fails the zip it joins. No scheduler is set
     * here; the source runs where the enclosing zip subscribes it.
     */
    private Observable<NewsContentResult> getBannerRequestObservable(final String channelId) {
        return RetrofitManager.getInstance().create(NewsApi.class)
                .fetchBaseUrlEchoRx(String.format(AppThemeInstance.getInstance().getAppTheme().getBaseUrl() + "json/carousel/%s.carouseljson", channelId))
                .map(
                        NewsContentParser::parse)
                .onErrorResumeNext(throwable -> { return Observable.just(new NewsContentResult()); });
    }

    /**
     * Fetches base + "json/channel/<id>/list.json" and keeps every parsed item. Unlike the
     * top-news and service feeds, it replaces errors with an empty result, so each SGY news slot
     * can fail without breaking its zip.
     */
    private Observable<NewsContentResult> getChannelNewsListRequestObservable(final String id) {
        return RetrofitManager.getInstance().create(NewsApi.class)
                .fetchBaseUrlFeedRx(String.format(AppThemeInstance.getInstance().getAppTheme().getBaseUrl() + "json/channel/%s/list.json", id))
                .map(
                        NewsContentParser::parse)
                .onErrorResumeNext(throwable -> { return Observable.just(new NewsContentResult()); });
    }

    /**
     * Reads a fixed JSON file of mini programs under the theme base URL. It has no error fallback,
     * so a failure here fails the zip in requestSGYServiceData.
     */
    private Observable<List<MiniProgramBean>> getHomecommonservicespathObservable() {
        return RetrofitManager.getInstance().create(NewsApi.class)
                .fetchBaseUrlMiniProgramsRx(AppThemeInstance.getInstance().getAppTheme().getBaseUrl() + "miniapp/homecommonservicespath/4c5cd7e99fff44a7a54a70bd161e18ac.json");
    }

    /**
     * Always sends the device id as deviceId, whatever the login state. The map step passes the
     * value through unchanged.
     */
    private Observable<ServiceBeanResult> getJXXWUserFrequentService() {
        BaseParam baseParam = new BaseParam();
        HashMap<String, String> map = baseParam.getMap();
        map.put("deviceId", AppInfo2.getDeviceId());
        return RetrofitManager.getInstance().create(NewsApi.class)
                .getUserFrequentServiceRx(map)
                .subscribeOn(Schedulers.io())
                .map(
                        serviceBeanResult -> serviceBeanResult)
                .onErrorResumeNext(new Function<Throwable, Observable<ServiceBeanResult>>() {
                    @Override
                    public Observable<ServiceBeanResult> apply(Throwable throwable) throws Exception {
                        return Observable.just(new ServiceBeanResult());
                    }
                });
    }

    /**
     * Same shape as getJXXWUserFrequentService, but it calls the mini-program endpoint. Its error
     * fallback is an empty MiniProgramBeanResult.
     */
    private Observable<MiniProgramBeanResult> getSGYUserFrequentService() {
        BaseParam baseParam = new BaseParam();
        HashMap<String, String> map = baseParam.getMap();
        map.put("deviceId", AppInfo2.getDeviceId());
        return RetrofitManager.getInstance().create(NewsApi.class)
                .getUserFrequentServices(map)
                .subscribeOn(Schedulers.io())
                .map(
                        miniProgramBeanResult -> miniProgramBeanResult)
                .onErrorResumeNext(new Function<Throwable, Observable<MiniProgramBeanResult>>() {
                    @Override
                    public Observable<MiniProgramBeanResult> apply(Throwable throwable) throws Exception {
                        return Observable.just(new MiniProgramBeanResult());
                    }
                });
    }

    /**
     * Loads the same channel list.json feed as getChannelNewsListRequestObservable, but it keeps
     * only items whose content type is 21. It has no error fallback.
     */
    private Observable<NewsContentResult> getServiceRequestObservable(final String channelId) {
        return RetrofitManager.getInstance().create(NewsApi.class)
                .fetchBaseUrlFeedRx(String.format(AppThemeInstance.getInstance().getAppTheme().getBaseUrl() + "json/channel/%s/list.json", channelId))
                .subscribeOn(Schedulers.io())
                .map(
                        response -> {
                            NewsContentResult result = NewsContentParser.parse(response);
                            List<NewsItemBean> list = result.getList();
                            // A null or empty list is returned as parsed, with nothing to filter.
                            if (list == null || list.isEmpty()) {
                                return result;
                            }
                            // Items are removed through the iterator, which lets the list be
                            // changed in place during the loop. For example, content types [21, 5,
                            // 21] leave two items.
                            Iterator<NewsItemBean> it = list.iterator();
                            while (it.hasNext()) {
                                if (it.next().getContentType() != 21) {
                                    it.remove();
                                }
                            }
                            return result;
                        });
    }

    /**
     * Keeps only items whose isTop value is at least 1. For example, isTop values [0, 2, 1] leave
     * the last two. No error fallback is set here, so a failed feed makes the zip in
     * requestJXXWHomeData go to onError.
     */
    private Observable<NewsContentResult> getTopNewsRequestObservable(final String channelId) {
        return RetrofitManager.getInstance().create(NewsApi.class)
                .fetchBaseUrlFeedRx(String.format(AppThemeInstance.getInstance().getAppTheme().getBaseUrl() + "json/channel/%s/list.json", channelId))
                .subscribeOn(Schedulers.io())
                .map(
                        newsContentResultBaseResponse -> {
                            NewsContentResult result = NewsContentParser.parse(newsContentResultBaseResponse);
                            List<NewsItemBean> list = result.getList();
                            if (list == null || list.isEmpty()) {
                                return result;
                            }
                            Iterator<NewsItemBean> it = list.iterator();
                            while (it.hasNext()) {
                                if (it.next().getIsTop() < 1) {
                                    it.remove();
                                }
                            }
                            return result;
                        });
    }

    /**
     * Requests at most 5 common services for the logged-in user id. The observable is returned
     * without a scheduler or an error fallback, so a subscriber has to supply both.
     */
    private Observable<MiniProgramBeanResult> getUserCommonServiceListObservable() {
        BaseParam baseParam = new BaseParam();
        HashMap<String, String> map = baseParam.getMap();
        map.put("userId", UserManager2.getInstance().getUserId());
        map.put("size", String.valueOf(5));
        return RetrofitManager.getInstance().create(NewsApi.class)
                .getUserCommonServiceList(map);
    }

    /**
     * Loads the channel list asynchronously through ChannelUtil. The result reaches the view only
     * if mView is still non-null when the callback fires. The result is passed on without the
     * inner-test filter that the cached path applies.
     */
    private void loadNewChannelList(ChannelListParams params) {
        ChannelUtil.loadChannelListAsync(context, params, new ChannelUtil.ChannelListCallback() {
            @Override
            public void onResult(ChannelListResult result) {
                if (mView != null) {
                    mView.handleChannelResult(result);
                }
            }
        });
    }

    @Override
    public void cacheChannelResult(ChannelListParams params, ChannelListResult result) {
        // Writes the result through a new LocalDataManager, stored with the params it was
        // requested with.
        new LocalDataManager(context).saveChannelList(params, result);
    }

    @Override
    public void handleError(boolean isLoadMore, String logic, int errorCode, String errorMsg) {
    }

    @Override
    public void requestChannelResult(ChannelListParams params) {
        // Three cases: a cached list for this pid, the home channel pid with no cache, and any
        // other pid, which is loaded directly.
        if (ChannelUtil.isChannelCached(params.getPid())) {
            ChannelListResult result = ChannelUtil.getCachedChannelList(params.getPid());
            // A cached entry with an empty id counts as unusable and is reloaded from the network.
            // A valid entry is shown at once after ChannelUtil.filterInnerTestChannels.
            if (TextUtils.isEmpty(result.getId())) {
                loadNewChannelList(params);
            } else if (mView != null) {
                mView.handleChannelResult(ChannelUtil.filterInnerTestChannels(result));
            }
        } else if (TextUtils.equals(ChannelUtil.getHomeChannelId(), params.getPid())) {
            // For the home channel, this method does not call loadNewChannelList. It registers a
            // callback with ChannelUtil, and the view is updated whenever that callback delivers a
            // result.
            ChannelUtil.setChannelListListener(new ChannelUtil.ChannelListCallback() {
                @Override
                public void onResult(ChannelListResult result) {
                    if (mView != null) {
                        mView.handleChannelResult(result);
                    }
                }
            });
        } else {
            loadNewChannelList(params);
        }
    }

    @Override
    public void requestHomeData(String bannerId, String secondChannelCode, String channelCode) {
        // params2 carries the main channel code and params3 the second channel code. Both become
        // channel-list pipelines unless security protection is enabled.
        ChannelListParams params2 = new ChannelListParams();
        params2.setCode(channelCode);
        Observable<ChannelListResult> channelObservable;
        // With system security protection on, each channel slot is an empty ChannelListResult, so
        // only the banner is actually fetched. The check is repeated for the second channel below.
        if (AppThemeInstance.getInstance().isSystemSecurityProtectionEnabled()) {
            channelObservable = Observable.just(new ChannelListResult());
        } else {
            channelObservable = ChannelUtil.loadChannelListPipeline(context, params2);
        }
        Observable<NewsContentResult> bannerRequestObservable = getBannerRequestObservable(bannerId);
        ChannelListParams params3 = new ChannelListParams();
        params3.setCode(secondChannelCode);
        Observable<ChannelListResult> loadChannelListPipeline;
        if (AppThemeInstance.getInstance().isSystemSecurityProtectionEnabled()) {
            loadChannelListPipeline = Observable.just(new ChannelListResult());
        } else {
            loadChannelListPipeline = ChannelUtil.loadChannelListPipeline(context, params3);
        }
        // zip waits for one item from every source and emits a single merged item. The argument
        // order is banner, second channel, main channel, which matches the lambda's parameter
        // names. If a source completed without emitting, zip would complete with no onNext, and
        // the view would get no call.
        Observable.zip(bannerRequestObservable, loadChannelListPipeline,
                channelObservable, (newsContentResult, secondChannelResult, channelListResult) -> {
                    HomeMergeData mergeData = new HomeMergeData();
                    mergeData.setBannerResult(newsContentResult);
                    mergeData.setSecondChannelListResult(secondChannelResult);
                    mergeData.setChannelListResult(channelListResult);
                    return mergeData;
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindView(mView))
                .subscribe(new Observer<HomeMergeData>() {
                    @Override
                    public void onComplete() {
                        // empty
                    }

                    // A failure in either channel pipeline lands here. The view still receives a
                    // HomeMergeData with every field null, so it is told the request ended. Unlike
                    // the channel callbacks above, mView is not null-checked here.
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mView.handleHomeResult(new HomeMergeData());
                    }

                    @Override
                    public void onNext(HomeMergeData mergeData) {
                        mView.handleHomeResult(mergeData);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // empty
                    }
                });
    }

    /**
     * Zips five sources. bannerId fills firstBannerResult and userChannelCode fills bannerResult,
     * which is the reverse of the parameter order. The channel list here is not gated by security
     * protection.
     */
    @Override
    public void requestJXXWHomeData(String bannerId, String channelId, String code, String userChannelCode) {
        Observable<NewsContentResult> bannerRequestObservable = getBannerRequestObservable(bannerId);
        Observable<NewsContentResult> topNewsRequestObservable = getTopNewsRequestObservable(channelId);
        ChannelListParams params2 = new ChannelListParams();
        params2.setCode(code);

        Observable<ChannelListResult> channelListResultObservable = ChannelUtil.loadChannelListPipeline(context, params2);
        // The preference defaults to true, so a device that never wrote the key takes the
        // remove-then-fetch path. Building delUserFrequentService writes false right away.
        Observable<ServiceBeanResult> frequentService = SpUtils.getBoolean(context, "JXXW_FIRST_OPEN_APP", true) ? delUserFrequentService() :
                getJXXWUserFrequentService();
        Observable<NewsContentResult> secondBannerRequestObservable = getBannerRequestObservable(userChannelCode);
        Observable.zip(bannerRequestObservable,
                topNewsRequestObservable, channelListResultObservable,
                frequentService, secondBannerRequestObservable,
                (newsContentResult, newsContentResult2,
                 channelListResult, serviceBeanResult,
                 newsContentResult3) -> {
                    HomeMergeData mergeData = new HomeMergeData();
                    mergeData.setFirstBannerResult(newsContentResult);
                    mergeData.setTopNewsResult(newsContentResult2);
                    mergeData.setChannelListResult(channelListResult);
                    mergeData.setFrequentServiceResult(serviceBeanResult);
                    mergeData.setBannerResult(newsContentResult3);
                    return mergeData;
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindView(mView)).subscribe(new Observer<HomeMergeData>() {
            @Override
            public void onComplete() {
                // empty
            }

            @Override
            public void onError(Throwable e) {
                // The banners and frequent services have fallbacks, so only the top-news feed or
                // the channel pipeline can bring the flow here. The view then receives an all-null
                // HomeMergeData.
                e.printStackTrace();
                mView.handleHomeResult(new HomeMergeData());
            }

            @Override
            public void onNext(HomeMergeData mergeData) {
                mView.handleHomeResult(mergeData);
            }

            @Override
            public void onSubscribe(Disposable d) {
                // empty
            }
        });
    }

    @Override
    public void requestJXXWUserFrequentService() {
        // The site option picks the endpoint and the view callback. When it is set, the
        // mini-program service goes to handleSGYUserFrequentServiceResult. Otherwise
        // ServiceBeanResult goes to handleUserFrequentServiceResult.
        if (SiteConfig.isSiteOption39()) {
            // The helper already applies subscribeOn(io). In RxJava the subscribeOn nearest the
            // source wins, so the repeated call does not change the thread.
            getSGYUserFrequentService().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .compose(RxLifecycleUtils.bindView(mView))
                    .subscribe(new Observer<MiniProgramBeanResult>() {

                        @Override
                        public void onComplete() {
                            // empty
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Both helpers turn errors into empty results, so a failed request
                            // normally reaches onNext with an empty result. This branch only logs.
                            e.printStackTrace();
                        }

                        @Override
                        public void onNext(MiniProgramBeanResult serviceBeanResult) {
                            mView.handleSGYUserFrequentServiceResult(serviceBeanResult);
                        }

                        @Override
                        public void onSubscribe(Disposable d) {
                            // empty
                        }
                    });
        } else {
            // The non-SGY branch has the same flow, with the ServiceBeanResult endpoint and view
            // method.
            getJXXWUserFrequentService().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .compose(RxLifecycleUtils.bindView(mView))
                    .subscribe(new Observer<ServiceBeanResult>() {

                        @Override
                        public void onComplete() {
                            // empty
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                        }

                        @Override
                        public void onNext(ServiceBeanResult serviceBeanResult) {
                            mView.handleUserFrequentServiceResult(serviceBeanResult);
                        }

                        @Override
                        public void onSubscribe(Disposable d) {
                            // empty
                        }
                    });
        }

    }

    @Override
    public void requestSGYHomeData(String topServiceCode, String channelListCode, String
            bannerChannelId, String mhwyCode, String zjbsCode, String hdzqTopNewsCode,
                                   String hdzqNewsCode, String dspNewsCode) {
        // Builds two groups of sources. The first four (top services, channel list, frequent
        // services, banner feed) are zipped and subscribed now. The other five are only assembled
        // into mergeObservable.
        ChannelListParams params2 = new ChannelListParams();
        params2.setCode(topServiceCode);
        Observable<ChannelListResult> topServiceResultObservable = ChannelUtil.loadChannelListPipeline(context, params2);

        ChannelListParams params3 = new ChannelListParams();
        params3.setCode(channelListCode);
        Observable<ChannelListResult> channelListResultObservable = ChannelUtil.loadChannelListPipeline(context, params3);

        // Uses the same first-open flag as requestJXXWHomeData. Whichever home request builds its
        // removal first clears the flag for both.
        Observable<MiniProgramBeanResult> frequentService = SpUtils.getBoolean(context, "JXXW_FIRST_OPEN_APP", true) ? delSGYUserFrequentService() :
                getSGYUserFrequentService();
        Observable<NewsContentResult> bannerRequestObservable = getChannelNewsListRequestObservable(bannerChannelId);
        ChannelListParams params4 = new ChannelListParams();
        params4.setCode(mhwyCode);
        Observable<ChannelListResult> loadChannelListPipeline = ChannelUtil.loadChannelListPipeline(context, params4);

        ChannelListParams params5 = new ChannelListParams();
        params5.setCode(zjbsCode);
        Observable<ChannelListResult> loadChannelListPipeline2 = ChannelUtil.loadChannelListPipeline(context, params5);
        Observable<NewsContentResult> hdzqTopNewsRequestObservable = getChannelNewsListRequestObservable(hdzqTopNewsCode);
        Observable<NewsContentResult> hdzqNewsRequestObservable = getChannelNewsListRequestObservable(hdzqNewsCode);
        Observable<NewsContentResult> dspNewsRequestObservable = getChannelNewsListRequestObservable(dspNewsCode);
        // mergeObservable is not subscribed in this method. It goes to the view with the first
        // result, and the view decides when to run it. Its three news slots fall back to empty
        // results, so within this method only the two channel pipelines can fail it. No scheduler
        // is applied to it here.
        Observable<SGYHomeMergeData> mergeObservable = Observable.zip(loadChannelListPipeline, loadChannelListPipeline2, hdzqTopNewsRequestObservable,
                hdzqNewsRequestObservable, dspNewsRequestObservable, (mhwyChannelListResult, zjbsChannelListResult,
                                                                      hdzqTopNewsListResult, hdzqNewsListResult,
                                                                      dspNewsListResult) -> {
                    SGYHomeMergeData mergeData = new SGYHomeMergeData();
                    mergeData.setMhwyChannelResult(mhwyChannelListResult);
                    mergeData.setZjbsChannelResult(zjbsChannelListResult);
                    mergeData.setHdzqTopNewsListResult(hdzqTopNewsListResult);
                    mergeData.setHdzqNewsListResult(hdzqNewsListResult);
                    mergeData.setDspNewsListResult(dspNewsListResult);
                    return mergeData;
                });

        // The argument order top service, channel list, frequent service, banner matches the
        // lambda and the setters. Only the two channel pipelines lack a fallback here, so only
        // they can send this zip to onError.
        Observable.zip(topServiceResultObservable, channelListResultObservable,
                frequentService, bannerRequestObservable,
                (topServiceResult, channelListResult, serviceBeanResult, newsContentResult) -> {
                    SGYHomeMergeData mergeData = new SGYHomeMergeData();
                    mergeData.setTopServiceResult(topServiceResult);
                    mergeData.setChannelListResult(channelListResult);
                    mergeData.setFrequentServiceResult(serviceBeanResult);
                    mergeData.setBannerResult(newsContentResult);
                    return mergeData;
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindView(mView)).subscribe(new Observer<SGYHomeMergeData>() {
            @Override
            public void onComplete() {
                // empty
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                // Even on failure, the view gets an empty SGYHomeMergeData together with the
                // not-yet-run mergeObservable, so the second group can still be loaded.
                mView.handleSGYHomeResult(new SGYHomeMergeData(), mergeObservable);
            }

            @Override
            public void onNext(SGYHomeMergeData mergeData) {
                mView.handleSGYHomeResult(mergeData, mergeObservable);
            }

            @Override
            public void onSubscribe(Disposable d) {
                // empty
            }
        });
    }

    @Override
    public void requestSGYServiceData(String channelListCode, String bannerChannelId) {
        // Zips a channel list, the fixed common-services file and a banner feed into one
        // SGYHomeMergeData. The service list is stored as a plain list with
        // setFrequentServiceList, not as a result object.
        ChannelListParams params2 = new ChannelListParams();
        params2.setCode(channelListCode);
        Observable<ChannelListResult> channelListResultObservable = ChannelUtil.loadChannelListPipeline(context, params2);
        Observable<List<MiniProgramBean>> listRequestObservable = getHomecommonservicespathObservable();
        Observable<NewsContentResult> bannerRequestObservable = getChannelNewsListRequestObservable(bannerChannelId);
        Observable.zip(channelListResultObservable, listRequestObservable,
                bannerRequestObservable, (channelListResult, programBeanList, newsContentResult) -> {
                    SGYHomeMergeData mergeData = new SGYHomeMergeData();
                    mergeData.setChannelListResult(channelListResult);
                    mergeData.setFrequentServiceList(programBeanList);
                    mergeData.setBannerResult(newsContentResult);
                    return mergeData;
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindView(mView)).subscribe(new Observer<SGYHomeMergeData>() {
            @Override
            public void onComplete() {
                // empty
            }

            @Override
            public void onError(Throwable e) {
                // The channel pipeline and the fixed service list have no fallback here, so either
                // one failing sends the view an empty SGYHomeMergeData.
                e.printStackTrace();
                mView.handleSGYServiceResult(new SGYHomeMergeData());
            }

            @Override
            public void onNext(SGYHomeMergeData mergeData) {
                mView.handleSGYServiceResult(mergeData);

            }

            @Override
            public void onSubscribe(Disposable d) {
                // empty
            }
        });
    }

    @Override
    public void requestZWData(String bannerId, String channelCode, String secondBanner) {
        // bannerId fills firstBannerResult and secondBanner fills bannerResult. The channel list
        // is replaced by an empty result under security protection, as in requestHomeData.
        Observable<NewsContentResult> bannerRequestObservable = getBannerRequestObservable(bannerId);
        ChannelListParams params2 = new ChannelListParams();
        params2.setCode(channelCode);
        Observable<ChannelListResult> channelObservable;
        if (AppThemeInstance.getInstance().isSystemSecurityProtectionEnabled()) {
            channelObservable = Observable.just(new ChannelListResult());
        } else {
            channelObservable = ChannelUtil.loadChannelListPipeline(context, params2);
        }
        Observable<NewsContentResult> bannerRequestObservable2 = getBannerRequestObservable
                (secondBanner);
        // Both banners fall back to empty results, so only the channel pipeline can cause the
        // empty-result path below.
        Observable.zip(bannerRequestObservable, channelObservable, bannerRequestObservable2,
                (newsContentResult, channelListResult, newsContentResult2) -> {
                    HomeMergeData mergeData = new HomeMergeData();
                    mergeData.setFirstBannerResult(newsContentResult);
                    mergeData.setChannelListResult(channelListResult);
                    mergeData.setBannerResult(newsContentResult2);
                    return mergeData;
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindView(mView)).subscribe(new Observer<HomeMergeData>() {
            @Override
            public void onComplete() {
                // empty
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                // The view gets a HomeMergeData with all fields null in place of the merged data.
                mView.handleHomeResult(new HomeMergeData());
            }

            @Override
            public void onNext(HomeMergeData mergeData) {
                mView.handleHomeResult(mergeData);
            }

            @Override
            public void onSubscribe(Disposable d) {
                // empty
            }
        });
    }


    /**
     * Mutable holder for one zip's results. Each request fills only its own fields and leaves the
     * others null. For example, requestZWData sets firstBannerResult, channelListResult and
     * bannerResult, and leaves secondChannelListResult, frequentServiceResult and topNewsResult
     * null. The fields are public, so the setters and getters are one of two ways to reach them.
     */
    public static class HomeMergeData {
        /**
         * Filled by every request method that builds a HomeMergeData. It holds the single banner
         * in requestHomeData and the second banner in requestJXXWHomeData and requestZWData.
         */
        public NewsContentResult bannerResult;

        public ChannelListResult channelListResult;

        /**
         * Set only by requestHomeData, from the second channel code.
         */
        public ChannelListResult secondChannelListResult;

        /**
         * Set only by requestJXXWHomeData. It is never null there, because the frequent-service
         * fetch falls back to an empty result.
         */
        public ServiceBeanResult frequentServiceResult;

        /**
         * Holds the top-news feed after items with isTop below 1 are removed. Only
         * requestJXXWHomeData sets it.
         */
        public NewsContentResult topNewsResult;

        public NewsContentResult firstBannerResult;

        public NewsContentResult getBannerResult() {
            return bannerResult;
        }

        public ChannelListResult getChannelListResult() {
            return channelListResult;
        }

        public ServiceBeanResult getFrequentServiceResult() {
            return frequentServiceResult;
        }

        public ChannelListResult getSecondChannelListResult() {
            return secondChannelListResult;
        }

        public NewsContentResult getFirstBannerResult() {
            return firstBannerResult;
        }

        public NewsContentResult getTopNewsResult() {
            return topNewsResult;
        }

        public void setBannerResult(NewsContentResult bannerResult) {
            this.bannerResult = bannerResult;
        }

        public void setChannelListResult(ChannelListResult channelListResult) {
            this.channelListResult = channelListResult;
        }

        public void setFrequentServiceResult(ServiceBeanResult frequentServiceResult) {
            this.frequentServiceResult = frequentServiceResult;
        }

        public void setSecondChannelListResult(ChannelListResult secondChannelListResult) {
            this.secondChannelListResult = secondChannelListResult;
        }

        public void setFirstBannerResult(NewsContentResult firstBannerResult) {
            this.firstBannerResult = firstBannerResult;
        }

        public void setTopNewsResult(NewsContentResult topNewsResult) {
            this.topNewsResult = topNewsResult;
        }
    }
}
