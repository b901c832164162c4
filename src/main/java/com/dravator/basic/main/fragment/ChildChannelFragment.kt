/*
 * Shows the sub-channels of one parent channel, either as a top tab strip, as a single parent
 * page, or as a single page with a slide-out side list. On the first lazy resume,
 * requestChannelList asks ChildChannelPresenter for the list, and the answer arrives in
 * handleChannelListByCode. That method picks the layout from the parent's subChannelShowStyle.
 * mChannelList, fragmentList and modules are kept index-aligned, and the last two are handed to
 * NewsFragmentStateAdapter as the ViewPager's pages. Page changes report statistics and may route
 * link channels out of the pager and then jump back to savePosition. bindView, called from
 * initData, must run before any view field is read.
 */
package com.dravator.basic.main.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.motion.widget.TransitionAdapter
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.facade.callback.NavCallback
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.dravator.basic.common.utils.AppStatisticUtils
import com.dravator.basic.common.utils.DensityUtils
import com.dravator.basic.common.utils.DrawableUtils
import com.dravator.basic.common.utils.NightModeManager
import com.dravator.basic.common.utils.SpUtils
import com.dravator.basic.common.widget.EmptyLayout
import com.dravator.basic.core.adapter.NewsFragmentStateAdapter
import com.dravator.basic.core.base.BasePresenterFragment
import com.dravator.basic.core.utils.ChannelFragmentFactory
import com.dravator.basic.core.utils.MagicIndicatorBinder
import com.dravator.basic.core.utils.NavigationUtils
import com.dravator.basic.core.widget.CustomLinePageIndicator
import com.dravator.basic.dao.appConfig.AppThemeInstance
import com.dravator.basic.dao.model.params.main.ChannelListParams
import com.dravator.basic.dao.model.response.ChannelBean
import com.dravator.basic.dao.model.response.ChannelListResult
import com.dravator.basic.dao.presenter.main.ChildChannelPresenter
import com.dravator.basic.dao.wrapper.main.ChildChannelWrapper
import com.dravator.basic.main.R
import com.dravator.basic.main.adapter.SideChildChannelAdapter
import com.dravator.basic.main.utils.ChannelStatisticManager
import com.dravator.basic.main.widget.CommonNavigator2
import com.dravator.basic.main.widget.Main2ChannelTitleView
import com.dravator.basic.main.widget.MainChannelTitleView
import com.dravator.carousel.ScrollableViewPager
import com.dravator.client.ClientUtils
import com.dravator.xinhuasdk.smartrefresh.itemdivider.HorizontalDividerItemDecoration

import module.ModuleItem

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView

import app.helper.AppFeatureSwitch
import app.helper.ChannelUtil
import app.helper.SiteConfig


import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

import app.player.VideoManager

import app.route.QueryParser
import app.route.UrlRouter

@Route(path = "/main/fragment/ChildChannelFragment")
open class ChildChannelFragment : BasePresenterFragment<ChildChannelPresenter>(), ChildChannelWrapper.View {
    /**
     * Parent channel whose children are listed. Its alias, json path and longCode build the
     * request, and its isSubShowAll and subChannelShowStyle choose the layout, so it must be
     * non-null by the time requestChannelList runs.
     */
    @JvmField
    @Autowired(name = "channel")
    var mChannel: ChannelBean? = null
    /**
     * Created once in initData; each loader replaces its page list through setFragmentList rather
     * than creating a new adapter.
     */
    protected lateinit var viewPagerAdapter: NewsFragmentStateAdapter
    @JvmField
    protected var commonNavigator: CommonNavigator2? = null
    /**
     * Pages shown by the ViewPager; entry i belongs to the same page as modules[i].
     */
    protected val fragmentList: MutableList<Fragment> = ArrayList()
    protected lateinit var magicIndicator: MagicIndicator
    protected lateinit var flMagicIndicatorContainer: RelativeLayout
    protected lateinit var viewPager: ScrollableViewPager
    /**
     * Created at most once, after the first non-empty channel list, and torn down with the view in
     * onDestroyView.
     */
    private var channelStatisticManager: ChannelStatisticManager? = null
    protected lateinit var emptyLayout: EmptyLayout
    /**
     * Page to return to after a flycard or link channel has been opened elsewhere; copied from
     * currentPosition before currentPosition moves to the new page.
     */
    protected var savePosition = 0
    @JvmField
    protected var currentPosition = 0
    /**
     * Set only by initMainMagicNavigator; when true, loadTopChannelList skips the 12 dp spacer
     * between tab titles.
     */
    private var isMainPageChannelTab = false
    /**
     * Theme color captured in initData and used as the selected title color of navigation style 0,
     * except in solemn mode.
     */
    protected var appColor = 0
    protected val modules: MutableList<ModuleItem> = ArrayList()
    @JvmField
    protected val mChannelList: MutableList<ChannelBean?> = ArrayList()
    /**
     * Copies the parent's contentType onto the child bean before ChannelFragmentFactory builds the
     * page, so the passed bean is changed in place; a null bean or an unset mChannel throws here.
     */
    private fun getChannelFragment(bean: ChannelBean?): Fragment {
        bean!!.contentType = mChannel!!.contentType
        return ChannelFragmentFactory.createChannelFragment(context, bean)
    }

    /**
     * Records the UrlChannelFragment that loadTopChannelList found among the created pages; a
     * later one replaces an earlier one.
     */
    fun onAddUrlFragment(urlChannelFragment: UrlChannelFragment?) {
        this.urlChannelFragment = urlChannelFragment
    }

    /**
     * Target of setUrlChannelFragmentHeight; stays null when no top tab page is a
     * UrlChannelFragment.
     */
    var urlChannelFragment: UrlChannelFragment? = null
    /**
     * Drops entries with channelType 5 whose linkUrl ClientUtils.isClientO2OUrl accepts, but only
     * when checkStoreMarket holds for the activity. The removal goes through the iterator, which
     * lets the list be changed while it is being walked; a null or empty list is left untouched.
     */
    private fun handleMiddleChannelListRemoveCheckContent(list: MutableList<ChannelBean>?) {
        if (list != null && !list.isEmpty() && AppThemeInstance.getInstance().checkStoreMarket(activity)) {
            val it = list.iterator()
            while (it.hasNext()) {
                val bean = it.next()
                if (bean.channelType == 5 && ClientUtils.isClientO2OUrl(bean.linkUrl)) {
                    it.remove()
                }
            }
        }
    }

    /**
     * Middle style: the whole child list goes to the parent channel's own fragment as
     * "arg_child_channel", and the pager holds just that one page with the tab strip hidden.
     * mChannelList stays empty, so onPageSelected reports nothing and isChannelNavigatorWhite
     * returns false.
     */
    private fun loadMiddleChannelList(list: ArrayList<ChannelBean>?) {
        handleMiddleChannelListRemoveCheckContent(list)
        mChannelList.clear()
        fragmentList.clear()
        modules.clear()
        flMagicIndicatorContainer.visibility = View.GONE
        // The postcard from ChannelFragmentFactory is completed with the parent and the filtered
        // list, and navigation() on a fragment route hands back the instance, hence the cast.
        val parentFragment: Fragment = ChannelFragmentFactory.getChannelPostcard(mChannel)
                .withParcelable("channel", mChannel)
                .withParcelableArrayList("arg_child_channel", list)
                .navigation() as Fragment
        fragmentList.add(parentFragment)
        // The single module entry is named after the parent channel, matching the single page
        // added above.
        modules.add(ModuleItem(null, mChannel!!.name, mChannel!!.id))
        viewPagerAdapter.setFragmentList(fragmentList)
    }

    /**
     * Returning false leaves back handling to the host.
     */
    override fun onBackPressed(): Boolean {
        return false
    }

    /**
     * Stores enterTime and opens the stay-duration record under the parent's name.
     * onLazyLoadResume and onResumeLoaded both call it, and onPauseLoaded closes it through
     * statisticTMEnd; with no parent channel neither side records anything.
     */
    private fun statisticTMStart() {
        if (mChannel != null) {
            enterTime = System.currentTimeMillis()
            AppStatisticUtils.getInstance().channelStayDuration(true, mChannel!!.name)
        }
    }

    private fun statisticTMEnd() {
        if (mChannel != null) {
            AppStatisticUtils.getInstance().channelStayDuration(false, mChannel!!.name)
        }
    }

    /**
     * True when the current page's alias is "smallvideo_fullscreen", or when the theme's home
     * title channel color is set and is not white. For example, color 0 with a normal alias gives
     * false, and color 0xFF000000 gives true. The pager's currentItem indexes mChannelList, so
     * that index must exist there.
     */
    fun isChannelNavigatorWhite(): Boolean {
        if (mChannelList.isEmpty()) {
            return false
        }
        val alias = mChannelList[viewPager.currentItem]!!.alias
        val isSmallVideo = TextUtils.equals(alias, "smallvideo_fullscreen")
        val color = AppThemeInstance.getInstance().homeTitleChannelColor
        return (isSmallVideo
                || (color != 0 && color != Color.WHITE))
    }

    /**
     * Titles are bold except under site option 38.
     */
    fun isChannelNavigatorTitleBold(): Boolean {
        return !SiteConfig.isSiteOption38()
    }

    /**
     * Returns no underline when there is one channel or the home title style is 1, -1, -2 or -3;
     * those styles use dividers or their own markers instead. Otherwise it builds a
     * CustomLinePageIndicator. That indicator is colored only once magicIndicator.tag is set,
     * which happens in the main-tab mode: white when the navigator is white, the theme color
     * otherwise. Option 38 adds a 4 dp vertical offset.
     */
    fun getPageIndicator(): IPagerIndicator? {
        return if (mChannelList.size == 1 || (AppThemeInstance.getInstance().homeTitleChannelStyle == 1
                        || AppThemeInstance.getInstance().homeTitleChannelStyle == -1
                        || AppThemeInstance.getInstance().homeTitleChannelStyle == -2
                        || AppThemeInstance.getInstance().homeTitleChannelStyle == -3)) {
            null
        } else {
            val indicator = CustomLinePageIndicator(context)
            if (magicIndicator != null && magicIndicator.tag != null) {
                if (isChannelNavigatorWhite()) {
                    indicator.setColors(resources.getColor(R.color.white))
                } else {
                    indicator.setColors(AppThemeInstance.getInstance().themeColor)
                }
            }
            if (SiteConfig.isSiteOption38()) {
                indicator.setYOffset(SizeUtils.dp2px(4f).toFloat())
            }
            indicator
        }
    }

    /**
     * Under site option 38, gives every main-tab title fake-bold text, black when selected and
     * gray_p0 otherwise; without that option the view is left as it is.
     */
    fun setChannelNavigatorGradient(view: Main2ChannelTitleView, index: Int) {
        if (SiteConfig.isSiteOption38()) {
            view.paint.isFakeBoldText = true
            view.setSelectedColor(ContextCompat.getColor(context, R.color.black))
            view.setNormalColor(ContextCompat.getColor(context, R.color.gray_p0))
        }
    }

    /**
     * Skips the work when the fragment is detached. Otherwise it attaches a fresh CommonNavigator2
     * whose adapter comes from the commonNavAdapter getter, so the tab style is chosen again, and
     * ties the indicator to the pager's page changes through MagicIndicatorBinder.
     */
    open fun initMagicIndicator() {
        if (getContext() == null) {
            return
        }
        commonNavigator = CommonNavigator2(requireContext())
        commonNavigator!!.adapter = commonNavAdapter
        magicIndicator.navigator = commonNavigator
        MagicIndicatorBinder.bind(magicIndicator, viewPager)
    }

    /**
     * Layout holding the ids looked up in bindView.
     */
    public override fun layoutRes(): Int {
        return R.layout.fragment_child_channel
    }

    /**
     * Closes the stay-duration record and collapses the side drawer. The collapse is posted, so it
     * runs on a later pass of the main loop rather than inside the pause callback.
     */
    override fun onPauseLoaded() {
        super.onPauseLoaded()
        statisticTMEnd()
        viewPager.post { motionLayout.transitionToStart() }
    }

    /**
     * Empties the three page lists and releases the statistics manager. A later view therefore
     * starts from empty lists until a new channel list arrives.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        modules.clear()
        fragmentList.clear()
        mChannelList.clear()
        channelStatisticManager?.let {
            it.onDestroy(this)
            channelStatisticManager = null
        }
    }

    /**
     * The first visible resume both starts the stay timer and requests the channel list;
     * onResumeLoaded, used on later resumes, only restarts the timer.
     */
    override fun onLazyLoadResume() {
        super.onLazyLoadResume()
        statisticTMStart()
        requestChannelList()
    }

    override fun onResumeLoaded() {
        super.onResumeLoaded()
        statisticTMStart()
    }

    /**
     * Narrows the wrapper interface to the concrete presenter type kept by the base class.
     */
    override fun setPresenter(presenter: ChildChannelWrapper.Presenter?) {
        this.presenter = presenter as ChildChannelPresenter?
    }

    /**
     * Decides whether the newly selected page must open outside the pager. A "flycard" alias opens
     * the channel and jumps back. For link channels (channelType 5 or sourceType "link"), the URL
     * markers are checked in this order: "xhOpenNewWindow=1" opens a web page, an "innerModule:"
     * prefix routes to an inner module, and "_xhOutLink=xh" tries an out-link first. Any other
     * link stays as an ordinary page. Example: moving from page 2 to a link page 3 sets
     * savePosition to 2, and scrollBack later returns to 2.
     */
    fun handleChannelOpenNewWindow(position: Int) {
        if (mChannelList != null && !mChannelList.isEmpty() && position >= 0 && position < mChannelList.size) {
            val bean = mChannelList[position]
            if ("flycard" == bean!!.alias) {
                savePosition = currentPosition
                NavigationUtils.openChannel(context, bean)
                scrollBack()
            } else if (bean.channelType == 5 || "link" == bean.sourceType) {
                val url = bean.linkUrl
                // Link channels with an empty URL stay in the pager as ordinary pages.
                if (TextUtils.isEmpty(url)) {
                    return
                }
                if (url.contains("xhOpenNewWindow=1")) {
                    savePosition = currentPosition
                    openNewLinkUrl(url)
                } else if (url.startsWith("innerModule:")) {
                    savePosition = currentPosition
                    UrlRouter.Companion.openInnerModule(context, url)
                    scrollBack()
                } else if (url.contains("_xhOutLink=xh")) {
                    savePosition = currentPosition
                    // If openOutLinkNews reports that it could not handle the URL, the link is
                    // opened as a web page instead, and that path scrolls back only once
                    // navigation arrives.
                    if (UrlRouter.Companion.openOutLinkNews(context, url, null)) {
                        scrollBack()
                    } else {
                        openNewLinkUrl(url)
                    }
                }
            }
        }
    }

    /**
     * The jump back is tied to ARouter's onArrival, so it happens only after the web page route is
     * reached.
     */
    private fun openNewLinkUrl(url: String) {
        NavigationUtils.openWebUrlWithCallback(context, url, object : NavCallback() {
            override fun onArrival(postcard: Postcard) {
                scrollBack()
            }
        })
    }

    /**
     * Returns to savePosition 500 ms later without animation. That page change goes through
     * onPageSelected again, which resets currentPosition to savePosition.
     */
    fun scrollBack() {
        viewPager.postDelayed({ viewPager.setCurrentItem(savePosition, false) }, 500)
    }

    /**
     * Negative positions are ignored. If no pages exist yet, the jump waits for the pager's next
     * layout change, and the listener removes itself so it fires just once. Otherwise the jump is
     * immediate.
     */
    fun setCurrentPosition(position: Int) {
        if (position < 0) {
            return
        }
        if (fragmentList.isEmpty()) {
            viewPager.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(view: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                    viewPager.setCurrentItem(position, false)
                    viewPager.removeOnLayoutChangeListener(this)
                }
            })
        } else {
            viewPager.setCurrentItem(position, false)
        }
    }

    /**
     * Passes the height to the remembered UrlChannelFragment; it does nothing when none has been
     * recorded.
     */
    fun setUrlChannelFragmentHeight(height: Int) {
        val urlChannelFragment = this.urlChannelFragment
        if (urlChannelFragment != null) {
            urlChannelFragment.setWeViewHeight(height)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    public override fun initData() {
        // Every lateinit view must be bound before the adapter, listener and empty layout calls
        // that follow.
        bindView(rootView)
        appColor = AppThemeInstance.getInstance().themeColor
        viewPagerAdapter = NewsFragmentStateAdapter(childFragmentManager)
        // The adapter is given the same list objects that the loaders later clear and refill in
        // place.
        viewPagerAdapter.setFragmentList(fragmentList)
        viewPagerAdapter.setModules(modules)
        viewPager.setAdapter(viewPagerAdapter)
        // Keeps up to 10 pages on each side of the current one alive instead of recreating them.
        viewPager.setOffscreenPageLimit(10)
        viewPager.addOnPageChangeListener(onPageChangeListener)
        // Tapping the empty or error layout repeats the request.
        emptyLayout.setOnLayoutClickListener { requestChannelList() }
        if (arguments != null) {
            // Whenever a Bundle exists, its "channel" value replaces whatever @Autowired injected.
            mChannel = requireArguments().getParcelable("channel")
        }
        // Reads a query from the parent's description; "disableScroll=1" switches off swiping.
        // Example: "x?disableScroll=1" gives queryIndex 1 and the substring "disableScroll=1".
        // With no '?', indexOf returns -1 and the whole description is parsed. A trailing '?'
        // fails the length check and skips parsing.
        if (mChannel != null) {
            val description = mChannel!!.description
            if (!TextUtils.isEmpty(description)) {
                val queryIndex = description.indexOf("?")
                if (queryIndex < description.length - 1) {
                    val queryString = description.substring(queryIndex + 1)
                    val params = QueryParser.parseQuery(queryString)
                    if (params != null) {
                        if (TextUtils.equals(params["disableScroll"], "1")) {
                            viewPager.setScrollable(false)
                        }
                    }
                }
            }
        }
    }

    /**
     * Side style: the pager always holds one page, the selected side channel. The slide-out list,
     * navigation tab and MotionLayout are shown only when more than one channel exists. The caller
     * passes a non-empty list, so the first channel can be shown at the end.
     */
    private fun loadSideChannelList(list: List<ChannelBean?>) {
        mChannelList.clear()
        mChannelList.addAll(list)
        if (mChannelList.size > 1) {
            motionLayout.visibility = View.VISIBLE
            rvChildChannel.visibility = View.VISIBLE
            llNavigation.visibility = View.VISIBLE
            // The collapsed tab is tinted with the theme color only when the drawable resource
            // inflates to a GradientDrawable; otherwise the background is left unchanged.
            val shape = ContextCompat.getDrawable(context, R.drawable.shape_side_child_channel_navigation_start)
            if (shape is GradientDrawable) {
                shape.setColor(AppThemeInstance.getInstance().themeColor)
                llNavigation.background = shape
            }
            // Switches the navigation tab between its two end states. At the start state it shows
            // white text stacked one character per line, an unrotated arrow with no tint, and the
            // themed shape. At the end state it shows black text, an arrow turned 180 degrees and
            // tinted black, and the expanded background.
            motionLayout.addTransitionListener(object : TransitionAdapter() {
                override fun onTransitionCompleted(motionLayout: MotionLayout, currentId: Int) {
                    super.onTransitionCompleted(motionLayout, currentId)
                    if (currentId == R.id.start_child_channel_navigation) {
                        tvNavigation.text = "频\n道\n导\n航"
                        tvNavigation.setTextColor(Color.WHITE)
                        ivNavigation.rotation = 0f
                        ivNavigation.setColorFilter(Color.TRANSPARENT)
                        val navigationShape = ContextCompat.getDrawable(context, R.drawable.shape_side_child_channel_navigation_start)
                        if (navigationShape is GradientDrawable) {
                            navigationShape.setColor(AppThemeInstance.getInstance().themeColor)
                            llNavigation.background = navigationShape
                        }
                    } else if (currentId == R.id.end_child_channel_navigation) {
                        tvNavigation.text = "收\n起"
                        tvNavigation.setTextColor(Color.BLACK)
                        ivNavigation.rotation = 180f
                        ivNavigation.setColorFilter(Color.BLACK)
                        llNavigation.setBackgroundResource(R.drawable.ic_side_child_channel_navigation_end2)
                    }
                }
            })
            rvChildChannel.setLayoutManager(LinearLayoutManager(context, RecyclerView.VERTICAL, false))
            // The divider is added only when none exists, so repeated loads into the same
            // RecyclerView do not stack gaps.
            if (rvChildChannel.getItemDecorationCount() == 0) {
                rvChildChannel.addItemDecoration(HorizontalDividerItemDecoration.Builder(context)
                        .sizeResId(R.dimen.dimen20)
                        .build())
            }
            val mAdapter = SideChildChannelAdapter(mChannelList, 1)
            // A tap releases any playing video, swaps the single pager page for the tapped
            // channel, marks it selected and then collapses the drawer on a posted step.
            mAdapter.setOnItemClickListener { adapter, view, position ->
                VideoManager.releaseVideoPlayer()
                showSideChildChannel(mChannelList[position])
                mAdapter.setSelectPosition(position)
                viewPager.post { motionLayout.transitionToStart() }
            }
            rvChildChannel.setAdapter(mAdapter)
            // The first entry starts selected, matching the channel shown just below.
            mAdapter.setSelectPosition(0)
        }
        showSideChildChannel(mChannelList[0])
    }

    /**
     * Top style: builds one page per channel and restores the start page from ChannelUtil's
     * default channel code, where the last matching alias wins. Example: [A, B, C] with B's alias
     * equal to the default code gives position 1. The navigator is rebuilt before the adapter gets
     * the pages. The parameter shadows the field, so this.mChannelList is the field.
     */
    open fun loadTopChannelList(mChannelList: List<@JvmSuppressWildcards ChannelBean?>) {
        this.mChannelList.clear()
        fragmentList.clear()
        modules.clear()
        var position = 0
        val alias = ChannelUtil.getDefaultChannelCode()
        for (i in mChannelList.indices) {
            val bean = mChannelList[i]
            this.mChannelList.add(bean)
            if (!TextUtils.isEmpty(alias) && TextUtils.equals(alias, bean!!.alias)) {
                position = i
            }
            var fragment: Fragment
            // A channel whose id equals the parent's, such as the clone inserted by
            // handleChannelListByCode when its id is kept, is built from the parent's own postcard
            // with index -1, and the bundle carries the tab's bean.
            if (TextUtils.equals(bean!!.id, mChannel!!.id)) {
                mChannel!!.setIndex(-1)
                val bundle = Bundle()
                bundle.putParcelable("channel", bean)
                fragment = ChannelFragmentFactory.getChannelPostcard(mChannel)
                        .with(bundle)
                        .navigation() as Fragment
                modules.add(ModuleItem(null, bean.name, bean.id))
                fragmentList.add(fragment)
            } else {
                // For other children, isShowSub is cleared unless the child's subChannelShowStyle
                // is 2, before the factory builds the page.
                if (bean.isShowSub == 1 && bean.subChannelShowStyle != 2) {
                    bean.isShowSub = 0
                }
                fragment = getChannelFragment(bean)
                modules.add(ModuleItem(null, bean.name, bean.id))
                fragmentList.add(fragment)
                if (fragment is UrlChannelFragment) {
                    onAddUrlFragment(fragment)
                }
            }
        }
        // The navigator must exist before the strip is shown or refreshed below, and it reads
        // mChannelList, which is already filled at this point.
        initMagicIndicator()
        viewPagerAdapter.setFragmentList(fragmentList)
        viewPager.setCurrentItem(position, false)
        // Exactly one channel with isSubShowAll set means the list holds only the inserted "all"
        // entry, so the tab strip is hidden; otherwise it is shown and its titles are refreshed.
        if (mChannelList.size == 1 && mChannel!!.isSubShowAll == 1) {
            flMagicIndicatorContainer.visibility = View.GONE
        } else {
            flMagicIndicatorContainer.visibility = View.VISIBLE
            magicIndicator.navigator.notifyDataSetChanged()
        }
        // Outside the main-tab mode, titles are separated by a ColorDrawable with no color set
        // whose intrinsic width is overridden to 12 dp, which adds spacing without a visible line.
        if (!isMainPageChannelTab) {
            val titleContainer = commonNavigator!!.titleContainer
            titleContainer.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
            titleContainer.dividerDrawable = object : ColorDrawable() {
                override fun getIntrinsicWidth(): Int {
                    return DensityUtils.dip2px(context, 12f)
                }
            }
        }
    }

    /**
     * Replaces the pages with the single chosen channel and clears its isShowSub flag before the
     * factory builds it.
     */
    private fun showSideChildChannel(bean: ChannelBean?) {
        fragmentList.clear()
        modules.clear()
        if (bean!!.isShowSub == 1) {
            bean.isShowSub = 0
        }
        val fragment = getChannelFragment(bean)
        modules.add(ModuleItem(null, bean.name, bean.id))
        fragmentList.add(fragment)
        viewPagerAdapter.setFragmentList(fragmentList)
    }

    /**
     * Returns early when the view was never bound. A null or empty result becomes an empty list,
     * while a non-empty one is used as the same list object. With isSubShowAll set and a style
     * other than 3, a renamed virtual clone of the parent goes first. Example: children [B, C],
     * isSubShowAll 1, style 0 gives three tabs: "all", B, C.
     */
    override fun handleChannelListByCode(result: ChannelListResult?) {
        if (!::emptyLayout.isInitialized) {
            return
        }
        emptyLayout.visibility = View.GONE
        val list: ArrayList<ChannelBean> = if (result != null && result.list != null && !result.list.isEmpty()) {
            result.list as ArrayList<ChannelBean>
        } else {
            ArrayList()
        }
        if (mChannel!!.isSubShowAll == 1 && mChannel!!.subChannelShowStyle != 3) {
            val bean = mChannel!!.clone() as ChannelBean
            bean.setVirtualName("全部")
            bean.setChannelType(0)
            bean.setVirtual(true)
            list.add(0, bean)
        }
        // A still-empty list leaves the empty layout set to error type 9. It stays hidden, since
        // visibility was set to GONE above.
        if (list.isEmpty()) {
            emptyLayout.setErrorType(9)
        } else {
            viewPager.visibility = View.VISIBLE
            // Style 3 selects the side layout, 2 the middle layout, and any other value the top
            // tabs.
            if (mChannel!!.subChannelShowStyle == 3) {
                loadSideChannelList(list)
            } else if (mChannel!!.subChannelShowStyle == 2) {
                loadMiddleChannelList(list)
            } else {
                loadTopChannelList(list)
            }
            // Built only once. It keeps the list objects that later loads refill in place.
            if (channelStatisticManager == null && viewPager != null && viewPagerAdapter != null && mChannelList != null) {
                channelStatisticManager = ChannelStatisticManager(this,
                        viewPager, viewPagerAdapter, mChannelList)
            }
        }
    }

    /**
     * 加载频道
     */
    private fun requestChannelList() {
        // Shows the empty layout in a state of type 25 or 2, chosen by
        // AppFeatureSwitch.isSpecialListGroup(), until handleChannelListByCode hides it.
        emptyLayout.visibility = View.VISIBLE
        if (AppFeatureSwitch.isSpecialListGroup()) {
            emptyLayout.setErrorType(25)
        } else {
            emptyLayout.setErrorType(2)
        }
        // The presenter is created and started lazily, once; later calls, such as empty-layout
        // retries, reuse it.
        if (presenter == null) {
            presenter = ChildChannelPresenter(getContext(), this)
            presenter.start()
        }
        val params = ChannelListParams()
        params.code = mChannel!!.alias
        params.jsonPath = mChannel!!.channelInfoJsonPath
        // The request is keyed by the parent's alias, json path and longCode, and the cache is
        // allowed.
        params.setUseCache(true)
        params.setLongCode(mChannel!!.longCode)
        presenter.requestChannelListByCode(params)
    }

    /**
     * Errors are ignored here, so the empty layout keeps the state that requestChannelList gave
     * it.
     */
    override fun handleError(success: Boolean, errorType: String?, responseCode: Int, message: String?) {}

    /**
     * Navigation style 2. Each read of this getter also restyles the container: it sets the
     * background color, adds 4 dp of bottom padding, and gives the indicator wrap-content width
     * and 40 dp height, centered. Titles are bold at 16, theme_black when selected and
     * theme_first_text_color otherwise, with a theme-colored line indicator.
     */
    val commonCenterNavigatorAdapter: CommonNavigatorAdapter
        get() {
            flMagicIndicatorContainer.setBackgroundColor(ContextCompat.getColor(context, R.color.color_activity_f6_262628))
            flMagicIndicatorContainer.setPadding(0, 0, 0, DensityUtils.dp2px(context, 4f).toInt())
            val indicatorLayoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtils.dp2px(context, 40f).toInt())
            indicatorLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
            magicIndicator.setLayoutParams(indicatorLayoutParams)
            return object : CommonNavigatorAdapter() {
                override fun getCount(): Int {
                    return mChannelList.size
                }

                override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                    val simplePagerTitleView = MainChannelTitleView(context)
                    simplePagerTitleView.setNeedBold(true)
                    simplePagerTitleView.setSelectedColor(ContextCompat.getColor(context, R.color.theme_black))
                    simplePagerTitleView.setNormalColor(ContextCompat.getColor(context, R.color.theme_first_text_color))
                    simplePagerTitleView.setTextSize(16f)
                    val bean = mChannelList[index]
                    // A virtual entry, such as the inserted "all" tab, shows its virtualName
                    // instead of its name.
                    simplePagerTitleView.setText(if (bean!!.isVirtual) bean.virtualName else bean.name)
                    simplePagerTitleView.setOnClickListener { selectItem(index, it) }
                    return simplePagerTitleView
                }

                override fun getIndicator(context: Context): IPagerIndicator {
                    val navigatorIndicator = CustomLinePageIndicator(context)
                    if (magicIndicator != null) {
                        navigatorIndicator.setColors(AppThemeInstance.getInstance().themeColor)
                    }
                    return navigatorIndicator
                }

                private fun selectItem(index: Int, view: View) {
                    viewPager.setCurrentItem(index, false)
                }
            }
        }

    /**
     * Main-tab mode: sets the flag and the indicator tag that getPageIndicator and getTitleView
     * check. It also sets the strip to 44 dp with no vertical margins and adds a 0.5 dp line below
     * the indicator. The app theme is read once, when the adapter is created.
     */
    fun initMainMagicNavigator(): CommonNavigatorAdapter {
        isMainPageChannelTab = true
        magicIndicator.tag = true
        val layoutParams = magicIndicator.layoutParams as RelativeLayout.LayoutParams
        layoutParams.topMargin = 0
        layoutParams.bottomMargin = 0
        layoutParams.height = SizeUtils.dp2px(44f)
        magicIndicator.layoutParams = layoutParams
        val line = View(context)
        line.setBackgroundColor(ContextCompat.getColor(context, R.color.theme_small_bg_color))
        val rLayoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(0.5f))
        rLayoutParams.addRule(RelativeLayout.BELOW, R.id.magic_indicator)
        line.layoutParams = rLayoutParams
        flMagicIndicatorContainer.addView(line)
        val theme = AppThemeInstance.getInstance().appTheme
        return object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return mChannelList.size
            }

            /**
             * Each title is a CommonPagerTitleView wrapping a ConstraintLayout with the
             * Main2ChannelTitleView centered in it, so a marker view can be placed around the
             * text.
             */
            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val commonPagerTitleView = CommonPagerTitleView(context)
                val contentContainer = ConstraintLayout(context)
                val simplePagerTitleView = Main2ChannelTitleView(context)
                val params = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                params.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
                params.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
                contentContainer.addView(simplePagerTitleView, params)

                commonPagerTitleView.setContentView(contentContainer)
                // The home title channel style picks the look: 1 adds dividers, -1 a dot, -2 an
                // arc image and -3 a bar image. The white mode takes precedence over all of them.
                val isWhiteModel = isChannelNavigatorWhite()
                val style = AppThemeInstance.getInstance().homeTitleChannelStyle == 1
                val isPoint = AppThemeInstance.getInstance().homeTitleChannelStyle == -1
                val isRadian = AppThemeInstance.getInstance().homeTitleChannelStyle == -2
                val isBar = AppThemeInstance.getInstance().homeTitleChannelStyle == -3
                // The tag was set to true in initMainMagicNavigator, so this whole coloring block
                // runs for this adapter.
                if (magicIndicator != null && magicIndicator.tag != null) {
                    var selectedColor = AppThemeInstance.getInstance().themeColor
                    val isMainPage = magicIndicator.tag as Boolean
                    if (isWhiteModel) {
                        simplePagerTitleView.setNormalColor(resources.getColor(R.color.white_p80))
                        simplePagerTitleView.setSelectedColor(resources.getColor(R.color.white))
                    } else if (isPoint || isRadian || isBar) {
                        val circle: View?
                        if (isPoint) {
                            circle = View(context)
                            // indicatorPointStyle 0 selects the blue dot; any other value selects
                            // the red one.
                            if (AppThemeInstance.getInstance().indicatorPointStyle == 0) {
                                circle.setBackgroundResource(R.drawable.shape_channel_indicator_point_blue)
                            } else {
                                circle.setBackgroundResource(R.drawable.shape_channel_indicator_point_red)
                            }
                        } else if (isRadian) {
                            val imageView = ImageView(context)
                            imageView.setImageResource(R.drawable.ic_channel_indicator_radian)
                            circle = imageView
                        } else {
                            val imageView = ImageView(context)
                            imageView.setImageResource(R.drawable.ic_channel_indicator_bottom_radian)
                            if (SiteConfig.isSiteOption8()) {
                                imageView.setColorFilter(ContextCompat.getColor(requireContext(), R.color.color_theme_huizhou))
                            }
                            circle = imageView
                        }
                        // The marker gets R.id.circle so the selection listener below can find it,
                        // and it stays hidden until its tab is selected.
                        circle.setId(R.id.circle)
                        circle.setVisibility(View.INVISIBLE)
                        val circleParams: ConstraintLayout.LayoutParams
                        // The bar is 16 by 4 dp, placed 2 dp under the text and centered on it.
                        // The dot or arc is 8 by 8 dp in the text's top-right corner, inset 2 dp.
                        // Both constrain to channelNameTv, which is assigned to the title view
                        // next.
                        if (isBar) {
                            circleParams = ConstraintLayout.LayoutParams(SizeUtils.dp2px(16f), SizeUtils.dp2px(4f))
                            circleParams.topToBottom = R.id.channelNameTv
                            circleParams.leftToLeft = R.id.channelNameTv
                            circleParams.rightToRight = R.id.channelNameTv
                            circleParams.topMargin = SizeUtils.dp2px(2f)
                        } else {
                            circleParams = ConstraintLayout.LayoutParams(SizeUtils.dp2px(8f), SizeUtils.dp2px(8f))
                            circleParams.topToTop = R.id.channelNameTv
                            circleParams.rightToRight = R.id.channelNameTv
                            circleParams.rightMargin = SizeUtils.dp2px(2f)
                        }
                        simplePagerTitleView.setId(R.id.channelNameTv)
                        contentContainer.addView(circle, circleParams)
                        simplePagerTitleView.setNormalColor(resources.getColor(R.color.color_80))
                        // Selected text is color_theme_blue for the arc and bar styles, and
                        // color_34 for the dot.
                        simplePagerTitleView.setSelectedColor(resources
                                .getColor(if (isRadian || isBar) R.color.color_theme_blue else R.color.color_34))
                    } else {
                        // In the main-tab mode, night mode uses color_99 and color_dd. Style 1 by
                        // day uses the theme color for the selected title. Otherwise the normal
                        // color comes from the theme's channelNav default color, and options 10, 1
                        // and 38 select black instead of the theme color.
                        if (isMainPage) {
                            if (NightModeManager.getInstance().isNightMode()) {
                                simplePagerTitleView.setNormalColor(resources.getColor(R.color.color_99))
                                simplePagerTitleView.setSelectedColor(resources.getColor(R.color.color_dd))
                            } else {
                                if (style) {
                                    simplePagerTitleView.setNormalColor(resources.getColor(R.color.theme_first_text_color))
                                    simplePagerTitleView.setSelectedColor(selectedColor)
                                } else {
                                    simplePagerTitleView.setNormalColor(DrawableUtils.parseColor(theme.style.channelNav.defaultColor))
                                    simplePagerTitleView.setSelectedColor(if ((SiteConfig.isSiteOption10()
                                                    || SiteConfig.isSiteOption1()
                                                    || SiteConfig.isSiteOption38())) ContextCompat.getColor(context, R.color.black) else selectedColor)
                                }
                            }
                        } else {
                            val distinguishionNormal = if (AppThemeInstance.getInstance().isSolemnMode) "#474747" else if (AppThemeInstance.getInstance().isTopNavCustomColor) theme.style.topNav.defaultColor else "#ffffff"
                            val normalColor = DrawableUtils.parseColor(distinguishionNormal)
                            if (!AppThemeInstance.getInstance().isTopNavCustomColor) {
                                selectedColor = ContextCompat.getColor(context, R.color.white)
                            } else if ((SiteConfig.isSiteOption52() || SiteConfig.isSiteOption1()
                                            || SiteConfig.isSiteOption56())) {
                                selectedColor = Color.BLACK
                            }
                            simplePagerTitleView.setNormalColor(normalColor)
                            simplePagerTitleView.setSelectedColor(selectedColor)
                        }
                    }
                    // Style 1 puts a divider drawable 11 dp to the right of every title but the
                    // last, and a left padding of 11 dp on each title. Only the last title gets 11
                    // dp of right padding. With three tabs, tabs 0 and 1 carry dividers and tab 2
                    // closes with padding.
                    if (style) {
                        val isLast = index == mChannelList.size - 1
                        if (!isLast) {
                            val drawable = ContextCompat.getDrawable(context, if (isWhiteModel) R.drawable.shape_divider_white_10_1 else R.drawable.shape_divider_gray_10_1)
                            if (drawable != null) {
                                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                                simplePagerTitleView.compoundDrawablePadding = DensityUtils.dp2px(context, 11f).toInt()
                                simplePagerTitleView.setCompoundDrawables(null, null, drawable, null)
                            }
                        }
                        simplePagerTitleView.setPadding(DensityUtils.dp2px(context, 11f).toInt(), 0, if (isLast) DensityUtils.dp2px(context, 11f).toInt() else 0, 0)
                    }
                    setChannelNavigatorGradient(simplePagerTitleView, index)
                }
                // The text is set after the coloring block, and a virtual entry uses its
                // virtualName.
                simplePagerTitleView.text = mChannelList[index]!!.let { if (it.isVirtual) it.virtualName else it.name }
                if (SiteConfig.isSiteOption8()) {
                    simplePagerTitleView.setTextSize(16f)
                }
                simplePagerTitleView.setNeedBold(isChannelNavigatorTitleBold())
                simplePagerTitleView.setOnClickListener { selectItem(index, it) }
                // Option 38 replaces any earlier padding with 8 dp on both sides.
                if (SiteConfig.isSiteOption38()) {
                    simplePagerTitleView.setPadding(DensityUtils.dp2px(context, 8f).toInt(), 0, DensityUtils.dp2px(context, 8f).toInt(), 0)
                }
                if (mChannelList != null && !mChannelList.isEmpty()) {
                    val bean = mChannelList[index]
                    val alias = bean!!.alias
                    // Some local aliases get a location icon on the right of the title.
                    if (!TextUtils.isEmpty(alias) && alias.contains("local_anqing") || "local_eerduosi" == alias || "local_zhizhiguiyang" == alias) {
                        simplePagerTitleView.setDrawableRight(R.drawable.ic_qiqu_location)
                    } else if ("nxw" == alias || (SiteConfig.isSiteOption22() && "xx" == alias)) {
                        simplePagerTitleView.setSelectChangeDrawableColor(false)
                        Glide.with(context)
                                .asDrawable()
                                .load(bean.thumb)
                                .addListener(object : RequestListener<Drawable> {
                                    override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                                        simplePagerTitleView.text = ""
                                        simplePagerTitleView.setSelectedColor(Color.TRANSPARENT)
                                        simplePagerTitleView.setNormalColor(Color.TRANSPARENT)
                                        simplePagerTitleView.setDrawableRight(resource)
                                        if (AppThemeInstance.getInstance().isHomeTitleChannelDarkColor) {
                                            resource.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP)
                                        }
                                        // Returning false lets Glide carry on to the target as
                                        // well; the empty CustomTarget only receives the result,
                                        // because the listener has already placed the drawable.
                                        return false
                                    }

                                    override fun onLoadFailed(e: GlideException?, model: Any, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                                        simplePagerTitleView.text = ""
                                        simplePagerTitleView.setSelectedColor(Color.TRANSPARENT)
                                        simplePagerTitleView.setNormalColor(Color.TRANSPARENT)
                                        var drawableRight: Drawable? = null
                                        if ("nxw" == alias) {
                                            drawableRight = DrawableUtils.getDrawableByName(context, "icon_ordos_nxw")
                                        } else if (SiteConfig.isSiteOption22() && "xx" == alias) {
                                            drawableRight = DrawableUtils.getDrawableByName(context, "icon_mas_study")
                                        }
                                        simplePagerTitleView.setDrawableRight(drawableRight)
                                        if (drawableRight != null && AppThemeInstance.getInstance().isHomeTitleChannelDarkColor) {
                                            drawableRight.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP)
                                        }
                                        return false
                                    }
                                })
                                .into(object : CustomTarget<Drawable>() {
                                    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {}
                                    override fun onLoadCleared(placeholder: Drawable?) {}
                                })
                    }
                }
                // The marker is shown in onSelected and hidden in onDeselected only for the point,
                // radian and bar styles.
                commonPagerTitleView.setOnPagerTitleChangeListener(object : CommonPagerTitleView.OnPagerTitleChangeListener {
                    // Scroll progress is passed on to the inner title view so its color transition
                    // follows the pager.
                    override fun onLeave(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {
                        simplePagerTitleView.onLeave(index, totalCount, enterPercent, leftToRight)
                    }

                    override fun onEnter(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {
                        simplePagerTitleView.onEnter(index, totalCount, leavePercent, leftToRight)
                    }

                    override fun onDeselected(index: Int, totalCount: Int) {
                        simplePagerTitleView.onDeselected(index, totalCount)
                        if (isPoint || isRadian || isBar) {
                            val circle = contentContainer.findViewById<View>(R.id.circle)
                            circle?.visibility = View.INVISIBLE
                        }
                    }

                    override fun onSelected(index: Int, totalCount: Int) {
                        simplePagerTitleView.onSelected(index, totalCount)
                        if (isPoint || isRadian || isBar) {
                            val circle = contentContainer.findViewById<View>(R.id.circle)
                            circle?.visibility = View.VISIBLE
                        }
                    }
                })
                return commonPagerTitleView
            }

            /**
             * Uses the same rules as getPageIndicator, so the marker and divider styles get no
             * underline.
             */
            override fun getIndicator(context: Context): IPagerIndicator? {
                return getPageIndicator()
            }

            private fun selectItem(index: Int, view: View) {
                viewPager.setCurrentItem(index, false)
            }
        }
    }

    /**
     * Re-evaluated on every initMagicIndicator call. Because && binds tighter than ||, a non-empty
     * alias selects the main-tab adapter when it contains "main_page_channel_tab", or when option
     * 38 is on and it equals "yx". Otherwise AppFeatureSwitch's top-navigation style chooses: 0,
     * 2, 3, 1, or the default for any other value. Styles 0, 1, 3 and the default draw no
     * indicator.
     */
    open val commonNavAdapter: CommonNavigatorAdapter
        get() {
            if (!TextUtils.isEmpty(mChannel!!.alias) && (SiteConfig.isSiteOption38()
                            && TextUtils.equals("yx", mChannel!!.alias) || mChannel!!.alias.contains("main_page_channel_tab"))) {
                return initMainMagicNavigator()
            }
            if (AppFeatureSwitch.getChildChannelTopNavigationStyle() == 0) {
                return object : CommonNavigatorAdapter() {
                    override fun getCount(): Int {
                        return mChannelList.size
                    }

                    override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                        val channelNav = AppThemeInstance.getInstance().appTheme.style.channelNav
                        val simplePagerTitleView = object : ColorTransitionPagerTitleView(context) {
                            override fun onLeave(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {
                                super.onLeave(index, totalCount, enterPercent, leftToRight)
                                background = if (AppThemeInstance.getInstance().isSolemnMode)
                                    ContextCompat.getDrawable(getContext(), R.drawable.solemn_child_tab_bg)
                                else
                                    ContextCompat.getDrawable(getContext(), R.drawable.child_tab_bg_select)
                            }

                            override fun onEnter(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {
                                super.onEnter(index, totalCount, leavePercent, leftToRight)
                                background = ContextCompat.getDrawable(getContext(), R.drawable.child_tab_bg_unselect)
                            }
                        }
                        val textResources: Resources
                        val textSizeRes: Int
                        // The KEY_AGING_VERSION preference switches the style-0 text to the larger
                        // dimension. getDimension returns pixels, hence COMPLEX_UNIT_PX.
                        if (SpUtils.getBoolean(context, "KEY_AGING_VERSION", false)) {
                            textResources = this@ChildChannelFragment.resources
                            textSizeRes = R.dimen.text_size_20
                        } else {
                            textResources = this@ChildChannelFragment.resources
                            textSizeRes = R.dimen.text_size_14
                        }
                        simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textResources.getDimension(textSizeRes))
                        val defaultColor = ContextCompat.getColor(context, R.color.color_ff5e6676)
                        // The normal color comes from the theme's subChannelDefaultColor when that
                        // is non-empty, and falls back to color_ff5e6676. Solemn mode makes the
                        // selected color white instead of appColor.
                        simplePagerTitleView.setNormalColor(if (!TextUtils.isEmpty(channelNav.subChannelDefaultColor)) DrawableUtils.parseColor(channelNav.subChannelDefaultColor) else defaultColor)
                        simplePagerTitleView.setSelectedColor(if (AppThemeInstance.getInstance().isSolemnMode) Color.WHITE else appColor)
                        val bean = mChannelList[index]
                        simplePagerTitleView.setText(if (bean!!.isVirtual) bean.virtualName else bean.name)
                        simplePagerTitleView.setOnClickListener { selectItem(index, it) }
                        return simplePagerTitleView
                    }

                    override fun getIndicator(context: Context): IPagerIndicator? {
                        return null
                    }

                    private fun selectItem(index: Int, view: View) {
                        viewPager.setCurrentItem(index, false)
                    }
                }
            }
            if (AppFeatureSwitch.getChildChannelTopNavigationStyle() == 2) {
                return commonCenterNavigatorAdapter
            }
            if (AppFeatureSwitch.getChildChannelTopNavigationStyle() == 3) {
                return object : CommonNavigatorAdapter() {
                    override fun getCount(): Int {
                        return mChannelList.size
                    }

                    override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                        val simplePagerTitleView = object : MainChannelTitleView(context) {
                            override fun onLeave(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {
                                super.onLeave(index, totalCount, enterPercent, leftToRight)
                                background = ContextCompat.getDrawable(context, R.drawable.shape_live_fullscreen_bg_select)
                                setTextColor(AppThemeInstance.getInstance().themeColor)
                            }

                            override fun onEnter(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {
                                super.onEnter(index, totalCount, leavePercent, leftToRight)
                                background = ContextCompat.getDrawable(context, R.drawable.shape_live_fullscreen_bg_unselect)
                                setTextColor(ContextCompat.getColor(context, R.color.black_60))
                            }
                        }
                        // Style 3 uses 14 sp bold text with 16 dp padding on each side; the
                        // overridden callbacks swap the background and text color.
                        simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                        simplePagerTitleView.setPadding(SizeUtils.dp2px(16f), 0, SizeUtils.dp2px(16f), 0)
                        simplePagerTitleView.setNeedBold(true)
                        val bean = mChannelList[index]
                        simplePagerTitleView.setText(if (bean!!.isVirtual) bean.virtualName else bean.name)
                        simplePagerTitleView.setOnClickListener { selectItem(index, it) }
                        return simplePagerTitleView
                    }

                    override fun getIndicator(context: Context): IPagerIndicator? {
                        return null
                    }

                    private fun selectItem(index: Int, view: View) {
                        viewPager.setCurrentItem(index, false)
                    }
                }
            } else if (AppFeatureSwitch.getChildChannelTopNavigationStyle() == 1) {
                return object : CommonNavigatorAdapter() {
                    override fun getCount(): Int {
                        return mChannelList.size
                    }

                    override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                        val theme = AppThemeInstance.getInstance().appTheme
                        val navigationFont = theme.style.channelNav
                        val simplePagerTitleView = object : MainChannelTitleView(context) {
                            override fun onLeave(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {
                                super.onLeave(index, totalCount, enterPercent, leftToRight)
                                val drawable: Drawable?
                                if (AppThemeInstance.getInstance().isSolemnMode) {
                                    drawable = ContextCompat.getDrawable(context, R.drawable.solemn_child_tab_style1_bg)
                                } else {
                                    drawable = ContextCompat.getDrawable(context, R.drawable.shape_child_channel_style1_bg_selected)
                                    if (drawable != null) {
                                        DrawableCompat.setTint(drawable, AppThemeInstance.getInstance().themeColor)
                                    }
                                }
                                setBackground(drawable)
                            }

                            override fun onEnter(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {
                                super.onEnter(index, totalCount, leavePercent, leftToRight)
                                val drawable = ContextCompat.getDrawable(context, R.drawable.shape_child_channel_style1_bg_unselect)
                                // The background is tinted only when the theme gives a
                                // subChannelDefaultBgColor; night mode then uses color_272728
                                // instead of that parsed color.
                                val defaultBgColor = navigationFont.subChannelDefaultBgColor
                                if (!TextUtils.isEmpty(defaultBgColor) && drawable != null) {
                                    DrawableCompat.setTint(drawable, if (NightModeManager.getInstance().isNightMode()) resources.getColor(R.color.color_272728) else DrawableUtils.parseColor(defaultBgColor))
                                }
                                setBackground(drawable)
                            }
                        }
                        // Style 1 uses 20 sp with the aging preference and 16 sp otherwise. The
                        // normal color is white_p60 at night and black by day, the selected color
                        // is white, and the horizontal padding is 9 dp under option 60 and 16 dp
                        // otherwise.
                        simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, if (SpUtils.getBoolean(context, "KEY_AGING_VERSION", false)) 20f else 16f)
                        simplePagerTitleView.setNormalColor(if (NightModeManager.getInstance().isNightMode()) ContextCompat.getColor(context, R.color.white_p60) else Color.BLACK)
                        simplePagerTitleView.setSelectedColor(Color.WHITE)
                        val bean = mChannelList[index]
                        simplePagerTitleView.setText(if (bean!!.isVirtual) bean.virtualName else bean.name)
                        val padding = DensityUtils.dp2px(if (SiteConfig.isSiteOption60()) 9f else 16f)
                        simplePagerTitleView.setPadding(padding, 0, padding, 0)
                        simplePagerTitleView.setNeedBold(true)
                        simplePagerTitleView.setOnClickListener { selectItem(index, it) }
                        return simplePagerTitleView
                    }

                    override fun getIndicator(context: Context): IPagerIndicator? {
                        return null
                    }

                    private fun selectItem(index: Int, view: View) {
                        viewPager.setCurrentItem(index, false)
                    }
                }
            }
            return object : CommonNavigatorAdapter() {
                override fun getCount(): Int {
                    return mChannelList.size
                }

                override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                    val theme = AppThemeInstance.getInstance().appTheme
                    val channelNav = theme.style.channelNav
                    val simplePagerTitleView = object : ColorTransitionPagerTitleView(context) {
                        override fun onLeave(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {
                            super.onLeave(index, totalCount, enterPercent, leftToRight)
                            val drawable: Drawable?
                            if (AppThemeInstance.getInstance().isSolemnMode) {
                                drawable = ContextCompat.getDrawable(context, R.drawable.solemn_child_tab_bg)
                            } else {
                                drawable = ContextCompat.getDrawable(context, R.drawable.shape_child_channel_bg_selected)
                                if (drawable != null) {
                                    DrawableCompat.setTint(drawable, if (AppThemeInstance.getInstance().isSolemnMode) ContextCompat.getColor(context, R.color.color_34) else AppThemeInstance.getInstance().themeColor)
                                }
                            }
                            setBackground(drawable)
                        }

                        override fun onEnter(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {
                            super.onEnter(index, totalCount, leavePercent, leftToRight)
                            val drawable = ContextCompat.getDrawable(context, R.drawable.shape_child_channel_bg_unselect)
                            // As in style 1, the background tint applies only when the theme
                            // supplies subChannelDefaultBgColor.
                            val defaultBgColor = channelNav.subChannelDefaultBgColor
                            if (!TextUtils.isEmpty(defaultBgColor) && drawable != null) {
                                DrawableCompat.setTint(drawable, if (NightModeManager.getInstance().isNightMode()) resources.getColor(R.color.color_272728) else DrawableUtils.parseColor(defaultBgColor))
                            }
                            setBackground(drawable)
                        }
                    }
                    // The default style uses 12 sp text, or 20 sp with the aging preference, and
                    // white selected text over a theme-tinted background.
                    simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, (if (SpUtils.getBoolean(context, "KEY_AGING_VERSION", false)) 20 else 12).toFloat())
                    val defaultColor = ContextCompat.getColor(context, R.color.color_66)
                    simplePagerTitleView.setNormalColor(if (!TextUtils.isEmpty(channelNav.subChannelDefaultColor)) DrawableUtils.parseColor(channelNav.subChannelDefaultColor) else defaultColor)
                    simplePagerTitleView.setSelectedColor(Color.WHITE)
                    val bean = mChannelList[index]
                    simplePagerTitleView.setText(if (bean!!.isVirtual) bean.virtualName else bean.name)
                    simplePagerTitleView.setOnClickListener { selectItem(index, it) }
                    return simplePagerTitleView
                }

                override fun getIndicator(context: Context): IPagerIndicator? {
                    return null
                }

                private fun selectItem(index: Int, view: View) {
                    viewPager.setCurrentItem(index, false)
                }
            }
        }

    private val onPageChangeListener: ViewPager.OnPageChangeListener = object : ViewPager.OnPageChangeListener {
        override fun onPageSelected(position: Int) {
            // Positions outside mChannelList are skipped; the middle layout keeps that list empty,
            // so its page change reports nothing.
            if (mChannelList != null && !mChannelList.isEmpty() && position < mChannelList.size) {
                val bean = mChannelList[position]
                val map = HashMap<String, String>()
                map["channel_name"] = bean!!.name
                AppStatisticUtils.getInstance().switchChannel(map)
                // This runs before currentPosition is updated, so a page that opens elsewhere
                // saves the page the user came from.
                handleChannelOpenNewWindow(position)
                currentPosition = position
            }
        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
        override fun onPageScrollStateChanged(state: Int) {}
    }

    /**
     * Views for the side layout; bindView binds them in every mode, but only loadSideChannelList
     * makes them visible.
     */
    protected lateinit var motionLayout: MotionLayout
    protected lateinit var tvNavigation: TextView
    protected lateinit var ivNavigation: ImageView
    protected lateinit var llNavigation: LinearLayout
    protected lateinit var rvChildChannel: RecyclerView
    protected lateinit var llContent: LinearLayout
    /**
     * Looks up every view field by id in the fragment_child_channel layout. It must run before any
     * of these lateinit fields is read, and handleChannelListByCode checks emptyLayout for exactly
     * that reason.
     */
    fun bindView(view: View) {
        flMagicIndicatorContainer = view.findViewById(R.id.fl_magic_indicator_container)
        magicIndicator = view.findViewById(R.id.magic_indicator)
        viewPager = view.findViewById(R.id.view_pager)
        llContent = view.findViewById(R.id.ll_content)
        emptyLayout = view.findViewById(R.id.empty_view)
        motionLayout = view.findViewById(R.id.motionLayout)
        tvNavigation = view.findViewById(R.id.tvNavigation)
        ivNavigation = view.findViewById(R.id.ivNavigation)
        llNavigation = view.findViewById(R.id.ll_child_channel_navigation)
        rvChildChannel = view.findViewById(R.id.recycler_view_child_channel)
    }
}
