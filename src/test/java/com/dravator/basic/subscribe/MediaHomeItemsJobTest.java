package com.dravator.basic.subscribe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import com.dravator.basic.BasicApplication;
import com.dravator.basic.main.ScreenDriver;
import com.dravator.basic.subscribe.activity.MediaDetailActivity;
import com.dravator.basic.subscribe.activity.MediaShortVideoListActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.io.PrintStream;

import stubs.server.StandInServerRule;

/**
 * A media account's home lists the items of each of its services, a tab each: the River Sports
 * Club's pai-pai, which opens in the short-video pager, and its video.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BasicApplication.class, qualifiers = "w360dp-h760dp-xhdpi")
public class MediaHomeItemsJobTest {

    @Rule
    public final StandInServerRule server = new StandInServerRule();

    private final ScreenDriver screen = new ScreenDriver(new PrintStream(OutputStream.nullOutputStream()), null);

    private void waitFor(String text) {
        long deadline = System.currentTimeMillis() + 15_000;
        while (screen.find(text) == null && System.currentTimeMillis() < deadline) {
            screen.settle(100);
        }
    }

    @Test
    public void theClubsItemsAreListed() {
        ServerSession.pointTheSiteAt(server.baseUrl());
        RuntimeEnvironment.getApplication().startActivity(new Intent(RuntimeEnvironment.getApplication(), MediaDetailActivity.class)
                .putExtra("mediaId", "m2").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        waitFor("Rowing at dawn");

        screen.perform("tap:Rowing at dawn");
        assertEquals(MediaShortVideoListActivity.class, screen.current().getClass());

        screen.perform("back");
        screen.perform("tap:Videos");
        waitFor("River Sports Club: the dawn row, on video");
        assertNotNull(screen.find("River Sports Club: the dawn row, on video"));
    }

    /** The short-video pager is handed the total of the account's pai-pai list (the club has one). */
    @Test
    public void thePagerGetsTheListsTotal() {
        ServerSession.pointTheSiteAt(server.baseUrl());
        RuntimeEnvironment.getApplication().startActivity(new Intent(RuntimeEnvironment.getApplication(), MediaDetailActivity.class)
                .putExtra("mediaId", "m2").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        waitFor("Rowing at dawn");

        screen.perform("tap:Rowing at dawn");
        assertEquals(1, screen.current().getIntent().getIntExtra("pages", 0));
    }
}
