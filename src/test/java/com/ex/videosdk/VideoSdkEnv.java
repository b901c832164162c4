package com.ex.videosdk;

import android.app.Application;
import android.os.Looper;

import com.ex.videosdk.service.ServiceException;
import com.ex.videosdk.service.listener.open.OnInitApplicationListener;

import com.ex.videosdk.service.listener.OnApiCallbackListener;
import com.ex.videosdk.ui.home.viewmodel.BCHomeViewModel;
import com.ex.videosdk.ui.viewmodel.AppViewModel;
import com.talledor.common.network.base.AppException;

import java.util.function.BooleanSupplier;

import api.ApiCallHelper;
import app.home.state.GlobalViewModels;

import config.SdkConfig;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test harness of the video SDK tests: starts the SDK the way BasicApplication.initVideoSdk does,
 * pointed at the stand-in server, and runs the main looper until a condition holds.
 */
final class VideoSdkEnv {
    private VideoSdkEnv() {
    }

    /** BasicApplication.initVideoSdk: base URL from the site settings, flags 1, init, then the account. */
    static BCVideoSDK start(Application application, String baseUrl) {
        SdkConfig.setBaseUrl(baseUrl);
        BCVideoSDK sdk = BCVideoSDK.Companion.getInstance();
        sdk.setEnvType(0);
        sdk.setDebug(0);
        sdk.setFlags(1);
        boolean[] ready = {false};
        sdk.initApplication(application, new OnInitApplicationListener() {
            @Override
            public void onInitError(ServiceException e) {
                throw new AssertionError("initApplication failed: " + e.getDetailMessage());
            }

            @Override
            public void onInitSuccess() {
                sdk.initVideoSDK("test-app", "test-user", System.currentTimeMillis(), "test-sign");
                ready[0] = true;
            }
        });
        assertTrue(ready[0]);
        // A token of an earlier server run is not known to this one: sign in again. What the
        // process kept in memory from an earlier test (unlocks, user, home lists) goes too.
        sdk.logout();
        AppViewModel app = GlobalViewModels.getAppViewModel();
        app.getUnlockedVideoMap().clear();
        app.getLiveDataUserInfo().setValue(null);
        BCHomeViewModel.Companion.clearInstance();
        return sdk;
    }

    /** Signs the host's user in the way every screen does before its first call (ApiCallHelper). */
    static String signIn() {
        String[] token = {null};
        ApiCallHelper.execute(new OnApiCallbackListener<String>() {
            @Override
            public void onSuccess(String result) {
                token[0] = result;
            }

            @Override
            public void onError(AppException e) {
                throw new AssertionError("sign-in failed: " + e.getErrorMsg());
            }
        });
        idleUntil(() -> token[0] != null);
        return token[0];
    }

    /** Runs the main looper (where replies are handed over) until the condition holds, at most 10 s. */
    static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met within 10 s");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
