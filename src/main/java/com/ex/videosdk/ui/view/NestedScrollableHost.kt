/*
 * Puts every child into one inner host, chosen at construction from the nestedScrollingEnabled
 * attribute, which defaults to true.
 */
package com.ex.videosdk.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

class NestedScrollableHost @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private var nestedScrollable = false
    var proxyView: ViewGroup? = null

    init {
        val typedArray = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.nestedScrollingEnabled))
        nestedScrollable = typedArray.getBoolean(0, true)

        val layout = if (nestedScrollable) {
            EnableNestedScrollableHost(context)
        } else{
            DisableNestedScrollableHost(context)
        }
        // Must be set before the addView call below. The override compares each child with
        // proxyView and would otherwise forward the inner host into a null proxy.
        proxyView = layout

        addView(layout, -1, -1)

        typedArray.recycle()
    }
    override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams?) {
        // Children added from XML or code go into the proxy; only the proxy itself is attached to
        // this frame.
        if (child !== proxyView) {
            proxyView!!.addView(child, index, params)
        } else {
            super.addView(child, index, params)
        }
    }
}
