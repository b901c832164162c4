package org.telrarix.ad.sdk.core.ssp;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import org.telrarix.ad.sdk.MobiSDK;
import org.telrarix.ad.sdk.core.AdCore;
import org.telrarix.ad.sdk.utils.JsonUtils;
import org.telrarix.ad.sdk.utils.LogUtils;
import org.telrarix.ad.sdk.vo.mgo.AdsDTO;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Asks the SSP server for a slot's ads: GET {ssp}?appId&slotId&oaid&androidId&ts&sign, answered
 * with an AdsDTO. The answer comes on the main thread.
 */
public final class SspFactory {
    public static final SspFactory INSTANCE = new SspFactory();

    public interface AdsCallback {
        void onAds(AdsDTO ads);
    }

    public interface ErrorCallback {
        void onError(int code, String message);
    }

    private final OkHttpClient client = new OkHttpClient();
    private final Handler main = new Handler(Looper.getMainLooper());

    private SspFactory() {
    }

    public void load(String slotId, AdsCallback onAds, ErrorCallback onError) {
        AdCore adCore = MobiSDK.getInstance().getAdCore();
        if (adCore == null) {
            main.post(() -> onError.onError(500, "MobiSDK is not initialised"));
            return;
        }
        adCore.proxyExecution((mobiConfig, securityConfig, cloudConfig, deviceConfig) -> {
            HttpUrl base = HttpUrl.parse(cloudConfig.getHttpsSsp());
            if (base == null) {
                main.post(() -> onError.onError(503, "no SSP server"));
                return;
            }
            long ts = System.currentTimeMillis();
            HttpUrl url = base.newBuilder()
                    .addQueryParameter("appId", mobiConfig.appId)
                    .addQueryParameter("slotId", slotId)
                    .addQueryParameter("oaid", deviceConfig.getAndroidOAID())
                    .addQueryParameter("androidId", deviceConfig.getAndroidId())
                    .addQueryParameter("ts", String.valueOf(ts))
                    .addQueryParameter("sign", securityConfig.sign(ts))
                    .build();
            client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    main.post(() -> onError.onError(504, e.getMessage()));
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String body = response.body() != null ? response.body().string() : "";
                    AdsDTO ads = null;
                    if (response.isSuccessful() && !TextUtils.isEmpty(body)) {
                        try {
                            ads = JsonUtils.gson.fromJson(body, AdsDTO.class);
                        } catch (RuntimeException e) {
                            LogUtils.e("SspFactory", "bad answer: " + e.getMessage());
                        }
                    }
                    AdsDTO result = ads;
                    if (result == null) {
                        main.post(() -> onError.onError(response.code(), "no ads"));
                    } else {
                        main.post(() -> onAds.onAds(result));
                    }
                }
            });
        });
    }
}
