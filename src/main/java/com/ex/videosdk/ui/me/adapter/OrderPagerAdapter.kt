/*
 * Gives a ViewPager2 three pages, each a BCOrderListFragment built from its page index.
 */
package com.ex.videosdk.ui.me.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.ex.videosdk.ui.me.BCOrderListFragment

/**
 * 订单页 ViewPager2 适配器
 */
class OrderPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

    override fun getItemCount(): Int {
        // Fixed, so the pages are indices 0, 1 and 2.
        return 3
    }

    override fun createFragment(position: Int): Fragment {
        return BCOrderListFragment.newInstance(position)
    }
}
