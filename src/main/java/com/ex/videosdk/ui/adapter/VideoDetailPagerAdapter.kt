/*
 * Pages through VideoDetailBean entries with ViewPager2, creating AdvFragment for ad entries and
 * VideoDetailFragment for the rest. Each page gets an ID packed from its position, video_id and
 * episode_no, which FragmentStateAdapter reads through getItemId and containsItem. getFragment and
 * getAdvFragment use the same ID to find the live fragment, first by fragment manager tag and then
 * in a cache that createFragment fills. replaceVideoDetails swaps the list and empties that cache.
 */
package com.ex.videosdk.ui.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.ex.videosdk.base.fragment.BaseFragment
import com.ex.videosdk.bean.VideoDetailBean
import com.ex.videosdk.ui.fragment.AdvFragment
import com.ex.videosdk.ui.fragment.VideoDetailFragment

/**
 * 视频详情页的ViewPager适配器。
 * 该适配器负责管理视频详情页面的碎片，包括创建、获取和移除碎片。
 */
class VideoDetailPagerAdapter(
    activity: FragmentActivity, // 持有该适配器的Activity
    val videoDetails: MutableList<VideoDetailBean> ,// 视频详情的列表
    private val getVideoPosition: (() -> Int)? // 获取视频位置的回调
) : FragmentStateAdapter(activity) {

    // 保存碎片的Map，用于根据条目ID快速查找碎片
    private val fragments = mutableMapOf<Long, Fragment>()

    // 适配器所用的FragmentManager，用于按标签查找由ViewPager恢复或添加的碎片
    private val fragmentManager = activity.supportFragmentManager

    // 先按FragmentStateAdapter使用的标签"f<itemId>"查找，再回退到尚未被移除的缓存碎片
    private fun findFragment(itemId: Long): Fragment? =
        fragmentManager.findFragmentByTag("f$itemId") ?: fragments[itemId]?.takeUnless { it.isRemoving }

    /**
     * 根据位置获取对应的碎片。
     * @param position 碎片的位置。
     * @return 对应位置的碎片，如果找不到则返回null。
     */
    fun getFragment(position: Int): Fragment? {
        // Out-of-range positions return null before any ID is built.
        if (position < 0 || position >= videoDetails.size) return null
        return findFragment(getItemId(position))
    }

    /**
     * 检查ViewPager中是否包含指定ID的碎片。
     * @param itemId 碎片的ID。
     * @return 如果包含指定ID的碎片，则返回true，否则返回false。
     */
    override fun containsItem(itemId: Long): Boolean {
        // 遍历视频详情列表，检查每个碎片的ID是否匹配
        for (position in videoDetails.indices) {
            // This is a linear scan. FragmentStateAdapter uses the answer to decide whether a kept
            // fragment still matches an item, so an ID that no position produces any more lets
            // that fragment go.
            if (getItemId(position) == itemId) {
                return true
            }
        }
        return false
    }

    /**
     * 创建指定位置的碎片。
     * @param position 碎片的位置。
     * @return 创建的碎片实例。
     */
    override fun createFragment(position: Int): Fragment {
        // Writing none and is_like below does not change this ID, because it is built only from
        // position, video_id and episode_no.
        val itemId = getItemId(position)
        // Ad items are changed in place: none and is_like are set to the page position on the
        // shared bean.
        val fragment: BaseFragment<*, *> = if (videoDetails[position].isAdv) {
            videoDetails[position].apply {
                none = position.toLong()
                is_like = position
            }
            // 如果是广告，则创建AdvFragment实例
            AdvFragment.newInstance(videoDetails[position])
        } else {
            // 如果是视频，则创建VideoDetailFragment实例，并传递当前位置
            VideoDetailFragment.newInstance(videoDetails[position], getVideoPosition?.invoke() ?: -1)
        }

        // 将碎片缓存到Map中，以便之后能够根据位置快速获取
        fragments[itemId] = fragment
        return fragment
    }

    /**
     * 获取视频详情列表的大小。
     * @return 视频详情列表的大小。
     */
    override fun getItemCount(): Int {
        return videoDetails.size
    }

    /**
     * 根据位置获取碎片的ID。
     * @param position 碎片的位置。
     * @return 碎片的ID。
     */
    override fun getItemId(position: Int): Long {
        // Out-of-range positions fall back to the raw position. Otherwise the position fills bits
        // 32 and up, the low 16 bits of video_id fill bits 16 to 31, and the low 16 bits of
        // episode_no fill bits 0 to 15, with an empty episode_no adding 0. For example, position
        // 2, video_id 5 and episode_no "3" give 8589934592 + 327680 + 3 = 8590262275. Because the
        // position is part of the ID, an item that moves gets a new ID.
        if (position < 0 || position >= videoDetails.size) return position.toLong()
        // 使用位置、视频ID和集数组合生成ID
        val detail = videoDetails[position]
        return position.toLong() shl 32 or
                (detail.video_id.toLong() and 0xFFFF shl 16) or
                when(detail.episode_no.isNotEmpty()) {
                    true -> (detail.episode_no.toLong() and 0xFFFF)
                    else -> 0
                }
    }

    /**
     * 根据位置获取广告碎片。
     * @param position 广告碎片的位置。
     * @return 对应位置的广告碎片，如果找不到则返回null。
     */
    fun getAdvFragment(position: Int): AdvFragment? {
        // Uses the same lookup as getFragment but keeps only an AdvFragment, so any other
        // fragment, or none, gives null.
        if (position < 0 || position >= videoDetails.size) return null
        // 从fragments Map中根据ID获取Fragment
        val fragmentId = getItemId(position)
// 检查Fragment是否存在并且是否为AdvFragment类型
        return findFragment(fragmentId).let { fragment ->
            if (fragment is AdvFragment) {
                // 如果Fragment是AdvFragment类型，则返回该Fragment
                fragment
            } else {
                // 如果Fragment不是AdvFragment类型或为null，则返回null
                null
            }
        }
    }

    /**
     * 替换视频详情列表。
     * @param newList 新的视频详情列表。
     */
    fun replaceVideoDetails(newList: List<VideoDetailBean>) {
        // 清空当前的fragments Map和videoDetails List，然后添加新的列表
        fragments.clear()
        // The cache was emptied just before, so until pages are created again, findFragment can
        // reach them only by fragment manager tag.
        videoDetails.clear()
        videoDetails.addAll(newList)
        // 通知数据已更新，以便更新UI
        notifyDataSetChanged()
    }
}
