package com.ex.videosdk.ui.home.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ex.videosdk.ui.home.model.BCAlbumItem
import com.ex.videosdk.ui.home.view.VerticalAlbumViewHolder

/**
 * Albums of a home group as cover cards (title and tags); a tap reports the album and its position.
 */
open class AlbumListAdapter(
    private val onItemClick: (BCAlbumItem, Int) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    protected val items = ArrayList<BCAlbumItem>()

    fun setData(list: List<BCAlbumItem>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        VerticalAlbumViewHolder.create(parent)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        (holder as VerticalAlbumViewHolder).bind(item, showCornerLabel = true, showTag = true)
        holder.itemView.setOnClickListener { onItemClick(item, holder.bindingAdapterPosition) }
    }
}
