package com.lanmelor;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.elrinor.core.AdBidManager;
import com.elrinor.core.BidServer;
import com.elrinor.core.splash.MGXSplashBidSource;
import com.dravator.basic.BasicApplication;
import com.dravator.basic.common.base.BaseApplication;
import com.dravator.basic.common.utils.AppContextProvider;
import com.dravator.basic.common.utils.SpUtils;
import com.elrinor.core.utils.Config;
import com.elrinor.core.utils.init.MGXInitManager;
import com.google.gson.JsonObject;
import com.lanmelor.ads.ApiHost;
import com.lanmelor.ads.BlockDeviceChecker;
import com.lanmelor.ads.DeviceIdStore;
import com.lanmelor.ads.RequestRateLimiter;
import com.lanmelor.internal.TamperGuard;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import adlistener.SplashAdListener;
import mangoad.MangoAdManager;
import stubs.server.StandInServerRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The ADX network: it bids in the aggregator from the ADX route, and refuses blocked devices. */
@RunWith(RobolectricTestRunner.class)
public class AdxSdkTest {

    @Rule
    public final StandInServerRule server = new StandInServerRule();

    private Activity activity;

    @Before
    public void setUp() {
        // After the privacy consent (the splash screen's dialog stores it), the app starts its ad
        // packages.
        BasicApplication app = (BasicApplication) BaseApplication.instance();
        SpUtils.putBoolean(app, "FIRST_INSTALL_PRIVACY" + AppContextProvider.getAppVersion(app), true);
        app.initSecuritySdk();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        String base = server.baseUrl().substring(0, server.baseUrl().length() - 1);
        Config.BASE_URL = base;
        ApiHost.baseUrl = base;
    }

    @After
    public void tearDown() {
        BlockDeviceChecker.blockUntilMs = 0;
        RequestRateLimiter.backoffUntil = 0;
        TamperGuard.enforce = false;
    }

    /** Splash slot: the ADX ad outbids the other network, shows, is tracked and closes after 5 s. */
    @Test
    public void splashWinsTheAuctionShowsAndCloses() throws Exception {
        List<String> events = new ArrayList<>();
        SplashAdListener.SplashAd[] loaded = new SplashAdListener.SplashAd[1];
        MangoAdManager.getInstance().loadSplash(activity, "splash-1", new SplashAdListener() {
            @Override
            public void onLoad(SplashAd ad) {
                loaded[0] = ad;
            }

            @Override
            public void onShow() {
                events.add("show");
            }

            @Override
            public void onClick() {
                events.add("click");
            }

            @Override
            public void onClose() {
                events.add("close");
            }

            @Override
            public void onError(String message) {
                events.add("error " + message);
            }
        });
        BidServer.waitFor(() -> loaded[0] != null || !events.isEmpty());
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        loaded[0].show(container);
        assertEquals(List.of("show"), events);
        BidServer.waitFor(() -> server.server().ads().trackCount("show", "net-1") == 1
                && server.server().ads().trackCount("win", "net-1") == 1);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(List.of("show", "close"), events);
        assertEquals(0, container.getChildCount());
    }

    /** A device on the server's block list is refused, and so is every later request until the block ends. */
    @Test
    public void blockedDeviceIsRefusedUntilTheBlockEnds() throws Exception {
        server.server().ads().blockDevice(DeviceIdStore.id(activity));
        List<String> errors = new ArrayList<>();
        AdBidManager.AdBidCallback callback = new AdBidManager.AdBidCallback() {
            @Override
            public void onSuccess(double price) {
                errors.add("bid " + price);
            }

            @Override
            public void onError(Throwable error) {
                errors.add(error.getMessage());
            }
        };
        new MGXSplashBidSource("mgx-app-1", "9001").loadADFun(activity, callback);
        BidServer.waitFor(() -> !errors.isEmpty());
        assertEquals("MGX load failed 403: block device", errors.get(0));
        assertTrue(BlockDeviceChecker.blockUntilMs > System.currentTimeMillis());

        new MGXSplashBidSource("mgx-app-1", "9001").loadADFun(activity, callback);
        assertEquals("MGX SDK rejected load request", errors.get(1));
        List<JsonObject> tracked = server.server().ads().trackCalls();
        assertTrue(tracked.isEmpty());
    }

    /** With enforcement on, a high tamper risk refuses every request. */
    @Test
    public void tamperRiskRefusesRequestsWhenEnforced() throws Exception {
        MGXInitManager.initSDK(activity, "mgx-app-1");
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().equals("adx-tg")) {
                thread.join();
            }
        }
        TamperGuard.enforce = true;
        int risk = TamperGuard.risk;
        TamperGuard.risk = 2;
        try {
            List<String> errors = new ArrayList<>();
            new MGXSplashBidSource("mgx-app-1", "9001").loadADFun(activity, new AdBidManager.AdBidCallback() {
                @Override
                public void onSuccess(double price) {
                    errors.add("bid " + price);
                }

                @Override
                public void onError(Throwable error) {
                    errors.add(error.getMessage());
                }
            });
            assertEquals(List.of("MGX SDK rejected load request"), errors);
        } finally {
            TamperGuard.risk = risk;
        }
    }
}
