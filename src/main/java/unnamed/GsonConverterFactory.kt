/*
 * Retrofit converter factory that serializes request bodies and parses responses as JSON through
 * GsonHolder's shared Gson. create throws NullPointerException for a null argument, and with the
 * default argument it always succeeds.
 */
package unnamed

import com.google.gson.Gson

import java.lang.reflect.Type

import json.GsonHolder

import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.Converter
import retrofit2.Retrofit

class GsonConverterFactory private constructor(private val gson: Gson) : Converter.Factory() {

    companion object {
        // The given Gson is only null-checked; the converters use the shared singleton instance
        fun create(gson: Gson? = Gson()): GsonConverterFactory {
            if (gson == null) {
                throw NullPointerException("gson == null")
            }
            val singletonGson = GsonHolder.getSingletonGson()
            return GsonConverterFactory(singletonGson)
        }
    }

    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<out Annotation>, methodAnnotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<*, RequestBody>? {
        // Returns a converter for every type and annotation set, so Retrofit never asks factories
        // registered after this one to build request bodies.
        return GsonRequestBodyConverter<Any>()
    }

    override fun responseBodyConverter(type: Type, annotations: Array<out Annotation>, retrofit: Retrofit): Converter<ResponseBody, *>? {
        return GsonResponseBodyConverter<Any>(type)
    }

}
