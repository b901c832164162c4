package com.dravator.basic.news;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravator.basic.common.base.BaseApplication;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.news.activity.LivePreviewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Clock;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.function.BooleanSupplier;

import stubs.server.StandInServerRule;

/**
 * The lives to come (LivePreviewActivity): the screen lists the live that has not started, and a
 * signed-in reader books it from its row.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class LivePreviewBookingJobTest {

    @Rule
    public final StandInServerRule server = new StandInServerRule();

    private String userId;

    @Before
    public void signIn() throws Exception {
        ZoneId zone = ZoneId.systemDefault();
        server.server().store().setClock(Clock.fixed(LocalDateTime.parse("2026-12-14T15:00:00").atZone(zone).toInstant(), zone));
        AppThemeInstance.getInstance().getAppTheme().setBaseUrl(server.server().baseUrl());
        userId = SignedInReader.signIn();
    }

    @After
    public void signOut() {
        SignedInReader.signOut();
    }

    private static View rowShowing(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = rowShowing(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    @Test
    public void theLiveToComeIsListedAndBooked() throws Exception {
        LivePreviewActivity activity = Robolectric.buildActivity(LivePreviewActivity.class).setup().get();
        View content = activity.findViewById(android.R.id.content);
        waitUntil(() -> rowShowing(content, "Live: new year fireworks") != null);

        View row = rowShowing(content, "Live: new year fireworks");
        while (row.findViewById(R.id.iv_operate) == null) {
            row = (View) row.getParent();
        }
        View book = row.findViewById(R.id.iv_operate);
        assertNotNull(book);
        book.performClick();
        waitUntil(() -> server.server().store().hasBooked(userId, "6002"));
    }
}
