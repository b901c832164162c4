/*
 * Performs an HTTP request for the page and returns the response body as a JSON object. execute
 * copies params into org.json form and turns the nested params object into plain maps and lists
 * with paramsToMap and toList. It then lays those values over the base parameters from MPBaseParam
 * with mergeMaps and picks a service call by method and type. The request runs on the io
 * scheduler, and its result or error reaches the callback on the main thread.
 */
package net.dravator.miniprogram.bridge.actions

import android.content.Context
import com.google.gson.JsonElement
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import net.dravator.miniprogram.beans.MPBaseParam
import net.dravator.miniprogram.bridge.BridgeCallback
import net.dravator.miniprogram.net.MiniProgramService
import net.dravator.miniprogram.net.RetrofitManager
import okhttp3.ResponseBody
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.Response

object RequestApi : MiniProgramAction {

    override fun execute(context: Context, params: JsonElement?, callback: BridgeCallback) {
        if (params != null && params.isJsonObject) {
            val jsonObject: JSONObject
            try {
                // Parsing the Gson tree's text again gives an org.json object, which the map
                // conversion below walks.
                jsonObject = JSONObject(params.toString())
            } catch (e: Exception) {
                e.printStackTrace()
                callback.error("Parameter parsing error")
                return
            }

            // Without url nothing is requested and no callback is made.
            if (jsonObject.has("url")) {
                val url = jsonObject.optString("url") ?: return
                // A missing method reads as an empty string, which matches neither branch below
                // and ends in the unsupported-method error.
                val method = jsonObject.optString("method") ?: return
                val apiParamsObject = jsonObject.optJSONObject("params")
                // type matters only for post: "form" in any case selects postForm, and any other
                // value, including a missing one, selects postJson.
                val type = jsonObject.optString("type")
                val defaultParams = MPBaseParam().getMap()
                val paramsMap = paramsToMap(apiParamsObject)

                // Page params override defaults on the same key, so defaults {a=1, b=2} with
                // params {b=9} give {a=1, b=9} in default key order.
                val finalParamsMap = mergeMaps(defaultParams, paramsMap) as Map<String, Any>

                val observable: Observable<Response<ResponseBody>>

                // Method matching ignores case, so "POST" and "Get" are both accepted.
                if ("post".equals(method, ignoreCase = true)) {
                    if ("form".equals(type, ignoreCase = true)) {
                        observable = RetrofitManager.getInstance().create(MiniProgramService::class.java).postForm(url, finalParamsMap)
                    } else {
                        observable = RetrofitManager.getInstance().create(MiniProgramService::class.java).postJson(url, finalParamsMap)
                    }
                } else if ("get".equals(method, ignoreCase = true)) {
                    observable = RetrofitManager.getInstance().create(MiniProgramService::class.java).get(url, finalParamsMap)
                } else {
                    callback.error("Unsupported method")
                    return
                }

                observable
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Observer<Response<ResponseBody>> {
                        override fun onSubscribe(d: Disposable) {
                        }

                        override fun onNext(t: Response<ResponseBody>) {
                            val resultJson =
                                try {
                                    // A null body, which Retrofit gives for an error status, or a
                                    // body that is not a JSON object becomes an empty JSON object,
                                    // so every response reaching onNext is reported as success.
                                    JSONObject(t.body()?.string() ?: "")
                                } catch (e: Exception) {
                                    JSONObject()
                                }
                            callback.success(resultJson)
                        }

                        override fun onError(e: Throwable) {
                            // Network failures and other exceptions arrive here, and a null
                            // message is replaced by a fixed text.
                            callback.error(e.message ?: "Request failed")
                        }

                        override fun onComplete() {
                        }
                    })
            }
        } else {
            callback.error("Invalid parameters")
        }
    }

    /**
     * Converts a JSONObject recursively into a LinkedHashMap in key iteration order, and null
     * input gives an empty map. Values other than objects and arrays, including JSONObject.NULL,
     * are stored as they are.
     */
    private fun paramsToMap(jsonObject: JSONObject?): Map<String, Any?> {
        if (jsonObject == null) {
            return emptyMap()
        }
        val map: MutableMap<String, Any?> = LinkedHashMap()
        val keys = jsonObject.keys()
        while (keys.hasNext()) {
            val key = keys.next()
            val value = jsonObject[key]

            if (value is JSONObject) {
                map.put(key, paramsToMap(value))
            } else if (value is JSONArray) {
                map.put(key, toList(value))
            } else {
                map.put(key, value)
            }
        }
        return map
    }

    /**
     * Works like paramsToMap for arrays: nested objects become maps and nested arrays become
     * lists, so {"a":[{"b":1}]} ends as a -> [{b=1}].
     */
    private fun toList(jsonArray: JSONArray): List<Any?> {
        val list: MutableList<Any?> = ArrayList()
        for (i in 0..<jsonArray.length()) {
            val obj = jsonArray[i]
            if (obj is JSONObject) {
                list.add(paramsToMap(obj))
            } else if (obj is JSONArray) {
                list.add(toList(obj))
            } else {
                list.add(obj)
            }
        }
        return list
    }

    /**
     * Builds a new map with map1's entries first and then map2's, so a key found in both keeps
     * map1's position but takes map2's value; neither input is changed.
     */
    fun <K, V> mergeMaps(map1: Map<K, V>, map2: Map<K, V>): Map<K, V> {
        val mergedMap: MutableMap<K, V> = LinkedHashMap()
        mergedMap.putAll(map1)
        for (entry in map2.entries) {
            mergedMap.put(entry.key, entry.value)
        }
        return mergedMap
    }
}
