package com.dravator.basic.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dravator.basic.common.base.BaseApplication;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.params.news.VideoNewsParams;
import com.dravator.basic.dao.model.response.news.NewsArticleBean;
import com.dravator.basic.dao.model.response.news.NewsVideoListResult;
import com.dravator.basic.dao.presenter.news.VideoListPresenter;
import com.dravator.basic.dao.wrapper.news.VideoListWrapper;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import stubs.server.StandInServerRule;

/**
 * The video list: a search keyword finds the matching videos, each with the address its player
 * plays.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class VideoJobTest {

    @Rule
    public final StandInServerRule server = new StandInServerRule();

    private final List<NewsVideoListResult> pages = new ArrayList<>();
    private final List<String> errors = new ArrayList<>();

    @Before
    public void pointTheSiteAtTheServer() {
        AppThemeInstance.getInstance().getAppTheme().setBaseUrl(server.server().baseUrl());
    }

    @Test
    public void aKeywordFindsTheMatchingVideos() throws Exception {
        VideoListPresenter presenter = new VideoListPresenter(RuntimeEnvironment.getApplication(), new VideoListWrapper.View() {
            @Override
            public void handleVideoNewsList(NewsVideoListResult result) {
                pages.add(result);
            }

            @Override
            public void setPresenter(VideoListWrapper.Presenter presenter) {
            }

            @Override
            public void handleError(boolean netError, String logic, int code, String msg) {
                errors.add(logic + " " + code + " " + msg);
            }
        });
        VideoNewsParams params = new VideoNewsParams();
        params.setKeyword("fire station");
        params.setPageNum(1);
        params.setPageSize(20);
        presenter.requestVideoNewsList(params);
        long deadline = System.currentTimeMillis() + 10_000;
        while (pages.isEmpty() && errors.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        assertEquals(errors.toString(), 1, pages.size());
        List<NewsArticleBean> videos = pages.get(0).getList();
        assertEquals(1, videos.size());
        assertEquals("3002", videos.get(0).getId());
        assertTrue(videos.get(0).getPlayUrl().endsWith("media/video-3002.mp4"));
    }
}
