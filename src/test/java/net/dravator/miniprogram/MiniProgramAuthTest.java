package net.dravator.miniprogram;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;

import net.dravator.miniprogram.ui.UserAuthorizationDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MiniProgramAuthTest {

    /** Token and ticket come with the exchanged user; the profile is sent only after the user agrees. */
    @Test
    public void tokenTicketAndConsentedProfile() throws Exception {
        MiniProgramTestRun run = MiniProgramTestRun.init("reader").open(MiniProgramTestRun.DEMO);

        assertEquals("mp-token-reader", run.call("auth", "token").get("parameters").getAsString());
        assertEquals("ticket-token-reader", run.call("auth", "ticket").get("parameters").getAsString());

        long asked = run.server.count("/miniprogramapi/user/open-info");
        run.send("auth", "userProfile");
        Fragment[] dialog = new Fragment[1];
        MiniProgramTestRun.waitFor(() -> (dialog[0] = run.activity.getSupportFragmentManager()
                .findFragmentByTag("UserAuthorizationDialog")) != null && dialog[0].isResumed());
        assertEquals(asked, run.server.count("/miniprogramapi/user/open-info"));
        View agree = ((UserAuthorizationDialog) dialog[0]).findViewById(R.id.tv_agree_and_authorize);
        String before = run.lastReply() == null ? null : run.lastReply().toString();
        agree.performClick();
        MiniProgramTestRun.waitFor(() -> run.lastReply() != null && !run.lastReply().toString().equals(before));

        JsonObject profile = run.lastReply().getAsJsonObject("parameters").getAsJsonObject("data");
        assertEquals("app-demo", profile.get("appId").getAsString());
        assertEquals("ACCOUNT", profile.getAsJsonArray("range").get(0).getAsString());
        assertTrue(run.server.last("/miniprogramapi/user/open-info").contains("\"userId\":\"user-token-reader\""));
    }

    /** The phone number is given out only once the user has bound one: the app is asked to bind it first. */
    @Test
    public void mobileNeedsABoundPhone() throws Exception {
        MiniProgramTestRun run = MiniProgramTestRun.init("guest").open(MiniProgramTestRun.DEMO);
        long asked = run.server.count("/miniprogramapi/user/open-info");

        JsonObject reply = run.call("auth", "userProfileMobile");

        assertEquals("bindPhone null", run.host.calls.get(0));
        assertTrue(reply.getAsJsonObject("parameters").entrySet().isEmpty());
        assertEquals(asked, run.server.count("/miniprogramapi/user/open-info"));
    }
}
