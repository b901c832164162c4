/*
 * Root of the new home: a bottom tab bar over three child fragments (home, recommend, me) that are
 * all added once and then switched by hiding and showing rather than by replacing. Each switch
 * goes through showFragment. It records the current page name in the app view model, writes
 * videoIsStop (0 only on tab 1 while video is enabled), sets screen capture, and selects the tab.
 * Tab 1 is the only tab whose screen capture follows the config, and onPause, onResume and the
 * config observer keep that in step. defaultSelectTab and topOffset can only be set through
 * create.
 */
package com.ex.videosdk.ui

import android.content.Context
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import app.home.state.GlobalViewModels as HomeState
import com.ex.videosdk.R
import com.ex.videosdk.base.BCApplication
import com.ex.videosdk.base.fragment.BaseFragment
import com.ex.videosdk.databinding.EvsFragmentRootBinding
import com.ex.videosdk.ext.getStatusBarHeight
import com.ex.videosdk.ext.setScreenCaptureEnabled
import com.ex.videosdk.ext.view.getDp2px
import com.ex.videosdk.ui.fragment.RecommendNewFragment
import com.ex.videosdk.ui.home.BCNewHomeFragment
import com.ex.videosdk.ui.me.BCMeFragment
import com.ex.videosdk.ui.viewmodel.AppViewModel
import com.ex.videosdk.ui.viewmodel.HomeVideoViewModel
import util.ResourceUtils

// 根 Fragment - 管理子 Fragment
class BCRootFragment : BaseFragment<EvsFragmentRootBinding, HomeVideoViewModel>() {

    /**
     * Resolved on first use, so BCApplication's view model is not fetched until createObserver or
     * a tab switch needs it.
     */
    val appViewModel: AppViewModel by lazy {
        BCApplication.getAppViewModel()
    }

    private var defaultSelectTab = 0

    /**
     * Null means no offset was given: the home fragment then receives null, while the recommend
     * fragment falls back to the status bar height.
     */
    private var topOffset: Int? = null

    /**
     * Assigned in onAttach by casting the context, so the host must be an AppCompatActivity;
     * initializeAllFragments reads it for the status bar height.
     */
    lateinit var mainActivity: AppCompatActivity

    /**
     * Index order is the tab order (0 home, 1 recommend, 2 me), and showFragment and the tab bar
     * both rely on it.
     */
    lateinit var fragmentList: List<*>

    /**
     * The fragments must exist before showFragmentByPosition runs, because it reads fragmentList;
     * setting up the tab bar first only wires its listener.
     */
    override fun initView(savedInstanceState: Bundle?) {
        setupBottomTabBar()
        initializeAllFragments()
        showFragmentByPosition(defaultSelectTab)
    }

    override fun lazyLoadData() {

    }

    override fun createObserver() {
        appViewModel.initAppObserver(viewLifecycleOwner, requireContext()) {
            doTxVideoInit()
        }
        // Hides the tab bar while the list is in edit mode.
        HomeState.eventViewModel.myListIsEdit.observe(viewLifecycleOwner){
            viewBinding.evsBottomTabView.isVisible = !it
        }
        appViewModel.config.observe(viewLifecycleOwner){
            // Only applied while recommend is selected, so a config change does not alter capture
            // on the other tabs.
            if (viewBinding.evsBottomTabView.isTabSelected(1)) {
                requireActivity().setScreenCaptureEnabled(it?.is_screencap == 1)
            }
        }
        // Empty-state clicks jump to home (chasing) or recommend (my list); false values are
        // ignored.
        HomeState.eventViewModel.chasingEmptyClick.observe(viewLifecycleOwner) {
            if (it) {
                showFragmentByPosition(0)
            }
        }
        HomeState.eventViewModel.myListEmptyClick.observe(viewLifecycleOwner) {
            if (it) {
                showFragmentByPosition(1)
            }
        }


    }

    // === 初始化逻辑 ===

    private fun setupBottomTabBar() {
        val bottomTabView = viewBinding.evsBottomTabView
        // Base bar height in pixels; the insets listener adds the navigation bar inset on top of
        // it.
        val baseH = 44.getDp2px()
        bottomTabView.setTabs(
            listOf(
                ResourceUtils.getString(R.string.evs_title_home),
                ResourceUtils.getString(R.string.evs_title_discovery),
                ResourceUtils.getString(R.string.evs_title_me)
            )
        )
        bottomTabView.setOnTabSelectedListener { position ->
            showFragmentByPosition(position)
        }

        // 应用 WindowInsets
        ViewCompat.setOnApplyWindowInsetsListener(bottomTabView) { v, insets ->
            val gesturePadding = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            val layoutParams = bottomTabView.layoutParams
            // Example: with a baseH of 132 px and a 48 px navigation inset, the bar becomes 180 px
            // tall with 48 px of bottom padding, so the tabs stay above the inset.
            layoutParams.height = baseH + gesturePadding
            bottomTabView.layoutParams = layoutParams
            bottomTabView.setPadding(0, 0, 0, gesturePadding)
            // Returns the insets unconsumed, so other views still receive them.
            insets
        }

        // 请求应用 WindowInsets
        ViewCompat.requestApplyInsets(bottomTabView)
    }

    private fun initializeAllFragments() {
        // 初始化：明确初始页的"是否视频环境"
        //       这里给出 videoIsStop 的初始值
        appViewModel.videoIsStop.value = 1

        val homeFragment = BCNewHomeFragment.newInstance(topOffset)
        val push = topOffset ?: getStatusBarHeight(mainActivity)
        val recommendFragment = RecommendNewFragment.newInstance(topOffset = push)
        val meFragment = BCMeFragment()
        fragmentList = listOf(homeFragment, recommendFragment, meFragment)

        // All three fragments are added hidden in one transaction that runs synchronously, so
        // showFragment finds them added and only has to toggle visibility. On failure the error is
        // logged, fragmentList is still set, and the fragments may not be added.
        try {
            val transaction = childFragmentManager.beginTransaction()
            fragmentList.forEachIndexed { index, item ->
                val fragment = item as Fragment
                transaction.add(R.id.evs_fragment_container, fragment, "fragment_$index")
                transaction.hide(fragment)
            }
            transaction.commit()
            childFragmentManager.executePendingTransactions()
        } catch (e: Exception) {
            Log.e("BCRootFragment", "Error initializing fragments: ${e.message}")
        }
    }

    private fun showFragmentByPosition(position: Int): Boolean {
        // Out-of-range positions such as -1 or 3 return false without changing any state.
        return if (position in fragmentList.indices) {
            showFragment(position)
        } else false
    }

    /**
     * Returns true once the tab is shown or was already visible, and false for an unknown position
     * or on an exception. The page name, videoIsStop and screen capture are written before the
     * visibility check, so they are updated even when the tab is already showing.
     */
    private fun showFragment(position: Int): Boolean {
        when (position) {
            0 -> {
                appViewModel.homeCurrentFragment = PageParamCons.FragmentName.TV
            }
            1 -> {
                appViewModel.homeCurrentFragment = PageParamCons.FragmentName.Recommend
            }
            2 -> {
                appViewModel.homeCurrentFragment = PageParamCons.FragmentName.Me
            }
            else -> {
                return false
            }
        }

        // 在切换 Tab 时，推入"是否视频环境"
        // 1 为推荐页（播放环境），其余为非视频（主页/我的）
        if (BCApplication.isVideoEnabled) {
            // Writes only when the value changes, so observers are not notified again with the
            // same value when switching between home and me.
            if (position != 1) {
                val curr = appViewModel.videoIsStop.value
                if (curr != 1) {
                    appViewModel.videoIsStop.value = 1
                }
            } else {
                val curr = appViewModel.videoIsStop.value
                if (curr != 0) {
                    appViewModel.videoIsStop.value = 0
                }
            }
        }


        // 推荐页位于索引 1
        if (position != 1) {
            requireActivity().setScreenCaptureEnabled(true)
        }else{
            // A null config does not equal 1, so false is passed on recommend until the config
            // arrives.
            requireActivity().setScreenCaptureEnabled(appViewModel.config.value?.is_screencap == 1)
        }


        try {
            val targetFragment = fragmentList[position] as Fragment

            // The tab is already visible, so only the tab bar is synced and no transaction is run.
            if (targetFragment.isAdded && targetFragment.isVisible) {
                viewBinding.evsBottomTabView.selectTab(position)
                return true
            }

            val transaction = childFragmentManager.beginTransaction()
            fragmentList.forEachIndexed { _, item ->
                val fragment = item as Fragment
                // Hides every other visible fragment; the isAdded check on the target skips show
                // if the initial add failed.
                if (fragment.isAdded && fragment.isVisible && fragment != targetFragment) {
                    transaction.hide(fragment)
                }
            }
            if (targetFragment.isAdded) {
                transaction.show(targetFragment)
            }
            transaction.commit()
            // Runs the commit now, so visibility is settled before the tab is selected and before
            // the next call checks isVisible.
            childFragmentManager.executePendingTransactions()

            viewBinding.evsBottomTabView.selectTab(position)
            return true
        } catch (e: Exception) {
            Log.e("BCRootFragment", "Error showing fragment: ${e.message}")
            return false
        }
    }

    private fun doTxVideoInit() {
        mActivity.runOnUiThread {

        }
    }

    companion object {
        /**
         * Stores both values directly in fields rather than in arguments.
         */
        fun create(defaultSelectTab: Int = 0, topOffset: Int? = null): BCRootFragment {
            return BCRootFragment().apply {
                this.defaultSelectTab = defaultSelectTab
                this.topOffset = topOffset
            }
        }

        /**
         * Static entry for Java callers that forwards to create.
         */
        @JvmStatic
        fun newInstance(defaultSelectTab: Int, topOffset: Int?): BCRootFragment {
            return create(defaultSelectTab, topOffset)
        }
    }

    override fun isNavigation(): Boolean {
        return false
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mainActivity = context as AppCompatActivity
    }



    override fun onPause() {
        super.onPause()
        // Leaving the fragment passes true whichever tab is selected.
        requireActivity().setScreenCaptureEnabled(true)
    }
    // 恢复时若当前 Tab==1，应用截屏配置
    override fun onResume() {
        super.onResume()
        // Reapplies the config-driven setting only for tab 1; the other tabs keep the true value
        // set in onPause.
        if (viewBinding.evsBottomTabView.isTabSelected(1)) {
            requireActivity().setScreenCaptureEnabled(appViewModel.config.value?.is_screencap == 1)
        }
    }

}
