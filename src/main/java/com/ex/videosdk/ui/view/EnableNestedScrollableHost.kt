package com.ex.videosdk.ui.view

import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import kotlin.math.absoluteValue

/**
 * The proxy layout of [NestedScrollableHost] when nested scrolling is on: while its child can still
 * scroll along the gesture's axis, the parents are asked not to take the gesture over.
 */
class EnableNestedScrollableHost(context: Context) : FrameLayout(context) {
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var initialX = 0f
    private var initialY = 0f

    private val child: View? get() = if (childCount > 0) getChildAt(0) else null

    private fun canChildScroll(horizontal: Boolean, delta: Float): Boolean {
        val direction = -delta.sign()
        return if (horizontal) child?.canScrollHorizontally(direction) ?: false
        else child?.canScrollVertically(direction) ?: false
    }

    private fun Float.sign(): Int = if (this > 0) 1 else if (this < 0) -1 else 0

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        when (e.action) {
            MotionEvent.ACTION_DOWN -> {
                initialX = e.x
                initialY = e.y
                parent.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = e.x - initialX
                val dy = e.y - initialY
                if (dx.absoluteValue > touchSlop || dy.absoluteValue > touchSlop) {
                    val horizontal = dx.absoluteValue > dy.absoluteValue
                    parent.requestDisallowInterceptTouchEvent(canChildScroll(horizontal, if (horizontal) dx else dy))
                }
            }
        }
        return super.onInterceptTouchEvent(e)
    }
}
