/*
 * Supplies a ViewPager2 with one FlyCardListFragment per channel. Each fragment gets the channel,
 * a channel id, a top padding of 72dp without the indicator or 126dp with it, and the shared
 * detail-data callback.
 */
package com.dravator.basic.main.adapter

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.blankj.utilcode.util.SizeUtils
import com.dravator.basic.dao.model.response.ChannelBean
import com.dravator.basic.main.fragment.FlyCardListFragment
import app.helper.SiteConfig

class FlyCardPagerAdapter(
    fragment: Fragment,
    private val magicIndicatorGone: Boolean,
    private val channelList: List<ChannelBean>,
    private val parentChannelId: String?,
    private val onDetailDataCallback: (Any?) -> Unit
) : FragmentStateAdapter(fragment) {

    override fun createFragment(position: Int): Fragment {
        val channelBean = channelList[position]
        val channelAlias = channelBean.alias
        // Channels whose alias contains flycard are changed in place: id and jsonPath are cleared
        // and the flycard_ prefix is removed, so flycard_news becomes news. The change stays on
        // the list's bean for later calls.
        if (channelAlias.contains("flycard")) {
            channelBean.id = null
            channelBean.jsonPath = null
            channelBean.alias = channelBean.alias.replace("flycard_", "")
        }

        return FlyCardListFragment().apply {
            arguments = Bundle().apply {
                // With site option 56 and exactly one channel, the parent channel id is passed
                // instead of the channel's own id.
                putString(
                    "channelId",
                    if (SiteConfig.isSiteOption56() && channelList.size == 1)
                        parentChannelId
                    else channelBean.id
                )
                putParcelable("channel", channelBean)
                putInt(
                    "KEY_PADDING_TOP",
                    if (magicIndicatorGone) SizeUtils.dp2px(72f) else SizeUtils.dp2px(126f)
                )
            }
            setCallback(onDetailDataCallback)
        }
    }

    override fun getItemCount(): Int = channelList.size
}
