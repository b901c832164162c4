package com.dravator.basic.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dravator.basic.common.base.BaseApplication;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.logic.news.RequestVoteDetailLogic;
import com.dravator.basic.dao.model.params.news.VoteDetailParams;
import com.dravator.basic.dao.model.response.news.TimeStampResult;
import com.dravator.basic.dao.model.response.news.VoteDetailResult;
import com.dravator.basic.dao.presenter.news.VoteDetailPresenter;
import com.dravator.basic.dao.wrapper.news.VoteDetailWrapper;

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
 * The vote screen asks for the vote's detail and the activity services' clock, both from the
 * site's server: the detail names the web page where the user votes; a vote that is not there
 * reaches the screen as an error of the detail request.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class VoteSurveyEntryJobTest {

    @Rule
    public final StandInServerRule server = new StandInServerRule();

    private final List<VoteDetailResult> votes = new ArrayList<>();
    private final List<TimeStampResult> clocks = new ArrayList<>();
    private final List<String> errors = new ArrayList<>();

    @Before
    public void pointTheSiteAtTheServer() {
        AppThemeInstance.getInstance().getAppTheme().setBaseUrl(server.baseUrl());
    }

    private void openVote(String voteId) throws InterruptedException {
        VoteDetailPresenter presenter = new VoteDetailPresenter(RuntimeEnvironment.getApplication(), new VoteDetailWrapper.View() {
            @Override
            public void handleVoteDetailResult(VoteDetailResult voteBean) {
                votes.add(voteBean);
            }

            @Override
            public void handleVoteTimeStamp(TimeStampResult result) {
                clocks.add(result);
            }

            @Override
            public void setPresenter(VoteDetailWrapper.Presenter presenter) {
            }

            @Override
            public void handleError(boolean netError, String logic, int code, String msg) {
                errors.add(logic);
            }
        });
        VoteDetailParams params = new VoteDetailParams();
        params.setVoteId(voteId);
        presenter.requestVoteDetailResult(params);
        presenter.requestVoteTimeStamp();
        long deadline = System.currentTimeMillis() + 10_000;
        while (votes.size() + clocks.size() + errors.size() < 2 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void aVotesPageAndTheClockComeFromTheSitesServer() throws Exception {
        openVote("7001");

        assertEquals(errors.toString(), 1, votes.size());
        VoteDetailResult vote = votes.get(0);
        assertEquals("7001", vote.getId());
        assertEquals("Vote: where should the new playground go?", vote.getTitle());
        assertEquals(server.baseUrl() + "h5/activity/7001.html", vote.getUrl());
        assertEquals(1, vote.getIsShare());
        assertEquals(1, clocks.size());
    }

    @Test
    public void aMissingVoteIsAnErrorOfTheDetailRequest() throws Exception {
        openVote("no-such-vote");

        assertTrue(votes.isEmpty());
        assertEquals(1, clocks.size());
        assertEquals(RequestVoteDetailLogic.class.getName(), errors.get(0));
    }
}
