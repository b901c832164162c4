/*
 * Extends the base video bean. logo_img, video_id, video_title and video_total are only passed to
 * it, while episode_no is both kept here and passed on.
 */
package com.ex.videosdk.bean

class VideoHistoryListItemBean(
    logo_img: String = "",
    video_id: Int = 0,
    video_title: String= "",
    video_total: Int = 0,
    val episode_no: String = "",
    val last_play_time: String = "",
    val corner_label_name: String = "",
    val corner_label_type: Int = 0,
) : BaseListBean.BaseVideoBean(logo_img, video_id, video_title, episode_no, video_total)
