/*
 * Parses a Retrofit response body into the declared type with the shared Gson.
 */
package unnamed

import java.lang.reflect.Type

import json.GsonHolder

import okhttp3.ResponseBody

import retrofit2.Converter

class GsonResponseBodyConverter<T>(private val responseType: Type) : Converter<ResponseBody, T> {

    private fun parseBody(value: ResponseBody): T {
        val mBody = value.string()
        val mGson = GsonHolder.getSingletonGson()
        // The body is read fully once and closed in finally, whether or not parsing succeeds; if
        // the fallback JSON also fails to parse for this type, that exception propagates.
        val mTypeAdapter: T = try {
            mGson.fromJson<T>(mBody, responseType)
        } catch (e: Exception) {
            e.printStackTrace()
            // Unparseable bodies are mapped to a generic error payload
            mGson.fromJson("{\"msg\":\"error\",\"code\":401,\"data\":[]}", responseType)
        } finally {
            value.close()
        }

        return mTypeAdapter
    }

    override fun convert(value: ResponseBody): T {
        return parseBody(value)
    }

}
