package com.dravator.basic.subscribe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.widget.TextView;

import com.dravator.basic.BasicApplication;
import com.dravator.basic.common.utils.AppStatisticUtils;
import com.dravator.basic.common.utils.FastClickUtils;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.appConfig.UserManager2;
import com.dravator.basic.dao.model.response.subscribe.MediaBean;
import com.dravator.basic.main.ScreenDriver;
import com.dravator.basic.subscribe.activity.MediaVideoDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.HashMap;

import stubs.server.StandInServerRule;

/**
 * A media account's video: opened from a list item that carries only its id, the screen asks for
 * the detail and shows the video's title and the account that posted it, with room on the screen;
 * its top share opens the share sheet, and the player's small-window button below it asks for the
 * overlay the floating player needs. With the site's countdown read reward, the read is counted
 * once, by the reward's task, not again when the detail comes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BasicApplication.class)
public class MediaVideoDetailJobTest {

    @Rule
    public final StandInServerRule server = new StandInServerRule();

    /** Opens the club's video "Rowing at dawn" as a list item does, by its id alone. */
    private static Intent rowingAtDawn() {
        MediaBean item = new MediaBean();
        item.setId("9101");
        item.setContentType(13);
        return new Intent(RuntimeEnvironment.getApplication(), MediaVideoDetailActivity.class)
                .putExtra("live_media_bean", item);
    }

    @Test
    public void theDetailShowsTheTitleAndTheAccount() throws Exception {
        ServerSession.pointTheSiteAt(server.baseUrl());
        Intent intent = rowingAtDawn();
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
        assertTrue("the title has room on the screen", title.getGlobalVisibleRect(new Rect()));
    }

    @Test
    public void theSmallWindowButtonAndTheTopShareTakeTheirTaps() throws ReflectiveOperationException {
        // The share sheet's last click time is kept for the process, but each test's clock starts again.
        Field lastClick = FastClickUtils.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(null, 0);
        ServerSession.pointTheSiteAt(server.baseUrl());
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        ScreenDriver screen = new ScreenDriver(new PrintStream(log, true), null);
        RuntimeEnvironment.getApplication().startActivity(rowingAtDawn().addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        long deadline = System.currentTimeMillis() + 15_000;
        while ((screen.current() == null || ((TextView) screen.current().findViewById(R.id.tv_title)).length() == 0)
                && System.currentTimeMillis() < deadline) {
            screen.settle(100);
        }

        screen.perform("tap:#iv_show_small");
        assertTrue(log.toString(), log.toString().contains("MANAGE_OVERLAY_PERMISSION"));
        assertNull(screen.find("复制链接"));

        screen.perform("tap:#iv_audio_detail_share");

        assertNotNull(screen.find("复制链接"));
    }

    @Test
    public void aNewIntentShowsItsOwnVideo() {
        ServerSession.pointTheSiteAt(server.baseUrl());
        Intent intent = rowingAtDawn();
        ActivityController<MediaVideoDetailActivity> controller = Robolectric.buildActivity(MediaVideoDetailActivity.class, intent).setup();
        MediaBean other = new MediaBean();
        // The club's video, opened over its pai-pai
        other.setId("9102");
        other.setContentType(14);
        controller.newIntent(new Intent(intent).putExtra("live_media_bean", other));

        TextView title = controller.get().findViewById(R.id.tv_title);
        long deadline = System.currentTimeMillis() + 10_000;
        while (!"River Sports Club: the dawn row, on video".contentEquals(title.getText()) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        assertEquals("River Sports Club: the dawn row, on video", title.getText().toString());
    }

    @Test
    public void withTheCountdownReadRewardTheReadIsCountedOnce() {
        ServerSession.pointTheSiteAt(server.baseUrl());
        UserManager2.getInstance().saveUserInfo(null);
        AppThemeInstance.getInstance().getAppTheme().getOptions().addProperty("countDownReadReward", true);
        // the statistics start once the user has agreed to the privacy terms
        AppStatisticUtils.getInstance().initSdk(RuntimeEnvironment.getApplication(), new HashMap<>());
        try {
            Intent intent = rowingAtDawn();
            MediaVideoDetailActivity activity = Robolectric.buildActivity(MediaVideoDetailActivity.class, intent).setup().get();
            TextView title = activity.findViewById(R.id.tv_title);
            long deadline = System.currentTimeMillis() + 10_000;
            while (title.getText().length() == 0 && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.yield();
            }
            int reads = 0;
            for (deadline = System.currentTimeMillis() + 2_000; System.currentTimeMillis() < deadline; ) {
                shadowOf(Looper.getMainLooper()).idle();
                for (String request : server.server().takeRequests()) {
                    if (request.contains("addReadCountByLog") && request.contains("type=13")) {
                        reads++;
                    }
                }
            }
            assertEquals(1, reads);
        } finally {
            AppThemeInstance.getInstance().getAppTheme().getOptions().remove("countDownReadReward");
        }
    }
}
