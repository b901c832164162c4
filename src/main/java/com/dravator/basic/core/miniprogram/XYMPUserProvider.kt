/*
 * Answers the mini-program framework's questions about the current user. The user id comes
 * straight from UserManager2. The token is fetched on every call by posting the user's phone
 * number to a form endpoint and taking the data string from the reply. A missing user, a failed
 * request or an unsuccessful response each give null.
 */
package com.dravator.basic.core.miniprogram

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.dravator.basic.common.base.BaseResponse
import com.dravator.basic.common.http.RetrofitManager
import com.dravator.basic.dao.appConfig.UserManager2
import com.dravator.basic.dao.model.params.BaseParam

import kotlinx.coroutines.runBlocking

import net.dravator.miniprogram.user.IUserProvider

import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

object XYMPUserProvider : IUserProvider {

    override fun getUserId(): String? = UserManager2.getInstance().userId

    override fun getUserToken(): String? {
        val userId = getUserId()
        // A null or empty id means no user, so no request is sent.
        if (userId.isNullOrEmpty()) return null
        // runBlocking holds the calling thread until the suspend request finishes.
        return runBlocking {
            try {
                val params = BaseParam()
                val map = params.map!!
                map["phone"] = UserManager2.getInstance().phone
                val retrofit = RetrofitManager.getInstance()
                val userInfoApi = retrofit.create(UserInfoApi::class.java)
                val result = userInfoApi.getUserInfo(map)
                // The token is the response's data field, returned only when isSuccess holds.
                if (result.isSuccess) result.data else null
            } catch (e: Exception) {
                // Any exception, including one from a null parameter map, becomes a null token.
                e.printStackTrace()
                null
            }
        }
    }

    /**
     * Retrofit builds the form-encoded POST body from each entry of the map.
     */
    interface UserInfoApi {
        @FormUrlEncoded
        @POST("/memberapi/api/thirdCmsUser/getUserInfoMoni")
        suspend fun getUserInfo(@FieldMap params: HashMap<String, String>): UserData
    }

    @Keep
    data class UserData(
        val data: String? = null
    ) : BaseResponse() {
        constructor(parcel: Parcel) : this(
            parcel.readString()
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            super.writeToParcel(parcel, flags)
            parcel.writeString(data)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Naming the companion CREATOR gives the class the static CREATOR field that Android's
         * Parcelable lookup reads.
         */
        companion object CREATOR : Parcelable.Creator<UserData> {
            override fun createFromParcel(parcel: Parcel): UserData {
                return UserData(parcel)
            }

            override fun newArray(size: Int): Array<UserData?> {
                return arrayOfNulls(size)
            }
        }
    }

}
