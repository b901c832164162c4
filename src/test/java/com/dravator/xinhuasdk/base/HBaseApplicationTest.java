package com.dravator.xinhuasdk.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.robolectric.RuntimeEnvironment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.List;

import config.ConfigModule;

/**
 * The xinhuasdk application base (a library part: the app's own application does not extend it).
 * Its delegate builds the AppComponent, whose AppManager then holds the activities that are alive.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HBaseApplication.class)
public class HBaseApplicationTest {

    /** The application's start leaves these singletons pointing at it; later tests start their own. */
    @After
    public void forgetTheApplication() throws Exception {
        HBaseApplication.instance = null;
        Field foreground = ForegroundCallbacks.class.getDeclaredField("instance");
        foreground.setAccessible(true);
        foreground.set(null, null);
    }

    @Test
    public void componentTracksTheLiveActivities() {
        HBaseApplication app = (HBaseApplication) RuntimeEnvironment.getApplication();
        assertEquals(app, HBaseApplication.getApp());
        assertTrue(app.getAppComponent().extras().get(ConfigModule.class.getName()) instanceof List);

        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = controller.get();
        assertTrue(app.getAppComponent().appManager().getActivityList().contains(activity));

        controller.pause().stop().destroy();
        assertTrue(app.getAppComponent().appManager().getActivityList().isEmpty());
    }
}
