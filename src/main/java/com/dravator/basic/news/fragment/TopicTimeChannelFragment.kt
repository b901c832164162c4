/*
 * Shows a topic's channels as a row of titles above a ViewPager with one page per channel. On the
 * first onCreateView call it injects the routed arguments, inflates the layout and runs loadData.
 * The channel list comes from one of two places: an injected TopicDetailJsonResponse, or a
 * topic-detail request through TopicChannelDetailPresenter. The presenter's callbacks and the
 * direct path both end in handleChannelList, which builds the title navigator and the pager
 * adapter and binds them together. The view and the presenter are cached in fields, and
 * onDestroyView releases the presenter and any EventBus registration.
 */
package com.dravator.basic.news.fragment

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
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
import com.dravator.basic.news.adapter.TopicTimeDetailPagerAdapter

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

@Route(path = "/news/TopicTimeChannelFragment")
class TopicTimeChannelFragment : com.dravator.basic.core.base.BaseAbsFragment(),
    TopicChannelDetailWrapper.View {

    /**
     * Kept across view re-creation, so the layout is inflated and the data is loaded only once for
     * each fragment instance.
     */
    private var rootView: View? = null
    private var indicator: MagicIndicator? = null
    private var viewPager: ViewPager? = null
    /**
     * Either created on demand in loadData or supplied through setPresenter; destroyed and cleared
     * in onDestroyView.
     */
    private var presenter: TopicChannelDetailPresenter? = null

    @Autowired
    @JvmField
    var topicDetail: TopicDetailResult? = null

    @Autowired
    @JvmField
    var topicDetailJsonResponse: TopicDetailJsonResponse? = null

    @Autowired
    @JvmField
    var channelId: String? = null

    @JvmField
    @Autowired
    var channelName: String? = null

    /**
     * Taken from topicDetail.id and sent as the topic id of the detail request; it stays null when
     * no topicDetail is known.
     */
    private var contentId: String? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Setup runs only the first time; later calls return the cached view.
        if (rootView == null) {
            // Injection has to come before loadData, because loadData reads the injected fields.
            ARouter.getInstance().inject(this)
            rootView = inflater.inflate(R.layout.fragment_topic_time_channel, container, false)
            bindView(rootView!!)
            loadData()
        } else {
            // A view can have only one parent, so the cached view is detached from its old
            // container before it is returned for the new one.
            val parent = rootView!!.parent as ViewGroup?
            if (parent != null) {
                parent.removeView(rootView)
            }
        }
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // unregister is called only for a registered subscriber.
        if (org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault().unregister(this)
        }
        if (presenter != null) {
            // Clearing the field after destroy means loadData would build a fresh presenter if it
            // ran again.
            presenter!!.destroy()
            presenter = null
        }
    }

    private fun bindView(view: View) {
        indicator = view.findViewById(R.id.magic_indicator)
        viewPager = view.findViewById(R.id.view_pager)
    }

    private fun loadData() {
        // When a JSON response was passed, its topicDetail replaces any topicDetail that was
        // injected separately, and its carousel list is copied onto it.
        if (topicDetailJsonResponse != null) {
            topicDetail = topicDetailJsonResponse!!.topicDetail
            topicDetail!!.carouselList = topicDetailJsonResponse!!.carouseList
        }

        if (topicDetail != null) {
            contentId = topicDetail!!.id
        }

        // A response that is already present supplies the channels directly; otherwise they come
        // back later through handleTopicDetailJson or handleTopicChannel.
        if (null != topicDetailJsonResponse) {
            handleChannelList(topicDetailJsonResponse!!.channelList)
        } else {
            // No channel list passed in, request the topic detail instead
            val params = TopicArticleParams()
            if (topicDetail != null) {
                // The detail path is set only when a topicDetail is known, but the topic id is
                // always set, even when it is null.
                params.setDetailJsonPath(topicDetail!!.detailJsonPath)
            }
            params.setTopicId(contentId)
            params.setPageNum(pageNo)
            params.setPageSize(pageSize)
            // A presenter given earlier through setPresenter is reused rather than replaced.
            if (presenter == null) {
                presenter = TopicChannelDetailPresenter(context, this)
            }
            presenter!!.requestTopicDetail(false, params)
        }
    }

    /**
     * A null or empty list leaves the indicator and the pager untouched, so no tabs appear. For
     * three channels, getCount returns 3 and titles are built for indices 0 to 2.
     */
    private fun handleChannelList(list: List<TopicChannelBean>?) {
        list?.let {
            if (it.isNotEmpty()) {
                val commonNavigator = CommonNavigator(context)
                commonNavigator.adapter = object : CommonNavigatorAdapter() {
                    override fun getCount(): Int {
                        return it.size
                    }

                    override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                        val simplePagerTitleView = object :
                            ColorTransitionPagerTitleView(context) {
                            // Both overrides keep the parent behaviour and only switch fake bold
                            // on top of it: plain after onDeselected, bold after onSelected.
                            override fun onDeselected(index: Int, totalCount: Int) {
                                super.onDeselected(index, totalCount)
                                paint.isFakeBoldText = false
                            }

                            override fun onSelected(index: Int, totalCount: Int) {
                                super.onSelected(index, totalCount)
                                paint.isFakeBoldText = true
                            }
                        }
                        simplePagerTitleView.setSingleLine(true)
                        // index runs below getCount(), which is the list size, so the lookup stays in
                        // range.
                        simplePagerTitleView.text = it[index].name
                        simplePagerTitleView.setPadding(
                            DensityUtils2.dp2px(8f),
                            0,
                            DensityUtils2.dp2px(8f),
                            0
                        )
                        simplePagerTitleView.normalColor = ContextCompat.getColor(
                            context,
                            R.color.color_ff575C66
                        )
                        simplePagerTitleView.selectedColor = ContextCompat.getColor(
                            context,
                            R.color.color_ff000000
                        )
                        simplePagerTitleView.setTextSize(
                            TypedValue.COMPLEX_UNIT_PX,
                            resources.getDimension(R.dimen.text_size_18)
                        )
                        // Passing false jumps straight to the page without a smooth-scroll
                        // animation.
                        simplePagerTitleView.setOnClickListener { viewPager!!.setCurrentItem(index, false) }
                        return simplePagerTitleView
                    }

                    override fun getIndicator(context: Context): IPagerIndicator? {
                        return CustomPagerIndicator(
                            context,
                            R.drawable.icon_collection_indicator
                        )
                    }
                }
                // A missing indicator is skipped here, while viewPager is dereferenced with !!
                // below.
                indicator?.let { magicIndicator ->
                    magicIndicator.navigator = commonNavigator
                }
                // Using childFragmentManager nests the channel pages inside this fragment, and
                // channelId and channelName are handed to the adapter unchanged.
                val adapter = TopicTimeDetailPagerAdapter(
                    childFragmentManager,
                    it,
                    channelId,
                    channelName
                )
                viewPager!!.adapter = adapter

                // Binding happens after the navigator and the adapter are both set, so page
                // scrolls and selections drive the title highlight.
                net.lucode.hackware.magicindicator.ViewPagerHelper.bind(indicator, viewPager)
                val titleContainer = commonNavigator.titleContainer
                titleContainer.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
                // The ColorDrawable has no colour, so it is transparent and acts only as an 8dp
                // gap between titles. Added to the 8dp side padding of each title, it leaves 8 + 8
                // + 8 = 24dp between the text of neighbouring titles.
                titleContainer.dividerDrawable =
                    object : ColorDrawable() {
                        override fun getIntrinsicWidth(): Int {
                            return UIUtil.dip2px(context, 8.0)
                        }
                    }
            }
        }
    }

    override fun setPresenter(presenter: TopicChannelDetailWrapper.Presenter?) {
        // Null is accepted; any Presenter that is not a TopicChannelDetailPresenter throws
        // ClassCastException.
        this.presenter = presenter as TopicChannelDetailPresenter?
    }

    override fun handleError(isBizError: Boolean, msg: String?, requestCode: Int, error: String?) {
    }

    override fun handleTopicDetail(appTopicDetailResult: NewsDetailResult?) {
    }

    /**
     * Both channel-bearing callbacks feed the same handleChannelList, so the tabs look the same
     * whichever response arrives.
     */
    override fun handleTopicDetailJson(obj: TopicDetailJsonResponse) {
        handleChannelList(obj.channelList)
    }

    override fun handleNewsLiveProgramList(detailResult: NewsLiveProgramResponse?) {
    }

    override fun handleTopicChannel(topicChannelArticleResponse: TopicChannelArticleListResponse) {
        handleChannelList(topicChannelArticleResponse.channelList)
    }

    override fun handleAddFollowSubscribe(
        response: CommonResponse?,
        followBusinessParam: FollowMediaParams?
    ) {
    }


    override fun handleCancelFollowSubscribe(
        response: CommonResponse?,
        followBusinessParam: FollowMediaParams?
    ) {
    }
}
