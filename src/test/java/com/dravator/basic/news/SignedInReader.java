package com.dravator.basic.news;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.common.utils.Md5Utils2;
import com.dravator.basic.dao.appConfig.UserManager2;
import com.dravator.basic.dao.model.response.user.LoginResult;
import com.dravator.basic.dao.model.response.user.UserInfoBean;

import java.io.IOException;
import java.util.HashMap;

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

    /** Forgets the user again, so that later tests start signed out. */
    static void signOut() {
        UserManager2.getInstance().saveUserInfo(null);
    }
}
