/*
 * Binds one album to a cover, a title and a category line. It puts a rank number on the cover for
 * the first ten positions and adds an optional hot or new tag chosen by corner_label_type.
 */
package com.ex.videosdk.ui.home.view

import android.view.View
import android.widget.TextView
import com.ex.videosdk.R
import com.ex.videosdk.ui.home.model.BCAlbumItem
import com.ex.videosdk.ui.view.BCAlbumImageView
import util.ResourceUtils

class VideoAlbumViewHolder(itemView: View) : BaseAlbumViewHolder(itemView) {
    companion object {
    }
    val coverImage: BCAlbumImageView
    val titleView: TextView
    val categoryView: TextView

    /**
     * Views are looked up once here, and each lookup throws if the layout lacks that id.
     */
    init {
        coverImage = itemView.findViewById(R.id.horizontal_album_image_view)!!
        titleView = itemView.findViewById<TextView>(R.id.vertical_album_title)!!
        categoryView = itemView.findViewById<TextView>(R.id.vertical_album_categorys)!!
    }


    fun bindVideo(
        video: BCAlbumItem,
        position: Int,
        titleFontSize: Float,
        showAlbumTag: Boolean,
        tagFontSize: Float
    ) {
        titleView.text = video.video_title
        // Tags are joined with single spaces, so an empty tag list gives empty text.
        categoryView.text = video.tag_list.joinToString(" ")

        // Set cover image
        coverImage.setCoverImage(video.logo_img)

        // Show numbered tag (1, 2, 3...) for the first ten positions
        if (position in 0 until 10 ) {
            // Position 0 shows 1 and position 9 shows 10; the number is sized with titleFontSize.
            coverImage.setLeftTopTag((position + 1).toString(), titleFontSize)
        } else {
            coverImage.setLeftTopTag("")
        }
        // Show hot/new tag ONLY when showAlbumTag is true and type indicates HOT or NEW
        if (showAlbumTag) {
            // Every branch sets the right tag, including types other than 1 and 2, so a recycled
            // holder never keeps the previous album's tag.
            when (video.corner_label_type) {
                2 -> {
                    // NEW album
                    coverImage.setRightTopTag(
                        ResourceUtils.getString(R.string.new_album),
                        R.drawable.bg_album_new_tag,
                        tagFontSize

                    )
                }

                1 -> {
                    // HOT album
                    coverImage.setRightTopTag(
                        ResourceUtils.getString(R.string.hot_album),
                        R.drawable.bg_album_hot_tag,
                        tagFontSize
                    )
                }

                else -> {
                    coverImage.setRightTopTag("")
                }
            }
        } else {
            // Hide hot/new tag
            coverImage.setRightTopTag("")
        }
    }
}
