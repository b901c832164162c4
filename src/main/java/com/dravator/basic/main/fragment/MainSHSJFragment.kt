/*
 * Builds a home channel screen that loads banner, second-level channel and channel-list data
 * through a presenter, then fills a carousel and a header list above the channel pages. An app bar
 * offset listener fades the header background and tab background as the bar collapses, and
 * switches the status bar and title-bar tints when the collapse crosses half. The title bar keeps
 * only its search and logo items, gains a weather item, and gets a scan button. A floating pop
 * view comes from a sticky event or the advert manager. It slides half out of view on scroll and
 * slides back on tap. Its state is shared through clAdvert, animator, isHide and
 * floatOffsetListener.
 */
package com.dravator.basic.main.fragment

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.SizeUtils
import com.google.android.material.appbar.AppBarLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.dravator.basic.common.utils.ImageLoader2
import com.dravator.basic.core.utils.StatusBarUtils
import com.dravator.basic.common.widget.SmartRefreshHeaderView
import com.dravator.basic.core.adapter.ChannelHeaderListAdapter
import com.dravator.basic.core.base.BaseNewsListFragment
import com.dravator.basic.core.utils.NavigationUtils
import com.dravator.basic.core.utils.QrScanHandler
import com.dravator.basic.core.utils.ViewClickUtils
import com.dravator.basic.core.widget.carousel.CommonCarouselView
import com.dravator.basic.dao.appConfig.AppThemeInstance
import com.dravator.basic.dao.model.events.FloatEvent
import com.dravator.basic.dao.model.events.RefreshEvent
import com.dravator.basic.dao.model.response.ChannelBean
import com.dravator.basic.dao.model.response.ChannelListResult
import com.dravator.basic.dao.model.response.config.NavListBean
import com.dravator.basic.dao.model.response.news.ChannelHeaderData
import com.dravator.basic.dao.model.response.news.NewsContentResult
import com.dravator.basic.dao.model.response.news.NewsItemBean
import com.dravator.basic.dao.model.response.news.PopDataBean
import com.dravator.basic.dao.presenter.main.MainNewsFragmentPresenter
import com.dravator.basic.main.R
import com.dravator.basic.main.widget.MainChannelTitleView
import com.dravator.xinhuasdk.smartrefresh.itemdivider.HorizontalDividerItemDecoration
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import app.helper.AdvertManager
import app.helper.IconLoader
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import viewext.visible

@Route(path = "/main/MainSHSJFragment")
class MainSHSJFragment : MainFragment() {
    lateinit var rlRootView: RelativeLayout
    /**
     * Assigned in initCustomTitleBar; the app bar offset listener in initView tints it, so it must
     * be set before the bar first crosses half collapse.
     */
    lateinit var ivScan: ImageView
    private lateinit var refreshLayout: SmartRefreshLayout
    lateinit var banner: CommonCarouselView<NewsItemBean>
    lateinit var rvBelowCarousel: RecyclerView
    lateinit var indicator: MagicIndicator
    private lateinit var ivAddChannel: ImageView
    lateinit var appBarLayout: AppBarLayout

    /**
     * The floating view from the latest showFloatView call; the close button, tap handler,
     * scroll-hide listener and handleChannelPageChange all act on it.
     */
    private lateinit var clAdvert: View
    /**
     * Non-null only once a float has been chosen; handleChannelPageChange toggles clAdvert only in
     * that case.
     */
    private var popFloatBean: PopDataBean? = null
    /**
     * Created anew each time the scroll listener hides the float; showFloatView cancels it and a
     * tap resumes it, both only while isHide is true.
     */
    private lateinit var animator: ObjectAnimator

    var headerListAdapter: ChannelHeaderListAdapter? = null

    private val appColor = AppThemeInstance.getInstance().themeColor

    /**
     * True from the start of the hide animation until a tap resumes it or a new float replaces it;
     * while true the scroll listener starts no further animation.
     */
    private var isHide = false

    /**
     * Kept so the next showFloatView can remove it first, leaving at most one hide listener from
     * this field on the app bar.
     */
    private var floatOffsetListener: AppBarLayout.OnOffsetChangedListener? = null

    override fun layoutRes(): Int {
        return R.layout.fragment_main_shsj
    }

    /**
     * Tapping the empty layout retries the home data request.
     */
    override fun initEmptyView() {
        emptyLayout.setErrorType(4)
        emptyLayout.setOnLayoutClickListener { loadData() }
    }

    /**
     * The empty layout is put in state 2 before the first request; handleHomeResult sets it to 4
     * once data arrives.
     */
    override fun initData() {
        super.initData()
        emptyLayout.setErrorType(2)
        loadData()
    }

    /**
     * The presenter is created on the first call and reused by later reloads from pull-to-refresh
     * and the empty-layout tap.
     */
    private fun loadData() {
        if (presenter == null) {
            presenter = MainNewsFragmentPresenter(context, this)
        }
        presenter.requestHomeData("lbfw", "sjsyfwpd", "lbfw")
    }

    override fun getMagicIndicatorContent(): MagicIndicator {
        return indicator
    }

    /**
     * After the parent builds the page list, the title bar's own tab area is hidden; channel
     * titles are drawn by the adapter from initMagicNavigator.
     */
    override fun createFragmentList(mIdx: Int) {
        super.createFragmentList(mIdx)
        customTitleBar.tabContentLayout.visibility = View.GONE
    }

    /**
     * One title per mDataList entry; no underline indicator is drawn, and tapping a title jumps
     * the pager to that page without a scroll animation.
     */
    override fun initMagicNavigator(): CommonNavigatorAdapter {
        return object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return mDataList.size
            }

            override fun getIndicator(context: Context): IPagerIndicator? {
                return null
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val commonPagerTitleView = MainChannelTitleView(context)
                commonPagerTitleView.textSize = 16f
                commonPagerTitleView.normalColor = Color.BLACK
                // The selected title is white while grey mode is on, otherwise it uses
                // the theme colour.
                commonPagerTitleView.selectedColor = if (AppThemeInstance.getInstance().isGrayModeOn) Color.WHITE else appColor
                commonPagerTitleView.text = mDataList[index]
                commonPagerTitleView.setNeedBold(true)
                commonPagerTitleView.setOnClickListener { viewPager.setCurrentItem(index, false) }
                return commonPagerTitleView
            }
        }
    }

    /**
     * 覆写父类，将频道的内容类型设为 1
     */
    override fun getChannelFragment(channel: ChannelBean?): Fragment {
        // A null channel is passed to the parent unchanged.
        channel?.setContentType(1)
        return super.getChannelFragment(channel)
    }

    override fun initView() {
        super.initView()
        val root = rootView
        val ivBg = root.findViewById<ImageView>(R.id.iv_bg)

        // Captured by the offset listener below, so it keeps the previous collapse fraction
        // between callbacks.
        var lastPageSlideOffset = 0f
        val vTabBg = root.findViewById<View>(R.id.v_tab_bg)
        if (AppThemeInstance.getInstance().isSystemSecurityProtectionEnabled) {
            vTabBg.background = ContextCompat.getDrawable(root.context, R.drawable.bg_home_white_tab_bar)
        }

        // Holds the app bar's scroll range, refreshed whenever the bar reports a different value.
        var total = 0
        rlRootView = root.findViewById(R.id.rl_container)
        refreshLayout = root.findViewById(R.id.refreshLayout)
        banner = root.findViewById(R.id.head_carousel)
        rvBelowCarousel = root.findViewById(R.id.rv_below_carousel)
        indicator = root.findViewById(R.id.indicator)
        ivAddChannel = root.findViewById(R.id.iv_add)

        IconLoader.loadIcon(root.findViewById(R.id.iv_bg), "icon_sj_home_head_bg.png")

        appBarLayout = root.findViewById(R.id.appbar_layout)
        appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout1: AppBarLayout, verticalOffset: Int ->
            if (total != appBarLayout1.totalScrollRange) {
                total = appBarLayout1.totalScrollRange
            }
            // Collapse fraction from 0 to 1; for example, a range of 400 and an offset of -100
            // give 0.25, so both backgrounds get alpha 0.75, and at -400 they are fully
            // transparent.
            val currentPageSlideOffset = 1.0f * Math.abs(verticalOffset) / total
            ivBg.alpha = 1 - currentPageSlideOffset
            vTabBg.alpha = 1 - currentPageSlideOffset
            // Tints change only when the fraction crosses 0.5 compared with the previous callback;
            // for example, 0.4 then 0.6 switches to dark status bar icons and grey search tints,
            // while 0.6 then 0.7 does nothing.
            if (lastPageSlideOffset < 0.5 && currentPageSlideOffset >= 0.5) {
                //执行渐变结束时的动作
                StatusBarUtils.setDarkMode(activity)
                customTitleBar.navTopImage1.setColorFilter(Color.parseColor("#D43602"))
                customTitleBar.navTopRightImage1.setColorFilter(Color.parseColor("#D43602"))
                customTitleBar.navTopMiddleContainer.setBackgroundResource(R.drawable.shape_nav_top_search_bg_corner30)
                customTitleBar.searchBoxImage.setColorFilter(ContextCompat.getColor(customTitleBar.context, R.color.color_b7_99))
                ivScan.setColorFilter(ContextCompat.getColor(customTitleBar.context, R.color.color_b7_99))
                customTitleBar.searchTextView.setTextColor(ContextCompat.getColor(customTitleBar.context, R.color.color_b7_99))
            } else if (lastPageSlideOffset >= 0.5 && currentPageSlideOffset < 0.5) {
                // Back below half, the white tints set in initCustomTitleBar are restored.
                StatusBarUtils.setLightMode(activity)
                customTitleBar.navTopImage1.setColorFilter(Color.WHITE)
                customTitleBar.navTopRightImage1.setColorFilter(Color.WHITE)
                customTitleBar.navTopMiddleContainer.setBackgroundResource(R.drawable.shape_nav_top_search_bg_white)
                customTitleBar.searchBoxImage.setColorFilter(Color.WHITE)
                ivScan.setColorFilter(Color.WHITE)
                customTitleBar.searchTextView.setTextColor(Color.WHITE)
            }
            lastPageSlideOffset = currentPageSlideOffset
        })

        // The header list holds rows added by handleHomeResult and handleMiddleNavList, separated
        // by transparent dividers, including one after the last row.
        headerListAdapter = ChannelHeaderListAdapter(context)
        rvBelowCarousel.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = headerListAdapter
            addItemDecoration(HorizontalDividerItemDecoration.Builder(context).sizeResId(R.dimen.dimen10).colorResId(R.color.trans).showLastDivider().build())
        }
        val refreshHeaderView = SmartRefreshHeaderView(context)
        refreshHeaderView.setStatusTextColor(Color.WHITE)
        refreshHeaderView.setProgressColor(Color.WHITE)
        refreshLayout.setRefreshHeader(refreshHeaderView)

        // A pull reloads the header data and also refreshes the current channel page when its
        // index is inside fragmentList and it is a BaseNewsListFragment.
        refreshLayout.setOnRefreshListener {
            loadData()
            if (viewPager.getCurrentItem() >= 0 && viewPager.getCurrentItem() < fragmentList.size) {
                val fragment = fragmentList[viewPager.getCurrentItem()]
                if (fragment is BaseNewsListFragment) {
                    fragment.refresh()
                }
            }
        }
        // The add button goes through the same click handler as title-bar items, with an
        // "addChannel" item.
        ivAddChannel.setOnClickListener { view ->
            customTitleBarClick(view, NavListBean("addChannel"))
        }
    }

    /**
     * Ends the refresh spinner first, then applies each part of the merged result; a null part
     * leaves its view unchanged. Finally it shows the channel container and sets the empty layout
     * to state 4.
     */
    override fun handleHomeResult(homeMergeData: MainNewsFragmentPresenter.HomeMergeData) {
        refreshLayout.finishRefresh()
        handleBanner(homeMergeData.bannerResult)
        handleMiddleNavList(homeMergeData.secondChannelListResult)
        homeMergeData.channelListResult?.let {
            // An empty channel list removes its row and hides the header list only when no rows
            // remain; a non-empty list shows the list and adds the row.
            if (it.list == null || it.list.isEmpty()) {
                headerListAdapter?.apply {
                    removeByType(20019)
                    if (itemCount == 0) {
                        rvBelowCarousel.visibility = View.GONE
                    }
                }
            } else {
                rvBelowCarousel.visibility = View.VISIBLE
                headerListAdapter?.addItem(ChannelHeaderData(20019, it.list))
            }
        }

        rootView.findViewById<View>(R.id.rlChannelContainer).visible()
        emptyLayout.setErrorType(4)
    }

    private fun handleBanner(bannerResult: NewsContentResult?) {
        bannerResult?.apply {
            // A null result leaves the carousel as it was; the list and 100 are passed through as
            // they stand.
            banner.setCarouselData(context, list, 100)
        }
    }

    private fun handleMiddleNavList(channelListResult: ChannelListResult?) {
        channelListResult?.apply {
            // An empty list removes this row but, unlike the channel-list case, does not hide the
            // header list.
            if (list == null || list.isEmpty()) {
                headerListAdapter?.removeByType(20026)
            } else {
                rvBelowCarousel.visibility = View.VISIBLE
                headerListAdapter?.addItem(ChannelHeaderData(20026, list))
            }
        }
    }

    override fun handleChannelPageChange(position: Int) {
        super.handleChannelPageChange(position)
        // With a float chosen, it shows only on the first channel page and is hidden on every
        // other page.
        popFloatBean?.apply {
            clAdvert.visibility = if (position == 0) View.VISIBLE else View.GONE
        }
    }

    override fun initCustomTitleBar() {
        val mainTitleBar = customTitleBar

        // This edits the theme's top-nav list for this tab in place: every non-null item whose
        // tool type is neither search nor logo is removed, and null entries are kept.
        val linkList = mAppTheme.footList[mIdx].topNav.navList
        val iterator = linkList?.iterator()
        while (iterator?.hasNext() == true) {
            val navListBean = iterator.next()
            if (navListBean != null) {
                if (navListBean.toolType == "search" || navListBean.toolType == "logo") {
                    continue
                }
                iterator.remove()
            }
        }
        val weatherIcon = NavListBean("weather")
        weatherIcon.icon = "ignore"

        // If the theme has no list, a new one holding only the weather item is stored in the
        // theme.
        linkList?.add(weatherIcon) ?: kotlin.run {
            val list = ArrayList<NavListBean>()
            list.add(weatherIcon)
            mAppTheme.footList[mIdx].topNav.navList = list
        }
        // Binding runs after the list edit, so the title bar is built from the filtered items plus
        // weather.
        mainTitleBar.bindWithBackground(mAppTheme, mIdx) { view, navListBean -> customTitleBarClick(view, navListBean) }

        // These white tints are the expanded-state look; the offset listener in initView switches
        // them at half collapse.
        mainTitleBar.navTopImage1.setColorFilter(Color.WHITE)
        mainTitleBar.navTopRightImage1.setColorFilter(Color.WHITE)
        mainTitleBar.navTopMiddleContainer.setBackgroundResource(R.drawable.shape_nav_top_search_bg_white)
        mainTitleBar.searchBoxImage.setImageResource(R.mipmap.main_icon_search_white)
        mainTitleBar.searchTextView.text = mainTitleBar.context.getString(R.string.input_key_search)
        mainTitleBar.searchTextView.setTextColor(Color.WHITE)
        mainTitleBar.searchBoxImage.setColorFilter(Color.WHITE)

        // 扫一扫按钮
        val rightContainer = mainTitleBar.navTopMiddleContainer
        // The scan button is appended to navTopMiddleContainer as a 24dp square with 4dp padding
        // and an 8dp end margin.
        val scan = ImageView(mainTitleBar.context)

        scan.setColorFilter(Color.WHITE)
        scan.setOnClickListener {
            QrScanHandler.openScan(this)
        }
        IconLoader.loadIcon(scan, "icon_home_scan.png")

        scan.contentDescription = "\u626b\u4e00\u626b"
        // Stored so the app bar offset listener can retint it with the search box.
        ivScan = scan
        val loginParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        loginParams.marginEnd = SizeUtils.dp2px(8.0f)
        loginParams.width = SizeUtils.dp2px(24.0f)
        loginParams.height = SizeUtils.dp2px(24.0f)
        scan.setPadding(SizeUtils.dp2px(4.0f), SizeUtils.dp2px(4.0f), SizeUtils.dp2px(4.0f), SizeUtils.dp2px(4.0f))
        rightContainer.addView(scan, loginParams)
    }

    /**
     * 展示悬浮按钮
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun handleFloatNews(floatEvent: FloatEvent) {
        popFloatBean = floatEvent.bean
        if (popFloatBean == null && channelDataList.size > 0) {
            val data = channelDataList[0]
            val adPops = AdvertManager.getInstance().getFloatList(data.getId())
            popFloatBean = if (adPops != null && !adPops.isEmpty()) {
                adPops[0]
            } else {
                null
            }
        }

        if (popFloatBean != null) {
            showFloatView(popFloatBean!!)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshEvent(refreshEvent: RefreshEvent?) {
        // Runs only while this fragment is prepared and visible to the user, and, when nested,
        // only if its parent is user-visible too. The bar is expanded first, and auto-refresh is
        // posted 20 ms later.
        if (isPrepared && isVisible && userVisibleHint) {
            val parent = parentFragment
            if (parent != null && parent.userVisibleHint) {
                appBarLayout.setExpanded(true)
                refreshLayout.postDelayed({ refreshLayout.autoRefresh() }, 20)
            } else if (null == parent) {
                appBarLayout.setExpanded(true)
                refreshLayout.postDelayed({ refreshLayout.autoRefresh() }, 20)
            }
        }
    }

    /**
     * Inflates the float, loads its image and pins it to the bottom-end corner 100dp above the
     * bottom. It then replaces any earlier float and wires the close, tap and scroll-hide
     * handlers.
     */
    private fun showFloatView(bean: PopDataBean) {
        val inflater = LayoutInflater.from(context)
        val inflateView = inflater.inflate(R.layout.layout_news_advert, null)
        clAdvert = inflateView.findViewById(R.id.cl_advert)
        val ivNews = inflateView.findViewById<ImageView>(R.id.iv_news)
        ImageLoader2.loadImage(0, context, ivNews, bean.floatUrl)

        val layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE)
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE)
        layoutParams.bottomMargin = SizeUtils.dp2px(100.0f)


        // A view with the cl_advert id already in the container is removed before the new one is
        // added.
        val currentFloatView = rlRootView.findViewById<View>(R.id.cl_advert)
        if (currentFloatView != null) {
            rlRootView.removeView(currentFloatView)
        }
        // The animator exists only once hiding has started, so it is cancelled only in that case;
        // the new float then starts unhidden.
        if (isHide) animator.cancel()
        isHide = false
        rlRootView.addView(inflateView, layoutParams)

        // Close hides the float and clears its touch listener; the view stays in the container.
        rlRootView.findViewById<View>(R.id.iv_news_close).setOnClickListener {
            clAdvert.visibility = View.GONE
            clAdvert.setOnTouchListener( null)
        }
        // While hidden, a tap resumes the paused animator, whose reverse half slides the float
        // back; otherwise the tap opens the pop data.
        ViewClickUtils.setSingleClickListener(clAdvert) {
            if (isHide) {
                animator.resume()
                isHide = false
            } else {
                NavigationUtils.openPopData(context, bean)
            }
        }
        floatOffsetListener?.let { appBarLayout.removeOnOffsetChangedListener(it) }
        floatOffsetListener = AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            //向上滑动隐藏悬浮窗
            if (!isHide && Math.abs(verticalOffset) > 0 && clAdvert.visibility == View.VISIBLE) {
                // For example, a width of 120 px animates translationX from 0 to 60 in 500 ms. At
                // the single REVERSE repeat, AnimatorRepeatPauseListener pauses it, leaving the
                // float half shifted right until a tap resumes the slide back to 0.
                val displayRight = clAdvert.right - clAdvert.left
                val holder1 = PropertyValuesHolder.ofFloat("translationX", 0F, (displayRight / 2).toFloat())
                animator = ObjectAnimator.ofPropertyValuesHolder(clAdvert, holder1).setDuration(500L)
                animator.repeatMode = ValueAnimator.REVERSE
                animator.repeatCount = 1
                animator.interpolator = AccelerateDecelerateInterpolator()
                animator.start()
                animator.addListener(AnimatorRepeatPauseListener())
                // Set so later offset callbacks do not start another animation while this one is
                // running or paused.
                isHide = true
            }
        }
        appBarLayout.addOnOffsetChangedListener(floatOffsetListener)

    }
}
