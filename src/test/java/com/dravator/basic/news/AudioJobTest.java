package com.dravator.basic.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dravator.basic.common.base.BaseApplication;
import com.dravator.basic.core.widget.media.ListAudioPlayer;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.news.NewsArticleBean;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.subscribe.AudioBean;
import com.dravator.basic.main.ScreenDriver;
import com.dravator.basic.news.detail.AudioDetailActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import app.player.VideoManager;
import floatwindow.FloatWindowManager;

import stubs.server.StandInServerRule;

/**
 * The audio page (route /news/AudioDetail), opened on one audio of the audio channel: the player
 * shows that audio, and its play list becomes the channel's audios; the floating audio bar's Pause
 * stops the play clock and its Play starts it again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class AudioJobTest {

    @Rule
    public final StandInServerRule server = new StandInServerRule();

    @Before
    public void pointTheSiteAtTheServer() {
        AppThemeInstance.getInstance().getAppTheme().setBaseUrl(server.server().baseUrl());
    }

    /** Opens the audio page on "stories of the old town" (4002), as the audio channel's list does. */
    private void openTheOldTownStories() {
        NewsItemBean audio = new NewsItemBean("4002", 5);
        audio.setTitle("Audio: stories of the old town");
        NewsArticleBean article = new NewsArticleBean();
        article.setId("4002");
        article.setTitle(audio.getTitle());
        article.setCoverImg_s(server.server().baseUrl() + "img/audio-4002.png");
        audio.setArticleBean(article);
        AudioBean from = new AudioBean(2);
        from.setChannelId("15");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AudioDetailActivity.class)
                .putExtra("newsItemBean", audio).putExtra("audio_connect_type", from);
        Robolectric.buildActivity(AudioDetailActivity.class, intent).setup();
    }

    @Test
    public void theChosenAudioPlaysInItsChannelsList() throws Exception {
        openTheOldTownStories();
        ListAudioPlayer player = VideoManager.getInstance().getAudioPlayer();
        List<String> ids = new ArrayList<>();
        long deadline = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            ids.clear();
            if (player.getPlayList() != null) {
                for (NewsItemBean item : player.getPlayList()) {
                    ids.add(item.getId());
                }
            }
            if (ids.size() == 2) {
                break;
            }
            Thread.sleep(10);
        }
        assertEquals("[4001, 4002]", ids.toString());
        assertEquals("4002", player.getPlayNewsId());
        TextView title = player.getTitleTextView();
        assertTrue(String.valueOf(title.getText()), title.getText().toString().contains("stories of the old town"));
    }

    @Test
    public void theAudioBarsPauseStopsTheClockAndPlayResumesIt() {
        openTheOldTownStories();
        ScreenDriver screen = new ScreenDriver(new PrintStream(OutputStream.nullOutputStream()), null);
        screen.settle(2000);
        ListAudioPlayer player = VideoManager.getInstance().getAudioPlayer();
        View bar = FloatWindowManager.get().getView();
        assertTrue(player.getCurrentPositionWhenPlaying() > 0);

        ScreenDriver.findText(bar, "Pause").performClick();
        long paused = player.getCurrentPositionWhenPlaying();
        screen.settle(2000);
        assertEquals(paused, player.getCurrentPositionWhenPlaying());

        ScreenDriver.findText(bar, "Play").performClick();
        screen.settle(2000);
        assertTrue(player.getCurrentPositionWhenPlaying() > paused);
        assertNotNull(ScreenDriver.findText(bar, "Pause"));
    }
}
