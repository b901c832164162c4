package com.dravator.basic.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.dravator.basic.common.base.BaseApplication;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.news.live.LiveActivity;
import com.dravator.basic.news.live.LiveRoomFragment;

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
import java.util.Arrays;
import java.util.List;

import stubs.server.StandInServerRule;

/**
 * The live room (route /news/liveDetail): the room on now opens under its title, and its reports
 * are listed oldest first, read from the report file the room's detail names.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class LiveRoomJobTest {

    @Rule
    public final StandInServerRule server = new StandInServerRule();

    @Before
    public void pointTheSiteAtTheServer() {
        ZoneId zone = ZoneId.systemDefault();
        server.server().store().setClock(Clock.fixed(LocalDateTime.parse("2026-12-14T15:00:00").atZone(zone).toInstant(), zone));
        AppThemeInstance.getInstance().getAppTheme().setBaseUrl(server.server().baseUrl());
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

    private static LiveRoomFragment room(FragmentManager fragments) {
        for (Fragment fragment : fragments.getFragments()) {
            LiveRoomFragment room = fragment instanceof LiveRoomFragment ? (LiveRoomFragment) fragment : room(fragment.getChildFragmentManager());
            if (room != null) {
                return room;
            }
        }
        return null;
    }

    @Test
    public void anEmptyNextPageOfReportsLeavesTheReportsListed() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveActivity.class).putExtra("contentId", "6001");
        LiveActivity activity = Robolectric.buildActivity(LiveActivity.class, intent).setup().get();
        View reports = activity.findViewById(R.id.fl_live_content);
        List<String> shown = new ArrayList<>();
        long deadline = System.currentTimeMillis() + 10_000;
        while (!shown.contains("The council hall is full.") && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            shown.clear();
            texts(reports, shown);
            Thread.sleep(10);
        }
        LiveRoomFragment room = room(activity.getSupportFragmentManager());
        // The room's three reports fill its first page, so its second page lists none.
        room.nextJsonUrl = room.getReportJsonPath().replace("-1.json", "-2.json");
        room.onLoadMore(null);
        deadline = System.currentTimeMillis() + 3_000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shown.clear();
        texts(reports, shown);
        assertTrue(shown.toString(), shown.contains("The council hall is full."));
    }

    @Test
    public void theRoomOnNowShowsItsReports() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveActivity.class).putExtra("contentId", "6001");
        LiveActivity activity = Robolectric.buildActivity(LiveActivity.class, intent).setup().get();
        View reports = activity.findViewById(R.id.fl_live_content);
        List<String> shown = new ArrayList<>();
        long deadline = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            shown.clear();
            texts(reports, shown);
            if (shown.contains("The budget passes: the count, and the hall after the vote.")) {
                break;
            }
            Thread.sleep(10);
        }
        assertEquals("Live: the city council meeting", ((TextView) activity.findViewById(R.id.tv_live_title)).getText().toString());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList(
                "The meeting opens with the mayor's address.",
                "The council hall is full.",
                "The budget passes: the count, and the hall after the vote.")));
        assertTrue(shown.toString(), shown.indexOf("The meeting opens with the mayor's address.") < shown.indexOf("The council hall is full."));
    }
}
