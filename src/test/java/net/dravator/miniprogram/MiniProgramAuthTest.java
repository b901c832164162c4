package net.dravator.miniprogram;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.dravator.basic.BasicApplication;
import com.google.gson.JsonObject;

import net.dravator.miniprogram.ui.UserAuthorizationDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = BasicApplication.class)
public class MiniProgramAuthTest {
    @Rule
    public MiniProgramTestRun run = new MiniProgramTestRun();

    /** Token and ticket come with the exchanged user; the profile is sent only after the user agrees. */
    @Test
    public void tokenTicketAndConsentedProfile() throws Exception {
        run.init("13800000001", "secret123").open(MiniProgramTestRun.BRIDGE);

        String token = run.call("auth", "token").get("parameters").getAsString();
        String ticket = run.call("auth", "ticket").get("parameters").getAsString();
        assertFalse(token.isEmpty() || ticket.isEmpty());
        assertNotEquals(token, ticket);

        run.send("auth", "userProfile");
        Fragment[] dialog = new Fragment[1];
        MiniProgramTestRun.waitFor(() -> (dialog[0] = run.activity.getSupportFragmentManager()
                .findFragmentByTag("UserAuthorizationDialog")) != null && dialog[0].isResumed());
        assertNotEquals("userProfile", run.lastReply().get("actionName").getAsString());
        View agree = ((UserAuthorizationDialog) dialog[0]).findViewById(R.id.tv_agree_and_authorize);
        agree.performClick();
        MiniProgramTestRun.waitFor(() -> "userProfile".equals(run.lastReply().get("actionName").getAsString()));

        JsonObject profile = run.lastReply().getAsJsonObject("parameters").getAsJsonObject("data");
        assertEquals("1", profile.get("id").getAsString());
        assertEquals("Reader", profile.get("username").getAsString());
        assertFalse(profile.has("phone"));
    }
}
