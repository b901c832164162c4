package com.dravator.basic.subscribe;

import static org.junit.Assert.assertEquals;

import com.dravator.basic.common.base.BaseApplication;
import com.dravator.basic.dao.model.params.subscribe.CommonParams;
import com.dravator.basic.dao.model.params.subscribe.ObtainAllPaiParams;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.subscribe.CanPaiPaiResponse;
import com.dravator.basic.dao.model.response.subscribe.MediaIdCreateResponse;
import com.dravator.basic.dao.presenter.alrecord.PaiListPresenter;
import com.dravator.basic.dao.wrapper.alrecord.PaiListWrapper;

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
 * Pai-pai, the users' short videos: the list shows the posts, and a user may post only once
 * registered for it; the refusal before that reaches the screen as its answer, not as an error.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class PaiPaiJobTest {

    @Rule
    public final StandInServerRule server = new StandInServerRule();

    private final List<NewsContentResult> lists = new ArrayList<>();
    private final List<CanPaiPaiResponse> checks = new ArrayList<>();
    private final List<MediaIdCreateResponse> registered = new ArrayList<>();
    private final List<String> errors = new ArrayList<>();
    private PaiListPresenter presenter;

    @Before
    public void logIn() throws Exception {
        ServerSession.pointTheSiteAt(server.baseUrl());
        ServerSession.logInTheReader(server.baseUrl());
        presenter = new PaiListPresenter(RuntimeEnvironment.getApplication(), new PaiListWrapper.View() {
            @Override
            public void handlePaiList(NewsContentResult result) {
                lists.add(result);
            }

            @Override
            public void handleCanPaipai(CanPaiPaiResponse response) {
                checks.add(response);
            }

            @Override
            public void handleRegisterMediaId(MediaIdCreateResponse response) {
                registered.add(response);
            }

            @Override
            public void setPresenter(PaiListWrapper.Presenter presenter) {
            }

            @Override
            public void handleError(boolean netError, String logic, int code, String msg) {
                errors.add(logic + " " + code + " " + msg);
            }
        });
    }

    @Test
    public void theListShowsThePostsAndPostingWaitsForRegistration() throws Exception {
        ObtainAllPaiParams page = new ObtainAllPaiParams();
        page.setPageNum(1);
        presenter.requestAllPaiList(page);
        ServerSession.waitFor(lists);
        assertEquals(errors.toString(), 1, lists.get(0).getList().size());
        assertEquals("Rowing at dawn", lists.get(0).getList().get(0).getTitle());

        presenter.requestCanPaiPai(new CommonParams());
        ServerSession.waitFor(checks);
        assertEquals(errors.toString(), 403, checks.get(0).status);

        presenter.requestMediaId(new CommonParams());
        ServerSession.waitFor(registered);
        checks.clear();
        presenter.requestCanPaiPai(new CommonParams());
        ServerSession.waitFor(checks);
        assertEquals(errors.toString(), 200, checks.get(0).status);
    }
}
