/*
 * Drives horizontal RecyclerView carousels that play and loop on their own. startAutoScroll arms a
 * one-second timer for each view and keeps it in a shared map; when the timer fires, a very slow
 * smooth scroll heads for the last item. A scroll listener that sees the end reached jumps back to
 * position 0 and arms the timer again. A shared item-touch listener pauses play on press, resumes
 * it on release and turns taps into adapter callbacks, while a detach listener cancels the view's
 * timer. The set*Data methods repeat the data 20 times before starting, so each pass runs long,
 * and all listener instances are shared by every registered view.
 */
package com.dravator.basic.core.utils

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.util.DisplayMetrics
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.dravator.basic.core.adapter.BaseRecyclerAdapter
import com.dravator.basic.core.adapter.NewsRecommendAdapter
import com.dravator.basic.core.adapter.NewsRecommendRecyclerAdapter
import com.dravator.basic.core.adapter.PhotoCarouselHorizontalAdapter
import com.dravator.basic.core.adapter.TopicNewStyleRecyclerAdapter
import com.dravator.basic.core.widget.FollowButton
import com.dravator.basic.dao.model.response.news.NewsItemBean
import com.dravator.basic.dao.model.response.news.PhotoCarouselCardBean
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import kotlin.math.abs

object CarouselSmoothUtil {

    /**
     * Slow scroller used for auto-play: LinearSmoothScroller takes this value as milliseconds per
     * pixel, and 4000 divided by densityDpi means one inch takes 4000 ms; at 480 dpi that is about
     * 8.3 ms per pixel, so a 1080-pixel stretch takes about 9 seconds.
     */
    class CardSmoothScroller(context: Context) : LinearSmoothScroller(context) {
        override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
            // 滑动速度 millisecInch 毫秒/英寸
            return 4000f / displayMetrics.densityDpi
        }
    }


    // 必要的容器
    private val scrollListenerLazy = lazy { createScrollListener() }
    private val touchListenerLazy = lazy { createTouchListener() }
    /**
     * Maps each registered RecyclerView to its pending auto-scroll timer; a null value means
     * nothing was scheduled (no adapter or too few items), and a disposed value lets
     * startAutoScroll schedule again.
     */
    private val disposablesLazy = lazy { createDisposablesMap() }

    /**
     * Shared by every registered RecyclerView; on detach it cancels that view's timer and removes
     * its entry, so a later startAutoScroll treats the view as new and schedules afresh.
     */
    private val attachStateListener = object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {}

        override fun onViewDetachedFromWindow(v: View) {
            if (v is RecyclerView) {
                getDisposables().remove(v)?.dispose()
            }
        }
    }

    /**
     * Loops the carousel: once a scroll settles and the list can no longer move right, it jumps
     * back to the first item and restarts the timer.
     */
    class ScrollListener : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollHorizontally(1)) {
                scrollToStart(recyclerView)
            }
        }
    }

    /**
     * One flag shared by all carousels; only an up or cancel that follows a down restarts
     * auto-scroll.
     */
    private var touching = false

    /**
     * Intercepts touches on carousel items: a press pauses auto-play and a release resumes it,
     * single taps become adapter click callbacks, and other gestures are split between this list
     * and its parent by direction.
     */
    class InfiniteTouchListener : RecyclerView.SimpleOnItemTouchListener() {
        internal class TapListener : GestureDetector.SimpleOnGestureListener() {
            override fun onSingleTapUp(e: MotionEvent): Boolean {
                return true
            }
        }

        internal class ScrollListener : GestureDetector.SimpleOnGestureListener() {
            /**
             * Returns true when the drag is more vertical than horizontal, e.g. distanceX 3 and
             * distanceY 10; otherwise the default false.
             */
            override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
                if (abs(distanceY) > abs(distanceX))
                    return true
                return super.onScroll(e1, e2, distanceX, distanceY)
            }
        }

        /**
         * Created on the first intercepted event with that RecyclerView's context, then reused for
         * every list sharing this listener.
         */
        private lateinit var tapDetector: GestureDetector
        private lateinit var scrollDetector: GestureDetector

        @SuppressLint("ClickableViewAccessibility")
        override fun onInterceptTouchEvent(rv: RecyclerView, event: MotionEvent): Boolean {
            rv.layoutManager?.isSmoothScrolling

            // The action is handled before tap detection, so a press always stops the timer and
            // every release restarts it, whether or not it was a tap.
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    touching = true
                    stopAutoScroll(rv)
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    if (touching) {
                        touching = false
                        startAutoScroll(rv)
                    }
                }
            }

            // 点击事件
            val child = rv.findChildViewUnder(event.x, event.y)
            if (!::tapDetector.isInitialized)
                tapDetector = createTapDetector(rv.context)
            // 滚动事件
            if (!::scrollDetector.isInitialized)
                scrollDetector = createScrollDetector(rv.context)

            // Touches that land on no item are neither handled nor intercepted.
            if (child != null) {
                // Both detectors see every event; the tap detector returns true only on the up
                // event of a single tap, the scroll detector only for a mostly vertical drag.
                val tapEvent = tapDetector.onTouchEvent(event)
                val scrollEvent = scrollDetector.onTouchEvent(event)

                if (tapEvent) {
                    // 注意 此处拿到的是数据源  注意越界
                    val position = rv.getChildAdapterPosition(child)
                    val adapter = rv.adapter
                    if (adapter is NewsRecommendRecyclerAdapter) {
                        val childViewHolder = rv.getChildViewHolder(child)
                        val itemView = childViewHolder.itemView
                        val viewGroup = itemView as ViewGroup
                        val count = viewGroup.childCount
                        var inViewFollow: View? = null
                        // Hit-tests the item's direct children; their bounds are relative to the
                        // item, so adding the item's left and top moves them into RecyclerView
                        // coordinates, e.g. item left 300 and a child spanning 20..80 gives
                        // 320..380. If several children contain the point, the last one wins.
                        for (index in 0 until count) {
                            val childAt = viewGroup.getChildAt(index)
                            val childX = child.left
                            val childY = child.top
                            val minX = childAt.left + childX
                            val maxX = childAt.right + childX
                            val minY = childAt.top + childY
                            val maxY = childAt.bottom + childY
                            if (event.x >= minX
                                && event.x <= maxX
                                && event.y >= minY
                                && event.y <= maxY
                            ) {
                                // 持有 childAt
                                inViewFollow = childAt
                            }
                        }
                        val newsRecommendRecyclerAdapter = adapter as NewsRecommendRecyclerAdapter
                        val newsItemBean = newsRecommendRecyclerAdapter.items[position]
                        val subscribeBean = newsItemBean.subscribeBean
                        // A tap on a FollowButton goes to onFollowClick with that button; a tap
                        // anywhere else in the item counts as a content click.
                        if (inViewFollow != null && inViewFollow is FollowButton) {
                            newsRecommendRecyclerAdapter.getListener()
                                ?.onFollowClick(subscribeBean, inViewFollow)
                        } else {
                            newsRecommendRecyclerAdapter.getListener()
                                ?.onContentClick(subscribeBean)
                        }
                    } else if (adapter is BaseRecyclerAdapter<*, *>) {
                        adapter.getItemClickListener()?.itemClick(
                            position, adapter.getItem(position), child
                        )
                    }
                    // Returning true intercepts the rest of this gesture, so the RecyclerView does
                    // not also handle the tap.
                    return true
                } else {
                    // When the move is mostly vertical the parent may intercept and scroll;
                    // otherwise it is told not to, so horizontal drags stay with the carousel.
                    rv.parent.requestDisallowInterceptTouchEvent(!scrollEvent)
                    return false
                }
            }

            return false
        }
    }

    private fun createTapDetector(context: Context): GestureDetector {
        return GestureDetector(context, InfiniteTouchListener.TapListener())
    }

    private fun createScrollDetector(context: Context): GestureDetector {
        return GestureDetector(context, InfiniteTouchListener.ScrollListener())
    }

    private fun createDisposablesMap(): HashMap<RecyclerView, Disposable?> {
        return hashMapOf()
    }
    private fun getTouchListener(): InfiniteTouchListener {
        return touchListenerLazy.value
    }

    private fun getDisposables(): HashMap<RecyclerView, Disposable?> {
        return disposablesLazy.value
    }

    private fun getScrollListener(): ScrollListener {
        return scrollListenerLazy.value
    }

    private fun createScrollListener(): ScrollListener {
        return ScrollListener()
    }

    private fun createTouchListener(): InfiniteTouchListener {
        return InfiniteTouchListener()
    }

    /**
     * Arms a one-shot 1000 ms timer on the main thread that starts the slow scroll; with no
     * adapter or 2 or fewer items it returns null, e.g. 2 items give null and 3 items give a
     * timer.
     */
    @SuppressLint("CheckResult")
    private fun scheduleAutoScroll(recyclerView: RecyclerView): Disposable? {
        val adapter = recyclerView.adapter
        val size = adapter?.itemCount
        if (adapter == null || size ?: 0 <= 2) {
            return null
        }
        return Observable.timer(1000, TimeUnit.MILLISECONDS)
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { autoScrollToEnd(recyclerView, adapter, it) }
    }

    /**
     * Smoothly scrolls toward the last adapter position with CardSmoothScroller; because the data
     * is repeated, the scroll passes many copies before ScrollListener loops back.
     */
    private fun autoScrollToEnd(
        recyclerView: RecyclerView,
        adapter: RecyclerView.Adapter<*>?,
        time: Long
    ) {
        // The timer can fire after the view has left the window; in that case nothing is started.
        if (!recyclerView.isAttachedToWindow)
            return

        val rect = Rect()
        recyclerView.getLocalVisibleRect(rect)
        // A non-zero left edge in the local visible rect means part of the view is clipped on its
        // left, and no scroll is started then.
        if (rect.left != 0) {
            return
        }
        val smoothScroller = CardSmoothScroller(recyclerView.context)
        // With a null adapter the target is position 0.
        smoothScroller.targetPosition = if (adapter != null) adapter.itemCount - 1 else 0
        recyclerView.layoutManager?.startSmoothScroll(smoothScroller)
    }

    /**
     * An entry that holds a live timer makes this call do nothing, so repeated calls neither stack
     * timers nor re-add listeners; a null or disposed entry is replaced by a new schedule. Once
     * RxJava's one-shot timer has fired and completed, its disposable reports disposed, so a later
     * call can schedule again.
     */
    fun startAutoScroll(recyclerView: RecyclerView) {
        if (getDisposables().containsKey(recyclerView)) {
            val disposable = getDisposables()[recyclerView]
            if (disposable == null || disposable.isDisposed) {
                getDisposables()[recyclerView] = scheduleAutoScroll(recyclerView)
            } else {
                return
            }
        }
        // First registration of this view.
        if (!getDisposables().containsKey(recyclerView)) {
            getDisposables()[recyclerView] = scheduleAutoScroll(recyclerView)
        }
        attachListeners(recyclerView)
    }

    /**
     * Removing before adding keeps each shared listener on a view only once, however often
     * startAutoScroll runs.
     */
    private fun attachListeners(recyclerView: RecyclerView) {
        detachListeners(recyclerView)
        recyclerView.addOnScrollListener(getScrollListener())
        recyclerView.addOnItemTouchListener(getTouchListener())
        recyclerView.addOnAttachStateChangeListener(attachStateListener)
    }

    private fun detachListeners(recyclerView: RecyclerView) {
        recyclerView.removeOnScrollListener(getScrollListener())
        recyclerView.removeOnItemTouchListener(getTouchListener())
        recyclerView.removeOnAttachStateChangeListener(attachStateListener)
    }

    /**
     * Acts only on registered views: it halts any running smooth scroll and cancels the pending
     * timer, and it keeps the disposed entry so the next startAutoScroll reschedules.
     */
    fun stopAutoScroll(recyclerView: RecyclerView) {
        if (getDisposables().containsKey(recyclerView)) {
            recyclerView.stopScroll()
            getDisposables()[recyclerView]?.dispose()
        }
    }

    private fun scrollToStart(recyclerView: RecyclerView) {
        // Jumps without animation back to the first item before the next round is scheduled.
        recyclerView.scrollToPosition(0)
        startAutoScroll(recyclerView)
    }

    /**
     * Fills a PhotoCarouselHorizontalAdapter with the list repeated 20 times, e.g. 4 cards become
     * 80 items, so the slow scroll runs long before it loops; auto-scroll starts whatever the
     * adapter type.
     */
    fun setPhotoCarouselData(
        recyclerView: RecyclerView,
        photoCarouselCardBeans: List<PhotoCarouselCardBean>
    ) {
        val adapter = recyclerView.adapter
        if (null != adapter && adapter is PhotoCarouselHorizontalAdapter) {
            // 数据重复 20 份
            val list = ArrayList<List<PhotoCarouselCardBean>>(20)
            for (index in 0 until 20) {
                list.add(photoCarouselCardBeans)
            }
            val newsItemLists = list.flatten()
            adapter.setData(newsItemLists)
        }
        startAutoScroll(recyclerView)
    }

    /**
     * Does the same 20-fold repetition for the three news adapter types through updateItems(true,
     * ...); any other adapter is left unchanged, but auto-scroll still starts.
     */
    fun setNewsData(
        recyclerView: RecyclerView,
        newsItemBeans: List<NewsItemBean>
    ) {
        val adapter = recyclerView.adapter
        if (null != adapter ) {
            // 数据重复 20 份
            if (adapter is NewsRecommendAdapter) {
                val list = ArrayList<List<NewsItemBean>>(20)
                for (index in 0 until 20) {
                    list.add(newsItemBeans)
                }
                val newsItemLists = list.flatten()
                adapter.updateItems(true, newsItemLists)
            } else if (adapter is NewsRecommendRecyclerAdapter) {
                val list = ArrayList<List<NewsItemBean>>(20)
                for (index in 0 until 20) {
                    list.add(newsItemBeans)
                }
                val newsItemLists = list.flatten()
                adapter.updateItems(true, newsItemLists)
            } else if (adapter is TopicNewStyleRecyclerAdapter) {
                val list = ArrayList<List<NewsItemBean>>(20)
                for (index in 0 until 20) {
                    list.add(newsItemBeans)
                }
                val newsItemLists = list.flatten()
                adapter.updateItems(true, newsItemLists)
            }
        }
        startAutoScroll(recyclerView)
    }

}
