/*
 * Reads a whole file into memory and returns it as a data URI string, giving null for an empty
 * path or when opening or reading throws.
 */
package net.dravator.miniprogram.utils

import android.text.TextUtils
import android.util.Base64
import java.io.FileInputStream
import java.io.IOException

class FileToBase64 {
    companion object {
        fun fileToBase64(path: String, type: String): String? {
            if (TextUtils.isEmpty(path)) {
                return null
            }
            var inputStream: FileInputStream? = null
            try {
                inputStream = FileInputStream(path)
                // The buffer is sized from available() and filled with a single read() call.
                val buffer = ByteArray(inputStream.available())
                inputStream.read(buffer)
                // NO_WRAP keeps the Base64 payload on one line, so a type of "image/png" yields
                // "data:image/png;base64,<payload>" with no embedded line breaks.
                return String.format("data:%s;base64,%s", type, Base64.encodeToString(buffer, Base64.NO_WRAP))
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                try {
                    inputStream?.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
            return null
        }
    }
}
