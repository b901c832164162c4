/*
 * Bridges a web page's file-input and geolocation requests to Android camera, document-picker and
 * permission flows, on behalf of a host fragment. A request stores its WebView callback in a
 * single shared slot, then either shows a bottom sheet for choosing a source, starts a capture, or
 * opens the content picker. Capture and picker results come back through the fragment's
 * takePictureBack handler and shared takePictureLauncher, so the handler must be assigned before
 * each launch. Every path ends in deliverResult, which answers the stored callback once and then
 * clears it. Capture output Uris come from MediaStore on Android Q and above, or from FileProvider
 * below Q.
 */
package com.dravator.basic.core.utils

import android.Manifest
import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import com.chad.library.adapter.base.BaseQuickAdapter
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback
import com.tencent.smtt.sdk.ValueCallback
import com.tencent.smtt.sdk.WebChromeClient
import com.dravator.basic.common.base.BottomListDialog
import com.dravator.basic.core.base.BaseFragmentKt
import com.dravator.basic.core.base.requestLocationPermission
import com.dravator.basic.core.base.requestCameraPermission
import com.dravator.luck.picture.lib.dialog.PermissionApplyInformDialog
import java.io.File
import kotlin.jvm.internal.Ref

/**
 * WebView 文件选择器
 * 处理文件选择、拍照、拍视频及定位权限
 */
class WebFileChooser {

    companion object FileChooserImpl {
        /**
         * Holds at most one pending WebView request; it is non-null only between openFileChooser
         * and the next deliverResult.
         */
        private var filePathCallback: ValueCallback<Array<Uri>>? = null

        /**
         * 显示文件选择（带图片/视频时弹底部来源选择框）
         */
        fun openFileChooser(
            fragment: BaseFragmentKt,
            filePathCallback: ValueCallback<Array<Uri>>?,
            fileChooserParams: WebChromeClient.FileChooserParams?
        ) {
            // Answers any earlier unanswered request with null before replacing it, so an old
            // callback is never dropped without a reply.
            this.filePathCallback?.onReceiveValue(null)
            this.filePathCallback = filePathCallback

            // When capture is requested, only the first accept type decides between photo and
            // video.
            if (fileChooserParams?.isCaptureEnabled == true) {
                val acceptTypes = fileChooserParams.acceptTypes
                if (acceptTypes.isNotEmpty()) {
                    launchCaptureForType(fragment, acceptTypes[0])
                } else {
                    // An empty accept-type list gives nothing to capture, so the request is
                    // answered with null right away.
                    deliverResult(null)
                }
            } else {
                // mode 为 1 时允许多选
                val allowMultiple = fileChooserParams?.mode == 1
                // 仅一个图片或视频类型时，弹底部来源选择（拍摄/相册）
                val acceptTypes = fileChooserParams?.acceptTypes?.map { it.replace(".", "") }
                if (acceptTypes != null && acceptTypes.size == 1 &&
                    (acceptTypes[0].contains("image") || acceptTypes[0].contains("video"))) {
                    showSourceDialog(fragment, acceptTypes[0], allowMultiple)
                } else {
                    launchPicker(fragment, acceptTypes?.toTypedArray(), allowMultiple)
                }
            }
        }

        /** 显示来源选择弹框：拍摄 / 从相册选择 / 取消 */
        fun showSourceDialog(fragment: BaseFragmentKt, type: String, allowMultiple: Boolean) {
            BottomListDialog.BottomListBuilder(fragment.requireActivity())
                .setCancelable2(true)
                .setCanceledOnTouchOutside(true)
                .addItem(BottomListDialog.BottomListItem("拍摄"))
                .addItem(BottomListDialog.BottomListItem("从相册选择"))
                .addItem(BottomListDialog.BottomListItem("取消"))
                .setOnItemClickListener { adapter, view, position -> onSourceItemSelected(fragment, type, allowMultiple, adapter, view, position) }
                .setOnCancelListener { di -> onDialogDismissed(di) }
                .build()
                .show()
        }

        /**
         * Positions follow the order in which showSourceDialog adds items: 0 is capture, 1 is the
         * album picker, 2 is cancel.
         */
        private fun onSourceItemSelected(fragment: BaseFragmentKt, type: String, allowMultiple: Boolean, adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            when (position) {
                0 -> launchCaptureForType(fragment, type)
                1 -> launchPicker(fragment, arrayOf(type), allowMultiple)
                2 -> deliverResult(null)
            }
        }

        private fun onDialogDismissed(di: DialogInterface) {
            // If a result was already delivered, the callback is null here and this call does
            // nothing.
            deliverResult(null)
        }

        /** 根据 MIME 类型分发拍照或拍视频（需相机权限） */
        fun launchCaptureForType(fragment: BaseFragmentKt, type: String) {
            // The checks are order-sensitive: a type containing both "image" and "video" is
            // treated as a photo. Any other type, including an empty one, answers null.
            when {
                type.isNotEmpty() && type.contains("image") -> requestCameraForImage(fragment)
                type.isNotEmpty() && type.contains("video") -> requestCameraForVideo(fragment)
                else -> deliverResult(null)
            }
        }

        fun requestCameraForImage(fragment: BaseFragmentKt) {
            // Both capture paths use the same camera-permission helper, and the grant flag is only
            // acted on once the permission flow returns.
            requestCameraPermission(fragment.requireContext()) { granted ->
                launchImageCapture(fragment, granted)
            }
        }

        /** 相机权限通过后拍照 */
        private fun launchImageCapture(fragment: BaseFragmentKt, granted: Boolean) {
            if (granted) {
                // This can be null if the MediaStore insert fails; createImageCaptureIntent then
                // leaves out EXTRA_OUTPUT.
                val uri = fragment.requireContext().createImageUri()
                val intent = createImageCaptureIntent(uri)
                val context = fragment.requireContext().applicationContext
                // The handler is set before launching because the fragment's launcher is shared
                // with the video and picker paths. On any result other than RESULT_OK, the
                // prepared media entry is removed.
                fragment.takePictureBack = { result ->
                    if (result.resultCode != Activity.RESULT_OK) discardUri(context, uri)
                    onImageCaptured(uri, result)
                }
                fragment.takePictureLauncher.launch(intent)
            } else {
                deliverResult(null)
            }
        }

        /** 拍照完成后分发结果 */
        private fun onImageCaptured(uri: Uri?, result: ActivityResult) {
            if (result.resultCode == Activity.RESULT_OK) {
                // The fallback chain means an OK result always yields exactly one Uri: the
                // prepared one, else the Uri the camera app returned, else Uri.EMPTY.
                deliverResult(arrayOf(uri ?: result.data?.data ?: Uri.EMPTY))
            } else {
                deliverResult(null)
            }
        }

        fun requestCameraForVideo(fragment: BaseFragmentKt) {
            requestCameraPermission(fragment.requireContext()) { granted ->
                launchVideoCapture(fragment, granted)
            }
        }

        /** 相机权限通过后拍视频 */
        private fun launchVideoCapture(fragment: BaseFragmentKt, granted: Boolean) {
            if (granted) {
                val uri = fragment.requireContext().createVideoUri()
                val intent = createVideoCaptureIntent()
                // Unlike the photo path, EXTRA_OUTPUT is set here directly, even when
                // createVideoUri returned null.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
                val context = fragment.requireContext().applicationContext
                fragment.takePictureBack = { result ->
                    if (result.resultCode != Activity.RESULT_OK) discardUri(context, uri)
                    onVideoCaptured(uri, result)
                }
                fragment.takePictureLauncher.launch(intent)
            } else {
                deliverResult(null)
            }
        }

        /** 拍视频完成后分发结果 */
        private fun onVideoCaptured(uri: Uri?, result: ActivityResult) {
            if (result.resultCode == Activity.RESULT_OK) {
                // This uses the same fallback chain as the photo result, giving a one-element
                // array on RESULT_OK.
                deliverResult(arrayOf(uri ?: result.data?.data ?: Uri.EMPTY))
            } else {
                deliverResult(null)
            }
        }

        /** 从相册选择文件 */
        fun launchPicker(fragment: BaseFragmentKt, mimeTypes: Array<String>?, allowMultiple: Boolean) {
            val intent = createContentIntent(mimeTypes, allowMultiple)
            // No files need cleanup here, so the handler only converts the returned Intent into
            // Uris.
            fragment.takePictureBack = { result -> onFilePicked(result) }
            fragment.takePictureLauncher.launch(intent)
        }

        private fun onFilePicked(result: ActivityResult) {
            // A cancelled picker usually returns no data Intent, which falls through to a null
            // delivery.
            result.data?.let { data ->
                val uris = data.dataString?.let { arrayOf(Uri.parse(it)) }
                    ?: data.clipData?.let { clipData -> Array(clipData.itemCount) { clipData.getItemAt(it).uri } }
                deliverResult(uris)
            } ?: deliverResult(null)
        }

        /** 将选择结果回调给 WebView */
        fun deliverResult(uris: Array<Uri>?) {
            // Both a null array (cancel) and a Uri array end the request, because the callback is
            // cleared right after.
            filePathCallback?.onReceiveValue(uris)
            filePathCallback = null
        }

        /** 删除未使用的 MediaStore 记录 */
        private fun discardUri(context: Context, uri: Uri?) {
            // Only Q and above created a MediaStore row. Below Q the Uri is a FileProvider path,
            // so there is nothing to delete.
            if (uri != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                context.contentResolver.delete(uri, null, null)
            }
        }

        /**
         * 创建相册内容选择 Intent
         * @param mimeTypes MIME 类型数组
         * @param allowMultiple 是否允许多选
         * @return 创建的 Intent
         */
        fun createContentIntent(mimeTypes: Array<String>?, allowMultiple: Boolean): Intent {
            return Intent(Intent.ACTION_GET_CONTENT).apply {
                addCategory(Intent.CATEGORY_OPENABLE)
                putExtra(Intent.EXTRA_ALLOW_MULTIPLE, allowMultiple)
                // The broad type is then narrowed by EXTRA_MIME_TYPES; a null or empty array
                // leaves every file type selectable.
                type = "*/*"
                if (!mimeTypes.isNullOrEmpty()) {
                    putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes)
                }
            }
        }

        /**
         * 创建拍照 Intent
         * @param takePhotoUri 输出 URI
         * @return 创建的 Intent
         */
        fun createImageCaptureIntent(takePhotoUri: Uri?): Intent {
            return Intent(MediaStore.ACTION_IMAGE_CAPTURE).apply {
                takePhotoUri?.let { putExtra(MediaStore.EXTRA_OUTPUT, it) }
                // These flags let the camera app write to the output Uri it was given.
                flags = Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
            }
        }

        /**
         * 创建拍视频 Intent
         * @return 创建的 Intent
         */
        fun createVideoCaptureIntent(): Intent {
            return Intent(MediaStore.ACTION_VIDEO_CAPTURE).apply {
                flags = Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
            }
        }

    /**
     * 创建拍照输出 Uri
     * @return 创建的 Uri
     */
    fun Context.createImageUri(): Uri? {
        // The millisecond timestamp gives each capture a distinct name, such as img_<millis>.png.
        val fileName = "img_${System.currentTimeMillis()}.png"
        return createMediaUri(fileName, "image/png", Environment.DIRECTORY_PICTURES + "/WebViewFilePicker", true)
    }

    /**
     * 创建拍视频输出 Uri
     * @return 创建的 Uri
     */
    fun Context.createVideoUri(): Uri? {
        val fileName = "video_${System.currentTimeMillis()}.mp4"
        return createMediaUri(fileName, "video/mp4", Environment.DIRECTORY_MOVIES + "/WebViewFilePicker", false)
    }

    /**
     * 创建媒体 Uri
     * @param fileName 文件名
     * @param mimeType MIME 类型
     * @param relativePath 相对路径
     * @param isImage 是否为图片
     * @return 创建的 Uri
     */
    fun Context.createMediaUri(
        fileName: String,
        mimeType: String,
        relativePath: String,
        isImage: Boolean
    ): Uri? {
        // From Q on, a row is inserted into the Images or Video collection under a relative
        // folder, for example Pictures/WebViewFilePicker. Below Q, a file under external storage
        // is wrapped by FileProvider instead.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val values = ContentValues().apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
                put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
                put(MediaStore.MediaColumns.RELATIVE_PATH, relativePath)
            }
            val collection = if (isImage) MediaStore.Images.Media.EXTERNAL_CONTENT_URI else MediaStore.Video.Media.EXTERNAL_CONTENT_URI
            contentResolver.insert(collection, values)
        } else {
            val path = "${Environment.getExternalStorageDirectory()}${File.separator}WebViewFilePicker${File.separator}"
            // The directory is created on demand, but the file itself is left to the camera app to
            // write.
            val dir = File(path).apply { if (!exists()) mkdirs() }
            val file = File(dir, fileName)
            // FileProvider.getUriForFile throws if this authority is not registered or the path is
            // not covered by its configuration.
            FileProvider.getUriForFile(this, "${applicationContext.packageName}WebViewFilePickerProvider", file)
        }
    }

    /**
     * 处理 WebView 定位权限请求
     * @param fragment 宿主 Fragment
     * @param origin 来源
     * @param callback 地理位置权限回调
     * @param onRefuse 拒绝回调
     */
    fun requestLocationPermission(fragment: BaseFragmentKt, origin: String, callback: GeolocationPermissionsCallback, onRefuse: () -> Unit) {
        // The Ref lets the permission lambda reach a dialog that may never have been created.
        val permissionDialog = Ref.ObjectRef<PermissionApplyInformDialog>()
        // The explanation dialog is shown only when either location permission is still missing;
        // if both are granted, the element stays null.
        if (ContextCompat.checkSelfPermission(fragment.requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED ||
            ContextCompat.checkSelfPermission(fragment.requireContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            permissionDialog.element = PermissionApplyInformDialog(fragment.requireContext(), "应用权限使用说明", "应用获取您的位置权限用于获取定位信息")
            permissionDialog.element!!.show()
        }
        fragment.requestLocationPermission {
            permissionDialog.element?.dismiss()
            // The result map holds one grant flag per permission, so a single false denies the
            // page. The final false passed to the callback asks the WebView not to retain the
            // decision.
            if (it.containsValue(false)) {
                callback.invoke(origin, false, false)
                onRefuse()
            } else {
                callback.invoke(origin, true, false)
            }
        }
    }
    }
}
