/*
 * Models one video album entry: the base video fields plus display text, a corner label, tags and
 * a favorites flag that can be reassigned.
 */
package com.ex.videosdk.ui.home.model

import android.annotation.SuppressLint
import com.ex.videosdk.bean.BaseListBean

/**
 * The first five parameters go only to the base constructor; the rest become this class's own
 * properties.
 */
class BCAlbumItem(
    logo_img: String = "",
    video_id: Int = 0,
    video_title: String = "",
    last_episode_no: String = "",
    video_total: Int = 0,
    val horizontal_logo_img: String = "",
    val view_count: String = "0",
    val view_count_text: String = "",
    val corner_label_name: String = "",
    val corner_label_type: Int = 0,
    val introduce: String = "",
    var is_favorites: Int = 0,
    val tag_list: MutableList<String> = arrayListOf()
) :
    BaseListBean.BaseVideoBean(logo_img, video_id, video_title, last_episode_no, video_total) {
    @SuppressLint("DefaultLocale")
    fun getViewCount(): String {
        // Returns view_count_text as stored; view_count is not read here.
        return view_count_text
    }
}
