package com.ex.videosdk;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.dravator.basic.BasicApplication;
import com.ex.videosdk.bean.VideoDetailBean;
import com.ex.videosdk.ui.activity.VideoDetailListNewActivity;
import com.ex.videosdk.ui.mylist.viewModel.BCMyListViewModel;
import com.ex.videosdk.ui.view.videoplayer.VideoSDKBasePlayer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.home.state.GlobalViewModels;
import stubs.server.StandInServerRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = BasicApplication.class)
public class VideoSdkDetailListTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    private static VideoDetailListNewActivity open(BCVideoSDK sdk, int videoId, int episodes) {
        FragmentActivity launcher = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        sdk.jumpVideoDetail(launcher, videoId);
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        assertEquals(VideoDetailListNewActivity.class.getName(), intent.getComponent().getClassName());
        VideoDetailListNewActivity screen =
                Robolectric.buildActivity(VideoDetailListNewActivity.class, intent).setup().get();
        ViewPager2 pager = screen.findViewById(R.id.vpVideoDetail);
        VideoSdkEnv.idleUntil(() -> pager.getAdapter() != null && pager.getAdapter().getItemCount() == episodes
                && screen.getCurrentVideoDetailFragment(pager.getCurrentItem()) != null);
        return screen;
    }

    /**
     * jumpVideoDetail opens the episode list of a drama: every episode of the server's drama is a
     * page, the free ones open and the rest locked until unlocked.
     */
    @Test
    public void jumpVideoDetailShowsEveryEpisodeOfTheDrama() {
        BCVideoSDK sdk = VideoSdkEnv.start(RuntimeEnvironment.getApplication(), server.baseUrl());
        VideoDetailListNewActivity screen = open(sdk, 501, 6);
        VideoDetailBean last = screen.getVideoDetailByIdAndEpisode(501, "6");
        assertNotNull(last);
        assertEquals("The River Keeper", last.getVideo_title());
        assertEquals(0, screen.getVideoDetailByIdAndEpisode(501, "2").is_lock());
        assertEquals(1, screen.getVideoDetailByIdAndEpisode(501, "3").is_lock());
        assertFalse(GlobalViewModels.getAppViewModel().checkEpisodeLocalIsUnLock(0, 501, "3"));
    }

    /** A drama opens at its first episode, and once an episode was watched, at that one, which plays without a tap. */
    @Test
    public void dramaResumesAtTheLastWatchedEpisode() {
        BCVideoSDK sdk = VideoSdkEnv.start(RuntimeEnvironment.getApplication(), server.baseUrl());
        VideoDetailListNewActivity first = open(sdk, 501, 6);
        ViewPager2 pager = first.findViewById(R.id.vpVideoDetail);
        assertEquals(0, pager.getCurrentItem());
        pager.setCurrentItem(1, false); // the viewer picks the second (free) episode and watches it

        awaitHistory("2");
        first.finish();

        VideoDetailListNewActivity reopened = open(sdk, 501, 6);
        ViewPager2 again = reopened.findViewById(R.id.vpVideoDetail);
        VideoSdkEnv.idleUntil(() -> again.getCurrentItem() == 1 && reopened.getCurrentVideoDetailFragment(1) != null
                && reopened.getCurrentVideoDetailFragment(1).getView() != null);
        VideoSDKBasePlayer<?, ?, ?> player = reopened.getCurrentVideoDetailFragment(1).requireView().findViewById(R.id.playerDetail);
        VideoSdkEnv.idleUntil(player::isPlaying);
    }

    /** An episode unlocked on the player by its reward ad goes into the history. */
    @Test
    public void episodeUnlockedOnThePlayerGoesIntoTheHistory() {
        BCVideoSDK sdk = VideoSdkEnv.start(RuntimeEnvironment.getApplication(), server.baseUrl());
        VideoDetailListNewActivity screen = open(sdk, 501, 6);
        ViewPager2 pager = screen.findViewById(R.id.vpVideoDetail);
        pager.setCurrentItem(4, false); // the viewer picks episode 5, which is locked
        long end = System.currentTimeMillis() + 10_000;
        while ((ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the preview ends, the reward ad starts
        }
        ShadowDialog.getLatestDialog().dismiss(); // the viewer closes the ad after watching it

        awaitHistory("5");
        screen.finish();
    }

    /** Asks for the history until a drama in it reads this episode (fails after 10 s). */
    private static void awaitHistory(String episodeNo) {
        BCMyListViewModel myList = new BCMyListViewModel();
        long end = System.currentTimeMillis() + 10_000;
        do {
            assertTrue("the history never read episode " + episodeNo, System.currentTimeMillis() < end);
            myList.getLiveDataHistoryList().setValue(null);
            myList.getHistoryList(true);
            VideoSdkEnv.idleUntil(() -> myList.getLiveDataHistoryList().getValue() != null);
        } while (!myList.getLiveDataHistoryList().getValue().getData().stream().anyMatch(item -> episodeNo.equals(item.getLast_episode_no())));
    }

    /** Collect and like on the player change their counts once per answer of the server; a second like takes it back. */
    @Test
    public void collectAndLikeChangeTheCountsOnThePlayer() {
        BCVideoSDK sdk = VideoSdkEnv.start(RuntimeEnvironment.getApplication(), server.baseUrl());
        VideoDetailListNewActivity screen = open(sdk, 502, 4);
        View page = screen.getCurrentVideoDetailFragment(0).requireView();
        TextView collect = page.findViewById(R.id.tvVideoContentCollect);
        TextView like = page.findViewById(R.id.tvVideoContentLike);
        assertEquals("0", collect.getText().toString());

        collect.performClick();
        VideoSdkEnv.idleUntil(() -> "1".equals(collect.getText().toString()));
        like.performClick();
        VideoSdkEnv.idleUntil(() -> "1".equals(like.getText().toString()));
        like.performClick();
        VideoSdkEnv.idleUntil(() -> "0".equals(like.getText().toString()));
        assertEquals("1", collect.getText().toString());
    }

    /** Collect on a favourite asks first: the dialog's remove button, which a finger can reach, takes the drama out. */
    @Test
    public void removingAFavouriteOnThePlayerAsksFirst() {
        BCVideoSDK sdk = VideoSdkEnv.start(RuntimeEnvironment.getApplication(), server.baseUrl());
        VideoDetailListNewActivity screen = open(sdk, 502, 4);
        TextView collect = screen.getCurrentVideoDetailFragment(0).requireView().findViewById(R.id.tvVideoContentCollect);
        collect.performClick();
        VideoSdkEnv.idleUntil(() -> "1".equals(collect.getText().toString()));

        collect.performClick();
        View[] remove = {null};
        VideoSdkEnv.idleUntil(() -> (remove[0] = screen.getWindow().getDecorView().findViewById(R.id.btnConfirm)) != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the dialog is laid out
        assertTrue("the remove button has no size", remove[0].getWidth() > 0 && remove[0].getHeight() > 0
                && remove[0].getGlobalVisibleRect(new Rect()));
        remove[0].performClick();
        VideoSdkEnv.idleUntil(() -> "0".equals(collect.getText().toString()));
    }

    /** A playing episode's clock runs: the bar takes the episode's length and moves on with the play time. */
    @Test
    public void playingEpisodeMovesItsProgressBar() {
        BCVideoSDK sdk = VideoSdkEnv.start(RuntimeEnvironment.getApplication(), server.baseUrl());
        VideoDetailListNewActivity screen = open(sdk, 501, 6);
        SeekBar bar = screen.getCurrentVideoDetailFragment(0).requireView().findViewById(R.id.bottomProgress);
        long end = System.currentTimeMillis() + 10_000;
        while ((bar.getProgress() <= 0 || bar.getProgress() >= bar.getMax()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        int early = bar.getProgress();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue(early + " then " + bar.getProgress() + " of " + bar.getMax(),
                early > 0 && bar.getProgress() > early && bar.getProgress() < bar.getMax());
    }

    /** An episode that has just started, its length not yet known, shows an empty bar, not a full one. */
    @Test
    public void startedEpisodeShowsAnEmptyProgressBar() {
        BCVideoSDK sdk = VideoSdkEnv.start(RuntimeEnvironment.getApplication(), server.baseUrl());
        VideoDetailListNewActivity screen = open(sdk, 501, 6);
        SeekBar bar = screen.getCurrentVideoDetailFragment(0).requireView().findViewById(R.id.bottomProgress);
        assertEquals(0, bar.getProgress());
    }

    /** A speed picked on the player applies to the drama on screen, though the last speed was picked on another drama. */
    @Test
    public void pickedSpeedAppliesToTheDramaOnScreen() {
        BCVideoSDK sdk = VideoSdkEnv.start(RuntimeEnvironment.getApplication(), server.baseUrl());
        VideoDetailListNewActivity screen = open(sdk, 501, 6);
        GlobalViewModels.getEventViewModel().getVideoRateEvent().setValue(new kotlin.Pair<>(502, 1.5f)); // drama 502 was watched at 1.5
        screen.showSettingDialog();
        RecyclerView[] speeds = {null};
        VideoSdkEnv.idleUntil(() -> (speeds[0] = screen.getWindow().getDecorView().findViewById(R.id.recDialogFastGo)) != null
                && speeds[0].getChildCount() == 5);
        speeds[0].getChildAt(4).performClick(); // 2.0
        shadowOf(Looper.getMainLooper()).idle();
        Object picked = GlobalViewModels.getEventViewModel().getVideoRateEvent().getValue();
        GlobalViewModels.getEventViewModel().getVideoRateEvent().setValue(null); // later tests play at the default speed
        assertEquals(new kotlin.Pair<>(501, 2.0f), picked);
    }
}
