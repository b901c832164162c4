package webtouch

import android.view.MotionEvent
import android.view.View

import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewCallbackClient

/**
 * The X5 core's touch and scroll calls for a web view inside a scrolling parent: the page keeps a
 * gesture while it can still scroll up or down, and hands it to the parent once it reaches its top
 * or bottom edge. A TouchCallback (setTouchCallback) is told when a finger goes down and up, and
 * takes the event when it answers true. Everything else goes to the web view's own handling.
 */
class TouchInterceptCallback(private val webView: WebView) : WebViewCallbackClient {

    private var verticalClamped = false
    private var touchCallback: TouchCallback? = null

    interface TouchCallback {
        fun onTouchDown(motionEvent: MotionEvent): Boolean

        fun onTouchUp(motionEvent: MotionEvent): Boolean
    }

    fun setTouchCallback(callback: TouchCallback?) {
        touchCallback = callback
    }

    override fun onTouchEvent(event: MotionEvent, view: View): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                verticalClamped = false
                view.parent?.requestDisallowInterceptTouchEvent(true)
                if (touchCallback?.onTouchDown(event) == true) return true
            }
            MotionEvent.ACTION_MOVE -> view.parent?.requestDisallowInterceptTouchEvent(!verticalClamped)
            else -> {
                view.parent?.requestDisallowInterceptTouchEvent(false)
                if (event.actionMasked == MotionEvent.ACTION_UP && touchCallback?.onTouchUp(event) == true) return true
            }
        }
        return webView.super_onTouchEvent(event)
    }

    override fun overScrollBy(
        deltaX: Int, deltaY: Int, scrollX: Int, scrollY: Int, scrollRangeX: Int, scrollRangeY: Int,
        maxOverScrollX: Int, maxOverScrollY: Int, isTouchEvent: Boolean, view: View
    ): Boolean = webView.super_overScrollBy(
        deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent
    )

    override fun dispatchTouchEvent(event: MotionEvent, view: View): Boolean = webView.super_dispatchTouchEvent(event)

    override fun computeScroll(view: View) {
        webView.super_computeScroll()
    }

    override fun onOverScrolled(scrollX: Int, scrollY: Int, clampedX: Boolean, clampedY: Boolean, view: View) {
        verticalClamped = clampedY
        webView.super_onOverScrolled(scrollX, scrollY, clampedX, clampedY)
    }

    override fun onInterceptTouchEvent(event: MotionEvent, view: View): Boolean =
        webView.super_onInterceptTouchEvent(event)

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int, view: View) {
        webView.super_onScrollChanged(l, t, oldl, oldt)
    }

    override fun invalidate() {
    }
}
