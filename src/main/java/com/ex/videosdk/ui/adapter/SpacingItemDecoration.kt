/*
 * Gives each grid cell offsets so that gaps between columns are equal and, with includeEdge, the
 * outer edges match them. The column is the adapter position modulo spanCount. Each cell's left
 * and right shares are sized so that a cell's right plus its neighbour's left equals spacing.
 */
package com.ex.videosdk.ui.adapter

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * 一个网格布局间隔装饰类, 用于为RecyclerView中的每个元素添加四周的间隔.
 * 可以控制列数, 间隔大小以及是否包含边缘间隔.
 */
class SpacingItemDecoration(
        var spanCount: Int, // 列数
        var spacing: Int, // 间隔大小
        var includeEdge: Boolean // 是否包含边缘间隔
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
    ) {
        val position = parent.getChildAdapterPosition(view)
        val column = if (spanCount > 0) position % spanCount else position
        // With spanCount 3 and spacing 30, columns 0, 1 and 2 get left/right offsets of 30/10,
        // 20/20 and 10/30, so every gap and both edges are 30. The multiplication runs before the
        // integer division.
        if (includeEdge) {
            // 添加边缘的间隔
            if (spanCount > 0) {
                // 左间隔递减
                outRect.left = spacing - column * spacing / spanCount
                // 右间隔递增
                outRect.right = (column + 1) * spacing / spanCount
            } else {
                outRect.left = spacing
                outRect.right = spacing
            }
            // 如果是第一行, 添加顶部间隔
            if (position < spanCount) {
                // Only the first row gets a top offset while every row gets a bottom one, so each
                // vertical gap is spacing.
                outRect.top = spacing
            }
            // 添加底部间隔
            outRect.bottom = spacing
        } else {
            // 不添加边缘的间隔
            if (spanCount > 0) {
                // With spanCount 3 and spacing 30, columns get left/right offsets of 0/20, 10/10
                // and 20/0, so inner gaps stay 30 and the outer edges get none.
                outRect.left = column * spacing / spanCount
                outRect.right = spacing - (column + 1) * spacing / spanCount
            } else {
                outRect.left = 0
                outRect.right = 0
            }
            // 如果不是第一行, 添加顶部间隔
            if (position >= spanCount) {
                // The first row gets no top offset, and each later row carries the gap above it.
                outRect.top = spacing
            }
        }
    }
}
