package com.dravator.basic.me;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.appConfig.UserManager2;
import com.dravator.basic.dao.logic.user.LoginLogic;
import com.dravator.basic.dao.model.params.user.LoginParams;
import com.dravator.basic.dao.model.params.user.UserInfoParams;
import com.dravator.basic.dao.model.response.user.LoginResult;
import com.dravator.basic.dao.model.response.user.UserInfoBean;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

import app.api.UserApiService;
import app.helper.AppFeatureSwitch;

/**
 * What the user-centre job tests share: the site pointed at the stand-in server, a user of its
 * data file logged in through the app's own login call and kept, as the server gives it, the way
 * the app keeps its user,
 * waiting on the main looper, and the screens the app starts.
 */
public final class SignedIn {

    private SignedIn() {
    }

    /**
     * Points the site at the server; ARouter starts screens from this test's application (it keeps
     * the one it was first given in this class loader).
     */
    public static void pointTheSiteAt(String baseUrl) {
        AppThemeInstance.getInstance().getAppTheme().setBaseUrl(baseUrl);
        routeScreensFrom(RuntimeEnvironment.getApplication());
    }

    /** ARouter starts screens from this app (it keeps the one it was first given in this class loader). */
    public static void routeScreensFrom(Context app) {
        try {
            Field routerContext = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
            routerContext.setAccessible(true);
            routerContext.set(null, app);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Points the site at the server and logs the user in there; answers the login's reply. */
    public static LoginResult logIn(String baseUrl, String phone, String password) {
        pointTheSiteAt(baseUrl);
        LoginParams login = new LoginParams();
        login.setPhone(phone);
        login.setPassword(AppFeatureSwitch.processText(password));
        LoginResult result = (LoginResult) new LoginLogic(RuntimeEnvironment.getApplication(), login).execute();
        UserInfoParams info = new UserInfoParams();
        info.userId = result.getId();
        HashMap<String, String> map = info.getMap();
        map.put("us", result.getUs());
        UserInfoBean user = RetrofitManager.getInstance().create(UserApiService.class).fetchUserInfo(map).blockingFirst();
        user.setUs(result.getUs());
        UserManager2.getInstance().saveUserInfo(user);
        return result;
    }

    /** Runs the main looper, its clock going on, until done holds (ten seconds at most). */
    public static void waitUntil(BooleanSupplier done) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** A tap as a person makes it, a moment after the last one (the screens drop double taps). */
    public static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
    }

    /** Taps the list item that holds the view. */
    public static void tapItemOf(View view) {
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        tap(view);
    }

    /** The screen the app started last, set up; null when it started none. */
    public static <T extends Activity> T started(Class<T> screen) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return next == null ? null : Robolectric.buildActivity(screen, next).setup().get();
    }
}
