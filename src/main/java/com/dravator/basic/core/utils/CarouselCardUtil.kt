/*
 * Advances horizontal card carousels built on RecyclerView every two seconds and pauses them while
 * the user drags. For each RecyclerView, start stores an RxJava interval subscription in a shared
 * map and attaches one shared scroll listener. That listener disposes the subscription when a drag
 * begins. It calls start again once the list settles after a drag. Lists with two or fewer items
 * get a null map entry instead of a timer.
 */
package com.dravator.basic.core.utils

import android.content.Context
import android.graphics.Rect
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.HashMap
import java.util.concurrent.TimeUnit

/**
 * 轮播图工具类
 */
object CarouselCardUtil {


    /**
     * One listener object serves every RecyclerView, so its dragging flag is shared among them.
     */
    internal val scrollListenerLazy: Lazy<CardScrollStateListener> =
        lazy { CardScrollStateListener() }

    /**
     * Each RecyclerView maps to its timer subscription, or to null when the list was too short to
     * scroll.
     */
    internal val disposablesLazy: Lazy<HashMap<RecyclerView, Disposable?>> =
        lazy { HashMap<RecyclerView, Disposable?>() }


    /**
     * 开始自动轮播，已有记录（为空或未释放）时不重复订阅
     */
    fun start(recyclerView: RecyclerView) {
        // A null entry or a live subscription both return early. Only a disposed entry is
        // replaced. So a short list is set up once and then left alone.
        if (disposables.containsKey(recyclerView)) {
            val disposable = disposables[recyclerView]
            if (disposable == null || !disposable.isDisposed) {
                return
            }
        }
        disposables[recyclerView] = subscribeAutoScroll(recyclerView)
        startAutoScroll(recyclerView)
    }

    internal fun stopAutoScroll(recyclerView: RecyclerView) {
        if (disposables.containsKey(recyclerView)) {
            val disposable = disposables[recyclerView]
            disposable?.dispose()
            // Removing the entry lets the next start call subscribe again.
            disposables.remove(recyclerView)
        }

    }

    private fun startAutoScroll(recyclerView: RecyclerView) {
        // Removing the listener before adding it keeps it registered exactly once, however often
        // start runs.
        detachScrollListener(recyclerView)
        recyclerView.addOnScrollListener(scrollListener)
    }

    private fun detachScrollListener(recyclerView: RecyclerView) {

        recyclerView.removeOnScrollListener(scrollListener)
    }

    private val disposables by disposablesLazy
    private val scrollListener by scrollListenerLazy


    private fun subscribeAutoScroll(recyclerView: RecyclerView): Disposable? {
        // The elvis operator binds before the comparison, so a missing adapter counts as 0 items
        // and gets no timer.
        if (recyclerView.adapter?.itemCount ?: 0 <= 2) {
            return null
        }
        val rect = Rect()
        val cardSmoothScroller = CardSmoothScroller(recyclerView.context)
        // A tick acts only while the view is attached and its visible rectangle starts at its own
        // left edge. Otherwise the tick is skipped and the carousel waits for the next one.
        val tick: (Long) -> Unit = {
            if (recyclerView.isAttachedToWindow) {
                recyclerView.getLocalVisibleRect(rect)
                if (rect.left == 0) {
                    cardSmoothScroller.targetPosition = nextPosition(recyclerView, it.toInt())
                    recyclerView.layoutManager?.startSmoothScroll(cardSmoothScroller)
                }
            }
        }
        // The interval emits 0, 1, 2 and so on every two seconds. Emissions are moved to the main
        // thread, and the count is passed on as the timer position.
        return Observable.interval(2, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                tick(it)
            }
    }

    /**
     * 计算下一个轮播位置，到最后一项时回到首项
     */
    private fun nextPosition(recyclerView: RecyclerView, timerPosition: Int): Int {
        val itemCount = recyclerView.adapter?.itemCount ?: 0
        if (itemCount <= 2) return 0
        return if (recyclerView.layoutManager is LinearLayoutManager) {
            // Example with 5 items: a first fully visible item at 2 gives 3, while one at 3 gives
            // 4, which equals itemCount - 1 and so maps to 0. The last item is therefore never a
            // target. If no item is fully visible, NO_POSITION (-1) plus 1 gives 0.
            val nextPosition =
                (recyclerView.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition() + 1
            if (nextPosition == itemCount - 1) 0
            else nextPosition
        } else {
            // For other layout managers the tick count wraps instead. For example, with 5 items,
            // tick 7 gives 7 % 4 = 3.
            timerPosition % (itemCount - 1)
        }
    }

    internal class CardScrollStateListener : RecyclerView.OnScrollListener() {

        private var dragging = false
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            when (newState) {
                RecyclerView.SCROLL_STATE_IDLE -> {
                    // Only a settle that follows a user drag restarts the timer. The settle after
                    // an automatic scroll leaves it running.
                    if (dragging) {
                        dragging = false
                        start(recyclerView)
                    }
                }
                RecyclerView.SCROLL_STATE_DRAGGING -> {
                    dragging = true
                    stopAutoScroll(recyclerView)
                }
            }
        }

    }

    /**
     * SNAP_TO_START lines the target card's left edge up with the list's start.
     */
    class CardSmoothScroller(context: Context) : LinearSmoothScroller(context) {
        override fun getHorizontalSnapPreference(): Int {
            return SNAP_TO_START
        }
    }
}
