package com.dravator.basic.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.dravator.basic.common.base.BaseApplication;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.core.widget.web.X5WebView;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.logic.news.RequestVoteDetailLogic;
import com.dravator.basic.dao.model.params.news.VoteDetailParams;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.TimeStampResult;
import com.dravator.basic.dao.model.response.news.VoteDetailResult;
import com.dravator.basic.dao.presenter.news.VoteDetailPresenter;
import com.dravator.basic.dao.wrapper.news.VoteDetailWrapper;
import com.dravator.basic.me.SignedIn;
import com.dravator.basic.news.detail.VoteDetailActivity;
import com.dravator.basic.news.fragment.SurveyDetailFragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.api.NewsApi;
import app.helper.NewsContentParser;

import stubs.server.StandInServerRule;

/**
 * The vote screen asks for the vote's detail and the activity services' clock, both from the
 * site's server: the detail names the web page where the user votes; a vote that is not there
 * reaches the screen as an error of the detail request. The survey and the sign-up open from their
 * list items on their own pages.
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

    @Test
    public void theSurveyAndTheSignUpOpenTheirPagesFromTheirListItems() throws Exception {
        SignedIn.routeScreensFrom(RuntimeEnvironment.getApplication());
        HashMap<String, String> local = new HashMap<>();
        local.put("channelId", "12");
        local.put("pageSize", "20");
        List<String> opened = new ArrayList<>();
        for (NewsItemBean item : NewsContentParser.parseNewsContent(
                RetrofitManager.getInstance().create(NewsApi.class).getContentListCall(local).execute()).getList()) {
            if (!item.getId().equals("7002") && !item.getId().equals("7003")) {
                continue;
            }
            NavigationUtils.openNews(RuntimeEnvironment.getApplication(), item);
            Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            VoteDetailActivity screen = Robolectric.buildActivity(VoteDetailActivity.class, open).setup().get();
            long deadline = System.currentTimeMillis() + 10_000;
            while (pageOf(screen.getWindow().getDecorView()) == null && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            assertEquals(server.baseUrl() + "h5/activity/" + item.getId() + ".html", pageOf(screen.getWindow().getDecorView()));
            opened.add(item.getId());
        }
        assertEquals(List.of("7002", "7003"), opened);
    }

    @Test
    public void backFromTheSurveysSecondPageStaysOnTheSurvey() throws Exception {
        SignedIn.routeScreensFrom(RuntimeEnvironment.getApplication());
        Intent open = new Intent(RuntimeEnvironment.getApplication(), VoteDetailActivity.class)
                .putExtra("contentId", "7002").putExtra("contentType", 10);
        VoteDetailActivity screen = Robolectric.buildActivity(VoteDetailActivity.class, open).setup().get();
        long deadline = System.currentTimeMillis() + 10_000;
        while (pageOf(screen.getWindow().getDecorView()) == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        SurveyDetailFragment survey = (SurveyDetailFragment) screen.getSupportFragmentManager().getFragments().get(0);
        X5WebView web = survey.requireView().findViewById(R.id.webView);
        shadowOf((WebView) web.getView()).pushEntryToHistory(server.baseUrl() + "h5/activity/7002.html");
        shadowOf((WebView) web.getView()).pushEntryToHistory(server.baseUrl() + "h5/activity/7003.html");

        assertTrue("the screen handles the back press too", survey.onBackPressed());
    }

    /** The address the screen's web view loaded, null before it loads one. */
    private static String pageOf(View view) {
        if (view instanceof WebView) {
            return shadowOf((WebView) view).getLastLoadedUrl();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String url = pageOf(((ViewGroup) view).getChildAt(i));
            if (url != null) {
                return url;
            }
        }
        return null;
    }
}
