package com.ex.videosdk;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.dravator.basic.BasicApplication;
import com.ex.videosdk.base.Ktx;
import com.ex.videosdk.domain.qce.open.VideoDetailParams;
import com.ex.videosdk.ui.activity.VideoDetailListNewActivity;
import com.ex.videosdk.veiw.xpop.core.BasePopupView;
import com.ex.videosdk.ui.floating.FloatingVideoWindow;
import com.ex.videosdk.ui.floating.FloatingWindowManager;
import com.ex.videosdk.ui.view.videoplayer.PureVideoPlayerView;
import com.ex.videosdk.ui.view.videoplayer.VideoSDKBasePlayer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import stubs.server.StandInServerRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = BasicApplication.class)
public class VideoSdkFloatingWindowTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    @After
    public void tearDown() {
        FloatingWindowManager.INSTANCE.hideWindow();
        FloatingWindowManager.INSTANCE.setFloatingEnabled(false);
        BCVideoSDK.Companion.getInstance().setFlags(1);
    }

    /**
     * A host that turns the floating window on (flag 0x800) and a user who switches it on in the
     * player's settings: back from a playing episode leaves that episode playing in a window on the
     * screen below.
     */
    @Test
    public void backFromAPlayingEpisodeOpensItInTheFloatingWindow() {
        // The system starts the manifest's provider before the app; it keeps the activity stack.
        Robolectric.setupContentProvider(Ktx.class);
        BCVideoSDK sdk = VideoSdkEnv.start(RuntimeEnvironment.getApplication(), server.baseUrl());
        sdk.setFlags(1 | 0x800);
        sdk.initApplication(RuntimeEnvironment.getApplication(), null);
        FragmentActivity launcher = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        sdk.jumpVideoDetailList(launcher, new VideoDetailParams(501, 1));
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        ActivityController<VideoDetailListNewActivity> controller =
                Robolectric.buildActivity(VideoDetailListNewActivity.class, intent).setup();
        VideoDetailListNewActivity screen = controller.get();
        ViewPager2 pager = screen.findViewById(R.id.vpVideoDetail);
        VideoSdkEnv.idleUntil(() -> pager.getAdapter() != null && pager.getAdapter().getItemCount() == 6);
        java.util.List<VideoSDKBasePlayer<?, ?, ?>> players = new java.util.ArrayList<>();
        VideoSdkEnv.idleUntil(() -> {
            players.clear();
            collect(screen.getWindow().getDecorView(), players);
            return isPlaying(players);
        });

        screen.findViewById(R.id.iv_more_settings).performClick();
        View[] toggle = {null};
        VideoSdkEnv.idleUntil(() -> (toggle[0] = findShown(screen.getWindow().getDecorView(), R.id.floatingWindowSwitch)) != null);
        toggle[0].performClick();
        // A tap above the sheet closes it; the paused episode plays on.
        BasePopupView sheet = find(screen.getWindow().getDecorView(), BasePopupView.class);
        sheet.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        sheet.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        VideoSdkEnv.idleUntil(() -> isPlaying(players));
        assertTrue(FloatingWindowManager.INSTANCE.isFloatingEnabled());

        screen.onBackPressed();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(FloatingWindowManager.INSTANCE.isWindowShowing());
        FloatingVideoWindow window = find(launcher.getWindow().getDecorView(), FloatingVideoWindow.class);
        assertNotNull(window);
        PureVideoPlayerView floating = find(window, PureVideoPlayerView.class);
        assertEquals(501, floating.getCurrentPlaying().getVideo_id());
        assertEquals("1", floating.getCurrentPlaying().getEpisode_no());
    }

    /**
     * A wide video (16:9, width over height as the player gives it) opens in a window of the
     * smallest width it is given, with the height that ratio gives, as the manager lays it out.
     */
    @Test
    public void aWideVideoOpensInASixteenByNineWindowOfTheSmallestWidth() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        int screenWidth = app.getResources().getDisplayMetrics().widthPixels;
        FloatingVideoWindow window = new FloatingVideoWindow(app);
        window.setAspectRatio(16f / 9f);
        window.setMinWidthRatio(0.45f);
        window.setMaxWidthRatio(0.70f);
        int width = (int) (screenWidth * 0.45f);
        assertEquals(width, (int) window.getCurrentSize().getFirst());
        assertEquals((int) (width / (16f / 9f)), (int) window.getCurrentSize().getSecond());
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static boolean isPlaying(java.util.List<VideoSDKBasePlayer<?, ?, ?>> players) {
        return players.stream().anyMatch(p -> p.getMCurrentPlayState() == VideoSDKBasePlayer.PlayState.PLAYING);
    }

    private static void collect(View view, java.util.List<VideoSDKBasePlayer<?, ?, ?>> out) {
        if (view instanceof VideoSDKBasePlayer) {
            out.add((VideoSDKBasePlayer<?, ?, ?>) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static View findShown(View view, int id) {
        if (view.getId() == id && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findShown(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
