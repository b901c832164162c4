/*
 * Answers a web view's file-chooser, photo, video and geolocation requests. It first asks for
 * runtime permissions through the fragment permission extensions, then starts a system activity
 * through the fragment's takePictureLauncher. Each launch stores its result handler in
 * takePictureBack just before launching, so the last launch owns that slot. Refused permission, a
 * cancelled activity or an empty pick answers the web callback with null. The camera paths write
 * into a FileProvider Uri prepared in advance and return that Uri rather than the activity's
 * returned data. Geolocation shows a dialog while permission is pending and reports the decision
 * through the smtt geolocation callback.
 */
package com.dravator.client

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.activity.result.ActivityResult
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback
import com.tencent.smtt.sdk.ValueCallback
import com.dravator.client.ui.fragment.AbsBaseFragmentKt
import java.io.File

/**
 * 文件选择
 */
fun launchFileChooser(
    fragment: AbsBaseFragmentKt,
    callback: ValueCallback<Array<Uri>>?,
    mineTypes: Array<String>?,
    isMultipleSelect: Boolean
) {
    fragment.requestMediaPermission(granted = fun(it) {
        fragment.onFileChooserPermissionResult(
            callback,
            mineTypes,
            isMultipleSelect,
            it
        )
    })
}

private fun AbsBaseFragmentKt.onFileChooserPermissionResult(
    callback: ValueCallback<Array<Uri>>?,
    mineTypes: Array<String>?,
    isMultipleSelect: Boolean,
    it: Map<String, Boolean>
) {
    // If any media permission is denied, the page gets null and no picker opens.
    if (it.containsValue(false)) {
        callback?.onReceiveValue(null)
        return
    }
    val intent = Intent(Intent.ACTION_GET_CONTENT)
    intent.addCategory(Intent.CATEGORY_OPENABLE)
    intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, isMultipleSelect)
    intent.type = "*/*"
    if (mineTypes?.isNotEmpty() == true)
        intent.putExtra(Intent.EXTRA_MIME_TYPES, mineTypes)
    this.takePictureBack = fun(result: ActivityResult) {
        onFileChooserResult(callback, result)
    }
    this.takePictureLauncher.launch(intent)
}

private fun onFileChooserResult(
    callback: ValueCallback<Array<Uri>>?,
    result: ActivityResult
) {
    // A result with no data intent is reported to the page as null.
    if (result.data == null) {
        callback?.onReceiveValue(null)
    } else {
        callback?.onReceiveValue(run {
            var results: Array<Uri> = arrayOf()
            try {
                // A single pick arrives as dataString and is returned alone. Otherwise the
                // clipData items are collected, so itemCount 3 gives three Uris. With neither
                // present, or after an exception, results stays as it was, an empty array rather
                // than null.
                result.data!!.dataString?.apply {
                    results = arrayOf(Uri.parse(this))
                    return@run results
                }
                return@run run {
                    result.data!!.clipData?.apply {
                        results = Array(this.itemCount) { index ->
                            getItemAt(index).uri
                        }
                    }
                    results
                }

            } catch (_: Exception) {
            }

            return@run results
        })
    }
}

/**
 * 拍照
 */
fun launchImageCapture(fragment: AbsBaseFragmentKt, callback: ValueCallback<Array<Uri>>?) {
    //检查相机权限
    fragment.requestCameraPermission(granted = fun(it) {
        fragment.onImageCapturePermissionResult(
            callback,
            it
        )
    })
}

private fun AbsBaseFragmentKt.onImageCapturePermissionResult(
    callback: ValueCallback<Array<Uri>>?,
    it: Map<String, Boolean>
) {
    //权限检查结果
    if (it.containsValue(false)) {
        callback?.onReceiveValue(null)
        return
    }

    val context = requireContext()

    //申请目录
    val outputImgFolder =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            // On Q and later the app-specific Pictures folder is used, and that path can be null.
            // A null dir makes File(dir, imgName) resolve the name on its own.
            context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)?.path
        else
            "${Environment.getExternalStorageDirectory()}${File.separator}ClientWebTakeImageProvider${File.separator}"

    val dir = if (outputImgFolder == null) null else File(outputImgFolder)
    dir?.mkdirs()

    //文件命名
    val imgName = "img_${System.currentTimeMillis()}.png"

    // The millisecond timestamp in imgName keeps successive captures from overwriting each other.
    // getUriForFile throws unless the package-based authority matches a configured FileProvider
    // that covers this path.
    val file = File(dir, imgName)
    //获取文件Uri
    val takePhotoUri: Uri = FileProvider.getUriForFile(
        context,
        context.applicationContext.packageName + ".ClientWebTakeImageProvider",
        file
    )
    val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, takePhotoUri)
    // The grant flags let the camera app write to and read the provider Uri.
    takePictureIntent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
    this.takePictureBack = fun(result: ActivityResult) {
        onImageCaptureResult(callback, takePhotoUri, result)
    }
    this.takePictureLauncher.launch(takePictureIntent)
}

private fun onImageCaptureResult(
    callback: ValueCallback<Array<Uri>>?,
    takePhotoUri: Uri,
    result: ActivityResult
) {
    // Because EXTRA_OUTPUT sends the photo to takePhotoUri, only the result code is checked.
    // RESULT_OK returns the prepared Uri, and any other code returns null.
    if (result.resultCode == Activity.RESULT_OK) {
        callback?.onReceiveValue(arrayOf(takePhotoUri))
    } else {
        callback?.onReceiveValue(null)
    }
}

@Suppress("DEPRECATION")
fun launchVideoCapture(fragment: AbsBaseFragmentKt, callback: ValueCallback<Array<Uri>>?) {
    //检查录音和相机权限
    fragment.requestAudioAndCameraPermissions(granted = fun(it) {
        fragment.onVideoCapturePermissionResult(
            callback,
            it
        )
    })
}

private fun AbsBaseFragmentKt.onVideoCapturePermissionResult(
    callback: ValueCallback<Array<Uri>>?,
    it: Map<String, Boolean>
) {
    //权限检查结果
    if (it.containsValue(false)) {
        callback?.onReceiveValue(null)
        return
    }

    val context = requireContext()

    //申请目录
    val outputVideoFolder =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            context.getExternalFilesDir(Environment.DIRECTORY_MOVIES)?.path
        else
            "${Environment.getExternalStorageDirectory()}${File.separator}ClientWebTakeImageProvider${File.separator}"

    val dir = if (outputVideoFolder == null) null else File(outputVideoFolder)
    dir?.mkdirs()

    val videoName = "video_${System.currentTimeMillis()}.mp4"
    val file = File(dir, videoName)
    val takeVideoUri: Uri = FileProvider.getUriForFile(
        context,
        context.applicationContext.packageName + ".ClientWebTakeImageProvider",
        file
    )
    val takeVideoIntent = Intent(MediaStore.ACTION_VIDEO_CAPTURE)
    takeVideoIntent.putExtra(MediaStore.EXTRA_OUTPUT, takeVideoUri)
    takeVideoIntent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
    this.takePictureBack = fun(result: ActivityResult) {
        onVideoCaptureResult(callback, takeVideoUri, result)
    }
    this.takePictureLauncher.launch(takeVideoIntent)

}

private fun onVideoCaptureResult(
    callback: ValueCallback<Array<Uri>>?,
    takeVideoUri: Uri,
    result: ActivityResult
) {
    if (result.resultCode == Activity.RESULT_OK) {
        callback?.onReceiveValue(arrayOf(takeVideoUri))
    } else {
        callback?.onReceiveValue(null)
    }
}

fun requestGeolocationPermission(
    fragment: AbsBaseFragmentKt,
    origin: String,
    callback: GeolocationPermissionsCallback,
    onRefuse: () -> Unit
) {
    // The dialog stays null when both location permissions are already held, so none is shown or
    // dismissed.
    var permissionDialog: PermissionLoadingDialog? = null

    //前置判断，显示申请权限提示框
    if (ContextCompat.checkSelfPermission(
            fragment.requireContext(),
            Manifest.permission.ACCESS_FINE_LOCATION
        ) != PackageManager.PERMISSION_GRANTED
        || ContextCompat.checkSelfPermission(
            fragment.requireContext(),
            Manifest.permission.ACCESS_COARSE_LOCATION
        ) != PackageManager.PERMISSION_GRANTED
    ) {
        // The dialog appears before the system request and is dismissed in
        // onGeolocationPermissionResult whatever the outcome.
        permissionDialog =
            PermissionLoadingDialog(fragment.requireContext()).apply { this.show() }
    }

    //申请定位权限
    fragment.requestLocationPermission(granted = fun(it) {
        // Unlike the audio-and-camera path, location always goes through the launcher, even when
        // it is already granted.
        onGeolocationPermissionResult(
            permissionDialog,
            callback,
            origin,
            onRefuse,
            it
        )
    })
}

private fun onGeolocationPermissionResult(
    permissionDialog: PermissionLoadingDialog?,
    callback: GeolocationPermissionsCallback,
    origin: String,
    onRefuse: () -> Unit,
    it: Map<String, Boolean>
) {
    //关闭申请权限提示框
    permissionDialog?.dismiss()

    //权限检查结果
    if (it.containsValue(false)) {
        // The last argument, false, asks the web view not to retain the decision; onRefuse runs
        // only on denial.
        callback.invoke(origin, false, false)
        onRefuse()
        return
    }

    callback.invoke(origin, true, false)
}
