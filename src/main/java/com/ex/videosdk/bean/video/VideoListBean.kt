package com.ex.videosdk.bean.video

/**
 * 视频内容Bean
 */
data class VideoListBean(
  val video_id: Int = 0, // 唯一id
  val video_title: String = "", // 视频标题
  val logo_img: String = "",  // 视频封面
  val video_total: Int = 0, // 最多集数
  val tag_list: List<String>? = arrayListOf(), // 标签
  val performer: String = "", // 演员
  val introduce: String = "", // 简介
  val is_new_video: Int = 0, // 最新上架
  )
