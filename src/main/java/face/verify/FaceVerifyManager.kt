package face.verify

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.eldero.android.jssdklib.ElderoJSSDK
import com.eldero.android.jssdklib.intent.WebviewActivity
import com.eldero.android.utilslibrary.JLog
import com.dravator.basic.common.utils.AppContextProvider

/**
 * 支付宝人脸核身管理类
 * <p>
 * 负责初始化 EldeRo JSSDK，注册 IBridgeService 实现，
 * 使 H5 页面可以通过 JSBridge 调用 JS 实名核身 的 face() 接口触发人脸核身流程。
 * <p>
 * 核心流程：
 * 1. init() — 注册 IBridgeService 和 JLog 日志
 * 2. openWebView() — 跳转至 EldeRo WebView 并加载 对应业务URL
 * 3. FaceBridgeService — JS 调用 face() 时触发实际的人脸核身业务
 */
object FaceVerifyManager {

    private const val TAG = "FaceVerify#EldeRoManager"
    private var initialized = false

    /**
     * 初始化 EldeRo JSSDK 和 IBridgeService 注册
     * 重复调用不生效，保持幂等性
     */
    fun init() {
        if (initialized) return
        // The flag is set before the SDK calls, so later calls return early even if those calls
        // threw.
        initialized = true
        // 开启 JLog 日志输出，设置全局日志 TAG 为 FaceVerify#EldeRoManager
        JLog.Builder()
            .setLogSwitch(true) //true 是打印日志，false 是关闭打印
            .setGlobalTag(TAG)
        // 初始化 EldeRo JSSDK
        ElderoJSSDK.initJSSDK(AppContextProvider.getContext())
        // 注册 FaceBridgeService 作为 JS 调用 face() 等方法的处理器
        ElderoJSSDK.registerService(FaceBridgeService())
    }

    /**
     * 打开 EldeRo WebView 并加载指定 URL
     * <p>
     * 如果 SDK 尚未初始化，会先自动调用 init()
     * WebView 中加载的 H5 页面可通过 JSBridge 调用 face() 等方法
     *
     * @param context   上下文
     * @param url       H5 页面 URL
     */
    fun openWebView(context: Context, url: String?) {
        // A null or empty url returns before init(), so no SDK setup and no Activity start happen.
        if (TextUtils.isEmpty(url)) return
        // 懒初始化：首次调用时自动注册 SDK
        init()
        val intent = Intent()
        // 指定目标 Activity 为 EldeRo 提供的 WebViewActivity
        intent.setClass(context, WebviewActivity::class.java)
        // 传递 WebView 展示页面的地址
        intent.putExtra("URL", url)
        // 以下参数为 EldeRo WebView 需要的配置字段
        intent.putExtra("TITLE", "")
        // Every extra is put, even when empty, so the receiving side reads "" instead of null.
        intent.putExtra("ISGOBACK", "")
        intent.putExtra("TOP_TYOE", "")
        intent.putExtra("HAS_SHARE", "")
        intent.putExtra("SHARE_TITLE", "")
        intent.putExtra("SHARE_TEXT", "")
        intent.putExtra("SHARE_URL", "")
        intent.putExtra("IMAGE_PATH", "")
        intent.putExtra("IMAGE_URL", "")
        // context is expected to be an Activity, since FLAG_ACTIVITY_NEW_TASK is not added.
        context.startActivity(intent)
    }
}
