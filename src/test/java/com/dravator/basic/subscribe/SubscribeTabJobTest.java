package com.dravator.basic.subscribe;

import static org.junit.Assert.assertEquals;

import com.dravator.basic.common.base.BaseApplication;
import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.dao.model.params.subscribe.FollowListParams;
import com.dravator.basic.dao.model.params.subscribe.FollowMediaParams;
import com.dravator.basic.dao.model.params.subscribe.SearchMediaItemParams;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.subscribe.SubscribeRecommendListResult;
import com.dravator.basic.dao.presenter.subscribe.SubscribeNewsListPresenter;
import com.dravator.basic.dao.presenter.subscribe.SubscribeSearchKeywordPresenter;
import com.dravator.basic.dao.wrapper.subscribe.SubscribeNewsListWrapper;
import com.dravator.basic.dao.wrapper.subscribe.SubscribeSearchKeywordWrapper;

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
 * The subscribe tab: a keyword finds the media accounts whose name or description holds it, one
 * is followed from the search list, and the tab's followed list then holds that account's news.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class SubscribeTabJobTest {

    @Rule
    public final StandInServerRule server = new StandInServerRule();

    private final List<SubscribeRecommendListResult> found = new ArrayList<>();
    private final List<CommonResponse> followed = new ArrayList<>();
    private final List<NewsContentResult> followedNews = new ArrayList<>();
    private final List<String> errors = new ArrayList<>();

    @Before
    public void logIn() throws Exception {
        ServerSession.pointTheSiteAt(server.baseUrl());
        ServerSession.logInTheReader(server.baseUrl());
    }

    @Test
    public void aFoundAccountOnceFollowedFillsTheFollowedList() throws Exception {
        SubscribeSearchKeywordPresenter search = new SubscribeSearchKeywordPresenter(RuntimeEnvironment.getApplication(),
                new SubscribeSearchKeywordWrapper.View() {
                    @Override
                    public void handleMediaList(SubscribeRecommendListResult result) {
                        found.add(result);
                    }

                    @Override
                    public void handleStyleCardMediaResult(NewsContentResult result) {
                    }

                    @Override
                    public void handleAddSubscribe(CommonResponse response, FollowMediaParams params) {
                        followed.add(response);
                    }

                    @Override
                    public void handleDelSubscribe(CommonResponse response, FollowMediaParams params) {
                    }

                    @Override
                    public void setPresenter(SubscribeSearchKeywordWrapper.Presenter presenter) {
                    }

                    @Override
                    public void handleError(boolean netError, String logic, int code, String msg) {
                        errors.add(logic + " " + code + " " + msg);
                    }
                });
        SearchMediaItemParams keyword = new SearchMediaItemParams();
        keyword.setKeyword("city");
        search.requestMediaList(keyword);
        ServerSession.waitFor(found);
        assertEquals(errors.toString(), 1, found.get(0).getList().size());
        String mediaId = found.get(0).getList().get(0).getId();
        assertEquals("m1", mediaId);

        FollowMediaParams follow = new FollowMediaParams();
        follow.setMediaId(mediaId);
        search.requestAddSubscribe(follow);
        ServerSession.waitFor(followed);
        assertEquals(errors.toString(), 200, followed.get(0).status);

        SubscribeNewsListPresenter tab = new SubscribeNewsListPresenter(RuntimeEnvironment.getApplication(),
                new SubscribeNewsListWrapper.View() {
                    @Override
                    public void handleFollowListResult(NewsContentResult result) {
                        followedNews.add(result);
                    }

                    @Override
                    public void handleHotListResult(NewsContentResult result) {
                    }

                    @Override
                    public void handleNewsList(NewsContentResult result) {
                    }

                    @Override
                    public void handleRecommendListResult(SubscribeRecommendListResult result) {
                    }

                    @Override
                    public void handleSearchDgMediaResult(SubscribeRecommendListResult result) {
                    }

                    @Override
                    public void handleSearchListResult(NewsContentResult result) {
                    }

                    @Override
                    public void setPresenter(SubscribeNewsListWrapper.Presenter presenter) {
                    }

                    @Override
                    public void handleError(boolean netError, String logic, int code, String msg) {
                        errors.add(logic + " " + code + " " + msg);
                    }
                });
        FollowListParams page = new FollowListParams();
        page.setPageNum(1);
        page.setPageSize(10);
        tab.requestFollowList(page);
        ServerSession.waitFor(followedNews);
        assertEquals(errors.toString(), 1, followedNews.get(0).getList().size());
        assertEquals("9001", followedNews.get(0).getList().get(0).getId());
    }
}
