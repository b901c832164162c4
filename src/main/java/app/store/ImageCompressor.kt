/*
 * Shrinks an image file so its longer side equals maxSize, writes the result as a JPEG into
 * outputDir and returns that file's path. It reads only the bounds first and returns the source
 * path unchanged when the image already fits. Otherwise it decodes with a power-of-two sample size
 * and then does an exact filtered scale. Any exception yields null.
 */
package app.store

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File
import java.io.FileOutputStream
import java.util.UUID

/**
 * 图片压缩工具类
 */
object ImageCompressor {
    /**
     * 压缩图片并写入输出目录中随机命名的 JPEG 文件
     */
    fun compress(
        sourcePath: String,
        outputDir: File,
        maxSize: Int = 480,
        quality: Int = 85,
        outputPrefix: String = "compressed",
    ): String? {
        return try {
            val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            BitmapFactory.decodeFile(sourcePath, options)
            val width = options.outWidth
            val height = options.outHeight
            // Bounds that are not positive mean the file could not be read as an image.
            if (width <= 0 || height <= 0) return null

            // ratio is the longer side divided by maxSize: 1920x1080 with maxSize 480 gives 4.0,
            // while 400x300 gives about 0.83 and returns the source path.
            val ratio = (if (width > height) width else height).toFloat() / maxSize.toFloat()
            if (ratio <= 1f) return sourcePath

            // Truncates the ratio and rounds it down to a power of two, so the coarse decode stays
            // at or above maxSize: a ratio of 5.7 becomes 5, then 4, and a 3000 px side decodes to
            // 750 px.
            val sampleSize = Integer.highestOneBit(ratio.toInt().coerceAtLeast(1)).coerceAtLeast(1)
            val decodeOptions = BitmapFactory.Options().apply { inSampleSize = sampleSize }
            val bitmap = BitmapFactory.decodeFile(sourcePath, decodeOptions) ?: return null
            val (targetWidth, targetHeight) = if (bitmap.width > bitmap.height) {
                val w = maxSize
                // Integer division keeps the aspect ratio: a 750x420 decode becomes 480x268.
                w to (bitmap.height * w / bitmap.width).coerceAtLeast(1)
            } else {
                val h = maxSize
                (bitmap.width * h / bitmap.height).coerceAtLeast(1) to h
            }
            val scaledBitmap = Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, true)
            // A random UUID in the name keeps repeated calls from overwriting earlier outputs.
            val outputFile = File(outputDir, "${outputPrefix}_${UUID.randomUUID()}.jpg")
            FileOutputStream(outputFile).use { fos ->
                scaledBitmap.compress(Bitmap.CompressFormat.JPEG, quality, fos)
            }
            if (!scaledBitmap.isRecycled) scaledBitmap.recycle()
            outputFile.absolutePath
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
