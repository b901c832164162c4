package com.ex.videosdk.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatSeekBar
import app.home.state.GlobalViewModels as AppViewModelHolder

class CustomSeekBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.seekBarStyle
) : AppCompatSeekBar(context, attrs, defStyleAttr) {

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Takes the whole gesture away from the parent. The shared flag stays set for every action
        // except ACTION_UP and ACTION_CANCEL.
        parent.requestDisallowInterceptTouchEvent(true)
        ev?.let {
            AppViewModelHolder.getAppViewModel().isDisableScroll =
                it.action != MotionEvent.ACTION_UP && it.action != MotionEvent.ACTION_CANCEL
        }
        return super.dispatchTouchEvent(ev)
    }
}
