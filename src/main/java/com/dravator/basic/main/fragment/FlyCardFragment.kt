/*
 * Shows a channel's sub-channels as swipeable pages in a ViewPager2 with a title indicator, and
 * runs a shared praise, share and comment toolbar for whichever page is current. initData loads
 * the channel list from the "channel" argument, then calls setupIndicator before setupPager,
 * because the pager adapter reads the indicator visibility that setupIndicator sets. Pages send
 * their detail data back through the adapter callback into updateDetail, which sets the toolbar
 * views. Toolbar clicks find the current page by its fragment tag and pass the action on to it.
 */
package com.dravator.basic.main.fragment

import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.SizeUtils
import com.dravator.basic.common.utils.NumberFormatUtils
import com.dravator.basic.core.base.BaseViewBindingFragment
import com.dravator.basic.core.utils.StatusBarUtils
import com.dravator.basic.dao.model.params.main.ChannelListParams
import com.dravator.basic.dao.model.response.ChannelBean
import com.dravator.basic.dao.model.response.ChannelListResult
import com.dravator.basic.dao.model.response.news.ArticleDetailResult
import com.dravator.basic.dao.model.response.subscribe.MediaBean
import com.dravator.basic.main.R
import com.dravator.basic.main.adapter.FlyCardPagerAdapter
import com.dravator.basic.main.databinding.FragmentFlyCardBinding
import app.helper.ChannelUtil
import app.helper.SiteConfig
import app.indicator.PagerIndicatorBinder
import app.nav.ChannelTitleAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

class FlyCardFragment : BaseViewBindingFragment<FragmentFlyCardBinding>() {

    /**
     * Read once from the fragment arguments; when it is null, initData shows the empty layout
     * instead of loading.
     */
    val channel: ChannelBean? by lazy { arguments?.getParcelable("channel") }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        val bean = channel
        if (bean != null) {
            // The list is built in the callback, so the indicator and pager are only set up once
            // the result arrives.
            ChannelUtil.loadChannelListAsync(
                context,
                ChannelListParams().apply { pid = bean.id; code = bean.alias; isUseCache = true },
            ) { result: ChannelListResult ->
                // Without sub-channels, the channel itself is shown as the only page
                val channelList = result.list?.takeIf { it.isNotEmpty() } ?: listOf(bean.also { it.thumb = result.thumb })
                // Must run before setupPager: the pager adapter is given whether the indicator was
                // made INVISIBLE here.
                setupIndicator(channelList)
                setupPager(channelList)
            }
        } else {
            // Tapping the empty layout calls initData again through onClickEmptyLayout.
            emptyLoad.showEmpty()
        }
    }

    override fun initWidget(savedInstanceState: Bundle?) {
        // The indicator's top margin is set to the status bar height plus 10dp so the titles sit
        // below the status bar.
        super.initWidget(savedInstanceState)
        (viewBinding.magicIndicator.layoutParams as ConstraintLayout.LayoutParams).topMargin =
            StatusBarUtils.getStatusBarHeight(context) + SizeUtils.dp2px(10.0f)
        // Each toolbar button acts only when the current page is a FlyCardListFragment; any other
        // page, or no page found, makes the click do nothing.
        viewBinding.ivPraise.setOnClickListener {
            getCurrentFragment(viewBinding.viewPager2, childFragmentManager)?.let {
                if (it is FlyCardListFragment) it.onPraiseClick()
            }
        }
        viewBinding.ivShare.setOnClickListener {
            getCurrentFragment(viewBinding.viewPager2, childFragmentManager)?.let {
                if (it is FlyCardListFragment) it.share()
            }
        }
        viewBinding.ivComment.setOnClickListener {
            getCurrentFragment(viewBinding.viewPager2, childFragmentManager)?.let {
                if (it is FlyCardListFragment) it.showCommentDialog()
            }
        }
        viewBinding.ivHome.setOnClickListener { activity.finish() }
    }

    override fun onClickEmptyLayout() {
        super.onClickEmptyLayout()
        initData(null)
    }

    fun setupPager(channelList: List<ChannelBean>) {
        val pager2 = viewBinding.viewPager2
        // Keeps up to five pages on each side of the current one alive instead of recreating them
        // while swiping.
        pager2.offscreenPageLimit = 5
        pager2.orientation = ViewPager2.ORIENTATION_HORIZONTAL
        // The second argument is true only when setupIndicator hid the indicator for a
        // single-channel list under one of its site options.
        val pagerAdapter = FlyCardPagerAdapter(
            this,
            viewBinding.magicIndicator.visibility == View.INVISIBLE,
            channelList,
            channel?.id,
        ) {
            // Pages report their loaded detail here, so the toolbar shows that page's praise and
            // comment state.
            updateDetail(it)
        }
        pager2.adapter = pagerAdapter
    }

    fun setupIndicator(channelList: List<ChannelBean>) {
        val commonNavigator = CommonNavigator(context).apply {
            setReselectWhenLayout(false)
            // Only these site options change adjust mode and indicator visibility; on the others
            // the navigator keeps its defaults and the indicator stays as laid out.
            if (SiteConfig.isSiteOption2() || SiteConfig.isSiteOption20() || SiteConfig.isSiteOption37() ||
                SiteConfig.isSiteOption53() || SiteConfig.isSiteOption48() || SiteConfig.isSiteOption56() ||
                SiteConfig.isSiteOption8() || SiteConfig.isSiteOption61()
            ) {
                // With five or fewer titles, adjust mode spreads them across the width; with six
                // or more they scroll instead.
                setAdjustMode(channelList.size <= 5)
                // INVISIBLE rather than GONE keeps the indicator's space in the layout, and it is
                // the value setupPager passes on.
                viewBinding.magicIndicator.visibility =
                    if (channelList.size == 1) View.INVISIBLE else View.VISIBLE
            }
        }
        commonNavigator.adapter = ChannelTitleAdapter(viewBinding.viewPager2, channelList)
        viewBinding.magicIndicator.navigator = commonNavigator
        // Binds the indicator and pager so that swiping and tapping a title keep the two in step.
        PagerIndicatorBinder.bindViewPager(viewBinding.magicIndicator, viewBinding.viewPager2)
    }

    fun updateDetail(detailData: Any?) {
        // Both detail types are handled the same way. Any other non-null value hides the praise
        // views (open flag 0) and the comment views (not commentable and shielded). Null leaves
        // the toolbar unchanged.
        when (detailData) {
            is ArticleDetailResult -> {
                updatePraise(detailData.praiseCount, detailData.isPraise, detailData.openPraise)
                updateCommentVisibility(detailData.commentCount, detailData.isComment, detailData.isShield)
            }

            is MediaBean -> {
                updatePraise(detailData.praiseCount, detailData.isPraise, detailData.openPraise)
                updateCommentVisibility(detailData.commentCount, detailData.isComment, detailData.isShield)
            }

            else -> {
                if (detailData != null) {
                    updatePraise(0, 0, 0)
                    updateCommentVisibility(0, 0, 1)
                }
            }
        }
    }

    fun updatePraise(praiseCount: Int, isPraise: Int, isOpenPraise: Int) {
        // A value of 1 means already praised and shows the filled icon; any other value shows the
        // plain one.
        if (isPraise == 1) {
            viewBinding.ivPraise.setImageResource(R.drawable.ic_praised_flycard)
        } else {
            viewBinding.ivPraise.setImageResource(R.drawable.ic_praise_flycard)
        }

        // An open-praise flag of 0 hides the icon, label and count together.
        if (isOpenPraise == 0) {
            viewBinding.tvPraise.visibility = View.GONE
            viewBinding.ivPraise.visibility = View.GONE
            viewBinding.tvPraiseNum.visibility = View.GONE
        } else {
            viewBinding.tvPraise.visibility = View.VISIBLE
            viewBinding.ivPraise.visibility = View.VISIBLE
            val formatCommentNum = NumberFormatUtils.formatCount(praiseCount)
            // The count is hidden when it is zero or the formatter returns nothing, so a praise
            // count of 0 shows only the icon and label.
            if (praiseCount != 0 && !formatCommentNum.isNullOrEmpty()) {
                viewBinding.tvPraiseNum.text = formatCommentNum
                viewBinding.tvPraiseNum.visibility = View.VISIBLE
            } else {
                viewBinding.tvPraiseNum.visibility = View.GONE
            }
        }
    }

    private fun updateCommentVisibility(commentNum: Int, isComment: Int, isShield: Int) {
        // Comments are hidden only when both conditions hold; isComment 0 with isShield 0 still
        // shows the icon and label.
        if (isComment == 0 && isShield == 1) {
            viewBinding.ivComment.visibility = View.GONE
            viewBinding.tvComment.visibility = View.GONE
            viewBinding.tvCommentNum.visibility = View.GONE
        } else {
            viewBinding.ivComment.visibility = View.VISIBLE
            viewBinding.tvComment.visibility = View.VISIBLE
            updateCommentNum(commentNum, isShield)
        }
    }

    fun updateCommentNum(commentNum: Int, isShield: Int) {
        val formatCommentNum = NumberFormatUtils.formatCount(commentNum)
        // Shielding hides the count even when the icon stays visible.
        if (isShield == 1 || commentNum == 0 || formatCommentNum.isNullOrEmpty()) {
            viewBinding.tvCommentNum.visibility = View.GONE
        } else {
            viewBinding.tvCommentNum.visibility = View.VISIBLE
            viewBinding.tvCommentNum.text = formatCommentNum
        }
    }

    // ViewPager2's fragment adapter tags each page fragment as "f" + its position
    fun getCurrentFragment(viewPager: ViewPager2, fragmentManager: FragmentManager): Fragment? {
        // For example, currentItem 2 looks up tag "f2". This returns null when that page's
        // fragment has not been created yet.
        return fragmentManager.findFragmentByTag("f${viewPager.currentItem}")
    }
}
