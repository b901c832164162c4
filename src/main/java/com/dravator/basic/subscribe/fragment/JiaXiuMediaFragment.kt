/*
 * Hosts a two-page pager of news lists for one code, and each page is a JiaXiuMediaNewsFragment
 * built with that same code and type 1 or type 2. onCreateView looks up the views first, then
 * ARouter injection sets code from the arguments, then loadData builds the pages and the title
 * indicator. The pages read code when they are created, so injection has to come before loadData.
 * The title list and the page list share indices: title i labels page i. Callers get instances
 * through getInstance, which routes by path and puts code into the arguments bundle.
 */
package com.dravator.basic.subscribe.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dravator.basic.core.adapter.BaseFragmentAdapter
import com.dravator.basic.core.base.BaseAbsFragment
import com.dravator.basic.dao.appConfig.AppThemeInstance
import com.dravator.basic.subscribe.R
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import app.media.ui.MagicTitleAdapter
import floatwindow.FloatWindowManager
import app.player.VideoManager

@Route(path = "/subscribe/JiaXiuMediaFragment")
class JiaXiuMediaFragment : BaseAbsFragment() {
    @Autowired
    var code: String? = null

    /**
     * Holds the tab titles in page order, and it must keep the same length and order as
     * newsFragments.
     */
    private var mTitleList: MutableList<String> = ArrayList()
    private lateinit var magicIndicator: MagicIndicator

    private lateinit var viewPager: ViewPager

    private lateinit var llTitleContainer: LinearLayout

    private var newsFragments: java.util.ArrayList<Fragment> = ArrayList()

    override fun onBackPressed(): Boolean {
        return false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.fragment_jia_xiu_media, container, false)

        bindView(root)
        // Must run before loadData, or the child pages are built with a null code.
        ARouter.getInstance().inject(this)
        loadData()
        return root
    }

    private fun bindView(root: View) {
        llTitleContainer = root.findViewById(R.id.ll_tab_title_container)
        magicIndicator = root.findViewById(R.id.magic_indicator)
        viewPager = root.findViewById(R.id.view_pager)
    }

    private fun initFragments() {
        // Both lists are cleared first, so calling loadData again still yields exactly two tabs
        // and not four.
        mTitleList.clear()
        mTitleList.add(getString(R.string.string_latest))
        mTitleList.add(getString(R.string.string_sub))

        newsFragments.clear()
        newsFragments.add(JiaXiuMediaNewsFragment.getInstance(code, 1))
        newsFragments.add(JiaXiuMediaNewsFragment.getInstance(code, 2))

        // Using the child fragment manager ties the pages' lifecycle to this fragment rather than
        // to the activity.
        val fragmentAdapter =
            BaseFragmentAdapter(childFragmentManager, newsFragments)

        viewPager.adapter = fragmentAdapter
    }

    private fun initNewsMagicIndicator() {
        val commonNavigator = CommonNavigator(context)
        val magicTitleAdapter =
            MagicTitleAdapter(16, mTitleList, viewPager, 14, 2)
        commonNavigator.adapter = magicTitleAdapter
        magicIndicator.navigator = commonNavigator
        // Makes the indicator follow the pager's scrolling and page changes, while the title
        // adapter holds viewPager for tab taps.
        ViewPagerHelper.bind(magicIndicator, viewPager)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // When this fragment becomes hidden, the shared video player is released, unless the
        // floating window is showing, in which case that video keeps its player.
        if (!userVisibleHint) {
            if (!FloatWindowManager.isShowing()) {
                VideoManager.releaseVideoPlayer()
            }
        }
    }

    fun loadData() {
        initFragments()
        initNewsMagicIndicator()

        // Only festive mode replaces the title bar background; otherwise the background from the
        // layout stays.
        if (AppThemeInstance.getInstance().isFestiveMode) {
            llTitleContainer.setBackgroundResource(R.drawable.home_magic_bg)
        }
    }

    companion object {
        @JvmStatic
        fun getInstance(
            code: String?
        ): JiaXiuMediaFragment {
            // The cast throws if navigation to this path returns null or some other type.
            return ARouter.getInstance().build("/subscribe/JiaXiuMediaFragment")
                .withString("code", code)
                .navigation() as JiaXiuMediaFragment
        }
    }
}
