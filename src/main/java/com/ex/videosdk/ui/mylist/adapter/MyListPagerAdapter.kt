package com.ex.videosdk.ui.mylist.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.ex.videosdk.ui.mylist.BCMyFavoriteAlbumListFragment
import com.ex.videosdk.ui.mylist.BCPlayHistoryAlbumListFragment

class MyListPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

    /**
     * One entry per page; createFragment builds a new instance of the page each time it is asked.
     */
    val fragments = listOf(
        BCMyFavoriteAlbumListFragment(),  // Position 0: 我的收藏
        BCPlayHistoryAlbumListFragment() // Position 1: 播放记录
    )

    override fun getItemCount(): Int = fragments.size

    override fun createFragment(position: Int): Fragment {
        // Only positions 0 and 1 exist; any other position gets an empty Fragment.
        return when (position) {
            0 -> BCMyFavoriteAlbumListFragment()
            1 -> BCPlayHistoryAlbumListFragment()
            else -> Fragment()
        }
    }
}
