package com.dravator.basic.subscribe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import androidx.viewpager2.widget.ViewPager2;

import com.dravator.basic.BasicApplication;
import com.dravator.basic.core.adapter.ShortVideoDetailAdapter;
import com.dravator.basic.core.utils.NewsItemCache;
import com.dravator.basic.dao.model.events.PaiPraiseStateEvent;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.subscribe.MediaBean;
import com.dravator.basic.main.ScreenDriver;
import com.dravator.basic.subscribe.activity.MediaDetailActivity;
import com.dravator.basic.subscribe.activity.MediaShortVideoListActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import stubs.server.StandInServerRule;

/**
 * A media account's home lists the items of each of its services, a tab each: the River Sports
 * Club's pai-pai, which opens in the short-video pager, and its video.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BasicApplication.class, qualifiers = "w360dp-h760dp-xhdpi")
public class MediaHomeItemsJobTest {

    @Rule
    public final StandInServerRule server = new StandInServerRule();

    private final ScreenDriver screen = new ScreenDriver(new PrintStream(OutputStream.nullOutputStream()), null);

    private void waitFor(String text) {
        long deadline = System.currentTimeMillis() + 15_000;
        while (screen.find(text) == null && System.currentTimeMillis() < deadline) {
            screen.settle(100);
        }
    }

    @Test
    public void theClubsItemsAreListed() {
        ServerSession.pointTheSiteAt(server.baseUrl());
        RuntimeEnvironment.getApplication().startActivity(new Intent(RuntimeEnvironment.getApplication(), MediaDetailActivity.class)
                .putExtra("mediaId", "m2").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        waitFor("Rowing at dawn");

        screen.perform("tap:Rowing at dawn");
        assertEquals(MediaShortVideoListActivity.class, screen.current().getClass());

        screen.perform("back");
        screen.perform("tap:Videos");
        waitFor("River Sports Club: the dawn row, on video");
        assertNotNull(screen.find("River Sports Club: the dawn row, on video"));
    }

    /** The short-video pager is handed the total of the account's pai-pai list (the club has one). */
    @Test
    public void thePagerGetsTheListsTotal() {
        ServerSession.pointTheSiteAt(server.baseUrl());
        RuntimeEnvironment.getApplication().startActivity(new Intent(RuntimeEnvironment.getApplication(), MediaDetailActivity.class)
                .putExtra("mediaId", "m2").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        waitFor("Rowing at dawn");

        screen.perform("tap:Rowing at dawn");
        assertEquals(1, screen.current().getIntent().getIntExtra("pages", 0));
    }

    /** A praise made on another screen reaches the pager also for a video on a page it has not shown. */
    @Test
    public void aPraiseFromElsewhereReachesAPageNotShownYet() {
        ServerSession.pointTheSiteAt(server.baseUrl());
        List<NewsItemBean> videos = new ArrayList<>();
        for (String id : new String[]{"v1", "v2", "v3"}) {
            NewsItemBean video = new NewsItemBean(id, 13);
            MediaBean media = new MediaBean();
            media.setId(id);
            video.setMediaBean(media);
            videos.add(video);
        }
        NewsItemCache.INSTANCE.setPendingNews(videos);
        RuntimeEnvironment.getApplication().startActivity(new Intent(RuntimeEnvironment.getApplication(), MediaShortVideoListActivity.class)
                .putExtra("type", 210).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        screen.settle(500);

        PaiPraiseStateEvent praise = new PaiPraiseStateEvent();
        praise.setId("v3");
        praise.setCommentCount(2);
        praise.setIsPraise(1);
        praise.setPraiseCount(5);
        EventBus.getDefault().post(praise);

        ViewPager2 pager = screen.current().findViewById(R.id.view_pager);
        NewsItemBean shown = ((ShortVideoDetailAdapter) pager.getAdapter()).getData().get(2);
        assertEquals(5, shown.getMediaBean().getPraiseCount());
    }
}
