package com.dravator.basic.me.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.dravator.basic.common.base.BaseApplication;
import com.dravator.basic.main.ScreenDriver;
import com.dravator.basic.me.SignedIn;
import com.dravator.basic.me.fragment.LiveNewAppointmentFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Clock;
import java.time.LocalDateTime;
import java.time.ZoneId;

import stubs.server.StandInServerRule;

/**
 * Live appointments: the second tab lists the lives on now (the app asks for liveState 2), not
 * the ones to come.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class LiveAppointmentsTest {

    @Rule
    public final StandInServerRule server = new StandInServerRule();

    @Test
    public void theSecondTabListsTheLivesOnNow() {
        ZoneId zone = ZoneId.systemDefault();
        server.server().store().setClock(Clock.fixed(LocalDateTime.parse("2026-12-14T15:00:00").atZone(zone).toInstant(), zone));
        SignedIn.pointTheSiteAt(server.server().baseUrl());
        LiveNewAppointmentActivity screen = Robolectric.buildActivity(LiveNewAppointmentActivity.class).setup().get();
        SignedIn.tap(ScreenDriver.findText(screen.getWindow().getDecorView(), "直播中"));
        View[] page = new View[1];
        SignedIn.waitUntil(() -> {
            for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
                // the pager resumes only the page on screen
                if (fragment instanceof LiveNewAppointmentFragment && fragment.isResumed()
                        && ScreenDriver.findText(fragment.getView(), "Live: the river camera") != null) {
                    page[0] = fragment.getView();
                }
            }
            return page[0] != null;
        });

        assertNotNull(page[0]);
        assertNotNull(ScreenDriver.findText(page[0], "Live: the city council meeting"));
        assertNull(ScreenDriver.findText(page[0], "Live: new year fireworks"));
    }
}
