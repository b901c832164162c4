package com.dravator.basic.me.activity;

import static com.dravator.basic.main.ScreenDriver.findText;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import com.dravator.basic.common.base.BaseApplication;
import com.dravator.basic.common.utils.ClickUtils;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.appConfig.UserManager2;
import com.dravator.basic.dao.logic.user.LoginLogic;
import com.dravator.basic.dao.model.params.user.LoginParams;
import com.dravator.basic.dao.model.response.user.LoginResult;
import com.dravator.basic.dao.model.response.user.UserInfoBean;
import com.dravator.basic.me.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.helper.AppFeatureSwitch;
import stubs.server.StandInServerRule;

/**
 * Logging out from the settings screen: "log out", confirmed in the dialog, ends the user's session
 * on the server and on the phone, and the screen closes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class SignOutTest {

    @Rule
    public final StandInServerRule server = new StandInServerRule();

    private static void idleUntil(BooleanSupplier done) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }


    @Test
    public void confirmingLogOutEndsTheSession() throws Exception {
        AppThemeInstance.getInstance().getAppTheme().setBaseUrl(server.server().baseUrl());
        LoginParams params = new LoginParams();
        params.setPhone("13800000001");
        params.setPassword(AppFeatureSwitch.processText("secret123"));
        LoginResult login = (LoginResult) new LoginLogic(RuntimeEnvironment.getApplication(), params).execute();
        UserInfoBean user = new UserInfoBean();
        user.setId(login.getId());
        user.setUs(login.getUs());
        UserManager2.getInstance().saveUserInfo(user);
        assertTrue(server.server().store().hasSession(login.getId()));

        // the click guard keeps an earlier test's last click, while each test's clock starts again
        ClickUtils.clear();
        SettingActivity screen = Robolectric.buildActivity(SettingActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        screen.findViewById(R.id.btn_logout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        findText(dialog.getWindow().getDecorView(), "确认").performClick();
        idleUntil(screen::isFinishing);

        assertTrue(screen.isFinishing());
        assertFalse(UserManager2.getInstance().isLoggedIn());
        assertFalse(server.server().store().hasSession(login.getId()));
    }
}
