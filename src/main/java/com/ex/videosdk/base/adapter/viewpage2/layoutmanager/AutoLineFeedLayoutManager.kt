package com.ex.videosdk.base.adapter.viewpage2.layoutmanager

import android.content.Context
import androidx.recyclerview.widget.RecyclerView

/**
 * 自动换行的布局：条目从左到右排列，一行放不下时换到下一行，最多 maxLines 行（超出的条目不显示），
 * 条目之间留 spacing 像素的间距。orientation 为 VERTICAL 时每行只放一个条目。clearSelection 取消条目的选中状态。
 */
class AutoLineFeedLayoutManager(
    context: Context,
    private val maxLines: Int,
    private val spacing: Int,
) : RecyclerView.LayoutManager() {

    var orientation: Int = RecyclerView.HORIZONTAL

    /** 取消所有条目的选中状态 */
    fun clearSelection() {
        for (i in 0 until childCount) {
            getChildAt(i)?.isSelected = false
        }
    }

    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams =
        RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT)

    override fun isAutoMeasureEnabled(): Boolean = true

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        detachAndScrapAttachedViews(recycler)
        val left = paddingLeft
        val right = width - paddingRight
        var x = left
        var y = paddingTop
        var line = 1
        var lineHeight = 0
        for (position in 0 until state.itemCount) {
            val view = recycler.getViewForPosition(position)
            measureChildWithMargins(view, 0, 0)
            val w = getDecoratedMeasuredWidth(view)
            val h = getDecoratedMeasuredHeight(view)
            val newLine = x > left && (orientation == RecyclerView.VERTICAL || x + w > right)
            if (newLine) {
                if (line >= maxLines) {
                    recycler.recycleView(view)
                    break
                }
                line++
                x = left
                y += lineHeight + spacing
                lineHeight = 0
            }
            addView(view)
            layoutDecoratedWithMargins(view, x, y, x + w, y + h)
            x += w + spacing
            lineHeight = maxOf(lineHeight, h)
        }
    }
}
