/*
 * Keeps one floating video window at a time, either added to the current Activity's DecorView
 * (in-app) or added through the WindowManager as an overlay (system). The choice comes from a
 * stored preference, and the code falls back to in-app when overlay permission is missing. The two
 * window fields and the lifecycle listener are shared state. showWindow always calls hideWindow
 * first, so any earlier window and its listener are cleared before a new one is created, and the
 * listener is registered again only after the new window is added. While the in-app window exists,
 * the listener moves it to the resumed top Activity, pauses and resumes its player, and moves it
 * elsewhere or hides it when its host Activity is destroyed.
 */
package com.ex.videosdk.ui.floating

import activity.ActivityStack
import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.provider.Settings
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.core.content.edit
import com.ex.videosdk.base.BCApplication
import com.ex.videosdk.ui.activity.VideoDetailListNewActivity
import com.ex.videosdk.ui.view.videoplayer.PureVideoPlayerView
import util.LogUtil2

/**
 * 小窗管理器（单例）
 * 支持应用内小窗和系统级小窗，通过 SharedPreferences 配置控制是否使用系统悬浮窗
 */
object FloatingWindowManager {
    /**
     * The in-app window. It is set in showAppWindow and cleared only by hideWindow. All the
     * lifecycle handling below acts on this field alone.
     */
    private var appWindow: FloatingVideoWindow? = null
    /**
     * The overlay window. It is assigned before WindowManager.addView and reset to null if that
     * call throws.
     */
    private var systemWindow: SystemFloatingVideoWindow? = null
    /**
     * The registered listener instance, kept so that exactly this object can be unregistered
     * later.
     */
    private var lifecycleCallbacks: Application.ActivityLifecycleCallbacks? = null
    /**
     * Guards against registering the listener twice. It is true only between
     * registerLifecycleCallbacks and unregisterLifecycleCallbacks.
     */
    private var registered = false

    /**
     * 浮动窗口配置持久化（SharedPreferences）
     * 包含启用开关和是否使用系统级悬浮窗
     */
    private object FloatingWindowPrefs {
        /**
         * The file name and keys identify stored data, so renaming them makes earlier settings
         * read as their defaults.
         */
        private const val PREF_NAME = "bc_floating_window_prefs"
        private const val KEY_ENABLED = "bc_enable_floating_window"
        private const val KEY_USE_SYSTEM_WINDOW = "bc_use_system_floating_window"

        /**
         * 获取应用上下文用于访问 SharedPreferences。
         */
        fun getContext(): Context? {
            // When no application instance is available, callers below get null here and fall back
            // to their default values instead of failing.
            return BCApplication.getInstance()
        }

        /**
         * 读取浮动窗口是否被启用；默认关闭。
         */
        fun isEnabled(): Boolean {
            // A missing context, a missing key and any exception all give the same result:
            // disabled.
            return try {
                val ctx = getContext() ?: return false
                val sp = ctx.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
                sp.getBoolean(KEY_ENABLED, false)
            } catch (_: Exception) {
                false
            }
        }

        /**
         * 写入浮动窗口启用状态。
         */
        fun setEnabled(enabled: Boolean) {
            try {
                val ctx = getContext() ?: return
                val sp = ctx.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
                // The core-ktx edit block applies by default, so the value is written
                // asynchronously. Failures are swallowed silently.
                sp.edit { putBoolean(KEY_ENABLED, enabled) }
            } catch (_: Exception) {
            }
        }

        /**
         * 读取是否使用系统级悬浮窗；默认为 true
         */
        fun isUseSystemWindow(): Boolean {
            // This defaults to true, so showWindow tries the overlay first unless false was stored
            // explicitly.
            return try {
                val ctx = getContext() ?: return true
                val sp = ctx.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
                sp.getBoolean(KEY_USE_SYSTEM_WINDOW, true)
            } catch (_: Exception) {
                true
            }
        }

        /**
         * 写入是否使用系统级悬浮窗
         */
        fun setUseSystemWindow(useSystemWindow: Boolean) {
            try {
                val ctx = getContext() ?: return
                val sp = ctx.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
                sp.edit { putBoolean(KEY_USE_SYSTEM_WINDOW, useSystemWindow) }
            } catch (_: Exception) {
            }
        }
    }

    /**
     * 设置浮动窗口的启用开关
     */
    fun setFloatingEnabled(enabled: Boolean) {
        FloatingWindowPrefs.setEnabled(enabled)
    }

    /**
     * 是否启用了浮动窗口功能
     */
    fun isFloatingEnabled(): Boolean {
        return FloatingWindowPrefs.isEnabled()
    }

    /**
     * 设置是否使用系统级悬浮窗
     */
    fun setUseSystemWindow(useSystemWindow: Boolean) {
        FloatingWindowPrefs.setUseSystemWindow(useSystemWindow)
    }

    /**
     * 是否使用系统级悬浮窗
     */
    fun isUseSystemWindow(): Boolean {
        return FloatingWindowPrefs.isUseSystemWindow()
    }

    /**
     * 检查是否有悬浮窗权限
     */
    fun canDrawOverlays(): Boolean {
        return Settings.canDrawOverlays(BCApplication.getInstance())
    }

    /**
     * 显示小窗
     * @param activity 当前活动的 Activity
     * @param view 视频播放器视图（已准备好的播放器）
     * @param aspectRatio 宽高比（宽/高），例如 16/9 = 1.777
     * @param minWidthRatio 最小宽度占比（0-1），例如 0.35 表示最小宽度为屏幕宽度的 35%
     * @param maxWidthRatio 最大宽度占比（0-1），例如 0.90 表示最大宽度为屏幕宽度的 90%
     * @param onCloseClickListener 关闭按钮点击监听（可选）
     * @param onDetailClickListener 点击小窗空白处的监听，用于返回详情页（可选）
     * @return 显示的小窗，失败时返回 null
     */
    fun showWindow(
        activity: Activity,
        view: View,
        aspectRatio: Float,
        minWidthRatio: Float = 0.35f,
        maxWidthRatio: Float = 0.90f,
        onCloseClickListener: ((View?) -> Unit)? = null,
        onDetailClickListener: ((Activity, View) -> Unit)? = null
    ): BaseFloatingWindow? {
        // Any exception, from hiding or from either show path, is logged and becomes a null
        // return.
        return try {
            // 先隐藏已有窗口
            hideWindow()

            // hideWindow has already run at this point, so both fields are null and the listener
            // is unregistered before either path creates a window.
            if (isUseSystemWindow()) {
                // 检查悬浮窗权限
                if (!canDrawOverlays()) {
                    // The fallback does not change the stored preference. The next call checks the
                    // permission again and may use the overlay if it has been granted by then.
                    LogUtil2.warn(
                        "FloatingWindowManager",
                        "无悬浮窗权限，自动降级为应用内悬浮窗"
                    )
                    return showAppWindow(
                        activity,
                        view,
                        aspectRatio,
                        minWidthRatio,
                        maxWidthRatio,
                        onCloseClickListener,
                        onDetailClickListener
                    )
                }

                // 显示系统级小窗
                showSystemWindow(
                    activity,
                    view,
                    aspectRatio,
                    minWidthRatio,
                    maxWidthRatio,
                    onCloseClickListener,
                    onDetailClickListener
                )
            } else {
                // 显示应用内小窗
                showAppWindow(
                    activity,
                    view,
                    aspectRatio,
                    minWidthRatio,
                    maxWidthRatio,
                    onCloseClickListener,
                    onDetailClickListener
                )
            }
        } catch (e: Exception) {
            // Callers cannot tell this failure apart from a missing DecorView or WindowManager,
            // because all of them return null.
            LogUtil2.error("FloatingWindowManager", "显示小窗失败: ${e.message}")
            null
        }
    }

    /**
     * 显示应用内小窗
     */
    private fun showAppWindow(
        activity: Activity,
        view: View,
        aspectRatio: Float,
        minWidthRatio: Float,
        maxWidthRatio: Float,
        onCloseClickListener: ((View?) -> Unit)?,
        onDetailClickListener: ((Activity, View) -> Unit)?
    ): BaseFloatingWindow? {
        // 获取 Activity 的根 ViewGroup
        val decorView = activity.window.decorView as? ViewGroup ?: run {
            // Nothing has been created or registered yet, so returning here leaves no state to
            // undo.
            LogUtil2.error("FloatingWindowManager", "无法获取 DecorView")
            return null
        }

        // 计算初始小窗尺寸和位置（默认显示在右下角）
        val displayMetrics = DisplayMetrics()
        // The display metrics give the screen size that the window size and the bottom-right
        // corner position are derived from.
        activity.windowManager.defaultDisplay.getMetrics(displayMetrics)
        val screenWidth = displayMetrics.widthPixels
        val screenHeight = displayMetrics.heightPixels

        // 默认使用最小宽度占比
        val windowWidth = (screenWidth * minWidthRatio).toInt()
        // The height is the width divided by aspectRatio, so aspectRatio must be positive.
        // Example: a 1080 x 2340 screen with ratio 0.35 and aspect ratio 1.777 gives a width of
        // 378, a height of 212, and a position of x = 702, y = 2128.
        val windowHeight = (windowWidth / aspectRatio).toInt()

        // 默认右下角位置
        val defaultX = screenWidth - windowWidth
        val defaultY = screenHeight - windowHeight

        // 创建小窗
        val appContext = activity.applicationContext
        // The window is built with the application context so it can outlive the Activity.
        // currentX/currentY and the margins are set to the same corner so that the stored position
        // matches the actual layout.
        val window = FloatingVideoWindow(appContext).apply {
            updateCurrentActivity(activity)
            currentX = defaultX.toFloat()
            currentY = defaultY.toFloat()
            layoutParams = FrameLayout.LayoutParams(windowWidth, windowHeight).apply {
                leftMargin = defaultX
                topMargin = defaultY
            }
            setContentView(view)
            setAspectRatio(aspectRatio)
            this.setMinWidthRatio(minWidthRatio)
            this.setMaxWidthRatio(maxWidthRatio)
            // A supplied close callback receives the player view, not the window, and is then
            // responsible for hiding. Without a callback, the window hides itself.
            setOnCloseClickListener {
                // 若业务方提供了自定义行为则交给业务方处理；
                // 否则自动隐藏小窗
                if (onCloseClickListener != null) {
                    onCloseClickListener.invoke(view)
                } else {
                    hideWindow()
                }
            }
            // Detail clicks are passed straight through to the caller and do nothing when no
            // listener is given.
            setOnDetailClickListener { act, v ->
                onDetailClickListener?.invoke(act, v)
            }
        }

        // 保存小窗
        appWindow = window

        // 添加到视图层级
        decorView.addView(window)

        // 注册 Activity 生命周期回调
        registerLifecycleCallbacks()

        // By this point the window is in the hierarchy and the listener is registered, so the next
        // resume can move the window to another Activity.
        LogUtil2.info(
            "FloatingWindowManager",
            "应用内小窗显示成功: width=$windowWidth, height=$windowHeight"
        )
        // This is the same object as the window just added, returned typed as the shared base
        // class.
        return appWindow
    }

    /**
     * 显示系统级小窗
     */
    private fun showSystemWindow(
        activity: Activity,
        view: View,
        aspectRatio: Float,
        minWidthRatio: Float,
        maxWidthRatio: Float,
        onCloseClickListener: ((View?) -> Unit)?,
        onDetailClickListener: ((Activity, View) -> Unit)?
    ): BaseFloatingWindow? {
        // Unlike the in-app path, no size or position is computed here. The window's own
        // layoutParams are passed to addView.
        val context = activity.applicationContext
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as? WindowManager
            ?: run {
                LogUtil2.error("FloatingWindowManager", "无法获取 WindowManager")
                return null
            }

        // 创建系统级小窗
        val window = SystemFloatingVideoWindow(context).apply {
            updateCurrentActivity(activity)
            setContentView(view)
            setAspectRatio(aspectRatio)
            this.setMinWidthRatio(minWidthRatio)
            this.setMaxWidthRatio(maxWidthRatio)
            setOnCloseClickListener {
                // 若业务方提供了自定义行为则交给业务方处理；
                // 否则自动隐藏小窗
                if (onCloseClickListener != null) {
                    onCloseClickListener.invoke(view)
                } else {
                    hideWindow()
                }
            }
            setOnDetailClickListener { act, v ->
                onDetailClickListener?.invoke(act, v)
            }
        }

        // 保存小窗
        systemWindow = window

        // 添加到 WindowManager - 使用 window 的 layoutParams
        try {
            // addView can throw, for example when the window type is refused. The listener is
            // registered only when this call succeeds.
            windowManager.addView(window, window.layoutParams)

            // 注册 Activity 生命周期回调
            registerLifecycleCallbacks()

            LogUtil2.info(
                "FloatingWindowManager",
                "系统级小窗显示成功"
            )
            return systemWindow
        } catch (e: Exception) {
            LogUtil2.error("FloatingWindowManager", "添加系统级小窗失败: ${e.message}")
            // Clearing the field makes isWindowShowing and hideWindow treat the overlay as absent
            // after a failed add.
            systemWindow = null
            return null
        }
    }

    /**
     * 隐藏当前显示的小窗
     */
    fun hideWindow() {
        // Each window is detached from its parent before release. With neither window present,
        // this call only unregisters the listener, if registered, and logs, so calling it
        // repeatedly does no harm.
        try {
            appWindow?.let { window ->
                (window.parent as? ViewGroup)?.removeView(window)
                window.release()
                appWindow = null
            }

            // The WindowManager is looked up again from the application, because none is kept from
            // showSystemWindow.
            systemWindow?.let { window ->
                try {
                    val windowManager = getWindowManager()
                    // A failed removal is ignored so that release and the reset to null still
                    // happen.
                    windowManager?.removeView(window)
                } catch (ignored: Exception) {
                    // 忽略移除失败
                }
                window.release()
                systemWindow = null
            }

            // 注销 Activity 生命周期回调
            unregisterLifecycleCallbacks()

            // Unregistering here means that the show paths register a fresh listener instance each
            // time.
            LogUtil2.info("FloatingWindowManager", "小窗已隐藏")
        } catch (e: Exception) {
            LogUtil2.error("FloatingWindowManager", "隐藏小窗失败: ${e.message}")
        }
    }

    /**
     * 小窗是否正在显示
     */
    fun isWindowShowing(): Boolean {
        // "Showing" means attached to a parent. A window that exists but is detached, such as the
        // moment inside moveToActivity between remove and add, counts as not showing.
        return (appWindow?.parent != null) || (systemWindow?.parent != null)
    }

    /**
     * 注册 Activity 生命周期回调
     */
    private fun registerLifecycleCallbacks() {
        // Repeated calls while registered are no-ops, so the same Activity events are never
        // handled twice.
        if (registered) return
        lifecycleCallbacks = ActivityLifecycleListener()
        BCApplication.getInstance().registerActivityLifecycleCallbacks(lifecycleCallbacks)
        registered = true
        LogUtil2.info("FloatingWindowManager", "已注册 Activity 生命周期回调")
    }

    /**
     * 注销 Activity 生命周期回调
     */
    private fun unregisterLifecycleCallbacks() {
        // When not registered this returns at once, which lets hideWindow call it unconditionally.
        if (!registered) return
        val application = BCApplication.getInstance()
        lifecycleCallbacks?.let { application.unregisterActivityLifecycleCallbacks(it) }
        lifecycleCallbacks = null
        registered = false
        LogUtil2.info("FloatingWindowManager", "已取消注册 Activity 生命周期回调")
    }

    /**
     * 暂停视频播放
     */
    private fun pausePlayer() {
        // Only the in-app window's player is paused. The overlay keeps playing across Activity
        // stops, and non-player content is ignored.
        try {
            // 暂停应用内小窗播放
            appWindow?.let { window ->
                (window.contentView as? PureVideoPlayerView)?.pause()
            }
        } catch (e: Exception) {
            LogUtil2.error("FloatingWindowManager", "暂停视频播放失败: ${e.message}")
        }
    }

    /**
     * 恢复视频播放
     */
    private fun resumePlayer() {
        // This mirrors pausePlayer. It only has an effect when the in-app content view is a
        // PureVideoPlayerView.
        try {
            // 恢复应用内小窗播放
            appWindow?.let { window ->
                (window.contentView as? PureVideoPlayerView)?.resume()
            }
        } catch (e: Exception) {
            LogUtil2.error("FloatingWindowManager", "恢复视频播放失败: ${e.message}")
        }
    }

    /**
     * 获取 WindowManager
     */
    private fun getWindowManager(): WindowManager? {
        // The application context is used so the lookup does not depend on any Activity still
        // being alive.
        return BCApplication.getInstance().getSystemService(Context.WINDOW_SERVICE) as? WindowManager
    }

    /**
     * 检查 Activity 是否存活
     */
    private fun isActivityAlive(activity: Activity?): Boolean {
        // A null, finishing or destroyed Activity is never used as a host for the window.
        return activity != null && !activity.isFinishing && !activity.isDestroyed
    }

    /**
     * 将小窗移动到新的 Activity
     * @param newActivity 新的 Activity
     */
    private fun moveToActivity(newActivity: Activity) {
        // isMovingToOtherActivity is set true around the remove and re-add, so the player can tell
        // a move from a real detach. Every exit path sets it back to false, including a missing
        // DecorView and an exception.
        try {
            appWindow?.let { window ->
                // 通知 PureVideoPlayerView 正在移动到其他 Activity
                (window.contentView as? PureVideoPlayerView)?.isMovingToOtherActivity = true

                // 从旧父容器移除
                (window.parent as? ViewGroup)?.removeView(window)

                // 添加到新 Activity 的 DecorView
                val newDecorView = newActivity.window.decorView as? ViewGroup ?: run {
                    // At this point the window has already been removed from its old parent and is
                    // left detached, so isWindowShowing reports false.
                    LogUtil2.error("FloatingWindowManager", "无法获取 DecorView")
                    (window.contentView as? PureVideoPlayerView)?.isMovingToOtherActivity = false
                    return
                }
                // The window keeps its current layoutParams, so it keeps its previous margins in
                // the new DecorView.
                newDecorView.addView(window)

                // 更新当前 Activity 引用
                window.updateCurrentActivity(newActivity)

                // 通知移动完成
                (window.contentView as? PureVideoPlayerView)?.isMovingToOtherActivity = false

                LogUtil2.info(
                    "FloatingWindowManager",
                    "小窗已移动到新 Activity: ${newActivity.localClassName}"
                )
            }
        } catch (e: Exception) {
            LogUtil2.error("FloatingWindowManager", "移动小窗失败: ${e.message}")
            (appWindow?.contentView as? PureVideoPlayerView)?.isMovingToOtherActivity = false
        }
    }

    /**
     * Activity 生命周期监听器
     */
    private class ActivityLifecycleListener : Application.ActivityLifecycleCallbacks {
        /**
         * Only the resumed, stopped and destroyed events are acted on. The others are empty.
         */
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

        override fun onActivityStarted(activity: Activity) {}

        /**
         * Handles the detail page, then moves or resumes the in-app window.
         */
        override fun onActivityResumed(activity: Activity) {
            // 若进入详情页需要完全释放小窗，不再尝试迁移
            if (activity is VideoDetailListNewActivity && isWindowShowing()) {
                // This removes whichever window kind is showing, and also unregisters this
                // listener. Later events are not seen until the next showWindow call.
                hideWindow()
                LogUtil2.info(
                    "FloatingWindowManager",
                    "进入 VideoDetailListNewActivity，释放浮窗"
                )
                return
            }

            // 处理小窗:移动到栈顶 Activity
            if (appWindow != null) {
                // Only the in-app window follows the top Activity. The overlay does not depend on
                // any Activity's hierarchy.
                val topActivity = ActivityStack.getTopActivity()
                if (topActivity != null && isActivityAlive(topActivity)) {
                    val windowActivity = appWindow?.currentActivity
                    // This compares by reference. A different top Activity triggers a move; the
                    // same Activity, while attached, only resumes playback.
                    if (windowActivity != topActivity) {
                        // 小窗所在的 Activity 不是栈顶 Activity，需要移动
                        moveToActivity(topActivity)
                        LogUtil2.info(
                            "FloatingWindowManager",
                            "浮窗移动到栈顶 Activity: ${topActivity.localClassName}"
                        )
                    } else if (isWindowShowing()) {
                        // 同一个 Activity 恢复（例如从后台回来），恢复视频播放
                        resumePlayer()
                        LogUtil2.info("FloatingWindowManager", "栈顶 Activity 恢复，已恢复视频播放")
                    }
                }
            }
        }

        override fun onActivityPaused(activity: Activity) {}

        /**
         * The player is paused only when the stopped Activity is the window's host, so stopping an
         * unrelated Activity leaves playback running.
         */
        override fun onActivityStopped(activity: Activity) {
            // 当前 Activity 停止，如果小窗在此 Activity 上，暂停播放
            if (appWindow != null && appWindow?.currentActivity == activity && isWindowShowing()) {
                pausePlayer()
                LogUtil2.info(
                    "FloatingWindowManager",
                    "小窗所在 Activity 停止，已暂停视频播放: ${activity.localClassName}"
                )
            }
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

        /**
         * This runs for any destroyed Activity but acts only when that Activity hosts the in-app
         * window. The list is searched from its last element backwards for the first other
         * Activity that is still alive.
         */
        override fun onActivityDestroyed(activity: Activity) {
            // 检查销毁的 Activity 是否是小窗所在的 Activity
            if (appWindow != null && appWindow?.currentActivity == activity) {
                // 查找栈顶的其他 Activity
                val newActivity = ActivityStack.getActivities().asReversed().find { otherActivity ->
                    otherActivity != activity && isActivityAlive(otherActivity)
                }
                // With a candidate found, the window is re-parented into it. Otherwise it is
                // hidden, because it would have no DecorView left to live in.
                if (newActivity != null) {
                    // 有其他 Activity 可用，移动小窗
                    moveToActivity(newActivity)
                    LogUtil2.info(
                        "FloatingWindowManager",
                        "Activity 销毁时，浮窗从 ${activity.localClassName} 移动到 ${newActivity.localClassName}"
                    )
                } else {
                    // 没有 Activity 可用，隐藏小窗
                    LogUtil2.warn(
                        "FloatingWindowManager",
                        "Activity 销毁时，未找到可用的 Activity，浮窗将被移除"
                    )
                    // Hiding also unregisters this listener, so no further lifecycle events are
                    // handled.
                    hideWindow()
                }
            }
        }
    }

}
