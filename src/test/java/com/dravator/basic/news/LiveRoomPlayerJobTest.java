package com.dravator.basic.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.dravator.basic.common.base.BaseApplication;
import com.dravator.basic.core.widget.media.XYVideoPlayer;
import com.dravator.basic.dao.appConfig.UserManager2;
import com.dravator.basic.dao.model.response.live.ADDetailResponse;
import com.dravator.basic.main.ScreenDriver;
import com.dravator.basic.me.SignedIn;
import com.dravator.basic.news.live.AdDetailActivity;
import com.dravator.basic.news.live.LiveActivity;
import com.dravator.basic.news.live.ManySceneFragment;
import com.dravator.basic.news.live.NewsLiveActivityFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Clock;
import java.time.LocalDateTime;
import java.time.ZoneId;

import stubs.server.StandInServerRule;

/**
 * The live room's player and what sits around it: a camera live, opened through the room's route,
 * plays the camera's real-time address; a live with scenes plays the scene picked in its list;
 * praise counts up and back down; the activities entry lists the open activities, and an advert
 * opens its detail, whose page has the JS bridge only while it is on the app's server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class LiveRoomPlayerJobTest {

    @Rule
    public final StandInServerRule server = new StandInServerRule();

    private String base;

    @Before
    public void pointTheSiteAtTheServer() {
        ZoneId zone = ZoneId.systemDefault();
        server.server().store().setClock(Clock.fixed(LocalDateTime.parse("2026-12-14T15:00:00").atZone(zone).toInstant(), zone));
        base = server.server().baseUrl();
        SignedIn.pointTheSiteAt(base);
    }

    @After
    public void signOut() {
        UserManager2.getInstance().saveUserInfo(null);
    }

    /** The room of the live, opened through its route as the live lists open it. */
    private static LiveActivity openRoom(String liveId) {
        ARouter.getInstance().build("/news/liveDetail").withString("contentId", liveId).navigation(RuntimeEnvironment.getApplication());
        LiveActivity[] room = {null};
        SignedIn.waitUntil(() -> (room[0] = SignedIn.started(LiveActivity.class)) != null);
        assertNotNull(room[0]);
        return room[0];
    }

    private static TextView waitForText(View root, String text) {
        TextView[] found = {null};
        SignedIn.waitUntil(() -> (found[0] = ScreenDriver.findText(root, text)) != null && found[0].isShown());
        assertNotNull("no \"" + text + "\" shown", found[0]);
        return found[0];
    }

    @Test
    public void theCameraLivePlaysItsRealTimeAddress() {
        LiveActivity room = openRoom("6003");
        XYVideoPlayer player = room.findViewById(R.id.video_view);
        SignedIn.waitUntil(() -> player.getCurrentState() == XYVideoPlayer.CURRENT_STATE_PLAYING);
        assertEquals(base + "media/camera-river-east.m3u8", player.getPlayUrl());
        assertEquals(View.VISIBLE, player.getVisibility());
        waitForText(room.getWindow().getDecorView(), "210 watching");
    }

    @Test
    public void theSceneTappedInTheListPlays() {
        LiveActivity room = openRoom("6001");
        XYVideoPlayer player = room.findViewById(R.id.video_view);
        View scenes = room.findViewById(R.id.fl_live_scene);
        TextView pressRoom = waitForText(scenes, "Scene: the press room");
        assertEquals(base + "media/live-6001-hall.m3u8", player.getPlayUrl());

        SignedIn.tapItemOf(pressRoom);
        SignedIn.waitUntil(() -> player.getCurrentState() == XYVideoPlayer.CURRENT_STATE_PLAYING);
        assertEquals(base + "media/live-6001-press.m3u8", player.getPlayUrl());
        ManySceneFragment list = (ManySceneFragment) room.getSupportFragmentManager().findFragmentById(R.id.fl_live_scene);
        assertFalse(list.liveReports.get(0).isSelect());
        assertTrue(list.liveReports.get(1).isSelect());
    }

    @Test
    public void praiseCountsUpAndBackDownForAUserOnly() {
        LiveActivity room = openRoom("6003");
        View screen = room.getWindow().getDecorView();
        SignedIn.tap(waitForText(screen, "Praise 0"));
        SignedIn.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("please log in first", ShadowToast.getTextOfLatestToast());
        assertNotNull(ScreenDriver.findText(screen, "Praise 0"));

        SignedIn.logIn(base, "13800000001", "secret123");
        SignedIn.tap(waitForText(screen, "Praise 0"));
        SignedIn.tap(waitForText(screen, "Praise 1"));
        waitForText(screen, "Praise 0");
    }

    @Test
    public void theActivitiesEntryListsTheOpenOnesAndAnAdvertOpensItsDetail() {
        LiveActivity room = openRoom("6003");
        View screen = room.getWindow().getDecorView();
        SignedIn.tap(waitForText(screen, "Activities"));
        SignedIn.waitUntil(() -> room.getSupportFragmentManager().findFragmentByTag(NewsLiveActivityFragment.class.getName()) != null);
        NewsLiveActivityFragment activities = (NewsLiveActivityFragment) room.getSupportFragmentManager()
                .findFragmentByTag(NewsLiveActivityFragment.class.getName());
        // The quiz ended: only the vote and the draw are listed.
        assertEquals(2, activities.adapter.getData().size());
        activities.dismiss();

        SignedIn.tap(waitForText(screen, "Advert: boat trips on the river"));
        AdDetailActivity[] detail = {null};
        SignedIn.waitUntil(() -> (detail[0] = SignedIn.started(AdDetailActivity.class)) != null);
        assertNotNull(detail[0]);
        ADDetailResponse advert = detail[0].getIntent().getParcelableExtra("ADDetailResponse");
        assertEquals(4, advert.getAdType());
        assertEquals(base + "h5/boats.html", advert.getLinkUrl());
    }

    /** The web view an advert's detail opens, from the advert's JSON. */
    private static WebView advertPage(String json) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdDetailActivity.class)
                .putExtra("ADDetailResponse", new Gson().fromJson(json, ADDetailResponse.class));
        AdDetailActivity detail = Robolectric.buildActivity(AdDetailActivity.class, intent).setup().get();
        SignedIn.waitUntil(() -> detail.findViewById(R.id.web_view) != null);
        return detail.findViewById(R.id.web_view);
    }

    @Test
    public void onlyAnAdvertPageOfTheAppsServerGetsTheJsBridge() {
        WebView own = advertPage("{\"adType\": 4, \"linkUrl\": \"" + base + "h5/boats.html\"}");
        assertNotNull(shadowOf(own).getJavascriptInterface("App"));
        shadowOf(own).getWebViewClient().shouldOverrideUrlLoading(own, "https://ads.example/boats.html");
        assertNull(shadowOf(own).getJavascriptInterface("App"));

        WebView elsewhere = advertPage("{\"adType\": 4, \"linkUrl\": \"https://ads.example/boats.html\"}");
        assertNull(shadowOf(elsewhere).getJavascriptInterface("App"));
        WebView text = advertPage("{\"adType\": 2, \"imgText\": \"<p>Boat trips</p>\"}");
        assertNull(shadowOf(text).getJavascriptInterface("App"));
    }
}
