/*
 * Runs the launch screen and decides where the app goes after start. onCreate may stop start-up on
 * an emulator, on a repeat launcher start or on a failed signature check; otherwise initData picks
 * one of three routes: basic-functions mode, the privacy popup (shown once per app version), or a
 * site-info request. The site-info callback applies theme settings, then handles a push payload or
 * deep link if one is present, and otherwise starts the splash-ad pipeline. The pipeline loads
 * cached ad data off the main thread, filters it by date, and handleAppAd shows a Mango SDK ad, a
 * timed carousel (showAd) or a per-page countdown (showPzhAd). Each route that reaches the main
 * screens goes through goMain, which picks a destination route and forwards mPushBean,
 * mNotifyMessage and schemeUri.
 */
package com.dravator.basic.main.guide;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.dravator.basic.common.base.BaseApplication;
import com.dravator.basic.common.service.MkService;
import com.dravator.basic.common.utils.AppContextProvider;
import com.dravator.basic.common.utils.FileDownloader;
import com.dravator.basic.common.utils.ClickUtils;
import com.dravator.basic.common.utils.DeviceCheckUtil;
import com.dravator.basic.common.utils.GrayscaleManager;
import com.dravator.basic.common.utils.QtTrackHelper;
import com.dravator.basic.common.utils.StartupState;
import com.dravator.basic.common.utils.ToastUtils2;
import com.dravator.basic.common.utils.DrawableUtils;
import com.dravator.basic.common.utils.SpUtils;
import com.dravator.basic.common.utils.LogUtils2;
import com.dravator.basic.common.utils.FileUtils2;
import com.dravator.basic.core.arouter.FinishCallback;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.common.utils.DensityUtils;
import com.dravator.basic.core.utils.SplashAdLoader;
import com.dravator.basic.core.utils.StatusBarUtils;
import com.dravator.basic.core.widget.ConfirmOnlyPopView;
import com.dravator.basic.core.widget.web.microapp.MicroAppManager;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.appConfig.AppConfigManager;
import com.dravator.basic.dao.manager.LocalDataManager;
import com.dravator.basic.dao.model.notification.PushBean;
import com.dravator.basic.dao.model.notification.PushCustomBean;
import com.dravator.basic.dao.model.others.NotifyMessage;
import com.dravator.basic.dao.model.params.main.RequestSplashADParam;
import com.dravator.basic.dao.model.response.config.AppTheme;
import com.dravator.basic.dao.model.response.main.RequestSiteInfoResult;
import com.dravator.basic.dao.model.response.main.SplashADBean;
import com.dravator.basic.dao.model.response.main.SplashADResult;
import com.dravator.basic.main.NavIconHelper;
import com.dravator.basic.main.R;
import com.dravator.basic.main.activity.MainActivity;
import com.dravator.basic.main.adapter.ImageIndicatorAdapter;
import com.dravator.basic.main.adapter.SplashAdFragmentPageAdapter;
import com.dravator.basic.main.fragment.SplashAdFragment;
import com.dravator.basic.main.widget.BasicFunctionDialog;
import com.dravator.basic.main.widget.PrivacyPop;
import com.dravator.basic.main.widget.SplashSkipTextView;
import com.dravator.carousel.ScrollableViewPager;
import com.dravator.xinhuasdk.smartrefresh.itemdivider.VerticalDividerItemDecoration;
import com.dravator.xinhuasdk.utils.SignUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.functions.Function1;

import adlistener.SplashAdListener;
import app.helper.AdvertManager;
import app.helper.AppFeatureSwitch;
import app.helper.ChannelUtil;
import app.helper.DateUtils2;
import app.helper.SiteConfig;
import app.helper.SiteInfoApplier;
import json.JsonUtils2;
import mangoad.MangoAdManager;

@Route(path = "/main/SplashActivity")
public class SplashActivity extends FragmentActivity implements View.OnClickListener, SplashAdFragment.SplashAdCallback {

    /**
     * Default total countdown in milliseconds; showAd replaces countTime with the sum of the
     * per-ad durations.
     */
    public static final long AD_TIME = 5000;
    /**
     * Carousel timer. Each run advances bannerPosition, moves the pager on the UI thread, and
     * posts itself again with the next page's duration while a page remains. Example: timeList
     * [3000, 2000] moves to page 1 after 3000 ms and posts with 2000; the next run moves to page
     * 2, finds 2 equals the size, and stops.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            bannerPosition++;
            runOnUiThread(() -> {
                if (viewPager == null) {
                    return;
                }
                viewPager.setCurrentItem(bannerPosition);
            });

            // The bound check ends the chain, and it also keeps timeList.get inside the list.
            if (bannerPosition < timeList.size() && adHandler != null) {
                adHandler.postDelayed(runnable, timeList.get(bannerPosition));
            }
        }
    };
    private ScrollableViewPager viewPager;
    private long countTime = AD_TIME;
    private int bannerPosition = 0;
    private SplashADResult mAdBean;
    /**
     * Display time in milliseconds for each ad, in the same order as the ad list. showAd fills it,
     * and onOnPrepared may overwrite slot 0 with a real video length.
     */
    private final ArrayList<Long> timeList = new ArrayList<>();
    SplashSkipTextView tvSkipView;
    Handler adHandler;
    private boolean isSupportSkipAD = true;
    /**
     * Set when interceptPushSkip finishes this screen, so any goMain call that arrives later does
     * nothing.
     */
    private boolean isInterceptPushSkip = false;
    private ViewStub viewStub;
    private View advertView;
    private FrameLayout llContainer;
    private PrivacyPop privacyPop;
    /**
     * Raw JSON of a push whose custom part is special; it is forwarded unparsed as the
     * "PushMessage" extra.
     */
    private String mPushBean;
    private NotifyMessage mNotifyMessage;
    /**
     * Holds either the intent's data URI or the https "h5" link built by advertClick; goMain
     * passes it on as the "schemeUri" extra.
     */
    private String schemeUri;

    private VideoView player;
    private MediaPlayer mediaPlayer;
    private int currentPosition;
    private boolean isMute;
    private ImageView ivVoiceControl;
    /**
     * Zero until the first of the two special-platform events (site info, start video) arrives;
     * see setAdProcessingNode.
     */
    private int adProcessingNode = 0;

    private final String skipEnableFormat = " 跳过 %d s ";
    private final String skipUnableFormat = "   %d s   ";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With site option 61 on an emulator, only the popup is shown. Its confirm button records
        // a kill event and exits the process, and the return keeps start-up from running behind
        // it.
        if (SiteConfig.isSiteOption61() && DeviceCheckUtil.isEmulator(this)) {
            ConfirmOnlyPopView confirmPopupView = new ConfirmOnlyPopView(this, "禁止在模拟器上使用", getString(R.string.sure), new ConfirmOnlyPopView.ButtonClickListener() {
                @Override
                public void onLeftClick() {
                }

                @Override
                public void onRightClick() {
                    QtTrackHelper.trackAppKill(SplashActivity.this);
                    System.exit(0);
                }
            });
            confirmPopupView.showPopupWindow();
            return;
        }

        // A launcher MAIN intent on a non-root activity means a task for the app already exists.
        // openMeeting brings a running call screen forward, and finishing stops a second start-up
        // flow from running over that task.
        if (!isTaskRoot()) {
            //判断该activity是不是task中的唯一一个activity
            Intent intent = getIntent();
            if (intent != null && intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(intent.getAction())) {//如果是main参数，finish
                openMeeting();
                finish();
                return;
            }
        }
        // The status bar is made transparent before any layout is set, so the splash content can
        // draw under it.
        StatusBarUtils.setTransparentStatusBar(this);
        // A signature mismatch shows a toast and finishes without calling initData, so no start-up
        // work runs.
        if (!validateSign()) {
            ToastUtils2.show(getString(R.string.package_sign_error, getString(R.string.app_name)));
            finish();
        } else {
            initData();
        }
    }

    @Override
    public void onAdClicked(SplashADBean adBean) {
        // Clicks reported by an ad fragment go through the same report-and-navigate path as clicks
        // on image pages.
        advertClick(adBean);
    }


    /**
     * PagerAdapter that gives each URL one full-size ImageView. imageUrls and activity must be
     * assigned before the pager queries it, because getCount reads imageUrls. A click looks up the
     * same position in mAdBean's picture list, so the URL list has to match that list's order.
     */
    public class ImgPageAdapter extends PagerAdapter {

        public List<String> imageUrls;
        public SplashActivity activity;

        @Override
        public int getCount() {
            return imageUrls.size();
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Removes the page view that instantiateItem returned as the page key.
            container.removeView((View) object);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // The view is added before its layout params are read, because they are null until the
            // view has a parent.
            ImageView imageView = new ImageView(activity);
            container.addView(imageView);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            imageView.setLayoutParams(layoutParams);
            String url = imageUrls.get(position);
            activity.loadADImage(imageView, url);
            imageView.setOnClickListener(v -> onImageClick(position, v));
            return imageView;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // The page view itself is the key object, so an identity comparison is enough.
            return view == object;
        }

        private void onImageClick(int position, View view) {
            activity.advertClick(activity.mAdBean.getPicList().get(position));
        }
    }

    /**
     * Returns true only when now is strictly after the start and strictly before the end, and an
     * empty bound counts as open. Example: empty start with an end already past gives
     * availablePeriod true and isAvailableRange false, so false. A ParseException leaves the
     * unparsed flag false, so any malformed date rejects the ad.
     */
    private boolean checkoutValidity(String startDate, String endDate) {
        boolean availablePeriod = false;
        boolean isAvailableRange = false;
        try {
            Date currentDate = new Date();
            // The format is created per call and uses the device's default time zone, so bounds
            // are read as local times.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            if (TextUtils.isEmpty(startDate)) {
                availablePeriod = true;
            } else {
                Date start = simpleDateFormat.parse(startDate);
                if (currentDate.after(start)) {
                    availablePeriod = true;
                }
            }

            if (TextUtils.isEmpty(endDate)) {
                isAvailableRange = true;
            } else {
                Date end = simpleDateFormat.parse(endDate);
                if (currentDate.before(end)) {
                    isAvailableRange = true;
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return availablePeriod && isAvailableRange;
    }

    /**
     * The click is reported even when the ad has no URL. In that case nothing navigates and the
     * countdown keeps running. With a URL, the target travels inside a redirect_url query
     * parameter and the screen moves on.
     */
    private void advertClick(SplashADBean splashADBean) {
        if (splashADBean == null) {
            return;
        }
        AdvertManager.getInstance().reportClick(splashADBean.getAdvertBean());
        String itemUrl = splashADBean.getUrl();
        if (TextUtils.isEmpty(itemUrl)) {
            return;
        }
        try {
            // UTF-8 is a charset every Java platform must support, so the empty catch is not
            // expected to run.
            itemUrl = URLEncoder.encode(itemUrl, "UTF-8");
        } catch (UnsupportedEncodingException e) {

        }

        Uri.Builder uriBuilder = new Uri.Builder();
        uriBuilder.scheme("https")
                .authority("h5")
                .appendQueryParameter("redirect_url", itemUrl);

        // Stored in the field rather than passed on, because goMain reads schemeUri when it builds
        // the main-screen route.
        schemeUri = uriBuilder.build().toString();
        goMainDelay();
    }

    /**
     * Posts the first page change after timeList[0] ms. The handler is created once on the main
     * looper and reused, so onAdVideoPlayError can remove the runnable from the same queue.
     */
    private void startAllTimeCountdown() {
        if (timeList != null && timeList.size() > 0) {
            if (adHandler == null) {
                adHandler = new Handler(getMainLooper());
            }
            adHandler.postDelayed(runnable, timeList.get(0));
        }
    }

    /**
     * Entered on first start and again after the privacy popup or the basic-function dialog
     * confirms; by then the per-version privacy flag is stored, so the last branch runs. The
     * safe-mode flag is cleared on every entry. The privacy key includes the app version, so each
     * new version asks again.
     */
    public void initData() {

        SpUtils.putBoolean(BaseApplication.instance(), "KEY_IS_OPEN_SAFE_MODE", false);
        if (AppFeatureSwitch.isFirstBasicFunction(this)) {
            goBasicDelay();
        } else {
            if (!SpUtils.getBoolean(this, "FIRST_INSTALL_PRIVACY" + AppContextProvider.getAppVersion(this))) {
                // The static flag makes the later branch skip initHomeChannel for the rest of this
                // process.
                MainActivity.isFirstEnterApp = true;
                showPrivacy();
                MicroAppManager.INSTANCE.registerBundledApps(this);
            } else {
                // With KEY_SKIP_ADVERT, the site-info callback goes straight to goMain, and the
                // return below also skips preloading channels, the guide map and adverts.
                isSupportSkipAD = true;
                boolean skipAD = getIntent().getBooleanExtra("KEY_SKIP_ADVERT", false);
                if (AppFeatureSwitch.isSpecialUPlatform()) {
                    // On the special platform the start video plays while site info loads; both
                    // must finish before the ad request (see setAdProcessingNode).
                    showStartVideo();
                }
                requestSiteInfo(skipAD);
                AppConfigManager.fetchRemoteConfig(this);
                if (skipAD) {
                    return;
                }

                if (!MainActivity.isFirstEnterApp) {
                    //初始化首页频道
                    ChannelUtil.initHomeChannel(this);
                }

                ChannelUtil.loadGuideMap();
                AdvertManager.getInstance().loadAdverts();
            }
        }
    }

    private void goBasicDelay() {
        // Posted on the decor view with a 100 ms delay, so the route starts after the window is
        // attached.
        getWindow().getDecorView().postDelayed(this::goBasic, 100);
    }

    public boolean isSolemn() {
        return AppThemeInstance.getInstance().isBlueMode();
    }

    private void goBasic() {
        // Start-up state 1 is set before leaving, as goMain also does.
        StartupState.getInstance().setState(1);
        ARouter.getInstance()
                .build("/main/BasicFunctionsActivity")
                .withTransition(0, R.anim.fade_out)
                .navigation(this, new FinishCallback(this));

    }

    @Override
    public void onAdVideoPlayError() {
        // Removing the pending carousel run keeps it from moving the pager after navigation has
        // started.
        if (adHandler != null && runnable != null) {
            adHandler.removeCallbacks(runnable);
        }
        goMainDelay();
    }

    /**
     * The callback is where start-up continues once site info returns. Site info is applied first,
     * so theme and grayscale are settled before any navigation. After that come, in order: the
     * skip-ad shortcut, push or deep-link handling, and then the ad request, which on the special
     * platform waits on the start-video gate.
     */
    private void requestSiteInfo(boolean skipAdvert) {
        Function1<RequestSiteInfoResult, Void> onResult = new Function1<RequestSiteInfoResult, Void>() {
            @Override
            public Void invoke(RequestSiteInfoResult result) {
                handleSiteInfo(result);
                if (skipAdvert) {
                    goMain();
                    return null;
                }
                if (initPushMessage()) {
                    return null;
                }

                if (AppFeatureSwitch.isSpecialUPlatform()) {
                    setAdProcessingNode(1);
                } else {
                    requestSplashAdvert();
                }
                return null;
            }
        };

        SplashAdLoader.INSTANCE.requestSiteInfo(this, onResult);
    }

    private void requestSplashAdvert() {
        // Waits getPlatformFlag seconds on the io scheduler. It then uses AdvertManager's
        // in-memory result as is if one exists; otherwise it reads the local cache and
        // date-filters it. A missing cache becomes an empty result, which handleAppAd treats as no
        // ads and sends to main.
        Observable.timer(AppFeatureSwitch.getPlatformFlag(), TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .map(aLong -> {
                    SplashADResult splashADResult = AdvertManager.getInstance().getSplashADResult();
                    if (splashADResult != null) {
                        return splashADResult;
                    }

                    splashADResult = new LocalDataManager(this).getSplashAD(new RequestSplashADParam());
                    if (splashADResult == null) {
                        splashADResult = new SplashADResult();
                    }
                    return handleSplashAdvertCache(splashADResult);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SplashADResult>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull SplashADResult splashADResult) {
                        SplashActivity.this.handleAppAd(splashADResult);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * 首次调用记录节点，再次调用时请求开屏广告
     */
    public void setAdProcessingNode(int adProcessingNode) {
        // A gate for two events: site info passes 1 and the start video's completion or error
        // passes 2. The first call only stores its value; the next call requests the ad whatever
        // value it passes. Example: the video ends first and stores 2, then site info arrives,
        // sees a nonzero node and requests.
        if (this.adProcessingNode != 0) {
            requestSplashAdvert();
        } else {
            this.adProcessingNode = adProcessingNode;
        }
    }

    public void handleSiteInfo(RequestSiteInfoResult body) {


        // The theme update is marked before the site info is applied; the grayscale flags below
        // then read the theme state that results.
        SiteInfoApplier.markThemeUpdate(body);
        SiteInfoApplier.applySiteInfo(this, body);

        //初始化灰度配置
        GrayscaleManager.getInstance().setPageGrayEnabled(isSolemn());
        // Page grayscale follows the blue-mode theme and global grayscale follows solemn home
        // mode; each one is applied to this window only when its flag is on.
        GrayscaleManager.getInstance().setGlobalGrayEnabled(AppThemeInstance.getInstance().isSolemnHomeMode());
        //应用灰度效果
        GrayscaleManager.getInstance().applyGrayscaleIfPageEnabled(getWindow());
        GrayscaleManager.getInstance().applyGrayscaleIfGlobalEnabled(getWindow());

        AppTheme appTheme = AppThemeInstance.getInstance().getAppTheme();
        if (NavIconHelper.hasHpbBanner(appTheme)) {
            // Preloaded with the application context, so the load is not tied to this activity's
            // lifecycle.
            Glide.with(AppContextProvider.getContext()).load(appTheme.getHpbUrl()).preload();
        }

        ChannelUtil.applyHomeChannel();

    }

    /**
     * 进入主界面
     */
    private void goMain() {
        // The branches are tried in order and the first match wins. The interception flag blocks
        // navigation after interceptPushSkip has finished this screen.
        if (isInterceptPushSkip) {
            return;
        }
        StartupState.getInstance().setState(1);

        // The guide is shown on the first start of this app version when the theme enables it. The
        // FIRST_INSTALL key is only read here.
        if (!SpUtils.getBoolean(this, "FIRST_INSTALL" + AppContextProvider.getAppVersion(this)) && AppThemeInstance.getInstance().isOpenGuide()) {
            ARouter.getInstance().build("/main/GuideActivity")
                    .withTransition(R.anim.fade_in, R.anim.fade_out)
                    .navigation(this, new FinishCallback(this));
        } else if (SiteConfig.isSiteOption64() && ARouter.getInstance().navigation(MkService.class).isReady()) {
            ARouter.getInstance().navigation(MkService.class).openMiniProgram(this);
            finish();
        } else if ((SiteConfig.isSiteOption8() || SiteConfig.isSiteOption33()) && !SpUtils.getBoolean(this, "FIRST_INSTALL" + AppContextProvider.getAppVersion(this)) && !AppThemeInstance.getInstance().checkStoreMarket(this)) {
            SpUtils.putInt(this, "selectFragmentType", AppFeatureSwitch.getHomePageDefaultIndex());
            ARouter.getInstance().build("/main/SelectFirstActivity")
                    .navigation(this, new FinishCallback(this));
        } else if (SiteConfig.isSiteOption37() && AppFeatureSwitch.isSkipNavPage() && mPushBean == null && mNotifyMessage == null && TextUtils.isEmpty(schemeUri)) {
            ARouter.getInstance().build("/main/QinLaiNagivationActivity")
                    .navigation(this, new FinishCallback(this));
        } else {
            // Otherwise the standard or elder-edition main screen is chosen by KEY_AGING_VERSION.
            // Site option 17 picks which elder-edition route is used. Any extra may be null.
            String mainActivity = SiteConfig.isSiteOption17() ?
                    "/main/JYQHElderEditionMainActivity" : "/main/ElderEditionMainActivity";
            ARouter.getInstance().build(!SpUtils.getBoolean(this, "KEY_AGING_VERSION", false) ? "/main/main" : mainActivity)
                    .withString("PushMessage", mPushBean)
                    .withParcelable("NotifyMessage", mNotifyMessage)
                    .withString("schemeUri", schemeUri)
                    .withTransition(0, R.anim.fade_out)
                    .navigation(this, new FinishCallback(this));
        }
    }


    private void goMainDelay() {
        // If the main screen is already the root of the top task, navigation happens at once;
        // otherwise it runs 100 ms later on a handler bound to this thread's looper.
        if (isMainActivityRunning(this)) {
            goMain();
            return;
        }

        new Handler().postDelayed(this::goMain, 100);
    }

    /**
     * 判断当前任务栈的根界面是否为主界面
     */
    public static boolean isMainActivityRunning(Context context) {
        // Resolves the class behind the "/main/main" route. getRunningTasks(1) returns at most the
        // top task, whose base activity is compared by class name; an unresolved route or an empty
        // list gives false.
        Class mainClass = NavigationUtils.getDestinationClass("/main/main");
        if (mainClass == null) {
            return false;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> taskInfoList = am.getRunningTasks(1);
        if (taskInfoList == null || taskInfoList.isEmpty()) {
            return false;
        }
        for (ActivityManager.RunningTaskInfo taskInfo : taskInfoList) {
            ComponentName componentName = taskInfo.baseActivity;
            if (TextUtils.equals(mainClass.getName(), componentName.getClassName())) {
                return true;
            }
        }
        return false;
    }

    public void handleAppAd(SplashADResult splashAD) {
        // A null result means there is no ad data, so the screen moves on.
        if (splashAD == null) {
            goMainDelay();
            return;
        }
        // The splash layout is set only while no ad view exists, so a second call reuses the
        // inflated views instead of replacing them.
        if (advertView == null) {
            setContentView(R.layout.activity_splash);
            viewStub = findViewById(R.id.view_stub);
            llContainer = findViewById(R.id.ll_container);
        }
        mAdBean = splashAD;
        isSupportSkipAD = splashAD.isSupportSkip();
        List<SplashADBean> splashADList = new ArrayList<>();
        List<SplashADBean> videoList = DensityUtils.orEmpty(splashAD.getVideoList());
        List<SplashADBean> picList = DensityUtils.orEmpty(splashAD.getPicList());

        // Videos are added before pictures, so a combined index of 0 is a video whenever any video
        // exists.
        splashADList.addAll(videoList);
        splashADList.addAll(picList);

        // A Mango entry (URL starting "mangolm=") takes precedence over the whole list, and the
        // SDK shows its ad in llContainer.
        SplashADBean splashADBean = findMangoSplashAd(splashADList);
        if (splashADBean != null) {
            String posId = extractMangoAdId(splashADBean.getUrl());
            loadMgAdSplash(posId);
            return;
        }

        if (!splashADList.isEmpty()) {
            if (advertView == null) {
                viewStub.setLayoutResource(R.layout.layout_splash_pzh_advert);
                // The inflate listener runs inside inflate(), so showAd or showPzhAd finishes
                // before advertView is assigned. If inflation fails, the screen moves on.
                viewStub.setOnInflateListener((viewStubProxy, view) -> {
                    if (AdvertManager.isPzhMode()) {
                        showPzhAd(splashADList, view);
                    } else {
                        showAd(splashADList, view);
                    }
                });
                try {
                    advertView = viewStub.inflate();
                } catch (Exception e) {
                    e.printStackTrace();
                    goMainDelay();
                }
            } else {
                // A ViewStub can inflate only once, so later calls pass the existing ad view
                // straight in.
                if (AdvertManager.isPzhMode()) {
                    showPzhAd(splashADList, advertView);
                } else {
                    showAd(splashADList, advertView);
                }
            }
        } else {
            goMainDelay();
        }

    }

    /**
     * Replaces both lists with copies that keep only in-date ads, and tags each entry: type 2 for
     * video, 1 for picture. showAd and getPzhAdTime branch on that type. A null list comes back
     * empty, and the result passed in is changed and returned.
     */
    private SplashADResult handleSplashAdvertCache(@NonNull SplashADResult splashAD) {
        List<SplashADBean> splashADBeanVideoList = new ArrayList<>();
        List<SplashADBean> videoList = splashAD.getVideoList();
        if (videoList != null) {
            for (SplashADBean splashADBean : videoList) {
                boolean isValidAd = checkoutValidity(splashADBean.getStarttime(), splashADBean.getEndtime());
                if (isValidAd) {
                    splashADBean.setShowAdType(2);
                    splashADBeanVideoList.add(splashADBean);
                }
            }
        }
        splashAD.setVideoList(splashADBeanVideoList);

        List<SplashADBean> splashADBeanPicList = new ArrayList<>();
        List<SplashADBean> picList = splashAD.getPicList();
        if (picList != null) {
            for (SplashADBean splashADBean : picList) {
                boolean isValidAd = checkoutValidity(splashADBean.getStarttime(), splashADBean.getEndtime());
                if (isValidAd) {
                    splashADBean.setShowAdType(1);
                    splashADBeanPicList.add(splashADBean);
                }
            }
        }
        splashAD.setPicList(splashADBeanPicList);

        return splashAD;
    }

    private void loadMgAdSplash(String posId) {

        LogUtils2.loge("MangoAdTag#开屏Splash#onLoad,posId=" + posId);
        // The SDK renders into llContainer. Close and error both move on to main, while show and
        // click are only logged.
        MangoAdManager.getInstance().loadSplash(this, posId, new SplashAdListener() {
            @Override
            public void onLoad(SplashAdListener.SplashAd adview) {
                LogUtils2.loge("MangoAdTag#开屏Splash#onLoad,isAdReady=" + adview.isAdReady());
                adview.show(llContainer);
            }

            @Override
            public void onShow() {
                LogUtils2.loge("MangoAdTag#开屏Splash#onShow");
            }

            @Override
            public void onClose() {
                LogUtils2.loge("MangoAdTag#开屏Splash#onClose");
                goMainDelay();
            }

            @Override
            public void onError(String s) {
                LogUtils2.loge("MangoAdTag#开屏Splash#onError,message=" + s);
                goMainDelay();
            }

            @Override
            public void onClick() {
                LogUtils2.loge("MangoAdTag#开屏Splash#onClick");
            }

        });
    }

    /**
     * Returns the text after the first '&' in the part after the first '='. Example:
     * "mangolm=abc&123" splits into "mangolm" and "abc&123", then into "abc" and "123", giving
     * "123". Any other shape, or an empty URL, returns the preset default.
     */
    private String extractMangoAdId(String url) {
        String result = "YOUR_MANGO_AD_POS_ID";
        if (TextUtils.isEmpty(url)) {
            return result;
        }
        try {
            String[] split1 = url.split("=");
            if (split1.length >= 2) {
                String[] split2 = split1[1].split("&");
                if (split2.length >= 2) {
                    result = split2[1];
                }
            }
        } catch (Throwable e) {
            LogUtils2.loge("MangoAdTag#开屏Splash#extractMangoAdId error: " + e.getMessage());
        }
        return result;
    }

    /**
     * Returns the first entry, in list order, whose URL starts with "mangolm="; null entries and
     * null or empty lists give null.
     */
    private SplashADBean findMangoSplashAd(List<SplashADBean> splashADList) {
        if (splashADList != null && !splashADList.isEmpty()) {
            for (SplashADBean splashADBean : splashADList) {
                if (splashADBean == null) {
                    continue;
                }
                String url = splashADBean.getUrl();
                if (!TextUtils.isEmpty(url) && url.startsWith("mangolm=")) {
                    return splashADBean;
                }
            }
        }
        return null;
    }

    @Nullable
    private SplashADBean getAdVideo(SplashADResult splashADResult) {
        if (splashADResult != null && splashADResult.getVideoList() != null && !splashADResult.getVideoList().isEmpty()) {
            List<SplashADBean> videoList = splashADResult.getVideoList();
            for (SplashADBean videoBean : videoList) {
                if (DateUtils2.isInTimeRange(videoBean.getStarttime(), videoBean.getEndtime())) {
                    return videoBean;
                }
            }
        }
        return null;
    }

    /**
     * Builds timeList and countTime, then sets up the indicator, the skip button, the pager and
     * the carousel. Example: a video with display type 1 and holdTime 5 gives 5000, and a picture
     * with holdTime 0 gives 2000, so the total is 7000. A video whose time comes out as 0 sets
     * isOldVideoAd, which leaves the countdown and carousel to onOnPrepared.
     */
    private void showAd(final List<SplashADBean> splashBanners, View view) {
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        // The page indicator is shown only when there is more than one ad.
        if (splashBanners.size() > 1) {
            recyclerView.setVisibility(View.VISIBLE);
        }
        long totalTime = 0;
        // Reset before the loop, so the flag reflects only this ad list.
        isOldVideoAd = false;
        for (SplashADBean splashBean : splashBanners) {
            AdvertManager.getInstance().reportShow(splashBean.getAdvertBean());
            long time;
            if (splashBean.getShowAdType() == 2) {
                //广告类型，2视频 1 图片
                time = getVideoAdTime(splashBean, 0);
                totalTime += time;
                timeList.add(time);
                if (time == 0) {
                    isOldVideoAd = true;
                }
            } else {
                time = getPicAdTime(splashBean);
                totalTime += time;
                timeList.add(time);
            }
        }

        //广告播放总时长
        countTime = totalTime;

        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // The spacing decoration is added only once, so repeated calls don't stack extra gaps.
        if (recyclerView.getItemDecorationCount() == 0) {
            VerticalDividerItemDecoration verticalDividerItemDecoration = new VerticalDividerItemDecoration.Builder(this)
                    .sizeResId(R.dimen.size_8)
                    .colorResId(R.color.trans)
                    .showFirstDivider()
                    .showLastDivider()
                    .build();
            recyclerView.addItemDecoration(verticalDividerItemDecoration);
        }
        ImageIndicatorAdapter imageIndicatorAdapter = new ImageIndicatorAdapter(this, splashBanners.size());
        recyclerView.setAdapter(imageIndicatorAdapter);

        viewPager = view.findViewById(R.id.view_pager);
        viewPager.setVisibility(View.VISIBLE);
        viewPager.setScrollable(true);
        viewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);

        //显示跳过按钮
        tvSkipView = view.findViewById(R.id.tv_skip);
        tvSkipView.setSupportSkipAD(isSupportSkipAD);
        tvSkipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSupportSkipAD) {
                    goMain();
                }
            }
        });
        // The cast expects a FrameLayout parent. The top margin places the button 10 dp below the
        // status bar.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) tvSkipView.getLayoutParams();
        params.topMargin = StatusBarUtils.getStatusBarHeight(SplashActivity.this) + SizeUtils.dp2px(10.0F);
        tvSkipView.setLayoutParams(params);

        // With known durations the button appears 200 ms later with the total countdown; otherwise
        // onOnPrepared shows it once the video length is known.
        if (!isOldVideoAd) {
            tvSkipView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    tvSkipView.setVisibility(View.VISIBLE);
                }
            }, 200);
            tvSkipView.setCountdownDuration(countTime);
        }
        // The end of the countdown is the automatic exit. The carousel runnable only changes pages
        // and never navigates.
        tvSkipView.setOnCountDownFinishListener(new SplashSkipTextView.OnCountDownFinishListener() {
            @Override
            public void onFinish2() {
                goMain();
            }
        });


        SplashAdFragmentPageAdapter adapter = new SplashAdFragmentPageAdapter(getSupportFragmentManager(), splashBanners);
        viewPager.setAdapter(adapter);
        // The offscreen limit equals the ad count, so every ad fragment stays alive while pages
        // change.
        viewPager.setOffscreenPageLimit(splashBanners.size());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                imageIndicatorAdapter.setSelectedPosition(i);
                imageIndicatorAdapter.notifyDataSetChanged();
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        if (!isOldVideoAd) {
            startAllTimeCountdown();
        }
    }

    private AlphaAnimation createAnimation() {
        // A 300 ms fade from transparent to opaque that keeps its final alpha after ending.
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setDuration(300);
        alphaAnimation.setFillAfter(true);
        return alphaAnimation;
    }

    /**
     * Stops at the first picture whose file is missing, starts that download and returns false, so
     * later files are not checked on this call. An empty list gives true.
     */
    private boolean isImgAdDownloaded(List<SplashADBean> picList) {
        for (int i = 0; i < picList.size(); i++) {
            SplashADBean bean = picList.get(i);
            boolean fileExist = FileDownloader.isDownloaded(bean.getPath(), FileUtils2.getAdDirPath());
            if (!fileExist) {
                FileDownloader.getInstance().download(bean.getPath(), FileUtils2.getAdDirPath(), null);
                return false;
            }
        }
        return true;
    }

    private boolean isVideoAdDownloaded(SplashADBean videoBean) {
        // A null bean gives false without starting a download.
        boolean fileExist = videoBean != null && FileDownloader.isDownloaded(videoBean.getPath(), FileUtils2.getAdDirPath());
        if (!fileExist) {
            if (videoBean != null) {
                FileDownloader.getInstance().download(videoBean.getPath(), FileUtils2.getAdDirPath(), null);
            }
            return false;
        } else {
            return true;
        }
    }


    /**
     * Returns a new list of the pictures inside their DateUtils2 time range; a null or empty input
     * gives an empty list.
     */
    private List<SplashADBean> isLegalImageAD(List<SplashADBean> picList) {
        List<SplashADBean> imgAds = new ArrayList<>();
        if (picList != null && !picList.isEmpty()) {
            for (SplashADBean picBean : picList) {
                if (DateUtils2.isInTimeRange(picBean.getStarttime(), picBean.getEndtime())) {
                    imgAds.add(picBean);
                }
            }
        }
        return imgAds;
    }

    private void loadADImage(ImageView adImage, String url) {
        //如果未销毁
        if (!isDestroyed() && !isFinishing()) {
            boolean fileExist = FileDownloader.isDownloaded(url, FileUtils2.getAdDirPath());
            if (fileExist) {
                //如果本地文件存在， 加载本地的图片
                File file = new File(FileUtils2.getAdDirPath(), FileDownloader.getFileName(url));
                Glide.with(this).load(file).into(adImage);
            } else {
                //如果本地文件不存在， 加载网络的图片
                Glide.with(this).load(url).into(adImage);
            }
        }
    }

    private void showStartVideo() {
        // Sets the splash layout directly. A later handleAppAd call sets it again while advertView
        // is null, which replaces the video view.
        setContentView(R.layout.activity_splash);
        viewStub = findViewById(R.id.view_stub);
        viewStub.setLayoutResource(R.layout.layout_splash_start_video);
        player = viewStub.inflate().findViewById(R.id.player);
        player.setBackgroundColor(Color.TRANSPARENT);
        player.setZOrderOnTop(true);
        // Completion and error both report node 2, so a video that fails still lets the ad flow
        // continue.
        player.setOnCompletionListener(mp -> setAdProcessingNode(2));
        player.setOnPreparedListener(mp -> {
            mediaPlayer = mp;
            int screenWidth = ScreenUtils.getScreenWidth();
            int screenHeight = ScreenUtils.getScreenHeight();
            // Scales the view when the video is wider than the screen. Example: screen 1080x2340
            // (ratio 0.46) and video 1080x1920 (ratio 0.5625) give videoHeight 1080/0.5625 = 1920
            // and scale 2340/1920 ≈ 1.22, enlarging the view until the height fills the screen.
            // Otherwise the scale comes out as 1.
            float videoProportion = (float) mp.getVideoWidth() / mp.getVideoHeight();
            float screenProportion = (float) screenWidth / (float) screenHeight;
            int videoHeight = (int) (screenWidth / videoProportion);
            float scale;
            if (videoProportion > screenProportion) {
                scale = (float) screenHeight / videoHeight;
            } else {
                scale = (float) screenWidth / screenWidth;
            }
            player.setScaleX(scale);
            player.setScaleY(scale);

            mp.setVolume(1, 1);
        });
        player.setOnErrorListener((mp, what, extra) -> {
            player.stopPlayback();
            setAdProcessingNode(2);
            return true;
        });

        player.setVideoPath(DrawableUtils.getStartVideoPath(this));
        player.start();


    }

    /**
     * Left empty so the back button does not leave the splash screen.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Records the play position and pauses the start video, and cancels the skip countdown;
     * onRestart and onResume undo both.
     */
    @Override
    public void onPause() {
        super.onPause();
        //启动视频
        if (player != null) {
            //如果视频正在播放
            if (player.isPlaying()) {
                //记录播放位置
                currentPosition = player.getCurrentPosition();
                //暂停
                player.pause();
            }
        }
        if (tvSkipView != null) {
            tvSkipView.cancelCountDown();
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // A restart that comes as a fast repeat, or while the privacy popup is showing, does not
        // resume the video.
        if (ClickUtils.isFastClick()) {
            return;
        }
        if (privacyPop != null && privacyPop.isShowing()) {
            return;
        }
        // mediaPlayer is set only once the video has prepared, so an unprepared video is not
        // restarted here; playback then jumps back to the saved position.
        if (mediaPlayer != null) {
            player.start();
            player.seekTo(currentPosition);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (tvSkipView != null) {
            // Pairs with cancelCountDown in onPause, so time spent in the background does not
            // count against the ad.
            tvSkipView.resumeCountDown();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the Mango SDK's resources for this screen.
        MangoAdManager.getInstance().destroy();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and home key events are consumed here, matching the empty onBackPressed.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_skip) {
            if (isSupportSkipAD) {
                goMain();
            }
        } else if (id == R.id.voice_control) {
            if (mediaPlayer != null) {
                // Each tap flips isMute, and the volume and icon applied are chosen from its value
                // before the flip.
                if (!isMute) {
                    mediaPlayer.setVolume(1, 1);
                    ivVoiceControl.setBackgroundResource(R.drawable.ic_splash_voice_normal);
                } else {
                    mediaPlayer.setVolume(0, 0);
                    ivVoiceControl.setBackgroundResource(R.drawable.ic_splash_voice_mute);
                }
                isMute = !isMute;
            }
        }
    }


    /**
     * Derives the font scale from the real screen density. Example: xdpi = ydpi = 440 gives
     * 440/160 = 2.75; with density 2.75 the ratio 1 stays inside [0.85, 1.1] and times 1.08 gives
     * 1.08. With aging fonts enabled and KEY_AGING_VERSION set, 1.08 × 1.15 = 1.242. A density of
     * zero or less, or any exception, gives 1.0 without the 1.08 factor.
     */
    @Override
    public void attachBaseContext(Context newBase) {
        float physicalScale;
        try {
            DisplayMetrics displayMetrics = newBase.getResources().getDisplayMetrics();
            // 按屏幕物理密度与系统密度之比调整字体缩放
            float physicalDensity = (displayMetrics.xdpi + displayMetrics.ydpi) / 2.0f / 160.0f;
            float density = displayMetrics.density;
            if (density > 0) {
                physicalScale = Math.max(0.85f, Math.min(1.1f, physicalDensity / density)) * 1.08f;
            } else {
                physicalScale = 1.0f;
            }
        } catch (Throwable e) {
            physicalScale = 1.0f;
        }
        float finalScale = AppFeatureSwitch.isAgingFontScaleEnabled()
                ? physicalScale * (SpUtils.getBoolean(newBase, "KEY_AGING_VERSION", false) ? 1.15f : 1.0f)
                : physicalScale;
        Configuration configuration = newBase.getResources().getConfiguration();
        configuration.fontScale = finalScale;

        // The activity is attached to a context built from the changed configuration, so the new
        // font scale applies to this screen's resources.
        Context overrideContext = newBase.createConfigurationContext(configuration);
        super.attachBaseContext(overrideContext);
    }


    /**
     * Set by showAd when a video's duration is unknown; onOnPrepared then starts the countdown and
     * the carousel itself.
     */
    boolean isOldVideoAd = false;


    /**
     * Gives each page its own countdown instead of one total. When a page's time runs out the
     * pager moves one page and restarts the countdown, and the last page goes to main. Videos
     * default to 2000 ms here. Any page change stops the previous fragment's video and resets the
     * countdown.
     */
    private void showPzhAd(final List<SplashADBean> splashBanners, View view) {
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        if (splashBanners.size() > 1) {
            recyclerView.setVisibility(View.VISIBLE);
        }
        for (SplashADBean splashBean : splashBanners) {
            AdvertManager.getInstance().reportShow(splashBean.getAdvertBean());
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        if (recyclerView.getItemDecorationCount() == 0) {
            VerticalDividerItemDecoration verticalDividerItemDecoration = new VerticalDividerItemDecoration.Builder(this)
                    .sizeResId(R.dimen.size_8)
                    .colorResId(R.color.trans)
                    .showFirstDivider()
                    .showLastDivider()
                    .build();
            recyclerView.addItemDecoration(verticalDividerItemDecoration);
        }
        ImageIndicatorAdapter imageIndicatorAdapter = new ImageIndicatorAdapter(this, splashBanners.size());
        recyclerView.setAdapter(imageIndicatorAdapter);

        //显示跳过按钮
        tvSkipView = view.findViewById(R.id.tv_skip);
        tvSkipView.setSupportSkipAD(isSupportSkipAD);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) tvSkipView.getLayoutParams();
        params.topMargin = StatusBarUtils.getStatusBarHeight(SplashActivity.this) + SizeUtils.dp2px(10.0F);
        tvSkipView.setLayoutParams(params);

        final ScrollableViewPager pager = view.findViewById(R.id.view_pager);
        pager.setVisibility(View.VISIBLE);
        pager.setScrollable(true);
        pager.setOverScrollMode(View.OVER_SCROLL_NEVER);

        tvSkipView.postDelayed(new Runnable() {
            @Override
            public void run() {
                tvSkipView.setVisibility(View.VISIBLE);
            }
        }, 200);
        tvSkipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSupportSkipAD) {
                    goMain();
                }
            }
        });
        // Reading index 0 needs a non-empty list, which handleAppAd checks before calling.
        SplashADBean firstSplashBean = splashBanners.get(0);
        long time = getPzhAdTime(firstSplashBean);
        tvSkipView.setCountdownDuration(time);

        tvSkipView.setOnCountDownFinishListener(new SplashSkipTextView.OnCountDownFinishListener() {
            @Override
            public void onFinish2() {
                int i = pager.getCurrentItem();
                int lastIndex = splashBanners.size() - 1;
                if (i < lastIndex) {
                    i++;
                    SplashADBean splashADBean = splashBanners.get(i);
                    // setCurrentItem also fires onPageSelected, which resets the countdown and
                    // sets this same duration again.
                    pager.setCurrentItem(i);
                    long time = getPzhAdTime(splashADBean);
                    tvSkipView.setCountdownDuration(time);
                } else {
                    goMain();
                }
            }
        });

        final SplashAdFragmentPageAdapter adapter = new SplashAdFragmentPageAdapter(getSupportFragmentManager(), splashBanners);
        pager.setAdapter(adapter);
        pager.setOffscreenPageLimit(splashBanners.size());

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Tracks the previous page so its video can be stopped and reset when another page is
            // selected.
            private int lastPosition = 0;

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                Log.d("SplashAdFragment", "onPageSelected:" + position + ",lastPosition:" + lastPosition);

                if (lastPosition != position) {
                    SplashAdFragment fragment = (SplashAdFragment) adapter.getItem(lastPosition);
                    fragment.stopAndResetVideo();
                }

                lastPosition = position;
                SplashADBean splashADBean = splashBanners.get(position);
                long time = getPzhAdTime(splashADBean);
                tvSkipView.resetCountDown();
                tvSkipView.setCountdownDuration(time);

                imageIndicatorAdapter.setSelectedPosition(position);
                imageIndicatorAdapter.notifyDataSetChanged();
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

    }

    /**
     * Same rules as showAd, except that a video without a usable time falls back to 2000 ms
     * instead of 0.
     */
    private static long getPzhAdTime(SplashADBean splashADBean) {
        if (splashADBean.getShowAdType() == 2) {
            return getVideoAdTime(splashADBean, 2000);
        } else {
            return getPicAdTime(splashADBean);
        }
    }

    /**
     * Display type 1 uses holdTime in seconds (4 gives 4000 ms); other types use videoDuration as
     * a millisecond value. A value of zero or less leaves defaultTime in place.
     */
    private static long getVideoAdTime(SplashADBean splashADBean, long defaultTime) {
        long videoTime = defaultTime;
        if (splashADBean.getVideoDisplayType() == 1) {
            if (splashADBean.getHoldTime() > 0) {
                videoTime = splashADBean.getHoldTime() * 1000L;
            }
        } else {
            if (splashADBean.getVideoDuration() > 0) {
                videoTime = splashADBean.getVideoDuration();
            }
        }
        return videoTime;
    }

    /**
     * holdTime is in seconds (3 gives 3000 ms); zero or negative falls back to 2000 ms.
     */
    private static long getPicAdTime(SplashADBean splashADBean) {
        if (splashADBean.getHoldTime() <= 0) {
            return 2000;
        } else {
            return splashADBean.getHoldTime() * 1000L;
        }
    }

    @Override
    public void onOnPrepared(long duration) {
        // Runs only in old-video mode. The reported length replaces slot 0 and the total is summed
        // again. Example: [0, 3000] with duration 8000 becomes [8000, 3000] and a total of 11000.
        // The skip button and carousel then start.
        if (isOldVideoAd) {
            if (timeList.size() == 0) {
                timeList.add(duration);
            } else {
                timeList.set(0, duration);
            }
            long totalTime = 0;
            for (Long time : timeList) {
                totalTime += time;
            }
            countTime = totalTime;
            if (tvSkipView != null) {
                tvSkipView.setVisibility(View.VISIBLE);
                tvSkipView.setCountdownDuration(countTime);
            }
            startAllTimeCountdown();
        }
    }

    private boolean validateSign() {
        String expectedSign = "";
        if (TextUtils.isEmpty(expectedSign)) {
            return true;
        }
        // Compares a SignUtils digest of the first signing certificate's char string with the
        // expected value; if the package can't be found, the check fails.
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signs = packageInfo.signatures;
            Signature sign = signs[0];
            return (SignUtils.digest(sign.toCharsString())).equals(expectedSign);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Shown when privacy is declined in a restricted region. Cancel enters basic-functions mode;
     * confirm stores the same per-version acceptance as the popup and runs initData again.
     */
    private void disagree() {
        BasicFunctionDialog dialog = new BasicFunctionDialog(this);
        dialog.setOnChoiceListener(new BasicFunctionDialog.OnChoiceListener() {
            @Override
            public void onCancel() {
                goBasic();
            }

            @Override
            public void onConfirm() {
                SpUtils.putBoolean(SplashActivity.this, "FIRST_INSTALL_PRIVACY" + AppContextProvider.getAppVersion(SplashActivity.this), true);
                BaseApplication.instance().agreeSensitiveCheckSDK();
                initData();
            }
        });
        dialog.show();
    }


    private void showPrivacy() {
        // Returning early stops a second popup from stacking on one that is still showing.
        if (privacyPop != null && privacyPop.isShowing()) {
            return;
        }

        // The popup is three quarters of the screen width; its height is 6/13 of the screen for AQ
        // sites and half otherwise. Outside taps don't dismiss it, and both buttons restore the
        // dimmed window.
        privacyPop = new PrivacyPop(this, ScreenUtils.getScreenWidth() * 3 / 4, AppFeatureSwitch.isAqSiteOnly() ? ScreenUtils.getScreenHeight() * 6 / 13 : ScreenUtils.getScreenHeight() / 2);
        privacyPop.setPopupGravity(Gravity.CENTER);
        privacyPop.setOutSideDismiss(false);
        privacyPop.dimWindow(this);
        privacyPop.setListener(new PrivacyPop.OnPrivacyClickListener() {
            @Override
            public void onCancel() {
                privacyPop.restoreWindowAlpha(SplashActivity.this);
                // In a restricted region, declining leads to the basic-function dialog; elsewhere
                // the screen simply finishes.
                if (AppFeatureSwitch.isRestrictedRegion()) {
                    disagree();
                } else {
                    finish();
                }
            }

            @Override
            public void onConfirm() {
                SpUtils.putBoolean(SplashActivity.this, "FIRST_INSTALL_PRIVACY" + AppContextProvider.getAppVersion(SplashActivity.this), true);
                BaseApplication.instance().agreeSensitiveCheckSDK();
                privacyPop.restoreWindowAlpha(SplashActivity.this);
                initData();
            }
        });
    }

    /**
     * Returns true when navigation to main has already been scheduled, or when interceptPushSkip
     * has finished this screen. A "data" extra takes precedence over the intent's data URI. JSON
     * that does not parse, or that has no custom part, returns false and the normal ad flow runs.
     */
    private boolean initPushMessage() {
        LogUtils2.loge("initPushMessage,data=" + getIntent().getStringExtra("data"));
        LogUtils2.loge("initPushMessage,getIntent().getDataString()=" + getIntent().getDataString());
        String data = getIntent().getStringExtra("data");
        if (!TextUtils.isEmpty(data)) {
            PushBean pushBean = JsonUtils2.parse(data, PushBean.class);
            if (pushBean == null || pushBean.getCustom() == null) {
                return false;
            }
            PushCustomBean pushCustomBean = pushBean.getCustom();
            // A special push is forwarded raw as JSON; other pushes are unpacked into a
            // NotifyMessage.
            if (pushCustomBean.isSpecial()) {
                mPushBean = data;
            } else {
                String idNotify = pushCustomBean.getId();
                int publishSource = pushCustomBean.getContentType();
                if (interceptPushSkip(publishSource)) {
                    return true;
                }
                String listpattern = pushCustomBean.getmListpattern();
                // Content type 30000 takes its link from url; every other type uses pubUrl.
                String pubUrl = publishSource == 30000 ? pushCustomBean.getUrl() : pushCustomBean.getPubUrl();
                String isChild = pushCustomBean.getIsChild();
                String msgCode = pushCustomBean.getMsgCode();

                String content = pushBean.getContent();
                String msgType = pushCustomBean.getMsgType();
                String msgId = pushCustomBean.getMessageId();
                String type = pushCustomBean.getType();
                String createTime = pushCustomBean.getCreateTime();
                String pushId = pushCustomBean.getPushId();

                mNotifyMessage = new NotifyMessage();
                mNotifyMessage.setId(idNotify);
                mNotifyMessage.setContentType(publishSource);

                // Integer.parseInt throws NumberFormatException on a non-numeric listpattern or
                // isChild, and the exception leaves this method.
                if (!TextUtils.isEmpty(listpattern)) {
                    mNotifyMessage.setListpattern(Integer.parseInt(listpattern));
                }
                if (!TextUtils.isEmpty(isChild)) {
                    mNotifyMessage.setIsChild(Integer.parseInt(isChild));
                }
                mNotifyMessage.setTitle(pushBean.getTitle());
                mNotifyMessage.setPubUrl(pubUrl);
                mNotifyMessage.setMsgType(msgType);
                mNotifyMessage.setMsgCode(msgCode);
                mNotifyMessage.setMessageId(msgId);
                mNotifyMessage.setContent(content);
                mNotifyMessage.setType(type);
                mNotifyMessage.setCreatetime(createTime);
                mNotifyMessage.setPushId(pushId);
            }
            goMainDelay();
        } else if (!TextUtils.isEmpty(getIntent().getDataString())) {
            schemeUri = getIntent().getDataString();
            goMainDelay();
        } else {
            return false;
        }
        return true;
    }


    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (ClickUtils.isFastClick()) {
            return;
        }
        // A new intent is stored only when it is not a fast repeat, so later getIntent reads, such
        // as initPushMessage, see it. The start-up flow is not run again.
        setIntent(intent);
    }

    private boolean interceptPushSkip(int publishSource) {
        // Only content type 2001 is checked: a tracked UrlActivity whose URL contains
        // "cloud-ydsg-h5" sets the interception flag and finishes this screen.
        if (publishSource == 2001) {
            List<Activity> list = BaseApplication.instance().getActivityList();
            if (list != null && !list.isEmpty()) {
                for (Activity activity : list) {
                    if (activity instanceof UrlActivity) {
                        String url = ((UrlActivity) activity).getUrl();
                        if (!TextUtils.isEmpty(url) && url.contains("cloud-ydsg-h5")) {
                            isInterceptPushSkip = true;
                            finish();
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    private void openMeeting() {
        // Looks for a live instance of the call screen's class among tracked activities. Only the
        // first match is used, and it is brought forward in a new task unless it is in
        // picture-in-picture mode.
        Class destinationClass = NavigationUtils.getDestinationClass("/xiaoyu/XyCallActivity");
        if (destinationClass != null && BaseApplication.instance() != null) {
            List<Activity> list = BaseApplication.instance().getActivityList();
            if (list != null && !list.isEmpty()) {
                for (Activity activity : list) {
                    if (TextUtils.equals(destinationClass.getName(), activity.getClass().getName())) {
                        if (!activity.isInPictureInPictureMode()) {
                            ARouter.getInstance().build("/xiaoyu/XyCallActivity")
                                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).navigation();
                        }
                        break;
                    }
                }
            }
        }
    }

}
