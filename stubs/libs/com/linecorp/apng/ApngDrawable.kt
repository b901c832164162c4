// Stand-in for APNG (com.linecorp.apng, not served here): an animated PNG drawable. Frame decoding
// is a renderer that is not rebuilt: the drawable shows the image's default frame, which any PNG
// decoder reads, and start/stop only track whether it runs.
package com.linecorp.apng

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import java.io.DataInputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream

class ApngDrawable private constructor(private val bitmap: Bitmap) : Drawable(), Animatable {

    private val paint = Paint(Paint.FILTER_BITMAP_FLAG)
    private var running = false

    /** How many times the animation plays; 0 for ever. */
    var loopCount: Int = 0

    override fun draw(canvas: Canvas) {
        canvas.drawBitmap(bitmap, null, bounds, paint)
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    override fun getIntrinsicWidth(): Int = bitmap.width

    override fun getIntrinsicHeight(): Int = bitmap.height

    override fun start() {
        running = true
    }

    override fun stop() {
        running = false
    }

    override fun isRunning(): Boolean = running

    companion object {

        fun decode(res: Resources, id: Int, width: Int?, height: Int?): ApngDrawable =
            res.openRawResource(id).use { decodeStream(it, width, height) }

        fun decode(filePath: String, width: Int?, height: Int?): ApngDrawable =
            FileInputStream(File(filePath)).use { decodeStream(it, width, height) }

        private fun decodeStream(input: InputStream, width: Int?, height: Int?): ApngDrawable {
            val bitmap = BitmapFactory.decodeStream(input) ?: throw IOException("Not an image")
            val scaled = if (width != null && height != null) Bitmap.createScaledBitmap(bitmap, width, height, true) else bitmap
            return ApngDrawable(scaled)
        }

        /** Whether the resource is an animated PNG: a PNG whose chunks include the animation control chunk acTL. */
        fun isApng(res: Resources, id: Int): Boolean =
            try {
                res.openRawResource(id).use { isApng(it) }
            } catch (e: Exception) {
                false
            }

        /** Whether the file is an animated PNG. */
        fun isApng(filePath: String): Boolean =
            try {
                FileInputStream(File(filePath)).use { isApng(it) }
            } catch (e: Exception) {
                false
            }

        private fun isApng(input: InputStream): Boolean {
            val data = DataInputStream(input)
            val signature = ByteArray(8)
            data.readFully(signature)
            val png = byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte(), 0x0D, 0x0A, 0x1A, 0x0A)
            if (!signature.contentEquals(png)) return false
            while (true) {
                val length = data.readInt()
                val type = ByteArray(4)
                data.readFully(type)
                when (String(type, Charsets.US_ASCII)) {
                    "acTL" -> return true
                    "IDAT", "IEND" -> return false
                }
                data.skipBytes(length + 4)
            }
        }
    }
}
