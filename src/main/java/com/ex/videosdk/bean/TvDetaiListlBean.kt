/*
 * Holds one menu's list of video entries along with its nemu_id, nemu_name and guide text. Every
 * field has a default, so an empty instance can be built without arguments.
 */
package com.ex.videosdk.bean

data class TvDetaiListlBean(
    val list: List<DetailList> = ArrayList(),
    val nemu_id: Int = 0,
    val nemu_name: String = "",
    val guide_writing: String = ""
):BaseListBean(){
    /**
     * is_favorites is the only var, so it can be changed on an existing entry. view_count is a
     * string that defaults to "0".
     */
    data class DetailList(
        val video_id: Int = 0,
        val video_title: String = "",
        val logo_img: String = "",
        val horizontal_logo_img: String = "",
        val video_total: Int = 0,
        val view_count: String = "0",
        val view_count_text: String = "",
        val corner_label_name: String = "",
        val corner_label_type: Int = 0,
        val introduce: String = "",
        var is_favorites: Int = 0,
        val tag_list: List<String> = ArrayList(),
    )
}
