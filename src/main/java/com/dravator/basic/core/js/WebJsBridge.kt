/*
 * Connects JavaScript running in the fragment's WebView to native app features. On construction it
 * appends a token and the app version to the WebView user agent, then registers every named
 * handler through registerBridgeHandler. When the page calls a name with a string parameter
 * (usually JSON) and a BridgeCallback, the matching private method parses the parameter and does
 * its work: navigation, media pickers, network requests, dialogs, sharing, shortcuts, location.
 * Results go back as JSON strings through onCallBack. Two callbacks are kept in fields so later
 * native events can reach the page, and picker flows set fragment.startActivityBack before
 * launching fragment.startActivityLauncher.
 */
package com.dravator.basic.core.js

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.text.TextUtils
import androidx.activity.result.ActivityResult
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.graphics.drawable.IconCompat
import app.route.ApiService
import net.dravator.miniprogram.utils.MPGetSystemInfoUtil
import app.route.DataUriEncoder
import app.route.QueryParser
import app.route.UrlRouter
import video.SingleVideoPlayer
import org.greenrobot.eventbus.EventBus
import apisign.ApiSignHelper
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.IntentUtils
import com.blankj.utilcode.util.PhoneUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.UriUtils
import com.blankj.utilcode.util.VibrateUtils
import com.blankj.utilcode.util.Utils
import com.blankj.utilcode.util.ConvertUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.facebook.stetho.common.LogUtil
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.dravator.basic.common.http.MultipartBuilder
import com.dravator.basic.common.http.RetrofitManager
import com.dravator.basic.common.http.bean.AddressInfo
import com.dravator.basic.common.utils.AppStatisticUtils
import com.dravator.basic.common.utils.BitmapSaveUtils
import com.dravator.basic.common.utils.ClickThrottle
import com.dravator.basic.common.utils.ImageLoaderUtils
import com.dravator.basic.common.utils.Md5Utils2
import com.dravator.basic.common.utils.ToastUtils2
import com.dravator.basic.core.CoreApplication
import com.dravator.basic.core.base.BaseActivity
import com.dravator.basic.core.base.BaseWebViewFragment
import com.dravator.basic.core.utils.NavigationUtils
import com.dravator.basic.core.utils.QrScanHandler
import com.dravator.basic.core.utils.ShareUtil
import com.dravator.basic.dao.appConfig.UserManager2
import com.dravator.basic.dao.model.events.UpdateIntegralEvent
import com.dravator.basic.dao.model.others.ShareInfo
import com.dravator.basic.dao.model.others.jsbridge.JsList
import com.dravator.basic.dao.model.others.jsbridge.JsVideoFile
import com.dravator.basic.dao.model.others.jsbridge.SmartJsShareBean
import com.dravator.basic.dao.model.others.jsbridge.XhJsImageBean
import com.dravator.basic.dao.model.others.jsbridge.XhJsLocationBean
import com.dravator.basic.dao.model.others.jsbridge.XhJsMakeCallBean
import com.dravator.basic.dao.model.others.jsbridge.XhJsMakeMsmBean
import com.dravator.basic.dao.model.others.jsbridge.XhJsPreviewImageBean
import com.dravator.basic.dao.model.others.jsbridge.XhJsSendMailBean
import com.dravator.basic.dao.model.others.jsbridge.XhJsServicePageBean
import com.dravator.basic.dao.model.others.jsbridge.XhJsShortcutInfoBean
import com.dravator.basic.dao.model.others.jsbridge.XhJsStatusBean
import com.dravator.basic.dao.model.others.jsbridge.XhJsStopUnloadBean
import com.dravator.basic.dao.model.others.jsbridge.XhJsUserInfoBean
import com.dravator.basic.dao.model.others.jsbridge.XhJsUserParam
import com.dravator.basic.dao.model.response.user.UserInfoBean
import com.dravator.luck.picture.lib.PictureSelector
import com.dravator.luck.picture.lib.PictureSelectorActivity
import com.dravator.luck.picture.lib.config.PictureConfig
import com.dravator.luck.picture.lib.config.PictureMimeType
import com.dravator.luck.picture.lib.entity.LocalMedia
import dialog.ShareDialog
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.File
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import okhttp3.ResponseBody
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Response
import shortcut.ShortcutCallback
import shortcut.ShortcutHelper
import shortcut.ShortcutLauncher
import shortcut.setIntentWithAction
import location.LocationHelper
import jsbridge.BridgeCallback
import jsbridge.BridgeHandler

/**
 * Takes the hosting fragment. requireActivity and requireContext in init throw
 * IllegalStateException if the fragment is not attached, so construct the bridge only after
 * attachment, once the fragment's webView exists.
 */
class WebJsBridge(fragment: BaseWebViewFragment) {

    private val fragment: BaseWebViewFragment
    private val activity: Activity
    private val context: Context

    /**
     * Holds the callback from the page's most recent onShareSuccess call. It is read only when
     * showShareDialog builds its ShareListener, so the page must register before calling shareTo
     * for that dialog to report back.
     */
    private var shareCallback: BridgeCallback? = null
    /**
     * Set by applicationState and read by sendAppStatus. It stays null until the page registers,
     * and each registration replaces the previous callback.
     */
    private var appStatusCallback: BridgeCallback? = null
    /**
     * Flipped on each "service_page" report. It starts false, so the first report passes true to
     * serviceStayDuration, the second passes false, and so on alternately.
     */
    private var servicePageVisible = false

    init {
        this.fragment = fragment
        this.activity = fragment.requireActivity()
        this.context = fragment.requireContext()
        // Pages loaded after this line see the existing user agent string followed by a fixed
        // token and the app version name, separated by spaces.
        this.fragment.webView.settings.setUserAgent(this.fragment.webView.settings.userAgentString + " m2oSmartCity_365 " + AppUtils.getAppVersionName())
        // Runs last in init because every registration reads fragment.webView through the field
        // assigned above.
        registerHandlers()
    }

    /**
     * Binds each JavaScript-facing name to a private method. The string names are what page script
     * calls, so renaming a Kotlin method is harmless but changing a string here breaks existing
     * pages. Each handler goes through registerBridgeHandler, so they all get the same wrapping.
     */
    private fun registerHandlers() {
        // Replies with the logged-in user's data, or with errorCode "-1" when no user id is
        // stored.
        registerBridgeHandler("getUserInfo") { parameter: String, handler: BridgeCallback ->
            sendUserInfoOrError(parameter, handler)
        }
        registerBridgeHandler("getSystemInfo", BridgeHandler { parameter: String?, handler: BridgeCallback? ->
            sendDeviceInfo(
                parameter,
                handler
            )
        })
        registerBridgeHandler("linkTo", BridgeHandler { parameter: String?, handler: BridgeCallback? ->
            openLinkUrl(
                parameter,
                handler
            )
        })
        registerBridgeHandler("goLogin", BridgeHandler { parameter: String?, handler: BridgeCallback? ->
            performLogin(
                parameter,
                handler
            )
        })
        registerBridgeHandler("goBind", BridgeHandler { parameter: String?, handler: BridgeCallback? ->
            performBind(
                parameter,
                handler
            )
        })
        registerBridgeHandler("makeCall", BridgeHandler { parameter: String?, handler: BridgeCallback? ->
            makeCall(
                parameter,
                handler
            )
        })
        registerBridgeHandler("getLocation", BridgeHandler { parameter: String?, handler: BridgeCallback? ->
            requestLocation(
                parameter,
                handler
            )
        })
        registerBridgeHandler("sendMail", BridgeHandler { parameter: String?, handler: BridgeCallback? ->
            sendMail(
                parameter,
                handler
            )
        })
        registerBridgeHandler("sendSMS", BridgeHandler { parameter: String?, handler: BridgeCallback? ->
            sendSms(
                parameter,
                handler
            )
        })
        registerBridgeHandler("goUcenter", BridgeHandler { parameter: String?, handler: BridgeCallback? ->
            openUserCenter(
                parameter,
                handler
            )
        })
        registerBridgeHandler("goBack", BridgeHandler { parameter: String?, handler: BridgeCallback? ->
            goBackUntilFinish(
                parameter,
                handler
            )
        })
        registerBridgeHandler("goRoot", BridgeHandler { parameter: String?, handler: BridgeCallback? ->
            openMainPage(
                parameter,
                handler
            )
        })
        registerBridgeHandler("goMap", BridgeHandler { parameter: String?, handler: BridgeCallback? ->
            openMap(
                parameter,
                handler
            )
        })
        registerBridgeHandler("shareTo", BridgeHandler { parameter: String?, handler: BridgeCallback? ->
            shareTo(
                parameter,
                handler
            )
        })
        registerBridgeHandler("openApp", BridgeHandler { parameter: String?, handler: BridgeCallback? ->
            launchApp(
                parameter,
                handler
            )
        })
        // The isShow value from the page is passed unchanged to hideTitleBar, where only 1 counts
        // as true.
        registerBridgeHandler("hideTopView", BridgeHandler { parameter: String?, handler: BridgeCallback? ->
            setTitleBarVisible(
                parameter,
                handler
            )
        })
        registerBridgeHandler("clickImage", BridgeHandler { parameter: String?, handler: BridgeCallback? ->
            openPhotoDetail(
                parameter,
                handler
            )
        })
        registerBridgeHandler("saveImage", BridgeHandler { parameter: String?, handler: BridgeCallback? ->
            saveImageToGallery(
                parameter,
                handler
            )
        })
        registerBridgeHandler("clearHistory", BridgeHandler { parameter: String?, handler: BridgeCallback? ->
            clearWebHistory(
                parameter,
                handler
            )
        })
        registerBridgeHandler("getRequestHeader", BridgeHandler { parameter: String?, handler: BridgeCallback? ->
            getRequestHeader(
                parameter,
                handler
            )
        })
        registerBridgeHandler("startRecord", BridgeHandler { parameter: String?, handler: BridgeCallback? ->
            startRecording(
                parameter,
                handler
            )
        })
        registerBridgeHandler("stopRecord", BridgeHandler { parameter: String?, handler: BridgeCallback? ->
            stopRecording(
                parameter,
                handler
            )
        })
        registerBridgeHandler("playVoice", BridgeHandler { parameter: String?, handler: BridgeCallback? ->
            playVoice(
                parameter,
                handler
            )
        })
        registerBridgeHandler("pauseVoice", BridgeHandler { parameter: String?, handler: BridgeCallback? ->
            pauseVoice(
                parameter,
                handler
            )
        })
        registerBridgeHandler("chooseImage", BridgeHandler { parameter: String?, handler: BridgeCallback? ->
            openImagePicker(
                parameter,
                handler
            )
        })
        registerBridgeHandler("chooseVideo", BridgeHandler { parameter: String?, handler: BridgeCallback? ->
            openVideoPicker(
                parameter,
                handler
            )
        })
        registerBridgeHandler("previewImage", BridgeHandler { parameter: String?, handler: BridgeCallback? ->
            previewImages(
                parameter,
                handler
            )
        })
        registerBridgeHandler("scanQRCode", BridgeHandler { parameter: String?, handler: BridgeCallback? ->
            scanQrCode(
                parameter,
                handler
            )
        })
        registerBridgeHandler("goToCamera", BridgeHandler { parameter: String?, handler: BridgeCallback? ->
            openCamera(
                parameter,
                handler
            )
        })
        registerBridgeHandler("goAbort", BridgeHandler { parameter: String?, handler: BridgeCallback? ->
            finishActivity(
                parameter,
                handler
            )
        })
        registerBridgeHandler("requestApi", BridgeHandler { parameter: String?, handler: BridgeCallback? ->
            requestApi(
                parameter,
                handler
            )
        })
        // Routed to openHttpLink, which opens only links starting with "http", unlike linkTo,
        // which tries the app router first.
        registerBridgeHandler("linkToSubApp", BridgeHandler { parameter: String?, handler: BridgeCallback? ->
            openHttpLink(
                parameter,
                handler
            )
        })
        registerBridgeHandler(
            "embedVideoPlayer",
            BridgeHandler { parameter: String?, handler: BridgeCallback? ->
                embedVideoPlayer(
                    parameter,
                    handler
                )
            })
        registerBridgeHandler(
            "destroyVideoPlayer",
            BridgeHandler { parameter: String?, handler: BridgeCallback? ->
                destroyVideo(
                    parameter,
                    handler
                )
            })
        // Only stores the callback; no reply is sent when the call is made.
        registerBridgeHandler(
            "onShareSuccess",
            BridgeHandler { parameter: String?, handler: BridgeCallback? ->
                setShareCallback(
                    parameter,
                    handler
                )
            })
        registerBridgeHandler("uploadFile", BridgeHandler { parameter: String?, handler: BridgeCallback? ->
            uploadFile(
                parameter,
                handler
            )
        })
        registerBridgeHandler(
            "getServicePage",
            BridgeHandler { parameter: String?, handler: BridgeCallback? ->
                reportServicePage(
                    parameter,
                    handler
                )
            })
        registerBridgeHandler("stopUnload", BridgeHandler { parameter: String?, handler: BridgeCallback? ->
            showStopUnloadDialog(
                parameter,
                handler
            )
        })
        // Loads the icon bitmap first; the shortcut itself is created in the Glide callback once
        // the bitmap is ready.
        registerBridgeHandler(
            "createShortCut",
            BridgeHandler { parameter: String?, handler: BridgeCallback? ->
                loadShortcutIcon(
                    parameter,
                    handler
                )
            })
        registerBridgeHandler(
            "vibrateFeedback",
            BridgeHandler { parameter: String?, handler: BridgeCallback? -> vibrate(parameter, handler) })
        // Only stores the callback; replies come later, whenever sendAppStatus is called.
        registerBridgeHandler(
            "applicationState",
            BridgeHandler { parameter: String?, handler: BridgeCallback? ->
                setAppStatusCallback(
                    parameter,
                    handler
                )
            })
        registerBridgeHandler(
            "creditRulesUpdate",
            BridgeHandler { parameter: String?, handler: BridgeCallback? ->
                postIntegralUpdate(
                    parameter,
                    handler
                )
            })
        registerBridgeHandler("goUniWallet", BridgeHandler { parameter: String?, handler: BridgeCallback? ->
            openUniWallet(
                parameter,
                handler
            )
        })
        registerBridgeHandler(
            "interactivePopDisabled",
            BridgeHandler { parameter: String?, handler: BridgeCallback? ->
                setInteractivePopDisabled(
                    parameter,
                    handler
                )
            })
    }

    /**
     * Sends the given application state to the page that registered "applicationState".
     */
    fun sendAppStatus(statusParam: Int) {
        // Builds and serializes a fresh XhJsStatusBean on every call. If the page never called
        // applicationState the bean is simply dropped, e.g. sendAppStatus(2) then sends nothing.
        val bean = XhJsStatusBean()
        bean.status = statusParam
        appStatusCallback?.apply {
            onCallBack(Gson().toJson(bean))
        }
    }

    /**
     * Maps the numeric outcome used by performLogin to a JSON reply: 1 gives {"state":"success"},
     * 2 gives cancel, 3 gives failed, and any other value gives an empty string.
     */
    private fun getLoginStateJson(loginState: Int): String {
        return when (loginState) {
            1 -> "{\"state\":\"success\"}"
            2 -> "{\"state\":\"cancel\"}"
            3 -> "{\"state\":\"failed\"}"
            else -> ""
        }
    }

    /**
     * Applies the same flag to both the host activity (only when it is a BaseActivity) and the
     * fragment, so both title bars stay in step. For example, isShow 1 passes true to both calls
     * and 0 passes false.
     */
    private fun hideTitleBar(isHide: Int) {
        val ctx = context
        if (ctx is BaseActivity<*>) {
            ctx.hideTitleBar(isHide == 1)
        }
        fragment.hideTitleBar(isHide == 1)
    }

    private fun getRequestHeader(parameter: String?, handler: BridgeCallback?) {}

    /**
     * Uploads at most one file, the path in data.file, as a multipart part named "file" to the
     * given url, with no form fields and an empty header map. With a null parameter or no url,
     * nothing is sent and the page gets no callback. The JSON is parsed outside the try block, so
     * malformed JSON propagates out of this method.
     */
    private fun uploadFile(parameter: String?, handler: BridgeCallback?) {
        if (parameter != null) {
            val json = JSONObject(parameter)
            if (json.has("url")) {
                val url = json.optString("url")
                val files = mutableListOf<String>()
                if (json.has("data")) {
                    val dataJson = json.optJSONObject("data")
                    if (dataJson != null && dataJson.has("file")) {
                        // When data or data.file is missing, the list stays empty, but it is still
                        // put under the "file" key below.
                        files.add(dataJson.optString("file"))
                    }
                }

                try {
                    val paramsMap = mutableMapOf<String, String>()
                    val fileMap = mutableMapOf<String, MutableList<String>>()
                    fileMap["file"] = files
                    val multipartBody =
                        MultipartBuilder.build(paramsMap, fileMap)
                    // The request runs on the io scheduler and its result is delivered on the main
                    // thread, so the callbacks below run on the UI thread.
                    RetrofitManager.getInstance().create(ApiService::class.java)
                        .uploadFile(url, HashMap(), multipartBody.parts)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : Observer<Response<ResponseBody>> {
                            override fun onSubscribe(d: Disposable) {
                            }

                            override fun onNext(responseBodyResponse: Response<ResponseBody>) {
                                handler?.apply {
                                    // Sends the raw response body text. A null body sends null,
                                    // and the body can be read only once.
                                    onCallBack(responseBodyResponse.body()?.string())
                                }
                            }

                            override fun onError(e: Throwable) {
                                handler?.apply {
                                    // Any network or HTTP-layer error reaches the page as an empty
                                    // string, which is the same reply as an empty response body.
                                    onCallBack("")
                                }
                            }

                            override fun onComplete() {
                            }

                        })
                } catch (e: Exception) {
                    // Catches only failures raised while building the multipart body or
                    // subscribing; errors from the request itself arrive through onError above.
                    e.printStackTrace()
                }
            }
        }
    }


    //region initial功能

    private fun setShareCallback(
        parameter: String?,
        handler: BridgeCallback?
    ) {
        // The parameter is ignored, and a later registration replaces this callback for dialogs
        // opened after it.
        shareCallback = handler
    }

    private fun reportServicePage(
        parameter: String?,
        handler: BridgeCallback?
    ) {
        // Gson returns null for a null or empty parameter, which makes this return early with no
        // callback.
        val bean = Gson().fromJson(parameter, XhJsServicePageBean::class.java) ?: return
        // Only two serviceType values act: "service" records the service name and id, and
        // "service_page" toggles stay-duration tracking. Any other type does nothing.
        if (bean.serviceType == "service") {
            val params: HashMap<String, String> =
                HashMap()
            params["name"] = bean.service_name
            params["channel_id"] = bean.service_id
            AppStatisticUtils.getInstance().thirdService(params)
        } else if (bean.serviceType == "service_page") {
            // Passes the state opposite to the stored flag, then flips it. Three calls in a row
            // pass true, false, true, so the page must send these reports in start/stop pairs.
            AppStatisticUtils.getInstance().serviceStayDuration(!servicePageVisible)
            servicePageVisible = !servicePageVisible
        }
    }

    fun setAppStatusCallback(
        parameter: String?,
        handler: BridgeCallback?
    ) {
        // Public, unlike the other handlers, but it does the same thing: it replaces the stored
        // callback and ignores the parameter.
        appStatusCallback = handler
    }

    private fun openUserCenter(
        parameter: String?,
        handler: BridgeCallback?
    ) {
        // Ignores both arguments and replies with nothing.
        NavigationUtils.openUserCenter(context)
    }

    private fun finishActivity(
        parameter: String?,
        handler: BridgeCallback?
    ) {
        // Delegates to the fragment; no reply is sent.
        fragment.finishActivity()
    }

    private fun goBackUntilFinish(parameter: String?, handler: BridgeCallback?) {
        // The fragment decides whether to step back in the WebView or close; no reply is sent.
        fragment.goBackUntilFinish()
    }

    /**
     * Acts only when no user id is stored. If the user is already logged in, the page gets no
     * callback at all.
     */
    private fun performLogin(parameter: String?, handler: BridgeCallback?) {
        if (!UserManager2.getInstance().hasUserId()) {
            // Reports success, failure or cancel to the page; reloads the page after a successful login
            NavigationUtils.skipLoginWithCallbacks(context, {
                handler?.apply {
                    onCallBack(getLoginStateJson(1))
                }
                // Runs after the success reply has been sent. Reloading lets the page fetch its
                // state again under the new login, but it also discards any in-page state.
                fragment.webView.reload()
            }, {
                handler?.apply {
                    onCallBack(getLoginStateJson(3))
                }
            }, {
                handler?.apply {
                    onCallBack(getLoginStateJson(2))
                }
            })
        }
    }

    /**
     * Three cases. Logged out: log in first, then open phone binding if the account is not bound.
     * Logged in but not bound: open phone binding directly. Logged in and bound: nothing happens.
     * No branch sends a reply.
     */
    private fun performBind(parameter: String?, handler: BridgeCallback?) {
        if (!UserManager2.getInstance().hasUserId()) {
            NavigationUtils.skipLoginWithCallback(context) {
                if (!UserManager2.getInstance().isBound()) {
                    NavigationUtils.navigateToBindPhone()
                }
            }
        } else if (!UserManager2.getInstance().isBound()) {
            NavigationUtils.navigateToBindPhone()
        }
    }

    private fun openMainPage(
        parameter: String?,
        handler: BridgeCallback?
    ) {
        // Returns to the main page on the tab position stored in the application instance, not one
        // supplied by the page.
        ARouter.getInstance()
            .build("/main/main")
            .withInt(
                "first_navigation_position",
                CoreApplication.getGsInstance().mainPageSelectPos
            )
            .navigation()
    }

    /**
     * The parameter is a bare word, not JSON. "warning" vibrates for 300 ms, "error" for 600 ms,
     * and "success" or any other non-empty word such as "info" for 100 ms. Null or empty input
     * does nothing.
     */
    private fun vibrate(parameter: String?, handler: BridgeCallback?) {
        if (parameter.isNullOrEmpty()) {
            return
        }

        var vibrateMillis: Long = 100
        when (parameter) {
            "warning" -> {
                vibrateMillis = 300
            }
            "error" -> {
                vibrateMillis = 600
            }
            "success" -> {
                vibrateMillis = 100
            }
        }
        VibrateUtils.vibrate(vibrateMillis)
    }

    private fun loadShortcutIcon(
        parameter: String?,
        handler: BridgeCallback?
    ) {
        // A shortcut needs outLink_android. A null or empty parameter, or a missing link, returns
        // without loading anything.
        val bean = Gson().fromJson(parameter, XhJsShortcutInfoBean::class.java) ?: return
        val outLink = bean.outLink_android
        if (TextUtils.isEmpty(outLink)) {
            return
        }

        // The target overrides no failure method, so a failed icon load creates no shortcut and
        // shows no message.
        Glide.with(context)
            .asBitmap()
            .load(bean.iconUrl)
            .into(object : CustomTarget<Bitmap?>() {
                override fun onLoadCleared(placeholder: Drawable?) {}
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap?>?
                ) {
                    createShortcut(bean, resource)
                }
            })
    }

    /**
     * The shortcut id is the MD5 of the name, so two requests with the same name get the same id.
     * The link is appended as is to the redirect_url query of a custom-scheme URI, and that URI is
     * opened by the splash activity.
     */
    private fun createShortcut(
        shortcutInfo: XhJsShortcutInfoBean,
        icon: Bitmap
    ) {
        val helper = ShortcutHelper.getInstance()
        val ctx = context
        val builder = ShortcutInfoCompat.Builder(ctx, Md5Utils2.md5(shortcutInfo.name))
        val intent = Intent(context, NavigationUtils.getDestinationClass("/main/SplashActivity"))
        intent.data = Uri.parse("exampleapp00000000000000000000000000000000://h5?redirect_url=" + shortcutInfo.outLink_android)
        // The launcher's shortcut API requires the intent to carry an action, so ACTION_VIEW is
        // set here before build.
        builder.setIntentWithAction(
            intent,
            Intent.ACTION_VIEW
        )
        val shortcutInfoCompat = builder
            .setIcon(IconCompat.createWithBitmap(icon))
            .setShortLabel(shortcutInfo.name)
            .setAlwaysBadged()
            .build()
        // ShortcutHelper decides which of these callbacks runs: the permission prompt, the pin
        // result, or the update notice.
        helper.addShortcut(ctx, shortcutInfoCompat, callback = object : ShortcutLauncher {
            override fun launchShortcut(
                context: Context,
                pos: Int,
                callback: ShortcutCallback?
            ) {
                // Asks the user to grant the create-shortcut permission. Confirming opens the
                // system permission settings through ShortcutPermissionCallback, using the context
                // passed to this callback rather than the bridge's context.
                ShareDialog.DialogBuilder(activity)
                    .setTitle("快捷方式未开启")
                    .setMessage("检测到权限未开启，请前往系统设置，为此应用打开\"创建桌面快捷方式\"的权限。")
                    .setCancelText("取消")
                    .setConfirmText("前往设置")
                    .setActionCallback(ShortcutPermissionCallback(context))
                    .build().show()
            }

            override fun requestPinShortcut(
                enable: Boolean,
                pos: Int,
                callback: ShortcutCallback?
            ) {
                // A true result shows a success toast; false shows a toast telling the user to
                // check the app's shortcut permission.
                ToastUtils2.show(if (enable) "创建成功" else "创建失败，请前往设置检查应用快捷方式权限是否开启")
            }

            override fun updatePinShortcut(enable: Boolean) {
                ToastUtils2.show("更新成功")
            }
        })
    }

    private fun playVoice(parameter: String?, handler: BridgeCallback?) {}

    private fun pauseVoice(parameter: String?, handler: BridgeCallback?) {}

    private fun openImageSelector(
        parameter: String?,
        handler: BridgeCallback?
    ) {
        if (parameter == null) {
            return
        }
        val jsonObject = JSONObject(parameter)
        val count = jsonObject.getInt("count")
        PictureSelector.create(activity)
            .openGallery(PictureMimeType.ofImage())
            .maxSelectNum(count)
            .minSelectNum(1)
            .imageSpanCount(4)
            .selectionMode(PictureConfig.MULTIPLE)
            .previewImage(true)
            .previewVideo(true)
            .enablePreviewAudio(true)
            .isCamera(false)
            .isZoomAnim(true)
            .enableCrop(false)
            .compress(true)
            .synOrAsy(true)
            .glideOverride(160, 160)
            .hideBottomControls(true)
            .isGif(false)
            .freeStyleCropEnabled(true)
            .selectionMedia(ArrayList<LocalMedia>())
            .previewEggs(true)
            .minimumCompressSize(1000)
            .recordVideoSecond(60)
        fragment.startActivityBack = { result: ActivityResult ->
            sendFirstPickedImage(result, handler)
        }
        val intent = Intent(context, PictureSelectorActivity::class.java)
        fragment.startActivityLauncher.launch(intent)
    }

    /**
     * Opens the picker in camera mode, and the captured images come back through sendPickedImages.
     * The callback is stored before launch, so the result lambda exists when the activity returns.
     * A later picker call replaces it, and then only the newest handler gets a result.
     */
    private fun openCamera(
        parameter: String?,
        handler: BridgeCallback?
    ) {
        PictureSelector.create(activity)
            .openCamera(PictureMimeType.ofImage())
            .compress(true)
        fragment.startActivityBack = { result: ActivityResult ->
            sendPickedImages(result, handler)
        }
        val intent = Intent(context, PictureSelectorActivity::class.java)
        fragment.startActivityLauncher.launch(intent)
    }

    private fun scanQrCode(parameter: String?, handler: BridgeCallback?) {
        // The scanner hands back a string; an empty string marks a failed scan.
        QrScanHandler.scan(fragment) { resultStr: String ->
            sendScanResult(handler, resultStr)
        }
    }

    private fun sendScanResult(
        handler: BridgeCallback?,
        resultStr: String
    ) {
        // Builds the scan reply. An empty result gives {"scanSuccess":"0","resultStr":""}, and any
        // text gives "1" with that text.
        val json = JSONObject()
        json.put(
            "scanSuccess",
            if (TextUtils.isEmpty(resultStr)) "0" else "1"
        )
        json.put("resultStr", resultStr)
        handler?.apply {
            onCallBack(json.toString())
        }
    }

    /**
     * Opens the photo viewer on a list of URLs. A null or empty parameter returns with no reply.
     */
    private fun previewImages(parameter: String?, handler: BridgeCallback?) {
        if (TextUtils.isEmpty(parameter)) {
            return
        }
        val bean = Gson().fromJson<XhJsPreviewImageBean>(
            parameter,
            object : TypeToken<XhJsPreviewImageBean?>() {}.type
        )
        val sb = StringBuilder()
        // Joins the URLs with commas and then drops the trailing comma, so ["a","b"] becomes
        // "a,b". The index is passed through unchanged as the photo to show first.
        for (url in bean.urls) {
            sb.append(url).append(",")
        }
        ARouter.getInstance().build("/news/photoDetail")
            .withString("picString", sb.substring(0, sb.length - 1))
            .withInt("photo_index", bean.index)
            .navigation()
    }

    /**
     * Lets the user pick videos from the gallery or record one, with a default limit of 1. The
     * camera is enabled here, unlike in openImagePicker.
     */
    private fun openVideoPicker(parameter: String?, handler: BridgeCallback?) {
        var videoCount = 1
        if (parameter != null) {
            // The JSON is parsed only when the raw text contains "count". optInt falls back to 1
            // when the value is missing or not a number, so {"count":3} allows three videos.
            if (parameter.contains("count")) {
                val jsonObject = JSONObject(parameter)
                videoCount = jsonObject.optInt("count", 1)
            }
        }
        PictureSelector.create(activity)
            .openGallery(PictureMimeType.ofVideo())
            .maxSelectNum(videoCount)
            .minSelectNum(1).imageSpanCount(4)
            .selectionMode(PictureConfig.MULTIPLE)
            .previewImage(true)
            .previewVideo(true)
            .enablePreviewAudio(true).isCamera(true)
            .isZoomAnim(true)
            .enableCrop(false)
            .compress(true).synOrAsy(true)
            .glideOverride(160, 160)
            .hideBottomControls(true)
            .isGif(false)
            .freeStyleCropEnabled(true)
            .selectionMedia(ArrayList<LocalMedia>())
            .previewEggs(true)
            .minimumCompressSize(1000)
            .recordVideoSecond(60)
        // Set before the launch below; sendPickedVideos replies with one object for a single pick
        // or a list for several.
        fragment.startActivityBack = { result: ActivityResult ->
            sendPickedVideos(result, handler)
        }
        val intent = Intent(context, PictureSelectorActivity::class.java)
        fragment.startActivityLauncher.launch(intent)
    }

    /**
     * A null parameter returns with no reply. getInt throws JSONException if count is missing or
     * not numeric, so the page must always send it.
     */
    private fun openImagePicker(parameter: String?, handler: BridgeCallback?) {
        if (parameter == null) {
            return
        }
        val jsonObject = JSONObject(parameter)
        val count = jsonObject.getInt("count")
        // Gallery only, with the camera off. Between 1 and count images can be picked, compressed,
        // with cropping off.
        PictureSelector.create(activity)
            .openGallery(PictureMimeType.ofImage())
            .maxSelectNum(count)
            .minSelectNum(1)
            .imageSpanCount(4)
            .selectionMode(PictureConfig.MULTIPLE)
            .previewImage(true)
            .previewVideo(true)
            .enablePreviewAudio(true)
            .isCamera(false)
            .isZoomAnim(true)
            .enableCrop(false)
            .compress(true)
            .synOrAsy(true)
            .glideOverride(160, 160)
            .hideBottomControls(true)
            .isGif(false)
            .freeStyleCropEnabled(true)
            .selectionMedia(ArrayList<LocalMedia>())
            .previewEggs(true)
            .minimumCompressSize(1000)
            .recordVideoSecond(60)
        // Set before the launch, because the launcher delivers its result to whatever lambda
        // startActivityBack holds at that moment.
        fragment.startActivityBack = { result: ActivityResult ->
            sendPickedImages(
                result,
                handler
            )
        }
        val intent = Intent(context, PictureSelectorActivity::class.java)
        fragment.startActivityLauncher.launch(intent)
    }

    /**
     * Downloads the url from the JSON and saves the bitmap once it has loaded; the page gets no
     * reply either way.
     */
    private fun saveImageToGallery(
        parameter: String?,
        handler: BridgeCallback?
    ) {
        if (TextUtils.isEmpty(parameter)) {
            return
        }
        val url = Gson().fromJson<XhJsImageBean>(
            parameter,
            object : TypeToken<XhJsImageBean?>() {}.type
        ).url
        ImageLoaderUtils.loadImage(
            Bitmap::class.java,
            1,
            context,
            url,
            object : SimpleTarget<Bitmap?>() {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap?>?
                ) {
                    BitmapSaveUtils.saveBitmap(context, resource)
                }
            })
    }

    /**
     * Opens the same photo viewer as previewImages, but with a single URL at index 0.
     */
    private fun openPhotoDetail(
        parameter: String?,
        handler: BridgeCallback?
    ) {
        if (TextUtils.isEmpty(parameter)) {
            return
        }
        val url = Gson().fromJson<XhJsImageBean>(
            parameter,
            object : TypeToken<XhJsImageBean?>() {}.type
        ).url
        ARouter.getInstance().build("/news/photoDetail")
            .withString("picString", url)
            .withInt("photo_index", 0)
            .navigation()
    }

    private fun clearWebHistory(parameter: String?, handler: BridgeCallback?) {
        // Clears the WebView's back/forward list, so a later goBack call has no earlier pages to
        // return to.
        fragment.webView.clearHistory()
    }

    private fun startRecording(
        parameter: String?,
        handler: BridgeCallback?
    ) {
    }

    private fun stopRecording(parameter: String?, handler: BridgeCallback?) {}

    /**
     * Three modes. If showShareButton is non-empty, only the share button is toggled and the
     * content fields are ignored. Otherwise, updateShareData "1" stores the content on the host
     * activity, and any other value opens the share dialog. For example,
     * {"showShareButton":"0","title":"x"} just hides the button.
     */
    private fun shareTo(parameter: String?, handler: BridgeCallback?) {
        if (TextUtils.isEmpty(parameter)) {
            return
        }
        val bean = Gson().fromJson<SmartJsShareBean>(
            parameter,
            object : TypeToken<SmartJsShareBean?>() {}.type
        )
        //是否显示分享图标
        val showShareButton = bean.showShareButton
        //是否需要更新分享内容
        val updateShareData = bean.updateShareData
        if (!TextUtils.isEmpty(showShareButton)) {
            setShareButtonVisible(context, showShareButton)
        } else {
            val info = ShareInfo().apply {
                shareUrl = bean.contentURL
                shareTitle = bean.title
                shareSummary = bean.brief
                sharePic = bean.imageLink
            }
            if (TextUtils.equals("1", updateShareData)) {
                updateShareData2(context, info)
            } else {
                showShareDialog(context, info)
            }
        }
    }

    /**
     * Opens another installed app by package name. A missing package or no launch intent returns
     * silently with no reply.
     */
    private fun launchApp(parameter: String?, handler: BridgeCallback?) {
        //调起外部app接口
        if (parameter != null) {
            // Parsed before the try block, so malformed JSON propagates out of this method; only
            // JSONException from the nested params is caught below.
            val jsonObject = JSONObject(parameter)
            try {
                val packageName = jsonObject.optString("packageName")
                val mainActivity = jsonObject.optString("mainActivity")
                val params = jsonObject.optString("params")
                if (!AppUtils.isAppInstalled(packageName)) {
                    return
                }
                val intent = IntentUtils.getLaunchAppIntent(packageName) ?: return
                // A non-empty mainActivity replaces the launch component, so the named activity in
                // that package opens instead of the default launcher activity.
                if (mainActivity.length > 0) {
                    intent.setComponent(
                        ComponentName(
                            packageName,
                            mainActivity
                        )
                    )
                }
                // Each key in the params object becomes a string extra, e.g. "{\"id\":5}" adds
                // extra id="5".
                if (params.length > 0) {
                    val paramsObject = JSONObject(params)
                    val keys = paramsObject.keys()
                    while (keys.hasNext()) {
                        val key = keys.next()
                        intent.putExtra(key, paramsObject.optString(key))
                    }
                }
                // Started from the application context rather than the activity. Only
                // JSONException is caught, so a failure to start the activity propagates.
                Utils.getApp().startActivity(intent)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }

    private fun openMap(parameter: String?, handler: BridgeCallback?) {}
    private fun setTitleBarVisible(
        parameter: String?,
        handler: BridgeCallback?
    ) {
        // Defaults to 0, so a null parameter or a missing isShow both pass 0 to hideTitleBar.
        var visibility = 0
        if (parameter != null) {
            val jsonObject = JSONObject(parameter)
            visibility = jsonObject.optInt("isShow", 0)
        }
        hideTitleBar(visibility)
    }

    private fun setInteractivePopDisabled(
        parameter: String?,
        handler: BridgeCallback?
    ) {
    }

    /**
     * innerLink takes priority over the "outlink" key. Each link is offered first to
     * UrlRouter.handleUrl, and only when that returns false is it opened as a plain web page. If
     * both keys are empty, nothing happens.
     */
    private fun openLinkUrl(
        parameter: String?,
        handler: BridgeCallback?
    ) {
        //url跳转
        if (parameter != null) {
            val innerLink = JSONObject(parameter).optString("innerLink")
            val outLink = JSONObject(parameter).optString("outlink")
            if (!TextUtils.isEmpty(innerLink)) {
                if (!UrlRouter.handleUrl(context, innerLink)) {
                    QueryParser.openWebPage(context, "", innerLink, "", null)
                }
            } else if (!TextUtils.isEmpty(outLink)) {
                if (!UrlRouter.handleUrl(context, outLink)) {
                    QueryParser.openWebPage(context, "", outLink, "", null)
                }
            }
        }
    }

    /**
     * An empty innerLink shows a "not yet available" toast. Only values starting with "http" are
     * opened; any other scheme is ignored without a reply.
     */
    private fun openHttpLink(
        parameter: String?,
        handler: BridgeCallback?
    ) {
        if (parameter != null) {
            val innerLink = JSONObject(parameter).optString("innerLink")
            if (innerLink.length == 0) {
                ToastUtils2.show("暂未开通")
            } else if (innerLink.startsWith("http")) {
                QueryParser.openWebPage(context, "", innerLink, "", null)
            }
        }
    }

    /**
     * Sends a GET or POST for the page and returns the raw response body. The url and method are
     * required. A missing method reads as "", which falls into the final else and returns with no
     * request and no reply.
     */
    private fun requestApi(
        parameter: String?,
        handler: BridgeCallback?
    ) {
        if (parameter == null) {
            return
        }
        val json = JSONObject(parameter)
        if (!json.has("url")) {
            return
        }
        val url = json.optString("url") ?: return
        val method = json.optString("method") ?: return
        val jsParams = json.optString("params")
        var observable: Observable<Response<ResponseBody>>
        // The method is compared case-insensitively, so "POST" and "Post" both send postJson with
        // the params map as the body.
        if ("post".equals(method, ignoreCase = true)) {
            val service = RetrofitManager.getInstance().create(ApiService::class.java)
            observable = service.postJson(url, toParamMap(jsParams) ?: emptyMap())
        } else if ("get".equals(method, ignoreCase = true)) {
            val service = RetrofitManager.getInstance().create(ApiService::class.java)
            observable = service.get(url, toParamMap(jsParams) ?: emptyMap())
        } else {
            return
        }
        // Runs on the io scheduler and replies on the main thread: the body text on success, or an
        // empty string on any error.
        observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ResponseConsumer<Response<ResponseBody>>(handler), ErrorConsumer<Throwable>(handler))
    }

    /**
     * Turns a JSON object string into a map of its keys to string values;
     * null for empty input, an empty map for invalid JSON.
     */
    private fun toParamMap(args: String): Map<String, Any>? {
        // Example: "{\"a\":1,\"b\":true}" gives {a="1", b="true"}, because optString turns every
        // value into text. A parse error throws away any partly filled map and returns an empty
        // one.
        var map: MutableMap<String, Any>? = null
        if (!TextUtils.isEmpty(args)) {
            val params: MutableMap<String, Any> = HashMap()
            map = params
            try {
                val json = JSONObject(args)
                val keys = json.keys()
                while (keys.hasNext()) {
                    val key = keys.next()
                    params[key] = json.optString(key)
                }
            } catch (e: JSONException) {
                map = HashMap()
            }
        }
        return map
    }

    /**
     * A missing parameter leaves the number empty. The dialog shows the number and cannot be
     * dismissed by a back press or an outside touch, so the user must choose cancel or call.
     */
    private fun makeCall(parameter: String?, handler: BridgeCallback?) {
        var phoneNumber: String? = ""
        if (!TextUtils.isEmpty(parameter)) {
            phoneNumber = Gson().fromJson<XhJsMakeCallBean>(
                parameter,
                object : TypeToken<XhJsMakeCallBean?>() {}.type
            ).tel
        }
        // Casts the context to Activity, which holds when the fragment's context is its host
        // activity. The number is used only on confirm, through CallPhoneCallback.
        ShareDialog.DialogBuilder(context as Activity)
            .setTitle("拨打电话")
            .setMessagePadding(40, 40, 40, 40)
            .setMessage(phoneNumber)
            .setCancelText("取消")
            .setConfirmText("拨打")
            .setCancelable(false)
            .setCanceledOnTouchOutside(false)
            .setActionCallback(CallPhoneCallback(phoneNumber))
            .build().show()
    }

    /**
     * With an empty parameter the intent is just "mailto:" with empty subject and body.
     * ACTION_SENDTO with a mailto URI limits the chooser to mail apps.
     */
    private fun sendMail(parameter: String?, handler: BridgeCallback?) {
        var mailTo: String? = ""
        var subject: String? = ""
        var messageBody: String? = ""
        if (!TextUtils.isEmpty(parameter)) {
            val bean = Gson().fromJson<XhJsSendMailBean>(
                parameter,
                object : TypeToken<XhJsSendMailBean?>() {}.type
            )
            mailTo = bean.mailto
            subject = bean.subject
            messageBody = bean.messageBody
        }
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$mailTo"))
        // subject可选
        intent.putExtra(Intent.EXTRA_SUBJECT, subject)
        // 设置内容
        intent.putExtra(Intent.EXTRA_TEXT, messageBody)
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // Shown when no installed app handles the mailto intent, instead of letting
            // ActivityNotFoundException propagate.
            ToastUtils2.show("无可用应用")
        }
    }

    private fun sendSms(parameter: String?, handler: BridgeCallback?) {
        var smsNumber: String? = ""
        var messageBody: String? = ""
        if (!TextUtils.isEmpty(parameter)) {
            val bean = Gson().fromJson<XhJsMakeMsmBean>(
                parameter,
                object : TypeToken<XhJsMakeMsmBean?>() {}.type
            )
            smsNumber = bean.sms
            messageBody = bean.messageBody
        }
        // A null number is turned into an empty string before it is handed on; the body is passed
        // as parsed.
        PhoneUtils.sendSms(smsNumber ?: "", messageBody)
    }

    private fun requestLocation(parameter: String?, handler: BridgeCallback?) {
        // Repeated calls inside ClickThrottle's window are dropped with no reply, so the page may
        // see no answer to a rapid second request.
        if (ClickThrottle.isDuplicateClick()) {
            return
        }
        LocationHelper.requestLocation(activity) { latitude, longitude, info ->
            onLocationResult(handler, latitude, longitude, info)
        }
    }

    /**
     * Builds the location reply from the coordinates passed in, with address text taken from
     * LocationHelper's getters rather than the info argument.
     */
    private fun onLocationResult(
        handler: BridgeCallback?,
        latitude: Double,
        longitude: Double,
        info: AddressInfo?
    ) {
        XhJsLocationBean()
        // A latitude or longitude of exactly 0.0 is treated as failure and replies with errorCode
        // "-1".
        if (latitude == 0.0 || longitude == 0.0) {
            sendUnknownError(handler)
        } else {
            val bean = XhJsLocationBean()
            // Coordinates are sent as strings, e.g. 30.5 becomes "30.5", and sendJsonResult adds
            // errorCode "0".
            bean.longitude = longitude.toString()
            bean.latitude = latitude.toString()
            bean.provinces = LocationHelper.getProvince()
            bean.city = LocationHelper.getCity()
            bean.area = LocationHelper.getArea()
            bean.address = LocationHelper.getAddress()
            bean.parameter = ""
            sendJsonResult(bean, handler)
        }
    }

    private fun openUniWallet(
        parameter: String?,
        handler: BridgeCallback?
    ) {
        try {
            if (parameter != null && parameter.isNotEmpty()) {
                if (parameter.startsWith("dcep://uniwallet")) {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(buildSourceAppUrl(parameter)))
                    activity.startActivity(intent)
                }
            }
        } catch (e: Exception) {
        }
    }

    private fun buildSourceAppUrl(scheme: String): String {
        val sb = StringBuilder(scheme)
        val builder = StringBuilder()
        builder.append("hogeapp").append("://").append(AppUtils.getAppPackageName())
        builder.append("/webpage_hogeapp")
        try {
            val encodedUrl = URLEncoder.encode(builder.toString(), "UTF-8")
            if (TextUtils.equals(scheme, "dcep://uniwallet")) {
                sb.append("?")
            } else {
                sb.append("/")
            }
            sb.append("sourceApplication").append("=").append(encodedUrl)
        } catch (e: UnsupportedEncodingException) {
            LogUtil.e("exception occurred in encodeUrl | " + e.message)
        }
        return sb.toString()
    }

    //endregion
    //region 信息类接口

    private fun sendDeviceInfo(
        parameter: String?,
        handler: BridgeCallback?
    ) {
        // The device info is serialized with Gson and wrapped under a single key, giving
        // {"deviceInfo":{…}}.
        val ua = Gson().toJson(MPGetSystemInfoUtil.getDeviceInfo(context, "0"))
        val deviceInfo = java.lang.String.format("{\"deviceInfo\":%s}", ua)
        handler?.apply {
            onCallBack(deviceInfo)
        }
    }

    private fun sendUserInfoOrError(
        parameter: String?,
        handler: BridgeCallback?
    ) {
        // The reply depends only on whether a user id is stored, not on whether the user info
        // object is present.
        if (UserManager2.getInstance().hasUserId()) {
            sendLoginUserInfo(handler)
        } else {
            sendUnknownError(handler)
        }
    }

    //endregion
    private fun sendLoginUserInfo(handler: BridgeCallback?) {
        // Several keys repeat the same value under different names. id, userid and m2ouid take
        // m2oId when it is non-empty and fall back to id otherwise. If userInfo is null the bean
        // stays empty but is still sent with errorCode "0".
        val userInfoBean = XhJsUserInfoBean()
        val loginResponse: UserInfoBean? = UserManager2.getInstance().userInfo
        loginResponse?.apply {
            userInfoBean.id = if (TextUtils.isEmpty(m2oId)) id else m2oId
            userInfoBean.userid = if (TextUtils.isEmpty(m2oId)) id else m2oId
            userInfoBean.picurl = headimgAudited
            userInfoBean.member_avatar = headimgAudited
            userInfoBean.member_mobile = phone
            userInfoBean.member_nickname = usernameAudited
            userInfoBean.member_name = realname
            userInfoBean.member_status = verifyState.toString()
            userInfoBean.username = usernameAudited
            userInfoBean.telephone = phone
            userInfoBean.real_name = realname
            userInfoBean.m2ouid = if (TextUtils.isEmpty(m2oId)) id else m2oId
            userInfoBean.real_name_certificate = verifyState.toString()
            // Adds the current user token from ApiSignHelper to the reply.
            userInfoBean.userTokenKey = ApiSignHelper.getUserToken()
            userInfoBean.user_identification = ""
        }
        // Wrapped under userInfo, so the page receives {"userInfo":{…},"errorCode":"0"}.
        sendJsonResult(XhJsUserParam().apply { this.userInfo = userInfoBean }, handler)
    }

    private fun sendJsonResult(param: Any?, handler: BridgeCallback?) {
        // Serializes with Gson, then re-parses the JSON to add errorCode "0". Gson leaves out null
        // fields by default, so unset bean fields are missing from the reply rather than null.
        val jsonObject = JSONObject(Gson().toJson(param))
        jsonObject.put("errorCode", "0")
        handler?.apply {
            onCallBack(jsonObject.toString())
        }
    }

    private fun sendUnknownError(handler: BridgeCallback?) {
        sendErrorCode(handler, "-1")
    }

    private fun sendErrorCode(handler: BridgeCallback?, errorCode: String) {
        sendErrorResult(handler, errorCode, "")
    }

    /**
     * Callers pass only fixed codes and an empty message, so the output is, for example,
     * {"errorCode":"-1","errorMessage":""}.
     */
    private fun sendErrorResult(
        handler: BridgeCallback?,
        errorCode: String,
        errorMessage: String
    ) {
        handler?.apply {
            val resultStr =
                "{\"errorCode\":\"" + errorCode + "\",\"errorMessage\":\"" + errorMessage + "\"}"
            onCallBack(resultStr)
        }
    }

    //region 页面操作接口
    private fun showShareDialog(
        context: Context,
        shareInfo: ShareInfo?
    ) {
        // A new ShareListener captures whatever shareCallback holds right now, so a later
        // onShareSuccess registration does not reach a dialog that is already open.
        ShareUtil.getInstance().setShareListener(
            ShareListener(
                shareCallback
            )
        )
        // Casts the context to BaseActivity, which the dialog helper requires.
        ShareUtil.getInstance().showShareWithSize(context as BaseActivity<*>, shareInfo, false)
    }

    private fun updateShareData2(
        context: Context,
        shareInfo: ShareInfo?
    ) {
        if (context != null) {
            val base = context as BaseActivity<*>
            // Passes the info to the host activity's updateShareData; no dialog is shown.
            base.updateShareData(shareInfo)
        }
    }

    private fun setShareButtonVisible(
        context: Context?,
        iShareVisible: String?
    ) {
        // Only "1" shows the button; any other value, such as "0", hides it.
        context?.apply {
            (context as BaseActivity<*>).showShareButton(TextUtils.equals("1", iShareVisible))
        }
    }

    //endregion

    private fun sendPickedImages(activityResult: ActivityResult, handler: BridgeCallback?) {
        // Sends a JSON array with one map per picked image: path, file name, size, type, and a
        // data URI (or "" when encoding returns null). An empty selection sends no reply.
        val selectList = PictureSelector.obtainMultipleResult(activityResult.data) as ArrayList<LocalMedia>
        if (selectList.isNotEmpty()) {
            val result: MutableList<Map<String, Any>?> =
                ArrayList()
            for (media in selectList) {
                val item: MutableMap<String, Any> = HashMap()
                item["filePath"] = media.usefulPath
                item["name"] = FileUtils.getFileName(media.usefulPath)
                item["size"] = FileUtils.getSize(media.usefulPath)
                item["type"] = media.pictureType
                val imageData = DataUriEncoder
                    .toDataUri(media.usefulPath, media.pictureType) ?: ""
                item["imageData"] = imageData
                result.add(item)
            }
            handler?.apply {
                onCallBack(Gson().toJson(result))
            }
        }
    }

    private fun sendFirstPickedImage(
        activityResult: ActivityResult,
        handler: BridgeCallback?
    ) {
        val selectList = PictureSelector.obtainMultipleResult(activityResult.data) as ArrayList<LocalMedia>
        if (selectList.isEmpty()) {
            return
        }
        for (media in selectList) {
            val result: MutableMap<String, Any> = HashMap()
            result["imagePath"] = media.usefulPath
            val imageData =
                DataUriEncoder.toDataUri(media.usefulPath, media.pictureType)
            result["imageData"] = imageData ?: ""
            handler?.apply {
                onCallBack(Gson().toJson(result))
            }
            break
        }
    }

    /**
     * Videos are converted one by one. A single pick is sent as a bare object, and two or more are
     * wrapped in JsList, so the page must handle both shapes.
     */
    private fun sendPickedVideos(
        activityResult: ActivityResult,
        handler: BridgeCallback?
    ) {
        val selectList = PictureSelector.obtainMultipleResult(activityResult.data) as ArrayList<LocalMedia>
        if (selectList.isEmpty()) {
            return
        }
        val result: MutableList<JsVideoFile> =
            ArrayList()
        for (media in selectList) {
            result.add(toJsVideoFile(media))
        }
        if (result.size == 1) {
            handler?.apply {
                onCallBack(Gson().toJson(result[0]))
            }
        } else {
            val jsList = JsList(result)
            handler?.apply {
                onCallBack(Gson().toJson(jsList))
            }
        }
    }

    /**
     * A content URI path is resolved to a file path and written back into media.path, so later
     * reads of that LocalMedia see the file path. The data URI and the byte length both come from
     * that path.
     */
    private fun toJsVideoFile(media: LocalMedia): JsVideoFile {
        if (PictureMimeType.isContent(media.path)) {
            media.path = UriUtils.uri2File(Uri.parse(media.path)).path
        }
        val videoData = DataUriEncoder.toDataUri(media.path, media.pictureType)
        return JsVideoFile(
            videoData,
            FileUtils.getLength(File(media.path))
        )
    }

    /**
     * Wraps every handler in BridgeHandlerWrapper before registering it on the WebView.
     */
    private fun registerBridgeHandler(
        handlerName: String,
        handler: BridgeHandler
    ) {
        fragment.webView.registerHandler(
            handlerName,
            BridgeHandlerWrapper(
                handler
            )
        )
    }

    /**
     * Places the video over the WebView at left/top dp offsets, spanning the screen width minus
     * the left and right margins, with height = width × aspect_ratio. Example: a 1080 px screen at
     * density 3 with left=10 and right=10 gives 1020 px width, and ratio 0.5625 gives 573 px
     * height. A missing aspect_ratio throws NumberFormatException, which is caught and logged.
     */
    private fun embedVideoPlayer(
        parameter: String?,
        handler: BridgeCallback?
    ) {
        try {
            if (parameter == null) {
                return
            }
            val json = JSONObject(parameter)
            val videoUrl = json.optString("url")
            val ratio = java.lang.Float.valueOf(json.optString("aspect_ratio"))
            val left = json.optInt("left", 0)
                .toFloat()
            val right = json.optInt("right", 0)
                .toFloat()
            val top = json.optInt("top", 0)
                .toFloat()
            val xLeft = ConvertUtils.dp2px(left)
            val xTop = ConvertUtils.dp2px(top)
            val videoWidth = ScreenUtils.getScreenWidth() - xLeft - ConvertUtils.dp2px(right)
            val videoHeight = (videoWidth * ratio).toInt()
            SingleVideoPlayer.getInstance()
                .play(fragment.webView, videoUrl, null, xLeft, xTop, videoWidth, videoHeight, null)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    private fun destroyVideo(parameter: String?, handler: BridgeCallback?) {
        // Releases the shared player no matter which page call started it.
        SingleVideoPlayer.getInstance().release()
    }

    /**
     * Only logged-in users can post score updates. availableScore must be an integer string: "120"
     * posts UpdateIntegralEvent(120), while "12.5" makes toInt throw NumberFormatException, which
     * is not caught here.
     */
    private fun postIntegralUpdate(parameter: String?, handler: BridgeCallback?) {
        if (!UserManager2.getInstance().hasUserId()) {
            return
        }
        if (parameter != null && parameter.isNotEmpty()) {
            val json = JSONObject(parameter)
            val availableScore = json.optString("availableScore")
            if (availableScore.isNotEmpty()) {
                EventBus.getDefault().post(
                    UpdateIntegralEvent(
                        availableScore.toInt()
                    )
                )
            }
        }
    }

    private fun showStopUnloadDialog(
        parameter: String?,
        handler: BridgeCallback?
    ) {
        // A null or empty parameter returns with no dialog.
        val bean = Gson().fromJson(parameter, XhJsStopUnloadBean::class.java) ?: return
        // Shows the fragment's back-confirmation dialog with the page's text and button labels,
        // and sends the selected integer back as text. The lambda returns null to match the
        // callback's return type.
        fragment.showBackDialog(
            bean.text,
            bean.sureText,
            bean.cancelText
        ) { integer ->
            handler?.apply {
                onCallBack(integer.toString())
            }
            null
        }
    }

    /**
     * Only confirm does anything: it opens the shortcut permission settings. Cancel and text input
     * are ignored.
     */
    class ShortcutPermissionCallback(private val context: Context) :
        ShareDialog.ActionCallback {

        override fun onInput(text: String) {

        }

        override fun onConfirm() {
            ShortcutHelper.getInstance().openPermissionSetting(context)
        }

        override fun onCancel() {

        }

    }

    /**
     * Dials on confirm; a null number is passed as an empty string.
     */
    class CallPhoneCallback(private val phoneNumber: String?) :
        ShareDialog.ActionCallback {
        override fun onInput(text: String) {
        }

        override fun onConfirm() {
            PhoneUtils.dial(phoneNumber ?: "")
        }

        override fun onCancel() {

        }

    }

    /**
     * Forwards every call to the wrapped handler; a null inner handler turns calls into no-ops.
     */
    class BridgeHandlerWrapper(private val bridgeHandler: BridgeHandler?) :
        BridgeHandler {
        override fun handle(
            parameter: String?,
            handler: BridgeCallback?
        ) {
            bridgeHandler?.handle(parameter, handler)
        }
    }

    /**
     * Only onResult reports back, with an empty string. Start, error and cancel send nothing, so
     * the page hears only about completed shares.
     */
    private class ShareListener(private val shareCallback: BridgeCallback?) :
        UMShareListener {
        override fun onStart(share_media: SHARE_MEDIA) {}
        override fun onResult(share_media: SHARE_MEDIA) {
            shareCallback?.onCallBack("")
        }

        override fun onError(share_media: SHARE_MEDIA, throwable: Throwable) {}
        override fun onCancel(share_media: SHARE_MEDIA) {}
    }

    /**
     * Turns any request error into an empty-string reply.
     */
    private class ErrorConsumer<T>(private val handler: BridgeCallback?) :
        Consumer<Throwable> {
        override fun accept(throwable: Throwable) {
            handler?.onCallBack("")
        }
    }

    /**
     * Sends the raw response body text; a null body sends null.
     */
    private class ResponseConsumer<T>(private val handler: BridgeCallback?) :
        Consumer<Response<ResponseBody>> {
        override fun accept(t: Response<ResponseBody>) {
            handler?.onCallBack(t.body()?.string())
        }

    }
}
