/*
 * Backs the routed ScanService. It launches a camera scan and returns the text read, decodes text
 * from a bitmap, and draws QR code bitmaps. A scan hands a ScanActivity intent to a headless
 * ResultFragment under a fresh request code, and ScanResultListener passes the text on and then
 * removes that fragment. Building encodes the content, trims the white border in deleteWhite and
 * paints pixels. It then overlays an optional logo through addLogo, writes a JPEG and reads it
 * back.
 */
package net.dravator.scan

import android.app.Activity
import android.app.FragmentManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.os.Environment
import android.text.TextUtils
import androidx.core.app.ActivityOptionsCompat
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.WriterException
import com.google.zxing.common.BitMatrix
import com.google.zxing.qrcode.QRCodeWriter
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import com.dravator.basic.common.ghost.GhostFragment
import com.dravator.basic.common.service.ScanService
import com.dravator.basic.common.utils.Md5Utils2
import com.dravator.zxing.ScanActivity
import com.dravator.zxing.ScanConfig
import app.launcher.RequestCodeGenerator
import ghost.ResultFragment
import scanner.ImageDecoder
import scanner.ScanHelper
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.EnumMap

@Route(path = "/scan/ScanService")
class ScanServiceImpl: ScanService {
    override fun init(context: Context) {
        //不需要做初始化

    }

    override fun scan(activity: Activity, callback: (String) -> Unit) {
        val activityCompat = ActivityOptionsCompat.makeCustomAnimation(activity, android.R.anim.fade_in, android.R.anim.fade_out)
        val xyScanIntent =getXYScanIntent(activity)
        val fragmentManager = activity.fragmentManager
        val fragment = ResultFragment()
        xyScanIntent.putExtra("GHOST_REQUEST_FLAG", true)
        // Increments the shared counter before use, so each scan is launched with a request code
        // different from the previous one.
        ++RequestCodeGenerator.requestCode
        fragment.launch(RequestCodeGenerator.requestCode,xyScanIntent,activityCompat
            , ScanResultListener(fragmentManager,fragment,callback)
        )
        // The fragment is attached without a view under the GhostFragment tag.
        // commitAllowingStateLoss lets the add go through even after the activity has saved its
        // state.
        fragmentManager.beginTransaction().add(fragment, GhostFragment::class.java.simpleName).commitAllowingStateLoss()
    }

    /**
     * A null bitmap yields null without calling the decoder.
     */
    override fun analyse(context: Context, bitmap: Bitmap?): String? {
        return bitmap?.let { ImageDecoder.decode(it) }

    }

    /**
     * Returns null for empty content, for an encoding or file error, or when the JPEG could not be
     * written. Otherwise the returned bitmap is the one read back from disk, not the one drawn in
     * memory.
     */
    override fun build(
        context: Context,
        content: String,
        widthPx:Int,
        heightPx:Int,
        logo: Bitmap?
    ): Bitmap? {
        try {
            if (TextUtils.isEmpty(content)) {
                return null
            }
            // The file name is the MD5 of the content, so building the same text again overwrites
            // the same file.
            val filePath =
                context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)?.toString() + File.separator + Md5Utils2.md5(content)

            val hst = EnumMap<EncodeHintType, Any>(EncodeHintType::class.java)
            hst[EncodeHintType.CHARACTER_SET] = "utf-8" // 指定字符编码为“utf-8”
            hst[EncodeHintType.ERROR_CORRECTION] = ErrorCorrectionLevel.H // 指定二维码的纠错等级为高级
            // Error correction level H lets about 30% of a QR code be damaged and still decode,
            // which leaves room for a logo over the centre.
            val qrCodeWriter =
                QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, widthPx, heightPx, hst)

            //图片 最小化
            val rectMatrix =deleteWhite(qrCodeWriter)
            val width = rectMatrix.width
            val height = rectMatrix.height
            //二维矩阵转为一维像素数组,也就是一直横着排了
            val pixels = IntArray(width * height)
            // Bits are flattened row by row: bit (column j, row i) goes to index i * width + j, so
            // in a 320-wide matrix bit (5, 2) lands at 645. Set bits become opaque black and clear
            // bits opaque white.
            for (i in 0 until height) {
                for (j in 0 until width) {
                    if (rectMatrix[j, i]) {
                        pixels[i * width + j] = 0xFF000000.toInt()
                    } else {
                        pixels[i * width + j] = 0xFFFFFFFF.toInt()
                    }
                }
            }
            var bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height)
            // 若有logo，缩放后叠加到二维码中心
            logo?.let {
                // src is non-null here, so addLogo returns null only for a zero-sized code or a
                // drawing failure; the plain code is then kept.
                val addLogo = addLogo(bitmap, logo)
                addLogo?.let { bitmap = addLogo }
            }
            val saved = FileOutputStream(filePath).use { fos -> bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos) }
            if (saved) {
                return BitmapFactory.decodeFile(filePath)
            }

        } catch (e: WriterException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Draws src, then draws the logo scaled about the centre so that its width becomes 30% of the
     * width of src. For a 320-pixel code and a 64-pixel logo the factor is 96 / 64 = 1.5, and the
     * logo spans pixels 112 to 208. A null or zero-sized logo returns src unchanged, a null or
     * zero-sized src returns null, and any exception while drawing returns null.
     */
    private  fun addLogo(src: Bitmap?, logo: Bitmap?): Bitmap? {
        if (src == null)
            return null
        if (logo == null)
            return src
        val srcWidth= src.width
        val srcHeight= src.height
        val logoWidth = logo.width
        val logoHeight = logo.height
        if (srcWidth == 0 || srcHeight == 0)
            return null
        if (logoWidth == 0 || logoHeight == 0)
            return src
        val scaleFactor = srcWidth * 3/ 10f/ logoWidth
        var bitmap: Bitmap? = Bitmap.createBitmap(srcWidth, srcHeight, Bitmap.Config.ARGB_8888)
        try {
            val canvas = Canvas(bitmap!!)
            canvas.drawBitmap(src, 0f, 0f, null)
            canvas.scale(scaleFactor, scaleFactor, (srcWidth / 2).toFloat(), (srcHeight / 2).toFloat())
            canvas.drawBitmap(logo, ((srcWidth- logoWidth)/2).toFloat() , ((srcHeight- logoHeight)/2).toFloat(), null)
            canvas.save( )
            canvas.restore()
        } catch (e: Exception) {
            bitmap = null
            e.stackTrace
        }
        return bitmap
    }

    private fun getXYScanIntent(activity:Activity):Intent{
        val builder = ScanHelper.create(activity).builder()
        val config: ScanConfig = builder.setAutoZoom(true)
        val intent= Intent(activity, ScanActivity::class.java)
        intent.putExtra("KEY_CONFIG", config)
        return intent
    }

    // 裁掉二维码四周的白边
    private fun deleteWhite(matrix:BitMatrix):BitMatrix {
        // enclosingRectangle gives the left, top, width and height of the set bits. For a 400 by
        // 400 matrix with rec = [40, 40, 320, 320], the result is 320 by 320 and bit (i, j) is
        // copied from (i + 40, j + 40).
        val rec = matrix.enclosingRectangle
        val resWidth = rec[2]
        val resHeight = rec[3]
        val resMatrix = BitMatrix(resWidth, resHeight)
        resMatrix.clear()
        for (i in 0 until resWidth) {
            for (j in 0 until resHeight) {
                // resMatrix[i] = j is BitMatrix.set(i, j), which sets the bit at column i, row j.
                if (matrix[i + rec[0], j + rec[1]])
                    resMatrix[i] = j
            }
        }
        return resMatrix

    }

    class ScanResultListener(private val manager: FragmentManager, private val fragment:ResultFragment, private val callback:(String)->Unit ): (Int,Intent?)->Unit{
        override fun invoke(code: Int, intent: Intent?) {
            onResult(code,intent)
        }
        private fun onResult(code: Int, intent: Intent?){
            val scanResult = ScanHelper.getScanResult(intent)
            // A missing result becomes an empty string, so the callback never gets null; the
            // result code is not checked.
            callback.invoke(scanResult?:"")
            manager.beginTransaction().remove(fragment).commitAllowingStateLoss()
        }

    }

}
