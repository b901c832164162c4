/*
 * Builds a scrolling home screen whose sections are filled by separate network requests, and hides
 * each section when its data is empty or its request fails. loadData starts four branches. The
 * first is a city list that picks a city from the device location and then loads that city's
 * hot-news flipper. The second is a channel list whose aliases decide the service code passed to
 * the presenter; the third is the weather strip; the fourth is an embedded web child fragment. The
 * merged data delivered to handleSGYServiceResult fills the service grids and banner, then starts
 * the carousel-service and AI-icon requests. initView must run first, since it binds the lateinit
 * views and the flipper runnable these callbacks use.
 */
package com.dravator.basic.main.fragment

import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.graphics.Color
import android.graphics.PorterDuff
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.ViewFlipper

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.tencent.smtt.sdk.QbSdk
import com.dravator.basic.common.http.RetrofitManager
import com.dravator.basic.common.http.bean.AddressInfo
import com.dravator.basic.common.utils.DensityUtils
import com.dravator.basic.common.utils.DrawableUtils
import com.dravator.basic.common.utils.ImageLoader2
import com.dravator.basic.common.utils.NetWorkUtil
import com.dravator.basic.common.utils.ExplainReasonCallback
import com.dravator.basic.common.utils.ToastUtils2
import com.dravator.basic.core.adapter.EerDuoSiMiddleNavigationAdapter
import com.dravator.basic.core.utils.NavigationUtils
import com.dravator.basic.core.utils.StatusBarUtils
import com.dravator.basic.core.utils.ViewClickUtils
import com.dravator.basic.core.utils.WeatherIconLoader
import com.dravator.basic.core.widget.PopupsNewsFragment
import com.dravator.basic.core.widget.carousel.CommonCarouselView
import com.dravator.basic.core.widget.marquee.Marquee2TextView
import com.dravator.basic.dao.appConfig.AppThemeInstance
import com.dravator.basic.dao.model.events.FloatEvent
import com.dravator.basic.dao.model.events.LoginSuccessEvent
import com.dravator.basic.dao.model.events.PopEvent
import com.dravator.basic.dao.model.others.WebBean
import com.dravator.basic.dao.model.params.main.ChannelListParams
import com.dravator.basic.dao.model.params.main.HFWeatherParam
import com.dravator.basic.dao.model.response.ChannelBean
import com.dravator.basic.dao.model.response.ChannelListResult
import com.dravator.basic.dao.model.response.allive.LocationBean
import com.dravator.basic.dao.model.response.allive.SGYHome3CityResponse
import com.dravator.basic.dao.model.response.main.SGYHomeMergeData
import com.dravator.basic.dao.model.response.main.WeatherHFData
import com.dravator.basic.dao.model.response.news.ChannelHeaderData
import com.dravator.basic.dao.model.response.news.MiniProgramBeanResult
import com.dravator.basic.dao.model.response.news.NewsContentResult
import com.dravator.basic.dao.model.response.news.NewsItemBean
import com.dravator.basic.dao.model.response.news.PopDataBean
import com.dravator.basic.dao.model.response.user.MiniProgramBean
import com.dravator.basic.dao.presenter.main.MainNewsFragmentPresenter
import com.dravator.basic.dao.wrapper.main.MainNewsFragmentWrapper
import com.dravator.basic.main.R
import com.dravator.basic.main.adapter.JxxwHeaderServiceAdapter
import com.dravator.basic.main.widget.ChooseAreaDialog
import com.dravator.basic.main.widget.CommonHomeToolbarPop
import com.dravator.xinhuasdk.widget.rclayout.RCImageView

import app.api.MainApi
import app.api.NewsApi
import app.helper.AdvertManager
import app.helper.AppFeatureSwitch
import app.helper.ChannelUtil
import app.helper.NewsContentParser
import app.helper.RxLifecycleUtils
import location.LocationHelper
import viewext.gone
import viewext.visible
import org.greenrobot.eventbus.Subscribe
import com.hjq.permissions.XXPermissions

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList
import java.util.Date

import kotlin.math.abs

import net.dravator.jssdk.JsDefaultCallback

import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.imageResource
import org.json.JSONObject

@Route(path = "/main/MainSGY3Fragment")
class MainSGY3Fragment : MainFragment() {
    private lateinit var rvCommonService: RecyclerView
    private lateinit var rvTopService: RecyclerView
    /**
     * Created at most once: handlePopAdvert shows the pop-up only while this is still null, and
     * nothing here resets it.
     */
    private var popupsNewsFragment: PopupsNewsFragment? = null
    private var popFloatBean: PopDataBean? = null
    /**
     * Built on the first tap of ivMore and reused for later taps.
     */
    private var toolbarPop: CommonHomeToolbarPop? = null
    private lateinit var rvService: RecyclerView
    private lateinit var ivWeather: ImageView
    /**
     * Internal so MoreIconResetOnDismiss can rotate it back when the toolbar pop-up closes.
     */
    internal lateinit var ivMore: ImageView

    /**
     * Channels from the sgy_200_home list, keyed by alias. Entries are added on each load and
     * never removed, so a later bean with the same alias overwrites the earlier one.
     */
    private val channelMap: HashMap<String, ChannelBean?> = HashMap()
    private lateinit var clSearchBar: ConstraintLayout
    /**
     * Parent view that the float advert is added to and removed from in showFloatView.
     */
    lateinit var rlRootView: RelativeLayout
    private lateinit var scrollView: NestedScrollView

    /**
     * True while the float advert is slid or paused half off screen. It decides whether a scroll
     * starts a new slide and whether a tap on the advert resumes or opens it.
     */
    private var isHide = false
    /**
     * Assigned only when a slide starts, and read only while isHide is true.
     */
    private lateinit var animator: ObjectAnimator
    private lateinit var clAdvert: View
    /**
     * Set only from a response with a non-empty city list, which matchLocation relies on when it
     * takes the first city as its default.
     */
    private var cityResponse: SGYHome3CityResponse? = null
    /**
     * Lets the first getLocationInfo call request a location without a permission check; later
     * calls check permission first.
     */
    private var locationPermissionRequested = false
    override fun isEventBus(): Boolean {
        return true
    }


    override fun layoutRes(): Int {
        return R.layout.fragment_main_sgy3
    }

    /**
     * Adds the fragment to the given container through the child fragment manager; a null fragment
     * is ignored. commitAllowingStateLoss lets the add run even after state is saved, in which
     * case it is not restored.
     */
    private fun addFragment(frameLayoutId: Int, fragment: Fragment?, fragmentTag: String) {
        if (fragment != null) {
            val fragmentManager: FragmentManager = childFragmentManager
            val fragmentTransaction: FragmentTransaction = fragmentManager.beginTransaction()
            fragmentTransaction.add(frameLayoutId, fragment, fragmentTag)
            fragmentTransaction.commitAllowingStateLoss()
        }
    }

    private fun delFragment(fragment: Fragment?) {
        if (fragment != null) {
            val fragmentManager: FragmentManager = childFragmentManager
            val fragmentTransaction: FragmentTransaction = fragmentManager.beginTransaction()
            fragmentTransaction.remove(fragment)
            fragmentTransaction.commitAllowingStateLoss()
        }
    }


    /**
     * Loads the selectable cities. A non-empty list shows the location row and stores the
     * response, then matches a city from the device location if permission is held, or else falls
     * back to the first city. An empty list or an error hides the row.
     */
    private fun getLocationFromJson() {

        RetrofitManager.getInstance().create(NewsApi::class.java).sgyHomeCities
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(RxLifecycleUtils.bindViewOrFragment(null, this))
            .subscribe(object : Observer<SGYHome3CityResponse> {
                override fun onSubscribe(d: Disposable) {
                    // Not used
                }

                override fun onNext(response: SGYHome3CityResponse) {
                    if (!response.locations.isNullOrEmpty()) {
                        llLocation.visible()
                        cityResponse = response
                        if (LocationHelper.hasLocationPermission(context)) {
                            getLocationInfo()
                        } else {
                            matchLocation(null, emptyList())
                        }
                    } else {
                        llLocation.gone()
                    }
                }

                override fun onError(e: Throwable) {
                    e.printStackTrace()
                    llLocation.gone()
                }

                override fun onComplete() {
                    // Not used
                }
            })
    }

    /**
     * Requests the device location and passes its district and address lines to matchLocation,
     * which chooses the city. The address-line map values are copied into a list, with null values
     * becoming empty strings.
     */
    private fun getLocationInfo() {

        val success: (latitude: Double, longitude: Double, addressInfo: AddressInfo?) -> Unit =
            { latitude, longitude, addressInfo ->
                val addressLinesList = mutableListOf<String>()
                addressInfo?.let {
                    if (it.getmAddressLines().isNotEmpty()) {
                        for (key in it.getmAddressLines().keys) {
                            val addressLine = it.getmAddressLines()[key] ?: ""
                            addressLinesList.add(addressLine)
                        }
                    }
                }

                matchLocation(addressInfo?.district, addressLinesList)
            }


        // On the first call the request goes out without a permission check. After that, missing
        // permission sends matchLocation no address data, so it picks the first city.
        if (locationPermissionRequested) {
            if (LocationHelper.hasLocationPermission(context)) {
                LocationHelper.requestLocation(requireActivity(), callback = success)
            } else {
                matchLocation(null, emptyList())
            }
        } else {
            locationPermissionRequested = true

            LocationHelper.requestLocation(requireActivity(), callback = success)
        }


    }

    /**
     * Asks for coarse and fine location. The callback ignores the grant result and calls
     * getLocationInfo, which then decides by its own permission check what to do.
     */
    private fun getLocationPermission() {

        XXPermissions.with(requireActivity())
            .permission(android.Manifest.permission.ACCESS_COARSE_LOCATION)
            .permission(android.Manifest.permission.ACCESS_FINE_LOCATION)
            .interceptor(ExplainReasonCallback())
            .request { _, _ ->

                getLocationInfo()
            }
    }


    /**
     * Loads the sgy_200_home channel list. On error it passes null on, so handleSGYChannelResult
     * still asks the presenter for data, using whatever channelMap kept from earlier loads.
     */
    private fun getServiceList() {
        val channelParams = ChannelListParams()
        channelParams.code = "sgy_200_home"
        ChannelUtil.loadChannelListPipeline(context, channelParams)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(RxLifecycleUtils.bindViewOrFragment(null, this))
            .subscribe(object : Observer<ChannelListResult> {
                override fun onSubscribe(d: Disposable) {}
                override fun onNext(channelData: ChannelListResult) {
                    handleSGYChannelResult(channelData)
                }

                override fun onError(e: Throwable) {
                    handleSGYChannelResult(null)
                }

                override fun onComplete() {}
            })
    }



    /**
     * Shows at most the first five banner items in the carousel; a list of 8 yields items 0 to 4.
     * A null or empty list hides the carousel.
     */
    private fun handleBanner(bannerResult: NewsContentResult?) {
        if (bannerResult?.list?.isNullOrEmpty() == false) {
            val list = bannerResult.list.subList(0, bannerResult.list.size.coerceAtMost(5))
            topCarousel.setCarouselData(context, list, 102)
            topCarousel.visible()
        } else {
            topCarousel.gone()
        }
    }

    /**
     * Fills the frequent-service grid with only the items whose frequentType is 1, five per row.
     * Under the store-market check the section is hidden and nothing else runs.
     */
    private fun handleFrequentServiceList(serviceGroupList: List<MiniProgramBean?>?) {
        val checkStoreMarket = AppThemeInstance.getInstance().checkStoreMarket(context)
        if (checkStoreMarket) {
            llCommonService.gone()
            return
        }
        val list = ArrayList<NewsItemBean>()
        llCommonService.visible()
        rvCommonService.visibility = View.VISIBLE
        rvCommonService.layoutManager = GridLayoutManager(context, 5)
        if (serviceGroupList != null) {
            for (miniProgramBean in serviceGroupList) {
                if (miniProgramBean?.frequentType == 1) {
                    val newsItemBean = NewsItemBean()
                    newsItemBean.miniProgramBean = miniProgramBean
                    list.add(newsItemBean)
                }
            }
        }else{
            // A null list hides the section, but an adapter over the empty list is still attached
            // below.
            llCommonService.gone()
        }
        // At most 10 items are shown, so at most two rows; for example, 13 matching items are cut
        // to the first 10.
        val serviceAdapter =
            EerDuoSiMiddleNavigationAdapter(
                if (list.size > 10) list.subList(
                    0,
                    10
                ) else list
            )
        // A tap opens the item's mini program; items without one are ignored.
        serviceAdapter.setOnItemClickListener { adapter, view, position ->
            val newsItemBean = serviceAdapter.getItem(position)
            if (newsItemBean != null && newsItemBean.miniProgramBean != null)
                NavigationUtils.openMiniProgramGated(context, newsItemBean.miniProgramBean)
        }
        rvCommonService.adapter = serviceAdapter
    }

    /**
     * Builds one flipper page per hot-news item, up to five, each with a one-line marquee title,
     * and starts the first page's marquee at once. When a marquee ends or restarts it schedules
     * runnable 1500 ms later. runnable flips to the next page and starts that page's marquee, so
     * each flip follows the scroll of the previous title. A null or empty result hides the row.
     */
    private fun handleHotNewsRequest(newsContentResult: NewsContentResult?) {
        if (newsContentResult?.list?.isNullOrEmpty() == false) {
            val firstElements = newsContentResult.list.take(5)

            llHotNews.visible()
            // The section icon is looked up by drawable name at runtime.
            rootView.findViewById<android.widget.ImageView>(R.id.iv_news_pic).imageResource = DrawableUtils.getDrawableResId(context, "icon_sgy_hot_news")

            for ((index, item) in firstElements.withIndex()) {

                val view = View.inflate(context, R.layout.item_flash_jxxw, null)

                val marqueeView = view.findViewById<Marquee2TextView>(R.id.tv_title)
                marqueeView?.let {
                    it.setMaxLines(1)
                    it.setText(item.getTitle(true))
                    it.setScrollMode(101)
                    it.setOnMarqueeListener(object : Marquee2TextView.OnMarqueeListener {
                        override fun onMarqueeEnd() {
                            // Removing pending callbacks first keeps at most one flip scheduled
                            // from these callbacks.
                            topVf.removeCallbacks(runnable)
                            if (firstElements.size > 1) {
                                topVf.postDelayed(runnable, 1500)
                            } else if (firstElements.size == 1) {
                                marqueeView.setScrollMode(100)
                                marqueeView.startMarquee()
                            }
                        }

                        override fun onMarqueeRestart() {
                            topVf.removeCallbacks(runnable)
                            if (firstElements.size > 1) {
                                topVf.postDelayed(runnable, 1500)
                            }
                        }

                    })
                }


                topVf.addView(view)

                if (index == 0) {
                    marqueeView?.startMarquee()
                }
            }
            // Opens the item at the displayed page index. This lines up because requestHotNewsList
            // clears the flipper first and pages are then added in the same order as
            // firstElements.
            llHotNews.setOnClickListener {
                val newsItemBean = firstElements.getOrNull(topVf.displayedChild)
                newsItemBean?.let {
                    NavigationUtils.openNews(context, it)
                }
            }

        } else {
            llHotNews.gone()
        }

    }

    /**
     * Shows every item of the result in a five-column grid with no cap. With no items the section
     * is hidden, while an empty adapter is still attached.
     */
    private fun handleServiceChannelList(miniProgramBeanResult: MiniProgramBeanResult?) {
        val list = ArrayList<NewsItemBean>()
        llMyService.visible()
        rvService.visible()
        rvService.layoutManager = GridLayoutManager(context, 5)
        if (miniProgramBeanResult != null && miniProgramBeanResult.list != null && miniProgramBeanResult.list.size > 0) {
            for (miniProgramBean in miniProgramBeanResult.list) {
                val newsItemBean = NewsItemBean()
                newsItemBean.miniProgramBean = miniProgramBean
                list.add(newsItemBean)
            }
        } else {
            llMyService.gone()
        }

        val serviceAdapter = EerDuoSiMiddleNavigationAdapter(list)
        serviceAdapter.setOnItemClickListener { adapter, view, position ->
            val newsItemBean = serviceAdapter.getItem(position)
            if (newsItemBean != null && newsItemBean.miniProgramBean != null)
                NavigationUtils.openMiniProgramGated(context, newsItemBean.miniProgramBean)
        }
        rvService.adapter = serviceAdapter
    }

    /**
     * Clears the recycler's views, then shows the channel list wrapped as one header item of type
     * 20003 in JxxwHeaderServiceAdapter. A null or empty result hides the carousel section.
     */
    private fun handleZxshqChannelList(channelListResult: ChannelListResult?) {
        rvTopService.removeAllViews()
        if (channelListResult?.list?.isNullOrEmpty() == false) {
            llCarouselService.visible()
            rvTopService.visible()
            val homeServiceAdapter = JxxwHeaderServiceAdapter(channelListResult.isShowSub)
            val item = ChannelHeaderData(
                20003, channelListResult.list
            )
            homeServiceAdapter.addData(item)
            rvTopService.adapter = homeServiceAdapter
        } else {
            llCarouselService.gone()
        }
    }


    /**
     * Runs on the first load and on each pull-to-refresh. It starts four independent requests, and
     * each fills its own section.
     */
    private fun loadData() {
        getLocationFromJson()
        getServiceList()
        loadWeather()
        showWebView()
    }

    /**
     * Skipped when the media category code is empty. When the data has a now block, it shows the
     * weekday text and weather icon in white and makes both open fxLink. Errors and a missing now
     * block leave both as they are.
     */
    private fun loadWeather() {
        val serviceCenterCode = AppFeatureSwitch.getMediaCategoryCode()
        if (TextUtils.isEmpty(serviceCenterCode)) return
        val param = HFWeatherParam(serviceCenterCode)
        RetrofitManager.getInstance().create(MainApi::class.java).fetchNowWeather(param.mapNotNull)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(RxLifecycleUtils.bindViewOrFragment(null, this))
            .subscribe(object : Observer<WeatherHFData> {
                override fun onSubscribe(d: Disposable) {}
                override fun onNext(weatherData: WeatherHFData) {
                    weatherData.now?.let {
                        val today = Date(System.currentTimeMillis())
                        // The text is 星期 followed by the single character at index 1 of TimeUtils'
                        // week name for today.
                        tvTemperature.text = "星期${TimeUtils.getChineseWeek(today).substring(1, 2)}"
                        tvTemperature.setTextColor(Color.WHITE)
                        ivWeather.setColorFilter(Color.WHITE)
                        val icon = WeatherIconLoader.getWeatherIcon(context, it.icon)
                        ivWeather.setImageDrawable(icon)
                        tvTemperature.setOnClickListener { _ ->
                            NavigationUtils.openUrl(context,weatherData.fxLink)
                        }
                        ivWeather.setOnClickListener {
                            NavigationUtils.openUrl(context,weatherData.fxLink)
                        }
                    }
                }

                override fun onError(e: Throwable) {}

                override fun onComplete() {}
            })
    }

    /**
     * Flips topVf to the next page and starts that page's marquee. It is assigned in initView, so
     * requestHotNewsList and the marquee callbacks must not run before that.
     */
    private lateinit var runnable: Runnable

    /**
     * Picks the city to show: the first city in list order whose name equals the district or
     * appears in any address line, or else the first city. For example, with cities A and B, a
     * null district and an address line containing B, B is chosen. It then shows the name and
     * cover image, links the cover to jumpUrl and loads that city's hot news.
     */
    private fun matchLocation(subLocality: String?, addressLines: List<String>) {
        // Precondition: cityResponse is set and holds at least one location.
        var matchedLocation: LocationBean = cityResponse!!.locations[0]
        val locations = cityResponse?.locations
        if (locations != null) {
            for (location in locations) {
                if (subLocality != null && subLocality == location.name) {
                    matchedLocation = location
                    break
                }
                if (addressLines.any { it.contains(location.name) }) {
                    matchedLocation = location
                    break
                }
            }
        }
        tvLocation.text = matchedLocation.name
        Glide.with(context).load(matchedLocation.coverImage).into(headImg)
        headImg.setOnClickListener {
            NavigationUtils.openUrl(context,matchedLocation.jumpUrl)
        }

        requestHotNewsList(matchedLocation.channelJson)
    }

    /**
     * Stops pending flips and clears old pages before fetching, so pages from the previous city
     * are not mixed with new ones. The feed for channelJson is parsed into a NewsContentResult.
     * Errors are only printed, which leaves the flipper empty.
     */
    private fun requestHotNewsList(channelJson: String) {
        topVf.removeCallbacks(runnable)
        topVf.stopFlipping()
        topVf.removeAllViews()
        val requestNews = RetrofitManager.getInstance().create(NewsApi::class.java)
            .fetchBaseUrlFeedRx(channelJson)
            .map(NewsContentParser::parseNewsContent)

        requestNews.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(RxLifecycleUtils.bindViewOrFragment(null, this))
            .subscribe(object : Observer<NewsContentResult> {
                override fun onSubscribe(d: Disposable) {}
                override fun onNext(newsContentResult: NewsContentResult) {
                    handleHotNewsRequest(newsContentResult)
                }

                override fun onError(e: Throwable) {
                    e.printStackTrace()
                }

                override fun onComplete() {}
            })
    }

    /**
     * Loads the AI channel. Under the store-market check the icon is hidden; otherwise it shows
     * bgImg and opens the channel on tap. An error hides the icon.
     */
    private fun requestXsAI(channelCode: String?) {
        ChannelUtil.requestChannelInfo(channelCode)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(RxLifecycleUtils.bindViewOrFragment(null, this))
            .subscribe(object : Observer<ChannelBean> {
                override fun onSubscribe(d: Disposable) {}
                override fun onNext(channelBean: ChannelBean) {
                    val checkStoreMarket =
                        AppThemeInstance.getInstance().checkStoreMarket(context)
                    if (checkStoreMarket) {
                        ivAi.visibility = View.GONE
                    } else {
                        ImageLoader2.load(
                            1,
                            ivAi.context,
                            ivAi,
                            channelBean.bgImg
                        )
                        ivAi.setOnClickListener {
                            NavigationUtils.openChannel(
                                ivAi.context,
                                channelBean
                            )
                        }
                    }
                }

                override fun onError(e: Throwable) {
                    ivAi.gone()
                    e.printStackTrace()
                }

                override fun onComplete() {}
            })
    }

    /**
     * Loads the carousel-service channel list unless the store-market check hides the section. On
     * error only the recycler is hidden, not its enclosing section.
     */
    private fun requestZxshqList(channelCode: String?) {
        val checkStoreMarket = AppThemeInstance.getInstance().checkStoreMarket(
            context
        )
        if (checkStoreMarket) {
            llCarouselService.gone()
            return
        }
        // 请求服务频道
        val channelParams = ChannelListParams()
        channelParams.code = channelCode
        ChannelUtil.loadChannelListPipeline(context, channelParams)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(RxLifecycleUtils.bindViewOrFragment(null, this))
            .subscribe(object : Observer<ChannelListResult> {
                override fun onNext(channelData: ChannelListResult) {
                    handleZxshqChannelList(channelData)
                }

                override fun onSubscribe(d: Disposable) {
                }

                override fun onError(e: Throwable) {
                    rvTopService.gone()

                    e.printStackTrace()
                }

                override fun onComplete() {
                }
            })
    }

    /**
     * Shows errorMsg as a toast; the other arguments are not used.
     */
    override fun handleError(
        success: Boolean,
        flag: String?,
        errCode: Int,
        errorMsg: String?
    ) {
        ToastUtils2.showToast(errorMsg)
    }

    override fun handleChannelResult(result: ChannelListResult?) {

    }


    override fun setPresenter(presenter: MainNewsFragmentWrapper.Presenter) {
        // The cast throws if a presenter of any other type is passed.
        this.presenter = presenter as MainNewsFragmentPresenter
    }

    /**
     * Sticky, so a float event posted before this fragment registered is still delivered. A null
     * bean falls back to the first pop data of the first channel, if there is any; a bean found
     * either way is shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun handleFloatNews(floatEvent: FloatEvent) {
        popFloatBean = floatEvent.bean
        if (popFloatBean == null && channelDataList.size > 0) {
            val popDataList = AdvertManager.getInstance().getPopDataList(
                channelDataList[0].id
            )
            popFloatBean = if (popDataList != null && popDataList.size > 0) popDataList[0] else null
        }
        popFloatBean?.let {
            showFloatView(it)
        }
    }

    /**
     * Sticky pop advert, shown only once per fragment instance, since later events arrive while
     * popupsNewsFragment is already set.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun handlePopAdvert(popEvent: PopEvent) {
        val popDataBean = popEvent.bean
        if (popDataBean != null && popupsNewsFragment == null) {
            popupsNewsFragment = PopupsNewsFragment.newInstance(popDataBean)
            popupsNewsFragment?.show(
                childFragmentManager,
                PopupsNewsFragment::class.java.simpleName
            )
        }
    }


    /**
     * Indexes channels by alias, creates the presenter if there is none, and asks it for service
     * data and for sgy3_home_banner. The service code is the sgy_200_home_channel_center alias
     * only when that channel is present with isshow equal to 1; otherwise it is an empty string.
     */
    fun handleSGYChannelResult(result: ChannelListResult?) {
        // 首先将结果转换为 Map
        if (result != null && result.list != null) {
            for (bean in result.list) {
                channelMap[bean.alias] = bean
            }
        }
        if (presenter == null) {
            presenter = MainNewsFragmentPresenter(getContext(), this)
        }


        val serviceCode = channelMap["sgy_200_home_channel_center"]?.let {
            if (it.isshow == 1 ) {
                "sgy_200_home_channel_center"
            } else {
                ""
            }
        } ?: ""
        presenter.requestSGYServiceData(serviceCode, "sgy3_home_banner")
    }


    /**
     * Ends the pull-to-refresh first, so the refresh also stops on null data, where nothing else
     * changes. Otherwise it fills the service grid, the frequent grid and the banner, and starts
     * the carousel-service and AI requests.
     */
    override fun handleSGYServiceResult(homeMergeData: SGYHomeMergeData?) {
        refreshLayout.finishRefresh()
        if (homeMergeData == null) {
            return
        }
        handleServiceChannelList(homeMergeData.frequentServiceResult)

        requestZxshqList("sgy3_home_zxshq")
        handleFrequentServiceList(homeMergeData.frequentServiceList)

        handleBanner(homeMergeData.bannerResult)

        requestXsAI("sgy3_home_ai")
    }

    override fun initData() {
        loadData()
    }

    /**
     * Reloads the service list after a login event, but only once isInitData is set.
     */
    override fun onLoginChangedEvent(loginSuccessEvent: LoginSuccessEvent?) {
        super.onLoginChangedEvent(loginSuccessEvent)
        if (loginSuccessEvent != null && isInitData) {
            getServiceList()
        }
    }

    /**
     * Binds all views, wires their clicks and listeners, and assigns runnable. The loaders read
     * these lateinit fields, so this must run before them.
     */
    override fun initView() {
        super.initView()

        rlRootView = rootView!!.findViewById(R.id.rl_container)
        refreshLayout = rootView!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
        refreshLayout.setOnRefreshListener { loadData() }

        ivWeather = rootView!!.findViewById(R.id.iv_weather)
        val constraintLayout = rootView!!.findViewById<ConstraintLayout>(R.id.cl_search_bar)
        clSearchBar = constraintLayout
        // Pushes the search bar below the status bar by setting its top margin to the status bar
        // height.
        val params = clSearchBar.layoutParams
        if (params != null && params is ViewGroup.MarginLayoutParams) {
            val statusBarHeight = StatusBarUtils.getStatusBarHeight(rootView!!.context)
            params.topMargin = statusBarHeight
            clSearchBar.layoutParams = params
        }

        ivMore = rootView!!.findViewById(R.id.iv_more)
        // Rotates the icon 45 degrees and shows the toolbar pop-up, building it on first use. Its
        // dismiss listener rotates the icon back to 0.
        ivMore.setOnClickListener {
            ivMore.animate().rotation(45f)
            if (toolbarPop == null) {
                toolbarPop = CommonHomeToolbarPop(
                    rootView!!.context, "sgy3_home_function"
                )
                toolbarPop?.setOutSideTouchable(true)
                toolbarPop?.setBackgroundColor(0)
                toolbarPop?.setOnDismissListener(MoreIconResetOnDismiss(this))
            }
            toolbarPop?.showPopupWindow(ivMore)
        }


        headImg = rootView!!.findViewById(R.id.head_img)
        ivAi = rootView!!.findViewById(R.id.iv_ai)
        tvLocation = rootView!!.findViewById(R.id.tv_location)
        llLocation = rootView!!.findViewById(R.id.ll_location)
        // Without location permission the tap asks for it; with permission, it opens the city
        // chooser.
        llLocation.setOnClickListener {
            if (!LocationHelper.hasLocationPermission(rootView!!.context)) {
                getLocationPermission()
            } else {
                showLocationPopupMenu()
            }
        }


        llCarouselService = rootView!!.findViewById<LinearLayout>(R.id.ll_carousel_service)

        // Background and title images are looked up by drawable name at runtime.
        val carouselBgId = DrawableUtils.getDrawableResId(rootView!!.context, "icon_sgy3_zxshq_bg")
        llCarouselService.setBackgroundResource(carouselBgId)

        val ivCarouselTitle    = rootView!!.findViewById<ImageView>(R.id.ivCarouselTitle)
        val carouselTitleId = DrawableUtils.getDrawableResId(
            rootView!!.context, "icon_sgy3_zxshq"
        )
        ivCarouselTitle.setImageResource(carouselTitleId)

        llHotNews = rootView!!.findViewById(R.id.ll_hot_news)

        topVf = rootView!!.findViewById(R.id.top_vf)
        // Example: with 3 pages and page 2 shown, next is 3, showNext wraps to page 0 and index 3
        // maps to 0, so page 0's marquee starts. With one page or none it does nothing.
        runnable = Runnable {
            if (topVf.childCount <= 1) return@Runnable

            val next = topVf.displayedChild + 1
            topVf.showNext()
            val nextView =
                topVf.getChildAt(if (next >= topVf.childCount) 0 else next) ?: return@Runnable
            val marqueeView = nextView.findViewById<Marquee2TextView?>(R.id.tv_title)
            marqueeView?.startMarquee()
        }
        ivNewsMore = rootView!!.findViewById(R.id.iv_news_more)

        llMyService = rootView!!.findViewById<LinearLayout>(R.id.ll_my_service)

        rvService = rootView!!.findViewById<RecyclerView>(R.id.rv_service)

        rvTopService = rootView!!.findViewById<RecyclerView>(R.id.rv_top_service)

        llCommonService = rootView!!.findViewById<LinearLayout>(R.id.ll_common_service)

        rvCommonService = rootView!!.findViewById<RecyclerView>(R.id.rv_common_service)

        topCarousel = rootView!!.findViewById<CommonCarouselView<NewsItemBean>>(R.id.top_carousel)

        tvTemperature = rootView!!.findViewById<TextView>(R.id.tv_temperature)
        tvSearch = rootView!!.findViewById<TextView>(R.id.tv_search)
        tvSearch.setOnClickListener {
            NavigationUtils.openWebPageFull(
                rootView!!.context,
                3,
                "MediaConvergenceXinhua-banshi#/pages/gyServiceSearch/gyServiceSearch?hideTopView=1&isHome=1",
                null, false, false
            )
        }

        viewBg = rootView!!.findViewById<View>(R.id.view_bg)
        scrollView =
            rootView!!.findViewById<NestedScrollView>(R.id.scrollView)
        val width: Int = DensityUtils.getScreenWidth(scrollView.context)
        // Scroll distance over which the title bar fully changes: a 16:9 height for the screen
        // width, so a width of 1080 px gives 607.
        val headStyleHeight = width * 9 / 16

        // 监听滚动事件
        scrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { scrollView, scrollX, scrollY, oldScrollX, oldScrollY ->

            val scrollProgress = abs((scrollY.toFloat()) / headStyleHeight).coerceIn(0f, 1f)
            titleBarBackgroundChanged(scrollProgress)
        })

        // Applies the unscrolled style once, so the bar is styled before any scroll happens.
        titleBarBackgroundChanged(0f)
    }

    /**
     * Reuses the web child fragment stored under the tag javaClass. With network, it asks the page
     * to reload through a reloadData JS callback and hides its loading view. Without network, it
     * removes the fragment so a later call can recreate it. If no such fragment exists and the
     * network is up, it adds a UrlFragment for the home page.
     */
    private fun showWebView() {
        val delFragment = childFragmentManager.findFragmentByTag("javaClass")
        if (delFragment != null) {
            val networkAvailable: Boolean = NetWorkUtil.isNetworkAvailable(delFragment.context)
            if (networkAvailable) {
                val urlFragment = delFragment as UrlFragment
                val jsObject = JSONObject()
                //刷新数据
                jsObject.put("callbackActionName", "reloadData")
                urlFragment.evaluateJavascript(
                    JsDefaultCallback(jsObject).getCallbackJsAction(""),
                    null
                )
                urlFragment.hideLoadingView()
            } else {
                delFragment(delFragment)
            }
        } else {
            val networkAvailable: Boolean = NetWorkUtil.isNetworkAvailable(context)
            if (networkAvailable) {
                val webBean = WebBean()
                webBean.type = 3
                webBean.url = "MediaConvergenceXinhua-SGYHome#/pages/home/home"
                val javaClass = UrlFragment.newInstance(webBean, false)
                // The system WebView is forced only until this page reports that loading has
                // finished.
                QbSdk.forceSysWebView()
                javaClass.setOnLoadFinished { QbSdk.unForceSysWebView() }
                addFragment(
                    R.id.fl_container,
                    javaClass, "javaClass"
                )
            }
        }
    }

    /**
     * Inflates the float advert and pins it 100 dp above the bottom-end corner of rlRootView,
     * replacing any earlier advert. A tap while hidden resumes the animation so it reverses back
     * in; otherwise a tap opens the advert. The close button hides it and clears its touch
     * listener.
     */
    private fun showFloatView(bean: PopDataBean) {
        val inflate = LayoutInflater.from(context).inflate(R.layout.layout_news_advert, null)
        clAdvert = inflate.findViewById(R.id.cl_advert)
        val ivNews = inflate.findViewById<View>(R.id.iv_news) as ImageView
        ImageLoader2.load(0, context, ivNews, bean.floatUrl)
        val layoutParams = RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE)
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE)
        layoutParams.bottomMargin = SizeUtils.dp2px(100f)
        // Removes a previous advert found by id, so repeated events keep only one.
        val viewTop = rlRootView.findViewById<View>(R.id.cl_advert)
        viewTop?.let { rlRootView.removeView(it) }
        // The previous animator is cancelled only after a slide has run, since animator is
        // unassigned before that.
        if (isHide) animator.cancel()
        isHide = false
        rlRootView.addView(inflate, layoutParams)
        rlRootView.findViewById<View>(R.id.iv_news_close)
            .setOnClickListener {
                clAdvert.visibility = View.GONE
                clAdvert.setOnTouchListener(null)
            }
        ViewClickUtils.setSingleClickListener(clAdvert) { v ->
            if (isHide) {
                animator.resume()
                isHide = false
            } else {
                NavigationUtils.openPopData(context, bean)
            }
        }

        // Any vertical scroll while the advert is visible and not hidden starts a 500 ms slide to
        // the right by half the advert's width; left 880 and right 1080 move it by 100 px. Repeat
        // count 1 with REVERSE would bring it back, but PauseOnRepeatAnimatorListener pauses at
        // the repeat, so it stays half hidden until a tap resumes it.
        scrollView.setOnScrollChangeListener(View.OnScrollChangeListener { _, _, scrollY, _, oldScrollY ->
            if (!isHide && Math.abs(scrollY - oldScrollY) > 0) {
                if (clAdvert.visibility == View.VISIBLE) {
                    val width = clAdvert.right
                    val transX = PropertyValuesHolder.ofFloat(
                        "translationX", 0f, ((width - clAdvert.left) / 2).toFloat()
                    )
                    animator = ObjectAnimator.ofPropertyValuesHolder(clAdvert, transX)
                        .setDuration(500)
                    animator.repeatMode = ValueAnimator.REVERSE
                    animator.repeatCount = 1
                    animator.interpolator = AccelerateDecelerateInterpolator()
                    animator.start()
                    animator.addListener(PauseOnRepeatAnimatorListener())
                    isHide = true
                }
            }
            refreshLayout.finishRefresh()
        })
    }

    /**
     * Opens the city chooser with the current city name marked. Picking a city updates the name
     * and cover image and reloads that city's hot news.
     */
    private fun showLocationPopupMenu() {

        val locations = cityResponse?.locations ?: return
        val dialog = ChooseAreaDialog(
            locations, tvLocation.text.toString()
        )
        dialog.setLocationListener(object : ChooseAreaDialog.LocationSelectListener {
            override fun onLocationSelected(location: LocationBean) {
                tvLocation.text = location.name
                Glide.with(this@MainSGY3Fragment).load(location.coverImage).into(headImg)
                requestHotNewsList(location.channelJson)
            }
        })
        dialog.show(parentFragmentManager)
    }

    private lateinit var headImg: ImageView
    private lateinit var llCommonService: LinearLayout
    private lateinit var llCarouselService: LinearLayout
    private lateinit var ivAi: RCImageView
    private lateinit var tvSearch: TextView
    private lateinit var tvTemperature: TextView
    private lateinit var topVf: ViewFlipper
    private lateinit var llHotNews: LinearLayout
    private lateinit var llLocation: LinearLayout
    private lateinit var llMyService: LinearLayout
    private lateinit var tvLocation: TextView
    private lateinit var topCarousel: CommonCarouselView<NewsItemBean>
    private lateinit var ivNewsMore: ImageView
    private lateinit var viewBg: View
    private lateinit var refreshLayout: SmartRefreshLayout
    /**
     * Restyles the title bar for a scroll progress pro from 0 to 1. Search and weekday text blend
     * from white to black, and the search icon and weather tint blend from white to gray. Above
     * 0.4 the status bar turns dark and the search field uses the white background.
     */
    private fun titleBarBackgroundChanged(pro: Float) {
        val draWhiteWrapper2 = ContextCompat.getDrawable(context, R.drawable.ic_sgy_main_search)
        val drawBlackWrapper2 = ContextCompat.getDrawable(context, R.drawable.shape_sgy3_search_bg)
        val drawBlackWrapperMoreIcon3 = ContextCompat.getDrawable(context, R.drawable.shape_sgy3_search_bg_white)
        val drawBlackWrapperMoreIcon4 = ContextCompat.getDrawable(context, R.drawable.ic_tool_more)
        val drawBlackWrapperMoreIcon2 = ContextCompat.getDrawable(context, R.drawable.ic_tool_more_sgy)

        //渐变颜色
        val drawColorSearch = ArgbEvaluator().evaluate(pro, Color.WHITE, Color.BLACK) as Int
        val drawColorDefault = ArgbEvaluator().evaluate(pro, Color.WHITE, Color.GRAY) as Int

        if (pro > 0.4f) {
            StatusBarUtils.setDarkStatusBar(activity)
        } else {
            StatusBarUtils.setLightStatusBar(activity)
        }

        tvSearch.background = if (pro > 0.4f) drawBlackWrapperMoreIcon3 else drawBlackWrapper2
        tvSearch.setTextColor(drawColorSearch)
        tvTemperature.setTextColor(drawColorSearch)
        // Below full progress the weather icon is tinted and the sgy more icon is shown. At
        // exactly 1 the tint is cleared and the standard more icon is used.
        if (pro < 1) {
            ivWeather.setColorFilter(drawColorDefault, PorterDuff.Mode.SRC_IN)
            ivMore.setImageDrawable(drawBlackWrapperMoreIcon2)
        } else {
            ivWeather.colorFilter = null
            ivMore.setImageDrawable(drawBlackWrapperMoreIcon4)
        }

        if (draWhiteWrapper2 != null) {
            val draWhiteWrapper = DrawableCompat.wrap(draWhiteWrapper2)
            DrawableCompat.setTint(draWhiteWrapper, drawColorDefault)
            tvSearch.setCompoundDrawablesWithIntrinsicBounds(draWhiteWrapper, null, null, null)
        }

        // Up to 0.2 the gradient backdrop fades out with alpha 1 - pro, so 0.1 gives 0.9. Above
        // 0.2 a white backdrop fades in with alpha pro, so 0.3 gives 0.3.
        if (pro > 0.2f) {
            viewBg.alpha = pro
        } else {
            viewBg.alpha = 1 - pro
        }

        if (pro > 0.2f) {
            viewBg.setBackgroundResource(R.color.white)
        } else {
            viewBg.setBackgroundResource(R.drawable.bg_head_gradient_sgy)
        }
    }
}
