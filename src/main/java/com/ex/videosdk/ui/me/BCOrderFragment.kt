/*
 * Hosts the order screen: a top bar pushed down by an inset, an optional back button, and a tab
 * strip bound to a ViewPager2 of order pages. newInstance stores the inset and the back-button
 * flag, and onAttach captures the host activity. initView needs all three to size the bar and
 * connect tabs to pages. Pages change only when a tab is tapped, and the pager jumps straight to
 * the page without a smooth scroll.
 */
package com.ex.videosdk.ui.me

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2
import com.ex.videosdk.R
import com.ex.videosdk.base.fragment.BaseFragment
import com.ex.videosdk.databinding.EvsFragmentOrderBinding
import com.ex.videosdk.ext.getStatusBarHeight
import com.ex.videosdk.ext.view.clickNoRepeat
import com.ex.videosdk.ui.me.adapter.OrderPagerAdapter
import com.ex.videosdk.ui.viewmodel.OrderViewModel
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import app.store.DensityUtils
import util.ResourceUtils

class BCOrderFragment : BaseFragment<EvsFragmentOrderBinding, OrderViewModel>() {

    /**
     * A null value makes initView use the activity's status bar height as the inset instead.
     */
    private var topOffset: Int? = null
    private var showBack: Boolean = false
    lateinit var mainActivity: AppCompatActivity

    companion object {
        @JvmStatic
        fun newInstance(
            topOffset: Int?,
            showBack: Boolean
        ): BCOrderFragment {
            val fragment = BCOrderFragment()
            fragment.topOffset = topOffset
            fragment.showBack = showBack
            return fragment
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws if the host activity is not an AppCompatActivity, so this fragment can
        // only live in one.
        mainActivity = context as AppCompatActivity
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // Routing through the dispatcher lets any registered back callbacks run before the default
        // back handling.
        viewBinding.ivBack.clickNoRepeat {
            mainActivity.onBackPressedDispatcher.onBackPressed()
        }
        viewBinding.ivBack.visibility = if (showBack) View.VISIBLE else View.GONE
        // The bar height is the inset plus 44dp of bar content. For example, an offset of 60 px at
        // density 3 gives 60 + 132 = 192 px.
        val lp = viewBinding.clTopBar.layoutParams as ConstraintLayout.LayoutParams
        val offset = topOffset
        if (offset != null) {
            lp.height = offset + DensityUtils.dp2px(requireContext(), 44f)
        } else {
            lp.height = mainActivity.getStatusBarHeight() + DensityUtils.dp2px(requireContext(), 44f)
        }
        setupTabsAndViewPager()
    }

    private fun setupTabsAndViewPager() {
        val tabLayout: TabLayout = viewBinding.orderTabLayout
        val viewPager: ViewPager2 = viewBinding.orderViewPager
        // Swiping is turned off, so PagerTabListener is the only way the page changes.
        viewPager.isUserInputEnabled = false
        val adapter = OrderPagerAdapter(this)
        viewPager.adapter = adapter
        tabLayout.addOnTabSelectedListener(PagerTabListener(viewPager))
        // The mediator runs this block for each tab it creates, so every tab gets the same
        // long-press and tooltip handling.
        TabLayoutMediator(tabLayout, viewPager) { tab, position ->
            tab.view.setOnLongClickListener { true }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                tab.view.tooltipText = null
            }
            // Titles follow adapter position. Any position past 2 is labelled "--".
            val title = when (position) {
                0 -> ResourceUtils.getString(R.string.bc_order_all)
                1 -> ResourceUtils.getString(R.string.bc_order_valid)
                2 -> ResourceUtils.getString(R.string.bc_order_invalid)
                else -> "--"
            }
            tab.text = title
        }.attach()
    }
    /**
     * Passing false to setCurrentItem moves to the selected tab's page without the scroll
     * animation.
     */
    class PagerTabListener(private val pager: ViewPager2) : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab?) {
            tab?.let { pager.setCurrentItem(it.position, false) }
        }
        override fun onTabUnselected(tab: TabLayout.Tab?) {}
        override fun onTabReselected(tab: TabLayout.Tab?) {}
    }
    override fun isNavigation() = false

    override fun createObserver() {
    }

    override fun lazyLoadData() {
    }
}
