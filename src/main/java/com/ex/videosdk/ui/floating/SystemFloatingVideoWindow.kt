package com.ex.videosdk.ui.floating

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.PixelFormat
import android.graphics.drawable.GradientDrawable
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import com.ex.videosdk.R
import com.ex.videosdk.ext.view.clickNoRepeat
import com.ex.videosdk.ext.view.getDp2px
import java.lang.ref.WeakReference
import kotlin.math.abs

/**
 * 系统级小窗：由 WindowManager 作为悬浮窗（TYPE_APPLICATION_OVERLAY，需要悬浮窗权限）显示，离开应用后仍在。
 * 宽度为屏幕宽度的 minWidthRatio（不超过 maxWidthRatio），高度按宽高比（宽/高）计算，初始在右下角，可拖动；
 * 左上角按钮关闭，右上角按钮回到详情页。
 */
class SystemFloatingVideoWindow(context: Context) : FrameLayout(context), BaseFloatingWindow {

    private val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    private val screenWidth: Int
    private val screenHeight: Int
    private var contentContainer: FrameLayout? = FrameLayout(context)
    private val closeButton: ImageView
    private val detailButton: ImageView
    private var activityRef: WeakReference<Activity>? = null
    private var aspectRatio: Float? = 16f / 9f
    private var minWidthRatio = 0.35f
    private var maxWidthRatio = 0.90f
    private var onCloseClickListener: ((View) -> Unit)? = null
    private var onDetailClickListener: ((Activity, View) -> Unit)? = null
    private val windowParams: WindowManager.LayoutParams
    private var lastRawX = 0f
    private var lastRawY = 0f
    private var dragging = false

    val currentActivity: Activity? get() = activityRef?.get()

    init {
        val metrics = DisplayMetrics()
        @Suppress("DEPRECATION")
        windowManager.defaultDisplay.getMetrics(metrics)
        screenWidth = metrics.widthPixels
        screenHeight = metrics.heightPixels
        background = GradientDrawable().apply {
            setColor(Color.BLACK)
            cornerRadius = 12.getDp2px().toFloat()
        }
        addView(contentContainer, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        closeButton = ImageView(context).apply {
            setImageResource(R.mipmap.bc_ic_close_white)
            setPadding(4.getDp2px(), 4.getDp2px(), 4.getDp2px(), 4.getDp2px())
            clickNoRepeat {
                val content = getContentView() ?: return@clickNoRepeat
                onCloseClickListener?.invoke(content) ?: FloatingWindowManager.hideWindow()
            }
        }
        addView(closeButton, LayoutParams(32.getDp2px(), 32.getDp2px(), Gravity.START or Gravity.TOP))
        detailButton = ImageView(context).apply {
            setImageResource(R.mipmap.bc_ic_fullscreen_expand)
            setPadding(6.getDp2px(), 6.getDp2px(), 6.getDp2px(), 6.getDp2px())
            clickNoRepeat {
                val activity = currentActivity ?: return@clickNoRepeat
                val content = getContentView() ?: return@clickNoRepeat
                onDetailClickListener?.invoke(activity, content)
            }
        }
        addView(detailButton, LayoutParams(32.getDp2px(), 32.getDp2px(), Gravity.END or Gravity.TOP))
        windowParams = WindowManager.LayoutParams(
            0, 0,
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            PixelFormat.TRANSLUCENT
        ).apply { gravity = Gravity.START or Gravity.TOP }
        layoutParams = windowParams
        resize()
    }

    fun updateCurrentActivity(activity: Activity) {
        activityRef = WeakReference(activity)
    }

    fun setContentView(contentView: View) {
        contentContainer?.removeAllViews()
        contentContainer?.addView(contentView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    override fun getContentView(): View? = contentContainer?.getChildAt(0)

    fun setAspectRatio(ratio: Float?) {
        aspectRatio = ratio
        resize()
    }

    fun setMinWidthRatio(ratio: Float) {
        minWidthRatio = ratio
        resize()
    }

    fun setMaxWidthRatio(ratio: Float) {
        maxWidthRatio = ratio
        resize()
    }

    fun setOnCloseClickListener(listener: ((View) -> Unit)?) {
        onCloseClickListener = listener
    }

    fun setOnDetailClickListener(listener: ((Activity, View) -> Unit)?) {
        onDetailClickListener = listener
    }

    override fun setCloseButtonVisible(visible: Boolean) {
        closeButton.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun setDetailButtonVisible(visible: Boolean) {
        detailButton.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /** The width is the smaller of the two ratios of the screen width; without a ratio the window is square. */
    private fun resize() {
        val width = (screenWidth * minOf(minWidthRatio, maxWidthRatio)).toInt()
        val ratio = aspectRatio?.takeIf { it > 0f } ?: 1f
        val height = (width / ratio).toInt()
        windowParams.width = width
        windowParams.height = height
        windowParams.x = screenWidth - width
        windowParams.y = screenHeight - height
        if (isAttachedToWindow) windowManager.updateViewLayout(this, windowParams)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastRawX = ev.rawX
                lastRawY = ev.rawY
                dragging = false
            }
            MotionEvent.ACTION_MOVE -> if (abs(ev.rawX - lastRawX) > 10 || abs(ev.rawY - lastRawY) > 10) dragging = true
        }
        return dragging
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastRawX = event.rawX
                lastRawY = event.rawY
            }
            MotionEvent.ACTION_MOVE -> {
                windowParams.x = (windowParams.x + (event.rawX - lastRawX).toInt()).coerceIn(0, screenWidth - windowParams.width)
                windowParams.y = (windowParams.y + (event.rawY - lastRawY).toInt()).coerceIn(0, screenHeight - windowParams.height)
                lastRawX = event.rawX
                lastRawY = event.rawY
                if (isAttachedToWindow) windowManager.updateViewLayout(this, windowParams)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> dragging = false
        }
        return true
    }

    fun release() {
        contentContainer?.removeAllViews()
        contentContainer = null
        onCloseClickListener = null
        onDetailClickListener = null
        activityRef = null
    }
}
