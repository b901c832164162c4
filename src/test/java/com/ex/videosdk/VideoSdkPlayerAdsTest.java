package com.ex.videosdk;

import com.dravator.basic.BasicApplication;
import org.robolectric.annotation.Config;

import android.app.Activity;
import android.widget.FrameLayout;

import com.ex.videosdk.bean.SDKConfig;
import com.ex.videosdk.domain.dto.AdvBidNotification;
import com.ex.videosdk.domain.dto.BannerAdvInitConfig;
import com.ex.videosdk.domain.dto.FullScreenVideoAdConfig;
import com.ex.videosdk.service.ServiceException;
import com.ex.videosdk.service.impl.AdHost;
import com.ex.videosdk.service.impl.CsjBannerAdv;
import com.ex.videosdk.service.impl.CustomFullScreenVideoLoader;
import com.ex.videosdk.service.listener.OnCallbackListener;
import com.ex.videosdk.service.listener.open.OnCustomAdvListener;
import com.ex.videosdk.service.listener.open.OnCustomFullScreenVideoAdvListener;
import com.ex.videosdk.ui.videodetail.coordinator.BannerAdCoordinator;
import com.ex.videosdk.ui.viewmodel.AppViewModel;
import com.ex.videosdk.ui.viewmodel.VideoDetailListViewModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import app.home.state.GlobalViewModels;
import kotlin.Unit;
import stubs.server.StandInServerRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = BasicApplication.class)
public class VideoSdkPlayerAdsTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    private static BannerAdCoordinator banner(Activity activity, VideoDetailListViewModel player, FrameLayout container) {
        return new BannerAdCoordinator(activity, player, container, () -> 2000, () -> 150, () -> Unit.INSTANCE);
    }

    /** In-player ads: the player's banner shows under a free user's episode, and not for a VIP. */
    @Test
    public void bannerShowsForAFreeUserOnly() {
        VideoSdkEnv.start(RuntimeEnvironment.getApplication(), server.baseUrl()).enableReadPrivacyInfo(true);
        VideoSdkEnv.signIn();
        AppViewModel app = GlobalViewModels.getAppViewModel();
        VideoSdkEnv.idleUntil(() -> app.getConfig().getValue() != null);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        VideoDetailListViewModel vip = new VideoDetailListViewModel();
        vip.setUserType(1);
        FrameLayout vipContainer = new FrameLayout(activity);
        BannerAdCoordinator vipBanner = banner(activity, vip, vipContainer);
        vipBanner.loadBannerAd();

        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        BannerAdCoordinator freeBanner = banner(activity, new VideoDetailListViewModel(), container);
        freeBanner.loadBannerAd();
        VideoSdkEnv.idleUntil(freeBanner::isAdShown);
        assertEquals(1, container.getChildCount());

        assertFalse(vipBanner.isAdShown());
        assertEquals(0, vipContainer.getChildCount());
    }

    /** A banner platform that has no entry in the SDK config answers its load with an error. */
    @Test
    public void bannerWithoutItsPlatformConfigAnswersAnError() {
        VideoSdkEnv.start(RuntimeEnvironment.getApplication(), server.baseUrl());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> answers = new ArrayList<>();
        CsjBannerAdv banner = new CsjBannerAdv();
        banner.setListener(new OnCallbackListener<Object>() {
            @Override
            public void onSuccess(Object price) {
                answers.add("price " + price);
            }

            @Override
            public void onError(ServiceException e) {
                answers.add("error");
            }
        });
        banner.setInitConfig(new BannerAdvInitConfig(new SDKConfig(), activity));
        banner.load();
        VideoSdkEnv.idleUntil(() -> !answers.isEmpty());
        assertEquals(List.of("error"), answers);
    }

    /** The feed ad that wins the auction is not told that its load failed; the one that loses is. */
    @Test
    public void wonFeedAdIsNotToldItsLoadFailed() {
        List<String> told = new ArrayList<>();
        AdHost ad = new AdHost();
        ad.drawLoader = new AdHost.ExpressDrawLoader(ad) {
            @Override
            public void failLoad(AdvBidNotification bidNotk) {
                told.add("load failed");
            }
        };
        ad.onBidSuccess(new AdvBidNotification(150, 0, 3, 150, 0));
        assertEquals(List.of(), told);
        ad.onBidFailure(new AdvBidNotification(150, 8, 5, 150, 0));
        assertEquals(List.of("load failed"), told);
    }

    /** A full-screen ad of the host's own ads (platform 6) that loads is reported loaded to the caller. */
    @Test
    public void hostFullScreenAdThatLoadsIsReportedLoaded() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BCVideoSDK sdk = BCVideoSDK.Companion.getInstance();
        OnCustomAdvListener saved = sdk.getCustomAdvListener();
        // The host's ads: every full-screen ad loads at once.
        sdk.setCustomAdvListener((OnCustomAdvListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{OnCustomAdvListener.class}, (proxy, method, args) -> {
                    if (method.getName().equals("loadFullScreenVideoAdv")) {
                        ((OnCustomFullScreenVideoAdvListener) args[2]).onLoaded();
                    }
                    return null;
                }));
        CustomFullScreenVideoLoader loader = new CustomFullScreenVideoLoader(); // keeps the listener it was built with
        sdk.setGCustomAdvListener$basic_app(saved);
        loader.configure(new FullScreenVideoAdConfig(activity, null, "501", "6001", "960100106"));
        boolean[] loaded = {false};
        loader.loadAd(new OnCallbackListener<Object>() {
            @Override
            public void onSuccess(Object result) {
                loaded[0] = true;
            }

            @Override
            public void onError(ServiceException e) {
                throw new AssertionError(e.getMessage());
            }
        });
        assertTrue(loaded[0]);
    }
}
