package com.qualavan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.List;

/**
 * Nothing in the app starts the Adgain SDK's code yet; this drives its session tracker through real
 * activity lifecycles: leaving the app ends the session and coming back starts a new one, while
 * moving from one activity to another keeps it.
 */
@RunWith(RobolectricTestRunner.class)
public class AdgainSessionTrackerTest {

    public static class FirstActivity extends Activity {
    }

    public static class SecondActivity extends Activity {
    }

    @After
    public void tearDown() throws Exception {
        AdgainSessionTracker.instance = null;
        Field listeners = LifecycleManager.class.getDeclaredField("listeners");
        listeners.setAccessible(true);
        ((List<?>) listeners.get(LifecycleManager.getInstance())).clear();
    }

    @Test
    public void leavingTheAppEndsTheSessionAndSwitchingActivitiesKeepsIt() {
        Application application = RuntimeEnvironment.getApplication();
        AdgainSessionTracker tracker = AdgainSessionTracker.getInstance(application);
        String firstSession = tracker.sessionId;
        assertNotNull(firstSession);

        ActivityController<FirstActivity> first = Robolectric.buildActivity(FirstActivity.class).create().start().resume();
        assertEquals(firstSession, tracker.sessionId);

        first.pause().stop();
        assertFalse(tracker.sessionActive);

        first.start().resume();
        String secondSession = tracker.sessionId;
        assertTrue(tracker.sessionActive);
        assertNotEquals(firstSession, secondSession);

        ActivityController<SecondActivity> second = Robolectric.buildActivity(SecondActivity.class).create().start().resume();
        first.pause().stop();
        assertTrue(tracker.sessionActive);
        second.pause();
        second.resume();
        assertEquals(secondSession, tracker.sessionId);
    }
}
