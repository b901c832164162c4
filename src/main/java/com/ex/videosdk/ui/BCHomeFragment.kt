/*
 * Home screen fragment with a tab strip over a ViewPager2 holding three pages: chasing list, drama
 * list and recommend. initView places the tab bar and the search and back buttons below the status
 * bar, or at a caller-given topOffset. It shows or hides those buttons by bits of
 * BCVideoSDK.instance.mFlags and then builds the tabs. If the fragment is not attached yet, tab
 * setup is deferred through needInitTab and retried in onStart. Each page change records the
 * current page in the app view model and toggles screen capture, which the recommend page allows
 * only when config is_screencap is 1. Dragging on past the last page opens the detail list for the
 * selected recommended video.
 */
package com.ex.videosdk.ui

import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.ex.videosdk.BCVideoSDK
import com.ex.videosdk.R
import com.ex.videosdk.base.fragment.BaseFragment
import com.ex.videosdk.databinding.EvsFragmentHomeBinding
import com.ex.videosdk.domain.qce.open.VideoDetailParams
import com.ex.videosdk.ext.getStatusBarHeight
import com.ex.videosdk.ext.setImmersiveModeWithStatusBar
import com.ex.videosdk.ext.setScreenCaptureEnabled
import com.ex.videosdk.ext.statusBarLight
import com.ex.videosdk.ext.view.clickNoRepeat
import com.ex.videosdk.ext.view.getDp2px
import com.ex.videosdk.ext.view.visible
import com.ex.videosdk.ui.activity.VideoSearchActivity
import com.ex.videosdk.ui.fragment.ChasingFragment
import com.ex.videosdk.ui.fragment.RecommendNewFragment
import com.ex.videosdk.ui.fragment.TvListFragment
import com.ex.videosdk.ui.viewmodel.HomeVideoViewModel
import listener.AdLoader
import app.home.state.GlobalViewModels
import util.ResourceUtils

class BCHomeFragment : BaseFragment<EvsFragmentHomeBinding, HomeVideoViewModel>() {

    companion object {
        @JvmStatic
        fun newInstance() = BCHomeFragment()

        @JvmStatic
        fun newInstance(defaultSelectTab: Int, topOffset: Int? = null) =
            BCHomeFragment().also {
                it.defaultSelectTab = defaultSelectTab
                it.topOffset = topOffset
            }
    }

    /**
     * True only while the user's finger is dragging the pager; together with isLastPage it gates
     * the overscroll jump.
     */
    private var isDragPage = false
    /**
     * Checked before the overscroll jump in onPageScrolled; it starts as true.
     */
    private var canJumpPage = true
    private var isLastPage = false
    /**
     * Index 2 is the recommend page; a value outside the tab range falls back to 0 in
     * initTabAndSelectTab.
     */
    private var defaultSelectTab: Int = 2

    /**
     * When non-null, this pixel value replaces the status bar height for every top margin and page
     * offset below.
     */
    private var topOffset: Int? = null

    /**
     * Set when tab setup is tried while detached; onStart retries it, and a successful initTab
     * clears it.
     */
    private var needInitTab = false

    override fun initView(savedInstanceState: Bundle?) {
        // 外部设置状态高度
        (viewBinding.tabHome.layoutParams as FrameLayout.LayoutParams).setMargins(
            0,
            topOffset ?: mActivity.getStatusBarHeight(),
            0,
            0
        )
        // 检查状态栏亮色开关
        if (BCVideoSDK.instance.mFlags and 4 != 4) {
            // Runs only when bit 4 of mFlags is clear; for example mFlags 6 has that bit set, so
            // the status bar is left as it is.
            statusBarLight(mActivity, false)
        }
        (viewBinding.ivSearch.layoutParams as ViewGroup.MarginLayoutParams).topMargin =
            topOffset ?: mActivity.getStatusBarHeight()

        // 检查搜索按钮开关
        if (BCVideoSDK.instance.mFlags and 2 != 2) {
            // Wired and shown only when bit 2 is clear; for example mFlags 16 gives 16 and 2 = 0,
            // so search appears.
            viewBinding.ivSearch.clickNoRepeat {
                startActivity(Intent(requireContext(), VideoSearchActivity::class.java))
            }
            viewBinding.ivSearch.visible()
        }

        (viewBinding.ivBack.layoutParams as ViewGroup.MarginLayoutParams).topMargin =
            topOffset ?: mActivity.getStatusBarHeight()
        // 检查返回按钮开关
        if (BCVideoSDK.instance.mFlags and 16 == 16) {
            // The polarity is the reverse of search: back shows only when bit 16 is set, and
            // tapping it finishes the host activity.
            viewBinding.ivBack.clickNoRepeat {
                requireActivity().finish()
            }
            viewBinding.ivBack.visible()
        }

        // 检查沉浸式开关
        if (BCVideoSDK.instance.mFlags and 8 != 8) {
            // Immersive mode is applied unless bit 8 is set.
            mActivity.setImmersiveModeWithStatusBar()
        }

        // 初始化并选择tab
        initTabAndSelectTab()
    }

    private fun initTab(): Boolean {
        // Building pages needs an attached fragment and activity; otherwise the work is postponed
        // to onStart.
        if (!isAdded || context == null || activity == null) {
            needInitTab = true
            return false
        }
        val tabList = listOf(
            ResourceUtils.getString(R.string.chasing_list),
            ResourceUtils.getString(R.string.drama_list),
            ResourceUtils.getString(R.string.recommend_list)
        )
        // The first two pages get the bar position plus 40dp, so their content starts below the
        // tab strip; for example a topOffset of 50 gives 50 plus the pixel value of 40dp.
        val fragmentList = listOf<Fragment>(
            ChasingFragment.newInstance(
                0,
                (topOffset ?: mActivity.getStatusBarHeight()) + 40.getDp2px(),
                false
            ),
            TvListFragment.createWithOffset(
                0,
                (topOffset ?: mActivity.getStatusBarHeight()) + 40.getDp2px()
            ),
            RecommendNewFragment.newInstance()
        )
        viewBinding.tabHome.setViewPager(
            viewBinding.vpHome,
            tabList,
            this,
            fragmentList
        )
        // TabSelectListener has empty handlers, so tab selection events are not acted on here.
        viewBinding.tabHome.setOnTabSelectListener(TabSelectListener())
        viewBinding.vpHome.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                // State 1 is ViewPager2.SCROLL_STATE_DRAGGING, so settling or idle states clear
                // the flag.
                isDragPage = state == 1
            }

            override fun onPageSelected(position: Int) {
                // With three tabs, only position 2 marks the last page.
                isLastPage = position == viewBinding.tabHome.tabCount - 1
                when (position) {
                    0 -> {
                        GlobalViewModels.getAppViewModel().homeCurrentFragment =
                            PageParamCons.FragmentName.Chasing
                        requireActivity().setScreenCaptureEnabled(true)
                    }
                    1 -> {
                        GlobalViewModels.getAppViewModel().homeCurrentFragment =
                            PageParamCons.FragmentName.TV
                        requireActivity().setScreenCaptureEnabled(true)
                    }
                    2 -> {
                        GlobalViewModels.getAppViewModel().homeCurrentFragment =
                            PageParamCons.FragmentName.Recommend
                        // A null config value counts as not 1, so capture is disabled on this page
                        // until a config with is_screencap 1 arrives.
                        requireActivity().setScreenCaptureEnabled(GlobalViewModels.getAppViewModel().config.value?.is_screencap == 1)
                    }
                    else -> {

                    }
                }
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                // 在最后一页继续拖动时跳转到当前推荐视频详情
                if (isLastPage) {
                    if (isDragPage) {
                        // On the last page, dragging toward a next page cannot move it, so the
                        // offset stays 0 while dragging; that case triggers the jump. Dragging
                        // back toward page 1 gives a non-zero offset instead.
                        if (positionOffsetPixels == 0) {
                            if (canJumpPage) {
                                GlobalViewModels.getAppViewModel().selectRecommendVideoDetail.value?.let {
                                    // A selected video whose video_id is 0 does not trigger a
                                    // jump.
                                    if (it.video_id != 0) {
                                        BCVideoSDK.instance.jumpVideoDetailList(
                                            this@BCHomeFragment,
                                            VideoDetailParams(
                                                it.video_id,
                                                it.last_episode_no
                                            ),
                                            true
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        })
        needInitTab = false
        return true
    }

    private fun initTabAndSelectTab() {
        // Same guard as initTab, so a call made while detached only marks needInitTab.
        if (!isAdded || context == null || activity == null) {
            needInitTab = true
            return
        }

        // 初始化tab
        if (initTab() && isAdded && viewBinding.tabHome.tabCount > 0) {
            val tabCount = viewBinding.tabHome.tabCount
            // 默认选项卡
            var defaultTable = defaultSelectTab
            // 边界检查
            if (defaultTable < 0 || defaultTable >= tabCount) {
                defaultTable = 0
            }
            // 检测选项卡位置
            when (defaultTable) {
                0 -> {
                    GlobalViewModels.getAppViewModel().homeCurrentFragment =
                        PageParamCons.FragmentName.Chasing
                }
                1 -> {
                    GlobalViewModels.getAppViewModel().homeCurrentFragment = PageParamCons.FragmentName.TV
                }
                2 -> {
                    GlobalViewModels.getAppViewModel().homeCurrentFragment =
                        PageParamCons.FragmentName.Recommend
                }
                else -> {

                }
            }
            // The when above records the starting page in homeCurrentFragment before this
            // selection is made.
            viewBinding.tabHome.setCurrentTab(defaultTable, false)
        }
    }

    override fun createObserver() {
        // 全局event消息
        GlobalViewModels.getAppViewModel().initAppObserver(viewLifecycleOwner, requireContext()) {}

        GlobalViewModels.getAppViewModel().config.observe(viewLifecycleOwner) {
            // Config updates change capture only while the recommend page, index 2, is showing.
            if(viewBinding.tabHome.currentTab == 2){
                requireActivity().setScreenCaptureEnabled(it?.is_screencap == 1)
            }
        }

        GlobalViewModels.getEventViewModel().chasingEmptyClick.observe(viewLifecycleOwner){
            if(it){
                // Uses the ordinal of FragmentName.TV as the pager index, so the enum order must
                // match the page order.
                viewBinding.vpHome.currentItem = PageParamCons.FragmentName.TV.ordinal
            }
        }
    }

    override fun lazyLoadData() {

    }

    override fun showLoading(message: String) {

    }

    override fun dismissLoading() {
    }

    class TabSelectListener : AdLoader {
        override fun onTabSelect(position: Int) {
        }

        override fun onTabReselect(position: Int) {
        }
    }

    override fun isNavigation(): Boolean = false

    override fun onResume() {
        super.onResume()
        // onPause forces capture back on, so the recommend page's setting has to be re-applied on
        // return.
        if(viewBinding.tabHome.currentTab == 2) {
            requireActivity().setScreenCaptureEnabled(GlobalViewModels.getAppViewModel().config.value?.is_screencap == 1)
        }
    }

    override fun onPause() {
        super.onPause()
        // Leaving the screen re-enables capture whatever page is showing.
        requireActivity().setScreenCaptureEnabled(true)
    }

    override fun onStart() {
        super.onStart()
        // Completes the tab setup that initView postponed while the fragment was detached.
        if (needInitTab && isAdded) {
            // 初始化并选择tab
            initTabAndSelectTab()
        }
    }
}
