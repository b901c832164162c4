/*
 * Resolves a mini-program URL to a local file path and reports each stage through MiniProgramState
 * callbacks on `block`. getLocalPath reads the cached app JSON and its timestamp from shared
 * preferences. It fetches fresh JSON through requestAppJson when the JSON is missing, unparsable
 * or older than five minutes, then serves an extracted file, an asset copy, or starts a download.
 * Downloads go through executeDownloadTask, where DownloadTaskRegistry lets concurrent requests
 * for one real app code share a single download and its start, progress and end events.
 * downloadAndUnzip fetches the zip, and handleUnzip extracts it off the main thread and sends the
 * end event on the main thread. That end event clears the registry entry, so the next request
 * starts a new task.
 */
package net.dravator.miniprogram.core

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.gson.Gson
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.net.URL
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import net.dravator.miniprogram.beans.MPAppBean
import net.dravator.miniprogram.beans.MPBaseParam
import net.dravator.miniprogram.beans.MPResponse
import net.dravator.miniprogram.download.DownloadHelper
import net.dravator.miniprogram.download.DownloadResult
import net.dravator.miniprogram.net.MiniProgramService
import net.dravator.miniprogram.net.RetrofitManager
import net.dravator.miniprogram.utils.MPSPUtils
import net.dravator.miniprogram.utils.MPZipUtil
import net.dravator.miniprogram.utils.delete
import net.dravator.miniprogram.utils.move
import org.json.JSONObject

object MiniProgramManager {

    // 注册表：使用线程安全的集合管理当前正在下载的任务
    object DownloadTaskRegistry {
        // 使用ConcurrentHashMap保证线程安全，存储appCode对应的回调列表
        private val registry = ConcurrentHashMap<String, CopyOnWriteArrayList<DownloadCallBack>>()

        // 添加回调到指定任务
        fun addCallback(appCode: String, callback: DownloadCallBack) {
            // computeIfAbsent creates the list atomically on first use; the list accepts
            // duplicates, so a callback added twice is notified twice.
            registry.computeIfAbsent(appCode) { CopyOnWriteArrayList() }.add(callback)
        }

        // 移除回调
        fun removeCallback(appCode: String, callback: DownloadCallBack) {
            val callbacks = registry[appCode] ?: return
            callbacks.remove(callback)
            // 如果没有回调了，可以移除整个条目
            if (callbacks.isEmpty()) {
                // Dropping the entry makes hasTask return false, so a later executeDownloadTask
                // starts a new download rather than joining.
                registry.remove(appCode)
            }
        }

        // 检查任务是否存在
        fun hasTask(appCode: String): Boolean {
            // A task counts as running exactly while an entry exists for the code;
            // executeDownloadTask uses this to choose between joining and starting.
            return registry.containsKey(appCode)
        }

        // 通知所有开始回调
        fun notifyStart(appCode: String, appBean: MPAppBean) {
            // CopyOnWriteArrayList iterates over a snapshot, so callbacks added while this loop
            // runs are not called in this pass.
            registry[appCode]?.forEach { it.start(appBean) }
        }

        // 通知所有进度回调
        fun notifyProgress(appCode: String, progress: Double) {
            registry[appCode]?.forEach { it.progress(progress) }
        }

        // 通知所有结束回调
        fun notifyEnd(appCode: String, resultPath: String?) {
            // Clearing after the end event means a later request for the same code starts a fresh
            // download instead of joining a finished one.
            registry[appCode]?.forEach { it.end(resultPath) }
            // 完成后清空这个任务的所有回调
            clearCallbacks(appCode)
        }

        // 清空指定任务的所有回调
        fun clearCallbacks(appCode: String) {
            registry.remove(appCode)
        }
    }

    /**
     * 统一获取本地路径的核心入口
     */
    fun getLocalPath(context: Context, url: String, block: (MiniProgramState) -> Unit) {
        // 1. 基础校验
        if (url.isBlank() || !MiniProgramUtil.isMiniProgramAppUrl(url)) {
            // Anything that is not a mini-program URL is passed back unchanged for the caller to
            // load directly.
            block(MiniProgramState.Ready(url))
            return
        }

        // Preview URLs carry JSON text instead of a plain address and take a separate path.
        if (MiniProgramUtil.isMiniProgramAppPreviewUrl(url)) {
            getPreviewLocalPath(context, url, block)
        }else {
            // 2. 提取参数
            val appUrlNoParam = MiniProgramUtil.getAppUrlNoParam(url)
            val appCode = MiniProgramUtil.getAppCode(appUrlNoParam)
            val appIndexName = MiniProgramUtil.getAppUrlIndexName(appUrlNoParam)
            // substringAfter keeps what follows the parameter-free URL, e.g. url "p?x=1" with
            // appUrlNoParam "p" gives "?x=1"; if the delimiter is absent it returns the whole url.
            val extraPath = url.substringAfter(appUrlNoParam)

            if (appCode.isBlank()) {
                block(MiniProgramState.Ready(url))
                return
            }

            // 3. 尝试从缓存获取 AppBean
            val localJson = MPSPUtils.getSharedStringData(context, MiniProgramUtil.getAppJsonKey(appCode), "")
            // Without cached JSON, the JSON is fetched and stored, then getLocalPath runs again
            // from the top.
            if (localJson.isNullOrEmpty()) {
                // 如果没有本地缓存 JSON，重新请求
                requestAppJsonAndRetry(context, url, appCode, block)
                return
            }

            // Unparsable cached JSON is handled like missing JSON.
            val appBean: MPAppBean = runCatching { Gson().fromJson(localJson, MPAppBean::class.java) }.getOrNull()
                ?: run {
                    requestAppJsonAndRetry(context, url, appCode, block)
                    return
                }

            // 4. 流程打开
            MiniProgramCounter.open(context, appBean, url)
            // BeanLoaded is sent before any Ready or download state, so the caller has the
            // metadata first.
            block(MiniProgramState.BeanLoaded(appBean))

            // 5. 判断缓存是否有效 (5分钟)
            val lastLoadTime = MPSPUtils.getSharedLongData(context, MiniProgramUtil.getAppTimestampKey(appCode))
            // The window is 5*60*1000 = 300000 ms; a timestamp 200000 ms old uses the cache, one
            // 400000 ms old triggers a server check.
            val isWithinCache = (System.currentTimeMillis() - lastLoadTime) <= 5 * 60 * 1000L

            val externalFilePath = MiniProgramUtil.getExternalIndexFilePath(context, appCode, appIndexName)
            val hasLocalFile = MiniProgramUtil.hasFile(externalFilePath)

            if (isWithinCache) {
                handleWithinCache(context, appBean, appCode, appIndexName, extraPath, hasLocalFile, block)
            } else {
                // 6. 缓存超时，请求服务器版本信息
                requestAppJson(context, appCode) { freshJson ->
                    val freshBean: MPAppBean? = runCatching { Gson().fromJson(freshJson, MPAppBean::class.java) }.getOrNull()
                    // If the fresh JSON fails to parse, the cached bean is used for any download.
                    val updateBean = freshBean ?: appBean

                    // 版本比对
                    val isNewerVersion = (freshBean?.versionSerNo ?: appBean.versionSerNo) > appBean.versionSerNo

                    // A download happens on a newer version or when the extracted index file is
                    // absent; otherwise the existing file is served.
                    if (isNewerVersion || !hasLocalFile) {
                        downloadWithFallback(context, updateBean, url, appCode, appIndexName, extraPath, block)
                    } else {
                        block(MiniProgramState.Ready(MiniProgramUtil.getExternalFilePath(context, appCode, appIndexName) + extraPath))
                    }
                }
            }
        }

    }

    fun getPreviewLocalPath(context: Context, url: String, block: (MiniProgramState) -> Unit) {
        val miniProgramAppPreviewJsonObj: JSONObject?
        try {
            miniProgramAppPreviewJsonObj = JSONObject(url)
        } catch (e: Exception) {
            return 
        }
        miniProgramAppPreviewJsonObj.optString("code")
        val versionId = miniProgramAppPreviewJsonObj.optString("versionId")

        // Request parameters start from the MPBaseParam map, with versionId added.
        val baseParam = MPBaseParam()
        val params = baseParam.map
        params["versionId"] = versionId

        val create = RetrofitManager.getInstance().create(MiniProgramService::class.java)
        // The request runs on an IO thread and its results arrive on the main thread, where
        // `block` is called.
        create.getPreviewApp(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<MPResponse> {
                override fun onError(e: Throwable) {
                    block(MiniProgramState.Ready(url))
                }
                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(bean: MPResponse) {
                    if (bean.isSuccess) {
                        val mpAppBean = bean.obj
                        // The preview flag makes determineDestDir and handleUnzip use the preview
                        // directories.
                        mpAppBean.isPreview = true
                        // The bean is stored under a key derived from the whole preview URL.
                        MPSPUtils.setSharedStringData(
                            context,
                            MiniProgramUtil.getAppJsonKeyByUrl(url),
                            Gson().toJson(mpAppBean)
                        )
                        block(MiniProgramState.BeanLoaded(mpAppBean))
                        // No appIndexName is passed, so the default "index.html" is used, and a
                        // null end result is handed to Ready unchanged.
                        executeDownloadTask(context, mpAppBean,
                            onStart = { block(MiniProgramState.DownloadStart(mpAppBean)) },
                            onProgress = { block(MiniProgramState.DownloadProgress(it)) },
                            onEnd = { res -> block(MiniProgramState.Ready(res)) }
                        )
                    }else {
                        // An unsuccessful response hands back the original URL.
                        block(MiniProgramState.Ready(url))
                    }
                }

                override fun onComplete() {
                }
            })
    }

    // --- 内部逻辑拆分 ---

    private fun handleWithinCache(context: Context, appBean: MPAppBean, appCode: String, appIndexName: String, extraPath: String, hasLocalFile: Boolean, block: (MiniProgramState) -> Unit) {
        // The extracted external copy takes priority over any bundled asset.
        if (hasLocalFile) {
            block(MiniProgramState.Ready(MiniProgramUtil.getExternalFilePath(context, appCode, appIndexName) + extraPath))
        } else if (MiniProgramUtil.isAssetFileExists(context, appCode)) {
            // The bundled asset copy is served at once, so the page opens without waiting for the
            // network.
            block(MiniProgramState.Ready(MiniProgramUtil.getAssetsIndexFilePath(MiniProgramUtil.getRealAppCode(appCode)) + extraPath))
            // 2秒后触发外部下载
            Handler(Looper.getMainLooper()).postDelayed({
                executeDownloadTask(context, appBean, appIndexName)
            }, 2000)
        } else {
            // With neither copy present the app must be downloaded; an empty url is passed for the
            // fallback lookup.
            downloadWithFallback(context, appBean, "", appCode, appIndexName, extraPath, block)
        }
    }

    /**
     * Wraps executeDownloadTask and maps a null or empty end result to the asset fallback path
     * instead of a broken path.
     */
    private fun downloadWithFallback(context: Context, appBean: MPAppBean, url: String, appCode: String, appIndexName: String, extraPath: String, block: (MiniProgramState) -> Unit) {
        executeDownloadTask(context, appBean, appIndexName,
            onStart = { block(MiniProgramState.DownloadStart(appBean)) },
            onProgress = { block(MiniProgramState.DownloadProgress(it)) },
            onEnd = { res: String? ->
                if (!res.isNullOrEmpty()) {
                    block(MiniProgramState.Ready(res + extraPath))
                } else {
                    block(MiniProgramState.Ready(MiniProgramUtil.getAssetFallbackPath(context, url, appCode)))
                }
            }
        )
    }

    private fun executeDownloadTask(
        context: Context,
        appBean: MPAppBean,
        appIndexName: String = "index.html",
        onStart: (MPAppBean) -> Unit = {},
        onProgress: (Double) -> Unit = {},
        onEnd: (String?) -> Unit = {}
    ) {
        // Adapts the three lambdas to DownloadCallBack so they can be stored in the registry.
        val callback = object : DownloadCallBack {
            override fun start(appBean: MPAppBean) = onStart(appBean)
            override fun progress(progress: Double) = onProgress(progress)
            override fun end(url: String?) = onEnd(url)
        }

        // Tasks are keyed by the real app code, so different appCode strings resolving to the same
        // real code share one task.
        val realAppCode = MiniProgramUtil.getRealAppCode(appBean.code)

        // A joining caller gets start immediately, then later progress and end; progress sent
        // before it joined is not replayed.
        if (DownloadTaskRegistry.hasTask(realAppCode)) {
            // 手动触发一次 start，确保新订阅者获得初始状态
            callback.start(appBean)
            // 任务已存在，仅注册新回调
            DownloadTaskRegistry.addCallback(realAppCode, callback)
        } else {
            // 新任务，注册并启动下载
            DownloadTaskRegistry.addCallback(realAppCode, callback)
            // The callback is registered before the download starts so notifyStart inside
            // downloadAndUnzip reaches it.
            downloadAndUnzip(context, appBean, appIndexName)
        }
    }

    private fun downloadAndUnzip(context: Context, appBean: MPAppBean, appIndexName: String = "index.html") {
        val realAppCode = MiniProgramUtil.getRealAppCode(appBean.code)
        DownloadTaskRegistry.notifyStart(realAppCode, appBean)

        val filePath = determineDestDir(context, appBean, realAppCode)
        // Any leftover zip from an earlier attempt is deleted before the download writes the new
        // one.
        File(filePath, "$realAppCode.zip").delete()

        // A millisecond timestamp is appended to bypass HTTP caches, e.g. "a.zip" becomes
        // "a.zip?_t=…" and "a.zip?v=2" becomes "a.zip?v=2&_t=…".
        val finalUrl = if (appBean.zipUrl.contains("?"))
            "${appBean.zipUrl}&_t=${System.currentTimeMillis()}"
        else
            "${appBean.zipUrl}?_t=${System.currentTimeMillis()}"

        // A download error ends the task with null, which downloadWithFallback turns into the
        // asset fallback path.
        DownloadHelper.downloadFile(finalUrl, filePath, "$realAppCode.zip") { result ->
            when (result) {
                is DownloadResult.Progress -> DownloadTaskRegistry.notifyProgress(realAppCode, result.percent)
                is DownloadResult.Success -> handleUnzip(result.file, context, appBean, appIndexName)
                is DownloadResult.Error -> DownloadTaskRegistry.notifyEnd(realAppCode, null)
            }
        }
    }

    private fun handleUnzip(zipFile: File, context: Context, appBean: MPAppBean, appIndexName: String) {
        val realAppCode = MiniProgramUtil.getRealAppCode(appBean.code)

        // Extraction runs on an IO thread, and the notification that follows runs on the main
        // thread where callers update UI.
        Observable.just(0)
            .subscribeOn(Schedulers.io())
            .map {
                performUnzipAndCleanup(zipFile, context, appBean, appIndexName)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Int> {
                override fun onSubscribe(d: Disposable) {}
                override fun onNext(t: Int) {
                    // A thrown exception reaches onError instead, which ends the task with null.
                    if (t == 1) {
                        // The reported path follows the same preview or regular split as
                        // determineDestDir.
                        val resultFile = if (appBean.isPreview) {
                            MiniProgramUtil.getExternalPreviewFilePath(context, realAppCode, appIndexName)
                        } else {
                            MiniProgramUtil.getExternalFilePath(context, realAppCode, appIndexName)
                        }
                        DownloadTaskRegistry.notifyEnd(realAppCode, resultFile)
                    }
                }
                override fun onError(e: Throwable) {
                    e.printStackTrace()
                    DownloadTaskRegistry.notifyEnd(realAppCode, null)
                }
                override fun onComplete() {}
            })
    }

    private fun performUnzipAndCleanup(zipFile: File, context: Context, appBean: MPAppBean, appIndexName: String): Int {
        val realAppCode = MiniProgramUtil.getRealAppCode(appBean.code)
        val targetDir = determineDestDir(context, appBean, realAppCode)
        val unzipDir = File(targetDir, "unzip")

        // Everything in the target directory except the new zip is removed, so files from the
        // previous version do not survive.
        File(targetDir).listFiles()?.forEach { if (it.absolutePath != zipFile.absolutePath) it.deleteRecursively() }

        // Files are extracted into an "unzip" subfolder first so the final layout can be chosen
        // afterwards.
        val files = MPZipUtil.unzipFile(zipFile, unzipDir)

        // If a file named appIndexName exists at any depth, its parent folder is moved into the
        // target directory, which flattens a wrapping folder; otherwise the whole unzip folder is
        // moved.
        files.find { it.name == appIndexName }?.let {
            move(it.parentFile, File(targetDir))
        } ?: move(unzipDir, File(targetDir))

        return 1
    }

    /**
     * Preview builds and regular builds go to separate directories, so a preview never overwrites
     * the installed version.
     */
    private fun determineDestDir(context: Context, appBean: MPAppBean, realAppCode: String): String {
        return if (appBean.isPreview) {
            MiniProgramUtil.getExternalAppPreviewDir(context, realAppCode)
        } else {
            MiniProgramUtil.getExternalAppDir(context, realAppCode)
        }
    }

    /**
     * getLocalPath runs again only when the fetched JSON parses, so a bad response ends in the
     * asset fallback instead of a repeated fetch loop.
     */
    private fun requestAppJsonAndRetry(context: Context, url: String, appCode: String, block: (MiniProgramState) -> Unit) {
        requestAppJson(context, appCode) { json ->
            if (!json.isNullOrEmpty() && runCatching { Gson().fromJson(json, MPAppBean::class.java) }.getOrNull() != null) {
                getLocalPath(context, url, block)
            } else {
                block(MiniProgramState.Ready(MiniProgramUtil.getAssetFallbackPath(context, url, appCode)))
            }
        }
    }

    fun requestAppJson(context: Context,appCode: String,appJson: (String?) -> Unit) {
        // A new scope with a plain Job and no dispatcher runs on Dispatchers.Default, so the
        // blocking readText stays off the main thread.
        CoroutineScope(Job()).launch {
            try {
                coroutineScope {
                    launch {
                        val json = async {
                            // The app code is formatted into Constants.APP_URL to build the JSON
                            // address.
                            val url = String.format(Constants.APP_URL, appCode)
                            URL(url).readText()
                        }

                        // The text and timestamp are stored before the callback runs, whether or
                        // not the text parses, so a re-entered getLocalPath sees it as fresh
                        // cache.
                        json.await().let { jsonStr ->
                            MPSPUtils.setSharedStringData(
                                context,
                                MiniProgramUtil.getAppJsonKey(appCode),
                                jsonStr
                            )
                            MPSPUtils.setSharedLongData(
                                context,
                                MiniProgramUtil.getAppTimestampKey(appCode),
                                System.currentTimeMillis()
                            )

                            //切换到主线程
                            Handler(Looper.getMainLooper()).post {
                                // The callback is posted to the main looper so callers may touch
                                // UI.
                                appJson.invoke(jsonStr)
                            }
                        }

                    }
                }

            } catch (e: Exception) {
                // Any failure in the fetch or storage reports null, also on the main thread.
                e.printStackTrace()
                Handler(Looper.getMainLooper()).post {
                    appJson.invoke(null)
                }
            }
        }
    }

}
