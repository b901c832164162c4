package com.ex.videosdk;

import com.dravator.basic.BasicApplication;
import org.robolectric.annotation.Config;

import org.robolectric.RuntimeEnvironment;

import com.ex.videosdk.bean.SDKConfig;
import com.ex.videosdk.bean.UserInfoBean;
import com.ex.videosdk.service.listener.OnApiCallbackListener;
import com.ex.videosdk.ui.viewmodel.AppViewModel;
import com.talledor.common.network.base.AppException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import api.ApiCallHelper;
import app.home.state.GlobalViewModels;
import stubs.server.StandInServerRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
@Config(application = BasicApplication.class)
public class VideoSdkInitTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    /** Init and sign-in: the first server call signs the host's user in and loads its info and the SDK config. */
    @Test
    public void firstCallSignsInAndLoadsUserAndConfig() {
        VideoSdkEnv.start(RuntimeEnvironment.getApplication(), server.baseUrl());
        String[] token = {null};
        ApiCallHelper.execute(new OnApiCallbackListener<String>() {
            @Override
            public void onSuccess(String result) {
                token[0] = result;
            }

            @Override
            public void onError(AppException e) {
                token[0] = "error " + e.getErrorMsg();
            }
        });
        AppViewModel app = GlobalViewModels.getAppViewModel();
        VideoSdkEnv.idleUntil(() -> token[0] != null && app.getLiveDataUserInfo().getValue() != null
                && app.getConfig().getValue() != null);

        assertFalse(token[0].startsWith("error"));
        assertEquals(token[0], app.getToken().getValue());
        UserInfoBean user = app.getLiveDataUserInfo().getValue();
        assertNotNull(user.getUser_no());
        SDKConfig config = app.getConfig().getValue();
        assertEquals(1, (int) config.getMotivation_unlock_num());
    }
}
