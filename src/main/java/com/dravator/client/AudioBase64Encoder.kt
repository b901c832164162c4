/*
 * Reads an audio file into memory and returns it as a data URI of the form
 * data:audio/mp3;base64,<payload>. It returns null for an empty path or any read failure.
 */
package com.dravator.client

import android.text.TextUtils
import android.util.Base64
import java.io.FileInputStream
import java.io.IOException

object AudioBase64Encoder {
    fun toBase64DataUri(path: String): String? {
        if (TextUtils.isEmpty(path)) return null
        var fl: FileInputStream? = null
        return try {
            fl = FileInputStream(path)
            // The buffer is sized from available() and filled by a single read call. NO_WRAP keeps
            // the Base64 output on one line, as a data URI needs.
            val audio = ByteArray(fl.available())
            fl.read(audio)
            String.format(
                "data:%s;base64,%s",
                "audio/mp3",
                Base64.encodeToString(audio, Base64.NO_WRAP),
            )
        } catch (e: Exception) {
            e.printStackTrace()
            null
        } finally {
            // Close errors are only logged, so they cannot replace the result already produced.
            try {
                fl?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }
}
