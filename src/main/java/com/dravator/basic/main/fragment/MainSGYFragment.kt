/*
 * Builds a long scrolling page made of many independently shown sections: a header carousel,
 * service grids, a hot-news ticker, a 24-hour flash list, channel grids, a news carousel, a tabbed
 * pager and a weather row. loadData starts everything: it loads the weather directly through
 * Retrofit, asks the presenter for home and channel data, and adds or reloads an embedded web
 * service card. The presenter answers through the handle* callbacks, and each one shows or hides
 * its own section. The scroll listener compares the scroll offset with titleBarHeight to swap the
 * title bar between a transparent style and a white style. headCarouselNoData can lock the bar in
 * the white style, and isTitleBarDark tells the weather callback which tint to use.
 * Pull-to-refresh and RefreshEvent both run loadData again, and handleHomeResult ends the refresh
 * spinner.
 */
package com.dravator.basic.main.fragment

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import org.greenrobot.eventbus.Subscribe
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dravator.basic.common.http.RetrofitManager
import com.dravator.basic.common.utils.DensityUtils
import com.dravator.basic.common.utils.ImageLoader2
import com.dravator.basic.common.utils.NetWorkUtil
import com.dravator.basic.common.widget.divider.GridItemDecoration
import com.dravator.basic.core.adapter.EerDuoSiMiddleNavigationAdapter
import com.dravator.basic.core.adapter.FlashNewsAdapter
import com.dravator.basic.core.adapter.NewsFragmentStateAdapter
import com.dravator.basic.core.base.BaseViewBindingFragment
import com.dravator.basic.core.holder.XYBaseViewHolder
import com.dravator.basic.core.utils.CarouselCardUtil
import com.dravator.basic.core.utils.MagicIndicatorBinder
import com.dravator.basic.core.utils.NavigationUtils
import com.dravator.basic.core.utils.StatusBarUtils
import com.dravator.basic.core.utils.WeatherIconLoader
import com.dravator.basic.core.widget.marquee.Marquee2TextView
import com.dravator.basic.dao.model.events.RefreshEvent
import com.dravator.basic.dao.model.others.WebBean
import com.dravator.basic.dao.model.params.main.HFWeatherParam
import com.dravator.basic.dao.model.response.ChannelBean
import com.dravator.basic.dao.model.response.ChannelListResult
import com.dravator.basic.dao.model.response.main.SixShuangBean
import com.dravator.basic.dao.model.response.main.SixShuangResult
import com.dravator.basic.dao.model.response.main.WeatherHFData
import com.dravator.basic.dao.model.response.news.ChannelHeaderData
import com.dravator.basic.dao.model.response.news.NewsContentResult
import com.dravator.basic.dao.model.response.news.NewsItemBean
import com.dravator.basic.dao.model.response.news.ServiceBeanResult
import com.dravator.basic.dao.model.response.news.StyleCardBean
import com.dravator.basic.dao.presenter.main.SGYMainFragmentPresenter
import com.dravator.basic.dao.wrapper.main.SGYMainFragmentWrapper
import com.dravator.basic.main.R
import com.dravator.basic.main.widget.MainChannelTitleView
import com.dravator.basic.main.adapter.JxxwHeaderServiceAdapter
import com.dravator.basic.main.adapter.PoliticChannelAdapter
import com.dravator.basic.main.adapter.SgyXwmNewsCarouseAdapter
import com.dravator.basic.main.adapter.WZBKChannelAdapter
import com.dravator.basic.main.adapter.XWMChannelAdapter
import com.dravator.basic.main.databinding.FragmentMainSgyBinding
import com.dravator.basic.main.widget.CommonNavigator2
import com.dravator.carousel.ScrollableViewPager
import app.helper.RxLifecycleUtils
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList
import java.util.Date
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.api.MainApi
import app.helper.AppFeatureSwitch
import app.helper.IconLoader
import org.greenrobot.eventbus.ThreadMode
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import viewext.gone
import viewext.invisible
import viewext.visible

/**
 * ARouter route path, so other modules can build this fragment by path without a compile-time
 * reference.
 */
@Route(path = "/main/MainSGYFragment")
class MainSGYFragment : BaseViewBindingFragment<FragmentMainSgyBinding>(), SGYMainFragmentWrapper.View {
    /**
     * Set by handleHeadBgBanner when the head banner is null or empty; while true,
     * titleBarBackgroundChanged returns at once, so scrolling can no longer switch the bar style.
     */
    private var headCarouselNoData = false
    /**
     * Mirrors the last state applied by titleBarBackgroundChanged; loadWeather reads it so it only
     * tints the weather row white while the bar is in its transparent style.
     */
    private var isTitleBarDark = false
    /**
     * Header carousel height plus status bar height, measured in a posted block after layout; it
     * stays 0 until that block runs, so the scroll threshold is 0 before then.
     */
    private var titleBarHeight = 0
    /**
     * Advances the hot-news flipper by one child; it is created in initWidget and must exist
     * before handleHotNewsRequest posts or removes it.
     */
    private lateinit var runnable: Runnable
    /**
     * Created lazily on the first loadData and reused on later refreshes; onDestroy destroys it
     * and sets it to null.
     */
    private var presenter: SGYMainFragmentWrapper.Presenter? = null

    /**
     * The passed presenter is not stored; the only presenter used is the one loadData constructs.
     */
    override fun setPresenter(presenter: SGYMainFragmentWrapper.Presenter?) {}

    override fun initWidget(savedInstanceState: Bundle?) {
        super.initWidget(savedInstanceState)
        // Used only through postDelayed from the marquee callbacks, so the flipper advances only
        // after a title has finished scrolling.
        runnable = Runnable {
            viewBinding.topVf.showNext()
        }
        // Removing the pending flip keeps a runnable posted before the refresh from advancing the
        // flipper that handleHotNewsRequest is about to rebuild.
        viewBinding.refreshLayout.setOnRefreshListener {
            loadData()
            viewBinding.topVf.removeCallbacks(runnable)
        }

        IconLoader.loadImage(viewBinding.shuangContainer.ivSixTopImg, "icon_six_top_img.png")
        // The ColorDrawable has no colour set, so it is transparent and only its reported 18dp
        // height matters; SHOW_DIVIDER_MIDDLE places that gap between adjacent sections.
        viewBinding.llContainer.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
        viewBinding.llContainer.dividerDrawable = object : ColorDrawable() {
            override fun getIntrinsicHeight(): Int {
                return DensityUtils.dp2px(context, 18f)
            }
        }
        // Pushes the search bar down by the status bar height so it sits below the status bar;
        // this only happens when the params support margins.
        val titleBarParams = viewBinding.clSearchBar.layoutParams
        if (titleBarParams is ViewGroup.MarginLayoutParams) {
            titleBarParams.topMargin = StatusBarUtils.getStatusBarHeight(context)
            viewBinding.clSearchBar.layoutParams = titleBarParams
        }
        viewBinding.clSearchBar.setOnClickListener {
            NavigationUtils.openUrl(context, "MediaConvergenceXinhua-ykb#/pages/gyServiceSearch/gyServiceSearch?hideTopView=1&isHome=1")
        }

        // Posted so the carousel has been measured; read synchronously here, its height would
        // still be 0.
        viewBinding.headCarousel.post {
            titleBarHeight = viewBinding.headCarousel.height + StatusBarUtils.getStatusBarHeight(context)
        }
        // Background alpha follows the scroll position: with titleBarHeight 600, a scrollY of 150
        // gives 0.25, and scrolling past 600 gives values above 1.
        viewBinding.nestedScrollView.setOnScrollChangeListener(object : NestedScrollView.OnScrollChangeListener {
            // Remembers which side of the threshold was last applied, so the bar restyles only
            // when the threshold is crossed and not on every scroll event.
            private var titleBarChanged = false
            override fun onScrollChange(
                v: NestedScrollView,
                scrollX: Int,
                scrollY: Int,
                oldScrollX: Int,
                oldScrollY: Int
            ) {
                val alpha = scrollY * 1.0f / titleBarHeight
                viewBinding.viewBg.alpha = alpha
                // With titleBarHeight 600, scrolling from 599 to 600 switches to the white style
                // once, and moving back to 599 restores the transparent style.
                if (scrollY >= titleBarHeight && !titleBarChanged) {
                    titleBarBackgroundChanged(true)
                    titleBarChanged = true
                } else if (scrollY < titleBarHeight && titleBarChanged) {
                    titleBarBackgroundChanged(false)
                    titleBarChanged = false
                }
            }

        })
        // The flash section starts hidden; only handle24HoursNewsRequest shows it, and only when
        // it receives a non-empty list.
        val businessFlash = viewBinding.flashContainer
        gone(businessFlash.rlItemRoot)
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        loadData()
    }

    /**
     * Also used as the refresh handler, so every step here must tolerate running again on an
     * already populated page.
     */
    private fun loadData() {
        if (presenter == null) {
            presenter = SGYMainFragmentPresenter(getContext(), this)
        }
        // The weather request is an independent Rx chain and is not ordered with the coroutine
        // below.
        loadWeather()
        // Home data is requested first with four channel codes; the 100 ms delay then separates it
        // from the news and channel request that follows.
        lifecycleScope.launch {
            presenter!!.requestSGYHomeData(
                "sgy_home_banner",
                "guiyangjiaxiurebang",
                "sgy_home_channel_center",
                "sgy_home_advertising"
            )
            delay(100)
            presenter!!.requestNewsAndChannelData()
            // The service card fragment is tagged with the coroutine scope's class name
            val fragment = childFragmentManager.findFragmentByTag(javaClass.name)
            // An existing card is reloaded when online and removed when offline; with no card yet,
            // one is added only when online, so a first load without network leaves the service
            // card area empty.
            if (fragment != null) {
                if (NetWorkUtil.isNetworkAvailable(fragment.context)) {
                    (fragment as UrlFragment).loadUrl()
                    fragment.hideLoadingView()
                } else {
                    delFragment(fragment)
                }
            } else {
                if (NetWorkUtil.isNetworkAvailable(context)) {
                    // The tag passed here is the same expression used by findFragmentByTag above,
                    // so a later refresh finds this fragment.
                    addFragment(
                        R.id.fcvServiceCard,
                        UrlFragment.newInstance(WebBean().apply {
                            type = 4
                            url = "MediaConvergenceXinhua-ykb#/pages/gyIndex/home?hideTopView=1&showStatusBar=0"
                        }, false),
                        javaClass.name
                    )
                }
            }
        }
    }


    /**
     * Runs on the main thread. It refreshes only when this fragment is visible and either has no
     * parent or its parent is visible; autoRefresh then triggers the refresh listener, which calls
     * loadData.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshEvent(event: RefreshEvent) {
        if (isVisible && userVisibleHint) {
            val parentFragment = parentFragment
            if (parentFragment != null && parentFragment.userVisibleHint) {
                viewBinding.refreshLayout.postDelayed({ viewBinding.refreshLayout.autoRefresh() }, 20)
            } else if (parentFragment == null) {
                viewBinding.refreshLayout.postDelayed({ viewBinding.refreshLayout.autoRefresh() }, 20)
            }
        }
    }

    /**
     * Opens the flash-news list screen with a fixed channel code; both the picture and the "more"
     * view in the flash section use it.
     */
    private fun skipToNewsFlashDetail() {
        ARouter.getInstance().build("/news/NewsFlashActivity")
            .withString("channelCode", "sgy_24h_logo")
            .navigation()
    }

    /**
     * Shows at most five items, so an eight-item list displays its first five; a null or empty
     * list hides the bottom carousel.
     */
    private fun handleBanner(bannerResult: NewsContentResult?) {
        if (bannerResult?.list != null) {
            val banner = bannerResult.list
            if (banner.isNotEmpty()) {
                viewBinding.bottomCarousel.setCarouselData(
                    context,
                    banner.subList(0, Math.min(banner.size, 5)),
                    102
                )
                visible(viewBinding.bottomCarousel)
            } else {
                gone(viewBinding.bottomCarousel)
            }
        } else {
            gone(viewBinding.bottomCarousel)
        }
    }

    /**
     * The whole channel list is wrapped in a single header item, so the adapter always holds
     * exactly one entry, however many channels arrive.
     */
    private fun handleServiceChannelList(channelListResult: ChannelListResult?) {
        if (channelListResult?.list == null ||
            channelListResult.list.isEmpty()
        ) {
            gone(viewBinding.rvService)
            return
        }
        visible(viewBinding.rvService)
        val headerServiceAdapter: BaseQuickAdapter<ChannelHeaderData, XYBaseViewHolder> = JxxwHeaderServiceAdapter()
        headerServiceAdapter.addData(ChannelHeaderData(20003, channelListResult.list))
        viewBinding.rvService.adapter = headerServiceAdapter
    }

    /**
     * 处理常用服务
     */
    private fun handleFrequentServiceList(serviceGroupList: ServiceBeanResult?) {
        // Grid of five columns. Each service becomes a NewsItemBean, and a list longer than 14 is
        // cut to its first 9; a "more" tile is then always appended. For example, 16 services give
        // 9 + 1 = 10 tiles (two rows), 14 give 15 tiles (three rows), and a null or empty result
        // leaves only the "more" tile.
        var mData: MutableList<NewsItemBean> = ArrayList()
        viewBinding.rvCommonService.visibility = View.VISIBLE
        viewBinding.rvCommonService.layoutManager = GridLayoutManager(context, 5)
        if (serviceGroupList?.list != null && serviceGroupList.list.size > 0) {
            for (serviceBean in serviceGroupList.list) {
                val bean = NewsItemBean()
                bean.serviceBean = serviceBean
                mData.add(bean)
            }
            if (mData.size > 14) {
                mData = mData.subList(0, 9)
            }
        }
        mData.add(NewsItemBean("more", 102))
        val middleNavigationAdapter = EerDuoSiMiddleNavigationAdapter(mData)
        // The "more" tile is the only item built here with contentType 102, so it opens main tab
        // 1; any other item opens its service bean, and an item without a serviceBean does
        // nothing.
        middleNavigationAdapter.setOnItemClickListener { adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int ->
            val item = middleNavigationAdapter.getItem(
                position
            )
            item?.let {
                if (it.contentType == 102) {
                    NavigationUtils.openMainTab(context, 1)
                } else {
                    it.serviceBean?.let { bean ->
                        NavigationUtils.openServiceBean(context, bean)
                    }
                }
            }
        }
        viewBinding.rvCommonService.adapter = middleNavigationAdapter
    }

    /**
     * Rebuilds the hot-news ticker from scratch. Each item becomes a marquee row, and the first
     * row starts scrolling at once. When a marquee ends and there are several items, the runnable
     * is posted for 1.5 s later to flip to the next row. The end of the in-animation then starts
     * that row's marquee, so the cycle repeats. A single item instead restarts its own marquee in
     * another scroll mode. An empty list hides the whole block.
     */
    override fun handleHotNewsRequest(newsContentResult: NewsContentResult?) {
        val binding = viewBinding
        binding.topVf.removeAllViews()
        if (newsContentResult?.list == null ||
            newsContentResult.list.isEmpty()
        ) {
            gone(viewBinding.llTopNews)
            return
        }
        // setAnimationListener replaces any earlier listener, so repeated refreshes do not stack
        // listeners; this requires the flipper to have an in-animation set in its layout.
        binding.topVf.inAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                val inView: View? = binding.topVf.getChildAt(binding.topVf.displayedChild)
                // Stopping the flipper's own timer and the pending runnable leaves the marquee
                // callbacks as the only thing that moves the ticker forward.
                binding.topVf.stopFlipping()
                binding.topVf.removeCallbacks(runnable)
                if (null != inView) {
                    val marquee2TextView = inView.findViewById<Marquee2TextView>(R.id.tv_title)
                    marquee2TextView?.startMarquee()
                }
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })

        visible(viewBinding.llTopNews)
        val result = newsContentResult.list
        var index = 0
        for (bean in result) {
            ++index
            val view = View.inflate(context, R.layout.item_flash_jxxw, null)
            val title = view.findViewById<Marquee2TextView>(R.id.tv_title)
            title.maxLines = 1
            // Each title gets a one-character dot prefix before the text returned by
            // getTitle(true).
            val mNewsTitle = "\u00b7${bean.getTitle(true)}"
            title.text = mNewsTitle
            title.setScrollMode(101)
            title.setOnMarqueeListener(object : Marquee2TextView.OnMarqueeListener {
                override fun onMarqueeEnd() {
                    // The list size is read when the marquee ends, not when the row is built, and
                    // it decides between flipping onward and restarting the same title.
                    if (newsContentResult.list.size > 1) {
                        binding.topVf.postDelayed(runnable, 1500)
                    } else if (newsContentResult.list.size == 1) {
                        title.setScrollMode(100)
                        title.startMarquee()
                    }
                }

                override fun onMarqueeRestart() {
                    if (newsContentResult.list.size > 1) {
                        binding.topVf.postDelayed(runnable, 1500)
                    }
                }
            })
            view.setOnClickListener {
                NavigationUtils.openNews(context, bean)
            }
            binding.topVf.addView(view)
            if (index == 1) {
                title.startMarquee()
            }

            // This listener is set again on every pass of the loop, so the "more" button ends up
            // using the channelId of the last item in the list.
            viewBinding.ivNewsMore.setOnClickListener {
                val styleCardBean = StyleCardBean().apply {
                    channelId = bean.channelId
                }
                ARouter.getInstance()
                    .build("/news/JiaXiuGuiYangHotDetailActivity")
                    .withParcelable("styleCardBean", styleCardBean)
                    .withBoolean("isShareChannel", true)
                    .navigation()
            }

        }
    }

    /**
     * A null result or a null or empty list hides the section. On refresh the existing adapter is
     * reused through setList, so the click listener is attached only once; the card carousel is
     * started again on each call.
     */
    override fun handle24HoursNewsRequest(result: NewsContentResult?) {
        if (result == null) {
            gone(viewBinding.flashContainer.rlItemRoot)
            return
        }
        val mData = result.list
        if (result.list == null || mData.isEmpty()) {
            gone(viewBinding.flashContainer.rlItemRoot)
            return
        }
        val businessFlash = viewBinding.flashContainer
        visible(businessFlash.rlItemRoot)
        businessFlash.ivNewsPic.setOnClickListener {
            skipToNewsFlashDetail()
        }
        businessFlash.tvMore.setOnClickListener {
            skipToNewsFlashDetail()
        }
        val rvFlash = businessFlash.rvFlash
        if (rvFlash.adapter != null) {
            val newsFlashAdapter = rvFlash.adapter
            (newsFlashAdapter as FlashNewsAdapter).setList(mData)
        } else {
            val newsFlashAdapter = FlashNewsAdapter(rvFlash.context)
            newsFlashAdapter.setList(mData)
            newsFlashAdapter.setOnItemClickListener2 { position, _, _ ->
                val newsItemBean = newsFlashAdapter.getItemAt(position) as NewsItemBean
                NavigationUtils.openNews(newsFlashAdapter.context, newsItemBean)
            }
            rvFlash.adapter = newsFlashAdapter
        }
        CarouselCardUtil.start(rvFlash)
    }

    /**
     * A null channel hides the image; otherwise the channel thumbnail is loaded with the same
     * drawable as placeholder and error image, and a click opens the channel.
     */
    override fun handle15qNewsRequest(result: ChannelBean?) {
        if (result == null) {
            gone(viewBinding.ivLifeCircle)
            return
        }
        val imageView = viewBinding.ivLifeCircle
        val context = imageView.context
        visible(imageView)
        ImageLoader2.loadImage(
            0, context, imageView, result.getThumb(),
            R.drawable.vc_default_image_3_1, R.drawable.vc_default_image_3_1
        )
        imageView.setOnClickListener { NavigationUtils.openChannel(context, result) }
    }

    /**
     * Does nothing when no media category code is configured. The request runs on the io
     * scheduler, delivers on the main thread, and is bound to this view's lifecycle through
     * RxLifecycleUtils.
     */
    private fun loadWeather() {
        if (TextUtils.isEmpty(AppFeatureSwitch.getMediaCategoryCode())) {
            return
        }
        val tvTemperature = viewBinding.tvTemperature

        RetrofitManager.getInstance()
            .create(MainApi::class.java)
            .fetchNowWeather(HFWeatherParam(AppFeatureSwitch.getMediaCategoryCode()).mapNotNull)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(RxLifecycleUtils.bindView(this))
            .subscribe(object : Observer<WeatherHFData> {
                override fun onSubscribe(d: Disposable) {}

                // The weather row becomes visible even when now is null; in that case it keeps its
                // previous icon, text and click target.
                override fun onNext(weatherData: WeatherHFData) {
                    visible(viewBinding.llWeather)
                    val now = weatherData.now
                    if (now != null) {
                        val week =
                            TimeUtils.getChineseWeek(Date(System.currentTimeMillis()))
                        // Takes the second character of the weekday string from TimeUtils and
                        // prefixes it with "星期".
                        val weekStr =
                            "星期" + week!!.substring(1, 2)
                        tvTemperature.text = weekStr
                        // When the bar is already white, the black text and cleared filter set by
                        // titleBarBackgroundChanged(true) are left as they are.
                        if (!isTitleBarDark) {
                            tvTemperature.setTextColor(Color.WHITE)
                            viewBinding.ivWeather.setColorFilter(Color.WHITE)
                        }
                        val resDrawable =
                            WeatherIconLoader.getWeatherIcon(context, now.icon)
                        viewBinding.ivWeather.setImageDrawable(resDrawable)
                        viewBinding.llWeather.setOnClickListener {
                            NavigationUtils.openUrl(context, weatherData.fxLink)
                        }
                    }

                }

                // Any failure, including a network error, hides the weather row until the next
                // successful load.
                override fun onError(throwable: Throwable) {
                    gone(viewBinding.llWeather)
                }

                override fun onComplete() {}
            })
    }

    /**
     * The presenter is released here rather than in onDestroyView, so it lives as long as the
     * fragment instance.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (presenter != null) {
            presenter?.destroy()
            presenter = null
        }
    }

    /**
     * true applies the white style: light status-bar mode, white search background, dark text and
     * icons, and an opaque background. false applies the transparent style with white text and
     * icons. The early return comes before isTitleBarDark is updated, so while the lock is on that
     * flag also keeps its last value.
     */
    internal fun titleBarBackgroundChanged(isChanged: Boolean) {
        val binding = viewBinding
        if (headCarouselNoData) {
            return
        }
        isTitleBarDark = isChanged
        if (isChanged) {
            StatusBarUtils.setLightMode(activity)
            binding.clSearchBar.background = ContextCompat.getDrawable(context, R.drawable.shape_sgy_search_bg_white)
            binding.tvSearch.setTextColor(ContextCompat.getColor(context, R.color.color_b7_99))
            binding.ivWeather.colorFilter = null
            binding.tvTemperature.setTextColor(Color.BLACK)
            binding.ivSearch.colorFilter = PorterDuffColorFilter(Color.BLACK, PorterDuff.Mode.SRC_ATOP)
            binding.viewBg.alpha = 1.0f
        } else {
            StatusBarUtils.setDarkMode(activity)
            binding.clSearchBar.background = ContextCompat.getDrawable(context, R.drawable.shape_sgy_search_bg)
            binding.tvSearch.setTextColor(Color.WHITE)
            binding.ivSearch.colorFilter = PorterDuffColorFilter(Color.GRAY, PorterDuff.Mode.SRC_ATOP)
            binding.ivWeather.setColorFilter(Color.WHITE)
            binding.tvTemperature.setTextColor(Color.WHITE)
            binding.viewBg.alpha = 0f
        }

    }

    /**
     * One title per bean, using channelApiVo's name or an empty string; tapping a title jumps to
     * its page without animation, and no indicator is drawn.
     */
    private fun getCommonNavAdapter(
        mChannelList: List<SixShuangBean>,
        viewPager: ScrollableViewPager
    ): CommonNavigatorAdapter {
        return object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return mChannelList.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {

                val titleView = MainChannelTitleView(context)
                with(titleView) {
                    setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f)
                    selectedColor = ContextCompat.getColor(
                        context,
                        R.color.color_16BBBF
                    )
                    normalColor = ContextCompat.getColor(context, R.color.color_333333)
                    val channelApiVo = mChannelList[index].channelApiVo
                    val name = channelApiVo?.name ?: ""
                    text = name
                    setNeedBold(true)
                    setPadding(0, 0, 0, DensityUtils.dp2px(4f).toInt())
                    setOnClickListener { viewPager.setCurrentItem(index, false) }
                }
                return titleView
            }

            override fun getIndicator(context: Context): IPagerIndicator? {
                return null
            }
        }
    }

    /**
     * Drops the last entry of the list: five channels show four, and a single channel shows an
     * empty grid while the section stays visible. The item decoration is added only once, so
     * repeated refreshes do not stack spacing.
     */
    override fun handlePoliticalRequest(channelLi: ChannelListResult?) {
        if (channelLi?.list == null || channelLi.list.isEmpty()) {
            gone(viewBinding.politicContainer.politicalRoot)
            return
        }
        visible(viewBinding.politicContainer.politicalRoot)
        val listBeans = channelLi.list.subList(0, channelLi.list.size - 1)
        val politicItemList = viewBinding.politicContainer.rvItemList
        politicItemList.layoutManager = GridLayoutManager(politicItemList.context, 4)
        val politicAdapter = PoliticChannelAdapter(listBeans)
        politicAdapter.setOnItemClickListener { adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int ->
            val beanR = politicAdapter.getItem(position)
            if (beanR != null) {
                NavigationUtils.openChannel(politicAdapter.context, beanR)
            }
        }
        politicItemList.adapter = politicAdapter
        if (politicItemList.itemDecorationCount == 0) {
            val decoration = GridItemDecoration(SizeUtils.dp2px(10.0f), 0)
            politicItemList.addItemDecoration(decoration)
        }
    }

    /**
     * Unlike the political grid, every entry is shown here, with 10dp and 12dp spacing passed to
     * GridItemDecoration.
     */
    override fun handleWZBKRequest(channelLi: ChannelListResult?) {
        if (channelLi?.list == null || channelLi.list.isEmpty()) {
            gone(viewBinding.politicContainer.llEncyclopedia)
            return
        }
        val politicItemList = viewBinding.politicContainer.rvEncyclopediaList
        visible(viewBinding.politicContainer.llEncyclopedia)
        politicItemList.layoutManager = GridLayoutManager(politicItemList.context, 4)
        val politicAdapter = WZBKChannelAdapter(channelLi.list)
        politicAdapter.setOnItemClickListener { adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int ->
            val beanR = politicAdapter.getItem(position)
            if (beanR != null) {
                NavigationUtils.openChannel(politicAdapter.context, beanR)
            }
        }
        politicItemList.adapter = politicAdapter
        if (politicItemList.itemDecorationCount == 0) {
            val decoration = GridItemDecoration(
                SizeUtils.dp2px(10.0f),
                SizeUtils.dp2px(12.0f)
            )
            politicItemList.addItemDecoration(decoration)
        }
    }

    /**
     * Keeps at most four channels, so they fit the single row of the four-column grid; six
     * channels show the first four. The description text and the "more" link both come from the
     * list result itself.
     */
    override fun handleXWMRequest(channelLi: ChannelListResult?) {
        if (channelLi?.list == null || channelLi.list.isEmpty()) {
            gone(viewBinding.xwmContainer.clXwmRoot)
            return
        }
        val xwmContainer = viewBinding.xwmContainer
        visible(xwmContainer.clXwmRoot)
        val list = channelLi.list.subList(0, Math.min(channelLi.list.size, 4))
        val xwmItemList = xwmContainer.rvList
        xwmItemList.layoutManager = GridLayoutManager(xwmItemList.context, 4, GridLayoutManager.VERTICAL, false)
        val xwmListAdapter = XWMChannelAdapter(list)
        xwmListAdapter.setOnItemClickListener { adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int ->
            val beanR = xwmListAdapter.getItem(position)
            if (beanR != null) {
                NavigationUtils.openChannel(xwmListAdapter.context, beanR)
            }
        }
        xwmItemList.adapter = xwmListAdapter
        if (xwmItemList.itemDecorationCount == 0) {
            val decoration = GridItemDecoration(
                SizeUtils.dp2px(18.0f),
                0
            )
            xwmItemList.addItemDecoration(decoration)
        }
        xwmContainer.tvContent.text = channelLi.description
        xwmContainer.tvMore.setOnClickListener {
            NavigationUtils.openUrl(xwmItemList.context, channelLi.linkUrl)
        }
    }

    /**
     * The local viewBinding shadows the fragment's property and refers only to the XWM container.
     */
    override fun handleXWMNewsRequest(newsContentResult: NewsContentResult?) {
        val viewBinding = viewBinding.xwmContainer
        if (newsContentResult?.list == null || newsContentResult.list.isEmpty()) {
            gone(viewBinding.llVf)
            return
        }
        visible(viewBinding.llVf)
        val rvBanner = viewBinding.rvBanner
        val xwmBanner = SgyXwmNewsCarouseAdapter(newsContentResult.list)
        xwmBanner.setOnItemClickListener { item, _ ->
            NavigationUtils.openNews(context, item)
        }
        rvBanner.setPages(xwmBanner)
        // Infinite scrolling is enabled only with more than one page, so a single item does not
        // loop onto itself.
        rvBanner.setInfinite(newsContentResult.list.size > 1)
    }

    /**
     * A null result locks the bar in the white style and clears the pages but leaves the
     * carousel's visibility unchanged. An empty list does the same and also makes the carousel
     * invisible, so it still takes up space. titleBarBackgroundChanged(true) is called before the
     * flag is set, so the white style is applied first and then locked.
     */
    private fun handleHeadBgBanner(bannerResult: NewsContentResult?) {
        if (bannerResult == null) {
            titleBarBackgroundChanged(true)
            headCarouselNoData = true
            viewBinding.headCarousel.resetPages()
            return
        }
        val headCarousel = viewBinding.headCarousel
        if (bannerResult.list == null || bannerResult.list.isEmpty()) {
            invisible(headCarousel)
            titleBarBackgroundChanged(true)
            headCarouselNoData = true
            headCarousel.resetPages()
            return
        } else {
            // The flag must be cleared before calling titleBarBackgroundChanged(false); otherwise
            // the early return would keep the white style.
            headCarouselNoData = false
            titleBarBackgroundChanged(false)
        }
        headCarousel.setCarouselData(headCarousel.context, bannerResult.list, 103)
        visible(headCarousel)
    }

    /**
     * Builds one child fragment per non-null bean, shows them in a ViewPager, and adds a
     * MagicIndicator title strip in adjust mode bound to that pager. offscreenPageLimit 6 keeps up
     * to six pages on each side of the current page alive.
     */
    override fun handleSixShuangRequest(shuangBean: SixShuangResult?) {
        val shuangContainer = viewBinding.shuangContainer
        if (shuangBean?.list.isNullOrEmpty()) {
            gone(shuangContainer.shuangRoot)
            return
        }

        val listBeans = shuangBean?.list
        listBeans?.let {
            val fragments: MutableList<Fragment> = ArrayList()
            for (bean in it) {
                bean?.let {
                    val bundle = Bundle().apply {
                        putParcelable("sixShuangData", bean)
                    }
                    fragments.add(NavigationUtils.getFragmentByPath("/main/SixShuangFragment", bundle))
                }
            }
            // 初始化 ViewPager
            val viewPager = shuangContainer.viewPager
            val adapter = NewsFragmentStateAdapter(childFragmentManager)
            adapter.setFragments(fragments)
            viewPager.adapter = adapter
            viewPager.offscreenPageLimit = 6

            // 初始化 MagicIndicator
            val magicIndicator = shuangContainer.magicIndicator
            val commonNavigator = CommonNavigator2(getContext())
            commonNavigator.setAdapter(getCommonNavAdapter(listBeans, shuangContainer.viewPager))
            commonNavigator.setAdjustMode(true)
            commonNavigator.setTabSpacing(8)
            magicIndicator.setNavigator(commonNavigator)
            MagicIndicatorBinder.bind(shuangContainer.magicIndicator, shuangContainer.viewPager)
            visible(shuangContainer.shuangRoot)
        }
    }

    /**
     * Errors are not handled here, so each section keeps whatever it showed before the failed
     * request.
     */
    override fun handleError(success: Boolean, requestType: String, errorNo: Int, errorMsg: String) {}

    /**
     * Stops the refresh spinner, then fills the sections from one combined home result. The head
     * banner is handled first, so the title bar style is settled before the other sections change
     * the layout.
     */
    override fun handleHomeResult(homeData: SGYMainFragmentPresenter.HomeData) {
        viewBinding.refreshLayout.finishRefresh()
        handleHeadBgBanner(homeData.banner)
        handleServiceChannelList(homeData.channel)
        handleFrequentServiceList(homeData.frequentService)
        handleHotNewsRequest(homeData.rebangNews)
        handleBanner(homeData.secondBanner)
    }

}
