/*
 * Holds one video's detail record, including episode, player and error fields, and lets it sit in
 * a fragment list as a FragmentItem whose page type follows the isAdv flag.
 */
package com.ex.videosdk.bean

import com.ex.videosdk.ui.PageParamCons
import model.FragmentItem

/**
 * Every property has a default, so an instance can be built with no arguments; viewPagerPosition
 * starts at -1, and the nullable ids start at 0 rather than null.
 */
data class VideoDetailBean(

    var video_title: String = "",//视频名称
    var video_total: Int = 0,//视频总集数
    var wx_registration_number: String = "", //微信注册编号
    var is_favorites: Int = 0,// 是否收藏
    var is_like: Int = 0,// 是否喜欢
    var like_count: Int = 0,//点赞数
    var logo_img: String = "",
    var video_author: String = "",//作者
    var favorites_count: Int = 0,//收藏数
    var state: Int = 0,
    var video_is_end: Int = 0,//视频是否完结
    var last_episode_no: Int = 0,//视频最新的集数
    var max_watch_episode_no: Int = 0,//已观看过的最大集数
    var is_iap: Int = 0,
    var is_iaa: Int = 0,
    var tag_names: List<String> = emptyList(),//视频对应标签
    var publish_time: String = "",
    var duration: Int = 0,
    var video_id: Int = 0,
    var recommend_material_id: Int? = 0,
    var episode_no: String = "",
    var episode_title: String = "",
    var episode_img: String = "",
    var introduce: String = "",
    var video_app_id: Int? = 0,
    var tcplayer_file_id: String = "",
    var tcplayer_sign: String = "",
    var tcplayer_sign_264: String? = "",
    var is_lock: Int = 0, //当前集数是否锁定
    var isAdv: Boolean = false,
    var isFullAdv: Boolean = false,//全屏广告
    var isRecommend: Boolean = false,
    //当前位置
    var viewPagerPosition: Int = -1,
    var time: Long = 0L,
    var none: Long = 0L,
    var errCode: Int = 0,
    var errMsg: String = "",
) : FragmentItem() {
    /**
     * Returns the ordinal of ADV when isAdv is true and of VIDEO otherwise, so the value changes
     * if the VideoType enum's constants are reordered.
     */
    override fun getFragmentType(): Int {
        return (if (isAdv) PageParamCons.VideoType.ADV else PageParamCons.VideoType.VIDEO).ordinal
    }
}
