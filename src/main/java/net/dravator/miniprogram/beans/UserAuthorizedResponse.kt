package net.dravator.miniprogram.beans

import com.google.gson.JsonElement

/**
 * Reply of miniprogramapi/user/open-info: the user information of the authorised range in data,
 * handed to the page as it came.
 */
class UserAuthorizedResponse : MPBaseResponse() {
    var data: JsonElement? = null
}
