package com.dravator.basic.subscribe;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.dravator.basic.BasicApplication;
import com.dravator.basic.dao.model.response.subscribe.MediaBean;
import com.dravator.basic.subscribe.activity.MediaVideoDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.server.StandInServerRule;

/**
 * A media account's video: opened from a list item that carries only its id, the screen asks for
 * the detail and shows the video's title and the account that posted it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BasicApplication.class)
public class MediaVideoDetailJobTest {

    @Rule
    public final StandInServerRule server = new StandInServerRule();

    @Test
    public void theDetailShowsTheTitleAndTheAccount() throws Exception {
        ServerSession.pointTheSiteAt(server.baseUrl());
        MediaBean item = new MediaBean();
        item.setId("9101");
        item.setContentType(13);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MediaVideoDetailActivity.class)
                .putExtra("live_media_bean", item);
        MediaVideoDetailActivity activity = Robolectric.buildActivity(MediaVideoDetailActivity.class, intent).setup().get();

        TextView title = activity.findViewById(R.id.tv_title);
        TextView account = activity.findViewById(R.id.tv_subscribe_name);
        long deadline = System.currentTimeMillis() + 10_000;
        while (title.getText().length() == 0 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        assertEquals("Rowing at dawn", title.getText().toString());
        assertEquals("River Sports Club", account.getText().toString());
    }
}
