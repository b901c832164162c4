package net.dravator.miniprogram.core

import net.dravator.miniprogram.R
import net.dravator.miniprogram.utils.MPSPUtils
import net.dravator.miniprogram.utils.MPUtils

/**
 * Where the mini-program server is. The host comes from the setting "mp_app_host" (the SDK's
 * preferences), and without one from the string resource mp_app_host; it ends with "/".
 */
object Constants {

    const val KEY_APP_HOST = "mp_app_host"

    /** Base address of the mini-program APIs. */
    lateinit var APP_HOST: String
        private set

    /** The app JSON of one mini program; %s is its code without the prefix. */
    lateinit var APP_URL: String
        private set

    /**
     * Reads the setting; needs MPUtils.init first.
     */
    fun initialize() {
        val application = MPUtils.application
        val host = MPSPUtils.getSharedStringData(application, KEY_APP_HOST, application.getString(R.string.mp_app_host))
        APP_HOST = if (host.endsWith("/")) host else "$host/"
        APP_URL = APP_HOST + "miniprogram/%s.json"
    }
}
