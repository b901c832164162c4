package net.dravator.miniprogram.beans

/**
 * Reply of GetUserInfo. Every field stays null while no user is logged in.
 */
class MPGetUserInfoBean {
    var id: String? = null
    var name: String? = null
    var avatar: String? = null
    var phone: String? = null
    var info: MPUserInfoBean? = null
    var userInfo: MPJsUserInfoBean? = null
}
