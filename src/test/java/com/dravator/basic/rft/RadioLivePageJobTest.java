package com.dravator.basic.rft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dravator.basic.core.widget.media.XYVideoPlayer;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.main.ScreenDriver;
import com.dravator.basic.rft.activity.RftLiveDetailActivity;
import com.dravator.basic.rft.activity.RftVodDetailActivity;
import com.dravator.basic.rft.fragment.RFTFragment;
import com.dravator.basic.me.SignedIn;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Clock;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import stubs.server.StandInServerRule;

/**
 * A station's live page: a station of the radio tab that streams live opens its live page, with
 * the station's guide and the activities its comments point to; a past programme of the guide
 * replays; a pull on its highlights reloads them. It runs in the app's own
 * Application (the manifest's), which the station's page reaches.
 */
@RunWith(RobolectricTestRunner.class)
public class RadioLivePageJobTest {

    @Rule
    public final StandInServerRule server = new StandInServerRule();

    @Test
    public void aLiveStationOpensItsLivePageWithItsActivities() throws Exception {
        RftLiveDetailActivity page = Robolectric.buildActivity(RftLiveDetailActivity.class, openStation()).setup().get();
        TextView activities = page.findViewById(R.id.tv_activity);
        View screen = page.getWindow().getDecorView();
        idleUntil(() -> activities.getVisibility() == View.VISIBLE && ScreenDriver.findText(screen, "Morning Show") != null);

        assertEquals(View.VISIBLE, activities.getVisibility());
        assertNotNull("the guide lists the station's programme", ScreenDriver.findText(screen, "Morning Show"));
    }

    @Test
    @Config(qualifiers = "w360dp-h760dp-xhdpi")
    public void aPullOnTheStationsHighlightsReloadsThem() throws Exception {
        RftLiveDetailActivity page = Robolectric.buildActivity(RftLiveDetailActivity.class, openStation()).setup().visible().get();
        View screen = page.getWindow().getDecorView();
        RecyclerView highlights = showHighlights(page);
        SmartRefreshLayout pull = null;
        for (View at = highlights; pull == null && at.getParent() instanceof View; at = (View) at.getParent()) {
            pull = at.findViewById(R.id.refreshLayout);
        }
        List<RefreshState> states = new ArrayList<>();
        pull.setOnMultiListener(new SimpleMultiListener() {
            @Override
            public void onStateChanged(@NonNull RefreshLayout layout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
                states.add(newState);
            }
        });

        // a finger drags the list down from its top
        int[] at = new int[2];
        highlights.getLocationInWindow(at);
        float x = at[0] + highlights.getWidth() / 2f;
        float y = at[1] + 20;
        long down = SystemClock.uptimeMillis();
        touch(screen, down, MotionEvent.ACTION_DOWN, x, y);
        for (int step = 1; step <= 20; step++) {
            shadowOf(Looper.getMainLooper()).idleFor(16, TimeUnit.MILLISECONDS);
            touch(screen, down, MotionEvent.ACTION_MOVE, x, y + step * 40);
        }
        touch(screen, down, MotionEvent.ACTION_UP, x, y + 800);
        idleUntil(() -> states.contains(RefreshState.RefreshFinish));

        assertTrue("the pull refreshes the highlights: " + states, states.contains(RefreshState.Refreshing));
        assertTrue("the reload answers: " + states, states.contains(RefreshState.RefreshFinish));
    }

    @Test
    @Config(qualifiers = "w360dp-h760dp-xhdpi")
    public void aHighlightOpensItsProgrammeWithItsRecordingsListed() throws Exception {
        RftLiveDetailActivity page = Robolectric.buildActivity(RftLiveDetailActivity.class, openStation()).setup().visible().get();
        showHighlights(page).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RftVodDetailActivity.class.getName(), opened.getComponent().getClassName());

        RftVodDetailActivity programme = Robolectric.buildActivity(RftVodDetailActivity.class, opened).setup().visible().get();
        View shown = programme.getWindow().getDecorView();
        idleUntil(() -> ScreenDriver.findText(shown, "Morning Show, 13 December") != null
                && ScreenDriver.findText(shown, "Morning Show, 13 December").isShown());

        TextView older = ScreenDriver.findText(shown, "Morning Show, 13 December");
        assertNotNull("the programme's highlights tab lists its recordings", older);
        assertTrue("the recordings are on screen", older.isShown());
        Rect share = new Rect(), small = new Rect();
        programme.findViewById(R.id.iv_video_share).getGlobalVisibleRect(share);
        programme.findViewById(R.id.iv_show_small).getGlobalVisibleRect(small);
        assertTrue("the share lies beside the small-window button: " + share + " " + small, !small.isEmpty() && !Rect.intersects(share, small));
    }

    @Test
    @Config(qualifiers = "w360dp-h760dp-xhdpi")
    public void aPastProgrammeInTheGuideReplaysIt() throws Exception {
        RftLiveDetailActivity page = Robolectric.buildActivity(RftLiveDetailActivity.class, openStation()).setup().visible().get();
        View screen = page.getWindow().getDecorView();
        idleUntil(() -> ScreenDriver.findText(page.findViewById(R.id.recycler_view_program), "Morning Show") != null);
        RecyclerView guide = page.findViewById(R.id.recycler_view_program);
        ((View) ScreenDriver.findText(screen, "昨天").getParent()).performClick();
        // yesterday's guide: its last programme is over as well
        idleUntil(() -> ScreenDriver.findText(guide, "Town Music Hour") != null && ScreenDriver.findText(
                (View) ScreenDriver.findText(guide, "Town Music Hour").getParent(), "Replay") != null);
        ((View) ScreenDriver.findText(guide, "Morning Show").getParent()).performClick();
        XYVideoPlayer player = page.findViewById(R.id.video_view);
        String yesterday = LocalDate.now().minusDays(1).format(DateTimeFormatter.BASIC_ISO_DATE);
        idleUntil(() -> String.valueOf(player.getPlayUrl()).contains(yesterday + "070000"));

        String url = player.getPlayUrl();
        assertTrue(url, url.startsWith(server.baseUrl() + "media/radio-8001.m3u8?"));
        assertTrue(url, url.contains(yesterday + "070000") && url.contains(yesterday + "090000"));
    }

    /** The radio tab's first station, tapped: the intent of the live page it opens. */
    private Intent openStation() {
        ZoneId zone = ZoneId.systemDefault();
        server.server().store().setClock(Clock.fixed(LocalDateTime.parse("2026-12-14T08:00:00").atZone(zone).toInstant(), zone));
        AppThemeInstance.getInstance().getAppTheme().setBaseUrl(server.baseUrl());
        // ARouter starts screens from the application it was first given in this class loader.
        SignedIn.routeScreensFrom(RuntimeEnvironment.getApplication());
        Bundle args = new Bundle();
        args.putInt("type", 1);
        RFTFragment tab = new RFTFragment();
        tab.setArguments(args);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        RecyclerView stations = tab.getView().findViewById(R.id.live_recyclerview);
        idleUntil(() -> stations.getAdapter() != null && stations.getAdapter().getItemCount() > 0);
        stations.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        stations.layout(0, 0, 1080, 2000);

        stations.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RftLiveDetailActivity.class.getName(), opened.getComponent().getClassName());
        return opened;
    }

    private static void touch(View screen, long down, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        event.setSource(InputDevice.SOURCE_TOUCHSCREEN);
        screen.dispatchTouchEvent(event);
        event.recycle();
    }

    private static void idleUntil(BooleanSupplier shown) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!shown.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            Thread.yield();
        }
    }

    /** Taps the station's 精彩节目 tab and waits for its highlights list to fill. */
    private static RecyclerView showHighlights(RftLiveDetailActivity page) {
        View screen = page.getWindow().getDecorView();
        idleUntil(() -> ScreenDriver.findText(screen, "精彩节目") != null);
        ScreenDriver.findText(screen, "精彩节目").performClick();
        // frames: the pager slides to the tab's page as the screen draws
        Canvas canvas = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
        for (int frame = 0; frame < 40; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(16, TimeUnit.MILLISECONDS);
            screen.draw(canvas);
        }
        idleUntil(() -> page.findViewById(R.id.vod_recyclerview) != null
                && ((RecyclerView) page.findViewById(R.id.vod_recyclerview)).getChildCount() > 0);
        return page.findViewById(R.id.vod_recyclerview);
    }
}
