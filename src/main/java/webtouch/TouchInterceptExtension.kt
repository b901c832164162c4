package webtouch

import android.view.MotionEvent
import android.view.View

import com.tencent.smtt.export.external.extension.proxy.ProxyWebViewClientExtension
import com.tencent.smtt.sdk.WebViewCallbackClient

/**
 * Hands the X5 core's touch and scroll events of a web view to its WebViewCallbackClient
 * (TouchInterceptCallback).
 */
class TouchInterceptExtension(private val callbackClient: WebViewCallbackClient) : ProxyWebViewClientExtension() {

    override fun onInterceptTouchEvent(event: MotionEvent, view: View): Boolean =
        callbackClient.onInterceptTouchEvent(event, view)

    override fun onTouchEvent(event: MotionEvent, view: View): Boolean = callbackClient.onTouchEvent(event, view)

    override fun dispatchTouchEvent(event: MotionEvent, view: View): Boolean =
        callbackClient.dispatchTouchEvent(event, view)

    override fun overScrollBy(
        deltaX: Int, deltaY: Int, scrollX: Int, scrollY: Int, scrollRangeX: Int, scrollRangeY: Int,
        maxOverScrollX: Int, maxOverScrollY: Int, isTouchEvent: Boolean, view: View
    ): Boolean = callbackClient.overScrollBy(
        deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent, view
    )

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int, view: View) {
        callbackClient.onScrollChanged(l, t, oldl, oldt, view)
    }

    override fun onOverScrolled(scrollX: Int, scrollY: Int, clampedX: Boolean, clampedY: Boolean, view: View) {
        callbackClient.onOverScrolled(scrollX, scrollY, clampedX, clampedY, view)
    }

    override fun computeScroll(view: View) {
        callbackClient.computeScroll(view)
    }
}
