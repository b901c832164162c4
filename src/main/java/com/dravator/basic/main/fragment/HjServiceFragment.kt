/*
 * Shows a service list with a news-feed carousel as a header above the service groups. requestData
 * starts two independent requests, one for the carousel feed and one for the service groups, and
 * runs on lazy resume and on pull-to-refresh. The carousel view and its creator are built on the
 * first non-empty feed and reused after that. Only the service-group request ends the refresh
 * animation and drives the empty or error view. Load-more is disabled, so a refresh is the only
 * way to reload.
 */
package com.dravator.basic.main.fragment

import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dravator.basic.common.http.RetrofitManager
import com.dravator.basic.common.utils.DensityUtils
import com.dravator.basic.core.base.BaseRecyclerViewFragment
import com.dravator.basic.core.utils.NavigationUtils
import com.dravator.basic.core.utils.StatusBarUtils
import com.dravator.basic.core.widget.carousel.HjServiceCarouselCreator
import com.dravator.basic.dao.appConfig.AppThemeInstance
import com.dravator.basic.dao.model.params.main.ServiceParams
import com.dravator.basic.dao.model.response.news.NewsContentResult
import com.dravator.basic.dao.model.response.user.AppServiceResult
import com.dravator.basic.dao.model.response.user.ServiceGroupBean
import com.dravator.basic.main.R
import com.dravator.basic.main.adapter.ServiceListFirstAdapter
import com.dravator.carousel.CarouselView3
import com.dravator.xinhuasdk.databinding.FragmentBaseRecyclerViewBinding
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import app.api.NewsApi
import app.api.UserApiService
import app.helper.NewsContentParser
import app.helper.RxLifecycleUtils

@Route(path = "/main/HJServiceListFragment")
class HjServiceFragment : BaseRecyclerViewFragment<FragmentBaseRecyclerViewBinding>() {

    /**
     * Created on the first non-empty feed and added once as the adapter header. It stays null if
     * the feed has always been empty.
     */
    private var carouselView: CarouselView3? = null
    /**
     * Created together with its click handler on the first non-empty feed. Later feeds only
     * replace its data through setData.
     */
    private var carouselCreator: HjServiceCarouselCreator? = null

    /**
     * Read from the "isDetaild" argument. When true, the title bar, divider and status-bar padding
     * are not applied.
     */
    private var isDetail = false
    @JvmField
    @Autowired
    var tabName: String? = null

    override fun getDividerItemDecoration(): RecyclerView.ItemDecoration? {
        return null
    }

    override fun getRecyclerAdapter(): BaseQuickAdapter<*, *> {
        return ServiceListFirstAdapter(false)
    }

    override fun initBundle(bundle: Bundle?) {
        super.initBundle(bundle)
        bundle?.run {
            isDetail = getBoolean("isDetaild", false)
            tabName = getString("tabName")
        }
    }

    override fun initData(bundle: Bundle?) {
        super.initData(bundle)
        // When shown on its own, the fragment shows the title bar and divider and pads the root
        // below the status bar.
        if (!isDetail) {
            titleBar.setTitle(tabName)
            titleBar.visibility = View.VISIBLE
            viewDivider.visibility = View.VISIBLE
            rootView.setPadding(0, StatusBarUtils.getStatusBarHeight(context), 0, 0)
        }
        refreshLayout.setEnableLoadMore(false)
        rootView.setBackgroundColor(ContextCompat.getColor(context, R.color.login_register_bg))
    }

    override fun onLazyLoadResume() {
        super.onLazyLoadResume()
        requestData()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        super.onRefresh(refreshLayout)
        requestData()
    }

    private fun requestData() {
        // The feed URL is built from a fixed channel id, and the response is parsed into
        // NewsContentResult on the io scheduler.
        RetrofitManager.getInstance().create(NewsApi::class.java)
            .fetchBaseUrlFeedRx(
                String.format(
                    "https://media.example/json/channel/%s/list.json",
                    "hjfwlb"
                )
            )
            .subscribeOn(Schedulers.io())
            .map(NewsContentParser::parseNewsContent)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(RxLifecycleUtils.bindToContext(context))
            .subscribe(object : Observer<NewsContentResult> {
                override fun onSubscribe(d: Disposable) {

                }

                override fun onNext(newsContentResult: NewsContentResult) {
                    val list = newsContentResult.list
                    if (list.isNotEmpty()) {
                        // Both objects are built only once, so a refresh reuses them instead of
                        // creating a second carousel.
                        if (null == carouselCreator) {
                            carouselCreator = HjServiceCarouselCreator(list)
                            carouselCreator?.setOnItemClickListener { data, position ->
                                NavigationUtils.openNews(
                                    context,
                                    data
                                )
                            }
                        }
                        if (null == carouselView) {
                            carouselView = CarouselView3(context)
                            carouselView!!.let {
                                it.setScale(1f)
                                it.setItemInterval(10f)
                                it.setPlayDuration(5000)
                                it.setCarouselTopMargin(10)
                                it.setCarouselBottomMargin(10)
                                it.setCarouselLeftMargin(10)
                                it.setCarouselRightMargin(10)

                                it.setIndicatorsVisibility(View.VISIBLE)
                                it.setIndicatorsLeftMargin(20)
                                it.setIndicatorsBottomMargin(20)
                                it.setIndicatorsGravity(Gravity.START or Gravity.BOTTOM)
                                it.setIndicatorsDividerSpace(DensityUtils.dpToPx(context, 5f).toInt())
                                it.setIndicatorDrawables(
                                    R.drawable.indicator_h_4_w_4,
                                    R.drawable.indicator_h_4_w_12
                                )
                                // -0x1 is opaque white, used for inactive indicators, and the
                                // theme color marks the active one.
                                it.setIndicatorColors(
                                    -0x1, AppThemeInstance.getInstance().themeColor
                                )
                            }
                        }
                        // A header count of 0 means the carousel has not been attached yet. This
                        // check stops a refresh from adding the header a second time.
                        if (adapter.headerLayoutCount == 0) {
                            adapter.addHeaderView(carouselView!!)
                        }
                        carouselCreator?.setData(list)
                        carouselView?.visibility = View.VISIBLE
                        carouselView?.setPages(carouselCreator)
                        // Autoplay and looping are turned on only when there is more than one
                        // item.
                        if (list.size > 1) {
                            carouselView?.setInfinite(true)
                            carouselView?.startPlay()
                        } else {
                            carouselView?.setInfinite(false)
                        }
                    } else if (null != carouselView) {
                        carouselView!!.visibility = View.GONE
                    }
                }

                override fun onError(e: Throwable) {

                }

                override fun onComplete() {

                }
            })
        // This request runs alongside the feed request. Only this one hides the loading view,
        // shows errors and finishes the refresh, either in onError or in onComplete.
        RetrofitManager.getInstance().create(UserApiService::class.java)
            .getLevelAndServiceList(ServiceParams().getMapNotNull())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(RxLifecycleUtils.bindToContext(context))
            .subscribe(object : Observer<AppServiceResult> {
                override fun onSubscribe(d: Disposable) {

                }

                override fun onNext(appServiceResult: AppServiceResult) {
                    emptyLoad.hide()
                    // A successful response with a null list only hides the loading view and
                    // leaves the adapter unchanged.
                    if (appServiceResult != null && appServiceResult.isSuccess) {
                        appServiceResult.list?.run {
                            handleGroupList(this)
                        }
                    } else {
                        emptyLoad.showError()
                    }
                }

                override fun onError(e: Throwable) {
                    emptyLoad.hide()
                    emptyLoad.showError()
                    refreshLayout.finishRefresh()
                }

                override fun onComplete() {
                    refreshLayout.finishRefresh()
                }
            })
    }

    /**
     * Keeps only groups that have services and replaces the whole adapter list. An input with no
     * such groups clears the list.
     */
    fun handleGroupList(recommendList: List<ServiceGroupBean>) {
        val groups = ArrayList<ServiceGroupBean>()
        recommendList.forEach {
            if (null != it.serviceList && it.serviceList.isNotEmpty()) {
                groups.add(it)
            }
        }
        adapter.setList(groups)
    }

    companion object {

        /**
         * Builds the fragment through its ARouter route path. The cast throws if the route does
         * not resolve to this class.
         */
        @JvmStatic
        fun newInstance(): HjServiceFragment {
            return ARouter.getInstance().build("/main/HJServiceListFragment")
                .navigation() as HjServiceFragment
        }
    }
}
