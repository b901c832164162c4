/*
 * Tells a view's parent not to intercept the view's touch events.
 */
package com.ex.videosdk.ui.fragment

import android.view.View

private val disallowInterceptLambda: (View) -> Unit = { view ->
    view.parent.requestDisallowInterceptTouchEvent(true)
}
