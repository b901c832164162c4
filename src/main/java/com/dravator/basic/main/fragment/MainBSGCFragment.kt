/*
 * Builds a home screen with two tab strips: a header strip with one tab per entry of the theme's
 * foot list, and a channel strip bound to a ViewPager of channel pages. initData picks the first
 * foot entry, shows its icon, builds the header tabs and requests that entry's channels. The async
 * result rebuilds three index-aligned lists (titles, module items, fragments) and reinstalls the
 * pager adapter and channel indicator. A header click swaps mFootListBean, which also serves as
 * the token that lets late channel responses be dropped, and onResume refreshes the avatar at most
 * once per 10 seconds for a user with an id.
 */
package com.dravator.basic.main.fragment

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.SizeUtils
import com.dravator.basic.common.utils.ImageLoader2
import com.dravator.basic.common.utils.DrawableUtils
import com.dravator.basic.core.adapter.NewsFragmentStateAdapter
import com.dravator.basic.core.base.BaseViewBindingFragment
import com.dravator.basic.core.utils.ChannelFragmentFactory
import com.dravator.basic.core.utils.NavigationUtils
import com.dravator.basic.core.utils.StatusBarUtils
import com.dravator.basic.dao.appConfig.AppThemeInstance
import com.dravator.basic.dao.appConfig.UserManager2
import com.dravator.basic.dao.model.params.main.ChannelListParams
import com.dravator.basic.dao.model.response.ChannelListResult
import com.dravator.basic.dao.model.response.config.AppTheme
import com.dravator.basic.dao.model.response.config.FootListBean
import com.dravator.basic.dao.model.response.user.UserInfoBean
import com.dravator.basic.main.NavIconHelper
import com.dravator.basic.main.R
import com.dravator.basic.main.databinding.FragmentMainBsgcBinding
import com.dravator.module_uar.util.NetworkUtil
import module.ModuleItem
import app.helper.ChannelUtil
import app.nav.FootNavAdapter
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView

@Route(path = "/main/MainBSGCFragment")
class MainBSGCFragment : BaseViewBindingFragment<FragmentMainBsgcBinding>() {
    /**
     * Read once when the fragment is created; its footList supplies both the header tabs and every
     * value mFootListBean takes.
     */
    private var mAppTheme: AppTheme = AppThemeInstance.getInstance().appTheme
    private var viewPagerAdapter: NewsFragmentStateAdapter? = null
    private var mChannelList: MutableList<String> = mutableListOf()
    /**
     * One name per footList entry, in the same order, so header position pos always maps to
     * footList[pos].
     */
    private var mHeaderChannelList: MutableList<String> = mutableListOf()
    private var channelCommonNavigator: CommonNavigator? = null
    private var headerCommonNavigator: CommonNavigator? = null
    private var moduleList: MutableList<ModuleItem> = mutableListOf()
    private var fragmentList: MutableList<Fragment> = mutableListOf()
    /**
     * Starts at 0 to match initData, which selects footList[0] first.
     */
    private var currentIndex = 0
    /**
     * Currently selected foot entry; requestChannelData compares it by reference to discard
     * responses for an earlier selection.
     */
    private var mFootListBean: FootListBean? = null
    /**
     * Time of the last avatar refresh; starting at 0 means the first logged-in reload always
     * passes the 10 second check.
     */
    private var repeatRefreshLimitTime = 0L

    override fun initWidget(savedInstanceState: Bundle?) {
        super.initWidget(savedInstanceState)
        initView()
    }

    private fun initView() {
        viewBinding.apply {
            StatusBarUtils.setStatusBarTransparent(requireActivity())

            //适配状态栏真实高度
            run {
                // The cast requires clHeader to sit in a RelativeLayout; the top margin moves the
                // header below the now transparent status bar.
                val lp = clHeader.layoutParams as RelativeLayout.LayoutParams
                lp.setMargins(0, BarUtils.getStatusBarHeight(), 0, 0)
            }

            ivPerson.setVisibility(View.VISIBLE)
            ivPerson.setBackground(ContextCompat.getDrawable(ivPerson.context, R.drawable.shape_circle_line_white))
            ivPerson.setImageDrawable(ContextCompat.getDrawable(ivPerson.context, R.drawable.ic_circle_replace))
            ivPerson.setOnClickListener {
                NavigationUtils.openUserCenter(ivPerson.context)
            }

            ivAddChannel.setVisibility(View.GONE)
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // An empty footList falls back to a new FootListBean instead of null, so the icon and
        // channel request still run while the header strip gets no tabs.
        mFootListBean = if (mAppTheme.footList.size > 0) mAppTheme.footList[0] else FootListBean()
        viewBinding.apply {
            displayLocalIcon(ivBaoshan, mFootListBean?.icon)
            mHeaderChannelList.clear()
            mAppTheme.footList.forEach { mHeaderChannelList.add(it.name) }
            initHeaderMagicIndicator()
            requestChannelData(mFootListBean)
        }
    }

    // 去掉扩展名后按 "nav" 前缀查找本地图标资源，gif/apng 走对应加载方式
    private fun displayLocalIcon(iv: ImageView, url: String?) {
        // Example: icon "home.png" gives "home" and the resource name "navhome"; a null icon makes
        // the name "navnull" because Kotlin string concatenation prints null.
        val bottomNavImagePath = url?.substringBefore(".")
        val mContext: Context = iv.context
        val resId = "nav" + bottomNavImagePath
        var resourceId = DrawableUtils.getDrawableId(mContext, resId)
        if (resourceId == 0) {
            // Looked up in mipmap only when the drawable lookup returns 0; if both miss,
            // resourceId stays 0.
            resourceId = mContext.resources.getIdentifier(resId, "mipmap", mContext.packageName)
        }
        if (NavIconHelper.isGifPath(url)) {
            // The GIF case is decided from the original url and loads by resource name rather than
            // by the id found above.
            FootNavAdapter.loadGifImage(iv, resId, mContext, true, 1)
        } else if (NavIconHelper.isApngResource(mContext, resourceId)) {
            FootNavAdapter.loadApngResource(mContext, iv, resourceId, 1)
        } else {
            iv.setImageResource(resourceId)
        }
    }

    private fun reloadUI() {
        val userInfoBean: UserInfoBean? = UserManager2.getInstance().userInfo
        // With no user or an empty id the default avatar is shown at once, and the throttle
        // timestamp is left unchanged.
        if (userInfoBean == null || TextUtils.isEmpty(userInfoBean.id)) {
            viewBinding.ivPerson.setImageDrawable(ContextCompat.getDrawable(viewBinding.ivPerson.context, R.drawable.ic_user_default))
            return
        }
        //10s内重复刷新页面，直接return
        if ((System.currentTimeMillis() - repeatRefreshLimitTime) < 10 * 1000) {
            return
        }
        // Stamped before loading, so the window starts even if the image load later fails.
        repeatRefreshLimitTime = System.currentTimeMillis()
        viewBinding.ivPerson.apply {
            if (TextUtils.isEmpty(userInfoBean.headimg)) {
                // Clears the loader's state for this view before the default drawable is set.
                ImageLoader2.clear(activity, this)
                setImageDrawable(ContextCompat.getDrawable(this.context, R.drawable.ic_user_default))
            } else {
                // ic_user_default is passed for both drawable arguments.
                ImageLoader2.loadImage(
                    3, this@MainBSGCFragment.getContext(), this,
                    userInfoBean.headimg, R.drawable.ic_user_default, R.drawable.ic_user_default
                )
            }
        }
        // Runs only when the throttle has let the refresh through.
        NetworkUtil.refresh(context)
    }

    override fun onResume() {
        super.onResume()
        reloadUI()
    }

    private fun requestChannelData(navItemInfo: FootListBean?) {
        val params = ChannelListParams().apply {
            // A null nav item leaves pid null.
            pid = navItemInfo?.channelId
        }
        ChannelUtil.loadChannelListAsync(context, params) { result ->
            if (navItemInfo !== mFootListBean) return@loadChannelListAsync
            result?.let {
                viewBinding.viewPager.visibility = View.VISIBLE
                handleChannelResult(it)
            } ?: run {
                viewBinding.viewPager.visibility = View.GONE
                viewBinding.emptyView.setErrorType(9)
            }
        }
    }

    private fun handleChannelResult(result: ChannelListResult?) {
        // The three lists are rebuilt together on every header switch. moduleList and fragmentList
        // stay index-aligned with mChannelList, one entry per default-subscribed channel.
        mChannelList.clear()
        moduleList.clear()
        fragmentList.clear()
        result?.list?.forEach { channelBean ->
            if (channelBean.isDefaultSub == 0) return@forEach
            if (channelBean.isDefaultSub != 0) {
                mChannelList.add(channelBean.name)
            }
            moduleList.add(
                ModuleItem(
                    mFootListBean?.toolType,
                    channelBean.name,
                    channelBean.id
                )
            )
            fragmentList.add(ChannelFragmentFactory.getFragment(context, channelBean))
        }
        // Each result rebuilds both the pager contents and the channel tab strip.
        initViewPage()
    }

    private fun initViewPage() {
        // The adapter is created once and reused across header switches; its fragment and module
        // lists are replaced on each call.
        if (viewPagerAdapter == null) {
            viewPagerAdapter = NewsFragmentStateAdapter(childFragmentManager)
        }
        viewPagerAdapter!!.setFragments(fragmentList)
        viewPagerAdapter!!.setModuleList(moduleList)
        viewBinding.apply {
            // Setting the adapter again makes the pager reload its pages from the new lists.
            viewPager.adapter = viewPagerAdapter
            // Keeps up to 10 pages on each side of the current one alive instead of recreating
            // them.
            viewPager.offscreenPageLimit = 10
            initChannelMagicIndicator()
        }
    }

    private fun initChannelMagicIndicator() {
        // A new navigator each time makes getCount pick up the rebuilt mChannelList.
        channelCommonNavigator = CommonNavigator(context)
        channelCommonNavigator!!.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return mChannelList.size
            }

            override fun getIndicator(context: Context): IPagerIndicator? {
                // Fixed-width underline: 16dp wide, 3dp tall, raised 5dp from the bottom.
                val indicator = LinePagerIndicator(context)
                val midMargin = UIUtil.dip2px(context, 5.0).toFloat()
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                indicator.lineWidth = UIUtil.dip2px(context, 16.0).toFloat()
                indicator.lineHeight = UIUtil.dip2px(context, 3.0).toFloat()
                indicator.yOffset = midMargin
                indicator.setColors(Color.parseColor("#ff8dc123"))
                return indicator
            }

            override fun getTitleView(context: Context, pos: Int): IPagerTitleView {
                val titleSelectedColor = Color.parseColor("#ffffffff")
                val titleNormalColor = Color.parseColor("#ccffffff")
                val simplePagerTitleView = ClipPagerTitleView(context).apply {
                    // pos indexes mChannelList, which getCount sizes, so it stays in range for the
                    // current list.
                    text = mChannelList[pos]
                    textColor = titleNormalColor
                    clipColor = titleSelectedColor
                    // A tap jumps straight to the page with no animation; the binding below makes
                    // the indicator follow swipes.
                    setOnClickListener {
                        onChannelClick(viewBinding, pos, it)
                    }
                }
                return simplePagerTitleView
            }
        }
        viewBinding.channelIndicator.navigator = channelCommonNavigator
        ViewPagerHelper.bind(viewBinding.channelIndicator, viewBinding.viewPager)
    }

    private fun onChannelClick(binding: FragmentMainBsgcBinding, pos: Int, view: View) {
        binding.viewPager.setCurrentItem(pos, false)
    }

    // 装载频道
    private fun initHeaderMagicIndicator() {
        viewBinding.magicIndicator.apply {
            setBackgroundResource(R.drawable.guochuan_shape_home_tab_bg)
            setPadding(
                UIUtil.dip2px(context, 2.0),
                UIUtil.dip2px(context, 2.0),
                UIUtil.dip2px(context, 2.0),
                UIUtil.dip2px(context, 2.0),
            )
        }
        val commonNavigator = CommonNavigator(context)
        // Adjust mode spreads the header tabs evenly across the available width.
        commonNavigator.isAdjustMode = true
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return mHeaderChannelList.size
            }

            override fun getIndicator(context: Context): IPagerIndicator? {
                val indicator = LinePagerIndicator(context)
                // Draws a 28dp-high pill with 16dp corners behind the selected tab.
                indicator.lineHeight = UIUtil.dip2px(context, 28.0).toFloat()
                indicator.roundRadius = UIUtil.dip2px(context, 16.0).toFloat()
                indicator.setColors(context.getColor(R.color.white_p10))
                return indicator
            }

            override fun getTitleView(context: Context, pos: Int): IPagerTitleView {
                val titleSelectedColor = Color.parseColor("#ffffffff")
                // Captured so the click handler can ask this adapter to rebuild its titles.
                val navigatorAdapter = this
                val simplePagerTitleView = object : ClipPagerTitleView(context) {
                    // A fixed 12dp paint, separate from the view's own text size, is used both to
                    // measure and to draw the title.
                    val textPaint =
                        Paint(Paint.ANTI_ALIAS_FLAG).apply { textSize = SizeUtils.dp2px(12.0f).toFloat() }

                    // Reports the text bounds centred in the view. Example: width 100 and text 40
                    // give left 30 and right 70.
                    override fun getContentLeft(): Int {
                        val measuredWidth = textPaint.measureText(text).toInt()
                        return (width - measuredWidth) / 2
                    }

                    override fun getContentRight(): Int {
                        val measuredWidth = textPaint.measureText(text).toInt()
                        return (width + measuredWidth) / 2
                    }

                    // Replaces the clip drawing with a single pass in textColor. The baseline
                    // centres the font's top-to-bottom box: height 40, box 16, top -12 gives (40 -
                    // 16) / 2 + 12 = 24.
                    override fun onDraw(canvas: Canvas) {
                        val horizontalOffset = (width - textPaint.measureText(text)) / 2f
                        val fontMetrics = textPaint.fontMetrics
                        val baseline =
                            (height - (fontMetrics.bottom - fontMetrics.top)) / 2f - textPaint.fontMetrics.top
                        textPaint.color = textColor
                        canvas.drawText(text, horizontalOffset, baseline, textPaint)
                    }
                }.apply {
                    text = mHeaderChannelList[pos]
                    // Normal and selected colours are both white, so every header title looks the
                    // same and the pill alone marks the selection.
                    textColor = titleSelectedColor
                    clipColor = titleSelectedColor
                    setOnClickListener {
                        onHeaderTabClick(pos, commonNavigator, navigatorAdapter, it)
                    }
                }
                return simplePagerTitleView
            }
        }
        headerCommonNavigator = commonNavigator
        viewBinding.magicIndicator.apply {
            navigator = headerCommonNavigator
        }
    }

    private fun onHeaderTabClick(
        pos: Int,
        indicator: CommonNavigator,
        adapter: CommonNavigatorAdapter,
        view: View
    ) {
        // Tapping the tab that is already selected does nothing.
        if (currentIndex == pos) return
        val commonNavigator: CommonNavigator? = headerCommonNavigator
        // The header strip is bound to no ViewPager, so its selection is moved by hand.
        indicator.onPageSelected(pos)
        // Depends on mHeaderChannelList having been built from footList in the same order.
        mFootListBean = mAppTheme.footList[pos]
        // mFootListBean is changed before the request, so any reply still pending for the previous
        // tab fails the identity check.
        displayLocalIcon(viewBinding.ivBaoshan, mFootListBean?.icon)
        requestChannelData(mFootListBean)
        // Rebuilds the header title views after the selection change.
        adapter.notifyDataSetChanged()
        currentIndex = pos
    }
}
