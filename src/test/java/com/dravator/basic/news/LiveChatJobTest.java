package com.dravator.basic.news;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dravator.basic.common.base.BaseApplication;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.news.live.LiveActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Clock;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;

import stubs.server.StandInServerRule;

/**
 * The live room's chat: the room lists the comments made in it, and a signed-in reader's comment,
 * posted from the room's comment field, is listed in the chat.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class LiveChatJobTest {

    @Rule
    public final StandInServerRule server = new StandInServerRule();

    @Before
    public void signIn() throws Exception {
        ZoneId zone = ZoneId.systemDefault();
        server.server().store().setClock(Clock.fixed(LocalDateTime.parse("2026-12-14T15:00:00").atZone(zone).toInstant(), zone));
        AppThemeInstance.getInstance().getAppTheme().setBaseUrl(server.server().baseUrl());
        SignedInReader.signIn();
    }

    @After
    public void signOut() {
        SignedInReader.signOut();
    }

    private static void texts(View view, List<String> out) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static List<String> waitForText(View view, String text) throws InterruptedException {
        List<String> shown = new ArrayList<>();
        long deadline = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            shown.clear();
            texts(view, shown);
            if (shown.contains(text)) {
                break;
            }
            Thread.sleep(10);
        }
        return shown;
    }

    @Test
    public void theChatListsTheRoomsCommentsAndAPostedOne() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveActivity.class).putExtra("contentId", "6001");
        LiveActivity activity = Robolectric.buildActivity(LiveActivity.class, intent).setup().get();
        View chat = activity.findViewById(R.id.fl_live_chat);
        List<String> shown = waitForText(chat, "Will the new budget fund the library?");
        assertTrue(shown.toString(), shown.contains("Will the new budget fund the library?"));

        ((EditText) activity.findViewById(R.id.et_live_comment)).setText("Is the vote public?");
        activity.findViewById(R.id.tv_live_send).performClick();
        shown = waitForText(chat, "Is the vote public?");
        assertTrue(shown.toString(), shown.contains("Is the vote public?"));
        assertTrue(shown.toString(), shown.contains("Will the new budget fund the library?"));
    }
}
