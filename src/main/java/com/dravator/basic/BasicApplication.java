/*
 * Application subclass that fixes the app's startup order. onCreate first pre-initializes tracking
 * before the superclass runs. In the process named after the package it then sets up analytics
 * pre-init, foreground listeners, fonts, night mode and the video SDK. After that block, every
 * process runs a series of service and SDK initializers. Those that touch sensitive APIs return
 * early until isSensitiveApiAllowed reports the stored privacy consent, and agreeSensitiveCheckSDK
 * runs them again so they can start once consent exists. Services that ARouter returns as null are
 * skipped.
 */
package com.dravator.basic;

import android.app.Activity;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatDelegate;

import org.greenrobot.eventbus.EventBus;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ex.videosdk.BCVideoSDK;
import com.ex.videosdk.service.ServiceException;
import com.ex.videosdk.service.listener.open.OnInitApplicationListener;
import com.umeng.commonsdk.UMConfigure;
import com.dravator.basic.common.service.CollaborativeService;
import com.dravator.basic.common.service.EsscService;
import com.dravator.basic.common.service.FunnyLifeService;
import com.dravator.basic.common.service.QIYUKFService;
import com.dravator.basic.common.service.WiiauthService;
import com.dravator.basic.common.utils.AppStatisticUtils;
import com.dravator.basic.common.utils.AppContextProvider;
import com.dravator.basic.common.utils.DensityUtils;
import com.dravator.basic.common.utils.LogUtils2;
import com.dravator.basic.common.utils.ManifestMetaUtils;
import com.dravator.basic.common.utils.NamedThreadFactory;
import com.dravator.basic.common.utils.NightModeManager;
import com.dravator.basic.common.utils.QtTrackHelper;
import com.dravator.basic.common.utils.SpUtils;
import com.dravator.basic.core.CoreApplication;
import com.dravator.basic.core.utils.ForegroundTaskManager;
import com.dravator.basic.core.utils.WebFontManager;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.appConfig.OnlineTimeTracker;
import com.dravator.basic.dao.model.events.AppBackFromSystemSettingEvent;
import com.dravator.xinhuasdk.base.ForegroundCallbacks;

import ad.nativeloader.SdkInitializer;

import java.util.concurrent.ScheduledThreadPoolExecutor;

import app.helper.AppFeatureSwitch;
import app.helper.SiteConfig;

import faceverify.FaceVerifyHelper;

import media.MediaSettings;

import app.player.VideoManager;

public class BasicApplication extends CoreApplication {

    public final void preInit() {

    }

    /**
     * preInit always runs, but the full init waits for privacy consent. Any Throwable, including
     * linkage errors from the SDK, is caught and logged so startup continues.
     */
    public final void initFaceVerify(){
        try {
            FaceVerifyHelper.preInit(this);
            if (isSensitiveApiAllowed()) {
                FaceVerifyHelper.init(this);
            }
        } catch (Throwable e) {
            LogUtils2.error("BasicApplication initFaceVerify error: " + e.getLocalizedMessage());
        }
    }

    @Override
    public void onCreate() {
        // Runs before super.onCreate, and only in the process named after the package. Secondary
        // processes skip tracking pre-init.
        preInit();
        if (isCurrentProcess(getPackageName())) {
            QtTrackHelper.preInit(this);
        }
        super.onCreate();
        // Only the process named after the package runs this block. The calls after it run in
        // every process and rely on their own consent or process checks.
        if (isCurrentProcess(getPackageName())) {
            initUmeng();

            initActivityCallbacks();

            initAsyncComponents();

            // Blue or festive themes force light mode and also store false in NightModeManager, so
            // a later isNightMode read agrees. Other themes apply the stored preference.
            if (AppThemeInstance.getInstance().isBlueOrFestive()) {
                NightModeManager.getInstance().setNightMode(false);
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
            } else {
                int mode = NightModeManager.getInstance().isNightMode() ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO;
                AppCompatDelegate.setDefaultNightMode(mode);
            }

            // Runs after the theme checks and reads its base URL from the current theme.
            initVideoSdk();
        }

        // No consent or process check here.
        initCollaborativeService();

        initQYKF();

        initWiiAuth();

        initSmFunnyLife();

        initFaceVerify();

        initOneLogin();

        initEssc();

        initHooWeb();

        initSecuritySdk();
    }


    /*******************
     * 同意公开申明后再初始化的第三方SDK
     **********************/

    @Override
    public void agreeSensitiveCheckSDK() {
        // Reruns the consent-gated initializers once the user agrees. initCollaborativeService,
        // initOneLogin, initHooWeb, the video SDK and Umeng are not repeated.
        super.agreeSensitiveCheckSDK();

        //客服
        initQYKF();

        initWiiAuth();

        initSmFunnyLife();

        initEssc();

        initFaceVerify();

        // initSecuritySdk also requires the package-named process, so in other processes this call
        // does nothing.
        initSecuritySdk();
    }

    public final void initCollaborativeService() {
        // A null result means no service is available, and init is skipped.
        CollaborativeService collaborativeService = ARouter.getInstance().navigation(CollaborativeService.class);
        if (collaborativeService != null) {
            collaborativeService.init(this);
        }
    }

    public void initQYKF() {
        if (!isSensitiveApiAllowed()) return;

        QIYUKFService service = ARouter.getInstance().navigation(QIYUKFService.class);
        if (service != null) {
            service.init(this);

            // clearSession follows every successful lookup, including the rerun after consent.
            service.clearSession();
        }
    }

    public void initWiiAuth() {
        if (!isSensitiveApiAllowed()) return;

        WiiauthService service = ARouter.getInstance().navigation(WiiauthService.class);
        if (service != null) {
            service.init(this);
            // Authentication starts right after init, on each call that passes the consent check.
            service.startAuth(this);
        }
    }

    public void initSmFunnyLife() {
        if (!isSensitiveApiAllowed()) return;

        FunnyLifeService service = ARouter.getInstance().navigation(FunnyLifeService.class);
        if (service != null) {
            // Both keys are read from manifest meta-data at call time.
            service.initSdk(this,
                    ManifestMetaUtils.getMetaData("WECHAT_APPID"),
                    ManifestMetaUtils.getMetaData("AMAP_API_KEY"));
        }
    }

    public final void initSecuritySdk() {
        if (isCurrentProcess(getPackageName()) && isSensitiveApiAllowed()) {
            SdkInitializer.getInstance().init2(this, "YOUR_SECURITY_SDK_APP_KEY");
        }
    }

    /**
     * 初始化友盟
     */
    public final void initUmeng() {
        // Only pre-initializes, with the key and channel read from manifest meta-data.
        UMConfigure.preInit(this, ManifestMetaUtils.getMetaData("UMENG_APPKEY"), ManifestMetaUtils.getMetaData("UMENG_CHANNEL"));
    }

    /**
     * 注册并监听activity生命周期
     */
    public final void initActivityCallbacks() {
        ForegroundCallbacks.init(this);
        // The listener pairs OnlineTimeTracker start and stop with the app's foreground state.
        ForegroundCallbacks.get().addListener(new ForegroundCallbacks.Listener() {

            @Override
            public void onBecameBackground(Activity activity) {
                OnlineTimeTracker.getInstance().stop();
            }

            @Override
            public void onBecameForeground(Activity activity) {
                OnlineTimeTracker.getInstance().start();
                ForegroundTaskManager.getInstance().onAppForeground();
                if (AppFeatureSwitch.isStatisticAppPushForCoin() && CoreApplication.instance().isSystemSettingPageBackForStatistic()) {
                    // The flag is cleared before posting, so the event fires once per return from
                    // the system settings page and not on every later foreground.
                    CoreApplication.instance().setSystemSettingPageBackForStatistic(false);
                    EventBus.getDefault().post(new AppBackFromSystemSettingEvent());
                }
            }
        });
    }

    public final void initEssc() {
        boolean authed = false;
        // The stored authentication flag is reset to false on every call, before the consent
        // check. It is therefore false even when the SDK stays uninitialized.
        SpUtils.putBoolean(this, "XcESSCIsAuthenticated", authed);
        if (!isSensitiveApiAllowed()) return;

        EsscService esscService = ARouter.getInstance().navigation(EsscService.class);
        if (esscService != null) {
            esscService.init(this);
        }
    }

    /**
     * 视频sdk初始化
     */
    public final void initVideoSdk() {
        // Captured once before init, so the logged value and the value passed to initVideoSDK in
        // the success callback are the same.
        long timestamp = System.currentTimeMillis();
        config.SdkConfig.setBaseUrl(AppThemeInstance.getInstance().getAppTheme().getBaseUrl());
        BCVideoSDK.Companion.getInstance().setEnvType(0);
        BCVideoSDK.Companion.getInstance().setDebug(0);
        // 0x20: the SDK takes payments itself (its order payment sheet); the host implements no PaymentListener.
        BCVideoSDK.Companion.getInstance().setFlags(1 | 0x20);
        // initVideoSDK is called only from the success callback. If application init fails, the
        // video SDK is never started and the error is only logged.
        BCVideoSDK.Companion.getInstance().initApplication(this, new OnInitApplicationListener() {
            @Override
            public void onInitError(ServiceException e) {
                LogUtils2.info(String.format("initBCVideoSDK,onInitError,appId=%s", e.getDetailMessage()));
            }

            @Override
            public void onInitSuccess() {
                LogUtils2.info(String.format("initBCVideoSDK,onInitSuccess,appId=%s,userId=%s,timestamp=%s,sign=%s", "YOUR_BC_APP_ID", "YOUR_BC_USER_ID", timestamp, "***"));
                BCVideoSDK.Companion.getInstance().initVideoSDK("YOUR_BC_APP_ID", "YOUR_BC_USER_ID", timestamp, "YOUR_BC_SIGN");
            }
        });
    }

    @Override
    public void initMediaConfig() {
        super.initMediaConfig();

        // Set after super.initMediaConfig(), so on a conflict these values win.
        MediaSettings.setLibraryDownloadEnabled(true);
        // When SiteConfig.isSiteOption33 holds, large-screen mode is enabled and playback starts
        // paused.
        if (SiteConfig.isSiteOption33()) {
            MediaSettings.setLargeScreen(true);
            VideoManager.getInstance().setPlaybackPaused(true);
        }
    }

    @Override
    public boolean isSensitiveApiAllowed() {
        // The key carries a suffix from AppContextProvider, so consent stored under one suffix
        // does not count for another.
        return SpUtils.getBoolean(this,"FIRST_INSTALL_PRIVACY"+ AppContextProvider.getKeySuffix(this));//获取隐私政策弹框的状态
    }


    @Override
    public void initLaunchRoute() {
        // Superclass launch routing runs only for the special navigation group; otherwise this
        // does nothing.
        if (!AppFeatureSwitch.isSpecialNavGroup()) return;

        super.initLaunchRoute();
    }


    public final void initAsyncComponents() {
        // Creates or fetches the font manager singleton on the calling thread during startup.
        WebFontManager.getInstance();
        if (!TextUtils.isEmpty("")) {
            new ScheduledThreadPoolExecutor(1, new NamedThreadFactory("app-init"))
                    .execute(this::initCoreModule);
        }
    }


    public final void initCoreModule() {
        WebFontManager.getInstance().applyMonospaceFont(this, "");
    }

    @Override
    public void onLowMemory() {
        // Before consent, neither the statistics hook nor the superclass low-memory handling runs.
        // onTrimMemory below has no such check.
        if (isSensitiveApiAllowed()) {
            AppStatisticUtils.getInstance().onLowMemory();
            super.onLowMemory();
        }
    }

    @Override
    public void onTrimMemory(int level) {
        AppStatisticUtils.getInstance().onTrimMemory(level);
        super.onTrimMemory(level);
    }


}
