package net.dravator.miniprogram.bridge.actions

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.ActivityResult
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
 * 选择视频: type 1 records with the camera, 2 picks from the album, anything else asks first.
 * Answers MPChooseFile with the copied file, or success(null) when nothing was chosen.
 */
class ChooseVideo(private val fragment: BaseWebViewFragment) : MiniProgramAction {

    override fun execute(context: Context, params: JsonElement?, callback: BridgeCallback) {
        val type = if (params != null && params.isJsonObject && params.asJsonObject.has("type")) {
            params.asJsonObject["type"].asInt
        } else {
            3
        }
        when (type) {
            1 -> openCamera(callback)
            2 -> openAlbum(callback)
            else -> BottomListDialog.Builder(fragment.requireActivity())
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addData(BottomListDialog.BottomData("拍摄"))
                .addData(BottomListDialog.BottomData("从相册选择"))
                .addData(BottomListDialog.BottomData("取消"))
                .setOnItemClickListener { _, _, position ->
                    when (position) {
                        0 -> openCamera(callback)
                        1 -> openAlbum(callback)
                        else -> callback.success(null)
                    }
                }
                .setOnCancelListener { callback.success(null) }
                .build().show()
        }
    }

    private fun openCamera(callback: BridgeCallback) {
        PermissionUtils.requestPermissions(
            fragment,
            arrayOf(Manifest.permission.CAMERA),
            "应用权限使用说明",
            "使用此功能需要先授予相机权限，以正常使用拍摄图片视频、扫一扫等功能。"
        ) { granted ->
            if (!granted) {
                callback.success(null)
                return@requestPermissions
            }
            val videoUri = WebViewUtil.createVideoUri(fragment.requireContext())
            fragment.setTakePictureBack { result: ActivityResult ->
                val uri = if (result.resultCode == Activity.RESULT_OK) videoUri ?: result.data?.data else null
                copy(uri, callback)
            }
            fragment.takePictureLauncher.launch(WebViewUtil.getCaptureVideoIntent(videoUri))
        }
    }

    private fun openAlbum(callback: BridgeCallback) {
        val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            type = "video/*"
        }
        fragment.setStartActivityBack { result: ActivityResult -> copy(result.data?.data, callback) }
        fragment.startActivityLauncher.launch(intent)
    }

    private fun copy(uri: Uri?, callback: BridgeCallback) {
        if (uri == null) {
            callback.success(null)
            return
        }
        FileCopyHelper(MPUtils.application) { files -> callback.success(MPChooseFile(files)) }.copyFiles(uri)
    }

    companion object {
        @JvmStatic
        fun create(fragment: BaseWebViewFragment): ChooseVideo {
            return ChooseVideo(fragment)
        }
    }
}
