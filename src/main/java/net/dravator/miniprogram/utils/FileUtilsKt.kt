/*
 * Provides top-level file helpers, which Java callers see as static methods of FileUtilsKt because
 * of the JvmName annotation. The helpers check whether files exist and how long they are, delete
 * files and directories recursively, and create files and directories along with their missing
 * parents. They also move files or whole trees through a listener that decides on each name clash.
 * uri2File turns a Uri into a local File by trying path-prefix mappings, the file scheme,
 * document-provider authorities and finally a query for the _data column. The private helpers
 * moveDir, moveFile, getFileFromNonPrimaryStorage and getFileFromUri do the work behind move and
 * uri2File.
 */
@file:JvmName("FileUtilsKt")

package net.dravator.miniprogram.utils

import android.annotation.SuppressLint
import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Environment
import android.os.storage.StorageManager
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Log
import java.io.File
import java.io.IOException

/**
 * 指定路径的文件是否存在
 */
fun isFileExists(filePath: String?): Boolean {
    // A null or blank path is rejected before any File is built.
    if (filePath.isNullOrBlank()) {
        return false
    }
    val file = File(filePath)

    // Only a regular file counts, so a directory at the path gives false.
    return file.exists() && file.isFile
}

/**
 * 获取文件长度
 */
fun getFileLength(filePath: String?): Long {
    if (filePath.isNullOrBlank()) {
        return 0
    }

    val file = File(filePath)

    if (file.exists() && file.isFile) {
        return file.length()
    }

    // A blank path, a missing path and a directory all give 0, so an empty file can't be told
    // apart from an absent one.
    return 0
}

/**
 * 根据文件路径，删除文件
 */
fun delete(filePath: String?): Boolean {
    if (filePath.isNullOrBlank()) {
        // Nothing to delete counts as success.
        return true
    }

    return delete(File(filePath))
}

/**
 * 删除文件或文件夹
 */
fun delete(file: File?): Boolean {
    if (file == null) {
        return true
    }

    if (!file.exists()) {
        // A path that is already gone counts as deleted, so repeated calls keep returning true.
        return true
    }

    // Directory contents are removed before the directory itself. The result is false if any entry
    // can't be removed, and entries removed before that point stay deleted.
    return file.deleteRecursively()
}

/**
 * 创建文件夹
 */
fun createOrExistsDir(dirPath: String?): Boolean {
    if (dirPath.isNullOrBlank()) {
        return false
    }

    return createOrExistsDir(File(dirPath))
}

/**
 * 创建文件夹
 */
fun createOrExistsDir(file: File?): Boolean {
    // The File overload backs the String one, which has already turned blank paths into false.
    if (file == null) {
        return false
    }

    // 如果存在，是目录则返回 true，是文件则返回 false，不存在则返回是否创建成功
    return if (file.exists()) file.isDirectory else file.mkdirs()
}

/**
 * 创建文件
 */
fun createOrExistsFile(filePath: String?): Boolean {
    if (filePath.isNullOrBlank()) {
        return false
    }

    return createOrExistsFile(File(filePath))
}

/**
 * 创建文件
 */
fun createOrExistsFile(file: File?): Boolean {
    if (file == null) {
        return false
    }

    // An existing directory at the path gives false and is left as it is.
    if (file.exists()) {
        return file.isFile
    }

    val parentFile = file.parentFile

    // Missing parent directories are created first. A relative name with no parent skips this
    // step.
    if (parentFile != null && !createOrExistsDir(parentFile)) {
        return false
    }

    return try {
        // createNewFile returns false if the file already exists by this point. An IOException is
        // logged and reported as false.
        file.createNewFile()
    } catch (e: IOException) {
        e.printStackTrace()
        false
    }
}

/**
 * 删除旧文件，并且创建新文件
 */
fun File?.createFileByDeleteOldFile(): Boolean {
    // This is an extension on a nullable File, so calling it on null gives false instead of
    // throwing.
    if (this == null) {
        return false
    }

    if (exists()) {
        // File.delete fails on a non-empty directory, so a directory with contents makes this
        // return false before anything is created.
        if (!delete()) {
            return false
        }
    }

    val parentFile = parentFile

    if (parentFile != null && !parentFile.exists()) {
        if (!parentFile.mkdirs()) {
            return false
        }
    }


    // Parent directories are created only when missing. An IOException from createNewFile is
    // reported as false.
    return try {
        createNewFile()
    } catch (e: IOException) {
        e.printStackTrace()
        false
    }
}

/*************************************  移动  ****************************************/

/**
 * 文件移动
 */
@JvmOverloads
fun move(src: File?, dest: File?, listener: ((File, File) -> Boolean)? = null): Boolean {

    // The listener is called only when a destination file already exists, with (source, existing
    // destination). Returning true overwrites the destination. JvmOverloads gives Java callers a
    // two-argument form with a null listener, which overwrites without asking.
    if (src == null || dest == null) {
        return false
    }

    if (!src.exists()) {
        return false
    }

    if (src.absolutePath == dest.absolutePath) {
        return false
    }

    // A path that is neither a directory nor a regular file gives false.
    return if (src.isDirectory) {
        moveDir(src, dest, listener)
    } else if (src.isFile) {
        moveFile(src, dest, listener)
    } else {
        false
    }
}

/**
 * 文件移动
 */
fun move(srcPath: String?, destPath: String?, listener: ((File, File) -> Boolean)?): Boolean {
    if (srcPath.isNullOrBlank() || destPath.isNullOrBlank()) {
        return false
    }

    return move(File(srcPath), File(destPath), listener)
}

/**
 * 文件移动
 */
fun move(srcPath: String?, destPath: String?): Boolean {
    // The listener always returns true, so every existing destination file is overwritten.
    return move(srcPath, destPath) { _, _ -> true }
}

/**
 * 获取本地文件路径
 */
@SuppressLint("NewApi")
fun uri2File(uri: Uri?): File? {
    // Resolution is tried in a fixed order, and the first branch that produces a File wins:
    // path-prefix mappings, then the file scheme, then document URIs by authority, then any other
    // content URI.
    if (uri == null) {
        return null
    }

    val TAG = "UriUtils"
    Log.d(TAG, uri.toString())

    val authority = uri.authority
    val scheme = uri.scheme
    val full_path = uri.path

    // 按路径前缀映射到本地目录
    if (full_path != null) {
        val context = MPUtils.application
        // For example, the path "/external/DCIM/a.jpg" has "/external/" replaced by "/", giving
        // "<sdcard>/DCIM/a.jpg". It is returned only if it exists; otherwise resolution falls
        // through to the later branches.
        Environment.getExternalStorageDirectory().absolutePath.also { sdcard ->
            arrayOf(
                "/external/",
                "/external_path/"
            ).forEach { prefix ->
                if (full_path.startsWith(prefix)) {
                    val file = File(sdcard + full_path.replace(prefix, "/"))
                    if (file.exists()) {
                        Log.d(TAG, "$uri -> $prefix")
                        // forEach is inline, so this return leaves uri2File itself and not just
                        // the lambda.
                        return file
                    }
                }
            }
        }

        // getExternalFilesDir and externalCacheDir can be null, and the value?.also guard skips
        // those entries.
        mapOf(
            "/files_path/" to context.filesDir,
            "/cache_path/" to context.cacheDir,
            "/external_files_path/" to context.getExternalFilesDir(null),
            "/external_cache_path/" to context.externalCacheDir
        ).forEach { map ->
            map.value?.also { path ->
                if (full_path.startsWith(map.key)) {
                    val fullPath = path.absolutePath + full_path.replace(map.key, "/")
                    val file = File(fullPath)
                    if (file.exists()) {
                        Log.d(TAG, "$uri -> $full_path")
                        return file
                    }
                }
            }
        }
    }

    // A file-scheme URI is turned into a File without checking that the file exists.
    if ("file".equals(scheme, ignoreCase = true)) {
        return if (full_path != null) {
            File(full_path)
        } else {
            Log.d(TAG, "$uri parse failed. -> 0")
            null
        }
    }
    if (DocumentsContract.isDocumentUri(MPUtils.application, uri)) {
        when (authority) {
            "com.android.externalstorage.documents" -> {
                // External-storage document ids have the form "<volume>:<relative path>". For
                // example, "primary:Download/a.pdf" maps to the external storage directory plus
                // "/Download/a.pdf". Other volume names are looked up as volume UUIDs.
                val docId = DocumentsContract.getDocumentId(uri)
                val split = docId.split(":")
                val type = split[0]
                val path = split[1]

                if ("primary".equals(type, ignoreCase = true)) {
                    return File("${Environment.getExternalStorageDirectory()}/$path")
                }
                val file = getFileFromNonPrimaryStorage(type, path)
                if (file == null) {
                    Log.d(TAG, "$uri parse failed. -> 1_0")
                }
                return file
            }
            "com.android.providers.downloads.documents" -> {
                var id = DocumentsContract.getDocumentId(uri)
                if (TextUtils.isEmpty(id)) {
                    Log.d(TAG, "$uri parse failed (id is null). -> 1_1")
                    return null
                }
                // A "raw:" id carries an absolute path after its 4-character prefix, so
                // "raw:/storage/emulated/0/Download/a.pdf" yields that path directly.
                if (id.startsWith("raw:")) {
                    return File(id.substring(4))
                }
                // An "msf:" id keeps only the part after the colon, which must then parse as a
                // number.
                if (id.startsWith("msf:")) {
                    id = id.split(":")[1]
                }

                // A non-numeric id skips every lookup and returns null without logging. Otherwise
                // each downloads base URI is tried with the id appended, and the first _data hit
                // wins.
                id.toLongOrNull()?.also { idLong ->
                    arrayOf(
                        "content://downloads/public_downloads",
                        "content://downloads/my_downloads",
                        "content://downloads/all_downloads"
                    ).forEach {
                        val contentUri =
                            ContentUris.withAppendedId(Uri.parse(it), idLong)
                        val file = getFileFromUri(contentUri, null, null, "1_1")
                        if (file != null) {
                            return file
                        }
                    }
                    Log.d(TAG, "$uri parse failed. -> 1_1")
                }
                return null
            }
            "com.android.providers.media.documents" -> {
                // A media document id such as "image:42" picks the collection by its type and
                // queries _id=42. A type other than video, image or audio goes straight to the
                // failure log.
                val docId = DocumentsContract.getDocumentId(uri)
                val split = docId.split(":")
                val type = split[0]
                val column = split[1]
                arrayOf(
                    "video" to MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    "image" to MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    "audio" to MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                ).firstOrNull { it.first == type }?.also {
                    val result = getFileFromUri(it.second, "_id=?", arrayOf(column), "1_2")
                    if (result != null) {
                        return result
                    }
                }
                Log.d(TAG, "$uri parse failed. -> 1_2")
                return null
            }
            else -> {
                // Document URIs from any other authority are queried only if they use the content
                // scheme.
                if ("content".equals(scheme, ignoreCase = true)) {
                    // 用内容解析器获取路径
                    return getFileFromUri(uri, null, null, "1_3")
                }
                Log.d(TAG, "$uri parse failed. -> 1_4")
                return null
            }
        }
    }
    // A content URI that is not a document URI is also resolved through its _data column.
    if ("content".equals(scheme, ignoreCase = true)) {
        // 查询媒体数据库
        return getFileFromUri(uri, null, null, "2")
    }

    Log.d(TAG, "$uri parse failed. -> 3")
    return null
}


/******************************* 私有方法 *******************************/
private val URI_UTILS_LOG_TAG = "UriUtils"

/**
 * 移动目录
 */
private fun moveDir(srcDir: File, destDir: File, listener: ((File, File) -> Boolean)?): Boolean {
    // 目标目录位于源目录内时无法移动
    if (destDir.absolutePath.startsWith(srcDir.absolutePath)) {
        return false
    }

    return try {
        // Records whether the listener declined any clash, so the move can report failure and keep
        // the source.
        var skipped = false
        // With overwrite set to false, each clashing file raises FileAlreadyExistsException, where
        // file is the source entry and other is the existing destination. Existing destination
        // directories are merged without an error. A clash is either overwritten with copyTo or
        // skipped, and any other error stops the whole copy, which makes copyRecursively return
        // false.
        val copied = srcDir.copyRecursively(destDir, false) { file, exception ->
            if (exception is FileAlreadyExistsException) {
                if (listener == null || listener(exception.file, exception.other ?: file)) {
                    exception.file.copyTo(exception.other ?: file, true)
                    OnErrorAction.SKIP
                } else {
                    skipped = true
                    OnErrorAction.SKIP
                }
            } else {
                OnErrorAction.TERMINATE
            }
        }

        // The source is removed only after a complete copy, and its deletion result becomes the
        // result of the move.
        copied && !skipped && srcDir.deleteRecursively()
    } catch (e: Exception) {
        e.printStackTrace()
        false
    }
}

/**
 * 移动文件
 */
private fun moveFile(srcFile: File, destFile: File, listener: ((File, File) -> Boolean)?): Boolean {
    return try {
        if (destFile.exists() && listener != null && !listener(srcFile, destFile)) {
            // A declined clash leaves both files in place and still reports true. moveDir instead
            // reports false in this situation.
            true
        } else {
            srcFile.copyTo(destFile, true)
            // The result is the result of deleting the source. If that delete fails, both copies
            // remain and the move reports false.
            srcFile.delete()
        }
    } catch (e: IOException) {
        e.printStackTrace()
        false
    }
}

/******************************* 私有方法 *******************************/

/**
 * 获取非primary类型的storage对应的文件路径
 * @param type 存储卷的 uuid
 * @param path 文件相对路径
 * @return 对应的文件
 */
private fun getFileFromNonPrimaryStorage(type: String, path: String): File? {
    try {
        val context = MPUtils.application

        val storageManager = context.getSystemService(Context.STORAGE_SERVICE) as StorageManager
        // The volume list and volume properties are read through reflection. Any missing method,
        // failed invocation or failed cast ends in the catch and gives null.
        val storageVolumeClass = Class.forName("android.os.storage.StorageVolume")

        val getVolumeListMethod = storageManager.javaClass.getMethod("getVolumeList")

        val getUuidMethod = storageVolumeClass.getMethod("getUuid")
        val getStateMethod = storageVolumeClass.getMethod("getState")
        val getPathMethod = storageVolumeClass.getMethod("getPath")
        val isPrimaryMethod = storageVolumeClass.getMethod("isPrimary")
        val isEmulatedMethod = storageVolumeClass.getMethod("isEmulated")

        val invokeVolumeList = getVolumeListMethod.invoke(storageManager)
        val length = java.lang.reflect.Array.getLength(invokeVolumeList)

        for (i in 0 until length) {
            val storageVolumeElement = java.lang.reflect.Array.get(invokeVolumeList, i)
            val uuid = getUuidMethod.invoke(storageVolumeElement) as? String
            val state = getStateMethod.invoke(storageVolumeElement) as String
            // Read-only mounts count as mounted, so files on them can still be resolved.
            val mounted = state == Environment.MEDIA_MOUNTED || state == Environment.MEDIA_MOUNTED_READ_ONLY

            // 只处理已挂载的存储卷
            if (!mounted) {
                continue
            }

            // 跳过内置的模拟存储
            if (isPrimaryMethod.invoke(storageVolumeElement) as Boolean && isEmulatedMethod.invoke(
                    storageVolumeElement
                ) as Boolean
            ) {
                continue
            }

            // 找到对应的 SD 卡
            if (uuid == type) {
                val volumePath = getPathMethod.invoke(storageVolumeElement) as String
                // The volume root is joined with the relative path, for example "<volume
                // path>/DCIM/a.jpg", and the file's existence is not checked.
                return File("$volumePath/$path")
            }
        }
    } catch (e: Exception) {
        Log.d(URI_UTILS_LOG_TAG, "getFileFromNonPrimaryStorage failed: $e")
    }

    return null
}

/**
 * 获取 uri 对应的文件
 */
private fun getFileFromUri(
    uri: Uri,
    selection: String?,
    selectionArgs: Array<String>?,
    code: String
): File? {
    var cursor: Cursor? = null

    try {
        // Only the _data column of the first row is read. The code argument appears only in the
        // failure log, to show which uri2File branch made the query.
        val column = "_data"
        val projection = arrayOf(column)

        cursor = MPUtils.application.contentResolver.query(uri, projection, selection, selectionArgs, null)
        if (cursor != null && cursor.moveToFirst()) {
            val columnIndex = cursor.getColumnIndex(column)
            // getColumnIndex returns -1 when the provider does not expose _data, and that case
            // falls through to null.
            if (columnIndex > -1) {
                val path = cursor.getString(columnIndex)
                if (path != null) {
                    return File(path)
                }
            }
        }
    } catch (e: Exception) {
        Log.d(URI_UTILS_LOG_TAG, "$uri parse failed($code). $e")
    } finally {
        // The cursor is closed on every path, including the early return inside try.
        cursor?.close()
    }

    return null
}
