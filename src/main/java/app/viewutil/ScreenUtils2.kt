/*
 * Reads the full physical display width in pixels, including system bar areas, from the window
 * manager's default display.
 */
package app.viewutil

import android.content.Context
import android.graphics.Point
import android.view.WindowManager

/**
 *
 *可获取实际手机屏幕分辨率的一些工具类
 *
 */
object ScreenUtils2 {
    @JvmStatic
    fun getRealWidth(context: Context): Int {
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val point = Point()
        wm.defaultDisplay.getRealSize(point)
        return point.x
    }
}
