package com.ex.videosdk.ui.home.adapter

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ex.videosdk.ext.view.getDp2px

/**
 * Spacing of a home group's albums in column columns: horizontal dp between columns, vertical dp
 * between rows, top dp above the first row.
 */
class SpacingItemDecoration(
    private val column: Int,
    private val horizontal: Int,
    private val vertical: Int,
    private val top: Int,
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val columns = column.coerceAtLeast(1)
        val col = position % columns
        val gap = horizontal.getDp2px()
        outRect.left = col * gap / columns
        outRect.right = gap - (col + 1) * gap / columns
        outRect.top = if (position < columns) top.getDp2px() else vertical.getDp2px()
    }
}
