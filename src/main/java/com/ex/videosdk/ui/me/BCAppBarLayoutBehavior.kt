/*
 * Lets a caller-supplied predicate stop the app bar from following nested scrolls. Each of the
 * three nested-scroll callbacks asks scrollBlocker first and passes the event to the standard
 * AppBarLayout.Behavior only when it returns false. The predicate is asked again on every event,
 * so a change in its result takes effect in the middle of a gesture without reinstalling the
 * behavior.
 */
package com.ex.videosdk.ui.me

import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout

class BCAppBarLayoutBehavior : AppBarLayout.Behavior() {

    // When this returns true, nested scrolls and flings no longer move the app bar.
    var scrollBlocker: () -> Boolean = { false }

    override fun onNestedPreScroll(
        coordinatorLayout: CoordinatorLayout,
        child: AppBarLayout,
        target: View,
        dx: Int,
        dy: Int,
        consumed: IntArray,
        type: Int
    ) {
        // Returning before super leaves consumed untouched, so the scrolling child keeps the whole
        // dy and the app bar does not move.
        if (scrollBlocker()) return
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type)
    }

    override fun onNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: AppBarLayout,
        target: View,
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int,
        type: Int,
        consumed: IntArray
    ) {
        if (scrollBlocker()) return
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type, consumed)
    }

    override fun onNestedFling(
        coordinatorLayout: CoordinatorLayout,
        child: AppBarLayout,
        target: View,
        velocityX: Float,
        velocityY: Float,
        consumed: Boolean
    ): Boolean {
        // Returning false reports that this behavior did not consume the fling.
        if (scrollBlocker()) return false
        return super.onNestedFling(coordinatorLayout, child, target, velocityX, velocityY, consumed)
    }
}
