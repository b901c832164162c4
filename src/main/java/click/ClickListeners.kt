/*
 * Wraps plain adapter click listeners in a DebouncedClickListener, so taps arriving within the
 * interval (500 ms by default) of the last accepted tap are dropped before reaching the wrapped
 * listener.
 */
package click

import android.view.View
import androidx.annotation.IdRes
import com.ex.videosdk.base.adapter.BaseQuickAdapter

/**
 * Each call builds a fresh wrapper, so the debounce timer belongs to this one child id
 * registration only.
 */
fun BaseQuickAdapter<*, *>.setOnItemChildDebouncedClickListener(
    @IdRes childRes: Int,
    interval: Long = 500L,
    block: BaseQuickAdapter.OnItemChildClickListener
) = addOnItemChildClickListener(childRes, object : DebouncedClickListener(interval) {
    override fun onDebouncedClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        block.onItemChildClick(adapter, view, position)
    }
})

fun BaseQuickAdapter<*, *>.setOnItemDebouncedClickListener(
    interval: Long = 500L,
    block: BaseQuickAdapter.OnItemClickListener
) = setOnItemClickListener(object : DebouncedClickListener(interval) {
    override fun onDebouncedClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        block.onItemClick(adapter, view, position)
    }
})
