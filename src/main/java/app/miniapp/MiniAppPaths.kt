package app.miniapp

import android.content.Context
import android.text.TextUtils
import java.io.File

/**
 * 小程序路径构建工具类，支持asset和非asset（本地文件）两种模式
 */
object MiniAppPaths {

    // ========== 名称构建 ==========

    fun buildMappsNameU(appCode: String): String = "mapps$appCode" + "u"

    fun buildMappsNameV(appCode: String): String = "mapps$appCode" + "v"

    // ========== Asset模式路径 ==========

    fun buildAssetDirPath(appCode: String): String =
        "mapps/" + appCode

    fun buildAssetIndexUrl(appCode: String, indexName: String): String =
        "file:///android_asset/" + buildAssetDirPath(appCode) + "/" + indexName

    // ========== 非Asset模式路径 ==========

    fun buildAppDirPath(context: Context, appCode: String): String =
        buildMappsRootDir(context) + File.separator + appCode

    fun buildMappsRootDir(context: Context): String =
        context.filesDir.absolutePath + File.separator + "mapps"

    fun buildFileUrl(context: Context, appCode: String, indexName: String): String =
        "file://" + buildIndexFilePath(context, appCode, indexName)

    fun buildIndexFilePath(context: Context, appCode: String, indexName: String): String =
        buildAppDirPath(context, appCode) + "/" + indexName

    // ========== 路径解析 ==========

    fun isMediaConvergenceUrl(url: String?): Boolean =
        url != null && url.startsWith("MediaConvergenceXinhua")

    /**
     * 从 "microCode/indexName" 格式中提取 appCode
     */
    fun extractAppCode(appCodeWithIndex: String): String {
        // Keeps the text before the first slash, so "abc/index.html" gives "abc"; input without a
        // slash is returned unchanged.
        return if (appCodeWithIndex.contains("/")) appCodeWithIndex.split("/")[0] else appCodeWithIndex
    }

    fun extractMicroCode(url: String): String {
        if (TextUtils.isEmpty(url)) return ""

        return if (isMediaConvergenceUrl(url)) {
            // The query is cut before the fragment: "MediaConvergenceXinhua-123#a?b" becomes
            // "MediaConvergenceXinhua-123#a", then "MediaConvergenceXinhua-123", and
            // extractMicroCodePart returns "123". URLs without the prefix yield "".
            val cleanUrl = if (url.contains("?")) url.split("?")[0] else url
            val codePart = if (cleanUrl.contains("#")) cleanUrl.split("#")[0] else cleanUrl
            extractMicroCodePart(codePart)
        } else {
            ""
        }
    }

    /**
     * 从 "microCode/indexName" 格式中提取入口文件名，默认"index.html"
     */
    fun extractIndexName(appCodeWithIndex: String?): String {
        return if (appCodeWithIndex.isNullOrEmpty() || !appCodeWithIndex.contains("/")) {
            "index.html"
        } else {
            // Takes only the second slash-separated segment, so "abc/page.html" gives "page.html"
            // and "abc/sub/x.html" gives "sub".
            appCodeWithIndex.split("/")[1]
        }
    }

    fun extractPathAfterAppCode(url: String, appCodeWithIndex: String): String {
        // Returns what follows the first occurrence, so url ".../abc/index.html#/home" with
        // "abc/index.html" gives "#/home".
        return url.substring(url.indexOf(appCodeWithIndex) + appCodeWithIndex.length)
    }

    fun extractMicroCodePart(microCode: String): String {
        return if (isMediaConvergenceUrl(microCode) && microCode.contains("-")) {
            // Returns the second dash-separated segment, so "MediaConvergenceXinhua-12-3" gives
            // "12".
            microCode.split("-")[1]
        } else {
            microCode
        }
    }
}
