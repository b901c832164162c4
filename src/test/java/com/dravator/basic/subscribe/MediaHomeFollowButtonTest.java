package com.dravator.basic.subscribe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.dravator.basic.dao.model.response.user.UserInfoBean;
import com.dravator.basic.subscribe.activity.MediaDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.StandInServerRule;

/**
 * The follow button of a media account's home: a tap follows the account and the button shows it
 * followed; the next tap unfollows it and the button offers to follow again. The home runs in the
 * app's own Application (the manifest's), whose instance its news list reaches.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaHomeFollowButtonTest {

    @Rule
    public final StandInServerRule server = new StandInServerRule();

    @Test
    public void theButtonFollowsThenUnfollows() throws Exception {
        ServerSession.pointTheSiteAt(server.baseUrl());
        UserInfoBean reader = ServerSession.logInTheReader(server.baseUrl());
        Intent open = new Intent(RuntimeEnvironment.getApplication(), MediaDetailActivity.class).putExtra("mediaId", "m2");
        MediaDetailActivity home = Robolectric.buildActivity(MediaDetailActivity.class, open).setup().get();
        TextView button = home.findViewById(R.id.media_focus_icon);
        TextView name = home.findViewById(R.id.qa_personal_name);
        ServerSession.idleUntil(() -> name.getText().length() > 0);
        assertEquals("+ Follow", button.getText().toString());

        button.performClick();
        ServerSession.idleUntil(() -> "Following".contentEquals(button.getText()));
        assertEquals("Following", button.getText().toString());
        assertTrue(server.server().store().follows(reader.getId(), "m2"));

        button.performClick();
        ServerSession.idleUntil(() -> "+ Follow".contentEquals(button.getText()));
        assertEquals("+ Follow", button.getText().toString());
        assertFalse(server.server().store().follows(reader.getId(), "m2"));
    }
}
