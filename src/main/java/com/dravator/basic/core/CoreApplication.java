/*
 * Serves as the app's Application class. It keeps a static instance and shared playback and
 * navigation state that other screens read and write: the current live id, content id, position,
 * live/radio/VOD beans and selected tab positions. onCreate stores the instance and registers one
 * AppLifecycleTracker. It runs X5 and mini-program setup only when isCurrentProcess accepts the
 * package name, then sets the scan host, XuanCheng service, notification channels, analytics cache
 * and video preload cache. Several steps are gated on isSensitiveApiAllowed(), so
 * agreeSensitiveCheckSDK calls initX5 and initXuanChengService again, and both must tolerate
 * repeated calls.
 */
package com.dravator.basic.core;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;
import android.provider.Settings;

import network.NewsNavigator;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ProcessUtils;
import com.blankj.utilcode.util.RomUtils;
import com.dravator.basic.common.base.BaseApplication;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.common.http.bean.AddressInfo;
import com.dravator.basic.common.service.XuanChengService;
import com.dravator.basic.common.utils.AppStatisticUtils;
import com.dravator.basic.common.utils.DensityUtils;
import com.dravator.basic.common.utils.QtTrackHelper;
import com.dravator.basic.common.utils.SpUtils;
import com.dravator.basic.core.miniprogram.MiniProgramSdkHelper;
import com.dravator.basic.core.utils.ConfigStore;
import com.dravator.basic.core.utils.PopAdManager;
import com.dravator.basic.core.utils.TbsCoreManager;
import com.dravator.basic.core.utils.VideoPreloadManager;
import com.dravator.basic.dao.model.response.news.RadioTelevisionBean;
import com.dravator.basic.dao.model.response.rtf.RTFLiveBean;
import com.dravator.basic.dao.model.response.rtf.VodProgramBean;
import com.dravator.client.ClientUtils;

import behavior.NewsBehaviorManager;

import java.io.File;
import java.util.Date;
import java.util.HashMap;

import app.helper.AppFeatureSwitch;
import app.helper.AppInfo2;
import app.helper.SiteConfig;

import location.LocationHelper;

import app.nightmode.AppLifecycleTracker;

public class CoreApplication extends BaseApplication {
    /**
     * Public and assigned only in onCreate, so getGsInstance() and instance() return null until
     * then or after setGsInstance(null).
     */
    public static CoreApplication sInstance;
    public String contentId;

    public String getCurrentLiveId() {
        return currentLiveId;
    }

    public String currentLiveId;
    public long currentPosition;
    public RTFLiveBean rtfLiveBean;
    public RadioTelevisionBean radioTelevisionBean;
    public VodProgramBean vodProgramBean;
    /**
     * removeMsg resets rftOutLiveSelectPos to 0 but leaves mainPageSelectPos as it is.
     */
    public int rftOutLiveSelectPos, mainPageSelectPos;
    public AppLifecycleTracker activityLifecycleCallbacks;
    //是否从系统设置页返回，用于数据统计上报
    public boolean systemSettingPageBackForStatistic;
    /**
     * Set by the first qualifying initXuanChengService call so that the interceptor and openNews
     * run once per process, while openHome may run on later calls.
     */
    private boolean xuanChengNewsStarted;

    public static CoreApplication getGsInstance() {
        return sInstance;
    }

    public static CoreApplication instance() {
        return sInstance;
    }

    public static void setGsInstance(CoreApplication sInstance) {
        CoreApplication.sInstance = sInstance;
    }

    /*
    在用户同意敏感权限API调用
     */
    @Override
    public void agreeSensitiveCheckSDK() {
        // The superclass step runs first, then the gated initializers run again. initX5 and
        // initXuanChengService check isSensitiveApiAllowed() themselves, so work they skipped in
        // onCreate before consent can run here.
        super.agreeSensitiveCheckSDK();
        initX5();
        initXuanChengService();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        // The null check keeps repeated onCreate calls on the same object from registering a
        // second tracker.
        if (activityLifecycleCallbacks == null) {
            activityLifecycleCallbacks = new AppLifecycleTracker();
            registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
        }
        if (isCurrentProcess(getPackageName())) {
            initX5();
            initMiniProgram();

        }
        // These run in every process; initXuanChengService does its own
        // ProcessUtils.isMainProcess() check.
        initScanHost();
        initXuanChengService();
        // 创建通知渠道
        createNotificationChannels();
        initAnalyticsCache();

        // Catching Throwable means any exception or error from building the cache directory or
        // starting the preload manager is dropped, so startup continues without video preloading.
        try {
            //        缓存的存储位置，传入Android/data/包名目录下的目录
            File pcdnCache = new File(getExternalCacheDir(), "video-cache");
            // 初始化，传入目录
            VideoPreloadManager.getInstance().init(pcdnCache);
        } catch (Throwable ignored) {

        }

    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Unregisters only when onCreate created and registered a tracker.
        if (activityLifecycleCallbacks != null)
            unregisterActivityLifecycleCallbacks(activityLifecycleCallbacks);
    }


    @Override
    public void initStatistic() {
        super.initStatistic();
        // Location keys are added only when LocationHelper has an address. Otherwise initSdk
        // receives an empty map. Latitude and longitude are turned into strings by concatenation,
        // e.g. 30.5 becomes "30.5".
        if (isSensitiveApiAllowed()){
            HashMap<String,String>map=new HashMap<>();
            AddressInfo location = LocationHelper.INSTANCE.getAddressInfo();
            if (null!=location){
                map.put("location_address",location.getAddress());
                map.put("location_latitude",""+location.getLatitude());
                map.put("location_longitude",""+location.getLongitude());
            }
            AppStatisticUtils.getInstance().initSdk(this,map);
            QtTrackHelper.init(this);
        }

    }

    @Override
    public void initAnalyticsOther() {
        // The mobile_id property is set only after sensitive API use is allowed; otherwise nothing
        // is recorded here.
        if (isSensitiveApiAllowed()) {
            NewsBehaviorManager.getInstance().setProperty("mobile_id", AppInfo2.getMobileId());
        }
    }

    /**
     * Creates the "message" channel on API 26+ and the "im_channel" channel only when site option
     * 61 is on and the ROM is Oppo. Both channels have the same high-importance settings.
     */
    public final void createNotificationChannels() {
        // 仅 Android 8.0 (API Level 26) 及以上需要
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String id = "message";
            String name = "消息通知";
            int importance = NotificationManager.IMPORTANCE_HIGH; // 重要性高，会发出声音和震动
            NotificationChannel channel = new NotificationChannel(id, name, importance);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC); // 设置锁屏可见性
            channel.enableVibration(true); // 启用振动
            // Android reads the array as alternating off and on durations in milliseconds: wait
            // 200, vibrate 200, wait 200, vibrate 200.
            channel.setVibrationPattern(new long[]{200, 200, 200, 200}); // 设置振动模式
            channel.setSound(Settings.System.DEFAULT_NOTIFICATION_URI, Notification.AUDIO_ATTRIBUTES_DEFAULT);

            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }

        // 仅 Android 8.0 (API Level 26) 及以上需要
        //IM消息
        if (SiteConfig.isSiteOption61()) {
            // The IM channel needs both the site option and RomUtils.isOppo(). The SDK check stays inside,
            // since the outer condition does not test it.
            if (RomUtils.isOppo() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String id = "im_channel";
                String name = "im通道";
                int importance = NotificationManager.IMPORTANCE_HIGH; // 重要性高，会发出声音和震动
                NotificationChannel channel = new NotificationChannel(id, name, importance);
                channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC); // 设置锁屏可见性
                channel.enableVibration(true); // 启用振动
                channel.setVibrationPattern(new long[]{200, 200, 200, 200}); // 设置振动模式
                channel.setSound(Settings.System.DEFAULT_NOTIFICATION_URI, Notification.AUDIO_ATTRIBUTES_DEFAULT);

                NotificationManager notificationManager = getSystemService(NotificationManager.class);
                notificationManager.createNotificationChannel(channel);
            }
        }
    }

    /**
     * TBS/X5 init starts only when sensitive API use is allowed, which is why
     * agreeSensitiveCheckSDK calls this again.
     */
    public void initX5() {
        if (isSensitiveApiAllowed()) {
            TbsCoreManager.INSTANCE.startTbsInit(this);
        }
    }

    public RTFLiveBean getRtfLiveBean() {
        return rtfLiveBean;
    }

    public void setRtfLiveBean(RTFLiveBean rtfLiveBean) {
        this.rtfLiveBean = rtfLiveBean;
    }

    public RadioTelevisionBean getRadioTelevisionBean() {
        return radioTelevisionBean;
    }

    public void setRadioTelevisionBean(RadioTelevisionBean radioTelevisionBean) {
        this.radioTelevisionBean = radioTelevisionBean;
    }

    public VodProgramBean getVodProgramBean() {
        return vodProgramBean;
    }

    public void setVodProgramBean(VodProgramBean vodProgramBean) {
        this.vodProgramBean = vodProgramBean;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public long getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(long currentPosition) {
        this.currentPosition = currentPosition;
    }

    /**
     * Resets shared playback state to empty values and new beans instead of null, so later getters
     * return non-null beans. currentLiveId, mainPageSelectPos and the statistic flag are left
     * unchanged.
     */
    public void removeMsg() {
        contentId = "";
        currentPosition = 0;
        rtfLiveBean = new RTFLiveBean();
        radioTelevisionBean = new RadioTelevisionBean();
        vodProgramBean = new VodProgramBean();
        rftOutLiveSelectPos = 0;
    }

    public int getRftOutLiveSelectPos() {
        return rftOutLiveSelectPos;
    }

    public void setRftOutLiveSelectPos(int rftOutLiveSelectPos) {
        this.rftOutLiveSelectPos = rftOutLiveSelectPos;
    }

    public int getMainPageSelectPos() {
        return mainPageSelectPos;
    }

    public void setMainPageSelectPos(int mainPageSelectPos) {
        this.mainPageSelectPos = mainPageSelectPos;
    }

    public boolean isSystemSettingPageBackForStatistic() {
        return systemSettingPageBackForStatistic;
    }

    public void setSystemSettingPageBackForStatistic(boolean systemSettingPageBackForStatistic) {
        this.systemSettingPageBackForStatistic = systemSettingPageBackForStatistic;
    }

    public void setCurrentLiveId(String currentLiveId) {
        this.currentLiveId = currentLiveId;
    }


    public final void initMiniProgram() {
        MiniProgramSdkHelper.INSTANCE.init(this);
    }

    /**
     * Does nothing outside the main process or when site option 51 is off. On the first qualifying
     * call it adds the NewsNavigator interceptor and calls openNews; every qualifying call also
     * calls openHome once consent is given. The flag is set before the service lookup, so if the
     * service is null the first time, openNews is not attempted on later calls.
     */
    public final void initXuanChengService() {
        if (ProcessUtils.isMainProcess() && SiteConfig.isSiteOption51()) {
            boolean firstStart = !xuanChengNewsStarted;
            xuanChengNewsStarted = true;
            if (firstStart)
                RetrofitManager.getInstance().addInterceptor(new NewsNavigator());
            XuanChengService xuanChengService = ARouter.getInstance().navigation(XuanChengService.class);
            if (xuanChengService != null) {
                if (firstStart)
                    xuanChengService.openNews(this);
                if (isSensitiveApiAllowed())
                    xuanChengService.openHome(this);

            }
        }
    }

    /**
     * app的扫码主服务器
     */
    public final void initScanHost() {
        // Reads the base URL from AppFeatureSwitch on each call and hands it to ClientUtils.
        ClientUtils.setScan020Host(AppFeatureSwitch.getCloudO2OLocalBaseUrl());
    }


    /**
     * Returns early when the analytics cache is disabled, and then no timestamp is written.
     * Example: the last refresh was stored yesterday, so a launch today refreshes and stores the
     * current time, and a relaunch later today skips the refresh.
     */
    public final void initAnalyticsCache() {
        if (!ConfigStore.isAnalyticsCacheEnabled()) {
            return;
        }
        // The stored value is the last refresh time in epoch milliseconds. PopAdManager.refresh()
        // runs only when TimeUtils.isToday() rejects that value, and the time is then rewritten.
        if (!TimeUtils.isToday(SpUtils.getValue(this, "AnalyticsCacheKey"))) {
            PopAdManager.refresh();
            Date date = new Date();
            SpUtils.putValue(this, "AnalyticsCacheKey", date.getTime());
        }
    }
}
