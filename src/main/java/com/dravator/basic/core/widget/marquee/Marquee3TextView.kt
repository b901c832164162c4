/*
 * Scrolls a single line of text sideways when it is wider than the view. An inner TextView, built
 * from the same attributes, is measured at its natural width and does all the drawing, and text,
 * color and size changes are mirrored into it. Text that fits is drawn once in place. Otherwise
 * the text is drawn at scrollOffset plus a second copy marqueeSpace later, and
 * MarqueeFrameCallback moves both every frame through Choreographer. Scrolling starts on attach
 * when autoStart is set, restarts from zero after relayouts, and stops on detach.
 */
package com.dravator.basic.core.widget.marquee

import android.content.Context
import android.graphics.Canvas
import android.os.Build
import android.util.AttributeSet
import android.view.Choreographer
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.dravator.basic.core.R
import org.jetbrains.anko.textColor

class Marquee3TextView : AppCompatTextView {
    private lateinit var mTextView: TextView
    /**
     * Horizontal shift in pixels, shared with MarqueeFrameCallback. It falls for LTR and rises for
     * RTL, and onDraw and drawRtl wrap it by one text width plus marqueeSpace.
     */
    internal var scrollOffset = 0f
    internal var refreshRate = 60
    private var marqueeSpace = 250
    /**
     * Pixels moved per frame at 60 Hz; the callback scales this by 60 / refreshRate.
     */
    internal var speed = 1f
    private var autoStart = true

    private val mFrameCallback by lazy { MarqueeFrameCallback(this) }

    constructor(context: Context) : super(context) {
        initAttributes(null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initAttributes(attrs)
    }

    private fun initAttributes(attrs: AttributeSet?) {
        if (attrs != null) {
            val array = context.obtainStyledAttributes(attrs, R.styleable.Marquee3TextView)
            marqueeSpace = array.getDimensionPixelSize(R.styleable.Marquee3TextView_marquee_space, 250)
            val f = array.getFloat(R.styleable.Marquee3TextView_marquee_speed, 0.5f)
            autoStart = array.getBoolean(R.styleable.Marquee3TextView_marquee_start, true)
            speed = dpToPx(f, context)
            array.recycle()
        } else {
            speed = dpToPx(0.5f, context)
        }
        // Built with the same attrs so it takes the same text styling. Only this inner view is
        // drawn, because onDraw never calls super.
        mTextView = TextView(context, attrs)
        val params = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        mTextView.run {
            maxLines = 1
            layoutParams = params
        }
        maxLines = 1
    }

    fun dpToPx(f: Float, context: Context): Float {
        return f * context.resources.displayMetrics.density
    }

    fun drawRtl(canvas: Canvas) {
        // Text that fits is right-aligned by shifting it by the spare width.
        if (mTextView.measuredWidth <= width) {
            val save = canvas.save()
            try {
                canvas.translate((canvas.width - mTextView.measuredWidth).toFloat(), 0f)
                mTextView.draw(canvas)
            } finally {
                canvas.restoreToCount(save)
            }
        } else {
            if (scrollOffset > mTextView.measuredWidth + marqueeSpace) {
                scrollOffset -= mTextView.measuredWidth + marqueeSpace.toFloat()
            }
            val save = canvas.save()
            try {
                // At offset 0 this copy's right edge meets the view's right edge. With width 300,
                // text 500 and space 250, the copy starts at -200. A second copy is drawn once the
                // offset passes 200. Past 750 the offset drops by 750, which puts the first copy
                // exactly where the second copy was.
                canvas.translate(-(mTextView.measuredWidth - canvas.width) + scrollOffset, 0f)
                mTextView.draw(canvas)
            } finally {
                canvas.restoreToCount(save)
            }
            if (scrollOffset - (mTextView.measuredWidth - width) > 0) {
                val secondSave = canvas.save()
                try {
                    canvas.translate(
                        -mTextView.measuredWidth - marqueeSpace + scrollOffset - (mTextView.measuredWidth - canvas.width), 0f
                    )
                    mTextView.draw(canvas)
                } finally {
                    canvas.restoreToCount(secondSave)
                }
            }
        }
    }

    fun stopScrolling() {
        Choreographer.getInstance().removeFrameCallback(mFrameCallback)
    }

    fun startScrolling() {
        // Text that fits never animates, so no callback is posted.
        if (mTextView.measuredWidth <= width) {
            return
        }
        autoStart = true
        updateRefreshRate()
        // Removing first keeps a single pending callback; posting it twice would move the text
        // twice per frame.
        Choreographer.getInstance().removeFrameCallback(mFrameCallback)
        Choreographer.getInstance().postFrameCallback(mFrameCallback)
    }

    private fun resetAndStart() {
        resetPosition()
        startScrolling()
    }

    private fun resetPosition() {
        scrollOffset = 0f
        stopScrolling()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (autoStart) {
            resetAndStart()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopScrolling()
    }

    override fun onDraw(canvas: Canvas) {
        if (layoutDirection == LAYOUT_DIRECTION_RTL) {
            drawRtl(canvas)
            return
        }
        if (mTextView.measuredWidth <= width) {
            mTextView.draw(canvas)
        } else {
            // This mirrors drawRtl. With width 300, text 500 and space 250, the second copy
            // appears at 750 + offset once the offset is below -200. At -750 the offset jumps back
            // to 0, where that copy stood.
            if (scrollOffset < -mTextView.measuredWidth - marqueeSpace) {
                scrollOffset += mTextView.measuredWidth + marqueeSpace.toFloat()
            }
            val save = canvas.save()
            try {
                canvas.translate(scrollOffset, 0f)
                mTextView.draw(canvas)
            } finally {
                canvas.restoreToCount(save)
            }
            if (scrollOffset + (mTextView.measuredWidth - width) < 0) {
                val secondSave = canvas.save()
                try {
                    canvas.translate(mTextView.measuredWidth + scrollOffset + marqueeSpace, 0f)
                    mTextView.draw(canvas)
                } finally {
                    canvas.restoreToCount(secondSave)
                }
            }
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // The inner view keeps its full measured width rather than this view's width.
        mTextView.layout(left, top, left + mTextView.measuredWidth, bottom)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // A width spec of 0 is MeasureSpec.UNSPECIFIED, so measuredWidth becomes the full
        // single-line text width.
        mTextView.measure(0, heightMeasureSpec)
    }

    fun updateRefreshRate() {
        // The refresh rate lets the per-frame step keep the same speed per second. At 120 Hz each
        // frame moves half as far as at 60 Hz.
        refreshRate = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            context.display!!.refreshRate.toInt()
        } else {
            @Suppress("DEPRECATION")
            (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager)
                .defaultDisplay.refreshRate.toInt()
        }
    }

    override fun requestLayout() {
        // While the super constructor runs, autoStart still holds its default false, so the
        // uninitialized inner view is not touched here. Otherwise each call adds a one-shot
        // listener that restarts from offset 0 after the inner view's next layout.
        if (autoStart) {
            mTextView.addOnLayoutChangeListener(object : OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    resetAndStart()
                    mTextView.removeOnLayoutChangeListener(this)
                }
            })
        }
        super.requestLayout()
    }

    override fun setText(text: CharSequence?, type: BufferType) {
        super.setText(text, type)
        // The super constructor calls setText before the inner view exists
        if (::mTextView.isInitialized) {
            mTextView.text = text
            requestLayout()
        }
    }

    /**
     * The color is copied into the inner view because only that view is drawn, and requestLayout
     * re-measures it and restarts the scroll.
     */
    override fun setTextColor(color: Int) {
        super.setTextColor(color)
        if (::mTextView.isInitialized) {
            mTextView.textColor = color
            requestLayout()
        }
    }

    override fun setTextSize(unit: Int, size: Float) {
        super.setTextSize(unit, size)
        if (::mTextView.isInitialized) {
            mTextView.setTextSize(unit, size)
            requestLayout()
        }
    }

    companion object
}
