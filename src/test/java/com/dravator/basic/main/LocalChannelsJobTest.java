package com.dravator.basic.main;

import static org.junit.Assert.assertTrue;

import com.dravator.basic.common.utils.ClickUtils;
import com.dravator.basic.core.CoreApplication;
import com.dravator.basic.main.activity.InnerModule46ChannelActivity;
import com.dravator.basic.me.SignedIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.io.PrintStream;
import java.util.function.BooleanSupplier;

import app.route.UrlRouter;
import stubs.server.StandInServerRule;

/**
 * Local channels (the service innerModule:46 with the channel's alias): a row of a district's list
 * opens its news, and a swipe on the list moves to the next district, whose rows open too.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CoreApplication.class, qualifiers = "w360dp-h760dp-xhdpi")
public class LocalChannelsJobTest {

    @Rule
    public final StandInServerRule server = new StandInServerRule();

    private final ScreenDriver screen = new ScreenDriver(new PrintStream(OutputStream.nullOutputStream()), null);

    @Test
    public void eachDistrictsRowsOpenTheirNewsAndASwipeChangesDistrict() {
        SignedIn.pointTheSiteAt(server.baseUrl());
        ClickUtils.clear();
        UrlRouter.Companion.handleUrl(RuntimeEnvironment.getApplication(), "innerModule:46?alias=local");
        openRow("North district library extends its hours", "1004");
        screen.perform("back");
        waitUntil(() -> screen.current() instanceof InnerModule46ChannelActivity);
        screen.perform("swipe:left");
        openRow("South district market hall gets a new roof", "1008");
    }

    /** Taps the row and waits for its news page, whose web view loads the item's page. */
    private void openRow(String title, String id) {
        waitUntil(() -> screen.current() instanceof InnerModule46ChannelActivity && screen.visibleTexts().contains(title));
        screen.perform("tap:" + title);
        waitUntil(() -> String.valueOf(screen.visibleTexts()).contains("/h5/content/" + id + ".html)"));
    }

    private void waitUntil(BooleanSupplier done) {
        long deadline = System.currentTimeMillis() + 15_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            screen.settle(100);
        }
        assertTrue("timed out; " + screen.current() + " shows " + screen.visibleTexts(), done.getAsBoolean());
    }
}
