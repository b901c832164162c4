/*
 * Shows a topic's channels as a row of tabs over a swipeable pager of pages. ARouter fills the
 * annotated fields, and loadData then takes one of two routes. If a topic JSON response was passed
 * in, its channel list is used straight away. Otherwise the presenter is asked for the topic
 * detail, and its callbacks pass the channel list back into handleChannelList. That method builds
 * the tab strip and the pager adapter and links the two. The root view is cached, so injection and
 * loading run only on the first onCreateView of an instance, and onDestroyView tears down the
 * EventBus registration and the presenter.
 */
package com.dravator.basic.news.fragment

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dravator.basic.common.base.CommonResponse
import com.dravator.basic.common.utils.DensityUtils
import com.dravator.basic.common.utils.DensityUtils2
import com.dravator.basic.core.base.BaseAbsFragment
import com.dravator.basic.core.widget.CustomPagerIndicator
import com.dravator.basic.dao.model.params.subscribe.FollowMediaParams
import com.dravator.basic.dao.model.params.topic.TopicArticleParams
import com.dravator.basic.dao.model.response.news.NewsDetailResult
import com.dravator.basic.dao.model.response.practice.NewsLiveProgramResponse
import com.dravator.basic.dao.model.response.topic.TopicChannelArticleListResponse
import com.dravator.basic.dao.model.response.topic.TopicChannelBean
import com.dravator.basic.dao.model.response.topic.TopicDetailJsonResponse
import com.dravator.basic.dao.model.response.topic.TopicDetailResult
import com.dravator.basic.dao.presenter.news.TopicChannelDetailPresenter
import com.dravator.basic.dao.wrapper.news.TopicChannelDetailWrapper
import com.dravator.basic.news.R
import com.dravator.basic.news.adapter.ThemeDetailPagerAdapter

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

import app.helper.AppFeatureSwitch

import org.greenrobot.eventbus.EventBus

@Route(path = "/news/TopicBChannelFragment")
class TopicBChannelFragment : BaseAbsFragment(), TopicChannelDetailWrapper.View {

    /**
     * Injected by ARouter. loadData replaces it with the topic detail inside
     * topicDetailJsonResponse when that response is present, and its id becomes contentId.
     */
    @Autowired
    @JvmField
    var topicDetail: TopicDetailResult? = null
    private lateinit var indicator: MagicIndicator
    private lateinit var viewPager: ViewPager
    private var presenter: TopicChannelDetailPresenter? = null

    /**
     * When non-null, channels are built from this response directly and no request is sent.
     */
    @Autowired
    @JvmField
    var topicDetailJsonResponse: TopicDetailJsonResponse? = null
    /**
     * Copied from topicDetail.id. It is used as the request's topicId and to check for a festival
     * topic.
     */
    private var contentId: String? = null

    /**
     * This and channelName are passed unchanged to the pager adapter.
     */
    @Autowired
    @JvmField
    var channelId: String? = null

    @Autowired
    @JvmField
    var channelName: String? = null

    /**
     * Kept for the life of the fragment instance and never cleared, so later onCreateView calls
     * reuse it instead of inflating again.
     */
    private var rootView: View? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Injection must happen before loadData, because loadData reads the injected fields. On
        // later calls the cached view is first detached from its old parent, since a view that
        // still has a parent cannot be added to a new container.
        if (null == rootView) {
            ARouter.getInstance().inject(this)
            rootView = inflater.inflate(R.layout.fragment_topic_b_channel, container, false)
            bindView(rootView!!)
            loadData()
        } else {
            (rootView!!.parent as ViewGroup?)?.removeView(rootView)
        }
        return rootView
    }

    private fun bindView(rootView: View) {
        indicator = rootView.findViewById(R.id.magic_indicator)
        viewPager = rootView.findViewById(R.id.view_pager)
    }

    private fun loadData() {
        // Precondition: a passed-in response must carry a non-null topicDetail, or the !! on the
        // next assignment throws. The response's carouseList is copied onto that detail's
        // carouselList.
        topicDetailJsonResponse?.apply {
            this@TopicBChannelFragment.topicDetail = this.topicDetail
            this@TopicBChannelFragment.topicDetail!!.carouselList = this.carouseList
        }
        topicDetail?.apply {
            contentId = id
        }
        if (null != topicDetailJsonResponse) {
            // The list comes from the injected response and is used synchronously, with no
            // presenter involved.
            handleChannelList(topicDetailJsonResponse?.getChannelList())
        } else {
            val params = TopicArticleParams()
            topicDetail?.apply {
                params.detailJsonPath = detailJsonPath
            }
            // contentId may still be null here if neither topicDetail nor the response provided
            // one.
            params.topicId = contentId
            params.pageNum = pageNo
            params.pageSize = pageSize
            // The presenter is created lazily. setPresenter can also assign it, and onDestroyView
            // clears it.
            if (null == presenter) {
                presenter = TopicChannelDetailPresenter(context, this)
            }
            presenter?.requestTopicDetail(false, params)
        }
    }

    /**
     * Splits long titles for the multi-line tab view. Null or empty input is returned as is, and
     * titles of 10 characters or fewer are unchanged. A 14-character title becomes its first 10
     * characters, a newline, then the last 4.
     */
    private fun convertTabTitle(title: String?): String? {
        if (TextUtils.isEmpty(title)) {
            return title
        }
        return if (title!!.length <= 10) {
            title
        } else {
            title.substring(0, 10) + "\n" + title.substring(10)
        }
    }

    /**
     * A null or empty list returns without building anything, so the indicator and pager stay
     * empty.
     */
    private fun handleChannelList(channelList: List<TopicChannelBean>?) {
        channelList?.apply {
            if (isNotEmpty()) {
                // Festival topics, those whose contentId is in the feature switch's id collection,
                // get 12dp horizontal and 8dp vertical padding plus a festive background.
                if (AppFeatureSwitch.getFestivalSpecialId().contains(contentId)) {
                    indicator.setPadding(
                        DensityUtils.dp2px(12.0f).toInt(),
                        DensityUtils.dp2px(8.0f).toInt(),
                        DensityUtils.dp2px(12.0f).toInt(),
                        DensityUtils.dp2px(8.0f).toInt()
                    )
                    indicator.background =
                        ContextCompat.getDrawable(requireContext(), R.drawable.ic_topic_festive_bg)
                }
                val commonNavigator = CommonNavigator(requireContext())
                commonNavigator.adapter = object : CommonNavigatorAdapter() {
                    // One tab for each channel, in list order, matching the pages the adapter is
                    // built from.
                    override fun getCount(): Int {
                        return channelList.size
                    }

                    override fun getIndicator(context: Context?): IPagerIndicator {
                        return CustomPagerIndicator(context, R.drawable.icon_collection_indicator)
                    }

                    override fun getTitleView(context: Context?, index: Int): IPagerTitleView {
                        val titleView =
                            object :
                                ColorTransitionPagerTitleView(context) {
                                // Only the selected tab is drawn bold; deselecting resets it so
                                // that at most one tab looks bold.
                                override fun onDeselected(index: Int, totalCount: Int) {
                                    super.onDeselected(index, totalCount)
                                    paint.isFakeBoldText = false
                                }

                                override fun onSelected(index: Int, totalCount: Int) {
                                    super.onSelected(index, totalCount)
                                    paint.isFakeBoldText = true
                                }
                            }
                        // Allows the newline that convertTabTitle inserts to show as a second
                        // line.
                        titleView.isSingleLine = false
                        titleView.text = convertTabTitle(channelList[index].name)
                        titleView.setPadding(DensityUtils2.dp2px(8.0f), 0, DensityUtils2.dp2px(8.0f), 0)
                        titleView.normalColor =
                            ContextCompat.getColor(context!!, R.color.color_ff575C66)
                        titleView.selectedColor = ContextCompat.getColor(context, R.color.color_ff000000)
                        // getDimension returns pixels, so the size is applied in pixel units to
                        // avoid scaling it twice.
                        titleView.setTextSize(
                            TypedValue.COMPLEX_UNIT_PX,
                            resources.getDimension(R.dimen.text_size_18)
                        )
                        // A tab tap jumps straight to its page without the scroll animation.
                        titleView.setOnClickListener {
                            viewPager.setCurrentItem(index, false)
                        }
                        return titleView
                    }
                }
                indicator.navigator = commonNavigator
                // Inside channelList.apply, the this argument refers to the channel list, not the
                // fragment, so the adapter gets the same list the tabs were built from.
                val adapter = ThemeDetailPagerAdapter(
                    childFragmentManager, this,
                    channelId, channelName
                )
                viewPager.adapter = adapter
                // Keeps indicator selection and pager scrolling in step in both directions.
                ViewPagerHelper.bind(indicator, viewPager)
                // Puts an 8dp gap between tab titles. A ColorDrawable made with no color is
                // transparent, so its overridden intrinsic width acts only as spacing.
                commonNavigator.titleContainer.apply {
                    showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
                    dividerDrawable = object : ColorDrawable() {
                        override fun getIntrinsicWidth(): Int {
                            return UIUtil.dip2px(this@TopicBChannelFragment.context, 8.0)
                        }
                    }
                }
            }
        }
    }

    override fun handleNewsLiveProgramList(newsLiveProgramResponse: NewsLiveProgramResponse?) {

    }

    override fun handleTopicDetail(result: NewsDetailResult?) {

    }

    /**
     * Reached from the presenter's request and sends its channel list down the same path as the
     * injected response.
     */
    override fun handleTopicDetailJson(topicDetailJsonResponse: TopicDetailJsonResponse?) {
        handleChannelList(topicDetailJsonResponse?.channelList)
    }

    /**
     * Also feeds handleChannelList, so whichever callback arrives builds the tabs and pager.
     */
    override fun handleTopicChannel(response: TopicChannelArticleListResponse?) {
        handleChannelList(response?.channelList)
    }

    override fun handleAddFollowSubscribe(
        commonResponse: CommonResponse?,
        followMediaParams: FollowMediaParams?
    ) {
    }

    override fun handleCancelFollowSubscribe(
        commonResponse: CommonResponse?,
        followMediaParams: FollowMediaParams?
    ) {
    }

    /**
     * The cast throws if an implementation other than TopicChannelDetailPresenter is passed in.
     */
    override fun setPresenter(presenter: TopicChannelDetailWrapper.Presenter?) {
        this.presenter = presenter as TopicChannelDetailPresenter?
    }

    override fun handleError(
        isConnected: Boolean,
        message: String?,
        requestType: Int,
        topicDetailJsonPath: String?
    ) {

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unregisters only when registered, since unregistering an object that is not registered
        // is avoided by this check.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        // Nulling the presenter after destroy means a second onDestroyView cannot destroy it
        // again.
        presenter?.let {
            it.destroy()
            presenter = null
        }
    }

}
