/*
 * Opens mini apps through a UniService that ARouter looks up on every call, so each method does
 * nothing, or returns null or false, when no service is found. openUniApp either opens the app
 * directly or first calls initWithCallback with downloadUrl and opens the page in its callback. It
 * chooses by comparing the caller's versionCode with the code field of the installed app's info.
 */
package com.dravator.basic.core.utils

import android.content.Context
import com.alibaba.android.arouter.launcher.ARouter
import com.dravator.basic.common.service.UniService
import org.json.JSONObject

object UniAppManager {

    fun initUniService() {
        getUniService()?.release()
    }

    fun getUniAppInfo(appId: String): JSONObject? {
        return getUniService()?.queryInfo(appId)
    }

    fun getUniService(): UniService? {
        return ARouter.getInstance().navigation(UniService::class.java)
    }

    fun isUniAppInstalled(appId: String): Boolean {
        return getUniService()?.isInstalled(appId) ?: false
    }

    fun openUniApp(context: Context?, appId: String, redirectPath: String?, versionCode: Int?, downloadUrl: String?) {
        if (isUniAppInstalled(appId)) {
            val uniAppInfo = getUniAppInfo(appId)
            // With info present, a null versionCode counts as a mismatch. For example, versionCode
            // 5 against stored code 4 with a URL triggers initWithCallback; without a URL the
            // installed version opens.
            if (versionCode != uniAppInfo?.optInt("code") && !downloadUrl.isNullOrEmpty()) {
                getUniService()?.initWithCallback(context, appId, downloadUrl) { _, _ ->
                    openUniAppPage(context, appId, redirectPath)
                }
            } else {
                openUniAppPage(context, appId, redirectPath)
            }
        } else {
            if (!downloadUrl.isNullOrEmpty()) {
                getUniService()?.initWithCallback(context, appId, downloadUrl) { _, _ ->
                    openUniAppPage(context, appId, redirectPath)
                }
            } else {
                // When the app is not installed and there is no URL, it is opened with no redirect
                // path.
                openUniAppDefault(context, appId)
            }
        }
    }

    fun openUniAppDefault(context: Context?, appId: String) {
        openUniAppPage(context, appId, null)
    }

    fun openUniAppPage(context: Context?, appId: String, redirectPath: String?) {
        getUniService()?.openMiniApp(context, appId, redirectPath)
    }

}
