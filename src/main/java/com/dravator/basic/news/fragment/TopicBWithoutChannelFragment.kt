/*
 * Shows one topic's article list in a load-more RecyclerView with pull-to-refresh turned off, and
 * handles likes, follows and live-program names for its items. initData either renders a
 * TopicDetailJsonResponse passed in the arguments or asks TopicListDetailPresenter for page 1. The
 * presenter answers through the handle* View callbacks, and every list page goes through
 * handleNewsList. pageNo, topicDetail and the adapter are shared state: responses set pageNo, and
 * topicDetail's path and version go out with every page request. Like and read counts live in the
 * adapter's per-item properties and change through presenter callbacks and EventBus events
 * delivered on the main thread.
 */
package com.dravator.basic.news.fragment

import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import org.greenrobot.eventbus.Subscribe
import api.ApiUrls
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.github.jdsjlzx.ItemDecoration.DividerDecoration
import com.github.jdsjlzx.recyclerview.LRecyclerView
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter
import com.dravator.basic.common.base.CommonResponse
import com.dravator.basic.common.utils.AppStatisticUtils
import com.dravator.basic.common.widget.EmptyLayout
import com.dravator.basic.core.adapter.NewsListAdapter
import com.dravator.basic.core.utils.NavigationUtils
import com.dravator.basic.core.utils.NewsPropertiesHelper
import com.dravator.basic.core.utils.NewsSubscribeUpdater
import com.dravator.basic.core.utils.PageInfoUtils
import com.dravator.basic.core.utils.RecyclerDividerHelper
import com.dravator.basic.dao.appConfig.UserManager2
import com.dravator.basic.dao.model.events.ReadCountEvent
import com.dravator.basic.dao.model.events.StateEvent
import com.dravator.basic.dao.model.params.news.NewsAddPraiseParams
import com.dravator.basic.dao.model.params.news.NewsLiveProgramParams
import com.dravator.basic.dao.model.params.subscribe.AddPraiseParams
import com.dravator.basic.dao.model.params.subscribe.FollowMediaParams
import com.dravator.basic.dao.model.params.topic.TopicArticleParams
import com.dravator.basic.dao.model.response.ChannelBean
import com.dravator.basic.dao.model.response.news.NewsContentResult
import com.dravator.basic.dao.model.response.news.NewsDetailResult
import com.dravator.basic.dao.model.response.news.NewsItemBean
import com.dravator.basic.dao.model.response.news.NewsPraiseBean
import com.dravator.basic.dao.model.response.practice.NewsLiveProgramResponse
import com.dravator.basic.dao.model.response.subscribe.AudioBean
import com.dravator.basic.dao.model.response.topic.TopicDetailJsonResponse
import com.dravator.basic.dao.model.response.topic.TopicDetailResult
import com.dravator.basic.dao.presenter.news.TopicListDetailPresenter
import com.dravator.basic.dao.wrapper.news.TopicListDetailWrapper
import com.dravator.basic.news.R
import com.dravator.carousel.OnItemClickListener
import stat.ContentStatEvent
import behavior.NewsBehaviorManager
import app.helper.AppFeatureSwitch
import app.helper.StatisticParamsUtils
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/news/TopicBWithoutChannelFragment")
class TopicBWithoutChannelFragment: TopicCardFragment(), TopicListDetailWrapper.View,
    OnItemClickListener<NewsItemBean> {

    @Autowired
    var topicDetail: TopicDetailResult? = null
    @Autowired
    var channelId: String? = null
    @Autowired
    var channelName: String? = null
    @Autowired
    var topicDetailJsonResponse: TopicDetailJsonResponse? =null
    protected lateinit var mLRecyclerViewAdapter: LRecyclerViewAdapter
    protected lateinit var divider: DividerDecoration
    private lateinit var recyclerView: LRecyclerView
    private var adapter: NewsListAdapter? = null
    private lateinit var emptyView: EmptyLayout
    /**
     * Set through setPresenter, or created on demand in initData and getTopicDetail.
     */
    private var presenter: TopicListDetailPresenter? = null
    /**
     * Copied from topicDetail.id in initData. It is sent as topicId on every page request and
     * stored on the AudioBean and ApiUrls.currentContentId when an item opens.
     */
    private var contentId: String? = null
    private var detailJsonPath: String? = null
    protected var praisePosition = 0

    override fun layoutRes(): Int {
        return R.layout.fragment_topic_detail_without_channel
    }

    override fun isEventBus(): Boolean {
        return true
    }

    override fun onBackPressed(): Boolean {
        return false
    }

    override fun setPresenter(presenter: TopicListDetailWrapper.Presenter) {
        // Any other Presenter implementation makes this cast throw ClassCastException.
        this.presenter = presenter as TopicListDetailPresenter
    }


    private fun bindView(view: View) {
        recyclerView = view.findViewById(R.id.recyclerview)
        emptyView = view.findViewById(R.id.empty_view)
    }

    /**
     * Order matters: bindView must run before any use of the lateinit views, and initRecycleView
     * must create the adapter before handleNewsList dereferences it.
     */
    override fun initData() {
        bindView(rootView)
        recyclerView.setPullRefreshEnabled(false)
        emptyView.setErrorType(4)
        emptyView.setOnLayoutClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onRefresh()
            }
        })
        initRecycleView()

        // A passed JSON response takes precedence over a separately passed topicDetail.
        if (topicDetailJsonResponse != null) {
            topicDetail = topicDetailJsonResponse!!.topicDetail
        }
        if (topicDetail != null) {
            contentId = topicDetail!!.id
            detailJsonPath = topicDetail!!.detailJsonPath
            // A zero version is replaced by the current time in milliseconds. getTopicDetail then
            // sends that value with every page.
            if (topicDetail!!.version == 0L) {
                topicDetail!!.version = System.currentTimeMillis()
            }
        }
        if (presenter == null)
            presenter = TopicListDetailPresenter(getContext(), this)
        // Page 1 makes handleNewsList pass true as setListData's first argument.
        pageNo = 1
        if (topicDetailJsonResponse != null) {
            // Preloaded content is shown without a request. noMore is true when the list is
            // shorter than a page; for example, a pageSize of 20 and 12 items gives 20 > 12, so
            // the footer shows the end state.
            handleNewsList(
                pageSize > topicDetailJsonResponse!!.contentList.size,
                topicDetailJsonResponse!!.contentList)
        } else {
            // Without preloaded content, the footer is reset and page 1 is fetched.
            recyclerView.setNoMore(false)
            getTopicDetail(false, pageNo)
        }
    }

    /**
     * Builds the paging request from state set in initData. topicDetail must be non-null by now,
     * because the !! on its version throws otherwise.
     */
    private fun getTopicDetail(refresh: Boolean, pageNum: Int) {
        if (presenter == null)
            presenter = TopicListDetailPresenter(getContext(), this)
        val params =
            TopicArticleParams()
        params.detailJsonPath = detailJsonPath
        params.topicId = contentId
        params.pageNum = pageNum
        params.pageSize = pageSize
        params.version = topicDetail!!.version
        // The result comes back through the View callbacks below (handleTopicDetailJson,
        // handleTopicList or handleError), not as a return value.
        presenter!!.requestTopicDetail(refresh, params)
    }

    private fun initRecycleView() {
        adapter = NewsListAdapter(getContext())
        // The channel from the launch arguments is attached to the adapter; either value may be
        // null.
        adapter!!.setChannel(ChannelBean(channelId, channelName))
        // The LRecyclerView gets this wrapper, while list data and properties changes go to
        // adapter.
        mLRecyclerViewAdapter = LRecyclerViewAdapter(adapter)
        divider = RecyclerDividerHelper.createListDecoration(activity)
        recyclerView.addItemDecoration(divider)
        recyclerView.setAdapter(mLRecyclerViewAdapter)
        recyclerView.setLayoutManager(LinearLayoutManager(getContext()))
        recyclerView.setRefreshProgressStyle(23)
        recyclerView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow)
        recyclerView.setLoadingMoreProgressStyle(23)
        // Footer texts for the loading, end-of-list and network-error states, in that order.
        recyclerView.setFooterViewHint(
            getString(R.string.list_footer_loading),
            getString(R.string.list_footer_end),
            getString(R.string.list_footer_network_error)
        )
        recyclerView.setOnLoadMoreListener { onLoadMore() }
        recyclerView.setOnRefreshListener { onRefresh() }
        // Assumes every item is a NewsItemBean. It tags the AudioBean with this topic and sets the
        // global current content id before navigating.
        adapter!!.setOnItemClickListener { position: Int, itemData: Any?, view: View? ->
            val bean = itemData as NewsItemBean
            val audioBean = AudioBean()
            audioBean.topicId = contentId
            audioBean.fromType = 3
            ApiUrls.currentContentId = contentId
            NavigationUtils.openNewsFromViewWithChannel(
                view,
                getContext(),
                bean,
                audioBean,
                null,
                null
            )
        }
        // position indexes the adapter's data list directly.
        adapter!!.setOnItemChildClickListener { baseAdapter, view, position ->
            val bean = adapter!!.getDataList()[position] as NewsItemBean
            if (view.id == R.id.follow_btn) {
                // Following needs a logged-in user; otherwise the login screen opens.
                if (UserManager2.getInstance().hasUserId()) {
                    val mediaBean = bean.mediaBean
                    // isSubScribe == 1 means the media is already followed, so the click cancels
                    // the follow; any other value adds it. The report's first argument is the
                    // opposite, true for a new follow.
                    followSubscribe(mediaBean.mediaId, mediaBean.isSubScribe == 1)
                    PageInfoUtils.reportEventAction(mediaBean.isSubScribe != 1, 1, mediaBean.mediaId)
                } else
                    NavigationUtils.openLogin(activity)
            } else if (view.id == R.id.tv_praise || view.id == R.id.praiseLayout) {
                onClickPraiseBtn(position, bean)
            } else if (view.id == R.id.tv_comment || view.id == R.id.commentLayout) {
                gotoCommentARouter(bean)
            }
        }
    }

    /**
     * Reached from the empty view's click listener and the refresh listener. It restarts from page
     * 1 with the footer reset.
     */
    private fun onRefresh() {
        pageNo = 1
        recyclerView.setNoMore(false)
        getTopicDetail(true, pageNo)
    }

    /**
     * pageNo is not advanced here. It only changes when a response reports its pageNum, so a
     * failed load asks for the same next page again.
     */
    private fun onLoadMore() {
        getTopicDetail(false, pageNo + 1)
    }

    private fun followSubscribe(mediaId: String , isSubscribed: Boolean) {
        val params =
            FollowMediaParams()
        params.mediaId = mediaId
        params.userId = UserManager2.getInstance().userId
        if (isSubscribed) {
            presenter!!.cancelFollowSubscribe(params)
        } else {
            presenter!!.addFollowSubscribe(params)
        }
    }

    /**
     * Shared sink for preloaded content and both list responses. It stops the refresh indicator,
     * hands the page to the adapter and requests the items' properties.
     */
    private fun handleNewsList(noMore: Boolean, newsList: List<NewsItemBean>) {
        recyclerView.refreshComplete(pageSize)
        adapter!!.setListData(pageNo == 1, newsList)
        requestNewsProperties(newsList)

        // Collects the ids of content types 22 and 23 as a comma list. For example, ids "a" and
        // "b" build "a,b,", and the trailing comma is trimmed to "a,b".
        var ids = ""
        for (bean in newsList) {
            if (!TextUtils.isEmpty(bean.id) && (bean.contentType == 22 || bean.contentType == 23)) {
                ids += bean.id + ","
            }
        }
        if (ids.length > 0) {
            ids = ids.substring(0, ids.length - 1)
        }
        // No live-program request is made when the page has no such items.
        if (!TextUtils.isEmpty(ids)) {
            val params = NewsLiveProgramParams()
            params.channelIds = ids
            presenter!!.requestLiveProgram(params)
        }

        // When the adapter is empty after this page, the empty view shows type 9 and the footer
        // state is left untouched.
        if (adapter!!.itemCount == 0) {
            emptyView.setErrorType(9)
        } else {
            recyclerView.setNoMore(noMore)
        }
    }

    /**
     * Receives StateEvent posts on the main thread and applies the praise state to the matching
     * item's count.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun changeItemPraiseCount(event: StateEvent) {
        handleNewsPraise(event.id, event.praiseState)
    }

    fun gotoCommentARouter(bean: NewsItemBean) {
        NavigationUtils.openNews(context, bean)
    }

    override fun handleAddFollowSubscribe(
        response: CommonResponse?,
        params: FollowMediaParams
    ) {
        NewsSubscribeUpdater.updateSubscribeState(params.mediaId, true, adapter)
    }

    override fun handleAddPraise(bean: NewsPraiseBean) {
        handleNewsPraise(bean.id, 1)
    }

    override fun handleCancelFollowSubscribe(
        response: CommonResponse?,
        params: FollowMediaParams
    ) {
        NewsSubscribeUpdater.updateSubscribeState(params.mediaId, false, adapter)
    }

    override fun handleCancelPraise(bean: NewsPraiseBean) {
        handleNewsPraise(bean.id, 0)
    }

    override fun handleError(
        refresh: Boolean,
        page: String?,
        errorCode: Int,
        msg: String?
    ) {
        // The error layout appears only when nothing is listed. Otherwise the existing items stay
        // and only the refresh indicator is stopped.
        if (adapter == null || adapter!!.itemCount == 0) {
            emptyView.setErrorType(4)
            emptyView.setErrorType(3)
        }
        recyclerView.refreshComplete(pageSize)
    }

    /**
     * Matches each program to items whose id equals the program's channelId, but only items of
     * content type 22 or 23 that have a radioTelevisionBean. Each match gets the program name, and
     * one full redraw follows all updates.
     */
    override fun handleNewsLiveProgramList(response: NewsLiveProgramResponse) {
        val newsLiveProgramList = response.list
        if (newsLiveProgramList == null || newsLiveProgramList.size <= 0) {
            return
        }
        for (bean in newsLiveProgramList) {
            for (i in 0 until adapter!!.getDataList().size) {
                if (bean != null && TextUtils.equals(
                        bean.channelId,
                        (adapter!!.getDataList()[i] as NewsItemBean).id
                    ) &&
                    ((adapter!!.getDataList()[i] as NewsItemBean).contentType == 22 || (adapter!!.getDataList()[i] as NewsItemBean).contentType == 23) &&
                    (adapter!!.getDataList()[i] as NewsItemBean).radioTelevisionBean != null
                ) {
                    (adapter!!.getDataList()[i] as NewsItemBean).radioTelevisionBean.liveProgramName =
                        bean.liveProgramName
                }
            }

        }
        adapter!!.notifyDataSetChanged()
    }

    /**
     * A missing id still goes through getPropertiesById. isPraise 1 adds one; any other value
     * subtracts one but never below zero. For example, 5 becomes 6 with 1, and 0 stays 0 with 0.
     */
    fun handleNewsPraise(id: String?, isPraise: Int) {
        if (adapter != null) {
            val properties = adapter!!.getPropertiesById(id)
            val count = properties.praiseCount
            properties.praiseCount = if (isPraise == 1) count + 1 else if (count - 1 < 0) 0 else count - 1
            adapter!!.updateProperties(properties)
        }
    }

    override fun handleTopicDetail(result: NewsDetailResult) {
        topicDetail = result.topicDetailResult
    }

    /**
     * The response decides the current page. topicDetail is replaced only by page 1, and
     * noMoreData() sets the footer.
     */
    override fun handleTopicDetailJson(response: TopicDetailJsonResponse) {
        pageNo = response.pageNum
        if (pageNo == 1) {
            topicDetail = response.topicDetail
        }
        handleNewsList(response.noMoreData(), response.contentList)
    }

    /**
     * Here the end of the list is inferred: a page with fewer items than pageSize counts as the
     * last one.
     */
    override fun handleTopicList(result: NewsContentResult) {
        pageNo = result.pageNum
        handleNewsList(pageSize > result.list.size, result.list)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun readCountChange(event: ReadCountEvent) {
        // Acts only when the feature switch shows read counts on lists. The adapter is updated
        // only when the count actually differs.
        if (adapter != null && AppFeatureSwitch.isShowNewsViewOnNewsList()) {
            val properties = adapter!!.getPropertiesOf(event.itemBean)
            if (properties.readCount != event.itemBean.visitCount) {
                properties.readCount = event.itemBean.visitCount
                adapter!!.updateProperties(properties)
            }
        }
    }

    /**
     * 请求对应闻列表的属性
     *
     * @param newsList
     */
    fun requestNewsProperties(newsList: List<NewsItemBean>) {
        // The callback uses adapter?. so a missing adapter ignores the result instead of throwing.
        NewsPropertiesHelper.loadNewsProperties(newsList) {
            adapter?.mergePropertiesResult(it)
        }
    }

    /**
     * Whether this is a like or an unlike follows properties.isPraise at click time. Statistics
     * are recorded first, then the matching request is sent. Articles use the news praise API.
     * Subscribe items with a mediaBean use the media praise API with the user id. Any other item
     * gets statistics only, and no request is sent.
     */
    fun onClickPraiseBtn(position: Int, itemBean: NewsItemBean) {
        praisePosition = position
        val properties = adapter!!.getPropertiesOf(itemBean)
        val itemStatParams = StatisticParamsUtils.buildNewsParams(itemBean)
        if (!properties.isPraise) {
            val event = ContentStatEvent()
            event.setId(itemBean.id)
            event.setTitle(itemBean.title)
            event.setUrl(itemBean.url)
            event.setPublishTime(itemBean.publishTime)
            event.setChannelId(itemBean.channelId)
            event.setCoverImg(itemBean.mCoverImg_s)
            NewsBehaviorManager.getInstance().addEvent(event)
            AppStatisticUtils.getInstance().like(itemStatParams)
        } else {
            AppStatisticUtils.getInstance().cancelLike(itemStatParams)
        }
        if (itemBean.isArticle) {
            val addPraiseParams = NewsAddPraiseParams()
            addPraiseParams.id = itemBean.id
            if (properties.isPraise) {
                presenter!!.cancelPraise(addPraiseParams)
            } else {
                presenter!!.addPraise(addPraiseParams)
            }
        } else if (itemBean.isSubscribe && itemBean.mediaBean != null) {
            val addPraiseParams = AddPraiseParams()
            addPraiseParams.contentId = itemBean.mediaBean.id
            addPraiseParams.userId = UserManager2.getInstance().userId
            if (properties.isPraise) {
                presenter!!.mediaDelPraise(addPraiseParams)
            } else {
                presenter!!.mediaAddPraise(addPraiseParams)
            }
        }
    }

    /**
     * A null bean is ignored. Otherwise the item's id becomes the global current content id before
     * the news page opens.
     */
    override fun onItemClick(bean: NewsItemBean?, position: Int) {
        if (bean != null) {
            ApiUrls.currentContentId = bean.id
            NavigationUtils.openNews(getContext(), bean)
        }
    }

}
