/*
 * Shows a screen of category tabs whose pages are each a BCCategoryDetailFragment for one tab id.
 * The view model's category tab list reaches TabAdapter through createObserver, and TabAdapter
 * replaces its list and notifies the pager. TabLayoutMediator then labels each tab from the same
 * LiveData value. initView sizes the top bar and wires the tabs to the pager, and it turns swiping
 * off, so pages change only through the tab layout.
 */
package com.ex.videosdk.ui.home

import android.os.Build
import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.ex.videosdk.R
import com.ex.videosdk.base.activity.BaseActivity
import com.ex.videosdk.databinding.BcActivityCategoryBinding
import com.ex.videosdk.ext.getStatusBarHeight
import com.ex.videosdk.ext.view.clickNoRepeat
import com.ex.videosdk.ext.view.dp2px
import com.ex.videosdk.ui.home.model.BCHomeTabModel
import com.ex.videosdk.ui.viewmodel.HomeVideoViewModel
import com.google.android.material.tabs.TabLayoutMediator
import util.ResourceUtils

class BCCategoryActivity : BaseActivity<BcActivityCategoryBinding, HomeVideoViewModel>() {

    /**
     * Filled from the "menuId" intent extra, or 0 when the extra is absent.
     */
    private var topicId: Int = 0

    private val tabAdapter by lazy { TabAdapter() }

    /**
     * Nothing in this class assigns it, so initView takes the status-bar branch.
     */
    private var topOffset: Int? = null
    inner class TabAdapter() : FragmentStateAdapter(this@BCCategoryActivity) {

        var tabList: List<BCHomeTabModel> = emptyList()

        // 接收新的标签列表
        fun submitTabs(newTabList: List<BCHomeTabModel>) {
            tabList = newTabList
            // Rebinds every page; the item count is read from the new tabList size.
            notifyDataSetChanged() // 更新 UI
        }

        override fun createFragment(position: Int): Fragment {

            // Every page uses pageType 4, which the detail fragment lays out as a 3-column grid
            // with 8dp spacing.
            return BCCategoryDetailFragment.newInstance(4, tabList[position].id)
        }

        override fun getItemCount() = tabList.size
    }

    override fun createObserver() {
        mViewModel.liveDataCategoryTabList.observe(this) {
            // Each emission replaces the whole tab list rather than merging with it.
            tabAdapter.submitTabs(it)
        }
    }

    override fun initClick() {
        viewBinding.ivBack.clickNoRepeat {
            finish()
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)

        val params = viewBinding.bcTopBar.layoutParams as ConstraintLayout.LayoutParams

        // Example: a 24px status bar plus 44.dp2px gives the bar height when no offset is set.
        topOffset?.let {
            // 如果 topOffset 有值，就使用它并加上 Dp
            params.height = it + 44.dp2px
        } ?: run {
            // 否则使用状态栏高度加上 Dp
            params.height = getStatusBarHeight() + 44.dp2px
        }

        setupTabsAndViewPager()

        topicId = intent.getIntExtra("menuId", 0)
    }

    private fun setupTabsAndViewPager() {
        val tabLayout = viewBinding.bcCategoryTabLayout
        val viewPager = viewBinding.bcCategoryViewPager
        // Swiping is disabled, so only tab selection changes the page.
        viewPager.isUserInputEnabled = false
        viewPager.adapter = tabAdapter
        TabLayoutMediator(tabLayout, viewPager) { tab, position ->
            val list = mViewModel.liveDataCategoryTabList.value
            // Positions beyond the current list, or any position before a list exists, are left
            // without a label.
            if (position >= (list?.size ?: 0)) {
                return@TabLayoutMediator
            }
            // 屏蔽长按弹出的提示
            tab.view.setOnLongClickListener { true }
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                tab.view.tooltipText = null
            }
            // When tab_name is null, the label is bc_tab_label formatted with the 1-based
            // position, so position 0 gives 1.
            tab.text = list?.get(position)?.tab_name
                ?: ResourceUtils.getString(R.string.bc_tab_label, position + 1)
        }.attach()
    }
}
