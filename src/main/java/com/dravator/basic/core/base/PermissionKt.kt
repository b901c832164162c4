/*
 * Requests runtime permission groups and reports the outcome to the caller. The audio,
 * camera-audio and camera helpers go through XXPermissions with an ExplainReasonCallback
 * interceptor and pass on isAll, which is true only when every requested permission was granted.
 * The location helper instead uses the fragment's own pmsLauncher and hands back the raw map of
 * permission to grant result.
 */
@file:JvmName("PermissionKt")

package com.dravator.basic.core.base

import android.Manifest
import android.content.Context
import android.os.Build

import com.dravator.basic.common.utils.ExplainReasonCallback

import com.hjq.permissions.XXPermissions

fun requestAudioPermission(context: Context, granted: (granted: Boolean) -> Unit) {
    XXPermissions.with(context).permission(
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) arrayOf(
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.BLUETOOTH_CONNECT,
        )
        else arrayOf(
            Manifest.permission.RECORD_AUDIO
        )
    ).interceptor(ExplainReasonCallback()).request { _, isAll ->
        granted.invoke(isAll)
    }
}

fun requestCameraAudioPermission(context: Context, granted: (granted: Boolean) -> Unit) {
    XXPermissions.with(context).permission(
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) arrayOf(
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.BLUETOOTH_CONNECT,
        )
        else arrayOf(
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO
        )
    ).interceptor(ExplainReasonCallback()).request { _, isAll ->
        granted.invoke(isAll)
    }
}

fun requestCameraPermission(context: Context, granted: (granted: Boolean) -> Unit) {
    XXPermissions.with(context)
        .permission(Manifest.permission.CAMERA)
        .interceptor(ExplainReasonCallback()).request { _, isAll ->
            granted.invoke(isAll)
        }
}

fun BaseFragmentKt.requestLocationPermission(granted: (Map<String, Boolean>) -> Unit) {
    // Replaces any earlier pmsCallBack on this fragment, so the result of a request still pending
    // goes to this lambda.
    pmsCallBack = {
        granted.invoke(it)
    }
    pmsLauncher.launch(
        arrayOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
        )
    )
}
