/*
 * Wraps the fragment's permission launcher for media, camera, audio, location and combined
 * audio-and-camera requests. Each request stores a handler in pmsCallBack and then launches
 * pmsLauncher with an array of permissions. The handler passes the result map, which maps each
 * permission to a granted flag, unchanged to the caller's granted lambda. pmsCallBack is a single
 * slot, so a new request replaces the handler of any earlier request that has not yet reported.
 * Only the combined audio-and-camera request checks current grants first, and it may answer
 * without launching.
 */
package com.dravator.client

import android.Manifest
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.dravator.client.ui.fragment.AbsBaseFragmentKt

/**
 *  媒体读写权限
 */
fun AbsBaseFragmentKt.requestMediaPermission(granted: (result: Map<String, Boolean>) -> Unit) {
    // The handler is assigned before launch, so the slot already holds this request's handler when
    // pmsLauncher starts.
    this.pmsCallBack = fun(it) {
        onMediaPermissionResult(
            granted,
            it
        )
    }
    this.pmsLauncher.launch(if (MediaPermissionSets.isNewMediaApi()) MediaPermissionSets.newPermissions else MediaPermissionSets.legacyPermissions)
}

/**
 * This forwarder is public and the others are private. It adds nothing to the map; callers such as
 * the file chooser treat any false value as a refusal.
 */
fun onMediaPermissionResult(
    granted: (result: Map<String, Boolean>) -> Unit,
    it: Map<String, Boolean>
) {
    granted(it)
}

/**
 * 相机权限
 */
fun AbsBaseFragmentKt.requestCameraPermission(granted: (result: Map<String, Boolean>) -> Unit) {
    this.pmsCallBack = fun(it) {
        onCameraPermissionResult(
            granted,
            it
        )
    }
    this.pmsLauncher.launch(arrayOf(Manifest.permission.CAMERA))
}

private fun onCameraPermissionResult(
    granted: (result: Map<String, Boolean>) -> Unit,
    it: Map<String, Boolean>
) {
    granted(it)
}

/**
 * 音频权限
 */
fun AbsBaseFragmentKt.requestAudioPermission(granted: (result: Map<String, Boolean>) -> Unit) {
    this.pmsCallBack = fun(it) {
        onAudioPermissionResult(
            granted,
            it
        )
    }
    this.pmsLauncher.launch(arrayOf(Manifest.permission.RECORD_AUDIO))
}

private fun onAudioPermissionResult(
    granted: (result: Map<String, Boolean>) -> Unit,
    it: Map<String, Boolean>
) {
    granted(it)
}

/**
 * 定位权限
 */
fun AbsBaseFragmentKt.requestLocationPermission(granted: (result: Map<String, Boolean>) -> Unit) {
    this.pmsCallBack = fun(it) {
        onLocationPermissionResult(
            granted,
            it
        )
    }
    // Precise and coarse location are requested in one launch, so one denied entry is enough to
    // put a false value in the map.
    this.pmsLauncher.launch(
        arrayOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
        )
    )
}

private fun onLocationPermissionResult(
    granted: (result: Map<String, Boolean>) -> Unit,
    it: Map<String, Boolean>
) {
    granted(it)
}

/**
 * 录音和相机权限，已全部授予时直接回调
 */
fun AbsBaseFragmentKt.requestAudioAndCameraPermissions(granted: (result: Map<String, Boolean>) -> Unit) {
    // Only permissions not yet granted are collected. For example, with audio granted and camera
    // not granted, the launch asks for CAMERA alone.
    val permissionList: MutableList<String> = mutableListOf()
    if (ContextCompat.checkSelfPermission(
            requireContext(),
            Manifest.permission.RECORD_AUDIO
        ) != PackageManager.PERMISSION_GRANTED
    ) {
        permissionList.add(Manifest.permission.RECORD_AUDIO)
    }

    if (ContextCompat.checkSelfPermission(
            requireContext(),
            Manifest.permission.CAMERA
        ) != PackageManager.PERMISSION_GRANTED
    ) {
        permissionList.add(Manifest.permission.CAMERA)
    }

    if (permissionList.isEmpty()) {
        // Nothing is missing, so granted runs at once with a one-entry map whose value is true.
        // Checks with containsValue(false) then pass, and neither pmsCallBack nor the launcher is
        // touched.
        granted(mapOf("" to true))
        return
    }
    this.pmsCallBack = fun(it) {
        onAudioAndCameraPermissionResult(
            granted,
            it
        )
    }
    this.pmsLauncher.launch(permissionList.toTypedArray())
}

private fun onAudioAndCameraPermissionResult(
    granted: (result: Map<String, Boolean>) -> Unit,
    it: Map<String, Boolean>
) {
    granted(it)
}
