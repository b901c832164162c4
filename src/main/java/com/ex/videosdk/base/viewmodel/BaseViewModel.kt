/*
 * Base ViewModel with a page counter, a pair of loading events that fragments observe, and helpers
 * that build request parameter maps and turn them into JSON request bodies. The token is read from
 * the app ViewModel only once BCApplication reports it is initialized; otherwise an empty token is
 * used.
 */
package com.ex.videosdk.base.viewmodel

import android.text.TextUtils
import androidx.lifecycle.ViewModel
import app.home.state.GlobalViewModels as AppViewModelHolder
import event.ChangeEvent
import com.ex.videosdk.base.BCApplication
import com.ex.videosdk.ext.util.toRequestBody
import com.google.gson.Gson
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

/**
 * 所有的ViewModel都需要继承的基类
 */
open class BaseViewModel:ViewModel(){
    //当前页码
    var page = 1

    /**
     * An inner class, so each ViewModel instance owns its own pair of events, and each event is
     * created lazily on first access.
     */
    inner class LoadingChange {
        val showLoadingEvent: ChangeEvent<String> by lazy { ChangeEvent<String>() }

        val dismissLoadingEvent: ChangeEvent<Boolean> by lazy { ChangeEvent<Boolean>() }
    }

    val loadingChange: LoadingChange by lazy { LoadingChange() }


    // 该方法是获取所有列表的参数组合（Map类型）
    fun createListParams(page:Int): MutableMap<String, Any> {
        val params = mutableMapOf<String, Any>()
        // Unlike createParams, this always puts a token key, using "" when none is available; for
        // example, page 2 gives token "", page "2" and page_size "15", all as strings.
        if (BCApplication.isInitialized()){
            params["token"] = AppViewModelHolder.getAppViewModel().token.value?:""
        }else{
            params["token"] = ""
        }
        params["page"] = page.toString()
        params["page_size"] = "15"
        return params
    }

    //获取只含token的参数组合，token为空时返回空Map
    fun createParams(): MutableMap<String, Any> {
        // Both branches go through createParams(String?), so a null or empty token yields an empty
        // map.
        val params = if (BCApplication.isInitialized()){
            createParams(AppViewModelHolder.getAppViewModel().token.value?:"")
        }else{
            createParams("")
        }
        return params
    }

    /**
     * The JVM name is needed because this extension and the member toJson(Map) would otherwise
     * compile to the same signature.
     */
    @JvmName("mapToJson")
    fun Map<String, Any>.toJson(): RequestBody = toJson(this)

    // 将参数Map转成json请求体
    fun toJson(params:Map<String, Any>): RequestBody {
        //转成json格式
        val mapStr = Gson().toJson(params)
        //转换成请求体
        return mapStr.toRequestBody("application/json;charset=UTF-8".toMediaTypeOrNull())
    }

    // 根据传入的token返回参数组合(Map类型)，token为空时返回空Map
    fun createParams(token:String?): MutableMap<String, Any> {
        // 给该方法的params是Map类型
        val params = mutableMapOf<String, Any>()
        // TextUtils.isEmpty is true for null as well as "", so past this check token is non-null;
        // "abc" gives a map holding token "abc", and "" gives an empty map.
        if (TextUtils.isEmpty(token)){
            return params
        }else{
            params["token"] = token!!
            return params
        }
    }

}
