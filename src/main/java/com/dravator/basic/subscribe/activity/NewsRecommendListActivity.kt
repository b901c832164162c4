/*
 * Shows the pages related to one article as swipeable tabs: a related-news list and a
 * related-topic list, each added only if the article has such items. The article result and
 * content id come from intent extras, filled in by the generated injector when initData calls
 * ARouter's inject. If no result arrives, an error state is shown and no tabs are built. Otherwise
 * titles and fragments are collected, copied into mTabs, and handed to the fragment adapter. Then
 * a MagicIndicator strip is set up whose navigator adapter reads mTabs for its count and labels.
 */
package com.dravator.basic.subscribe.activity

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.ImageButton
import android.widget.LinearLayout

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dravator.basic.common.widget.EmptyLayout
import com.dravator.basic.core.adapter.BaseFragmentAdapter
import com.dravator.basic.core.base.BaseActivity
import com.dravator.basic.core.utils.MagicIndicatorBinder
import com.dravator.basic.dao.appConfig.AppThemeInstance
import com.dravator.basic.dao.model.response.news.ArticleDetailResult
import com.dravator.basic.subscribe.R
import com.dravator.basic.subscribe.fragment.RecommendListFragment
import com.dravator.basic.subscribe.fragment.SpecialListFragment

import java.util.ArrayList

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

import com.dravator.basic.common.utils.DensityUtils

@Route(path = "/subscribe/webDetailRecommendList")
class NewsRecommendListActivity: BaseActivity<Nothing>() {

    /**
     * Filled from the parcelable extra "result"; when it stays null, initData shows the error
     * state instead of tabs.
     */
    @JvmField
    @Autowired(name = "result")
    var articleDetailResult: ArticleDetailResult? = null
    /**
     * Filled from the string extra "contentId" and passed only to the related-news page.
     */
    @JvmField
    @Autowired
    var contentId: String? = null

    private var fragmentAdapter: BaseFragmentAdapter? = null
    /**
     * Grows in step with titles, one entry per page, so index i in both lists refers to the same
     * tab.
     */
    private var mFragmentList: MutableList<Fragment> = ArrayList()
    val titles: MutableList<String> = ArrayList()
    private var magicIndicator: MagicIndicator? = null
    /**
     * Array copy of titles, assigned only when a result exists; the navigator adapter must not be
     * queried before that.
     */
    private lateinit var mTabs: Array<String>
    private lateinit var viewPager: ViewPager
    private lateinit var leftBtn: ImageButton
    private lateinit var empty_view: EmptyLayout

    /**
     * rootView comes from BaseActivity; only magicIndicator may be missing from the layout, and
     * the other lookups are asserted non-null.
     */
    private fun bindView(rootView: View?) {
        leftBtn = rootView?.findViewById(R.id.left_btn)!!
        magicIndicator = rootView?.findViewById(R.id.magic_indicator)
        viewPager = rootView?.findViewById(R.id.view_pager)!!
        empty_view = rootView?.findViewById(R.id.empty_view)!!
    }

    override fun getContentView(): Int {
        return R.layout.activity_news_recommend_list
    }

    override fun initData() {
        bindView(rootView)
        // Fills contentId and articleDetailResult from the intent, so it must run before the null
        // check below.
        ARouter.getInstance().inject(this);
        leftBtn.visibility = View.VISIBLE
        leftBtn.setImageResource(R.drawable.ic_left_back_black)
        leftBtn.setOnClickListener {
            finish()
        }

        // With no result, error type 1 is shown and the adapter, mTabs and the indicator are never
        // set up.
        if(articleDetailResult==null){
            empty_view.setErrorType(1)
            return
        }
        // Each page is added only when its list is non-empty, e.g. three related news and zero
        // topics give one fragment and one title.
        if(articleDetailResult?.relateNews?.size!! > 0){
            mFragmentList.add(RecommendListFragment.newInstance(contentId,articleDetailResult))
            titles.add(getString(R.string.string_related_news))
        }

        if(articleDetailResult?.relateTopic?.size!! > 0){
            mFragmentList.add(SpecialListFragment.newInstance(articleDetailResult))
            titles.add(getString(R.string.string_related_special))
        }

        var list = titles
        mTabs = list.toTypedArray()

        // An existing adapter is reused and given the new fragments and titles through refresh.
        if(fragmentAdapter==null){
            fragmentAdapter = BaseFragmentAdapter(supportFragmentManager, mFragmentList, mTabs.toList())
        }else{
            fragmentAdapter?.refresh(mFragmentList,mTabs.toList())
        }
        viewPager.adapter = fragmentAdapter

        initMagicIndicator()

        setPageChangeListener()
    }

    /**
     * Every call reads mTabs as it currently is, so count and labels follow the latest titles.
     */
    private val mCommonNavAdapter: CommonNavigatorAdapter = object : CommonNavigatorAdapter() {
        override fun getCount(): Int {
            return mTabs.size
        }

        // A single tab gets no underline; with two, the line uses the theme colour and a fixed
        // width of 66 under MODE_EXACTLY.
        override fun getIndicator(context: Context): IPagerIndicator? {
            if (getCount() == 1) {
                return null
            }
            val linePagerIndicator = LinePagerIndicator(activity)
            linePagerIndicator.startInterpolator = AccelerateInterpolator()
            linePagerIndicator.endInterpolator = DecelerateInterpolator(2.0f)
            linePagerIndicator.lineWidth = 66f
            linePagerIndicator.setColors(
                    if (AppThemeInstance.getInstance().isBlueOrSolemnHome()) ContextCompat.getColor(
                        activity,
                        R.color.color_01a6ea
                    ) else ContextCompat.getColor(activity, R.color.color_f54d42)
            )
            linePagerIndicator.mode = LinePagerIndicator.MODE_EXACTLY
            return linePagerIndicator
        }

        // Builds the title for one tab, whose colour shifts between the unselected and selected
        // colours as the pager scrolls.
        override fun getTitleView(context: Context, index: Int): IPagerTitleView {
            val simplePagerTitleView: ColorTransitionPagerTitleView =
                object : ColorTransitionPagerTitleView(context) {
                    // The title is bolded after each call to onEnter and unbolded after each call to onLeave.
                    override fun onLeave(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {
                        super.onLeave(index, totalCount, enterPercent, leftToRight)
                        paint.isFakeBoldText = false
                    }

                    override fun onEnter(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {
                        super.onEnter(index, totalCount, leavePercent, leftToRight)
                        paint.isFakeBoldText = true
                    }
                }
            simplePagerTitleView.setTextSize(17f)
            simplePagerTitleView.setNormalColor(
                ContextCompat.getColor(
                    this@NewsRecommendListActivity.context,
                    R.color.media_recommend_unselector
                )
            )
            simplePagerTitleView.setSelectedColor(
                ContextCompat.getColor(
                    this@NewsRecommendListActivity.context,
                    R.color.media_recommend_selector
                )
            )
            simplePagerTitleView.text = mTabs[index]
            // A tap jumps straight to the page without a smooth-scroll animation.
            simplePagerTitleView.setOnClickListener { v -> selectPage(index, v) }
            return simplePagerTitleView
        }

        private fun selectPage(index: Int, v: View) {
            viewPager.setCurrentItem(index, false)
        }
    }

    /**
     * Does nothing when the layout has no indicator; otherwise it attaches the navigator and
     * passes the indicator and viewPager to MagicIndicatorBinder.bind.
     */
    private fun initMagicIndicator() {
        magicIndicator?.let {
            val commonNavigator = CommonNavigator(this)
            commonNavigator.setAdapter(mCommonNavAdapter)
            it.setNavigator(commonNavigator)
            MagicIndicatorBinder.bind(it, viewPager)
            val titleContainer = commonNavigator.titleContainer
            // 12dp gap between the tab titles
            titleContainer.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
            // A ColorDrawable with no colour set is transparent, so only its intrinsic width
            // shows, as spacing converted from dp to px on each query.
            titleContainer.dividerDrawable = object : ColorDrawable() {
                override fun getIntrinsicWidth(): Int {
                    return DensityUtils.dpToPx(context, 12.0f)
                }
            }
        }
    }

    private fun setPageChangeListener() {
        // All three callbacks have empty bodies.
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(i: Int, v: Float, i1: Int) {}
            override fun onPageSelected(i: Int) {}
            override fun onPageScrollStateChanged(i: Int) {}
        })
    }
}
