package click

import com.ex.videosdk.base.adapter.BaseQuickAdapter

/**
 * Hands the clicked item to block, at most once per interval (500 ms by default).
 */
fun <T> BaseQuickAdapter<T, *>.itemClickNoRepeat(interval: Long = 500L, block: (T) -> Unit) =
    setOnItemDebouncedClickListener(interval) { _, _, position ->
        getItem(position)?.let(block)
    }
