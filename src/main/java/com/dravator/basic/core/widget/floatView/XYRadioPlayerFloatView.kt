package com.dravator.basic.core.widget.floatView

import android.content.Context
import android.util.AttributeSet
import norlalio.FloatView

/** The small floating window of the radio player: it holds the player view put in it. */
class XYRadioPlayerFloatView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FloatView(context, attrs) {

    /** Empties the window, so that it can take a player again. */
    fun reset() {
        removeAllViews()
    }
}
