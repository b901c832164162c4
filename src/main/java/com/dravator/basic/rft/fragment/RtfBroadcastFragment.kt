/*
 * Lists broadcast live channels in a refreshable list with no load-more. It builds on
 * BaseRecyclerViewFragment, which supplies rootView, refreshLayout, emptyLoad, adapter and
 * recyclerView. initData shows the loading state and injects the route's channel. Each lazy-load
 * resume and each pull-to-refresh calls initLiveList, which creates the presenter when missing and
 * requests the whole list, and the answer lands in handleLiveListResult or handleError. A tapped
 * item opens either a web page or a news item built from it. onResume and onPause report the
 * channel stay time, and a RefreshEvent scrolls the list to the top and refreshes it when the
 * screen is visible.
 */
package com.dravator.basic.rft.fragment

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dravator.basic.common.utils.AppStatisticUtils
import com.dravator.basic.core.base.BaseRecyclerViewFragment
import com.dravator.basic.core.utils.NavigationUtils
import com.dravator.basic.dao.model.events.RefreshEvent
import com.dravator.basic.dao.model.others.WebBean
import com.dravator.basic.dao.model.params.rft.LiveListParams
import com.dravator.basic.dao.model.response.ChannelBean
import com.dravator.basic.dao.model.response.news.NewsItemBean
import com.dravator.basic.dao.model.response.news.RadioTelevisionBean
import com.dravator.basic.dao.model.response.rtf.ChoiceListResult
import com.dravator.basic.dao.model.response.rtf.LiveListResult
import com.dravator.basic.dao.model.response.rtf.RTFLiveBean
import com.dravator.basic.dao.model.response.rtf.VodIsClassificationResult
import com.dravator.basic.dao.model.response.rtf.VodProgramBaseResult
import com.dravator.basic.dao.presenter.rtf.RtfListPresenter
import com.dravator.basic.dao.wrapper.rtf.RtfListWrapper
import com.dravator.basic.rft.R
import com.dravator.basic.rft.adapter.BroadcastListAdapter
import com.dravator.xinhuasdk.databinding.FragmentBaseRecyclerViewBinding
import com.dravator.xinhuasdk.smartrefresh.itemdivider.HorizontalDividerItemDecoration
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/rft/RtfBroadcastFragment")
class RtfBroadcastFragment : BaseRecyclerViewFragment<FragmentBaseRecyclerViewBinding>(),
        RtfListWrapper.View {
    /**
     * Filled from the "channel" argument during injection in initData. While it is null, stay-time
     * reporting is skipped.
     */
    @Autowired(name = "channel")
    @JvmField var mChannel: ChannelBean? = null

    private var presenter: RtfListWrapper.Presenter? = null

    /**
     * Set when stay tracking starts; this class does not read it.
     */
    @JvmField
    var enterTime: Long = 0L

    /**
     * Transparent spacing of size_12, also placed before the first item and after the last one.
     */
    override fun getDividerItemDecoration(): RecyclerView.ItemDecoration {
        return HorizontalDividerItemDecoration.Builder(context)
                .sizeResId(R.dimen.size_12)
                .colorResId(R.color.transparent)
                .showLastDivider()
                .showFirstDivider()
                .build()
    }

    override fun initWidget(savedInstanceState: Bundle?) {
        super.initWidget(savedInstanceState)
        rootView.setBackgroundColor(
            ContextCompat.getColor(
                context!!,
                R.color.color_bg_f6_1d1d1e
            )
        )
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        emptyLoad.showLoading()
        // The whole list comes in one response, so only pull-to-refresh is offered.
        refreshLayout.setEnableLoadMore(false)
        ARouter.getInstance().inject(this)
    }

    override fun getRecyclerAdapter(): BaseQuickAdapter<*, *> {
        return BroadcastListAdapter()
    }

    /**
     * Each lazy-load resume requests the full list again.
     */
    override fun onLazyLoadResume() {
        super.onLazyLoadResume()
        initLiveList()
    }

    private fun initLiveList() {
        if (presenter == null) {
            presenter = RtfListPresenter(getContext(), this)
        }
        val liveListParams = LiveListParams()
        liveListParams.type = 2
        presenter!!.requestLiveList(liveListParams)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        super.onRefresh(refreshLayout)
        initLiveList()
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        super.onItemClick(adapter, view, position)
        // Throws ClassCastException if the item is not an RTFLiveBean.
        val rtfLiveBean = adapter.getItem(position) as RTFLiveBean
        if (rtfLiveBean.linkType == 1) {  // 1 地址跳转
            // The web page gets the bean's title and otherUrl and is told to use the page's own
            // HTML title.
            ARouter.getInstance()
                    .build("/main/url")
                    .withParcelable("web_bean", WebBean(4, rtfLiveBean.title, rtfLiveBean.otherUrl))
                    .withBoolean("getHtmlTitle", true)
                    .navigation()
        } else {
            // Any linkType other than 1 opens as a news item. The live bean's id serves as both
            // the news id and the channel id.
            val newsItemBean = NewsItemBean()
            newsItemBean.id = rtfLiveBean.id
            newsItemBean.contentType = 23
            val radioTelevisionBean = RadioTelevisionBean()
            radioTelevisionBean.channelId = rtfLiveBean.id
            radioTelevisionBean.url = rtfLiveBean.url
            radioTelevisionBean.shareUrl = rtfLiveBean.shareUrl
            radioTelevisionBean.channelName = rtfLiveBean.channelName
            newsItemBean.radioTelevisionBean = radioTelevisionBean
            NavigationUtils.openNews(context, newsItemBean)
        }
    }


    override fun setPresenter(presenter: RtfListWrapper.Presenter) {
        this.presenter = presenter
    }

    /**
     * Stops the refresh indicator and shows the no-data image with the server message, even if a
     * list was shown before.
     */
    override fun handleError(flag: Boolean, detail: String?, code: Int, message: String?) {
        refreshLayout.finishRefresh()
        emptyLoad.showEmpty(R.drawable.ic_no_data, message)
    }

    override fun handleLiveListResult(liveListResult: LiveListResult) {

        refreshLayout.finishRefresh()
        emptyLoad.hide()
        val list = liveListResult.list
        // setList replaces the whole list. A null or empty list shows the no-data text.
        if (list.isNullOrEmpty()) {
            emptyLoad.showEmpty(R.drawable.ic_no_data, resources.getString(R.string.error_nodata))
        } else {
            (adapter as BroadcastListAdapter).setList(list)
        }

    }

    /**
     * Only requestLiveList is called here, so these callbacks do nothing.
     */
    override fun handleChoiceListResult(choiceListResult: ChoiceListResult?) {}
    override fun handleVodClassificationResult(vodProgramBaseResult: VodProgramBaseResult?) {}
    override fun handleVodIsClassification(vodIsClassificationResult: VodIsClassificationResult?) {}

    /**
     * Paired with statisticTMEnd through onResume and onPause. Both report under the channel name.
     */
    private fun statisticTMStart() {
        if (mChannel != null) {
            enterTime = System.currentTimeMillis()
            AppStatisticUtils.getInstance().channelStayDuration(true, mChannel!!.name)
        }
    }

    private fun statisticTMEnd() {
        if (mChannel != null) {
            AppStatisticUtils.getInstance().channelStayDuration(false, mChannel!!.name)
        }
    }

    override fun onResume() {
        super.onResume()
        statisticTMStart()
    }

    override fun onPause() {
        super.onPause()
        statisticTMEnd()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun refreshEvent(event: RefreshEvent) {
        // Acts only while this fragment is shown to the user. When nested, the parent must be
        // user-visible too; without a parent it acts at once. autoRefresh with 100 ms of delay
        // leads to onRefresh and a new request.
        if (isVisible && userVisibleHint) {
            val fragment = parentFragment
            fragment?.let {
                if (fragment.userVisibleHint) {
                    recyclerView.scrollToPosition(0)
                    refreshLayout.autoRefresh(100)
                }
            } ?: run {
                recyclerView.scrollToPosition(0)
                refreshLayout.autoRefresh(100)
            }
        }
    }

    override fun onDestroy() {

        // Unregisters from EventBus only if it is registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroy()
        // The presenter is destroyed after the base teardown and then dropped.
        presenter?.let {
            it.destroy()
            presenter = null
        }
    }

}
