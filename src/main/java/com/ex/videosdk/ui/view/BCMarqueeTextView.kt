/*
 * Single-line text view that scrolls its text as an endless marquee; isSelected always returns
 * true because TextView runs a marquee only while selected or focused.
 */
package com.ex.videosdk.ui.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class BCMarqueeTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    init {
        ellipsize = TextUtils.TruncateAt.MARQUEE
        setSingleLine()
        setMarqueeRepeatLimit(-1)
    }

    override fun isSelected(): Boolean = true
}
