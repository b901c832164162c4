package app.helper;

import android.text.TextUtils;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.params.BaseParam;
import com.dravator.basic.dao.model.response.advert.AdvertBean;
import com.dravator.basic.dao.model.response.advert.AdvertResponse;
import com.dravator.basic.dao.model.response.main.SplashADResult;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.PopDataBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.api.MainApi;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Retrofit;

/**
 * The site's adverts: loaded from the advert JSON that the site info names, then handed out by
 * channel (list, detail, video, pause, float and pop adverts) and for the splash screen. Each
 * advert shown or clicked is recorded on the server (advertapi addAdvertRecord).
 */
public class AdvertManager {

    private static final AdvertManager INSTANCE = new AdvertManager();

    private AdvertResponse response;

    public static AdvertManager getInstance() {
        return INSTANCE;
    }

    /** The PZH splash screen waits for its own advert flow. */
    public static boolean isPzhMode() {
        return SiteConfig.isPzh();
    }

    /** Loads the site's adverts and keeps them; a site without an advert JSON has none. */
    public Observable<AdvertResponse> requestAdvert(Retrofit retrofit) {
        String path = AppThemeInstance.getInstance().getAdJsonPath();
        if (TextUtils.isEmpty(path)) {
            return Observable.just(new AdvertResponse());
        }
        return retrofit.create(MainApi.class).fetchAdvertResponse(path)
                .doOnNext(advertResponse -> response = advertResponse);
    }

    public void loadAdverts() {
        requestAdvert(RetrofitManager.getInstance().getRetrofit())
                .subscribeOn(Schedulers.io())
                .subscribe(advertResponse -> {
                }, Throwable::printStackTrace);
    }

    public SplashADResult toSplashAdResult(AdvertResponse advertResponse) {
        return advertResponse == null ? null : advertResponse.getSplash();
    }

    /** The splash adverts of the adverts loaded last; null before any are loaded. */
    public SplashADResult getSplashADResult() {
        return toSplashAdResult(response);
    }

    private AdvertResponse.ChannelAdverts channel(String channelId) {
        if (response == null || response.getChannels() == null || channelId == null) {
            return null;
        }
        return response.getChannels().get(channelId);
    }

    /** The adverts to place in the channel's news list, in feed order. */
    public List<NewsItemBean> getChannelAdverts(String channelId) {
        AdvertResponse.ChannelAdverts adverts = channel(channelId);
        return adverts == null || adverts.getList() == null ? new ArrayList<>() : new ArrayList<>(adverts.getList());
    }

    public AdvertBean getDetailAdvert(String channelId) {
        AdvertResponse.ChannelAdverts adverts = channel(channelId);
        return adverts == null ? null : adverts.getDetail();
    }

    public AdvertBean getVideoAdvert(String channelId) {
        AdvertResponse.ChannelAdverts adverts = channel(channelId);
        return adverts == null ? null : adverts.getVideo();
    }

    public AdvertBean getPauseAdvert(String channelId) {
        AdvertResponse.ChannelAdverts adverts = channel(channelId);
        return adverts == null ? null : adverts.getPause();
    }

    /** The floating adverts of the channel. */
    public List<PopDataBean> getFloatAds(String channelId) {
        AdvertResponse.ChannelAdverts adverts = channel(channelId);
        return adverts == null || adverts.getFloats() == null ? new ArrayList<>() : new ArrayList<>(adverts.getFloats());
    }

    public List<PopDataBean> getFloatAdverts(String channelId) {
        return getFloatAds(channelId);
    }

    public List<PopDataBean> getFloatList(String channelId) {
        return getFloatAds(channelId);
    }

    /** The pop-up adverts of the channel. */
    public List<PopDataBean> getPopDataList(String channelId) {
        AdvertResponse.ChannelAdverts adverts = channel(channelId);
        return adverts == null || adverts.getPops() == null ? new ArrayList<>() : new ArrayList<>(adverts.getPops());
    }

    /** The first pop-up advert of the channel; null when it has none. */
    public PopDataBean getPopAd(String channelId) {
        List<PopDataBean> pops = getPopDataList(channelId);
        return pops.isEmpty() ? null : pops.get(0);
    }

    public PopDataBean getPopAdvert(String channelId) {
        return getPopAd(channelId);
    }

    public void recordAdvertShow(AdvertBean advert) {
        record(advert, "show");
    }

    public void reportShow(AdvertBean advert) {
        record(advert, "show");
    }

    public void reportClick(AdvertBean advert) {
        record(advert, "click");
    }

    public void clickAdvert(AdvertBean advert) {
        record(advert, "click");
    }

    public void clickPop(PopDataBean pop) {
        record(pop.getAdvertBean(), "click");
    }

    private void record(AdvertBean advert, String recordType) {
        if (advert == null || TextUtils.isEmpty(advert.getId())) {
            return;
        }
        HashMap<String, String> map = new BaseParam().getMap();
        map.put("advertId", advert.getId());
        map.put("recordType", recordType);
        RetrofitManager.getInstance().create(MainApi.class).addAdvertRecord(map)
                .subscribeOn(Schedulers.io())
                .subscribe(result -> {
                }, Throwable::printStackTrace);
    }
}
