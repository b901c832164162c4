/*
 * Runs one rewarded-video request as a chain of asynchronous callbacks. showRewardVideo marks the
 * request as processing, picks a strategy and starts an API call. SdkConfigCallback then loads the
 * SDK config. ConfigLoadedCallback inits the dispatcher and creates a last-episode task.
 * TaskCreatedCallback requests the ad and installs AdShowListener. AdShowListener reports
 * exposure, reward and close, and on a rewarded close checks the task and records unlocked
 * episodes. Each nested callback reaches the shared stateFlags, listener and dispatcher through
 * its chain back to the RewardVideoAdvImpl instance. Error callbacks and ad close clear
 * FLAG_PROCESSING so the next show can start.
 */
package com.ex.videosdk.service.impl;

import android.app.Activity;

import androidx.lifecycle.LiveData;

import com.ex.videosdk.BCVideoSDK;
import com.ex.videosdk.base.BCApplication;
import com.ex.videosdk.bean.SDKConfig;
import com.ex.videosdk.bean.motivation.CreateTaskBean;
import com.ex.videosdk.domain.dto.RewardVideoAdvInitConfig;
import com.ex.videosdk.service.Error;
import com.ex.videosdk.service.ServiceException;
import com.ex.videosdk.service.listener.OnApiCallbackListener;
import com.ex.videosdk.service.listener.OnCallbackListener;
import com.ex.videosdk.service.listener.open.OnRewardVideoAdvListener;
import com.ex.videosdk.ui.viewmodel.ApiViewModel;
import com.ex.videosdk.ui.viewmodel.AppViewModel;
import com.talledor.common.network.base.AppException;

import app.home.state.GlobalViewModels;

import java.util.HashMap;
import java.util.Map;

import util.LogUtil2;

import kotlin.Unit;

import api.ApiCallHelper;

import adv.CachedAd;
import adv.PopAdManager;

import adlistener.NewsNavigator;

public class RewardVideoAdvImpl implements CachedAd{
    // bit flags: FLAG_PROCESSING while a request is running, FLAG_REWARDED once a reward was granted
    public Integer stateFlags = 0;
    public final Integer FLAG_PROCESSING = 1;
    public final Integer FLAG_REWARDED = 1 << 1;
    /**
     * Optional. Every callback checks it for null before notifying, so events are dropped silently
     * when it is unset.
     */
    public OnRewardVideoAdvListener listener;
    /**
     * Created lazily on the first show and reused afterwards, so its init bit stays set across
     * requests and only the strategy is replaced each time.
     */
    public RewardVideoAdvDispatcher dispatcher;

    public RewardVideoAdvImpl() {
    }

    @Override
    public void setListener(OnRewardVideoAdvListener listener) {
        this.listener = listener;
    }

    @Override
    public void showRewardVideo(Activity activity, Integer videoId, String reserved) {
        // A show arriving while a request is in flight is dropped with a warning and no listener
        // callback.
        if((stateFlags & FLAG_PROCESSING) == FLAG_PROCESSING) {
            LogUtil2.warn("\u6b63\u5728\u5904\u7406\u4e2d");
            return;
        }
        // Set before any asynchronous work so that re-entry is blocked during the config and task
        // fetches.
        stateFlags |= FLAG_PROCESSING;

        if(this.dispatcher == null){
            this.dispatcher = new RewardVideoAdvDispatcher();
        }
        RewardVideoAdvDataHolder strategy = new DefaultAdvStrategy();
        // An advStrategy of 2 selects AltAdvStrategy; any other value keeps DefaultAdvStrategy.
        // The choice is made afresh on every show.
        if(BCVideoSDK.Companion.getInstance().getAdvStrategy() == 2){
            strategy = new AltAdvStrategy();
        }
        this.dispatcher.setStrategy(strategy);
        //检查配置
        ApiCallHelper.call(new SdkConfigCallback(this, activity, reserved, videoId));
    }

    /**
     * Answers from the AppViewModel LiveData when it already holds a config. Only when the
     * LiveData is empty does it fetch through the ApiViewModel. Either way the listener receives
     * an SDKConfig or a ServiceException.
     */
    public final void loadSdkConfig(OnCallbackListener listener){
        ApiViewModel apiViewModel = BCApplication.gApiViewModelInstance;
        AppViewModel appViewModel = GlobalViewModels.getAppViewModel();
        LiveData<SDKConfig> liveData = appViewModel.getConfig();
        if(liveData.getValue() == null){
            apiViewModel.getSDKConfig(new OnApiCallbackListener(){

                public void handleConfig(SDKConfig cfg) {
                    listener.onSuccess(cfg);
                }

                @Override
                public void onError(AppException e) {
                    // Keeps the code and message of the AppException in the ServiceException
                    // handed to the listener.
                    listener.onError(new ServiceException(e.getErrCode(), e.getErrorMsg()));
                }

                @Override
                public void onSuccess(Object config) {
                    handleConfig((SDKConfig) config);
                }
            });
        } else {
            listener.onSuccess(liveData.getValue());
        }
    }

    /**
     * Receives display events from the PopAdManager for one request. The destroyed array is shared
     * with onAdReady, so the ad is destroyed at most once across the not-ready, error and close
     * paths.
     */
    private static class AdShowListener implements NewsNavigator {
        private final TaskCreatedCallback taskCallback;
        private final PopAdManager adReady;
        private final boolean[] destroyed;

        AdShowListener(TaskCreatedCallback taskCallback, PopAdManager adReady, boolean[] destroyed) {
            this.taskCallback = taskCallback;
            this.adReady = adReady;
            this.destroyed = destroyed;
        }

        @Override
        public void onAdExposure(int code) {
            // Reports the exposure code and the ad's ecpm against the task. A failure is only
            // logged, so the exposure is still forwarded to the listener.
            BCApplication.gApiViewModelInstance.updateMotivationEcpm(this.taskCallback.task.getTask_id(), Integer.valueOf(code), this.adReady.getEcpm(), 5, t -> null, () -> {
                LogUtil2.error("OpenRewardVideoAdv onADExposure updateMotivationEcpm fail");
                return null;
            });//上报ECPM

            if(this.taskCallback.configCallback.sdkCallback.impl.listener != null){
                this.taskCallback.configCallback.sdkCallback.impl.listener.onExposure(code);
            }
        }

        @Override
        public void onADShow() {
            if(this.taskCallback.configCallback.sdkCallback.impl.listener != null){
                this.taskCallback.configCallback.sdkCallback.impl.listener.onShow();
            }
        }

        @Override
        public void onError(Error err) {
            if(this.taskCallback.configCallback.sdkCallback.impl.listener != null){
                this.taskCallback.configCallback.sdkCallback.impl.listener.onError(err);
            }
            // Only processing is cleared here; a leftover FLAG_REWARDED is reset by the next
            // onAdReady.
            this.taskCallback.configCallback.sdkCallback.impl.stateFlags &= (~this.taskCallback.configCallback.sdkCallback.impl.FLAG_PROCESSING);
            if(!this.destroyed[0]){
                this.destroyed[0] = true;
                this.adReady.destroy();
            }
        }

        @Override
        public void onReward(Map<String, Object> map, int code) {
            if(this.taskCallback.configCallback.sdkCallback.impl.listener != null){
                this.taskCallback.configCallback.sdkCallback.impl.listener.onReward(map, code);
            }
            // onAdClose reads this bit to decide whether the task is checked for a reward.
            this.taskCallback.configCallback.sdkCallback.impl.stateFlags |= this.taskCallback.configCallback.sdkCallback.impl.FLAG_REWARDED;
        }

        @Override
        public void onAdClose(int code) {
            if(this.taskCallback.configCallback.sdkCallback.impl.listener != null){
                this.taskCallback.configCallback.sdkCallback.impl.listener.onClose(code);
            }
            // The task is checked only if a reward arrived before the close. The bit is cleared
            // first, so a second close does not check again.
            if((this.taskCallback.configCallback.sdkCallback.impl.stateFlags & this.taskCallback.configCallback.sdkCallback.impl.FLAG_REWARDED) == this.taskCallback.configCallback.sdkCallback.impl.FLAG_REWARDED){
                this.taskCallback.configCallback.sdkCallback.impl.stateFlags &= (~this.taskCallback.configCallback.sdkCallback.impl.FLAG_REWARDED);
                BCApplication.gApiViewModelInstance.motivationCheckTask(this.taskCallback.task.getTask_id(), Integer.valueOf(code), 5,
                        t -> {
                            AppViewModel appViewModel = GlobalViewModels.getAppViewModel();
                            Map<Integer, Map<String, Integer>> unlockedVideoMap = appViewModel.getUnlockedVideoMap();
                            Map<String, Integer> data;

                            // The per-video map is created and stored in the shared map on first
                            // use. For example, video 10 with unlock list ["3","4"] ends with {10:
                            // {"3": 1, "4": 1}}.
                            if (unlockedVideoMap.containsKey(this.taskCallback.videoId)) {
                                data = unlockedVideoMap.get(this.taskCallback.videoId);
                            } else {
                                data = new HashMap<>();
                                unlockedVideoMap.put(this.taskCallback.videoId, data);
                            }

                            if (t.getUnlock_episode_list() != null && !t.getUnlock_episode_list().isEmpty()) {
                                for (int i = 0; i < t.getUnlock_episode_list().size(); i++) {
                                    data.put(t.getUnlock_episode_list().get(i), Integer.valueOf(1));
                                }

                                // The video status changes only when episodes were unlocked, but
                                // onUnlock below is called with the list even when it is empty or
                                // null.
                                appViewModel.changeVideoStatus();
                            }
                            if (this.taskCallback.configCallback.sdkCallback.impl.listener != null) {
                                this.taskCallback.configCallback.sdkCallback.impl.listener.onUnlock(t.getUnlock_episode_list());
                            }
                            return null;
                        },
                        err -> {
                            if (this.taskCallback.configCallback.sdkCallback.impl.listener != null) {
                                this.taskCallback.configCallback.sdkCallback.impl.listener.onError(new Error(err.getErrCode(), err.getErrorMsg()));
                            }
                            return null;
                        });//奖励结果

            }
            // Skips destroying when the error path or onAdReady already destroyed this ad.
            if(!this.destroyed[0]){
                this.destroyed[0] = true;
                this.adReady.destroy();
            }
            // Processing is cleared after the close without depending on the task-check result.
            this.taskCallback.configCallback.sdkCallback.impl.stateFlags &= (~this.taskCallback.configCallback.sdkCallback.impl.FLAG_PROCESSING);
        }
    }

    /**
     * Handed to dispatcher.requestReward. It carries the task and video id that the show listener
     * later needs for ecpm reporting and unlocking.
     */
    private static class TaskCreatedCallback implements OnCallbackListener{
        private final ConfigLoadedCallback configCallback;
        private final CreateTaskBean task;
        private final Integer videoId;

        TaskCreatedCallback(ConfigLoadedCallback configCallback, CreateTaskBean task, Integer videoId) {
            this.configCallback = configCallback;
            this.task = task;
            this.videoId = videoId;
        }

        @Override
        public void onSuccess(Object ad) {
            // The strategy is expected to deliver a PopAdManager; any other object throws
            // ClassCastException.
            onAdReady((PopAdManager)ad);
        }

        @Override
        public void onError(ServiceException e) {
            if(this.configCallback.sdkCallback.impl.listener != null){
                this.configCallback.sdkCallback.impl.listener.onError(new Error(e.getCode(), e.getMessage()));
            }
            this.configCallback.sdkCallback.impl.stateFlags &= (~this.configCallback.sdkCallback.impl.FLAG_PROCESSING);
        }

        private void onAdReady(PopAdManager adReady){
            // A one-element array lets this method and AdShowListener share one mutable destroyed
            // flag.
            final boolean[] destroyed = {false};
            adReady.setAdShowListener(new AdShowListener(this, adReady, destroyed));
            // Clears a reward left over from an earlier ad, so only a reward for this ad can
            // trigger the task check on close.
            this.configCallback.sdkCallback.impl.stateFlags &= (~this.configCallback.sdkCallback.impl.FLAG_REWARDED);
            // A false isReady ends the request here: the listener gets error code 1, processing is
            // cleared and the ad is destroyed.
            if(!adReady.isReady()) {
                if(this.configCallback.sdkCallback.impl.listener != null){
                    this.configCallback.sdkCallback.impl.listener.onError(new Error(1, "\u5c55\u793a\u5931\u8d25"));
                }
                this.configCallback.sdkCallback.impl.stateFlags &= (~this.configCallback.sdkCallback.impl.FLAG_PROCESSING);
                destroyed[0] = true;
                adReady.destroy();
            }
        }

    }

    /**
     * Second step: inits the dispatcher with the loaded config, then creates the task whose id the
     * ad request needs.
     */
    private static class ConfigLoadedCallback implements OnCallbackListener {
        private final SdkConfigCallback sdkCallback;

        ConfigLoadedCallback(SdkConfigCallback sdkCallback) {
            this.sdkCallback = sdkCallback;
        }

        @Override
        public void onSuccess(Object config) {
            onConfigLoaded((SDKConfig)config);
        }

        @Override
        public void onError(ServiceException e) {
            if(this.sdkCallback.impl.listener != null){
                this.sdkCallback.impl.listener.onError(new Error(e.getCode(), e.getMessage()));
            }
            this.sdkCallback.impl.stateFlags &= (~this.sdkCallback.impl.FLAG_PROCESSING);
        }

        /**
         * dispatcher.init must run before requestReward in onTaskCreated; requestReward throws if
         * init has not run. An init that throws (no ad type in the config) ends the request as an
         * error.
         */
        private void onConfigLoaded(SDKConfig config) {
            //init
            try {
                this.sdkCallback.impl.dispatcher.init(new RewardVideoAdvInitConfig(config, this.sdkCallback.activity, this.sdkCallback.reserved));
            } catch (ServiceException e) {
                // Routes an init failure through the same path as a config error, so the listener
                // hears it and processing is cleared.
                onError(e);
                return;
            }
            //获取后台任务
            final Integer videoId = this.sdkCallback.videoId;
            ApiViewModel apiViewModel = BCApplication.gApiViewModelInstance;
            // Asks for a task on the last episode of the video. Success continues to onTaskCreated
            // and failure goes to onCreateTaskError.
            apiViewModel.motivationCreateLastEpisodeTask(videoId, 0, t -> onTaskCreated(videoId, t), err -> onCreateTaskError(err));

        }
        //获取到任务
        private Unit onTaskCreated(Integer videoId, CreateTaskBean task) {
            // Passes the SDK's current user id and the new task id; the loaded ad comes back
            // through the new TaskCreatedCallback.
            this.sdkCallback.impl.dispatcher.requestReward(BCVideoSDK.Companion.getInstance().getUserId(),
                    task.getTask_id(), new TaskCreatedCallback(this, task, videoId));
            return null;
        }

        //任务创建失败
        private Unit onCreateTaskError(AppException err) {
            if(this.sdkCallback.impl.listener != null){
                this.sdkCallback.impl.listener.onError(new Error(err.getErrCode(), err.getErrorMsg()));
            }
            this.sdkCallback.impl.stateFlags &= (~this.sdkCallback.impl.FLAG_PROCESSING);
            return null;
        }

    }

    /**
     * First step of the chain: it holds the arguments of showRewardVideo until the config is
     * loaded.
     */
    private static class SdkConfigCallback implements OnApiCallbackListener {

        private final RewardVideoAdvImpl impl;
        private final Activity activity;
        private final String reserved;
        private final Integer videoId;

        SdkConfigCallback(RewardVideoAdvImpl impl, Activity activity, String reserved, Integer videoId) {
            this.impl = impl;
            this.activity = activity;
            this.reserved = reserved;
            this.videoId = videoId;
        }

        @Override
        public void onSuccess(Object userId) {
            // The API result is treated as a String user id before config loading starts.
            onUserIdReady((String)userId);
        }

        private void onUserIdReady(String userId) {
            this.impl.loadSdkConfig(new ConfigLoadedCallback(this));
        }


        @Override
        public void onError(AppException e) {
            if(this.impl.listener != null){
                this.impl.listener.onError(new Error(e.getErrCode(), e.getErrorMsg()));
            }
            // Clearing processing lets the next showRewardVideo call proceed after this failure.
            this.impl.stateFlags &= (~this.impl.FLAG_PROCESSING);
        }
    }


}
