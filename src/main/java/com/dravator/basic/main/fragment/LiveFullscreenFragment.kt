/*
 * Builds a live-channel tab screen: each lazy resume fetches the live columns, puts an "all"
 * column first, creates one child fragment per column through ARouter routes, and hands them to
 * the pager and to a tab navigator that reads its titles from mLiveChannelList by index. Selecting
 * the exploration-shop page switches to a black fullscreen style, both here (indicator margins,
 * content background) and in the parent MainFragment (title bar, pager layout rule, an EventBus
 * black-mode event); leaving it switches back. isSelectLiveExplorationShopTab is the shared state:
 * handlePageChange sets it before any redraw, and the tab title views read it on each enter and
 * leave to pick their colors. mLiveChannelList and fragmentList are rebuilt together on every load
 * and must stay index-aligned.
 */
package com.dravator.basic.main.fragment

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import org.greenrobot.eventbus.EventBus
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.SizeUtils
import com.dravator.basic.common.utils.DensityUtils
import com.dravator.basic.core.adapter.NewsFragmentStateAdapter
import com.dravator.basic.core.utils.MagicIndicatorBinder
import com.dravator.basic.core.utils.StatusBarUtils
import com.dravator.basic.dao.appConfig.AppThemeInstance
import com.dravator.basic.dao.model.events.MainActivityBlackModeSetEvent
import com.dravator.basic.dao.model.params.BaseParam
import com.dravator.basic.dao.model.response.ChannelBean
import com.dravator.basic.dao.model.response.LiveChannelListBean
import com.dravator.basic.dao.model.response.LiveChannelListResult
import com.dravator.basic.dao.newlive.NewLivePlatformRetrofitManager
import com.dravator.basic.main.R
import com.dravator.basic.main.widget.CommonNavigator2
import com.dravator.basic.main.widget.MainChannelTitleView
import app.api.MainApi
import app.helper.RxLifecycleUtils
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import viewext.gone
import viewext.visible

/**
 * Registered under this path so ARouter can build this fragment by route.
 */
@Route(path = "/main/LiveFullscreenFragment")
class LiveFullscreenFragment : ChildChannelFragment() {

    /**
     * Holds the last exploration-shop page that was selected, so that selecting any other page can
     * tell it to hide its live count.
     */
    private var liveExplorationShopFragment :LiveExplorationShopFragment?=null
    /**
     * True while an exploration-shop page is the current page; title views read it for black
     * styling, and handlePageChange uses it to restyle only when the page type changes.
     */
    var isSelectLiveExplorationShopTab = false

    /**
     * Created once through liveCommonNavAdapter and reused on reloads; it reads mLiveChannelList
     * whenever it is asked, so it always shows the current list.
     */
    private var liveNavAdapter: CommonNavigatorAdapter? = null

    private val mLiveChannelList = mutableListOf<LiveChannelListBean>()

    /**
     * Chooses a route by channel code: "newlive" opens the live-new page with no column id,
     * "zhubotandian" opens the exploration-shop page, and any other code opens the video live
     * list; the last two receive the channel id as a string columnId.
     */
    private fun getChannelFragment(channel: LiveChannelListBean): Fragment {
        return when {
            TextUtils.equals(channel.code, "newlive") -> {//全部
                ARouter.getInstance().build("/news/fragment/liveNewFragment")
                    .navigation() as Fragment
            }
            TextUtils.equals(channel.code, "zhubotandian") -> {//主播探店
                ARouter.getInstance().build("/main/LiveExplorationShopFragment")
                    .withString("columnId",channel.id.toString())
                    .navigation() as Fragment
            }
            else -> {
                ARouter.getInstance().build("/main/VideoLiveListFragment")
                    .withString("columnId",channel.id.toString())
                    .navigation() as Fragment
            }
        }
    }


    /**
     * Creates the adapter on first access and returns the cached instance after that.
     */
    private val liveCommonNavAdapter: CommonNavigatorAdapter
        get() {
            if (liveNavAdapter == null) {
                liveNavAdapter = initCommonNacAdapter()
            }
            return liveNavAdapter!!
        }

    /**
     * Runs after each successful load. It builds a new navigator with 6dp tab spacing and 16dp
     * side padding, stores it in the inherited commonNavigator, attaches it to the indicator and
     * binds the indicator to the pager.
     */
    private fun getLiveThisCommonNavAdapter() {
        val commonNavigator = CommonNavigator2(context)
        commonNavigator.adapter = liveCommonNavAdapter
        commonNavigator.tabSpacing= SizeUtils.dp2px(6.0F)
        commonNavigator.leftPadding = SizeUtils.dp2px(16.0f)
        commonNavigator.rightPadding = SizeUtils.dp2px(16.0f)
        this.commonNavigator = commonNavigator
        magicIndicator.navigator = commonNavigator
        // Restores the normal 8dp top and bottom margins, the same values handleNormalTab uses.
        magicIndicator.post {
            //设置 magicIndicator 边距
            val layoutParams = magicIndicator.layoutParams
            (layoutParams as RelativeLayout.LayoutParams).setMargins(0, SizeUtils.dp2px(8.0f), 0, SizeUtils.dp2px(8.0f))

        }
        MagicIndicatorBinder.bind(magicIndicator, viewPager)

    }

    /**
     * Left empty because this fragment ignores the parent's ChannelBean list and loads its own
     * columns in requestChannelList.
     */
    override fun loadTopChannelList(channelList: List<ChannelBean?>) {
    }

    /**
     * Sets up the pager and the retry action only; the real fragments come later, from
     * loadChannelList.
     */
    override fun initData() {
        bindView(rootView)
        val myFragmentAdapter = NewsFragmentStateAdapter(childFragmentManager)
        myFragmentAdapter.setFragments(myFragmentAdapter.getFragments())
        viewPagerAdapter = myFragmentAdapter
        viewPager.adapter = myFragmentAdapter
        // Keeps up to 10 pages alive on each side of the current page, so switching tabs rarely
        // rebuilds the child fragments.
        viewPager.offscreenPageLimit = 10
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                handlePageChange(position)
            }
        })

        //设置空布局点击事件
        emptyLayout.setOnLayoutClickListener {
            // Tapping the empty or error layout fetches the columns again.
            requestChannelList()
        }
    }

    /**
     * Left empty because the navigator can only be built once the column list has loaded, in
     * getLiveThisCommonNavAdapter.
     */
    override fun initMagicIndicator() {
    }

    /**
     * 处理页面切换事件
     * @param position 当前页面位置
     */
    private fun handlePageChange(position: Int) {
        // getOrNull makes an out-of-range position do nothing, and restyling only happens when the
        // parent is a MainFragment.
        val fragment = fragmentList.getOrNull(position)
        if (fragment != null && parentFragment is MainFragment) {
            if (fragment is LiveExplorationShopFragment){
                liveExplorationShopFragment =fragment
                fragment.showLiveCount(true)
                // Restyles only on a change of page type. Example with pages all(0), shop(1),
                // other(2): going 0→1 turns black, 1→2 turns back to normal, and 2→0 does nothing.
                if (!isSelectLiveExplorationShopTab) {
                    isSelectLiveExplorationShopTab = true
                    handleSelectLiveExplorationShopTab(fragment, parentFragment as MainFragment)
                }
            }else {
                // The stored shop fragment hides its live count whenever any other page is
                // selected.
                liveExplorationShopFragment?.showLiveCount(false)
                if (isSelectLiveExplorationShopTab) {
                    isSelectLiveExplorationShopTab = false
                    handleNormalTab(parentFragment as MainFragment)
                }
            }
        }
    }


    /**
     * 更新主 fragment 的样式
     */
    private fun handleParentFragmentFullScreenColor(isFullscreen: Boolean, mainFragment:MainFragment) {
        // Both parent flags always take the same value here.
        mainFragment.isSelectShortVideoFullscreenChannel = isFullscreen
        mainFragment.isSelectLiveExplorationShopChannel = isFullscreen
        // Redraws the parent's tabs so they pick up the new flags.
        mainFragment.magicNavigator.notifyDataSetChanged()
        if (isFullscreen) {
            EventBus.getDefault().post(MainActivityBlackModeSetEvent(true))
            mainFragment.customTitleBar.setBackgroundColor(Color.TRANSPARENT)
            // The pager loses its BELOW rule so its content reaches up under the now transparent
            // title bar; setting layoutParams again makes the change take effect.
            mainFragment.viewPager.post {
                //viewPager 不再位于标题栏下方
                val layoutParams = mainFragment.viewPager.layoutParams
                (layoutParams as RelativeLayout.LayoutParams).removeRule(RelativeLayout.BELOW)
                mainFragment.viewPager.layoutParams = layoutParams
            }
        } else {
            // The BELOW rule is added back so the pager sits under the title bar again.
            EventBus.getDefault().post(MainActivityBlackModeSetEvent(false))
            mainFragment.viewPager.post {
                //viewPager 位于标题栏下方
                val layoutParams1 = mainFragment.viewPager.layoutParams
                (layoutParams1 as RelativeLayout.LayoutParams).addRule(
                    RelativeLayout.BELOW,
                    R.id.custom_title_bar
                )
                mainFragment.viewPager.layoutParams = layoutParams1
            }
        }
    }

    /**
     *切换 普通 数据 是 到 黑色 全屏模式
     */
    private fun handleSelectLiveExplorationShopTab(liveFullscreenFragment:LiveExplorationShopFragment, mainFragment:MainFragment) {
        handleParentFragmentFullScreenColor(true, mainFragment)
        llContent.setBackgroundColor(Color.BLACK)

        // If the child page is already fullscreen, the tab strip stays hidden.
        if (liveFullscreenFragment.isFullScreen) {
            magicIndicator.gone()
        } else {
            magicIndicator.visible()
        }

        // Redraws the titles, which now read the flag set to true.
        magicIndicator.navigator.notifyDataSetChanged()
        // Top margin is the status bar height plus 57dp; for example, a 72px status bar at density
        // 3 gives 72 + 171 = 243px on top and 24px at the bottom.
        magicIndicator.post {
            //设置 indicator 边距
            val layoutParams = magicIndicator.layoutParams
            (layoutParams as RelativeLayout.LayoutParams).setMargins(0, StatusBarUtils.getStatusBarHeight(magicIndicator.context)+SizeUtils.dp2px(57.0f), 0, SizeUtils.dp2px(8.0f))
        }
    }


    /**
     * 切换 黑色 到 普通 白色样式
     */
    private fun handleNormalTab(mainFragment:MainFragment) {
        handleParentFragmentFullScreenColor(false, mainFragment)
        llContent.setBackgroundColor(Color.WHITE)
        magicIndicator.visible()
        magicIndicator.navigator.notifyDataSetChanged()
        magicIndicator.post {
            //设置 indicator 边距
            val layoutParams = magicIndicator.layoutParams
            (layoutParams as RelativeLayout.LayoutParams).setMargins(0, SizeUtils.dp2px(8.0f), 0, SizeUtils.dp2px(8.0f))
        }
    }

    /**
     * 主播探店 触摸时切换 tab 显示
     */
    fun liveExplorationShopTouch(isShowTab: Boolean) {
        // A true argument hides the indicator and false shows it.
        magicIndicator.visibility = if (isShowTab) View.GONE else View.VISIBLE
    }

    /**
     * 初始化 indicator 适配器
     */
    private fun initCommonNacAdapter() = object : CommonNavigatorAdapter() {
        // No indicator line is drawn; the selected tab shows only through its title background and
        // text color.
        override fun getIndicator(context: Context): net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator? {
            return null
        }

        override fun getTitleView(context: Context, index: Int): IPagerTitleView {
            val simplePagerTitleView = object: MainChannelTitleView(context){
                // Inside onLeave, the "select" drawables are applied, black or normal depending on
                // the shared flag; onEnter applies the "unselect" ones.
                override fun onLeave(
                    index: Int,
                    totalCount: Int,
                    enterPercent: Float,
                    leftToRight: Boolean
                ) {
                    super.onLeave(index, totalCount, enterPercent, leftToRight)
                    if (isSelectLiveExplorationShopTab) {
                        setBackground(ContextCompat.getDrawable(context, R.drawable.shape_live_fullscreen_bg_select_black))
                        setTextColor(ContextCompat.getColor(context, R.color.login_register_bg))
                    }else{
                        setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_live_fullscreen_bg_select))
                        setTextColor(AppThemeInstance.getInstance().themeColor)
                    }
                }

                override fun onEnter(
                    index: Int,
                    totalCount: Int,
                    leavePercent: Float,
                    leftToRight: Boolean
                ) {
                    super.onEnter(index, totalCount, leavePercent, leftToRight)
                    if (isSelectLiveExplorationShopTab) {
                        setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_live_fullscreen_bg_unselect_black))
                        setTextColor(ContextCompat.getColor(context, R.color.white_p60))
                    }else{
                        setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_live_fullscreen_bg_unselect))
                        setTextColor(ContextCompat.getColor(context, R.color.black_60))
                    }
                }
            }

            // Each title shows mLiveChannelList[index] in 14dp bold text with 16dp padding on each
            // side.
            with(simplePagerTitleView) {
                setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
                text = mLiveChannelList[index].name
                val dp16 = DensityUtils.dp2px(16f)
                setPadding(dp16, 0, dp16, 0)
                setNeedBold(true)
                //设置点击
                setOnClickListener { v -> switchToPage(index, v) }
            }

            return simplePagerTitleView
        }

        // The tab count follows mLiveChannelList, and getTitleView uses the same index into that
        // list.
        override fun getCount(): Int = mLiveChannelList.size

        // Jumps to the page without a scroll animation, so the pages in between are never selected
        // on the way.
        private fun switchToPage(index: Int, view: View) {
            viewPager.setCurrentItem(index, false)
        }
    }

    /**
     * Each lazy resume fetches the columns again and rebuilds all tabs and child fragments.
     */
    override fun onLazyLoadResume() {
        requestChannelList()
    }

    /**
     * 获取栏目
     */
    private fun requestChannelList() {
        //显示 数据 loading
        emptyLayout.visible()
        emptyLayout.setErrorType(2)

        // The request runs on the IO scheduler and delivers on the main thread, bound to this
        // view's lifecycle. An error passes null to handleChannelList, and a result passes the
        // response.
        NewLivePlatformRetrofitManager.getInstance()
            .create(MainApi::class.java)
            .fetchLiveColumns(BaseParam().map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(RxLifecycleUtils.bindView(this))
            .subscribe(object : Observer<LiveChannelListResult> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onError(e: Throwable) {
                    handleChannelList(null)
                }

                override fun onComplete() {
                }

                override fun onNext(response: LiveChannelListResult) {
                    handleChannelList(response)
                }
            })
    }

    /**
     * 处理 直播 栏目 数据
     * @param response LiveChannelListResult?
     */
    fun handleChannelList(response: LiveChannelListResult?) {
        //隐藏空布局
        emptyLayout.gone()
        // A missing response or a null list sets error type 9 and leaves the pager and tab strip
        // untouched.
        if (response == null || response.list == null) {
            //加载失败
            emptyLayout.setErrorType(9)
        } else {
            val list = response.list
            viewPager.visible()
            flMagicIndicatorContainer.visible()
            //在数据第一位添加 全部 code 为 newlive
            list.add(0, LiveChannelListBean("全部", "newlive"))
            loadChannelList(list)
        }
    }

    /**
     * Clears both lists and refills them in the same order, so title i and page i always match.
     */
    private fun loadChannelList(channelList: List<LiveChannelListBean>) {
        mLiveChannelList.clear()
        fragmentList.clear()
        channelList.forEach { channel ->
            mLiveChannelList.add(channel)
            val channelFragment = getChannelFragment(channel)
            fragmentList.add(channelFragment)
        }
        // The navigator is rebuilt before the pager adapter gets the new fragments.
        getLiveThisCommonNavAdapter()
        viewPagerAdapter.setFragments(fragmentList)
    }
}
