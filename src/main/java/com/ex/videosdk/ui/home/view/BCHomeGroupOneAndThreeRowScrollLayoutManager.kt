/*
 * Lays out every item in one horizontally scrolling strip: item 0 stands alone after a start
 * padding, and each later item fills one of three vertical slots, moving right to a new column
 * after every third. onLayoutChildren reads the current scroll from the first child's left edge,
 * re-lays all items through layoutItems, then shifts them back within bounds. layoutItems sets
 * totalWidth, which scrollHorizontallyBy uses to clamp scrolling, so a layout pass must run first.
 * All items are attached at once, and scrolling only offsets them.
 */
package com.ex.videosdk.ui.home.view

import androidx.recyclerview.widget.RecyclerView
import app.store.DensityUtils
import kotlin.math.max
import kotlin.math.min

class BCHomeGroupOneAndThreeRowScrollLayoutManager : RecyclerView.LayoutManager() {
    private val startPaddingDp = 16f
    private var verticalSpacingDp = 10f
    private var horizontalSpacingDp = 12f
    private var totalWidth: Int = 0

    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams =
        RecyclerView.LayoutParams(
            RecyclerView.LayoutParams.WRAP_CONTENT,
            RecyclerView.LayoutParams.WRAP_CONTENT
        )

    override fun canScrollHorizontally(): Boolean = true

    override fun canScrollVertically(): Boolean = false

    override fun isAutoMeasureEnabled(): Boolean = true

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        if (itemCount == 0) {
            detachAndScrapAttachedViews(recycler)
            return
        }

        // Keeps the current scroll distance so a new layout pass does not jump back to the start.
        val scrolled = if (childCount > 0) {
            val first = getChildAt(0)!!
            paddingLeft + DensityUtils.dpToPx(first.context, startPaddingDp) - getDecoratedLeft(first)
        } else 0

        detachAndScrapAttachedViews(recycler)

        layoutItems(recycler)

        // Clamps the restored scroll to the new content range: with scrolled 500, totalWidth 1200
        // and width 1000, only 200 is restored.
        val restore = min(scrolled, max(0, totalWidth - width))
        if (restore > 0) {
            offsetChildrenHorizontal(-restore)
        }
    }

    private fun layoutItems(recycler: RecyclerView.Recycler) {
        if (itemCount == 0) return

        totalWidth = 0
        var offsetX = 0

        (0 until itemCount).forEach { index ->
            val view = recycler.getViewForPosition(index)
            addView(view)
            measureChildWithMargins(view, 0, 0)

            val w = getDecoratedMeasuredWidth(view)
            val h = getDecoratedMeasuredHeight(view)

            if (index == 0) {
                val left = paddingLeft + DensityUtils.dpToPx(view.context, startPaddingDp)
                val right = left + w
                layoutDecorated(view, left, 0, right, h)
                totalWidth = right + DensityUtils.dpToPx(view.context, horizontalSpacingDp)

                offsetX = right + DensityUtils.dpToPx(view.context, horizontalSpacingDp)
            } else {
                // Slot runs from 0 to 2: index 1 gets 0, index 3 gets 2, and index 4 starts the
                // next column at 0. Top steps down by one item height plus the spacing for each
                // slot.
                val col = (index - 1) % 3
                val top = paddingTop + col * (h + DensityUtils.dpToPx(view.context, verticalSpacingDp))
                val left = offsetX
                val right = left + w
                val bottom = top + h

                layoutDecorated(view, left, top, right, bottom)
                totalWidth = max(totalWidth, right)

                // Moves to the next column only after slot 2, using the width of that third item.
                if (col == 2) {
                    offsetX += w + DensityUtils.dpToPx(view.context, horizontalSpacingDp)
                }
            }
        }

        if (itemCount > 0) {
            getChildAt(childCount - 1)?.let { lastChild ->
                val context = lastChild.context
                // Adds the start padding once more as a trailing margin after the furthest right
                // edge.
                totalWidth += DensityUtils.dpToPx(context, startPaddingDp)
            }
        }
    }

    override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        val maxScroll = max(0, totalWidth - width)
        var finalOffset = 0
        val offset = if (childCount > 0) {
            val first = getChildAt(0)!!
            val context = first.context;
            val startPadding = paddingLeft + DensityUtils.dpToPx(context,startPaddingDp)
            startPadding - getDecoratedLeft(first)
        } else 0

        // Clamps dx so content never scrolls past either end and returns the amount consumed: with
        // offset 150 and maxScroll 200, dx 100 yields 50 and dx -300 yields -150.
        finalOffset = when {
            dx > 0 -> min(dx, maxScroll - offset)
            dx < 0 -> max(dx, -offset)
            else -> 0
        }

        if (finalOffset != 0) {
            offsetChildrenHorizontal(-finalOffset)
        }
        return finalOffset
    }
}
