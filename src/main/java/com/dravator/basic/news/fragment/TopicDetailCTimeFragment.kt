/*
 * Shows a topic detail screen with a header logo, a collapsible summary, a news carousel and an
 * embedded child list fragment. initData binds the views, injects the route arguments and, when a
 * JSON response was passed, rebuilds mTopicDetail from it. handleTopicDetail then fills the
 * header, summary and carousel, and finally adds the child fragment. mTopicDetail must be non-null
 * after this step, through one of the two parcelable arguments. Tapping a carousel item sets
 * ApiUrls.SOURCE_ID and opens that news item.
 */
package com.dravator.basic.news.fragment

import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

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
import com.dravator.basic.core.widget.EndTextView
import com.dravator.basic.core.widget.carousel.CommonCarouselView
import com.dravator.basic.dao.appConfig.AppThemeInstance
import com.dravator.basic.dao.model.response.news.NewsItemBean
import com.dravator.basic.dao.model.response.topic.TopicDetailJsonResponse
import com.dravator.basic.dao.model.response.topic.TopicDetailResult
import com.dravator.basic.dao.presenter.news.TopicDetailPresenter
import com.dravator.basic.news.R
import com.dravator.carousel.OnItemClickListener
import com.dravator.module_uar.bean.param.PageInfoBean

/**
 * 专题详情界面（时间轴）
 */
@Route(path = "/news/TopicDetailCTimeFragment")
class TopicDetailCTimeFragment: BasePresenterFragment<TopicDetailPresenter>(), AppBarLayout.OnOffsetChangedListener, OnItemClickListener<NewsItemBean> {
    private lateinit var appBarLayout: AppBarLayout
    private lateinit var emptyView: EmptyLayout
    private lateinit var iv_line: ImageView
    private lateinit var ivTop: ImageView
    private lateinit var endTVDesc: EndTextView
    private lateinit var carouselView: CommonCarouselView<NewsItemBean>
    private lateinit var flContent: FrameLayout

    @JvmField
    @Autowired
    var mTopicDetail: TopicDetailResult? = null
    @JvmField
    @Autowired
    var mTopicDetailJsonResponse: TopicDetailJsonResponse? = null
    /**
     * Only the value 1 selects TopicTimeChannelFragment in showTopicDetailFragment; -1 and any
     * other value select TopicTimeChannelListFragment.
     */
    @JvmField
    @Autowired
    var isChild: Int = -1
    @Autowired
    @JvmField
    var longTitle: String? = null
    @JvmField
    @Autowired
    var channelId: String? = null
    @JvmField
    @Autowired
    var channelName: String? = null

    override fun layoutRes(): Int = R.layout.activity_topic_c_time_detail

    private fun addFragment(id: Int, fragment: Fragment) {
        // commitAllowingStateLoss lets the add go through even after state is saved. The
        // fragment's simple class name is used as its tag.
        childFragmentManager.beginTransaction().add(id, fragment, fragment.javaClass.simpleName).commitAllowingStateLoss()
    }

    /**
     * Must run before handleTopicDetail, because every view here is lateinit and would throw if it
     * were read unassigned.
     */
    private fun bindView(view: View) {
        appBarLayout = view.findViewById(R.id.appbar_layout)
        emptyView = view.findViewById(R.id.empty_view)
        iv_line = view.findViewById(R.id.iv_line)
        endTVDesc = view.findViewById(R.id.end_tv_desc)
        ivTop = view.findViewById(R.id.iv_top)
        carouselView = view.findViewById(R.id.banner)
        carouselView.setOnItemClickListener(this)
        flContent = view.findViewById(R.id.fl_fragment)
    }

    /**
     * If mTopicDetail is null, the bean is returned as constructed, with none of these setters
     * called.
     */
    private fun getPageInfoBean(): PageInfoBean {
        val bean = PageInfoBean()
        mTopicDetail?.let {
            bean.setId(it.id)
            bean.setTitle(it.title)
            bean.setUrl(it.url)
            bean.setPublishTime(it.publishTime)
            bean.setPageType(6)
            bean.setSourceId(ApiUrls.SOURCE_ID)
        }
        return bean
    }

    /**
     * Steps run in order: header logo, summary, carousel, then child fragment. The child is added
     * only after the header views are filled.
     */
    private fun handleTopicDetail(topicDetail: TopicDetailResult) {
        emptyView.setErrorType(4)
        if (!TextUtils.isEmpty(topicDetail.getMTopicLogo())) {
            ivTop.visibility = View.VISIBLE
            ImageDisplayUtils.getInstance().loadImage(context, ivTop, topicDetail.getMTopicLogo())
            appBarLayout.addOnOffsetChangedListener(this)
        } else {
            ivTop.visibility = View.GONE
        }
        if (!TextUtils.isEmpty(topicDetail.getMTopicLogo())) {
            ivTop.visibility = View.VISIBLE
            ImageDisplayUtils.getInstance()
                    .loadImage(context, ivTop, topicDetail.getMTopicLogo())
        } else {
            ivTop.visibility = View.GONE
        }
        // context!! throws if the fragment is not attached when this runs.
        endTVDesc.setOpenSuffixColor(ContextCompat.getColor(context!!, R.color.color_ff0e70f9))
        if (!TextUtils.isEmpty(topicDetail.getDescription())) {
            iv_line.visibility = View.VISIBLE
            endTVDesc.visibility = View.VISIBLE
            val deviceWidth = DensityUtils2.getScreenWidth(context)
            // The text view is given the full screen width and a limit of 4 lines.
            endTVDesc.initWidth(deviceWidth)
            endTVDesc.maxLines = 4
            val string = SpannableString("「摘要」" + topicDetail.getDescription())
            // The prefix "「摘要」" is 4 characters long, so the range 0 to 4 bolds and colours
            // exactly the prefix and none of the description.
            string.setSpan(StyleSpan(Typeface.BOLD), 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) // 加粗
            string.setSpan(ForegroundColorSpan(resources.getColor(R.color.color_ff0e70f9)), 0, 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE) // 设置粗体颜色
            // An empty close suffix means no collapse label is appended once the text is expanded.
            endTVDesc.setCloseSuffix("")
            endTVDesc.setOriginalText(string)
        } else {
            iv_line.visibility = View.GONE
            endTVDesc.visibility = View.GONE
        }

        //轮播图
        val carouselList: List<NewsItemBean> = topicDetail.getCarouselList()
        if (carouselList.size > 0) {
            carouselView.visibility = View.VISIBLE
            setBanner(carouselList)
        } else {
            // INVISIBLE keeps the carousel's space in the layout, whereas GONE would collapse it.
            carouselView.visibility = View.INVISIBLE
        }

        showTopicDetailFragment()
    }

    /**
     * A null list does nothing. Each item's carouselImg is copied from carouselImgUrl before
     * binding, and the carousel type and colour come from the app theme.
     */
    private fun setBanner(carouselList: List<NewsItemBean>?) {
        carouselList?.apply {
            for (bean in carouselList) {
                bean.carouselImg = bean.carouselImgUrl
            }
            if (carouselList.isEmpty()) {
                return
            }
            carouselView.bindCarouselData(context, carouselList, AppThemeInstance.getInstance().carouselType,
                AppThemeInstance.getInstance().themeColor)
        }
    }

    private fun showTopicDetailFragment() {
        // If a fragment already occupies fl_fragment, for example one restored by
        // childFragmentManager, no second one is added.
        if (childFragmentManager.findFragmentById(R.id.fl_fragment) != null) {
            return
        }
        val topicDetailFragment: Fragment
        // Both routes receive the same four arguments. The cast throws if navigation returns null
        // or returns a non-Fragment.
        topicDetailFragment = if (isChild == 1) {
            ARouter.getInstance().build("/news/TopicTimeChannelFragment")
                    .withParcelable("topicDetail", mTopicDetail)
                    .withParcelable("topicDetailJsonResponse", mTopicDetailJsonResponse)
                    .withString("channelId", channelId)
                    .withString("channelName", channelName)
                    .navigation(context) as Fragment
        } else {
            ARouter.getInstance().build("/news/TopicTimeChannelListFragment")
                    .withParcelable("topicDetail", mTopicDetail)
                    .withParcelable("topicDetailJsonResponse", mTopicDetailJsonResponse)
                    .withString("channelId", channelId)
                    .withString("channelName", channelName)
                    .navigation(context) as Fragment
        }
        addFragment(R.id.fl_fragment, topicDetailFragment)
    }

    override fun initData() {
        // Views are bound first, so later steps can use them.
        bindView(rootView)
        ARouter.getInstance().inject(this)
        emptyView.setBackgroundColor(Color.WHITE)
        // A JSON response takes precedence. It replaces any injected mTopicDetail with its own
        // topicDetail and attaches its carouseList as the carousel list.
        mTopicDetailJsonResponse?.let {
            mTopicDetail = it.topicDetail
            mTopicDetail!!.setCarouselList(mTopicDetailJsonResponse!!.carouseList)
        }
        // Throws NullPointerException if neither parcelable argument produced a topic.
        handleTopicDetail(mTopicDetail!!)
    }

    override fun onOffsetChanged(layout: AppBarLayout?, offset: Int) {

    }

    override fun onItemClick(bean: NewsItemBean?, position: Int) {
        // A null item is ignored. ApiUrls.SOURCE_ID is set to the item's id before the news page
        // is opened.
        bean?.let {
            ApiUrls.SOURCE_ID = bean.id
            NavigationUtils.openNews(context, bean)
        }
    }
}
