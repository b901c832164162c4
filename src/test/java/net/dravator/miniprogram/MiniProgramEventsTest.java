package net.dravator.miniprogram;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MiniProgramEventsTest {

    /** AppHandleEvent hands the page's event to the app and the app's answer back to the page. */
    @Test
    public void eventsReachTheApp() throws Exception {
        MiniProgramTestRun run = MiniProgramTestRun.init("reader").open(MiniProgramTestRun.DEMO);

        assertEquals("favorite", run.call("events", "appEvent").getAsJsonObject("parameters").get("handled").getAsString());
        assertEquals("event {\"event\":\"favorite\",\"id\":\"42\"}", run.host.calls.get(0));
    }
}
