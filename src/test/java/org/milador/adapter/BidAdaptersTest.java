package org.milador.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.elrinor.core.BidServer;
import com.elrinor.core.utils.Config;
import com.yd.saas.base.custom.CustomBaseAdapter;
import com.yd.saas.base.custom.Interstitial.CustomInterstitialAdapter;
import com.yd.saas.base.custom.banner.CustomBannerAdapter;
import com.yd.saas.base.custom.rewardvideo.CustomRewardVideoAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.milador.adapter.banner.AllBannerAdapter;
import org.milador.adapter.interstitial.AllInterstitialAdapter;
import org.milador.adapter.reward.AllRewardAdapter;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Reward, interstitial and banner ads through the bidding adapters, as the ad host drives them. */
@RunWith(RobolectricTestRunner.class)
public class BidAdaptersTest {

    private BidServer server;
    private Activity activity;
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new BidServer("{\"fw\":{\"appId\":\"f1\",\"slotId\":\"fs1\",\"appKey\":\"fk\"},"
                + "\"wm\":{\"appId\":\"w1\",\"slotId\":\"ws1\",\"appKey\":\"wk\"}}");
        Config.BASE_URL = server.url();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.close();
    }

    private static Map<String, Object> slot() {
        Map<String, Object> slot = new HashMap<>();
        slot.put("app_id", "app-1");
        slot.put("slot_id", "slot-1");
        return slot;
    }

    private CustomBaseAdapter.CustomAdLoadListener loadListener() {
        return new CustomBaseAdapter.CustomAdLoadListener() {
            @Override
            public void onAdDataLoaded() {
                events.add("loaded");
            }

            @Override
            public void onAdLoadError(String code, String message) {
                events.add("error " + code);
            }
        };
    }

    private static void closeLatestDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void rewardIsGivenWhenTheVideoCloses() throws Exception {
        AllRewardAdapter adapter = new AllRewardAdapter();
        adapter.setLoadListener(loadListener());
        adapter.setImpressionEventListener(new CustomRewardVideoAdapter.CustomRewardedVideoEventListener() {
            @Override
            public void onRewardedVideoAdPlayStart() {
                events.add("start");
            }

            @Override
            public void onRewardedVideoAdPlayEnd() {
                events.add("end");
            }

            @Override
            public void onRewardedVideoAdPlayClicked() {
                events.add("click");
            }

            @Override
            public void onRewardedVideoAdClosed() {
                events.add("closed");
            }

            @Override
            public void onReward() {
                events.add("reward");
            }
        });
        adapter.loadCustomNetworkAd(activity, slot(), new HashMap<>());
        BidServer.waitFor(() -> !events.isEmpty());
        assertEquals("loaded", events.get(0));
        assertEquals(100, adapter.getECPM());

        adapter.show(activity);
        closeLatestDialog();
        assertTrue(events.toString(), events.containsAll(List.of("start", "reward", "closed")));
        assertTrue(events.indexOf("reward") < events.indexOf("closed"));
    }

    @Test
    public void interstitialShowsAndCloses() throws Exception {
        AllInterstitialAdapter adapter = new AllInterstitialAdapter();
        adapter.setLoadListener(loadListener());
        adapter.setImpressionEventListener(new CustomInterstitialAdapter.CustomInterstitialEventListener() {
            @Override
            public void onInterstitialAdShow() {
                events.add("show");
            }

            @Override
            public void onInterstitialAdClicked() {
                events.add("click");
            }

            @Override
            public void onInterstitialAdClose() {
                events.add("close");
            }
        });
        adapter.loadCustomNetworkAd(activity, slot(), new HashMap<>());
        BidServer.waitFor(() -> !events.isEmpty());
        adapter.show(activity);
        closeLatestDialog();
        assertEquals(List.of("loaded", "show", "close"), events);
    }

    @Test
    public void bannerViewShowsOnceAttached() throws Exception {
        AllBannerAdapter adapter = new AllBannerAdapter();
        adapter.setLoadListener(loadListener());
        adapter.setImpressionEventListener(new CustomBannerAdapter.CustomBannerEventListener() {
            @Override
            public void onBannerAdShow() {
                events.add("show");
            }

            @Override
            public void onBannerAdClicked() {
                events.add("click");
            }

            @Override
            public void onBannerAdClose() {
                events.add("close");
            }
        });
        adapter.loadCustomNetworkAd(activity, slot(), new HashMap<>());
        BidServer.waitFor(() -> !events.isEmpty());
        View banner = adapter.getBannerView();
        assertNotNull(banner);
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        root.addView(banner);
        BidServer.waitFor(() -> events.contains("show"));
        assertEquals(List.of("loaded", "show"), events);
    }

    @Test
    public void bannerViewIsStillTheBannerOnceAttached() throws Exception {
        server.close();
        server = new BidServer("{\"ky\":{\"appId\":\"k1\",\"slotId\":\"ks1\",\"appKey\":\"kk\"}}");
        Config.BASE_URL = server.url();
        AllBannerAdapter adapter = new AllBannerAdapter();
        adapter.setLoadListener(loadListener());
        adapter.loadCustomNetworkAd(activity, slot(), new HashMap<>());
        BidServer.waitFor(() -> !events.isEmpty());
        assertEquals(List.of("loaded"), events);
        View banner = adapter.getBannerView();
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        root.addView(banner);
        assertSame(banner, adapter.getBannerView());
    }
}
