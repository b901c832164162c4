package org.telrarix.ad.sdk;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.widget.FrameLayout;

import com.elrinor.core.BidServer;
import com.elrinor.core.utils.init.MgInitManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSensor;
import org.telrarix.ad.sdk.config.CloudConfig;
import org.telrarix.ad.sdk.core.splash.SplashAdChip;
import org.telrarix.ad.sdk.core.splash.SplashAdView;
import org.telrarix.ad.sdk.listener.AdListener;
import org.telrarix.ad.sdk.listener.SplashAdListener;
import org.telrarix.ad.sdk.vo.AdInfo;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The MobiSDK splash: an ad from the SSP server, shown in the splash, its show tracked. */
@RunWith(RobolectricTestRunner.class)
public class MobiSdkTest {

    @Test
    public void splashChipLoadsShowsAndTracksTheShow() throws Exception {
        try (BidServer server = new BidServer("{}")) {
            String ads = "{\"adInfo\":[{\"adId\":\"a1\",\"adBaseInfo\":{\"title\":\"t\",\"price\":250,"
                    + "\"coverUrlShow\":[\"" + server.url() + "/track/show?ts=__TS__\"]},"
                    + "\"adMaterial\":{\"materialType\":1,\"materialUrl\":\"" + server.url() + "/img.png\"}}]}";
            server.serve("/mobi/ssp/ads", ads).serve("/track/show", "{}");
            CloudConfig.baseUrl = server.url();
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            List<String> events = new ArrayList<>();
            MgInitManager.initSDK(activity, "mg-app", () -> events.add("init"));

            SplashAdChip chip = MobiSDK.getInstance().buildSplash("mg-slot");
            chip.initAd(activity, new AdListener() {
                @Override
                public void onSuccess(AdInfo adInfo) {
                    events.add("loaded " + adInfo.getPrice());
                }

                @Override
                public void onError(int code, String message) {
                    events.add("error " + code);
                }
            }, new SplashAdListener() {
                @Override
                public void onAdShow() {
                    events.add("show");
                }
            });
            chip.load();
            BidServer.waitFor(() -> events.size() > 1);
            assertEquals(List.of("init", "loaded 250"), events);
            assertTrue(server.hits.get(0).contains("slotId=mg-slot"));

            FrameLayout container = new FrameLayout(activity);
            activity.setContentView(container);
            assertTrue(chip.show(activity, container));
            assertTrue(container.getChildAt(0) instanceof SplashAdView);
            BidServer.waitFor(() -> server.hits.stream().anyMatch(h -> h.startsWith("/track/show")));
            assertEquals("show", events.get(2));
        }
    }

    @Test
    public void destroyStopsTheShakeSensorOfAShownSplash() throws Exception {
        try (BidServer server = new BidServer("{}")) {
            String ads = "{\"adInfo\":[{\"adId\":\"a1\",\"adBaseInfo\":{\"title\":\"t\",\"price\":250,\"shake\":1},"
                    + "\"adMaterial\":{\"materialType\":1,\"materialUrl\":\"" + server.url() + "/img.png\"}}]}";
            server.serve("/mobi/ssp/ads", ads);
            CloudConfig.baseUrl = server.url();
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            SensorManager sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
            shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
            List<String> events = new ArrayList<>();
            MgInitManager.initSDK(activity, "mg-app", () -> events.add("init"));
            SplashAdChip chip = MobiSDK.getInstance().buildSplash("mg-slot");
            chip.initAd(activity, new AdListener() {
                @Override
                public void onSuccess(AdInfo adInfo) {
                    events.add("loaded");
                }

                @Override
                public void onError(int code, String message) {
                    events.add("error " + code);
                }
            }, SplashAdListener.INSTANCE);
            chip.load();
            BidServer.waitFor(() -> events.size() > 1);
            FrameLayout container = new FrameLayout(activity);
            activity.setContentView(container);
            assertTrue(chip.show(activity, container));
            assertEquals(1, shadowOf(sensors).getListeners().size());

            chip.destroy();
            assertEquals(0, container.getChildCount());
            assertTrue("the shake sensor is stopped", shadowOf(sensors).getListeners().isEmpty());
        }
    }
}
