/*
 * Extends the horizontal smooth-refresh layout so that it decides, gesture by gesture, whether its
 * parent may intercept touches. Only when FragmentRegistry has a fragment registered for this
 * context and reports it is blocked does dispatchTouchEvent track one active pointer. Once that
 * pointer's movement passes the touch slop mainly along one axis, the gesture is locked as
 * horizontal (parent barred from intercepting) or vertical (parent allowed). In the other case
 * events go straight to the base class. Apart from an out-of-range pointer-down, the base class
 * still receives each event.
 */
package com.dravator.basic.core.widget.refresh

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import app.fragment.FragmentRegistry
import me.dkzwm.widget.srl.HorizontalSmoothRefreshLayout
import kotlin.math.abs

class CustomHorizontalRefreshLayout : HorizontalSmoothRefreshLayout {
    private var lastX = 0F
    private var lastY = 0F
    private var downX = 0f
    private var downY = 0f
    /**
     * Device-scaled distance in pixels that a move must exceed before an axis is chosen.
     */
    private val touchSlop: Float = ViewConfiguration.get(context).scaledTouchSlop.toFloat()
    private var horizontalDragging = false
    private var verticalDragging = false
    /**
     * Holds a pointer id rather than an index, so it stays valid while other pointers shift the
     * indices.
     */
    private var activePointerId = MotionEvent.INVALID_POINTER_ID

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    fun setParentDisallowIntercept(disallowIntercept: Boolean) {
        parent?.requestDisallowInterceptTouchEvent(disallowIntercept)
    }


    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (!FragmentRegistry.containsRegisteredFragment(context) || !FragmentRegistry.isBlocked()
        ) {
            return super.dispatchTouchEvent(ev)
        } else {
            val pointerIndex: Int
            val deltaX: Float
            val deltaY: Float
            val index = ev.actionIndex
            when (ev.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    activePointerId = ev.getPointerId(0)
                    lastX = ev.x
                    lastY = ev.y
                    downX = lastX
                    downY = lastY
                    horizontalDragging = false
                    verticalDragging = false
                    // Down bars the parent from intercepting straight away, until the direction of
                    // the gesture is known.
                    setParentDisallowIntercept(true)
                }
                MotionEvent.ACTION_POINTER_DOWN -> {
                    activePointerId = ev.getPointerId(index)
                    if (index < 0 || index >= ev.pointerCount) {
                        return false
                    }
                    lastX = ev.getX(index)
                    lastY = ev.getY(index)
                    downX = lastX
                    downY = lastY
                }
                MotionEvent.ACTION_MOVE -> {
                    // Deltas are measured from lastX/lastY, which stay at the down point until an
                    // axis is locked. For example, with slop 8 and a down at (100, 50), a move to
                    // (112, 53) gives deltaX 12 > 8 and > 3, so the gesture becomes horizontal and
                    // lastX becomes 108.
                    pointerIndex = ev.findPointerIndex(activePointerId)
                    if (pointerIndex < 0 || pointerIndex >= ev.pointerCount) {
                        return super.dispatchTouchEvent(ev)
                    }
                    val currentX = ev.getX(pointerIndex)
                    deltaX = abs(currentX - lastX)
                    val currentY = ev.getY(pointerIndex)
                    deltaY = abs(currentY - lastY)
                    if (!horizontalDragging && deltaX > touchSlop && deltaX > deltaY) {
                        // Continue from the initial touch point shifted by the touch slop
                        lastX = downX + if (currentX - downX > 0f) touchSlop else -touchSlop
                        lastY = currentY
                        horizontalDragging = true
                        verticalDragging = false
                    } else if (!verticalDragging && deltaY > touchSlop && deltaY > deltaX) {
                        // Continue from the initial touch point shifted by the touch slop
                        lastX = currentX
                        lastY = downY + if (currentY - downY > 0f) touchSlop else -touchSlop
                        horizontalDragging = false
                        verticalDragging = true
                    }
                    when {
                        // While locked, each move reasserts the parent setting for that axis.
                        horizontalDragging -> {
                            setParentDisallowIntercept(true)
                        }
                        verticalDragging -> {
                            setParentDisallowIntercept(false)
                        }
                    }
                }
                MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                    // Ending the gesture clears both locks and hands interception back to the
                    // parent.
                    horizontalDragging = false
                    verticalDragging = false
                    setParentDisallowIntercept(false)
                }
                MotionEvent.ACTION_POINTER_UP -> {
                    // If the active pointer lifts, another pointer takes over (index 1 if the
                    // lifted pointer was at 0, else index 0), and its position becomes the new
                    // reference for both down and last.
                    if (ev.getPointerId(index) == activePointerId) {
                        val newIndex = if (index == 0) 1 else 0
                        activePointerId = ev.getPointerId(newIndex)
                        lastX = ev.getX(newIndex)
                        lastY = ev.getY(newIndex)
                        downX = lastX
                        downY = lastY
                    }
                }
            }
            return super.dispatchTouchEvent(ev)
        }
    }
}
