/*
 * Shows keyword search results in a two-column grid, fetching them page by page through a
 * presenter and opening a tapped item as either a live page or a detail page. onCreateView
 * inflates the layout and binds the views, then loadData fills searchKey and type from the route
 * arguments, creates the presenter if needed, sets up the grid and asks for the first page. Every
 * request reads the shared pageNo and pageSize. The answer arrives in handleSearchProgramList or
 * handleError, which end the refresh or load indicator and choose between the list and the empty
 * layout.
 */
package com.dravator.basic.rft.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.github.jdsjlzx.interfaces.OnLoadMoreListener
import com.github.jdsjlzx.interfaces.OnRefreshListener
import com.github.jdsjlzx.recyclerview.LRecyclerView
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter
import com.dravator.basic.common.widget.EmptyLayout
import com.dravator.basic.core.adapter.BaseRecyclerAdapter
import com.dravator.basic.core.base.BaseAbsFragment
import com.dravator.basic.core.utils.NavigationUtils
import com.dravator.basic.dao.model.params.rft.RTFSearchParams
import com.dravator.basic.dao.model.response.rtf.ChoiceListResult
import com.dravator.basic.dao.model.response.rtf.ProgramBean
import com.dravator.basic.dao.presenter.rtf.RftSearchPresenter
import com.dravator.basic.dao.wrapper.rtf.RftSearchWrapper
import com.dravator.basic.rft.R
import com.dravator.basic.rft.adapter.RftChoiceChannelAdapter
import com.dravator.xinhuasdk.smartrefresh.itemdivider.HorizontalDividerItemDecoration
import com.dravator.xinhuasdk.smartrefresh.itemdivider.VerticalDividerItemDecoration
import app.helper.SiteConfig

@Route(path = "/rft/rftSerachFragment")
class RftSearchFragment : BaseAbsFragment(), RftSearchWrapper.View {

    private lateinit var emptyView: EmptyLayout
    private lateinit var recyclerView: LRecyclerView
    private var mAdapter: RftChoiceChannelAdapter? = null
    /**
     * Filled from the "searchKey" argument during ARouter injection in loadData and sent as the
     * search keyword.
     */
    @Autowired
    @JvmField
    var searchKey: String? = null
    /**
     * Stays 0 unless the route passes "type". It is sent with the search, passed on as "RTFType"
     * and chooses the detail page path.
     */
    @Autowired
    @JvmField
    var type: Int = 0

    private var presenter: RftSearchWrapper.Presenter? = null

    override fun onBackPressed(): Boolean {
        return false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_rft_search_list, container, false)
        bindView(view)
        loadData()
        return view
    }

    /**
     * Must run before loadData, because loadData and every callback use these lateinit views.
     * Reading them earlier throws UninitializedPropertyAccessException.
     */
    private fun bindView(view: View) {
        emptyView = view.findViewById(R.id.empty_view)
        recyclerView = view.findViewById(R.id.vod_recyclerview)
    }

    /**
     * Only reads pageNo. It is advanced in handleSearchProgramList, so a retry after a failure
     * asks for the same page again. presenter!! throws if this runs before loadData or after
     * onDestroy.
     */
    private fun getVodList() {
        val params = RTFSearchParams()
        params.pageNum = pageNo
        params.pageSize = pageSize
        params.keyword = searchKey
        params.type = type
        presenter!!.searchProgram(params)
    }


    private fun initRecycleView() {
        val gridLayoutManager = GridLayoutManager(getContext(), 2)
        gridLayoutManager.orientation = LinearLayoutManager.VERTICAL
        recyclerView.layoutManager = gridLayoutManager
        // The transparent dividers act only as spacing: dimen12 in one direction and dimen5 in the
        // other.
        recyclerView.addItemDecoration(HorizontalDividerItemDecoration.Builder(activity)
                .colorResId(R.color.transparent)
                .sizeResId(R.dimen.dimen12)
                .build())
        recyclerView.addItemDecoration(VerticalDividerItemDecoration.Builder(activity)
                .colorResId(R.color.transparent)
                .sizeResId(R.dimen.dimen5)
                .build())
        mAdapter = RftChoiceChannelAdapter(getContext())
        recyclerView.adapter = LRecyclerViewAdapter(mAdapter)
        recyclerView.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh() {
                // Refresh starts again at page 1 and clears the no-more state, so load-more works
                // again. With pageNo at 1, setData replaces the list instead of appending to it.
                pageNo = 1
                recyclerView.setNoMore(false)
                getVodList()
            }
        })
        recyclerView.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore() {
                // Asks for the page pageNo now holds, which was moved forward after the last full
                // page.
                getVodList()
            }
        })

        mAdapter!!.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener2 {
            override fun itemClick(position: Int, itemBean: Any?, view: View) {
                // Throws ClassCastException if the adapter hands over anything other than a
                // ProgramBean.
                val bean = itemBean as ProgramBean
                // programs on air open the live page, the others the vod detail page
                if (1 == bean.isLiving) {
                    val bundle = Bundle()
                    bundle.putString("channelId", bean.channelId)
                    bundle.putInt("RTFType", type)
                    bundle.putString("roomId", bean.roomId)
                    bundle.putInt("chatRoomType", bean.chatRoomType)
                    bundle.putInt("chatType", bean.chatType)

                    NavigationUtils.navigateWithBundle("/rft/RftLiveDetailActivity", bundle)
                } else {
                    val bundle = Bundle()
                    bundle.putString("channelId", bean.channelId)
                    bundle.putString("programId", bean.id)
                    bundle.putString("programCover", bean.cover)
                    bundle.putInt("RTFType", type)
                    bundle.putString("programName", bean.programName)
                    bundle.putString("share_url", bean.shareUrl)
                    bundle.putString("roomId", bean.roomId)
                    bundle.putInt("chatRoomType", bean.chatRoomType)
                    bundle.putInt("chatType", bean.chatType)
                    NavigationUtils.navigateWithBundle(SiteConfig.getVodDetailPath(type), bundle)
                }
            }
        })
    }

    private fun loadData() {
        // Must come before getVodList so the request carries the route's searchKey and type.
        ARouter.getInstance().inject(this)
        emptyView.setErrorType(2)
        // A presenter already set through setPresenter is kept. A new one is made only when none
        // exists.
        if (presenter == null) {
            presenter = RftSearchPresenter(getContext(), this)
        }
        initRecycleView()
        getVodList()
        // Tapping the empty layout asks again for the current page.
        emptyView.setOnLayoutClickListener {
            getVodList()
        }
    }

    /**
     * pageNo is left as it is, so a refresh or retry asks for the same page. Items already shown
     * stay visible.
     */
    override fun handleError(flag: Boolean, detail: String?, code: Int, message: String?) {
        emptyView.setErrorType(4)
        recyclerView!!.refreshComplete(pageSize)
        if (mAdapter!!.itemCount > 0) {
            recyclerView.setVisibility(View.VISIBLE)
        } else {
            emptyView.setErrorType(7)
        }
    }

    override fun handleSearchProgramList(searchResult: ChoiceListResult) {
        emptyView.setErrorType(4)
        recyclerView!!.refreshComplete(pageSize)
        val list = searchResult.list
        // On page 1 the data replaces the list; on later pages it is appended.
        mAdapter!!.setData(pageNo == 1, list)
        if (mAdapter!!.itemCount > 0) {
            recyclerView.setVisibility(View.VISIBLE)
        } else {
            emptyView.setErrorType(7)
        }
        // Paging goes on only after a full page that is below the reported page count. With
        // pageSize 10 and 3 pages, page 1 with 10 items moves pageNo to 2. At page 3, 3 < 3 fails
        // and paging ends. A short page of 7 items, or a null list, also ends it.
        if (list != null && list.size == pageSize && pageNo < searchResult.pages) {
            pageNo++
        } else {
            recyclerView.setNoMore(true)
        }
    }


    override fun setPresenter(presenter: RftSearchWrapper.Presenter) {
        this.presenter = presenter
    }

    /**
     * The presenter is destroyed only once and then dropped.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (presenter != null) {
            presenter!!.destroy()
            presenter = null
        }
    }

}
