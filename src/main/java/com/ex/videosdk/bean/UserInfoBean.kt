/*
 * Holds user account fields. Only nickname, avatar and video_attribute_sex are var, so only these
 * can change after construction.
 */
package com.ex.videosdk.bean

data class UserInfoBean(
    val user_id: String = "",
    val expire_time: Int = 0,
    val user_no: String = "",
    var nickname: String = "",
    var avatar: String = "",
    var video_attribute_sex: Int = 0,
    val is_vip: Int = 0,
    val vip_expire_date: String = "",
)
