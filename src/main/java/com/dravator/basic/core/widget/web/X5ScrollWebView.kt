/*
 * Decides, for each touch event, whether the view two levels up may intercept the gesture. It uses
 * the horizontal clamp state reported by the latest over-scroll callback. A single-finger drag
 * stays with the page until it hits a horizontal edge, so an outer horizontal container can then
 * take over.
 */
package com.dravator.basic.core.widget.web

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import com.tencent.smtt.sdk.WebView

open class X5ScrollWebView : WebView {
    /**
     * Reset on every ACTION_DOWN and updated by onOverScrolled. True means the page is pinned at a
     * horizontal edge.
     */
    var horizontalClamped = false

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context, attrs, defStyle
    )

    override fun onOverScrolled(scrollX: Int, scrollY: Int, clampedX: Boolean, clampedY: Boolean) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY)
        horizontalClamped = clampedX
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Keep the grandparent from stealing the gesture unless the page is clamped horizontally
        if (event.pointerCount == 1) {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    horizontalClamped = false
                    parent?.parent?.requestDisallowInterceptTouchEvent(true)
                }
                MotionEvent.ACTION_MOVE -> {
                    // After a drag reaches the left edge, clampedX is true, so false is passed and
                    // the grandparent may intercept the rest of the swipe.
                    parent?.parent?.requestDisallowInterceptTouchEvent(!horizontalClamped)
                }
                else -> {
                    parent?.parent?.requestDisallowInterceptTouchEvent(false)
                }
            }
        } else {
            // With two or more pointers, the grandparent is always kept from intercepting, so
            // gestures such as pinch zoom stay with the page.
            parent?.parent?.requestDisallowInterceptTouchEvent(true)
        }
        return super.onTouchEvent(event)
    }
}
