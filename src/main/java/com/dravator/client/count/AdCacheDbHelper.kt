package com.dravator.client.count

import android.content.Context
import android.content.SharedPreferences
import com.dravator.basic.common.utils.AppContextProvider

/**
 * The statistics service's small store on the device: each user's secret and when it runs out.
 */
class AdCacheDbHelper private constructor(context: Context) {

    val prefs: SharedPreferences = context.getSharedPreferences("xy_cloud_count", Context.MODE_PRIVATE)

    fun put(key: String, value: String) {
        prefs.edit().putString(key, value).apply()
    }

    fun put(key: String, value: Long) {
        prefs.edit().putLong(key, value).apply()
    }

    companion object {
        @Volatile
        private var instance: AdCacheDbHelper? = null

        @JvmStatic
        fun getInstance(): AdCacheDbHelper {
            return instance ?: synchronized(this) {
                instance ?: AdCacheDbHelper(AppContextProvider.getContext()).also { instance = it }
            }
        }
    }
}
