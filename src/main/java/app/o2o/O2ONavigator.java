/*
 * Opens URLs in the O2O client activity, and fetches an O2O login token. openO2OUrl and
 * openDuiBaUrlWithCallback first ask a login API, through Retrofit and RxJava, for a replacement
 * URL. They fall back to the caller's URL when the reply is unusable or the call fails, then hand
 * the result to a UrlCallback if one is given, or open it. handleUrlWithInfo chooses the route for
 * a URL from markers inside it, the login state and the phone-binding state, and calls itself
 * again after login or binding. The class holds no fields, so each call is independent.
 */
package app.o2o;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.URLUtil;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.dao.appConfig.UserManager2;
import com.dravator.basic.dao.model.others.DuiBaLoginParams;
import com.dravator.basic.dao.model.others.DuiBaUrlData;
import com.dravator.basic.dao.model.others.O2OLoginParams;
import com.dravator.basic.dao.model.others.O2OUrlData;
import com.dravator.basic.dao.model.params.user.O2OBaseParams;
import com.dravator.basic.dao.model.response.user.O2oTokenResponse;
import com.dravator.client.ClientUtils;
import com.dravator.module_uar.bean.param.PageInfoBean;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import app.api.ShopLoginApi;
import app.api.UserApiService;
import app.helper.AppFeatureSwitch;

import app.launcher.RequestCodeGenerator;

public class O2ONavigator {

    /**
     * Receives the URL chosen after the login-URL request. When a UrlCallback is passed, nothing
     * is navigated and the caller must open the URL itself.
     */
    public interface UrlCallback {
        void onUrlResolved(String finalUrl);
    }

    /**
     * Receives the token response, or null when the request failed.
     */
    public interface TokenCallback {
        void onTokenReceived(O2oTokenResponse response);
    }

    /* ==================== 02O openUrl ==================== */

    public static void openUrl(Context context, String url) {
        // With no callbacks, the resolved URL is launched straight into the client activity.
        openUrlWithNavCallback(context, url, null, null);
    }

    public static void openUrlWithCallback(Context context, String url, UrlCallback callback) {
        openUrlWithNavCallback(context, url, callback, null);
    }

    public static void openUrlWithNavCallback(Context context, String url, UrlCallback callback, NavCallback navCallback) {
        openO2OUrl(context, url, callback, navCallback, null);
    }

    //默认跳转
    public static void openO2OUrl(Context context, String url, UrlCallback urlCallback, NavCallback navCallback, PageInfoBean pageInfoBean) {
        // The caller's URL is sent as the redirect parameter, so the server can return a version
        // of it that carries the login.
        O2OLoginParams params = new O2OLoginParams();
        params.setRyredirect(url);
        // The request runs on the io scheduler. The later subscribeOn(mainThread) makes the
        // doOnSubscribe hook run on the main thread, and results are delivered on the main thread.
        RetrofitManager.getInstance()
                .create(ShopLoginApi.class)
                .getO2OLoginUrl(params.getMap())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> onUrlRequestStart(disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> onUrlRequestEnd())
                .subscribe(new Observer<O2OUrlData>() {
                    @Override
                    public void onSubscribe(@NonNull io.reactivex.disposables.Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull O2OUrlData urlData) {
                        String finalUrl;
                        // The server URL is used only if the reply reports success and the URL is
                        // non-empty and an http or https URL. For example, a successful reply
                        // holding an ftp URL fails isNetworkUrl, so the original url is opened
                        // instead.
                        if (urlData.isSuccess() && !TextUtils.isEmpty(urlData.getUrl()) && URLUtil.isNetworkUrl(urlData.getUrl())) {
                            finalUrl = urlData.getUrl();
                        } else {
                            finalUrl = url;
                        }
                        // Here the client is launched with judge set to false, unlike the
                        // openClient path, which passes true.
                        if (urlCallback != null) {
                            urlCallback.onUrlResolved(finalUrl);
                        } else {
                            launchO2OClient(context, finalUrl, navCallback, pageInfoBean, false);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // On any request failure the caller's own URL is used unchanged, so a link
                        // still opens without the login step.
                        if (urlCallback != null) {
                            urlCallback.onUrlResolved(url);
                        } else {
                            launchO2OClient(context, url, navCallback, pageInfoBean, false);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Runs on the main thread when the login-URL request is subscribed. It is declared to throw
     * because the RxJava action it is called from may throw.
     */
    public static void onUrlRequestStart(Disposable disposable) throws Exception {
    }

    /**
     * Called through doFinally, so it runs once after either onNext/onComplete or onError.
     */
    public static void onUrlRequestEnd() throws Exception {
    }

    /* ==================== 兑吧 ==================== */

    public static void openDuiBaUrl(Context context, String url) {
        openDuiBaUrlWithCallback(context, url, null);
    }

    public static void openDuiBaUrlWithCallback(Context context, String url, UrlCallback callback) {
        // The target URL goes out as the redirect parameter for the auto-login URL request.
        DuiBaLoginParams params = new DuiBaLoginParams();
        params.setDbredirect(url);
        RetrofitManager.getInstance()
                .create(ShopLoginApi.class)
                .getDuibaAutoLoginUrl(params.getMap())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> onDuiBaRequestStart(disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> onDuiBaRequestEnd())
                .subscribe(new Observer<DuiBaUrlData>() {
                    @Override
                    public void onSubscribe(@NonNull io.reactivex.disposables.Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull DuiBaUrlData urlData) {
                        String finalUrl;
                        // Unlike openO2OUrl, the base URL is not checked for an http or https
                        // scheme. Any non-empty value from a successful reply is used.
                        if (urlData.isSuccess() && !TextUtils.isEmpty(urlData.getBaseUrl())) {
                            finalUrl = urlData.getBaseUrl();
                        } else {
                            finalUrl = url;
                        }
                        if (callback != null) {
                            callback.onUrlResolved(finalUrl);
                        } else {
                            // openClient ends in launchO2OClient with judge set to true.
                            openClient(context, finalUrl);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (callback != null) {
                            callback.onUrlResolved(url);
                        } else {
                            openClient(context, url);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Runs on the main thread when the auto-login request is subscribed, and has an empty body.
     */
    public static void onDuiBaRequestStart(Disposable disposable) throws Exception {
    }

    public static void onDuiBaRequestEnd() throws Exception {
    }

    /* ==================== 02O Token ==================== */

    public static void requestO2oToken(O2OBaseParams params, TokenCallback callback) {
        // The callback fires once per request. A failed request passes null to the callback.
        RetrofitManager.getInstance()
                .create(UserApiService.class)
                .getO2oLoginToken(params.getMapNotNull())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> onTokenRequestStart(disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> onTokenRequestEnd())
                .subscribe(new Observer<O2oTokenResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(O2oTokenResponse o2oTokenResponse) {
                        // With a null callback the response is dropped.
                        if (callback != null) {
                            callback.onTokenReceived(o2oTokenResponse);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (callback != null) {
                            callback.onTokenReceived(null);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    public static void onTokenRequestStart(Disposable disposable) throws Exception {
    }

    public static void onTokenRequestEnd() throws Exception {
    }

    /* ==================== 导航 ==================== */

    public static boolean handleUrl(Context context, String url) {
        // Returns true when the URL was handled here, and false when the caller should handle it
        // some other way.
        return handleUrlWithCallback(context, url, null);
    }

    public static boolean handleUrlWithCallback(Context context, String url, NavCallback navCallback) {
        return handleUrlWithInfo(context, url, navCallback, null);
    }

    /**
     * 统一处理点击的链接
     */
    public static boolean handleUrlWithInfo(Context context, String url, NavCallback navCallback, PageInfoBean pageInfoBean) {
        // Empty or null URLs are never handled.
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // 必须先判断预览链接在走正常流程
        if (!TextUtils.isEmpty(url) && url.contains("preview=1")) {
            launchO2OClient(context, url, navCallback, pageInfoBean, false);
            return true;
        }
        // A URL containing nory=3 is refused before the client-URL test, even if it would match.
        if (url.contains("nory=3")) {
            return false;
        }
        // The return value of the method follows this test unless an earlier branch returned.
        boolean isCourt = ClientUtils.isClientUrl(url);
        if (isCourt) {
            // While the feature switch returns false, client URLs without nory=4 open as a full
            // web page instead of in the client activity.
            if (!AppFeatureSwitch.shouldRemoveXinYiCloudSdk() && !url.contains("nory=4")) {
                NavigationUtils.openWebPageFull(context, 4, url, pageInfoBean, true, false);
                return true;
            }
            // A nory=1 URL opens without checking login or phone binding.
            if (url.contains("nory=1")) { // 不需要登录检测 直接走02O
                launchO2OClient(context, url, navCallback, pageInfoBean, false);
                return true;
            }
            // For a logged-out user, a nory=2 URL opens as is, and any other URL goes to login.
            // The method re-enters after a successful login, so every check runs again.
            if (!UserManager2.getInstance().isLogin()) {
                if (url.contains("nory=2")) { // 不需要强制登录
                    launchO2OClient(context, url, navCallback, pageInfoBean, false);
                } else {
                    NavigationUtils.skipLoginWithCallback(context, new Function0<Unit>() {
                        @Override
                        public Unit invoke() {
                            handleUrlWithInfo(context, url, navCallback, pageInfoBean);
                            return null;
                        }
                    });
                }
                return true;
            }
            // 是否调过手机绑定
            if (url.contains("h5-integral-mall") && !UserManager2.getInstance().isBindPhone()) {
                // The bind-phone screen is started for a result only from a FragmentActivity. When
                // that result arrives, whatever its code, the URL is handled again.
                if (context instanceof FragmentActivity) {
                    RouteMeta routeMeta = NavigationUtils.completePostcard("/me/bindPhone", null);
                    Intent intent = new Intent(context, routeMeta.getDestination());
                    RequestCodeGenerator.INSTANCE.startActivityForResult(((FragmentActivity) context), intent, null, new Function2<Integer, Intent, Unit>() {
                        @Override
                        public Unit invoke(Integer integer, Intent intent) {
                            handleUrlWithInfo(context, url, navCallback, pageInfoBean);
                            return null;
                        }
                    });
                } else {
                    // From any other context the bind-phone screen opens with no follow-up, so the
                    // URL is not reopened afterwards.
                    NavigationUtils.navigateTo("/me/bindPhone");
                }
                return true;
            }
            // A logged-in user, with the phone bound where required, reaches the client with judge
            // set to true.
            openClientWithInfo(context, url, navCallback, pageInfoBean);
        }
        return isCourt;
    }

    public static void openClient(Context context, String url) {
        openClientWithCallback(context, url, null);
    }

    public static void openClientWithCallback(Context context, String url, NavCallback navCallback) {
        openClientWithInfo(context, url, navCallback, null);
    }

    public static void openClientWithInfo(final Context context, final String url, final NavCallback navCallback, final PageInfoBean pageInfoBean) {
        // 02O动态链接
        launchO2OClient(context, url, navCallback, pageInfoBean, true);
    }

    /**
     * The judge flag, the URL and the page info are passed on as extras to the O2O client activity
     * route. A null pageInfoBean is put as a null extra.
     */
    public static void launchO2OClient(Context context, String url, NavCallback navCallback, PageInfoBean pageInfoBean, boolean judge) {
        // An empty URL is ignored silently and no callback is invoked.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Postcard postcard = ARouter.getInstance()
                .build("/core/activity/O2OClientActivity")
                .withParcelable("page_info", pageInfoBean)
                .withString("KEY_O2O_URL", url)
                .withBoolean("KEY_JUDGE", judge);
        // Without a NavCallback, ARouter navigates with its default context. With one, the
        // caller's context is used and the transition animation is turned off.
        if (navCallback == null) {
            postcard.navigation();
        } else {
            postcard.withTransition(0, 0).navigation(context, navCallback);
        }
    }
}
