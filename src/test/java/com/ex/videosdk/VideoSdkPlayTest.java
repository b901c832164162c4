package com.ex.videosdk;

import com.dravator.basic.BasicApplication;
import org.robolectric.annotation.Config;

import org.robolectric.RuntimeEnvironment;

import com.ex.videosdk.bean.VideoDetailBean;
import com.ex.videosdk.ui.viewmodel.HomeVideoViewModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import state.ListState;
import stubs.server.StandInServerRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = BasicApplication.class)
public class VideoSdkPlayTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    /** Playing: the episodes of a drama, the free ones open and the rest locked until unlocked. */
    @Test
    public void episodeListOpensTheFreeEpisodesOnly() {
        VideoSdkEnv.start(RuntimeEnvironment.getApplication(), server.baseUrl());
        VideoSdkEnv.signIn();
        HomeVideoViewModel player = new HomeVideoViewModel();
        player.getVideoDetailList(true, 501);
        VideoSdkEnv.idleUntil(() -> player.getLiveDataVideoDetailList().getValue() != null);
        ListState<VideoDetailBean> state = player.getLiveDataVideoDetailList().getValue();
        assertTrue(state.getErrorMsg(), state.isSuccess());
        List<VideoDetailBean> episodes = state.getData();
        assertEquals(6, episodes.size());
        assertEquals("The River Keeper", episodes.get(0).getVideo_title());
        assertEquals(0, episodes.get(1).is_lock());
        assertEquals(1, episodes.get(2).is_lock());
        assertFalse(player.checkEpisodeLocalIsUnLock(501, "3"));
    }
}
