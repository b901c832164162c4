/*
 * Contract for reading an image's EXIF rotation and its format from a stream; either call may
 * throw IOException.
 */
package exif

import com.forjrking.lubankt.parser.ImageType
import java.io.IOException
import java.io.InputStream

interface OrientationParser {

    /**
     * exif 角度信息
     */
    @Throws(IOException::class)
    fun getOrientation(input: InputStream): Int

    /**
     * 图片详细格式
     */
    @Throws(IOException::class)
    fun getType(input: InputStream): ImageType
}
