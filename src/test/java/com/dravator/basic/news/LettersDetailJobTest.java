package com.dravator.basic.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dravator.basic.common.base.BaseApplication;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.news.activity.LettersDetailActivity;
import com.dravator.basic.me.SignedIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.management.ManagementFactory;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

/**
 * The letters page (route /news/activity/LettersDetailActivity): after its opening animation the
 * letters come as the carousel's cards, starting at the letter asked for, with its number and date.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class LettersDetailJobTest {

    @Before
    public void startScreensFromThisApplication() throws Exception {
        // ARouter starts screens from the application it was first given in this class loader.
        SignedIn.routeScreensFrom(RuntimeEnvironment.getApplication());
    }

    @Test
    public void theLettersOpenOnTheOneAskedFor() {
        ArrayList<NewsItemBean> letters = new ArrayList<>();
        String[][] data = {{"1001", "2026-11-20 09:00:00"}, {"1002", "2026-12-05 10:00:00"}, {"1003", "2026-12-09 08:00:00"}};
        for (String[] letter : data) {
            NewsItemBean item = new NewsItemBean();
            item.setId(letter[0]);
            item.setTitle("Letter " + letter[0]);
            item.setPublishTime(letter[1]);
            letters.add(item);
        }
        Application app = RuntimeEnvironment.getApplication();
        ARouter.getInstance().build("/news/activity/LettersDetailActivity")
                .withParcelableArrayList("KEY_DATA", letters)
                .withString("contentId", "1002")
                .navigation(app);
        Intent[] intent = {null};
        waitUntil(() -> (intent[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(LettersDetailActivity.class.getName(), intent[0].getComponent().getClassName());

        LettersDetailActivity screen = Robolectric.buildActivity(LettersDetailActivity.class, intent[0]).setup().get();
        TextView number = screen.findViewById(R.id.tv_num);
        // The opening animation plays once, then the cards come. Under Robolectric the image view
        // leaves its drawable marked hidden, so the animation would never run; the test marks it
        // shown, as the shown window does on a device.
        ImageView opening = screen.findViewById(R.id.iv_gif);
        playUntil(() -> opening.getDrawable() != null);
        opening.getDrawable().setVisible(true, false);
        playUntil(() -> number.getText().length() > 0);
        assertEquals("2", number.getText().toString());
        assertEquals("/3", ((TextView) screen.findViewById(R.id.tv_num_all)).getText().toString());
        assertEquals("12/5", ((TextView) screen.findViewById(R.id.tv_time_md)).getText().toString());
        assertEquals("2026", ((TextView) screen.findViewById(R.id.tv_time_y)).getText().toString());
    }

    /** Runs the main looper until the condition holds, at most 10 s of the JVM's real time. */
    private static void waitUntil(BooleanSupplier done) {
        long deadline = ManagementFactory.getRuntimeMXBean().getUptime() + 10_000;
        boolean met;
        while (!(met = done.getAsBoolean()) && ManagementFactory.getRuntimeMXBean().getUptime() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", met);
    }

    /**
     * Runs the main looper, moving its clock on 10 ms a turn, until the condition holds, at most
     * 10 s of the JVM's real time (the looper's clock is the one System hands the code).
     */
    private static void playUntil(BooleanSupplier done) {
        long deadline = ManagementFactory.getRuntimeMXBean().getUptime() + 10_000;
        boolean met;
        while (!(met = done.getAsBoolean()) && ManagementFactory.getRuntimeMXBean().getUptime() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        assertTrue("timed out", met);
    }
}
