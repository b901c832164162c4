package com.dravator.basic.me.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.dravator.basic.common.base.BaseApplication;
import com.dravator.basic.main.ScreenDriver;
import com.dravator.basic.me.R;
import com.dravator.basic.me.SignedIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.server.StandInServerRule;

/**
 * My messages: the site's push messages are listed, and one of the app's own opens on its page
 * with its text and the time it was sent for.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class PushMessagesTest {

    @Rule
    public final StandInServerRule server = new StandInServerRule();

    @Test
    public void theMessagesAreListedAndOneOpens() {
        SignedIn.pointTheSiteAt(server.server().baseUrl());
        PushListActivity list = Robolectric.buildActivity(PushListActivity.class).setup().get();
        View root = list.getWindow().getDecorView();
        SignedIn.waitUntil(() -> ScreenDriver.findText(root, "Lake Street closed on Sunday") != null);

        SignedIn.tapItemOf(ScreenDriver.findText(root, "Lake Street closed on Sunday"));
        PushDetailActivity message = SignedIn.started(PushDetailActivity.class);

        assertEquals("Lake Street is closed on Sunday from 8:00 to 14:00 for the marathon.",
                ((TextView) message.findViewById(R.id.tv_detail)).getText().toString());
        assertEquals("2026-12-14 07:30:00", ((TextView) message.findViewById(R.id.tv_time)).getText().toString());
    }
}
