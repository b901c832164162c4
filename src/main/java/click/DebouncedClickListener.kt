/*
 * Forwards adapter item and child clicks to onDebouncedClick only when interval milliseconds have
 * passed since the last forwarded click; both callbacks share one timestamp, so they throttle each
 * other.
 */
package click

import android.view.View
import com.ex.videosdk.base.adapter.BaseQuickAdapter

abstract class DebouncedClickListener(private val interval: Long) :
    BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {

    private var lastClickTime: Long = 0

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val currentTime = System.currentTimeMillis()
        val timeDiff = currentTime - lastClickTime
        // With interval 500 and a click accepted at 1000, a tap at 1300 is dropped without moving
        // the timestamp and one at 1600 passes; a negative diff after a backward clock change
        // passes too.
        if (timeDiff < interval && timeDiff >= 0) {
            return
        }
        lastClickTime = currentTime
        onDebouncedClick(adapter, view, position)
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val currentTime = System.currentTimeMillis()
        val timeDiff = currentTime - lastClickTime
        if (timeDiff < interval && timeDiff >= 0) {
            return
        }
        lastClickTime = currentTime
        onDebouncedClick(adapter, view, position)
    }

    abstract fun onDebouncedClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int)
}
