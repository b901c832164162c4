package com.ex.videosdk.base.adapter.viewpage2

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.ex.videosdk.bean.VideoDetailBean
import loadmore.LoadMoreListener
import reporting.AdvertExposureReporter

/**
 * Pager of fragment pages, one per item, the page class chosen by the item's getFragmentType.
 * A page that is an AdvertExposureReporter is handed its item. Reaching the last item asks the
 * load-more listener for the next page once, until loadMoreComplete (or clearLoadState);
 * loadMoreEnd stops asking. A circular pager starts over at the first item after the last.
 */
class ViewPage2Adapter private constructor(
    fragment: Fragment,
    private val pageTypes: Map<Int, Class<out Fragment>>,
    private val circular: Boolean,
    items: MutableList<VideoDetailBean>,
) : FragmentStateAdapter(fragment) {

    val data: MutableList<VideoDetailBean> = items

    private var loadMoreListener: LoadMoreListener? = null
    private var loading = false
    private var end = false

    /** Raised when the list is replaced, so pages made for the old items are not kept. */
    private var generation = 0L

    fun setLoadMoreListener(listener: LoadMoreListener) {
        loadMoreListener = listener
    }

    fun getItem(position: Int): VideoDetailBean? =
        if (data.isEmpty()) null else data[position % data.size]

    fun setList(list: List<VideoDetailBean>) {
        data.clear()
        data.addAll(list)
        generation++
        notifyDataSetChanged()
    }

    fun addList(list: List<VideoDetailBean>) {
        data.addAll(list)
        if (circular) generation++
        notifyDataSetChanged()
    }

    fun clearLoadState() {
        loading = false
        end = false
    }

    fun loadMoreComplete() {
        loading = false
    }

    fun loadMoreEnd() {
        loading = false
        end = true
    }

    private fun onPageSelected(position: Int) {
        if (data.isEmpty() || position % data.size != data.size - 1) return
        val listener = loadMoreListener ?: return
        if (loading || end) return
        loading = true
        listener.onLoadMore(this)
    }

    override fun getItemCount(): Int =
        if (circular && data.size > 1) Int.MAX_VALUE else data.size

    override fun getItemId(position: Int): Long = (generation shl 32) or position.toLong()

    override fun containsItem(itemId: Long): Boolean =
        (itemId ushr 32) == generation && (itemId and 0xFFFFFFFFL) < itemCount

    override fun createFragment(position: Int): Fragment {
        val item = getItem(position)!!
        val page = pageTypes.getValue(item.getFragmentType()).newInstance()
        (page as? AdvertExposureReporter)?.initSmartFragmentData(item)
        return page
    }

    class Builder(private val fragment: Fragment) {
        private val pageTypes = mutableMapOf<Int, Class<out Fragment>>()
        private var limit = ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT
        private var circular = false
        private var viewPager: ViewPager2? = null

        fun addType(type: Int, page: Class<out Fragment>) = apply { pageTypes[type] = page }

        fun setLimit(limit: Int) = apply { this.limit = limit }

        fun setCircular(circular: Boolean) = apply { this.circular = circular }

        fun bind(viewPager: ViewPager2) = apply { this.viewPager = viewPager }

        fun build(items: MutableList<VideoDetailBean>): ViewPage2Adapter {
            val adapter = ViewPage2Adapter(fragment, pageTypes.toMap(), circular, items)
            viewPager?.let {
                it.offscreenPageLimit = limit
                it.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                    override fun onPageSelected(position: Int) {
                        adapter.onPageSelected(position)
                    }
                })
            }
            return adapter
        }
    }
}
