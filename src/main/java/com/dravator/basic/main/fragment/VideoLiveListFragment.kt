/*
 * Shows a paged list of live items for one column and opens the tapped item as live news. The
 * column id comes from the fragment's bundle. The first load in initData, pull-to-refresh and
 * load-more all go through requestChannelList. That method creates the presenter on first use,
 * then sends the column id with the base class's pageNum and pageSize. The presenter answers
 * through handleChannelListById or handleError, and the base class's isRefresh decides whether a
 * page replaces the list or is appended to it.
 */
package com.dravator.basic.main.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dravator.basic.core.base.BaseNewsListFragment
import com.dravator.basic.core.utils.NavigationUtils
import com.dravator.basic.dao.model.params.main.ChannelLiveListparams
import com.dravator.basic.dao.model.response.news.LiveNewBean
import com.dravator.basic.dao.model.response.news.NewsLiveContentResult
import com.dravator.basic.dao.presenter.main.LiveFullscreenChannelPresenter
import com.dravator.basic.dao.wrapper.main.LiveFullscreenChannelWrapper
import com.dravator.basic.main.R
import com.dravator.basic.main.adapter.ViedeoLiveListAdapter
import com.dravator.xinhuasdk.smartrefresh.itemdivider.HorizontalDividerItemDecoration

@Route(path = "/main/VideoLiveListFragment")
class VideoLiveListFragment : BaseNewsListFragment(),LiveFullscreenChannelWrapper.View {

    /**
     * Stays empty when the bundle is null or has no "columnId", and is sent as-is with every
     * request.
     */
    private var columnId: String = ""

    /**
     * Created on the first requestChannelList call and reused after that; setPresenter does not
     * assign it.
     */
    private var livePresenter: LiveFullscreenChannelWrapper.Presenter? = null

    override fun setPresenter(presenter: LiveFullscreenChannelWrapper.Presenter?) {

    }

    override fun initBundle(bundle: Bundle?) {
        super.initBundle(bundle)
        if (bundle != null) {
            columnId = bundle.getString("columnId") ?: ""
        }

    }

    override fun getRecyclerAdapter(): BaseQuickAdapter<*, *> {
        return ViedeoLiveListAdapter()
    }

    override fun getDividerItemDecoration(): RecyclerView.ItemDecoration? {
        return HorizontalDividerItemDecoration.Builder(context)
            .sizeResId(R.dimen.dimen0_5)
            .marginResId(R.dimen.dimen12)
            .drawable(R.drawable.shape_divider)
            .build()
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        requestChannelList()

    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The cast relies on the adapter holding LiveNewBean items, which is the type
        // handleChannelListById puts into it.
        val data = adapter.getItem(position) as LiveNewBean
        NavigationUtils.openLiveNews(context, data)
    }

    override fun onLoadMore(refreshlayout: RefreshLayout) {
        super.onLoadMore(refreshlayout)
        requestChannelList()
    }

    override fun onRefresh(refreshlayout: RefreshLayout) {
        super.onRefresh(refreshlayout)
        requestChannelList()
    }

    /**
     * A fresh params object is built on every call, so each request carries whatever pageNum and
     * pageSize the base class holds at that moment.
     */
    private fun requestChannelList() {
        if (livePresenter == null) {
            livePresenter = LiveFullscreenChannelPresenter(context, this)
            // start runs only once, right after the presenter is created.
            livePresenter!!.start()
        }
        val params = ChannelLiveListparams()
        params.columnId = columnId
        params.pageNum = pageNum
        params.pageSize = pageSize
        livePresenter!!.requestColumnLiveList(params)

    }

    /**
     * The refresh layout is finished first, so the loading indicator stops even when the result or
     * its list is null. In those null cases the adapter and the empty layout are left as they
     * were.
     */
    override fun handleChannelListById(listBeanResult: NewsLiveContentResult?) {
        finishRefreshLayout()

        if (listBeanResult != null){
            val listBean = listBeanResult.list
            if (listBean != null){
                hideEmptyLayout()
                finishRefreshLayout()
                // An empty page during refresh passes an empty list to setList and shows the no-content
                // view if the adapter then holds no items. An empty page during load-more changes
                // nothing.
                if(listBean.isEmpty()) {
                    if(isRefresh){
                        adapter.setList(ArrayList<LiveNewBean>())
                        if(adapter.itemCount == 0){
                            showNoContent()
                        }
                    }
                }else{
                    // Refresh pages go through setList, load-more pages through addData.
                    if(isRefresh){
                        adapter.setList(listBean)
                    }else{
                        adapter.addData(listBean)
                    }
                }
            }
        }
    }

    override fun handleError(success: Boolean, logicName: String?, errorCode: Int, errorMsg: String?) {
        finishRefreshLayout()
        // A failed refresh on an empty list shows the no-content view. A failed load-more, or a
        // failure while items are already shown, keeps the current list.
        if (isRefresh && adapter.itemCount == 0) {
            showNoContent()
        }
    }




}
