/*
 * Shows a topic detail screen with a header image or a plain title, a collapsible summary, a
 * carousel, and a child fragment that holds the topic content. initData binds the views, injects
 * the route arguments and fits the title bar under a transparent status bar. It then merges
 * topicDetailJsonResponse into topicDetail and calls handleTopicDetail, which builds the header
 * and adds the child fragment. When a header image exists, onOffsetChanged fades in the title bar
 * background while the app bar scrolls and swaps the icon and status bar colours at the halfway
 * point. The share button opens a share sheet and registers a collect listener that adds or
 * cancels a collection through the presenter.
 */
package com.dravator.basic.news.fragment

import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import api.ApiUrls
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.google.android.material.appbar.AppBarLayout
import com.dravator.basic.common.utils.DensityUtils2
import com.dravator.basic.common.widget.EmptyLayout
import com.dravator.basic.core.base.BasePresenterFragment
import com.dravator.basic.core.utils.ImageDisplayUtils
import com.dravator.basic.core.utils.NavigationUtils
import com.dravator.basic.core.utils.ShareUtil
import com.dravator.basic.core.utils.StatusBarUtils
import com.dravator.basic.core.widget.EndTextView
import com.dravator.basic.core.widget.carousel.CommonCarouselView
import com.dravator.basic.dao.appConfig.AppThemeInstance
import com.dravator.basic.dao.model.others.ShareInfo
import com.dravator.basic.dao.model.params.news.AddCollectParams
import com.dravator.basic.dao.model.params.news.CancelCollectParams
import com.dravator.basic.dao.model.response.news.NewsItemBean
import com.dravator.basic.dao.model.response.topic.TopicDetailJsonResponse
import com.dravator.basic.dao.model.response.topic.TopicDetailResult
import com.dravator.basic.dao.presenter.news.TopicDetailPresenter
import com.dravator.basic.news.R
import com.dravator.carousel.OnItemClickListener
import com.dravator.module_uar.bean.param.PageInfoBean
import com.dravator.xinhuasdk.widget.titlebar.TitleBar
import stat.ContentStatEvent
import behavior.NewsBehaviorManager
import app.helper.AppFeatureSwitch
import kotlin.math.abs

/**
 * 类型B——专题
 */
@Route(path = "/news/TopicDetailBFragment")
class TopicDetailBFragment : BasePresenterFragment<TopicDetailPresenter>(), AppBarLayout.OnOffsetChangedListener, OnItemClickListener<NewsItemBean> {

    /**
     * bindView assigns all lateinit views, and initData calls it first, so reading any view before
     * that throws.
     */
    private lateinit var titleBar: TitleBar
    private lateinit var emptyView: EmptyLayout
    private lateinit var appBarLayout: AppBarLayout
    private lateinit var toolbar: Toolbar
    private lateinit var vTitleBarBg: View
    private lateinit var ivTop: ImageView
    private lateinit var carouselView: CommonCarouselView<NewsItemBean>
    private lateinit var tvTitle: TextView
    private lateinit var tvContent: EndTextView
    private lateinit var contentDividerView: View
    private lateinit var flContent: FrameLayout
    /**
     * Caches the app bar's total scroll range, which onOffsetChanged uses as the divisor for the
     * scroll fraction.
     */
    private var appBarHeight: Int = 0

    //是否有频道
    @JvmField
    @Autowired
    var isChild: Int = -1

    //长标题
    @JvmField
    @Autowired
    var longTitle: String? = null

    //频道id
    @JvmField
    @Autowired
    var channelId: String? = null
    //频道名称
    @JvmField
    @Autowired
    var channelName: String? = null

    //专题信息
    @JvmField
    @Autowired
    var topicDetail: TopicDetailResult? = null

    //专题信息
    @JvmField
    @Autowired
    var topicDetailJsonResponse: TopicDetailJsonResponse? = null

    override fun layoutRes(): Int {
        return R.layout.activity_topic_b_detail
    }

    override fun initData() {
        bindView(rootView)
        // This must run before longTitle, topicDetail, isChild and the channel fields are read
        // below.
        ARouter.getInstance().inject(this)

        // The title text is made transparent too, so it stays hidden until onOffsetChanged passes
        // half of the scroll range.
        StatusBarUtils.setTransparentStatusBar(activity.window)
        //先设置状态栏全透明, 上滚时进行动画处理
        titleBar.setTitleBarBackgroundRes(R.color.trans)
        titleBar.setLeftButton(0, R.drawable.ic_back_black) {
            activity.finish()
        }
        //更改标题
        titleBar.setTitleColor(ContextCompat.getColor(context, R.color.trans))
        // A null or empty route title falls back to the generic topic string.
        if (TextUtils.isEmpty(longTitle))
            longTitle = getString(R.string.news_special)
        titleBar.setTitle(longTitle)
        //分享
        titleBar.setRightButton(0, R.drawable.ic_more_black) {
            //分享
            if (topicDetail != null) {
                val shareInfo = ShareInfo.getShareInfo(topicDetail)
                shareInfo.channelId = channelId
                shareInfo.channelName = channelName
                ShareUtil.getInstance().showShareWithSize(activity, shareInfo, false)
                // This registers the collect listener each time the sheet opens, binding the
                // current topic id to the collect action.
                setCollectListener(topicDetail?.id)
            } else if (topicDetailJsonResponse != null && topicDetailJsonResponse?.topicDetail != null) {
                // Uses the topic inside the JSON response when the topicDetail field is null.
                val topicDetailTemp = topicDetailJsonResponse?.topicDetail
                val shareInfo = ShareInfo.getShareInfo(topicDetailTemp)
                shareInfo.channelId = channelId
                shareInfo.channelName = channelName
                ShareUtil.getInstance().showShareWithSize(activity, shareInfo, false)
                setCollectListener(topicDetailTemp?.id)
            }
        }
        val statusBarHeight = StatusBarUtils.getStatusBarHeight(context)
        var lp = titleBar.layoutParams as FrameLayout.LayoutParams
        // Moves the title bar below the status bar and makes its background and toolbar taller by
        // the same amount, so the bar reaches the top edge. For example, a 144 px toolbar with a
        // 72 px status bar becomes 216 px.
        lp.topMargin = statusBarHeight
        titleBar.layoutParams = lp
        lp = vTitleBarBg.layoutParams as FrameLayout.LayoutParams
        lp.height = lp.height + statusBarHeight
        vTitleBarBg.layoutParams = lp
        lp = toolbar.layoutParams as FrameLayout.LayoutParams
        lp.height = lp.height + statusBarHeight
        toolbar.layoutParams = lp
        (emptyView.layoutParams as FrameLayout.LayoutParams).topMargin = lp.height
        emptyView.setBackgroundColor(Color.WHITE)

        topicDetailJsonResponse?.let {
            // A response argument replaces any topicDetail argument, and its topicDetail must be
            // non-null or the !! throws.
            topicDetail = it.topicDetail
            topicDetail!!.carouselList = it.carouseList
        }

        // Either topicDetail or topicDetailJsonResponse must have been supplied, otherwise this
        // throws.
        handleTopicDetail(topicDetail!!)
    }

    private fun bindView(rootView: View) {
        titleBar = rootView.findViewById(R.id.title_bar)
        emptyView = rootView.findViewById(R.id.empty_view)
        appBarLayout = rootView.findViewById(R.id.appbar_layout)
        toolbar = rootView.findViewById(R.id.tl_fix)
        vTitleBarBg = rootView.findViewById(R.id.v_title_bar_bg)
        ivTop = rootView.findViewById(R.id.iv_top)
        //轮播图
        carouselView = rootView.findViewById(R.id.carousel_view_theme_detail)
        tvTitle = rootView.findViewById(R.id.tv_title)
        //介绍
        tvContent = rootView.findViewById(R.id.tv_content)
        contentDividerView = rootView.findViewById(R.id.v_divider)
        //内容
        flContent = rootView.findViewById(R.id.fl_fragment)
    }

    /**
     * Builds a new bean on each call and fills content fields only when a topic is present. The
     * sourceId is the last id stored by onItemClick.
     */
    private fun getPageInfoBean(): PageInfoBean {
        val bean = PageInfoBean()
        val topicDetail = this.topicDetail
        if (topicDetail != null) {
            bean.setContentId(topicDetail.id)
            bean.setTitle(topicDetail.title)
            bean.setUrl(topicDetail.url)
            bean.setPublishTime(topicDetail.publishTime)
            // Content type 6 matches the type sent in the collect params.
            bean.setContentType(6)
            bean.setSourceId(ApiUrls.lastClickedId)
        }
        return bean
    }

    private fun handleTopicDetail(topicDetail: TopicDetailResult) {
        emptyView.setErrorType(4)

        // With a header image, the icons start white over the picture, and the scroll listener is
        // registered only in this branch.
        val bgPic = topicDetail.mTopicLogo
        if (!TextUtils.isEmpty(bgPic)) {
            titleBar.setLeftBtnOnlyImage(R.drawable.ic_back_white1)
            titleBar.setRightBtnOnlyImage(R.drawable.ic_more_white1)
            ivTop.visibility = View.VISIBLE
            ImageDisplayUtils.getInstance().loadImage(context, ivTop, bgPic)
            appBarLayout.addOnOffsetChangedListener(this)
        } else {
            ivTop.visibility = View.GONE
            val lp = tvTitle.layoutParams as LinearLayout.LayoutParams
            // Topics whose id is in the festival list get a zero-height title.
            if (AppFeatureSwitch.getFestivalSpecialId().contains(topicDetail.id)) {
                //指定专题隐藏标题
                lp.height = 0
            }
            // Without an image, the title sits below the status bar plus the action bar, and the
            // title bar background is fully opaque from the start.
            lp.topMargin =
                StatusBarUtils.getStatusBarHeight(context) + resources.getDimensionPixelSize(R.dimen.actionBarSize)
            StatusBarUtils.setDarkStatusBarText(activity)
            vTitleBarBg.alpha = 1f
            titleBar.setLeftBtnOnlyImage(R.drawable.ic_back_black)
            titleBar.setRightBtnOnlyImage(R.drawable.ic_more_black)
        }

        // An empty topic title falls back to longTitle.
        tvTitle.text = if (TextUtils.isEmpty(topicDetail.title)) longTitle else topicDetail.title
        val sb = topicDetail.description
        if (TextUtils.isEmpty(sb)) {
            tvContent.visibility = View.GONE
            contentDividerView.visibility = View.GONE
        } else {
            tvContent.visibility = View.VISIBLE
            contentDividerView.visibility = View.VISIBLE
            //展开、全文颜色
            val foregroundColor =
                ContextCompat.getColor(context, R.color.color_ff0e70f9)
            tvContent.setOpenSuffixColor(foregroundColor)
            tvContent.initWidth(DensityUtils2.getScreenWidth(context))

            // The summary collapses to three lines and shows a " 展开" suffix. The close suffix is
            // empty.
            tvContent.maxLines = 3
            tvContent.setOpenSuffix(" 展开")
            tvContent.setCloseSuffix("")

            val textContent = "「摘要」$sb"

            // The prefix 「摘要」 is exactly four characters, so spans 0 to 4 bold and colour only the
            // prefix. Changing the prefix means changing both end indices.
            val ssb = SpannableString(textContent)
            ssb.setSpan(
                StyleSpan(Typeface.BOLD),
                0,
                4,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            ssb.setSpan(
                ForegroundColorSpan(foregroundColor),
                0,
                4,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )

            // The text is set 500 ms later through the view's message queue, so the view is empty
            // until then.
            tvContent.postDelayed({
                tvContent.run {
                    setOriginalText(ssb)//设置原始文本
                }
            }, 500)
        }

        val arrayList = topicDetail.carouselList
        // An empty list makes the carousel INVISIBLE, which keeps its space, rather than GONE.
        // carouselList must be non-null here.
        if (arrayList.size > 0) {
            carouselView.visibility = View.VISIBLE
            setBanner(arrayList)
        } else
            carouselView.visibility = View.INVISIBLE

        // The content fragment is added last, after the header views are filled.
        showTopicDetailFragment()
    }

    //banner资源
    private fun setBanner(bannerList: List<NewsItemBean>?) {
        bannerList?.run {
            for (item in this)
                // Copies each item's URL into carouselImg before the items are bound.
                item.carouselImg = item.carouselImgUrl
            if (isNotEmpty()) {
                // Festival topics use carousel style 6. Other topics use the theme's carousel
                // type.
                val style =
                    if (topicDetail != null && AppFeatureSwitch.getFestivalSpecialId().contains(
                            topicDetail?.id
                        )
                    ) 6 else AppThemeInstance.getInstance().carouselType
                carouselView.bindCarouselData(
                    context,
                    bannerList,
                    style,
                    AppThemeInstance.getInstance().themeColor
                )
            }
        }
    }

    private fun setCollectListener(resourceId: String?) {
        // This replaces the listener on the shared ShareUtil instance, so only the most recently
        // opened topic receives collect events.
        ShareUtil.getInstance().setCollectListener(object :
            ShareUtil.CollectListener {
            override fun onCollectChanged(state: Int) {
                // A state of 1 cancels the collection. Any other state adds it and reports a
                // content stat event built from page info fields.
                if (state == 1) {
                    val params = CancelCollectParams()
                    params.contentIds = resourceId
                    params.contentType = 6
                    presenter.cancelCollect(params)
                } else {
                    val params = AddCollectParams()
                    params.contentId = resourceId
                    params.contentType = 6
                    presenter.addCollect(params)
                    val contentStatEvent = ContentStatEvent()
                    contentStatEvent.hostId = getPageInfoBean().hostId
                    contentStatEvent.appType = getPageInfoBean().appType
                    contentStatEvent.channelId = getPageInfoBean().channelId
                    contentStatEvent.channelType = getPageInfoBean().channelType
                    contentStatEvent.moduleId = getPageInfoBean().moduleId
                    contentStatEvent.resourceId = getPageInfoBean().resourceId
                    NewsBehaviorManager.getInstance().report(contentStatEvent)
                }
            }

            // Closing the sheet takes no action.
            override fun onSheetClosed() {

            }
        })
    }

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        // The range is refreshed whenever it changes, since the header height can change after
        // layout.
        if (appBarHeight == 0 || appBarHeight != appBarLayout.totalScrollRange)
            appBarHeight = appBarLayout.totalScrollRange
        // The fraction is the scroll distance over the range. For example, with a range of 600, an
        // offset of -450 gives 0.75.
        val percent: Float = 1.0f * abs(verticalOffset) / appBarHeight
        val oldPercent: Float = vTitleBarBg.alpha
        vTitleBarBg.alpha = percent
        // Colours change only when the value crosses 0.5, compared with the previous alpha, so
        // each crossing swaps the icons once. For example, 0.4 to 0.6 turns them dark, and 0.5 to
        // 0.4 turns them white.
        when {
            oldPercent <= HALF_ONE && percent > HALF_ONE -> {
                //黑色
                titleBar.setLeftBtnOnlyImage(R.drawable.ic_back_black)
                //更改标题
                titleBar.setTitleColor(ContextCompat.getColor(context, R.color.black))
                titleBar.setRightBtnOnlyImage(R.drawable.ic_more_black)
                StatusBarUtils.setDarkStatusBarText(activity)
            }
            oldPercent >= HALF_ONE && percent < HALF_ONE -> {
                //白色
                titleBar.setLeftBtnOnlyImage(R.drawable.ic_back_white1)
                //更改标题
                titleBar.setTitleColor(ContextCompat.getColor(context, R.color.trans))
                titleBar.setRightBtnOnlyImage(R.drawable.ic_more_white1)
                StatusBarUtils.setLightStatusBarText(activity)
            }
        }
    }

    /**
     * Stores the clicked id before opening the item, and getPageInfoBean later reports it as
     * sourceId.
     */
    override fun onItemClick(newsItemBean: NewsItemBean?, position: Int) {
        newsItemBean?.let {
            ApiUrls.lastClickedId = it.id
            NavigationUtils.openNews(context, it)
        }
    }

    /**
     * The class simple name is the tag. commitAllowingStateLoss does not throw after state is
     * saved, but the transaction may be lost.
     */
    private fun addFragment(containerViewId: Int, fragment: Fragment) {
        childFragmentManager.beginTransaction()
            .add(containerViewId, fragment, fragment.javaClass.simpleName)
            .commitAllowingStateLoss()
    }

    /**
     * 根据是否有频道显示对应的专题Fragment
     */
    private fun showTopicDetailFragment() {
        // 0 picks the content without channels and 1 picks the channel version. Any other value,
        // including the default -1, adds no fragment and leaves fl_fragment empty.
        if (isChild == 0) {
            val fragment =
                ARouter.getInstance().build("/news/TopicBWithoutChannelFragment")
                    .withParcelable("topicDetail", topicDetail)
                    .withParcelable("topicDetailJsonResponse", topicDetailJsonResponse)
                    .withString("channelId", channelId)
                    .withString("channelName", channelName)
                    .navigation(context) as Fragment

            addFragment(R.id.fl_fragment, fragment)
        } else if (isChild == 1) {
            val fragment =
                ARouter.getInstance().build("/news/TopicBChannelFragment")
                    .withParcelable("topicDetail", topicDetail)
                    .withParcelable("topicDetailJsonResponse", topicDetailJsonResponse)
                    .withString("channelId", channelId)
                    .withString("channelName", channelName)
                    .navigation(context) as Fragment

            addFragment(R.id.fl_fragment, fragment)
        }
    }

    companion object {
        /**
         * The scroll fraction at which the icon and status bar colours flip.
         */
        private const val HALF_ONE = 0.5f
    }

}
