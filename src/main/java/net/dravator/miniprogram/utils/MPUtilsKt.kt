/*
 * Collects stateless helpers for Android windows and views: unit conversion, finding the Activity
 * behind a Context, reading bar heights and the app version, and toggling the status bar,
 * navigation bar and ActionBar. Bar heights come from the lazily cached values in MPUtils. The
 * hide and show helpers first resolve an Activity through getActivity and return without effect
 * when none is found. setDarkMode and setLightMode fan out to three vendor-specific icon setters,
 * two of which use reflection and swallow any failure. setPaddingSmart and resetPaddingSmart make
 * opposite adjustments and are meant to be called in pairs.
 */
@file:JvmName("MPUtilsKt")

package net.dravator.miniprogram.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ClipDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Build
import android.text.TextUtils
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowInsetsController
import android.view.WindowManager
import androidx.annotation.ColorInt
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import kotlin.math.roundToInt

/**
 * Builds a flat, square-cornered three-layer drawable for a horizontal ProgressBar.
 */
fun createProgressDrawable(
    @ColorInt backgroundColor: Int,
    @ColorInt progressColor: Int
): LayerDrawable {

    val backgroundDrawable = GradientDrawable().apply {
        setColor(backgroundColor)
        cornerRadius = 0f
    }

    // The secondary layer uses the background colour, so secondary progress is drawn but cannot be
    // told apart from the background.
    val secondaryProgressDrawable = GradientDrawable().apply {
        setColor(backgroundColor)
        cornerRadius = 0f
    }

    val progressDrawable = GradientDrawable().apply {
        setColor(progressColor)
        cornerRadius = 0f
    }

    // Only the primary layer is wrapped in a ClipDrawable, whose level, set by the ProgressBar,
    // decides how much of the progress colour shows, growing from the left edge.
    val drawables = arrayOf<Drawable>(
        backgroundDrawable,
        secondaryProgressDrawable,
        ClipDrawable(progressDrawable, Gravity.LEFT, ClipDrawable.HORIZONTAL)
    )
    val layerDrawable = LayerDrawable(drawables)
    // ProgressBar locates each layer by these ids, so without them it would not apply progress
    // levels to the right layer.
    layerDrawable.setId(0, android.R.id.background)
    layerDrawable.setId(1, android.R.id.secondaryProgress)
    layerDrawable.setId(2, android.R.id.progress)
    return layerDrawable
}

@RequiresApi(Build.VERSION_CODES.O)
fun setNavBarLightMode(activity: Activity) {
    activity.window.apply {
        decorView.apply {
            // Clears only the light navigation bar flag and leaves every other system UI flag as
            // it was.
            systemUiVisibility = systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR.inv()
        }
    }
}

@RequiresApi(Build.VERSION_CODES.O)
fun setNavBarDarkMode(activity: Activity) {
    activity.window.apply {
        decorView.apply {
            // Sets the light navigation bar flag without touching other flags, the opposite of
            // setNavBarLightMode.
            systemUiVisibility = systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
        }
    }
}

fun Activity.setNavigationBarBackgroundColor(@ColorInt color: Int) {
    this.window?.apply { navigationBarColor = color }
}

fun dp2px(context: Context, dp: Float): Int {
    return dpToPx(context, dp)
}

/**
 * Truncates rather than rounds: at density 1.5, 3dp gives 4.5 and returns 4.
 */
fun dpToPx(context: Context, dp: Float): Int {
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        dp,
        context.resources.displayMetrics
    ).toInt()
}

/**
 * Walks the baseContext chain of ContextWrappers until an Activity is found. Returns null when the
 * chain ends at a non-wrapper, as it does for an application context.
 */
fun Context.getActivity(): Activity? {
    var context = this
    while (context is ContextWrapper) {
        if (context is Activity) {
            return context
        }
        context = context.baseContext
    }
    return null
}

fun getDeviceWidth(context: Context): Int {
    val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val metrics = DisplayMetrics()
    wm.defaultDisplay.getMetrics(metrics)
    return metrics.widthPixels
}

fun getNavBarHeight(): Int = MPUtils.navBarHeight

fun getStatusBarHeight(): Int = MPUtils.statusBarHeight

/**
 * Returns the version name from the package's own PackageInfo, or "1.0.0" if the package cannot be
 * found. The initial empty string is overwritten on every normal return.
 */
fun getVersionName(context: Context): String? {
    var versionName: String? = ""
    val packageManager = context.packageManager
    try {
        val packageInfo: PackageInfo = packageManager.getPackageInfo(context.packageName, 0)
        versionName = packageInfo.versionName
    } catch (e: PackageManager.NameNotFoundException) {
        e.printStackTrace()
        versionName = "1.0.0"
    }
    return versionName
}

@Suppress("DEPRECATION")
fun hideNavKey(context: Context) {
    val activity = context.getActivity() ?: return
    val window = activity.window
    // From API 30, the navigation bars are hidden through the insets controller and reappear on
    // swipe. Earlier versions replace the whole systemUiVisibility value, so a caller who wants to
    // restore it should read it before this call and pass it to showNavKey.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        WindowCompat.setDecorFitsSystemWindows(window, false)
        window.insetsController?.apply {
            hide(WindowInsetsCompat.Type.navigationBars())
            systemBarsBehavior = WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        }
    } else {
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_FULLSCREEN
                or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
    }
}

/**
 * Hides the support ActionBar and the status bar.
 *
 * @param context The context used to get the current activity.
 * @param actionBar Boolean indicating whether to hide the support ActionBar. Defaults to true.
 * @param statusBar Boolean indicating whether to hide the status bar. Defaults to true.
 */
@SuppressLint("RestrictedApi")
fun hideSupportActionBar(context: Context, actionBar: Boolean = true, statusBar: Boolean = true) {
    // For an activity that is not an AppCompatActivity, only the status bar part takes effect.
    val activity = context.getActivity() ?: return

    // 隐藏 ActionBar
    if (actionBar) {
        val appCompatActivity = activity as? AppCompatActivity
        appCompatActivity?.supportActionBar?.apply {
            // Disabling the animation makes the hide take effect immediately.
            setShowHideAnimationEnabled(false)
            hide()
        }
    }

    // 隐藏状态栏
    if (statusBar) {
        // FLAG_FULLSCREEN is used on every API level here.
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }
}

/**
 * 是否是华为鸿蒙 Next
 */
fun isHarmonyOSNext(): Boolean {
    // Only the HUAWEI and HONOR brands, compared case-insensitively, can qualify. For them, the
    // result depends on whether Build.DISPLAY contains "System", and a null DISPLAY gives false.
    val manufacturerIsHuawei = Build.BRAND.equals("HUAWEI", ignoreCase = true) || Build.BRAND.equals("HONOR", true)
    if (!manufacturerIsHuawei) {
        return false
    }
    return Build.DISPLAY?.contains("System") == true
}

/**
 * Empty input returns false. Otherwise every character must be an ASCII digit, so "007" is true
 * while "-1" and "1.5" are false.
 */
fun isStrComposedOfNumbers(str: String): Boolean {
    if (TextUtils.isEmpty(str)) {
        return false
    } else {
        val regex: Regex = "[0-9]+".toRegex()
        return str.matches(regex)
    }
}

/**
 * Rounds to the nearest integer: at density 1.5, 45px gives 30. A zero density returns 0 instead
 * of dividing.
 */
fun px2dp(context: Context, px: Float): Int {
    val density = context.resources.displayMetrics.density
    if (density == 0f) {
        return 0
    }
    return (px / density).roundToInt()
}

private const val SYSTEM_UI_FLAG_OP_STATUS_BAR_TINT = 0x10

@SuppressLint("ObsoleteSdkInt")
fun resetPaddingSmart(context: Context, view: View) {
    val layoutParams = view.layoutParams
    if (null != layoutParams) {
        val height = layoutParams.height
        if (height > 0) {
            layoutParams.height = height - getStatusBarHeight()
        }
    }
    view.setPadding(
        view.paddingLeft, view.paddingTop - getStatusBarHeight(), view.paddingRight, view.paddingBottom
    )
}

/**
 * 设置暗色模式
 */
fun setDarkMode(activity: Activity) {
    // Each vendor setter runs independently, and the MIUI and Meizu ones do nothing where their
    // reflection targets are absent.
    setMIUIStatusBarDarkIcon(activity, true)
    setMeizuStatusBarDarkIcon(activity, true)
    setOPPOStatusBarDarkIcon(activity, true)
}

/**
 * 设置状态栏为沉浸式（无背景色）
 *
 * @param isLightMode 是否为浅色模式（true 表示浅色状态栏，false 表示深色状态栏）
 */
fun Activity.setImmersiveStatusBar(isLightMode: Boolean = false) {
    window.setImmersiveStatusBar(isLightMode)
}

/**
 * 设置状态栏为沉浸式（无背景色）
 *
 * @param isLightMode 是否为浅色模式（true 表示浅色状态栏，false 表示深色状态栏）
 */
fun Window.setImmersiveStatusBar(isLightMode: Boolean = false) {
    // 1. 允许内容绘制到状态栏区域
    WindowCompat.setDecorFitsSystemWindows(this, false)

    // 2. 设置状态栏透明
    statusBarColor = Color.TRANSPARENT

    // 3. 设置状态栏文字颜色
    val windowInsetsController = WindowCompat.getInsetsController(this, decorView)
    // The flag is inverted: isLightMode true sets isAppearanceLightStatusBars to false, so the
    // icons are drawn light, while false gives dark icons.
    windowInsetsController?.isAppearanceLightStatusBars = !isLightMode
}

@SuppressLint("ObsoleteSdkInt")
fun setPaddingSmart(context: Context, view: View) {
    val layoutParams = view.layoutParams
    if (null != layoutParams) {
        val height = layoutParams.height
        if (height > 0) {
            layoutParams.height = height + getStatusBarHeight()
        }
    }
    view.setPadding(view.paddingLeft, view.paddingTop + getStatusBarHeight(), view.paddingRight, view.paddingBottom)
}

/**
 * 设置浅色模式
 */
fun setLightMode(activity: Activity) {
    setMIUIStatusBarDarkIcon(activity, false)
    setMeizuStatusBarDarkIcon(activity, false)
    setOPPOStatusBarDarkIcon(activity, false)
}

@Suppress("DEPRECATION")
fun showNavKey(context: Context, systemUiVisibility: Int) {
    val activity = context.getActivity() ?: return
    val window = activity.window
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        WindowCompat.setDecorFitsSystemWindows(window, true)
        window.insetsController?.show(WindowInsetsCompat.Type.navigationBars())
    } else {
        window.decorView.systemUiVisibility = systemUiVisibility
    }
}

/**
 * Shows the support ActionBar and the status bar.
 *
 * @param context The context used to get the current activity.
 * @param actionBar Boolean indicating whether to show the support ActionBar. Defaults to true.
 * @param statusBar Boolean indicating whether to show the status bar. Defaults to true.
 */
@SuppressLint("RestrictedApi")
@Suppress("DEPRECATION")
fun showSupportActionBar(context: Context, actionBar: Boolean = true, statusBar: Boolean = true) {
    val activity = context.getActivity() ?: return
    val window = activity.window

    // 显示 ActionBar
    if (actionBar) {
        val appCompatActivity = activity as? AppCompatActivity
        appCompatActivity?.supportActionBar?.apply {
            setShowHideAnimationEnabled(false)
            show()
        }
    }

    // 显示状态栏
    if (statusBar) {
        // From API 30, the status bar is shown through the insets controller and the window fits
        // system windows again. Earlier versions clear FLAG_FULLSCREEN.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowCompat.setDecorFitsSystemWindows(window, true)
            window.insetsController?.show(WindowInsetsCompat.Type.statusBars())
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
    }
}

/**
 * 小米状态栏图标颜色设置
 */
private fun setMIUIStatusBarDarkIcon(activity: Activity, darkIcon: Boolean) {
    try {
        val window = activity.window
        val clazz = window.javaClass
        // The dark-icon flag comes from a hidden class. Where that class is missing, forName
        // throws and the empty catch turns the call into a no-op.
        val layoutParams = Class.forName("android.view.MiuiWindowManager\$LayoutParams")
        val field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE")
        val darkModeFlag = field.getInt(layoutParams)
        val method = clazz.getMethod("setExtraFlags", Int::class.java, Int::class.java)
        // setExtraFlags takes a value and a mask, so only the dark-mode bit is set or cleared.
        method.invoke(window, if (darkIcon) darkModeFlag else 0, darkModeFlag)
    } catch (_: Exception) {}
}

/**
 * 魅族状态栏图标颜色设置
 */
private fun setMeizuStatusBarDarkIcon(activity: Activity, darkIcon: Boolean) {
    try {
        val lp = activity.window.attributes
        // Reads a static flag constant and the per-window meizuFlags field. Both are private,
        // hence isAccessible is set on each.
        val darkFlag = WindowManager.LayoutParams::class.java.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON")
        val visibleFlag = WindowManager.LayoutParams::class.java.getDeclaredField("meizuFlags")
        darkFlag.isAccessible = true
        visibleFlag.isAccessible = true
        val darkValue = darkFlag.getInt(null)
        var value = visibleFlag.getInt(lp)
        value = if (darkIcon) value or darkValue else value and darkValue.inv()
        visibleFlag.setInt(lp, value)
        // Reassigning attributes makes the window apply the changed flag.
        activity.window.attributes = lp
    } catch (_: Exception) {}
}

/**
 * OPPO状态栏图标颜色设置
 */
private fun setOPPOStatusBarDarkIcon(activity: Activity, darkIcon: Boolean) {
    // Unlike the other two vendor setters, this one has no try block and uses the standard light
    // status bar flag, setting or clearing only that bit.
    val window = activity.window
    val decorView = window.decorView
    val visibilitySetting = decorView.systemUiVisibility
    val flags = if (darkIcon) {
        visibilitySetting or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    } else {
        visibilitySetting and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
    }
    decorView.systemUiVisibility = flags
}
