package com.dravator.client

import android.Manifest
import android.os.Build

/**
 * The permissions a page asks for to read and write the phone's pictures and videos: from
 * Android 13 on, the media permissions; before it, the external storage ones.
 */
object MediaPermissionSets {

    @JvmField
    val newPermissions = arrayOf(
        Manifest.permission.READ_MEDIA_IMAGES,
        Manifest.permission.READ_MEDIA_VIDEO,
    )

    @JvmField
    val legacyPermissions = arrayOf(
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
    )

    @JvmStatic
    fun isNewMediaApi(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
}
