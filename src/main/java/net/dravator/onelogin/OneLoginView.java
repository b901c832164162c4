/*
 * Drives a one-click phone-number login page from the OneLogin SDK and the login flows that branch
 * from it. startOneLogin registers custom views and requests a token, and the SDK then reports
 * page events to oneLoginListener. That listener forwards them to a LoginListener and, on a
 * successful token, posts it to the server through loginWithAuthCode. Third-party buttons go
 * through Umeng authorization to loginWithThirdParty. Both server logins converge on
 * fetchUserInfo, which saves the user and, together with the optional lottery dialog, decides when
 * navigateAfterLogin runs.
 */
package net.dravator.onelogin;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import org.greenrobot.eventbus.EventBus;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.SizeUtils;
import com.geetest.onelogin.OneLoginHelper;
import com.geetest.onelogin.config.AuthRegisterViewConfig;
import com.geetest.onelogin.config.OneLoginThemeConfig;
import com.geetest.onelogin.listener.AbstractOneLoginListener;
import com.igexin.sdk.PushManager;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.common.utils.DensityUtils;
import com.dravator.basic.common.utils.LogUtils2;
import com.dravator.basic.common.utils.ManifestMetaUtils;
import com.dravator.basic.common.utils.ToastUtils2;
import com.dravator.basic.core.utils.PageInfoUtils;
import com.dravator.basic.core.utils.ThirdPartyInfoUtils;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.appConfig.UserManager2;
import com.dravator.basic.dao.model.events.LoginSuccessEvent;
import com.dravator.basic.dao.model.others.WebBean;
import com.dravator.basic.dao.model.params.BaseParam;
import com.dravator.basic.dao.model.params.user.ThirdLoginParams;
import com.dravator.basic.dao.model.params.user.UserInfoParams;
import com.dravator.basic.dao.model.response.user.LoginResult;
import com.dravator.basic.dao.model.response.user.ThirdLoginResult;
import com.dravator.basic.dao.model.response.user.UserInfoBean;

import app.api.UserApiService;
import app.helper.AppFeatureSwitch;
import app.helper.SiteConfig;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import loading.LoadingDialogUtils;

import net.dravator.onelogin.widget.NewAccountLotteryDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class OneLoginView {
    /**
     * Created lazily on the first completed third-party authorization and reused afterwards;
     * dismissLoginUi closes it.
     */
    private Dialog loadingDialog;
    private Context context;
    private LoginListener listener;
    /**
     * Set from the server login result; navigateAfterLogin uses it to decide whether to open the
     * invitation page.
     */
    private boolean firstLogin;
    /**
     * Holds the most recently shown lottery dialog; fetchUserInfo checks whether it is still
     * showing before navigating.
     */
    private NewAccountLotteryDialog lotteryDialog;
    private int loginType = 2;
    /**
     * Mirrors the SDK privacy checkbox; third-party login is refused until it is true.
     */
    private boolean privacyChecked = false;
    /**
     * Cleared per session so a token failure shows a toast only after the user has pressed the
     * login button.
     */
    private boolean loginButtonClicked = false;
    /**
     * Set once user info is saved; the lottery dialog's dismiss handler navigates only when it is
     * true, so navigation never runs before the user is stored.
     */
    private boolean userInfoLoaded = false;

    public OneLoginView(Context context) {
        this.context = context;
    }

    /**
     * Returns this so construction and listener setup can chain; every callback site checks
     * listener for null, so setting one is optional.
     */
    public OneLoginView setListener(LoginListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Custom views are registered before requestToken so they are in place for this request's
     * page, and the two per-session flags are cleared so an earlier attempt does not affect this
     * one.
     */
    public void startOneLogin(@NonNull OneLoginThemeConfig config, boolean showPhonePop) {
        addThirdLoginView();
        addChangeLoginView(showPhonePop);
        addLogoView();
        loginButtonClicked = false;
        userInfoLoaded = false;
        OneLoginHelper.with().requestToken(config, oneLoginListener);
    }

    private void showLoadingDialog() {
        // activity is only set once the SDK reports its auth activity; without a live activity
        // there is no window to host the dialog, so nothing is shown.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = LoadingDialogUtils.createLoadingDialog(activity == null ? (Activity) context : activity, "正在登录…", false, null);
        }
        loadingDialog.show();
    }

    private void showLotteryDialog(String url) {
        // With no URL no dialog is created, so lotteryDialog keeps its previous value or stays
        // null.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        lotteryDialog = new NewAccountLotteryDialog(activity, url);
        // Covers user info arriving while the dialog is open: navigation waits for dismissal, then
        // runs 200 ms later on the main thread. If info has not arrived yet, fetchUserInfo
        // navigates itself once it finds the dialog no longer showing.
        lotteryDialog.setOnDismissListener(dialog -> {
            if (userInfoLoaded) {
                new Handler(Looper.getMainLooper()).postDelayed(this::navigateAfterLogin, 200);
            }
        });
        lotteryDialog.show();
    }

    private void loginWithShareMedia(SHARE_MEDIA shareMedia) {
        // Third-party login requires the SDK privacy checkbox to be ticked; otherwise a notice is
        // shown and no authorization starts.
        if (!privacyChecked) {
            ToastUtils2.showNotice(R.string.register_msg);
            return;
        }
        authorizeShareMedia(shareMedia);
    }

    /**
     * 友盟授权
     *
     * @param shareMedia
     */
    private void authorizeShareMedia(SHARE_MEDIA shareMedia) {
        // The config is applied before getPlatformInfo so it governs this request; the outcome
        // arrives in umAuthListener.
        UMShareConfig config = new UMShareConfig();
        config.isNeedAuthOnGetUserInfo(true);
        UMShareAPI.get(activity).setShareConfig(config);

        UMShareAPI.get(activity).getPlatformInfo(activity, shareMedia, umAuthListener);
    }

    /**
     * The SDK's authorization activity, set in onAuthActivityCreate and null until then; it hosts
     * dialogs, Umeng calls and ARouter navigation.
     */
    private Activity activity;
    /**
     * Receives page events from the SDK; most are forwarded to the listener, while onResult starts
     * the server login.
     */
    private AbstractOneLoginListener oneLoginListener = new AbstractOneLoginListener() {

        @Override
        public void onAuthActivityCreate(Activity activity) {
            OneLoginView.this.activity = activity;
            if (listener != null) {
                listener.onAuthActivityCreated(activity);
            }
        }

        @Override
        public void onAuthActivityResult(int actResultCode, int errorCode, Intent data) {
            super.onAuthActivityResult(actResultCode, errorCode, data);

            // Forwards activity results to Umeng so third-party authorizations started from this
            // page reach umAuthListener.
            UMShareAPI.get(activity).onActivityResult(actResultCode, errorCode, data);
        }

        @Override
        public void onBackButtonClick() {
            if (listener != null) {
                listener.onBackButtonClick();
            }
        }

        @Override
        public void onLoginButtonClick() {
            //登录按钮点击
            loginButtonClicked = true;
            if (listener != null) {
                listener.onLoginButtonClick();
            }
        }

        @Override
        public void onPrivacyCheckBoxClick(boolean isSelected) {
            // Stored so loginWithShareMedia can gate third-party login on it.
            privacyChecked = isSelected;
            if (listener != null) {
                listener.onPrivacyChecked(isSelected);
            }
        }

        @Override
        public void onPrivacyClick(String url, String name) {
            if (listener != null) {
                listener.onPrivacyLinkClick(url, name);
            }
        }

        @Override
        public void onResult(JSONObject object) {
            LogUtils2.info("OneLoginView", "onResult: " + object);
            try {
                // Status 200 carries the token; any other status is a failure described by
                // errorCode. A missing required key throws JSONException and takes the catch path.
                int code = object.getInt("status");
                if (code == 200) {
                    //拿到 process_id，token，authcode 是后续业务接口请求的重要参数
                    String processId = object.getString("process_id");
                    String token = object.getString("token");
                    // Read with optString, so a missing authcode does not fail the login, unlike
                    // process_id and token.
                    String authCode = object.optString("authcode");
                    loginWithAuthCode(processId, token, authCode);
                } else {
                    String errorCode = object.getString("errorCode");
                    if (listener != null) {
                        // These two codes are reported as onAuthUnavailable without a toast; any
                        // other code reports onOneLoginError(null), toasting only if the login
                        // button was pressed. The listener is only called when set, but the auth
                        // page is dismissed either way.
                        if (errorCode.equals("-20301") || errorCode.equals("-20302")) {
                            listener.onAuthUnavailable();
                        } else {
                            if (loginButtonClicked) {
                                ToastUtils2.showText("取号失败");
                            }
                            listener.onOneLoginError(null);
                        }
                    }
                    OneLoginHelper.with().dismissAuthActivity();
                }
            } catch (JSONException e) {
                // A malformed result reports a generic failure message and closes the auth page.
                if (listener != null) {
                    listener.onLoginFailure("登录异常，请稍后重试！");
                }
                OneLoginHelper.with().dismissAuthActivity();
                e.printStackTrace();
            }
        }

        @Override
        public void onSwitchButtonClick() {
            LogUtils2.debug("OneLoginView", "当前点击了切换账号按钮");
            if (listener != null) {
                listener.onSwitchAccountClick();
            }
        }
    };

    private void loginWithAuthCode(String processId, String token, String authCode) {
        // BaseParam supplies the shared request fields; the SDK's three values and the push client
        // id are added on top.
        HashMap<String, String> map = new BaseParam().getMap();
        map.put("process_id", processId);
        map.put("token", token);
        map.put("authcode", authCode);
        String clientId = PushManager.getInstance().getClientid(context);
        // A missing push client id is sent as an empty value rather than omitting the key.
        map.put("deviceToken", TextUtils.isEmpty(clientId) ? "" : clientId);
        // The request runs on the IO scheduler and results come back on the main thread, since the
        // handlers touch dialogs and views.
        RetrofitManager.getInstance()
                .create(UserApiService.class)
                .oneLogin(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<LoginResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(LoginResult loginResult) {
                        // On success, the user info request is started and the lottery dialog
                        // shown in the same main-thread pass, so any dialog is already showing
                        // when the user info result is delivered and navigation then waits for its
                        // dismissal.
                        if (loginResult.isSuccess()) {
                            firstLogin = loginResult.getIsFirstLogin();
                            fetchUserInfo(loginResult.getId(), loginResult.getUs());
                            showLotteryDialog(loginResult.getLotteryUrl());
                        } else {
                            if (listener != null) {
                                // Server-side failure passes the server's message to the listener
                                // before closing the auth page and loading dialog.
                                listener.onLoginFailure(loginResult.msg);
                            }
                            dismissLoginUi();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (listener != null) {
                            // Network or parsing errors report a null message.
                            listener.onLoginFailure(null);
                        }
                        dismissLoginUi();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Adds a 240dp-wide icon, 30dp below the top and horizontally centred, under the "logo_view"
     * key.
     */
    private void addLogoView() {
        ImageView logoView = new ImageView(context);
        logoView.setImageResource(R.mipmap.icon_tip);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(SizeUtils.dp2px(240f), ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, SizeUtils.dp2px(30f), 0, 0);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        logoView.setLayoutParams(layoutParams);
        AuthRegisterViewConfig configBuilder = new AuthRegisterViewConfig.Builder()
                .setView(logoView)
                .setRootViewId(0)
                .build();
        OneLoginHelper.with().addOneLoginRegisterViewConfig("logo_view", configBuilder);
    }

    private void dismissLoginUi() {
        // The loading dialog is only dismissed while its host activity is alive; the SDK loading
        // state and auth page are closed in every case.
        if (loadingDialog != null && loadingDialog.isShowing() && activity != null && !activity.isFinishing()) {
            loadingDialog.dismiss();
        }
        OneLoginHelper.with().stopLoading();
        OneLoginHelper.with().dismissAuthActivity();
    }

    private void navigateAfterLogin() {
        // Tried in order: the forced phone-binding page when that feature is on and the user is
        // not logged in; the invitation web page for a first login with invitations enabled;
        // otherwise close the UI and call onLoginSuccess. For example, a first login with binding
        // off and invitations on opens the web page, then dismisses the login UI and finishes the
        // auth activity. Only the last branch calls onLoginSuccess.
        if (AppFeatureSwitch.isForceBindPhone() && !UserManager2.getInstance().isLoggedIn()) {
            ARouter.getInstance().build("/me/bindPhone")
                    .withBoolean("BIND_PHONE", false)
                    .withTransition(0, 0)
                    .navigation(activity, new NavCallback() {
                        @Override
                        public void onArrival(Postcard postcard) {
                            // The login UI is closed in onArrival, after the binding page has been
                            // reached.
                            dismissLoginUi();
                        }
                    });
        } else if (firstLogin && AppFeatureSwitch.isInvitationCodeEnabled()) {
            ARouter.getInstance().build("/main/url")
                    .withParcelable("web_bean", new WebBean(18, "邀请好友", "https://h5.example/h5/h5-integral/#/pages/inviteCode/my"))
                    .withBoolean("getHtmlTitle", false)
                    .navigation(activity, new NavCallback() {
                        @Override
                        public void onArrival(Postcard postcard) {
                            dismissLoginUi();
                            activity.finish();
                        }
                    });
        } else {
            dismissLoginUi();
            if (listener != null) {
                listener.onLoginSuccess();
            }
        }
    }

    /**
     * Inflates the password-login and other-login links, placed 335dp from the top.
     */
    private void addChangeLoginView(boolean showPhonePop) {
        RelativeLayout changeLoginView = (RelativeLayout) LayoutInflater.from(context)
                .inflate(R.layout.view_change_login, null);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, SizeUtils.dp2px(335f), 0, 0);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        changeLoginView.setLayoutParams(layoutParams);

        TextView tvPassLogin = changeLoginView.findViewById(R.id.tv_pass_login);
        TextView tvOtherLogin = changeLoginView.findViewById(R.id.tv_other_login);
        // The other-login link and its divider are hidden together whenever the theme's
        // isHideSmsLogin returns true.
        if (AppThemeInstance.getInstance().isHideSmsLogin()) {
            tvOtherLogin.setVisibility(View.GONE);
            changeLoginView.findViewById(R.id.view_divider).setVisibility(View.GONE);
        } else {
            tvOtherLogin.setVisibility(View.VISIBLE);
            changeLoginView.findViewById(R.id.view_divider).setVisibility(View.VISIBLE);
        }

        tvPassLogin.setOnClickListener(this::onPasswordLoginClick);
        tvOtherLogin.setOnClickListener(this::onOtherLoginClick);

        AuthRegisterViewConfig configBuilder = new AuthRegisterViewConfig.Builder()
                .setView(changeLoginView)
                .setRootViewId(0)
                .build();
        OneLoginHelper.with().addOneLoginRegisterViewConfig("change_login_button", configBuilder);
    }

    private void addThirdLoginView() {
        // When this site option is set, no third-party panel is registered at all.
        if (SiteConfig.isSiteOption61()) {
            return;
        }
        RelativeLayout thirdLoginView = (RelativeLayout) LayoutInflater.from(context)
                .inflate(R.layout.layout_third_login, null);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, 0, SizeUtils.dp2px(90f));
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        thirdLoginView.setLayoutParams(layoutParams);

        LinearLayout llLoginByWenxi = thirdLoginView.findViewById(R.id.ll_login_by_wenxi);
        LinearLayout llLoginByQQ = thirdLoginView.findViewById(R.id.ll_login_by_qq);
        LinearLayout llLoginByWeibo = thirdLoginView.findViewById(R.id.ll_login_by_weibo);
        boolean hasThirdSDK = false;
        // Each button is shown only when its app id or key is present in the manifest meta-data;
        // for example, with only QQ_APPID set, only the QQ button is visible and hasThirdSDK
        // becomes true.
        if (!TextUtils.isEmpty(ManifestMetaUtils.getMetaData("QQ_APPID"))) {
            llLoginByQQ.setVisibility(View.VISIBLE);
            hasThirdSDK = true;
        } else {
            llLoginByQQ.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(ManifestMetaUtils.getMetaData("WECHAT_APPID"))) {
            llLoginByWenxi.setVisibility(View.VISIBLE);
            hasThirdSDK = true;
        } else {
            llLoginByWenxi.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(ManifestMetaUtils.getMetaData("WEIBO_APPKEY"))) {
            llLoginByWeibo.setVisibility(View.VISIBLE);
            hasThirdSDK = true;
        } else {
            llLoginByWeibo.setVisibility(View.GONE);
        }

        llLoginByWenxi.setOnClickListener(this::onWeChatClick);
        llLoginByQQ.setOnClickListener(this::onQqClick);
        llLoginByWeibo.setOnClickListener(this::onWeiboClick);
        // With no key configured the panel is never registered with the SDK, so the page shows no
        // third-party area.
        if (!hasThirdSDK) {
            return;
        }

        AuthRegisterViewConfig build = new AuthRegisterViewConfig.Builder()
                .setView(thirdLoginView)
                .setRootViewId(0)
                .build();
        OneLoginHelper.with().addOneLoginRegisterViewConfig("thid_login_button", build);
    }

    /**
     * Notifies the listener first, then closes the auth page so the listener's own login screen
     * takes over.
     */
    private void onPasswordLoginClick(View v) {
        if (listener != null) {
            listener.onPasswordLoginClick();
        }
        OneLoginHelper.with().dismissAuthActivity();
    }

    private void onOtherLoginClick(View v) {
        if (listener != null) {
            listener.onOtherLoginClick();
        }
        OneLoginHelper.with().dismissAuthActivity();
    }

    private void onWeChatClick(View v) {
        // The client app must be installed before authorization is attempted; otherwise only a
        // toast is shown and the privacy check is never reached.
        if (DensityUtils.isAppInstalled(context, "com.tencent.mm")) {
            loginWithShareMedia(SHARE_MEDIA.WEIXIN);
        } else {
            ToastUtils2.showMessage(R.string.check_we_chat);
        }
    }

    private void onQqClick(View v) {
        if (DensityUtils.isAppInstalled(context, "com.tencent.mobileqq")) {
            loginWithShareMedia(SHARE_MEDIA.QQ);
        } else {
            ToastUtils2.showMessage(R.string.check_qq);
        }
    }

    private void onWeiboClick(View v) {
        if (DensityUtils.isAppInstalled(context, "com.sina.weibo")) {
            loginWithShareMedia(SHARE_MEDIA.SINA);
        } else {
            ToastUtils2.showMessage(R.string.check_wb);
        }
    }

    /**
     * 友盟授权回调
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int action, Map<String, String> map) {
            // Shows the loading dialog and turns the platform's returned fields into login
            // parameters for the server.
            showLoadingDialog();
            loginWithThirdParty(ThirdPartyInfoUtils.buildLoginParams(context, share_media, map));
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int action, Throwable throwable) {
            // A failed or cancelled authorization toasts and closes the auth page through
            // dismissLoginUi.
            ToastUtils2.showText("授权登录失败：" + throwable.getMessage());
            dismissLoginUi();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int action) {
            ToastUtils2.showText(context.getString(R.string.string_cancel));
            dismissLoginUi();
        }
    };

    /**
     * 第三方登录
     *
     * @param requestBean
     */
    public void loginWithThirdParty(ThirdLoginParams requestBean) {
        // Unlike the one-click path, outcomes here are shown as toasts rather than sent to the
        // listener.
        RetrofitManager.getInstance().create(UserApiService.class).thirdLogin(requestBean.getMapNotNull())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ThirdLoginResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ThirdLoginResult thirdLoginResult) {
                        // Success needs both status 200 and a user object; otherwise the server
                        // message is toasted and the login UI closed.
                        if (thirdLoginResult.status == 200 && thirdLoginResult.getUser() != null) {
                            firstLogin = thirdLoginResult.getIsFirstLogin();
                            fetchUserInfo(thirdLoginResult.getUser().getId(), thirdLoginResult.getUs());
                            showLotteryDialog(thirdLoginResult.getLotteryUrl());
                        } else {
                            ToastUtils2.showText(thirdLoginResult.msg);
                            dismissLoginUi();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        ToastUtils2.showText("登录异常，请稍后重试！");
                        dismissLoginUi();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Second step shared by both login paths: loads the full profile for the returned id and us.
     */
    private void fetchUserInfo(String userId, String us) {
        final UserInfoParams params = new UserInfoParams();
        params.userId = userId;
        params.us = us;
        RetrofitManager.getInstance().create(UserApiService.class)
                .fetchUserInfo(params.getMapNotNull())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UserInfoBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(UserInfoBean userInfo) {
                        if (userInfo != null) {
                            // The us sent in the request is set on the user before saving.
                            userInfo.setUs(params.us);
                            UserManager2.setCurrentUserId("一键登录");
                            UserManager2.getInstance().saveUserInfo(userInfo);
                            PageInfoUtils.reportUserInfo();
                            // After saving, the login is reported and announced on EventBus with
                            // the user id, then userInfoLoaded is set for the lottery dialog's
                            // dismiss handler.
                            EventBus.getDefault().post(new LoginSuccessEvent(userInfo.getId()));
                            userInfoLoaded = true;
                            // Navigates now unless a lottery dialog is still open; in that case
                            // its dismiss listener performs the navigation.
                            if (lotteryDialog == null || !lotteryDialog.isShowing()) {
                                navigateAfterLogin();
                            }
                        } else {
                            // A null profile, like a request error, closes the login UI without
                            // notifying the listener.
                            dismissLoginUi();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        dismissLoginUi();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Every method has an empty default, so implementers override only the events they need.
     * onLoginFailure may receive null, and onOneLoginError always receives null from this class.
     */
    public interface LoginListener {
        default void onLoginFailure(String msg) {
        }

        default void onLoginSuccess() {
        }

        default void onOneLoginError(String msg) {
        }

        default void onAuthActivityCreated(Activity activity) {
        }

        default void onPrivacyLinkClick(String url, String name) {
        }

        default void onPrivacyChecked(boolean checked) {
        }

        default void onPasswordLoginClick() {
        }

        default void onOtherLoginClick() {
        }

        default void onSwitchAccountClick() {
        }

        default void onLoginButtonClick() {

        }

        default void onBackButtonClick() {
        }

        /**
         * Called for the two SDK error codes that onResult handles apart from other token
         * failures.
         */
        default void onAuthUnavailable() {
        }
    }
}
