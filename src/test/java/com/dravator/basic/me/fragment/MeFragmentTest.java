package com.dravator.basic.me.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dravator.basic.common.base.BaseApplication;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.appConfig.UserManager2;
import com.dravator.basic.dao.logic.user.LoginLogic;
import com.dravator.basic.dao.model.params.user.LoginParams;
import com.dravator.basic.dao.model.response.user.LoginResult;
import com.dravator.basic.dao.model.response.user.UserInfoBean;
import com.dravator.basic.me.R;
import com.dravator.basic.me.activity.SettingActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

import app.helper.AppFeatureSwitch;
import com.dravator.basic.me.SignedIn;
import stubs.server.StandInServerRule;

/**
 * The Me tab as the main screen puts it up (the /me/meFragment route): it shows the site's variant
 * of the personal centre; the plain site gets the style-2 page, which shows the signed-in user and
 * its function list, fetches the user's details from the server again and shows them and the
 * user's points from there; its Settings entry opens the settings.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class MeFragmentTest {

    @Rule
    public final StandInServerRule server = new StandInServerRule();

    @Test
    public void theTabShowsTheSignedInUserOnTheSitesPage() throws Exception {
        AppThemeInstance.getInstance().getAppTheme().setBaseUrl(server.server().baseUrl());
        LoginParams login = new LoginParams();
        login.setPhone("13800000001");
        login.setPassword(AppFeatureSwitch.processText("secret123"));
        LoginResult result = (LoginResult) new LoginLogic(RuntimeEnvironment.getApplication(), login).execute();
        UserInfoBean user = new UserInfoBean();
        user.setId(result.getId());
        user.setUs(result.getUs());
        user.setUsername("Reader");
        UserManager2.getInstance().saveUserInfo(user);

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment tab = (Fragment) ARouter.getInstance().build("/me/meFragment").navigation();
        assertTrue(tab instanceof MeFragment);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        Fragment page = tab.getChildFragmentManager().findFragmentById(R.id.me_fragment_container);
        assertTrue(page instanceof MeStyle2Fragment);
        assertEquals("Reader", ((TextView) page.requireView().findViewById(R.id.tv_username)).getText().toString());
        RecyclerView functions = page.requireView().findViewById(R.id.me_recycle_other_function);
        assertTrue("the function list shows no entries", functions.getChildCount() > 0);
        assertEquals(page.getString(R.string.ck_person_info), ((TextView) functions.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());

        long deadline = System.currentTimeMillis() + 10_000;
        while (UserManager2.getInstance().getUserInfo().getPhone() == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("13800000001", UserManager2.getInstance().getUserInfo().getPhone());
        assertEquals("13800000001", ((TextView) page.requireView().findViewById(R.id.iv_desc)).getText().toString());

        TextView points = page.requireView().findViewById(R.id.tv_use_integral);
        while (points.getText().length() == 0 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("15", points.getText().toString());

        // a minute on: the double-tap guard keeps the time of the last tap, of an earlier test too;
        // ARouter keeps the application of the test that came first, and starts pages from it
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        SignedIn.routeScreensFrom(RuntimeEnvironment.getApplication());
        page.requireView().findViewById(R.id.system_settings).performClick();
        Intent opened = null;
        while (opened == null && System.currentTimeMillis() < deadline + 10_000) {
            shadowOf(Looper.getMainLooper()).idle();
            opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertEquals(SettingActivity.class.getName(), opened.getComponent().getClassName());
    }
}
