package com.elrinor.core.utils.init;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.elrinor.core.utils.Config;
import com.elrinor.core.utils.model.AdInfoBean;
import com.elrinor.core.utils.model.AdPlatform;
import com.elrinor.core.utils.model.ConfigInterface;
import com.elrinor.core.utils.model.ReportBean;
import com.google.gson.Gson;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.net.LogBuffer;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The bidding platform's server: the ad config of a slot (which networks bid, with their ids) and
 * the event reports. Both go to {@link Config#BASE_URL}. A fetched config is kept in the app's
 * preferences under the caller's key and answers when the server can't be reached.
 */
public final class API {

    private static final String TAG = "MgSDK_BID API";
    private static final String PREFS = "mg_bid_config";
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(5, TimeUnit.SECONDS)
            .readTimeout(5, TimeUnit.SECONDS)
            .build();
    private final Gson gson = new Gson();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private API() {
    }

    private static final class Holder {
        private static final API INSTANCE = new API();
    }

    public static API getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Fetches the config of one slot: GET {base}/bid/config?appId=..&slotId=.. answering an
     * AdPlatform object. The answer is delivered on the main thread.
     */
    public void initConfig(Context context, String appId, String slotId, String spKey, ConfigInterface callback) {
        Config.APP_ID = appId;
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String cacheKey = spKey + "_" + slotId;
        HttpUrl url = TextUtils.isEmpty(Config.BASE_URL) ? null : HttpUrl.parse(Config.BASE_URL + "/bid/config");
        if (url == null) {
            answerFromCache(prefs, cacheKey, "no ad server configured", callback);
            return;
        }
        Request request = new Request.Builder()
                .url(url.newBuilder().addQueryParameter("appId", appId).addQueryParameter("slotId", slotId).build())
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                answerFromCache(prefs, cacheKey, "config request failed: " + e.getMessage(), callback);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body() != null ? response.body().string() : "";
                AdPlatform platform = response.isSuccessful() ? parse(body) : null;
                if (platform == null) {
                    answerFromCache(prefs, cacheKey, "config answer " + response.code(), callback);
                    return;
                }
                prefs.edit().putString(cacheKey, body).apply();
                deliver(platform, callback);
            }
        });
    }

    private void answerFromCache(SharedPreferences prefs, String cacheKey, String error, ConfigInterface callback) {
        AdPlatform cached = parse(prefs.getString(cacheKey, null));
        if (cached != null) {
            LogBuffer.logDebug(TAG, error + ", using the cached config");
            deliver(cached, callback);
        } else {
            mainHandler.post(() -> callback.callError(error));
        }
    }

    private void deliver(AdPlatform platform, ConfigInterface callback) {
        LogBuffer.setDebug(platform.getIsDebug() == 1);
        LogBuffer.logDebug(TAG, "config: " + platform);
        mainHandler.post(() -> callback.callAdConfig(platform));
    }

    private AdPlatform parse(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return gson.fromJson(json, AdPlatform.class);
        } catch (RuntimeException e) {
            LogBuffer.logErrorWithThrowable(TAG, "bad config", e);
            return null;
        }
    }

    /**
     * Sends the entries collected so far and takes them out of the list, so each entry is sent
     * once: POST {base}/bid/report with a ReportBean.
     */
    public void reportInfo(List<AdInfoBean> list) {
        if (list == null) {
            return;
        }
        List<AdInfoBean> entries;
        synchronized (list) {
            entries = new ArrayList<>(list);
            list.clear();
        }
        if (entries.isEmpty() || TextUtils.isEmpty(Config.BASE_URL)) {
            return;
        }
        ReportBean report = new ReportBean();
        String timeStamp = String.valueOf(System.currentTimeMillis());
        report.setPublicKey(Config.APP_ID);
        report.setTimeStamp(timeStamp);
        report.setApiToken(md5(Config.APP_ID + timeStamp));
        report.setData(entries);
        Request request = new Request.Builder()
                .url(Config.BASE_URL + "/bid/report")
                .post(RequestBody.create(gson.toJson(report), JSON))
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogBuffer.logError(TAG, "report failed: " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                LogBuffer.logDebug(TAG, "report answer " + response.code());
                response.close();
            }
        });
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            return "";
        }
    }
}
