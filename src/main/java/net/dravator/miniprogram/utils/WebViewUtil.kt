/*
 * Connects a WebView's geolocation prompts and file-chooser requests to Android permissions, the
 * camera and the system content picker. showFileChooser stores the WebView's callback in the
 * single companion field and then picks a route. Capture mode goes straight to photo or video
 * capture. A lone image or video type opens a bottom dialog that offers capture or gallery.
 * Anything else opens a GET_CONTENT picker. Each route finishes through invokeAndClear, which
 * passes Uris or null to the stored callback and empties the field. Capture output goes to a
 * MediaStore entry on Android 10 and later, or to a FileProvider Uri for a file under external
 * storage on older releases.
 */
package net.dravator.miniprogram.utils

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.webkit.GeolocationPermissions
import android.webkit.MimeTypeMap
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import androidx.core.content.FileProvider
import androidx.core.net.toUri
import net.dravator.miniprogram.container.BaseFragmentKt
import net.dravator.miniprogram.ui.BottomListDialog
import java.io.File

class WebViewUtil {
    companion object {
        /**
         * Holds the one WebView file request still waiting for an answer. It lives in the
         * companion, so every caller shares it and a new request displaces the old one.
         */
        private var currentFileCallback: ValueCallback<Array<Uri>>? = null

        /**
         * Answers a WebView geolocation prompt after asking for fine and coarse location. The
         * third argument, false, tells WebView not to retain the decision, so the origin is asked
         * again on its next request.
         */
        fun onGeolocationPermissionsShowPrompt(
            fragment: BaseFragmentKt,
            origin: String,
            callback: GeolocationPermissions.Callback?,
            onRefuse: () -> Unit,
        ) {
            // 请求定位权限并回调
            PermissionUtils.requestPermissions(
                fragment,
                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION),
                remind = "应用获取您的位置权限用于获取定位信息"
            ) { grant ->
                if (grant) {
                    callback?.invoke(origin, true, false)
                } else {
                    // 拒绝授权时回调拒绝结果并通知调用方
                    callback?.invoke(origin, false, false)
                    // onRefuse runs only after the WebView has been told no, so the caller reacts
                    // to a refusal that is already delivered.
                    onRefuse.invoke()
                }
            }
        }

        /**
         * Decides which UI to open. The stored callback is answered later from that UI's result,
         * or at once when capture is asked for without a usable type.
         */
        fun showFileChooser(
            fragment: BaseFragmentKt,
            filePathCallback: ValueCallback<Array<Uri>>?,
            fileChooserParams: WebChromeClient.FileChooserParams?,
        ) {
            // Any earlier request still pending is answered with null first, so it is not left
            // open when its callback is overwritten on the next line.
            currentFileCallback?.onReceiveValue(null)
            currentFileCallback = filePathCallback
            // 直接打开相机
            if (fileChooserParams?.isCaptureEnabled == true) {
                if (fileChooserParams!!.acceptTypes.isNotEmpty()) {

                    val type =  fileChooserParams!!.acceptTypes[0]
                    openCameraByType(fragment, type)
                } else {
                    // 没有文件类型
                    invokeAndClear(null)
                }

            } else {
                // 允许多选
                val allowMultiple = fileChooserParams?.mode == WebChromeClient.FileChooserParams.MODE_OPEN_MULTIPLE
                // 匹配文件类型
                val mimeTypes = fileChooserParams?.acceptTypes?.map {
                    if (it.startsWith(".")) MimeTypeMap.getSingleton().getMimeTypeFromExtension(it.substring(1).lowercase()) ?: "*/*" else it
                }

                if (mimeTypes?.size == 1) {
                    if (mimeTypes[0].contains("image") || mimeTypes[0].contains("video")) {
                        showPhotoAndVideoDialog(fragment, mimeTypes[0], allowMultiple)
                        return
                    }
                }

                openFilePicker(fragment, mimeTypes?.toTypedArray(), allowMultiple)
            }
        }

        // 图片视频选择弹窗
        private fun showPhotoAndVideoDialog(
            fragmentKt: BaseFragmentKt,
            type: String,
            allowMultiple: Boolean,
        ) {
            // Positions 0, 1 and 2 follow the order in which the three items are added. Cancelling
            // by back press or an outside touch answers null, just like the third item.
            BottomListDialog.Builder(fragmentKt.requireActivity())
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addData(BottomListDialog.BottomData("拍摄"))
                .addData(BottomListDialog.BottomData("从相册选择"))
                .addData(BottomListDialog.BottomData("取消"))
                .setOnItemClickListener { adapter, itemView, position ->
                    when (position) {
                        0 -> {
                            openCameraByType(fragmentKt, type)
                        }
                        1 -> {
                            // The gallery route passes the single MIME type on, so the picker's
                            // type list holds just that entry.
                            openFilePicker(fragmentKt, arrayOf(type), allowMultiple)
                        }
                        2 -> {
                            invokeAndClear(null)
                        }
                    }
                }
                .setOnCancelListener {
                    invokeAndClear(null)
                }
                .build()
                .show()
        }

        // 打开选取文件框
        private fun openFilePicker(
            fragmentKt: BaseFragmentKt, mimeTypes: Array<String>?, allowMultiple: Boolean
        ) {
            // 打开选取文件框
            val intent = getFilePickerIntent(mimeTypes, allowMultiple)

            // 设置回调处理逻辑
            fragmentKt.setTakePictureBack { result ->
                onFilChooseActivityCallback(result.data)
            }
            // 发起 Intent
            fragmentKt.takePictureLauncher.launch(intent)
        }

        // 打开相机
        private fun openCameraByType(fragmentKt: BaseFragmentKt, type: String) {
            if (type.isNotEmpty()) {
                if (type.contains("image")) {
                    openCameraTakePhoto(fragmentKt)
                } else if (type.contains("video")) {
                    openCameraTakeVideo(fragmentKt)
                } else {
                    invokeAndClear(null)
                }
            } else {
                invokeAndClear(null)
            }
        }

        // 启动相机
        private fun openCameraTakePhoto(fragmentKt: BaseFragmentKt) {
            // 申请相机权限
            PermissionUtils.requestPermissions(
                fragmentKt, arrayOf(Manifest.permission.CAMERA),
                remind = "使用此功能需要先授予相机权限，以正常使用拍摄图片视频、扫一扫等功能。"
            ) { grant ->
                if (grant) {
                    // The context is read inside the permission result, and the result handler
                    // captures the same ctx for the cleanup delete.
                    val ctx = fragmentKt.requireContext()
                    // 创建准备跳转的图片Uri
                    val pictureUri = createImageUri(ctx)

                    // With a null Uri the intent carries no EXTRA_OUTPUT, and the camera's
                    // returned data is used instead.
                    val intent = getCapturePhotoIntent(pictureUri)

                    // 设置回调处理逻辑
                    fragmentKt.setTakePictureBack { result ->
                        if (result.resultCode == Activity.RESULT_OK) {
                            // On success the pre-created Uri is returned when one exists.
                            // Otherwise the Uri from the returned data is used, or Uri.EMPTY if
                            // there is none, so the WebView still receives a one-element array.
                            var uris: Array<Uri>? = null
                            // 未能创建Uri时使用返回数据中的Uri
                            if (pictureUri == null) {
                                val fileUri = result.data?.data ?: Uri.EMPTY
                                uris = arrayOf(fileUri)
                            } else {
                                uris = arrayOf(pictureUri)
                            }
                            invokeAndClear(uris)
                        } else {
                            // On cancel or failure, a MediaStore entry inserted on Android 10 and
                            // later is deleted so no empty item is left behind. A FileProvider Uri
                            // from older releases is not deleted here.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && pictureUri != null) {
                                ctx.contentResolver.delete(pictureUri, null, null)
                            }
                            invokeAndClear(null)
                        }
                    }
                    // 发起 Intent
                    fragmentKt.takePictureLauncher.launch(intent)
                } else {
                    // A denied camera permission answers null at once.
                    invokeAndClear(null)
                }
            }
        }

        // 启动相机录像
        @SuppressLint("InlinedApi")
        private fun openCameraTakeVideo(fragmentKt: BaseFragmentKt) {
            // 申请相机权限
            PermissionUtils.requestPermissions(
                fragmentKt, arrayOf(Manifest.permission.CAMERA),
                remind = "使用此功能需要先授予相机权限，以正常使用拍摄图片视频、扫一扫等功能。"
            ) { grant ->
                if (grant) {
                    // Follows the photo flow, but with a video MediaStore entry and
                    // ACTION_VIDEO_CAPTURE.
                    val ctx = fragmentKt.requireContext()
                    // 创建准备跳转的视频Uri
                    val videoUri = createVideoUri(ctx)

                    val intent = getCaptureVideoIntent(videoUri)

                    // 设置回调处理逻辑
                    fragmentKt.setTakePictureBack { result ->
                        if (result.resultCode == Activity.RESULT_OK) {
                            var uris: Array<Uri>? = null
                            // 未能创建Uri时使用返回数据中的Uri
                            if (videoUri == null) {
                                val fileUri = result.data?.data ?: Uri.EMPTY
                                uris = arrayOf(fileUri)
                            } else {
                                uris = arrayOf(videoUri)
                            }
                            invokeAndClear(uris)
                        } else {
                            // Same cleanup as for photos: the inserted video entry is removed when
                            // recording does not succeed.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && videoUri != null) {
                                ctx.contentResolver.delete(videoUri, null, null)
                            }
                            invokeAndClear(null)
                        }
                    }
                    // 发起 Intent
                    fragmentKt.takePictureLauncher.launch(intent)
                } else {
                    invokeAndClear(null)
                }
            }
        }

        /**
         * Turns the picker's result Intent into Uris. A single data Uri wins over clip data.
         * Multiple selections arrive as clip data with one Uri per item, so three picked files
         * give an array of three.
         */
        private fun onFilChooseActivityCallback(result: Intent?) {
            if (result != null) {
                val fileUris = result.let { intent: Intent ->
                    var uris: Array<Uri>? = null
                    if (intent.dataString != null) {
                        uris = arrayOf(intent.dataString!!.toUri())
                    } else if (intent.clipData != null) {
                        uris = Array(intent.clipData!!.itemCount) { i ->
                            intent.clipData!!.getItemAt(i).uri
                        }
                    }
                    // When neither field is set the array stays null, which the WebView receives
                    // as no selection.
                    uris
                }
                invokeAndClear(fileUris)
            } else {
                invokeAndClear(null)
            }
        }

        /**
         * Sends the result to the pending callback and then clears it, so later calls for the same
         * request do nothing and each callback is answered at most once.
         */
        private fun invokeAndClear(uris: Array<Uri>?) {
            currentFileCallback?.onReceiveValue(uris)
            currentFileCallback = null
        }

        // 创建图片Uri
        fun createImageUri(context: Context): Uri? {
            // The millisecond timestamp gives each capture its own name, such as img_<millis>.png,
            // stored under Pictures/WebViewFilePicker.
            val name = "img_${System.currentTimeMillis()}.png"
            val mimeType = "image/png"
            val relativePathDir = Environment.DIRECTORY_PICTURES + "/WebViewFilePicker"
            return createMediaUri(context, name, mimeType, relativePathDir, true)
        }

        // 创建媒体文件Uri
        private fun createMediaUri(
            context: Context, fileName: String, mimeType: String, relativePath: String, isImage: Boolean,
        ): Uri? {
            // On Android 10 and later, a MediaStore row is inserted with display name, type and
            // relative path. insert returns the new content Uri, or null, in which case the
            // capture flows fall back to the returned data.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val values = ContentValues().apply {
                    put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
                    put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
                    put(MediaStore.MediaColumns.RELATIVE_PATH, relativePath)
                }
                val contentUri = if (isImage) {
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                } else {
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                }
                context.contentResolver.insert(contentUri, values)
            } else {
                // 兼容性老旧的设备使用FileProvider + 锁定目录的方式
                val publicDirs =
                    Environment.getExternalStorageDirectory().toString() + File.separator + "MiniProgramWebViewFilePickerProvider" + File.separator
                // On older releases a fixed folder at the external storage root is created when
                // missing. Only the file's path is built here; the camera app writes the file
                // itself.
                var file = File(publicDirs)
                if (!file.exists()) {
                    file.mkdirs()
                }
                file = File(file, fileName)

                // The authority is the package name with the suffix appended directly, with no
                // separator. FileProvider resolves it against a provider registered under that
                // exact authority.
                FileProvider.getUriForFile(
                    context, context.applicationContext.packageName + "MiniProgramWebViewFilePickerProvider", file
                )
            }
        }

        // 创建视频Uri
        fun createVideoUri(context: Context): Uri? {
            // Uses the same naming as images, with an .mp4 name under Movies/WebViewFilePicker and
            // the video collection.
            val name = "video_${System.currentTimeMillis()}.mp4"
            val mimeType = "video/mp4"
            val relativePathDir = Environment.DIRECTORY_MOVIES + "/WebViewFilePicker"
            return createMediaUri(context, name, mimeType, relativePathDir, false)
        }

        // 获取拍照Intent
        fun getCapturePhotoIntent(takePhotoUri: Uri?): Intent {
            // Assigning flags replaces any flags already set rather than adding to them.
            val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE).apply {
                if (takePhotoUri != null) {
                    putExtra(MediaStore.EXTRA_OUTPUT, takePhotoUri)
                }
                // 授予临时读写权限
                flags = Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
            }
            return intent
        }

        // 获取选择文件Intent
        private fun getFilePickerIntent(
            mimeTypes: Array<String>?, allowMultiple: Boolean,
        ): Intent {
            val intent: Intent = Intent(Intent.ACTION_GET_CONTENT).apply {
                addCategory(Intent.CATEGORY_OPENABLE)
                putExtra(Intent.EXTRA_ALLOW_MULTIPLE, allowMultiple)
                type = "*/*"
                val types = mimeTypes?.filter { it.isNotEmpty() }
                if (types.isNullOrEmpty().not()) {
                    putExtra(Intent.EXTRA_MIME_TYPES, types!!.toTypedArray())
                }
            }
            return intent
        }

        //获取拍摄视频Intent
        fun getCaptureVideoIntent(captureVideoUri: Uri?): Intent {
            // Built like the photo intent, with ACTION_VIDEO_CAPTURE and the optional output Uri.
            val intent: Intent = Intent(MediaStore.ACTION_VIDEO_CAPTURE).apply {
                if (captureVideoUri != null) {
                    putExtra(MediaStore.EXTRA_OUTPUT, captureVideoUri)
                }
                // 授予临时读写权限
                flags = Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
            }
            return intent
        }
    }
}
