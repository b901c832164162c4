package unnamed

import json.GsonHolder

import okhttp3.MediaType
import okhttp3.RequestBody

import retrofit2.Converter

/**
 * Serialises any value to JSON text with the shared Gson.
 */
class GsonRequestBodyConverter<T> : Converter<T, RequestBody> {

    override fun convert(value: T): RequestBody {
        val mediaType = MediaType.parse("form-data")
        val toJson = GsonHolder.getSingletonGson().toJson(value)
        val body: RequestBody = RequestBody.create(mediaType, toJson)

        return body
    }

}
