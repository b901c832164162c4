package com.dravator.basic.subscribe;

import static org.junit.Assert.assertEquals;

import com.dravator.basic.common.base.BaseApplication;
import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.dao.model.params.subscribe.AddPraiseParams;
import com.dravator.basic.dao.model.params.subscribe.FollowMediaParams;
import com.dravator.basic.dao.model.params.subscribe.MediaContentDetailParams;
import com.dravator.basic.dao.model.response.news.GetArticlesTxtInfoResponse;
import com.dravator.basic.dao.model.response.news.NewsCollectBean;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.news.NewsPraiseBean;
import com.dravator.basic.dao.model.response.subscribe.MediaBean;
import com.dravator.basic.dao.presenter.subscribe.MediaContentDetailPresenter;
import com.dravator.basic.dao.wrapper.subscribe.MediaContentDetailWrapper;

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
 * A media account's content: its detail comes with the account's name; praising it and following
 * its account from the detail page show in the detail when it is opened again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class MediaContentDetailJobTest {

    @Rule
    public final StandInServerRule server = new StandInServerRule();

    private final List<MediaBean> details = new ArrayList<>();
    private final List<NewsPraiseBean> praised = new ArrayList<>();
    private final List<CommonResponse> followed = new ArrayList<>();
    private final List<String> errors = new ArrayList<>();
    private MediaContentDetailPresenter presenter;

    @Before
    public void logIn() throws Exception {
        ServerSession.pointTheSiteAt(server.baseUrl());
        ServerSession.logInTheReader(server.baseUrl());
        presenter = new MediaContentDetailPresenter(RuntimeEnvironment.getApplication(), new MediaContentDetailWrapper.View() {
            @Override
            public void handleContentDetail(MediaBean mediaBean) {
                details.add(mediaBean);
            }

            @Override
            public void handleArticlesTxtInfo(GetArticlesTxtInfoResponse response) {
            }

            @Override
            public void handleRelatedContent(NewsContentResult result) {
            }

            @Override
            public void handleAddPraise(NewsPraiseBean bean) {
                praised.add(bean);
            }

            @Override
            public void handleDelPraise(NewsPraiseBean bean) {
            }

            @Override
            public void handleAddCollect(NewsCollectBean bean) {
            }

            @Override
            public void handleDelCollect(NewsCollectBean bean) {
            }

            @Override
            public void handleFollowMedia(CommonResponse response) {
                followed.add(response);
            }

            @Override
            public void handleDelMedia(CommonResponse response) {
            }

            @Override
            public void setPresenter(MediaContentDetailWrapper.Presenter presenter) {
            }

            @Override
            public void handleError(boolean netError, String logic, int code, String msg) {
                errors.add(logic + " " + code + " " + msg);
            }
        });
    }

    private MediaBean open() throws InterruptedException {
        details.clear();
        MediaContentDetailParams params = new MediaContentDetailParams();
        params.setContentId("9001");
        presenter.requestContentDetail(params);
        ServerSession.waitFor(details);
        return details.get(0);
    }

    @Test
    public void praiseAndFollowShowWhenTheContentIsOpenedAgain() throws Exception {
        MediaBean first = open();
        assertEquals(errors.toString(), "City Hall", first.getMediaName());
        assertEquals(0, first.getIsPraise());
        assertEquals(0, first.getIsSubScribe());

        AddPraiseParams praise = new AddPraiseParams();
        praise.setContentId("9001");
        presenter.mediaAddPraise(praise);
        ServerSession.waitFor(praised);
        FollowMediaParams follow = new FollowMediaParams();
        follow.setMediaId("m1");
        presenter.requestFollowMedia(follow);
        ServerSession.waitFor(followed);

        MediaBean again = open();
        assertEquals(errors.toString(), 1, again.getIsPraise());
        assertEquals(first.getPraiseCount() + 1, again.getPraiseCount());
        assertEquals(1, again.getIsSubScribe());
    }
}
