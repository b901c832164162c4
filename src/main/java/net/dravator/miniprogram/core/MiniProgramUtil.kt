/*
 * Maps mini-program codes and launch strings to storage keys, file paths and bundled asset paths.
 * A launch string is either a plain code that starts with the mini-program prefix, or JSON preview
 * text whose "code" field has that prefix. A plain code may carry a dash-separated real code, a
 * page after a slash, and a query or fragment. getAppUrlNoParam and getRealAppCode strip a string
 * down to the real code, getAppCode and getAppUrlIndexName split it into folder and page, and the
 * builders join the result with the root constants. The object holds no state; only the
 * introduction flag is persisted, through MPSPUtils.
 */
package net.dravator.miniprogram.core

import android.content.Context
import android.text.TextUtils

import java.io.File
import java.io.IOException

import net.dravator.miniprogram.utils.MPSPUtils
import net.dravator.miniprogram.utils.getFileLength
import net.dravator.miniprogram.utils.isFileExists

import org.json.JSONObject

object MiniProgramUtil {
    const val DIR_ROOT = "xhmpapps"
    const val DIR_PREVIEW = "preview"
    const val DIR_INDEX = "index.html"

    /**
     * Keeps the part before the first slash, so "demo/page.html" gives "demo". Strings without a
     * slash pass through unchanged.
     */
    fun getAppCode(appCodeWithIndex: String): String {
        return if (appCodeWithIndex.contains("/")) {
            appCodeWithIndex.split("/")[0]
        } else {
            appCodeWithIndex
        }
    }


    /**
     * Parts are joined with no separator. The real code is extracted first, so prefixed and bare
     * forms of a code produce the same key.
     */
    fun getAppIntroductionKey(appCode: String) = DIR_ROOT + getRealAppCode(appCode) + "intro"

    fun getAppIntroductionDialogShowState(context: Context, appCode: String): Boolean {
        return MPSPUtils.getSharedBooleanData(context, getAppIntroductionKey(appCode), false)
    }

    fun setAppIntroductionDialogShowState(context: Context, appCode: String, state: Boolean) {
        MPSPUtils.setSharedBooleanData(context, getAppIntroductionKey(appCode), state)
    }

    fun getAppJsonKey(appCode: String) = DIR_ROOT + getRealAppCode(appCode) + "json"

    /**
     * Null or empty input gives "". Preview JSON is parsed for its "code" field and uses the
     * preview key. Any other string has its query, fragment and page stripped before the normal
     * key is built.
     */
    fun getAppJsonKeyByUrl(url: String?): String {
        if (url.isNullOrEmpty()) return ""
        return if (isMiniProgramAppPreviewUrl(url)) {
            val jsonObject = JSONObject(url)
            getAppPreviewJsonKey(jsonObject.optString("code"))
        } else {
            getAppJsonKey(getAppCode(getAppUrlNoParam(url)))
        }
    }

    /**
     * Placing DIR_PREVIEW between the root and the code keeps preview keys apart from normal keys.
     */
    fun getAppPreviewJsonKey(appCode: String) = DIR_ROOT + DIR_PREVIEW + getRealAppCode(appCode) + "json"

    fun getAppTimestampKey(appCode: String) = DIR_ROOT + getRealAppCode(appCode) + "time"

    /**
     * Returns the segment after the first slash, or index.html when there is none.
     * "demo/page.html" gives "page.html", and "a/b/c" gives "b".
     */
    fun getAppUrlIndexName(appCodeWithIndex: String?): String {
        return if (appCodeWithIndex.isNullOrEmpty() || !appCodeWithIndex.contains("/")) {
            DIR_INDEX
        } else {
            appCodeWithIndex.split("/")[1]
        }
    }

    /**
     * Strings that are not mini-program URLs give "". The query is cut before the fragment, so the
     * prefix followed by "A-demo/page.html?x=1#top" becomes "demo/page.html".
     */
    fun getAppUrlNoParam(url: String): String {
        if (TextUtils.isEmpty(url)) return ""
        if (isMiniProgramAppUrl(url)) {
            var appCodeWithIndex = url
            if (appCodeWithIndex.contains("?")) {
                appCodeWithIndex = appCodeWithIndex.split("?")[0]
            }
            if (appCodeWithIndex.contains("#")) {
                appCodeWithIndex = appCodeWithIndex.split("#")[0]
            }
            return getRealAppCode(appCodeWithIndex)
        } else {
            return ""
        }
    }

    fun formatAssetsAppDir(appCode: String): String {
        return "file:///android_asset/" + DIR_ROOT + "/" + appCode + "/" + DIR_INDEX
    }

    /**
     * end is the URL text after the stripped code, for example "?x=1", and it is appended to the
     * asset index.html, which replaces any page in the URL. The existence check uses appCode as
     * given, while the path uses its real code. The result is null when that asset folder has no
     * index.html.
     */
    fun getAssetFallbackPath(context: Context, url: String, appCode: String): String? {
        val originalAppCode = getAppUrlNoParam(url)
        // 含“？”等子路径和参数
        val end = url.substring(url.indexOf(originalAppCode) + originalAppCode.length)

        return if (isAssetFileExists(context, appCode)) {
            // 兜底方案使用assets
            getAssetsIndexFilePath(getRealAppCode(appCode)) + end
        } else {
            null
        }
    }

    fun getAssetsIndexFilePath(appCode: String): String {
        return formatAssetsAppDir(appCode)
    }

    fun getExternalAppDir(context: Context, appCode: String): String {
        return getExternalAppRootDir(context) + File.separator + appCode
    }

    fun getExternalAppPreviewDir(context: Context, appCode: String): String {
        return getExternalAppRootDir(context) + File.separator + DIR_PREVIEW + File.separator + appCode
    }

    /**
     * Located under Context.filesDir, which is the app's internal storage.
     */
    fun getExternalAppRootDir(context: Context): String {
        return context.filesDir.absolutePath + File.separator + DIR_ROOT
    }

    fun getExternalFilePath(context: Context, appCode: String, indexName: String): String {
        return "file://" + getExternalIndexFilePath(context, appCode, indexName)
    }

    fun getExternalIndexFilePath(context: Context, appCode: String, indexName: String): String {
        return getExternalAppDir(context, appCode) + "/" + indexName
    }

    fun getExternalPreviewFilePath(context: Context, appCode: String, indexName: String): String {
        return "file://" + getExternalPreviewIndexFilePath(context, appCode, indexName)
    }

    fun getExternalPreviewIndexFilePath(context: Context, appCode: String, indexName: String): String {
        return getExternalAppPreviewDir(context, appCode) + "/" + indexName
    }

    /**
     * Only strings that pass isMiniProgramAppUrl and contain a dash are cut, keeping the text
     * between the first and second dash. For the prefix followed by "A-demo", the result is
     * "demo", and anything after a second dash is dropped.
     */
    fun getRealAppCode(microCode: String): String {
        return if (isMiniProgramAppUrl(microCode) && microCode.contains("-")) {
            microCode.split("-")[1]
        } else {
            microCode
        }
    }

    // 通过路径判断文件是否存在并且已经下载完成
    fun hasFile(path: String?): Boolean {
        // A zero-length file counts as missing, meaning its download has not finished.
        return isFileExists(path) && getFileLength(path) > 0
    }

    fun isAssetFileExists(context: Context, appCode: String): Boolean {
        val exist: Boolean

        try {
            // A null listing and an IOException both count as absent. Only the presence of
            // index.html matters.
            val mList = context.assets.list("${DIR_ROOT}/${appCode}")
            exist = mList?.contains(DIR_INDEX) == true
        } catch (e: IOException) {
            e.printStackTrace()
            return false
        }

        return exist
    }

    fun isMiniProgramAppPreviewUrl(url: String?): Boolean {
        var isPreviewUrl = false
        if (url != null) {
            try {
                // Any string that is not valid JSON throws here, and the exception is swallowed,
                // so plain codes are never treated as previews.
                val jsonObject = JSONObject(url)
                if (jsonObject.has("code")) {
                    val code = jsonObject.optString("code")
                    isPreviewUrl = code.startsWith("RedesignXinhuaMicro")
                }
            } catch (e: Exception) {
            }
        }

        return isPreviewUrl
    }

    fun isMiniProgramAppUrl(url: String?): Boolean {
        // Also returns true for preview JSON, so preview strings pass the checks in
        // getAppUrlNoParam and getRealAppCode as well.
        return (url != null && url.startsWith("RedesignXinhuaMicro")) || isMiniProgramAppPreviewUrl(url)
    }
}
