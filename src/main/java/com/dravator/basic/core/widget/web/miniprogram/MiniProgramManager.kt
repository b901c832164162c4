/*
 * Downloads, caches and opens mini-program packages, and turns each open request into a sequence
 * of MiniProgramState values delivered to the caller. openMiniProgram sorts the URL into one of
 * three cases: a plain link, a preview whose JSON is handled by openPreview, or an app URL. For an
 * app URL it reads the cached app.json from MicroAppVersionStore and decides whether a local copy
 * is good enough. When a package is needed, the path is openApp → loadApp → downloadApp →
 * DownloadManager2 → unzipPackage → unzipToDirectory. The results go back through
 * CallbackRegistry, keyed by the real app code. The registry map and the version store are the
 * shared state, so registration must happen before downloadApp fires its notifications.
 */
package com.dravator.basic.core.widget.web.miniprogram

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ZipUtils
import com.google.gson.Gson
import com.dravator.basic.common.http.RetrofitManager
import com.dravator.basic.dao.model.params.BaseParam
import download.DownloadManager2
import download.DownloadStatus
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
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import microapp.MicroAppVersionStore
import net.dravator.miniprogram.beans.MPAppBean as AppBean
import net.dravator.miniprogram.core.DownloadCallBack as MiniProgramListener
import net.dravator.miniprogram.core.MiniProgramCounter
import net.dravator.miniprogram.core.MiniProgramState
import net.dravator.miniprogram.core.MiniProgramUtil
import org.json.JSONObject

/**
 * 轻应用管理器
 *
 * 提供轻应用的下载、缓存管理和加载功能。
 * 支持版本比较。
 */
object MiniProgramManager {


    /**
     * 加载轻应用，同一应用正在下载时只注册回调（避免重复下载）
     *
     * @param context Android上下文，用于访问应用资源
     * @param appBean 当前应用配置
     * @param indexName index文件名称
     * @param onStart 下载开始回调
     * @param onProgress 下载进度回调
     * @param onEnd 下载完成回调，返回本地文件路径或null
     */
    fun loadApp(
        context: Context,
        appBean: AppBean,
        indexName: String = "index.html",
        onStart: (AppBean) -> Unit = {},
        onProgress: (Double) -> Unit = {},
        onEnd: (String?) -> Unit = {},
    ) {
        // 创建回调包装器
        val listener = object : MiniProgramListener {
            // Wraps the three lambdas in one listener object so the registry can hold it next to
            // listeners from other callers waiting on the same app.
            override fun start(appBean: AppBean) {
                onStart(appBean)
            }

            override fun progress(value: Double) {
                onProgress(value)
            }

            override fun end(url: String?) {
                onEnd(url)
            }
        }

        // The registry key must be derived the same way here and in downloadApp and unzipPackage,
        // which all call getRealAppCode on appBean.code. Otherwise notifications would miss these
        // listeners.
        val appCode = MiniProgramUtil.getRealAppCode(appBean.code)

        // 如果已经在下载队列中，注册回调等待
        if (CallbackRegistry.hasCallbacks(appCode)) {
            // 立即通知开始
            listener.start(appBean)
            // 注册完成回调
            CallbackRegistry.register(appCode, listener)
        } else {
            // 注册回调并开始下载
            CallbackRegistry.register(appCode, listener)
            // Registering before downloadApp matters because notifyStart inside it only reaches
            // listeners already in the map. A second caller arriving before notifyEnd finds the
            // key and joins the running download instead of starting another.
            downloadApp(context, appBean, indexName)
        }
    }

    /**
     * 打开小程序 URL
     * 兼容线上和预览两种环境
     *
     * @param context Android上下文，用于应用数据源
     * @param url 要打开的URL
     * @param stateCallback 小程序生命周期回调
     */
    fun openMiniProgram(
        context: Context,
        url: String,
        stateCallback: (MiniProgramState) -> Unit,
    ) {
        // Every case that is not a mini-program app ends with Ready carrying the original url
        // unchanged, so the caller loads it as an ordinary page.
        if (url.isBlank()) {
            stateCallback(MiniProgramState.Ready(url))
            return
        }

        // 判断是否是小程序URL
        if (!MiniProgramUtil.isMiniProgramAppUrl(url)) {
            stateCallback(MiniProgramState.Ready(url))
            return
        }

        // 判断是否是预览JSON环境
        if (MiniProgramUtil.isMiniProgramAppPreviewUrl(url)) {
            // Preview URLs never reach the cache logic below. openPreview parses them and keeps
            // its own cache entry.
            openPreview(context, url, stateCallback)
            return
        }

        // 通过URL提取code
        val appCode = MiniProgramUtil.getAppUrlNoParam(url)
        // code keys the cache entries and the local directories, while entryName selects the index
        // file inside the extracted package.
        val code = MiniProgramUtil.getAppCode(appCode)
        val entryName = MiniProgramUtil.getAppUrlIndexName(appCode)  // 提取index命名
        // This keeps whatever follows the parameter-free app URL, such as a query string, so it
        // can be appended to local index paths. If appCode did not occur in url, substringAfter
        // would return the whole url.
        val pathAndParam = url.substringAfter(appCode)

        // A URL that yields no code cannot be matched to a package, so it is passed through
        // unchanged.
        if (code.isBlank()) {
            stateCallback(MiniProgramState.Ready(url))
            return
        }

        // 从缓存获取配置信息
        val jsonCache = MicroAppVersionStore().getString(MiniProgramUtil.getAppJsonKey(code), "")

        if (jsonCache.isNullOrEmpty()) {
            // After the fetch, onAppJsonFetched calls back into openMiniProgram, which this time
            // finds the cache that requestAppJson wrote.
            fetchAppJsonAndOpen(context, url, code, stateCallback)
        } else {
            // Cached JSON that fails to parse is treated the same as a missing cache and fetched
            // again.
            val bean = runCatching {
                Gson().fromJson(jsonCache, AppBean::class.java)
            }.getOrNull()

            if (bean == null) {
                fetchAppJsonAndOpen(context, url, code, stateCallback)
                return
            }

            MiniProgramCounter.open(context, bean, url)

            // BeanLoaded is sent before the code knows whether a local file exists. Callers
            // therefore get the configuration first and a Ready or download state afterwards.
            stateCallback(MiniProgramState.BeanLoaded(bean))

            // 检查时间戳是否在5分钟内
            val lastTimeStamp = MicroAppVersionStore().getLong(MiniProgramUtil.getAppTimestampKey(code), 0L)
            // The window is 5 × 60 × 1000 = 300000 ms. For example, a timestamp written 240000 ms
            // ago counts as recent. A missing timestamp defaults to 0L, which makes the difference
            // huge, so the entry counts as stale.
            val isRecent = (System.currentTimeMillis() - lastTimeStamp <= 5 * 60 * 1000)

            val filePath = MiniProgramUtil.getExternalIndexFilePath(context, code, entryName)
            // The file check is done once here and passed down, so both the recent and the stale
            // paths decide from the same snapshot.
            val hasFile = MiniProgramUtil.hasFile(filePath)

            if (isRecent) {
                // Inside the window no network request is made, and whatever local or bundled copy
                // exists is used.
                openCachedApp(context, bean, code, entryName, pathAndParam, hasFile, stateCallback)
            } else {
                // On success requestAppJson rewrites both the JSON and its timestamp. Opens in the
                // next five minutes then skip this request; a failure leaves both untouched.
                requestAppJson(code) { appJson ->
                    onAppJsonLoaded(
                        bean,
                        hasFile,
                        context,
                        url,
                        code,
                        entryName,
                        pathAndParam,
                        stateCallback,
                        appJson
                    )
                }
            }
        }
    }

    /**
     * Tries three sources in order: the extracted package on external storage, then the copy
     * bundled in assets, then a full download through openApp.
     */
    fun openCachedApp(
        context: Context,
        appBean: AppBean,
        appCode: String,
        indexName: String,
        pathAndParam: String,
        hasFile: Boolean,
        stateCallback: (MiniProgramState) -> Unit
    ) {
        if (hasFile) {
            stateCallback(
                MiniProgramState.Ready(
                    MiniProgramUtil.getExternalFilePath(
                        context,
                        appCode,
                        indexName
                    ) + pathAndParam
                )
            )
            return
        }

        // The bundled copy is served at once. The delayed loadApp below then fetches and extracts
        // the package in the background with no-op callbacks, so stateCallback sees no further
        // states from it.
        if (MiniProgramUtil.isAssetFileExists(context, appCode)) {
            stateCallback(
                MiniProgramState.Ready(
                    MiniProgramUtil.getAssetsIndexFilePath(MiniProgramUtil.getRealAppCode(appCode)) + pathAndParam
                )
            )
            // The delay is 2000 ms on the main looper, and the download state reaches nothing but
            // the registry.
            Handler(Looper.getMainLooper()).postDelayed({
                loadApp(
                    context,
                    appBean,
                    indexName,
                    {},
                    {},
                    {},
                )
            }, 2000)
        } else {
            // url is passed as an empty string here, so a failed download falls back to
            // getAssetFallbackPath with an empty url.
            openApp(
                context,
                appBean,
                "",
                appCode,
                indexName,
                pathAndParam,
                stateCallback,
            )
        }
    }

    /**
     * 请求 app.json 内容，使用协程实现。
     * 成功时写入缓存并记录更新时间，结果在主线程回调，失败时回调null。
     */
    fun requestAppJson(appCode: String, appJson: (String?) -> Unit) {
        // Each call creates its own scope, and with no dispatcher given the blocking readBytes
        // runs on Dispatchers.Default. Any exception from the request or the cache writes
        // propagates out of coroutineScope into the catch, and the callback then receives null.
        CoroutineScope(SupervisorJob()).launch {
            try {
                coroutineScope {
                    launch {
                        val response = async {
                            URL(
                                String.format(
                                    "https://miniapp.example/applet/app/RedesignMicro-%s/json/app.json",
                                    appCode
                                )
                            ).readBytes().toString(Charsets.UTF_8)
                        }.await()
                        // The cache is written before the callback is posted. onAppJsonFetched
                        // depends on this because it re-enters openMiniProgram, which reads the
                        // JSON back from the store.
                        MicroAppVersionStore().putString(MiniProgramUtil.getAppJsonKey(appCode), response)
                        MicroAppVersionStore()
                            .putLong(MiniProgramUtil.getAppTimestampKey(appCode), System.currentTimeMillis())
                        // Posting to the main looper means callers may touch UI from appJson in
                        // both the success and the failure case.
                        Handler(Looper.getMainLooper()).post { appJson(response) }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                Handler(Looper.getMainLooper()).post { appJson(null) }
            }
        }
    }

    /**
     * 请求 app.json 后继续打开小程序。
     */
    fun fetchAppJsonAndOpen(
        context: Context,
        url: String,
        appCode: String,
        stateCallback: (MiniProgramState) -> Unit
    ) {
        // Any response is handed on, including null on failure; onAppJsonFetched checks it.
        requestAppJson(appCode) { json ->
            onAppJsonFetched(context, url, stateCallback, appCode, json)
        }
    }

    /**
     * 处理App JSON加载完成后的逻辑。
     */
    private fun onAppJsonFetched(
        context: Context,
        url: String,
        stateCallback: (MiniProgramState) -> Unit,
        code: String,
        json: String?
    ) {
        // The JSON is only opened again if it both exists and parses into an AppBean. Otherwise
        // the caller gets the asset fallback rather than an endless fetch loop.
        if (!json.isNullOrEmpty() && runCatching { Gson().fromJson(json, AppBean::class.java) }.getOrNull() != null) {
            openMiniProgram(context, url, stateCallback)
        } else {
            stateCallback(MiniProgramState.Ready(MiniProgramUtil.getAssetFallbackPath(context, url, code)))
        }
    }

    /**
     * Decides between serving the existing extracted files and downloading again, using the
     * freshly fetched JSON when it parses and the cached bean when it does not.
     */
    private fun onAppJsonLoaded(
        bean: AppBean,
        hasFile: Boolean,
        context: Context,
        url: String,
        code: String,
        entryName: String,
        pathAndParam: String,
        stateCallback: (MiniProgramState) -> Unit,
        json: String?
    ) {
        var newBean = runCatching {
            Gson().fromJson(
                json,
                AppBean::class.java
            )
        }.getOrNull()
        // This is true only when the fresh bean parsed and has a strictly higher versionSerNo. For
        // example, cached 3 and fresh 4 gives true, while fresh 3 or a parse failure gives false.
        val state = (newBean ?: bean).versionSerNo > bean.versionSerNo
        newBean = newBean ?: bean

        // Even without a newer version, a missing local file still leads to openApp and a
        // download.
        if (!state && hasFile) {
            stateCallback(
                MiniProgramState.Ready(
                    MiniProgramUtil.getExternalFilePath(
                        context,
                        code,
                        entryName
                    ) + pathAndParam
                )
            )
        } else {
            openApp(context, newBean, url, code, entryName, pathAndParam, stateCallback)
        }
    }

    /**
     * 打开预览URL
     */
    fun openPreview(
        context: Context,
        url: String,
        stateCallback: (MiniProgramState) -> Unit,
    ) {
        // For previews the url string is itself a JSON object, and its versionId field is sent
        // with the request.
        val jsonObject = try {
            JSONObject(url)
        } catch (e: Exception) {
            return
        }

        jsonObject.optString("code")
        val versionId = jsonObject.optString("versionId")

        // 构建请求参数
        val param = BaseParam()
        // versionId is added to the map that BaseParam supplies, alongside whatever entries it
        // already carries.
        val map = param.map
        map["versionId"] = versionId

        // The request runs on the io scheduler and its result arrives on the main thread, so
        // stateCallback is invoked there.
        RetrofitManager.getInstance().create(MiniProgramApi::class.java)
            .getPreviewApp(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<MiniProgramResponse> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(t: MiniProgramResponse) {
                    if (t.isSuccess()) {
                        val obj = t.obj
                        // isPreview must be set before loadApp, because resolveAppDir and
                        // unzipPackage choose the preview directories from it. The bean is cached
                        // under a key derived from the url, so the online app.json entry for the
                        // same code is left alone.
                        obj.isPreview = true
                        MicroAppVersionStore().putString(MiniProgramUtil.getAppJsonKeyByUrl(url), Gson().toJson(obj))
                        stateCallback(MiniProgramState.BeanLoaded(obj))
                        loadApp(
                            context,
                            obj,
                            onStart = { stateCallback(MiniProgramState.DownloadStart(obj)) },
                            onProgress = { stateCallback(MiniProgramState.DownloadProgress(it)) },
                            onEnd = { stateCallback(MiniProgramState.Ready(it)) },
                        )
                    } else {
                        stateCallback(MiniProgramState.Ready(url))
                    }
                }

                // A failed preview request degrades to Ready with the raw url, the same as an
                // unsuccessful response.
                override fun onError(e: Throwable) {
                    stateCallback(MiniProgramState.Ready(url))
                }

                override fun onComplete() {
                }
            })
    }

    /**
     * 获取应用存储目录，预览应用与线上应用分开存放
     */
    fun resolveAppDir(context: Context, appBean: AppBean, appCode: String): String {
        // Keeping the two directories apart stops a preview package from overwriting the extracted
        // online package of the same code.
        return if (appBean.isPreview) {
            MiniProgramUtil.getExternalAppPreviewDir(context, appCode)
        } else {
            MiniProgramUtil.getExternalAppDir(context, appCode)
        }
    }

    /**
     * 下载小程序包
     */
    fun downloadApp(
        context: Context,
        appBean: AppBean,
        indexName: String,
    ) {
        // notifyStart reaches every listener registered so far, including the one loadApp just
        // added. Later joiners get start directly from loadApp.
        val appCode = MiniProgramUtil.getRealAppCode(appBean.code)

        // 通知所有监听器下载开始
        CallbackRegistry.notifyStart(appCode, appBean)

        // 创建存储路径
        val zipDir = resolveAppDir(context, appBean, appCode)
        // The zip is stored inside the app directory as the code plus .zip, and unzipToDirectory
        // deletes it after extraction.
        FileUtils.createOrExistsDir(zipDir)

        val fileName = "${appCode}.zip"
        DownloadManager2.download(
            appBean.zipUrl,
            zipDir,
            fileName
        ) { status: DownloadStatus ->
            when (status) {
                is DownloadStatus.Progress -> {
                    // The percent value is passed on unchanged apart from the conversion to
                    // Double.
                    CallbackRegistry.notifyProgress(appCode, status.percent.toDouble())
                }

                is DownloadStatus.Success -> unzipPackage(
                    status.file,
                    context,
                    appBean,
                    indexName,
                )

                is DownloadStatus.Error -> CallbackRegistry.notifyEnd(appCode, null)
            }
        }
    }

    /**
     * Extraction runs on the io scheduler. The registry is then notified on the main thread, with
     * the local index path on success or null on any thrown error.
     */
    fun unzipPackage(
        zipFile: File,
        context: Context,
        appBean: AppBean,
        indexName: String,
    ) {
        val appCode = MiniProgramUtil.getRealAppCode(appBean.code)
        Observable.just(0).subscribeOn(Schedulers.io())
            .map { unzipToDirectory(zipFile, context, appBean, indexName) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Int> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(t: Int) {
                    // unzipToDirectory returns 1 whenever it completes without throwing. The path
                    // chosen here must follow the same isPreview rule as resolveAppDir.
                    if (t == 1) {
                        val path = if (appBean.isPreview) {
                            MiniProgramUtil.getExternalPreviewFilePath(context, appCode, indexName)
                        } else {
                            MiniProgramUtil.getExternalFilePath(context, appCode, indexName)
                        }
                        CallbackRegistry.notifyEnd(appCode, path)
                    }
                }

                override fun onError(e: Throwable) {
                    e.printStackTrace()
                    // notifyEnd with null also clears the registry entry, so the next loadApp
                    // starts a fresh download.
                    CallbackRegistry.notifyEnd(appCode, null)
                }

                override fun onComplete() {
                }
            })
    }

    /**
     * Extracts into an unzip folder inside the app directory, then flattens the layout around the
     * index file. For example, a zip holding dist/index.html has tempDir/dist copied into appDir,
     * which leaves index.html directly in appDir.
     */
    fun unzipToDirectory(
        zipFile: File,
        context: Context,
        appBean: AppBean,
        indexName: String
    ): Int {
        val code = MiniProgramUtil.getRealAppCode(appBean.code)
        // 保存地址
        val appDir = resolveAppDir(context, appBean, code)
        val tempDir = File(appDir, "unzip")
        // 解压到 tempDir
        val fileList: List<File> = ZipUtils.unzipFile(
            zipFile,
            tempDir
        )

        // firstOrNull takes the first match in the list's order, so with several files named
        // indexName only that one's parent directory is copied.
        fileList.firstOrNull { it.name == indexName }?.let {
            // 保留目录结构：把index文件所在目录的内容拷贝到 appDir
            FileUtils.copy(it.parentFile, File(appDir))
        } ?: run {
            // 兜底：直接复制tempDir
            FileUtils.copy(tempDir, File(appDir))
        }
        // The zip and the temporary folder are removed only after the copy, so a throw during the
        // copy leaves them in place.
        FileUtils.delete(zipFile) // 解压完成删除
        FileUtils.delete(tempDir) // 删除临时文件夹
        return 1
    }

    /**
     * 打开小程序应用
     * @param context 上下文
     * @param appBean 应用信息
     * @param url 原始URL
     * @param appCode 应用代码
     * @param indexName 入口文件名
     * @param pathAndParam URL路径和参数
     * @param stateCallback 状态回调
     */
    fun openApp(
        context: Context,
        appBean: AppBean,
        url: String,
        appCode: String,
        indexName: String,
        pathAndParam: String,
        stateCallback: (MiniProgramState) -> Unit,
    ) {
        // The string handed to onEnd is the local index path from notifyEnd, despite being named
        // cachedJson. A non-empty path gets pathAndParam appended, while null or empty falls back
        // to the bundled asset path.
        loadApp(
            context,
            appBean,
            indexName,
            { stateCallback(MiniProgramState.DownloadStart(appBean)) },
            { stateCallback(MiniProgramState.DownloadProgress(it)) },
            { cachedJson ->
                if (!cachedJson.isNullOrEmpty()) {
                    stateCallback(MiniProgramState.Ready(cachedJson + pathAndParam))
                } else {
                    stateCallback(
                        MiniProgramState.Ready(
                            MiniProgramUtil.getAssetFallbackPath(context, url, appCode)
                        )
                    )
                }
            },
        )
    }

    /**
     * 管理小程序监听器回调
     * 使用发布-订阅模式管理小程序生命周期回调
     */
    object CallbackRegistry {

        /** 存储appCode到监听器列表的映射 */
        private val callbacksByAppCode =
            ConcurrentHashMap<String, CopyOnWriteArrayList<MiniProgramListener>>()

        /**
         * 注册监听器
         * @param appCode 应用代码
         * @param callback 监听器对象
         */
        fun register(appCode: String, callback: MiniProgramListener) {
            // computeIfAbsent creates the list atomically, so concurrent registrations for one
            // code share a single list. CopyOnWriteArrayList lets notify methods iterate while
            // others add to it.
            callbacksByAppCode
                .computeIfAbsent(appCode) { CopyOnWriteArrayList() }
                .add(callback)
        }

        /**
         * 移除监听器
         * @param appCode 应用代码
         */
        fun unregister(appCode: String) {
            // This removes every listener of the code at once; there is no per-listener removal.
            callbacksByAppCode.remove(appCode)
        }

        /**
         * 检查指定应用是否有监听器
         * @param appCode 应用代码
         * @return 如果有监听器则返回true，否则返回false
         */
        fun hasCallbacks(appCode: String): Boolean {
            // Because notifyEnd removes the key, its presence means a download for that code is
            // still in progress.
            return callbacksByAppCode.containsKey(appCode)
        }

        /**
         * 通知所有监听器应用下载完成
         * @param appCode 应用代码
         * @param appPath 下载得到的应用路径
         */
        fun notifyEnd(appCode: String, appPath: String?) {
            // With no entry, for example after a previous notifyEnd, the call does nothing.
            val callbacks = callbacksByAppCode[appCode] ?: return
            // Every listener receives the same path. The entry is dropped only after all of them
            // have run.
            callbacks.forEach { listener ->
                listener.end(appPath)
            }
            // 通知完成后移除监听器
            unregister(appCode)
        }

        /**
         * 通知所有监听器下载进度更新
         * @param appCode 应用代码
         * @param progress 进度值
         */
        fun notifyProgress(appCode: String, progress: Double) {
            // Progress for a code with no entry is silently dropped.
            callbacksByAppCode[appCode]?.forEach { listener ->
                listener.progress(progress)
            }
        }

        /**
         * 通知所有监听器应用开始下载
         * @param appCode 应用代码
         * @param appBean 应用数据模型
         */
        fun notifyStart(appCode: String, appBean: AppBean) {
            // Only listeners registered at this moment are told the download started.
            callbacksByAppCode[appCode]?.forEach { listener ->
                listener.start(appBean)
            }
        }
    }


}
