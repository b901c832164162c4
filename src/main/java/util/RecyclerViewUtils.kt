package util

import android.content.Context
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

/**
 * Scrolls lists to a position.
 */
object RecyclerViewUtils {
    /** Smoothly scrolls so that the item at position ends up in the middle of the list. */
    @JvmStatic
    fun scrollToPosition(context: Context, recyclerView: RecyclerView?, position: Int) {
        val list = recyclerView ?: return
        val layoutManager = list.layoutManager ?: return
        if (position < 0) return
        val scroller = object : LinearSmoothScroller(context) {
            override fun calculateDtToFit(viewStart: Int, viewEnd: Int, boxStart: Int, boxEnd: Int, snapPreference: Int): Int =
                (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2)
        }
        scroller.targetPosition = position
        layoutManager.startSmoothScroll(scroller)
    }
}
