/*
 * Holds one menu group for a home sub-page: its display and jump settings plus the album items
 * listed under it.
 */
package com.ex.videosdk.ui.home.model

/**
 * Omitted arguments fall back to zero, empty strings and a new empty list.
 */
data class BCHomeSubGroupItem(
    val menu_id: Int = 0,
    val menu_name: String = "",
    val guide_writing: String = "",
    val is_show_menu_name: Int = 0,
    val is_show_jump: Int = 0,
    val jump_desc: String = "",
    val jump_style: Int = 0,
    val style_type: Int = 0,
    val source_type: Int = 0,
    val topic_id: Int = 0,
    val video_list:MutableList<BCAlbumItem> = arrayListOf(),
)
