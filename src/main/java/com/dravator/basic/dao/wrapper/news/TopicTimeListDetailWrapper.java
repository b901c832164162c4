package com.dravator.basic.dao.wrapper.news;

import com.dravator.basic.dao.model.params.news.TopicChildrenArticleParams;
import com.dravator.basic.dao.model.params.topic.TopicArticleParams;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.news.NewsDetailResult;
import com.dravator.basic.dao.model.response.topic.TopicDetailJsonResponse;
import com.dravator.basic.dao.wrapper.main.BaseNewsListFragmentWrapper;

public interface TopicTimeListDetailWrapper {

    /** The news list's own callbacks (collect, praise, follow) come with it: the list fragment hosts it. */
    interface View extends BaseNewsListFragmentWrapper.View {

        void handleTopicDetail(NewsDetailResult result);

        void handleTopicDetailJson(TopicDetailJsonResponse response);

        void handleTopicList(NewsContentResult result);

        void handleTopicChannelList(NewsContentResult result);
    }

    interface Presenter extends BaseNewsListFragmentWrapper.Presenter {

        void requestTopicDetail(boolean refresh, TopicArticleParams params);

        void requestTopicChannel(TopicChildrenArticleParams params);
    }
}
