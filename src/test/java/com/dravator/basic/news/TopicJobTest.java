package com.dravator.basic.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dravator.basic.common.base.BaseApplication;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.logic.topic.RequestTopicDetailJsonLogic;
import com.dravator.basic.dao.model.params.topic.TopicArticleParams;
import com.dravator.basic.dao.model.response.news.NewsCollectBean;
import com.dravator.basic.dao.model.response.news.NewsDetailResult;
import com.dravator.basic.dao.model.response.topic.TopicDetailJsonResponse;
import com.dravator.basic.dao.presenter.news.TopicDetailPresenter;
import com.dravator.basic.dao.wrapper.news.TopicDetailWrapper;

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
 * A topic page asks for the topic's JSON file: its detail, its channels with their items and its
 * carousel reach the page; a file that is not there reaches it as an error.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class TopicJobTest {

    @Rule
    public final StandInServerRule server = new StandInServerRule();

    private final List<TopicDetailJsonResponse> topics = new ArrayList<>();
    private final List<String> errors = new ArrayList<>();

    @Before
    public void pointTheSiteAtTheServer() {
        AppThemeInstance.getInstance().getAppTheme().setBaseUrl(server.server().baseUrl());
    }

    private void requestTopic(String jsonPath) throws InterruptedException {
        TopicDetailPresenter presenter = new TopicDetailPresenter(RuntimeEnvironment.getApplication(), new TopicDetailWrapper.View() {
            @Override
            public void handleTopicDetail(NewsDetailResult result) {
            }

            @Override
            public void handleTopicDetailJson(TopicDetailJsonResponse response) {
                topics.add(response);
            }

            @Override
            public void handleAddCollect(NewsCollectBean bean) {
            }

            @Override
            public void handleCancelCollect(NewsCollectBean bean) {
            }

            @Override
            public void setPresenter(TopicDetailWrapper.Presenter presenter) {
            }

            @Override
            public void handleError(boolean netError, String logic, int code, String msg) {
                errors.add(logic);
            }
        });
        TopicArticleParams params = new TopicArticleParams();
        params.setDetailJsonPath(jsonPath);
        presenter.requestTopicDetail(params);
        long deadline = System.currentTimeMillis() + 10_000;
        while (topics.isEmpty() && errors.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void aTopicsChannelsAndItemsReachThePage() throws Exception {
        requestTopic(server.server().baseUrl() + "json/topic/5001.json");

        assertEquals(errors.toString(), 1, topics.size());
        TopicDetailJsonResponse topic = topics.get(0);
        assertTrue(topic.isHasChild());
        assertEquals("5001", topic.getTopicDetail().getId());
        assertEquals("The bridge", topic.getChannelList().get(0).getName());
        assertEquals("The clean-up", topic.getChannelList().get(1).getName());
        assertEquals("1002", topic.getChannelList().get(0).getList().get(0).getId());
        assertEquals(4, topic.getContentList().size());
    }

    @Test
    public void aMissingTopicFileIsAnError() throws Exception {
        requestTopic(server.server().baseUrl() + "json/topic/no-such-topic.json");

        assertTrue(topics.isEmpty());
        assertEquals(RequestTopicDetailJsonLogic.class.getName(), errors.get(0));
    }
}
