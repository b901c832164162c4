package com.dravator.basic.dao.appConfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.dravator.basic.BasicApplication;
import com.dravator.basic.common.utils.AppStatisticUtils;
import com.dravator.basic.dao.logic.user.LoginLogic;
import com.dravator.basic.dao.model.params.user.LoginParams;
import com.dravator.basic.dao.model.response.user.LoginResult;
import com.dravator.basic.dao.model.response.user.UserInfoBean;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import app.helper.AppFeatureSwitch;
import stubs.server.StandInServerRule;

/**
 * Points, as the statistics the app sends earn them: AppStatisticUtils finds the integral service
 * through ARouter, and a login or a comment long enough for the server's rule adds the points that
 * the server gives to the user's count.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BasicApplication.class)
public class IntegralPointsTest {

    @Rule
    public final StandInServerRule server = new StandInServerRule();

    private Context context;

    @Before
    public void logIn() throws Exception {
        context = RuntimeEnvironment.getApplication();
        AppThemeInstance.getInstance().getAppTheme().setBaseUrl(server.server().baseUrl());
        LoginParams params = new LoginParams();
        params.setPhone("13800000001");
        params.setPassword(AppFeatureSwitch.processText("secret123"));
        LoginResult login = (LoginResult) new LoginLogic(context, params).execute();
        UserInfoBean user = new UserInfoBean();
        user.setId(login.getId());
        UserManager2.getInstance().saveUserInfo(user);
        AppStatisticUtils.getInstance().initSdk(context, new HashMap<>());
    }

    private void awaitPoints(int expected) throws InterruptedException {
        for (int i = 0; i < 400 && UserManager2.getInstance().getUserInfo().getIntegral() != expected; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(expected, UserManager2.getInstance().getUserInfo().getIntegral());
    }

    @Test
    public void aLoginEarnsTheRulesPoints() throws Exception {
        AppStatisticUtils.getInstance().login(context);
        awaitPoints(5);
    }

    @Test
    public void onlyACommentAsLongAsTheRulesLimitEarnsPoints() throws Exception {
        HashMap<String, String> shortComment = new HashMap<>();
        shortComment.put("", "1001");
        shortComment.put("comment_content", "ok");
        AppStatisticUtils.getInstance().comment(context, shortComment);
        // The rule arrives and the short comment is turned down: the count stays at 0 meanwhile.
        for (int i = 0; i < 60; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
            assertEquals(0, UserManager2.getInstance().getUserInfo().getIntegral());
        }
        HashMap<String, String> longComment = new HashMap<>();
        longComment.put("", "1002");
        longComment.put("comment_content", "a long comment");
        AppStatisticUtils.getInstance().comment(context, longComment);
        awaitPoints(2);
    }

    /** A page that waits for its read points is no longer held by the service once destroyed. */
    @Test
    public void aPageThatWaitsForItsReadPointsIsLetGoWhenDestroyed() throws Exception {
        LifecycleRegistry[] lifecycle = new LifecycleRegistry[1];
        LifecycleOwner page = () -> lifecycle[0];
        lifecycle[0] = new LifecycleRegistry(page);
        lifecycle[0].setCurrentState(Lifecycle.State.RESUMED);
        IntegralStatisticServiceImpl service = new IntegralStatisticServiceImpl();
        HashMap<String, String> read = new HashMap<>();
        read.put("", "1001");
        read.put("code", "read");
        service.delayAddIntegralBySecond(context, page, 5, read);
        lifecycle[0].setCurrentState(Lifecycle.State.DESTROYED);
        ShadowLooper.idleMainLooper();
        Field scopes = IntegralStatisticServiceImpl.class.getDeclaredField("scopeMap");
        scopes.setAccessible(true);
        assertFalse(((Map<?, ?>) scopes.get(service)).containsKey(page));
    }
}
