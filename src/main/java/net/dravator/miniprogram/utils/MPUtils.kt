/*
 * Holds the Application instance set by init, which must run before the application property is
 * read. It also caches the system status bar and navigation bar heights in pixels, computed once
 * on first access.
 */
package net.dravator.miniprogram.utils

import android.annotation.SuppressLint
import android.app.Application
import android.content.res.Resources

object MPUtils {

    @SuppressLint("StaticFieldLeak")
    private var appInstance: Application? = null

    val application: Application
        @JvmName("application") get() = appInstance ?: throw IllegalStateException("must be initialized in Application.onCreate()")

    fun getApplication(): Application = application

    fun init(app: Application) {
        appInstance = app
    }

    val statusBarHeight: Int by lazy {
        val res = Resources.getSystem()
        res.getDimensionPixelSize(
            res.getIdentifier(
                "status_bar_height", "dimen", "android"
            )
        )
    }

    /**
     * getIdentifier returns 0 when the dimension is absent, and that case yields a height of 0.
     */
    val navBarHeight: Int by lazy {
        val res = Resources.getSystem()
        res.getIdentifier("navigation_bar_height", "dimen", "android").let {
            if (it != 0) res.getDimensionPixelSize(it) else 0
        }
    }
}
