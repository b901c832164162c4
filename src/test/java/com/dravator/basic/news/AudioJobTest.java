package com.dravator.basic.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dravator.basic.common.base.BaseApplication;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.params.news.GetAudioListParams;
import com.dravator.basic.dao.model.params.news.NewsDetailParams;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.news.NewsDetailResult;
import com.dravator.basic.dao.model.response.news.NewsPraiseBean;
import com.dravator.basic.dao.model.params.subscribe.MediaContentDetailParams;
import com.dravator.basic.dao.model.response.subscribe.MediaBean;
import com.dravator.basic.dao.presenter.news.AudioListPresenter;
import com.dravator.basic.dao.wrapper.news.AudioListWrapper;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.server.StandInServerRule;

/**
 * The audio page's presenter: the audio channel's play list arrives, then the chosen audio's
 * detail with the address the player plays.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class AudioJobTest {

    @Rule
    public final StandInServerRule server = new StandInServerRule();

    private final List<String> errors = new ArrayList<>();

    @Before
    public void pointTheSiteAtTheServer() {
        AppThemeInstance.getInstance().getAppTheme().setBaseUrl(server.server().baseUrl());
    }

    private void waitUntil(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && errors.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(errors.toString(), errors.isEmpty());
        assertTrue("timed out", done.getAsBoolean());
    }

    @Test
    public void thePlayListAndTheChosenAudioArrive() throws Exception {
        List<NewsContentResult> lists = new ArrayList<>();
        List<NewsDetailResult> details = new ArrayList<>();
        AudioListPresenter presenter = new AudioListPresenter(RuntimeEnvironment.getApplication(), new AudioListWrapper.View() {
            @Override
            public void handleAddPraise(NewsPraiseBean bean, String newsId) {
            }

            @Override
            public void handleAudioListResult(NewsContentResult result) {
                lists.add(result);
            }

            @Override
            public void handleCancelPraise(NewsPraiseBean bean, String newsId) {
            }

            @Override
            public void handleMediaDetail(MediaBean mediaBean, MediaContentDetailParams params) {
            }

            @Override
            public void handleNewsDetailResult(NewsDetailResult result, NewsDetailParams params) {
                details.add(result);
            }

            @Override
            public void setPresenter(AudioListWrapper.Presenter presenter) {
            }

            @Override
            public void handleError(boolean netError, String logic, int code, String msg) {
                errors.add(logic + " " + code + " " + msg);
            }
        });

        GetAudioListParams list = new GetAudioListParams();
        list.setChannelId("15");
        presenter.requestAudioList(list);
        waitUntil(() -> lists.size() == 1);
        assertEquals(2, lists.get(0).getList().size());
        String first = lists.get(0).getList().get(0).getId();

        NewsDetailParams detail = new NewsDetailParams();
        detail.setId(first);
        detail.setContentType(5);
        presenter.requestNewsDetailResult(detail);
        waitUntil(() -> details.size() == 1);
        assertTrue(details.get(0).getArticleDetailResult().getPlayUrl().endsWith("media/audio-" + first + ".mp3"));
    }
}
