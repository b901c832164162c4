/*
 * Scrolls a horizontal RecyclerView slowly to its last item, rewinds to the first and repeats,
 * while keeping taps on items working. scheduleScrollToEnd is the entry point. It posts
 * scrollToEnd, which aims a shared InfiniteSmoothScroller at the last position and attaches a
 * shared scroll listener and item-touch listener. When the list settles and cannot scroll further
 * right, a wait is followed by a smooth scroll to 0. The code then polls until that scroll ends
 * and runs to the end again. A drag stops the automatic scroll, and the cycle resumes about a
 * second after release. All waits use postDelayed on the RecyclerView with a one-second default.
 */
package com.dravator.basic.core.utils

import android.content.Context
import android.util.DisplayMetrics
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter

object CarouselSmoothOnceUtil {

    /**
     * Created from the first RecyclerView's context and reused for every list. Its target is
     * overwritten on each scrollToEnd.
     */
    private var scroller: InfiniteSmoothScroller? = null
    private val scrollListenerLazy: Lazy<InfiniteScrollListener> = lazy { InfiniteScrollListener() }
    private val touchListenerLazy: Lazy<InfiniteTouchListener> = lazy { InfiniteTouchListener() }
    private val scrollListener by scrollListenerLazy
    private val touchListener by touchListenerLazy


    /**
     * 回到首项后重新开始轮播
     */
    private fun startCarousel(recyclerView: RecyclerView) {
        postDelayedAction(recyclerView) { scrollToTopAndWait(recyclerView) }
    }

    /**
     * 滚动到顶部并等待
     */
    private fun scrollToTopAndWait(recyclerView: RecyclerView) {
        // The rewind starts at once, and the check for its end is made a second later.
        recyclerView.smoothScrollToPosition(0)
        postDelayedAction(recyclerView) { resumeAfterTop(recyclerView) }
    }

    /**
     * 恢复滚动到底部
     */
    private fun resumeAfterTop(recyclerView: RecyclerView) {
        // Polls once per second until the rewind finishes, because a new smooth scroll started now
        // would replace it.
        if (recyclerView.layoutManager?.isSmoothScrolling == true) {
            postDelayedAction(recyclerView) { resumeAfterTop(recyclerView) }
            return
        }
        scheduleScrollToEnd(recyclerView)
    }

    /**
     * 启动向底部的平滑滚动
     */
    private fun scrollToEnd(recyclerView: RecyclerView, layoutManager: RecyclerView.LayoutManager) {
        val scroller = getScroller(recyclerView)
        // Example: 10 items give target 9. With one item, no items or no adapter the target is 0,
        // so this returns before any listener is attached.
        val targetPosition = recyclerView.adapter?.itemCount?.minus(1) ?: 0
        if (targetPosition <= 0) return
        scroller.targetPosition = targetPosition
        // When the list already shows position 0, the run to the end waits an extra second.
        // Otherwise it starts right away.
        val delay = if (getFirstVisiblePosition(layoutManager) == 0) 1000L else 0L
        postDelayedAction(recyclerView, delay) { startSmoothScrollIfTarget(scroller, layoutManager) }
        attachListeners(recyclerView)
    }

    private fun startSmoothScrollIfTarget(scroller: InfiniteSmoothScroller, layoutManager: RecyclerView.LayoutManager) {
        if (scroller.targetPosition > 0) {
            layoutManager.startSmoothScroll(scroller)
        }
    }

    /**
     * 添加滚动监听和触摸监听
     */
    private fun attachListeners(recyclerView: RecyclerView) {
        // Removing before adding keeps exactly one registration of each listener, however many
        // times a cycle restarts.
        detachListeners(recyclerView)
        recyclerView.addOnScrollListener(scrollListener)
        recyclerView.addOnItemTouchListener(touchListener)
    }

    /**
     * 移除监听
     */
    private fun detachListeners(recyclerView: RecyclerView) {
        recyclerView.removeOnScrollListener(scrollListener)
        recyclerView.removeOnItemTouchListener(touchListener)
    }

    /**
     * 获取首个可见 item 的位置
     */
    private fun getFirstVisiblePosition(layoutManager: RecyclerView.LayoutManager): Int {
        return when (layoutManager) {
            is LinearLayoutManager -> layoutManager.findFirstVisibleItemPosition()
            is StaggeredGridLayoutManager -> layoutManager.findFirstCompletelyVisibleItemPositions(IntArray(layoutManager.spanCount))[0]
            else -> 0
        }
    }

    /**
     * 获取 InfiniteSmoothScroller 实例
     */
    private fun getScroller(recyclerView: RecyclerView): InfiniteSmoothScroller {
        if (scroller == null) {
            scroller = InfiniteSmoothScroller(recyclerView.context)
        }
        return scroller!!
    }

    /**
     * 停止滚动（仅在平滑滚动状态时）
     */
    fun stopScrollIfSmooth(recyclerView: RecyclerView) {
        // Throws if there is no layout manager. stopScroll runs only while a smooth scroller is
        // active, which ends the automatic run so the drag takes over.
        if (recyclerView.layoutManager!!.isSmoothScrolling) {
            recyclerView.stopScroll()
        }
    }

    /**
     * 调度滚动到底部
     */
    fun scheduleScrollToEnd(recyclerView: RecyclerView) {
        val layoutManager = recyclerView.layoutManager!!
        // Returns if a smooth scroll is already running, so a second run is not stacked on top of
        // it.
        if (layoutManager.isSmoothScrolling) return
        postDelayedAction(recyclerView, 0L) { scrollToEnd(recyclerView, layoutManager) }
    }

    /**
     * 封装延迟执行
     */
    private fun postDelayedAction(recyclerView: RecyclerView, delay: Long = 1000L, runnable: () -> Unit) {
        recyclerView.postDelayed({ runnable() }, delay)
    }

    /**
     * 滚动监听：触发到达底部时回到顶部，拖动时停止滚动
     */
    internal class InfiniteScrollListener : RecyclerView.OnScrollListener() {
        /**
         * Shared by every list that uses this listener.
         */
        private var dragging = false
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            when (newState) {
                RecyclerView.SCROLL_STATE_DRAGGING -> {
                    dragging = true
                    stopScrollIfSmooth(recyclerView)
                }

                RecyclerView.SCROLL_STATE_IDLE -> {
                    when {
                        dragging -> {
                            dragging = false
                            // After a drag, the restart waits one second, then scheduleScrollToEnd
                            // posts scrollToEnd with no further delay.
                            postDelayedAction(recyclerView) { scheduleScrollToEnd(recyclerView) }
                        }

                        // Being unable to scroll right means the end was reached, so the rewind
                        // begins. The settle after the rewind does not match this branch because
                        // the list can scroll right again.
                        !recyclerView.canScrollHorizontally(1) -> {
                            startCarousel(recyclerView)
                        }
                    }
                }
            }
        }
    }

    /**
     * 自定义平滑滚动器，控制滚动速度
     */
    internal class InfiniteSmoothScroller(context: Context) : LinearSmoothScroller(context) {
        override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
            // The result is milliseconds per pixel. For example, at 480 dpi it is about 8.33 ms
            // per pixel, or roughly 120 px per second.
            return 4000f / displayMetrics.densityDpi
        }

        /**
         * The empty body keeps the base scroller from noting the target child as it attaches.
         */
        override fun onChildAttachedToWindow(child: View) {

        }
    }

    /**
     * 触摸监听：处理点击事件
     */
    internal class InfiniteTouchListener : RecyclerView.SimpleOnItemTouchListener() {
        private var gestureDetector: GestureDetector? = null

        fun createGestureDetector(context: Context): GestureDetector {
            return GestureDetector(context, TapDetectionListener())
        }

        override fun onInterceptTouchEvent(rv: RecyclerView, event: MotionEvent): Boolean {
            val childView = rv.findChildViewUnder(event.x, event.y)
            // The detector is built once, from the first RecyclerView that receives a touch.
            if (gestureDetector == null) {
                gestureDetector = createGestureDetector(rv.context)
            }
            // The detector reports true only on the release of a single tap. Returning true then
            // intercepts the gesture, so the click is dispatched here instead of by the child
            // view.
            if (childView != null && gestureDetector!!.onTouchEvent(event)) {
                val adapterPosition = rv.getChildAdapterPosition(childView)
                val adapter = rv.adapter
                if (adapter is BaseQuickAdapter<*, *>) {
                    // Only BaseQuickAdapter item-click listeners are invoked. With other adapters
                    // the tap is consumed without a click.
                    adapter.getOnItemClickListener()?.onItemClick(adapter, childView, adapterPosition)
                }
                return true
            }
            return false
        }

        /**
         * 手势识别器，处理点击事件
         */
        internal class TapDetectionListener : GestureDetector.SimpleOnGestureListener() {
            /**
             * Returning true here makes the detector's onTouchEvent report the up event of a tap.
             */
            override fun onSingleTapUp(e: MotionEvent): Boolean {
                return true
            }
        }
    }
}
