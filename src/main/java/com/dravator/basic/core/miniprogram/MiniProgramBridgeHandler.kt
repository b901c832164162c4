/*
 * Implements the mini program SDK's business action handler as one shared object, turning each
 * bridge call into a host-app action: decoding a QR code from an image URL, login, phone binding,
 * real-name verification, scanning, opening a WeChat mini program, or sharing. Each handler checks
 * the JSON params and the context type first and answers malformed input with callback.error. User
 * flows that end without success are reported as success(false). Results from other screens come
 * back asynchronously: through a Glide target, through a headless GhostFragment that is added for
 * one result and then removed, or through navigation callbacks.
 */
package com.dravator.basic.core.miniprogram

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.fragment.app.FragmentManager
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.umeng.socialize.bean.SHARE_MEDIA
import com.dravator.basic.common.ghost.GhostFragment
import com.dravator.basic.common.service.ScanService
import com.dravator.basic.core.utils.NavigationUtils
import com.dravator.basic.core.utils.QrScanHandler
import com.dravator.basic.core.utils.ShareUtil
import com.dravator.basic.dao.appConfig.UserManager2
import com.dravator.basic.dao.model.others.ShareInfo
import app.route.UrlRouter
import app.launcher.RequestCodeGenerator
import net.dravator.miniprogram.ShareData
import net.dravator.miniprogram.ShareTypes
import net.dravator.miniprogram.bridge.BridgeCallback
import net.dravator.miniprogram.bridge.actions.BusinessActionHandler

object MiniProgramBridgeHandler : BusinessActionHandler {

    // Simple reply helpers (using base BridgeCallback API)
    private fun replyTrue(callback: BridgeCallback) {
        callback.success(true)
    }

    /**
     * Cancel and failure both reach the mini program as success(false), so it cannot tell them
     * apart from this reply.
     */
    private fun replyFalseOnCancel(callback: BridgeCallback) {
        callback.success(false)
    }

    private fun replyFalseOnFail(callback: BridgeCallback) {
        callback.success(false)
    }

    /**
     * The returned Intent is not read; the answer comes from UserManager2 after a 500 ms wait on
     * the main looper.
     */
    private fun handleRealNameResult(callback: BridgeCallback, data: Intent?) {
        // Query the verification status after a short delay
        android.os.Handler(android.os.Looper.getMainLooper()).postDelayed({ queryRealNameStatus(callback) }, 500)
    }

    private fun queryRealNameStatus(callback: BridgeCallback) {
        UserManager2.getInstance().checkVerified { verified ->
            replyRealNameStatus(callback, verified)
        }
    }

    /**
     * An unverified user is not an error here: the call still succeeds, with false as its value.
     */
    private fun replyRealNameStatus(callback: BridgeCallback, verified: Boolean) {
        if (verified) {
            callback.success(true)
        } else {
            callback.success(false)
        }
    }

    private fun replyScanResult(callback: BridgeCallback, result: String) {
        callback.success(result)
    }

    /**
     * 解析图片中的二维码
     * 接收图片URL，使用扫码模块解析二维码
     */
    override fun decodeQRCode(context: Context, params: JsonElement?, callback: BridgeCallback) {
        // Missing params or non-object params are rejected before any field is read.
        if (params == null || !params.isJsonObject) {
            callback.error("参数格式错误")
            return
        }
        val obj = params.asJsonObject
        // An absent "imageUrl" key gives null, which the empty check below turns into an error.
        val imageUrl = obj.get("imageUrl")?.asString
        if (imageUrl.isNullOrEmpty()) {
            callback.error("imageUrl is empty")
            return
        }
        // Glide 加载图片到 Bitmap
        Glide.with(context)
            .asBitmap()
            .load(imageUrl)
            .into(QrDecodeTarget(context, callback))
    }

    /**
     * 打开绑定手机号页面
     * 调用绑定手机号页面
     */
    override fun openBindPhonePage(context: Context, params: JsonElement?, callback: BridgeCallback) {
        // If isLoggedIn() is already true, this replies true at once and the bind page never
        // opens.
        if (UserManager2.getInstance().isLoggedIn()) {
            replyTrue(callback)
            return
        }
        val meta = NavigationUtils.completePostcard("/me/bindPhone", null)
        val intent = Intent(context, meta.destination)
        // Precondition: the context must be a FragmentActivity; any other context makes this cast
        // throw.
        val fragmentManager = (context as androidx.fragment.app.FragmentActivity).supportFragmentManager
        val ghostFragment = GhostFragment()
        intent.putExtra("GHOST_REQUEST_FLAG", true)
        // Bumps the shared counter so that each launch gets a fresh request code, for example 5
        // becomes 6 and 6 is used.
        RequestCodeGenerator.requestCode = RequestCodeGenerator.requestCode + 1
        val resultCode = RequestCodeGenerator.requestCode
        // The result callback is registered before the fragment is added; GhostLoginCallback later
        // removes this same fragment.
        ghostFragment.launchForResult(resultCode, intent, null, GhostLoginCallback(fragmentManager, ghostFragment, callback))
        // commitAllowingStateLoss lets the add go through even if the activity has already saved
        // its state.
        fragmentManager.beginTransaction().add(ghostFragment, GhostFragment::class.java.simpleName).commitAllowingStateLoss()
    }

    /**
     * 打开登录页面
     */
    override fun openLoginPage(context: Context, params: JsonElement?, callback: BridgeCallback) {
        // If already logged in, just return success
        if (UserManager2.getInstance().hasUserId()) {
            // This check uses hasUserId(), whereas the bind-phone flow uses isLoggedIn().
            replyTrue(callback)
            return
        }

        // The three lambdas map login success, cancel and failure to true, false and false.
        NavigationUtils.skipLoginWithCallbacks(
            context,
            { replyTrue(callback) },
            { replyFalseOnCancel(callback) },
            { replyFalseOnFail(callback) }
        )
    }

    /**
     * 打开实名认证页面
     * 使用导航模块启动实名认证，并查询实名状态
     */
    override fun openRealNamePage(context: Context, params: JsonElement?, callback: BridgeCallback) {
        NavigationUtils.startRealNameVerification(context) { data: Intent? ->
            handleRealNameResult(callback, data)
        }
    }

    /**
     * 打开微信小程序
     */
    override fun openWeChatMiniProgram(context: Context, params: JsonElement?, callback: BridgeCallback) {
        if (params == null || !params.isJsonObject) {
            callback.error("参数格式错误")
            return
        }
        try {
            val obj = params.asJsonObject
            // Missing fields fall back to an empty userName, an empty path and miniprogramType 0.
            val userName = obj.get("userName")?.asString ?: ""
            val path = obj.get("path")?.asString ?: ""
            val miniprogramType = obj.get("miniprogramType")?.asInt ?: 0
            UrlRouter.openMiniProgram(context, "2", userName, path, miniprogramType)
            // Success is sent as soon as openMiniProgram returns, not when the other app reports
            // back.
            callback.success()
        } catch (e: Exception) {
            // Any exception here, such as a miniprogramType that is not a number, is returned as
            // an error carrying its message.
            e.printStackTrace()
            callback.error("打开小程序失败: ${e.message}")
        }
    }

    /**
     * 打开扫一扫页面
     */
    override fun scan(context: Context, params: JsonElement?, callback: BridgeCallback) {
        // needResult is true only for an object whose needResult equals 1: {"needResult":1} gives
        // true, while {"needResult":0}, a missing key or null params give false.
        val needResult = if (params != null && params.isJsonObject) {
            val obj = params.asJsonObject
            obj.has("needResult") && obj.get("needResult").asInt == 1
        } else {
            false
        }
        // Both scan modes need an Activity; any other context gets an error and nothing opens.
        if (context is Activity) {
            if (needResult) {
                // 需要结果：跳转扫码页面，解析后返回结果
                QrScanHandler.scanForResult(context) { result ->
                    replyScanResult(callback, result)
                }
            } else {
                // 不需要结果：直接打开扫码页面
                QrScanHandler.openScan(context)
                // Without needResult the scan outcome is never reported back; success only
                // confirms that the page was opened.
                callback.success()
            }
        } else {
            callback.error("上下文环境错误")
        }
    }

    /**
     * 分享
     */
    override fun shareInfo(context: Context, params: JsonElement?, callback: BridgeCallback) {
        if (params == null || !params.isJsonObject) {
            callback.error("分享参数格式错误")
            return
        }
        if (context !is Activity) {
            callback.error("分享上下文环境错误")
            return
        }
        try {
            // Gson maps the whole params object onto ShareData, so a type mismatch lands in the
            // catch below.
            val shareData = Gson().fromJson(params, ShareData::class.java)
            val shareInfo = ShareInfo.getShareInfo(shareData)
            // A named platform goes straight to that SHARE_MEDIA target, All shows the share panel
            // through showShareWithSize, and a null platform falls back to showShare.
            when (shareData.platform) {
                ShareTypes.WeiXin -> ShareUtil.getInstance().shareToPlatform(
                    context, shareInfo, SHARE_MEDIA.WEIXIN
                )
                ShareTypes.WXCircle -> ShareUtil.getInstance().shareToPlatform(
                    context, shareInfo, SHARE_MEDIA.WEIXIN_CIRCLE
                )
                ShareTypes.WeiBo -> ShareUtil.getInstance().shareToPlatform(
                    context, shareInfo, SHARE_MEDIA.SINA
                )
                ShareTypes.QQ -> ShareUtil.getInstance().shareToPlatform(
                    context, shareInfo, SHARE_MEDIA.QQ
                )
                ShareTypes.QQCircle -> ShareUtil.getInstance().shareToPlatform(
                    context, shareInfo, SHARE_MEDIA.QZONE
                )
                ShareTypes.All -> ShareUtil.getInstance().showShareWithSize(context, shareInfo, false)
                null -> ShareUtil.getInstance().showShare(context, shareInfo)
            }
            // Success means the share was started, not that the user finished sharing.
            callback.success()
        } catch (e: Exception) {
            e.printStackTrace()
            callback.error("解析分享参数失败: ${e.message}")
        }
    }

    /**
     * 自定义 Target，用于加载图片到 Bitmap
     */
    private class QrDecodeTarget(
        private val context: Context,
        private val callback: BridgeCallback
    ) : CustomTarget<Bitmap>() {
        /**
         * ScanService is looked up through ARouter; if that lookup yields null, analyse is null
         * and the empty check reports an error.
         */
        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            try {
                val analyse = ARouter.getInstance().navigation(ScanService::class.java)?.analyse(context, resource)
                // A null or empty decode result means no QR code was recognised in the bitmap.
                if (analyse.isNullOrEmpty()) {
                    callback.error("无法识别二维码")
                } else {
                    callback.success(analyse)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                callback.error("二维码解析失败: ${e.message}")
            }
        }

        /**
         * The bitmap is used only inside onResourceReady, so there is nothing to release here.
         */
        override fun onLoadCleared(placeholder: Drawable?) {}

        /**
         * Network or decode failures in Glide end here, so each request still gets exactly one
         * reply.
         */
        override fun onLoadFailed(errorDrawable: Drawable?) {
            callback.error("图片加载失败")
        }
    }

    /**
     * Ghost Fragment 登录回调
     */
    private class GhostLoginCallback(
        private val fragmentManager: FragmentManager,
        private val ghostFragment: GhostFragment,
        private val callback: BridgeCallback
    ) : (Int, Intent?) -> Unit {

        /**
         * requestCode and data are ignored; the reply rests only on the login state read once the
         * bind page returns.
         */
        fun onGhostResult(requestCode: Int, data: Intent?) {
            if (UserManager2.getInstance().isLoggedIn()) {
                replyTrue(callback)
            } else {
                replyFalseOnFail(callback)
            }
            // Removes the headless fragment after replying, so repeated calls do not pile up
            // fragments.
            fragmentManager.beginTransaction().remove(ghostFragment).commitAllowingStateLoss()
        }

        /**
         * Being a function type lets this object be passed straight to launchForResult, which
         * invokes it with the result.
         */
        override fun invoke(requestCode: Int, data: Intent?) {
            onGhostResult(requestCode, data)
        }
    }


}
