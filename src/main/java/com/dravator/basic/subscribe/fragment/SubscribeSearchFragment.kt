/*
 * Shows search results for one routed keyword as two swipeable tabs, each backed by its own child
 * fragment that receives the same searchKey. onCreateView binds the views and injects searchKey,
 * and only then runs initData. initData fills the title and fragment lists, attaches them to the
 * ViewPager through BaseFragmentAdapter, and wires the MagicIndicator tab strip to the pager. The
 * strip draws its titles and underline through mCommonNavAdapter, with colors taken from the app
 * theme or from night-mode resources.
 */
package com.dravator.basic.subscribe.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dravator.basic.common.utils.DrawableUtils
import com.dravator.basic.common.utils.NightModeManager
import com.dravator.basic.common.widget.EmptyLayout
import com.dravator.basic.core.adapter.BaseFragmentAdapter
import com.dravator.basic.core.base.BaseAbsFragment
import com.dravator.basic.core.widget.CustomLinePageIndicator
import com.dravator.basic.dao.appConfig.AppThemeInstance
import com.dravator.basic.subscribe.R
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

@Route(path = "/subscribe/subscribeSearchFragment")
class SubscribeSearchFragment : BaseAbsFragment() {
    @JvmField
    @Autowired(name = "searchKey")
    var searchKey: String? = null

    private var magicIndicatorSearch: MagicIndicator? = null
    private lateinit var viewPager: ViewPager
    private lateinit var emptyView: EmptyLayout

    /**
     * Must hold one title for each entry in mNewsFragmentList, at the same index. Because it is
     * lateinit, the navigator adapter cannot be asked for a count before initData runs.
     */
    private lateinit var titles: MutableList<String>
    private var fragmentAdapter: BaseFragmentAdapter? = null
    private val mNewsFragmentList: MutableList<androidx.fragment.app.Fragment> = ArrayList()

    private fun bindView(view: View) {
        magicIndicatorSearch = view.findViewById(R.id.magic_indicator_search)
        viewPager = view.findViewById(R.id.view_pager)
        emptyView = view.findViewById(R.id.empty_view)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_subscribe_search, container, false)
        bindView(view)
        // Injection must come before initData, because initData hands searchKey to both child
        // fragments and searchKey is null until injected.
        ARouter.getInstance().inject(this)
        initData()
        initRefresh()
        return view
    }

    private fun initData() {
        titles = ArrayList()
        // Clearing first stops a second initData call, such as after the view is recreated, from
        // appending duplicate pages.
        mNewsFragmentList.clear()
        titles.add("文章")
        titles.add("媒体号")
        // Index 0 pairs with the first title and index 1 with the second. The news page receives 2
        // and false alongside searchKey.
        mNewsFragmentList.add(
            SubscribeNewsFragment.getNewInstance(
                2,
                searchKey,
                false
            )
        )
        mNewsFragmentList.add(SubcribeMeidaFragment.getNewInstance(searchKey))
        // The adapter is a field, so it outlives view recreation. Later passes hand the rebuilt
        // lists to updateData instead of creating a new adapter.
        if (fragmentAdapter == null) {
            fragmentAdapter = BaseFragmentAdapter(
                childFragmentManager,
                mNewsFragmentList, titles
            )
        } else {
            fragmentAdapter!!.updateData(mNewsFragmentList, titles)
        }
        viewPager.adapter = fragmentAdapter
        initMagicIndicator()
        setPageChangeListener()
        emptyView.errorType = 4
    }

    override fun onBackPressed(): Boolean {
        return false
    }

    /**
     * Builds the tab strip's children on demand. It reads titles and viewPager, so it only works
     * after bindView and initData have set them.
     */
    private val mCommonNavAdapter: CommonNavigatorAdapter = object : CommonNavigatorAdapter() {
        override fun getCount(): Int {
            return titles.size
        }

        override fun getIndicator(context: Context): IPagerIndicator? {
            val indicator = CustomLinePageIndicator(context)
            // The theme's underline color is applied only when the indicator view is bound and the
            // theme defines channelNav. Otherwise the indicator keeps its own default colors.
            magicIndicatorSearch?.let {
                val channelNav = AppThemeInstance.getInstance().getAppTheme().style.channelNav
                if (channelNav != null) {
                    indicator.setColors(
                        DrawableUtils.parseColor(channelNav.underLineColor)
                    )
                }
            }
            return indicator
        }

        override fun getTitleView(context: Context, i: Int): IPagerTitleView? {
            val colorTransitionPagerTitleView = ColorTransitionPagerTitleView(context)
            magicIndicatorSearch?.let {
                colorTransitionPagerTitleView.textSize = 15f
                val channelNavFont = AppThemeInstance.getInstance().getAppTheme().style.channelNav
                if (channelNavFont != null) {
                    // In night mode, fixed resource colors replace the theme's colors, but only
                    // when channelNav exists. With no channelNav, the title keeps its default
                    // colors in either mode.
                    if (NightModeManager.getInstance().isNightMode()) {
                        colorTransitionPagerTitleView.normalColor =
                            resources.getColor(R.color.color_99)
                        colorTransitionPagerTitleView.selectedColor =
                            resources.getColor(R.color.color_dd)
                    } else {
                        colorTransitionPagerTitleView.normalColor =
                            DrawableUtils.parseColor(channelNavFont.defaultColor)
                        colorTransitionPagerTitleView.selectedColor =
                            DrawableUtils.parseColor(channelNavFont.activeColor)
                    }
                }
            }
            colorTransitionPagerTitleView.text = titles[i]
            // Tapping a title jumps straight to page i without a scroll animation.
            colorTransitionPagerTitleView.setOnClickListener { viewPager.setCurrentItem(i, false) }
            return colorTransitionPagerTitleView
        }
    }

    private fun initMagicIndicator() {
        magicIndicatorSearch?.let {
            val commonNavigator = CommonNavigator(activity)
            commonNavigator.adapter = mCommonNavAdapter
            // With adjust mode off, titles keep their own widths instead of being spread evenly
            // across the strip.
            commonNavigator.isAdjustMode = false
            it.navigator = commonNavigator
            // Binding relays the pager's scroll and selection events to the indicator, so the
            // underline follows swipes.
            ViewPagerHelper.bind(magicIndicatorSearch, viewPager)
        }
    }


    private fun setPageChangeListener() {
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {}
        })
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    private fun initRefresh() {

    }
}
