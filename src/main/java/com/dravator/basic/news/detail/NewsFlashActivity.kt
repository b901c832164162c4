/*
 * Shows a paged news-flash list under a collapsing header, drawing its items from one of two
 * sources: when an injected channelCode is present, a site-channel request made directly with
 * RxJava, otherwise a NewsListPresenter queried with the channel id of an injected StyleCardBean.
 * initData binds views, injects extras, loads the header image, builds the list and requests the
 * first page. Both sources deliver into handleNewsListResponse, which hands non-empty pages to
 * initCommentCount to append them and advance pageNum. pageNum and the no-more footer are the
 * shared paging state that refresh, load-more and onNewIntent reset or advance. Scrolling retitles
 * the toolbar with the first visible item's publish time, and VideoManager playback follows the
 * activity lifecycle and rows leaving the screen.
 */
package com.dravator.basic.news.detail

import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.NonNull
import androidx.annotation.RequiresApi
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.github.jdsjlzx.ItemDecoration.DividerDecoration
import com.github.jdsjlzx.recyclerview.LRecyclerView
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.dravator.basic.common.http.RetrofitManager
import com.dravator.basic.common.utils.ImageLoader2
import com.dravator.basic.core.utils.StatusBarUtils
import com.dravator.basic.common.utils.ToastUtils2
import com.dravator.basic.common.widget.EmptyLayout
import com.dravator.basic.core.base.BaseActivity
import com.dravator.basic.core.utils.NavigationUtils
import com.dravator.basic.core.widget.media.XYVideoPlayer
import com.dravator.basic.dao.appConfig.UserManager2
import com.dravator.basic.dao.logic.news.RequestNewsListLogic
import com.dravator.basic.dao.model.params.news.GetNewsBySiteCodeParams
import com.dravator.basic.dao.model.params.news.NewsContentListParams
import com.dravator.basic.dao.model.params.subscribe.FollowMediaParams
import com.dravator.basic.dao.model.response.ChannelBean
import com.dravator.basic.dao.model.response.news.NewsContentResult
import com.dravator.basic.dao.model.response.news.NewsItemBean
import com.dravator.basic.dao.model.response.news.StyleCardBean
import com.dravator.basic.dao.model.response.subscribe.AudioBean
import com.dravator.basic.dao.presenter.news.NewsListPresenter
import com.dravator.basic.dao.wrapper.news.NewsListWrapper
import com.dravator.basic.news.R
import com.dravator.basic.news.adapter.TodayNewsAdapter
import com.dravator.luck.picture.lib.tools.ScreenUtils

import app.api.MainApi
import app.api.NewsApi
import app.helper.DateUtils2
import app.helper.NewsContentParser
import app.helper.RxLifecycleUtils
import app.helper.SiteConfig
import app.player.VideoManager

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

@Route(path = "/news/NewsFlashActivity")
class NewsFlashActivity : BaseActivity<NewsListPresenter>(), NewsListWrapper.View {
    private var mIvBg: ImageView? = null
    private var mChannelId: String? = null
    private var mNewsListParams: NewsContentListParams? = null
    private var mPresenter: NewsListWrapper.Presenter? = null
    protected var mLRecyclerViewAdapter: LRecyclerViewAdapter? = null
    private var mTodayAdapter: TodayNewsAdapter? = null
    /**
     * Holds only the most recent page: handleNewsListResponse clears it before adding each
     * non-empty result, and initCommentCount passes it to the adapter.
     */
    private val mNewsList = mutableListOf<NewsItemBean>()
    private var leftBtn: ImageButton? = null
    private var titleTv: TextView? = null
    private var recyclerView: LRecyclerView? = null
    private var emptyView: EmptyLayout? = null
    private var app_bar: AppBarLayout? = null
    private var toolbar: Toolbar? = null
    private var ibCloseNormal: ImageButton? = null

    protected var divider: DividerDecoration? = null

    /**
     * Total item count reported by the last response; initCommentCount stops load-more once the
     * adapter holds at least this many items.
     */
    private var totalSize = 0

    /**
     * Read only when channelCode is empty: its channelId drives the presenter request and its
     * headImg the header image, so in that case it must be non-null or initData throws.
     */
    @Autowired
    @JvmField
    var styleCardBean: StyleCardBean? = null

    /**
     * When non-empty, selects the site-channel request path and the channel-json header image
     * instead of styleCardBean.
     */
    @Autowired
    @JvmField
    var channelCode: String? = null

    @Autowired
    @JvmField
    var contentId: String? = null

    /**
     * Set once a page-1 response arrives; until then onScrolled does not index the adapter's data.
     */
    private var isReady = false
    private var version: Long = 0

    override fun getContentView(): Int {
        StatusBarUtils.setColor(this, 0)
        StatusBarUtils.setLightMode(this)

        return R.layout.activity_news_flash_more
    }

    /**
     * Order matters: bindView fills the view fields that every later step dereferences with !!,
     * and inject must run before channelCode and styleCardBean are read. onNewIntent runs this
     * again, which builds a new adapter and registers the listeners again.
     */
    override fun initData() {
        bindView(rootView)
        ARouter.getInstance().inject(this)

        if (!TextUtils.isEmpty(channelCode)) {
            getChannelInfo(channelCode)
        } else {
            mChannelId = styleCardBean!!.channelId
            if (TextUtils.isEmpty(styleCardBean!!.headImg)) {
                mIvBg!!.setBackgroundResource(R.drawable.ic_news_flash_bg)
            } else {
                ImageLoader2.loadImage(
                    0,
                    mIvBg!!.getContext(),
                    mIvBg,
                    styleCardBean!!.headImg,
                    0.0f,
                    null,
                    R.drawable.ic_news_flash_bg,
                    R.drawable.ic_news_flash_bg
                )
            }
        }
        initRecycleView()

        // The empty view starts in state 2 before the first request; responses later switch it to
        // 4 or 9.
        emptyView!!.setErrorType(2)

        getData()

        // The cast requires the toolbar's parent to be a CollapsingToolbarLayout; a top margin
        // equal to the status-bar height keeps the toolbar below the status bar, which the
        // fullscreen layout flags let content draw under.
        val layoutParams: ViewGroup.MarginLayoutParams =
            toolbar!!.layoutParams as CollapsingToolbarLayout.LayoutParams
        layoutParams.setMargins(0, ScreenUtils.getStatusBarHeight(activity), 0, 0)
        toolbar!!.layoutParams = layoutParams

        app_bar!!.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            @RequiresApi(api = 21)
            override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                // Progress is the collapsed fraction: with a scroll range of 400 px, an offset of
                // -400 gives 1 (solid toolbar, black back icon) and -200 gives 0.5 (transparent).
                // With a range of 0 and an offset of 0 the quotient is NaN, which fails the check
                // and takes the transparent branch.
                val totalScrollRange = appBarLayout.totalScrollRange
                val progress = Math.abs(verticalOffset) / totalScrollRange.toFloat()
                // Header fully collapsed: show the solid toolbar
                if (progress >= 1f) {
                    leftBtn!!.setImageResource(R.drawable.ic_left_back_black)
                    val window = this@NewsFlashActivity.window
                    // FLAG_TRANSLUCENT_STATUS must be cleared and
                    // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set for statusBarColor to take effect, so
                    // both branches apply the same window setup before choosing a colour.
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)

                    window.decorView.systemUiVisibility =
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                    window.statusBarColor = resources.getColor(R.color.login_register_bg)
                    StatusBarUtils.setLightMode(activity)
                    toolbar!!.setBackgroundColor(resources.getColor(R.color.login_register_bg))
                    toolbar!!.visibility = View.VISIBLE
                } else {
                    // INVISIBLE rather than GONE keeps the toolbar's space in the layout while the
                    // header is expanded.
                    toolbar!!.visibility = View.INVISIBLE
                    //透明状态栏
                    val window = this@NewsFlashActivity.window
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)

                    window.decorView.systemUiVisibility =
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                    window.statusBarColor = Color.parseColor("#00000000")
                    StatusBarUtils.setLightMode(activity)
                }
            }
        })

        // The close button over the expanded header is pushed below the status bar only when its
        // layout params support margins.
        ibCloseNormal!!.setOnClickListener { finish() }
        if (ibCloseNormal!!.layoutParams is ViewGroup.MarginLayoutParams) {
            val closeLayoutParams = ibCloseNormal!!.layoutParams as ViewGroup.MarginLayoutParams
            closeLayoutParams.topMargin = StatusBarUtils.getStatusBarHeight(context)
            ibCloseNormal!!.layoutParams = closeLayoutParams
        }
    }

    /**
     * Only sets the header image from the channel's JSON thumb; on failure the default background
     * is used. The list items do not come from this request.
     */
    private fun getChannelInfo(channelCode: String?) {
        RetrofitManager.getInstance()
            .create(MainApi::class.java)
            .fetchChannelJsonByUrl(String.format("https://media.example/json/channel/%s.channeljson", channelCode))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(RxLifecycleUtils.bindToContext(activity))
            .subscribe(object : Observer<ChannelBean> {
                override fun onSubscribe(d: Disposable) {

                }

                override fun onNext(bean: ChannelBean) {
                    if (bean != null) {
                        ImageLoader2.loadImage(
                            0,
                            mIvBg!!.getContext(),
                            mIvBg,
                            bean.getThumb(),
                            0.0f,
                            null,
                            R.drawable.ic_news_flash_bg,
                            R.drawable.ic_news_flash_bg
                        )
                    } else {
                        mIvBg!!.setBackgroundResource(R.drawable.ic_news_flash_bg)
                    }
                }


                override fun onError(e: Throwable) {
                    mIvBg!!.setBackgroundResource(R.drawable.ic_news_flash_bg)
                }

                override fun onComplete() {

                }

            })
    }

    /**
     * A view whose id is missing from the layout leaves its field null, and the later !! uses
     * would then throw.
     */
    private fun bindView(rootView: View) {
        leftBtn = rootView.findViewById(R.id.left_btn)
        titleTv = rootView.findViewById(R.id.title_tv)
        recyclerView = rootView.findViewById(R.id.recyclerview)
        emptyView = rootView.findViewById(R.id.empty_view)
        app_bar = rootView.findViewById(R.id.app_bar)
        toolbar = rootView.findViewById(R.id.toolbar)
        mIvBg = rootView.findViewById(R.id.title_bg)
        ibCloseNormal = rootView.findViewById(R.id.left_btn_normal)
    }

    override fun setPresenter(presenter: NewsListWrapper.Presenter?) {
        mPresenter = presenter
    }

    /**
     * Dispatches to one source: with a channelCode, the direct site-channel request; otherwise the
     * presenter, created on first use, with one reused params object whose channel, page number
     * and page size are refreshed on each call, so load-more asks for the current pageNum.
     */
    private fun getData() {
        if (!TextUtils.isEmpty(channelCode)) {
            request24HoursNewsRequest()
        } else {
            if (null == mPresenter) {
                mPresenter = NewsListPresenter(context, this)
            }
            if (null == mNewsListParams) {
                mNewsListParams = NewsContentListParams()
            }
            mNewsListParams!!.channelId = mChannelId
            mNewsListParams!!.pageNum = pageNum
            mNewsListParams!!.pageSize = pageSize
            mPresenter!!.requestNewsList(mNewsListParams)
        }
    }


    /**
     * Each call creates a fresh TodayNewsAdapter wrapped in an LRecyclerViewAdapter.
     * Pull-to-refresh is disabled on the view, and load-more calls getData with the pageNum left
     * by the last appended page.
     */
    private fun initRecycleView() {
        leftBtn!!.setOnClickListener { finish() }

        mTodayAdapter = TodayNewsAdapter(context)
        mLRecyclerViewAdapter = LRecyclerViewAdapter(mTodayAdapter)
        recyclerView!!.adapter = mLRecyclerViewAdapter
        recyclerView!!.setPullRefreshEnabled(false)
        recyclerView!!.layoutManager = LinearLayoutManager(context)
        recyclerView!!.setRefreshProgressStyle(23)
        recyclerView!!.setArrowImageView(R.drawable.ic_pulltorefresh_arrow)
        recyclerView!!.setLoadingMoreProgressStyle(23)
        recyclerView!!.setFooterViewHint(
            getString(R.string.list_footer_loading),
            getString(R.string.list_footer_end),
            getString(R.string.list_footer_network_error)
        )
        recyclerView!!.setOnLoadMoreListener { onLoadMore() }
        recyclerView!!.setOnRefreshListener { onRefresh() }
        recyclerView!!.addOnChildAttachStateChangeListener(object :
            androidx.recyclerview.widget.RecyclerView.OnChildAttachStateChangeListener {
            override fun onChildViewAttachedToWindow(view: View) {

            }

            // When a row scrolls off, its player is released if it is playing, except when that
            // player is fullscreen or any fullscreen player is showing, so a fullscreen video
            // keeps running.
            override fun onChildViewDetachedFromWindow(view: View) {

                val videoPlayer: XYVideoPlayer? = view.findViewById(R.id.video_play)
                if (videoPlayer != null && !videoPlayer.isIfCurrentIsFullscreen) {
                    if (VideoManager.isFullscreenShowing(activity)) {
                        return
                    }
                    if (videoPlayer.isInPlayingState) {
                        VideoManager.releaseVideoPlayer()
                    }
                }
            }

        })

        // Opens the tapped article, passing an AudioBean that carries this list's channel id.
        mTodayAdapter!!.setOnItemClickListener { position, item, extra ->
            val articleBean = item as NewsItemBean
            val audioModel = AudioBean(2)
            audioModel.channelId = mChannelId
            NavigationUtils.openNewsItem(context, articleBean, audioModel)
        }

        recyclerView!!.addOnScrollListener(object :androidx.recyclerview.widget.RecyclerView.OnScrollListener(){
            override fun onScrollStateChanged(
                @NonNull recyclerView: androidx.recyclerview.widget.RecyclerView,
                newState: Int
            ) {
                super.onScrollStateChanged(recyclerView, newState)
            }

            override fun onScrolled(
                @NonNull recyclerView: androidx.recyclerview.widget.RecyclerView,
                dx: Int,
                dy: Int
            ) {
                super.onScrolled(recyclerView, dx, dy)
                // First visible position 0 or 1 maps to data index 0, and position 5 maps to index
                // 4.
                var index = 0
                if (isReady) {
                    val layoutManager = recyclerView.layoutManager
                    if (layoutManager is LinearLayoutManager) {
                        // Position 0 is the list header, so shift back by one
                        index = if(layoutManager.findFirstVisibleItemPosition() == 0 || layoutManager.findFirstVisibleItemPosition() <= 1){
                            0
                        }else{
                            layoutManager.findFirstVisibleItemPosition() - 1
                        }
                        val itemNewsType = mTodayAdapter!!.getDataList().get(index)
                            .contentType
                        // Picks the nested bean that holds the publish time: 6 uses topicBean, 7
                        // liveBean, and 11, 13, 14, 15 and 17 mediaBean, while types below 6 and
                        // 8, 9 and 10 use articleBean. Other types of 6 or more, such as 12 or 16,
                        // leave the title unchanged.
                        if (itemNewsType >= 6 && itemNewsType != 8 && itemNewsType != 9 && itemNewsType != 10) {
                            if (itemNewsType == 6) {
                                titleTv!!.text = DateUtils2.formatTime(
                                    mTodayAdapter!!.getDataList().get(index)
                                        .topicBean.publishTime
                                )
                            } else if (itemNewsType == 7) {
                                titleTv!!.text = DateUtils2.formatTime(
                                    mTodayAdapter!!.getDataList().get(index)
                                        .liveBean.publishTime
                                )
                            } else if (itemNewsType == 11 || itemNewsType == 13 || itemNewsType == 14 || itemNewsType == 15 || itemNewsType == 17) {
                                titleTv!!.text = DateUtils2.formatTime(
                                    mTodayAdapter!!.getDataList().get(index)
                                        .mediaBean.publishTime
                                )
                            }
                        } else {
                            titleTv!!.text =
                                DateUtils2.formatTime(mTodayAdapter!!.getDataList().get(index).articleBean.publishTime)
                        }

                    }
                }
            }
        })
    }

    /**
     * initData is rerun in full, so the header, adapter and first request follow the new extras;
     * extras absent from the new intent keep their previous values.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // The new intent is kept for injection, and paging starts again at page 1, as on refresh.
        setIntent(intent)
        pageNum = 1
        recyclerView!!.setNoMore(false)

        initData()
    }

    /**
     * Resets to page 1 and clears the no-more footer before requesting, as onNewIntent does.
     */
    private fun onRefresh() {
        pageNum = 1
        recyclerView!!.setNoMore(false)
        getData()
    }

    /**
     * pageNum already points at the next page, because initCommentCount advances it after each
     * appended page.
     */
    private fun onLoadMore() {
        getData()
    }

    private fun followSubscribe(mediaId: String, isSubscribe: Boolean) {
        val params = FollowMediaParams()
        params.mediaId = mediaId
        params.userId = UserManager2.getInstance().userId
    }

    /**
     * Updates every item in the latest page that is marked subscribed and whose media id matches,
     * setting its flag to 1 or 0 and refreshing the row at its index in mNewsList.
     */
    private fun handleFollowSubscribe(mediaId: String, isSubscribe: Boolean) {
        if (mNewsList != null && !mNewsList.isEmpty()) {
            for (i in 0 until mNewsList.size) {
                val itemBean = mNewsList[i]
                if (itemBean.isSubscribe) {
                    val mediaBean = itemBean.mediaBean
                    if (mediaId == mediaBean.mediaId) {
                        mediaBean.setIsSubScribe(if (isSubscribe) 1 else 0)
                        mTodayAdapter!!.notifyItemChanged(i)
                    }
                }
            }
        }
    }

    /**
     * Shared sink for both sources. A null or empty page completes the footer and sets the empty
     * view to 4, then to 9 if the adapter holds nothing; if items are already shown and pageNum is
     * 1, the no-more footer is set. pageNum is not advanced on this path. A non-empty page
     * replaces mNewsList and goes to initCommentCount to be appended.
     */
    override fun handleNewsListResponse(result: NewsContentResult) {
        totalSize = result.getTotal()
        if (this.pageNum == 1) {
            isReady = true
        }
        if (result.getList() == null || result.getList().size <= 0) {
            recyclerView!!.refreshComplete(pageSize)
            emptyView!!.setErrorType(4)
            if (mTodayAdapter!!.itemCount == 0) {
                emptyView!!.setErrorType(9)
            } else if (this.pageNum == 1) {
                recyclerView!!.setNoMore(true)
            }
        } else {
            mNewsList.clear()
            mNewsList.addAll(result.list)
            recyclerView!!.refreshComplete(pageSize)
            initCommentCount(result)

        }
    }

    /**
     * Reacts only to errors tagged with RequestNewsListLogic's class name, which the direct site
     * request also uses. With nothing shown the empty view goes to 9; otherwise tapping the
     * footer's network-error state retries through onLoadMore at the same pageNum.
     */
    override fun handleError(isRefresh: Boolean, source: String, errorCode: Int, message: String?) {
        if (RequestNewsListLogic::class.java.name.equals(source, ignoreCase = true)) {
            recyclerView!!.refreshComplete(pageSize)
            if (mTodayAdapter!!.itemCount <= 0) {
                emptyView!!.setErrorType(9)
            } else {
                recyclerView!!.setOnNetWorkErrorListener { onLoadMore() }
            }
            ToastUtils2.showToast(message)
        }
    }

    /**
     * Joins the page's non-empty ids with commas and drops the trailing comma: ids "a", "" and "b"
     * give "a,b". The page is appended, the no-more check made and pageNum advanced only when at
     * least one id exists; a page with only empty ids is dropped, and the same page is requested
     * again next time.
     */
    private fun initCommentCount(result: NewsContentResult) {
        val contentStr = StringBuilder()
        val list = result.getList()
        for (itemBean in list) {
            if (!TextUtils.isEmpty(itemBean.getId())) {
                contentStr.append(itemBean.getId()).append(",")
            }
        }
        var contentsIds = contentStr.toString()
        if (contentsIds.isNotEmpty()) {
            contentsIds = contentsIds.substring(0, contentsIds.length - 1)
        }
        if (!TextUtils.isEmpty(contentsIds)) {
            emptyView!!.setErrorType(4)
            if (mNewsList.size == 0 && mTodayAdapter!!.itemCount == 0) {
                emptyView!!.setErrorType(9)
            } else {
                // The first argument is true only while loading page 1.
                mTodayAdapter!!.addData(pageNum == 1, mNewsList)
            }
            // Example: with totalSize 25, once appending brings the adapter to 25 or more items,
            // further load-more stops.
            if (mTodayAdapter!!.itemCount >= totalSize) {
                recyclerView!!.setNoMore(true)
            }
            ++pageNum
        }
    }

    /**
     * The site code depends on the SiteConfig flag, the channel code is fixed, and sortType is
     * added to the param map. The body is parsed on the io thread, because map sits upstream of
     * observeOn, and the parsed result reaches handleNewsListResponse on the main thread.
     */
    private fun request24HoursNewsRequest() {
        val params = GetNewsBySiteCodeParams()
        if (SiteConfig.isSiteOption73()) {
            params.siteCode = "staging.portal.example"
        } else {
            params.siteCode = "portal.example"
        }
        params.channelCode = "guiyangjiaxiu24h"
        params.pageNum = pageNum
        params.pageSize = pageSize
        val parament = params.map
        parament["sortType"] = "2"
        RetrofitManager.getInstance()
            .create(NewsApi::class.java)
            .getSiteChannelListRx(parament)
            .map { responseBody -> NewsContentParser.parseNewsContentResult(responseBody) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(RxLifecycleUtils.bindToContext(activity))
            .subscribe(object : Observer<NewsContentResult> {
                override fun onSubscribe(d: Disposable) {

                }

                override fun onNext(result: NewsContentResult) {
                    handleNewsListResponse(result)
                }

                // Failures from this request go to `handleError` as the news-list logic's own.
                override fun onError(e: Throwable) {
                    handleError(false, RequestNewsListLogic::class.java.name, 0, e.toString())
                }

                override fun onComplete() {

                }
            })
    }

    /**
     * VideoManager receives the back press first; when it reports the press as handled, the
     * activity stays open.
     */
    override fun onBackPressed() {
        if (VideoManager.handleBackPressed(this)) {
            return
        }
        super.onBackPressed()
    }

    /**
     * Playback follows the activity lifecycle: it is paused here, resumed in onResume and released
     * in onDestroy.
     */
    override fun onPause() {
        super.onPause()
        VideoManager.pauseVideo()
    }

    override fun onResume() {
        super.onResume()
        VideoManager.resumeVideo()
    }

    override fun onDestroy() {
        super.onDestroy()
        VideoManager.releaseVideoPlayer()
    }
}
