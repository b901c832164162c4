package com.ex.videosdk.ui.home.adapter

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.ex.videosdk.ext.view.load
import com.ex.videosdk.ui.home.model.BCAlbumItem
import com.youth.banner.adapter.BannerAdapter

/**
 * The pages of the home banner: each album's wide cover.
 */
class HomeBannerAdapter(list: List<BCAlbumItem>) :
    BannerAdapter<BCAlbumItem, HomeBannerAdapter.CoverHolder>(list) {

    class CoverHolder(val image: ImageView) : RecyclerView.ViewHolder(image)

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): CoverHolder {
        val image = ImageView(parent.context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            scaleType = ImageView.ScaleType.CENTER_CROP
        }
        return CoverHolder(image)
    }

    override fun onBindView(holder: CoverHolder, data: BCAlbumItem, position: Int, size: Int) {
        holder.image.load(data.horizontal_logo_img.ifEmpty { data.logo_img })
    }
}
