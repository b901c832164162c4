/*
 * Shows a row of equal-width text tabs on a fixed background and reports taps to one listener.
 * setTabs rebuilds every tab view and styles the tab at selectedPosition as selected and bold. A
 * tap on any other tab only calls the listener. The highlight moves only when selectTab is called,
 * so a caller that wants a tap to switch tabs calls selectTab itself.
 */
package com.ex.videosdk.ui.view

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ex.videosdk.R

/**
 * Tab 栏
 * - 通过 setTabs() 设置标题
 * - 通过 setOnTabSelectedListener() 监听点击事件
 */
class BCRootTabBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Called with the tapped index; this view does not read the Boolean it returns.
     */
    fun interface OnTabSelectedListener {
        fun onTabSelected(position: Int): Boolean
    }

    private val tabViews = mutableListOf<TextView>()
    /**
     * Kept across setTabs calls. If the new list is shorter, for example position 3 with two
     * titles, no tab is highlighted but getSelectedPosition still returns 3.
     */
    private var selectedPosition = 0
    private val textColorStateList: ColorStateList? = ContextCompat.getColorStateList(
        context,
        R.color.bc_root_tab_text_color
    )

    private var onTabSelectedListener: OnTabSelectedListener? = null

    fun setOnTabSelectedListener(listener: OnTabSelectedListener?) {
        onTabSelectedListener = listener
    }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        setBackgroundColor(ContextCompat.getColor(context, R.color.color_1a1115))
    }

    fun setTabs(titles: List<String>) {
        removeAllViews()
        tabViews.clear()
        titles.forEachIndexed { index, title ->
            val tv = TextView(context).apply {
                text = title
                gravity = Gravity.CENTER
                // Zero width with weight 1 splits the bar evenly, so three tabs each take a third.
                layoutParams = LayoutParams(0, LayoutParams.MATCH_PARENT, 1f).apply {
                    gravity = Gravity.CENTER_VERTICAL
                }
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
                setTextColor(textColorStateList)
                isSelected = index == selectedPosition
                typeface = if (index == selectedPosition) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
                isClickable = true
                isFocusable = true
                // Consuming the long press stops the same touch from also firing the click below.
                setOnLongClickListener { true }
                setOnClickListener {
                    onTabClicked(index)
                }
            }
            tabViews.add(tv)
            addView(tv)
        }
    }

    private fun onTabClicked(position: Int) {
        // Taps on the current tab are dropped, so the listener hears only changes.
        if (position == selectedPosition) return
        onTabSelectedListener?.onTabSelected(position)
    }

    fun getSelectedPosition(): Int = selectedPosition

    fun selectTab(position: Int) {
        // Out-of-range positions are ignored and the old selection is kept; this method never
        // calls the listener.
        if (position < 0 || position >= tabViews.size) return
        selectedPosition = position
        tabViews.forEachIndexed { i, tv ->
            tv.isSelected = i == position
            tv.typeface = if (i == position) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        }
    }

    fun isTabSelected(position: Int): Boolean = selectedPosition == position
}
