/*
 * Renders each PhotoCarouselCardBean as a page holding a nested list, with item.itemType choosing
 * the layout and the binder. Type 0 is a vertical news list, type 1 a horizontal news row with a
 * load-more footer, and type 2 a horizontal city plate row. Each binder creates the nested layout
 * manager, decoration and child adapter only on a holder's first bind and afterwards calls
 * setList. This gives recycled holders new data without stacking decorations. Child taps open
 * pages through NavigationUtils, while taps on fl_more go to this adapter's child click listener.
 */
package com.dravator.basic.core.adapter

import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import api.ApiUrls
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.dravator.basic.common.base.BaseViewHolderKt
import com.dravator.basic.common.widget.divider.StyleCardDecoration
import com.dravator.basic.core.R
import com.dravator.basic.core.utils.NavigationUtils
import com.dravator.basic.core.widget.refresh.CustomHorizontalStyleCardFooter
import com.dravator.basic.dao.model.response.city.CityPlateBean
import com.dravator.basic.dao.model.response.news.NewsItemBean
import com.dravator.basic.dao.model.response.news.PhotoCarouselCardBean
import com.dravator.xinhuasdk.smartrefresh.itemdivider.HorizontalDividerItemDecoration
import me.dkzwm.widget.srl.HorizontalSmoothRefreshLayout
import me.dkzwm.widget.srl.RefreshingListenerAdapter

class NewsStyleCardMultiChannelPagerAdapter(cardBeanList: MutableList<PhotoCarouselCardBean>) :
    BaseMultiItemQuickAdapter<PhotoCarouselCardBean, BaseViewHolderKt>(cardBeanList) {

    init {
        // Types 0 and 2 share one layout but remain separate view types, so their holders are
        // pooled apart and each nested adapter keeps the class its binder casts to.
        addItemType(0, R.layout.news_item_multi_channel_list)
        addItemType(1, R.layout.news_item_multi_channel_list2)
        addItemType(2, R.layout.news_item_multi_channel_list)
        addChildClickViewIds(R.id.fl_more)
    }

    override fun convert(holder: BaseViewHolderKt, item: PhotoCarouselCardBean) {
        // Any other itemType value leaves the holder unbound.
        when (item.itemType) {
            0 -> bindNewsList(holder, item)
            1 -> bindRefreshList(holder, item)
            2 -> bindCityPlateList(holder, item)
        }
    }

    override fun convert(
        holder: BaseViewHolderKt,
        item: PhotoCarouselCardBean,
        payloads: List<Any>
    ) {
        super.convert(holder, item, payloads)
        payloads.forEach {
            // Only a typeE1012 payload on a city plate page does work here: the plate row is
            // refilled from the item's current data.
            if (it as Int == NewsListAdapter.typeE1012 && item.itemType == 2) {
                bindCityPlateList(holder,item)
            }
        }
    }

    private fun bindCityPlateList(holder: BaseViewHolderKt, item: PhotoCarouselCardBean) {
        val recyclerView = holder.getView<RecyclerView>(R.id.recyclerView)
        if (recyclerView.layoutManager == null) {
            recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        }
        // Checking the count stops repeated binds of a recycled holder from adding the spacing
        // again.
        if (recyclerView.itemDecorationCount == 0) {
            recyclerView.addItemDecoration(StyleCardDecoration(context))
        }
        // A missing cityPlateList or inner list shows an empty row.
        val list = item.cityPlateList?.cityPlateBeanList?: arrayListOf()
        var adapter = recyclerView.adapter
        if (adapter == null) {
            adapter = NewsMultiManual3Adapter(list)
            // Set only when the adapter is created. The plate is read from the child adapter at
            // click time, so after setList a tap opens the plate now at that position, formatted
            // into the detail URL by its id.
            adapter.setOnItemClickListener { tempAdapter, view, position ->
                val cityPlateListBeanX = tempAdapter.getItem(position) as CityPlateBean
                NavigationUtils.openUrl(
                    view.context,
                    String.format(
                        ApiUrls.MAPPS_URL_XA_LIFE_PLATE_DETAIL,
                        cityPlateListBeanX.id
                    )
                )
            }
            recyclerView.adapter = adapter
        } else {
            (adapter as NewsMultiManual3Adapter).setList(list)
        }
    }

    private fun bindNewsList(holder: BaseViewHolderKt, item: PhotoCarouselCardBean) {
        val recyclerView = holder.getView<RecyclerView>(R.id.recyclerView)
        if (recyclerView.layoutManager == null) {
            recyclerView.layoutManager = LinearLayoutManager(context)
        }
        if (recyclerView.itemDecorationCount == 0) {
            recyclerView.addItemDecoration(
                HorizontalDividerItemDecoration.Builder(context)
                    .sizeResId(R.dimen.dimen8).showFirstDivider().showLastDivider().colorResId(R.color.trans).build()
            )
        }
        val list = item.list
        var adapter = recyclerView.adapter
        if (adapter == null) {
            adapter = NewsMultiManualAdapter(list)
            recyclerView.adapter = adapter
        } else {
            (adapter as NewsMultiManualAdapter).setList(list)
        }
        (adapter as NewsMultiManualAdapter).setOnItemClickListener { tempAdapter, view, position ->
            val cardBean = tempAdapter.getItem(position) as NewsItemBean
            NavigationUtils.openNewsWithChannelNames(
                view.context,
                cardBean, null,
                item.channelId, item.channelName
            )
        }
        // fl_more shows only when showMore is 1.
        holder.getView<FrameLayout>(R.id.fl_more).visibility =
            if (item.showMore == 1) View.VISIBLE else View.GONE
    }

    private fun bindRefreshList(holder: BaseViewHolderKt, item: PhotoCarouselCardBean) {
        val refreshLayout = holder.getView<HorizontalSmoothRefreshLayout>(R.id.refreshLayout)
        val list = item.list
        // The footer is attached only once, and only when the list has more than two items. A
        // holder first bound with fewer gets it on a later bind with more. Once a footer exists,
        // the listener is set on every bind for the current item.
        if (refreshLayout.footerView == null && list.size > 2) {
            // Keeps load-more from triggering when the row does not fill the view.
            refreshLayout.setDisableLoadMoreWhenContentNotFull(true)
            refreshLayout.setFooterView(CustomHorizontalStyleCardFooter(context))
        }
        if (refreshLayout.footerView != null) {
            refreshLayout.setOnRefreshListener(object : RefreshingListenerAdapter() {
                // The load-more gesture loads no data. It opens the channel by channelCode, then
                // calls refreshComplete(100) so the footer leaves its loading state.
                override fun onLoadingMore() {
                    super.onLoadingMore()
                    NavigationUtils.openChannelByAlias(context, item.channelCode)
                    refreshLayout.refreshComplete(100)
                }
            })
        }

        val recyclerView = holder.getView<RecyclerView>(R.id.recyclerView)
        if (recyclerView.layoutManager == null) {
            recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        }
        if (recyclerView.itemDecorationCount == 0) {
            val offset = context.resources.getDimensionPixelSize(R.dimen.list_item_style_card_divider)
            recyclerView.addItemDecoration(StyleCardDecoration(0, 0, offset, 0, offset, 0))
        }
        var adapter = recyclerView.adapter
        if (adapter == null) {
            adapter = NewsMultiManual2Adapter(list)
            // Created once with the adapter. The bean is looked up at click time, so after setList
            // a tap opens the news item now at that position.
            adapter.setOnItemClickListener { tempAdapter, view, position ->
                val cardBean = tempAdapter.getItem(position) as NewsItemBean
                NavigationUtils.openNews(view.context, cardBean)
            }
            recyclerView.adapter = adapter
        } else {
            (adapter as NewsMultiManual2Adapter).setList(list)
        }

    }
}
