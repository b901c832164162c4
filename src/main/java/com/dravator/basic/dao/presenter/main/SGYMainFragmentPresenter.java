/*
 * Loads the home screen and its channel blocks through Retrofit and RxJava, running each request
 * on the io scheduler and handing its result to the view on the main thread.
 * requestNewsAndChannelData starts seven independent requests that report in whatever order their
 * responses arrive; each one reports to its own view callback and passes null on failure, so every
 * handler must accept null. requestSGYHomeData zips five sources into one HomeData and delivers it
 * in a single callback. Every pipeline is bound to the view through RxLifecycleUtils.bindView. The
 * siteCode field is shared by the site channel news requests.
 */
package com.dravator.basic.dao.presenter.main;

import android.content.Context;

import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.common.http.jx.JXSiteRetrofitManager;
import com.dravator.basic.common.utils.SpUtils;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.appConfig.UserManager2;
import com.dravator.basic.dao.model.params.BaseParam;
import com.dravator.basic.dao.model.params.main.ChannelListParams;
import com.dravator.basic.dao.model.params.news.GetNewsBySiteCodeParams;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.ChannelListResult;
import com.dravator.basic.dao.model.response.main.SixShuangResult;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.news.ServiceBeanResult;
import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.dao.wrapper.main.SGYMainFragmentWrapper;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Function5;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import app.api.MainApi;
import app.api.NewsApi;

import okhttp3.ResponseBody;

import app.helper.ChannelUtil;
import app.helper.AppInfo2;
import app.helper.NewsContentParser;
import app.helper.RxLifecycleUtils;
import app.helper.SiteConfig;

public class SGYMainFragmentPresenter extends BasePresenter<SGYMainFragmentWrapper.View> implements SGYMainFragmentWrapper.Presenter {
    /**
     * Fixed once per presenter: a release build that is not pointed at the test server gets the
     * first host, and any other combination gets the second. The 24-hour block, the XWM news block
     * and the home rebang block all query this site.
     */
    private final String siteCode = SiteConfig.isReleaseBuild() && !SiteConfig.isTestServer() ? "www.site-alpha.example" : "test.site-beta.example";

    public SGYMainFragmentPresenter(Context context, SGYMainFragmentWrapper.View view) {
        super(context, view);
    }

    @Override
    public void handleError(boolean hasNet, String logic, int code, String msg) {

    }


    /**
     * 请求频道新闻所需数据
     */
    @Override
    public void requestNewsAndChannelData() {
        // None of these calls waits for another, and each subscribes on its own, so one failing
        // block does not stop the rest.
        requestSixShuangChannelData();
        request15shqChannelData("sgy_15shq");
        // The helper only builds the cold request; nothing is sent until request24HoursNewsRequest
        // subscribes to it.
        request24HoursNewsRequest(getOtherSiteChannelNewsListRequestObservable(siteCode, "guiyangjiaxiu24h"));
        requestPoliticalChannelData("rmwzzpd");
        requestWZBKChannelData("wenzhengbaike");
        requestXWMChannelData("sgy_zyfw");
        requestXWMNewsRequest(siteCode, "wenmingguiyang");
    }

    /**
     * 首页数据
     */
    @Override
    public void requestSGYHomeData(String bannerCode, String secondLiveCode, String channelCode, String secondBannerCode) {
        // This source can never fail the zip, because getBannerRequestObservable turns any error
        // into an empty NewsContentResult.
        Observable<NewsContentResult> bannerSource = getBannerRequestObservable(bannerCode);

        // Unlike the banners, this source has no error fallback, so a failed rebang request fails
        // the whole zip and the view receives an empty HomeData.
        Observable<NewsContentResult> rebangSource = getOtherSiteChannelNewsListRequestObservable(siteCode, "guiyangjiaxiurebang");
        Observable<NewsContentResult> secondBannerSource = getBannerRequestObservable(secondBannerCode);
        // In store-market mode, the channel and frequent-service sources are swapped for empty
        // results that are emitted at once, so those two network calls are skipped.
        boolean isStoreMarket = AppThemeInstance.getInstance().checkStoreMarket(context);
        ChannelListParams params = new ChannelListParams();
        params.setCode(channelCode);
        Observable<ChannelListResult> channelSource = isStoreMarket ? Observable.just(new ChannelListResult()) : ChannelUtil.loadChannelListPipeline(context, params);
        // The first-open flag defaults to true. On a fresh install it is missing, so
        // delUserFrequentService clears the server-side list before fetching, and that method
        // writes false. The next home load then takes getJXXWUserFrequentService directly.
        Observable<ServiceBeanResult> frequentServiceSource = isStoreMarket ? Observable.just(new ServiceBeanResult()) : SpUtils.getBoolean(context, "JXXW_FIRST_OPEN_APP", true) ? delUserFrequentService() : getJXXWUserFrequentService();
        // The lambda parameters follow the zip argument order, not the order the sources are made
        // in. Reordering the sources means reordering the Function5 types and the setters too.
        Observable.zip(bannerSource, channelSource, frequentServiceSource, rebangSource, secondBannerSource, (Function5<NewsContentResult, ChannelListResult, ServiceBeanResult, NewsContentResult, NewsContentResult, HomeData>) (banner, channel, frequentService, rebangNews, secondBanner) -> {
            // zip pairs the n-th item of each source. With single-item sources it builds exactly
            // one HomeData, and it waits until all five have emitted.
            HomeData homeData = new HomeData();
            homeData.setBanner(banner);
            homeData.setChannel(channel);
            homeData.setFrequentService(frequentService);
            homeData.setRebangNews(rebangNews);
            homeData.setSecondBanner(secondBanner);

            return homeData;
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindView(mView))
                .subscribe(new io.reactivex.Observer<HomeData>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(HomeData o) {
                        mView.handleHomeResult(o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // Any source error ends the zip here. The view still gets one callback,
                        // but every field of this HomeData is null, so handleHomeResult must check
                        // each field.
                        mView.handleHomeResult(new HomeData());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * Sends the base parameter map and passes the parsed result to handleSixShuangRequest, or null
     * if the request or its parsing fails.
     */
    private void requestSixShuangChannelData() {
        RetrofitManager.getInstance().create(MainApi.class)
                .fetchShuangContentList(new BaseParam().getMap())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindView(mView))
                .subscribe(new io.reactivex.Observer<SixShuangResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(SixShuangResult channelListResult) {
                        mView.handleSixShuangRequest(channelListResult);

                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.handleSixShuangRequest(null);

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * The URL is the theme base URL followed by the channel path. For example, "sgy_15shq" becomes
     * base + "json/channel/sgy_15shq.channeljson". The response is read as a single ChannelBean,
     * not a list.
     */
    private void request15shqChannelData(String channelCode) {
        RetrofitManager.getInstance().create(MainApi.class)
                .fetchChannelBeanByUrl(String.format(AppThemeInstance.getInstance().getAppTheme().getBaseUrl() + "json/channel/%s.channeljson", channelCode))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindView(mView))
                .subscribe(new io.reactivex.Observer<ChannelBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ChannelBean channelListResult) {
                        mView.handle15qNewsRequest(channelListResult);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.handle15qNewsRequest(null);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * Only adds threading, lifecycle binding and the view callback, so the same flow works for any
     * prebuilt NewsContentResult source.
     */
    private void request24HoursNewsRequest(Observable<NewsContentResult> observable) {
        observable.subscribeOn(Schedulers.io()) //被观察者的工作线程
                .observeOn(AndroidSchedulers.mainThread()) //观察者的工作线程
                .compose(RxLifecycleUtils.bindView(mView))
                .subscribe(new io.reactivex.Observer<NewsContentResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(NewsContentResult result) {
                        mView.handle24HoursNewsRequest(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.handle24HoursNewsRequest(null);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Sends the same parameters as getOtherSiteChannelNewsListRequestObservable, but through the
     * V1 endpoint, and delivers the result to handleXWMNewsRequest.
     */
    private void requestXWMNewsRequest(String siteCode, String channelCode) {
        GetNewsBySiteCodeParams params = new GetNewsBySiteCodeParams();
        params.setSiteCode(siteCode);
        params.setChannelCode(channelCode);
        params.setPageNum(1);
        params.setPageSize(10);

        HashMap<String, String> map = params.getMap();
        // The sort key is added to the map that is actually sent, after the typed parameters have
        // been converted.
        map.put("sortType", "2");
        RetrofitManager.getInstance().create(NewsApi.class)
                .getSiteChannelListV1Rx(map)
                .map(new Function<ResponseBody, NewsContentResult>() {
                    @Override
                    public NewsContentResult apply(ResponseBody body) throws Exception {
                        // Parses the raw body itself. A parse exception thrown here reaches
                        // onError, and the view then receives null.
                        return NewsContentParser.parse(body);
                    }
                })
                .subscribeOn(Schedulers.io()) //被观察者的工作线程
                .observeOn(AndroidSchedulers.mainThread()) //观察者的工作线程
                .compose(RxLifecycleUtils.bindView(mView))
                .subscribe(new io.reactivex.Observer<NewsContentResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(NewsContentResult result) {
                        mView.handleXWMNewsRequest(result);

                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.handleXWMNewsRequest(null);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Reads the channel list from the same base URL + "json/channel/<code>.channeljson" pattern
     * and reports to handlePoliticalRequest, with null on failure.
     */
    private void requestPoliticalChannelData(String channelCode) {
        RetrofitManager
                .getInstance()
                .create(MainApi.class)
                .fetchChannelListObservable(String.format(AppThemeInstance.getInstance().getAppTheme().getBaseUrl() + "json/channel/%s.channeljson", channelCode))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindView(mView))
                .subscribe(new io.reactivex.Observer<ChannelListResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ChannelListResult channelListResult) {
                        mView.handlePoliticalRequest(channelListResult);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.handlePoliticalRequest(null);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Same URL pattern and flow as the political block, but the result or null goes to
     * handleWZBKRequest.
     */
    private void requestWZBKChannelData(String channelCode) {
        RetrofitManager
                .getInstance()
                .create(MainApi.class)
                .fetchChannelListObservable(String.format(AppThemeInstance.getInstance().getAppTheme().getBaseUrl() + "json/channel/%s.channeljson", channelCode))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindView(mView))
                .subscribe(new io.reactivex.Observer<ChannelListResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ChannelListResult channelListResult) {
                        mView.handleWZBKRequest(channelListResult);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.handleWZBKRequest(null);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * Same URL pattern and flow again, reporting to handleXWMRequest. The XWM news list is fetched
     * separately by requestXWMNewsRequest.
     */
    private void requestXWMChannelData(String channelCode) {
        RetrofitManager
                .getInstance()
                .create(MainApi.class)
                .fetchChannelListObservable(String.format(AppThemeInstance.getInstance().getAppTheme().getBaseUrl() + "json/channel/%s.channeljson", channelCode))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindView(mView))
                .subscribe(new io.reactivex.Observer<ChannelListResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ChannelListResult channelListResult) {
                        mView.handleXWMRequest(channelListResult);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.handleXWMRequest(null);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Returns the request without schedulers or an error fallback, so each caller chooses the
     * threading and any error passes to that caller. The query asks for page 1 with 10 items and
     * sortType 2.
     */
    private Observable<NewsContentResult> getOtherSiteChannelNewsListRequestObservable(String siteCode, String channelCode) {
        GetNewsBySiteCodeParams params = new GetNewsBySiteCodeParams();
        params.setSiteCode(siteCode);
        params.setChannelCode(channelCode);
        params.setPageNum(1);
        params.setPageSize(10);

        HashMap<String, String> map = params.getMap();
        map.put("sortType", "2");
        return RetrofitManager.getInstance().create(NewsApi.class)
                .getSiteChannelListRx(map)
                .map(NewsContentParser::parse);
    }

    /**
     * Builds base + "json/carousel/<code>.carouseljson". Request or parse errors become an empty
     * result, so a missing carousel yields empty data instead of an error.
     */
    private Observable<NewsContentResult> getBannerRequestObservable(String bannerCode) {
        String url = String.format(AppThemeInstance.getInstance().getAppTheme().getBaseUrl() + "json/carousel/%s.carouseljson", bannerCode);
        return RetrofitManager.getInstance().create(NewsApi.class)
                .fetchBaseUrlEchoRx(url)
                .map(NewsContentParser::parse).onErrorResumeNext((Function<Throwable, ObservableSource<? extends NewsContentResult>>) e -> Observable.just(new NewsContentResult()));
    }

    private Observable<ServiceBeanResult> delUserFrequentService() {
        HashMap<String, String> map = new BaseParam().getMap();
        // When no user id is stored, the device id is sent as userId, so the removal still targets
        // this device.
        if (!UserManager2.getInstance().hasUserId()) {
            map.put("userId", AppInfo2.getDeviceId());
        }
        // The flag is cleared while the observable is being built, before the removal runs. A
        // failed removal is therefore not retried on later home loads.
        SpUtils.putBoolean(context, "JXXW_FIRST_OPEN_APP", false);
        // The chain moves on to the fetch whether the removal succeeds or fails. Since the fetch
        // has its own empty fallback, this chain does not emit an error.
        return JXSiteRetrofitManager.getInstance().create(NewsApi.class)
                .removeUserFrequentService(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap((Function<BaseResponse, Observable<ServiceBeanResult>>) baseResponse -> getJXXWUserFrequentService()).onErrorResumeNext((Function<Throwable, ObservableSource<? extends ServiceBeanResult>>) throwable -> getJXXWUserFrequentService());
    }

    /**
     * The device id is sent as deviceId against the theme base URL. Any error is replaced by an
     * empty ServiceBeanResult, so this source never fails the home zip.
     */
    private Observable<ServiceBeanResult> getJXXWUserFrequentService() {
        HashMap<String, String> map = new BaseParam().getMap();
        map.put("deviceId", AppInfo2.getDeviceId());
        return JXSiteRetrofitManager.getInstance().create(NewsApi.class)
                .getServiceFrequentByUrlRx(AppThemeInstance.getInstance().getAppTheme().getBaseUrl(), map)
                .subscribeOn(Schedulers.io())
                .map(result -> result).onErrorResumeNext((Function<Throwable, ObservableSource<? extends ServiceBeanResult>>) throwable -> Observable.just(new ServiceBeanResult()));
    }

    /**
     * Plain holder that fills one field per zipped source. A default instance, with all fields
     * null, stands for a failed home load.
     */
    public static class HomeData {
        public NewsContentResult banner;
        public ChannelListResult channel;
        public ServiceBeanResult frequentService;
        public NewsContentResult rebangNews;
        public NewsContentResult secondBanner;

        public NewsContentResult getSecondBanner() {
            return secondBanner;
        }

        public ChannelListResult getChannel() {
            return channel;
        }

        public ServiceBeanResult getFrequentService() {
            return frequentService;
        }

        public NewsContentResult getRebangNews() {
            return rebangNews;
        }

        public NewsContentResult getBanner() {
            return banner;
        }

        public void setSecondBanner(NewsContentResult secondBanner) {
            this.secondBanner = secondBanner;
        }

        public void setChannel(ChannelListResult channel) {
            this.channel = channel;
        }

        public void setFrequentService(ServiceBeanResult frequentService) {
            this.frequentService = frequentService;
        }

        public void setRebangNews(NewsContentResult rebangNews) {
            this.rebangNews = rebangNews;
        }

        public void setBanner(NewsContentResult banner) {
            this.banner = banner;
        }
    }
}
