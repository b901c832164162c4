/*
 * Routes a URL string from anywhere in the app to a native screen, a web page, a mini-program, a
 * payment app or an external activity. handleUrl tests the URL against an ordered series of
 * substring and prefix checks, and the first match wins, so reordering the checks changes where a
 * URL goes. Several gates (login, bound phone, real-name verification) defer the work to a
 * callback that either re-enters handleUrl with the same URL or opens a rewritten one. The helpers
 * below parse query strings, rebuild or sign URLs, and start RxJava requests whose results go to
 * observer classes on the main thread. All user and site state is read from singletons such as
 * UserManager2 and SiteConfig, and the router keeps none of its own.
 */
package app.route

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.net.UrlQuerySanitizer
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import app.api.NewsApi
import dialog.ShareDialog
import app.helper.AppFeatureSwitch
import app.helper.CacheCipher
import app.helper.SiteConfig
import app.miniapp.MiniAppPaths
import app.o2o.O2ONavigator
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.SizeUtils
import com.ex.videosdk.BCVideoSDK
import com.dravator.basic.common.http.RetrofitManager
import com.dravator.basic.common.http.jx.JXSiteRetrofitManager
import com.dravator.basic.common.service.CollaborativeService
import com.dravator.basic.common.service.FunnyLifeService
import com.dravator.basic.common.service.HooWebService
import com.dravator.basic.common.service.NXPayService
import com.dravator.basic.common.service.NewsModuleService
import com.dravator.basic.common.utils.AppStatisticUtils
import com.dravator.basic.common.utils.ClickUtils
import com.dravator.basic.common.utils.FileUtils2
import com.dravator.basic.common.utils.Md5Utils2
import com.dravator.basic.common.utils.MiniProgramUtils
import com.dravator.basic.core.R
import com.dravator.basic.core.base.BaseActivityKt
import com.dravator.basic.core.miniprogram.MiniProgramSdkHelper
import com.dravator.basic.core.utils.ECardUtils
import com.dravator.basic.core.utils.NavigationUtils
import com.dravator.basic.core.utils.QrScanHandler
import com.dravator.basic.core.utils.UniAppManager
import com.dravator.basic.core.utils.XuanChengNavigator
import net.dravator.miniprogram.core.MiniProgramUtil
import com.dravator.basic.dao.appConfig.AppThemeInstance
import com.dravator.basic.dao.appConfig.UserManager2
import com.dravator.basic.dao.model.others.WebBean
import com.dravator.basic.dao.model.params.BaseParam
import com.dravator.basic.dao.model.params.news.DuoCaiBaoParams
import com.dravator.basic.dao.model.response.ChannelBean
import com.dravator.basic.dao.model.response.config.AppTheme
import com.dravator.basic.dao.model.response.config.FootListBean
import com.dravator.basic.dao.model.response.main.LeaderBean
import com.dravator.basic.dao.model.response.news.NewsItemBean
import com.dravator.basic.dao.model.response.news.RadioTelevisionBean
import com.dravator.basic.dao.model.response.subscribe.AudioBean
import com.dravator.module_uar.bean.param.PageInfoBean
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.UnsupportedEncodingException
import java.net.URISyntaxException
import java.net.URLEncoder
import java.util.Collections
import java.util.TreeSet
import org.json.JSONObject

/**
 * Parses the URL formats supported by the app and routes them to the right destination.
 *
 * Handled formats include:
 * - `innerModule:`     — inner app modules
 * - `openMini://`      — mini-program with type-aware dispatch (UniApp / WeChat / Alipay)
 * - `weapp://`         — WeChat mini-program
 * - `innerPage:`       — inner channel page
 * - `yikebao://`       — Yikebao service URLs
 * - `alipays://`, `tel:`, `intent:` and other external links
 */
class UrlRouter {

    /**
     * All members live in the companion object, so callers use UrlRouter.handleUrl(...) without an
     * instance and nothing is remembered between calls.
     */
    companion object {

        /**
         * Core handler — dispatches a raw URL to the correct in-app page.
         *
         * @param context       Current context.
         * @param url           The URL to handle.
         * @param pageInfoBean  Optional page info passed on to the opened page.
         * @return `true` if the URL was handled, `false` otherwise.
         */
        fun handleUrl(context: Context, url: String?, pageInfoBean: PageInfoBean?): Boolean {
            // Null or empty input is reported as unhandled, so the caller can fall back to its own
            // handling.
            if (url.isNullOrEmpty()) return false
            // A bare "#" counts as handled but opens nothing, so placeholder links are swallowed
            // without any navigation.
            if (TextUtils.equals(url, "#")) return true

            // Login-required URL
            if (url.contains("login=1") && !UserManager2.getInstance().isLogin) {
                NavigationUtils.skipLoginWithCallback(context) {
                    val noLoginUrl = url.replace("login=1", "login=0")
                    NavigationUtils.openWebPageFull(context, 4, noLoginUrl, pageInfoBean, true, true)
                }
                return true
            }
            // Bind-phone-required URL
            if (url.contains("bindPhone=1") && !UserManager2.getInstance().isLoginWithBindPhone) {
                // The bound-phone gate does not resume the URL. A logged-in user is sent to bind a
                // phone, anyone else to the login screen, and the original URL is dropped while
                // still counting as handled.
                if (UserManager2.getInstance().isLogin) NavigationUtils.navigateToBindPhone()
                else NavigationUtils.openLogin(context)
                return true
            }
            // Real-name required URL
            if (url.contains("realName=1") && UserManager2.getInstance().userInfo.verifyState != 1) {
                // Any verifyState other than 1 goes through requireVerified. On success the same
                // URL re-enters handleUrl, so every check is evaluated again from the top.
                requireVerified(context, url, pageInfoBean) { handleUrl(context, url, pageInfoBean) }
                return true
            }
            // Live H5 URL
            if (url.contains("xhmm-live-h5")) {
                // Live pages are matched by a substring anywhere in the URL. The Boolean from
                // openLiveUrl is not used, so this branch reports true even when openLiveUrl built
                // no target.
                openLiveUrl(context, url, pageInfoBean)
                return true
            }
            // WeChat mini-program H5 page
            if (MiniProgramUtil.isMiniProgramAppUrl(url)) {
                // With other=1 the URL goes to the mini-program SDK; without it the URL is shown
                // as an ordinary full web page.
                if (url.contains("other=1")) {
                    MiniProgramSdkHelper.openMiniProgram(context, url)
                } else {
                    NavigationUtils.openWebPageFull(context, 4, url, pageInfoBean, true, false)
                }
                return true
            }
            // Media convergence page
            if (MiniAppPaths.isMediaConvergenceUrl(url)) {
                NavigationUtils.openWebPageFull(context, 4, url, pageInfoBean, true, false)
                return true
            }
            // InnerModule URL — cut everything before the prefix
            if (url.contains("innerModule:", ignoreCase = true)) {
                val startIndex = url.indexOf("innerModule:", 0, ignoreCase = true)
                val innerModuleUrl = if (url.startsWith("innerModule:", ignoreCase = true)) url
                else if (startIndex != -1) url.substring(startIndex) else url
                openInnerModule(context, innerModuleUrl)
                return true
            }
            // openMini:// scheme (type-aware mini-program)
            if (url.startsWith("openMini://", ignoreCase = true)) {
                openMiniProgramUrl(context, url)
                return true
            }
            // O2O links
            if (O2ONavigator.handleUrlWithInfo(context, url, null, pageInfoBean)) return true
            // OutLink news (_xhOutLink=xh) — read news fields from the query and open the native news page
            if (openOutLinkNews(context, url, pageInfoBean)) return true
            // Open in a new web window
            if (url.contains("xhOpenNewWindow=1")) {
                // The flag is flipped to 0 so that the opened URL no longer matches this branch if
                // it is routed through handleUrl again.
                val realUrl = url.replace("xhOpenNewWindow=1", "xhOpenNewWindow=0")
                NavigationUtils.openWebPageFull(context, 4, realUrl, pageInfoBean, true, false)
                return true
            }
            // Gaze URL
            if (isGazeOpen(url)) {
                // This branch is active only for site option 32 (see isGazeOpen). The flag is
                // flipped to 0 for the same re-routing reason as xhOpenNewWindow.
                val realUrl = url.replace("gaze_open=1", "gaze_open=0")
                NavigationUtils.openWebPageFull(context, 4, realUrl, pageInfoBean, true, false)
                return true
            }
            // Alipay / WeChat pay / tel / intent / document URLs
            if (url.startsWith("alipays://") || url.startsWith("alipay")
                || url.startsWith("weixin://wap/pay?") || url.startsWith("tel:")
                || url.startsWith("intent:") || FileUtils2.isDocumentFile(url)
            ) {
                when {
                    url.startsWith("alipays://") -> openAlipay(context, url)
                    // tel: URLs only open the dialer with the number filled in; ACTION_DIAL places
                    // no call by itself.
                    url.startsWith("tel:") -> context.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse(url)))
                    url.startsWith("intent:") -> try {
                        // intent: URIs are parsed into an Intent whose explicit component and
                        // selector are cleared and which is marked BROWSABLE, so the target comes
                        // from normal intent resolution. A parse error and a missing handler both
                        // end in the same toast.
                        val intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                        intent.component = null
                        intent.selector = null
                        intent.addCategory(Intent.CATEGORY_BROWSABLE)
                        context.startActivity(intent)
                    } catch (e: URISyntaxException) {
                        ToastUtils.showShort("打开失败，请检查是否安装该应用")
                    } catch (e: ActivityNotFoundException) {
                        ToastUtils.showShort("打开失败，请检查是否安装该应用")
                    }
                    else -> try {
                        // Any other matched URL is viewed by whichever app handles its scheme.
                        // Only ActivityNotFoundException is caught here.
                        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                    } catch (e: ActivityNotFoundException) {
                        ToastUtils.showShort("打开失败，请检查是否安装该应用")
                    }
                }
                // Returns true once a branch has run, even if starting the activity failed and
                // only a toast was shown.
                return true
            }
            // Push URL override
            if (url.contains("_ddtarget=push")) {
                // The push target is rewritten to 1 before the URL is passed to
                // NavigationUtils.openUrlWithPage.
                val pushUrl = url.replace("_ddtarget=push", "_ddtarget=1")
                NavigationUtils.openUrlWithPage(context, pushUrl, pageInfoBean)
                return true
            }
            // YDRM module URL (signed gateway URL)
            if (url.contains("isYDRMModule=1")) {
                // openYdrmUrl runs either at once or from the login callback. The URL itself is
                // not routed through handleUrl again on either path.
                if (!UserManager2.getInstance().isLogin) {
                    NavigationUtils.skipLoginWithCallback(context) { openYdrmUrl(context, url) }
                } else {
                    openYdrmUrl(context, url)
                }
                return true
            }
            // Site-specific URL handling
            if (SiteConfig.isSiteOption51() && url.contains("pay.example/gateway/pay/home.html")) {
                val queryParams = parseQueryParams(url)
                if (queryParams.isNotEmpty() && queryParams.containsKey("id")) {
                    // For example, id=88 for user 5 produces
                    // "pages/scan-result/index?userId=5&id=88", which is opened in the fixed
                    // UniApp.
                    val path = "pages/scan-result/index?userId=${UserManager2.getInstance().userId}&id=${queryParams["id"]}"
                    UniAppManager.openUniAppPage(context, "__UNI__APP_ID_1", path)
                    return true
                }
            } else {
                if (url.startsWith("yikebao://")) {
                    openYikebaoUrl(context, url, pageInfoBean)
                    return true
                }
                // For site option 39 the isVerify flow checks login, then verification, and only
                // then strips the gate parameters and asks the server for the final URL. Both
                // deferred paths re-enter handleUrl, so all checks run again after the user
                // returns.
                if (SiteConfig.isSiteOption39() && url.contains("isVerify=true")) {
                    if (!UserManager2.getInstance().isLogin) {
                        NavigationUtils.skipLoginWithCallback(context) { openUrlAfterVerifyLogin(context, url, pageInfoBean) }
                        return true
                    }
                    if (UserManager2.getInstance().userInfo.verifyState != 1) {
                        requireVerified(context, url, pageInfoBean) { openUrlAfterVerified(context, url, pageInfoBean) }
                        return true
                    }
                    // cleaned drops isLogin, isVerify, isRealName and isRealNameMiddleStr, while
                    // buildDuoCaiBaoParams still reads those flags from the original url.
                    val cleaned = stripLoginParams(url)
                    val params = buildDuoCaiBaoParams(url, cleaned)
                    requestAndOpen(context, pageInfoBean, params)
                    return true
                }
                // Either real-name flag sends the URL through requireVerified before the request
                // is made. requireVerified also covers the not-logged-in case.
                if (SiteConfig.isSiteOption39() && (url.contains("isRealName=true") || url.contains("isRealNameMiddleStr=true"))) {
                    requireVerified(context, url, pageInfoBean) { openRealNameParams(url, context, pageInfoBean) }
                    return true
                }
                if (SiteConfig.isSiteOption39() && url.contains("isLogin=true")) {
                    // The same callback is used whether the user is already logged in or still has
                    // to log in, so the request steps are written once.
                    val callback = { openLoginParams(url, context, pageInfoBean) }
                    if (UserManager2.getInstance().isLogin) callback()
                    else NavigationUtils.skipLoginWithCallback(context, callback)
                    return true
                }
                // Media collect H5 page → uniApp
                if (url.contains("h5-all-media/index.html#/pages/collect/index")) {
                    // When the collect page has no tid, the else block below is skipped and the
                    // URL ends as unhandled. With tid=12 the UniApp page
                    // "pages/collect/collect?tid=12" opens.
                    val queryParams = parseQueryParams(url)
                    if (queryParams.isNotEmpty() && queryParams.containsKey("tid")) {
                        val path = "pages/collect/collect?tid=${queryParams["tid"]}"
                        UniAppManager.openUniAppPage(context, "__UNI__APP_ID_2", path)
                        return true
                    }
                } else {
                    // HooWeb module
                    if (SiteConfig.isSiteOption38() && url.contains("module=HooWeb")) {
                        // The HooWeb service is looked up through ARouter. The branch returns true
                        // even when no implementation is registered and nothing opens.
                        val service = ARouter.getInstance().navigation(HooWebService::class.java)
                        service?.openUrl(context, url)
                        return true
                    }
                    if (url.contains("personDisclaimer.html")) {
                        // Disclaimer pages skip all later checks and open as a plain full web
                        // page.
                        NavigationUtils.openWebPageFull(context, 4, url, pageInfoBean, true, false)
                        return true
                    }
                    // weapp mini-program scheme
                    if (url.startsWith("weapp://")) {
                        // parseWeappUrl splits the URL into app id and path with query, which go
                        // to the "2" branch of openMiniProgramType. A weapp URL that cannot be
                        // parsed is reported as unhandled.
                        val parts = parseWeappUrl(url)
                        if (parts != null) openMiniProgram(context, "2", parts[0], parts[1])
                        else return false
                        return true
                    }
                    // innerPage scheme
                    if (url.startsWith("innerPage:")) {
                        // innerPage links are wrapped in a ChannelBean that carries the whole URL
                        // as linkUrl, and the channel screen works from that.
                        val channelBean = ChannelBean().apply {
                            channelType = 5; sourceType = "inner"; linkUrl = url
                        }
                        NavigationUtils.openChannel(context, channelBean)
                        return true
                    }
                    if (url.contains("ZjrcSDK=1")) {
                        // ZjrcSDK links need a registered NXPayService, which gets queryPayResult
                        // and then payOrder in that order. Without the service the URL falls
                        // through to false.
                        val payService: NXPayService? = ARouter.getInstance().navigation(NXPayService::class.java)
                        if (payService != null) {
                            payService.queryPayResult(url)
                            payService.payOrder(context, url)
                            return true
                        }
                    }
                }
            }
            // Reached when no branch matched, or when a matched branch lacked a required
            // parameter.
            return false
        }

        /**
         * Same routing without page info.
         */
        fun handleUrl(context: Context, url: String?): Boolean {
            return handleUrl(context, url, null)
        }

        // ── YDRM module ────────────────────────────────────────────────

        private fun openYdrmUrl(context: Context, url: String) {
            // The whole build is skipped while ClickUtils.isFastClick() reports true, so repeated
            // taps start only one gateway page.
            if (!ClickUtils.isFastClick()) {
                // The redirect target carries isYDRMModule=0, so that if the gateway's redirect
                // comes back through handleUrl it does not hit the isYDRMModule=1 branch again.
                val redirectUrl = url.replace("isYDRMModule=1", "isYDRMModule=0")
                val params = BaseParam().map
                params["redirect_url"] = redirectUrl
                params["hideTopView"] = "1"
                // The result of CacheCipher.encrypt over the params so far is stored under "un".
                // This must happen after redirect_url and hideTopView are set and before the
                // signature is computed, because both the cipher input and the signature depend on
                // the map's contents.
                val signKey = CacheCipher.encrypt(params)
                params["un"] = signKey
                // The signature is the MD5 of all parameter values, "un" included, sorted as
                // strings and joined without separators. For values "b", "a" and "c" the hashed
                // input is "abc". Keys play no part in it.
                val signValues = ArrayList(params.values)
                Collections.sort(signValues)
                val stringBuilder = StringBuilder()
                for (value in signValues) stringBuilder.append(value)
                val signature = Md5Utils2.md5(stringBuilder.toString())

                val finalUrl = StringBuilder("https://gateway.example/mtwgateway/mtwApi/web/user/init?")
                // Every parameter except apiSign becomes "key=value&". Only redirect_url is
                // URL-encoded and the other values are appended as they are. The signature then
                // closes the query, so no trailing "&" remains.
                for ((key, value) in params) {
                    var encodedValue = value
                    if ("redirect_url" == key) {
                        // If UTF-8 encoding fails, the raw redirect value is used instead.
                        encodedValue = try { URLEncoder.encode(value, "UTF-8") } catch (e: UnsupportedEncodingException) { e.printStackTrace(); value }
                    }
                    if ("apiSign" == key) continue
                    finalUrl.append(key).append("=").append(encodedValue).append("&")
                }
                finalUrl.append("signature=").append(signature)
                // The gateway page opens without page info.
                NavigationUtils.openWebPageFull(context, 4, finalUrl.toString(), null, true, false)
            }
        }

        // ── Yikebao ────────────────────────────────────────────────────

        private fun openYikebaoUrl(context: Context, url: String, pageInfo: PageInfoBean?) {
            // Yikebao URLs require login; without it only the login screen opens and the URL is
            // dropped.
            if (!UserManager2.getInstance().isLogin) {
                NavigationUtils.openLogin(context)
                return
            }
            val queryParams = parseQueryParams(url)
            // Only the exact value "true" for yikebaoRealPersonAuth adds the bound-phone and
            // verification requirements.
            if (queryParams.isNotEmpty() && queryParams.containsKey("yikebaoRealPersonAuth")
                && queryParams["yikebaoRealPersonAuth"] == "true"
            ) {
                if (!UserManager2.getInstance().isLoginWithBindPhone) {
                    NavigationUtils.navigateToBindPhone()
                    return
                }
                // When checkVerified returns false, this method stops, and only the callback can
                // go on, either requesting the service URL or starting real-name verification.
                // When it returns true, execution reaches the request below.
                if (!UserManager2.getInstance().checkVerified { verifiedState ->
                    if (verifiedState) requestYikebao(url, pageInfo, context)
                    else NavigationUtils.startRealNameVerify(context)
                }) return
            }
            requestYikebao(url, pageInfo, context)
        }

        private fun requestYikebao(url: String, pageInfo: PageInfoBean?, context: Context) {
            // Site option 73 uses the default Retrofit manager; every other site uses the JX site
            // manager.
            val newsApi = if (SiteConfig.isSiteOption73()) {
                RetrofitManager.getInstance().create(NewsApi::class.java)
            } else {
                JXSiteRetrofitManager.getInstance().create(NewsApi::class.java)
            }
            val params = BaseParam().map
            val serviceUrl = url.replace("yikebao://", "")
            params["serviceUrl"] = serviceUrl
            newsApi.authenticateYkbUrl(params as Map<String?, Any?>)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ServiceUrlObserver(context, pageInfo))
        }

        // ── MiniProgram ────────────────────────────────────────────────

        fun openMiniProgram(context: Context, type: String?, code: String?, path: String?, miniprogramType: Int = 0) {
            // Passes an empty extension map, so the UniApp branch gets no version and no "d"
            // value.
            openMiniProgramType(context, type, code, path, miniprogramType, HashMap())
        }

        /**
         * Dispatches on type, and a null type or any value other than "1", "2" or "3" makes the
         * call do nothing.
         */
        fun openMiniProgramType(context: Context, type: String?, code: String?, path: String?, miniprogramType: Int, extension: HashMap<String, String>) {
            if (type != null) {
                when (type) {
                    "2" -> {
                        // When the confirmation switch is on, the WeChat mini-program opens only
                        // after the user confirms the dialog, through FileDownloadAction. The
                        // context is cast to Activity for the dialog.
                        if (AppFeatureSwitch.isOpenOtherAppShowSkipAlert()) {
                            ShareDialog.DialogBuilder(context as Activity)
                                .cancelText(context.getString(R.string.cancel))
                                .cancelTextSize(16)
                                .cancelTextColor(R.color.black_40)
                                .confirmText("允许")
                                .confirmTextSize(16)
                                .confirmTextColor(R.color.color_theme_blue)
                                .message(String.format("即将离开%s，打开\"%s\"", context.getString(R.string.app_name), "微信"))
                                .messageTextSize(16)
                                .padding(SizeUtils.dp2px(10f), SizeUtils.dp2px(25f), SizeUtils.dp2px(10f), SizeUtils.dp2px(25f))
                                .onConfirm(FileDownloadAction(context, code, path, miniprogramType))
                                .build().show()
                        } else {
                            MiniProgramUtils.openMiniProgram(context, code, path, miniprogramType)
                        }
                    }
                    "1" -> {
                        val appId = code.toString()
                        // Extension key "v" becomes the UniApp version number and "d" is passed as
                        // it is. When called from openMiniProgramUrl, these are the v and d query
                        // parameters.
                        val versionCode = extension["v"]
                        UniAppManager.openUniApp(context, appId, path, if (versionCode != null) Integer.parseInt(versionCode) else null, extension["d"])
                    }
                    "3" -> {
                        val alipayUrl = "alipays://platformapi/startapp?appId=$code&page=$path"
                        openAlipay(context, alipayUrl)
                    }
                }
            }
        }

        fun parseWeappUrl(url: String?): Array<String>? {
            // Returns null for blank input, another scheme, an empty remainder or an empty app id,
            // and otherwise a two-element array of app id and the rest.
            if (url.isNullOrBlank() || !url.startsWith("weapp://")) return null
            val rest = url.substring(8)
            if (rest.isEmpty()) return null
            val firstSlash = rest.indexOf('/')
            val firstQuery = rest.indexOf('?')
            val firstHash = rest.indexOf('#')
            // The earliest separator ends the app id
            val separatorPos = listOf(firstSlash, firstQuery, firstHash)
                .filter { it >= 0 }
                .minOrNull()
                ?: return arrayOf(rest, "")
            val appId = rest.substring(0, separatorPos)
            if (appId.isEmpty()) return null
            val pathWithQuery = rest.substring(separatorPos)
            return arrayOf(appId, pathWithQuery)
        }

        fun openMiniProgramUrl(context: Context, url: String?) {
            if (url.isNullOrEmpty()) return
            if (url.contains("openMini://", ignoreCase = true)) {
                // All query parameters, not only type, code and path, are forwarded as the
                // extension map, which is where the UniApp branch finds v and d.
                val params = parseQueryParams(url)
                val type = params["type"]
                // Uri.decode is applied on top of the value the sanitizer already returned.
                val code = Uri.decode(params["code"])
                val path = Uri.decode(params["path"])
                // miniprogramType defaults to 0 when the parameter is absent.
                val miniprogramType = if (params.containsKey("miniprogramType")) {
                    val mt = params["miniprogramType"]
                    if (mt != null) Integer.parseInt(mt) else 0
                } else {
                    0
                }
                openMiniProgramType(context, type, code, path, miniprogramType, params)
            }
        }

        // ── Alipay ─────────────────────────────────────────────────────

        private fun openAlipay(context: Context, url: String) {
            // A missing Alipay app ends the call here. By then isAlipayInstalled has already
            // offered the download dialog if the context is an Activity.
            val alipayAvaible = isAlipayInstalled(context)
            if (!alipayAvaible) return
            // With the switch on, the URL opens only after the user confirms, through
            // BrowserOpenAction. Otherwise it is viewed at once, and a missing handler shows a
            // toast.
            if (AppFeatureSwitch.isOpenOtherAppShowSkipAlert()) {
                ShareDialog.DialogBuilder(context as Activity)
                    .cancelText(context.getString(R.string.cancel))
                    .cancelTextSize(16)
                    .cancelTextColor(R.color.black_40)
                    .confirmText("允许")
                    .confirmTextSize(16)
                    .confirmTextColor(R.color.color_theme_blue)
                    .message(String.format("即将离开%s，打开\"%s\"", context.getString(R.string.app_name), "支付宝"))
                    .messageTextSize(16)
                    .padding(SizeUtils.dp2px(10f), SizeUtils.dp2px(25f), SizeUtils.dp2px(10f), SizeUtils.dp2px(25f))
                    .onConfirm(BrowserOpenAction(context, url))
                    .build()
                    .show()
            } else {
                try {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    context.startActivity(intent)
                } catch (exception: ActivityNotFoundException) {
                    ToastUtils.showShort("打开失败，请检查是否安装支付宝")
                }
            }
        }

        fun isAlipayInstalled(context: Context): Boolean {
            // The installed-package check goes through AppUtils. The dialog below is shown only
            // from an Activity context, so other contexts just get false.
            val avaliable = AppUtils.isAppInstalled("com.eg.android.AlipayGphone")
            if (!avaliable) {
                if (context is Activity) {
                    ShareDialog.DialogBuilder(context)
                        .cancelText(context.getString(R.string.cancel))
                        .cancelTextSize(16)
                        .cancelTextColor(R.color.black_40)
                        .confirmText("去下载")
                        .confirmTextSize(16)
                        .confirmTextColor(R.color.color_theme_blue)
                        .message("未检测到支付宝客户端，是否前往下载？")
                        .messageTextSize(16)
                        .padding(SizeUtils.dp2px(10f), SizeUtils.dp2px(25f), SizeUtils.dp2px(10f), SizeUtils.dp2px(25f))
                        .onConfirm(AlipayDownloadAction(context))
                        .build()
                        .show()
                }
            }
            return avaliable
        }

        // ── Inner module ───────────────────────────────────────────────

        fun openInnerModule(context: Context, typeWithParam: String) {
            // The null data param means case 25 receives no comment data on this path.
            openInnerModuleType(context, typeWithParam, null)
        }

        fun openInnerModuleType(context: Context, typeWithParam: String, dataParam: JSONObject?) {
            var innerModuleUrl = typeWithParam
            // Everything up to and including the first "innerModule:" is removed, ignoring case,
            // so "innerModule:2?id=7" becomes "2?id=7".
            if (typeWithParam.contains("innerModule:", ignoreCase = true)) {
                innerModuleUrl = typeWithParam.split("innerModule:", ignoreCase = true).toTypedArray()[1]
            }
            val paramType: String
            val param: String
            if (innerModuleUrl.contains("?")) {
                val result = innerModuleUrl.split("?", limit = 2).toTypedArray()
                paramType = result[0]
                param = result[1]
            } else {
                paramType = innerModuleUrl
                param = ""
            }

            // Each listed type opens a fixed destination. A value that is neither listed nor
            // matched by a prefix in the else branch does nothing.
            when (paramType) {
                "1" -> {
                    val channelBean = ChannelBean().apply { channelType = 1; sourceType = "rft"; rftType = 3 }
                    NavigationUtils.openChannel(context, channelBean)
                }
                "2" -> {
                    val channelBean = ChannelBean()
                    // The channel id comes from the id key in the parsed params and is left unset
                    // when absent.
                    val id = QueryParser.parse(param)["id"]
                    if (id != null) channelBean.id = id
                    channelBean.channelType = 1
                    channelBean.sourceType = "rft"
                    channelBean.rftType = 4
                    NavigationUtils.openChannel(context, channelBean)
                }
                "3" -> {
                    val channelBean = ChannelBean().apply { channelType = 1; sourceType = "mp" }
                    NavigationUtils.openChannel(context, channelBean)
                }
                "4" -> NavigationUtils.startRealNameVerify(context)
                "5" -> NavigationUtils.openToolTabOf(context, AppTheme.ToolType.personal, AppTheme.ToolType.personal2)
                "6" -> NavigationUtils.openToolTab(context, AppTheme.ToolType.news)
                "7" -> if (context is BaseActivityKt) QrScanHandler.startScan(context)
                "8" -> {
                    if (UserManager2.getInstance().isLogin) {
                        // Logged-in users go straight to the e-card pay check. Others log in
                        // first, and openEcardPay repeats the same call from the callback.
                        ECardUtils.checkPayStatus(context, 2, UserManager2.getInstance().userInfo.m2oId)
                    } else NavigationUtils.skipLoginWithCallback(context) { openEcardPay(context) }
                }
                "9" -> {
                    val bean = ChannelBean().apply { sourceType = "channel_bbs" }
                    NavigationUtils.openChannel(context, bean)
                }
                "10" -> {
                    // The first footer item of the app theme is used for the search. pageType
                    // falls back to 0 when it is missing or not a number.
                    val channelBean = AppThemeInstance.getInstance().appTheme.footList[0]
                    val pageTypeStr = QueryParser.parse(param)["pageType"]
                    val pageType = pageTypeStr?.toIntOrNull() ?: 0
                    NavigationUtils.openSearchWithKey(channelBean as FootListBean, pageType, true, QueryParser.parse(param)["search"])
                }
                "11" -> {
                    if (UserManager2.getInstance().isLogin) {
                        // Requires login and then a bound phone, in that order, showing the login
                        // or bind-phone screen when one is missing.
                        if (UserManager2.getInstance().isLoginWithBindPhone) NavigationUtils.navigateTo("/subscribe/MyPaiListActivity")
                        else NavigationUtils.navigateToBindPhone()
                    } else NavigationUtils.openLogin(context)
                }
                "12" -> NavigationUtils.navigateTo("/me/MyMsgActivity")
                "13" -> NavigationUtils.navigateTo("/me/MyCollectActivity")
                "14" -> {
                    if (UserManager2.getInstance().isLogin) {
                        if (UserManager2.getInstance().isLoginWithBindPhone) {
                            // Opens the collection screen with isComment set, behind the same
                            // login and bound-phone checks as case 11.
                            val options = Bundle().apply { putBoolean("isComment", true) }
                            NavigationUtils.navigateWithBundle("/me/MyCollectActivity", options)
                        } else NavigationUtils.navigateToBindPhone()
                    } else NavigationUtils.openLogin(context)
                }
                "15" -> NavigationUtils.navigateTo("/me/HistoryActivity")
                "16" -> {
                    if (UserManager2.getInstance().isLogin) {
                        // An empty mediaId2 sends the user to registration instead of opening the
                        // media page.
                        val userId = UserManager2.getInstance().mediaId2
                        if (userId.isNullOrEmpty()) NavigationUtils.openRestrictedPath("/mc/activity/RegisterCertificationActivity")
                        else NavigationUtils.openMediaWithSite(userId, "1")
                    } else {
                        NavigationUtils.openLogin(context)
                    }
                }
                "17" -> {
                    // The safe-center URL comes from the AppThemeInstance singleton and is opened
                    // through the /main/url route.
                    val webBean = WebBean(4, "安全中心", AppThemeInstance.getInstance().safeCenterUrl)
                    ARouter.getInstance().build("/main/url").withParcelable("web_bean", webBean).withBoolean("getHtmlTitle", true).navigation()
                }
                "18" -> {
                    // Site option 51 gets the feedback form, with login and bound-phone checks.
                    // Other sites open the feedback list through openRestrictedPath.
                    if (SiteConfig.isSiteOption51()) {
                        if (UserManager2.getInstance().isLogin) {
                            if (UserManager2.getInstance().isLoginWithBindPhone) NavigationUtils.navigateTo("/me/FeedBackActivity")
                            else NavigationUtils.navigateToBindPhone()
                        } else NavigationUtils.openLogin(context)
                    } else NavigationUtils.openRestrictedPath("/me/FeedBackListActivity")
                }
                "19" -> {
                    val channelBean = ChannelBean().apply {
                        id = QueryParser.parse(param)["channelId"]
                        // The alias depends only on AppFeatureSwitch.isLOrGPlatform(), and the
                        // channel id comes from the channelId parameter.
                        alias = if (AppFeatureSwitch.isLOrGPlatform()) "gyrmwz" else "xinhua_gyqmp"
                    }
                    NavigationUtils.openChannel(context, channelBean)
                }
                "20" -> NavigationUtils.openPaperWithList(TextUtils.equals("1", QueryParser.parse(param)["openList"]))
                "21" -> {
                    val bundle = Bundle().apply {
                        // When topicId is absent, KEY_ID holds null.
                        putString("KEY_ID", QueryParser.parse(param)["topicId"])
                    }
                    NavigationUtils.navigateWithBundle("/topics/TopicSecondActivity", bundle)
                }
                "22" -> {
                    val pageStyleStr = QueryParser.parse(param)["pageStyle"]
                    // pageStyle defaults to 0 when the parameter is absent.
                    val pageStyle = pageStyleStr?.let { Integer.parseInt(it) } ?: 0
                    ARouter.getInstance().build("/topics/PlateDetailActivity")
                        .withString("PLATE_CODE", QueryParser.parse(param)["plateCode"])
                        .withString("TOPIC_TITLE", QueryParser.parse(param)["plateName"])
                        .withInt("PAGE_STYLE", pageStyle)
                        .navigation()
                }
                "23" -> {
                    val channelBean = ChannelBean().apply {
                        name = "广播"; channelType = 1; sourceType = "rft"
                    }
                    NavigationUtils.openChannel(context, channelBean)
                }
                "24" -> {
                    val options = Bundle()
                    val typeStr = QueryParser.parse(param)["type"]
                    // RTFType is put only when type is present; title and categoryId may be null.
                    if (typeStr != null) options.putInt("RTFType", Integer.parseInt(typeStr))
                    options.putString("title", QueryParser.parse(param)["category"])
                    options.putString("categoryId", QueryParser.parse(param)["categoryId"])
                    NavigationUtils.navigateWithBundle("/rft/RftVodMoreActivity", options)
                }
                "25" -> {
                    val iNewsService = ARouter.getInstance().navigation(NewsModuleService::class.java)
                    // Only this case uses dataParam. The service is looked up through ARouter, and
                    // the call is skipped when none is registered.
                    iNewsService?.openComment(context, dataParam)
                }
                "26" -> NavigationUtils.openInviteFriends(context)
                "27" -> {
                    // Cases 27 to 30 open fixed UniApp pages, each with the current user id
                    // appended as userId.
                    val path = "pages/index/index?userId=${UserManager2.getInstance().userId}"
                    UniAppManager.openUniAppPage(context, "__UNI__APP_ID_1", path)
                }
                "28" -> {
                    val path = "pages-my/my/myPeople?userId=${UserManager2.getInstance().userId}"
                    UniAppManager.openUniAppPage(context, "__UNI__APP_ID_3", path)
                }
                "29" -> {
                    val path = "pages-my/my/addedActivity?userId=${UserManager2.getInstance().userId}"
                    UniAppManager.openUniAppPage(context, "__UNI__APP_ID_3", path)
                }
                "30" -> {
                    val path = "pages-my/my/hasInterests?userId=${UserManager2.getInstance().userId}"
                    UniAppManager.openUniAppPage(context, "__UNI__APP_ID_3", path)
                }
                "31" -> ToastUtils.showShort("31")
                "32" -> ToastUtils.showShort("32")
                "33" -> {
                    if (UserManager2.getInstance().isLogin) NavigationUtils.navigateTo("/me/activity/ExaminationActivity")
                    else NavigationUtils.openLogin(context)
                }
                "34" -> NavigationUtils.openRestrictedPath("/me/burstActivity")
                "35" -> NavigationUtils.openRestrictedPath("/me/MyEntryActivity")
                "36" -> {
                    // Each index defaults to 0 when absent, so "tabIndex=2&subIndex=1" opens tab
                    // 2, top index 0 and sub index 1.
                    val keyMap = QueryParser.parse(param)
                    if (keyMap != null) {
                        val tabIndexStr = keyMap["tabIndex"]
                        val tabIndex = if (tabIndexStr != null) Integer.parseInt(tabIndexStr) else 0
                        val topIndexStr = keyMap["topIndex"]
                        val topIndex = if (topIndexStr != null) Integer.parseInt(topIndexStr) else 0
                        val subIndexStr = keyMap["subIndex"]
                        val subIndex = if (subIndexStr != null) Integer.parseInt(subIndexStr) else 0
                        NavigationUtils.openMainTabWithThird(context, tabIndex, topIndex, subIndex)
                    }
                }
                "37" -> NavigationUtils.openRestrictedPath("/gyqmp/activity/GyQmpQuestionSubmitActivity")
                "38" -> NavigationUtils.openRestrictedPath("/gyqmp/activity/GyQmpMyPoliticsActivity")
                "39" -> NavigationUtils.openMediaDetail(QueryParser.parse(param)["mediaId"])
                "40" -> {
                    // The follow list opens only when NavigationUtils.checkLoginStatus() returns
                    // true.
                    if (NavigationUtils.checkLoginStatus()) {
                        ARouter.getInstance().build("/subscribe/mediaFollowActivity").navigation()
                    }
                }
                "41" -> {
                    val keyMap = QueryParser.parse(param)
                    val code = keyMap["code"]
                    val showLabelParam = keyMap["showLabel"]
                    // For example, code "abc" and showLabel "1" give the alias
                    // "mediacategory_abc&showLabel=1"; with neither parameter the alias stays
                    // "mediacategory_". The title is URL-decoded.
                    var categoryAlias = "mediacategory_"
                    val categoryTitle = Uri.decode(keyMap["title"])
                    if (!TextUtils.isEmpty(code)) categoryAlias = "mediacategory_$code"
                    if (!TextUtils.isEmpty(showLabelParam)) categoryAlias = "$categoryAlias&showLabel=$showLabelParam"
                    val channelBean = ChannelBean().apply { id = "nouse"; alias = categoryAlias; sourceType = "mp"; name = categoryTitle }
                    NavigationUtils.openChannel(context, channelBean)
                }
                "42" -> {
                    val bundle = Bundle()
                    val keyMap = QueryParser.parse(param)
                    if (keyMap != null) {
                        bundle.putString("channelId", keyMap["channelId"])
                        bundle.putString("programId", keyMap["programId"])
                        // A non-empty vodId adds snippetId, PID and type 1 alongside channelId and
                        // programId.
                        if (!TextUtils.isEmpty(keyMap["vodId"])) {
                            bundle.putString("snippetId", keyMap["vodId"])
                            bundle.putString("PID", keyMap["pid"])
                            bundle.putInt("type", 1)
                        }
                    }
                    NavigationUtils.navigateWithBundle("/rft/RftVodDetailHaveCommentActivity", bundle)
                }
                "43" -> {
                    // param is used unchanged as the data URI. FLAG_ACTIVITY_NEW_TASK is added
                    // because context may not be an Activity, and starting an activity from a
                    // non-Activity context requires that flag.
                    val intent = Intent(Intent.ACTION_VIEW).apply {
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); data = Uri.parse(param)
                    }
                    try {
                        context.startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        ToastUtils.showShort("打开失败，请检查是否安装该应用")
                    }
                }
                "44" -> {
                    val keyMap = QueryParser.parse(param)
                    val andriodUrl = Uri.decode(keyMap["android"])
                    if (andriodUrl != null && andriodUrl.isNotEmpty()) {
                        val result = startIntentUrl(context, andriodUrl)
                        if (!result) {
                            val webUrl = Uri.decode(keyMap["url"])
                            if (webUrl != null && webUrl.isNotEmpty()) {
                                openInnerModule(context, "innerModule:43?" + webUrl)
                            }
                        }
                    }
                }
                "45" -> {
                    if (UserManager2.getInstance().isLogin) {
                        // Opens certification with fixed authenticate_type and authenticate_status
                        // values, for logged-in users only.
                        val bundle = Bundle().apply {
                            putInt("authenticate_type", 1)
                            putString("title", "企业/机构认证")
                            putInt("authenticate_status", -1)
                        }
                        NavigationUtils.navigateWithBundle("/mc/activity/MCertificationActivity", bundle)
                    } else {
                        NavigationUtils.openLogin(context)
                    }
                }
                "46" -> {
                    val keyMap = QueryParser.parse(param)
                    // The alias parameter becomes channelCode, which is null when absent.
                    val options = bundleOf("channelCode" to keyMap["alias"])
                    NavigationUtils.navigateWithBundle("/main/InnerModule46ChannelActivity", options)
                }
                "47" -> NavigationUtils.navigateTo("/me/activity/SettingActivity")
                "48" -> NavigationUtils.navigateTo("/me/ModifyInfoActivity")
                "49" -> {
                    if (UserManager2.getInstance().isLogin) NavigationUtils.openRestrictedPath("/mc/activity/RegisterCertificationActivity")
                    else NavigationUtils.openLogin(context)
                }
                "50" -> {
                    if (SiteConfig.isSiteOption8() || SiteConfig.isSiteOption33()) {
                        // Only site options 8 and 33 open this screen; other sites do nothing.
                        ARouter.getInstance().build("/main/SelectFirstActivity").withBoolean("isSetting", true).navigation(context)
                    }
                }
                "51" -> NavigationUtils.openLingfuliChannel(context)
                "52" -> ARouter.getInstance().build("/subscribe/subscribeMoreActivity").navigation()
                "53" -> NavigationUtils.openRestrictedPath("/me/activity/LiveNewAppointmentActivity")
                "54" -> {
                    val leaderBean = LeaderBean().apply { id = QueryParser.parse(param)["leaderId"] }
                    val bundle = Bundle().apply { putParcelable("LEADER_DATA", leaderBean) }
                    // Only the leader id is filled in, and the route path comes from
                    // NavigationUtils.getLeaderDetailPath().
                    ARouter.getInstance().build(NavigationUtils.getLeaderDetailPath()).with(bundle).navigation()
                }
                "55" -> {
                    val serviceProvider = ARouter.getInstance().navigation(CollaborativeService::class.java)
                    // Resets the unread count to 0 through CollaborativeService when a service is
                    // registered.
                    serviceProvider?.setUnreadCount(0)
                }
                "56" -> NavigationUtils.navigateTo("/work/activity/ManuscriptReviewActivity")
                "57" -> NavigationUtils.openRestrictedPath("/me/AnswerActivity")
                "58" -> {
                    if (UserManager2.getInstance().isLogin) ARouter.getInstance().build("/topics/MyReleaseActivity").navigation()
                    else NavigationUtils.openLogin(context)
                }
                "59" -> {
                    val bundle = Bundle().apply { putInt("DRAW_TYPE", 1) }
                    NavigationUtils.navigateWithBundle("/pangle/activity/DramaActivity", bundle)
                }
                "60" -> NavigationUtils.navigateTo("/news/activity/LiveNewActivity")
                "61" -> {
                    if (context is FragmentActivity) {
                        // The video SDK is launched only from a FragmentActivity that is neither
                        // destroyed nor finishing.
                        if (!context.isDestroyed() && !context.isFinishing()) {
                            BCVideoSDK.getInstance().jumpHomeVideoActivity(context, 1, true)
                        }
                    }
                }
                "67" -> NavigationUtils.openRestrictedPath("/me/LeaveMessageActivity")
                "1001" -> {
                    if (NavigationUtils.checkLoginStatus()) {
                        val funService = ARouter.getInstance().navigation(FunnyLifeService::class.java)
                        // Passes the current phone and user id, and only after checkLoginStatus()
                        // returns true.
                        funService?.openPage(UserManager2.getInstance().phone, UserManager2.getInstance().userId)
                    }
                }
                else -> {
                    // userCenterType carries an ARouter path in androidArouter. isLogin=1 takes
                    // precedence over isBindPhone=1, and without either flag the path opens
                    // directly. An empty path does nothing.
                    if (paramType == "userCenterType") {
                        val androidArouter = QueryParser.parse(param)["androidArouter"]
                        if (!androidArouter.isNullOrEmpty()) {
                            val needLogin = QueryParser.parse(param)["isLogin"]
                            val needBindPhone = QueryParser.parse(param)["isBindPhone"]
                            if (TextUtils.equals(needLogin, "1")) {
                                NavigationUtils.navigateIfLoggedIn(androidArouter)
                            } else if (TextUtils.equals(needBindPhone, "1")) {
                                NavigationUtils.openRestrictedPath(androidArouter)
                            } else {
                                NavigationUtils.navigateTo(androidArouter)
                            }
                        }
                    } else if (paramType == "xuancheng") {
                        // xuancheng parses the whole typeWithParam, not just param, so
                        // XuanChengNavigator receives every query parameter of the original
                        // string.
                        val queryParams = parseQueryParams(typeWithParam)
                        XuanChengNavigator.openByData(context, queryParams)
                    } else if (paramType.startsWith("alias-")) {
                        // For example, "alias-news" opens the channel with alias "news".
                        val alias = paramType.split("-").toTypedArray()[1]
                        NavigationUtils.openChannelByAlias(context, alias)
                    } else if (paramType.startsWith("tab-")) {
                        val key = paramType.split("-").toTypedArray()[1]
                        // A numeric key such as "tab-2" opens main tab 2. Any other key, such as
                        // "tab-news", is looked up as an AppTheme.ToolType name, and an unknown
                        // name throws inside valueOf and is only printed.
                        val tabIndex = key.toIntOrNull()
                        if (tabIndex != null) NavigationUtils.openMainTab(context, tabIndex)
                        else try {
                            NavigationUtils.openToolTab(context, AppTheme.ToolType.valueOf(key))
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        }

        // ── Internal helpers ──────────────────────────────────────────

        private fun formatEntry(entry: Map.Entry<*, *>): String {
            // Only the value is percent-encoded, so key "q" with value "a b" gives "q=a%20b".
            val key = entry.key
            val value = entry.value
            return "$key=${Uri.encode(value.toString())}"
        }

        /**
         * Parse query parameters from a URL string.
         */
        fun parseQueryParams(url: String?): HashMap<String, String> {
            // Parses any URL into a name-to-value map. Null input is parsed as an empty string and
            // yields an empty map.
            val params = HashMap<String, String>()
            val sanitizer = UrlQuerySanitizer().apply {
                // Unregistered parameters are allowed, so every name in the query is kept, and
                // getAllButNulLegal keeps every character in the values except NUL.
                setAllowUnregisteredParamaters(true)
                setUnregisteredParameterValueSanitizer(UrlQuerySanitizer.getAllButNulLegal())
            }
            sanitizer.parseUrl(url ?: "")
            val parameterSet: Set<String> = sanitizer.getParameterSet()
            if (!parameterSet.isEmpty()) {
                // Keys are visited in sorted order but land in a HashMap, so callers cannot rely
                // on any order.
                for (key in TreeSet(parameterSet)) {
                    params[key] = sanitizer.getValue(key)
                }
            }
            return params
        }

        fun startIntentUrl(context: Context, url: String): Boolean {
            // A URI that cannot be parsed as an intent URI returns false, so the caller can fall
            // back.
            val intent = try {
                Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
            } catch (e: URISyntaxException) {
                return false
            }
            // Clearing component and selector makes the target come from intent resolution.
            // BROWSABLE restricts that resolution to activities whose filters declare the
            // category.
            intent.component = null
            intent.selector = null
            intent.addCategory(Intent.CATEGORY_BROWSABLE)
            // All four URI permission grant flags are masked out; for example, NEW_TASK plus
            // GRANT_READ_URI_PERMISSION leaves only NEW_TASK.
            intent.flags = intent.flags and (Intent.FLAG_GRANT_READ_URI_PERMISSION or
                    Intent.FLAG_GRANT_WRITE_URI_PERMISSION or
                    Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION or
                    Intent.FLAG_GRANT_PREFIX_URI_PERMISSION).inv()
            if (url.startsWith("tel://")) {
                intent.action = Intent.ACTION_DIAL
            }
            // resolveActivity with no flags checks for a handler before starting; null means
            // nothing can take the intent, so false is returned.
            val resolve = context.packageManager.resolveActivity(intent, 0)
            if (resolve == null) {
                return false
            }
            // Any exception from startActivity is turned into false.
            return try {
                context.startActivity(intent)
                true
            } catch (e: Exception) {
                false
            }
        }

        private fun openUrlAfterVerifyLogin(context: Context, url: String, pageInfo: PageInfoBean?) {
            // Re-enters handleUrl after login so that the isVerify branch checks the verification
            // state next.
            handleUrl(context, url, pageInfo)
        }

        private fun openUrlAfterVerified(context: Context, url: String, pageInfo: PageInfoBean?) {
            // After verification the URL is routed again from the top. Once the user is verified,
            // it reaches the request step of the isVerify branch.
            handleUrl(context, url, pageInfo)
        }

        private fun openRealNameParams(url: String, context: Context, pageInfo: PageInfoBean?) {
            // Same steps as the end of the isVerify branch: strip the gate parameters, build the
            // params from the original URL, then request and open.
            val cleanUrl = stripLoginParams(url)
            val params = buildDuoCaiBaoParams(url, cleanUrl)
            requestAndOpen(context, pageInfo, params)
        }

        private fun openLoginParams(url: String, context: Context, pageInfo: PageInfoBean?) {
            // Runs the same three steps as openRealNameParams and serves as the isLogin=true
            // callback.
            val cleanUrl = stripLoginParams(url)
            val params = buildDuoCaiBaoParams(url, cleanUrl)
            requestAndOpen(context, pageInfo, params)
        }

        private fun openEcardPay(context: Context) {
            // Login callback of case 8, running the same pay-status check as the logged-in path.
            ECardUtils.checkPayStatus(
                context,
                2,
                UserManager2.getInstance().userInfo.m2oId
            )
        }

        private fun isGazeOpen(url: String): Boolean {
            if (TextUtils.isEmpty(url)) return false
            // Only site option 32 honours gaze_open=1, and empty input gives false.
            return SiteConfig.isSiteOption32() && url.contains("gaze_open=1")
        }

        /**
         * Handles `_xhOutLink=xh` news links: reads the news fields from the query
         * parameters and opens the native news page.
         */
        fun openOutLinkNews(context: Context, url: String?, pageInfoBean: PageInfoBean?): Boolean {
            // Returns false, leaving the URL to the remaining checks, unless it contains
            // _xhOutLink=xh and has both id and contentType.
            if (url.isNullOrEmpty()) return false
            if (!url.contains("_xhOutLink=xh")) return false
            val params = parseQueryParams(url)
            if (params.isEmpty() || !params.containsKey("id") || !params.containsKey("contentType")) return false
            val id = params["id"]
            // contentType falls back to 1, and the eerdsBx value to 0, when absent or not an
            // integer, so contentType=abc gives 1.
            val contentType = parseIntOrDefault(params["contentType"], 1)
            val hScoreStr = parseIntOrDefault(params["eerdsBx"], 0)
            // The full original URL is stored on the bean.
            val newsItemBean = NewsItemBean(id, contentType)
            newsItemBean.url = url
            newsItemBean.eedsBox = hScoreStr
            // contentType values 6, 22, 23, 26 and 27 add extra fields. Any other value keeps only
            // id, contentType, url and eedsBox.
            when (newsItemBean.contentType) {
                6 -> newsItemBean.isChild = parseIntOrDefault(params["isChild"], 0)
                22 -> {
                    newsItemBean.id = id
                    val bean = RadioTelevisionBean().apply {
                        // type defaults to 1 when absent.
                        type = params["type"]?.let { Integer.parseInt(it) } ?: 1
                        channelId = params["channelId"]
                        this.url = params["url"]
                        shareUrl = params["shareUrl"]
                    }
                    newsItemBean.setRadioTelevisionBean(bean)
                }
                23 -> {
                    // For this type the channel id is the news id itself.
                    newsItemBean.id = id
                    val bean = RadioTelevisionBean().apply {
                        channelId = id
                        this.url = params["url"]
                        shareUrl = params["shareUrl"]
                    }
                    newsItemBean.setRadioTelevisionBean(bean)
                }
                27, 26 -> {
                    // For these two types the bean id becomes channelId, and the news id moves to
                    // programId.
                    newsItemBean.id = params["channelId"]
                    val bean = RadioTelevisionBean().apply {
                        programId = id
                        channelId = params["channelId"]
                        vodId = params["vodId"]
                    }
                    newsItemBean.setRadioTelevisionBean(bean)
                }
            }
            // Only hScore exactly "1" registers the id with AppStatisticUtils as a shared news id.
            if (params.containsKey("hScore") && TextUtils.equals("1", params["hScore"])) {
                AppStatisticUtils.getInstance().addShareNewsId(id)
            }
            val audioBean = AudioBean().apply { fromType = 1 }
            // With page info the news opens under its channel name; without it, through
            // openNewsItem.
            if (pageInfoBean == null) {
                NavigationUtils.openNewsItem(context, newsItemBean, audioBean)
            } else {
                NavigationUtils.openNewsWithChannelNames(context, newsItemBean, audioBean, null, pageInfoBean.channelName)
            }
            return true
        }

        /**
         * Null input and any parse error both give defaultValue, so "7" gives 7 and "x" gives
         * defaultValue.
         */
        private fun parseIntOrDefault(str: String?, defaultValue: Int): Int = try {
            str?.let { Integer.parseInt(it) } ?: defaultValue
        } catch (e: Exception) {
            defaultValue
        }

        /**
         * Handle live URL — checks the site ID, then routes to the web live page.
         */
        fun openLiveUrl(context: Context, url: String, pageInfoBean: PageInfoBean?): Boolean {
            // When the URL names a site other than AppFeatureSwitch.getCloudSiteId(), the original
            // URL opens with the extra display parameters and out=1 appended.
            if (url.contains("siteId")) {
                val group = Regex("[?&]siteId=([^&]*)").find(url)?.groupValues?.get(1)
                if (AppFeatureSwitch.getCloudSiteId() != group) {
                    val out = appendHideTopView(url) + "&out=1"
                    NavigationUtils.openWebPageFull(context, 4, out, pageInfoBean, true, false)
                    return true
                }
            }
            val out: String
            if (url.contains("#")) {
                val split = url.split("#")
                out = "MediaConvergenceXinhua-live#" + split[1]
            } else if (url.contains("?")) {
                val split = url.split("?")
                out = "MediaConvergenceXinhua-live?" + split[1]
            } else {
                // Without "#" or "?" there is nothing to carry over, so false is returned.
                return false
            }
            NavigationUtils.openWebPageFull(context, 4, appendHideTopView(out), pageInfoBean, true, false)
            // Records the view_live coin event after the page is opened.
            AppStatisticUtils.getInstance().earnCoin("view_live", null)
            return true
        }

        private fun appendHideTopView(url: String): String {
            // Chooses "&" or "?" by whether the URL already contains "?" anywhere, including after
            // a "#". "a" becomes "a?hideTopView=1&showstatusbar=0&statusBarStyle=2".
            return if (url.contains("?")) {
                "$url&hideTopView=1&showstatusbar=0&statusBarStyle=2"
            } else {
                "$url?hideTopView=1&showstatusbar=0&statusBarStyle=2"
            }
        }

        /**
         * Build DuoCaiBaoParams from URL query params.
         */
        fun buildDuoCaiBaoParams(urlOrigin: String, urlParam: String): DuoCaiBaoParams {
            // The flags come from urlOrigin, the URL before stripping, while appUrl is the
            // stripped urlParam.
            val params = parseQueryParams(urlOrigin)
            val par = DuoCaiBaoParams().apply { appUrl = urlParam }
            // Each flag is normalised with String.toBoolean, which is true only for "true" in any
            // case. "TRUE" gives "true", "1" gives "false", and a missing flag gives "false".
            params["isLogin"]?.let { par.isLogin = it.toBoolean().toString() } ?: run { par.isLogin = "false" }
            params["isRealName"]?.let { par.isRealName = it.toBoolean().toString() } ?: run { par.isRealName = "false" }
            params["isRealNameMiddleStr"]?.let { par.isRealNameMiddleStr = it.toBoolean().toString() } ?: run { par.isRealNameMiddleStr = "false" }
            params["isVerify"]?.let { par.isVerify = it.toBoolean().toString() } ?: run { par.isVerify = "false" }
            return par
        }

        fun stripLoginParams(url: String): String {
            // Returns the URL untouched unless at least one of the four gate parameters is
            // present.
            val params = parseQueryParams(url)
            if (params.containsKey("isLogin") || params.containsKey("isVerify")
                || params.containsKey("isRealName") || params.containsKey("isRealNameMiddleStr")
            ) {
                params.remove("isLogin")
                params.remove("isVerify")
                params.remove("isRealName")
                params.remove("isRealNameMiddleStr")
                val base = url.substringBefore('?')
                val query = params.entries.joinToString("&") { formatEntry(it) }
                return if (query.isNotEmpty()) "$base?$query" else base
            }
            return url
        }

        /**
         * Requests the DuoCaiBao URL for the given params.
         */
        fun requestAndOpen(context: Context, pageInfoBean: PageInfoBean?, duoCaiBaoParams: DuoCaiBaoParams?) {
            // Always uses the default Retrofit manager, and null params send a null map. The
            // response goes to DuoCaiBaoAuthObserver on the main thread.
            val newsApi = RetrofitManager.getInstance().create(NewsApi::class.java)
            newsApi.getDuoCaiBaoAuthUrl(duoCaiBaoParams?.map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(DuoCaiBaoAuthObserver(context, pageInfoBean))
        }

        private fun requireVerified(context: Context, url: String, pageInfo: PageInfoBean?, onVerified: () -> Unit) {
            // Without login the URL is routed through handleUrl again after login, so onVerified
            // is not called on that path.
            if (!UserManager2.getInstance().isLogin) {
                NavigationUtils.skipLoginWithCallback(context) { openUrlOnLogin(context, url, pageInfo) }
            } else {
                // A logged-in but unverified user starts real-name verification. Its result
                // argument is ignored, and after 500 ms on the main looper runAfterLogin queries
                // the state again.
                if (UserManager2.getInstance().userInfo.verifyState != 1) {
                    // Re-check the verify state shortly after the verification page returns
                    NavigationUtils.startRealNameVerification(context) { _ ->
                        Handler(Looper.getMainLooper()).postDelayed({ runAfterLogin(onVerified) }, 500L)
                    }
                } else {
                    // Already verified users run onVerified at once.
                    onVerified()
                }
            }
        }

        private fun openUrlOnLogin(context: Context, url: String, pageInfo: PageInfoBean?) {
            // Re-enters handleUrl so every gate is evaluated again with the new login state.
            handleUrl(context, url, pageInfo)
        }

        private fun runAfterLogin(onVerified: () -> Unit) {
            // onVerified runs only when checkVerified reports true; otherwise nothing further
            // happens.
            UserManager2.getInstance().checkVerified { verifiedState ->
                if (verifiedState) {
                    onVerified()
                }
            }
        }
    }
}
