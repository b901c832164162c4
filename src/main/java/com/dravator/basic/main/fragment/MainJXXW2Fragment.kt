/*
 * Home-screen fragment variant that styles the channel title bar and tab strip in white over the
 * theme color, and shows a floating advert banner. A sticky float event supplies the advert. If
 * the event has none, the first channel's pop list is used instead. showFloatView places the
 * banner in the root layout found by initView, and channel page changes show it only on the
 * position recorded by setViewPaperCurrentItem. initCustomTitleBar rewrites the top navigation
 * list, binds the bar and wires a more button whose popup turns an icon, and PopDismissListener
 * turns it back.
 */
package com.dravator.basic.main.fragment

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import org.greenrobot.eventbus.Subscribe
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ColorUtils
import com.bumptech.glide.Glide
import com.dravator.basic.common.utils.ImageLoader2
import com.dravator.basic.core.utils.NavigationUtils
import com.dravator.basic.core.utils.StatusBarUtils
import com.dravator.basic.core.utils.ViewClickUtils
import com.dravator.basic.dao.appConfig.AppThemeInstance
import com.dravator.basic.dao.model.events.FloatEvent
import com.dravator.basic.dao.model.events.JxxwServiceEditorEvent
import com.dravator.basic.dao.model.events.RefreshEvent
import com.dravator.basic.dao.model.response.config.NavListBean
import com.dravator.basic.dao.model.response.news.PopDataBean
import com.dravator.basic.main.R
import com.dravator.basic.main.widget.JXXWHomeToolbarPop
import com.dravator.basic.main.widget.MainChannelTitleView
import app.helper.AdvertManager
import org.greenrobot.eventbus.ThreadMode
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

@Route(path = "/main/MainJXXW2Fragment")
class MainJXXW2Fragment : MainWhiteFragment() {
    /**
     * Root container for the banner. It is assigned in initView, so showFloatView must not run
     * before it.
     */
    private lateinit var rlRootView: RelativeLayout
    private var clAdvert: View? = null
    private var animator: ObjectAnimator? = null
    private var toolbarPop: JXXWHomeToolbarPop? = null
    private val appColor = AppThemeInstance.getInstance().themeColor
    /**
     * Channel index on which the banner is visible. setViewPaperCurrentItem updates it, and it is
     * 0 until then.
     */
    private var defaultPositionJX = 0
    /**
     * While true, a tap on the banner resumes animator and clears the flag instead of opening the
     * advert.
     */
    private var isHide: Boolean = false
    /**
     * Advert currently shown in the banner, kept so handleChannelPageChange knows whether one
     * exists.
     */
    private var popFloatBean: PopDataBean? = null

    /**
     * Builds a fresh banner for bean and pins it to the bottom-end of the root, 100dp above the
     * bottom edge.
     */
    private fun showFloatView(bean: PopDataBean) {
        val inflate = LayoutInflater.from(context).inflate(R.layout.layout_news_advert, null)
        clAdvert = inflate.findViewById(R.id.cl_advert)
        var ivNews = inflate.findViewById<ImageView>(R.id.iv_news)
        ImageLoader2.loadImage(0, context, ivNews, (bean.floatUrl))
        val layoutParams = RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END)
        layoutParams.bottomMargin = SizeUtils.dp2px(100.0f)
        // Drops a view already found under the cl_advert id before adding the new one, so a
        // repeated event replaces the banner rather than adding a second copy.
        val viewById = rlRootView.findViewById<View>(R.id.cl_advert)
        viewById?.run {
            rlRootView.removeView(this)
        }
        rlRootView.addView(inflate, layoutParams)
        // Close only hides the banner and clears its touch listener; the view stays in the root.
        rlRootView.findViewById<View>(R.id.iv_news_close).setOnClickListener {
            clAdvert?.visibility = View.GONE
            clAdvert?.setOnTouchListener(null)
        }
        // The bean is captured here, so a tap opens the advert this banner was built for, even if
        // a later event changes popFloatBean.
        ViewClickUtils.setSingleClickListener(clAdvert) {
            if (isHide) {
                animator?.resume()
                isHide = false
            } else {
                NavigationUtils.openPopData(context, bean)
            }
        }
    }

    /**
     * Any one of the three flags forces the normal style, so the white style needs chooseWhite
     * true with both locks false.
     */
    override fun changePageState(chooseWhite: Boolean) {
        if (!chooseWhite || isWhiteBackLocked || isNoWhiteState) {
            // 颜色完全不透明，则不需要再设置
            if (whiteBackAlpha != 1f) {
                switchNormalState()
            }
        } else {
            // 颜色完全透明，则不需要再设置
            if (whiteBackAlpha == 0f) {
                return
            }
            switchWhiteState()
        }
    }

    override fun handleChannelPageChange(position: Int) {
        super.handleChannelPageChange(position)
        // 只有首页频道才显示广告，否则隐藏
        if (popFloatBean != null && clAdvert != null)
            clAdvert?.visibility = if (position == defaultPositionJX) View.VISIBLE else View.GONE
    }

    /**
     * Sticky, so an event posted before this fragment subscribes is still delivered once it
     * registers. It is handled on the main thread because it touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun handleFloatNews(event: FloatEvent) {
        popFloatBean = event.bean
        // With no advert in the event, the first pop entry of the first channel is used. An empty
        // or null list leaves no advert, and nothing is shown.
        if (popFloatBean == null && channelDataList.isNotEmpty()) {
            val floatBeans: List<PopDataBean>? =
                AdvertManager.getInstance().getPopDataList(channelDataList[0].id)
            popFloatBean = if (floatBeans.isNullOrEmpty()) null else floatBeans[0]
        }
        if (null != popFloatBean) {
            showFloatView(popFloatBean!!)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleServiceEditor(event: JxxwServiceEditorEvent) {
        if (event.editor) {
            presenter.requestJXXWUserFrequentService()
        }
    }

    override fun initCustomTitleBar() {
        customTitleBar.let {

            // The nav list of the current foot tab is edited in place, so bindWithBackground below
            // sees the logo entries removed and the weather entry first.
            val list = mAppTheme.footList[mIdx].topNav.navList
            if (list != null) {
                list.removeAll { bean ->
                    return@removeAll bean?.toolType == "logo"
                }
            }
            // The weather entry goes in at index 0. With a null list, nothing is inserted.
            val weatherBean = NavListBean("weather")
            weatherBean.icon = "ignore"
            list?.add(0, weatherBean)
            it.bindWithBackground(mAppTheme, mIdx) { view, bean -> customTitleBarClick(view, bean) }
            val navTopLayout5 = it.navTopLayout5
            navTopLayout5.visibility = View.VISIBLE
            it.navTopRightImage2.visibility = View.VISIBLE
            it.navTopRightImage2.setImageDrawable(
                ContextCompat.getDrawable(
                    navTopLayout5.context,
                    R.drawable.ic_tool_more_jxxw
                )
            )
            // Tapping the more button turns its icon 45 degrees and shows the popup anchored to
            // it. The popup is built on the first tap and reused afterwards, and its dismiss
            // listener turns the icon back to 0.
            navTopLayout5.setOnClickListener { _ ->
                it.navTopRightImage2.apply {
                    animate().rotation(45f)
                }
                if (null == toolbarPop) {
                    toolbarPop =
                        JXXWHomeToolbarPop(navTopLayout5.context).apply {
                            setOutSideTouchable(true)
                            setBackgroundColor(ContextCompat.getColor(this.context, R.color.trans))
                            setOnDismissListener(
                                PopDismissListener(it)
                            )
                        }
                }
                toolbarPop?.showPopupWindow(it.navTopRightImage2)
            }

            // The bar starts in the normal style.
            switchNormalState()
        }
    }

    /**
     * Tab strip with one title per mDataList entry and no indicator. Titles are bold and 16 sp,
     * dimmed white when idle and white when selected.
     */
    override fun initMagicNavigator(): CommonNavigatorAdapter {
        return object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return mDataList.size
            }

            override fun getIndicator(context: Context): IPagerIndicator? {
                return null
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val pagerTitleView = MainChannelTitleView(context)
                pagerTitleView.setTextSize(16F)
                pagerTitleView.setNormalColor(ContextCompat.getColor(context, R.color.white_p60))
                pagerTitleView.setSelectedColor(Color.WHITE)
                pagerTitleView.setText(mDataList[index])
                pagerTitleView.setNeedBold(true)
                // Jumps straight to the tapped tab without a smooth scroll.
                pagerTitleView.setOnClickListener {
                    viewPager.setCurrentItem(index, false)
                }
                return pagerTitleView
            }


        }
    }

    override fun initView() {
        super.initView()
        // Must follow super.initView, which supplies rootView.
        rlRootView = rootView.findViewById(R.id.main_fragment_root)
    }

    /**
     * Resets the bar to fully transparent. It does so only while the fragment is prepared,
     * resumed, visible and user-visible and its current page is whiteStateIndex; otherwise the
     * bar's alpha is left alone.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshEvent(refreshEvent: RefreshEvent) {
        // 设置全部透明
        if (isPrepared && isResumed() && isVisible() && userVisibleHint && viewPager.currentItem == whiteStateIndex) {
            setTitleBarBackground(0f)
        }
    }

    /**
     * showLight is ignored; the status bar mode is set from the activity alone.
     */
    override fun setStatusMode(showLight: Boolean) {
        StatusBarUtils.setStatusBarMode(activity)
    }

    /**
     * Floors alpha before storing and applying it, so for inputs from 0 to 1 the bar is either
     * transparent or fully theme-colored. For example, 0.7 floors to 0 and clears the bar, while
     * 1.0 stays 1 and shows appColor opaque. whiteBackAlpha keeps the floored value that
     * changePageState compares against.
     */
    override fun setTitleBarBackground(alpha: Float) {
        val alphaFloor = Math.floor(alpha.toDouble()).toFloat()
        whiteBackAlpha = alphaFloor
        customTitleBar.setBackgroundColor(ColorUtils.setAlphaComponent(appColor, alphaFloor))
    }

    override fun setViewPaperCurrentItem(position: Int) {
        super.setViewPaperCurrentItem(position)
        // Records the starting page as the only channel on which the banner shows.
        defaultPositionJX = position
    }

    /**
     * After the base style, the title icon and the add-channel icon are tinted white.
     */
    override fun switchNormalState() {
        super.switchNormalState()
        customTitleBar.let {
            it.navTopImage1.setColorFilter(Color.WHITE)
            it.addChannelImage.setColorFilter(Color.WHITE)
        }
    }

    /**
     * Applies the white style without calling the base version. It tints three icons and the
     * search text white, loads the white search icon through Glide, and sets the search hint and
     * the container background.
     */
    override fun switchWhiteState() {
        customTitleBar.let {
            it.addChannelImage.setColorFilter(Color.WHITE)
            it.navTopImage1.setColorFilter(Color.WHITE)
            it.navTopRightImage2.setColorFilter(Color.WHITE)
            it.searchTextView.setTextColor(Color.WHITE)
            Glide.with(it.context)
                .asBitmap()
                .load(R.mipmap.main_icon_search_white)
                .into(it.searchBoxImage)
            it.searchTextView.text = it.context.getString(R.string.input_key_search_jx)
            it.navTopMiddleContainer.setBackgroundResource(R.drawable.shape_nav_top_search_bg_corner8_white40)
        }
    }
}
