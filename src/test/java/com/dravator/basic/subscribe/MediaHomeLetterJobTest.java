package com.dravator.basic.subscribe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dravator.basic.me.SignedIn;
import com.dravator.basic.subscribe.activity.MediaDetailActivity;
import com.dravator.basic.subscribe.activity.SendAndReplyMsgActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StandInServerRule;

/**
 * A media account that takes readers' messages offers a private letter on its home; the letter
 * page refuses an empty letter with a prompt and stays open.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaHomeLetterJobTest {

    @Rule
    public final StandInServerRule server = new StandInServerRule();

    @Test
    public void anEmptyLetterIsRefusedWithAPrompt() throws Exception {
        ServerSession.pointTheSiteAt(server.baseUrl());
        ServerSession.logInTheReader(server.baseUrl());
        SignedIn.routeScreensFrom(RuntimeEnvironment.getApplication());
        Intent open = new Intent(RuntimeEnvironment.getApplication(), MediaDetailActivity.class).putExtra("mediaId", "m1");
        MediaDetailActivity home = Robolectric.buildActivity(MediaDetailActivity.class, open).setup().get();
        TextView letters = home.findViewById(R.id.qa_personal_letters);
        ServerSession.idleUntil(() -> letters.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, letters.getVisibility());

        SignedIn.tap(letters);
        SendAndReplyMsgActivity page = SignedIn.started(SendAndReplyMsgActivity.class);
        SignedIn.tap(page.findViewById(R.id.tv_confirm));

        assertEquals("Write content", ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());
    }
}
