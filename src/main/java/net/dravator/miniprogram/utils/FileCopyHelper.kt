package net.dravator.miniprogram.utils

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.URLConnection
import java.util.UUID

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import net.dravator.miniprogram.beans.MPMediaFile

/**
 * Copies content URIs into cacheDir and reports every result in one callback on the main thread.
 */
class FileCopyHelper(
    private val context: Context, // 应用上下文
    private val callback: FileCopyCallback // 复制完成回调
) {
    private val job = SupervisorJob()

    // 协程作用域，用于管理异步任务（使用Dispatchers.IO适配IO密集型操作）
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.IO + job)

    // 回调接口：复制完成后通知外部
    fun interface FileCopyCallback {
        fun onFilesCopied(copiedFiles: List<MPMediaFile>)
    }

    // 取消所有协程任务（在不需要时调用，例如页面销毁）
    fun cancel() {
        // Cancels every copy started from scope. Later copyFiles calls then never run, because the
        // job stays cancelled.
        job.cancel()
    }

    /**
     * 异步复制文件
     * @param uris 待复制的文件URI列表
     */
    fun copyFiles(vararg uris: Uri) {
        scope.launch {
            // 存储复制完成的文件（写入时加锁，用于多协程并发写入）; each copyFiles call has a list of its own.
            val copiedMediaFiles = mutableListOf<MPMediaFile>()
            // 并发复制所有文件（每个文件单独启动协程）
            val jobs = uris.map { uri ->
                async {
                    copyFile(uri, copiedMediaFiles)
                }
            }
            // 等待所有任务完成
            jobs.awaitAll()
            // 切换到主线程通知回调
            withContext(Dispatchers.Main) {
                // The list holds this call's files only, all added once awaitAll has returned.
                callback.onFilesCopied(copiedMediaFiles)
            }
        }
    }

    /**
     * 复制单个文件到缓存目录
     * @param uri 文件URI
     * @param copiedMediaFiles the list of the copyFiles call that the copy belongs to
     */
    private suspend fun copyFile(uri: Uri, copiedMediaFiles: MutableList<MPMediaFile>) {
        val fileName = getFileName(uri) // 获取文件名
        // Each copy gets a folder of its own, so URIs with the same display name keep apart.
        val cacheFile = File(File(context.cacheDir, UUID.randomUUID().toString()), fileName) // 目标缓存文件
        cacheFile.parentFile?.mkdirs()
        // 复制文件到缓存
        copyFileToCache(uri, cacheFile)
        // 构造MPMediaFile并添加到列表（线程安全）
        val jsMediaFile = createJsMediaFile(cacheFile, fileName)
        // The entry is added even when copyFileToCache failed; its length then shows what reached
        // the disk, which is 0 if nothing was written.
        synchronized(copiedMediaFiles) {
            copiedMediaFiles.add(jsMediaFile)
        }
    }

    /**
     * 将URI指向的文件复制到缓存文件
     */
    private fun copyFileToCache(uri: Uri, cacheFile: File) {
        try {
            // 使用ContentResolver打开URI的输入流
            val inputStream = context.contentResolver.openInputStream(uri) ?: return
            inputStream.use { input ->
                // 打开缓存文件的输出流
                FileOutputStream(cacheFile).use { outputStream ->
                    // 使用Kotlin扩展函数复制，流由use自动关闭
                    input.copyTo(outputStream)
                }
            }
        } catch (e: IOException) {
            e.printStackTrace() // 打印错误
        }
    }

    /**
     * 创建MPMediaFile对象（包含文件信息）
     */
    private fun createJsMediaFile(cacheFile: File, fileName: String): MPMediaFile {
        // 获取文件MIME类型
        val mimeType = getMimeType(cacheFile)
        return MPMediaFile(null, cacheFile.absolutePath, "", fileName, mimeType, cacheFile.length())
    }

    /**
     * 从URI获取文件名
     */
    private fun getFileName(uri: Uri): String {
        var fileName: String? = null
        try {
            context.contentResolver.query(uri, null, null, null, null)?.use { cursor ->
                if (cursor.moveToFirst()) {
                    // 安全获取DISPLAY_NAME列索引（处理-1情况）
                    val index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                    // getColumnIndex gives -1 when the provider has no DISPLAY_NAME column.
                    if (index != -1) {
                        fileName = cursor.getString(index)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // 只保留最后一段作为文件名，避免包含目录部分
        val name = fileName?.substringAfterLast('/')
        // 若未获取到文件名，使用时间戳作为 fallback
        return if (name.isNullOrEmpty() || name == "." || name == "..") {
            "file_${System.currentTimeMillis()}"
        } else {
            // For example, a display name "a/b/photo.jpg" yields "photo.jpg", and "." or ".." fall
            // back, so the target stays inside cacheDir.
            name
        }
    }

    /**
     * 获取文件MIME类型，无法识别时为 null
     */
    private fun getMimeType(file: File): String? {
        // The guess is based only on the extension: "photo.jpg" gives "image/jpeg", and an unknown
        // extension gives null.
        return URLConnection.getFileNameMap().getContentTypeFor(file.name)
    }
}
