package com.dravator.basic.rft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.main.ScreenDriver;
import com.dravator.basic.rft.activity.RftLiveDetailActivity;
import com.dravator.basic.rft.fragment.RFTFragment;
import com.dravator.basic.me.SignedIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Clock;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.function.BooleanSupplier;

import stubs.server.StandInServerRule;

/**
 * A station's live page: a station of the radio tab that streams live opens its live page, with
 * the station's guide and the activities its comments point to. It runs in the app's own
 * Application (the manifest's), which the station's page reaches.
 */
@RunWith(RobolectricTestRunner.class)
public class RadioLivePageJobTest {

    @Rule
    public final StandInServerRule server = new StandInServerRule();

    @Test
    public void aLiveStationOpensItsLivePageWithItsActivities() throws Exception {
        ZoneId zone = ZoneId.systemDefault();
        server.server().store().setClock(Clock.fixed(LocalDateTime.parse("2026-12-14T08:00:00").atZone(zone).toInstant(), zone));
        AppThemeInstance.getInstance().getAppTheme().setBaseUrl(server.baseUrl());
        // ARouter starts screens from the application it was first given in this class loader.
        SignedIn.routeScreensFrom(RuntimeEnvironment.getApplication());
        Bundle args = new Bundle();
        args.putInt("type", 1);
        RFTFragment tab = new RFTFragment();
        tab.setArguments(args);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        RecyclerView stations = tab.getView().findViewById(R.id.live_recyclerview);
        idleUntil(() -> stations.getAdapter() != null && stations.getAdapter().getItemCount() > 0);
        stations.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        stations.layout(0, 0, 1080, 2000);

        stations.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RftLiveDetailActivity.class.getName(), opened.getComponent().getClassName());
        RftLiveDetailActivity page = Robolectric.buildActivity(RftLiveDetailActivity.class, opened).setup().get();
        TextView activities = page.findViewById(R.id.tv_activity);
        idleUntil(() -> activities.getVisibility() == View.VISIBLE);

        assertEquals(View.VISIBLE, activities.getVisibility());
        assertNotNull("the guide lists the station's programme", ScreenDriver.findText(page.getWindow().getDecorView(), "Morning Show"));
    }

    private static void idleUntil(BooleanSupplier shown) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!shown.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
    }
}
