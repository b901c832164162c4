/*
 * Shows SettingEntry rows through SettingItemViewHolder and passes a tapped row's entry to the
 * onItemClick callback given at construction. Rows change only through submitItems, which sends
 * range notifications that match the change.
 */
package com.ex.videosdk.ui.me.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ex.videosdk.ext.view.clickNoRepeat
import settings.SettingEntry

/**
 * 设置列表 Adapter
 */
class SettingItemAdapter(val onItemClick: (SettingEntry) -> Unit) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Read-only and swapped as a whole; submitItems is its only writer.
     */
    private var items: List<SettingEntry> = emptyList()

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        val model = items[position]
        if (holder is SettingItemViewHolder) {
            holder.bind(model)
            // The listener is set again on every bind, so a recycled row reports its current
            // model.
            holder.itemView.clickNoRepeat {
                onItemClick.invoke(model)
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return SettingItemViewHolder.create(parent)
    }

    /**
     * 设置数据源
     *
     * @param newItems 新的数据集合
     * @param append 是否在现有数据后追加
     */
    fun submitItems(newItems: List<SettingEntry>, append: Boolean = false) {
        if (append) {
            val start = items.size
            val mutable = items.toMutableList()
            mutable.addAll(newItems)
            items = mutable
            // Example: 3 rows plus 2 new ones inserts positions 3 and 4.
            notifyItemRangeInserted(start, newItems.size)
        } else {
            val oldSize = items.size
            items = newItems
            // Zero-size notifications are skipped; replacing 3 rows with 2 removes 0 to 2, then
            // inserts 0 to 1.
            if (oldSize > 0) {
                notifyItemRangeRemoved(0, oldSize)
            }
            if (newItems.isNotEmpty()) {
                notifyItemRangeInserted(0, newItems.size)
            }
        }
    }
}
