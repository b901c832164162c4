/*
 * Pages through VideoDetailBean entries with ViewPager2, creating AdvFragment for ads and
 * VideoRecommFragment for the rest, with IDs packed the same way as in VideoDetailPagerAdapter.
 * Fragments are cached by position when created, and getFragment and getAdvFragment look only in
 * that cache. The list is shared with the caller through the constructor and getVideoDetails.
 * appendItems, replaceItems and clearItems change the list, then mark the whole data set as
 * changed.
 */
package com.ex.videosdk.ui.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.ex.videosdk.bean.VideoDetailBean
import com.ex.videosdk.ui.fragment.AdvFragment
import com.ex.videosdk.ui.fragment.VideoRecommFragment

/**
 * VideoRecommPagerAdapter 是一个自定义的 FragmentStateAdapter, 用于管理视频推荐页面的片段。
 * 它可以处理广告视频和非广告视频，并提供片段的创建和管理功能。
 */
class VideoRecommPagerAdapter(fragment: Fragment, private val videoDetails: MutableList<VideoDetailBean> ) : FragmentStateAdapter(fragment) {

    // 保存片段的映射, 键是片段的位置, 值是片段实例
    private val fragments = mutableMapOf<Int, Fragment>()

    /**
     * 获取广告片段。
     *
     * @param position 片段的位置
     * @return 广告片段或 null
     */
    fun getAdvFragment(position: Int): AdvFragment? {
        // A position with no cached fragment, or with a fragment that is not an ad, gives null.
        return if (fragments.containsKey(position) && fragments[position] is AdvFragment) {
            fragments[position] as AdvFragment
        } else {
            null
        }
    }

    /**
     * 获取所有视频详情。
     *
     * @return 视频详情列表
     */
    fun getVideoDetails(): MutableList<VideoDetailBean> {
        // Returns the live list, so changes made through it reach the pager only once the caller
        // notifies the adapter.
        return videoDetails
    }

    /**
     * 检查片段项是否存在。
     *
     * @param itemId 片段的ID
     * @return 如果存在返回 true, 否则返回 false
     */
    override fun containsItem(itemId: Long): Boolean {
        // Scans every position and compares its getItemId result with itemId.
        for (position in videoDetails.indices) {
            if (getItemId(position) == itemId) {
                return true
            }
        }
        return false
    }

    /**
     * 创建片段。
     *
     * @param position 片段的位置
     * @return 创建的片段实例
     */
    override fun createFragment(position: Int): Fragment {
        // Each call stores the new fragment under its position, replacing whatever was cached
        // there before.
        if (videoDetails[position].isAdv) {
            // 创建广告片段并将其添加到映射中
            fragments[position] = AdvFragment.newInstance(videoDetails[position])
        } else {
            // 创建视频片段并将其添加到映射中
            fragments[position] = VideoRecommFragment.createFragment(position, videoDetails[position])
        }
        // The map holds non-null fragments, and both branches just stored one at this position.
        return fragments[position]!!
    }

    /**
     * 获取视频总量。
     *
     * @return 视频总数
     */
    override fun getItemCount(): Int {
        return videoDetails.size
    }

    /**
     * 获取片段的ID。
     * @param position 碎片的位置。
     * @return 碎片的ID。
     */
    override fun getItemId(position: Int): Long {
        // Packs the position into bits 32 and up, the low 16 bits of video_id into bits 16 to 31
        // and the low 16 bits of episode_no into bits 0 to 15; an out-of-range position returns
        // the raw position.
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
     * 获取指定位置的片段。
     *
     * @param position 片段的位置
     * @return 片段实例或 null
     */
    fun getFragment(position: Int): Fragment? {
        // Only fragments made by createFragment are found, so a position that was never created
        // gives null.
        return if (fragments.containsKey(position))
            fragments[position]
        else
            null
    }

    /**
     * 追加视频详情列表。
     *
     * @param newItems 新的视频详情列表
     */
    fun appendItems(newItems: List<VideoDetailBean>) {
        // New items go to the end, so existing positions, and therefore existing IDs, stay the
        // same.
        videoDetails.addAll(newItems)  // 将新项目添加到原有列表中
        notifyDataSetChanged()  // 通知数据已更改，触发视图更新
    }

    /**
     * 替换视频详情列表。
     *
     * @param newSourceList 新的视频详情列表
     */
    fun replaceItems(newSourceList: List<VideoDetailBean>) {
        videoDetails.clear()
        videoDetails.addAll(newSourceList)
        notifyDataSetChanged()
    }

    /**
     * 清空视频详情列表。
     */
    fun clearItems() {
        videoDetails.clear()
        notifyDataSetChanged()
    }
}
