/*
 * Reads a file and returns it as a base64 data URI with the given MIME type, or null when the path
 * is empty or reading throws.
 */
package app.route

import android.text.TextUtils
import android.util.Base64
import java.io.FileInputStream
import java.io.IOException

class DataUriEncoder {
    companion object {
        fun toDataUri(path: String, type: String): String? {
            if (TextUtils.isEmpty(path)) return null
            var fileInputStream: FileInputStream? = null
            return try {
                fileInputStream = FileInputStream(path)
                // The buffer is sized by available() and filled by a single read call.
                val buf = ByteArray(fileInputStream.available())
                fileInputStream.read(buf)
                // NO_WRAP keeps the base64 on one line, e.g. type image/png gives
                // data:image/png;base64, followed by the encoded bytes.
                String.format("data:%s;base64,%s", type, Base64.encodeToString(buf, Base64.NO_WRAP))
            } catch (ex: Exception) {
                ex.printStackTrace()
                null
            } finally {
                // Close errors are only printed, so they never change the returned value.
                try {
                    fileInputStream?.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
    }
}
