package com.ex.videosdk;

import android.app.Application;
import android.os.Looper;

import com.dravator.basic.BasicApplication;
import com.dravator.basic.dao.appConfig.AppThemeInstance;

import com.ex.videosdk.service.listener.OnApiCallbackListener;
import com.ex.videosdk.ui.home.viewmodel.BCHomeViewModel;
import com.ex.videosdk.ui.viewmodel.AppViewModel;
import com.talledor.common.network.base.AppException;

import java.util.function.BooleanSupplier;

import api.ApiCallHelper;
import app.home.state.GlobalViewModels;

import config.SdkConfig;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test harness of the video SDK tests (run under the manifest's BasicApplication): starts the SDK
 * through BasicApplication.initVideoSdk, pointed at the stand-in server, and runs the main looper until a condition holds.
 */
final class VideoSdkEnv {
    private VideoSdkEnv() {
    }

    /**
     * The app's own start of the SDK: the site's baseUrl points at the stand-in server, then
     * BasicApplication.initVideoSdk runs again (its first run in onCreate saw the data file's address).
     */
    static BCVideoSDK start(Application application, String baseUrl) {
        AppThemeInstance.getInstance().getAppTheme().setBaseUrl(baseUrl);
        ((BasicApplication) application).initVideoSdk();
        BCVideoSDK sdk = BCVideoSDK.Companion.getInstance();
        assertEquals(baseUrl, SdkConfig.getBaseUrl());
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
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
