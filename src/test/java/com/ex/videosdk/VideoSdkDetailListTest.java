package com.ex.videosdk;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.dravator.basic.BasicApplication;
import com.ex.videosdk.bean.VideoDetailBean;
import com.ex.videosdk.ui.activity.VideoDetailListNewActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.home.state.GlobalViewModels;
import stubs.server.StandInServerRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = BasicApplication.class)
public class VideoSdkDetailListTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    /**
     * jumpVideoDetail opens the episode list of a drama: every episode of the server's drama is a
     * page, the free ones open and the rest locked until unlocked.
     */
    @Test
    public void jumpVideoDetailShowsEveryEpisodeOfTheDrama() {
        BCVideoSDK sdk = VideoSdkEnv.start(RuntimeEnvironment.getApplication(), server.baseUrl());
        FragmentActivity launcher = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        sdk.jumpVideoDetail(launcher, 501);
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        assertEquals(VideoDetailListNewActivity.class.getName(), intent.getComponent().getClassName());

        VideoDetailListNewActivity screen =
                Robolectric.buildActivity(VideoDetailListNewActivity.class, intent).setup().get();
        ViewPager2 pager = screen.findViewById(R.id.vpVideoDetail);
        VideoSdkEnv.idleUntil(() -> pager.getAdapter() != null && pager.getAdapter().getItemCount() == 6);
        VideoDetailBean last = screen.getVideoDetailByIdAndEpisode(501, "6");
        assertNotNull(last);
        assertEquals("The River Keeper", last.getVideo_title());
        assertEquals(0, screen.getVideoDetailByIdAndEpisode(501, "2").is_lock());
        assertEquals(1, screen.getVideoDetailByIdAndEpisode(501, "3").is_lock());
        assertFalse(GlobalViewModels.getAppViewModel().checkEpisodeLocalIsUnLock(0, 501, "3"));
    }
}
