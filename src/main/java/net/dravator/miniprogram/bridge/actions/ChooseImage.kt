/*
 * Gets images for the page from the camera, from the gallery, or from a bottom sheet offering
 * both, chosen by the "type" param. Each path sets a result handler on the fragment
 * (setTakePictureBack or setStartActivityBack) before launching the matching launcher. Returned
 * URIs go through FileCopyHelper, whose reported paths are sent back as an MPChooseFile success.
 * Cancelling, a refused permission request and an empty gallery result all reply success(null)
 * rather than an error. "count" only decides whether the gallery allows multiple selection; it
 * does not cap how many images come back.
 */
package net.dravator.miniprogram.bridge.actions

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.View

import androidx.activity.result.ActivityResult
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.JsonElement

import net.dravator.miniprogram.beans.MPChooseFile
import net.dravator.miniprogram.bridge.BridgeCallback
import net.dravator.miniprogram.container.BaseWebViewFragment
import net.dravator.miniprogram.ui.BottomListDialog
import net.dravator.miniprogram.utils.FileCopyHelper
import net.dravator.miniprogram.utils.MPUtils
import net.dravator.miniprogram.utils.PermissionUtils
import net.dravator.miniprogram.utils.WebViewUtil

/**
 * 选择图片
 */
class ChooseImage(private val fragment: BaseWebViewFragment) :
    MiniProgramAction {

    /**
     * 处理活动结果，用于处理相册选择或文件选择的结果。
     * @param result ActivityResult 对象，包含活动的结果数据
     * @param callback BridgeCallback 回调接口，用于返回处理结果
     */
    private fun handleActivityResult(result: ActivityResult, callback: BridgeCallback) {
        // A null data intent, such as after backing out of the picker, falls through to the run
        // block and also replies success(null).
        result.data?.let { data ->
            // 提取图片文件的URI列表
            val imageUris = mutableListOf<Uri>()
            // 如果选择了多个文件
            val clipData = data.clipData
            // clipData, when present, holds every selected item and takes precedence over
            // data.data.
            if (clipData != null) {
                for (i in 0 until clipData.itemCount) {
                    val imageUri = clipData.getItemAt(i).uri
                    imageUris.add(imageUri)
                }
            } else {
                // 单张图片的场景
                val imageUri = data.data
                imageUri?.let { imageUris.add(it) }
            }
            if (imageUris.isNotEmpty()) {
                // 如果有已选择的图片文件列表，则创建FileCopyHelper实例，并复制文件
                val fileCopyHelper = FileCopyHelper(MPUtils.getApplication()) { paths ->
                    callback.success(MPChooseFile(paths))
                }
                fileCopyHelper.copyFiles(*imageUris.toTypedArray())
            } else {
                // An intent with neither clipData nor data.data leaves the list empty.
                callback.success(null)
            }
        } ?: run {
            callback.success(null)
        }
    }

    // 打开相机逻辑
    private fun openCamera(callback: BridgeCallback) {
        // The camera is launched only from inside the permission callback; when that callback
        // reports false, the request ends with success(null) in the else branch.
        PermissionUtils.requestPermissions(
            fragment,
            arrayOf(Manifest.permission.CAMERA),
            "应用权限使用说明",
            "使用此功能需要先授予相机权限，以正常使用拍摄图片视频、扫一扫等功能。"
        ) { allPermissionsGranted: Boolean ->
            if (allPermissionsGranted) {
                val context = fragment.requireContext()
                // imageUri is passed into the capture intent and kept for the result handler. When
                // it is null, the photo URI is read from the returned intent's data instead.
                val imageUri = WebViewUtil.createImageUri(context)
                val takePictureIntent = WebViewUtil.getCapturePhotoIntent(imageUri)
                // The handler is registered before takePictureLauncher.launch, so it is in place
                // when the camera returns.
                fragment.setTakePictureBack { result: ActivityResult ->
                    if (result.resultCode == Activity.RESULT_OK) {
                        val imageUris = mutableListOf<Uri>()
                        if (imageUri == null) {
                            result.data?.let { data ->
                                data.data?.let { imageUris.add(it) }
                            }
                        } else {
                            // With a prepared URI, that URI is used and the result intent is not
                            // consulted, even if result.data is null.
                            imageUris.add(imageUri)
                        }
                        if (imageUris.isNotEmpty()) {
                            val fileCopyHelper =
                                FileCopyHelper(MPUtils.getApplication()) { paths ->
                                    callback.success(
                                        MPChooseFile(
                                            paths
                                        )
                                    )
                                }
                            fileCopyHelper.copyFiles(*imageUris.toTypedArray())
                        }
                    } else {
                        // Any result code other than RESULT_OK, such as cancelling the camera,
                        // replies success(null).
                        callback.success(null)
                    }
                }
                fragment.takePictureLauncher.launch(takePictureIntent)
            } else {
                callback.success(null)
            }
        }
    }

    // 打开文件选择器逻辑
    private fun openFilePicker(isMultiple: Boolean, callback: BridgeCallback) {
        val intent = Intent().apply {
            action = Intent.ACTION_GET_CONTENT
            addCategory(Intent.CATEGORY_OPENABLE)
            // 多选属性
            putExtra(Intent.EXTRA_ALLOW_MULTIPLE, isMultiple)
            type = "image/*"// 指定文件类型为图片
        }
        // The same ordering as the camera path applies: the handler is set first, then
        // startActivityLauncher is launched.
        fragment.setStartActivityBack { result: ActivityResult ->
            handleActivityResult(result, callback)
        }
        fragment.startActivityLauncher.launch(intent)
    }

    override fun execute(context: Context, params: JsonElement?, callback: BridgeCallback) {
        val count = if (
            params != null && params.isJsonObject && params.asJsonObject.has("count")
        ) {
            // count defaults to 1 and is only compared with 1. For example, 3 turns on
            // multi-select, while 1 or 0 keeps a single pick. A string such as "2" is parsed, but
            // a non-numeric string throws.
            params.asJsonObject["count"].asInt
        } else {
            1
        }
        val type = if (
            params != null && params.isJsonObject && params.asJsonObject.has("type")
        ) {
            // type defaults to 3, and any value other than 1 or 2 (for example 0 or 3) shows the
            // chooser sheet.
            params.asJsonObject["type"].asInt
        } else {
            3
        }
        when (type) {
            1 -> { // 拍摄
                openCamera(callback)
            }

            2 -> { // 相册
                openFilePicker(count > 1, callback)
            }

            else -> {
                // Click positions follow the order in which the items are added: 0 opens the
                // camera, 1 opens the album and 2 cancels.
                BottomListDialog.Builder(fragment.requireActivity())
                    .setCancelable(true)
                    .setCanceledOnTouchOutside(true)
                    .addData(BottomListDialog.BottomData("拍摄"))
                    .addData(BottomListDialog.BottomData("从相册选择"))
                    .addData(BottomListDialog.BottomData("取消"))
                    .setOnItemClickListener { adapter: RecyclerView.Adapter<*>?, view: View?, position: Int ->
                        when (position) {
                            0 -> {
                                openCamera(callback)
                            }

                            1 -> {
                                openFilePicker(count > 1, callback)
                            }

                            2 -> {
                                // Both the cancel item and cancelling the sheet itself reply
                                // success(null), so every way out of the sheet answers the page.
                                callback.success(null)
                            }
                        }
                    }
                    .setOnCancelListener { dialog: DialogInterface? ->
                        callback.success(null)
                    }.build().show()
            }
        }
    }

    companion object {
        @JvmStatic
        fun create(fragment: BaseWebViewFragment): ChooseImage {
            return ChooseImage(fragment)
        }
    }
}
