/*
 * Shows a one-tap phone-number login screen with a fixed theme, then turns its events into the
 * caller's callbacks or into navigation. startLogin builds the theme, wraps the four caller
 * functions in a LoginListener and hands both to OneLoginView; each later result arrives through
 * that listener. When the one-tap flow errors, or the user picks another way to log in,
 * navigateToLogin opens the phone login page with an optional Bundle. Privacy links go through
 * openPage and openWebPage, which route a URL to the in-app web page.
 */
package net.dravator.onelogin;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ConvertUtils;
import com.geetest.onelogin.config.OneLoginThemeConfig;
import com.geetest.onelogin.config.UserInterfaceStyle;
import com.dravator.basic.common.utils.ToastUtils2;
import com.dravator.basic.core.base.BaseActivityKt;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.core.utils.PrivacyDialogUtils;
import com.dravator.basic.dao.model.others.WebBean;
import com.dravator.client.ui.activity.AbsBaseActivityKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.route.LoginLauncherKt;

public class OneLoginLauncher {
    /**
     * Any of the four callbacks may be null, and each use below checks for null first.
     * onAuthActivityCreated also chooses the fallback route in navigateToLogin: when it is set,
     * the phone login page is opened by route; otherwise it is opened by the launcher functions
     * that take the three result callbacks.
     */
    public static void startLogin(Context context, Function0<Unit> onLoginSuccess, Function0<Unit> onLoginFailure, Function0<Unit> onLoginUnavailable, Function0<Unit> onAuthActivityCreated) {
        int navText2RightMargin = ConvertUtils.px2dp(ConvertUtils.dp2px(14f));
        // The theme is built on every call and passed to startOneLogin at the end. It sets white
        // status and navigation bars with light styling, the images, the positions of each view,
        // the login button label and the privacy clause.
        OneLoginThemeConfig mOneLoginThemeConfig = new OneLoginThemeConfig.Builder()
                .setStatusBar(Color.WHITE, UserInterfaceStyle.LIGHT, false)
                .setNavigationBar(Color.WHITE, UserInterfaceStyle.LIGHT, false)
                .setAuthNavReturnImgView("icon_close_black", 25, 25, false, 8)
                .setAuthNavTextView("", 0xff333333, 18, false, "", 0xFF000000, Gravity.CENTER)
                .setAuthNavTextViewTypeface(Typeface.DEFAULT_BOLD, Typeface.DEFAULT)
                .setLogoImgView("", 40, 40, false, 78, 0, 0)
                .setSloganView(0xff999999, 12, 225, 0, 0)
                .setNumberView(0xff333333, 32, 170, 0, 0)
                .setSwitchView("", 0xff3973FF, 14, true, 335, 0, 0)
                .setLogBtnLayout("icon_btn_onelogin", "icon_btn_onelogin", 286, 55, 265, 0, 0)
                .setLogBtnTextView("本机号码一键登录", 0xFFFFFFFF, 16)
                .setLogBtnLoadingView("umcsdk_load_dot_white", 20, 20, 12)
                .setPrivacyLayout(300, 0, 20, 0, false)
                .setPrivacyCheckBox("gt_one_login_unchecked", "gt_one_login_checked", false, 15, 15, 2, 2)
                .setPrivacyClauseText("", "", "用户服务协议", "", "", "")
                .setPrivacyClauseView(0xFFA8A8A8, 0xFF003CA0, navText2RightMargin)
                .build();
        // The anonymous listener captures context and the caller's callbacks, so every navigation
        // it starts uses the context given to startLogin.
        OneLoginView.LoginListener loginListener = new OneLoginView.LoginListener() {
            @Override
            public void onPrivacyLinkClick(String uncheckedViewName, String protocolName) {
                // An empty protocol name first shows the privacy dialog and passes the user's
                // answer to openLoginPage. Any other name goes to openPage as the page path.
                if (TextUtils.equals(protocolName, "")) {
                    PrivacyDialogUtils.show("",
                            (agree) -> openLoginPage(context, agree)
                    );
                } else {
                    openPage(protocolName, context);
                }
            }

            // With onAuthActivityCreated set, the page is opened by route, and the callback fires
            // in onArrival once navigation reaches the page. Without it, the context must be a
            // BaseActivityKt or an AbsBaseActivityKt; for any other context nothing is opened. The
            // bundle may be null, as onOneLoginError passes it.
            private void navigateToLogin(Bundle bundle) {
                if (onAuthActivityCreated != null) {
                    NavigationUtils.loginByPhoneWithBundle(bundle)
                            .navigation(context, new NavCallback() {
                                @Override
                                public void onArrival(Postcard postcard) {
                                    onAuthActivityCreated.invoke();
                                }
                            });
                } else {
                    if (context instanceof BaseActivityKt) {
                        LoginLauncherKt.launchLogin((BaseActivityKt) context, onLoginSuccess, onLoginFailure, onLoginUnavailable, bundle);
                    } else if (context instanceof AbsBaseActivityKt) {
                        LoginLauncherKt.launchAbsLogin((AbsBaseActivityKt) context, onLoginSuccess, onLoginFailure, onLoginUnavailable, bundle);
                    }
                }
            }

            private void openLoginPage(Context context, boolean isAgreePrivacy) {
                String protocolH5Url = isAgreePrivacy ? "" : "";
                openPage(protocolH5Url, context);
            }

            @Override
            public void onLoginSuccess() {
                if (onLoginSuccess != null) onLoginSuccess.invoke();
            }

            @Override
            public void onLoginFailure(String errorMessage) {
                // The toast text is the error message, or an empty text when the message is null
                // or empty. onLoginFailure runs after the toast.
                ToastUtils2.show(TextUtils.isEmpty(errorMessage) ? "" : errorMessage);
                if (onLoginFailure != null) onLoginFailure.invoke();
            }

            @Override
            public void onOneLoginError(String error) {
                // Any one-tap error falls back to the phone login page with a null bundle, so
                // neither flag below is set. The error text is not read.
                navigateToLogin(null);
            }


            @Override
            public void onOtherLoginClick() {
                // Both alternative-login actions open the same page and differ only in
                // loginByCode: true here, false in onPasswordLoginClick. ONE_LOGIN is true in
                // both.
                Bundle bundle = new Bundle();
                bundle.putBoolean("loginByCode", true);
                bundle.putBoolean("ONE_LOGIN", true);
                navigateToLogin(bundle);
            }

            @Override
            public void onPasswordLoginClick() {
                Bundle bundle = new Bundle();
                bundle.putBoolean("loginByCode", false);
                bundle.putBoolean("ONE_LOGIN", true);
                navigateToLogin(bundle);
            }

            @Override
            public void onAuthUnavailable() {
                if (onLoginUnavailable != null) onLoginUnavailable.invoke();
            }

            @Override
            public void onAuthActivityCreated(Activity activity) {
                // The interface's default handling runs before the caller is notified. In one
                // flow, onAuthActivityCreated can therefore fire here and again in the onArrival
                // of navigateToLogin.
                OneLoginView.LoginListener.super.onAuthActivityCreated(activity);
                if (onAuthActivityCreated != null) {
                    onAuthActivityCreated.invoke();
                }
            }
        };
        // setListener returns the view, so the listener is attached before startOneLogin runs.
        OneLoginView oneLoginView = new OneLoginView(context).setListener(loginListener);
        oneLoginView.startOneLogin(mOneLoginThemeConfig, false);
    }

    /**
     * The path is passed through unchanged as the URL for openWebPage.
     */
    public static void openPage(String path, Context context) {
        String fullPath = path;
        openWebPage(fullPath, context);
    }

    /**
     * Opens the "/main/url" route with a WebBean that carries the URL, sets getHtmlTitle to true,
     * and uses the given open and exit animations.
     */
    public static void openWebPage(String url, Context context) {
        ARouter.getInstance()
                .build("/main/url")
                .withParcelable("web_bean", new WebBean(13, null, url))
                .withBoolean("getHtmlTitle", true)
                .withTransition(R.anim.activity_open, R.anim.activity_un_anim)
                .navigation(context);
    }
}
