package net.dravator.miniprogram.user

/**
 * The host app's user, as the mini-program SDK sees it. Both answer null while nobody is logged
 * in; the token is exchanged for the mini-program user (memberapi/api/thirdCmsUser/loginExchange).
 */
interface IUserProvider {
    fun getUserId(): String?

    fun getUserToken(): String?
}
