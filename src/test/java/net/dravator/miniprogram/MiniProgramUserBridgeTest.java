package net.dravator.miniprogram;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MiniProgramUserBridgeTest {

    /** The mini-program user is the app's user, exchanged by its token, and follows an account switch. */
    @Test
    public void userFollowsTheAppLogin() throws Exception {
        MiniProgramTestRun run = MiniProgramTestRun.init("reader").open(MiniProgramTestRun.DEMO);

        JsonObject user = run.call("auth", "userInfo").getAsJsonObject("parameters");
        assertEquals("user-token-reader", user.get("id").getAsString());
        assertEquals("user-token-reader", user.getAsJsonObject("userInfo").get("userid").getAsString());
        assertTrue(run.server.last("/memberapi/api/thirdCmsUser/loginExchange").contains("\"userInfo\":\"token-reader\""));

        run.host.userId = "editor";
        run.host.token = "token-editor";
        CCMPSDK.INSTANCE.notifyChangeUserInfo();
        user = run.call("auth", "userInfo").getAsJsonObject("parameters");
        assertEquals("user-token-editor", user.get("id").getAsString());
    }

    /** With nobody logged in to the app there is no mini-program user and nothing is exchanged. */
    @Test
    public void noUserWhileTheAppIsLoggedOut() throws Exception {
        MiniProgramTestRun run = MiniProgramTestRun.init(null).open(MiniProgramTestRun.DEMO);
        long exchanges = run.server.count("/memberapi/api/thirdCmsUser/loginExchange");

        JsonObject user = run.call("auth", "userInfo").getAsJsonObject("parameters");

        assertFalse(user.has("id"));
        assertEquals(exchanges, run.server.count("/memberapi/api/thirdCmsUser/loginExchange"));
        assertTrue(run.host.calls.isEmpty());
    }
}
