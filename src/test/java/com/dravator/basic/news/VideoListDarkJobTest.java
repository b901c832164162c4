package com.dravator.basic.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dravator.basic.core.CoreApplication;
import com.dravator.basic.core.adapter.VideoListDarkAdapter;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.core.utils.NewsItemCache;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.news.NewsArticleBean;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.news.detail.VideoListDarkActivity;
import com.dravator.basic.news.fragment.VideoListDarkFragment;
import com.dravator.basic.me.SignedIn;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.management.ManagementFactory;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.server.StandInServerRule;

/**
 * The dark video list (route /news/VideoListDark): a channel's video list opens on it with the
 * channel's name as title and the list it was given.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CoreApplication.class)
public class VideoListDarkJobTest {

    @Rule
    public final StandInServerRule server = new StandInServerRule();

    @Before
    public void pointTheSiteAtTheServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppThemeInstance.getInstance().getAppTheme().setBaseUrl(server.server().baseUrl());
        // ARouter starts screens from the application it was first given in this class loader.
        SignedIn.routeScreensFrom(app);
    }

    @Test
    public void theChannelsVideosOpenInTheDarkList() {
        ChannelBean channel = new ChannelBean();
        channel.setId("13");
        channel.setName("Video");
        List<NewsItemBean> videos = new ArrayList<>();
        for (String id : Arrays.asList("3001", "3002")) {
            NewsItemBean video = new NewsItemBean();
            video.setId(id);
            video.setContentType(4);
            video.setTitle("Video " + id);
            NewsArticleBean article = new NewsArticleBean();
            article.setId(id);
            article.setContentType(4);
            article.setTitle("Video " + id);
            article.setPlayUrl(server.server().baseUrl() + "media/video-" + id + ".mp4");
            video.setArticleBean(article);
            videos.add(video);
        }
        NavigationUtils.openVideoList(videos, 1, 1, channel);
        Application app = RuntimeEnvironment.getApplication();
        Intent[] intent = {null};
        waitUntil(() -> (intent[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(VideoListDarkActivity.class.getName(), intent[0].getComponent().getClassName());

        VideoListDarkActivity screen = Robolectric.buildActivity(VideoListDarkActivity.class, intent[0]).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Video", ((TextView) screen.findViewById(R.id.title_tv)).getText().toString());
        VideoListDarkAdapter list = findAdapter(screen.findViewById(R.id.fl_content));
        List<String> ids = new ArrayList<>();
        for (Object item : list.getData()) {
            ids.add(((NewsItemBean) item).getId());
        }
        assertEquals("[3001, 3002]", ids.toString());
    }

    @Test
    public void aDarkListOpenedWithoutItsListLoadsTheChannelOnAPull() {
        ChannelBean channel = new ChannelBean();
        channel.setId("13");
        channel.setName("Video");
        NewsItemBean video = new NewsItemBean();
        video.setId("3001");
        video.setContentType(4);
        NavigationUtils.openVideoList(new ArrayList<>(Arrays.asList(video)), 0, 1, channel);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // the list was taken by an earlier opening, as when the screen is made again
        NewsItemCache.INSTANCE.takePendingNews();

        VideoListDarkActivity screen = Robolectric.buildActivity(VideoListDarkActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View content = screen.findViewById(R.id.fl_content);
        VideoListDarkFragment list = (VideoListDarkFragment) screen.getSupportFragmentManager().findFragmentById(R.id.fl_content);
        list.onRefresh(findPull(content));
        waitUntil(() -> !findAdapter(content).getData().isEmpty());
    }

    private static RefreshLayout findPull(View view) {
        if (view instanceof RefreshLayout) {
            return (RefreshLayout) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RefreshLayout found = findPull(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static VideoListDarkAdapter findAdapter(View view) {
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof VideoListDarkAdapter) {
            return (VideoListDarkAdapter) ((RecyclerView) view).getAdapter();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                VideoListDarkAdapter found = findAdapter(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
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
