package com.dravator.basic.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dravator.basic.common.base.BaseApplication;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.news.NewsLiveMergeData;
import com.dravator.basic.dao.presenter.news.LiveAppointmentPresenter;
import com.dravator.basic.dao.wrapper.news.LiveAppointWrapper;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.Clock;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.server.StandInServerRule;

/**
 * The live list: the lives to come, on now and recorded arrive as one page, and a signed-in
 * reader books a live that has not started.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class LiveListJobTest {

    @Rule
    public final StandInServerRule server = new StandInServerRule();

    private final List<NewsLiveMergeData> pages = new ArrayList<>();
    private final List<Integer> booked = new ArrayList<>();
    private final List<String> errors = new ArrayList<>();

    @Before
    public void signIn() throws Exception {
        ZoneId zone = ZoneId.systemDefault();
        server.server().store().setClock(Clock.fixed(LocalDateTime.parse("2026-12-14T15:00:00").atZone(zone).toInstant(), zone));
        AppThemeInstance.getInstance().getAppTheme().setBaseUrl(server.server().baseUrl());
        SignedInReader.signIn();
    }

    @After
    public void signOut() {
        SignedInReader.signOut();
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
    public void theLivesAreListedByStateAndOneIsBooked() throws Exception {
        LiveAppointmentPresenter presenter = new LiveAppointmentPresenter(RuntimeEnvironment.getApplication(), new LiveAppointWrapper.View() {
            @Override
            public void handleLiveMergeResult(NewsLiveMergeData data) {
                pages.add(data);
            }

            @Override
            public void handleDoAdvance(int position) {
                booked.add(position);
            }

            @Override
            public void handleLiveResult(NewsContentResult result) {
            }

            @Override
            public void setPresenter(LiveAppointWrapper.Presenter presenter) {
            }

            @Override
            public void handleError(boolean netError, String logic, int code, String msg) {
                errors.add(logic + " " + code + " " + msg);
            }
        }, null);

        presenter.requestLiveListByState(1);
        waitUntil(() -> pages.size() == 1);
        assertEquals("6002", pages.get(0).getLivePreviewListResult().getList().get(0).getId());
        assertEquals("6001", pages.get(0).getLiveOnListResult().getList().get(0).getId());

        presenter.doAdvance("6002", 0);
        waitUntil(() -> booked.size() == 1);
        assertEquals(0, (int) booked.get(0));
    }
}
