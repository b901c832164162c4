package net.dravator.miniprogram;

import com.dravator.basic.BasicApplication;
import com.dravator.basic.core.miniprogram.MiniProgramSdkHelper;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
@Config(application = BasicApplication.class)
public class MiniProgramUserBridgeTest {
    @Rule
    public MiniProgramTestRun run = new MiniProgramTestRun();

    /** The mini-program user is the app's user, exchanged through the server, and follows an account switch. */
    @Test
    public void userFollowsTheAppLogin() throws Exception {
        run.init("13800000001", "secret123").open(MiniProgramTestRun.BRIDGE);

        JsonObject user = run.call("auth", "userInfo").getAsJsonObject("parameters");
        assertEquals("1", user.get("id").getAsString());
        assertEquals("13800000001", user.getAsJsonObject("userInfo").get("telephone").getAsString());

        run.logIn("13800000002", "river2026");
        MiniProgramSdkHelper.INSTANCE.notifyUserInfoChanged();
        user = run.call("auth", "userInfo").getAsJsonObject("parameters");
        assertEquals("2", user.get("id").getAsString());
    }

    /** With nobody logged in to the app there is no mini-program user. */
    @Test
    public void noUserWhileTheAppIsLoggedOut() throws Exception {
        run.init(null, null).open(MiniProgramTestRun.BRIDGE);

        JsonObject user = run.call("auth", "userInfo").getAsJsonObject("parameters");

        assertFalse(user.has("id"));
    }
}
