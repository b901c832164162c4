package loadmore

import com.ex.videosdk.base.adapter.viewpage2.ViewPage2Adapter

/**
 * Asked by a ViewPage2Adapter for the next page of items when its last item is shown.
 */
interface LoadMoreListener {
    fun onLoadMore(smartAdapter: ViewPage2Adapter)
}
