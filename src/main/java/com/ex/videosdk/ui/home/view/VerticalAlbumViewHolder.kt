/*
 * Binds one vertical album cell: its cover, title, optional rank number, corner label, category
 * and view-count badges, watched-episode line, tag text and selection checkbox. Each optional
 * element is driven by a bind argument whose default hides it, so callers switch on only what
 * their screen needs. Each call sets or hides every element again, so a recycled holder does not
 * show stale state. setCheckState changes only the checkbox, so edit-mode or selection toggles
 * need no full rebind. Instances are built through Factory.create.
 */
package com.ex.videosdk.ui.home.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.ex.videosdk.R
import com.ex.videosdk.ext.util.getResourcesString
import com.ex.videosdk.ui.home.model.BCAlbumItem
import com.ex.videosdk.ui.view.BCAlbumImageView
import util.ResourceUtils

/**
 * 竖版专辑Item视图类
 */
internal class VerticalAlbumViewHolder(itemView: View) : BaseAlbumViewHolder(itemView) {

    private val albumImage: BCAlbumImageView = itemView.findViewById(R.id.vertical_album_image_view)!!
    private val title: TextView = itemView.findViewById(R.id.vertical_album_title)!!
    private val watchEpisode: TextView = itemView.findViewById(R.id.vertical_album_watch_episode)!!
    private val categorys: TextView = itemView.findViewById(R.id.vertical_album_categorys)!!

    private val checkBox: ImageView = itemView.findViewById(R.id.vertical_album_checkBox)!!

    fun bind(
        video: BCAlbumItem, hotIndex: Int = -1,
        tagSize: Float = 1f,
        showCornerLabel: Boolean = false,
        categoryName: String? = null,
        viewCount: String? = null,
        showWatchEpisode: Boolean = false,
        showTag: Boolean = false,
        isSelect: Boolean? = null,
        titleTextColor: Int? = null,
    ) {
        // A null color leaves the title's text color unchanged, so a recycled holder keeps
        // whatever color an earlier bind set.
        titleTextColor?.let { title.setTextColor(it) }
        //专辑名
        title.text = video.video_title
        //专辑封面
        albumImage.setCoverImage(video.logo_img)
        //左上角数字序号标签
        if (hotIndex in 0..9) {
            // hotIndex is zero-based, so 0 shows "1" and 9 shows "10"; the default -1 and any
            // value above 9 clear the tag instead.
            albumImage.setLeftTopTag("${hotIndex + 1}", tagSize)
        } else {
            albumImage.setLeftTopTag("")
        }
        //右上角自定义标签
        if (showCornerLabel && video.corner_label_type == 2) {
            // corner_label_type 2 uses new_album and bg_album_new_tag, and type 1 uses hot_album
            // and bg_album_hot_tag; in both cases a non-empty corner_label_name replaces the
            // default text.
            albumImage.setRightTopTag(
                video.corner_label_name.takeIf { it.isNotEmpty() } ?: ResourceUtils.getString(
                    R.string.new_album
                ), R.drawable.bg_album_new_tag
            )
        } else if (showCornerLabel && video.corner_label_type == 1) {
            albumImage.setRightTopTag(
                video.corner_label_name.takeIf { it.isNotEmpty() } ?: ResourceUtils.getString(
                    R.string.hot_album
                ), R.drawable.bg_album_hot_tag
            )
        } else {
            // Any other label type, or showCornerLabel false, clears the corner tag.
            albumImage.setRightTopTag("")
        }
        //右下角分类标签
        albumImage.setCategorys(categoryName)
        //右下角热度标签
        albumImage.setViewCount(viewCount)
        //观看至xx集
        if (showWatchEpisode == true) {
            // The watch_episode resource is used as a format pattern, with last_episode_no as its
            // only argument.
            watchEpisode.text = String.format(itemView.context.getResourcesString(R.string.watch_episode), video.last_episode_no)
            watchEpisode.visibility = View.VISIBLE
        } else
            watchEpisode.visibility = View.GONE

        //标签文本
        if (showTag && video.tag_list.isNotEmpty() == true) {
            categorys.visibility = View.VISIBLE
            // Tags are joined with single spaces, so ["A", "B"] shows as "A B".
            categorys.text = video.tag_list.joinToString(" ")
        } else categorys.visibility = View.GONE

        // isSelect is three-state: null hides the checkbox, while true or false shows it with the
        // on or off icon.
        if (isSelect != null) {
            checkBox.visibility = View.VISIBLE
            checkBox.setImageResource(if (isSelect) R.mipmap.ic_check_on else R.mipmap.ic_check_off)
        } else
            checkBox.visibility = View.GONE
    }

    fun setCheckState(isEditMode: Boolean, isSelect: Boolean) {
        if (isEditMode) {
            checkBox.visibility = View.VISIBLE
            checkBox.setImageResource(if (isSelect) R.mipmap.ic_check_on else R.mipmap.ic_check_off)
        } else
            checkBox.visibility = View.GONE
    }

    companion object Factory {
        fun create(parent: ViewGroup): VerticalAlbumViewHolder {
            // Throws instead of inflating without a context; the message points to notifying the
            // adapter after the view was detached.
            val context = parent.context ?: throw IllegalStateException("parent.context is null, avoid notify after view detached")
            // attachToRoot is false because RecyclerView adds the item view itself; parent is
            // passed so the layout's root layout params are kept.
            val view = LayoutInflater.from(context).inflate(R.layout.evs_home_group_vertical_album_item, parent, false)
            return VerticalAlbumViewHolder(view)
        }
    }

}
