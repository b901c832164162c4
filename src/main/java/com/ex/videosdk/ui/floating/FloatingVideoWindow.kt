/*
 * Implements a floating video panel that can be dragged, resized with a pinch and snapped to a
 * side edge; it places itself through the left and top margins of its FrameLayout layout params.
 * Touches pass first through onInterceptTouchEvent, which leaves taps to the hosted content until
 * a finger moves more than 10 pixels or a second finger lands. After that onTouchEvent sends moves
 * to handleDrag or handleScale, and on release it either snaps the window to the left or right
 * edge or performs a click. Size bounds come from the screen width times the min and max ratios,
 * with height taken from aspectRatio or kept proportional when it is null. Pinches and the ratio
 * setters resize through updateLayoutSize, which keeps the window centre and the screen bounds.
 * The close and detail buttons pass the first child of contentContainer to the registered
 * callbacks.
 */
package com.ex.videosdk.ui.floating

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.view.children
import com.ex.videosdk.R
import com.ex.videosdk.ext.view.clickNoRepeat
import com.ex.videosdk.ext.view.getDp2px
import java.lang.ref.WeakReference
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sqrt

/**
 * 视频小窗口实现类，支持拖动、缩放和吸边功能
 * 初始大小为最小窗口大小，高度按宽高比计算（默认16:9）
 */
class FloatingVideoWindow(context: Context) : FrameLayout(context),
    BaseFloatingWindow {
    companion object {
        private const val TAG = "FloatingVideoWindow"
        private const val ANIMATION_DURATION = 300L
        /**
         * Passed through getDp2px in snapToEdge; a window centre closer than this to the left edge
         * snaps left.
         */
        private const val EDGE_THRESHOLD = 20f // 吸边阈值

        // 默认比例
        private const val DEFAULT_MIN_WIDTH_RATIO = 0.3f  // 小窗口宽度比例
        private const val DEFAULT_MAX_WIDTH_RATIO = 0.6f  // 最大窗口宽度比例
        /**
         * Width divided by height, so heights are derived as width / ratio; a 324 px wide window
         * gets a height of 182 px.
         */
        private const val DEFAULT_ASPECT_RATIO = 16f / 9f   // 默认16:9（宽/高）
    }

    /**
     * Holds the hosted video view as its only child; the close and detail buttons and
     * getContentView all read its first child, and release sets it to null.
     */
    var contentContainer: FrameLayout? = null
        private set

    private var activityRef: WeakReference<Activity>? = null
    private var closeButton: View? = null
    private var detailButton: View? = null
    /**
     * Raw screen coordinates of the previous drag event; handleDrag moves the window by the
     * difference from them and then overwrites them.
     */
    private var lastX = 0f
    private var lastY = 0f
    /**
     * Raw screen coordinates of ACTION_DOWN; a move more than 10 pixels from them on either axis
     * turns the gesture into a drag.
     */
    private var initialX = 0f
    private var initialY = 0f
    /**
     * Stored window size in pixels, written to the layout params by updateLayoutSize.
     */
    private var currentWidth = 0
    private var currentHeight = 0
    /**
     * Bounds recomputed from the screen size, the width ratios and aspectRatio; pinch resizing and
     * adjustCurrentSize clamp the window into them.
     */
    private var minWidth = 0
    private var maxWidth = 0
    private var minHeight = 0
    private var maxHeight = 0
    /**
     * Width over height; null selects a free mode with square bounds, in which pinches keep the
     * window's current proportion.
     */
    private var aspectRatio: Float? = DEFAULT_ASPECT_RATIO
    private var screenWidth = 0
    private var screenHeight = 0
    /**
     * isDragging marks a one-finger move past the threshold and isScaling a pinch in progress;
     * hasScaled stays set from the pinch until the next ACTION_DOWN, so lifting the last finger
     * after a pinch is not taken as a click.
     */
    private var isDragging = false
    private var initialTouchX = 0f
    private var initialTouchY = 0f
    private var touchPointerCount = 0
    /**
     * Finger distance when the second pointer landed, the base of the cumulative pinch scale.
     */
    private var initialDistance = 0f
    private var isScaling = false
    private var hasScaled = false
    /**
     * Cumulative scale reached at the previous pinch step, so each step applies only the change
     * since then.
     */
    private var initialScale = 1f

    /**
     * Fractions of the screen width used as the minimum and maximum window width.
     */
    private var minWidthRatio = DEFAULT_MIN_WIDTH_RATIO
    private var maxWidthRatio = DEFAULT_MAX_WIDTH_RATIO

    private var onCloseClickListener: ((View) -> Unit)? = null
    private var onDetailClickListener: ((Activity, View) -> Unit)? = null

    private var isMovingToOtherActivity = false

    /**
     * Held weakly so the window does not keep an Activity alive; once it is collected the detail
     * button does nothing.
     */
    val currentActivity: Activity? get() = activityRef?.get()
    /**
     * Window left and top in pixels, written as margins only by handleDrag, animateToPosition and
     * updateLayoutSize; assigning them from outside does not move the view until one of those
     * runs.
     */
    var currentX = 0f
    var currentY = 0f
    val currentPosition: Pair<Float, Float> get() = currentX to currentY
    val currentSize: Pair<Int, Int> get() = currentWidth to currentHeight

    /**
     * Screen metrics and size bounds are set up before the child views are built.
     */
    init {
        initWindow()
        initViews()
    }

    fun setOnCloseClickListener(listener: ((View) -> Unit)?) {
        onCloseClickListener = listener
    }

    fun setOnDetailClickListener(listener: ((Activity, View) -> Unit)?) {
        onDetailClickListener = listener
    }

    private fun initViews() {
        // 设置根视图
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)

        // 创建内容容器
        contentContainer = FrameLayout(context).apply {
            layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
            // Not clickable, so it does not consume touches the content leaves unhandled; they
            // fall through to this window's onTouchEvent.
            isClickable = false
            isFocusable = false
        }
        addView(contentContainer)

        // 初始化关闭按钮
        closeButton = ImageView(context).apply {
            setImageResource(R.mipmap.bc_ic_close_white)
            setPadding(4.getDp2px(), 4.getDp2px(), 4.getDp2px(), 4.getDp2px())
            layoutParams =
                LayoutParams(32.getDp2px(), 32.getDp2px()).apply {
                    gravity = Gravity.START or Gravity.TOP
                }
            // Passes the first hosted child to the close callback. The window is hidden through
            // FloatingWindowManager only when no callback is set, and a click with an empty
            // container does nothing.
            clickNoRepeat {
                contentContainer?.children?.firstOrNull()?.let { view ->
                    onCloseClickListener?.invoke(view) ?: FloatingWindowManager.hideWindow()
                }
            }
        }
        addView(closeButton)

        // 初始化详情按钮
        detailButton = ImageView(context).apply {
            setImageResource(R.mipmap.bc_ic_fullscreen_expand)
            setPadding(6.getDp2px(), 6.getDp2px(), 6.getDp2px(), 6.getDp2px())
            layoutParams =
                LayoutParams(32.getDp2px(), 32.getDp2px()).apply {
                    gravity = Gravity.END or Gravity.TOP
                }
            // Fires only when a callback is set, the weakly held activity is still reachable and
            // the container has a child.
            clickNoRepeat {
                onDetailClickListener?.let { listener ->
                    currentActivity?.let { activity ->
                        contentContainer?.children?.firstOrNull()?.let { view ->
                            listener.invoke(activity, view)
                        }
                    }
                }
            }
        }
        addView(detailButton)
    }

    private fun initWindow() {
        // 获取屏幕尺寸
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val metrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(metrics)
        screenWidth = metrics.widthPixels
        screenHeight = metrics.heightPixels

        // 计算最小和最大尺寸
        calculateMinSize()
        // Both bounds read screenWidth and screenHeight, so they must be computed after the
        // metrics.
        calculateMaxSize()

        // 设置初始大小为最小窗口大小
        currentWidth = minWidth
        // The starting size is the minimum, for example 324 x 182 on a 1080 px wide screen with
        // the defaults. It is only stored here; the layout params keep the MATCH_PARENT size from
        // initViews until updateLayoutSize writes them.
        currentHeight = minHeight

        // 设置圆角背景
        background = GradientDrawable().apply {
            setColor(Color.BLACK)
            cornerRadius = 12.getDp2px().toFloat()
        }
    }

    /**
     * Returns null when nothing is hosted or after release.
     */
    override fun getContentView(): View? {
        return contentContainer?.getChildAt(0)
    }

    /**
     * Never takes ACTION_DOWN, so taps reach the children. It takes the gesture at once when a
     * second finger lands, and on a one-finger move past 10 raw pixels. Once it returns true the
     * child receives ACTION_CANCEL and later events go to onTouchEvent.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastX = ev.rawX
                lastY = ev.rawY
                initialX = ev.rawX
                initialY = ev.rawY
                initialTouchX = ev.x
                initialTouchY = ev.y
                // State is reset here as well as in onTouchEvent, because when a child consumes
                // the down event this is the only method that sees it.
                touchPointerCount = 1
                isDragging = false
                isScaling = false
                hasScaled = false
                false // 初始不拦截，让子视图有机会处理点击事件
            }

            MotionEvent.ACTION_POINTER_DOWN -> {
                touchPointerCount = ev.pointerCount
                if (touchPointerCount == 2) {
                    initialDistance = getDistance(ev)
                    initialScale = 1f
                    isScaling = true
                    hasScaled = true
                    isDragging = false
                    true // 拦截事件
                } else {
                    false
                }
            }

            MotionEvent.ACTION_MOVE -> {
                if (isScaling && touchPointerCount == 2) {
                    true // 拦截事件
                } else if (touchPointerCount == 1 && !isScaling) {
                    // 计算移动距离
                    val dx = Math.abs(ev.rawX - initialX)
                    val dy = Math.abs(ev.rawY - initialY)
                    // 当移动距离超过阈值时，才开始拦截
                    if (dx > 10 || dy > 10) {
                        isDragging = true
                        true
                    } else {
                        false
                    }
                } else {
                    false
                }
            }

            MotionEvent.ACTION_POINTER_UP, MotionEvent.ACTION_UP -> {
                // pointerCount still includes the finger being lifted, so one is subtracted for
                // ACTION_POINTER_UP.
                touchPointerCount = ev.pointerCount
                if (ev.actionMasked == MotionEvent.ACTION_POINTER_UP) {
                    touchPointerCount--
                }
                isDragging || isScaling
            }

            else -> false
        }
    }

    /**
     * Receives the gesture after interception, or when no child handled ACTION_DOWN. It returns
     * true for every action it matches so that the rest of the gesture keeps arriving here.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastX = event.rawX
                lastY = event.rawY
                initialX = event.rawX
                initialY = event.rawY
                initialTouchX = event.x
                initialTouchY = event.y
                touchPointerCount = 1
                isDragging = false
                isScaling = false
                hasScaled = false
                return true
            }

            MotionEvent.ACTION_POINTER_DOWN -> {
                touchPointerCount = event.pointerCount
                // A third finger sets the count to 3, which matches neither move branch, so drag
                // and scale pause until fingers lift.
                if (touchPointerCount == 2) {
                    initialDistance = getDistance(event)
                    initialScale = 1f
                    isScaling = true
                    hasScaled = true
                    isDragging = false
                }
                return true
            }

            MotionEvent.ACTION_MOVE -> {
                if (isScaling && touchPointerCount == 2) {
                    handleScale(event)
                } else if (touchPointerCount == 1) {
                    // 判断是否开始拖动，如果还未确认是拖动且移动距离超过阈值，则标记为拖动
                    if (!isDragging) {
                        val dx = abs(event.rawX - initialX)
                        val dy = abs(event.rawY - initialY)
                        // Same 10-pixel threshold as in onInterceptTouchEvent, needed for gestures
                        // that reach this view without interception.
                        if (dx > 10 || dy > 10) {
                            isDragging = true
                        }
                    }
                    if (isDragging) {
                        handleDrag(event)
                    }
                }
                return true
            }

            MotionEvent.ACTION_POINTER_UP -> {
                touchPointerCount = event.pointerCount
                if (event.actionMasked == MotionEvent.ACTION_POINTER_UP) {
                    touchPointerCount--
                }
                // 少于两个手指时结束缩放，只有仍剩一个手指且正在拖动时才保持拖动状态
                if (touchPointerCount < 2) {
                    isScaling = false
                    if (touchPointerCount != 1 || !isDragging) {
                        isDragging = false
                    }
                }
                return true
            }

            MotionEvent.ACTION_UP -> {
                // A drag ends with the snap animation, and a release with neither drag nor pinch
                // counts as a click; a gesture that included a pinch never becomes one.
                if (isDragging) {
                    snapToEdge()
                } else if (!isScaling && !hasScaled) {
                    // 如果既没有拖动也没有缩放，认为是点击事件
                    performClick()
                }
                isDragging = false
                isScaling = false
                touchPointerCount = 0
                return true
            }

            MotionEvent.ACTION_CANCEL -> {
                isDragging = false
                isScaling = false
                touchPointerCount = 0
                return true
            }
        }

        return super.onTouchEvent(event)
    }

    /**
     * Moves the window by the raw finger delta since the previous event, so the finger keeps its
     * offset inside the window.
     */
    private fun handleDrag(event: MotionEvent) {
        val dx = event.rawX - lastX
        val dy = event.rawY - lastY

        // 更新当前位置
        currentX += dx
        currentY += dy

        // 限制在屏幕范围内
        currentX = max(0f, min(screenWidth - currentWidth.toFloat(), currentX))
        currentY = max(0f, min(screenHeight - currentHeight.toFloat(), currentY))

        // 更新位置
        (layoutParams as? LayoutParams)?.let { params ->
            params.leftMargin = currentX.toInt()
            params.topMargin = currentY.toInt()
            // Reassigning the params makes the view request a new layout with the new margins.
            layoutParams = params
        }

        // Updated after the move so the next delta is measured from this event.
        lastX = event.rawX
        lastY = event.rawY
    }

    /**
     * Calls super so any click listener and the accessibility event fire, and reports the click as
     * handled either way.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun performClick(): Boolean {
        // 调用父类方法以确保其他辅助功能正常工作
        super.performClick()
        return true
    }

    /**
     * Chooses a side from the window centre and animates there, with the vertical position clamped
     * to the screen.
     */
    private fun snapToEdge() {
        val threshold = EDGE_THRESHOLD.getDp2px()
        // 确保目标Y坐标在屏幕范围内
        val targetY = currentY.coerceIn(0f, (screenHeight - currentHeight).toFloat())

        // 根据窗口中心点到左右边缘的距离决定吸附方向
        val centerX = currentX + currentWidth / 2
        val rightDistance = screenWidth - centerX
        // Snaps left when the centre lies within the threshold of the left edge, or is nearer the
        // left than the right while outside the threshold of the right edge; otherwise it snaps
        // right. With a 1080 px screen and a 324 px window, x = 200 gives centre 362 and right
        // distance 718, so x goes to 0. x = 500 gives centre 662 and right distance 418, so x goes
        // to 756.
        if (centerX < threshold || (rightDistance >= threshold && centerX < rightDistance)) {
            // 吸到左边
            animateToPosition(0f, targetY)
        } else {
            // 吸到右边
            animateToPosition((screenWidth - currentWidth).toFloat(), targetY)
        }
    }

    /**
     * Interpolates from the starting position to the target over 300 ms with deceleration. On
     * every frame it writes currentX/currentY and the margins, so currentPosition follows the
     * animation. Nothing happens if the params are not FrameLayout params.
     */
    private fun animateToPosition(targetX: Float, targetY: Float) {
        (layoutParams as? LayoutParams)?.let { params ->
            val startX = currentX.toFloat()
            val startY = currentY.toFloat()

            ValueAnimator.ofFloat(0f, 1f).apply {
                duration = ANIMATION_DURATION
                interpolator = DecelerateInterpolator()

                addUpdateListener { animator ->
                    val progress = animator.animatedValue as Float
                    currentX = startX + (targetX - startX) * progress
                    currentY = startY + (targetY - startY) * progress

                    params.leftMargin = currentX.toInt()
                    params.topMargin = currentY.toInt()
                    layoutParams = params
                }
                start()
            }
        }
    }

    /**
     * Replaces the weak reference that the detail button passes to its callback.
     */
    fun updateCurrentActivity(activity: Activity) {
        this.activityRef = WeakReference(activity)
    }

    /**
     * Recomputes both bounds for the new ratio, with null for free mode, and then clamps the
     * current size into them.
     */
    fun setAspectRatio(ratio: Float?) {
        aspectRatio = ratio
        calculateMinSize()
        calculateMaxSize()
        adjustCurrentSize()
    }

    /**
     * Clears the container first so it holds a single child, the one the buttons and
     * getContentView read, and stretches it to fill the window.
     */
    fun setContentView(contentView: View) {
        contentContainer?.removeAllViews()
        contentView.layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        )
        contentContainer?.addView(contentView)
    }

    override fun setCloseButtonVisible(visible: Boolean) {
        closeButton?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun setDetailButtonVisible(visible: Boolean) {
        detailButton?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun calculateMinSize() {
        minWidth = (screenWidth * minWidthRatio).toInt()
        aspectRatio?.let { ratio ->
            minHeight = (minWidth / ratio).toInt()
            // 确保高度不超过屏幕的一定比例
            if (minHeight > screenHeight * 0.8) {
                minHeight = (screenHeight * 0.8).toInt()
                minWidth = (minHeight * ratio).toInt()
            }
        } ?: run {
            // 自由模式下，高度默认与宽度相等（正方形）
            minHeight = minWidth
            // Free mode caps only the height, so the minimum can become wider than it is tall.
            if (minHeight > screenHeight * 0.8) {
                minHeight = (screenHeight * 0.8).toInt()
            }
        }
    }

    private fun calculateMaxSize() {
        // 计算最大宽度
        maxWidth = (screenWidth * maxWidthRatio).toInt()

        aspectRatio?.let { ratio ->
            // 16:9模式下的处理
            maxHeight = (maxWidth / ratio).toInt()

            // 确保高度不超过屏幕的一定比例
            if (maxHeight > screenHeight * 0.8) {
                maxHeight = (screenHeight * 0.8).toInt()
                maxWidth = (maxHeight * ratio).toInt()
            }
        } ?: run {
            // 自由模式 - 默认高宽相等
            maxHeight = maxWidth

            // 确保高度不超过屏幕的一定比例
            if (maxWidth > screenHeight * 0.8) {
                maxHeight = (screenHeight * 0.8).toInt()
            }
        }
    }

    /**
     * Only the minimum bound is recomputed before the current size is clamped.
     */
    fun setMinWidthRatio(ratio: Float) {
        minWidthRatio = ratio
        calculateMinSize()
        adjustCurrentSize()
    }

    /**
     * Only the maximum bound is recomputed before the current size is clamped.
     */
    fun setMaxWidthRatio(ratio: Float) {
        maxWidthRatio = ratio
        calculateMaxSize()
        adjustCurrentSize()
    }

    /**
     * If either dimension is below its minimum, both are replaced by the minimum pair, and the
     * same holds for the maximum. The maximum check runs last, so it wins when the bounds cross.
     * The layout is rewritten even when nothing changed.
     */
    private fun adjustCurrentSize() {
        // 确保当前尺寸在限制范围内
        if (currentWidth < minWidth || currentHeight < minHeight) {
            currentWidth = minWidth
            currentHeight = minHeight
        }

        if (currentWidth > maxWidth || currentHeight > maxHeight) {
            currentWidth = maxWidth
            currentHeight = maxHeight
        }

        updateLayoutSize()
    }

    /**
     * Resizes around the old centre, then clamps into the screen with the upper bound applied
     * last. From x = 400 with an old width of 324 the centre is 562, so a new width of 648 puts x
     * at 238; from x = 100 the result would be -62 and is clamped to 0. Nothing is stored when the
     * params are not FrameLayout params.
     */
    private fun updateLayoutSize(newWidth: Int = currentWidth, newHeight: Int = currentHeight) {
        (layoutParams as? LayoutParams)?.let { params ->
            val oldWidth = params.width
            val oldHeight = params.height

            // 更新布局参数
            params.width = newWidth
            params.height = newHeight

            // 计算新的位置(保持中心点不变)
            val centerX = currentX + oldWidth / 2
            val centerY = currentY + oldHeight / 2
            currentX = (centerX - newWidth / 2).coerceAtLeast(0f)
                .coerceAtMost((screenWidth - newWidth).toFloat())
            currentY = (centerY - newHeight / 2).coerceAtLeast(0f)
                .coerceAtMost((screenHeight - newHeight).toFloat())

            params.leftMargin = currentX.toInt()
            params.topMargin = currentY.toInt()

            layoutParams = params
            currentWidth = newWidth
            currentHeight = newHeight
        }
    }

    // 处理窗口缩放
    private fun handleScale(event: MotionEvent) {
        // Ignores moves that arrive with a single pointer.
        if (event.pointerCount < 2) return

        val distance = getDistance(event)
        // A zero base, such as both fingers on one point, would make the scale divide by zero, so
        // the current distance becomes the base and this step is skipped.
        if (initialDistance <= 0) {
            initialDistance = distance
            initialScale = 1f
            return
        }

        // scale is cumulative from the moment the second finger landed, and initialScale holds the
        // value from the previous step, so their quotient is the change since then. A base of 200
        // px, a previous 220 px and now 242 px give 1.21 / 1.1 = 1.1, turning a 400 px width into
        // 440.
        val scale = distance / initialDistance
        var newWidth: Int
        var newHeight: Int

        // 根据比例计算新尺寸
        val targetWidth = (currentWidth * scale / initialScale).toInt()
        // 使用最小最大宽度的约束
        newWidth = max(minWidth, min(screenWidth, targetWidth))

        // 确保不超过最大宽度
        newWidth = min(maxWidth, newWidth)

        // 根据宽高比计算新高度
        aspectRatio?.let { ratio ->
            newHeight = (newWidth / ratio).toInt()

            // 如果新高度超过限制，则按比例缩放宽度
            if (newHeight > screenHeight * 0.8) {
                // The height is capped at 80 percent of the screen height, and the width is
                // recomputed from it to keep the ratio.
                newHeight = (screenHeight * 0.8).toInt()
                newWidth = (newHeight * ratio).toInt()
            }
        } ?: run {
            // 自由模式 - 保持原始比例
            val deviceAspectRatio = currentHeight.toFloat() / currentWidth
            newHeight = (newWidth * deviceAspectRatio).toInt()

            // 如果新高度超过限制，则按比例缩放宽度
            if (newHeight > screenHeight * 0.8) {
                newHeight = (screenHeight * 0.8).toInt()
                newWidth = (newHeight / deviceAspectRatio).toInt()
            }
            if (newHeight < minHeight) {
                newHeight = minHeight
                newWidth = (newHeight / deviceAspectRatio).toInt()
            }
        }

        // 更新布局尺寸
        updateLayoutSize(newWidth, newHeight)

        // 更新缩放基准
        initialScale = scale
    }

    // 计算两个手指之间的距离
    private fun getDistance(event: MotionEvent): Float {
        // Uses pointer indices 0 and 1 in view coordinates, so the window moving between events
        // does not change the distance. It returns 0 with fewer than two pointers.
        if (event.pointerCount < 2) return 0f
        val x = event.getX(0) - event.getX(1)
        val y = event.getY(0) - event.getY(1)
        return sqrt(x * x + y * y)
    }

    /**
     * After release getContentView returns null, and the close and detail buttons find no child to
     * pass on.
     */
    fun release() {
        contentContainer?.removeAllViews()
        contentContainer = null
        closeButton = null
        onCloseClickListener = null
        onDetailClickListener = null
        activityRef = null
    }
}
