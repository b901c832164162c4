package com.yd.saas.config.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.yd.saas.base.inner.spread.YdSpreadActivity;
import com.yd.saas.ydsdk.YdSpread;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import adstub.PlaceholderAd;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The hot spread: an app back from the background longer than the wake-up time opens the spread page. */
@RunWith(RobolectricTestRunner.class)
public class YdAppBackgroundUtilTest {

    @After
    public void tearDown() {
        YdAppBackgroundUtil.getInstance().setWakeUpParamsSpread(null);
        PlaceholderAd.clearFed();
    }

    @Test
    public void returnAfterWakeUpTimeOpensHotSpread() {
        Application app = RuntimeEnvironment.getApplication();
        YdAppBackgroundUtil util = YdAppBackgroundUtil.getInstance();
        util.registerActivityLifecycleCallbacks(app);
        util.setWakeUpParamsSpread(new WParams("hot-spread", 2));
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();

        controller.pause().stop();
        // The wake-up time is read from the wall clock: stay in the background a little longer.
        long away = System.currentTimeMillis() + 10;
        while (System.currentTimeMillis() <= away) {
            shadowOf(getMainLooper()).idle();
        }
        PlaceholderAd.feed(YdSpread.NETWORK);
        controller.restart().start().resume();
        // The foreground check waits a second, then the spread loads.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));

        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(YdSpreadActivity.class.getName(), next.getComponent().getClassName());
        assertNotNull(next.getStringExtra("id"));
    }
}
