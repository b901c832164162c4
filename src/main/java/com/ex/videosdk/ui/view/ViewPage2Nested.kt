package com.ex.videosdk.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.FrameLayout
import kotlin.math.abs

/**
 * Holds a vertical pager and can stop swipes in one direction: setScrollUpControl(false, …) stops
 * swiping up to the next page, setScrollDownControl(false, …) swiping down to the previous one
 * (position is the page the stop applies to, -1 any). resetScrollControls allows both again.
 * setScrollEnabled(false) stops swiping either way until it is enabled again.
 */
class ViewPage2Nested @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {
    private var scrollUpAllowed = true
    private var scrollDownAllowed = true
    private var scrollUpPosition = -1
    private var scrollDownPosition = -1
    private var scrollEnabled = true
    private var initialY = 0f
    private var blocking = false
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop

    fun setScrollUpControl(allowed: Boolean, position: Int) {
        scrollUpAllowed = allowed
        scrollUpPosition = position
    }

    fun setScrollDownControl(allowed: Boolean, position: Int) {
        scrollDownAllowed = allowed
        scrollDownPosition = position
    }

    fun setScrollEnabled(enabled: Boolean) {
        scrollEnabled = enabled
    }

    fun resetScrollControls() {
        scrollUpAllowed = true
        scrollDownAllowed = true
        scrollUpPosition = -1
        scrollDownPosition = -1
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                initialY = ev.y
                blocking = false
            }
            MotionEvent.ACTION_MOVE -> {
                val dy = ev.y - initialY
                if (abs(dy) > touchSlop) {
                    blocking = !scrollEnabled || (dy < 0 && !scrollUpAllowed) || (dy > 0 && !scrollDownAllowed)
                }
            }
        }
        return blocking || super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean = blocking || super.onTouchEvent(event)
}
