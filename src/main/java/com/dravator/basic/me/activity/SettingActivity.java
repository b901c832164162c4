/*
 * Settings screen: it binds the layout's rows and toggle switches, sets their visibility and
 * colours from site options, theme and login state, and loads each toggle's state from shared
 * preferences. Toggle changes come back through onCheckedChanged, which writes the preference and
 * calls the push, night-mode, video or recommendation API. Row clicks go through onViewClicked,
 * which opens pages, clears the cache, checks for an update or confirms logout. Logout runs
 * through ModifyUserInfoPresenter and ends in handleLoginOutResult or handleError, which both
 * clear cookies and the stored user, then open the login page.
 */
package com.dravator.basic.me.activity;

import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.igexin.sdk.PushManager;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.vector.update_app.UpdateAppBean;
import com.vector.update_app.UpdateAppManager;
import com.dravator.basic.common.base.BaseApplication;
import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.common.utils.AppContextProvider;
import com.dravator.basic.common.utils.AppStatisticUtils;
import com.dravator.basic.common.utils.ChannelTextUtils;
import com.dravator.basic.common.utils.ClickUtils;
import com.dravator.basic.common.utils.DataCleanManager;
import com.dravator.basic.common.utils.SpUtils;
import com.dravator.basic.common.utils.ToastUtils2;
import com.dravator.basic.common.widget.MyToggleButton;
import com.dravator.basic.core.base.BaseActivity;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.core.utils.PrivacyDialogUtils;
import com.dravator.basic.core.utils.UniAppManager;
import com.dravator.basic.core.utils.UpdateAppUtil;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.appConfig.UserManager2;
import com.dravator.basic.dao.logic.user.LoginOutLogic;
import com.dravator.basic.dao.model.events.LoginSuccessEvent;
import com.dravator.basic.dao.model.events.SelectMainPageEvent;
import com.dravator.basic.dao.model.others.WebBean;
import com.dravator.basic.dao.model.params.user.ModifyUserInfoParams;
import com.dravator.basic.dao.model.params.user.RecommendSwitchParam;
import com.dravator.basic.dao.model.response.user.UploadHeadImgResult;
import com.dravator.basic.dao.presenter.user.ModifyUserInfoPresenter;
import com.dravator.basic.dao.wrapper.user.ModifyUserInfoWrapper;
import com.dravator.basic.me.R;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import com.vector.update_app.UpdateCallback;

import loading.LoadingDialogUtils;

import app.api.UserApiService;

import app.helper.RxLifecycleUtils;
import app.helper.SiteConfig;
import app.helper.AppFeatureSwitch;

import org.greenrobot.eventbus.ThreadMode;

import app.player.VideoManager;

import floatwindow.FloatWindowManager;

import app.nightmode.AppLifecycleTracker;
import app.nightmode.NightModePrefs;

import dialog.ShareDialog;

/**
 * Reached through the router path below; it listens to its own toggles and receives presenter
 * results as ModifyUserInfoWrapper.View.
 */
@Route(path = "/me/activity/SettingActivity")
public class SettingActivity extends BaseActivity implements MyToggleButton.OnCheckedChangeListener, ModifyUserInfoWrapper.View {


    private RelativeLayout rl_recommend_switch;
    /**
     * Holds the inverted stored flag: true means push is switched off.
     */
    private boolean isOffPush;
    private boolean isONWiFi;
    private boolean isTextIndicator;
    private boolean isSmallVideo;
    /**
     * Set while an update check is running, so repeated taps on the check-version row start only
     * one check.
     */
    private boolean isVersionChecked = false;


    private MyToggleButton btn_recommend_switch;

    /**
     * Every switch here gets this activity as its listener in initView, and all of them are told
     * apart by view id in onCheckedChanged.
     */
    private MyToggleButton btn_push_switch, btn_text_indicator, btn_wifi_switch,
            btn_night_switch, btn_small_video_switch;

    private ImageButton leftBtn;
    private TextView titleTv;
    private TextView tvCleanCache;
    private Button btn_logout;
    private View mRlCleanCache;
    private View rl_user_protocol;
    private View rlDefaultMainFragment;
    private TextView tvDefaultMainFragment;
    private View mRelatedAgreements, rl_user_info, rl_account_safe;
    private View mRlAboutUs, mRlBroadcastSetting, mRlPersonalInfoExport;
    /**
     * Created in initData; it sends the logout request and shows or hides the loading dialog
     * during the update check.
     */
    private ModifyUserInfoPresenter presenter;
    private TextView tv_app_version;
    private View mRlPrivacy, rl_check_version;
    private RelativeLayout rl_small_video_switch;
    private RelativeLayout rl_share_third_info, rl_personal_info;

    @Override
    public int getContentView() {
        return R.layout.activity_setting;
    }

    /**
     * Integer.toHexString turns the ARGB int into hex digits, so an opaque colour such as
     * 0xFF123456 gives "#ff123456".
     */
    @Override
    public String getStatusBarColor() {
        return "#" + Integer.toHexString(ContextCompat.getColor(this, R.color.color_bg_ff_1d1d1e));

    }

    /**
     * Finds every row and switch in the inflated root view and routes each clickable row to
     * onViewClicked; it must run before initToolbar and initView, which use these fields.
     */
    private void bindView(View view) {
        rl_recommend_switch = view.findViewById(R.id.rl_recommend_switch);
        btn_push_switch = view.findViewById(R.id.btn_push_switch);
        btn_wifi_switch = view.findViewById(R.id.btn_wifi_switch);
        btn_night_switch = view.findViewById(R.id.btn_night_switch);
        btn_recommend_switch = view.findViewById(R.id.btn_recommend_switch);
        btn_small_video_switch = view.findViewById(R.id.btn_small_video_switch);
        rl_small_video_switch = view.findViewById(R.id.rl_small_video_switch);
        btn_text_indicator = view.findViewById(R.id.btn_dynamic_indicator);

        leftBtn = view.findViewById(R.id.left_btn);
        titleTv = view.findViewById(R.id.title_tv);
        tvCleanCache = view.findViewById(R.id.tv_clean_cache);
        btn_logout = view.findViewById(R.id.btn_logout);
        mRlCleanCache = view.findViewById(R.id.rl_clean_cache);

        rlDefaultMainFragment = view.findViewById(R.id.rl_default_main_fragment);
        tvDefaultMainFragment = view.findViewById(R.id.tv_default_main_fragment);
        mRlAboutUs = view.findViewById(R.id.rl_about_us);
        mRlBroadcastSetting = view.findViewById(R.id.rl_broadcast_setting);
        mRlPersonalInfoExport = view.findViewById(R.id.rl_personal_info_export);
        mRlPrivacy = view.findViewById(R.id.rl_privacy);
        rl_user_protocol = view.findViewById(R.id.rl_user_protocol);
        mRelatedAgreements = view.findViewById(R.id.tv_related_agreements);
        rl_personal_info = view.findViewById(R.id.rl_personal_info);
        rl_share_third_info = view.findViewById(R.id.rl_share_third_info);
        rl_user_info = view.findViewById(R.id.rl_user_info);
        rl_account_safe = view.findViewById(R.id.rl_account_safe);
        tv_app_version = view.findViewById(R.id.tv_app_version);
        rl_check_version = view.findViewById(R.id.rl_check_version);
        leftBtn.setOnClickListener(this::onViewClicked);
        mRlCleanCache.setOnClickListener(this::onViewClicked);
        mRlAboutUs.setOnClickListener(this::onViewClicked);
        mRlBroadcastSetting.setOnClickListener(this::onViewClicked);
        mRlPersonalInfoExport.setOnClickListener(this::onViewClicked);
        btn_logout.setOnClickListener(this::onViewClicked);
        mRlPrivacy.setOnClickListener(this::onViewClicked);
        rl_user_protocol.setOnClickListener(this::onViewClicked);
        mRelatedAgreements.setOnClickListener(this::onViewClicked);
        rlDefaultMainFragment.setOnClickListener(this::onViewClicked);
        mRelatedAgreements.setOnClickListener(this::onViewClicked);
        rl_personal_info.setOnClickListener(this::onViewClicked);
        rl_share_third_info.setOnClickListener(this::onViewClicked);
        rl_user_info.setOnClickListener(this::onViewClicked);
        rl_account_safe.setOnClickListener(this::onViewClicked);
        rl_check_version.setOnClickListener(this::onViewClicked);
        // Optional rows start hidden in the layout and are shown only for the site options that
        // use them.
        if (SiteConfig.isSiteOption52()) {
            mRlPersonalInfoExport.setVisibility(View.VISIBLE);
        }

        if (SiteConfig.isSiteOption39()) {
            mRelatedAgreements.setVisibility(View.VISIBLE);
        }

        if (SiteConfig.isSiteOption51()) {
            rl_personal_info.setVisibility(View.VISIBLE);
            rl_share_third_info.setVisibility(View.VISIBLE);
        }

        // Profile, account-security and logout entries appear only when a user id is stored.
        if (UserManager2.getInstance().hasUserId()) {
            rl_user_info.setVisibility(View.VISIBLE);
            rl_account_safe.setVisibility(View.VISIBLE);
            btn_logout.setVisibility(View.VISIBLE);
            // The cast requires the button background to be a GradientDrawable, otherwise a
            // ClassCastException is thrown; its fill is recoloured to the current theme colour.
            GradientDrawable gradientDrawable1 = (GradientDrawable) btn_logout.getBackground();
            gradientDrawable1.setColor(AppThemeInstance.getInstance().getThemeColor());
        }

        mRlPrivacy.setVisibility(View.VISIBLE);


    }


    /**
     * Order matters: the presenter must exist before any click can reach it, bindView needs
     * rootView, and initToolbar and initView read the fields that bindView sets.
     */
    @Override
    public void initData() {
        ARouter.getInstance().inject(this);
        presenter = new ModifyUserInfoPresenter(context, this);
        bindView(rootView);
        initToolbar();
        initView();
        //页面统计
        AppStatisticUtils.getInstance().openSettingPage();
    }

    private void initToolbar() {
        titleTv.setVisibility(View.VISIBLE);
        titleTv.setText(R.string.me_setting);
        leftBtn.setVisibility(View.VISIBLE);
    }

    /**
     * Applies the per-site visibility and theme rules, then loads every switch from storage before
     * it attaches the listeners, so the initial setChecked calls do not write preferences or call
     * services.
     */
    private void initView() {
        // The recommendation row is visible by default and hidden for each of these site options.
        if (SiteConfig.isSiteOption52() || SiteConfig.isSiteOption3() || SiteConfig.isSiteOption13() || SiteConfig.isSiteOption77() || SiteConfig.isSiteOption76() || SiteConfig.isSiteOption40()) {
            rl_recommend_switch.setVisibility(View.GONE);
        }
        if (AppFeatureSwitch.isSmallVideoFeatureEnabled()) {
            rl_small_video_switch.setVisibility(View.VISIBLE);
        }
        // The default home page row is shown only for site option 8 or 33, and only when the
        // store-market check is false.
        rlDefaultMainFragment.setVisibility((SiteConfig.isSiteOption8() || SiteConfig.isSiteOption33()) && !AppThemeInstance.getInstance().checkStoreMarket(this) ? View.VISIBLE : View.GONE);


        // Blue and solemn home themes colour the switches' on state blue; every other theme
        // colours it red.
        if (AppThemeInstance.getInstance().isBlueOrSolemnHome()) {
            btn_wifi_switch.setColorBackLayerOn(ContextCompat.getColor(this, R.color.color_theme_blue));
            btn_push_switch.setColorBackLayerOn(ContextCompat.getColor(this, R.color.color_theme_blue));
            btn_night_switch.setColorBackLayerOn(ContextCompat.getColor(this, R.color.color_theme_blue));
            btn_recommend_switch.setColorBackLayerOn(ContextCompat.getColor(this, R.color.color_theme_blue));
            btn_small_video_switch.setColorBackLayerOn(ContextCompat.getColor(this, R.color.color_theme_blue));
            btn_text_indicator.setColorBackLayerOn(ContextCompat.getColor(this, R.color.color_theme_blue));
        } else {
            btn_wifi_switch.setColorBackLayerOn(ContextCompat.getColor(this, R.color.color_theme_red));
            btn_push_switch.setColorBackLayerOn(ContextCompat.getColor(this, R.color.color_theme_red));
            btn_night_switch.setColorBackLayerOn(ContextCompat.getColor(this, R.color.color_theme_red));
            btn_recommend_switch.setColorBackLayerOn(ContextCompat.getColor(this, R.color.color_theme_red));
            btn_small_video_switch.setColorBackLayerOn(ContextCompat.getColor(this, R.color.color_theme_red));
            btn_text_indicator.setColorBackLayerOn(ContextCompat.getColor(this, R.color.color_theme_red));
        }

        // PUSH_SWITCH is stored inverted and WIFI_SWITCH is not; for example, with PUSH_SWITCH
        // true the push toggle is shown off.
        isOffPush = SpUtils.getBoolean(this, "PUSH_SWITCH");
        isONWiFi = SpUtils.getBoolean(this, "WIFI_SWITCH");

        // the stored flag means the small video feature is switched off
        isSmallVideo = !SpUtils.getBoolean(this, "SMALL_VIDEO_SWITCH");

        // The text-indicator state is read through ChannelTextUtils rather than from a preference
        // key in this class.
        isTextIndicator = ChannelTextUtils.isTextIndicatorOn(this);
        btn_text_indicator.setChecked(isTextIndicator);
        if (!isOffPush) {
            btn_push_switch.setChecked(true);
        } else {
            btn_push_switch.setChecked(false);
        }

        if (isONWiFi) {
            btn_wifi_switch.setChecked(true);
        } else {
            btn_wifi_switch.setChecked(false);
        }

        // The night-mode row is hidden for blue or festive themes, but its switch is still loaded
        // from NightModePrefs.
        View nightSwitch = findViewById(R.id.rl_night_switch);
        nightSwitch.setVisibility(AppThemeInstance.getInstance().isBlueOrFestive() ? View.GONE : View.VISIBLE);
        btn_night_switch.setChecked(NightModePrefs.isNightMode(getApplicationContext()));
        btn_recommend_switch.setChecked(SpUtils.getBooleanOrDefault(this, "RECOMMEND_SWITCH", true));
        //夜间模式
        btn_night_switch.setOnCheckedChangeListener(this);
        //视频
        btn_small_video_switch.setChecked(isSmallVideo);
        // The small-video switch has been set from the inverted preference above, so checked here
        // means the feature is on.
        btn_small_video_switch.setOnCheckedChangeListener(this);

        btn_push_switch.setOnCheckedChangeListener(this);
        btn_text_indicator.setOnCheckedChangeListener(this);
        btn_wifi_switch.setOnCheckedChangeListener(this);
        btn_small_video_switch.setOnCheckedChangeListener(this);
        btn_recommend_switch.setOnCheckedChangeListener(this);
        // The cache row shows the size string returned by DataCleanManager; onViewClicked reads it
        // again after clearing.
        tvCleanCache.setText(DataCleanManager.getCacheSize(this));


        // For site options 51 and 25 the logout button is shown and tinted again; bindView has
        // already done this for any logged-in user.
        if (SiteConfig.isSiteOption51() || SiteConfig.isSiteOption25()) {
            if (UserManager2.getInstance().hasUserId()) {
                btn_logout.setVisibility(View.VISIBLE);
                GradientDrawable gradientDrawable = (GradientDrawable) btn_logout.getBackground();
                gradientDrawable.setColor(AppThemeInstance.getInstance().getThemeColor());
            }
        }
        // Store-market builds hide the About Us row.
        if (AppThemeInstance.getInstance().checkStoreMarket(this)) {
            findViewById(R.id.rl_about_us).setVisibility(View.GONE);
        }
        // Called directly with null to fill the default-page label once; later updates arrive as
        // events.
        setSelectPageName(null);
        // The label reads "Current version:" followed by the app version name.
        tv_app_version.setText("当前版本：" + AppContextProvider.getVersionName(context));

    }


    /**
     * Used by both logout paths so the web views keep no session from the user who logged out.
     */
    public void clearCookies() {
        // The sync manager is created before the cookie manager is used, as the CookieSyncManager
        // API requires.
        CookieSyncManager.createInstance(context);
        CookieManager instance = CookieManager.getInstance();
        instance.setAcceptCookie(true);
        // Session cookies are removed first, then all remaining cookies.
        instance.removeSessionCookie();
        instance.removeAllCookie();
    }


    /**
     * This screen only sends the logout request, so these presenter callbacks do nothing here.
     */
    @Override
    public void setPresenter(ModifyUserInfoWrapper.Presenter presenter) {

    }

    @Override
    public void handleUploadHeadImgResult(UploadHeadImgResult uploadHeadImgResult) {

    }

    @Override
    public void handleModifyUserInfoResult(CommonResponse commonResponse, ModifyUserInfoParams modifyUserInfoParams) {

    }

    @Override
    public void handleSendCodeResult(CommonResponse commonResponse) {

    }

    /**
     * Called after a successful logout request. It closes the loading dialog, clears cookies and
     * the stored user, announces the logout, opens the login page and closes settings.
     */
    @Override
    public void handleLoginOutResult(CommonResponse commonResponse) {
        LoadingDialogUtils.dismissLoading();
        clearCookies();
        UserManager2.getInstance().saveUserInfo(null);
        //带空参的表示退出登录
        EventBus.getDefault().post(new LoginSuccessEvent(null));
        NavigationUtils.openLogin(activity);
        finish();
    }

    /**
     * Errors from the logout request, recognised by the LoginOutLogic class name as tag, end the
     * same way as a success, so the user is logged out on this device even when the server call
     * fails. Errors with any other tag are ignored.
     */
    @Override
    public void handleError(boolean isSendHttp, String tag, int showType, String errorMsg) {
        if (TextUtils.equals(LoginOutLogic.class.getName(), tag)) {
            LoadingDialogUtils.dismissLoading();
            clearCookies();
            UserManager2.getInstance().saveUserInfo(null);
            //带空参的表示退出登录
            EventBus.getDefault().post(new LoginSuccessEvent(null));
            NavigationUtils.openLogin(activity);
            finish();
        }
    }

    /**
     * Each branch matches one switch id, saves the new state and applies it.
     */
    @Override
    public void onCheckedChanged(MyToggleButton toggleButton, boolean isChecked) {
        if (toggleButton.getId() == R.id.btn_push_switch) {
            // Saved inverted: turning push on stores false, and turning it off stores true
            // together with a call that stops the push service.
            SpUtils.putBoolean(this, "PUSH_SWITCH", !isChecked);
            if (isChecked) {
                PushManager.getInstance().turnOnPush(this);
            } else {
                PushManager.getInstance().turnOffPush(this);
            }
        } else if (toggleButton.getId() == R.id.btn_dynamic_indicator) {
            // The field keeps the new indicator state, and ChannelTextUtils stores it.
            isTextIndicator = isChecked;
            ChannelTextUtils.setTextIndicatorOn(this, isChecked);
        } else if (toggleButton.getId() == R.id.btn_wifi_switch) {
            SpUtils.putBoolean(this, "WIFI_SWITCH", isChecked);
        } else if (toggleButton.getId() == R.id.btn_night_switch) {
            // Night mode is applied to the running app first and then saved, so the next launch
            // and initView read the same value.
            AppLifecycleTracker.applyNightMode(this, isChecked);
            NightModePrefs.setNightMode(this, isChecked);
        } else if (toggleButton.getId() == R.id.btn_small_video_switch) {
            // Turning small video off first releases the player and closes the floating window, so
            // no playback continues.
            if (!isChecked) {
                VideoManager.releaseVideoPlayer();
                FloatWindowManager.close();
            }
            // Stored inverted, matching the read in initView: unchecked stores true.
            SpUtils.putBoolean(this, "SMALL_VIDEO_SWITCH", !isChecked);
        } else if (toggleButton.getId() == R.id.btn_recommend_switch) {
            SpUtils.putBoolean(this, "RECOMMEND_SWITCH", isChecked);
            // The server expects 1 for on and 0 for off. The preference is written first, and a
            // failed request restores the previous value in the preference and the toggle.
            RecommendSwitchParam recommendSwitchParam = new RecommendSwitchParam(isChecked ? 1 : 0);
            // The request runs on an IO thread, is bound to this screen's lifecycle and reports
            // back on the main thread; only failures are acted on.
            RetrofitManager.getInstance()
                    .create(UserApiService.class)
                    .openOrCloseRecommend("https://static.newsclient.example/", recommendSwitchParam.getMapNotNull())
                    .subscribeOn(Schedulers.io())
                    .compose(RxLifecycleUtils.bindToContext(context))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<BaseResponse>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(BaseResponse response) {

                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            // Writes back the state from before the tap, for example false when
                            // the user had just switched recommendations on.
                            SpUtils.putBoolean(SettingActivity.this, "RECOMMEND_SWITCH", !isChecked);
                            // The listener is detached around setChecked, so restoring the toggle
                            // cannot run onCheckedChanged again and send a second request.
                            btn_recommend_switch.setOnCheckedChangeListener(null);
                            btn_recommend_switch.setChecked(!isChecked);
                            btn_recommend_switch.setOnCheckedChangeListener(SettingActivity.this);
                            ToastUtils2.show("设置失败，请稍后重试");
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }

    }


    /**
     * Adds this screen to the application's activity list once; the class check stops it being
     * added again on each resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!BaseApplication.instance().isContains(SettingActivity.class)) {
            BaseApplication.instance().addActivity(this);
        }
    }


    /**
     * Runs on the main thread when a SelectMainPageEvent is received, and initView calls it with
     * null; the event itself is not read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setSelectPageName(SelectMainPageEvent event) {
        // A stored type of 0, which is also the default, shows the news page label; any other
        // value shows the service page label.
        int selectFragmentType = SpUtils.getInt(this, "selectFragmentType", 0);
        if (selectFragmentType == 0) {
            tvDefaultMainFragment.setText(getString(R.string.string_news_fragment));
        } else {
            tvDefaultMainFragment.setText(getString(R.string.string_service_fragment));
        }
    }

    /**
     * Single handler for every clickable row, told apart by view id.
     */
    private void onViewClicked(View view) {
        // Taps that come too quickly after the last one are dropped, so a double tap cannot open a
        // page twice or start two dialogs.
        if (ClickUtils.isFastClick()) {
            return;
        }
        int id = view.getId();
        if (id == R.id.left_btn) {
            finish();
        } else if (id == R.id.rl_clean_cache) {
            // The cache is cleared, a "cleanup complete" toast is shown, and the size is read
            // again so the label shows what remains.
            DataCleanManager.clearCache(this);
            ToastUtils2.show("清理完成");
            tvCleanCache.setText(DataCleanManager.getCacheSize(this));
        } else if (id == R.id.rl_about_us) {
            String url = "MediaConvergenceXinhua-user_center#/pages/about/about-us?hideTopView=1";
            NavigationUtils.openUrl(this, url);
        } else if (id == R.id.rl_broadcast_setting) {
            NavigationUtils.navigateTo("/me/BroadcastSettingActivity");
        } else if (id == R.id.rl_personal_info_export) {
            String url_personal_info_export = "MediaConvergenceXinhua-QMTexportProfile#/page/index?hideTopView=1&login=1";
            NavigationUtils.openUrl(this, url_personal_info_export);
        } else if (id == R.id.btn_logout) {
            // Logout asks for confirmation in a dialog that cannot be dismissed by tapping outside
            // or pressing back, so only Cancel or Confirm closes it.
            new ShareDialog.DialogBuilder(this)
                    .setPadding(40, 100, 40, 70)
                    .setMessage("确认退出登录吗？")
                    .setCancelText("取消").setCancelTextColor(R.color.black_40).setConfirmText("确认").setCancelable(false).setCanceledOnTouchOutside(false).setCallback(
                    new ShareDialog.ActionCallback() {

                        @Override
                        public void onConfirm() {
                            // A loading dialog stays up until handleLoginOutResult or handleError
                            // dismisses it.
                            LoadingDialogUtils.showLoading(SettingActivity.this, "正在退出", true, (dialog) -> {
                            });
                            // The result comes back through the ModifyUserInfoWrapper.View
                            // callbacks in this class.
                            presenter.requestLoginOut();
                            UniAppManager.INSTANCE.initUniService();

                        }

                        @Override
                        public void onCancel() {
                        }

                        @Override
                        public void onInput(String text) {

                        }

                    }).build().show();
        } else if (id == R.id.rl_privacy) {
            String targetUrl = "https://portal.newsclient.example/html/privacyStatement.html";
            // The checker reports through isOldUrl which address to open: the one it checked, or
            // the alternative address with a site parameter.
            PrivacyDialogUtils.checkUrl(targetUrl, isOldUrl -> {
                if (isOldUrl) {
                    openWeb(targetUrl);
                } else {
                    openWeb("https://static.newsclient.example/html/privacyStatement.html?siteId=YOUR_SITE_ID");
                }
            });

        } else if (id == R.id.rl_user_protocol) {
            String protocolTargetUrl = "https://portal.newsclient.example/html/agreement.html";
            // The user agreement uses the same address check as the privacy statement.
            PrivacyDialogUtils.checkUrl(protocolTargetUrl, isOldUrl -> {
                if (isOldUrl) {
                    openWeb(protocolTargetUrl);
                } else {
                    openWeb("https://static.newsclient.example/html/agreement.html?siteId=YOUR_SITE_ID");
                }
            });
        } else if (id == R.id.tv_related_agreements) {
            String related_agreements_url = "https://agreements.cityclient.example/html/Relatedagreements.html";
            NavigationUtils.openUrl(context, related_agreements_url);
        } else if (id == R.id.rl_default_main_fragment) {
            //菜单 默认首页设置
            ARouter.getInstance()
                    .build("/main/SelectFirstActivity")
                    .withBoolean("isSetting", true)
                    .navigation(context);

        } else if (id == R.id.rl_personal_info) {
            // The personal-information page needs a logged-in user; otherwise a toast asks the
            // user to log in to view it.
            if (UserManager2.getInstance().hasUserId()) {
                String performationUrl = "https://portal.newsclient.example/html/informationGathering.html";
                NavigationUtils.openUrl(context, performationUrl);
            } else {
                ToastUtils2.show("请登录后查看");
            }


        } else if (id == R.id.rl_share_third_info) {
            String thirdShareUrl = "https://portal.newsclient.example/html/eventList.html";
            NavigationUtils.openUrl(context, thirdShareUrl);

        } else if (id == R.id.rl_user_info) {
            NavigationUtils.navigateTo("/me/ModifyInfoActivity");

        } else if (id == R.id.rl_account_safe) {
            NavigationUtils.navigateTo("/me/AccountSafeActivity");

        } else if (id == R.id.rl_check_version) {
            // An empty path makes checkVersionUpdate return at once, so nothing happens on the
            // tap.
            String versionPath = AppThemeInstance.getInstance().getVersionJsonPath();
            checkVersionUpdate(versionPath);
        }
    }

    /**
     * Opens an address in the app's web page route; the extras ask for the title to be taken from
     * the HTML page and for a back button, with the open animation set here.
     */
    private void openWeb(String targetUrl) {
        ARouter.getInstance()
                .build("/main/url")
                .withParcelable("web_bean", new WebBean(13, null, targetUrl))
                .withBoolean("getHtmlTitle", true)
                .withBoolean("isBack", true)
                .withTransition(R.anim.activity_open, R.anim.activity_un_anim)
                .navigation(activity);
    }

    /**
     * 检查更新
     */
    private void checkVersionUpdate(String versionJsonPath) {
        // Nothing happens when no version path is set or a check is already running.
        if (TextUtils.isEmpty(versionJsonPath) || isVersionChecked) {
            return;
        }

        // The flag is set before the check starts; the result callbacks below clear it.
        isVersionChecked = true;

        // The theme colour is used only when grey mode and the solemn home mode are both off.
        // In every other case color_22 is used.
        int colorPrimary = !AppThemeInstance.getInstance().isGrayModeOn() &&
                !AppThemeInstance.getInstance().isSolemnHomeMode() ? AppThemeInstance.getInstance().getThemeColor()
                : ContextCompat.getColor(context, R.color.color_22);
        // Shows the update dialog in the colour chosen above; the dialog is hidden while a
        // download runs.
        new UpdateAppManager.Builder()
                .setActivity(this)
                .setHttpManager(new UpdateAppUtil())
                .setUpdateUrl(versionJsonPath)
                .setThemeColor(colorPrimary)
                .hideDialogOnDownloading()
                .setUpdateDialogFragmentListener(updateApp -> updateApp.isConstraint())
                .build()
                .checkNewApp(new UpdateCallback() {

                    @Override
                    public void hasNewApp(final UpdateAppBean result, final UpdateAppManager manager) {
                        // A found update closes the loading dialog opened in onBefore, lets the
                        // library show its update dialog, and allows the next check.
                        presenter.dismissDialog();
                        super.hasNewApp(result, manager);
                        isVersionChecked = false;
                    }

                    @Override
                    public void noNewApp(String error) {
                        super.noNewApp(error);
                        // With no update, the flag is cleared, the loading dialog is closed and a
                        // "no update" toast is shown.
                        isVersionChecked = false;
                        presenter.dismissDialog();
                        ToastUtils2.show("无更新");
                    }

                    @Override
                    public void onAfter() {
                        super.onAfter();
                    }

                    @Override
                    public void onBefore() {
                        super.onBefore();
                        // The loading dialog opened here is closed by hasNewApp or noNewApp.
                        presenter.showLoadDialog();
                    }
                });
    }

}
