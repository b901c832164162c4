/*
 * Builds a home screen from a top bar, a rotating search hint and a row of tabs, each tab showing
 * a child fragment in a pager, with all data coming from the shared BCHomeViewModel singleton.
 * onCreateView sizes the top bar and wires the click handlers. It then sets up the pager and tabs
 * and registers the observers, and only after that requests the hot words and the tab list. Each
 * tab-list result goes into TabPagerAdapter and switches the load-state view, while
 * TabLayoutMediator reads the same LiveData to label tabs. onDestroy drops the binding and calls
 * clearInstance on the view model.
 */
package com.ex.videosdk.ui.home

import unnamed.showEmptyWithCallback
import unnamed.showError
import unnamed.showLoading
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import state.ListState
import com.kingja.loadsir.core.LoadService
import app.store.ActivityLauncher
import app.store.DensityUtils
import util.ResourceUtils
import com.ex.videosdk.BCVideoSDK
import com.ex.videosdk.R
import com.ex.videosdk.databinding.EvsFragmentNewHomeBinding
import com.ex.videosdk.ext.getStatusBarHeight
import com.ex.videosdk.ext.view.clickNoRepeat
import com.ex.videosdk.ext.view.dp2px
import com.ex.videosdk.ui.activity.VideoSearchActivity
import com.ex.videosdk.ui.home.model.BCHomeTabModel
import com.ex.videosdk.ui.home.model.BCSearchWords
import com.ex.videosdk.ui.home.viewmodel.BCHomeViewModel
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class BCNewHomeFragment : Fragment() {
    private var _binding: EvsFragmentNewHomeBinding? = null
    /**
     * Non-null accessor that is valid only while _binding is set, from onCreateView until
     * onDestroy; reading it outside that span throws.
     */
    private val binding get() = _binding!!
    /**
     * Assigned in onCreateView by showLoading, and used by the tab-list observer to switch between
     * the loading, success, empty and error views.
     */
    lateinit var loadsir: LoadService<Any>

    /**
     * 顶部偏移量
     */
    private var topOffset: Int? = null

    /**
     * Set in onAttach by casting the context, so a host that is not an AppCompatActivity throws
     * ClassCastException; it supplies the status bar height here and in createFragment.
     */
    lateinit var mainActivity: AppCompatActivity

    /**
     * Lazy, so the inner adapter is first built inside setupTabsAndViewPager.
     */
    private val tabAdapter by lazy { TabPagerAdapter() }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mainActivity = context as AppCompatActivity
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // If any step below throws, the catch returns a plain black View in place of the inflated
        // layout.
        try {
            _binding = EvsFragmentNewHomeBinding.inflate(inflater, container, false)

            binding.topBar.apply {
                // The height is the offset plus 44 dp, for example 72 px plus 132 px (44 dp at 3x
                // density) gives 204 px; a topOffset from createInstance is used first, else the
                // activity's status bar height.
                val lp = layoutParams as ConstraintLayout.LayoutParams
                if (topOffset != null) {
                    lp.height = topOffset!! + DensityUtils.dp2px(this@BCNewHomeFragment.requireContext(), 44f)
                } else {
                    lp.height = mainActivity.getStatusBarHeight() + DensityUtils.dp2px(this@BCNewHomeFragment.requireContext(), 44f)
                }
            }

            binding.searchBarContainer.apply {
                val lp = layoutParams as ConstraintLayout.LayoutParams
                // 0x10 标志位：显示返回按钮
                if ((BCVideoSDK.instance.mFlags and 0x10) == 16) {
                    // Masking with 0x10 and comparing to 16 is true only when that bit is set; the
                    // wider 48 dp start margin leaves room for the back icon.
                    lp.marginStart = 48.dp2px
                    binding.ivBack.visibility = View.VISIBLE
                } else {
                    lp.marginStart = 16.dp2px
                    binding.ivBack.visibility = View.GONE
                }
            }

            binding.ivBack.setOnClickListener { requireActivity().finish() }
            binding.topBar.setBackgroundColor(Color.TRANSPARENT)

            // The hint on screen is passed as searchKeyword only if it equals a word in the latest
            // hot-word list; a null LiveData value counts as an empty list, so search then opens
            // without a keyword.
            binding.tvSearchBtn.clickNoRepeat {
                val list = BCHomeViewModel.getInstance().liveDataHotSearchWords.value ?: emptyList()
                val currentText = (binding.vfSearchTips.currentView as? TextView)?.text ?:""
                if (list.any { it.text == currentText }) {
                    ActivityLauncher.startFromActivity(
                        requireActivity(),
                        VideoSearchActivity::class,
                        "searchKeyword" to currentText
                    )
                } else {
                    ActivityLauncher.startFromActivity(
                        requireActivity(),
                        VideoSearchActivity::class
                    )
                }
            }

            // Tapping anywhere else on the search bar opens search without a keyword.
            binding.searchBarContainer.clickNoRepeat {
                ActivityLauncher.startFromActivity(
                    requireActivity(),
                    VideoSearchActivity::class
                )
            }

            // 初始化 ViewPager2 和 TabLayout
            setupTabsAndViewPager()

            // 监听数据变化
            initObserver()

            // initObserver ran first, yet its callbacks can use loadsir, because LiveData delivers
            // to viewLifecycleOwner only once it reaches STARTED, after onCreateView returns. The
            // retry lambda requests only the tab list again.
            loadsir = showLoading(500, binding.homeViewPager) {
                // 重试逻辑
                BCHomeViewModel.getInstance().getHomeTabList()
            }

            // 初始化搜索关键词
            BCHomeViewModel.getInstance().getHotSearchWords()
            BCHomeViewModel.getInstance().getHomeTabList()
            return binding.root
        }catch (e: Exception){
            return View(requireContext()).apply {
                setBackgroundColor(Color.BLACK)
            }
        }
    }

    private fun initObserver() {
        BCHomeViewModel.getInstance().liveDataTabList.observe(viewLifecycleOwner) {
            // On success the view goes to success, then to empty if the result is empty; on
            // failure the adapter still receives whatever list came with the error.
            if (it.isSuccess) {
                loadsir.showSuccess()
                tabAdapter.submitTabs(it.list)
                if (it.isEmpty) {
                    loadsir.showEmptyWithCallback()
                }
            } else {
                // 请求失败
                tabAdapter.submitTabs(it.list)
                loadsir.showError(it.errorMsg, it.errCode)
            }
        }


        BCHomeViewModel.getInstance().liveDataHotSearchWords.observe(viewLifecycleOwner) {
            initSearchTips(it)
        }

        BCHomeViewModel.getInstance().homePageTopBarAlpha.observe(viewLifecycleOwner) {
            // The alpha fraction is scaled to 0..255 and truncated, for example 0.5 gives 127,
            // which tints both the top bar and the tab strip with semi-transparent black.
            binding.topBar.setBackgroundColor(Color.argb((it * 255).toInt(), 0, 0, 0))
            binding.homeTabLayout.setBackgroundColor(Color.argb((it * 255).toInt(), 0, 0, 0))
        }
    }

    private fun initSearchTips(searchWords: List<BCSearchWords>) {
        // An empty list leaves the earlier hints and the flipping as they were.
        if (searchWords.isEmpty()) return
//        设置数据
        binding.vfSearchTips.removeAllViews()
        for (e in searchWords) {
            val tv = TextView(requireContext()).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                text = e.text
                setTextColor(Color.parseColor("#66FFFFFF"))
                textSize = 12f
                maxLines = 1
                ellipsize = android.text.TextUtils.TruncateAt.END
                gravity = Gravity.CENTER_VERTICAL
            }
            binding.vfSearchTips.addView(tv)
        }
        // The ViewFlipper then cycles through one TextView per hot word.
        binding.vfSearchTips.startFlipping()
    }

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
        BCHomeViewModel.clearInstance()
    }

    private fun setupTabsAndViewPager() {
        val tabLayout = binding.homeTabLayout
        val viewPager = binding.homeViewPager
        // With swiping off, the page changes only through TabPageSyncListener when a tab is
        // selected.
        viewPager.isUserInputEnabled = false
        viewPager.adapter = tabAdapter
        // TabLayout -> ViewPager2 同步
        tabLayout.addOnTabSelectedListener(TabPageSyncListener(viewPager))
        // 绑定 TabLayout
        TabLayoutMediator(tabLayout, viewPager) { tab, pos ->
            val tabList = BCHomeViewModel.getInstance().liveDataTabList.value?.list
            // Positions beyond the list now held in LiveData return early and keep no text.
            if (pos >= (tabList?.size ?: 0)) return@TabLayoutMediator
            // Returning true consumes the long click; the tooltip is cleared only on API 26+,
            // where tooltipText exists.
            tab.view.setOnLongClickListener {
                true
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                tab.view.tooltipText = null
            }
            // A null tab_name falls back to the numbered label with pos + 1, so position 0 gets
            // argument 1.
            tab.text = tabList?.get(pos)?.tab_name ?: ResourceUtils.getString(R.string.bc_tab_label, (pos + 1))
        }.attach()
    }

    /**
     * 子Fragment Adapter
     */
    inner class TabPagerAdapter : FragmentStateAdapter(this@BCNewHomeFragment) {
        /**
         * Replaced as a whole by submitTabs; notifyDataSetChanged makes the pager check each page
         * again through getItemId and containsItem.
         */
        private var tabList: List<BCHomeTabModel> = emptyList()

        fun submitTabs(newTabList: List<BCHomeTabModel>) {
            tabList = newTabList
            notifyDataSetChanged()
        }

        override fun getItemCount() = tabList.size

        override fun createFragment(position: Int): Fragment {
            val tabStyle = tabList[position]
            return when (tabStyle.type) {
                // Types 1 and 2 get a sub-feed keyed by the tab id; any other type gets a category
                // page whose top inset is the status bar plus two 44 dp rows.
                1, 2 -> BCNewHomeSubFragment.newInstance(tabStyle.id)
                else -> BCCategoryDetailFragment.newInstance(
                    tabStyle.type,
                    tabStyle.menu_id,
                    this@BCNewHomeFragment.mainActivity.getStatusBarHeight() + 44.dp2px + 44.dp2px
                )
            }
        }

        override fun getItemId(position: Int): Long {
            // 稳定 ID：基于标签对象的 hashCode，若数据同源可用 id 长整形
            return if (position in tabList.indices) {
                // The ID puts the position in the high 32 bits and the tab's hashCode in the low
                // 32, for example position 2 with hash 0x1234 gives 0x0000000200001234; a changed
                // tab object at the same position yields a new ID.
                val tab = tabList[position]
                (position.toLong() shl 32) or (tab.hashCode().toLong() and 0xffffffffL)
            } else {
                // Positions outside the list fall back to the bare position.
                position.toLong()
            }
        }

        override fun containsItem(itemId: Long): Boolean {
            // 仅当当前列表里存在该 position 对应 ID 时才认为“包含”
            for (i in 0 until itemCount) {
                // A linear scan over the current list, so an ID counts as present only if the
                // current tabs would produce it again.
                if (getItemId(i) == itemId) return true
            }
            return false
        }
    }

    /**
     * TabLayout.OnTabSelected -> ViewPager2 同步
     */
    class TabPageSyncListener(
        private val pager: ViewPager2
    ) : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab?) {
            // Passing false jumps to the page without the smooth-scroll animation.
            tab?.let { pager.setCurrentItem(it.position, false) }
        }

        override fun onTabUnselected(tab: TabLayout.Tab?) {}
        override fun onTabReselected(tab: TabLayout.Tab?) {}
    }

    companion object {
        /**
         * 创建新实例
         * @return 返回Home实例
         */
        @JvmStatic
        fun newInstance(integer: Int?): BCNewHomeFragment {
            // Delegates to createInstance with the same offset.
            return createInstance(integer)
        }

        /**
         * 创建新实例
         * @param integer top偏移量
         * @return 返回Home实例
         */
        fun createInstance(integer: Int?): BCNewHomeFragment {
            // The offset goes straight onto the field; null makes onCreateView use the status bar
            // height instead.
            val fragment = BCNewHomeFragment()
            // 记录top偏移量
            fragment.topOffset = integer
            return fragment
        }
    }
}
