/*
 * Builds a home screen on top of MainFragment with a collapsing header that holds a background
 * carousel, a flipping strip of top news, two service grids, a bottom carousel and a channel tab
 * strip above a view pager. loadData asks the presenter for the merged home data, and
 * handleHomeResult then fills each header section in turn and settles the empty layout. An app-bar
 * offset listener switches the title bar and status bar between a white-on-transparent look and a
 * dark-on-white look each time the header crosses half collapse. Event-bus handlers expand and
 * refresh the page, reload frequent services, and show a floating advert that slides half out of
 * view when the header scrolls and back in when tapped. initView and initCustomTitleBar must both
 * have run before the offset listener or the data handlers fire, because those callbacks use the
 * views and jxMe that the two methods set.
 */
package com.dravator.basic.main.fragment

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ViewFlipper
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.dravator.basic.common.utils.DensityUtils2
import com.dravator.basic.common.utils.ImageLoader2
import com.dravator.basic.core.utils.StatusBarUtils
import com.dravator.basic.core.adapter.EerDuoSiMiddleNavigationAdapter
import com.dravator.basic.core.base.BaseNewsListFragment
import com.dravator.basic.core.utils.NavigationUtils
import com.dravator.basic.core.utils.ViewClickUtils
import com.dravator.basic.core.widget.carousel.CommonCarouselView
import com.dravator.basic.core.widget.marquee.Marquee2TextView
import com.dravator.basic.dao.appConfig.AppThemeInstance
import com.dravator.basic.dao.appConfig.UserManager2
import com.dravator.basic.dao.model.events.FloatEvent
import com.dravator.basic.dao.model.events.JxxwServiceEditorEvent
import com.dravator.basic.dao.model.events.LoginSuccessEvent
import com.dravator.basic.dao.model.events.RefreshEvent
import com.dravator.basic.dao.model.response.ChannelBean
import com.dravator.basic.dao.model.response.ChannelListResult
import com.dravator.basic.dao.model.response.config.FootListBean
import com.dravator.basic.dao.model.response.config.NavListBean
import com.dravator.basic.dao.model.response.news.ChannelHeaderData
import com.dravator.basic.dao.model.response.news.NewsContentResult
import com.dravator.basic.dao.model.response.news.NewsItemBean
import com.dravator.basic.dao.model.response.news.PopDataBean
import com.dravator.basic.dao.model.response.news.ServiceBeanResult
import com.dravator.basic.dao.presenter.main.MainNewsFragmentPresenter
import com.dravator.basic.main.R
import com.dravator.basic.main.adapter.JxxwHeaderServiceAdapter
import com.dravator.basic.main.widget.CustomTitleBar
import com.dravator.basic.main.widget.JXXWHomeToolbarPop
import com.dravator.basic.main.widget.MainChannelTitleView
import app.helper.AdvertManager
import app.helper.SiteConfig
import kotlin.math.abs
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.backgroundColor
import razerdp.basepopup.BasePopupWindow
import viewext.invisible
import viewext.visible

@Route(path = "/main/MainJXXWFragment")
class MainJXXWFragment : MainFragment() {
    /**
     * Container that the floating advert view is added to and removed from.
     */
    lateinit var rlRootView: RelativeLayout
    private var popFloatBean: PopDataBean? = null
    /**
     * True while the advert is slid half out; it stops the offset listener from starting another
     * slide and makes a tap bring the advert back instead of opening it.
     */
    private var isHide: Boolean = false
    /**
     * Current advert slide animation; cancelled and cleared whenever a new advert is shown.
     */
    private var animator: ObjectAnimator? = null
    /**
     * Kept so that showing an advert again first removes the earlier listener, leaving only one
     * slide listener on the app bar.
     */
    private var advertOffsetListener: AppBarLayout.OnOffsetChangedListener? = null
    lateinit var bottomBanner: CommonCarouselView<NewsItemBean>
    private lateinit var rvService: RecyclerView
    lateinit var indicator: MagicIndicator
    private lateinit var refreshLayout: SmartRefreshLayout
    lateinit var ivBg: ImageView

    lateinit var headBanner: CommonCarouselView<NewsItemBean>
    private lateinit var topVF: ViewFlipper
    lateinit var appBarLayout: AppBarLayout
    lateinit var jxMe: ImageView
    private lateinit var rvCommonService: RecyclerView
    private var clAdvert: View? = null
    /**
     * Advances topVF by one child; it is posted with a delay by TopNewsMarqueeListener and removed
     * on refresh and when a flip animation ends.
     */
    private lateinit var runnable: Runnable
    /**
     * Read once when the fragment is constructed, so a later theme change is not picked up here.
     */
    private val appColor: Int = AppThemeInstance.getInstance().getThemeColor()

    /**
     * Page recorded by setViewPaperCurrentItem; the advert is only visible while the pager is on
     * this page.
     */
    private var defaultPositionJX: Int = 0
    /**
     * Created on the first tap of the more button and reused for every later tap.
     */
    private var toolbarPop: JXXWHomeToolbarPop? = null
    override fun layoutRes(): Int {
        return R.layout.fragment_main_jxxw
    }

    override fun initView() {
        super.initView()

        // Tab background view that the offset listener recolours together with the title bar.
        val v = rootView.findViewById<View>(R.id.v_tab_bg)
        rlRootView = rootView.findViewById(R.id.rl_container)
        refreshLayout = rootView.findViewById(R.id.refreshLayout)

        headBanner = rootView.findViewById(R.id.head_carousel)
        bottomBanner = rootView.findViewById(R.id.bottom_carousel)
        topVF = rootView.findViewById(R.id.top_vf)
        runnable = Runnable { topVF.showNext() }
        rvService = rootView.findViewById(R.id.rv_service)
        rvCommonService = rootView.findViewById(R.id.rv_common_service)
        indicator = rootView.findViewById(R.id.indicator)
        ivBg = rootView.findViewById(R.id.iv_bg)

        // Pull to refresh reloads the header data, drops any pending flip, and refreshes the
        // current channel page when it is a news list; the range check covers an empty fragment
        // list or a stale index.
        refreshLayout.setOnRefreshListener {
            loadData()
            topVF.removeCallbacks(runnable)
            if (viewPager.currentItem in 0 until fragmentList.size) {
                val fragment = fragmentList[viewPager.currentItem]
                if (fragment is BaseNewsListFragment) {
                    fragment.refresh()
                }
            }
        }
        rootView.findViewById<ImageView>(R.id.iv_add).setOnClickListener { v ->
            customTitleBarClick(v, NavListBean("addChannel"))
        }

        // Collapsing stops at the status bar height plus 49dp, so the title bar area stays on
        // screen when the header is fully collapsed.
        rootView.findViewById<CollapsingToolbarLayout>(R.id.toolbar_layout).minimumHeight =
            DensityUtils2.getStatusBarHeight(rootView.context) + DensityUtils2.dp2px(49f)
        val appBarLayout = rootView.findViewById<AppBarLayout>(R.id.appbar_layout)
        // total and lastPercent are captured by the listener below and keep their values between
        // offset callbacks.
        var total = 0
        var lastPercent = 0f
        appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            val totalScrollRange = appBarLayout.totalScrollRange
            if (total != totalScrollRange) {
                total = totalScrollRange
            }
            // Fraction of the header that is collapsed; with totalScrollRange 400 and
            // verticalOffset -200 the value is 0.5.
            val percent = abs(verticalOffset * 1.0f) / total
            // Styling changes only when the fraction crosses 0.5, not on every frame: going from
            // 0.4 to 0.6 applies the white bar, while 0.6 to 0.7 changes nothing.
            if (lastPercent < 0.5 && percent >= 0.5) {
                StatusBarUtils.setStatusBarDarkText(activity)
                customTitleBar.backgroundColor = Color.WHITE
                customTitleBar.searchBoxImage.setColorFilter(Color.BLACK)
                customTitleBar.navTopRightImage2.setColorFilter(appColor)
                // A colour filter of 0 is fully transparent, so the icon keeps its own colours.
                customTitleBar.navTopImage1.setColorFilter(0)
                // A signed-in user's icon keeps its own colours, while a signed-out user's icon is
                // tinted to suit the bar behind it.
                if (UserManager2.getInstance().hasUserId()) {
                    jxMe.setColorFilter(0)
                } else {
                    jxMe.setColorFilter(Color.BLACK)
                }
                customTitleBar.searchTextView.setTextColor(ContextCompat.getColor(customTitleBar.context,
                    R.color.color_b7_99))
                v.setBackgroundColor(Color.WHITE)
                customTitleBar.navTopMiddleContainer.setBackgroundResource(R.drawable.shape_nav_top_search_bg_corner8_black6)
            } else if (lastPercent >= 0.5 && percent < 0.5) {
                StatusBarUtils.setStatusBarLightText(activity)
                customTitleBar.backgroundColor = Color.TRANSPARENT
                customTitleBar.searchBoxImage.setColorFilter(Color.WHITE)
                customTitleBar.navTopImage1.setColorFilter(Color.WHITE)
                customTitleBar.navTopRightImage2.setColorFilter(Color.WHITE)
                customTitleBar.searchTextView.setTextColor(Color.WHITE)
                if (UserManager2.getInstance().hasUserId()) {
                    jxMe.setColorFilter(0)
                } else {
                    jxMe.setColorFilter(Color.WHITE)
                }
                v.setBackgroundResource(R.drawable.bg_home_white_tab_bar)
                customTitleBar.navTopMiddleContainer.setBackgroundResource(R.drawable.shape_nav_top_search_bg_corner8_white40)
            }
            lastPercent = percent
        })
        // The field is assigned only now; showFloatView and refreshEvent go through it rather than
        // the local value.
        this.appBarLayout = appBarLayout
    }

    /**
     * Parses the item's carousel colour, or the theme carousel colour when that is empty, and
     * blends it 30% towards black; for example #FFFFFF gives #B2B2B2. When parsing throws, it
     * returns an unblended fallback chosen by the site option.
     */
    private fun getBannerColor(carouselData: NewsItemBean): Int {
        var bgColor: Int
        val carouselColor = carouselData.getCarouselColor()
        try {
            bgColor = ColorUtils.blendARGB(Color.parseColor(if (TextUtils.isEmpty(
                    carouselColor)) AppThemeInstance.getInstance()
                .getCarouselThemeColor() else carouselColor), Color.BLACK, 0.3f)
        } catch (e: Exception) {
            bgColor = if (SiteConfig.isSiteOption64()) Color.parseColor("#FF5E4F")
            else AppThemeInstance.getInstance().getThemeColor()

        }
        return bgColor
    }

    /**
     * Hands the base class this layout's own indicator for the channel tabs.
     */
    override fun getMagicIndicatorContent(): MagicIndicator {
        return indicator
    }

    /**
     * Sets the empty layout to type 2 before the first load; handleHomeResult later switches it to
     * type 4.
     */
    override fun initData() {
        super.initData()
        emptyLayout.setErrorType(2)
        loadData()
    }

    /**
     * Tapping the empty layout retries the same header request.
     */
    override fun initEmptyView() {
        emptyLayout.setErrorType(4)
        emptyLayout.setOnLayoutClickListener { _ -> this.loadData() }
    }

    /**
     * The title bar's built-in tab area is hidden because this screen shows its tabs in its own
     * indicator below the header.
     */
    override fun createFragmentList(mIdx: Int) {
        super.createFragmentList(mIdx)
        customTitleBar.tabContentLayout.visibility = View.GONE
    }

    /**
     * Sets content type 1 on each channel before the base class builds its page; a null channel is
     * passed through as it is.
     */
    override fun getChannelFragment(channel: ChannelBean?): Fragment {
        channel?.setContentType(1)
        return super.getChannelFragment(channel)
    }

    /**
     * Titles come from mDataList, and getIndicator returns null, so no indicator line is drawn
     * under the selected title.
     */
    override fun initMagicNavigator(): CommonNavigatorAdapter {
        return object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return mDataList.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val simplePagerTitleView = MainChannelTitleView(context)
                simplePagerTitleView.setTextSize(16f)
                simplePagerTitleView.setNormalColor(Color.BLACK)
                // The selected title is white while grey mode is on, and the theme colour
                // otherwise.
                simplePagerTitleView.setSelectedColor(if (AppThemeInstance.getInstance()
                        .isGrayModeOn) Color.WHITE else appColor)
                simplePagerTitleView.setText(mDataList[index])

                simplePagerTitleView.setNeedBold(true)
                // Tapping a title jumps straight to that page without a smooth scroll.
                simplePagerTitleView.setOnClickListener { view: View? ->
                    selectPage(this@MainJXXWFragment,
                        index,
                        view)
                }
                return simplePagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator? {
                return null
            }

            private fun selectPage(fragment: MainJXXWFragment, currentIndex: Int, view: View?) {
                fragment.viewPager.setCurrentItem(currentIndex, false)
            }
        }
    }

    /**
     * The advert is visible only on the default channel page, and only once showFloatView has
     * created it.
     */
    override fun handleChannelPageChange(position: Int) {
        super.handleChannelPageChange(position)
        if (popFloatBean != null && clAdvert != null) {
            clAdvert!!.visibility = if (position == defaultPositionJX) View.VISIBLE else View.GONE
        }
    }

    /**
     * Creates the presenter on first use; the four keys name the header sections it requests, and
     * the merged result is handled in handleHomeResult.
     */
    private fun loadData() {
        if (null == presenter) {
            presenter = MainNewsFragmentPresenter(getContext(), this)
        }
        presenter.requestJXXWHomeData("jiaxiu_home_top_channel",
            "jiaxiu_home_top_channel",
            "jiaxiu_home_channel_center",
            "jiaxiu_home_banner")
    }

    /**
     * Clears the flipper first so that repeated loads do not stack rows; a null result leaves the
     * section empty, and an empty list hides the whole strip.
     */
    private fun handleTopNews(newsContentResult: NewsContentResult?) {
        topVF.removeAllViews()
        if (newsContentResult == null) {
            return
        }
        if (null == newsContentResult.list || newsContentResult.list.isEmpty()) {
            rootView.findViewById<LinearLayout>(R.id.ll_top_news).visibility = View.GONE
            return
        }
        // After each flip finishes, this stops automatic flipping and pending posts, then starts
        // the marquee on the row now shown. That marquee's end then posts the next flip, so the
        // cycle runs marquee, a 1.5 s wait, a flip, then the next marquee.
        topVF.inAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(p0: Animation?) {}

            override fun onAnimationEnd(p0: Animation?) {
                topVF.stopFlipping()
                topVF.removeCallbacks(runnable)
                val viewAt = topVF.getChildAt(topVF.displayedChild)
                if (viewAt != null) {
                    val titleView = viewAt.findViewById<Marquee2TextView?>(R.id.tv_title)
                    titleView?.startMarquee()
                }
            }

            override fun onAnimationRepeat(animation: Animation?) {}
        })
        rootView.findViewById<LinearLayout>(R.id.ll_top_news).visibility = View.VISIBLE
        for (i in newsContentResult.list.indices) {
            val view = View.inflate(context, R.layout.item_flash_jxxw, null)
            val tvTitle = view.findViewById<Marquee2TextView>(R.id.tv_title)
            tvTitle.maxLines = 1
            tvTitle.text = newsContentResult.list[i].getTitle(true)
            tvTitle.setScrollMode(101)
            // Each title gets its own listener holding the whole result, because the listener's
            // behaviour depends on how many items there are.
            tvTitle.setOnMarqueeListener(TopNewsMarqueeListener(newsContentResult,
                fragment = this,
                titleView = tvTitle))

            // The click opens item i, which is captured per row.
            view.setOnClickListener {
                val newsItemBean = newsContentResult.list[i]
                NavigationUtils.openNews(context, newsItemBean)
            }
            topVF.addView(view)
            // Only the first row scrolls at once; every other row starts its marquee when a flip
            // lands on it.
            if (i == 0) {
                tvTitle.startMarquee()
            }
        }
    }

    /**
     * Stops the refresh spinner and then fills the sections in order: head carousel, top news,
     * service channels, frequent services and bottom carousel. Finally it shows the channel
     * container and sets the empty layout to type 4.
     */
    override fun handleHomeResult(homeMergeData: MainNewsFragmentPresenter.HomeMergeData) {
        refreshLayout.finishRefresh()
        handleHeadBgBanner(homeMergeData.getFirstBannerResult())
        handleTopNews(homeMergeData.getTopNewsResult())
        handleServiceChannelList(homeMergeData.getChannelListResult())
        handleFrequentServiceList(homeMergeData.getFrequentServiceResult())
        handleBanner(homeMergeData.getBannerResult())
        rootView.findViewById<View>(R.id.rlChannelContainer).visible()
        emptyLayout.setErrorType(4)
    }

    /**
     * Wraps each service in a NewsItemBean, keeps at most 9, and always appends a "more" item with
     * content type 102. For example, 12 services give 10 cells, which is two rows of the 5-column
     * grid; a null or empty result gives only the "more" cell.
     */
    private fun handleFrequentServiceList(serviceGroupList: ServiceBeanResult?) {
        var list: MutableList<NewsItemBean> = mutableListOf()
        rvCommonService.visibility = View.VISIBLE
        rvCommonService.layoutManager = GridLayoutManager(getContext(), 5)
        if (serviceGroupList?.getList() != null && serviceGroupList.getList().size > 0) {
            serviceGroupList.getList().forEach {
                val bean = NewsItemBean()
                bean.setServiceBean(it)
                list.add(bean)
            }
            if (list.size > 9) {
                list = list.subList(0, 9)
            }
        }
        list.add(NewsItemBean("more", 102))
        val adapter = EerDuoSiMiddleNavigationAdapter(list)
        // A type 102 item opens the page listing all services, and any other item opens its own
        // service.
        adapter.setOnItemClickListener { _, _, position ->
            val item = adapter.getItem(position)
            if (item != null) {
                if (item.getContentType() == 102) {
                    NavigationUtils.openUrl(context,
                        "MediaConvergenceXinhua-ykb#/pages/gyAllServices/gyAllServices?showStatusBar=0&hideTopView=1&from=home")
                } else if (item.getServiceBean() != null) {
                    NavigationUtils.openServiceBean(context, item.getServiceBean())
                }
            }
        }
        rvCommonService.adapter = adapter
    }

    /**
     * The whole channel list goes to the adapter as one header item of type 20003; the grid is
     * hidden when the list is null or empty.
     */
    private fun handleServiceChannelList(channelListResult: ChannelListResult?) {
        if (channelListResult?.getList() != null && channelListResult.getList().isNotEmpty()) {
            rvService.visibility = View.VISIBLE
            val adapter =
                JxxwHeaderServiceAdapter()
            adapter.addData(ChannelHeaderData(20003, channelListResult.getList()))
            rvService.adapter = adapter
        } else rvService.visibility = View.GONE

    }

    /**
     * A null result leaves the head carousel unchanged; an empty list makes it invisible, so it
     * still takes up its space in the layout.
     */
    private fun handleHeadBgBanner(bannerResult: NewsContentResult?) {
        if (bannerResult != null) {
            headBanner.setCarouselData(context, bannerResult.getList(), 101)
            if (bannerResult.getList() == null || bannerResult.getList().isEmpty()) headBanner.invisible()
            else headBanner.visible()
        }
    }

    /**
     * Updated only when the result is non-null; its visibility is never changed here.
     */
    private fun handleBanner(newsContentResult: NewsContentResult?) {
        if (newsContentResult != null) {
            bottomBanner.setCarouselData(context,
                newsContentResult.list,
                102)
        }
    }

    /**
     * Remembers the position as the advert's page for handleChannelPageChange.
     */
    override fun setViewPaperCurrentItem(position: Int) {
        super.setViewPaperCurrentItem(position)
        defaultPositionJX = position
    }

    /**
     * Acts only while this fragment is prepared and visible to the user, and the parent fragment
     * is either absent or visible too. It expands the header, then starts an automatic refresh
     * after a 20 ms post.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshEvent(event: RefreshEvent) {
        if (this.isPrepared && isVisible && userVisibleHint) {
            val parentFragment = parentFragment
            if (parentFragment != null && parentFragment.userVisibleHint) {
                appBarLayout.setExpanded(true)
                refreshLayout.postDelayed({ refreshLayout.autoRefresh() }, 20)
            } else if (parentFragment == null) {
                appBarLayout.setExpanded(true)
                refreshLayout.postDelayed({ refreshLayout.autoRefresh() }, 20)
            }
        }
    }

    /**
     * Keeps the top-news strip moving. With several items, the end or restart of a marquee
     * schedules the next flip after 1500 ms; with a single item, a finished marquee switches to
     * scroll mode 100 and starts again, so that title keeps scrolling in place.
     */
    class TopNewsMarqueeListener(
        private val result: NewsContentResult,
        private val fragment: MainJXXWFragment,
        private val titleView: Marquee2TextView,
    ) : Marquee2TextView.OnMarqueeListener {
        override fun onMarqueeEnd() {
            if (result.list.size > 1) {
                fragment.topVF.postDelayed(fragment.runnable, 1500)
            } else if (result.list.size == 1) {
                titleView.setScrollMode(100)
                titleView.startMarquee()
            }
        }

        override fun onMarqueeRestart() {
            if (result.list.size > 1) {
                fragment.topVF.postDelayed(fragment.runnable, 1500)
            }
        }
    }

    //插屏广告
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun handleFloatNews(floatEvent: FloatEvent) {
        // Sticky, so the last posted event is also delivered when the fragment registers. A null
        // bean falls back to the first pop item for the first channel, and when there is none, no
        // advert is shown.
        popFloatBean = floatEvent.bean
        if (null == popFloatBean && channelDataList.size > 0) {
            val datas = AdvertManager.getInstance().getPopDataList(channelDataList[0].id)
            popFloatBean = if (datas.isNullOrEmpty()) null else datas[0]
        }

        popFloatBean?.let { showFloatView(it) }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleServiceEditor(event: JxxwServiceEditorEvent) {
        if (event.editor) {
            presenter.requestJXXWUserFrequentService()
        }
    }

    /**
     * Pauses the animation at its first repeat, which is the moment the advert has slid out;
     * resuming it plays the reversed leg back to the start.
     */
    class PauseOnRepeatListener : AnimatorListenerAdapter() {
        override fun onAnimationStart(animation: Animator) {
            super.onAnimationStart(animation)
        }

        override fun onAnimationRepeat(animation: Animator) {
            super.onAnimationRepeat(animation)
            animation.pause()
        }
    }

    /*
     * 显示悬浮广告，页面滚动时向右收起一半
     */
    private fun showFloatView(bean: PopDataBean) {
        // Inflates a fresh advert view each time and loads its image before anchoring it.
        val view = LayoutInflater.from(context).inflate(R.layout.layout_news_advert, null)
        clAdvert = view.findViewById(R.id.cl_advert)
        val ivAdvert: ImageView = view.findViewById(R.id.iv_news)
        ImageLoader2.loadImage(0, context, ivAdvert, bean.getFloatUrl())
        // The advert is anchored to the bottom end of the container.
        val lp = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT)
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE)
        lp.addRule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE)
        // Keeps the advert 100dp above the bottom of the container.
        lp.bottomMargin = SizeUtils.dp2px(100f)

        // Removes any advert added earlier and resets its animation state, so at most one advert
        // and one slide are active.
        val tempView = rlRootView.findViewById<View>(R.id.cl_advert)
        if (tempView != null) {
            rlRootView.removeView(tempView)
        }
        animator?.cancel()
        animator = null
        isHide = false
        rlRootView.addView(view, lp)
        // Closing hides the advert without removing it from the container.
        rlRootView.findViewById<View>(R.id.iv_news_close).setOnClickListener { view: View? ->
            clAdvert?.visibility = View.GONE
            clAdvert?.setOnTouchListener(null)
        }
        // A tap while the advert is slid out resumes the paused animation, which brings it back;
        // otherwise the tap opens the advert's target.
        ViewClickUtils.setSingleClickListener(clAdvert) { v: View? ->
            if (isHide) {
                animator?.resume()
                isHide = false
            } else {
                NavigationUtils.openPopData(context, bean)
            }
        }

        // Drops the listener from any earlier advert before adding this one.
        advertOffsetListener?.let { appBarLayout.removeOnOffsetChangedListener(it) }
        val offsetListener = AppBarLayout.OnOffsetChangedListener { appBarLayout: AppBarLayout?, i: Int ->
            if (!isHide) {
                // Any non-zero offset starts a slide of half the advert's width to the right. For
                // a 200 px wide advert, translationX goes from 0 to 100 over 500 ms, then
                // PauseOnRepeatListener holds it there until a tap resumes it.
                if (abs(i) > 0 && clAdvert!!.visibility == View.VISIBLE) {
                    animator = ObjectAnimator.ofPropertyValuesHolder(clAdvert,
                        PropertyValuesHolder.ofFloat("translationX",
                            0.0f,
                            ((clAdvert!!.right - clAdvert!!.left) / 2).toFloat())).setDuration(500L)
                    animator!!.repeatMode = ValueAnimator.REVERSE
                    animator!!.repeatCount = 1
                    animator!!.interpolator = AccelerateDecelerateInterpolator()
                    animator!!.start()
                    animator!!.addListener(PauseOnRepeatListener())
                    // Set at once so that further offset callbacks during the slide start no new
                    // animation; it is cleared again when the advert is tapped back in.
                    isHide = true
                }
            }
        }
        advertOffsetListener = offsetListener
        appBarLayout.addOnOffsetChangedListener(offsetListener)
    }

    /**
     * Rotates the more icon back to 0 degrees, undoing the 45-degree turn applied when the popup
     * opens.
     */
    class ToolbarPopDismissListener(private val bar: CustomTitleBar) : BasePopupWindow.OnDismissListener() {
        override fun onDismiss() {
            bar.navTopRightImage2.animate().rotation(0f)
        }
    }

    /**
     * Removes "logo" entries from the current tab's top navigation and puts a "weather" entry
     * first, then binds the bar. It styles the bar for the expanded header in the same way as the
     * offset listener's below-half branch, and sets jxMe here.
     */
    override fun initCustomTitleBar() {
        val customTitleBar = this.customTitleBar
        // mIdx selects this tab's entry in the theme's footer list, and its top navigation list is
        // edited in place.
        val navList = (mAppTheme.getFootList()[mIdx] as FootListBean).getTopNav().getNavList()
        if (navList != null) {
            val iterator = navList.iterator()
            while (iterator.hasNext()) {
                val next = iterator.next()
                if (next != null && next.getToolType() == "logo") iterator.remove()
            }
        }
        val navListBean = NavListBean("weather")
        navListBean.setIcon("ignore")
        val listTemp = navList ?: mutableListOf()
        listTemp.add(0, navListBean)
        customTitleBar.bindWithBackground(mAppTheme, mIdx) { v, bean ->
            this.customTitleBarClick(v, bean)
        }
        Glide.with(customTitleBar.context).asBitmap().load(R.mipmap.main_icon_search_white)
            .into(customTitleBar.searchBoxImage)
        jxMe = this.customTitleBar.navTopRightImage1
        if (UserManager2.getInstance().hasUserId()) {
            jxMe.setColorFilter(0)
        } else {
            jxMe.setColorFilter(Color.WHITE)
        }
        customTitleBar.navTopImage1.setColorFilter(Color.WHITE)
        customTitleBar.navTopRightImage2.setColorFilter(Color.WHITE)
        customTitleBar.searchTextView.setTextColor(Color.WHITE)
        customTitleBar.searchTextView.text = customTitleBar.context.getString(R.string.input_key_search_jx)
        customTitleBar.navTopMiddleContainer.setBackgroundResource(R.drawable.shape_nav_top_search_bg_corner8_white40)

        val layout5 = customTitleBar.navTopLayout5
        layout5.visibility = View.VISIBLE
        customTitleBar.navTopRightImage2.visibility = View.VISIBLE
        customTitleBar.navTopRightImage2.setImageDrawable(ContextCompat.getDrawable(layout5.context,
            R.drawable.ic_tool_more_jxxw))
        // Turns the more icon 45 degrees and shows the popup under it, creating the popup on the
        // first tap.
        layout5.setOnClickListener {
            customTitleBar.navTopRightImage2.animate().rotation(45f)
            if (toolbarPop == null) {
                val pop = JXXWHomeToolbarPop(layout5.context)
                pop.setOutSideTouchable(true)
                pop.setBackgroundColor(ContextCompat.getColor(pop.context, R.color.trans))
                pop.setOnDismissListener(ToolbarPopDismissListener(customTitleBar))
                toolbarPop = pop
            }
            toolbarPop?.showPopupWindow(customTitleBar.navTopRightImage2)
        }
    }

    /**
     * Reuses the same grid builder, so the capping and the trailing "more" cell also apply to
     * reloaded services.
     */
    override fun handleUserFrequentServiceResult(serviceList: ServiceBeanResult) {
        handleFrequentServiceList(serviceList)
    }

    /**
     * Applies the same icon tint as the expanded header after a login change: the icon's own
     * colours when signed in, white otherwise.
     */
    override fun onLoginChangedEvent(event: LoginSuccessEvent) {
        super.onLoginChangedEvent(event)
        if (UserManager2.getInstance().hasUserId()) {
            jxMe.setColorFilter(0)
        } else {
            jxMe.setColorFilter(Color.WHITE)
        }
    }
}
