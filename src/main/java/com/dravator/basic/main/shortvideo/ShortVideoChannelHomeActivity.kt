/*
 * Shows one channel's short videos in a three-column grid under a header that holds the channel
 * name and logo. mPresenter is lateinit and is only assigned in setPresenter, so that callback has
 * to arrive before onCreate makes its two requests, or they throw. Each list response replaces or
 * appends adapter items depending on isRefresh, then asks for the items' properties. Those
 * properties land in propertiesMap, which this class shares with the adapter, and are shown by a
 * partial rebind. Refresh and load-more both re-run the same list request with the base class's
 * pageNum.
 */
package com.dravator.basic.main.shortvideo

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.helper.IconLoader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dravator.basic.common.widget.divider.GridItemDecoration
import com.dravator.basic.core.base.BaseRecyclerViewActivity
import com.dravator.basic.core.utils.NavigationUtils
import com.dravator.basic.core.utils.StatusBarUtils
import com.dravator.basic.dao.model.params.main.ChannelInfoParams
import com.dravator.basic.dao.model.params.news.NewsContentListParams
import com.dravator.basic.dao.model.response.main.ChannelInfoResponse
import com.dravator.basic.dao.model.response.news.NewsContentResult
import com.dravator.basic.dao.model.response.news.NewsItemBean
import com.dravator.basic.dao.model.response.news.NewsPropertiesBean
import com.dravator.basic.dao.model.response.news.NewsPropertiesResult
import com.dravator.basic.dao.presenter.news.VideoChannelPresenter
import com.dravator.basic.dao.wrapper.news.ChannelInfoWrapper
import com.dravator.basic.main.R
import com.dravator.basic.main.adapter.ShortVideoChannelAdapter
import com.dravator.basic.main.databinding.ActivityShortVideoChannelHomeBinding
import org.jetbrains.anko.sdk27.coroutines.onClick

@Route(path = "/main/ShortVideoChannelHomeActivity")
class ShortVideoChannelHomeActivity : BaseRecyclerViewActivity<ActivityShortVideoChannelHomeBinding>(), ChannelInfoWrapper.View {

    private lateinit var mPresenter: ChannelInfoWrapper.Presenter

    /**
     * Read once from the intent on first use; if the extra is absent it stays null and is still
     * passed to both requests and to the player.
     */
    private val channelId: String? by lazy {
        intent.getStringExtra("channelId")
    }

    private lateinit var propertiesMap: HashMap<String, NewsPropertiesBean>

    override fun getRecyclerAdapter(): BaseQuickAdapter<NewsItemBean, *> {
        // The map is created here so that the adapter and handleNewsProperties work on the same
        // instance; assigning a new map elsewhere would leave the adapter reading a stale one.
        propertiesMap = HashMap<String, NewsPropertiesBean>()
        return ShortVideoChannelAdapter(propertiesMap)
    }

    override fun getDividerItemDecoration(): RecyclerView.ItemDecoration? {
        // The 2dp spacing is added only when the list has no decoration yet, so repeated calls
        // never stack gaps.
        return if (viewBinding.recyclerView.itemDecorationCount == 0) GridItemDecoration(SizeUtils.dp2px(2f)) else null
    }

    override fun getLayoutManager(): RecyclerView.LayoutManager {
        return GridLayoutManager(this, 3)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initHeaderViewTop()

        val presenter = VideoChannelPresenter(this, this)
        presenter.start()

        getChannelInfo()
        getVideoChannelContentList()
    }

    private fun initHeaderViewTop() {
        IconLoader.load(viewBinding.headerLayout, "icon_short_video_channel_header.png")
        val statusBarHeight = StatusBarUtils.getStatusBarHeight(this)
        val layoutParams = viewBinding.closePageIv.layoutParams as RelativeLayout.LayoutParams
        // fullScreen returns true, so the close button is pushed below the status bar height plus
        // dimen18 to keep it clear of the system icons.
        layoutParams.topMargin = statusBarHeight + resources.getDimensionPixelSize(R.dimen.dimen18)
        viewBinding.closePageIv.onClick { finish() }
    }

    private fun getChannelInfo() {
        val params = ChannelInfoParams()
        params.id = channelId
        mPresenter.requestChannelInfo(params)
    }

    private fun getVideoChannelContentList() {
        val params = NewsContentListParams()
        params.channelId = channelId
        params.pageNum = pageNum
        // The same page size of 15 is handed to the player in onItemClick.
        params.pageSize = 15
        mPresenter.requestNewsList(params)
    }

    override fun handleError(_success: Boolean, logicName: String?, errorCode: Int, errorMsg: String?) {
        finishRefreshLayout()
        // The placeholder appears only when nothing is listed, so items already loaded stay
        // visible after a failed load-more.
        if (adapter.itemCount == 0) {
            getEmptyLoadX().showEmpty(R.drawable.ic_no_data, "当前暂无内容呢~")
        }
    }

    override fun setPresenter(presenter: ChannelInfoWrapper.Presenter) {
        mPresenter = presenter
    }

    override fun handleNewsListResponse(result: NewsContentResult) {
        finishRefreshLayout()
        getEmptyLoadX().hide()
        val dataList = result.list
        if (dataList.isEmpty()) {
            // An empty page on refresh clears the list and shows the placeholder; an empty page on
            // load-more changes nothing.
            if (isRefresh) {
                adapter.setList(ArrayList<NewsItemBean>())
                if (adapter.itemCount == 0) {
                    getEmptyLoadX().showEmpty(R.drawable.ic_no_data, "当前暂无内容呢~")
                }
            }
        } else {
            // Builds a key per item from contentId, or from id when contentId is empty, plus
            // contentType. For example, ("a", 1) and ("", id "b", 2) give "a_1,b_2,", and the
            // trailing comma is then cut off; the list is non-empty here, so the substring end is
            // never negative.
            val sb = StringBuilder()
            dataList.forEach { newsItem ->
                sb.append(if(TextUtils.isEmpty(newsItem.contentId)) newsItem.id else newsItem.contentId)
                sb.append("_")
                sb.append(newsItem.contentType)
                sb.append(",")
            }
            mPresenter.requestNewsProperties(sb.substring(0, sb.length - 1))
            if (isRefresh) {
                adapter.setList(dataList)
            } else {
                (adapter as ShortVideoChannelAdapter).addData(dataList)
            }
        }
    }

    override fun handleNewsProperties(result: NewsPropertiesResult?) {
        if (result == null) return
        val dataList = result.list
        if (dataList.isNullOrEmpty()) return
        dataList.forEach { newsProperties ->
            newsProperties.beanId?.let { propertiesMap[it] = newsProperties }
        }
        // payload 666 asks the adapter to refresh only the properties part of each item
        adapter.notifyItemRangeChanged(0, adapter.data.size, 666)
    }

    override fun handleChannelInfo(result: ChannelInfoResponse) {
        viewBinding.channelNameTv.text = result.name
        Glide.with(this).load(result.thumb).error(R.mipmap.icon).into(viewBinding.channelLogoIv)
    }

    override fun fullScreen(): Boolean {
        return true
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The whole loaded list, the tapped position, the page size and the current pageNum are
        // passed so the player can keep paging the same channel.
        val videoList: ArrayList<NewsItemBean> = adapter.data as ArrayList<NewsItemBean>
        NavigationUtils.playShortVideoPaged(videoList,
            position,
            channelId,
            viewBinding.channelNameTv.text.toString(),
            false,
            15,
            pageNum,
            0)
    }

    override fun onLoadMore(refreshlayout: RefreshLayout) {
        // The request reads pageNum only after super returns, so any paging state the base class
        // updates there applies to this request.
        super.onLoadMore(refreshlayout)
        getVideoChannelContentList()
    }

    override fun onRefresh(refreshlayout: RefreshLayout) {
        super.onRefresh(refreshlayout)
        getVideoChannelContentList()
    }

}
