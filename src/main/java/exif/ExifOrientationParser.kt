/*
 * Reads the EXIF orientation tag through androidx ExifInterface: a missing tag gives 1, a parse
 * failure or the undefined value 0 gives -1, and the image type is always UNKNOWN.
 */
package exif

import androidx.exifinterface.media.ExifInterface
import com.forjrking.lubankt.parser.ImageType
import java.io.IOException
import java.io.InputStream

/**
 * 使用谷歌提供方案 androidx.exifinterface
 */
internal class ExifOrientationParser : OrientationParser {

    @Throws(IOException::class)
    override fun getOrientation(input: InputStream): Int {
        var orientation = -1
        runCatching {
            val exif = ExifInterface(input)
            orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1)
        }
        return if (orientation == 0) -1 else orientation
    }

    override fun getType(input: InputStream): ImageType = ImageType.UNKNOWN
}
