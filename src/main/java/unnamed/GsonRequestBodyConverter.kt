/*
 * Serializes any value with the shared Gson into a request body labeled application/json with
 * UTF-8 charset; a null value becomes the JSON text null.
 */
package unnamed

import json.GsonHolder

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

import retrofit2.Converter

class GsonRequestBodyConverter<T> : Converter<T, RequestBody> {

    override fun convert(value: T): RequestBody {
        val mediaType = "application/json; charset=UTF-8".toMediaTypeOrNull()
        val toJson = GsonHolder.getSingletonGson().toJson(value)
        val body: RequestBody = toJson.toRequestBody(mediaType)

        return body
    }

}
