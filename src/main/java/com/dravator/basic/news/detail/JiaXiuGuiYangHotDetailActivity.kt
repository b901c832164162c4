/*
 * Shows the hot news list for one channel card under a header image and a header text image. Rows
 * come either through NewsListPresenter or, for a shared channel, straight from NewsApi by site
 * code. ARouter injects styleCardBean and isShareChannel in initWidget; initData then takes the
 * channel id from the card and calls getData, and onRefresh calls getData again. Every successful
 * load ends in handleNewsListResponse, which fills or extends the FlashHotNewsAdapter according to
 * isRefresh. Failures go through handleError or the shared-channel onError, and emptyView is
 * switched between error types at each of these stages.
 */
package com.dravator.basic.news.detail

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dravator.basic.common.http.RetrofitManager
import com.dravator.basic.common.widget.EmptyLayout
import com.dravator.basic.core.utils.NavigationUtils
import com.dravator.basic.core.utils.StatusBarUtils
import com.dravator.basic.dao.logic.news.RequestNewsListLogic
import com.dravator.basic.dao.model.params.BaseListParam
import com.dravator.basic.dao.model.params.news.GetNewsBySiteCodeParams
import com.dravator.basic.dao.model.params.news.NewsContentListParams
import com.dravator.basic.dao.model.response.ChannelBean
import com.dravator.basic.dao.model.response.news.NewsContentResult
import com.dravator.basic.dao.model.response.news.NewsItemBean
import com.dravator.basic.dao.model.response.news.StyleCardBean
import com.dravator.basic.dao.model.response.subscribe.AudioBean
import com.dravator.basic.dao.presenter.news.NewsListPresenter
import com.dravator.basic.dao.wrapper.news.NewsListWrapper
import com.dravator.basic.news.R
import com.dravator.basic.news.adapter.FlashHotNewsAdapter
import com.dravator.xinhuasdk.base.activity.HBaseRecyclerViewActivity
import com.dravator.xinhuasdk.smartrefresh.RecyclerMode
import com.dravator.xinhuasdk.smartrefresh.itemdivider.HorizontalDividerItemDecoration
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import app.api.NewsApi
import app.helper.ChannelUtil
import app.helper.IconLoader
import app.helper.NewsContentParser
import app.helper.RxLifecycleUtils
import app.helper.SiteConfig
import component.AppComponent

@Route(path = "/news/JiaXiuGuiYangHotDetailActivity")
open class JiaXiuGuiYangHotDetailActivity : HBaseRecyclerViewActivity(), NewsListWrapper.View {

    /**
     * Page size for the channel list and the shared channel, 20 or 10 by site config; the hot news
     * list ignores it and asks for 20.
     */
    private val pageSize: Int = if (SiteConfig.useLargePageSize()) 20 else 10

    /**
     * Filled by ARouter.inject from the route extras; true sends getData to requestShareChannel
     * instead of the presenter.
     */
    @Autowired
    @JvmField
    var isShareChannel: Boolean = false

    private var mChannelId: String? = null
    private var mNewsListParams: NewsContentListParams? = null
    private var presenter: NewsListWrapper.Presenter? = null

    private lateinit var ivTop: ImageView
    private lateinit var ivText: ImageView
    private lateinit var ivBack: ImageView
    private lateinit var emptyView: EmptyLayout

    /**
     * Set by ARouter.inject in initWidget; any read before that throws
     * UninitializedPropertyAccessException.
     */
    @Autowired
    lateinit var styleCardBean: StyleCardBean

    override fun getContentLayoutId(): Int {
        return R.layout.activity_jia_xiu_gui_yang_hot_detail
    }

    override fun setupActivityComponent(appComponent: AppComponent) {}

    private fun bindView(contentView: View) {
        ivTop = contentView.findViewById(R.id.iv_top)
        ivText = contentView.findViewById(R.id.iv_text)
        ivBack = contentView.findViewById(R.id.iv_back)
        emptyView = contentView.findViewById(R.id.empty_view)

        ivBack.setOnClickListener { v: View -> myClick(v) }
    }

    /**
     * 点击事件
     */
    private fun myClick(v: View) {
        val id = v.id
        if (id == R.id.iv_back) {
            finish()
        }
    }

    override fun initWidget(savedInstanceState: Bundle?) {
        super.initWidget(savedInstanceState)
        // bindView must run first because the lines below use the bound views, and inject must
        // come before the styleCardBean read in the head-image branch.
        bindView(mRootContentView)
        ARouter.getInstance().inject(this)

        val layoutParams = ivBack.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.topMargin = StatusBarUtils.getStatusBarHeight(this)
        ivBack.layoutParams = layoutParams
        setRecylerMode(RecyclerMode.NONE)

        // mEmptyLayout comes from the base activity and is a different view from the emptyView
        // bound here, which the rest of this class drives.
        mEmptyLayout.setErrorType(4)

        if (SiteConfig.showHeadImage()) {
            Glide.with(ivTop)
                .load(styleCardBean.headImg)
                .placeholder(R.drawable.icon_hot_top_bg)
                .error(R.drawable.icon_hot_top_bg)
                .into(ivTop)
        }
    }



    public override fun handleError(tag: Boolean, target: String?, errorCode: Int, msg: String?) {
        // Only failures tagged with RequestNewsListLogic's class name, compared
        // case-insensitively, switch to the error state, and only while the list is empty; every
        // failure still shows a toast with its message.
        if (RequestNewsListLogic::class.java.name.equals(target, ignoreCase = true) && mAdapter.itemCount == 0) {
            emptyView.setErrorType(9)
        }
        ToastUtils.showLong(msg)
    }

    override fun handleNewsListResponse(result: NewsContentResult?) {
        // Resets emptyView to type 4 first, replacing the type 2 set in initData or a type 9 from
        // an earlier failure; a null result stops there and leaves the rows unchanged.
        emptyView.setErrorType(4)
        if (null == result) {
            return
        }
        val list = result.list
        if (list != null && !list.isEmpty()) {
            // On refresh the rows are replaced, otherwise appended; for example, a first page of
            // 10 items shows 10 rows, and a later page of 10 makes 20.
            if (isRefresh) {
                mAdapter.setList(list)
            } else {
                mAdapter.addData(list)
            }
        } else {
            // An empty page on refresh clears the list and shows error type 9; an empty page while
            // loading more changes nothing.
            if (isRefresh) {
                mAdapter.setList(ArrayList<NewsItemBean>())
                if (mAdapter.itemCount == 0) {
                    emptyView.setErrorType(9)
                }
            }

        }
    }

    override fun setPresenter(presenter: NewsListWrapper.Presenter?) {
        this.presenter = presenter
    }

    override fun getRecyclerAdapter(): BaseQuickAdapter<*, *> {
        return FlashHotNewsAdapter()
    }

    override fun getDividerItemDecoration(): RecyclerView.ItemDecoration {
        return HorizontalDividerItemDecoration.Builder(this)
            .colorResId(R.color.theme_big_bg_color)
            .sizeResId(R.dimen.size_1).showLastDivider().build()
    }

    /**
     * The tapped row opens through NavigationUtils with an AudioBean carrying this channel's id,
     * which initData took from the card.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        super.onItemClick(adapter, view, position)
        val bean = adapter.getItem(position) as NewsItemBean
        val audioBean = AudioBean(2)
        audioBean.channelId = mChannelId
        NavigationUtils.openNewsItem(this, bean, audioBean)
    }


    override fun initData(bundle: Bundle?) {
        super.initData(bundle)
        // mChannelId must be set before getData, which copies it into the list params.
        mChannelId = styleCardBean.channelId
        emptyView.setErrorType(2)
        getData()
    }

    private fun getData() {
        requestHeaderPic()

        // There are three sources: the shared channel by site code, the hot news list, or the
        // channel list paged by the base class's mPage; the presenter is created once and reused
        // across refreshes.
        if (isShareChannel) {
            requestShareChannel()
        } else {
            if (SiteConfig.useHotNewsList()) {
                if (null == presenter) {
                    presenter = NewsListPresenter(this, this)
                }
                // The hot list always asks for page 1 with 20 rows, whatever mPage and pageSize
                // hold.
                val param = BaseListParam(1)
                param.pageSize = 20
                presenter!!.requestHotNewsList(param)
            } else {
                if (null == presenter) {
                    presenter = NewsListPresenter(this, this)
                }
                // The params object is kept between calls, and only its channel, page and size are
                // rewritten each time.
                if (null == mNewsListParams) {
                    mNewsListParams = NewsContentListParams()
                }
                mNewsListParams!!.channelId = mChannelId
                mNewsListParams!!.pageNum = mPage
                mNewsListParams!!.pageSize = pageSize
                presenter!!.requestNewsList(mNewsListParams)
            }
        }


    }

    private fun requestHeaderPic() {

        // Runs on every getData, so each refresh fetches the channel info again and reloads the
        // header text image.
        ChannelUtil.requestChannelInfo(styleCardBean.channelCode)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(RxLifecycleUtils.bindToContext(this@JiaXiuGuiYangHotDetailActivity))
            .subscribe(object : Observer<ChannelBean?> {
                override fun onSubscribe(d: Disposable) {}
                override fun onNext(channelBean: ChannelBean) {
                    // A missing or blank thumb and a failed request both fall back to the bundled
                    // icon_hot_top_text.png.
                    if (channelBean != null && !TextUtils.isEmpty(channelBean.thumb)) {
                        Glide.with(ivText)
                            .load(channelBean.thumb)
                            .into(ivText)

                    } else {
                        IconLoader.loadIcon(ivText, "icon_hot_top_text.png")
                    }
                }

                override fun onError(e: Throwable) {
                    e.printStackTrace()
                    IconLoader.loadIcon(ivText, "icon_hot_top_text.png")
                }

                override fun onComplete() {}
            })
    }


    override fun onRefresh(refreshLayout: RefreshLayout) {
        super.onRefresh(refreshLayout)
        getData()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtils.setTranslucentStatusBar(this)
        StatusBarUtils.setStatusBarTextMode(this)
        setBackEnable(false)
    }


    /**
     * 按站点编码请求共享频道的新闻列表
     */
    private fun requestShareChannel() {
        val params = GetNewsBySiteCodeParams()
        if (SiteConfig.isTestEnvironment()) {
            // The site code follows the environment, while the channel code below is fixed, so the
            // shared list does not depend on the card's channel.
            params.siteCode = "staging.example"
        } else {
            params.siteCode = "portal.example"
        }
        params.channelCode = "guiyangjiaxiurebang"
        params.pageNum = 1
        params.pageSize = pageSize
        val map = params.map
        // sortType is added to the map taken from params before that map is passed to
        // getSiteChannelListRx.
        map["sortType"] = "2"

        RetrofitManager.getInstance()
            .create(NewsApi::class.java)
            .getSiteChannelListRx(map)
            .map(NewsContentParser::parse)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(RxLifecycleUtils.bindToContext(this@JiaXiuGuiYangHotDetailActivity))
            .subscribe(object : Observer<NewsContentResult?> {
                override fun onSubscribe(d: Disposable) {}
                override fun onNext(t: NewsContentResult) {
                    // Going through handleNewsListResponse means isRefresh decides whether the
                    // rows replace or extend the list.
                    handleNewsListResponse(t)
                }
                // A failed shared-channel request shows the error state when no rows are shown,
                // and a toast in every case, as handleError does for the news list.
                override fun onError(e: Throwable) {
                    if (mAdapter.itemCount == 0) {
                        emptyView.setErrorType(9)
                    }
                    ToastUtils.showLong(e.message)
                }
                override fun onComplete() {}
            })
    }

}
