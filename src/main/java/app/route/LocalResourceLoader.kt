/*
 * Serves files from local storage to the WebView when a request URL uses the
 * local-resource.example host, with a MIME type guessed from the file name. Any other URL, and any
 * failure while opening the file, returns the response passed in unchanged.
 */
package app.route

import android.net.Uri
import com.tencent.smtt.export.external.interfaces.WebResourceResponse
import java.io.File
import java.io.FileInputStream
import java.net.URLConnection
import java.util.Locale

class LocalResourceLoader {

    companion object {
        fun getMimeType(file: File): String? {
            val fileNameMap = URLConnection.getFileNameMap()
            // Lookup goes by the file name's extension; an unknown extension gives null.
            return fileNameMap.getContentTypeFor(file.name)
        }

        fun getMimeTypeForPath(filePath: String?): String? {
            if (filePath.isNullOrEmpty()) return null
            val file = File(filePath)
            // A missing file gives null, so the response is built without a MIME type.
            return if (file.exists()) getMimeType(file) else null
        }

        /**
         * 有的是本地资源......
         * [schema] 需要保证避免大小写的问题
         */
        fun resolveLocalResponse(
            webViewSource: WebResourceResponse?,
            schema: String?
        ): WebResourceResponse? {
            // Cheap string checks run first so most URLs skip parsing.
            if (schema.isNullOrEmpty()) return webViewSource
            if (!schema.contains("local-resource.example") &&
                !schema.contains("local-resource.example".lowercase(Locale.getDefault()))
            ) return webViewSource
            try {
                if ("local-resource.example".equals(Uri.parse(schema).host, ignoreCase = true)) {
                    // https://local-resource.example/storage/emulated/0/Android
                    // 去掉 "https://" 和主机名（共 30 个字符），剩下本地文件路径
                    val cut = schema.substring(30)
                    //mimeType
                    val mimeType = getMimeTypeForPath(cut)
                    // The stream is handed to the response and is not closed here.
                    val localStream = FileInputStream(cut)
                    return WebResourceResponse(mimeType, "utf-8", localStream)
                }
            } catch (exception: Exception) {
                // A missing or unreadable file throws here and falls back to the original
                // response.
                exception.printStackTrace()
                return webViewSource
            }
            return webViewSource
        }
    }
}
