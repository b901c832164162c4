/*
 * Builds a home-screen fragment with a collapsing header and channel tabs below it; the header
 * holds a search bar, a weekday and weather label, a top service grid and several content
 * sections. The first load, a pull-to-refresh or a RefreshEvent runs loadData, which starts three
 * requests without waiting on any of them: the channel config, the weather and an optional
 * embedded web page. The channel config fills channelMap and decides which section codes are
 * passed to the presenter. The presenter answers through handleSGYHomeResult with a first batch of
 * sections and an Observable that delivers the rest. As the header scrolls, the title bar switches
 * between a light and a dark style; isTitleBarDark records the current style so later weather
 * updates keep matching colours.
 */
package com.dravator.basic.main.fragment

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.MainApi
import app.helper.AppFeatureSwitch
import app.helper.ChannelUtil
import app.helper.RxLifecycleUtils
import org.greenrobot.eventbus.Subscribe
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.SizeUtils
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.dravator.basic.common.http.RetrofitManager
import com.dravator.basic.common.utils.DensityUtils
import com.dravator.basic.common.utils.DensityUtils2
import com.dravator.basic.common.utils.ImageLoader2
import com.dravator.basic.common.utils.NetWorkUtil
import com.dravator.basic.common.widget.divider.StyleCardDecoration
import com.dravator.basic.core.adapter.SGYDspAdapter
import com.dravator.basic.core.adapter.SGYHdzqAdapter
import com.dravator.basic.core.adapter.SGYMhwyAdapter
import com.dravator.basic.core.adapter.EerDuoSiMiddleNavigationAdapter
import com.dravator.basic.core.adapter.SGYTopServiceAdapter
import com.dravator.basic.core.base.BaseNewsListFragment
import com.dravator.basic.core.utils.ImageDisplayUtils
import com.dravator.basic.core.utils.NavigationUtils
import com.dravator.basic.core.utils.NewsPropertiesHelper
import com.dravator.basic.core.utils.StatusBarUtils
import com.dravator.basic.core.utils.WeatherIconLoader
import com.dravator.basic.core.widget.SGYTabPageIndicator
import com.dravator.basic.core.widget.carousel.CommonCarouselView
import com.dravator.basic.dao.appConfig.AppThemeInstance
import com.dravator.basic.dao.model.events.JxxwServiceEditorEvent
import com.dravator.basic.dao.model.events.RefreshEvent
import com.dravator.basic.dao.model.others.WebBean
import com.dravator.basic.dao.model.params.main.ChannelListParams
import com.dravator.basic.dao.model.params.main.HFWeatherParam
import com.dravator.basic.dao.model.response.ChannelBean
import com.dravator.basic.dao.model.response.ChannelListResult
import com.dravator.basic.dao.model.response.config.FootListBean
import com.dravator.basic.dao.model.response.config.NavListBean
import com.dravator.basic.dao.model.response.main.SGYHomeMergeData
import com.dravator.basic.dao.model.response.main.WeatherHFData
import com.dravator.basic.dao.model.response.news.ChannelHeaderData
import com.dravator.basic.dao.model.response.news.MiniProgramBeanResult
import com.dravator.basic.dao.model.response.news.NewsContentResult
import com.dravator.basic.dao.model.response.news.NewsItemBean
import com.dravator.basic.dao.presenter.main.MainNewsFragmentPresenter
import com.dravator.basic.main.R
import com.dravator.basic.main.adapter.JxxwHeaderServiceAdapter
import com.dravator.basic.main.widget.MainChannelTitleView
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.Date
import kotlin.math.abs
import kotlin.math.min
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import org.greenrobot.eventbus.ThreadMode
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import viewext.gone
import viewext.invisible
import viewext.visible

@Route(path = "/main/MainSGY2Fragment")
class MainSGY2Fragment : MainFragment() {

    /**
     * Sets contentType to 1 on the channel bean itself before the base class builds the page, so
     * the caller's object is changed too. A null channel is passed through unchanged.
     */
    override fun getChannelFragment(channelItem: ChannelBean?): Fragment {
        channelItem?.contentType = 1
        return super.getChannelFragment(channelItem)
    }

    override fun getMagicIndicatorContent(): MagicIndicator? {
        return indicator
    }

    /**
     * Runs after the base setup, which has already attached the navigator. With fewer than 4
     * titles, for example 3, adjust mode makes the tabs share the full width instead of scrolling.
     */
    override fun initMagicIndicator() {
        super.initMagicIndicator()
        if (mDataList.size < 4) {
            (magicIndicator.navigator as CommonNavigator).setAdjustMode(true)
        }
    }

    override fun initMagicNavigator(): CommonNavigatorAdapter {
        return object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return mDataList.size
            }

            /**
             * Each tab title is 16sp and bold, uses a semi-transparent black colour when not
             * selected and pure black when selected. Tapping a title jumps straight to its page
             * without a smooth scroll.
             */
            override fun getTitleView(
                context: Context,
                index: Int
            ): IPagerTitleView {
                return MainChannelTitleView(context).apply {
                    setTextSize(16f)
                    setNormalColor(ContextCompat.getColor(context, R.color.black_60))
                    setSelectedColor(Color.BLACK)
                    text = mDataList[index]
                    setNeedBold(true)
                    setOnClickListener { viewPager.setCurrentItem(index, false) }
                }
            }

            /**
             * The indicator is 8dp tall, sits 13dp from the bottom edge, and uses one configured
             * colour with 0 as its second gradient colour.
             */
            override fun getIndicator(context: Context): IPagerIndicator {
                return SGYTabPageIndicator(context).apply {
                    mode = 1
                    lineHeight = DensityUtils.dp2px(context, 8f).toFloat()
                    yOffset = DensityUtils.dp2px(context, 13f).toFloat()
                    setGradientColors(ContextCompat.getColor(context, R.color.color_72afff), 0)
                }
            }

        }
    }

    lateinit var headImg: ImageView
    /**
     * Scroll distance for the header fade, set in initView to 56% of the screen width. On a
     * 1080px-wide screen it is 604px.
     */
    private var headImgHeight = 0

    private lateinit var refreshLayout: SmartRefreshLayout
    lateinit var appBarLayout: AppBarLayout
    lateinit var rvService: RecyclerView
    lateinit var rvTopChannel: RecyclerView

    lateinit var rvCommonService: RecyclerView
    lateinit var bottomCarousel: CommonCarouselView<NewsItemBean>
    lateinit var tvTemperature: TextView
    lateinit var ivWeather: ImageView
    lateinit var indicator: MagicIndicator
    lateinit var tvSearch: TextView
    lateinit var viewBg: View
    lateinit var lineView: View
    lateinit var clSearchBar: ConstraintLayout
    /**
     * Maps each channel alias from the config to its bean. The section handlers read it for the
     * isshow flag, the title image, the background image and the description. Entries are
     * overwritten on reload but never cleared, so an alias missing from a later config keeps its
     * old bean.
     */
    private val channelMap = HashMap<String, ChannelBean>()
    /**
     * Holds the title-bar style last applied by titleBarBackgroundChanged. loadWeather reads it so
     * it does not force white icons onto the dark-style bar.
     */
    private var isTitleBarDark = false

    /**
     * Views are looked up before titleBarBackgroundChanged(false) runs, because that call touches
     * tvSearch, ivWeather, tvTemperature and viewBg. Those fields would throw if they were still
     * uninitialized.
     */
    override fun initView() {
        super.initView()
        headImgHeight = (DensityUtils.getScreenWidth(context) * 0.56).toInt()
        refreshLayout = rootView.findViewById(R.id.refreshLayout)
        // A pull-to-refresh reloads the header data and also refreshes the current tab's list. The
        // indices check skips the tab refresh when the pager position has no fragment, for example
        // while fragmentList is empty.
        refreshLayout.setOnRefreshListener {
            loadData()
            if (viewPager.currentItem in fragmentList.indices) {
                val fragment = fragmentList[viewPager.currentItem]
                if (fragment is BaseNewsListFragment) {
                    fragment.refresh()
                }
            }
        }
        ivWeather = rootView.findViewById(R.id.iv_weather)
        clSearchBar = rootView.findViewById(R.id.cl_search_bar)
        // Pushes the search bar down by the status bar height so it starts below the status bar.
        // The margin is only applied if the params support margins.
        clSearchBar.layoutParams?.let {
            if (it is ViewGroup.MarginLayoutParams) {
                it.topMargin = StatusBarUtils.getStatusBarHeight(rootView.context)
                clSearchBar.layoutParams = it
            }
        }
        headImg = rootView.findViewById(R.id.head_img)
        rvTopChannel = rootView.findViewById(R.id.rv_top_channel)
        (rvTopChannel.layoutParams as ConstraintLayout.LayoutParams).apply {
            topToBottom = headImg.id
            // Places the top channel row below the status bar plus SizeUtils.dp2px(56f), so it clears the
            // search bar.
            topMargin = StatusBarUtils.getStatusBarHeight(rvTopChannel.context) + SizeUtils.dp2px(56f)
            rvTopChannel.layoutParams = this
        }
        rvService = rootView.findViewById(R.id.rv_service)
        rvCommonService = rootView.findViewById(R.id.rv_common_service)
        bottomCarousel = rootView.findViewById(R.id.bottom_carousel)
        tvTemperature = rootView.findViewById(R.id.tv_temperature)
        indicator = rootView.findViewById(R.id.indicator)
        tvSearch = rootView.findViewById(R.id.tv_search);

        tvSearch.setOnClickListener {
            // Opens search with the first footer entry, so mAppTheme.footList must have at least
            // one element when the bar is tapped.
            NavigationUtils.openSearch(
                mAppTheme.footList[0] as FootListBean,
                0,
                true
            )
        }
        viewBg = rootView.findViewById(R.id.view_bg);
        val collapsingToolbarLayout =
            rootView.findViewById<CollapsingToolbarLayout>(R.id.toolbar_layout)
        // The collapsed app bar keeps the status bar height plus 49dp, so the search bar row stays
        // on screen when the header is fully scrolled away.
        collapsingToolbarLayout.minimumHeight = DensityUtils2.getStatusBarHeight(
            rootView.context
        ) + DensityUtils2.dp2px(49f)

        titleBarBackgroundChanged(false)
        // Tracks which style the scroll listener last applied. The style is then swapped only when
        // 0.7 is crossed, not on every offset callback.
        var isNeedChanged = false
        appBarLayout = rootView.findViewById(R.id.appbar_layout);
        // Fade in the title bar background while the header collapses
        appBarLayout.addOnOffsetChangedListener { appBarLayout, verticalOffset ->
            abs(verticalOffset * 1.0f / headImgHeight).let {
                // The fraction is the scrolled distance over headImgHeight. On a 1080px screen the
                // height is 604px, so an offset of -423 gives about 0.70, which turns on the dark
                // style. Scrolling back to -300 gives about 0.50, which restores the light style.
                viewBg.alpha = it
                if (it >= 0.7 && !isNeedChanged) {
                    titleBarBackgroundChanged(true)
                    isNeedChanged = true
                } else if (it < 0.7 && isNeedChanged) {
                    titleBarBackgroundChanged(false)
                    isNeedChanged = false
                }
            }
        };

        lineView = rootView.findViewById(R.id.line_view)
    }

    /**
     * Switches the status bar, search field background, text colours and search icon tint as a
     * set. The dark style uses a white field, grey icon and black text; the light style uses white
     * text and icons. It also sets viewBg fully opaque or fully clear, although the next offset
     * callback sets its alpha again from the scroll fraction.
     */
    private fun titleBarBackgroundChanged(isChanged: Boolean) {
        isTitleBarDark = isChanged
        var searchImgDrawable =
            ContextCompat.getDrawable(context, R.drawable.ic_sgy_main_search)
        if (isChanged) {
            StatusBarUtils.setStatusBarDark(activity)
            tvSearch.background =
                ContextCompat.getDrawable(context, R.drawable.shape_sgy2_search_bg_white)
            tvSearch.setTextColor(ContextCompat.getColor(context, R.color.black_p20))
            // Clearing the filter shows the weather icon in its own colours on the dark-style bar.
            // The light style tints it white instead.
            ivWeather.colorFilter = null
            tvTemperature.setTextColor(Color.BLACK)
            if (searchImgDrawable != null) {
                searchImgDrawable =
                    DrawableCompat.wrap(searchImgDrawable)
                DrawableCompat.setTint(searchImgDrawable, Color.GRAY);
            }

            viewBg.alpha = 1.0f
        } else {
            StatusBarUtils.setStatusBarLight(activity)
            tvSearch.background =
                ContextCompat.getDrawable(context, R.drawable.shape_sgy2_search_bg)
            tvSearch.setTextColor(Color.WHITE)

            if (searchImgDrawable != null) {
                searchImgDrawable =
                    DrawableCompat.wrap(searchImgDrawable)
                DrawableCompat.setTint(searchImgDrawable, Color.WHITE);
            }

            ivWeather.setColorFilter(Color.WHITE)
            tvTemperature.setTextColor(Color.WHITE)
            viewBg.alpha = 0.0f
        }
        // The tinted icon only appears once it is set again as the left compound drawable. A null
        // drawable leaves the field without an icon.
        tvSearch.setCompoundDrawablesWithIntrinsicBounds(searchImgDrawable, null, null, null)
    }

    override fun initCustomTitleBar() {
        customTitleBar.bindWithBackground(mAppTheme, mIdx) { view: View?, bean: NavListBean? ->
            customTitleBarClick(view, bean)
        }
    }

    override fun layoutRes(): Int {
        return R.layout.fragment_main_sgy2
    }

    /**
     * Tapping the error layout retries the whole header load.
     */
    override fun initEmptyView() {
        emptyLayout.setErrorType(4)
        emptyLayout.setOnLayoutClickListener { loadData() }
    }

    /**
     * The empty layout is switched to type 2 before the first load. handleSGYHomeResult later sets
     * it to 4.
     */
    override fun initData() {
        super.initData()
        emptyLayout.setErrorType(2)
        loadData()
    }

    /**
     * The channel pipeline, the weather request and the web-page setup run independently. A failed
     * channel load still reaches handleSGYChannelResult with null, so the home sections are
     * requested anyway.
     */
    private fun loadData() {
        val channelListParams = ChannelListParams().apply {
            code = "sgy_200_home"
        }
        ChannelUtil.loadChannelListPipeline(context, channelListParams)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(RxLifecycleUtils.bindView(this))
            .subscribe(object : Observer<ChannelListResult> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(channelListResult: ChannelListResult) {
                    handleSGYChannelResult(channelListResult)
                }

                override fun onError(e: Throwable) {
                    handleSGYChannelResult(null)
                }

                override fun onComplete() {
                }
            })

        loadWeather()

        handleServiceAndSixShuang()


    }

    /**
     * Does nothing when no media category code is configured, so the weather label and icon keep
     * whatever they showed before.
     */
    private fun loadWeather() {
        if (TextUtils.isEmpty(AppFeatureSwitch.getMediaCategoryCode())) {
            return
        }
        RetrofitManager.getInstance().create(MainApi::class.java)
            .fetchNowWeather(HFWeatherParam(AppFeatureSwitch.getMediaCategoryCode()).getMapNotNull())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(RxLifecycleUtils.bindView(this))
            .subscribe(object : Observer<WeatherHFData> {
                override fun onSubscribe(d: Disposable) {

                }

                override fun onNext(weatherData: WeatherHFData) {
                    // Only updates the views when the response has a current-weather block. The
                    // label takes the second character of the week name from
                    // TimeUtils.getChineseWeek and places it after the fixed prefix.
                    weatherData.now?.let { weatherNowBean ->
                        tvTemperature.text =
                            "星期${TimeUtils.getChineseWeek(Date(System.currentTimeMillis())).substring(1, 2)}"
                        // The white tint is skipped while the header is collapsed, so the
                        // dark-style colours stay in place.
                        if (!isTitleBarDark) {
                            tvTemperature.setTextColor(Color.WHITE)
                            ivWeather.setColorFilter(Color.WHITE)
                        }
                        ivWeather.setImageDrawable(
                            WeatherIconLoader.getWeatherIcon(
                                context,
                                weatherNowBean.icon
                            )
                        )
                        // The label and the icon both open the response's fxLink. The link is
                        // captured from this response, so each reload replaces the listeners.
                        tvTemperature.setOnClickListener {
                            NavigationUtils.openUrl(
                                context, weatherData.fxLink
                            )
                        }
                        ivWeather.setOnClickListener {
                            NavigationUtils.openUrl(
                                context, weatherData.fxLink
                            )

                        }
                    }

                }

                override fun onError(e: Throwable) {

                }

                override fun onComplete() {
                }
            })
    }

    /**
     * Presenter callback that redraws the frequent-service grid from the new service list.
     */
    override fun handleSGYUserFrequentServiceResult(miniProgramBeanResult: MiniProgramBeanResult?) {
        handleFrequentServiceList(miniProgramBeanResult)
    }


    /**
     * Records every channel by alias, loads the config thumbnail into the header image, and
     * creates the presenter on first use. Each section code is passed only when that channel's
     * isshow is 1, and an empty string is passed otherwise. "dzbl_4_1_sgy_200_hdzq" is always
     * passed whatever the config says. With a null result the map keeps its earlier entries, and
     * the header image is loaded with a null source.
     */
    fun handleSGYChannelResult(result: ChannelListResult?) {
        result?.list?.forEach {
            channelMap[it.alias] = it
        }
        ImageDisplayUtils.getInstance().applyAspectRatio(
            context,
            headImg, 1, "1:1", 0
        )
        ImageLoader2.load(1, context, headImg, result?.thumb)

        if (null == presenter) {
            presenter = MainNewsFragmentPresenter(getContext(), this)
        }

        // Only request the sections that are switched on in the channel config
        presenter.requestSGYHomeData(
            if (channelMap["sgy_200_top_service"]?.isshow == 1) "sgy_200_top_service" else "",
            if (channelMap["sgy_200_home_channel_center"]?.isshow == 1) "sgy_200_home_channel_center" else "",
            if (channelMap["dzbl_4_1_sgy_200_banner"]?.isshow == 1) "dzbl_4_1_sgy_200_banner" else "",
            if (channelMap["sgy_200_mhwy"]?.isshow == 1) "sgy_200_mhwy" else "",
            if (channelMap["sgy_200_zjbcyjs"]?.isshow == 1) "sgy_200_zjbcyjs" else "",
            "dzbl_4_1_sgy_200_hdzq",
            if (channelMap["sgy_200_hdzq"]?.isshow == 1) "sgy_200_hdzq" else "",
            if (channelMap["sgy_200_dsp"]?.isshow == 1) "sgy_200_dsp" else ""
        )

    }

    /**
     * Ends the pull-to-refresh animation first so it stops even when the data is null. The first
     * batch fills the top service row, service channels, frequent services and banner straight
     * away. The later sections arrive through otherObserver, which is bound to this view's
     * lifecycle; its errors are ignored, so those sections keep their previous state.
     */
    override fun handleSGYHomeResult(
        homeMergeData: SGYHomeMergeData?,
        otherObserver: Observable<SGYHomeMergeData>
    ) {
        refreshLayout.finishRefresh()
        homeMergeData?.run {
            handleTopService(topServiceResult)
            handleServiceChannelList(channelListResult)
            handleFrequentServiceList(frequentServiceResult)
            handleBanner(bannerResult)
        }
        otherObserver
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(RxLifecycleUtils.bindView(this))
            .subscribe(object : Observer<SGYHomeMergeData> {
                override fun onSubscribe(d: Disposable) {

                }

                override fun onNext(homeMergeData: SGYHomeMergeData) {
                    homeMergeData.run {
                        handleMhwyChannelList(mhwyChannelResult)
                        handleZjbsChannelList(zjbsChannelResult)
                        handleHdzqTopNewsList(hdzqTopNewsListResult)
                        handleHdzqNewsList(hdzqNewsListResult)
                        handleJcspNewsList(dspNewsListResult)
                    }

                }

                override fun onError(e: Throwable) {

                }

                override fun onComplete() {
                }
            })
        // Set as soon as the first batch is handled, without waiting for the later sections.
        emptyLayout.setErrorType(4)
    }

    /**
     * Keeps at most five items and uses one grid column per item. For example, 7 items become 5
     * columns and 3 items become 3 columns. The trimmed list is written back into the result
     * object. The row is made invisible, not gone, when the list is null or empty, so its space in
     * the header remains.
     */
    private fun handleTopService(channelListResult: ChannelListResult?) {
        if (channelListResult?.list?.isNullOrEmpty() == false) {
            rvTopChannel.visible()
            if (channelListResult.list.size >= 5) {
                channelListResult.list = channelListResult.list.subList(0, 5)
                rvTopChannel.layoutManager = GridLayoutManager(context, 5)
            } else {
                rvTopChannel.layoutManager =
                    GridLayoutManager(context, channelListResult.list.size)
                channelListResult.list =
                    channelListResult.list.subList(0, channelListResult.list.size)
            }
            rvTopChannel.adapter = SGYTopServiceAdapter(channelListResult.list).also {
                it.setOnItemClickListener { _, _, position ->
                    NavigationUtils.openChannel(it.context, it.getItem(position))
                }
            }
        } else {
            rvTopChannel.invisible()
        }
    }


    /**
     * The whole list is wrapped in one header item of type 20003, so the adapter gets a single
     * entry. An empty or null list hides the row entirely.
     */
    private fun handleServiceChannelList(channelListResult: ChannelListResult?) {
        if (channelListResult?.list?.isNullOrEmpty() == false) {
            rvService.visible()
            rvService.adapter = JxxwHeaderServiceAdapter().apply {
                addData(ChannelHeaderData(20003, channelListResult.list))
            }
        } else {
            rvService.gone()
        }
    }



    /**
     * Always shows the grid with 5 columns. Up to 9 services are wrapped as items and a final
     * "more" item is added, so 12 services give 10 cells in two rows. A null or empty result
     * leaves only the "more" cell.
     */
    private fun handleFrequentServiceList(serviceGroupList: MiniProgramBeanResult?) {
        var navList = mutableListOf<NewsItemBean>()
        rvCommonService.visibility = View.VISIBLE
        rvCommonService.layoutManager = GridLayoutManager(
            context, 5
        )
        if (serviceGroupList?.list?.isNotEmpty() == true) {
            for (m in serviceGroupList.list) {
                navList.add(NewsItemBean().apply {
                    this.miniProgramBean = m
                })
            }
            if (navList.size > 9) {
                navList = navList.subList(0, 9)
            }
        }
        // Trailing "more" entry opens the service tab
        navList.add(NewsItemBean("more", 102))
        rvCommonService.adapter = EerDuoSiMiddleNavigationAdapter(navList).also {
            it.setOnItemClickListener { _, _, position ->
                it.getItem(position)?.let { item ->
                    if (item.contentType == 102) {
                        NavigationUtils.openMainTab(context, 1)
                    } else {
                        if (item.miniProgramBean != null) {
                            NavigationUtils.openMiniProgramGated(
                                context, item.miniProgramBean
                            )
                        }
                    }
                }
            }
        }

    }

    /**
     * Shows at most the first five banner entries. An empty or null list removes the carousel from
     * the layout.
     */
    private fun handleBanner(bannerResult: NewsContentResult?) {
        if (bannerResult?.list?.isNotEmpty() == true) {
            bottomCarousel.setCarouselData(
                context,
                bannerResult.list.subList(0, min(bannerResult.list.size, 5)),
                102
            )
            bottomCarousel.visible()
        } else {
            bottomCarousel.gone()
        }
    }

    /**
     * The title and background images load from the "sgy_200_mhwy" channel before the list is
     * checked, so they are set even when the section ends up hidden.
     */
    private fun handleMhwyChannelList(channelListResult: ChannelListResult?) {
        rootView.findViewById<View>(R.id.mhwy_style).let { view ->
            val channel = channelMap["sgy_200_mhwy"]
            view.findViewById<RecyclerView>(R.id.rl_mhwy).apply {
                // The same RecyclerView is reused on every refresh, so the decoration is added
                // only once. Otherwise the card spacing would grow with each reload.
                if (itemDecorationCount == 0) {
                    addItemDecoration(StyleCardDecoration(context))
                }
            }.run {
                view.findViewById<ImageView>(R.id.iv_title).let { iv ->
                    ImageLoader2.load(1, iv.context, iv, channel?.thumb)
                }
                view.findViewById<ImageView>(R.id.iv_bg).let { iv ->
                    ImageLoader2.load(1, iv.context, iv, channel?.bgImg)
                }
                if (channelListResult?.list?.isNotEmpty() == true) {
                    view.visible()
                    adapter = SGYMhwyAdapter(channelListResult.list, true).also {
                        it.setOnItemClickListener { _, _, position ->
                            NavigationUtils.openChannel(it.context, it.getItem(position))
                        }
                    }
                } else {
                    view.gone()
                }
            }
        }
    }

    /**
     * Fills the description, title and background from the "sgy_200_zjbcyjs" channel, then shows
     * the section only if the list has items. Its title image opens main tab 1. Its list uses the
     * same adapter type as the mhwy section with isHDZQ set to false.
     */
    private fun handleZjbsChannelList(channelListResult: ChannelListResult?) {
        rootView.findViewById<View>(R.id.zjbs_style).let { view ->
            val channel = channelMap["sgy_200_zjbcyjs"]
            view.findViewById<TextView>(R.id.tv_description).text = channel?.description
            view.findViewById<RecyclerView>(R.id.rl_zjbs).apply {
                if (itemDecorationCount == 0) {
                    addItemDecoration(StyleCardDecoration(context))
                }
            }.run {
                view.findViewById<ImageView>(R.id.iv_title).let { iv ->
                    iv.setOnClickListener { NavigationUtils.openMainTab(iv.context, 1) }
                    ImageLoader2.load(1, iv.context, iv, channel?.thumb)
                }
                view.findViewById<ImageView>(R.id.iv_bg).let { iv ->
                    ImageLoader2.load(1, iv.context, iv, channel?.bgImg)
                }
                if (channelListResult?.list?.isNotEmpty() == true) {
                    view.visible()
                    adapter = SGYMhwyAdapter(channelListResult.list, isHDZQ = false).also {
                        it.setOnItemClickListener { _, _, position ->
                            NavigationUtils.openChannel(it.context, it.getItem(position))
                        }
                    }
                } else {
                    view.gone()
                }
            }

        }
    }

    // Set once either the top item or the list of the hdzq section has shown it
    private var hdzqIsShow = false
    /**
     * Handles only the first item of the top list: it becomes the recommend image and opens that
     * news item when tapped. This handler runs before handleHdzqNewsList, so when it shows the
     * section the list handler will no longer hide it. A null first item or an empty list hides
     * only the recommend image.
     */
    private fun handleHdzqTopNewsList(newsTopListResult: NewsContentResult?) {
        val list: MutableList<NewsItemBean>? = newsTopListResult?.list
        rootView.findViewById<View>(R.id.hdzq_style)?.run {
            findViewById<ImageView>(R.id.iv_recommend)?.run {
                if (list?.isNotEmpty() == true) {
                    list[0]?.let {
                        ImageLoader2.load(
                            1, context, this,
                            it.getChannelCoverImg(it.channelId)
                        )
                        setOnClickListener { view -> NavigationUtils.openNews(view.context, it) }
                        visible()
                        if (!hdzqIsShow) {
                            rootView.findViewById<View>(R.id.hdzq_style).visible()
                            hdzqIsShow = true
                        }
                    } ?: kotlin.run {
                        gone()
                    }
                } else {
                    gone()
                }
            }
        }

    }

    /**
     * The title image opens the "sgy_200_hdzq" channel, which may be null if the config did not
     * include it. A non-empty list shows the section and up to 10 items. An empty or null list
     * hides the section only when the top item has not shown it.
     */
    private fun handleHdzqNewsList(newsListResult: NewsContentResult?) {
        val list = newsListResult?.list
        val channel = channelMap["sgy_200_hdzq"]
        rootView.findViewById<View>(R.id.hdzq_style).apply {
            findViewById<ImageView>(R.id.iv_title).let { iv ->
                ImageLoader2.load(1, iv.context, iv, channel?.thumb)
                iv.setOnClickListener {
                    NavigationUtils.openChannel(
                        it.context,
                        channel
                    )
                }
            }
            findViewById<ImageView>(R.id.iv_bg).let {
                ImageLoader2.load(1, it.context, it, channel?.bgImg)
            }
            findViewById<RecyclerView>(R.id.rl_hdzq).let { recyclerView ->
                if (recyclerView.itemDecorationCount == 0) {
                    recyclerView.addItemDecoration(StyleCardDecoration(recyclerView.context))
                }
                if (list?.isNotEmpty() == true) {
                    visible()
                    recyclerView.visible()
                    hdzqIsShow = true
                    recyclerView.adapter = SGYHdzqAdapter(
                        list.subList(
                            0, min(10, list.size)
                        )
                    ).also {
                        it.setOnItemClickListener { _, _, position ->
                            NavigationUtils.openNews(it.context, it.getItem(position))
                        }
                    }
                } else {
                    if (!hdzqIsShow) {
                        gone()
                    }
                    // The list view is hidden only for a present but empty list. A null list
                    // leaves the RecyclerView as it was.
                    if (list != null) {
                        recyclerView.gone()
                    }
                }
            }

        }
    }


    /**
     * The section is made invisible first and stays invisible unless the list has at least one
     * item. Up to the first 10 items are shown through SGYDspAdapter. The "more" text opens the
     * "sgy_200_dsp" channel. The title image is loaded with mode 0, unlike the other sections,
     * which use 1.
     */
    private fun handleJcspNewsList(newsFrequentListResult: NewsContentResult?) {
        var frequentList: MutableList<NewsItemBean>? = null
        val jcsp = newsFrequentListResult?.list
        rootView.findViewById<View>(R.id.jcsp_style).let {
            it.invisible()
            jcsp?.let { news ->
                frequentList = news.subList(0, min(10, news.size))
            }
            if (frequentList?.isNotEmpty() == true) {
                frequentList?.let { list ->
                    it.visible()
                    val channel = channelMap["sgy_200_dsp"]
                    it.findViewById<TextView>(R.id.tv_more).run {
                        visible()
                        setOnClickListener {
                            NavigationUtils.openChannel(
                                it.context, channel
                            )
                        }
                    }
                    it.findViewById<ImageView>(R.id.iv_title).run {
                        visible()
                        ImageLoader2.load(
                            0, context, this,
                            channel?.thumb
                        )
                    }
                    it.findViewById<RecyclerView>(R.id.rl_jcsp).run {
                        visible()
                        if (itemDecorationCount == 0) {
                            addItemDecoration(StyleCardDecoration(context))
                        }
                        adapter = SGYDspAdapter(list).also { dspAdapter ->
                            dspAdapter.setOnItemClickListener { _, _, position ->
                                NavigationUtils.openNews(dspAdapter.context, dspAdapter.getItem(position))
                            }
                        }
                        // Fill in read counts once the properties arrive
                        NewsPropertiesHelper.loadNewsProperties(list){newsPropertiesResult ->
                            if(null!=newsPropertiesResult){
                                // Each item's visitCount is copied from the property entry with
                                // the same id. Items with no match keep their old count. The
                                // adapter is then given the same list again so it redraws with the
                                // new counts; a null properties result changes nothing.
                                list.forEach { imBean ->
                                    newsPropertiesResult.list?.find { it.id == imBean.id }?.let { propertiesBean ->
                                        imBean.visitCount = propertiesBean.readCount
                                    }
                                }
                                (adapter as SGYDspAdapter).setNewData(list)
                            }
                        }
                    }

                }
            } else {
                it.invisible()
            }

        }

    }


    /**
     * Only acts when checkStoreMarket is false. In that case the divider line is hidden, and an
     * embedded web page is reloaded, removed or created in fl_container depending on whether it
     * already exists and whether a network is available. With no network and no existing page
     * nothing is added. When checkStoreMarket is true, only the divider is shown.
     */
    private fun handleServiceAndSixShuang() {
        if (!AppThemeInstance.getInstance().checkStoreMarket(context)) {
            lineView.gone()
            // The page is found by the tag addFragment uses below, this class's name, so at most
            // one web page fragment is tracked in fl_container.
            val existFragment = childFragmentManager.findFragmentByTag(
                MainSGY2Fragment::class.java.name
            )
            if (null != existFragment) {
                if (NetWorkUtil.isNetworkAvailable(existFragment.context)) {
                    (existFragment as UrlFragment).loadUrl()
                    existFragment.hideLoadingView()
                } else {
                    delFragment(existFragment)
                }
            } else if (NetWorkUtil.isNetworkAvailable(context)) {
                val webBean = WebBean().apply {
                    type = 3
                    url = "MediaConvergenceXinhua-SGYHome"
                }
                val urlFragment = UrlFragment.newInstance(webBean, false).apply {
                    setNeedTouchIntercept(false)
                }
                addFragment(R.id.fl_container, urlFragment, MainSGY2Fragment::class.java.name)
            }
        } else {
            lineView.visible()
        }

    }

    /**
     * Uses commitAllowingStateLoss so a commit after the state has been saved does not throw. A
     * transaction made at that point may be lost if the state is later restored.
     */
    private fun addFragment(frameLayoutId: Int, fragment: Fragment?, fragmentTag: String) {
        fragment?.run {
            val fragmentTransaction = this@MainSGY2Fragment.childFragmentManager.beginTransaction()
            fragmentTransaction.add(frameLayoutId, this, fragmentTag)
            fragmentTransaction.commitAllowingStateLoss()
        }
    }

    /**
     * A null fragment is ignored. Removal also uses commitAllowingStateLoss, for the same reason
     * as addFragment.
     */
    private fun delFragment(fragment: Fragment?) {
        fragment?.run {
            val fragmentTransaction = this@MainSGY2Fragment.childFragmentManager.beginTransaction()
            fragmentTransaction.remove(this)
            fragmentTransaction.commitAllowingStateLoss()
        }
    }

    /**
     * Asks the presenter for the user's frequent services again only when the event reports an
     * edit.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleServiceEditor(event: JxxwServiceEditorEvent) {
        if (event.editor) {
            presenter.requestJXXWUserFrequentService()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshEvent(event: RefreshEvent) {
        // Acts only while this fragment is prepared and visible to the user, and its parent is
        // either absent or also visible. The app bar is expanded, then autoRefresh runs 20ms
        // later. That call starts the same listener as a pull-to-refresh, so the header and the
        // current tab both reload.
        if (isPrepared && isVisible && userVisibleHint) {
            val parentFragment = parentFragment
            if (null != parentFragment && parentFragment.userVisibleHint) {
                appBarLayout.setExpanded(true)
                refreshLayout.postDelayed({ refreshLayout.autoRefresh() }, 20)
            } else if (null == parentFragment) {
                appBarLayout.setExpanded(true)
                refreshLayout.postDelayed({ refreshLayout.autoRefresh() }, 20)
            }
        }
    }
}
