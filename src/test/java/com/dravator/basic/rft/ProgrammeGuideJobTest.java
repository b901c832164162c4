package com.dravator.basic.rft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dravator.basic.common.base.BaseApplication;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.params.rft.EPGParams;
import com.dravator.basic.dao.model.response.rtf.EPGBean;
import com.dravator.basic.dao.model.response.rtf.EPGResult;
import com.dravator.basic.dao.presenter.rtf.EPGPresenter;
import com.dravator.basic.dao.wrapper.rtf.EPGWrapper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Clock;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;

import stubs.server.StandInServerRule;

/**
 * A station's programme guide for a day: its programmes come in order with their times, so that
 * the guide can tell the one on air by the clock.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class ProgrammeGuideJobTest {

    @Rule
    public final StandInServerRule server = new StandInServerRule();

    @Test
    public void theGuideTellsTheProgrammeOnAir() throws Exception {
        ZoneId zone = ZoneId.systemDefault();
        Instant eight = LocalDateTime.parse("2026-12-14T08:00:00").atZone(zone).toInstant();
        server.server().store().setClock(Clock.fixed(eight, zone));
        AppThemeInstance.getInstance().getAppTheme().setBaseUrl(server.baseUrl());
        List<EPGResult> guides = new ArrayList<>();
        List<String> errors = new ArrayList<>();
        EPGPresenter presenter = new EPGPresenter(RuntimeEnvironment.getApplication(), new EPGWrapper.View() {
            @Override
            public void handleEPGResult(EPGResult epgResult) {
                guides.add(epgResult);
            }

            @Override
            public void setPresenter(EPGWrapper.Presenter presenter) {
            }

            @Override
            public void handleError(boolean netError, String logic, int code, String msg) {
                errors.add(logic + " " + code + " " + msg);
            }
        });
        EPGParams params = new EPGParams();
        params.setChannelId("8001");
        params.setDateTime("2026-12-14");
        presenter.requestEPG(params);
        long deadline = System.currentTimeMillis() + 10_000;
        while (guides.isEmpty() && errors.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }

        assertEquals(errors.toString(), 1, guides.size());
        List<EPGBean> programmes = guides.get(0).getList();
        assertEquals(2, programmes.size());
        EPGBean first = programmes.get(0);
        assertEquals("Morning Show", first.getTitle());
        assertTrue(first.getStartTime() <= eight.toEpochMilli() && eight.toEpochMilli() < first.getEndTime());
        assertFalse(programmes.get(1).getStartTime() <= eight.toEpochMilli());
    }
}
