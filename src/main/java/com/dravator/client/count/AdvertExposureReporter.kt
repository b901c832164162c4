package com.dravator.client.count

import app.helper.AppInfo2

/**
 * The device id that the statistics events and the user's secret are tied to.
 */
object AdvertExposureReporter {
    fun deviceId(): String = AppInfo2.getDeviceId()
}
