package com.ex.videosdk.ui.home.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ex.videosdk.R
import com.ex.videosdk.ui.home.model.BCAlbumItem
import com.ex.videosdk.ui.home.view.VideoAlbumViewHolder

/**
 * Albums of a home group in a sideways row of wide cards with their rank; a tap reports the album
 * and its position.
 */
class AlbumScrollAdapter(
    private val onItemClick: (BCAlbumItem, Int) -> Unit,
) : RecyclerView.Adapter<VideoAlbumViewHolder>() {
    private val items = ArrayList<BCAlbumItem>()

    fun setData(list: List<BCAlbumItem>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoAlbumViewHolder =
        VideoAlbumViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.evs_home_group_horizontal_album_item, parent, false)
        )

    override fun onBindViewHolder(holder: VideoAlbumViewHolder, position: Int) {
        val item = items[position]
        holder.bindVideo(item, position, 12f, true, 10f)
        holder.itemView.setOnClickListener { onItemClick(item, holder.bindingAdapterPosition) }
    }
}
