/*
 * Runs the video search screen, which switches among three pull-to-refresh pages: trending videos
 * with a search-history header, search results, and an empty-result page that repeats the trending
 * list. A search trims the input, saves the term to VideoSearchHistoryRepo and to the in-memory
 * history list, and then asks the view model for page one through ApiCallHelper. The LiveData
 * observers in createObserver fill the adapters and choose which page is shown.
 * mSearchInputContent is the shared state that the click handlers, the text watcher, paging and
 * history actions all read and write.
 */
package com.ex.videosdk.ui.activity

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.home.state.GlobalViewModels
import app.store.VideoSearchHistoryRepo
import com.ex.videosdk.BCVideoSDK
import com.ex.videosdk.R
import com.ex.videosdk.base.activity.BaseActivity
import com.ex.videosdk.base.adapter.viewpage2.layoutmanager.AutoLineFeedLayoutManager
import com.ex.videosdk.bean.video.VideoHistoryBean
import com.ex.videosdk.bean.video.VideoListBean
import com.ex.videosdk.dao.entity.VideoSearchHistoryDaoEntity
import com.ex.videosdk.databinding.EvsDialogVideoSearchBinding
import com.ex.videosdk.domain.qce.open.VideoDetailParams
import com.ex.videosdk.ext.statusBarLight
import com.ex.videosdk.ext.view.afterTextChange
import com.ex.videosdk.ext.view.clickNoRepeat
import com.ex.videosdk.ext.view.getDp2px
import com.ex.videosdk.ext.view.init
import com.ex.videosdk.ext.view.invisible
import com.ex.videosdk.ext.view.setTextEx
import com.ex.videosdk.ext.view.statusBarHeights
import com.ex.videosdk.ext.view.visible
import com.ex.videosdk.service.listener.OnApiCallbackListener
import com.ex.videosdk.ui.adapter.dialog.AdapterSearchHeader
import com.ex.videosdk.ui.adapter.dialog.AdapterSearchHistory
import com.ex.videosdk.ui.adapter.dialog.AdapterVideoList
import com.ex.videosdk.ui.viewmodel.HomeVideoViewModel
import com.talledor.common.network.base.AppException
import decorator.HeaderDecorator
import util.LogUtil2
import api.ApiCallHelper

/**
 * The history header, the trend title and the empty header are lateinit views inflated by the two
 * init…ListAdapter methods, so anything that touches them must run after those methods.
 */
class VideoSearchActivity : BaseActivity<EvsDialogVideoSearchBinding, HomeVideoViewModel>() {

    private lateinit var emptyHeaderView: View //空白页勤推荐
    private lateinit var emptyTrendHeaderView: View //空白页热搜视频
    private var mSearchInputContent = "" //搜索内容
    private lateinit var trendHeaderView: View //热搜视频
    private var topOffset: Int? = null
    private lateinit var historyHeaderView: View //历史搜索记录
    /**
     * Backs the history adapter. Newest names come first, and a blank VideoHistoryBean is kept at
     * the end so updateHistoryListView can find a blank-only list.
     */
    private val mAdapterHistoryLinkList = java.util.LinkedList<VideoHistoryBean>()
    /**
     * Lazy. It is first built inside initHistoryAdapter during initView. addFirst reverses the
     * order the repo returns: rows a, b, c become c, b, a, "". With a null result the adapter gets
     * its own empty ArrayList and the linked list stays empty until a later submitList passes it
     * in.
     */
    private val mAdapterHistoryList by lazy {
        val entities = VideoSearchHistoryRepo.getAllSearches()
        if(entities != null) {
            for (entity in entities) {
                val item = VideoHistoryBean(entity.searchName)
                mAdapterHistoryLinkList.addFirst(item)
            }
            //追加一个空白item
            mAdapterHistoryLinkList.add(VideoHistoryBean(""))
            AdapterSearchHistory(mAdapterHistoryLinkList)
        } else {
            AdapterSearchHistory(ArrayList())
        }
    }

    private val mAdapterVideoList by lazy { AdapterVideoList(
        ArrayList()) } //结果视频
    /**
     * Both trend adapters get the same list from liveDataSearchTrendList, one under the trending
     * page and one under the empty-result page.
     */
    private val mAdapterSearchTrendList by lazy { AdapterVideoList(ArrayList(), true) }  //热搜视频 & 空白页视频
    private val mAdapterSearchEmptyList by lazy { AdapterVideoList(ArrayList(), true) }  //热搜视频 & 空白页视频
    /**
     * The results observer is the only place that ends the loading dialog and fills
     * mAdapterVideoList after a successful request. showSearchResultOrEmpty then picks the page
     * from the adapter's contents, not from the size of this response.
     */
    override fun createObserver() {
        // 结果视频
        mViewModel.liveSearchVideoList.observe(this) {
            dismissLoading()
            if (it.isSuccess) {
                if (it.isRefresh) {
                    viewBinding.searchRefreshBase.finishRefresh()
                    // A refresh replaces the whole list. Load-more appends, so page two follows
                    // page one's items.
                    mAdapterVideoList.submitList(it.list())
                } else {
                    mAdapterVideoList.addAll(it.list())
                }
                if (it.hasMore()) {
                    viewBinding.searchRefreshBase.finishLoadMore()
                } else {
                    viewBinding.searchRefreshBase.finishLoadMoreWithNoMoreData()
                }
                showSearchResultOrEmpty()
            } else {
                // On failure, a load-more is closed, as having no more data. A failed refresh is
                // finished and a list is shown again.
                if (!it.isRefresh) {
                    viewBinding.searchRefreshBase.finishLoadMoreWithNoMoreData()
                } else {
                    viewBinding.searchRefreshBase.finishRefresh()
                    showSearchResultOrEmpty()
                }
            }
        }
        // Each header is shown only when the trend list is non-empty. Until this fires they stay
        // GONE, as set in the init methods.
        mViewModel.liveDataSearchTrendList.observe(this) {
            mAdapterSearchTrendList.submitList(it.list())
            trendHeaderView.visibility = if (it.isEmpty) View.GONE else View.VISIBLE
            mAdapterSearchEmptyList.submitList(it.list())
            emptyTrendHeaderView.visibility = if (it.isEmpty) View.GONE else View.VISIBLE
        }
    }

    override fun initClick() {
        // Back has two behaviours. With text in the box it clears the input and returns to the
        // trending page. With the box empty it closes the activity.
        viewBinding.back.clickNoRepeat {
            //关闭输入键盘
            hideKeyboard(viewBinding.root)
            if (TextUtils.isEmpty(mSearchInputContent)) {
                finish()
            } else {
                viewBinding.etSearchInput.setTextEx("")
                etSearchInputChangeEvent("")
                viewBinding.trendRefreshBase.visible()
                viewBinding.searchRefreshBase.invisible()
                viewBinding.searchEmptyTrendRefreshBase.invisible()
            }
        }
        viewBinding.tvSearchBtn.clickNoRepeat {
            // The term is read from the box here, so a tap searches whatever is currently typed.
            mSearchInputContent = viewBinding.etSearchInput.text.toString()
            //关闭输入键盘
            hideKeyboard(viewBinding.root)
            search()
        }
        // Every edit updates mSearchInputContent. Paging and refresh therefore use the current box
        // text, not only a term that was submitted.
        viewBinding.etSearchInput.afterTextChange {
            etSearchInputChangeEvent(it)
        }
        viewBinding.ivSearchCloseIcon.clickNoRepeat {
            viewBinding.etSearchInput.setTextEx("")
            etSearchInputChangeEvent("")
            viewBinding.trendRefreshBase.visible()
            viewBinding.searchRefreshBase.invisible()
            viewBinding.searchEmptyTrendRefreshBase.invisible()
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // Both listeners do nothing when the input is empty, so pulling with no term never sends a
        // request.
        viewBinding.searchRefreshBase.setOnLoadMoreListener {
            if (!TextUtils.isEmpty(mSearchInputContent)) {
                initData(false)
            }
        }
        viewBinding.searchRefreshBase.setOnRefreshListener {
            if (!TextUtils.isEmpty(mSearchInputContent)) {
                initData(true)
            }
        }
        //设置状态栏颜色
        statusBarLight(this, false)
        //搜索框顶部和状态栏间距
        val layoutParams = viewBinding.clSearchBar.layoutParams as ConstraintLayout.LayoutParams
        // The extra defaults to -1. Only values of 0 or more replace topOffset, so a value set
        // earlier by newInstance is kept when the extra is missing. Example: a topOffset of 20
        // gives a height of getDp2px(20) + getDp2px(44). Without it, the status bar height is used
        // instead of the offset.
        val customInt = intent.getIntExtra("topOffset",-1)
        if (customInt>=0) topOffset = customInt
        if(topOffset!=null){
            layoutParams.height = getDp2px(topOffset!!) + getDp2px(44)
        }else{
            layoutParams.height = statusBarHeights(this) + getDp2px(44)
        }
        //初始化热搜视频列表
        initTrendListAdapter()
        initVideoListAdapter()
        initEmptyListAdapter()
        //历史记录标题是否显示
        updateHistoryListView()
        //获取热搜列表
        initTrendData()
        //从搜索框外部带搜索关键字跳转过来的逻辑
        val customString = intent.getStringExtra("searchKeyword")
        // A non-empty "searchKeyword" extra fills the box and runs the search at once. A null or
        // empty extra leaves the trending page in place.
        if(customString!=null && customString.isNotEmpty()){
            viewBinding.etSearchInput.setTextEx(customString)
            etSearchInputChangeEvent(customString)
            search()
        }
    }

    private fun initVideoListAdapter() {
        val linearLayoutManager = LinearLayoutManager(this)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        viewBinding.rvSearchVideoList.init(linearLayoutManager, mAdapterVideoList, false, false)
        // The click handler casts the item to VideoListBean and opens the detail list for its
        // video_id. The trend and empty-page lists use the same handler.
        mAdapterVideoList.setOnItemClickListener { adapter, view, position ->
            BCVideoSDK.getInstance()
                .jumpVideoDetailList(this, VideoDetailParams((adapter.items[position] as VideoListBean).video_id))

        }
    }

    /**
     * 初始化热搜视频列表
     */
    private fun initTrendListAdapter() {
        val linearLayoutManager = LinearLayoutManager(this)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        viewBinding.rvSearchTrendList.layoutManager = linearLayoutManager
        mAdapterSearchTrendList.setOnItemClickListener { adapter, view, position ->
            BCVideoSDK.getInstance()
                .jumpVideoDetailList(this, VideoDetailParams((adapter.items[position] as VideoListBean).video_id))

        }

        //初始化Viewgroup的历史记录
        val decoration = HeaderDecorator.Builder(mAdapterSearchTrendList).attachTo(viewBinding.rvSearchTrendList)
        historyHeaderView =
            layoutInflater.inflate(R.layout.evs_layout_search_history, viewBinding.rvSearchTrendList, false)
        val historyListView = (historyHeaderView as View).findViewById<RecyclerView>(R.id.rvHistoryList)!!
        initHistoryAdapter(historyListView)
        val tvRecovery = (historyHeaderView as View).findViewById<ImageView>(R.id.tvHistoryRecovery)!!
        // The clear button deletes every stored search. The blank item is then re-added so the
        // list keeps its trailing placeholder, and updateHistoryListView hides the header because
        // the first entry is now blank.
        tvRecovery.clickNoRepeat {
            //清空所有历史记录，恢复默认
            VideoSearchHistoryRepo.clearAll()
            mAdapterHistoryLinkList.clear()
            //追加一个空白item
            mAdapterHistoryLinkList.add(VideoHistoryBean(""))

            mAdapterHistoryList.submitList(mAdapterHistoryLinkList)
            updateHistoryListView()
        }
        trendHeaderView =
            layoutInflater.inflate(R.layout.evs_layout_search_trend_title, viewBinding.rvSearchTrendList, false)
        trendHeaderView!!.visibility = View.GONE
        decoration.addHeader(AdapterSearchHeader(listOf(historyHeaderView, trendHeaderView)))
    }

    /**
     * 初始化空白数据页面列表
     */
    private fun initEmptyListAdapter() {
        //创建线性布局管理器
        val linearLayoutManager = LinearLayoutManager(this)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        viewBinding.rvSearchEmptyList.init(linearLayoutManager, mAdapterSearchEmptyList, false, false)
        //设置列表点击事件
        mAdapterSearchEmptyList.setOnItemClickListener { adapter, view, position ->
            BCVideoSDK.getInstance()
                .jumpVideoDetailList(this, VideoDetailParams((adapter.items[position] as VideoListBean).video_id))
        }

        //创建装饰器构建者，并绑定适配器
        val decoration = HeaderDecorator.Builder(mAdapterSearchEmptyList).attachTo(viewBinding.rvSearchEmptyList)
        emptyHeaderView = layoutInflater.inflate(R.layout.evs_layout_search_empty,
            viewBinding.rvSearchEmptyList, false)
        // Sets chasingEmptyClick on the shared event view model before finishing, so an observer
        // of that LiveData elsewhere can react once this screen closes.
        emptyHeaderView.findViewById<TextView>(R.id.tv_search_empty_jump)!!.clickNoRepeat {
            GlobalViewModels.getEventViewModel().chasingEmptyClick.value = true
            //关闭搜索页
            finish()
        }
        emptyTrendHeaderView =
            layoutInflater.inflate(R.layout.evs_layout_search_trend_title, viewBinding.rvSearchEmptyList, false)
        emptyTrendHeaderView!!.visibility = View.GONE
        decoration.addHeader(AdapterSearchHeader(listOf(emptyHeaderView, emptyTrendHeaderView)))
    }

    /**
     * This only records the text and toggles the clear icon. It never searches, so callers that
     * clear the box also switch pages themselves.
     */
    private fun etSearchInputChangeEvent(text: String) {
        mSearchInputContent = text
        if (TextUtils.isEmpty(text)) {
            viewBinding.ivSearchCloseIcon.invisible()
        } else {
            viewBinding.ivSearchCloseIcon.visible()
        }
    }

    /**
     * mSearchInputContent is read when the call succeeds, not when it starts. If the input was
     * cleared in between, no request is made. On error, the loading and refresh state is cleared.
     */
    private fun initData(refresh: Boolean) {
        // The real request is made inside onSuccess. If the call reports an error, getVideoList is
        // never called, and this onError does the UI cleanup the results observer would otherwise
        // do.
        ApiCallHelper.call(object : OnApiCallbackListener<String?> {
            override fun onSuccess(data: String?) {
                if (TextUtils.isEmpty(mSearchInputContent)) {
                    return
                }
                mViewModel.getVideoList(refresh, mSearchInputContent)
            }

            override fun onError(e: AppException?) {
                dismissLoading()
                if (refresh) {
                    viewBinding.searchRefreshBase.finishRefresh()
                    showSearchResultOrEmpty()
                } else {
                    // A failed load-more ends with plain finishLoadMore, so the user can pull
                    // again. A failed response reaching the observer instead ends it with no more
                    // data.
                    viewBinding.searchRefreshBase.finishLoadMore()
                }
            }
        })

    }

    /**
     * The choice is made from the adapter's current items. After a failed refresh that kept
     * earlier results, the old results stay visible.
     */
    private fun showSearchResultOrEmpty() {
        if (mAdapterVideoList.items.isEmpty()) {
            viewBinding.searchRefreshBase.invisible()
            viewBinding.searchEmptyTrendRefreshBase.visible()
        } else {
            viewBinding.searchRefreshBase.visible()
            viewBinding.searchEmptyTrendRefreshBase.invisible()
        }
    }

    private fun initTrendData() {
        // Trend errors are ignored, so both trend titles stay hidden and the lists stay empty.
        ApiCallHelper.call(object : OnApiCallbackListener<String?> {
            override fun onSuccess(data: String?) {
                mViewModel.getSearchTrendList(true)
            }

            override fun onError(e: AppException?) {
            }
        })
    }

    private fun search() {
        hideKeyboard(viewBinding.root)
        // An empty term returns before any history or network work, so the page stays as it was.
        if (TextUtils.isEmpty(mSearchInputContent)) {
            return
        }
        //先查找 数据是否存在，存在即删除
        val entities = VideoSearchHistoryRepo.findBySearchName(mSearchInputContent)
        if(entities != null && entities.size > 0) {
            VideoSearchHistoryRepo.deleteSearches(entities)
            for (entity in entities) {
                //从队列中删除，因为上面已经删除DB记录了
                val iterator = mAdapterHistoryLinkList.iterator()
                while (iterator.hasNext()) {
                    if (iterator.next().search_name == entity.searchName) {
                        iterator.remove()
                    }
                }
            }
        }
        //添加一条历史记录
        try {
            VideoSearchHistoryRepo.saveSearch(
                VideoSearchHistoryDaoEntity(
                    mSearchInputContent,
                )
            )
            mAdapterHistoryLinkList.addFirst(VideoHistoryBean(mSearchInputContent))

            mAdapterHistoryList.submitList(mAdapterHistoryLinkList)
        } catch (e: UnsupportedOperationException) {
            LogUtil2.log(String.format("mAdapterHistoryList add UnsupportedOperationException, message: ${e.message}"))
            e.printStackTrace()
        }

        updateHistoryListView()

        //将搜索的关键字带给视频列表，让列表标题可以使用此关键字
        mAdapterVideoList.setSearchTitle(mSearchInputContent)
        //关闭所有可能影响的列表
        viewBinding.searchRefreshBase.invisible()
        viewBinding.searchEmptyTrendRefreshBase.invisible()
        viewBinding.trendRefreshBase.invisible()
        showLoading()
        initData(true)
    }

    private fun hideKeyboard(view: View) {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        imm?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * 初始化历史记录适配器
     */
    private fun initHistoryAdapter(historyListView: RecyclerView) {
        val autoLineFeedLayoutManager = AutoLineFeedLayoutManager(this, 2, getDp2px(12))
        autoLineFeedLayoutManager.orientation = RecyclerView.HORIZONTAL
        historyListView.init(autoLineFeedLayoutManager, mAdapterHistoryList, false, false)
        //历史记录列表 每个条目的关闭icon的点击事件
        mAdapterHistoryList.setOnRightBtnClickListener {
            hideKeyboard(viewBinding.root)

            val entities = VideoSearchHistoryRepo.findBySearchName(it.search_name)
            if(entities != null && entities.size > 0) {
                VideoSearchHistoryRepo.deleteSearches(entities)
                for (entity in entities) {
                    //从队列中删除，因为上面已经删除DB记录了
                    val iterator = mAdapterHistoryLinkList.iterator()
                    while (iterator.hasNext()) {
                        if (iterator.next().search_name == entity.searchName) {
                            iterator.remove()
                        }
                    }
                }
            }

            mAdapterHistoryList.submitList(mAdapterHistoryLinkList)

            updateHistoryListView()
        }

        //历史记录列表 条目的点击事件
        mAdapterHistoryList.setOnItemClickListener { adapter, view, position ->
            //关闭软键盘
            hideKeyboard(viewBinding.root)
            //判空
            if ((adapter.items[position] as VideoHistoryBean).search_name.isEmpty()) {
                autoLineFeedLayoutManager.clearSelection()
                return@setOnItemClickListener
            }
            //点击某个 条目 显示此关键字的搜索列表
            mSearchInputContent = (adapter.items[position] as VideoHistoryBean).search_name
            //将内容修改到输入框中
            viewBinding.etSearchInput.setTextEx((adapter.items[position] as VideoHistoryBean).search_name)
            //移动输入框指针到最后
            viewBinding.etSearchInput.setSelection((adapter.items[position] as VideoHistoryBean).search_name.length)
            search()
        }
    }

    /**
     * 更新历史记录标题是否显示
     */
    private fun updateHistoryListView() {
        // The header is shown only when the list is non-empty and its first entry (the newest;
        // the blank item stays last) has a non-empty name.
        if (mAdapterHistoryLinkList.isEmpty()) {
            historyHeaderView!!.visibility = View.GONE
        } else {
            val item = mAdapterHistoryLinkList.first
            // Example: after the clear button the list holds only "", so the first entry is blank
            // and the header is GONE. After one search it holds a term first and the header is
            // VISIBLE.
            historyHeaderView!!.visibility = if(item.search_name.isNotEmpty() == true) View.VISIBLE else View.GONE
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(integer: Int?) : VideoSearchActivity{
            // Sets topOffset on the new instance. initView keeps this value unless a "topOffset"
            // extra of 0 or more overrides it.
            return VideoSearchActivity().apply {
                topOffset = integer
            }
        }
    }
}
