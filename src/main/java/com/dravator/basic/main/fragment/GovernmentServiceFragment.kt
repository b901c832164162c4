/*
 * Shows a government-services screen that loads service groups, puts the first group's services
 * into a paged carousel banner and the remaining non-empty groups into the recycler list.
 * initBundle supplies the flags and title, and initWidget then applies the theme and toolbar
 * padding and attaches a scroll listener that fades the toolbar in. initData starts the request,
 * and pull-to-refresh repeats it. handleServiceGroupList rebuilds allServiceList from every
 * service it shows, and the search button hands that list on. Stay-duration statistics start on
 * both resume paths and stop on pause.
 */
package com.dravator.basic.main.fragment

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.dravator.basic.common.http.RetrofitManager
import com.dravator.basic.common.utils.AppStatisticUtils
import com.dravator.basic.common.utils.ClickUtils
import com.dravator.basic.core.base.BaseRecyclerViewFragment
import com.dravator.basic.core.utils.NavigationUtils
import com.dravator.basic.core.utils.StatusBarUtils
import com.dravator.basic.dao.appConfig.AppThemeInstance
import com.dravator.basic.dao.model.params.main.ServiceParams
import com.dravator.basic.dao.model.response.user.AppServiceResult
import com.dravator.basic.dao.model.response.user.ServiceBean
import com.dravator.basic.dao.model.response.user.ServiceGroupBean
import com.dravator.basic.main.R
import com.dravator.basic.main.adapter.GovernmentServiceCategoryAdapter
import com.dravator.basic.main.databinding.FragmentGovernmentServiceBinding
import com.dravator.basic.main.utils.ColorBlendUtils
import com.dravator.basic.main.widget.GovernmentServiceCreator
import com.dravator.xinhuasdk.smartrefresh.itemdivider.HorizontalDividerItemDecoration
import com.dravator.xinhuasdk.utils.DeviceUtils
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import app.api.UserApiService
import app.helper.RxLifecycleUtils
import app.imageloader.ImageLoaderHolder

/**
 * 政务服务Fragment
 */
@Route(path = "/main/GovernmentServiceFragment")
class GovernmentServiceFragment : BaseRecyclerViewFragment<FragmentGovernmentServiceBinding>(){

    /**
     * Flat list of every service shown in the banner and the groups. It is cleared at the start of
     * each handleServiceGroupList, passed to search under "KEY_DATA", and checked in onError to
     * decide whether any content is already on screen.
     */
    private val allServiceList = ArrayList<ServiceBean>()

    /**
     * Theme color captured in initWidget and used for the banner indicators. It stays 0 until
     * initWidget has run.
     */
    private var appColor = 0
    /**
     * Read from the "isDetaild" argument. When true, the toolbar gets no status-bar padding and no
     * scroll-driven fade.
     */
    private var isDetail = false
    /**
     * Scroll distance in pixels (100dp) over which the toolbar goes from transparent to opaque. It
     * is set only when isDetail is false.
     */
    private var topHeight = 0F
    /**
     * Filled either by the ARouter injector or by initBundle, and shown as the toolbar title.
     */
    @JvmField
    @Autowired
    var tabName: String? = null

    /**
     * Transparent 12dp gaps before the first item, between items and after the last item.
     */
    override fun getDividerItemDecoration() =
        HorizontalDividerItemDecoration.Builder(context).colorResId(R.color.trans)
            .size(DeviceUtils.dpToPx(context, 12f).toInt()).showFirstDivider().showLastDivider().build()

    override fun getRecyclerAdapter() = GovernmentServiceCategoryAdapter()

    override fun initBundle(bundle: Bundle?) {
        super.initBundle(bundle)
        bundle?.run {
            // Callers must use this exact key spelling, or the flag stays false.
            isDetail = getBoolean("isDetaild", false)
            // Bundle.getString returns null for a missing key, so this can replace an injected
            // title with null.
            tabName = getString("tabName")
        }
    }

    override fun initData(bundle: Bundle?) {
        super.initData(bundle)
        // The empty view is set to type 2 before the request starts. onNext later moves it to 4,
        // or to 9 on failure.
        viewBinding.emptyView.setErrorType(2)
        requestGovernmentServices()
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    override fun initWidget(bundle: Bundle?) {
        super.initWidget(bundle)
        appColor = AppThemeInstance.getInstance().themeColor
        if (!isDetail) {
            // Pushes the toolbar content below the status bar when the fragment is shown on its
            // own.
            viewBinding.llToolBar.setPadding(0, StatusBarUtils.getStatusBarHeight(context), 0, 0)
        }
        viewBinding.tvTitle.text = tabName
        viewBinding.ivSearch.setOnClickListener {
            val bundle = Bundle()
            // Sends whatever the last successful handleServiceGroupList collected. The list is
            // empty if nothing has loaded yet.
            bundle.putParcelableArrayList("KEY_DATA", allServiceList)
            NavigationUtils.navigateWithBundle(
                "/main/GovernmentServiceSearchActivity",
                bundle
            )
        }
        // Festive mode swaps in a drawable background and clears the image. Otherwise a theme
        // index of 0 gives blue and any other index gives red.
        if (AppThemeInstance.getInstance().isFestiveMode) {
            val drawable = ContextCompat.getDrawable(context, R.drawable.service_jubilation_bg)
            viewBinding.ivHeadBg.background = drawable
            viewBinding.ivHeadBg.setImageResource(0)
        } else {
            val colorId: Int = if (0 == AppThemeInstance.getInstance().themeColorIndex) {
                ContextCompat.getColor(context, R.color.color_theme_blue)
            } else {
                ContextCompat.getColor(context, R.color.color_theme_red)
            }
            viewBinding.ivHeadBg.setBackgroundColor(colorId)
        }
        if (!isDetail) {
            topHeight = DeviceUtils.dpToPx(context, 100f)
            // Fade the toolbar in as the content scrolls under it
            viewBinding.nestScrollView.setOnScrollChangeListener(View.OnScrollChangeListener { _, _, scrollY, _, _ ->
                var scale = scrollY / topHeight
                if (scale > 1) {
                    scale = 1f
                }
                viewBinding.llToolBar.setBackgroundColor(Color.argb((scale * 255).toInt(), 255, 255, 255))
                // Strictly above half opacity the toolbar is mostly white, so the title appears
                // and the icons and status bar switch to dark. At exactly 0.5 they stay light.
                if (scale > 0.5) {
                    viewBinding.tvTitle.visibility = View.VISIBLE
                    viewBinding.ivSearch.setColorFilter(ContextCompat.getColor(context, R.color.black))
                    StatusBarUtils.setStatusBarDarkFont(activity)
                } else {
                    viewBinding.tvTitle.visibility = View.INVISIBLE
                    viewBinding.ivSearch.setColorFilter(ContextCompat.getColor(context, R.color.white))
                    StatusBarUtils.setStatusBarLightFont(activity)
                }
            })
        }
    }

    /**
     * Both resume paths start the stay timer, and onPauseLoaded stops it.
     */
    override fun onLazyLoadResume() {
        super.onLazyLoadResume()
        statisticTMStart()
    }

    override fun onPauseLoaded() {
        super.onPauseLoaded()
        statisticTMEnd()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        super.onRefresh(refreshLayout)
        requestGovernmentServices()
    }

    override fun onResumeLoaded() {
        super.onResumeLoaded()
        statisticTMStart()
    }

    private fun requestGovernmentServices() {
        val serviceParams = ServiceParams()
        // The fetch runs on the io scheduler and its result is delivered on the main thread. The
        // subscription is bound to the context's lifecycle.
        RetrofitManager.getInstance().create(UserApiService::class.java)
            .getLevelAndServiceList(serviceParams.getMapNotNull())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(
                RxLifecycleUtils.bindToContext(
                    context
                )
            )
            .subscribe(object : Observer<AppServiceResult> {
                override fun onSubscribe(d: Disposable) {

                }

                override fun onNext(appServiceResult: AppServiceResult) {
                    // Type 4 is set on every response before the success check. A failed result
                    // then overrides it with 9.
                    viewBinding.emptyView.setErrorType(4)
                    if (appServiceResult != null && appServiceResult.isSuccess) {
                        // A successful response with a null list leaves the previous banner and
                        // list unchanged.
                        appServiceResult.list?.let {
                            handleServiceGroupList(it)
                        }
                    } else {
                        viewBinding.emptyView.setErrorType(9)
                    }
                }

                override fun onError(e: Throwable) {
                    // Content that is already loaded stays visible after a failed refresh. The
                    // error state is shown only when nothing has been loaded.
                    if (allServiceList.isEmpty()) {
                        viewBinding.emptyView.setErrorType(9)
                    }
                }

                override fun onComplete() {

                }
            })

    }

    /**
     * Index 0 is treated as the featured group for the banner, and every later group goes to the
     * list adapter. Because allServiceList is cleared first, it reflects only this response.
     */
    fun handleServiceGroupList(appServiceResult: List<ServiceGroupBean>?) {
        allServiceList.clear()
        if (!appServiceResult.isNullOrEmpty()) {
            val hotGroupBean = appServiceResult[0]
            hotGroupBean.serviceList.let{
                if (it != null && it.isNotEmpty()){
                    allServiceList.addAll(it)
                    viewBinding.rlBannerContainer.visibility=View.VISIBLE
                    viewBinding.tvServiceCategoryName.text=hotGroupBean.groupname
                    ImageLoaderHolder.newConfigBuilder(context)
                            .placeholder(R.drawable.ic_organ_service_type)
                            .load(hotGroupBean.coverImg)
                            .into(viewBinding.ivServiceCategoryIcon)
                    //----------------banner----------------//
                    // Split the services into pages of three
                    val carouselData = ArrayList<ServiceGroupBean>()
                    val all_count = it.size
                    val page_count = 3
                    // Ceiling division into pages of three. Seven services give 3 pages (3, 3 and
                    // 1 items), and six services give 2 pages.
                    val list_page = if (all_count % page_count == 0) all_count / page_count else all_count / page_count + 1
                    for (i in 0 until list_page) {
                        val serviceGroupBean = ServiceGroupBean()
                        // The last page takes the remainder up to the end of the list, so a short
                        // final page never reads past the list.
                        if (i == list_page - 1) {
                            serviceGroupBean.serviceList = it.subList(page_count * i, it.size)
                        } else {
                            serviceGroupBean.serviceList =
                                it.subList(page_count * i, page_count * i + page_count)
                        }
                        carouselData.add(serviceGroupBean)
                    }
                    viewBinding.cvBanner.run {
                        val creator = GovernmentServiceCreator(this@GovernmentServiceFragment.context)
                        setPages(
                            creator,
                            carouselData
                        )
                        setIndicatorDrawables(
                            R.drawable.indicator_h_4_w_4,
                            R.drawable.indicator_h_4_w_12
                        )
                        // Inactive indicators use appColor at 40% alpha, and the active indicator
                        // uses the full appColor.
                        setIndicatorColors(
                            ColorBlendUtils.applyAlpha(0.4f, appColor), appColor
                        )
                        setItemInterval(12f)
                        setPlayDuration(5000)
                        // isFastClick filters out rapid repeat taps. The tapped item is cast to
                        // ServiceBean before it is opened.
                        setOnItemClickListener { data, _ ->
                            if (!ClickUtils.isFastClick()) {
                                NavigationUtils.openServiceBean(
                                    this@GovernmentServiceFragment.getContext(),
                                    data as ServiceBean
                                )
                            }
                        }
                        // With more than one page the banner loops, shows its indicators and gets
                        // 10dp container padding. A single page neither loops nor shows
                        // indicators.
                        if (list_page > 1) {
                            setInfinite(true)
                            setIndicatorsVisibility(View.VISIBLE)
                            creator.setContainerPadding(DeviceUtils.dpToPx(this@GovernmentServiceFragment.context, 10f).toInt())
                        } else {
                            setInfinite(false)
                            setIndicatorsVisibility(View.GONE)
                        }
                    }
                }else{
                    // The banner is hidden when the featured group has no services.
                    viewBinding.rlBannerContainer.visibility=View.GONE
                }
            }
            // When the response has only the featured group, the adapter is not updated and keeps
            // its earlier list.
            if (appServiceResult.size > 1) {
                val groups = appServiceResult.subList(1, appServiceResult.size)

                val newGroupList = ArrayList<ServiceGroupBean>()
                groups.forEach {
                    // Groups with no services are left out of both the list and the search data.
                    if (null != it.serviceList && it.serviceList.isNotEmpty()) {
                        allServiceList.addAll(it.serviceList)
                        newGroupList.add(it)
                    }
                }
                (adapter as GovernmentServiceCategoryAdapter).setList(newGroupList)
            }
        }
    }

    /**
     * Passing true starts the service stay-duration measurement, and statisticTMEnd passes false
     * to end it.
     */
    private fun statisticTMStart() {
        AppStatisticUtils.getInstance().serviceStayDuration(true)
    }

    private fun statisticTMEnd() {
        AppStatisticUtils.getInstance().serviceStayDuration(false)
    }
}
