package com.elrinor.core.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.elrinor.core.utils.Config;
import com.google.gson.Gson;
import com.sollalin.entity.AdConfig2;
import com.sollalin.entity.BidRequestEntity;
import com.sollalin.mob.ad.AdSession;
import com.sollalin.mob.ad.LogDataProxy;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import ad.nativeloader.SdkInitializer;
import ad.template.DeepLinkHandler;
import ad.template.TemplateInfo;
import adlistener.SplashAdListener;
import imagecache.AdImageCache;
import mangoad.MangoAdManager;
import stubs.server.StandInServerRule;

/**
 * The Advista network (jt) in the splash auction of a slot it alone bids on: its bid source starts
 * the Advista SDK against the ad server, bids the price of the ad the server gives it, and, as the
 * winner, shows that ad in the splash container, reports its exposure and closes when its
 * countdown ends. Beside it, the SDK's own steps for an ad's video and its deep link.
 */
@RunWith(RobolectricTestRunner.class)
public class MGJJSplashBidSourceTest {

    @Rule
    public final StandInServerRule server = new StandInServerRule();

    @After
    public void tearDown() {
        MangoAdManager.getInstance().destroy();
        Config.BASE_URL = "";
    }

    @Test
    public void advistaBidsWinsShowsItsAdAndClosesAfterItsCountdown() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SdkInitializer.getInstance().init2(activity, "app-1");
        Config.BASE_URL = server.baseUrl().substring(0, server.baseUrl().length() - 1);
        List<String> events = new ArrayList<>();
        SplashAdListener.SplashAd[] loaded = new SplashAdListener.SplashAd[1];

        MangoAdManager.getInstance().loadSplash(activity, "advista-splash", new SplashAdListener() {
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
        // The auction's deadline runs on the main looper's clock, which stands still meanwhile.
        poll("the won splash with its picture", Duration.ZERO,
                () -> loaded[0] != null && loaded[0].isAdReady() || !events.isEmpty() ? true : null);
        assertEquals(List.of(), events);

        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        loaded[0].show(container);
        assertTrue(showsText(container, "Fresh vegetables delivered"));
        poll("the exposure", Duration.ZERO, () -> server.server().ads().trackCount("show", "net-1") > 0 ? true : null);
        assertEquals(List.of("show"), events);

        poll("the close", Duration.ofMillis(500), () -> events.contains("close") ? true : null);
        assertEquals(List.of("show", "close"), events);
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void advistaVideoAdIsReadyOnceItsPlayerHasPreparedItsVideo() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String video = server.baseUrl() + "media/video-3001.mp4";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video), new ShadowMediaPlayer.MediaInfo(1000, 0));
        AdConfig2 ad = new Gson().fromJson("{\"status\": 0, \"entry\": {\"materialType\": 2}, \"entities\": [{\"material\": "
                + "{\"videos\": [{\"url\": \"" + video + "\", \"alt\": \"A heron on the river\", \"cover\": {\"url\": \"\"}}]}}]}", AdConfig2.class);
        boolean[] ready = new boolean[1];

        new AdImageCache(activity, new TemplateInfo(activity, ad), () -> ready[0] = true).startLoading();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ready[0]);
    }

    @Test
    public void advistaDeepLinkStartsTheLinkedAppItself() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String link = "greenbasket://order/1";
        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        app.activityInfo.packageName = "com.example.greenbasket";
        app.activityInfo.name = "com.example.greenbasket.OrderActivity";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(link)), app);
        AdConfig2 ad = new Gson().fromJson("{\"status\": 0, \"entities\": [{\"action\": {\"type\": 2, \"deepLink\": \"" + link + "\"}}]}",
                AdConfig2.class);
        TemplateInfo info = new TemplateInfo(activity, ad);
        LogDataProxy log = new LogDataProxy(activity);
        AdSession session = new AdSession(activity, "r-1", "advista-feed", BidRequestEntity.SpaceScene.feeds, 0, 0, log, 0, null);
        session.templateInfo = info;

        new DeepLinkHandler(activity, info, session, log).handleClick(10, 10, 10, 10);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(link, started.getDataString());
    }

    /** Runs the main looper, moving its clock on by the step, until the probe finds something. */
    private static <T> T poll(String what, Duration step, Supplier<T> probe) {
        long deadline = System.nanoTime() + Duration.ofSeconds(15).toNanos();
        while (System.nanoTime() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(step);
            T value = probe.get();
            if (value != null) {
                return value;
            }
            Thread.yield();
        }
        throw new AssertionError("no " + what + " within the deadline");
    }

    private static boolean showsText(View view, String text) {
        if (view instanceof TextView) {
            return text.contentEquals(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (showsText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
