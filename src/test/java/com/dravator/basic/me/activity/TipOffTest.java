package com.dravator.basic.me.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.dravator.basic.common.base.BaseApplication;
import com.dravator.basic.dao.appConfig.UserManager2;
import com.dravator.basic.main.ScreenDriver;
import com.dravator.basic.me.R;
import com.dravator.basic.me.SignedIn;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StandInServerRule;

/**
 * Tip-offs: one without its details is refused on the form; with them it is sent, listed among the
 * user's tip-offs and opens with its text.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class TipOffTest {

    @Rule
    public final StandInServerRule server = new StandInServerRule();

    @After
    public void logOut() {
        UserManager2.getInstance().saveUserInfo(null);
    }

    @Test
    public void aTipOffIsSentListedAndOpened() {
        SignedIn.logIn(server.server().baseUrl(), "13800000001", "secret123");
        BurstSubmitActivity form = Robolectric.buildActivity(BurstSubmitActivity.class).setup().get();
        ((EditText) form.findViewById(R.id.et_title)).setText("Pothole on Mill Lane");
        SignedIn.tap(form.findViewById(R.id.right_tv));
        assertEquals("详细说明未填写，请补充", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());

        ((EditText) form.findViewById(R.id.et_content)).setText("A deep pothole by the school gate.");
        SignedIn.tap(form.findViewById(R.id.right_tv));
        SignedIn.waitUntil(form::isFinishing);
        assertTrue(form.isFinishing());

        BurstListActivity list = Robolectric.buildActivity(BurstListActivity.class).setup().get();
        View root = list.getWindow().getDecorView();
        SignedIn.waitUntil(() -> ScreenDriver.findText(root, "Pothole on Mill Lane") != null);
        SignedIn.tapItemOf(ScreenDriver.findText(root, "Pothole on Mill Lane"));
        BurstDetailActivity detail = SignedIn.started(BurstDetailActivity.class);
        View page = detail.getWindow().getDecorView();
        SignedIn.waitUntil(() -> ScreenDriver.findText(page, "A deep pothole by the school gate.") != null);
        assertNotNull(ScreenDriver.findText(page, "A deep pothole by the school gate."));
    }
}
