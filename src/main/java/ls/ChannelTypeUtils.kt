package ls

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.Log
import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import java.net.URL
import java.util.concurrent.Executors

/**
 * Loads a picture given as a file path, a file:// or content:// Uri, or an http(s) address into a
 * new file in the app's cache, off the main thread. The copy is the caller's to edit and delete;
 * the source stays untouched. The callback is called on the main thread: onSuccess with the copy
 * when it was read, then onCompletion in every case.
 */
object ChannelTypeUtils {

    private const val TAG = "ChannelTypeUtils"

    private val executor = Executors.newSingleThreadExecutor()
    private val mainHandler = Handler(Looper.getMainLooper())

    fun load(context: Context, uri: String, callback: LoadCallback) {
        val appContext = context.applicationContext
        executor.execute {
            val file = try {
                copyToCache(appContext, uri)
            } catch (e: Exception) {
                Log.w(TAG, "load failed: $uri", e)
                null
            }
            mainHandler.post {
                if (file != null) {
                    callback.onSuccess(file)
                }
                callback.onCompletion()
            }
        }
    }

    private fun copyToCache(context: Context, uri: String): File {
        val file = File.createTempFile("picture_load_", ".img", context.cacheDir)
        try {
            open(context, uri).use { input -> file.outputStream().use { input.copyTo(it) } }
        } catch (e: Exception) {
            file.delete()
            throw e
        }
        return file
    }

    private fun open(context: Context, uri: String): InputStream {
        val parsed = Uri.parse(uri)
        return when (parsed.scheme) {
            null -> FileInputStream(uri)
            "http", "https" -> URL(uri).openStream()
            else -> context.contentResolver.openInputStream(parsed) ?: throw IllegalStateException("no stream for $uri")
        }
    }
}
