/*
 * Shows a screen of service groups loaded through a ServiceListPresenter, with a pager of child
 * fragments and up to two tab bars over it. onCreateView binds views, injects the route arguments,
 * registers with EventBus, styles the header by theme, and then either shows a scan entry or
 * starts loadData. The presenter answers through the ServiceListWrapper.View callbacks: a result
 * goes to initHead, which rebuilds the fragment and title lists, sets up the tab bars in
 * initTopBarData and installs a collapse listener on the app bar. mTitleList is shared state read
 * by both navigator adapters and by that listener, so it must be filled before the navigators are
 * attached. An error, a tap on the empty view or a ServiceRefreshEvent leads to loadData again,
 * and the resume and pause hooks start and stop stay-duration statistics.
 */
package com.dravator.basic.main.fragment

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.annotation.NonNull
import androidx.annotation.Nullable
import androidx.annotation.RequiresApi
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ColorUtils
import com.bumptech.glide.Glide
import com.google.android.material.appbar.AppBarLayout
import com.dravator.basic.common.utils.AppStatisticUtils
import com.dravator.basic.common.utils.DensityUtils2
import com.dravator.basic.common.utils.ToastUtils2
import com.dravator.basic.common.widget.EmptyLayout
import com.dravator.basic.core.base.BaseAbsFragment
import com.dravator.basic.core.base.BaseActivityKt
import com.dravator.basic.core.utils.QrScanHandler
import com.dravator.basic.dao.appConfig.AppThemeInstance
import com.dravator.basic.dao.model.events.ServiceRefreshEvent
import com.dravator.basic.dao.model.params.main.ServiceParams
import com.dravator.basic.dao.model.response.user.AppServiceResult
import com.dravator.basic.dao.model.response.user.ServiceGroupBean
import com.dravator.basic.dao.model.response.user.ServiceNoChildResult
import com.dravator.basic.dao.presenter.main.ServiceListPresenter
import com.dravator.basic.dao.wrapper.main.ServiceListWrapper
import com.dravator.basic.main.R
import com.dravator.basic.main.adapter.ServiceContentPagerAdapter
import com.dravator.xinhuasdk.widget.rclayout.RCRelativeLayout

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView

import app.helper.SiteConfig

import org.greenrobot.eventbus.ThreadMode

import net.lucode.hackware.magicindicator.buildins.UIUtil

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

import net.lucode.hackware.magicindicator.ViewPagerHelper

import kotlin.math.abs

/**
 * Reached through this ARouter path; tabName and serviceTitle are filled by
 * ServiceListFragment$$ARouter$$Autowired.inject.
 */
@Route(path = "/main/serviceListFragment")
open class ServiceListFragment : BaseAbsFragment(), ServiceListWrapper.View {

    /**
     * This and the other lateinit views are assigned only in bindView, so reading them before
     * onCreateView has run throws.
     */
    private lateinit var mViewPager: ViewPager
    private lateinit var magicIndicator: MagicIndicator
    private lateinit var magicIndicatorNormal: MagicIndicator
    private lateinit var mIvTitleBg: ImageView
    private lateinit var iv_title_bg_text: ImageView
    private lateinit var v_title_bg_white: View
    private lateinit var mTvBottomLine: TextView
    private lateinit var mTvTitleCenter: TextView
    private lateinit var emptyLayout: EmptyLayout
    private lateinit var scrollView: NestedScrollView

    /**
     * The value "activity" hides the centre title. Any other value, including null, becomes the
     * title text.
     */
    @Autowired
    @JvmField
    var tabName: String? = null

    /**
     * Set from the "serviceTitle" argument only when that key is present with a non-null value.
     */
    @Autowired
    @JvmField
    var serviceTitle: String? = null

    /**
     * Either passed in through setPresenter or created on first use by loadData; destroyed and
     * cleared in onDestroy.
     */
    private var presenter: ServiceListWrapper.Presenter? = null

    private lateinit var app_bar: AppBarLayout
    private lateinit var toolbar: Toolbar
    private lateinit var llScan: LinearLayout


    /**
     * Created once with default values and reused for every request, including retries and refresh
     * events.
     */
    private var serviceParams: ServiceParams? = null

    /**
     * Created on the first result and kept; each later result only hands it the rebuilt fragment
     * list.
     */
    private var mExamplePagerAdapter: ServiceContentPagerAdapter? = null
    /**
     * Holds one fragment per group when level is not 1, or a single fragment when level is 1; it
     * is cleared and refilled on each result.
     */
    private val mFragments = ArrayList<Fragment>()
    /**
     * The groups shown as tabs. For level 1 it stays empty after clearing; for any other level it
     * is replaced by the result's own list object.
     */
    private var mTitleList: MutableList<ServiceGroupBean> = ArrayList()
    /**
     * This fragment's own copy of every group in the latest result, passed to each child fragment.
     */
    private var groupBeanArrayList = ArrayList<ServiceGroupBean>()

    private lateinit var mRlNormalTitle: RelativeLayout
    private lateinit var mEmptyView: View


    /**
     * Read from the "isDetaild" argument. When true, the toolbar is 40dp tall and, once collapsed,
     * it shows only if there is more than one tab.
     */
    private var isDetaild = false
    /**
     * Set true when the app bar collapses past half outside detail mode, and false when it expands
     * again.
     */
    private var isBlack = false
    /**
     * Kept so the previous listener can be removed before initHead adds a new one; without this,
     * each reload would add another listener.
     */
    private var offsetListener: AppBarLayout.OnOffsetChangedListener? = null

    override fun onCreateView(
            @NonNull inflater: LayoutInflater,
            @Nullable container: ViewGroup?,
            @Nullable savedInstanceState: Bundle?
    ): View? {
        // bindView must run first, because every step below touches the bound views. inject must
        // come before the title logic, which reads tabName.
        val view = inflater.inflate(R.layout.fragment_service_list, container, false)
        bindView(view)
        ARouter.getInstance().inject(this)
        // EventBus throws if the same subscriber registers twice, so a recreated view checks
        // first. onDestroyView unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        // Festive mode uses a drawable. Otherwise themeColorIndex 0 picks blue and any other index
        // picks red.
        if (AppThemeInstance.getInstance().isFestiveMode) {
            //节日模式
            mIvTitleBg.background = ContextCompat.getDrawable(
                    activity as Context,
                    R.drawable.service_jubilation_bg
            )
        } else {
            if (AppThemeInstance.getInstance().themeColorIndex == 0) {
                mIvTitleBg.setBackgroundColor(
                        ContextCompat.getColor(
                                activity,
                                R.color.color_theme_blue
                        )
                )
            } else {
                mIvTitleBg.setBackgroundColor(
                        ContextCompat.getColor(
                                activity,
                                R.color.color_theme_red
                        )
                )
            }
        }

        if (TextUtils.equals("activity", tabName)) {
            mTvTitleCenter.visibility = View.GONE
        } else {
            mTvTitleCenter.text = tabName
        }

        // This is the starting state before any request. handleServiceListResult changes it to 4
        // and handleError changes it to 1.
        emptyLayout.errorType = 2

        arguments?.run {
            isDetaild = getBoolean("isDetaild", false)
        }

        // Defaults to false both when there are no arguments and when the key is missing.
        val hideHeader =
                arguments?.run { getBoolean("hideHeader", false) } ?: false

        // In this branch no request is made, so initHead never runs. The toolbar, the scroll
        // container and the top indicator are hidden, and only the scan entry is shown. hideHeader
        // has effect only here.
        if (AppThemeInstance.getInstance().checkStoreMarket(activity)) {
            if (hideHeader) {
                mIvTitleBg.visibility = View.GONE
                iv_title_bg_text.visibility = View.GONE
                v_title_bg_white.visibility = View.GONE
            }
            emptyLayout.errorType = 4
            toolbar.visibility = View.GONE
            scrollView.visibility = View.GONE
            magicIndicator.visibility = View.GONE
            llScan.visibility = View.VISIBLE
            // The click handler casts context to BaseActivityKt, so the host activity must be one.
            llScan.setOnClickListener { _ -> QrScanHandler.startScan(context as BaseActivityKt) }
        } else {
            llScan.visibility = View.GONE
            loadData()
        }
        //隐藏标题背景
        if (SiteConfig.isSiteOption51()) {
            mIvTitleBg.visibility = View.GONE
            iv_title_bg_text.visibility = View.GONE
            v_title_bg_white.visibility = View.GONE
        }
        return view
    }


    /**
     * 绑定view
     *
     * @param view
     */
    private fun bindView(view: View) {
        app_bar = view.findViewById(R.id.service_app_bar)
        mViewPager = view.findViewById(R.id.service_viewpager)
        magicIndicator = view.findViewById(R.id.service_magic_indicator)
        magicIndicatorNormal = view.findViewById(R.id.service_magic_indicator_normal)
        toolbar = view.findViewById(R.id.service_toolbar)
        mRlNormalTitle = view.findViewById(R.id.rl_normal_title)
        mIvTitleBg = view.findViewById(R.id.iv_title_bg)
        iv_title_bg_text = view.findViewById(R.id.iv_title_bg_text)
        v_title_bg_white = view.findViewById(R.id.v_title_bg_white)
        mTvBottomLine = view.findViewById(R.id.tv_bottom_line)
        mTvTitleCenter = view.findViewById(R.id.tv_title_center)
        emptyLayout = view.findViewById(R.id.empty_view)
        scrollView = view.findViewById(R.id.scroll)
        llScan = view.findViewById(R.id.ll_scan)
        // This is the same view that is bound as emptyLayout. Its clicks go to onClick, which
        // reloads.
        mEmptyView = view.findViewById(R.id.empty_view)
        mEmptyView.setOnClickListener { onClick(it) }
    }

    /**
     * adapter 切换服务首页或者活动界面
     *
     * @param result
     */
    private fun initHead(result: AppServiceResult) {
        // All three lists are cleared first so a reload fully replaces the previous tabs. With
        // level 1 and three groups, one fragment receives all three. With level 2 and three
        // groups, three fragments are made, one per group, and each also receives the full list.
        groupBeanArrayList.clear()
        mFragments.clear()
        mTitleList.clear()
        groupBeanArrayList.addAll(result.list)
        if (1 == result.level) {
            // 服务首页
            mFragments.add(ServiceContentFragment.newInstance(null, groupBeanArrayList, result.level))
        } else {
            // 服务活动
            mTitleList = result.list
            for (service in mTitleList) {
                mFragments.add(ServiceContentFragment.newInstance(service, groupBeanArrayList, result.level))
            }
        }
        // This must follow the list filling, because both navigator adapters take their count and
        // titles from mTitleList.
        initTopBarData()
        offsetListener?.let { app_bar.removeOnOffsetChangedListener(it) }
        offsetListener = object : AppBarLayout.OnOffsetChangedListener {
            @RequiresApi(api = 21)
            override fun onOffsetChanged(
                    appBarLayout: AppBarLayout,
                    verticalOffset: Int
            ) {
                val totalScrollRange = appBarLayout.totalScrollRange
                // Collapsed means the app bar has scrolled past half its range. For example, a
                // range of 300 with an offset of -160 gives 0.53, so it counts as collapsed. With
                // a range of 0, an offset of 0 gives NaN, so the bar counts as expanded.
                if (abs(verticalOffset) / totalScrollRange.toFloat() > 0.5) {
                    // 消失
                    if (isDetaild) {
                        // In detail mode the collapsed toolbar appears only when there are tab
                        // bars to show.
                        if (mTitleList.size > 1) {
                            toolbar.visibility = View.VISIBLE
                        } else {
                            toolbar.visibility = View.GONE
                        }
                    } else {
                        toolbar.setBackgroundColor(
                                resources.getColor(R.color.login_register_bg)
                        )
                        toolbar.visibility = View.VISIBLE
                        isBlack = true
                    }
                } else {
                    // 显示
                    toolbar.visibility = View.GONE
                    if (!isDetaild) {
                        isBlack = false
                    }
                }
            }
        }
        // The !! holds because offsetListener was assigned just above.
        app_bar.addOnOffsetChangedListener(offsetListener!!)
        if (mExamplePagerAdapter == null) {
            mExamplePagerAdapter =
                    ServiceContentPagerAdapter(childFragmentManager)
        }
        // The adapter is reused but given the new fragments and assigned again on every result, so
        // the pager picks up the rebuilt list.
        mExamplePagerAdapter!!.setFragments(mFragments)
        mViewPager.adapter = mExamplePagerAdapter
    }

    private fun initTopBarData() {

        val layoutParams = toolbar.layoutParams
        val StatusBarHeight = DensityUtils2.getStatusBarHeight(context)
        // Tab bars appear only for more than one group. Both are bound to the same ViewPager, so
        // they stay in step with it and with each other. With zero or one group, both are hidden
        // along with the divider line.
        if (mTitleList.size > 1) {
            magicIndicator.visibility = View.VISIBLE
            magicIndicatorNormal.visibility = View.VISIBLE
            mTvBottomLine.visibility = View.VISIBLE
            //顶部标题
            val mScaleCommonNavigator = CommonNavigator(activity)
            // 8dp of horizontal padding on each side of the top title strip.
            mScaleCommonNavigator.leftPadding = (UIUtil.dip2px(context, 8.0))
            mScaleCommonNavigator.rightPadding = (UIUtil.dip2px(context, 8.0))
            mScaleCommonNavigator.adapter = mCommonNavigatorAdapter
            magicIndicator.navigator = mScaleCommonNavigator
            //默认底部tab
            val normalCommonNavigator = CommonNavigator(activity)
            normalCommonNavigator.adapter = mNormalNavigatorAdapter
            magicIndicatorNormal.navigator = normalCommonNavigator
            ViewPagerHelper.bind(magicIndicator, mViewPager)
            ViewPagerHelper.bind(magicIndicatorNormal, mViewPager)
        } else {
            magicIndicator.visibility = View.GONE
            magicIndicatorNormal.visibility = View.GONE
            mTvBottomLine.visibility = View.GONE
        }
        //是否是详情的
        if (isDetaild) {
            // This height change is made on the object returned by toolbar.layoutParams.
            layoutParams.height = DensityUtils2.dp2px(40f)
        } else {
            toolbar.setPadding(0, StatusBarHeight, 0, 0)
        }
        // The status-bar top padding is applied whatever the value of isDetaild.
        toolbar.setPadding(0, StatusBarHeight, 0, 0)
    }

    private fun onClick(view: View) {
        // Only the empty view is wired to this handler, so a tap there retries the request with
        // the same parameters.
        if (view.id == R.id.empty_view) {
            // loading 错误
            loadData()
        }
    }

    /**
     * statistic staTMEnd
     */
    private fun statisticTMEnd() {
        // false ends the service stay timer. The pause hook calls it.
        AppStatisticUtils.getInstance().serviceStayDuration(false)
    }

    /**
     * statistic staTMStart
     */
    private fun statisticTMStart() {
        // true starts the service stay timer. Both resume hooks call it.
        AppStatisticUtils.getInstance().serviceStayDuration(true)
    }

    override fun handleError(
            flag: Boolean,
            tag: String?,
            code: Int,
            message: String?
    ) {
        // Only the message is used; flag, tag and code do not affect the outcome. errorType 1 puts
        // the empty layout into its error state, so a tap on it reloads.
        ToastUtils2.showToast(message)
        emptyLayout.errorType = 1
    }

    override fun handleServiceListResult(result: AppServiceResult?) {
        // errorType is set before the null check, so a null result still changes the empty layout
        // but leaves the previous tabs and pages in place.
        emptyLayout.errorType = 4
        result?.let { initHead(it) }
    }

    override fun handleServiceListResultJson(result: AppServiceResult?) {}

    override fun handleServiceNoChildResult(result: ServiceNoChildResult?) {}

    override fun setPresenter(presenter: ServiceListWrapper.Presenter?) {
        this.presenter = presenter
    }

    override fun onBackPressed(): Boolean {
        return false
    }

    /**
     * Called from onCreateView, from a tap on the empty view and from refresh events. The
     * presenter and the parameters are each created only when missing, so every call reuses the
     * same ones.
     */
    fun loadData() {
        if (presenter == null) {
            presenter = ServiceListPresenter(context, this)
        }
        if (serviceParams == null) {
            serviceParams = ServiceParams()
        }
        presenter!!.requestServiceListResult(serviceParams!!)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The presenter is destroyed and then nulled, so a later loadData would build a new one.
        presenter?.run {
            destroy()
            presenter = null
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // This is paired with the register call in onCreateView, so the fragment stops receiving
        // refresh events once its view is gone.
        EventBus.getDefault().unregister(this)
    }

    override fun onLazyLoadResume() {
        super.onLazyLoadResume()
        statisticTMStart()
    }

    override fun onResumeLoaded() {
        super.onResumeLoaded()
        statisticTMStart()
    }

    override fun onPauseLoaded() {
        super.onPauseLoaded()
        statisticTMEnd()
    }

    /**
     * 顶部标题导航适配器
     */
    private val mCommonNavigatorAdapter: CommonNavigatorAdapter =
            object : CommonNavigatorAdapter() {
                override fun getCount(): Int {
                    return mTitleList.size
                }

                override fun getTitleView(
                        context: Context,
                        index: Int
                ): IPagerTitleView {
                    val commonPagerTitleView = CommonPagerTitleView(context)
                    // Inflating with a null parent means any layout params set on the item's root
                    // are not applied.
                    val inflate = LayoutInflater.from(context).inflate(R.layout.item_service_title, null)
                    val iconImgView = inflate.findViewById<ImageView>(R.id.iv_service_title)
                    val titleView = inflate.findViewById<TextView>(R.id.tv_service_title)
                    val rl_bg = inflate.findViewById<RCRelativeLayout>(R.id.fl_bg)

                    Glide.with(context)
                            .load(mTitleList[index].coverImg)
                            .into(iconImgView)

                    titleView.text = mTitleList[index].groupname
                    commonPagerTitleView.setContentView(inflate)
                    commonPagerTitleView.onPagerTitleChangeListener =
                            object : CommonPagerTitleView.OnPagerTitleChangeListener {
                                override fun onDeselected(
                                        index: Int,
                                        totalCount: Int
                                ) {
                                    titleView.setTextColor(
                                            resources.getColor(R.color.theme_first_text_color)
                                    )
                                    val colorAlpha = ColorUtils.setAlphaComponent(
                                            AppThemeInstance.getInstance().themeColor, 0.12f
                                    )
                                    rl_bg.setBackgroundColor(colorAlpha)
                                }

                                override fun onSelected(
                                        index: Int,
                                        totalCount: Int
                                ) {
                                    titleView.setTextColor(
                                            resources.getColor(R.color.login_register_bg)
                                    )
                                    val themeColor: Int = AppThemeInstance.getInstance().themeColor
                                    rl_bg.setBackgroundColor(themeColor)
                                }

                                override fun onLeave(
                                        index: Int,
                                        totalCount: Int,
                                        leavePercent: Float,
                                        leftToRight: Boolean
                                ) {
                                }

                                override fun onEnter(
                                        index: Int,
                                        totalCount: Int,
                                        enterPercent: Float,
                                        leftToRight: Boolean
                                ) {
                                }
                            }
                    // The click moves the pager to this tab's own index. ViewPagerHelper then
                    // updates the selection in both bars.
                    commonPagerTitleView.setOnClickListener { view: View? ->
                        mViewPager.setCurrentItem(index)
                    }
                    return commonPagerTitleView
                }

                // The top strip has no indicator line; selection is shown only by the background
                // and text colours.
                override fun getIndicator(context: Context): IPagerIndicator? {
                    return null
                }
            }


    /**
     * 底部tab导航适配器
     */
    private val mNormalNavigatorAdapter: CommonNavigatorAdapter =
            object : CommonNavigatorAdapter() {
                override fun getCount(): Int {
                    return mTitleList.size
                }

                override fun getTitleView(
                        context: Context,
                        index: Int
                ): IPagerTitleView {
                    val simplePagerTitleView = ColorTransitionPagerTitleView(context)
                    simplePagerTitleView.normalColor =
                            ContextCompat.getColor(activity, R.color.theme_black)
                    //兼容
                    if (AppThemeInstance.getInstance().isBlueOrSolemnHome) {
                        simplePagerTitleView.selectedColor = ContextCompat.getColor(
                                activity,
                                R.color.color_theme_blue
                        )
                    } else {
                        simplePagerTitleView.selectedColor = ContextCompat.getColor(
                                activity,
                                R.color.color_theme_red
                        )
                    }
                    simplePagerTitleView.text =
                            mTitleList[index].groupname
                    simplePagerTitleView.setOnClickListener { view: View? ->
                        mViewPager.setCurrentItem(index)
                    }
                    return simplePagerTitleView
                }

                override fun getIndicator(context: Context): IPagerIndicator? {
                    val indicator = LinePagerIndicator(context)
                    // With MODE_EXACTLY the line keeps this fixed width of 80 pixels, whatever the
                    // title's width.
                    indicator.setLineWidth(80f)
                    indicator.setMode(LinePagerIndicator.MODE_EXACTLY)
                    // When grey mode is on the indicator is black. Otherwise it follows
                    // the blue or red home theme.
                    if (AppThemeInstance.getInstance().isGrayModeOn) {
                        indicator.setColors(
                                resources.getColor(R.color.black)
                        )
                    } else {
                        if (AppThemeInstance.getInstance().isBlueOrSolemnHome) {
                            indicator.setColors(
                                    ContextCompat.getColor(
                                            context,
                                            R.color.color_theme_blue
                                    )
                            )
                        } else {
                            indicator.setColors(
                                    ContextCompat.getColor(
                                            context,
                                            R.color.color_theme_red
                                    )
                            )
                        }
                    }
                    return indicator
                }
            }

    /**
     * Runs on the main thread because loadData goes on to touch views. A null event is ignored;
     * any other event repeats the request with the same parameters.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRootRefresh(event: ServiceRefreshEvent?) {
        event?.let { loadData() }
    }

}
