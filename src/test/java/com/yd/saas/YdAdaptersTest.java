package com.yd.saas;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alimm.tanx.core.ad.ad.feed.ITanxFeedAd;
import com.alimm.tanx.core.ad.ad.feed.ITanxFeedInteractionListener;
import com.alimm.tanx.core.ad.ad.feed.ITanxFeedVideoPlayer;
import com.alimm.tanx.core.ad.bean.BidInfo;
import com.alimm.tanx.core.ad.bean.TanxBiddingInfo;
import com.alimm.tanx.core.ad.view.TanxAdView;
import com.yd.saas.aiqiyi.QIYiNativeAdapter;
import com.yd.saas.api.mixNative.NativeAd;
import com.yd.saas.api.mixNative.NativeAdView;
import com.yd.saas.api.mixNative.NativeEventListener;
import com.yd.saas.api.mixNative.NativeLoadListener;
import com.yd.saas.api.mixNative.NativePrepareInfo;
import com.yd.saas.base.adapter.AdViewAdapter;
import com.yd.saas.common.saas.bean.AdSource;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.sigmob.SBSpreadAdapter;
import com.yd.saas.sigmob.SBVideoAdapter;
import com.yd.saas.tanx.mixNative.TanxNative;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import adstub.PlaceholderAd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The YD SaaS network adapters, driven as the ad host drives them: set up, load, show. */
@RunWith(RobolectricTestRunner.class)
public class YdAdaptersTest {

    private Activity activity;
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        PlaceholderAd.clearFed();
    }

    private static AdSource source(String appId, String appKey, String slot) {
        AdSource source = new AdSource();
        source.app_id = appId;
        source.app_key = appKey;
        source.tagid = slot;
        source.isC2SBidAd = true;
        return source;
    }

    private AdViewAdapter.AdapterListener listener() {
        return new AdViewAdapter.AdapterListener() {
            @Override
            public void onAdLoaded(AdViewAdapter adapter) {
                events.add("loaded");
            }

            @Override
            public void onAdFailed(AdViewAdapter adapter, YdError error) {
                events.add("failed " + error.getCode());
            }

            @Override
            public void onAdShow(AdViewAdapter adapter) {
                events.add("show");
            }

            @Override
            public void onAdClick(AdViewAdapter adapter) {
                events.add("click");
            }

            @Override
            public void onAdClose(AdViewAdapter adapter) {
                events.add("close");
            }
        };
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void sigmobSplashLoadsAtItsPriceShowsInTheContainerAndCloses() {
        SBSpreadAdapter adapter = new SBSpreadAdapter();
        adapter.setup(activity, source("sb-app", "sb-key", "sb-splash"), listener());

        adapter.handle(activity);
        idle();
        assertEquals(List.of("failed 200000"), events);

        events.clear();
        PlaceholderAd.feed("Sigmob");
        adapter.handle(activity);
        idle();
        assertEquals(List.of("loaded"), events);
        assertEquals(PlaceholderAd.ECPM_CENTS, adapter.getECPM());

        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        adapter.show(container);
        idle();
        assertEquals(1, container.getChildCount());
        assertEquals(List.of("loaded", "show"), events);

        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(PlaceholderAd.SPLASH_MS));
        assertEquals(0, container.getChildCount());
        assertEquals(List.of("loaded", "show", "close"), events);
    }

    @Test
    public void sigmobRewardVideoWithNoFillReportsTheFailure() {
        SBVideoAdapter adapter = new SBVideoAdapter();
        adapter.setup(activity, source("sb-app", "sb-key", "sb-reward"), listener());

        adapter.handle(activity);
        idle();
        assertEquals(List.of("failed 400"), events);
    }

    @Test
    public void iqiyiNativeAdLoadsThroughItsHandlerAndReportsItsShow() {
        QIYiNativeAdapter adapter = new QIYiNativeAdapter();
        adapter.setup(activity, source("qy-app", null, "qy-feed"), listener());
        PlaceholderAd.feed("iQIYI");

        adapter.handle(activity);
        idle();
        assertEquals(List.of("loaded"), events);
        NativeAd ad = adapter.getNativeAd();
        assertNotNull(ad);
        assertEquals(PlaceholderAd.title("iQIYI"), ad.getAdMaterial().getTitle());

        List<String> adEvents = new ArrayList<>();
        ad.setNativeEventListener(new NativeEventListener() {
            @Override
            public void onAdFailed(NativeAdView view, YdError error) {
                adEvents.add("failed");
            }

            @Override
            public void onAdImpressed(NativeAdView view) {
                adEvents.add("impressed");
            }

            @Override
            public void onAdClicked(NativeAdView view) {
                adEvents.add("clicked");
            }

            @Override
            public void onAdClose(NativeAdView view) {
                adEvents.add("close");
            }

            @Override
            public void onAdVideoStart(NativeAdView view) {
            }

            @Override
            public void onAdVideoProgress(NativeAdView view, long position) {
            }

            @Override
            public void onAdVideoEnd(NativeAdView view) {
            }
        });
        NativeAdView adView = new NativeAdView(activity);
        LinearLayout content = new LinearLayout(activity);
        TextView title = new TextView(activity);
        title.setText(ad.getAdMaterial().getTitle());
        content.addView(title);
        ad.renderAdContainer(adView, content);
        NativePrepareInfo info = new NativePrepareInfo();
        info.setClickView(title);
        ad.prepare(info);

        activity.setContentView(adView);
        idle();
        title.performClick();
        assertEquals(List.of("impressed", "clicked"), adEvents);
    }

    @Test
    public void tanxPictureFeedAdStaysInItsSlotOnceBound() {
        ITanxFeedAd picture = new ITanxFeedAd() {
            @Override
            public int getAdType() {
                return 10;
            }

            @Override
            public void bindFeedAdView(TanxAdView adView, List<View> clickViews, View closeView, ITanxFeedInteractionListener listener) {
            }

            @Override
            public ITanxFeedVideoPlayer getITanxVideoView(Context context) {
                return null;
            }

            @Override
            public BidInfo getBidInfo() {
                return null;
            }

            @Override
            public TanxBiddingInfo getBiddingInfo() {
                return null;
            }

            @Override
            public void setBiddingResult(TanxBiddingInfo info) {
            }
        };
        NativeAd[] loaded = new NativeAd[1];
        TanxNative ad = new TanxNative(activity, null, new NativeLoadListener() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                loaded[0] = nativeAd;
            }

            @Override
            public void onAdFailed(YdError error) {
            }
        });
        ad.onSuccess(List.of(picture));
        assertSame(ad, loaded[0]);

        FrameLayout slot = new FrameLayout(activity);
        NativeAdView adView = new NativeAdView(activity);
        slot.addView(adView);
        ad.renderAdContainer(adView, new LinearLayout(activity));
        ad.prepare(new NativePrepareInfo());

        assertEquals(1, slot.getChildCount());
        assertTrue(slot.getChildAt(0) instanceof TanxAdView);
        assertSame(adView, ((TanxAdView) slot.getChildAt(0)).getChildAt(0));
    }
}
