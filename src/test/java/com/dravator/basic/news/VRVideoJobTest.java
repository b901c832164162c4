package com.dravator.basic.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcelable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dravator.basic.common.base.BaseApplication;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.news.NewsArticleBean;
import com.dravator.basic.main.ScreenDriver;
import com.dravator.basic.news.vr.activity.VRVideoActivity;
import com.dravator.basic.me.SignedIn;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.management.ManagementFactory;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubs.server.StandInServerRule;

/**
 * The VR video page (route /news/VRVideoActivity), opened on a list's video: the video's detail
 * from the server replaces the praise state the list item brought; off Wi-Fi (Robolectric's network
 * is mobile data) the video waits for "Play on mobile data".
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class VRVideoJobTest {

    @Rule
    public final StandInServerRule server = new StandInServerRule();

    @Before
    public void pointTheSiteAtTheServer() throws Exception {
        AppThemeInstance.getInstance().getAppTheme().setBaseUrl(server.server().baseUrl());
        // ARouter starts screens from the application it was first given in this class loader.
        SignedIn.routeScreensFrom(RuntimeEnvironment.getApplication());
    }

    /** The stand-in's video 3001, with its length given to Robolectric's media player. */
    private NewsArticleBean theVideo() {
        String playUrl = server.server().baseUrl() + "media/video-3001.mp4";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(playUrl), new ShadowMediaPlayer.MediaInfo(135_000, 0));
        NewsArticleBean video = new NewsArticleBean();
        video.setId("3001");
        video.setContentType(4);
        video.setPlayUrl(playUrl);
        return video;
    }

    @Test
    public void theServersPraiseCountShows() {
        NewsArticleBean video = theVideo();
        Application app = RuntimeEnvironment.getApplication();
        ARouter.getInstance().build("/news/VRVideoActivity").withParcelable("data", video).navigation(app);
        Intent[] intent = {null};
        waitUntil(() -> (intent[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(VRVideoActivity.class.getName(), intent[0].getComponent().getClassName());

        VRVideoActivity screen = Robolectric.buildActivity(VRVideoActivity.class, intent[0]).setup().get();
        TextView praises = screen.findViewById(R.id.vr_praise_number);
        waitUntil(() -> "8".contentEquals(praises.getText()));
    }

    @Test
    public void offWifiTheVideoWaitsForPlayOnMobileData() {
        NewsArticleBean video = theVideo();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VRVideoActivity.class).putExtra("data", (Parcelable) video);
        VRVideoActivity screen = Robolectric.buildActivity(VRVideoActivity.class, intent).setup().get();
        TextView clock = screen.findViewById(R.id.currentTimeTv);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_network_bg).getVisibility());
        assertEquals("00:00", clock.getText().toString());

        screen.findViewById(R.id.tv_network_btn).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("00:03", clock.getText().toString());
    }

    @Test
    public void backOnTheScreenThePlayingVideoShowsItsPauseButton() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VRVideoActivity.class).putExtra("data", (Parcelable) theVideo());
        ActivityController<VRVideoActivity> controller = Robolectric.buildActivity(VRVideoActivity.class, intent).setup();
        VRVideoActivity screen = controller.get();
        screen.findViewById(R.id.tv_network_btn).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        TextView clock = screen.findViewById(R.id.currentTimeTv);
        assertEquals("the video plays on", "00:05", clock.getText().toString());
        ImageView button = screen.findViewById(R.id.vr_play_btn);
        assertEquals(R.drawable.news_vr_stop, shadowOf(button.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void theMobileDataLayerCoversTheMenuButton() {
        Application app = RuntimeEnvironment.getApplication();
        ScreenDriver screen = new ScreenDriver(new PrintStream(OutputStream.nullOutputStream()), null);
        app.startActivity(new Intent(app, VRVideoActivity.class).putExtra("data", (Parcelable) theVideo()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        screen.settle(1000);
        FragmentManager fragments = ((VRVideoActivity) screen.current()).getSupportFragmentManager();

        screen.perform("tap:#more");
        assertNull(fragments.findFragmentByTag("VRLandscapeDialog"));
        screen.perform("tap:#tv_network_btn");
        screen.perform("tap:#more");
        assertNotNull(fragments.findFragmentByTag("VRLandscapeDialog"));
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
}
