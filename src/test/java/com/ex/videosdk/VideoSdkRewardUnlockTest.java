package com.ex.videosdk;

import com.dravator.basic.BasicApplication;
import org.robolectric.annotation.Config;

import android.app.Activity;
import android.app.Dialog;

import androidx.appcompat.app.AppCompatActivity;

import com.ex.videosdk.bean.SDKConfig;
import com.ex.videosdk.bean.VideoDetailBean;
import com.ex.videosdk.service.Error;
import com.ex.videosdk.service.listener.open.OnRewardVideoAdvListener;
import com.ex.videosdk.ui.fragment.VideoAdvMaskFragment;
import com.ex.videosdk.ui.viewmodel.AppViewModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.home.state.GlobalViewModels;
import stubs.server.StandInServerRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = BasicApplication.class)
public class VideoSdkRewardUnlockTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    /** Hears nothing; each test's listener overrides the calls it waits for. */
    private static class QuietListener implements OnRewardVideoAdvListener {
        @Override
        public void onShow() {
        }

        @Override
        public void onExposure(int code) {
        }

        @Override
        public void onReward(Map<String, Object> rewardInfo, int code) {
        }

        @Override
        public void onClose(int code) {
        }

        @Override
        public void onError(Error error) {
        }

        @Override
        public void onUnlock(List<String> episodeNoList) {
        }
    }

    /** Unlock by reward ad: the next locked episode opens once the reward ad was watched and the server checked the task. */
    @Test
    public void watchedRewardAdUnlocksTheNextLockedEpisode() {
        VideoSdkEnv.start(RuntimeEnvironment.getApplication(), server.baseUrl()).enableReadPrivacyInfo(true);
        VideoSdkEnv.signIn();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppViewModel app = GlobalViewModels.getAppViewModel();
        assertFalse(app.checkEpisodeLocalIsUnLock(0, 501, "3"));

        Object[] unlocked = {null};
        boolean started = BCVideoSDK.Companion.getInstance().startRewardVideo(activity, 501, "", new QuietListener() {
            @Override
            public void onError(Error error) {
                unlocked[0] = error;
            }

            @Override
            public void onUnlock(List<String> episodeNoList) {
                unlocked[0] = episodeNoList;
            }
        });
        assertTrue(started);
        VideoSdkEnv.idleUntil(() -> unlocked[0] != null
                || (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(unlocked[0]), ad != null && ad.isShowing());
        ad.dismiss(); // the viewer closes the ad after watching it

        VideoSdkEnv.idleUntil(() -> unlocked[0] != null);
        assertEquals(List.of("3"), unlocked[0]);
        assertTrue(app.checkEpisodeLocalIsUnLock(0, 501, "3"));
        assertFalse(app.checkEpisodeLocalIsUnLock(0, 501, "4"));
    }

    /** A config without reward ad types ends each request with an error, and the next request is heard again. */
    @Test
    public void configWithoutAdTypesReportsAnErrorPerRequest() {
        VideoSdkEnv.start(RuntimeEnvironment.getApplication(), server.baseUrl()).enableReadPrivacyInfo(true);
        VideoSdkEnv.signIn();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppViewModel app = GlobalViewModels.getAppViewModel();
        SDKConfig saved = app.getConfig().getValue();
        app.getConfig().setValue(new SDKConfig()); // motivation_ad_type empty
        List<Error> errors = new ArrayList<>();
        OnRewardVideoAdvListener listener = new QuietListener() {
            @Override
            public void onError(Error error) {
                errors.add(error);
            }
        };
        try {
            BCVideoSDK.Companion.getInstance().startRewardVideo(activity, 501, "", listener);
            BCVideoSDK.Companion.getInstance().startRewardVideo(activity, 501, "", listener);
        } finally {
            app.getConfig().setValue(saved);
        }
        assertEquals(2, errors.size());
    }

    /** The lock mask's reward video unlocks the episode it covers, not the first locked one. */
    @Test
    public void maskRewardUnlocksItsOwnEpisode() {
        VideoSdkEnv.start(RuntimeEnvironment.getApplication(), server.baseUrl()).enableReadPrivacyInfo(true);
        AppViewModel app = GlobalViewModels.getAppViewModel();
        app.getSDKConfig(VideoSdkEnv.signIn(), null);
        VideoSdkEnv.idleUntil(() -> app.getConfig().getValue() != null);

        VideoDetailBean locked = new VideoDetailBean();
        locked.setVideo_id(501);
        locked.setEpisode_no("5");
        AppCompatActivity player = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        VideoAdvMaskFragment mask = VideoAdvMaskFragment.Companion.create(locked);
        player.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mask).commitNow();
        mask.show(256, false); // the player's "watch an ad" button

        VideoSdkEnv.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss(); // the viewer closes the ad after watching it

        VideoSdkEnv.idleUntil(() -> app.checkEpisodeLocalIsUnLock(0, 501, "5"));
        assertFalse(app.checkEpisodeLocalIsUnLock(0, 501, "3"));
    }
}
