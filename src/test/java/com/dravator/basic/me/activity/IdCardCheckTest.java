package com.dravator.basic.me.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.dravator.basic.common.base.BaseApplication;
import com.dravator.basic.dao.appConfig.UserManager2;
import com.dravator.basic.dao.model.response.user.LoginResult;
import com.dravator.basic.me.R;
import com.dravator.basic.me.SignedIn;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.StandInServerRule;

/**
 * The ID check after a login that needs it (a user of the data file marked so): wrong last four
 * characters of the ID number are refused, the right ones finish the login and end the need.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class IdCardCheckTest {

    @Rule
    public final StandInServerRule server = new StandInServerRule();

    @After
    public void logOut() {
        UserManager2.getInstance().saveUserInfo(null);
    }

    /** The check screen as the login opens it, with the last four characters typed in and sent. */
    private IdCardLastFourVerifyActivity check(LoginResult login, String lastFour) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IdCardLastFourVerifyActivity.class)
                .putExtra("user_id", login.getId()).putExtra("us", login.getUs());
        IdCardLastFourVerifyActivity screen = Robolectric.buildActivity(IdCardLastFourVerifyActivity.class, intent).setup().get();
        for (int i = 0; i < 4; i++) {
            screen.lastFourView.editTexts[i].setText(lastFour.substring(i, i + 1));
        }
        SignedIn.tap(screen.findViewById(R.id.tv_verify));
        return screen;
    }

    @Test
    public void theRightLastFourFinishTheLogin() {
        LoginResult login = SignedIn.logIn(server.server().baseUrl(), "13800000003", "check2026");
        assertEquals(1, login.getNeedCheck());
        UserManager2.getInstance().saveUserInfo(null);

        IdCardLastFourVerifyActivity wrong = check(login, "1234");
        SignedIn.waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(wrong.isFinishing());

        IdCardLastFourVerifyActivity right = check(login, "0027");
        SignedIn.waitUntil(right::isFinishing);
        assertTrue(right.isFinishing());
        assertEquals("Checker", UserManager2.getInstance().getUserInfo().getUsername());
        assertEquals(0, SignedIn.logIn(server.server().baseUrl(), "13800000003", "check2026").getNeedCheck());
    }
}
