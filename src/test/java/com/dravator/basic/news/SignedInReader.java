package com.dravator.basic.news;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.common.utils.ClickUtils;
import com.dravator.basic.common.utils.Md5Utils2;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.appConfig.UserManager2;
import com.dravator.basic.dao.model.response.user.LoginResult;
import com.dravator.basic.dao.model.response.user.UserInfoBean;
import com.dravator.basic.me.SignedIn;

import java.io.IOException;
import java.util.HashMap;

import org.robolectric.RuntimeEnvironment;

import app.api.UserApiService;
import app.helper.AppInfo2;

/**
 * Signs the stand-in server's first reader in with the app's own login call and keeps the user
 * as the app does (UserManager2), so that the requests that follow carry the user.
 */
final class SignedInReader {

    private SignedInReader() {
    }

    static String signIn() throws IOException {
        HashMap<String, String> form = new HashMap<>();
        form.put("phone", "13800000001");
        form.put("password", Md5Utils2.md5("secret123"));
        form.put("appId", AppInfo2.getDeviceId());
        LoginResult login = RetrofitManager.getInstance().create(UserApiService.class).login(form).execute().body();
        UserInfoBean user = new UserInfoBean();
        user.setId(login.getId());
        user.setUs(login.getUs());
        UserManager2.getInstance().saveUserInfo(user);
        return login.getId();
    }

    /**
     * Points the site at the stand-in, signs the reader in, and readies the screens a test taps
     * through: ARouter initialises once per class loader and keeps the application of the test
     * that came first (a route opened without a context starts from that one), and the last
     * click's time is kept for the process while each test's clock starts again.
     */
    static void signInForScreens(String baseUrl) throws IOException {
        AppThemeInstance.getInstance().getAppTheme().setBaseUrl(baseUrl);
        signIn();
        SignedIn.routeScreensFrom(RuntimeEnvironment.getApplication());
        ClickUtils.clear();
    }

    /** Forgets the user again, so that later tests start signed out. */
    static void signOut() {
        UserManager2.getInstance().saveUserInfo(null);
    }
}
