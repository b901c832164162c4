package com.dravator.basic.core.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Picks between the two addresses of the agreement and privacy pages: the callback learns whether
 * the first (portal) address answers; the callers open it when it does, else the site's own page.
 */
public class PrivacyDialogUtils {

    public interface UrlCallback {
        void onResult(boolean available);
    }

    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(3, TimeUnit.SECONDS)
            .readTimeout(3, TimeUnit.SECONDS)
            .build();

    /** Whether url answers, handed to the callback on the main thread. */
    public static void checkUrl(String url, UrlCallback callback) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            boolean available = false;
            try (Response response = CLIENT.newCall(new Request.Builder().url(url).head().build()).execute()) {
                available = response.isSuccessful();
            } catch (Exception | Error ignored) {
                // A bad or unreachable address counts as unavailable.
            }
            boolean result = available;
            main.post(() -> callback.onResult(result));
        }, "privacy-url-check").start();
    }

    public static void checkPrivacyUrl(String url, UrlCallback callback) {
        checkUrl(url, callback);
    }

    public static void show(String url, UrlCallback callback) {
        checkUrl(url, callback);
    }
}
