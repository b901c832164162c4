package com.sollalin.mob.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.elrinor.core.utils.Config;
import com.google.gson.Gson;
import com.sollalin.entity.AdConfig2;
import com.sollalin.entity.AdErrorCodes;
import com.sollalin.entity.BidRequestEntity;
import com.sollalin.log.AdLog;

import org.json.JSONObject;

import ad.net.HttpClient;
import ad.template.TemplateInfo;
import listener.AdListener2;

/**
 * One ad request of an Advista slot. It asks the ad server (the app's ad server setting,
 * {@link Config#BASE_URL}) for the slot's ad and hands the answer on as a TemplateInfo, and it
 * sends the shown ad's exposure, click, video progress and reward check to the same server.
 */
public class AdSession {

    private static final String TAG = "ADVISTA";
    static final Handler MAIN = new Handler(Looper.getMainLooper());

    public Context context;
    public final String requestId;
    public final String sposId;
    public final BidRequestEntity.SpaceScene spaceScene;
    public final int width;
    public final int height;
    public final int expireTime;
    public AdListener2 adListener;
    public AdRequestListener loadCallback;
    public LogDataProxy logData;
    public TemplateInfo templateInfo;
    /** The view of the ad while it is shown. */
    public View adView;

    /** The answer of one ad request. */
    public interface AdRequestListener {
        void onError(int code, String msg);

        void onAdResponse(TemplateInfo templateInfo);
    }

    /** The answer of a server call that only succeeds or fails, such as the reward check. */
    public interface AdCallback {
        void onLoadSuccess();

        void onLoadFailed(int code, String msg);
    }

    public AdSession(Context context, String requestId, String sposId, BidRequestEntity.SpaceScene spaceScene, int width, int height,
                     LogDataProxy logData, int expireTime, AdListener2 adListener) {
        this.context = context;
        this.requestId = requestId;
        this.sposId = sposId;
        this.spaceScene = spaceScene;
        this.width = width;
        this.height = height;
        this.logData = logData;
        this.expireTime = expireTime;
        this.adListener = adListener;
    }

    static String serverUrl(String path) {
        return Config.BASE_URL + path;
    }

    /**
     * POSTs the slot, its scene and size with the log parameters to adn/v2/ad. The answer (an
     * AdConfig2 in JSON) reaches the listener on the main thread; a failed call or an unreadable
     * answer reaches both the listener and the ad's listener as an error.
     */
    public void load(AdRequestListener listener) {
        this.loadCallback = listener;
        try {
            JSONObject body = logData != null ? logData.buildFullLogJson() : new JSONObject();
            body.put("spos_id", sposId);
            body.put("spos_scene", spaceScene.value);
            body.put("c_request_id", requestId);
            body.put("width", width);
            body.put("height", height);
            HttpClient.HttpRequest request = new HttpClient.HttpRequest(serverUrl("/adn/v2/ad"));
            request.body = body.toString();
            request.onSuccess = this::onResponse;
            request.onFailure = this::onFailure;
            request.send();
        } catch (Exception e) {
            onFailure(60010, String.valueOf(e.getMessage()));
        }
    }

    private void onResponse(String response) {
        AdConfig2 template;
        try {
            template = new Gson().fromJson(response, AdConfig2.class);
        } catch (RuntimeException e) {
            template = null;
        }
        if (template == null) {
            onFailure(60010, "unreadable ad answer");
            return;
        }
        if (TextUtils.isEmpty(template.requestId)) {
            template.requestId = requestId;
        }
        if (TextUtils.isEmpty(template.sposId)) {
            template.sposId = sposId;
        }
        TemplateInfo info = new TemplateInfo(context, template);
        MAIN.post(() -> {
            templateInfo = info;
            AdRequestListener callback = loadCallback;
            if (callback != null) {
                callback.onAdResponse(info);
            }
        });
    }

    private void onFailure(int code, String message) {
        AdLog.e(TAG, "ad request failed: " + code + " " + message);
        MAIN.post(() -> {
            AdRequestListener callback = loadCallback;
            if (callback != null) {
                callback.onError(code, message);
            }
            if (adListener != null) {
                adListener.onLoadError(60010, AdErrorCodes.getMessage(60010) + ": " + message);
            }
        });
    }

    /** Sends the exposure of the shown ad with the size it was shown at. */
    public void reportExposure(int shownWidth, int shownHeight) {
        track("show", "w=" + shownWidth + "&h=" + shownHeight);
    }

    /** Sends the click with its touch points; every click of a loaded ad is taken. */
    public boolean handleClick(int downX, int downY, int upX, int upY) {
        if (templateInfo == null) {
            return false;
        }
        track("click", "down_x=" + downX + "&down_y=" + downY + "&up_x=" + upX + "&up_y=" + upY);
        return true;
    }

    /** Sends the video's progress: state 0 a quartile, 1 the end. */
    public void onProgress(int position, int state) {
        track(state == 1 ? "complete" : "progress", "position=" + position);
    }

    private void track(String event, String query) {
        TemplateInfo info = templateInfo;
        if (info == null || TextUtils.isEmpty(info.getAdId())) {
            return;
        }
        HttpClient.HttpRequest request = new HttpClient.HttpRequest(serverUrl("/ad/track/" + event + "/" + info.getAdId() + "?" + query));
        request.useCache = false;
        request.onFailure = (code, message) -> AdLog.e(TAG, "track " + event + " failed: " + code + " " + message);
        request.send();
    }

    /**
     * Asks the ad server whether the user earned the reward of this ad (adn/v2/reward/verify); an
     * answer with code 0 is a yes. The callback runs on the main thread.
     */
    public static void verifyReward(String userId, String requestId, String customData, TemplateInfo info, AdCallback callback) {
        try {
            JSONObject body = new JSONObject();
            body.put("user_id", userId);
            body.put("c_request_id", requestId);
            body.put("custom_data", customData);
            body.put("ad_id", info.getAdId());
            body.put("spos_id", info.getSposId());
            HttpClient.HttpRequest request = new HttpClient.HttpRequest(serverUrl("/adn/v2/reward/verify"));
            request.body = body.toString();
            request.onSuccess = response -> {
                int code;
                String msg;
                try {
                    JSONObject answer = new JSONObject(response);
                    code = answer.optInt("code", -1);
                    msg = answer.optString("msg");
                } catch (Exception e) {
                    code = -1;
                    msg = String.valueOf(e.getMessage());
                }
                int result = code;
                String message = msg;
                MAIN.post(() -> {
                    if (result == 0) {
                        callback.onLoadSuccess();
                    } else {
                        callback.onLoadFailed(result, message);
                    }
                });
            };
            request.onFailure = (code, message) -> MAIN.post(() -> callback.onLoadFailed(code, message));
            request.send();
        } catch (Exception e) {
            MAIN.post(() -> callback.onLoadFailed(-1, String.valueOf(e.getMessage())));
        }
    }
}
