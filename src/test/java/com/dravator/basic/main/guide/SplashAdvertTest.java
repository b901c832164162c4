package com.dravator.basic.main.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.dravator.basic.BasicApplication;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.common.utils.AppContextProvider;
import com.dravator.basic.common.utils.SpUtils;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.main.R;
import com.dravator.basic.main.activity.MainActivity;
import com.dravator.basic.main.widget.SplashSkipTextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Clock;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.function.Supplier;

import app.helper.ChannelUtil;
import stubs.server.StandInServerRule;

/**
 * The splash advert of a start after the privacy consent: the site's splash pictures (the
 * server's ad.adjson, before its bidding splash starts) show in the splash pager with a skip countdown, and skipping opens the main
 * screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BasicApplication.class, qualifiers = "w360dp-h760dp-xhdpi")
public class SplashAdvertTest {

    @Rule
    public final StandInServerRule server = new StandInServerRule();

    @Before
    public void consentAndPointTheSiteAtTheServer() throws ReflectiveOperationException {
        forgetTheChannelLists();
        // Before 1 December, when the site's bidding splash starts, its splash is its pictures.
        ZoneId zone = ZoneId.systemDefault();
        server.server().store().setClock(Clock.fixed(LocalDateTime.parse("2026-11-30T12:00:00").atZone(zone).toInstant(), zone));
        Application app = RuntimeEnvironment.getApplication();
        SpUtils.putBoolean(app, "FIRST_INSTALL_PRIVACY" + AppContextProvider.getAppVersion(app), true);
        AppThemeInstance.getInstance().getAppTheme().setBaseUrl(server.baseUrl());
        RetrofitManager.getInstance().getRetrofit();
    }

    /** The start's site info leaves the addresses of its JSON files (on this test's server) in the theme. */
    @After
    public void forgetTheSiteInfo() throws ReflectiveOperationException {
        forgetTheChannelLists();
        AppThemeInstance theme = AppThemeInstance.getInstance();
        theme.setAdJsonPath(null);
        theme.setEjectJsonPath(null);
        theme.setFloatJsonPath(null);
        theme.setVersionJsonPath(null);
    }

    @Test
    public void theSplashPictureShowsWithASkipCountdownAndSkippingOpensTheMainScreen() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();

        SplashSkipTextView skip = poll("the skip countdown", () -> {
            SplashSkipTextView view = splash.get().findViewById(R.id.tv_skip);
            return view != null && view.isShown() && view.getText().toString().contains("跳过") ? view : null;
        });
        View pager = splash.get().findViewById(R.id.view_pager);
        assertTrue("the advert pager is not shown", pager.isShown());
        assertTrue("no advert picture in the pager", pager.findViewById(R.id.iv_img) != null);

        skip.performClick();
        Intent next = poll("the main screen's start", () -> shadowOf(app).getNextStartedActivity());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    /**
     * Forgets the channel lists that ChannelUtil keeps for the process (a start fills them with
     * channels whose JSON addresses are on its own server, which stops with its test), and any
     * home channel load still on its way.
     */
    private static void forgetTheChannelLists() throws ReflectiveOperationException {
        java.lang.reflect.Field cache = ChannelUtil.class.getDeclaredField("CACHE");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
        for (String name : new String[]{"channelListListener", "homeChannelId", "newsVersion"}) {
            java.lang.reflect.Field field = ChannelUtil.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
        java.lang.reflect.Field loading = ChannelUtil.class.getDeclaredField("homeChannelLoading");
        loading.setAccessible(true);
        loading.setBoolean(null, false);
    }

    /** Runs the main looper until the probe finds something, for at most fifteen seconds. */
    private static <T> T poll(String what, Supplier<T> probe) {
        long deadline = System.nanoTime() + Duration.ofSeconds(15).toNanos();
        while (System.nanoTime() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            T value = probe.get();
            if (value != null) {
                return value;
            }
        }
        throw new AssertionError("no " + what + " within the deadline");
    }
}
