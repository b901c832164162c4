/*
 * Shows order rows in a RecyclerView, where OrderViewHolder builds each row and fills it from the
 * item at its position in items. updateItems either appends a page or swaps the whole list, and
 * sends range notifications that match the change.
 */
package com.ex.videosdk.ui.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ex.videosdk.bean.order.OrderListItemBeanV2

/**
 * 订单列表适配器
 * 用于在RecyclerView中显示订单列表
 */
class OrderListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Read by getItemCount and onBindViewHolder; setting it directly sends no change notification,
     * while updateItems does.
     */
    var items = listOf<OrderListItemBeanV2>()

    /**
     * 更新订单列表数据
     * @param newItems 新的订单数据列表
     * @param isLoadMore 是否为加载更多操作
     */
    fun updateItems(newItems: List<OrderListItemBeanV2>, isLoadMore: Boolean) {
        if (isLoadMore) {
            // With 10 rows and 5 new ones, startPos is 10, so rows 10 to 14 are announced as
            // inserted.
            val startPos = items.size
            items = items.toMutableList().apply{ addAll(newItems) }
            notifyItemRangeInserted(startPos, newItems.size)
        } else {
            // The old count is read before items is replaced, so swapping 10 rows for 3 sends
            // removed(0, 10) then inserted(0, 3); a call is skipped when its range is empty.
            val oldCount = items.size
            items = newItems
            if (oldCount > 0) {
                notifyItemRangeRemoved(0, oldCount)
            }
            if (newItems.isNotEmpty()) {
                notifyItemRangeInserted(0, newItems.size)
            }
        }
    }

    /**
     * 获取订单列表的项目数量
     * @return 订单列表的项目数量
     */
    override fun getItemCount(): Int = items.size

    /**
     * 创建订单列表视图持有者
     * @param parent 父容器
     * @param viewType 视图类型
     * @return 订单列表视图持有者
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // viewType is ignored, so every row gets an OrderViewHolder.
        return OrderViewHolder.create(parent)
    }

    /**
     * 绑定订单列表视图持有者
     * @param holder 订单列表视图持有者
     * @param position 项目位置
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        if (holder is OrderViewHolder) {
            holder.bind(item)
        }
    }

    /**
     * 当视图被回收时的回调
     * @param holder 订单列表视图持有者
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
    }
}
