package com.dravator.basic.me.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alipay.sdk.app.AuthTask;
import com.dravator.basic.common.base.BaseApplication;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.appConfig.UserManager2;
import com.dravator.basic.me.R;
import com.dravator.basic.me.SignedIn;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubs.server.StandInServerRule;

/**
 * The login page's other ways in: "Login by pass" asks for the login page again, which the system
 * hands to the page on top (single top) so that it turns into the password login instead of
 * stacking a second page; on the site, which has Alipay sign-in, the Alipay button ends as
 * cancelled and the page stays; an authorisation granted anyway is refused by the server, which
 * signs no one in by a third party's account, and the page stays with its message.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class LoginPageTest {

    @Rule
    public final StandInServerRule server = new StandInServerRule();

    private ActivityController<LoginByPhoneActivity> openLoginPage() throws ReflectiveOperationException {
        AppThemeInstance.getInstance().getAppTheme().setBaseUrl(server.server().baseUrl());
        // ARouter keeps the application of the test that came first, and starts pages from it
        SignedIn.routeScreensFrom(RuntimeEnvironment.getApplication());
        UserManager2.getInstance().saveUserInfo(null);
        ActivityController<LoginByPhoneActivity> page = Robolectric.buildActivity(LoginByPhoneActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return page;
    }

    @Test
    public void loginByPassTurnsThePageOnTopIntoThePasswordLogin() throws Exception {
        ActivityController<LoginByPhoneActivity> page = openLoginPage();
        page.get().findViewById(R.id.tv_register).performClick();
        Intent again = null;
        for (long deadline = System.currentTimeMillis() + 10_000; again == null && System.currentTimeMillis() < deadline; ) {
            shadowOf(Looper.getMainLooper()).idle();
            again = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(again.getComponent(), 0);
        assertEquals(LoginByPhoneActivity.class.getName(), info.name);
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TOP, info.launchMode);
        page.newIntent(again);
        assertEquals(page.get().getString(R.string.me_login_code_psw),
                ((TextView) page.get().findViewById(R.id.title_tv)).getText().toString());
    }

    @After
    public void cancelAlipayAgain() {
        AuthTask.setAnswerForTest(null, null);
        UserManager2.getInstance().saveUserInfo(null);
    }

    @Test
    public void aGrantedAlipaySignInIsRefusedByTheServer() throws Exception {
        AuthTask.setAnswerForTest("9000", "success=true&auth_code=A1&result_code=200&alipay_open_id=O1&user_id=2088001");
        LoginByPhoneActivity page = openLoginPage().get();
        if (!page.findViewById(R.id.tv_selected).isSelected()) {
            page.findViewById(R.id.fl_selected).performClick();
        }
        page.findViewById(R.id.iv_login_ali).performClick();

        String refused = "third-party login is not available";
        long deadline = System.currentTimeMillis() + 10_000;
        while (!refused.equals(ShadowToast.getTextOfLatestToast()) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(refused, ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());
        assertFalse(UserManager2.getInstance().hasUserId());
    }

    @Test
    public void alipaySignInEndsCancelled() throws Exception {
        LoginByPhoneActivity page = openLoginPage().get();
        if (!page.findViewById(R.id.tv_selected).isSelected()) {
            page.findViewById(R.id.fl_selected).performClick();
        }
        View alipay = page.findViewById(R.id.iv_login_ali);
        assertEquals(View.VISIBLE, alipay.getVisibility());
        alipay.performClick();

        long deadline = System.currentTimeMillis() + 10_000;
        String cancelled = page.getString(R.string.string_cancel);
        while (!cancelled.equals(ShadowToast.getTextOfLatestToast()) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(cancelled, ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());
    }
}
