/*
 * Displays album items in VerticalAlbumViewHolder rows and tracks which of them are selected, by
 * video id. Callers push a new list and a selection set through updateItems. It chooses between a
 * payload-only refresh and structural change notifications. The payload bind path then either
 * redraws only the check state or rebinds the whole row. A null selection set means selection mode
 * is off, and row clicks report that flag to onItemClick.
 */
package com.ex.videosdk.ui.mylist.adapter

import android.graphics.Color
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ex.videosdk.ext.view.clickNoRepeat
import com.ex.videosdk.ui.home.model.BCAlbumItem
import com.ex.videosdk.ui.home.view.VerticalAlbumViewHolder

/**
 * Clicks go to onItemClick with the item, the position it was bound at, and the selection-mode
 * flag; a null callback makes clicks do nothing.
 */
class AlbumSelectionAdapter(
    val onItemClick: ((item: BCAlbumItem, position: Int, isSelectionMode: Boolean) -> Unit)?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Replaced wholesale by updateItems; bind positions index straight into this list.
     */
    private var items = mutableListOf<BCAlbumItem>()
    /**
     * Null means selection mode is off; any non-null set, even an empty one, means it is on.
     */
    private var selectedIds: Set<Int>? = null

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindItem(holder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return VerticalAlbumViewHolder.create(parent)
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
            bindItem(holder, position)
        } else {
            val item = items[position]
            // 只更新选中状态
            if (holder is VerticalAlbumViewHolder) {
                // RecyclerView can merge several payloads into one list, so this checks for the
                // marker anywhere in it; a payload without the marker falls back to a full bind.
                val payload = payloads.contains("payload_selection_changed")
                if (payload) {
                    val isSelectionMode = selectedIds != null
                    // Outside selection mode this gives setCheckState(false, false).
                    val isSelected = selectedIds?.contains(item.video_id.toInt()) ?: false
                    holder.setCheckState(isSelectionMode, isSelected)
                } else {
                    bindItem(holder, position)
                }
            }

        }
    }

    fun updateItems(newItems: List<BCAlbumItem>, selectedIds: Set<Int>?) {
        // Counts as the same data only when the lengths match and every index has an equal
        // video_id; then only the check marks need redrawing.
        val isSameData =
            items.size == newItems.size && items.indices.all { items[it].video_id == newItems[it].video_id }
        this.selectedIds = selectedIds
        val oldItemCount = items.size
        items = newItems.toMutableList()
        val newItemCount = items.size
        // When both lists are empty this branch is skipped, so the equal-count branch sends a
        // zero-length change.
        if (isSameData && newItemCount>0) {
            notifyItemRangeChanged(0, newItemCount, "payload_selection_changed")
        }else {
            // Example: 5 old and 3 new marks 0–2 changed, then removes 2 from position 3; 2 old
            // and 4 new marks 0–1 changed, then inserts 2 at position 2.
            if (newItemCount < oldItemCount) {
                notifyItemRangeChanged(0, newItemCount)
                notifyItemRangeRemoved(newItemCount, oldItemCount - newItemCount)
            } else if (newItemCount > oldItemCount) {
                notifyItemRangeChanged(0, oldItemCount)
                notifyItemRangeInserted(oldItemCount, newItemCount - oldItemCount)
            } else {
                notifyItemRangeChanged(0, newItemCount)
            }
        }
    }

    private fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        if (holder is VerticalAlbumViewHolder) {
            // null when not in selection mode
            val isSelected = selectedIds?.contains(item.video_id)

            // Outside selection mode isSelect is null rather than false; the labels, the tag and
            // the title color are fixed for every row.
            holder.bind(
                video = item,
                showCornerLabel = true,
                showWatchEpisode = true,
                showTag = true,
                isSelect = isSelected,
                titleTextColor =  Color.parseColor("#A2A5B5")
            )

            // Set again on every bind; selectedIds is read when the click happens, not when the
            // row is bound.
            holder.itemView.clickNoRepeat {
                onItemClick?.invoke(item, position, selectedIds != null)
            }
        }
    }
}
