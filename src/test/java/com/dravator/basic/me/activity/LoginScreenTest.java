package com.dravator.basic.me.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.dravator.basic.common.base.BaseApplication;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.appConfig.UserManager2;
import com.dravator.basic.me.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubs.server.StandInServerRule;

/**
 * Logging in on the login screen: the phone number, the terms ticked, "send code", the code that
 * the server sent to the phone, "log in"; the user comes back from the server signed in and the
 * screen closes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class LoginScreenTest {

    private static final String PHONE = "13800000001";

    @Rule
    public final StandInServerRule server = new StandInServerRule();

    private static void idleUntil(BooleanSupplier done) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** A tap as a person makes it, a moment after the last one (the screens drop double taps). */
    private static void tapAfterAWhile(android.view.View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
    }

    @Test
    public void theCodeSentToThePhoneSignsTheUserIn() {
        AppThemeInstance.getInstance().getAppTheme().setBaseUrl(server.server().baseUrl());
        UserManager2.getInstance().saveUserInfo(null);
        LoginByPhoneActivity screen = Robolectric.buildActivity(LoginByPhoneActivity.class).setup().get();

        ((EditText) screen.findViewById(R.id.et_user_phone)).setText(PHONE);
        if (!screen.findViewById(R.id.tv_selected).isSelected()) {
            screen.findViewById(R.id.fl_selected).performClick();
        }
        tapAfterAWhile(screen.findViewById(R.id.find_pwd));
        idleUntil(() -> server.server().store().issuedCode(PHONE) != null);
        ((EditText) screen.findViewById(R.id.et_user_pwd)).setText(server.server().store().issuedCode(PHONE));
        tapAfterAWhile(screen.findViewById(R.id.btn_login));
        idleUntil(screen::isFinishing);

        assertTrue(screen.isFinishing());
        assertTrue(UserManager2.getInstance().isLoggedIn());
        assertEquals("Reader", UserManager2.getInstance().getUserInfo().getUsername());
    }
}
