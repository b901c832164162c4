package com.ex.videosdk.ext

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.ex.videosdk.ext.view.getDp2px

/** 状态栏高度 */
fun getStatusBarHeight(context: Context): Int {
    val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
    return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
}

/** 状态栏高度 */
@JvmName("contextStatusBarHeight")
fun Context.getStatusBarHeight(): Int = getStatusBarHeight(this)

/** 导航栏高度 */
fun getNavigationBarHeight(context: Context): Int {
    val id = context.resources.getIdentifier("navigation_bar_height", "dimen", "android")
    return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
}

/** 导航栏高度 */
@JvmName("contextNavigationBarHeight")
fun Context.getNavigationBarHeight(): Int = getNavigationBarHeight(this)

/** 状态栏文字颜色：light 为 true 时深色文字（浅色背景） */
fun statusBarLight(activity: Activity, light: Boolean) {
    val decorView = activity.window.decorView
    var flags = decorView.systemUiVisibility
    flags = if (light) flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR else flags and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
    decorView.systemUiVisibility = flags
}

/** 沉浸式：内容延伸到透明状态栏下 */
fun Activity.setImmersiveModeWithStatusBar() {
    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
    window.statusBarColor = Color.TRANSPARENT
    window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or
        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
}

/** 允许（true）或禁止（false）截屏录屏 */
fun Activity.setScreenCaptureEnabled(enabled: Boolean) = ScreenCaptureHelper.setSecure(this, !enabled)

/** secure 为 true 时禁止截屏录屏 */
fun setScreenCapture(activity: Activity, secure: Boolean) = ScreenCaptureHelper.setSecure(activity, secure)

/**
 * 截屏录屏开关：secure 窗口的截屏与最近任务预览为空白
 */
object ScreenCaptureHelper {
    @JvmStatic
    fun setSecure(activity: Activity, secure: Boolean) {
        if (secure) {
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        } else {
            activity.window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
    }
}

/** [start, end) 的文字可点击并着色 */
fun TextView.setClickableSpan(@ColorInt color: Int, start: Int, end: Int, onClick: (View) -> Unit) {
    val span = SpannableString(text)
    span.setSpan(object : ClickableSpan() {
        override fun onClick(widget: View) = onClick(widget)
        override fun updateDrawState(ds: TextPaint) {
            ds.color = color
            ds.isUnderlineText = false
        }
    }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    text = span
    movementMethod = LinkMovementMethod.getInstance()
    highlightColor = Color.TRANSPARENT
}

/** [start, end) 的文字着色 */
fun TextView.setRangeTextColor(@ColorInt color: Int, start: Int, end: Int): TextView {
    val span = SpannableString(text)
    val from = start.coerceIn(0, span.length)
    span.setSpan(ForegroundColorSpan(color), from, end.coerceIn(from, span.length), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    text = span
    return this
}

/**
 * 图标（宽高 dp）放在文字的一侧：0 左、1 上、2 右、3 下；resId 为 0 时去掉图标
 */
fun TextView.setDrawable(widthDp: Int, heightDp: Int, gravity: Int, @DrawableRes resId: Int): TextView {
    val drawable = if (resId == 0) null else ContextCompat.getDrawable(context, resId)?.apply {
        setBounds(0, 0, widthDp.getDp2px(), heightDp.getDp2px())
    }
    setCompoundDrawables(
        if (gravity == 0) drawable else null,
        if (gravity == 1) drawable else null,
        if (gravity == 2) drawable else null,
        if (gravity == 3) drawable else null,
    )
    return this
}

fun TextView.setCompoundDrawable(widthDp: Int, heightDp: Int, gravity: Int, @DrawableRes resId: Int): TextView =
    setDrawable(widthDp, heightDp, gravity, resId)

fun TextView.setTextDrawable(widthDp: Int, heightDp: Int, gravity: Int, @DrawableRes resId: Int): TextView =
    setDrawable(widthDp, heightDp, gravity, resId)

/** 文字中 part 的部分着色 */
fun TextView.setPartTextColor(@ColorInt color: Int, part: String): TextView {
    val start = text.indexOf(part)
    return if (start < 0 || part.isEmpty()) this else setRangeTextColor(color, start, start + part.length)
}
