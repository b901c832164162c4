package com.dravator.basic.subscribe;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.dravator.basic.common.base.BaseApplication;
import com.dravator.basic.core.widget.media.ListAudioPlayer;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.subscribe.activity.MediaNewsDetailActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import app.player.VideoManager;
import stubs.server.StandInServerRule;

/**
 * A media account's article read aloud: the title bar's headset shows on the article, and its tap
 * fetches the article's text and hands the article to the audio player, which begins to speak it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class MediaReadAloudJobTest {

    @Rule
    public final StandInServerRule server = new StandInServerRule();

    /** Closes the player as the audio bar's Close does, so no reading goes on into the next test. */
    @After
    public void closeThePlayer() {
        if (VideoManager.getInstance().getAudioPlayer() != null) {
            VideoManager.getInstance().getAudioPlayer().closePlayer();
        }
    }

    @Test
    public void theHeadsetReadsTheArticleAloud() {
        ServerSession.pointTheSiteAt(server.baseUrl());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MediaNewsDetailActivity.class)
                .putExtra("newsItemBean", new NewsItemBean("9001", 11));
        MediaNewsDetailActivity article = Robolectric.buildActivity(MediaNewsDetailActivity.class, intent).setup().get();
        View headset = article.findViewById(R.id.ic_audio);
        ServerSession.idleUntil(() -> headset.getVisibility() == View.VISIBLE);
        assertEquals("the headset shows", View.VISIBLE, headset.getVisibility());

        headset.performClick();
        ServerSession.idleUntil(() -> VideoManager.getInstance().getAudioPlayer() != null
                && "9001".equals(VideoManager.getInstance().getAudioPlayer().getCurrentPositionId()));
        ShadowLooper.idleMainLooper();

        ListAudioPlayer player = VideoManager.getInstance().getAudioPlayer();
        assertEquals("9001", player.getCurrentPositionId());
        assertEquals("City Hall: the new waste collection days  From January, waste is collected on Tuesdays and Fridays.",
                player.getPlayList().get(0).getTxt());
    }
}
