/*
 * Advances the marquee one step per display frame. scrollOffset moves by speed × 60 / refreshRate,
 * rightward for RTL and leftward otherwise. The view then redraws, and the callback re-posts
 * itself until stopScrolling removes it.
 */
package com.dravator.basic.core.widget.marquee

import android.view.Choreographer
import android.view.View

class MarqueeFrameCallback(private val view: Marquee3TextView) : Choreographer.FrameCallback {

    override fun doFrame(frameTimeNanos: Long) {
        if (view.layoutDirection == View.LAYOUT_DIRECTION_RTL) {
            view.scrollOffset += 60f / view.refreshRate * (view.speed)
        } else {
            view.scrollOffset -= 60f / view.refreshRate * (view.speed)
        }
        view.invalidate()
        Choreographer.getInstance().postFrameCallback(this)
    }
}
