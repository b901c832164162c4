/*
 * Provides bitmap helpers: an emptiness check, a runtime-permission check, a media-scan request,
 * writing a bitmap to a file, and saving a bitmap into a DCIM album. save2Album chooses its path
 * by OS level. Before Android Q it writes a file directly through save and then asks the media
 * scanner to index it. From Q on it inserts a pending MediaStore record, streams the compressed
 * bitmap into it, clears the pending flag and maps the record back to a File with uri2File.
 */
package net.dravator.miniprogram.utils

import android.Manifest
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import androidx.core.content.ContextCompat
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class ImageUtils

fun Bitmap?.isEmpty(): Boolean {
    // A null receiver, zero width or zero height all count as empty.
    return this == null || this.width == 0 || this.height == 0
}

fun isGranted(vararg permissions: String): Boolean {
    // all() is true for an empty vararg, so calling this with no permissions returns true.
    return permissions.all {
        ContextCompat.checkSelfPermission(MPUtils.application, it) == PackageManager.PERMISSION_GRANTED
    }
}

fun notifySystemToScan(file: File?) {
    if (file == null || !file.exists()) return
    @Suppress("DEPRECATION")
    val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
    intent.data = Uri.fromFile(file)
    MPUtils.application.sendBroadcast(intent)
}

fun save(src: Bitmap?, file: File, format: Bitmap.CompressFormat, quality: Int, recycle: Boolean): Boolean {
    if (src == null || src.isEmpty()) {
        Log.e("ImageUtils", "Bitmap is null or empty.")
        return false
    }
    if (src.isRecycled) {
        Log.e("ImageUtils", "Bitmap is recycled.")
        return false
    }
    // Any existing file at the target is deleted and recreated, along with missing parents, before
    // anything is written.
    if (!file.createFileByDeleteOldFile()) {
        Log.e("ImageUtils", "Create or delete file <$file> failed.")
        return false
    }
    return try {
        BufferedOutputStream(FileOutputStream(file)).use { os ->
            src.compress(format, quality, os).also {
                if (recycle && !src.isRecycled) {
                    src.recycle()
                }
            }
        }
    } catch (e: IOException) {
        e.printStackTrace()
        false
    }
}

@JvmOverloads
fun save2Album(
    src: Bitmap,
    dirName: String? = "",
    format: Bitmap.CompressFormat = Bitmap.CompressFormat.JPEG,
    quality: Int = 100,
    recycle: Boolean = false
): File? {
    // 未指定目录时使用包名
    val albumDir = if (dirName.isNullOrEmpty()) MPUtils.application.packageName else dirName
    // JPEG gets the extension "JPG", and other formats use their enum name, so PNG at quality 100
    // gives "<millis>_100.PNG".
    val fileName = "${if (Bitmap.CompressFormat.JPEG == format) "JPG" else format.name}"
    val currentTimeMillis = System.currentTimeMillis().toString()// 获取当前时间戳
    val fullFileName = "${currentTimeMillis}_${quality}.$fileName"// 拼接完整的文件名
    // Without WRITE_EXTERNAL_STORAGE the legacy branch writes nothing and returns null.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
        val file: File?
        if (isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            val picturesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
            val saveFile = File(picturesDir, "$albumDir/$fullFileName") //相册路径+ dirName + fileName
            if (save(src, saveFile, format, quality, recycle)) {
                notifySystemToScan(saveFile)
                file = saveFile
            } else
                file = null
        } else {
            file = null
            Log.e("ImageUtils", "Save to album needs storage permission.")
        }
        return file
    } else {
        var uri: Uri? = null
        val values = ContentValues()
        values.put(MediaStore.Images.Media.DISPLAY_NAME, fullFileName)
        // The MIME type comes from the lowercased enum name, giving "image/jpeg" or "image/png".
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/${format.name.lowercase()}")
        values.put(MediaStore.Images.Media.RELATIVE_PATH, "${Environment.DIRECTORY_DCIM}/$albumDir")
        // The record stays pending while bytes are written, and the flag is cleared once the
        // stream is closed.
        values.put(MediaStore.Images.Media.IS_PENDING, 1)

        val collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        val resolver = MPUtils.application.contentResolver

        try {
            val insertedUri = resolver.insert(collection, values)
            // uri is kept outside try, so the catch can delete a record that was inserted but not
            // fully written.
            uri = insertedUri
            insertedUri ?: throw IOException("Failed to create new MediaStore record.")

            resolver.openOutputStream(insertedUri)?.use { outputStream ->
                if (!src.compress(format, quality, outputStream)) throw IOException("Failed to compress bitmap to $insertedUri")
            } ?: throw IOException("Failed to open output stream for $insertedUri")

            values.clear()
            values.put(MediaStore.Images.Media.IS_PENDING, 0)
            resolver.update(insertedUri, values, null, null)
            // The image is already saved at this point, but uri2File can still return null if the
            // record's path can't be resolved.
            return uri2File(insertedUri)
        } catch (e: Exception) {
            e.printStackTrace()
            uri?.let {
                resolver.delete(it, null, null)
            }
            return null
        } finally {
            // Recycling in finally covers both success and failure on this branch. The legacy
            // branch recycles inside save instead.
            if (recycle) {
                src.recycle()
            }
        }
    }
}
