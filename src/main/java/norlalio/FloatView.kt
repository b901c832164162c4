package norlalio

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** A player's small window that floats over the app (the radio and broadcast float views). */
open class FloatView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs)
