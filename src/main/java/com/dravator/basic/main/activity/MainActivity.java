/*
 * Main screen of the app: it builds the bottom tab bar and the tab pages from the app theme's foot
 * list and handles push messages, deep links, pop-up ads and version checks. initData binds the
 * views, clears a stale login if needed and reads the cached site info. It then calls initView,
 * which filters the tabs into footList, sets up the indicator, pager adapter and dwell-time
 * statistics, and starts a chain of delayed SDK and permission setup (800 ms, then 100 ms, then
 * 100 ms). footList is shared state: its index is the pager position, the tab index and the key
 * for blackModeTabPosHashSet. Tab clicks reach the activity through FootNavListener, and login,
 * night-mode, badge and share changes arrive as EventBus events.
 */
package com.dravator.basic.main.activity;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ClipboardUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NotificationUtils;
import com.github.jdsjlzx.view.CustomRefreshHeader;
import com.igexin.sdk.PushManager;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.tauth.Tencent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;
import com.vector.update_app.UpdateAppBean;
import com.dravator.basic.common.base.BaseApplication;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.common.http.logic.ALogicService;
import com.dravator.basic.common.service.AliRtcService;
import com.dravator.basic.common.service.CollaborativeService;
import com.dravator.basic.common.service.PoliticsService;
import com.dravator.basic.common.service.ReporterConnectService;
import com.dravator.basic.common.utils.AppContextProvider;
import com.dravator.basic.common.utils.AppStatisticUtils;
import com.dravator.basic.common.utils.DateFormatUtils;
import com.dravator.basic.common.utils.DeviceCheckUtil;
import com.dravator.basic.common.utils.FastClickUtils;
import com.dravator.basic.common.utils.GrayscaleManager;
import com.dravator.basic.common.utils.LogUtils2;
import com.dravator.basic.common.utils.ManifestMetaUtils;
import com.dravator.basic.common.utils.NightModeManager;
import com.dravator.basic.common.utils.QtTrackHelper;
import com.dravator.basic.common.utils.SpUtils;
import com.dravator.basic.common.utils.ToastUtils2;
import com.dravator.basic.common.utils.UserIdListener;
import com.dravator.basic.common.utils.WXApiManager;
import com.dravator.basic.common.widget.EmptyLayout;
import com.dravator.basic.common.widget.NoScrollViewPager;
import com.dravator.basic.common.widget.SmartRefreshHeaderView;
import com.dravator.basic.core.CoreApplication;
import com.dravator.basic.core.base.BaseActivity;
import com.dravator.basic.core.utils.ConfigStore;
import com.dravator.basic.core.utils.MainInitHelper;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.core.utils.PageInfoUtils;
import com.dravator.basic.core.utils.PermissionUtils2;
import com.dravator.basic.core.utils.ShareUtil;
import com.dravator.basic.core.utils.SoftInputUtils;
import com.dravator.basic.core.utils.StatusBarUtils;
import com.dravator.basic.core.utils.UniAppManager;
import com.dravator.basic.core.utils.UpdateAppUtil;
import com.dravator.basic.core.widget.media.ListAudioPlayer;
import com.dravator.basic.core.widget.web.microapp.MicroAppManager;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.appConfig.OnlineTimeTracker;
import com.dravator.basic.dao.appConfig.UserManager2;
import com.dravator.basic.dao.logic.news.PopNewsLogic;
import com.dravator.basic.dao.manager.LocalDataManager;
import com.dravator.basic.dao.model.events.AppBackFromSystemSettingEvent;
import com.dravator.basic.dao.model.events.FloatEvent;
import com.dravator.basic.dao.model.events.FollowListChangeEvent;
import com.dravator.basic.dao.model.events.LoginSuccessEvent;
import com.dravator.basic.dao.model.events.MainActivityBlackModeSetEvent;
import com.dravator.basic.dao.model.events.MediaCheckEvent;
import com.dravator.basic.dao.model.events.NightModeEvent;
import com.dravator.basic.dao.model.events.PopEvent;
import com.dravator.basic.dao.model.events.RefreshEvent;
import com.dravator.basic.dao.model.events.VideoShareEvent;
import com.dravator.basic.dao.model.events.WDXCCheckLoginEvent;
import com.dravator.basic.dao.model.notification.PushBean;
import com.dravator.basic.dao.model.notification.PushCustomBean;
import com.dravator.basic.dao.model.others.NotifyMessage;
import com.dravator.basic.dao.model.others.OpenAppBean;
import com.dravator.basic.dao.model.others.ShareInfo;
import com.dravator.basic.dao.model.others.WebBean;
import com.dravator.basic.dao.model.params.main.PopNewsParams;
import com.dravator.basic.dao.model.params.user.UserInfoParams;
import com.dravator.basic.dao.model.response.config.AppTheme;
import com.dravator.basic.dao.model.response.config.FootListBean;
import com.dravator.basic.dao.model.response.main.RequestSiteInfoResult;
import com.dravator.basic.dao.model.response.news.PopDataBean;
import com.dravator.basic.dao.model.response.user.BindRankModilarConfig;
import com.dravator.basic.dao.model.response.user.UserInfoBean;
import com.dravator.basic.dao.presenter.main.MainActivityPresenter;
import com.dravator.basic.dao.wrapper.main.MainActivityWrapper;
import com.dravator.basic.main.R;
import com.dravator.basic.main.adapter.MainPagerAdapter;
import com.dravator.basic.main.fragment.MainBeiHaiFragment;
import com.dravator.basic.main.fragment.MainCanKaoFragment;
import com.dravator.basic.main.fragment.MainFNBFragment;
import com.dravator.basic.main.fragment.MainFragment;
import com.dravator.basic.main.fragment.MainHuiZhouFragment;
import com.dravator.basic.main.fragment.MainQinLaiFragment;
import com.dravator.basic.main.fragment.MainWZFragment;
import com.dravator.basic.main.fragment.QinLaiNavigationFragment;
import com.dravator.basic.main.fragment.ReadNewsFragment;
import com.dravator.basic.main.fragment.SecondFloorFragment;
import com.dravator.basic.main.utils.StackCardsMainUtil;
import com.dravator.basic.main.widget.OlderEntranceDialog;
import com.dravator.client.ClientUtils;
import com.dravator.xinhuasdk.utils.PrefsUtils;
import com.dravator.xinhuasdk.utils.StorageCheckUtils;

import analytics.UserInfoStore;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import com.vector.update_app.UpdateCallback;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import app.api.UserApiService;

import dialog.CommonDialog;

import events.LoginNotAuthEvent;

import guide.CoverLayerDialog;

import net.lucode.hackware.magicindicator.ViewPagerHelper;

import json.JsonUtils2;

import app.nav.FootNavAdapter;

import org.greenrobot.eventbus.ThreadMode;

import app.route.UrlRouter;

import behavior.NewsBehaviorManager;

import app.helper.AppFeatureSwitch;
import app.helper.IconLoader;
import app.helper.RxLifecycleUtils;
import app.helper.SiteConfig;
import app.helper.SiteInfoApplier;
import app.helper.StatisticParamsUtils;
import app.helper.TagState;

import app.player.VideoManager;

@Route(path = "/main/main")
public class MainActivity extends BaseActivity<MainActivityPresenter> implements MainActivityWrapper.View {
    /**
     * Process-wide one-shot flag: initData clears it on first read and only then asks the
     * presenter to record an app open, so the call is not repeated when the activity is recreated.
     */
    public static boolean isFirstEnterApp;
    /**
     * Static, so it outlives this activity instance: once checkVersionUpdate has started a check,
     * later calls in the same process only handle the pending hasUpdate flag.
     */
    public static boolean isVersionChecked = false;
    private DrawerLayout drawerLayout;
    private NoScrollViewPager viewPagerMain;
    private MagicIndicator magicIndicatorMain;
    private AppTheme mAppTheme;
    /**
     * Wall-clock time of the last back press that showed the exit hint; onBackPressed exits only
     * if the next press comes within 2000 ms of it.
     */
    private long exitTime;
    /**
     * Tabs left after filtering in initView. The pager adapter, onPageSelected, onResume,
     * onBackPressed and FootNavListener all index this list by pager position, so it must not
     * change after the adapter is set.
     */
    private final List<FootListBean> footList = new ArrayList<>();
    private LocalDataManager localDataManager;
    /**
     * Centre tab-bar button; its size and visibility depend on the tab-bar style chosen in
     * initMagicIndicator, and a tag of 100 marks it as hidden for the soft keyboard.
     */
    private ImageView viewAcr;
    private ImageView viewAcrEerDuoSi;
    private View viewAcrShadowEerDuoSi;
    private View viewAcrShadow;
    /**
     * Only created in initMagicIndicator when both viewAcr and magicIndicatorMain exist; the badge
     * handler checks it for null, but handleBlackMode uses it directly.
     */
    private FootNavAdapter footNavAdapter;
    private MainPagerAdapter mVuPagerAdapter;

    /**
     * Pager position whose dwell time is being measured; -1 means no tab has been recorded yet,
     * and onPageSelected skips the leave event in that case.
     */
    private int mLastPosition = -1;

    private long startTime;
    /**
     * Only created on the WoDeXc site, so unRegisterWoDeXcReceiver checks both the site and null
     * before unregistering.
     */
    private BroadcastReceiver loginExpiredReceiver;
    /**
     * Created lazily on the first WDXCCheckLoginEvent and reused, so removeCallbacks can cancel
     * the same instance that was posted earlier.
     */
    private Runnable loginExpiredRunnable;

    // 메인페이지 화면별체류시간 통계용
    private long pageEnterTimestamp = -1;

    // 黑色模式下的底部导航位置
    private final HashSet<Integer> blackModeTabPosHashSet = new HashSet<>();

    /**
     * Built at field initialisation and handed to FootNavAdapter; it refers back to this activity
     * only through a WeakReference.
     */
    private final FootNavAdapter.OnTabSelectedListener mFootChangedListener = new FootNavListener(this);

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the activity, which is
     * the main thread, so the delayed login check runs there.
     */
    private Handler loginExpiredHandler = new Handler();

    /**
     * On API 33+ only the POST_NOTIFICATIONS runtime permission is checked. On API 26–32 the
     * app-level switch comes from NotificationManager, and a null manager counts as disabled.
     * Older versions use the compat helper.
     */
    public static boolean areNotificationsEnabled(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            final NotificationManager notificationManager = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
            return notificationManager != null && notificationManager.areNotificationsEnabled();
        } else {
            return NotificationManagerCompat.from(context).areNotificationsEnabled();
        }
    }

    /**
     * 绑定控件View
     *
     * @param rootView 主View
     */
    private void bindView(View rootView) {
        // Any lookup may return null if the inflated layout lacks that id; most later code
        // null-checks these fields before use.
        drawerLayout = rootView.findViewById(R.id.drawer_layout);
        viewPagerMain =  rootView.findViewById(R.id.view_pager_main);
        magicIndicatorMain = rootView.findViewById(R.id.magic_indicator_main);
        viewAcr = rootView.findViewById(R.id.view_acr);
        viewAcrEerDuoSi = rootView.findViewById(R.id.view_acr_eerduosi);
        viewAcrShadowEerDuoSi = rootView.findViewById(R.id.view_acr_shadow_eerduosi);
        viewAcrShadow = rootView.findViewById(R.id.view_acr_shadow);
        // Sites with icon-style foot navigation replace the indicator background with an image
        // asset.
        if (SiteConfig.isFootNavIconSite()) {
            IconLoader.loadBackground(magicIndicatorMain, "icon_foot_nav.png");
        }
    }

    /**
     * Shows the street-binding cover dialog unless the preference has been set to false; the
     * default of true means it is shown when the key is absent. The config request runs on the IO
     * scheduler, the result is delivered on the main thread, and the stream is composed with
     * RxLifecycleUtils.bindToContext.
     */
    private void checkIsShowBindingStreetGuildDialog() {
        if (PrefsUtils.getBoolean(activity, "KEY_SHOW_BINDING_STREET_GUILD_DIALOG", true)) {
            RetrofitManager.getInstance().create(UserApiService.class)
                    .getBindRankConfig("")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).compose(RxLifecycleUtils.bindToContext(activity)).subscribe(new Observer<BindRankModilarConfig>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(BindRankModilarConfig bindRankModilarConfig) {
                            // The dialog appears only when the config is non-null, enabled equals
                            // 1 and a cover image URL is present; any other response does nothing.
                            if (bindRankModilarConfig != null && bindRankModilarConfig.getEnabled() == 1 && !TextUtils.isEmpty(bindRankModilarConfig.getCoverLayerImage())) {
                                String image = bindRankModilarConfig.getCoverLayerImage();
                                new CoverLayerDialog(MainActivity.this, image).show();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    private void checkRootOrEmu() {
        if (DeviceUtils.isDeviceRooted()) {
            if (viewPagerMain != null) {
                viewPagerMain.postDelayed(() -> ToastUtils2.showWarning(getString(R.string.root_warm)), 1000L);
            }
        }
        if (DeviceCheckUtil.isEmulator(this)) {
            if (viewPagerMain != null) {
                viewPagerMain.postDelayed(() -> ToastUtils2.showWarning(getString(R.string.emulator_warm)), 3000L);
            }
        }
    }

    /**
     * 检查是否显示弹窗新闻
     *
     * @param url 弹窗请求url
     */
    private void checkShowPopNews(String url, boolean isSwitch) {
        // In store-market mode no pop-up news is requested at all, so neither handlePopNews nor
        // handleError runs for this URL.
        if (AppThemeInstance.getInstance().checkStoreMarket(context)) {
            return;
        }
        PopNewsParams params = new PopNewsParams();
        params.setJsonUrl(url);
        // isSwitch is false for the eject (pop-up) JSON and true for the float JSON, as passed by
        // handleSiteInfoResult. The presenter answers through handlePopNews or handleError.
        if (presenter != null) presenter.requestPopupsNews(params, isSwitch);
    }

    private void checkStorage() {
        // Delegates to StorageCheckUtils with a 500 ms argument; it is called from the deferred
        // block in initDelay, not during first layout.
        StorageCheckUtils.checkStorage(this, 500L);
    }

    /**
     * First link of the deferred startup chain: 100 ms after it is posted it sets up the share SDK
     * and schedules delay2. Because it posts on viewPagerMain, a missing pager skips the whole
     * chain, including statistics and the notification prompt.
     */
    private void delay1() {
        if (viewPagerMain != null) {
            viewPagerMain.postDelayed(() -> {
                initUMShareSDK();
                delay2();
            }, 100L);
        }
    }

    /**
     * Second link: 100 ms later it starts statistics and, if notifications are off, either asks
     * for the runtime permission or shows the settings dialog once.
     */
    private void delay2() {
        if (viewPagerMain != null) {
            viewPagerMain.postDelayed(() -> {
                initStatistic();
                if (!areNotificationsEnabled(context)) {
                    // Android 13 以上先申请通知权限，否则弹窗引导用户打开通知
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                            && !PermissionUtils2.shouldShowRationale(this, Manifest.permission.POST_NOTIFICATIONS)
                            && !isFinishing() && !isDestroyed()) {
                        // The grant result is not inspected: handleClipboard runs after the user
                        // answers either way.
                        new com.tbruyelle.rxpermissions2.RxPermissions(this).request(Manifest.permission.POST_NOTIFICATIONS)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(granted -> handleClipboard());
                    } else if (!SpUtils.getBoolean(context, "KEY_IS_GUIDE_OPEN_NOTIFICATION")) {
                        // The flag is stored before the dialog is shown, so the guide appears at
                        // most once even if the user leaves without answering.
                        SpUtils.putBoolean(context, "KEY_IS_GUIDE_OPEN_NOTIFICATION", true);
                        showNotificationPermissionRequestDialog();
                    }
                }
            }, 100L);
        }
    }

    private void handleClipboard() {
        // Only the WoDeXc site and clipboard-invite sites read the clipboard, 1000 ms after the
        // call. The invite page opens once, and the copied text is then stored so later calls stop
        // early.
        if (SiteConfig.isWoDeXcSite() || SiteConfig.isClipboardInviteSite()) {
            rootView.postDelayed(() -> {
                String text = ClipboardUtils.getText().toString();
                if (TextUtils.isEmpty(text)) {
                    return;
                }

                if (!text.contains("")) {
                    return;
                }

                // Created here if absent because this block may run from onNewIntent as well as
                // from the startup chain.
                if (localDataManager == null) localDataManager = new LocalDataManager(context);
                // Any text stored before makes this return, whatever the clipboard now holds, so
                // the invite page is opened at most once per stored value.
                if (!TextUtils.isEmpty(localDataManager.getInviteClipboardText())) {
                    return;
                }

                ARouter.getInstance().build("/main/url")
                        .withParcelable("web_bean", new WebBean(18, "", "https://invite.example/h5/h5-integral/#/pages/inviteCode/my"))
                        .withBoolean("getHtmlTitle", false)
                        .navigation();

                // Saved after navigation so the next call returns at the stored-text check.
                localDataManager.saveInviteClipboardText(text);
            }, 1000L);
        }
    }

    private void handleNavigationSkip(Intent intent) {
        // Applies the tab jump carried in the intent extras "first_navigation_position",
        // "second_navigation" and "third_navigation". Example: first=2 and second=1 select pager
        // page 2, then call setCurrentPosition(1) on that page's fragment.
        if (intent == null) {
            return;
        }
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return;
        }
        if (bundle.containsKey("first_navigation_position")) {
            // Before initView has created the adapter there is nothing to switch, so the extras
            // are ignored.
            if (viewPagerMain == null || mVuPagerAdapter == null) {
                return;
            }
            int firstNavigationPosition = bundle.getInt("first_navigation_position");
            // Dark status-bar text is set even when the position later turns out to be out of
            // range.
            StatusBarUtils.setDarkStatusBarText(this);
            // Indexes outside 0..count-1 do nothing, so a stale position from an old notification
            // cannot throw in setCurrentItem.
            if (firstNavigationPosition < 0 || firstNavigationPosition >= mVuPagerAdapter.getCount()) {

            } else {
                if (SiteConfig.isSecondFloorSite()) {
                    // A page pulled open into the second-floor state is closed first so the jump
                    // shows the normal tab content.
                    closeSecondFloor();
                }
                closeDrawer();
                viewPagerMain.setCurrentItem(firstNavigationPosition);
                if (bundle.containsKey("second_navigation")) {
                    int second_navigation = bundle.getInt("second_navigation");
                    Fragment fragment = mVuPagerAdapter.getFragment(firstNavigationPosition);
                    // If getFragment returns null, the fragment from getItem gets the second-level
                    // position instead. This path handles only MainQinLaiFragment and MainFragment
                    // and ignores third_navigation.
                    if (null == fragment) {
                        Fragment item = mVuPagerAdapter.getItem(firstNavigationPosition);
                        if (item instanceof MainQinLaiFragment) {
                            ((MainQinLaiFragment) item).setCurrentPosition(second_navigation);
                        } else if (item instanceof MainFragment) {
                            ((MainFragment) item).setCurrentPosition(second_navigation);
                        }
                    }
                    if (fragment instanceof MainFragment) {
                        ((MainFragment) fragment).setCurrentPosition(second_navigation);
                        // A third-level channel is applied only for MainFragment, and it needs the
                        // second-level index as well.
                        if (bundle.containsKey("third_navigation")) {
                            ((MainFragment) fragment).setThirdChannelCurrentPosition(second_navigation, bundle.getInt("third_navigation"));
                        }
                    } else if (fragment instanceof MainHuiZhouFragment) {
                        ((MainHuiZhouFragment) fragment).setCurrentPosition(second_navigation);
                    } else if (fragment instanceof MainBeiHaiFragment) {
                        ((MainBeiHaiFragment) fragment).setCurrentPosition(second_navigation);
                    } else if (fragment instanceof MainQinLaiFragment) {
                        ((MainQinLaiFragment) fragment).setCurrentPosition(second_navigation);
                    }
                }
            }
        }
    }

    private void handlePushMessage() {
        // A "PushMessage" JSON extra is routed by its custom payload. Without one, control passes
        // to nav2NewsDetail, which handles notify messages and scheme URIs. Unparseable JSON or a
        // missing custom part is silently ignored.
        String pushString = getIntent().getStringExtra("PushMessage");
        if (TextUtils.isEmpty(pushString)) {
            nav2NewsDetail();
            return;
        }
        PushBean pushBean = JsonUtils2.fromJson(pushString, PushBean.class);
        if (pushBean == null) {
            return;
        }
        PushCustomBean customBean = pushBean.getCustom();
        if (customBean == null) {
            return;
        }
        // RTC pushes open a call page: the politics RTC site uses PoliticsService, any other site
        // uses AliRtcService, and both receive the raw push JSON.
        if (customBean.isXWMRTCPush()) {
            if (SiteConfig.isPoliticsRtcSite()) {
                // On the politics site a user with no phone number on record gets no RTC page.
                if (TextUtils.isEmpty(UserManager2.getInstance().getPhone())) {
                    return;
                }
                // ARouter may return null if the service module is absent, so each service lookup
                // is null-checked before use.
                PoliticsService politicsService = ARouter.getInstance().navigation(PoliticsService.class);
                if (politicsService != null) {
                    runOnUiThread(() -> {
                        politicsService.openRtcPush(MainActivity.this, pushString);
                    });
                }
            } else {
                AliRtcService aliRtcService = ARouter.getInstance().navigation(AliRtcService.class);
                if (aliRtcService != null) {
                    runOnUiThread(() -> {
                        aliRtcService.openRtcPush(activity, pushString);
                    });
                }
            }
            return;
        } else if (customBean.isReporterConnection()) {
            // Reporter-connection pushes start a connection with the payload's id, connection id
            // and phone plus the push title; the final false is passed through unchanged.
            ReporterConnectService service = ARouter.getInstance().navigation(ReporterConnectService.class);
            if (service != null) {
                runOnUiThread(() -> service.startConnection(activity, customBean.getId(), customBean.getConnectionId(), customBean.getPhone(), pushBean.getTitle(), false));
            }
            return;
        } else {
            // Other pushes are chosen by pushType: 301 opens collaborative page 3, 302 hands the
            // raw JSON to the collaborative service, and every other value is dropped.
            switch (customBean.getPushType()) {
                case 301:
                    CollaborativeService collaborativeService = ARouter.getInstance().navigation(CollaborativeService.class);
                    if (collaborativeService != null) {
                        runOnUiThread(() -> collaborativeService.openPage(3));
                    }
                    return;
                case 302:
                    CollaborativeService collaborativeService1 = ARouter.getInstance().navigation(CollaborativeService.class);
                    if (collaborativeService1 != null) {
                        runOnUiThread(() -> collaborativeService1.handlePushMessage(activity, pushString));
                    }
                    return;
                default:
                    return;
            }
        }
    }

    private void keyboardListener() {
        // In multi-window mode the bar is always treated as visible, so a keyboard there never
        // hides it. The returned !isInMultiWindowMode is passed back to SoftInputUtils.
        SoftInputUtils.adjustWindow(getWindow(), isKeyboardShow -> {
            boolean isInMultiWindowMode = isInMultiWindowMode();
            handleSoftInputUI(isInMultiWindowMode ? View.VISIBLE : isKeyboardShow);
            return !isInMultiWindowMode;
        });
    }

    /**
     * The argument is a View visibility constant: VISIBLE restores the tab bar and the
     * centre-button views, and any other value hides them.
     */
    private void handleSoftInputUI(int isVisible) {
        if (isVisible == View.VISIBLE) {
            if (magicIndicatorMain != null) {
                magicIndicatorMain.setVisibility(View.VISIBLE);
            }
            restoreIfTag100(viewAcr);
            restoreIfTag100(viewAcrEerDuoSi);
            restoreIfTag100(viewAcrShadow);
            restoreIfTag100(viewAcrShadowEerDuoSi);
        } else {
            if (magicIndicatorMain != null) {
                magicIndicatorMain.setVisibility(View.GONE);
            }
            hideWithTag(viewAcr);
            hideWithTag(viewAcrEerDuoSi);
            hideWithTag(viewAcrShadow);
            hideWithTag(viewAcrShadowEerDuoSi);
        }
    }

    /**
     * Only views marked with tag 100 by hideWithTag are shown again, so views that were already
     * GONE before the keyboard appeared stay hidden.
     */
    private void restoreIfTag100(View view) {
        // The cast assumes any tag on these views is an Integer; a tag of another type would throw
        // ClassCastException here.
        if (view != null && view.getTag() != null && ((Integer) view.getTag()) == 100) {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only views visible at that moment are hidden and tagged, which keeps restoreIfTag100 from
     * showing views that were hidden on purpose.
     */
    private void hideWithTag(View view) {
        if (view != null && view.getVisibility() == View.VISIBLE) {
            view.setVisibility(View.GONE);
            view.setTag(100);
        }
    }

    private void initDelay() {
        // Only the QinLai site applies the launch intent's tab-jump extras at startup; on other
        // sites handleNavigationSkip runs only from onNewIntent.
        if (SiteConfig.isQinLaiSite()) {
            handleNavigationSkip(getIntent());
        }
        // Work deferred 800 ms after initView: push SDK setup, a larger pager cache, the
        // delay1/delay2 chain and the storage check.
        getWindow().getDecorView().postDelayed(() -> {
            initGeTuiService();
            // If fewer than 2 pages are kept, the limit is raised to 5, which keeps up to five
            // pages on each side of the current one alive instead of recreating them.
            if (viewPagerMain != null && viewPagerMain.getOffscreenPageLimit() < 2) {
                viewPagerMain.setOffscreenPageLimit(5);
            }
            delay1();
            checkStorage();
        }, 800L);
    }

    private void initGeTuiService() {
        PushManager.getInstance().initialize(MainActivity.this);
        // A true PUSH_SWITCH preference turns push off, and false or absent turns it on.
        if (SpUtils.getBoolean(AppContextProvider.getContext(), "PUSH_SWITCH")) {
            PushManager.getInstance().turnOffPush(MainActivity.this);
        } else {
            PushManager.getInstance().turnOnPush(MainActivity.this);
        }
        // The remaining push SDK options are set on every start, whatever the switch state.
        PushManager.getInstance().setIccIdEnable(MainActivity.this, false);
        PushManager.getInstance().setScenePush(MainActivity.this, true);
        PushManager.getInstance().setIndividuationPush(MainActivity.this, true);
        PushManager.getInstance().setLinkMerge(MainActivity.this, true);
    }

    private void initMagicIndicator() {
        // The centre button appears only when the theme asks for it (footAcr == 1) and
        // isCloseFootAcr does not veto it. isCloseFootAcr reads footList, so this method must run
        // after footList has been filled.
        if (mAppTheme.getFootAcr() == 1 && !isCloseFootAcr()) {
            // Tab-bar style 4 (inset): the button gets a fixed size with a transparent background.
            if (isFootAcrInside()) {
                if (viewAcr != null) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewAcr.getLayoutParams();
                    // Large-button sites use 47×35 dp with a 7 dp bottom margin; other sites use
                    // 37×37 dp with 6 dp.
                    if (SiteConfig.isLargeFootAcrSite()) {
                        layoutParams.height = SizeUtils.dp2px(35f);
                        layoutParams.width = SizeUtils.dp2px(47f);
                        layoutParams.bottomMargin = SizeUtils.dp2px(7f);
                    } else {
                        layoutParams.height = SizeUtils.dp2px(37f);
                        layoutParams.width = SizeUtils.dp2px(37f);
                        layoutParams.bottomMargin = SizeUtils.dp2px(6f);
                    }
                    viewAcr.setLayoutParams(layoutParams);
                    viewAcr.setBackgroundResource(R.color.trans);
                    viewAcr.setVisibility(View.VISIBLE);
                }
            } else if (isFootAcrEllipse()) {
                if (viewAcrEerDuoSi != null) {
                    if (SiteConfig.isFootNavIconSite()) {
                        // Icon-nav sites show the shadow view instead of the ellipse. Elsewhere
                        // the ellipse's colour filter is set to colour 0, and SRC_ATOP with a
                        // transparent colour leaves the drawable's own colours unchanged.
                        viewAcrShadowEerDuoSi.setVisibility(View.VISIBLE);
                    } else {
                        viewAcrEerDuoSi.setVisibility(View.VISIBLE);
                        Drawable background = viewAcrEerDuoSi.getBackground();
                        if (background != null) {
                            background.setColorFilter(0, PorterDuff.Mode.SRC_ATOP);
                        }
                    }
                }
                if (magicIndicatorMain != null) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) magicIndicatorMain.getLayoutParams();
                    layoutParams.height = SizeUtils.dp2px(45f);
                    magicIndicatorMain.setLayoutParams(layoutParams);
                }
                if (viewAcr != null) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewAcr.getLayoutParams();
                    layoutParams.height = SizeUtils.dp2px(44f);
                    layoutParams.width = SizeUtils.dp2px(44f);
                    // The service-hall site sits the button flush at the bottom; other sites lift
                    // it by 8 dp.
                    layoutParams.bottomMargin = SiteConfig.isServiceHallSite() ? 0 : SizeUtils.dp2px(8f);
                    viewAcr.setLayoutParams(layoutParams);
                    viewAcr.setBackgroundResource(R.color.trans);
                    viewAcr.setVisibility(View.VISIBLE);
                }
            } else {
                if (viewAcr != null) {
                    viewAcr.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // With no centre button, the button and its plain shadow are hidden; the ellipse views
            // stay in whatever state the layout gave them.
            if (viewAcr != null) {
                viewAcr.setVisibility(View.GONE);
            }
            if (viewAcrShadow != null) {
                viewAcrShadow.setVisibility(View.GONE);
            }
        }
        // The navigator is built only if both views exist; otherwise footNavAdapter stays null and
        // tab clicks never reach FootNavListener.
        if (viewAcr != null && magicIndicatorMain != null) {
            CommonNavigator commonNavigator = new CommonNavigator(this);
            // Adjust mode spreads the tab items across the indicator width instead of letting it
            // scroll.
            commonNavigator.setAdjustMode(true);
            footNavAdapter = new FootNavAdapter(mAppTheme, viewAcr, mFootChangedListener);
            commonNavigator.setAdapter(footNavAdapter);
            magicIndicatorMain.setNavigator(commonNavigator);
            // Binds indicator and pager, so swipes move the tab highlight and the indicator
            // follows the current page.
            ViewPagerHelper.bind(magicIndicatorMain, viewPagerMain);
        }
    }

    private void initStatistic() {
        // Login-related statistics are sent at startup only for a user with an id;
        // onLoginChangedEvent repeats the same steps when the login state changes later.
        if (UserManager2.getInstance().hasUserId()) {
            openNotificationStatistic(null);
            saveUserIdByXYStatistic();
            AppStatisticUtils.getInstance().login(context);
            userPerDayLoginStatistic();
            CrashReport.setUserId(UserManager2.getInstance().getUserId());

        }
        // Registers a listener that overrides nothing, so only the interface's default behaviour
        // applies.
        AppStatisticUtils.getInstance().registerUserIdListener(new UserIdListener() {
        });
    }

    private void initUMShareSDK() {
        UMConfigure.setLogEnabled(false);
        // One FileProvider authority, package name plus ".fileProvider" (for example
        // "com.app.demo" gives "com.app.demo.fileProvider"), is shared by the QQ, WeChat and Weibo
        // file shares.
        final String fileProviderName = getPackageName() + ".fileProvider";
        UMConfigure.init(this, ManifestMetaUtils.getMetaData("UMENG_APPKEY"), ManifestMetaUtils.getMetaData("UMENG_CHANNEL"), UMConfigure.DEVICE_TYPE_PHONE, "");
        String qq = ManifestMetaUtils.getMetaData("QQ_APPID");
        String QQ_APPKEY = ManifestMetaUtils.getMetaData("QQ_APPKEY");
        // Each platform is configured only when its manifest meta-data keys are non-empty. The
        // file-provider names are set even when a platform is skipped.
        if (!TextUtils.isEmpty(qq) && !TextUtils.isEmpty(QQ_APPKEY)) {
            Tencent.setIsPermissionGranted(true);
            PlatformConfig.setQQZone(qq, QQ_APPKEY);
        }
        PlatformConfig.setQQFileProvider(fileProviderName);
        String wechatAppId = ManifestMetaUtils.getMetaData("WECHAT_APPID");
        String wechatMchId = ManifestMetaUtils.getMetaData("WECHAT_APPKEY");
        // The WeChat API is registered whenever an app id exists; share setup additionally needs
        // the second key.
        if (!TextUtils.isEmpty(wechatAppId)) {
            initWXAPI(wechatAppId);
            if (!TextUtils.isEmpty(wechatMchId)) {
                PlatformConfig.setWeixin(wechatAppId, wechatMchId);
            }
        }
        PlatformConfig.setWXFileProvider(fileProviderName);
        String WEIBO_APPKEY = ManifestMetaUtils.getMetaData("WEIBO_APPKEY");
        String WEIBO_APPSECRET = ManifestMetaUtils.getMetaData("WEIBO_APPSECRET");
        // Weibo needs both key and secret; the redirect URL is passed as read, even if missing.
        if (!TextUtils.isEmpty(WEIBO_APPKEY) && !TextUtils.isEmpty(WEIBO_APPSECRET)) {
            PlatformConfig.setSinaWeibo(WEIBO_APPKEY, WEIBO_APPSECRET, ManifestMetaUtils.getMetaData("WEIBO_REDIRECTURL"));
        }
        PlatformConfig.setSinaFileProvider(fileProviderName);
    }

    private void initUserData() {
        // Requests the current user's profile; the result arrives in handleUserInfo. presenter is
        // used without a null check here.
        UserInfoParams params = new UserInfoParams();
        params.userId = UserManager2.getInstance().getUserId();
        presenter.userInfo(params);
    }

    private void initView() {
        // Sets a static animation resource that every CustomRefreshHeader reads, so it must be set
        // before any tab page builds its refresh header.
        CustomRefreshHeader.refreshAnimRes = R.drawable.anim_refresh;
        mAppTheme = AppThemeInstance.getInstance().getAppTheme();
        if (SiteConfig.isSingleChannelSite()) {
            // Single-channel sites add one extra tab parsed from the asset singleChannel.json to
            // the theme's foot list; a missing or unparseable file adds nothing.
            List<FootListBean> footListBeans = mAppTheme.getFootList();
            if (footListBeans != null) {
                String singleChannelJson = DateFormatUtils.readAssetFile(this, "singleChannel.json");
                if (!TextUtils.isEmpty(singleChannelJson)) {
                    FootListBean singeChannelBean = JsonUtils2.fromJson(singleChannelJson, FootListBean.class);
                    if (singeChannelBean != null) {
                        footListBeans.add(singeChannelBean);
                    }
                }
            }
        }

        // The filter loop runs only in basic-function mode or store-market mode; in any other mode
        // the theme's tabs are used unchanged.
        Iterator<FootListBean> iterator = mAppTheme.getFootList().iterator();
        if (AppFeatureSwitch.isFirstBasicFunction(activity) || AppThemeInstance.getInstance().checkStoreMarket(activity)) {
            while (iterator.hasNext()) {
                FootListBean next = iterator.next();
                if (next != null) {

                    // In basic mode the block below removes every outlink tab, so the store-market
                    // filters run only outside it: a second remove of one tab would throw.
                    if (!AppFeatureSwitch.isFirstBasicFunction(activity) && AppThemeInstance.getInstance().checkStoreMarket(activity) && AppTheme.ToolType.outlink.name().equals(next.getToolType())) {
                        // In store-market mode an outlink tab pointing to a client URL is always
                        // removed. The following branches remove more outlinks according to the
                        // site.
                        if (ClientUtils.isClientUrl(next.getOutLinkCode())) {
                            iterator.remove();
                        } else if (SiteConfig.isQinLaiSite()) {
                            // QinLai removes outlink tabs whose code contains either of two fixed
                            // markers.
                            if (!TextUtils.isEmpty(next.getOutLinkCode()) && (next.getOutLinkCode().contains("h5/decoration-h5/index.html#/?code=73a4cb398465409884c0773e6be42fae") || next.getOutLinkCode().contains("pages/tour/tour"))) {
                                iterator.remove();
                            }

                        } else if (SiteConfig.isWoDeXcSite() && !TextUtils.isEmpty(next.getOutLinkCode()) && next.getOutLinkCode().startsWith("innerPage:service")) {
                            iterator.remove();
                        } else if (SiteConfig.isSmartInformationSite()) {
                            if (!TextUtils.isEmpty(next.getOutLinkCode()) && (next.getOutLinkCode().contains("h5-smart-information")||next.getOutLinkCode().contains(""))) {
                                iterator.remove();
                            }
                        } else if (SiteConfig.isFootNavIconSite() && !TextUtils.isEmpty(next.getOutLinkCode()) && next.getOutLinkCode().contains("huishenghuo")) {
                            iterator.remove();
                        } else if (SiteConfig.isLargeFootAcrSite() && !TextUtils.isEmpty(next.getOutLinkCode()) && (next.getOutLinkCode().contains("cloud-application-o2o-user-h5")||next.getOutLinkCode().contains("bhminsheng"))) {
                            iterator.remove();
                        } else if (SiteConfig.isOutLinkFilterSite() && !TextUtils.isEmpty(next.getOutLinkCode()) && next.getOutLinkCode().contains("")) {
                            iterator.remove();
                        }

                    }
                    // In basic-function mode the personal tab and every outlink tab are dropped.
                    if (AppFeatureSwitch.isFirstBasicFunction(activity)) {
                        if (AppTheme.ToolType.personal.name().equals(next.getToolType())) {
                            iterator.remove();
                        } else if (AppTheme.ToolType.outlink.name().equals(next.getToolType())) {
                            iterator.remove();
                        }
                    }
                }
            }
        }
        // The filtered theme list is copied into footList; from here on, the pager, indicator,
        // click handler and statistics all share this order.
        footList.addAll(mAppTheme.getFootList());
        // Stored in a static field, so every EmptyLayout created afterwards uses the current theme
        // colour.
        EmptyLayout.themeColor = AppThemeInstance.getInstance().getThemeColor();
        initMagicIndicator();

        mVuPagerAdapter = new MainPagerAdapter(getSupportFragmentManager(), footList);
        if (viewPagerMain != null) {
            viewPagerMain.setAdapter(mVuPagerAdapter);
        }

        // 메인페이지 첫번째탭 화면체류
        if (!footList.isEmpty()) {
            // Seeds dwell-time tracking for tab 0. An entry event is sent, the entry time is
            // stamped and mLastPosition is set to 0, so the first page change can report how long
            // tab 0 was shown.
            FootListBean footListBean = footList.get(0);
            HashMap<String, String> eventMap = new HashMap<>();
            eventMap.put("is_home", "1");
            eventMap.put("channel_id", footListBean.getChannelId());
            eventMap.put("channel_name", footListBean.getName());
            AppStatisticUtils.getInstance().switchMainNavigation(eventMap, "1");
            pageEnterTimestamp = SystemClock.elapsedRealtime();
            mLastPosition = 0;
        }

        // Called without the null check used just above, so a layout without view_pager_main would
        // throw here.
        viewPagerMain.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Uses the same index for footList as for the pager, which holds because the
                // adapter was built from this list.
                FootListBean pageListBean = footList.get(position);
                String pageName = pageListBean.getName();

                ConfigStore.getInstance().setCurrentPage(pageName, true);

                HashMap<String, String> eventMap = new HashMap<>();
                // A leave event for the previous tab is sent only when a tab was recorded and the
                // page really changed. Its duration is whole seconds: entering at 10,000 ms and
                // leaving at 73,500 ms elapsed reports "63".
                if (mLastPosition != -1 && mLastPosition != position) {
                    FootListBean footListBean = footList.get(mLastPosition);
                    eventMap.put("is_home", mLastPosition == 0 ? "1" : "0");
                    eventMap.put("channel_id", footListBean.getChannelId());
                    eventMap.put("name", footListBean.getName());
                    eventMap.put("time_length", "" + (pageEnterTimestamp == -1 ? 0 : (SystemClock.elapsedRealtime() - pageEnterTimestamp) / 1000));
                    AppStatisticUtils.getInstance().switchMainNavigation(eventMap, "1");
                    pageEnterTimestamp = -1;
                    // The same map is reused for the entry event, so "name" from the leave event
                    // is still in it; only time_length is removed.
                    eventMap.remove("time_length");
                }
                eventMap.put("is_home", (position == 0 ? "" : "0"));
                eventMap.put("channel_id", pageListBean.getChannelId());
                eventMap.put("channel_name", pageListBean.getName());
                AppStatisticUtils.getInstance().switchMainNavigation(eventMap, "0");
                // Restarts the clock for the new tab so the next change measures from here.
                pageEnterTimestamp = SystemClock.elapsedRealtime();
                mLastPosition = position;

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Deferred setup starts only after the adapter and listener are in place, because
        // initDelay may call setCurrentItem through handleNavigationSkip.
        initDelay();
        stackCardsViewListener();
        // When the foot nav is configured hidden, the keyboard listener is not installed, so a
        // keyboard can never show the bar again.
        if (AppFeatureSwitch.isFootNavHidden()) {
            setMagicIndicatorMainVisibility(View.GONE);
        } else {
            keyboardListener();
        }

        if (SiteConfig.isQinLaiSite()) {    //亲来首页 抽屉
            // The drawer fragment is added only if the inflated layout contains the flFastHome
            // container.
            if (rootView.findViewById(R.id.flFastHome) != null) {
                QinLaiNavigationFragment fastHomeFragment = new QinLaiNavigationFragment();
                addFragment(R.id.flFastHome, fastHomeFragment);
            }
        }
    }

    private void initWXAPI(String appId) {
        // Built with the application context so the stored API object does not hold this activity;
        // the manager keeps it for later share and login calls.
        IWXAPI msgApi = WXAPIFactory.createWXAPI(getApplicationContext(), appId, true);
        WXApiManager.getInstance().setApi(msgApi);
        WXApiManager.getInstance().getWXApi().registerApp(appId);
    }

    private boolean isCloseFootAcr() {
        // Store-market mode hides the centre button when the tab count is even. For example, 4
        // tabs give (4 & 1) == 0, so it is hidden; 5 tabs give 1, so it stays over the middle tab,
        // index 2.
        int footNum = footList.size();
        return mAppTheme.getFootAcr() == 1 && AppThemeInstance.getInstance().checkStoreMarket(MainActivity.this) && ((footNum & 1) == 0);
    }

    /**
     * 底部结构样式判断
     *
     * @return true 是椭圆样式
     */
    private boolean isFootAcrEllipse() {
        return AppFeatureSwitch.getTabbarStyle() == 2;
    }

    /**
     * 底部结构样式判断
     * 内凹
     *
     * @return true 是内凹样式
     */
    private boolean isFootAcrInside() {
        return AppFeatureSwitch.getTabbarStyle() == 4;
    }

    private void nav2NewsDetail() {
        // A NotifyMessage extra takes priority. Otherwise a scheme URI is read from the
        // "schemeUri" extra, or from the intent data when that is empty. The cancellation flag is
        // read first because the intent may be cleared below.
        NotifyMessage notifyMessage = getIntent().getParcelableExtra("NotifyMessage");
        boolean isCancel = getIntent().getBooleanExtra("cancellation", false);
        LogUtils2.log("initPushMessage-Main,schemeUri=" + getIntent().getStringExtra("schemeUri"));

        String schemeUriString = getIntent().getStringExtra("schemeUri");
        if (TextUtils.isEmpty(schemeUriString)) {
            schemeUriString = getIntent().getDataString();
        }
        if (notifyMessage != null) {
            NavigationUtils.openNotifyMessage(context, notifyMessage);
            // Once the message is opened, setIntent(null) drops the launch intent, so this intent
            // is not processed again.
            setIntent(null);

            UserInfoStore.recordPushOpen(true, notifyMessage.getId(), notifyMessage.getTitle());
            HashMap<String, String> hashMap = StatisticParamsUtils.buildPushParams(notifyMessage);
            // Push-open statistics are sent with push_operation_type "2", both as received and as
            // opened.
            hashMap.put("push_operation_type", "2");
            AppStatisticUtils.getInstance().receivedOnlinePush(hashMap);
            AppStatisticUtils.getInstance().openPushMsg(hashMap);
        } else if (!TextUtils.isEmpty(schemeUriString)) {
            try {
                Uri uri = Uri.parse(schemeUriString);
                String host = uri.getHost();
                LogUtils2.log("initPushMessage-Main,host=" + host);
                LogUtils2.log("initPushMessage-Main,uri=" + uri);
                // A URI without a host is parsed into an OpenAppBean. A video-conference bean with
                // a meeting id joins that meeting; anything else, including a null bean, goes to
                // openAppContent.
                if (TextUtils.isEmpty(host)) {
                    OpenAppBean openAppBean = JsonUtils2.fromUri(uri, OpenAppBean.class);
                    if (null != openAppBean && openAppBean.getIsVideoConfer() == 1 && !TextUtils.isEmpty(openAppBean.getMeetingId())) {
                        CollaborativeService collaborativeService = ARouter.getInstance().navigation(CollaborativeService.class);
                        if (collaborativeService != null) {
                            collaborativeService.joinMeeting(context, openAppBean.getMeetingId());
                        }
                    } else {
                        NavigationUtils.openAppContent(context, openAppBean);
                    }
                } else if (TextUtils.equals(host, "")) {
                    if (TextUtils.equals(uri.getScheme(), "timedg") && TextUtils.equals(uri.getPath(), "")) {
                        String decodedUrl = URLDecoder.decode(uri.getQueryParameter("url"), "UTF-8");
                        NavigationUtils.openUrl(activity, decodedUrl);
                    }
                } else if (TextUtils.equals(host, "")) {
                    String redirectUrl = getDecodedRedirectUrl(uri);
                    NavigationUtils.openUrl(activity, redirectUrl);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // A cancellation intent forces tab 0 on both the indicator and the pager, without going
        // through FootNavListener.
        if (isCancel) {
            magicIndicatorMain.onPageSelected(0);
            viewPagerMain.setCurrentItem(0);
        }
    }

    /**
     * 처리URL
     *
     * @param uri URI객체
     * @return 리다이렉트URL
     */
    public String getDecodedRedirectUrl(Uri uri) {
        String redirectUrl = uri.getQueryParameter("redirect_url");
        if (redirectUrl != null) {
            try {
                int firstQuestionMarkIndex = redirectUrl.indexOf('?');
                if (firstQuestionMarkIndex != -1) {
                    String partBeforeQuestionMark = redirectUrl.substring(0, firstQuestionMarkIndex);
                    String partAfterQuestionMark = redirectUrl.substring(firstQuestionMarkIndex + 1);

                    String decodedPartBeforeQuestionMark = URLDecoder.decode(partBeforeQuestionMark, StandardCharsets.UTF_8.name());
                    return decodedPartBeforeQuestionMark + "?" + partAfterQuestionMark;
                }

                return URLDecoder.decode(redirectUrl, StandardCharsets.UTF_8.name());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }
    private void registerWoDeXcReceiver() {
        // Only the WoDeXc site listens for the app's login-expired broadcast. On API 33+ the
        // receiver is registered as not exported, so broadcasts from other apps do not reach it.
        if (SiteConfig.isWoDeXcSite()) {
            loginExpiredReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // 获取Intent中的消息内容
                    String loginExpiredMessage = intent.getStringExtra("LOGIN_EXPIRED_MESSAGE");

                    // 在这里处理登录过期的逻辑
                    if (loginExpiredMessage != null && loginExpiredMessage.equals("LOGIN_EXPIRED")) {
                        ToastUtils2.showNotice("登录已过期，请重新登录！");
                        clearCookies(activity);
                        UserManager2.getInstance().saveUserInfo(null);
                        org.greenrobot.eventbus.EventBus.getDefault().post(new LoginSuccessEvent(null));
                        NavigationUtils.openLogin(activity);
                    }
                }
            };
            IntentFilter filter = new IntentFilter("com.dravator.basic.LOGIN_EXPIRED");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(loginExpiredReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(loginExpiredReceiver, filter);
            }
        }
    }

    private void requestSiteInfo() {
        // Uses the cached site info and applies it only when the app theme has none yet;
        // onBackPressed and onDestroy reset that flag so the next start applies it again.
        RequestSiteInfoResult result = localDataManager.getSiteInfo();
        if (!AppThemeInstance.getInstance().hasSiteInfo()) {
            SiteInfoApplier.applySiteInfo(MainActivity.this, result);
        }
        // initView must come before handleSiteInfoResult because the pop-up handlers send their
        // events only when footList is non-empty.
        initView();
        handleSiteInfoResult(result);
    }

    private void saveUserIdByXYStatistic() {
        // 统计全局设置用户ID
        if (UserManager2.getInstance().hasUserId()) {
            // Every behaviour record gets this global user_id; onLoginChangedEvent removes it on
            // logout.
            NewsBehaviorManager.getInstance().putGlobalParam("user_id", UserManager2.getInstance().getUserId() + "");
        }
    }

    /**
     * 显示推送设置获取对话框
     */
    private void showNotificationPermissionRequestDialog() {
        // Builds the non-cancellable notification guide dialog; only confirm does anything,
        // opening the system notification settings.
        final CommonDialog.DialogBuilder builder = new CommonDialog.DialogBuilder(activity);
        builder.setTitle("").setTitleSize(18)
                .setTitlePadding(0, 40, 0, 20)
                .setContent("")
                .setContentSize(15)
                .setContentColorRes(R.color.black)
                .setConfirmText("")
                .setConfirmTextSize(15).setCornerRadius(4.0F).setCancelable(false)
                .setCanceledOnTouchOutside(false).setConfirmTextColorRes(R.color.black)
                .setTip("第一时间了解最新资讯").setTipSize(14)
                .setTipPadding(0, 10, 0, 50)
                .setTipColor(ContextCompat.getColor(context, R.color.gray))
                .setCallback(new CommonDialog.ActionCallback() {
                    @Override
                    public void onConfirm() {
                        NavigationUtils.openNotificationSettings(context);
                    }

                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onLinkClick(String url) {
                    }
                })
                .build().show();
    }

    private void stackCardsViewListener() {
        // The recommend callback is set only when stack cards are enabled. A rapid repeat is
        // dropped, and the null return satisfies the callback's Kotlin Unit return type.
        if (AppFeatureSwitch.isStackCardsEnabled()) {
            StackCardsMainUtil.INSTANCE.setRecommendCallback(cardBeanList -> {
                if (FastClickUtils.isFastClick()) {
                    return null;
                }
                StackCardsMainUtil.INSTANCE.showCards(context, (ViewGroup) rootView, cardBeanList);
                return null;
            });
        }
    }

    private void unRegisterWoDeXcReceiver() {
        // Mirrors registerWoDeXcReceiver: only unregistered when it was created, since
        // unregistering a receiver that was never registered throws.
        if (SiteConfig.isWoDeXcSite()) {
            if (loginExpiredReceiver != null) {
                unregisterReceiver(loginExpiredReceiver);
            }
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void changeNightMode(NightModeEvent event) {
        // Rebuilds the whole activity so every view picks up the new night-mode resources.
        recreate();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void clearCookies(Context context) {
        // Works on the WebView cookie store from com.tencent.smtt.sdk, using this activity's
        // context field rather than the parameter. Session cookies are removed, then all cookies.
        CookieSyncManager.createInstance(MainActivity.this.context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeSessionCookie();
        cookieManager.removeAllCookie();
    }

    public boolean closeDrawer() {
        // Returns true only when the start drawer was open and is now closing, so onBackPressed
        // and tab jumps can tell whether the drawer used the action.
        if (drawerLayout != null && drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
            return true;
        }
        return false;
    }

    @Override
    public boolean fullScreen() {
        return true;
    }

    @Override
    public int getContentView() {
        // QinLai sites inflate their own main layout; bindView's lookups are shared by both
        // layouts.
        return SiteConfig.isQinLaiSite() ? R.layout.activity_main_qinlai : R.layout.activity_main;
    }

    @Override
    public String getStatusBarColor() {
        return null;
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void handleBlackMode(MainActivityBlackModeSetEvent eve) {
        footNavAdapter.setWhiteMode(eve.isMainActivityBlackMode());
        // Posted so the indicator redraws the current tab after setWhiteMode has changed the
        // adapter's colours.
        magicIndicatorMain.post(new Runnable() {
            @Override
            public void run() {
                magicIndicatorMain.onPageSelected(viewPagerMain.getCurrentItem());
            }
        });
        if (eve.isMainActivityBlackMode()) {
            blackModeTabPosHashSet.add(viewPagerMain.getCurrentItem());
            magicIndicatorMain.setBackgroundResource(R.color.color_22);
            if (isFootAcrEllipse()) {
                // In the ellipse style the item at holder index 2 gets the backdrop colour; other
                // styles restyle viewAcr's background instead.
                footNavAdapter.getHolder(2).itemView.setBackgroundResource(R.color.color_22);
            } else {
                viewAcr.setBackgroundResource(R.drawable.shape_foot_acr_bg_black);
            }
            // The ellipse backdrop is tinted only when it is visible, and the tint is cleared with
            // colour 0 when black mode ends.
            if (viewAcrEerDuoSi.getVisibility() == View.VISIBLE) {
                Drawable background = viewAcrEerDuoSi.getBackground();
                if (background != null) {
                    background.setColorFilter(ContextCompat.getColor(MainActivity.this, R.color.color_22), PorterDuff.Mode.SRC_ATOP);
                }
            }
            StatusBarUtils.setStatusBarColor(this, ContextCompat.getColor(MainActivity.this, R.color.color_22));
            StatusBarUtils.setBlackModeStyle(this);
            StatusBarUtils.setLightStatusBarText(this);
        } else {
            blackModeTabPosHashSet.remove(viewPagerMain.getCurrentItem());
            magicIndicatorMain.setBackgroundResource(R.color.login_register_bg);
            if (isFootAcrEllipse()) {
                footNavAdapter.getHolder(2).itemView.setBackgroundResource(R.color.login_register_bg);
            } else {
                viewAcr.setBackgroundResource(R.drawable.shape_foot_acr_bg);
            }
            if (viewAcrEerDuoSi.getVisibility() == View.VISIBLE) {
                Drawable background = viewAcrEerDuoSi.getBackground();
                if (background != null) {
                    background.setColorFilter(0, PorterDuff.Mode.SRC_ATOP);
                }
            }
            StatusBarUtils.setStatusBarColor(this, ContextCompat.getColor(MainActivity.this, R.color.color_ef));
            StatusBarUtils.clearBlackModeStyle(this);
            StatusBarUtils.setDarkStatusBarText(this);
        }
    }

    @Override
    public void handleError(boolean isShow, String tag, int errorCode, String errorMsg) {
        // Only pop-news failures are handled. Error code 0 posts an empty sticky PopEvent after
        // 300 ms and 1 posts an empty sticky FloatEvent, so subscribers waiting for either event
        // still get one. The version check then runs in place of the one handlePopNews would have
        // started.
        if (PopNewsLogic.class.getName().equals(tag)) {
            if (footList.size() > 0) {
                if (errorCode == 0) {
                    rootView.postDelayed(() -> org.greenrobot.eventbus.EventBus.getDefault().postSticky(new PopEvent(null)), 300);
                } else if (errorCode == 1) {
                    org.greenrobot.eventbus.EventBus.getDefault().postSticky(new FloatEvent(null, null));
                }
            }
            if (!TextUtils.isEmpty(AppThemeInstance.getInstance().getVersionJsonPath())) {
                checkVersionUpdate(AppThemeInstance.getInstance().getVersionJsonPath());
            }
        }
    }


    /**
     * 弹窗广告配置请求
     *
     * @param data 弹窗数据
     */
    @Override
    public void handlePopNews(List<PopDataBean> data) {
        // Only the first item decides the kind. Without a float title or URL it is an eject
        // pop-up: the version check starts and a sticky PopEvent follows 300 ms later. Otherwise a
        // sticky FloatEvent carries the item and the whole list.
        if (null == data || data.isEmpty()) {
            return;
        }
        final PopDataBean popDataBean = data.get(0);

        if (TextUtils.isEmpty(popDataBean.getFloatTitle()) && TextUtils.isEmpty(popDataBean.getFloatUrl())) {
            if (!TextUtils.isEmpty(AppThemeInstance.getInstance().getVersionJsonPath())) {
                checkVersionUpdate(AppThemeInstance.getInstance().getVersionJsonPath());
            }
            if (footList.size() > 0) {
                // Sticky posting lets a tab fragment that subscribes after this point still
                // receive the pop-up.
                rootView.postDelayed(() -> org.greenrobot.eventbus.EventBus.getDefault().postSticky(new PopEvent(popDataBean)), 300);
            }
        } else {
            if (footList.size() > 0) {
                org.greenrobot.eventbus.EventBus.getDefault().postSticky(new FloatEvent(popDataBean, data));
            }
        }
    }

    @Override
    public void handleSiteInfoResult(RequestSiteInfoResult result) {
        // With no cached site info, no pop-up, float or version logic runs at all.
        if (result == null) {
            return;
        }


        if (!TextUtils.isEmpty(result.getEjectJsonPath())) {
            checkShowPopNews(result.getEjectJsonPath(), false);
        } else {
            // Without an eject URL no pop-news response will come, so an empty PopEvent and the
            // version check are issued here directly.
            rootView.postDelayed(() -> org.greenrobot.eventbus.EventBus.getDefault().postSticky(new PopEvent(null)), 300);
            if (!TextUtils.isEmpty(result.getVersionJsonPath())) {
                checkVersionUpdate(result.getVersionJsonPath());
            }
        }

        if (!TextUtils.isEmpty(result.getFloatJsonPath())) {
            checkShowPopNews(result.getFloatJsonPath(), true);
        } else {
            // Without a float URL an empty sticky FloatEvent is posted so float subscribers are
            // not left waiting.
            org.greenrobot.eventbus.EventBus.getDefault().postSticky(new FloatEvent(null, null));
        }
        if (SiteConfig.isBindingStreetGuideSite()) {
            checkIsShowBindingStreetGuildDialog();
        }

        if (viewPagerMain != null){
            // The micro-app refresh is posted on the pager and then delayed a further 3000 ms, so
            // it runs after startup layout work.
            viewPagerMain.post(new Runnable() {
                @Override
                public void run() {
                    if(viewPagerMain != null){
                        viewPagerMain.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                MicroAppManager.INSTANCE.refreshInstalledApps(MainActivity.this, AppThemeInstance.getInstance().getMicroAppList());
                            }
                        },3000L);
                    }
                }
            });
        }
    }

    @Override
    public void handleUserFollowList() {
        if (viewPagerMain != null) {
            // Posting the follow-list change 100 ms later gives tab pages time to attach before
            // the event arrives.
            viewPagerMain.postDelayed(new Runnable() {
                @Override
                public void run() {
                    org.greenrobot.eventbus.EventBus.getDefault().post(new FollowListChangeEvent());
                }
            }, 100);
        }
    }

    @Override
    public void handleUserInfo(UserInfoBean userInfo) {
        // Posts RELOAD_USER_UI, not RELOAD_USER_INFO, so refreshUserInfo does not request the
        // profile again and start a loop.
        UserManager2.getInstance().saveUserInfo(userInfo);
        org.greenrobot.eventbus.EventBus.getDefault().post(new MediaCheckEvent(MediaCheckEvent.RELOAD_USER_UI));
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void handleWDXCCheckLogin(WDXCCheckLoginEvent eve) {
        // Only on WoDeXc. Each event cancels the pending check and reschedules it, so the check
        // runs once, a full delay after the last event.
        if (SiteConfig.isWoDeXcSite()) {
            if (loginExpiredRunnable == null) {
                loginExpiredRunnable = new Runnable() {
                    @Override
                    public void run() {
                        List<Activity> activities = ActivityUtils.getActivityList();
                        if (!activities.isEmpty()) {
                            for (Activity act : activities){
                                // Activity.getLocalClassName returns the fully qualified name for
                                // classes outside the app's package, which is why the full name is
                                // compared here.
                                if (act.getLocalClassName().equals("hc.mhis.paic.com.essclibrary.activity.ESSCMainActivity")) {
                                    NavigationUtils.navigateTo("/me/CHECK_USER_LOGIN");
                                    break;
                                }
                            }
                        }
                    }
                };
            }else{
                loginExpiredHandler.removeCallbacks(loginExpiredRunnable);
            }

            final String name = getString(R.string.app_name);
            final String wdxc = getString(R.string.wdxc_test);
            // The short delay is used when app_name equals the wdxc_test string. 24 * 60 * 60 *
            // 1000 = 86,400,000 ms is well below Integer.MAX_VALUE, so the int arithmetic does not
            // overflow.
            if (name != null && wdxc != null && name.equals(wdxc)) {//test
                loginExpiredHandler.postDelayed(loginExpiredRunnable, 300 * 1000);//5分钟
            } else {//instance
                loginExpiredHandler.postDelayed(loginExpiredRunnable, 24 * 60 * 60 * 1000);//24小时
            }

        }
    }

    @Override
    public void handleWebStyle(boolean issuccess) {

    }

    @Override
    public void initData() {
        // Views are bound first because everything after uses them. localDataManager must exist
        // before requestSiteInfo reads the cached site info. checkUserInfo runs before
        // requestSiteInfo so a forced logout happens before any user-based setup.
        bindView(rootView);
        StatusBarUtils.setDarkStatusBarText(this);

        localDataManager = new LocalDataManager(context);
        checkUserInfo();
        requestSiteInfo();
        if (isFirstEnterApp) {
            isFirstEnterApp = false;
            if (presenter != null) {
                presenter.setOpenApp();
            }
        }
        if (presenter != null) {
            presenter.userLocalData(false);
        }
        // Runs after requestSiteInfo has built the pager, so a cancellation intent can switch
        // tabs.
        handlePushMessage();
        if (AppFeatureSwitch.isElderEntranceEnabled()) {
            // The elder-mode guide is shown unless its preference has been set to false, and never
            // on the service-hall site.
            if (SpUtils.getBoolean(context, "KEY_SHOW_ELDER_GUILD_DIALOG", true) && !SiteConfig.isServiceHallSite()) {
                OlderEntranceDialog olderEntranceDialog = new OlderEntranceDialog(this);
                olderEntranceDialog.show();
            }
        }
    }

    @Override
    public boolean isEventBus() {
        return true;
    }

    @Override
    public boolean isMainActivity() {
        return true;
    }

    @Override
    public boolean isSolemn() {
        // Grey (solemn) rendering is on if the base class asks for it or if global greyscale is
        // enabled.
        return super.isSolemn() || GrayscaleManager.getInstance().isGlobalGrayEnabled();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to UMShareAPI so share and login callbacks complete. Request code 57
        // with RESULT_OK then opens the profile editor.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 57) {
                NavigationUtils.navigateTo("/me/ModifyInfoActivity");
            }
        }
    }

    @Override
    public void onBackPressed() {

        // Back-press handling in order: drawer, full-screen video, the current tab's own back
        // handling, the second-floor page, then double-press exit. The first step that consumes
        // the press ends it.
        if (closeDrawer()) {
            return;
        }
        // 退出全屏优先  如果是全屏 这里return掉
        if (VideoManager.handleBackPressed(MainActivity.this)) {
            return;
        }
        try {
            // Casts and indexing here assume the tab's page structure. Any exception is only
            // logged, and control falls through to the exit logic.
            String toolType = footList.get(viewPagerMain.getCurrentItem()).getToolType();
            if (toolType.equalsIgnoreCase(AppTheme.ToolType.epaper.toString())) {
                // For e-paper tabs, the first child of the MainFragment page is treated as the
                // ReadNewsFragment that gets the back press.
                ReadNewsFragment readNewsFragment = (ReadNewsFragment) ((MainFragment) mVuPagerAdapter.getItem(viewPagerMain.getCurrentItem())).getFragmentList().get(0);
                if (readNewsFragment.onBackPressed()) {
                    return;
                }
            } else if (toolType.equalsIgnoreCase(AppTheme.ToolType.outlink.toString())) {
                MainFragment mainFragment = (MainFragment) mVuPagerAdapter.getFragment(viewPagerMain.getCurrentItem());
                if (mainFragment.onBackPressed()) {
                    return;
                }
            } else if (toolType.equalsIgnoreCase(AppTheme.ToolType.news.toString())) {
                MainFragment mainFragment = (MainFragment) mVuPagerAdapter.getFragment(viewPagerMain.getCurrentItem());
                if (mainFragment.onBackPressed()) {
                    return;
                }
            }
        } catch (Exception e) {
            LogUtils2.log(e.getMessage());
        }

        if (SiteConfig.isSecondFloorSite()) {
            if (closeSecondFloor()) {
                return;
            }
        }

        // Double-press exit. A press at 10,000 ms shows the hint and stores the time; a press at
        // 11,500 ms (1,500 ≤ 2000) exits, while one at 12,500 ms (2,500 > 2000) shows the hint
        // again and restarts the window.
        if (System.currentTimeMillis() - exitTime > 2000) {
            ToastUtils2.showHint(R.string.main_string_exit);
            exitTime = System.currentTimeMillis();
        } else {
            if (SiteConfig.isQinLaiSite()) {
                // QinLai also finishes its navigation activity if one is in the stack, so it does
                // not remain after the main screen closes.
                if (ActivityUtils.isActivityExists(context.getPackageName(), QinLaiNavigationActivity.class.getName())) {
                    List<Activity> activities = ActivityUtils.getActivityList();
                    if (!activities.isEmpty()) {
                        for (Activity act : activities) {
                            if (act instanceof QinLaiNavigationActivity) {
                                act.finish();
                                break;
                            }
                        }
                    }
                }
            }
            ListAudioPlayer listAudioPlayer = VideoManager.getInstance().getAudioPlayer();
            if (listAudioPlayer != null) {
                listAudioPlayer.closePlayer();
            }
            VideoManager.releaseVideoPlayer();
            // Players are released and the site-info flag reset before finishing, so the next
            // start applies site info again in requestSiteInfo.
            AppThemeInstance.getInstance().setHasSiteInfo(false);
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startTime = System.currentTimeMillis();
        // MainInitHelper runs right after super.onCreate, and the login-expired receiver is
        // registered here and unregistered in onDestroy.
        new MainInitHelper(this).init();
        registerWoDeXcReceiver();

        StatusBarUtils.setStatusBarColor(this, -1);

        HashMap<String, String> baseInfo = new HashMap<>();
        // Statistics get an empty base-info map.
        AppStatisticUtils.getInstance().setBaseInfo(baseInfo);
    }

    @Override
    public void onDestroy() {
        // Teardown: unregister the receiver, report marked pages and app exit, release players,
        // stop ALogicService and reset the site-info flag. The last step cancels the pending WDXC
        // login check.
        unRegisterWoDeXcReceiver();
        PageInfoUtils.reportMarked();

        AppStatisticUtils.getInstance().appExit();
        super.onDestroy();
        VideoManager.releaseAllPlayers();
        AppContextProvider.getContext().stopService(new Intent(this, ALogicService.class));
        AppThemeInstance.getInstance().setHasSiteInfo(false);
        // Unless the aging-version preference is set, the app theme is reinitialised, so the next
        // main screen starts from fresh theme data.
        if (!SpUtils.getBoolean(context, "KEY_AGING_VERSION", false)) {
            //如果不是适老版
            AppThemeInstance.getInstance().init();
        }

        // Removes the call activity from the application's activity list once the main screen is
        // gone.
        Class<?> cls = NavigationUtils.getDestinationClass("/xiaoyu/XyCallActivity");
        if (cls != null && BaseApplication.instance() != null) {
            BaseApplication.instance().removeActivityByName(cls);
        }
        loginExpiredHandler.removeCallbacks(loginExpiredRunnable);
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(VideoShareEvent event) {
        if (event != null) {
            // Only type 101 opens the share panel, built from the event's article.
            if (event.getType() == 101) {
                ShareInfo shareInfo = ShareInfo.getShareInfo(event.getBean().getArticleBean());
                ShareUtil.getInstance().showShareWithSize(activity, shareInfo, false);
            }
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginChangedEvent(LoginSuccessEvent event) {
        // Any non-null event, including LoginSuccessEvent(null) posted on logout, reloads local
        // user data.
        if (event != null) {
            if (presenter != null) {
                presenter.userLocalData(true);
            }
        }
        CrashReport.setUserId(UserManager2.getInstance().getUserId());
        // Login starts the online timer, sends login statistics and sets the global user_id.
        // Logout stops the timer, reports the logout and removes that parameter.
        if (UserManager2.getInstance().hasUserId()) {
            openNotificationStatistic(null);
            userPerDayLoginStatistic();
            OnlineTimeTracker.getInstance().start();
            AppStatisticUtils.getInstance().login(context);
            saveUserIdByXYStatistic();
        } else {
            OnlineTimeTracker.getInstance().stop();
            AppStatisticUtils.getInstance().loginOut();
            NewsBehaviorManager.getInstance().removeGlobalParam("user_id");
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginNotAuthEvent(LoginNotAuthEvent eve) {
        LogUtils.w("onLoginNotAuthEvent");
        ToastUtils2.showNotice("登录已过期，请重新登录！");
        clearCookies(activity);
        UserManager2.getInstance().saveUserInfo(null);
        org.greenrobot.eventbus.EventBus.getDefault().post(new LoginSuccessEvent(null));
        NavigationUtils.openLogin(activity);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come before the handlers because handlePushMessage and nav2NewsDetail
        // read getIntent(), not the parameter.
        setIntent(intent);
        handleNavigationSkip(intent);
        handlePushMessage();
        handleClipboard();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Copies the theme colour into both refresh-header statics so headers built while another
        // screen is shown match the theme.
        SmartRefreshHeaderView.themeColor = CustomRefreshHeader.themeColor = AppThemeInstance.getInstance().getThemeColor();
        StackCardsMainUtil.INSTANCE.resetCards();
    }

    @Override
    public void onResume() {
        // Marks the current tab as the active page before super.onResume. This requires footList
        // to hold the pager's current index.
        if (null != viewPagerMain) {
            int currItem = viewPagerMain.getCurrentItem();
            String pageName = footList.get(currItem).getName();

            ConfigStore.getInstance().clearCurrentPage();
            ConfigStore.getInstance().setCurrentPage(pageName, true);
        }
        super.onResume();
        SmartRefreshHeaderView.themeColor = CustomRefreshHeader.themeColor = AppThemeInstance.getInstance().getThemeColor();
        // Cards reset in onPause are rebuilt here.
        StackCardsMainUtil.INSTANCE.refreshCards();

    }

    // 通用
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onSubscribeUpdateCountEvent(TagState.TagEvent event) {
        // Badge updates that arrive before the tab adapter exists are dropped.
        if (event != null && footNavAdapter != null) {
            footNavAdapter.setBadgeText(event.getTag());
        }
    }

    /**
     * APP在通知设置中打开通知权限的统计
     *
     * @param event event
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void openNotificationStatistic(AppBackFromSystemSettingEvent event) {
        // Called directly with null from the login paths and also as an event subscriber; the
        // event is never read, so null is fine.
        if (NotificationUtils.areNotificationsEnabled()) {
            AppStatisticUtils.getInstance().earnCoin("open_app_push", null);
        }
    }

    /**
     * 刷新用户信息
     *
     * @param event mediaCheckEvent
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshUserInfo(MediaCheckEvent event) {
        // Ignored for logged-out users; only RELOAD_USER_INFO triggers a profile request, which
        // handleUserInfo answers with RELOAD_USER_UI.
        if (!UserManager2.getInstance().hasUserId()) {
            return;
        }

        if (event.getType() == MediaCheckEvent.RELOAD_USER_INFO) {// 通用信息刷新
            initUserData();
        }
    }

    public void setMagicIndicatorMainVisibility(int visibility) {
        // Showing the bar restores viewAcr only when hideWithTag had hidden it, and returns.
        // Hiding goes through hideWithTag so a later show can restore it. Shadow and ellipse views
        // are not touched.
        magicIndicatorMain.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            if (viewAcr != null && viewAcr.getTag() != null && ((int) viewAcr.getTag()) == 100) {
                viewAcr.setVisibility(View.VISIBLE);
                return;
            }
        }
        if (visibility == View.GONE) {
            hideWithTag(viewAcr);
        }
    }

    private boolean closeSecondFloor() {
        // Applies only to tab 0. The cast requires that page's fragment to be a MainFragment or
        // null. Back is consumed only when the page is in the TwoLevel refresh state, which
        // finishTwoLevel closes.
        if (viewPagerMain.getCurrentItem() == 0) {
            MainFragment currentFragment = (MainFragment) mVuPagerAdapter.getFragment(viewPagerMain.getCurrentItem());
            if (currentFragment instanceof SecondFloorFragment) {
                SecondFloorFragment secondFloorFragment = (SecondFloorFragment) currentFragment;
                if (secondFloorFragment.getRefreshLayoutState() == RefreshState.TwoLevel) {
                    secondFloorFragment.finishTwoLevel();
                    return true;
                }
            }
        }
        return false;
    }

    private void checkUserInfo() {
        // When phone binding is forced, a stored user id without a completed new-style login is
        // discarded, so the session is treated as logged out.
        if (AppFeatureSwitch.isForceBindPhone()) {
            if (UserManager2.getInstance().hasUserId() && !UserManager2.getInstance().isLoggedInNew()) {
                UserManager2.getInstance().saveUserInfo(null);
            }
        }
    }

    /**
     * 检查版本更新
     */
    private void checkVersionUpdate(String jsonUrl) {
        // Runs at most once per process through the static flag. The dialog colour is color_22 in
        // blue or solemn home mode and the theme colour otherwise.
        if (!TextUtils.isEmpty(jsonUrl) && !isVersionChecked) {
            isVersionChecked = true;
            final com.vector.update_app.UpdateAppManager.Builder builder = new com.vector.update_app.UpdateAppManager.Builder();
            builder.setActivity(this)
                    .setHttpManager(new UpdateAppUtil())
                    .setUpdateUrl(jsonUrl)
                    .setThemeColor(AppThemeInstance.getInstance().isBlueMode()
                            || AppThemeInstance.getInstance().isSolemnHomeMode()
                            ? ContextCompat.getColor(context, R.color.color_22)
                            : AppThemeInstance.getInstance().getThemeColor())
                    .hideDialogOnDownloading()
                    .setUpdateDialogFragmentListener(new com.vector.update_app.listener.IUpdateDialogFragmentListener() {
                        @Override
                        public void onUpdateNotifyDialogCancel(UpdateAppBean updateAppBean) {
                            // A forced update skips the config reload. Otherwise a pending
                            // hasUpdate triggers one requestAppConfig and is cleared, so the
                            // config is requested once per flag.
                            if (updateAppBean.isConstraint()) {
                                return;
                            }
                            if (presenter == null) return;
                            if (mAppTheme.hasUpdate) {
                                presenter.requestAppConfig();
                                mAppTheme.hasUpdate = false;
                            }
                        }
                    }).build().checkNewApp(new UpdateCallback() {
                @Override
                public void onAfter() {
                    // The same reload runs after the check finishes, and clearing hasUpdate keeps
                    // this and the cancel callback from both requesting.
                    super.onAfter();
                    if (presenter == null) return;
                    if (mAppTheme.hasUpdate) {
                        presenter.requestAppConfig();
                        mAppTheme.hasUpdate = false;
                    }
                }
            });
        } else {
            // When the check is skipped, a pending hasUpdate is still handled, here without a
            // presenter null check.
            if (mAppTheme.hasUpdate) {
                presenter.requestAppConfig();
                mAppTheme.hasUpdate = false;
            }
        }

    }

    public void userPerDayLoginStatistic() {
        // Credits the daily login task only for a user with an id.
        if (UserManager2.getInstance().hasUserId()) {
            AppStatisticUtils.getInstance().earnCoin("user_login", null);
        }
    }

    /**
     * Static nested listener that holds the activity only through a WeakReference, so the listener
     * kept by FootNavAdapter does not keep a finished activity reachable. Clicks are ignored once
     * the activity has been collected.
     */
    public static class FootNavListener implements FootNavAdapter.OnTabSelectedListener {
        public final WeakReference<MainActivity> activityRef;

        public FootNavListener(final MainActivity act) {
            this.activityRef = new WeakReference<>(act);
        }

        @Override
        public void onTabSelected(int index) {
            MainActivity act = activityRef.get();
            if (act == null) {
                return;
            }
            final List<FootListBean> footList = act.footList;
            int size = footList.size();
            // Clamps the index into range. With 5 tabs, 7 becomes 4 and -1 becomes 0. An empty
            // list gives -1, and get then throws.
            if (index < 0) {
                index = 0;
            } else if (index >= size) {
                index = size - 1;
            }
            final FootListBean footListBean = footList.get(index);

            if (TextUtils.equals(footListBean.getToolType(), AppTheme.ToolType.outlink.name())) {
                String outLinkCode = footListBean.getOutLinkCode();
                // Outlinks whose code contains "login=1" need a logged-in user. A guest is sent to
                // login, and the click is replayed through dispatchClick with the index captured
                // in the final copy index2.
                if (!TextUtils.isEmpty(outLinkCode) && outLinkCode.contains("login=1") && !UserManager2.getInstance().hasUserId()) {// 外链带login=1参数的需要登录

                    final int index2 = index;
                    NavigationUtils.skipLoginWithCallback(act, new Function0<Unit>() {
                        @Override
                        public Unit invoke() { // 登录回调
                            dispatchClick(FootNavListener.this, index2, footListBean, act);
                            return null;
                        }
                    });
                    return;
                }
            }

            handleItemClick(index, footListBean, act);
        }


        public static void dispatchClick(FootNavListener listener, int index, FootListBean footListBean, MainActivity act) {
            // Lets the Kotlin login callback reach handleItemClick through a static helper instead
            // of through the anonymous class.
            listener.handleItemClick(index, footListBean, act);
        }

        public final void handleItemClick(int index, FootListBean footListBean, MainActivity act) {
            // The chosen position is stored app-wide before statistics are sent.
            CoreApplication.getGsInstance().setMainPageSelectPos(index);

            AppStatisticUtils.getInstance().pageMainColumn(footListBean.getName(), footListBean.getToolType() + footListBean.getChannelId());
            HashMap<String, String> eventMap = new HashMap<>();
            eventMap.put("channel_name", footListBean.getName());
            eventMap.put("url", footListBean.getToolType() + footListBean.getChannelId());
            AppStatisticUtils.getInstance().clickHomeNavigation(eventMap);

            // Bottom-tab tracking is skipped while no position has been recorded; the first click
            // only seeds mLastPosition.
            if (act.mLastPosition == -1) {
                act.mLastPosition = index;
            } else {
                QtTrackHelper.trackBottomTabClick(act, footListBean);
            }


            if (AppTheme.ToolType.outlink.name().equals(footListBean.getToolType())) {
                String outLinkCode = footListBean.getOutLinkCode();
                // On WoDeXc the service outlink is shown as an ordinary pager page, and black mode
                // is turned off for it.
                if (SiteConfig.isWoDeXcSite() && TextUtils.equals(outLinkCode, "innerPage:service")) {
                    act.viewPagerMain.setCurrentItem(index);
                    act.handleBlackMode(new MainActivityBlackModeSetEvent(false));
                    return;
                }
                // In store-market mode the service-hall site opens ServiceActivity for its fixed
                // mini-app package link instead of that tab's page.
                if (SiteConfig.isServiceHallSite() && AppThemeInstance.getInstance().checkStoreMarket(act)) {
                    if (!TextUtils.isEmpty(outLinkCode) && outLinkCode.contains("https://storage.example/wgt/__UNI_APP_ID__.wgt")) {
                        ARouter.getInstance().build("/main/activity/ServiceActivity")
                                .withBoolean("isAnimation", true)
                                .withTransition(R.anim.activity_open, R.anim.activity_un_anim)
                                .navigation();
                        return;
                    }
                }

                // Links with one of these markers go to UrlRouter. Only a successful result ends
                // the click; on failure the tab opens as a page.
                if (!TextUtils.isEmpty(outLinkCode) && (outLinkCode.contains("_xhOutLink=xh")
                        || outLinkCode.contains("xhOpenNewWindow=1") || outLinkCode.contains("openMini://"))) {
                    boolean isSuccess = UrlRouter.Companion.handleUrl(act.context, outLinkCode);
                    if (isSuccess) {
                        return;
                    }
                }

            }

            // Livehood and wish tabs open the default uni-app and never change the pager page.
            if (AppTheme.ToolType.livehood.name().equals(footListBean.getToolType())) {
                UniAppManager.INSTANCE.openUniAppDefault(act, "");
                return;
            }
            if (AppTheme.ToolType.wish.name().equals(footListBean.getToolType())) {
                UniAppManager.INSTANCE.openUniAppDefault(act, "");
                return;
            }

            // Tapping the tab already shown posts a RefreshEvent instead of switching; otherwise
            // setCurrentItem also fires onPageSelected, which records the dwell-time events.
            if (act.viewPagerMain.getCurrentItem() == index) {
                org.greenrobot.eventbus.EventBus.getDefault().post(new RefreshEvent());
            } else {
                act.viewPagerMain.setCurrentItem(index);
                // 回复第一次选择位置
                if ((SiteConfig.isFnbChannelResetSite() || SiteConfig.isWzChannelResetSite() || SiteConfig.isChannelResetSite()) && index == 0) {
                    Fragment mainFragment = act.mVuPagerAdapter.getFragment(index);
                    if (mainFragment instanceof MainFNBFragment) {
                        ((MainFNBFragment) mainFragment).resetChannelPosition();
                    }
                    if (mainFragment instanceof MainWZFragment) {
                        ((MainWZFragment) mainFragment).resetChannelPosition();
                    }
                }
            }
            if (AppTheme.ToolType.news.name().equals(footListBean.getToolType())) {
                Fragment fragment = act.mVuPagerAdapter.getFragment(index);
                // A CanKao news page sets its own status bar. Other news pages use light text in
                // night mode and dark text otherwise.
                if (fragment instanceof MainCanKaoFragment) {
                    ((MainCanKaoFragment) fragment).setStatusMode();
                } else {
                    if (NightModeManager.getInstance().isNightMode()) {
                        StatusBarUtils.setLightStatusBarText(act); //夜间模式要保持状态栏字体为白色
                    } else {
                        StatusBarUtils.setDarkStatusBarText(act); // 其他页面主页状态栏字体要为黑色
                    }

                    if (AppFeatureSwitch.isHomeStatusBarLight()) {
                        // When the home status bar is light, tab 0 always gets light text, and tab
                        // 1 does too on light-status-bar sites, overriding the night-mode choice
                        // above.
                        if (index == 0 || (SiteConfig.isLightStatusBarSite() && index == 1)) {
                            StatusBarUtils.setLightStatusBarText(act); // 主页状态栏字体要为白色
                        }
                    } else {
                        StatusBarUtils.setDarkStatusBarText(act);
                    }
                }
            } else {
                // Non-news tabs get light text in night mode or at index 4 on light-status-bar
                // sites, and dark text otherwise.
                if (NightModeManager.getInstance().isNightMode() ||
                        (SiteConfig.isLightStatusBarSite() && index == 4)) {
                    StatusBarUtils.setLightStatusBarText(act); //夜间模式要保持状态栏字体为白色
                } else {
                    StatusBarUtils.setDarkStatusBarText(act); // 其他页面主页状态栏字体要为黑色
                }
            }

            // Once any tab has used black mode, each click reapplies it: black if the new tab is
            // in the set, normal otherwise. Because setCurrentItem ran above, the normal branch
            // removes the new tab's index from the set.
            if (!act.blackModeTabPosHashSet.isEmpty()) {
                if (act.blackModeTabPosHashSet.contains(index)) {
                    act.handleBlackMode(new MainActivityBlackModeSetEvent(true));
                } else {
                    act.handleBlackMode(new MainActivityBlackModeSetEvent(false));
                }
            }
        }
    }

    @Override
    public void setPresenter(MainActivityWrapper.Presenter presenter) {
        // The cast assumes the presenter passed in is a MainActivityPresenter; any other
        // implementation throws ClassCastException.
        this.presenter = (MainActivityPresenter) presenter;
    }

}
