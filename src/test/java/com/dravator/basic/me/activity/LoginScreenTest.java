package com.dravator.basic.me.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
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
 * Logging in on the login screen, tapping as a user does: the phone number, the terms ticked,
 * "send code", the code that the server sent to the phone, "log in"; the user comes back from the
 * server signed in and the screen closes.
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

    /**
     * A finger's tap on the middle of the view, a moment after the last one (the screens drop
     * double taps): it reaches what lies there on the screen, and a disabled view does nothing.
     */
    private static void tapAfterAWhile(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
            view.getRootView().dispatchTouchEvent(event);
            event.recycle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private LoginByPhoneActivity openWithPhoneAndAgreement() {
        AppThemeInstance.getInstance().getAppTheme().setBaseUrl(server.server().baseUrl());
        UserManager2.getInstance().saveUserInfo(null);
        LoginByPhoneActivity screen = Robolectric.buildActivity(LoginByPhoneActivity.class).setup().get();

        ((EditText) screen.findViewById(R.id.et_user_phone)).setText(PHONE);
        if (!screen.findViewById(R.id.tv_selected).isSelected()) {
            tapAfterAWhile(screen.findViewById(R.id.fl_selected));
        }
        return screen;
    }

    @Test
    public void theCodeSentToThePhoneSignsTheUserIn() {
        LoginByPhoneActivity screen = openWithPhoneAndAgreement();
        tapAfterAWhile(screen.findViewById(R.id.find_pwd));
        idleUntil(() -> server.server().store().issuedCode(PHONE) != null);
        ((EditText) screen.findViewById(R.id.et_user_pwd)).setText(server.server().store().issuedCode(PHONE));
        tapAfterAWhile(screen.findViewById(R.id.btn_login));
        idleUntil(screen::isFinishing);

        assertTrue(screen.isFinishing());
        assertTrue(UserManager2.getInstance().isLoggedIn());
        assertEquals("Reader", UserManager2.getInstance().getUserInfo().getUsername());
    }

    @Test
    public void aCodeCutShortGreysTheLoginButtonAgain() {
        LoginByPhoneActivity screen = openWithPhoneAndAgreement();
        EditText code = screen.findViewById(R.id.et_user_pwd);
        code.setText("1234");
        assertTrue(screen.findViewById(R.id.btn_login).isEnabled());
        code.setText("123");

        assertFalse(screen.findViewById(R.id.btn_login).isEnabled());
    }
}
