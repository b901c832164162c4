package org.telrarix.ad.sdk.utils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** Fire-and-report requests (tracking and crash reports); the answer's text goes to the callback. */
public final class HttpUtil {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    public interface ResponseCallback {
        void onResponse(String response);
    }

    private HttpUtil() {
    }

    public static void get(String url, ResponseCallback callback) {
        send(new Request.Builder().url(url).build(), callback);
    }

    public static void post(String url, String json, ResponseCallback callback) {
        send(new Request.Builder().url(url).post(RequestBody.create(json, JSON)).build(), callback);
    }

    private static void send(Request request, ResponseCallback callback) {
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.e("HttpUtil", request.url() + " failed: " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body() != null ? response.body().string() : "";
                if (callback != null) {
                    callback.onResponse(body);
                }
            }
        });
    }
}
