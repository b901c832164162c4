package com.dravator.basic.subscribe;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.appConfig.UserManager2;
import com.dravator.basic.dao.model.response.user.UserInfoBean;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.helper.AppInfo2;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * What the subscribe and radio/TV job tests share: the site pointed at the stand-in server, a
 * reader logged in there (the phone and password of the server's data file) and kept as the app
 * keeps its user, and waiting on the main looper for a presenter's reply or for what a screen shows.
 */
final class ServerSession {

    private ServerSession() {
    }

    static void pointTheSiteAt(String baseUrl) {
        AppThemeInstance.getInstance().getAppTheme().setBaseUrl(baseUrl);
    }

    /** Logs the reader in at the server and stores the reply as the app's user. */
    static UserInfoBean logInTheReader(String baseUrl) throws Exception {
        return logIn(baseUrl, "13800000001", "secret123");
    }

    /** Logs a user of the server's data file in and stores the reply as the app's user. */
    static UserInfoBean logIn(String baseUrl, String phone, String plainPassword) throws Exception {
        String password = String.format("%032x", new BigInteger(1,
                MessageDigest.getInstance("MD5").digest(plainPassword.getBytes(StandardCharsets.UTF_8))));
        Request request = new Request.Builder().url(baseUrl + "memberapi/api/member/doMLogin")
                .post(new FormBody.Builder().add("phone", phone).add("password", password)
                        .add("appId", AppInfo2.getDeviceId()).build())
                .build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            JsonObject reply = JsonParser.parseString(response.body().string()).getAsJsonObject();
            UserInfoBean user = new Gson().fromJson(reply, UserInfoBean.class);
            // through the app's user manager, which keeps the user it read last (a previous test's too)
            UserManager2.getInstance().saveUserInfo(user);
            return user;
        }
    }

    /** Runs the main looper until the list holds a reply, for ten seconds at most. */
    static void waitFor(List<?> replies) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (replies.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        assertFalse("no reply came", replies.isEmpty());
    }

    /** Runs the main looper until the screen shows what is awaited, for ten seconds at most. */
    static void idleUntil(BooleanSupplier shown) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!shown.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
    }
}
