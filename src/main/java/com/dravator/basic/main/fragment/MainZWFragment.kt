/*
 * Builds a home screen tab with a header carousel, a grid of service channels, a bottom carousel,
 * a single flash news line, a row of frequently used mini programs, a draggable floating pop item
 * and channel pages below. loadData starts three loads at once: the presenter's merged home
 * request, answered in handleHomeResult, and two Rx requests that this class makes itself,
 * answered on the main thread. Pull to refresh and RefreshEvent both lead back to loadData, and
 * the refresh listener also refreshes the channel page on screen. The floating item comes from a
 * sticky FloatEvent. It can only be placed once initView has assigned mainRootView, so both the
 * event handler and initView try to show it.
 */
package com.dravator.basic.main.fragment

import android.animation.ObjectAnimator
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.greenrobot.eventbus.Subscribe
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.google.android.material.appbar.AppBarLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.dravator.basic.common.http.RetrofitManager
import com.dravator.basic.common.utils.ImageLoader2
import com.dravator.basic.core.adapter.EerDuoSiMiddleNavigationAdapter
import com.dravator.basic.core.adapter.WZServiceAdapter
import com.dravator.basic.core.base.BaseNewsListFragment
import com.dravator.basic.core.utils.NavigationUtils
import com.dravator.basic.core.widget.carousel.CommonCarouselView
import com.dravator.basic.core.widget.marquee.Marquee2TextView
import com.dravator.basic.dao.appConfig.AppThemeInstance
import com.dravator.basic.dao.model.events.FloatEvent
import com.dravator.basic.dao.model.events.RefreshEvent
import com.dravator.basic.dao.model.params.BaseParam
import com.dravator.basic.dao.model.response.ChannelBean
import com.dravator.basic.dao.model.response.ChannelListResult
import com.dravator.basic.dao.model.response.config.FootListBean
import com.dravator.basic.dao.model.response.config.NavListBean
import com.dravator.basic.dao.model.response.news.MiniProgramBeanResult
import com.dravator.basic.dao.model.response.news.NewsContentResult
import com.dravator.basic.dao.model.response.news.NewsItemBean
import com.dravator.basic.dao.model.response.news.PopDataBean
import com.dravator.basic.dao.presenter.main.MainNewsFragmentPresenter
import com.dravator.basic.dao.presenter.main.MainNewsFragmentPresenter.HomeMergeData
import com.dravator.basic.main.R
import app.api.NewsApi
import app.helper.AdvertManager
import app.helper.AppInfo2
import app.helper.IconLoader
import app.helper.NewsContentParser
import app.helper.RxLifecycleUtils
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import net.lucode.hackware.magicindicator.MagicIndicator
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.backgroundColor
import androidx.core.math.MathUtils as MathHelper
import viewext.gone
import viewext.visible

@Route(path = "/main/MainZWFragment")
class MainZWFragment : MainFragment() {

    /**
     * Set by handleFloatNews from the event or from the advert fallback, then read by
     * tryShowFloatView; it stays null when neither source has an item.
     */
    private var popFloatBean: PopDataBean? = null
    /**
     * Assigned in initView and removed from the flipper in requestFlashNews, so initView must run
     * before any load or the lateinit read throws.
     */
    private lateinit var runnable: Runnable
    /**
     * Checked with isInitialized before any float view work, because the sticky FloatEvent can
     * arrive before initView assigns it.
     */
    lateinit var mainRootView: RelativeLayout
    private lateinit var rvFunction: RecyclerView
    lateinit var vfFlashNews: ViewFlipper
    lateinit var llFlashNews: LinearLayout
    lateinit var ivFlashNews: ImageView
    private lateinit var rvMidService: RecyclerView
    lateinit var indicator: MagicIndicator
    lateinit var ivBg: ImageView
    private lateinit var refreshLayout: SmartRefreshLayout
    private val appColor = AppThemeInstance.getInstance().getThemeColor()
    lateinit var appBarLayout: AppBarLayout
    private var defaultPositionJX = 0
    lateinit var headBanner: CommonCarouselView<NewsItemBean>
    lateinit var bottomBanner: CommonCarouselView<NewsItemBean>
    private lateinit var clAdvert: View
    private var isHide = false

    private var animator: ObjectAnimator? = null

    /**
     * Hides the title bar's tab area after the base class builds the channel pages; the tabs here
     * use the indicator from this fragment's own layout.
     */
    override fun createFragmentList(idx: Int) {
        super.createFragmentList(idx)
        customTitleBar.tabContentLayout.visibility = View.GONE
    }

    /**
     * Sets contentType to 1 on the bean the caller passed, changing it in place, before the base
     * class builds the page; a null bean goes to the base class unchanged.
     */
    override fun getChannelFragment(channelBean: ChannelBean?): Fragment {
        if (channelBean != null) {
            channelBean.contentType = 1
        }
        return super.getChannelFragment(channelBean)
    }


    /**
     * Gives the base class the indicator found in this fragment's layout during initView.
     */
    override fun getMagicIndicatorContent(): MagicIndicator {
        return indicator
    }

    private fun getBannerColor(bean: NewsItemBean):Int {
        return try {
            val carouselColor = bean.carouselColor
            ColorUtils.blendARGB(Color.parseColor(if (TextUtils.isEmpty(carouselColor)) AppThemeInstance.getInstance().getCarouselThemeColor() else carouselColor), Color.BLACK, 0.3f)
        } catch (e1: Exception) {
            AppThemeInstance.getInstance().getThemeColor()
        }
    }

    /**
     * A null result leaves the header carousel as it is, and an empty or null list hides it; the
     * carousel type comes from the app theme.
     */
    private fun handleHeadBgBanner(result: NewsContentResult?){
        result?.let {
            if (result.list == null || result.list.isEmpty()) {
                gone(headBanner)
            } else {
                visible(headBanner)
                headBanner.setCarouselData(context, result.list, AppThemeInstance.getInstance()
                        .carouselType)
            }
        }
    }

    /**
     * Only a null result is skipped; the list goes to the carousel as is, with the fixed type 102.
     */
    private fun handleBottomBanner(result: NewsContentResult?){
        result?.let {
            bottomBanner.setCarouselData(context, result.list, 102)
        }
    }

    /**
     * A missing or empty result hides the grid and empties any adapter already set, so old items
     * do not come back when it is shown again.
     */
    private fun handleServiceChannelList(serviceResult: ChannelListResult?){
        if (serviceResult == null || serviceResult.list == null || serviceResult.list.isEmpty()) {
            gone(rvFunction)
            if (rvFunction.adapter != null) {
                val adapter: WZServiceAdapter = rvFunction.adapter as WZServiceAdapter
                adapter.setList(ArrayList())
            }
            return
        }
        // Each non-empty result builds a new four-column grid and a new adapter, replacing the
        // earlier ones rather than updating them.
        visible(rvFunction)
        rvFunction.layoutManager = GridLayoutManager(context, 4)
        val adapter = WZServiceAdapter(serviceResult.list)
        rvFunction.adapter = adapter
        // Opens the tapped channel's linkUrl; a null item is ignored.
        adapter.setOnItemClickListener { adapter1, view, position ->
            (adapter1.getItem(position) as ChannelBean?)?.let {
                NavigationUtils.openUrl(context, it.linkUrl)
            }
        }
    }

    /**
     * Wraps each mini program in a NewsItemBean so the navigation adapter can take it, and keeps
     * at most 10, which is two rows in the five-column grid.
     */
    private fun handleMidServiceList(result: MiniProgramBeanResult?){
        var bannerPrograms: MutableList<NewsItemBean> = ArrayList()

        result?.let {
            rvMidService.visibility = View.VISIBLE
            rvMidService.layoutManager = GridLayoutManager(getContext(), 5)
            if (result.list != null && result.list.size > 0) {
                for (miniProgram in result.list) {
                    val newsItemBean = NewsItemBean()
                    newsItemBean.miniProgramBean = miniProgram
                    bannerPrograms.add(newsItemBean)
                }
                // For example, 13 programs become items 0 to 9; subList returns a view of the
                // first ten.
                if (bannerPrograms.size > 10) {
                    bannerPrograms = bannerPrograms.subList(0, 10)
                }
            }
        }

        // Runs even when result is null, setting an empty adapter without changing visibility;
        // requestFrequentService only calls this with a non-empty list.
        val adapter = EerDuoSiMiddleNavigationAdapter(bannerPrograms)
        rvMidService.adapter = adapter
        adapter.setOnItemClickListener { adapter1, view, position ->
            val newsItemBean = adapter1.getItem(position) as NewsItemBean?
            if (newsItemBean != null && newsItemBean.miniProgramBean != null) {
                NavigationUtils.openMiniProgramGated(context, newsItemBean.miniProgramBean)
            }
        }
    }

    /**
     * An empty list counts as no data, so both a null result and an empty list hide the flash news
     * row.
     */
    private fun handleFlashNews(result: NewsContentResult?){
        val realShowDatas: List<NewsItemBean>? = if (result?.list != null && result.list.isEmpty()) null else result?.list
        // only the first flash news item is shown
        val topItems = realShowDatas?.take(1)

        if (topItems == null) {
            gone(llFlashNews)
            return
        }

        // The flipper was emptied in requestFlashNews before the request, so the views added below
        // are the only children.
        visible(llFlashNews)

        topItems.forEach { bean ->
            val view = View.inflate(context, R.layout.item_flash_zw, null)
            view.findViewById<TextView>(R.id.tv_title).text = bean.getTitle(true)
            vfFlashNews.addView(view)
        }

        // Stops automatic flipping, so only the child that was added stays on screen.
        vfFlashNews.stopFlipping()

        // Opens the item at the flipper's current child; getOrNull skips the tap if that index is
        // past the shown items.
        vfFlashNews.setOnClickListener {
            topItems.getOrNull(vfFlashNews.displayedChild)?.let {bean ->
                NavigationUtils.openNews(context, bean)
            }
        }

        ivFlashNews.setOnClickListener {
            NavigationUtils.openChannelByAlias(context, "kx")
        }
    }

    /**
     * Ends the pull-to-refresh animation first, so it stops on every merged result, and then fills
     * the header, service grid and bottom carousel from the merged data.
     */
    override fun handleHomeResult(data: HomeMergeData) {
        refreshLayout.finishRefresh()

        handleHeadBgBanner(data.firstBannerResult)

        handleServiceChannelList(data.channelListResult)

        handleBottomBanner(data.bannerResult)
        
        val channelLayout: View = rootView.findViewById(R.id.rlChannelContainer)

        visible(channelLayout)

        // The same error type 4 is set in initEmptyView, and this call sets it again after
        // initData set type 2.
        emptyLayout.setErrorType(4)
    }

    override fun initEmptyView() {
        emptyLayout.setErrorType(4)
        // Tapping the empty layout runs the full load again.
        emptyLayout.setOnLayoutClickListener { v -> loadData() }
    }

    /**
     * Creates the presenter on first use, then starts the merged request and the two separate
     * requests; they are not chained, so their results can arrive in any order.
     */
    private fun loadData() {
        if (null == presenter) {
            presenter = MainNewsFragmentPresenter(getContext(), this)
        }

        presenter.requestZWData("top_lunbo", "sy_gongneng", "center_lunbo")

        requestFlashNews()
        requestFrequentService()
    }

    /**
     * Removes the pending runnable, stops flipping and drops old children before the request, so
     * repeated refreshes do not add items to the flipper.
     */
    private fun requestFlashNews() {
        vfFlashNews.removeCallbacks(runnable)
        vfFlashNews.stopFlipping()
        vfFlashNews.removeAllViews()

        // NewsContentParser runs on the io scheduler, because the map sits above observeOn; only
        // the subscriber callbacks run on the main thread.
        RetrofitManager.getInstance().create(NewsApi::class.java)
                .fetchBaseUrlFeedRx(String.format("https://feeds.example/json/channel/%s/list.json", "kx"))
                .map { responseBodyResult -> NewsContentParser.parse(responseBodyResult) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindViewOrFragment(null, this))
                .subscribe(object : Observer<NewsContentResult> {
                    override fun onSubscribe(d: Disposable) {}

                    override fun onNext(channelListResult: NewsContentResult) {
                        handleFlashNews(channelListResult)
                    }

                    // A failed request hides the whole flash news row instead of leaving old
                    // content.
                    override fun onError(e: Throwable) {
                        gone(llFlashNews)
                        e.printStackTrace()
                    }

                    override fun onComplete() {}
                })
    }

    /**
     * Sends the BaseParam map with deviceId added, and hides the mini program row when the list is
     * null or empty or the request fails.
     */
    private fun requestFrequentService() {
        val param = BaseParam()
        val paramMap = param.map
        paramMap["deviceId"] = AppInfo2.getDeviceId()
        RetrofitManager.getInstance().create(NewsApi::class.java)
                .getUserFrequentServices(paramMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindViewOrFragment(null, this))
                .subscribe(object : Observer<MiniProgramBeanResult> {
                    override fun onSubscribe(d: Disposable) {}

                    override fun onNext(miniProgramListResult: MiniProgramBeanResult) {
                        if (null != miniProgramListResult.list && miniProgramListResult.list.isNotEmpty()) {
                            handleMidServiceList(miniProgramListResult)
                        } else {
                            rvMidService.visibility = View.GONE
                        }
                    }

                    override fun onError(e: Throwable) {
                        rvMidService.visibility = View.GONE
                    }

                    override fun onComplete() {}
                })
    }

    /**
     * The subscription is sticky, so the last FloatEvent posted is delivered on registration even
     * if it was posted earlier.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun handleFloatNews(floatEvent: FloatEvent) {
        popFloatBean = floatEvent.bean

        // If the event has no bean, the first pop item that AdvertManager holds for the first
        // channel's id is used; with no channels or no pop items, nothing is shown.
        if (popFloatBean == null && channelDataList.size > 0) {
            val bannerResult = AdvertManager.getInstance()
                    .getPopDataList(channelDataList[0].id)
            popFloatBean = if (bannerResult == null || bannerResult.isEmpty()) null else bannerResult[0]
        }

        tryShowFloatView()
    }

    /**
     * Does nothing until initView has assigned mainRootView; initView calls this again at its end,
     * so a bean stored earlier is still shown.
     */
    private fun tryShowFloatView() {
        if (!this::mainRootView.isInitialized) {
            return
        }

        popFloatBean?.let {
            showFloatView(it)
        }
    }

    /**
     * Inflates the float layout, loads the image from floatUrl and pins the view to the root's
     * bottom end corner, 100dp above the bottom edge.
     */
    private fun showFloatView(bean: PopDataBean) {
        if (!this::mainRootView.isInitialized) {
            return
        }
        val floatView: View = LayoutInflater.from(context).inflate(R.layout.layout_news_advert, null)
        clAdvert = floatView.findViewById(R.id.cl_advert)
        val ivNews = floatView.findViewById<ImageView>(R.id.iv_news)

        ImageLoader2.load(0, context, ivNews, bean.floatUrl)

        val layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END)
        layoutParams.bottomMargin = SizeUtils.dp2px(100f)
        // Looks for a view with the cl_advert id already in the root and removes it before the new
        // one is added.
        if (mainRootView.findViewById<View>(R.id.cl_advert) != null) {
            mainRootView.removeView(mainRootView.findViewById(R.id.cl_advert))
        }
        mainRootView.addView(floatView, layoutParams)

        val closeView = mainRootView.findViewById<View>(R.id.iv_news_close)
        // The close button is hidden, so the item can only be dragged or tapped.
        gone(closeView)

        // The touch handler is set on the cl_advert child, and it reads the bean stored in
        // popFloatBean when this runs.
        popMove(clAdvert, popFloatBean)
    }

    // drags the float view inside the root view; a touch without movement opens the pop data
    private fun popMove(view: View, popFloatBean: PopDataBean?) {
        view.setOnTouchListener(object : View.OnTouchListener {
            var lastX = 0f
            var lastY = 0f
            var isClick = true
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                val width = mainRootView.width
                val height = mainRootView.height
                // Root width and height are read on each event, so the drag bounds follow any
                // change in the root's size.
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        lastX = event.rawX
                        lastY = event.rawY
                        // Each press starts as a tap until a move goes past the threshold.
                        isClick = true
                    }
                    MotionEvent.ACTION_MOVE -> {
                        val deltaX = event.rawX - lastX
                        val deltaY = event.rawY - lastY
                        // Deltas are measured from the previous event, not from the press, so one
                        // step of more than 5px in either axis makes the gesture a drag; for
                        // example, a step from rawX 100 to 106 counts as a drag.
                        if (Math.abs(deltaX) > 5 || Math.abs(deltaY) > 5) {
                            isClick = false
                        }
                        var x = v.x + deltaX
                        var y = v.y + deltaY
                        // Keeps the view inside the root; with root width 1080 and view width 200,
                        // x stays between 0 and 880.
                        x = MathHelper.clamp(x, 0f, (width-v.width).toFloat())
                        y = MathHelper.clamp(y, 0f, (height-v.height).toFloat())
                        v.x = x
                        v.y = y
                        lastX = event.rawX
                        lastY = event.rawY
                    }
                    // Only a release with no large step opens the pop data, so a drag never
                    // triggers navigation.
                    MotionEvent.ACTION_UP -> if (isClick) {
                        NavigationUtils.openPopData(context, popFloatBean)
                    }
                    else -> {
                    }
                }
                // Returning true takes the whole gesture, so the view gets the move and up events
                // after the down.
                return true
            }
        })
    }

    override fun layoutRes(): Int {
        return R.layout.fragment_main_zw
    }

    override fun isEventBus(): Boolean {
        return true
    }

    /**
     * Shows error type 2 before the first load; handleHomeResult later sets type 4.
     */
    override fun initData() {
        super.initData()
        emptyLayout.setErrorType(2)
        loadData()
    }

    /**
     * Edits the theme's nav list for this tab in place before the title bar is bound, then styles
     * the title bar's search box and right icon.
     */
    override fun initCustomTitleBar() {
        val customTitleBar = this.customTitleBar

        val footListBean = mAppTheme.footList[mIdx] as FootListBean
        val navList = footListBean.topNav.navList
        if (navList != null) {
            // An explicit iterator is used so items can be removed during the loop without a
            // ConcurrentModificationException.
            val iterator = navList.iterator()
            while (iterator.hasNext()) {
                val next = iterator.next()

                if (next != null && next.toolType == "epaper") {
                    iterator.remove()
                }
            }
        }

        // Adds a weather entry with icon "ignore" at the end of the list; when navList is null,
        // the bean goes into a new list that nothing else refers to.
        val ignoreBean = NavListBean("weather")
        ignoreBean.icon = "ignore"
        val navListFinal = (navList ?: ArrayList<NavListBean>())
        navListFinal.add(navListFinal.size, ignoreBean)

        customTitleBar.bindWithBackground(mAppTheme, mIdx) { v, navList -> customTitleBarClick(v, navList) }

        Glide.with(customTitleBar.context).asBitmap().load(R.mipmap.main_icon_search_white)
                .into(customTitleBar.searchBoxImage)

        // These style calls come after bindWithBackground, so the colors set here are the last
        // ones written.
        customTitleBar.backgroundColor = Color.parseColor("#51b2f2")

        customTitleBar.searchTextView.setTextColor(Color.WHITE)
        customTitleBar.searchTextView.text = customTitleBar.context.getString(R.string.input_key_search_zw)

        customTitleBar.navTopMiddleContainer.setBackgroundResource(R.drawable.shape_zw_search_bg)
        customTitleBar.navTopRightImage1.setColorFilter(Color.WHITE)
    }

    override fun initView() {
        // The base class runs first, because rootView, viewPager and fragmentList are used below.
        super.initView()

        val rootView = this.rootView

        val vTabBg: View = rootView.findViewById(R.id.v_tab_bg)

        // The tab background drawable is replaced only when the theme's security protection flag
        // is on.
        if (AppThemeInstance.getInstance().isSystemSecurityProtectionEnabled) {
            vTabBg.background = ContextCompat.getDrawable(rootView.context, R.drawable.bg_home_white_tab_bar)
        }

        mainRootView = rootView.findViewById(R.id.main_fragment_root)
        refreshLayout = rootView.findViewById(R.id.refreshLayout)
        headBanner = rootView.findViewById(R.id.head_carousel)
        bottomBanner = rootView.findViewById(R.id.bottom_carousel)
        rvFunction = rootView.findViewById(R.id.rv_function)
        vfFlashNews = rootView.findViewById(R.id.vf_flashNews)
        llFlashNews = rootView.findViewById(R.id.ll_flashNews)
        ivFlashNews = rootView.findViewById(R.id.iv_flashNews)
        rvMidService = rootView.findViewById(R.id.rv_mid_service)
        indicator = rootView.findViewById(R.id.indicator)
        ivBg = rootView.findViewById(R.id.iv_bg)
        IconLoader.load(rootView.findViewById<ImageView>(R.id.iv_bg), "icon_zw_home_head_bg.png")

        appBarLayout = rootView.findViewById(R.id.appbar_layout)
        // A refresh reloads all header data and, if the current page index is valid and that page
        // is a BaseNewsListFragment, refreshes that page too.
        refreshLayout.setOnRefreshListener {
            loadData()
            if (viewPager.currentItem >= 0 && viewPager.currentItem < fragmentList.size) {
                val fragment: Fragment = fragmentList[viewPager.currentItem]
                if (fragment is BaseNewsListFragment) {
                    (fragment as BaseNewsListFragment?)!!.refresh()
                }
            }
        }


        // Moves the flipper forward and starts the marquee on the child that becomes visible; with
        // one child or none it does nothing.
        runnable = Runnable {
            if (vfFlashNews.childCount > 1) {
                val index = vfFlashNews.displayedChild
                val realIndex = index + 1
                vfFlashNews.showNext()
                // The index wraps as showNext does: with 3 children and child 2 shown, realIndex
                // is 3, so child 0 is used.
                val childView = vfFlashNews.getChildAt(if (realIndex < vfFlashNews.childCount) realIndex else 0)

                val tvTitle: Marquee2TextView = childView?.findViewById(R.id.tv_title) ?: return@Runnable
                tvTitle.startMarquee()
            }
        }


        // The add icon uses the same handler as a title bar item named addChannel.
        rootView.findViewById<ImageView>(R.id.iv_add).setOnClickListener {
            customTitleBarClick(it, NavListBean("addChannel"))
        }

        // Shows a float bean that arrived before mainRootView was assigned.
        tryShowFloatView()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshEvent(event: RefreshEvent?) {
        // Acts only when this fragment is prepared, visible and marked visible to the user, and
        // when there is no parent or the parent is also marked visible.
        if (isPrepared && isVisible && userVisibleHint) {
            val parentFragment = parentFragment
            if (parentFragment != null && parentFragment.userVisibleHint) {
                appBarLayout.setExpanded(true)
                // Expands the app bar and then starts an automatic refresh 20ms later; the refresh
                // runs the OnRefreshListener set in initView.
                refreshLayout.postDelayed({ refreshLayout.autoRefresh() }, 20)
            } else if (parentFragment == null) {
                appBarLayout.setExpanded(true)
                refreshLayout.postDelayed({ refreshLayout.autoRefresh() }, 20)
            }
        }
    }

    override fun setViewPaperCurrentItem(position: Int) {
        super.setViewPaperCurrentItem(position)
        // Stores the position after the base class has changed the page.
        defaultPositionJX = position
    }
}
