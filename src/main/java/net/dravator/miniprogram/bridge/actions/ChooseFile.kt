/*
 * Opens the system content picker for common document types and returns the picked files to the
 * page. execute sets a result handler on the fragment through setStartActivityBack and only then
 * launches startActivityLauncher, so the handler is in place when the result arrives. The picked
 * URIs go to FileCopyHelper, and the paths its callback reports are sent back wrapped in
 * MPChooseFile.
 */
package net.dravator.miniprogram.bridge.actions

import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.activity.result.ActivityResult

import com.google.gson.JsonElement

import net.dravator.miniprogram.beans.MPChooseFile
import net.dravator.miniprogram.bridge.BridgeCallback
import net.dravator.miniprogram.container.BaseWebViewFragment
import net.dravator.miniprogram.utils.FileCopyHelper

/**
 * 选择文件
 */
class ChooseFile(private val fragment: BaseWebViewFragment) :
    MiniProgramAction {

    override fun execute(context: Context, params: JsonElement?, callback: BridgeCallback) {
        val isMultiple = if (params != null && params.isJsonObject
            && params.asJsonObject.has("isMultiple")
        ) {
            // asBoolean parses strings, so "true" gives true while "1" gives false; an object or
            // array value throws out of execute.
            params.asJsonObject["isMultiple"].asBoolean
        } else {
            false
        }
        val mimeTypes = arrayOf(
            "text/plain",
            "application/pdf",
            "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
            "application/msword",
            "application/vnd.ms-excel",
            "application/vnd.ms-powerpoint"
        )
        val intent = Intent().apply {
            action = Intent.ACTION_GET_CONTENT
            addCategory(Intent.CATEGORY_OPENABLE)
            // 多选属性
            putExtra(Intent.EXTRA_ALLOW_MULTIPLE, isMultiple)
            type = "*/*"// 任何文件类型
            putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes)
        }
        fragment.setStartActivityBack { result: ActivityResult ->
            if (result.data == null) {
                callback.error("选择文件失败")
                return@setStartActivityBack
            }
            result.data?.let { data ->
                val imageUris = mutableListOf<Uri>()
                val clipData = data.clipData
                // When clipData is present, all of its items are used and data.data is ignored;
                // otherwise only the single data.data URI is taken.
                if (clipData != null) {
                    for (i in 0 until clipData.itemCount) {
                        imageUris.add(clipData.getItemAt(i).uri)
                    }
                } else {
                    data.data?.let { imageUris.add(it) }
                }
                if (imageUris.isNotEmpty()) {
                    // Unlike ChooseImage, this helper is built with the caller's context. The
                    // paths it reports are wrapped in MPChooseFile for the success reply.
                    val fileCopyHelper = FileCopyHelper(context) { paths ->
                        callback.success(MPChooseFile(paths))
                    }
                    fileCopyHelper.copyFiles(*imageUris.toTypedArray())
                }
            }
        }
        fragment.startActivityLauncher.launch(intent)
    }

    companion object {
        @JvmStatic
        fun create(fragment: BaseWebViewFragment): ChooseFile {
            return ChooseFile(fragment)
        }
    }
}
