package com.dravator.basic.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravator.basic.common.base.BaseApplication;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.paper.PaperArticleResult;
import com.dravator.carousel.Carousel3Adapter;
import com.dravator.carousel.CarouselView3;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

import java.lang.management.ManagementFactory;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.server.StandInServerRule;

/**
 * The e-paper page (route /news/XANewsPaperFragment): the papers' latest issues come as the
 * carousel's pages, and the front page of the issue shown lists that issue's articles.
 * <p>
 * The page's progress bar turns the carousel on every 3 s, for ever, so a looper idled until
 * nothing is left never returns. Here frames run only when the test moves the clock, 1 ms a frame,
 * and the test stops once the front page is there.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class NewsPaperJobTest {

    @Rule
    public final StandInServerRule server = new StandInServerRule();

    private Duration frameDelay;

    @Before
    public void pointTheSiteAtTheServer() {
        AppThemeInstance.getInstance().getAppTheme().setBaseUrl(server.server().baseUrl());
        frameDelay = ShadowChoreographer.getFrameDelay();
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(1));
    }

    @After
    public void runFramesAsBefore() {
        ShadowChoreographer.setPaused(false);
        ShadowChoreographer.setFrameDelay(frameDelay);
    }

    @Test
    public void theLatestIssueListsItsFrontPageArticles() {
        Fragment paper = NavigationUtils.getFragment("/news/XANewsPaperFragment");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, paper).commitNow();
        RecyclerView frontPage = paper.requireView().findViewById(R.id.rv_front_page);
        waitUntil(() -> frontPage.getAdapter() != null && frontPage.getAdapter().getItemCount() > 0);

        List<String> titles = new ArrayList<>();
        for (Object article : ((BaseQuickAdapter<?, ?>) frontPage.getAdapter()).getData()) {
            titles.add(((PaperArticleResult) article).getTitle());
        }
        assertEquals("[The new bridge opens to traffic, Winter market starts on Saturday]", titles.toString());
        CarouselView3 issues = paper.requireView().findViewById(R.id.rv_banner);
        assertEquals(2, ((Carousel3Adapter<?>) issues.getViewPager().getAdapter()).getRealCount());
    }

    /**
     * Runs the main looper, one 1 ms frame a turn, until the condition holds, at most 10 s of the
     * JVM's real time (the looper's clock is the one System hands the code).
     */
    private static void waitUntil(BooleanSupplier done) {
        long deadline = ManagementFactory.getRuntimeMXBean().getUptime() + 10_000;
        boolean met;
        while (!(met = done.getAsBoolean()) && ManagementFactory.getRuntimeMXBean().getUptime() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        }
        assertTrue("timed out", met);
    }
}
