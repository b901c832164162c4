package com.ex.videosdk.ui.mylist.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.ex.videosdk.ui.mylist.BCMyFavoriteAlbumListFragment
import com.ex.videosdk.ui.mylist.BCPlayHistoryAlbumListFragment

class MyListPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

    /**
     * Both pages are built once with the adapter, and createFragment returns these same instances.
     */
    val fragments = listOf(
        BCMyFavoriteAlbumListFragment(),  // Position 0: 我的收藏
        BCPlayHistoryAlbumListFragment() // Position 1: 播放记录
    )

    override fun getItemCount(): Int = fragments.size

    override fun createFragment(position: Int): Fragment {
        // Only positions 0 and 1 exist; any other position gets an empty Fragment.
        return when (position) {
            0 -> fragments[0]
            1 -> fragments[1]
            else -> Fragment()
        }
    }
}
