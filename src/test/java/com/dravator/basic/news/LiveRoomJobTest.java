package com.dravator.basic.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dravator.basic.common.base.BaseApplication;
import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.params.live.DoAdvanceParams;
import com.dravator.basic.dao.model.params.news.LiveAddPraiseParams;
import com.dravator.basic.dao.model.params.news.NewsDetailParams;
import com.dravator.basic.dao.model.response.live.ADDetailResponse;
import com.dravator.basic.dao.model.response.live.ADListResponse;
import com.dravator.basic.dao.model.response.allive.GiftListResponse;
import com.dravator.basic.dao.model.response.allive.RechargePresetResponse;
import com.dravator.basic.dao.model.response.allive.SendGiftResponse;
import com.dravator.basic.dao.model.response.live.DoAdvanceResult;
import com.dravator.basic.dao.model.response.live.LiveActivityBaseResult;
import com.dravator.basic.dao.model.response.live.LiveReportListResult;
import com.dravator.basic.dao.model.response.live.NewsLiveUserSigBean;
import com.dravator.basic.dao.model.response.news.SlowLiveResponse;
import com.dravator.basic.dao.model.response.news.NewsCollectBean;
import com.dravator.basic.dao.model.response.news.NewsDetailResult;
import com.dravator.basic.dao.model.response.news.NewsPraiseBean;
import com.dravator.basic.dao.model.response.news.NewsPropertiesBean;
import com.dravator.basic.dao.model.response.user.MyAccountResponse;
import com.dravator.basic.dao.model.response.user.PersonalIntegralResponse;
import com.dravator.basic.dao.presenter.news.LiveActivityPresenter;
import com.dravator.basic.dao.wrapper.news.LiveActivityWrapper;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Clock;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.server.StandInServerRule;

/**
 * The live room's presenter: the room on now opens with its live part, a signed-in viewer praises
 * it, and books a live that has not started.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class LiveRoomJobTest {

    @Rule
    public final StandInServerRule server = new StandInServerRule();

    private final List<NewsDetailResult> details = new ArrayList<>();
    private final List<NewsPraiseBean> praises = new ArrayList<>();
    private final List<DoAdvanceResult> bookings = new ArrayList<>();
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
    public void theRoomOpensIsPraisedAndALiveToComeIsBooked() throws Exception {
        LiveActivityPresenter presenter = new LiveActivityPresenter(RuntimeEnvironment.getApplication(), new Room());

        NewsDetailParams detail = new NewsDetailParams();
        detail.setId("6001");
        detail.setContentType(7);
        presenter.requestNewsDetailResult(detail);
        waitUntil(() -> details.size() == 1);
        assertEquals("6001", details.get(0).getLiveBean().getId());
        assertEquals(1, details.get(0).getLiveBean().getState());

        LiveAddPraiseParams praise = new LiveAddPraiseParams();
        praise.setLiveId("6001");
        presenter.addPraise(praise);
        waitUntil(() -> praises.size() == 1);

        DoAdvanceParams booking = new DoAdvanceParams();
        booking.setLiveId("6002");
        presenter.requestDoAdvance(booking);
        waitUntil(() -> bookings.size() == 1);
        assertEquals(200, bookings.get(0).status);
    }

    private class Room implements LiveActivityWrapper.View {
        @Override
        public void handleNewsDetailResult(NewsDetailResult result) {
            details.add(result);
        }

        @Override
        public void handleLiveComment(CommonResponse result) {
        }

        @Override
        public void handleLiveReportList(LiveReportListResult result) {
        }

        @Override
        public void handleAddPraise(NewsPraiseBean result) {
            praises.add(result);
        }

        @Override
        public void handleCancelPraise(NewsPraiseBean result) {
        }

        @Override
        public void handleCancelAdvance(DoAdvanceResult result) {
        }

        @Override
        public void handleDoAdvance(DoAdvanceResult result) {
            bookings.add(result);
        }

        @Override
        public void handleActivityResult(LiveActivityBaseResult result) {
        }

        @Override
        public void handleGetGiftList(GiftListResponse result) {
        }

        @Override
        public void handlePersonalIntegral(PersonalIntegralResponse result) {
        }

        @Override
        public void handleMyAccount(MyAccountResponse result) {
        }

        @Override
        public void handleSendGift(SendGiftResponse result) {
        }

        @Override
        public void handleRechargePreset(RechargePresetResponse result) {
        }

        @Override
        public void handleGetUserSig(NewsLiveUserSigBean result) {
        }

        @Override
        public void handleAdList(ADListResponse result) {
        }

        @Override
        public void handleAdDetail(ADDetailResponse result) {
        }

        @Override
        public void showGiftReward(boolean canReward) {
        }

        @Override
        public void handleAddCollect(NewsCollectBean result) {
        }

        @Override
        public void handleCancelCollect(NewsCollectBean result) {
        }

        @Override
        public void handleSlowLiveRealUrl(SlowLiveResponse result) {
        }

        @Override
        public void handleLiveWatchNum(NewsPropertiesBean result) {
        }

        @Override
        public void setPresenter(LiveActivityWrapper.Presenter presenter) {
        }

        @Override
        public void handleError(boolean netError, String logic, int code, String msg) {
            errors.add(logic + " " + code + " " + msg);
        }
    }
}
