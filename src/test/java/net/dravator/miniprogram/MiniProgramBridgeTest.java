package net.dravator.miniprogram;

import com.google.gson.JsonObject;

import com.dravator.basic.BasicApplication;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = BasicApplication.class)
public class MiniProgramBridgeTest {
    @Rule
    public MiniProgramTestRun run = new MiniProgramTestRun();

    /** xhAppJSBridge.JSCallNative reaches the registered action, with or without the xh prefix. */
    @Test
    public void pageCallsReachTheActionRegistry() throws Exception {
        run.init(null, null).open(MiniProgramTestRun.BRIDGE);

        assertEquals(1, run.call("dispatch", "canIUseSystemInfo").get("parameters").getAsInt());
        assertEquals(0, run.call("dispatch", "canIUseMissing").get("parameters").getAsInt());
        JsonObject missing = run.call("dispatch", "noSuchAction").getAsJsonObject("parameters");
        assertEquals(-1, missing.get("code").getAsInt());
        assertTrue(missing.get("message").getAsString().contains("NoSuchAction"));
    }
}
