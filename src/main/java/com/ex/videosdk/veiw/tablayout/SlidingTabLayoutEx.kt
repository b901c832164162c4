package com.ex.videosdk.veiw.tablayout

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import listener.AdLoader

/**
 * A row of text tabs tied to a ViewPager2: setViewPager gives the pager one fragment per title, a
 * tap on a tab selects its page, and paging selects the tab. The selected tab is bold and white.
 */
class SlidingTabLayoutEx @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : HorizontalScrollView(context, attrs) {
    private val tabsContainer = LinearLayout(context).apply { gravity = Gravity.CENTER_VERTICAL }
    private var viewPager: ViewPager2? = null
    private var listener: AdLoader? = null

    var currentTab: Int = 0
        private set

    val tabCount: Int get() = tabsContainer.childCount

    init {
        isHorizontalScrollBarEnabled = false
        addView(tabsContainer, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT))
    }

    fun setViewPager(viewPager: ViewPager2, titles: List<String>, fragment: Fragment, fragments: List<Fragment>) {
        this.viewPager = viewPager
        viewPager.adapter = object : FragmentStateAdapter(fragment) {
            override fun getItemCount(): Int = fragments.size
            override fun createFragment(position: Int): Fragment = fragments[position]
        }
        tabsContainer.removeAllViews()
        val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, resources.displayMetrics).toInt()
        titles.forEachIndexed { index, title ->
            tabsContainer.addView(TextView(context).apply {
                text = title
                gravity = Gravity.CENTER
                setPadding(padding, 0, padding, 0)
                setOnClickListener { onTabClick(index) }
            }, LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT))
        }
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                currentTab = position
                updateTabStyles()
            }
        })
        updateTabStyles()
    }

    fun setOnTabSelectListener(listener: AdLoader) {
        this.listener = listener
    }

    fun setCurrentTab(index: Int, smoothScroll: Boolean) {
        if (index !in 0 until tabCount) return
        currentTab = index
        viewPager?.setCurrentItem(index, smoothScroll)
        updateTabStyles()
    }

    private fun onTabClick(index: Int) {
        if (index == currentTab) {
            listener?.onTabReselect(index)
        } else {
            setCurrentTab(index, false)
            listener?.onTabSelect(index)
        }
    }

    private fun updateTabStyles() {
        for (i in 0 until tabsContainer.childCount) {
            (tabsContainer.getChildAt(i) as TextView).apply {
                val selected = i == currentTab
                setTextColor(if (selected) Color.WHITE else Color.parseColor("#99FFFFFF"))
                typeface = if (selected) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
            }
        }
    }
}
