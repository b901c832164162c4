package com.dravator.basic.subscribe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dravator.basic.common.base.BaseApplication;
import com.dravator.basic.main.ScreenDriver;
import com.dravator.basic.subscribe.activity.QuestionDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StandInServerRule;

/**
 * A paid question: its answer waits behind the fee prompt of the account's question price for a
 * reader who did not ask it; paying from the prompt is refused (the payment stays unpaid), the
 * screen shows the refusal, and the answer stays hidden.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class PaidQuestionJobTest {

    @Rule
    public final StandInServerRule server = new StandInServerRule();

    @Test
    public void payingToWatchTheAnswerEndsUnpaid() throws Exception {
        ServerSession.pointTheSiteAt(server.baseUrl());
        // another reader than the one who asked it
        ServerSession.logIn(server.baseUrl(), "13800000002", "river2026");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), QuestionDetailActivity.class)
                .putExtra("id", "q1").putExtra("mediaId", "m1");
        QuestionDetailActivity screen = Robolectric.buildActivity(QuestionDetailActivity.class, open).setup().get();
        TextView fee = screen.findViewById(R.id.tv_fee_status);
        ServerSession.idleUntil(() -> fee.getText().toString().startsWith("1.00"));
        assertEquals(View.VISIBLE, fee.getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.detail_answer).getVisibility());
        // the question scrolls and refreshes inside the pull-to-refresh layout
        assertNotNull(ScreenDriver.findText(screen.findViewById(R.id.smart_refresh_layout), "When does the new bus line start?"));

        fee.performClick();
        ServerSession.idleUntil(() -> ShadowToast.shownToastCount() > 0);

        assertEquals("the payment was not made; the answer stays hidden", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, screen.findViewById(R.id.detail_answer).getVisibility());
    }
}
