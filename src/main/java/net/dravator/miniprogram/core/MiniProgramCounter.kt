/*
 * Reports mini-program open and quit events to a backend behavior endpoint. open stores the app
 * bean under its url with a login timestamp and sends operateType 1. quit looks up that url and
 * sends operateType 2 with both the login and logout times, so open must come first for a url.
 * Both build common user parameters and pass them to request, which first fetches and stores a
 * device user number if none is saved, then posts the signed parameters on a background coroutine.
 */
package net.dravator.miniprogram.core

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import net.dravator.miniprogram.CCMPSDK
import net.dravator.miniprogram.beans.MPAppBean
import net.dravator.miniprogram.beans.MPBaseParam
import net.dravator.miniprogram.net.MiniProgramService
import net.dravator.miniprogram.net.RetrofitManager
import net.dravator.miniprogram.user.UserManager
import net.dravator.miniprogram.utils.MPMD5Utils
import net.dravator.miniprogram.utils.MPSPUtils

object MiniProgramCounter {

    /**
     * Maps each opened url to its app bean so quit can reuse the timestamp and ids recorded by
     * open; a null key is allowed, matching quit's nullable url.
     */
    private val cacheMap: HashMap<String?, MPAppBean> by lazy { HashMap<String?, MPAppBean>() }

    /**
     * Returns null for contexts that are not lifecycle owners, such as an application context, and
     * in that case request sends nothing.
     */
    private fun Context.asLifecycleOwner(): LifecycleOwner? = this as? LifecycleOwner

    // Joins the values in sorted key order and signs them with MD5; null values and signKey are not sent.
    private fun encryptParams(params: HashMap<String, Any?>): HashMap<String, Any?> {
        val hashMap: HashMap<String, Any?> = HashMap()
        val keys: MutableList<String> = ArrayList()
        for ((key) in params) {
            keys.add(key)
        }
        // Sorting fixes the order of values in the signature so it does not depend on HashMap
        // iteration order.
        keys.sort()
        val sign = StringBuilder()
        for (key in keys) {
            val value = params[key]
            // Every value is joined, including signKey and nulls (appended as the text "null"),
            // even though those are left out of the returned map. Example: {b=2, a=1, signKey=k}
            // gives "1&2&k", and the result is {a=1, b=2, sign=MD5 of "1&2&k"}.
            sign.append(value)
            sign.append("&")
            if (null != value && key != "signKey") {
                hashMap[key] = value
            }
        }
        // Drops the trailing "&".
        hashMap["sign"] = MPMD5Utils.getMD5(sign.substring(0, sign.length - 1))
        return hashMap
    }

    private fun Context.getCommonParams(): HashMap<String, Any?> {
        // With no cached user the id is empty, so the user number is read from the key with no
        // suffix.
        val userId = UserManager.userCache?.id ?: ""
        val userName = UserManager.userCache?.username ?: ""
        val phone = UserManager.userCache?.phone ?: ""
        return hashMapOf(
            "userNo" to MPSPUtils.getSharedStringData(
                this,
                "KEY_DEVICE_USER_NO_" + userId,
                ""
            ),
            "userId" to userId,
            "userName" to userName,
            "phone" to phone
        )
    }

    /**
     * Its value enters the signature in encryptParams but is not itself sent.
     */
    private fun getSignKey(): String {
        return if (CCMPSDK.isDebug) {
            "SIGN_KEY_PLACEHOLDER"
        } else {
            "SIGN_KEY_PLACEHOLDER"
        }
    }

    internal fun open(context: Context, appBean: MPAppBean, url: String) {
        cacheMap[url] = appBean
        // Kept on the cached bean so quit reports this same value as loginTime.
        appBean.timestamp = System.currentTimeMillis()
        val paramsHashMap = context.getCommonParams().apply {
            this["operateType"] = 1
            this["signKey"] = getSignKey()
            this["loginTime"] = appBean.timestamp
            this["miniAppId"] = appBean.miniAppId
            this["miniVersionId"] = appBean.miniVersionId
        }
        request(context, paramsHashMap)
    }

    fun quit(context: Context, url: String?) {
        // Skips the report for a url never passed to open.
        if (cacheMap[url] == null) return
        val appBean = cacheMap[url]
        val lastTimestamp: Any = appBean?.timestamp ?: ""
        val paramsHashMap = context.getCommonParams().apply {
            this["operateType"] = 2
            this["signKey"] = getSignKey()
            this["loginTime"] = lastTimestamp
            this["logoutTime"] = System.currentTimeMillis()
            this["miniAppId"] = appBean?.miniAppId ?: ""
            this["miniVersionId"] = appBean?.miniVersionId ?: ""
        }
        request(context, paramsHashMap)
    }

    fun request(context: Context, map: HashMap<String, Any?>) {
        val exceptionHandler = CoroutineExceptionHandler { _, e -> e.printStackTrace() }
        // Runs on the IO dispatcher inside the owner's lifecycle scope, so the work is cancelled
        // when that lifecycle is destroyed.
        context.asLifecycleOwner()?.lifecycleScope?.launch(Dispatchers.IO + exceptionHandler) {
            try {
                // Fetch and cache the device user number when none is stored yet
                if (map["userNo"].toString().isEmpty()) {
                    val deferredUserNo = async {
                        val miniProgramService =
                            RetrofitManager.getInstance().create(MiniProgramService::class.java)
                        miniProgramService.getDeviceUserNo(MPBaseParam().map)
                    }
                    val response = deferredUserNo.await()
                    val deviceUserNo = response.id.toString()
                    val userId = UserManager.userCache?.id ?: ""
                    // Saved under the same per-user key that getCommonParams reads, so later
                    // reports skip this fetch.
                    MPSPUtils.setSharedStringData(
                        context,
                        "KEY_DEVICE_USER_NO_" + userId,
                        deviceUserNo
                    )
                    // Set before signing so the fetched number is covered by the signature.
                    map["userNo"] = deviceUserNo
                }
                val deferred = async {
                    val miniProgramService =
                        RetrofitManager.getInstance().create(MiniProgramService::class.java)
                    miniProgramService.behavior(encryptParams(map))
                }
                deferred.await()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
