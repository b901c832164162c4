/*
 * Holds the one process-wide configuration object and entry point for the short-video SDK. Host
 * apps set account data, UI options, listeners and privacy switches on it, and call it to start
 * the SDK's activities or build its fragments. Most setters only store a value in a field, which
 * SDK code reads back through the matching internal getM/getG methods. A few calls (mute,
 * start/stop, home height, current fragment, logout) write straight into the app view model and do
 * nothing until SdkInitializer reports the application ready. setFlags must run before
 * initApplication, because initApplication passes mFlags to SdkInitializer.initSdk.
 */
package com.ex.videosdk

import android.app.Activity
import android.app.Application

import androidx.annotation.DrawableRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import app.home.state.GlobalViewModels as AppViewModels
import app.home.state.SdkInitializer

import ads.privacy.AdPrivacyController
import ads.privacy.CommonPrivacyController
import ads.privacy.GdtPrivacyController
import ads.privacy.KsPrivacyController

import app.store.ActivityLauncher

import config.SdkConfig

import com.ex.videosdk.base.BCApplication
import com.ex.videosdk.bean.VideoDetailBean
import com.ex.videosdk.bean.order.GoodsListBean
import com.ex.videosdk.bean.order.PaymentGoodsBean
import com.ex.videosdk.constant.BCVideoSDKConstant
import com.ex.videosdk.domain.dto.BCVideoSdkConfig
import com.ex.videosdk.domain.dto.BCVideoSdkData
import com.ex.videosdk.domain.qce.open.VideoDetailParams
import com.ex.videosdk.service.impl.RewardVideoAdvImpl
import com.ex.videosdk.service.listener.open.OnApplicationListener
import com.ex.videosdk.service.listener.open.OnCustomAdvListener
import com.ex.videosdk.service.listener.open.OnHomeLifecycleListener
import com.ex.videosdk.service.listener.open.OnInitApplicationListener
import com.ex.videosdk.service.listener.open.OnRewardVideoAdvListener
import com.ex.videosdk.service.listener.open.OnVideoCallbackListener
import com.ex.videosdk.service.listener.open.OnVideoDetailListLifecycleListener
import com.ex.videosdk.ui.BCHomeFragment
import com.ex.videosdk.ui.BCHomeVideoActivity
import com.ex.videosdk.ui.BCRootFragment
import com.ex.videosdk.ui.PageParamCons
import com.ex.videosdk.ui.activity.TvDetailListActivity
import com.ex.videosdk.ui.activity.VideoDetailListNewActivity
import com.ex.videosdk.ui.activity.VideoSearchActivity
import com.ex.videosdk.ui.floating.FloatingWindowManager
import com.ex.videosdk.ui.fragment.ChasingFragment
import com.ex.videosdk.ui.fragment.RecommendNewFragment
import com.ex.videosdk.ui.fragment.TvListFragment
import com.ex.videosdk.ui.home.BCNewHomeFragment
import com.ex.videosdk.ui.inAppPurchase.PayAppChecker
import com.talledor.common.util.toJson

import util.LogUtil2
import util.ResourceUtils

/**
 * Only one instance exists: the constructor is private and the companion's lazy instance creates
 * it on first access.
 */
@Suppress("unused")
class BCVideoSDK private constructor() {
    /**
     * appId, packageName, userId, timesTamp and sign start empty or zero and are filled by
     * initVideoSDK. The internal getters near the end of the class read them back.
     */
    var appId: String = ""
    var packageName: String = ""
    /**
     * Can only be written inside the module, but hosts can read it through the public getUserId.
     */
    internal var userId: String = ""
    /**
     * The listener fields are plain nullable references with no synchronization. Setting a new
     * listener replaces the old one, and passing null through the internal setters removes it.
     */
    var gOnApplicationListener: OnApplicationListener? = null
    var gOnVideoDetailListLifecycleListener: OnVideoDetailListLifecycleListener? = null
    var gOnHomeLifecycleListener: OnHomeLifecycleListener? = null
    private var gVideoCallbackListener: OnVideoCallbackListener? = null
    private var gCustomAdvListener: OnCustomAdvListener? = null
    /**
     * Passed unchanged to SdkInitializer.initSdk by initApplication, so a change made after
     * initApplication has no effect on that call.
     */
    var mFlags: Int = 0
    var timesTamp: Long = 0
    var sign: String = ""
    /**
     * Stored by setDebug and read only through getMDebug.
     */
    private var mDebug: Int = 0
    /**
     * Defaults to 1. setAdvStrategy, setMAdvStrategy, getAdvStrategy and the advStrategy property
     * all read or write this one field.
     */
    private var mAdvStrategy: Int = 1

    // 顶部处理
    private var mStatusBarHeight: Int? = null
    /**
     * Null means no home height has been set. setHomeHeight stores negative values here too, but
     * forwards only non-negative ones to the view model.
     */
    private var mHomeHeight: Int? = null
    /**
     * Public var with several accessors (setIsFullScreen, setMIsFullScreen, isFullScreen,
     * getMIsFullScreen), all touching this single field.
     */
    var mIsFullScreen: Boolean = false
    /**
     * Null means no offset has been given.
     */
    var mOffsetYForVideoList: Int? = null
    //详情视频相关
    private var mDetailVideoDefaultRate: Float = BCVideoSDKConstant.PLAY_SPEED_ONE_TOW_FIVE
    // 自定义设置
    var mVideoSdkConfig: BCVideoSdkConfig = BCVideoSdkConfig()
    /**
     * Holds the lazily created reward-video service. startRewardVideo locks on this object while
     * it creates and uses that service.
     */
    private var mVideoSdkData: BCVideoSdkData = BCVideoSdkData()
    /**
     * The custom nickname, avatar, button titles and cover placeholder stay null until a host sets
     * them.
     */
    var mCustomUserNickname: String? = null
    var mCustomUserAvater: String? = null
    var mCustomToWatchAdBtnTitle: String? = null
    var mCustomToPaymentBtnTitle: String? = null
    /**
     * Drawable resource id, or null when none is set.
     */
    var mCustomCoverPlaceholder: Int? = null
    var mShowBannerAdCloseBtn: Boolean = true
    /**
     * Bit flags packed into one Int; the default 3 has the two lowest bits set. setMeMenuOpts
     * replaces the whole value, so callers combine the bits themselves before passing it.
     */
    var mMeMenuOpts: Int = 3 // 我的菜单配置，按位组合
    // 是否隐藏-我的界面的设置按钮
    var mIsHiddenMeSettingBtn: Boolean = false
    // 是否隐藏-我的界面的会员按钮
    var mIsHiddenMeVipBtn: Boolean = false
    /**
     * The nickname and avatar setters accept null, which clears an earlier custom value.
     */
    fun setCustomUserNickname(nickname: String?) {
        mCustomUserNickname = nickname
    }

    fun setCustomUserAvater(avatar: String?) {
        mCustomUserAvater = avatar
    }

    /**
     * Takes a non-null title, but the internal setMCustomToWatchAdBtnTitle accepts null to clear
     * it.
     */
    fun setCustomToWatchAdBtnTitle(title: String) {
        mCustomToWatchAdBtnTitle = title
    }

    fun setCustomToPaymentBtnTitle(title: String) {
        mCustomToPaymentBtnTitle = title
    }

    /**
     * Nullable so a host can clear a placeholder it set earlier.
     */
    fun setPlayerCoverPlaceholder(@DrawableRes resourceId: Int?) {
        mCustomCoverPlaceholder = resourceId
    }

    fun setShowBannerAdCloseBtn(show: Boolean) {
        mShowBannerAdCloseBtn = show
    }

    /**
     * 是否使用系统悬浮窗
     */
    fun setUseSystemFloatingWindow(useSystem: Boolean) {
        // The flag lives in FloatingWindowManager, not in this object, so any other code reading
        // that manager sees the same setting.
        FloatingWindowManager.setUseSystemWindow(useSystem)
    }
    /**
     * 是否使用系统悬浮窗
     */
    fun isUseSystemFloatingWindow():Boolean {
        return FloatingWindowManager.isUseSystemWindow()
    }

    /**
     * 设置视频分享的图片drawable资源id
     */
    fun setVideoShareImg(img: Int) {
        // Written into the current mVideoSdkConfig. Replacing that object later through
        // setMVideoSdkConfig drops this value.
        mVideoSdkConfig.setVideoShareImg(img)
    }

    /**
     * 设置视频分享的文本
     */
    fun setVideoShareText(text: String) {
        mVideoSdkConfig.setVideoShareText(text)
    }

    fun setHomeCurrentFragment(homeCurrentFragment: PageParamCons.FragmentName) {
        // Ignored without notice before the application is ready. Unlike setHomeHeight, nothing is
        // kept here for later.
        if (SdkInitializer.isApplicationReady()) {
            AppViewModels.getAppViewModel().homeCurrentFragment = homeCurrentFragment
        }
    }

    /**
     * 设置是否全屏的页面
     */
    fun setIsFullScreen(isFullScreen: Boolean) {
        mIsFullScreen = isFullScreen
    }

    /**
     * The internal setM/getM pairs here and throughout the class read and write the same fields as
     * the public setters. This gives SDK code a second path to the same shared state.
     */
    internal fun setMIsFullScreen(mIsFullScreen: Boolean) {
        this@BCVideoSDK.mIsFullScreen = mIsFullScreen
    }

    internal fun getMIsFullScreen() = mIsFullScreen

    fun isFullScreen() = mIsFullScreen

    /**
     * 设置状态栏高度
     */
    fun setStatusBarHeight(height: Int?) {
        mStatusBarHeight = height
    }

    internal fun getMStatusBarHeight(): Int? {
        return mStatusBarHeight
    }

    internal fun setMStatusBarHeight(mStatusBarHeight: Int?) {
        this@BCVideoSDK.mStatusBarHeight = mStatusBarHeight
    }
    /**
     * 设置首页的高度
     */
    fun setHomeHeight(height: Int?) {
        mHomeHeight = height
        // Example: setHomeHeight(-1) stores -1 but leaves the view model untouched.
        // setHomeHeight(120) stores 120 and, if the app is ready, sets homeHeadHeight.value to
        // 120. A call made before the app is ready is not replayed afterwards.
        if (mHomeHeight != null && mHomeHeight!! >= 0) {
            if (SdkInitializer.isApplicationReady()) {
                AppViewModels.getAppViewModel().homeHeadHeight.value =
                    mHomeHeight
            }
        }
    }

    internal fun getMHomeHeight(): Int? {
        return mHomeHeight
    }

    internal fun setMHomeHeight(mHomeHeight: Int?) {
        this@BCVideoSDK.mHomeHeight = mHomeHeight
    }

    fun setOffsetYForVideoList(offsetY: Int?) {
        mOffsetYForVideoList = offsetY
    }

    internal fun getMOffsetYForVideoList(): Int? {
        return mOffsetYForVideoList
    }

    internal fun setMOffsetYForVideoList(mOffsetYForVideoList: Int?) {
        this@BCVideoSDK.mOffsetYForVideoList = mOffsetYForVideoList
    }

    internal fun setMCustomUserNickname(mCustomUserNickname: String?) {
        this@BCVideoSDK.mCustomUserNickname = mCustomUserNickname
    }

    internal fun setMCustomUserAvater(mCustomUserAvater: String?) {
        this@BCVideoSDK.mCustomUserAvater = mCustomUserAvater
    }

    internal fun getMCustomUserNickname(): String? {
        return mCustomUserNickname
    }

    internal fun getMCustomUserAvater(): String? {
        return mCustomUserAvater
    }

    internal fun getMCustomToWatchAdBtnTitle() = mCustomToWatchAdBtnTitle

    internal fun setMCustomToWatchAdBtnTitle(mCustomToWatchAdBtnTitle: String?) {
        this@BCVideoSDK.mCustomToWatchAdBtnTitle = mCustomToWatchAdBtnTitle
    }

    internal fun getMCustomCoverPlaceholder() = mCustomCoverPlaceholder

    internal fun setMCustomCoverPlaceholder(mCustomCoverPlaceholder: Int?) {
        this@BCVideoSDK.mCustomCoverPlaceholder = mCustomCoverPlaceholder
    }

    internal fun getMShowBannerAdCloseBtn() = mShowBannerAdCloseBtn

    internal fun setMShowBannerAdCloseBtn(mShowBannerAdCloseBtn: Boolean) {
        this@BCVideoSDK.mShowBannerAdCloseBtn = mShowBannerAdCloseBtn
    }

    internal fun getMVideoSdkConfig(): BCVideoSdkConfig {
        return mVideoSdkConfig
    }

    /**
     * Replaces the whole config object, discarding anything set earlier through setVideoShareImg
     * or setVideoShareText.
     */
    internal fun setMVideoSdkConfig(mVideoSdkConfig: BCVideoSdkConfig) {
        this@BCVideoSDK.mVideoSdkConfig = mVideoSdkConfig
    }

    internal fun getMCustomToPaymentBtnTitle(): String? {
        return mCustomToPaymentBtnTitle
    }

    internal fun setMCustomToPaymentBtnTitle(mCustomToPaymentBtnTitle: String?) {
        this@BCVideoSDK.mCustomToPaymentBtnTitle = mCustomToPaymentBtnTitle
    }

    internal fun getMVideoSdkData(): BCVideoSdkData {
        return mVideoSdkData
    }

    /**
     * Replacing the data object also drops any reward-video service it held, so startRewardVideo
     * creates a new one on its next call.
     */
    internal fun setMVideoSdkData(mVideoSdkData: BCVideoSdkData) {
        this@BCVideoSDK.mVideoSdkData = mVideoSdkData
    }

    /**
     * 设置播放器的倍速
     */
    fun setDetailVideoDefaultRate(rate: Float) {
        // No range check is made; any Float, including zero or a negative value, is stored as
        // given.
        mDetailVideoDefaultRate = rate
    }

    /**
     * 获取播放器的默认倍速
     */
    fun getDetailVideoDefaultRate(): Float {
        return mDetailVideoDefaultRate
    }

    /**
     * 设置播放器的倍速
     */
    internal fun setMDetailVideoDefaultRate(mDetailVideoDefaultRate: Float) {
        this@BCVideoSDK.mDetailVideoDefaultRate = mDetailVideoDefaultRate
    }

    internal fun setGOnApplicationListener(gOnApplicationListener: OnApplicationListener?) {
        this@BCVideoSDK.gOnApplicationListener = gOnApplicationListener
    }

    internal fun getGOnApplicationListener() = gOnApplicationListener

    /**
     * Takes a non-null listener; only the internal setter can clear it with null.
     */
    fun setOnApplicationListener(listener: OnApplicationListener) {
        gOnApplicationListener = listener
    }

    internal fun setGOnVideoDetailListLifecycleListener(gOnVideoDetailListLifecycleListener: OnVideoDetailListLifecycleListener?) {
        this@BCVideoSDK.gOnVideoDetailListLifecycleListener = gOnVideoDetailListLifecycleListener
    }

    internal fun getGOnVideoDetailListLifecycleListener() = gOnVideoDetailListLifecycleListener

    fun setOnVideoDetailListLifecycleListener(listener: OnVideoDetailListLifecycleListener) {
        gOnVideoDetailListLifecycleListener = listener
    }

    internal fun setGOnHomeLifecycleListener(gOnHomeLifecycleListener: OnHomeLifecycleListener?) {
        this@BCVideoSDK.gOnHomeLifecycleListener = gOnHomeLifecycleListener
    }

    internal fun getGOnHomeLifecycleListener() = gOnHomeLifecycleListener

    fun setOnHomeLifecycleListener(listener: OnHomeLifecycleListener) {
        gOnHomeLifecycleListener = listener
    }
    // 支付
    var paymentListener: PaymentListener? = null
    /**
     * Private, and set only through the internal setPaymentCallback. paymentCancel and
     * paymentSuccessVerify report back through it.
     */
    private var paymentCallback: PaymentCallback? = null

    /**
     * Host-supplied BCStoreGoodsListener. Its storeGoodsHandler receives a source code and a goods
     * list and returns a list. Its showCustomGoodsUI reports the chosen item or a dismissal
     * through two callbacks.
     */
    var mGoodsListener: BCStoreGoodsListener? = null

    /**
     * 是否开启付费解锁
     */
    var mEnablePaymentUnlock = true

    /**
     * The field defaults to true, so payment unlocking stays on unless a host turns it off here.
     */
    fun enablePaymentUnlock(enable: Boolean) {
        mEnablePaymentUnlock = enable
    }

    internal fun setMEnablePaymentUnlock(mEnablePaymentUnlock: Boolean) {
        this@BCVideoSDK.mEnablePaymentUnlock = mEnablePaymentUnlock
    }

    internal fun getMEnablePaymentUnlock() = mEnablePaymentUnlock

    internal fun setPaymentCallback(paymentCallback: PaymentCallback?) {
        this@BCVideoSDK.paymentCallback = paymentCallback
    }

    internal fun getPaymentCallback() = paymentCallback

    internal fun setPaymentListener(paymentListener: PaymentListener?) {
        this@BCVideoSDK.paymentListener = paymentListener
    }

    internal fun getPaymentListener() = paymentListener
    /**
     * Forwards to the registered paymentCallback. With none set, the call does nothing and reports
     * no error.
     */
    fun paymentCancel() {
        paymentCallback?.doCancelPayment()
    }

    /**
     * orderSn is passed through untouched; no check is made here for an empty or repeated order
     * number.
     */
    fun paymentSuccessVerify(orderSn: String) {
        paymentCallback?.doPaymentSuccess(orderSn)
    }

    /**
     * Clears only paymentListener; the PaymentCallback held in paymentCallback stays in place.
     */
    fun clearPaymentCallback() {
        paymentListener = null
    }

    fun getCustomAdvListener() = gCustomAdvListener

    internal fun setGCustomAdvListener(gCustomAdvListener: OnCustomAdvListener?) {
        this@BCVideoSDK.gCustomAdvListener = gCustomAdvListener
    }

    internal fun setGVideoCallbackListener(gVideoCallbackListener: OnVideoCallbackListener?) {
        this@BCVideoSDK.gVideoCallbackListener = gVideoCallbackListener
    }

    /**
     * 初始化 Application
     * 全局Application初始化在Application中使用
     */
    @JvmOverloads
    fun initApplication(application: Application, listener: OnInitApplicationListener? = null) {
        // Reads mFlags at call time, so setFlags has to come first. @JvmOverloads makes the
        // listener optional (null by default) and also gives Java a one-argument form.
        SdkInitializer.initSdk(application, mFlags, listener)
    }

    /**
     * 设置SDK账号信息
     */
    fun initVideoSDK(appId: String, userId: String, timesTamp: Long, sign: String) {
        // Overwrites all four account fields at once, with no check for empty values.
        this.appId = appId
        // Reads the package name from BCApplication.instance, so that instance must already exist
        // when this runs.
        packageName = BCApplication.instance.packageName
        this.userId = userId
        this.timesTamp = timesTamp
        this.sign = sign
        // Writes the same version literal that getVersion returns, so the two must be changed
        // together.
        SdkConfig.version = "1.3.10"
    }

    /**
     * 设置环境
     */
    fun setEnvType(envType: Int) {
        // Stored globally in SdkConfig, not on this object.
        SdkConfig.envType = envType
    }

    /**
     * 多语言
     */
    fun setLanguage(language: Int) {
        ResourceUtils.getInstance().setLanguage(language)
    }

    internal fun setPackageName(packageName: String) {
        this@BCVideoSDK.packageName = packageName
    }

    internal fun setAppId(appId: String) {
        this@BCVideoSDK.appId = appId
    }

    internal fun setTimesTamp(timesTamp: Long) {
        this@BCVideoSDK.timesTamp = timesTamp
    }

    internal fun setSign(sign: String) {
        this@BCVideoSDK.sign = sign
    }

    /**
     * 设置视频是否静音
     */
    fun setMuted(muted: Boolean) {
        if (SdkInitializer.isApplicationReady()) {
            // Writes the shared videoIsMuted value; before the app is ready, the request is
            // dropped.
            AppViewModels.getAppViewModel().videoIsMuted.value = muted
        }
    }

    fun isMuted(): Boolean {
        // Returns false both before the app is ready and when videoIsMuted holds null. So false
        // alone does not prove the sound is on.
        return if (SdkInitializer.isApplicationReady()) {
            AppViewModels.getAppViewModel().videoIsMuted
                .value == true
        } else {
            false
        }
    }

    /**
     * 开启视频播放
     */
    fun startVideo() {
        if (SdkInitializer.isApplicationReady()) {
            // 0 marks playback as running and 1 (in stopVideo) marks it as stopped; the view model
            // field holds an Int, not a Boolean.
            AppViewModels.getAppViewModel().videoIsStop.value = 0
        }
    }

    /**
     * 停止视频播放
     */
    fun stopVideo() {
        if (SdkInitializer.isApplicationReady()) {
            AppViewModels.getAppViewModel().videoIsStop.value = 1
        }
    }

    /**
     * 设置初始化时使用的标志
     */
    fun setFlags(flags: Int) {
        mFlags = flags
    }

    /**
     * 获取SDK 版本
     */
    fun getVersion(): String {
        // Hard-coded here and not read from SdkConfig.
        return "1.3.10"
    }

    fun getVideoCallbackListener() = gVideoCallbackListener

    fun setVideoCallbackListener(videoCallbackListener: OnVideoCallbackListener?) {
        gVideoCallbackListener = videoCallbackListener
    }

    /**
     * 设置自定义广告回调监听
     */
    fun setCustomAdvListener(listener: OnCustomAdvListener) {
        gCustomAdvListener = listener
    }

    /**
     * 设置视频详情广告策略
     */
    fun setAdvStrategy(advStrategy: Int) {
        mAdvStrategy = advStrategy
    }

    fun getAdvStrategy(): Int {
        return mAdvStrategy
    }

    internal fun setMAdvStrategy(mAdvStrategy: Int) {
        this@BCVideoSDK.mAdvStrategy = mAdvStrategy
    }

    /**
     * 跳转视频详情列表
     */
    fun jumpVideoDetailList(activity: FragmentActivity, videoInfo: VideoDetailParams) {
        // Serializes the VideoDetailParams to JSON and passes it under the key VideoId.
        // jumpVideoDetail uses the same key for a VideoDetailBean that holds only the id.
        ActivityLauncher.startFromActivity(activity, VideoDetailListNewActivity::class, "VideoId" to videoInfo.toJson())
    }

    /**
     * 跳转视频详情
     */
    fun jumpVideoDetail(activity: FragmentActivity, videoId: Int) {
        // Builds a VideoDetailBean with only video_id set and sends its JSON, so the detail list
        // opens from that id alone.
        ActivityLauncher.startFromActivity(activity, VideoDetailListNewActivity::class, "VideoId" to VideoDetailBean(video_id = videoId).toJson())
    }

    fun jumpTvDetailList(activity: FragmentActivity, menuId: Int) {
        // menuId travels as an Int extra named menuId.
        ActivityLauncher.startFromActivity(activity, TvDetailListActivity::class, "menuId" to menuId)
    }

    /**
     * 跳转到首页
     */
    fun jumpHomeVideoActivity(activity: Activity) {
        // Opens the home activity with no extras at all.
        ActivityLauncher.startFromContext(activity, BCHomeVideoActivity::class)
    }

    /**
     * 跳转到首页
     */
    fun jumpHomeVideoActivity(fragment: Fragment) {
        ActivityLauncher.startFromFragment(fragment, BCHomeVideoActivity::class)
    }

    /**
     * 跳转到首页
     * @param defaultSelectTab 默认选中的标签，取值0-2，可留空
     */
    @Throws(Exception::class)
    fun jumpHomeVideoActivity(activity: Activity, defaultSelectTab: Int? = null, isNewStyle: Boolean = true) {
        // Example: a defaultSelectTab of 3 or -1 throws before anything is launched; null skips
        // the check.
        if (defaultSelectTab != null && (defaultSelectTab < 0 || defaultSelectTab > 2)) {
            throw Exception("defaultSelectTab 只允许在0-2之间")
        }
        // Tab choice: null with isNewStyle true gives 0, null with isNewStyle false gives 2, and
        // any given value from 0 to 2 is used as is.
        val selectTab = defaultSelectTab ?: if (isNewStyle) 0 else 2
        // The tab and the style flag both travel as extras, named defaultSelectTab and isNewHome.
        ActivityLauncher.startFromContext(activity, BCHomeVideoActivity::class, "defaultSelectTab" to selectTab, "isNewHome" to isNewStyle)
    }

    /**
     * 跳转到首页
     * @param defaultSelectTab 默认选中的标签，取值0-2，可留空
     */
    fun jumpHomeVideoActivity(activity: FragmentActivity, defaultSelectTab: Int? = null, isNewStyle: Boolean = true) {
        // Same range check and default-tab rule as the Activity overload, but launched through
        // startFromActivity.
        if (defaultSelectTab != null && (defaultSelectTab < 0 || defaultSelectTab > 2)) {
            throw Exception("defaultSelectTab 只允许在0-2之间")
        }
        val selectTab = defaultSelectTab ?: if (isNewStyle) 0 else 2
        ActivityLauncher.startFromActivity(activity, BCHomeVideoActivity::class, "defaultSelectTab" to selectTab, "isNewHome" to isNewStyle)
    }

    /**
     * 获取视频列表Fragment
     * topOffset 顶部偏移
     */
    fun getVideoMenuFragment(topOffset: Int? = null): TvListFragment {
        // Passes a fixed 1 ahead of topOffset, which is null when omitted.
        return TvListFragment.newInstance(1, topOffset)
    }

    /**
     * 获取首页Fragment
     *  defaultSelectTab 默认选中的标签，取值0-2
     *  topOffset 顶部偏移
     */
    fun getBCHomeFragment(defaultSelectTab: Int = 2, topOffset: Int? = null): BCHomeFragment {
        // Defaults to tab 2 and, unlike jumpHomeVideoActivity, does not check the tab range.
        return BCHomeFragment.newInstance(defaultSelectTab, topOffset)
    }

    /**
     * 获取短剧主页Fragment
     *  defaultSelectTab 默认选中的标签
     *  topOffset 顶部偏移
     */
    fun getBCRootFragment(defaultSelectTab: Int=0, topOffset: Int? = null): BCRootFragment {
        // Defaults to tab 0, with no range check.
        return BCRootFragment.newInstance(defaultSelectTab, topOffset)
    }

    /**
     * 获取短剧主页Fragment（新主页）
     * topOffset 顶部偏移
     */
    fun getNewHomeFragment(topOffset: Int? = null): BCNewHomeFragment {
        return BCNewHomeFragment.newInstance(topOffset)
    }

    /**
     * 获取首页 - 推荐Fragment
     * topOffset 顶部偏移
     * showTopBar 是否显示搜索导航栏
     */
    fun getRecommendFragment(
        topOffset: Int? = null,
        showTopBar: Boolean = false,
    ): RecommendNewFragment {
        // Passes a fixed 1 ahead of the offset and top-bar flag; getChasingFragment does the same.
        return RecommendNewFragment.newInstance(
            1,
            topOffset,
            showTopBar
        )
    }

    /**
     * 获取首页 - 追剧Fragment
     * topOffset 顶部偏移
     * showTopBar 是否显示搜索导航栏
     */
    fun getChasingFragment(topOffset: Int? = null, showTopBar: Boolean = false): ChasingFragment {
        return ChasingFragment.newInstance(1, topOffset, showTopBar)
    }

    /**
     * 跳转视频详情列表
     */
    fun jumpVideoDetailList(
        activity: Activity,
        videoInfo: VideoDetailParams
    ) {
        // Launched from a plain Activity context, so no FragmentActivity or fragment is needed.
        ActivityLauncher.startFromContext(activity, VideoDetailListNewActivity::class, "VideoId" to videoInfo.toJson())
    }

    /**
     * 跳转视频详情
     */
    fun jumpVideoDetail(activity: Activity, videoId: Int) {
        ActivityLauncher.startFromContext(activity, VideoDetailListNewActivity::class, "VideoId" to VideoDetailBean(video_id = videoId).toJson())
    }

    /**
     * 跳转搜索页
     */
    fun jumpSearchActivity(activity: Activity) {
        ActivityLauncher.startFromContext(activity, VideoSearchActivity::class)
    }

    /**
     * 跳转搜索页
     * @param topOffset 顶部偏移
     */
    fun jumpSearchActivity(activity: Activity,topOffset:Int) {
        // Sends topOffset as an Int extra; the one-argument overload sends no extra.
        ActivityLauncher.startFromContext(activity, VideoSearchActivity::class, "topOffset" to topOffset)
    }

    fun jumpTvDetailList(activity: Activity, menuId: Int) {
        ActivityLauncher.startFromContext(activity, TvDetailListActivity::class, "menuId" to menuId)
    }

    /**
     * 设置支付监听
     */
    fun setPaymentCallback(listener: PaymentListener) {
        // Stores the host's PaymentListener in paymentListener. The internal overload with the
        // same name takes a PaymentCallback and fills paymentCallback instead.
        paymentListener = listener
    }

    /**
     * 用户自定义商品列表
     */
    fun setGoodsListener(listener: BCStoreGoodsListener) {
        // Replaces any earlier goods listener.
        mGoodsListener = listener
    }

    /**
     * 跳转视频详情列表
     */
    fun jumpVideoDetailList(
        fragment: Fragment,
        videoInfo: VideoDetailParams,
        isFromRecommend: Boolean = false
    ) {
        // Adds isFromRecommend (false by default) next to the same VideoId extra the Activity
        // overloads send.
        ActivityLauncher.startFromFragment(
            fragment,
            VideoDetailListNewActivity::class,
            "VideoId" to videoInfo.toJson(),
            "isFromRecommend" to isFromRecommend
        )
    }

    fun jumpVideoDetail(
        fragment: Fragment,
        videoId: Int,
        isFromRecommend: Boolean = false
    ) {
        ActivityLauncher.startFromFragment(
            fragment,
            VideoDetailListNewActivity::class,
            "VideoId" to VideoDetailBean(video_id = videoId).toJson(),
            "isFromRecommend" to isFromRecommend
        )
    }

    fun jumpTvDetailList(fragment: Fragment, menuId: Int) {
        ActivityLauncher.startFromFragment(fragment, TvDetailListActivity::class, "menuId" to menuId)
    }

    @Throws(Exception::class)
    fun jumpHomeVideoActivity(
        fragment: Fragment,
        defaultSelectTab: Int? = null,
        isNewStyle: Boolean = true
    ) {
        // Same 0-2 check and default-tab rule as the Activity overloads, but launched from the
        // fragment.
        if (defaultSelectTab != null && (defaultSelectTab < 0 || defaultSelectTab > 2)) {
            throw Exception("defaultSelectTab 只允许在0-2之间")
        }
        val selectTab = defaultSelectTab ?: if (isNewStyle) 0 else 2
        ActivityLauncher.startFromFragment(fragment, BCHomeVideoActivity::class, "defaultSelectTab" to selectTab, "isNewHome" to isNewStyle)
    }

    /**
     * 跳转到首页
     * @param defaultSelectTab 默认选中的标签，取值0-2
     */
    @Throws(Exception::class)
    fun jumpHomeVideoActivity(activity: FragmentActivity, defaultSelectTab: Int) {
        // This overload requires a tab, checks it against 0-2 and sends no isNewHome extra.
        if (defaultSelectTab < 0 || defaultSelectTab > 2) {
            throw Exception("defaultSelectTab 只允许在0-2之间")
        }
        ActivityLauncher.startFromActivity(
            activity,
            BCHomeVideoActivity::class,
            "defaultSelectTab" to defaultSelectTab
        )
    }

    fun setDebug(debug: Int) {
        // Stored as given; SDK code reads it through getMDebug.
        mDebug = debug
    }

    internal fun getMDebug(): Int = mDebug

    internal fun setMDebug(mDebug: Int) {
        this@BCVideoSDK.mDebug = mDebug
    }

    internal fun setMMeMenuOpts(menuOpts: Int) {
        this@BCVideoSDK.mMeMenuOpts = menuOpts
    }

    internal fun getMMeMenuOpts() = mMeMenuOpts

    /**
     * 设置“我的”界面菜单功能模块
     */
    fun setMeMenuOpts(menuOpts: Int) {
        // Overwrites every bit at once. To change one option, read mMeMenuOpts, change the bit,
        // and pass the combined value.
        mMeMenuOpts = menuOpts
    }

    internal fun setMIsHiddenMeSettingBtn(isHidden: Boolean) {
        mIsHiddenMeSettingBtn = isHidden
    }

    internal fun getMIsHiddenMeSettingBtn() = mIsHiddenMeSettingBtn

    /**
     * 是否隐藏-我的界面的设置按钮
     */
    fun setMeSettingBtnHidden(isHidden: Boolean) {
        mIsHiddenMeSettingBtn = isHidden
    }

    internal fun setMIsHiddenMeVipBtn(isHidden: Boolean) {
        mIsHiddenMeVipBtn = isHidden
    }

    internal fun getMIsHiddenMeVipBtn() = mIsHiddenMeVipBtn

    /**
     * 是否隐藏-我的界面的会员按钮
     */
    fun setMeVipBtnHidden(isHidden: Boolean) {
        mIsHiddenMeVipBtn = isHidden
    }

    internal fun setMGoodsListener(goodsListener: BCStoreGoodsListener?) {
        this@BCVideoSDK.mGoodsListener = goodsListener
    }

    internal fun getMGoodsListener() = mGoodsListener

    internal fun getPackageName(): String {
        return this@BCVideoSDK.packageName
    }

    internal fun getAppId(): String {
        return this@BCVideoSDK.appId
    }

    fun getUserId(): String {
        return this@BCVideoSDK.userId
    }

    internal fun getTimesTamp(): Long {
        return this@BCVideoSDK.timesTamp
    }

    internal fun getSign(): String {
        return this@BCVideoSDK.sign
    }

    internal fun getMFlags(): Int {
        return this@BCVideoSDK.mFlags
    }

    internal fun setMFlags(flags: Int) {
        this@BCVideoSDK.mFlags = flags
    }

    private fun hasCsjCustomController(): Boolean {
        val isIntegrate = runCatching {
            true
        }.getOrDefault(false)
        return isIntegrate
    }

    private fun hasKsCustomController(): Boolean {
        val isIntegrate = runCatching {
            true
        }.getOrDefault(false)
        return isIntegrate
    }

    ///////////////////////////////////////////////////////////////////////////
    // enablePersonalizedAds     1. 个性化广告推荐
    ///////////////////////////////////////////////////////////////////////////
    fun enablePersonalizedAds(enable: Boolean) {
        // Each privacy switch sends one flag to several controllers. Here it sets
        // GdtPrivacyController personalization, the AdPrivacyController and KsPrivacyController
        // setters when their checks pass, and the common controller's MAC-address permission.
        GdtPrivacyController.INSTANCE.setPersonalizedAllowed(enable)
        if (hasCsjCustomController()) {
            AdPrivacyController.INSTANCE.setPersonalizedAds(enable)
        }
        if (hasKsCustomController()) {
            KsPrivacyController.INSTANCE.setPersonalizedAds(enable)
        }
        CommonPrivacyController.INSTANCE.setCanUseMacAddress(enable)
    }

    ///////////////////////////////////////////////////////////////////////////
    // enableReadInstalledPackages     2. 获取设备应用安装列表
    ///////////////////////////////////////////////////////////////////////////
    fun enableReadInstalledPackages(enable: Boolean) {
        // One flag sets app-install access on GdtPrivacyController, the list permission on
        // AdPrivacyController, installed-package reading on KsPrivacyController, and the
        // phone-state permission on the common controller.
        GdtPrivacyController.INSTANCE.setAppInstallAllowed(enable)
        if (hasCsjCustomController()) {
            AdPrivacyController.INSTANCE.setAlistAllowed(enable)
        }
        if (hasKsCustomController()) {
            KsPrivacyController.INSTANCE.setCanReadInstalledPackages(enable)
        }
        CommonPrivacyController.INSTANCE.setCanUsePhoneState(enable)
    }

    ///////////////////////////////////////////////////////////////////////////
    // enableReadLocation     3. 获取设备位置
    ///////////////////////////////////////////////////////////////////////////
    fun enableReadLocation(enable: Boolean) {
        // GdtPrivacyController receives this flag through setExtraDataAllowed, while the other
        // three controllers receive it through location setters.
        GdtPrivacyController.INSTANCE.setExtraDataAllowed(enable)
        if (hasCsjCustomController()) {
            AdPrivacyController.INSTANCE.setCanUseLocation(enable)
        }
        if (hasKsCustomController()) {
            KsPrivacyController.INSTANCE.setCanReadLocation(enable)
        }
        CommonPrivacyController.INSTANCE.setCanUseLocation(enable)
    }

    ///////////////////////////////////////////////////////////////////////////
    // enableReadPrivacyInfo     4. 获取隐私信息
    ///////////////////////////////////////////////////////////////////////////
    fun enableReadPrivacyInfo(enable: Boolean) {
        // This switch logs when a check does not pass; the other privacy switches skip the same
        // controllers without a log.
        GdtPrivacyController.INSTANCE.setAllowed(enable) // 设置 SDK 是否允许收集隐私信息
        if (hasCsjCustomController()) {
            AdPrivacyController.INSTANCE.setAllowed(enable) // 设置是否获取隐私信息
        } else {
            LogUtil2.log("TTCustomController class not found, skip CsjPrivateController.enableCollectPrivateInfo")
        }
        if (hasKsCustomController()) {
            KsPrivacyController.INSTANCE.setAllowed(enable) // 控制 SDK 是否获取个人信息
        } else {
            LogUtil2.log("KsCustomController class not found, skip KsPrivateController.enableCollectPrivateInfo")
        }
        CommonPrivacyController.INSTANCE.setAllowed(enable)
    }

    ///////////////////////////////////////////////////////////////////////////
    // enableUseAndroidId     5. 获取 Android ID
    ///////////////////////////////////////////////////////////////////////////
    fun enableUseAndroidId(enable: Boolean) {
        // There is no KsPrivacyController call here, and the common controller receives this flag
        // as its OAID permission.
        GdtPrivacyController.INSTANCE.setAndroidIdAllowed(enable)
        if (hasCsjCustomController()) {
            AdPrivacyController.INSTANCE.setCanUseAndroidId(enable)
        }
        CommonPrivacyController.INSTANCE.setCanUseOaid(enable)
    }

    ///////////////////////////////////////////////////////////////////////////
    // enableUseNetworkState     6. 使用粗略网络信息（Wi-Fi开关状态）
    ///////////////////////////////////////////////////////////////////////////
    fun enableUseNetworkState(enable: Boolean) {
        // Only AdPrivacyController and KsPrivacyController are changed; GdtPrivacyController and
        // CommonPrivacyController keep their earlier values.
        if (hasCsjCustomController()) {
            AdPrivacyController.INSTANCE.setCanUseWifiState(enable)
        }
        if (hasKsCustomController()) {
            KsPrivacyController.INSTANCE.setCanUseNetworkState(enable)
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    //  enableUseOaid     7. 使用手机标识符
    ///////////////////////////////////////////////////////////////////////////
    fun enableUseOaid(enable: Boolean) {
        // Changes only AdPrivacyController and KsPrivacyController. enableUseAndroidId also sets
        // the common controller's OAID permission, so the two switches overlap there.
        if (hasCsjCustomController()) {
            AdPrivacyController.INSTANCE.setOaidEnabled(enable)
        }
        if (hasKsCustomController()) {
            KsPrivacyController.INSTANCE.setCanUseOaid(enable) // 设置能否读取 OAID
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // enableUseStoragePermission     8. 使用储存权限
    ///////////////////////////////////////////////////////////////////////////
    fun enableUseStoragePermission(enable: Boolean) {
        // Only AdPrivacyController and KsPrivacyController receive this flag.
        if (hasCsjCustomController()) {
            AdPrivacyController.INSTANCE.setCanUseWriteExternal(enable)
        }
        if (hasKsCustomController()) {
            KsPrivacyController.INSTANCE.setCanUseStoragePermission(enable) // 传 false 禁止获取储存权限
        }
    }

    //////////////////////////////视频互动接口//////////////////////////////////////
    /**
     * 启动激励广告视频
     */
    fun startRewardVideo(
        activity: Activity,
        videoId: Int,
        extra: String,
        onRewardVideoAdvListener: OnRewardVideoAdvListener
    ): Boolean {
        // Returns false and does nothing until the runtime is ready. true means the request was
        // handed to the service, not that an ad was shown or a reward earned.
        if (!SdkInitializer.isRuntimeReady()) {
            LogUtil2.log("api未启用，或application未初始化")
            return false
        }
        // The lock keeps the null check and the creation together, so two callers cannot each make
        // a service. It also keeps each listener set directly before its own show call.
        synchronized(mVideoSdkData) {
            if (mVideoSdkData.getOpenRewardVideoAdvService() == null) {
                mVideoSdkData.setOpenRewardVideoAdvService(RewardVideoAdvImpl())
            }
            // The listener is set before showRewardVideo so callbacks from this show reach this
            // caller. The next call replaces it on the same shared service.
            mVideoSdkData.getOpenRewardVideoAdvService()
                .setListener(onRewardVideoAdvListener)
            mVideoSdkData.getOpenRewardVideoAdvService()
                .showRewardVideo(activity, videoId, extra)
        }
        return true
    }

    /**
     * 显示应用内购买页
     */
    fun showInAppPurchase(
        activity: Activity,
        videoId: Int? = null,
        episodeNo: String? = null,
        resultCallback: ((Boolean) -> Unit)? = null
    ) = PayAppChecker.startPayment(activity, videoId, episodeNo, resultCallback)

    fun logout() {
        if (SdkInitializer.isApplicationReady()) {
            // Clears the token held in the app view model; before the app is ready, nothing
            // happens. The account fields set by initVideoSDK stay as they were.
            AppViewModels.getAppViewModel().token.value = ""
        }
    }

    /**
     *  支付listener
     */
    interface PaymentListener {
        /**
         * Receives the order number, the goods bean and the activity to pay from.
         */
        fun doPayment(orderNo: String, goodsInfo: PaymentGoodsBean, activity: Activity)
    }

    /**
     * Registered through the internal setPaymentCallback; the public paymentCancel and
     * paymentSuccessVerify call into it.
     */
    interface PaymentCallback {
        // 取消支付
        fun doCancelPayment()

        // 支付成功
        fun doPaymentSuccess(orderSn: String)
    }

    /**
     * 用户自定义商品处理
     */
    interface BCStoreGoodsListener {
        // 处理自定义商品列表
        fun storeGoodsHandler(source: Int, goodsList: List<GoodsListBean>): List<GoodsListBean>

        // 处理自定义商品列表页面
        fun showCustomGoodsUI(
            activity: Activity,
            goodsList: List<GoodsListBean>,
            selectGoodsCallback: (GoodsListBean) -> Unit,
            dismissCallback: () -> Unit,
        )

        // 是否使用自定义商品列表页面
        fun useCustomGoodsUI(): Boolean
    }

    val videoCallbackListener: OnVideoCallbackListener?
        @JvmName("videoCallbackListener") get() = gVideoCallbackListener

    val customAdvListener: OnCustomAdvListener?
        @JvmName("customAdvListener") get() = gCustomAdvListener

    val advStrategy: Int
        @JvmName("advStrategy") get() = mAdvStrategy

    val detailVideoDefaultRate: Float
        @JvmName("detailVideoDefaultRate") get() = mDetailVideoDefaultRate

    companion object {
        /**
         * The SYNCHRONIZED lazy builds the single instance on first access from any thread.
         * Renaming its getter to instance avoids a clash with the getInstance function below.
         */
        @get:JvmName("instance")
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { BCVideoSDK() }

        /**
         * Gives Java a static BCVideoSDK.getInstance() that returns the same lazy instance.
         */
        @JvmStatic
        fun getInstance(): BCVideoSDK = instance
    }
}
