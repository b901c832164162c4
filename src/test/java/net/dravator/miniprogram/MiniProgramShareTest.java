package net.dravator.miniprogram;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MiniProgramShareTest {

    /** The share actions hand the page's share data to the app's Share with the platform they stand for. */
    @Test
    public void shareActionsReachTheAppWithTheirPlatform() throws Exception {
        MiniProgramTestRun run = MiniProgramTestRun.init("reader").open(MiniProgramTestRun.DEMO);

        assertTrue(run.call("share", "shareQQ").get("parameters").getAsBoolean());
        run.call("share", "sharePlatform");
        run.call("share", "shareMenu");

        assertEquals(3, run.host.calls.size());
        assertTrue(run.host.calls.get(0), run.host.calls.get(0).startsWith("share ")
                && run.host.calls.get(0).contains("\"platform\":" + ShareTypes.QQ.getValue())
                && run.host.calls.get(0).contains("\"link\":\"https://example.org/demo\""));
        assertTrue(run.host.calls.get(1).contains("\"platform\":" + ShareTypes.WeiBo.getValue()));
        assertTrue(run.host.calls.get(2).contains("\"platform\":" + ShareTypes.All.getValue()));
    }
}
