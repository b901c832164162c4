/*
 * Resolves a micro-app page URL to a local file, a bundled asset or the unchanged network URL,
 * downloading and unpacking a zip when the stored version and flag call for it. loadMicroAppUrl
 * reads the version and update flag from MicroAppVersionStore. When a download is needed it goes
 * through getOrStartDownload, which keeps one PublishSubject per app code in downloadSubjects so
 * that concurrent requests share a single download. buildDownloadObservable chains the
 * DownloadManager2 transfer into unzipAndRegister, which unpacks the zip, records the version,
 * clears the update flag and yields the entry URL. refreshInstalledApps and registerBundledApps
 * adjust the stored versions and flags from the server list and from the bundled assets.
 */
package com.dravator.basic.core.widget.web.microapp

import android.content.Context
import android.text.TextUtils
import android.util.Log
import app.miniapp.MiniAppPaths
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ZipUtils
import com.dravator.basic.common.utils.LogUtils2
import com.dravator.basic.dao.appConfig.AppThemeInstance
import com.dravator.basic.dao.model.response.main.AppMicroData
import download.DownloadManager2
import download.DownloadStatus
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.PublishSubject
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean
import microapp.MicroAppVersionStore

object MicroAppManager {

    // 全局在途下载表：防止同 appCode 重复下载
    private val downloadSubjects = mutableMapOf<String, PublishSubject<String>>()

    private inline fun emitStart(onStateListener: (MicroAppState) -> Unit) {
        onStateListener(MicroAppState.DownloadStart)
    }

    /**
     * The listener always runs on the main thread, whatever thread reports the progress.
     */
    private fun postProgress(onStateListener: (MicroAppState) -> Unit, percent: Double) {
        AndroidSchedulers.mainThread().scheduleDirect {
            onStateListener(MicroAppState.DownloadProgress(percent))
        }
    }

    /**
     * If a download for appCode is already in flight, its subject is returned and downloadProvider
     * is not called. Otherwise a new subject is registered, the provider's observable is
     * subscribed and the subject is returned. A PublishSubject does not replay, so a caller only
     * sees events emitted after it subscribes. Results are posted to the main thread, so a caller
     * that subscribes at once on the main thread is in time.
     */
    fun getOrStartDownload(
        appCode: String,
        downloadProvider: () -> Observable<String>
    ): Observable<String> = synchronized(downloadSubjects) {
        downloadSubjects[appCode]?.let {
            LogUtils2.warn("微应用[$appCode] 已在下载中，复用同一任务")
            return it
        }

        val subject = PublishSubject.create<String>()
        downloadSubjects[appCode] = subject

        // Set once the subject has completed or errored, so the subject gets at most one terminal
        // event.
        val ab = AtomicBoolean(false)

        downloadProvider()
            .doOnSubscribe(SubjectRegistrar(appCode, subject))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally {
                // Removes the entry only if it still maps to this subject, so a newer download
                // registered for the same code in the meantime stays in place.
                synchronized(downloadSubjects) {
                    if (downloadSubjects[appCode] === subject) downloadSubjects.remove(appCode)
                }
            }
            .subscribe(
                PathEmitConsumer(ab, subject),
                ErrorEmitConsumer(ab, subject)
            )

        return subject
    }

    /**
     * 解压下载的 zip 文件并登记版本
     * @param context 上下文
     * @param resultFile 下载的 zip 文件
     * @param destDir 解压目标目录
     * @param appCode 微应用编码
     * @param indexName 入口文件名（如 "index.html"）
     * @param version 版本号，用于更新版本缓存
     * @return 入口文件 URL
     */
    fun unzipAndRegister(
        context: Context,
        resultFile: File,
        destDir: String,
        appCode: String,
        indexName: String,
        version: Int
    ): String {
        var unzipDir = File(destDir)
        // Unpacks first into an "unzip" subfolder of destDir, so the layout inside the zip can be
        // examined before anything lands in destDir.
        val temp = File("$unzipDir/unzip")

        // 解压 zip 文件
        val unzipFiles = ZipUtils.unzipFile(resultFile, temp)
        // The first extracted file named indexName marks the directory that holds the entry page.
        val match = unzipFiles.firstOrNull { it.name == indexName }

        // 将入口文件所在目录合并到目标目录
        if (match != null) {
            // For example, if the zip holds dist/index.html, the parent is temp/dist, and that
            // folder rather than temp is moved onto destDir, so index.html ends up directly in
            // destDir. If index.html sits at the zip root, the parent is temp itself.
            val newParentFile = match.parentFile
            FileUtils.move(newParentFile, unzipDir)
        } else {
            // With no entry file, the whole extracted tree is moved as it is.
            FileUtils.move(temp, unzipDir)
        }

        // 清理临时文件和原始 zip
        FileUtils.delete(resultFile)
        // temp still has to be removed when only a subfolder of it was moved.
        FileUtils.delete(temp)

        // 更新版本缓存并清除更新标记
        MicroAppVersionStore()
            .setVersion(MiniAppPaths.buildMappsNameV(appCode), version)
        // Clearing the U flag stops loadMicroAppUrl from forcing another download of this version.
        MicroAppVersionStore().setFlag(MiniAppPaths.buildMappsNameU(appCode), false)

        // 返回入口 URL
        return MiniAppPaths.buildFileUrl(context, appCode, indexName)
    }

    /**
     * 刷新已安装微应用的状态，与服务端列表对齐
     */
    fun refreshInstalledApps(
        context: Context,
        microDataList: List<AppMicroData>?
    ) {
        // A null list changes nothing, and entries with state 0 are skipped.
        microDataList?.forEach { data ->
            if (data.state == 0) return@forEach

            val mCode = MiniAppPaths.extractMicroCodePart(data.code)
            val serverVersion = data.version
            // A missing version reads as 0, so an app that was never recorded counts as older than
            // any positive server version.
            val localVersion = MicroAppVersionStore()
                .getVersion(MiniAppPaths.buildMappsNameV(mCode), 0)

            // 检查 assets 中是否内置（通过检查 index.html）
            val localInstalled = context.assets.list(MiniAppPaths.buildAssetDirPath(mCode))
                ?.any { it == "index.html" } == true

            // Only apps that ship an index.html in assets are downloaded here, in the background;
            // the result is discarded and failures are only logged. For the others only the U flag
            // is set, which makes the next loadMicroAppUrl call download. Example: with server
            // version 3 and stored version 2, an app that is not bundled gets the flag true; with
            // stored version 3 it gets false.
            if (localInstalled) {
                if (localVersion < serverVersion) {
                    getOrStartDownload(mCode) {
                        createDownloadObservable(context, data, "index.html")
                    }.subscribe(
                        EmptyPathConsumer.INSTANCE,
                        DownloadErrorLogger(mCode)
                    )
                }
            } else {
                MicroAppVersionStore().setFlag(
                    MiniAppPaths.buildMappsNameU(mCode),
                    localVersion < serverVersion
                )
            }
        }
    }

    /**
     * 注册 assets 内置微应用，并重置其版本记录
     */
    fun registerBundledApps(context: Context) {
        // Null when the asset folder cannot be listed; then nothing is deleted or reset.
        val list = context.assets.list("mapps")
        val rootDir = MiniAppPaths.buildMappsRootDir(context)

        FileUtils.deleteFilesInDirWithFilter(rootDir) { file ->
            val targetFile = file?.path?.substring(rootDir.length + 1) ?: ""
            list?.any { appCode -> appCode == targetFile } == true
        }

        // A stored version of 0 makes loadMicroAppUrl skip the local-file branch and look up the
        // server config for the app.
        list?.forEach { appCode ->
            MicroAppVersionStore().setVersion(MiniAppPaths.buildMappsNameV(appCode), 0)
        }
    }

    // ==================== 下载逻辑 ====================

    private fun emptyAction() {}
    private fun emptyProgress(@Suppress("UNUSED_PARAMETER") percent: Double) {}

    /**
     * 创建微应用下载 Observable（无状态回调）
     */
    fun createDownloadObservable(
        context: Context,
        microData: AppMicroData,
        indexName: String
    ): Observable<String> {
        // Passes no-op callbacks, for background updates where nobody watches progress.
        return buildDownloadObservable(
            context,
            microData,
            indexName,
            onStart = this::emptyAction,
            onProgress = this::emptyProgress
        )
    }

    /**
     * 核心下载 Observable 构建：统一下载逻辑
     */
    fun buildDownloadObservable(
        context: Context,
        microData: AppMicroData,
        indexName: String,
        onStart: () -> Unit,
        onProgress: (Double) -> Unit
    ): Observable<String> {
        // Emits at most one value, the entry URL returned by unzipAndRegister, or an error. The
        // transfer starts when this is subscribed on the io scheduler. onStart runs there too,
        // because doOnSubscribe sits upstream of subscribeOn. The result is delivered on the main
        // thread.
        return Observable.create<String> { emitter ->
            startZipDownload(microData, context, onProgress, emitter)
        }
            .doOnSubscribe(DownloadStartCallback(onStart))
            .subscribeOn(Schedulers.io())
            .flatMap(ExtractFunction(context, microData, indexName))
            .observeOn(AndroidSchedulers.mainThread())
    }

    private fun startZipDownload(
        microData: AppMicroData,
        context: Context,
        onProgress: (Double) -> Unit,
        emitter: ObservableEmitter<String>
    ) {
        // The zip is saved as <appCode>.zip inside the app's own directory. ExtractFunction later
        // unpacks into that same directory, and unzipAndRegister deletes the zip afterwards.
        val appCode = MiniAppPaths.extractMicroCodePart(microData.code)
        val outDir = MiniAppPaths.buildAppDirPath(context, appCode)
        val zipFileName = appCode + ".zip"
        // A fresh flag for each transfer, shared by every status callback of that transfer.
        val emitterTerminated = AtomicBoolean(false)

        DownloadManager2.download(
            microData.path,
            outDir,
            zipFileName
        ) { status: DownloadStatus ->
            handleDownloadResult(emitterTerminated, onProgress, emitter, status)
        }
    }

    private fun handleDownloadResult(
        emitterTerminated: AtomicBoolean,
        onProgress: (Double) -> Unit,
        emitter: ObservableEmitter<String>,
        status: DownloadStatus
    ) {
        // Any status that arrives after success or error is dropped.
        if (emitterTerminated.get()) {
            return
        }
        when (status) {
            is DownloadStatus.Progress ->
                onProgress.invoke((status as DownloadStatus.Progress).percent)

            is DownloadStatus.Success -> {
                if (emitterTerminated.get()) {
                    return
                }
                emitter.onNext((status as DownloadStatus.Success).file.absolutePath)
                // getAndSet marks termination and reports whether another callback already did, so
                // only one terminal event reaches the emitter.
                if (emitterTerminated.getAndSet(true)) {
                    return
                }
                emitter.onComplete()
            }

            is DownloadStatus.Error -> {
                if (emitterTerminated.getAndSet(true)) {
                    return
                }
                emitter.onError((status as DownloadStatus.Error).throwable)
            }
        }
    }

    /**
     * 创建带状态监听的微应用下载 Observable
     */
    fun createStateObservable(
        context: Context,
        data: AppMicroData,
        indexName: String,
        onStateListener: (MicroAppState) -> Unit
    ): Observable<String> {
        // onStart is called on the io thread, so both callbacks post to the main thread before
        // they reach the listener.
        return buildDownloadObservable(
            context,
            data,
            indexName,
            onStart = {
                AndroidSchedulers.mainThread().scheduleDirect {
                    emitStart(onStateListener)
                }
            },
            onProgress = { percent ->
                postProgress(onStateListener, percent)
            }
        )
    }

    /**
     * 加载微应用页面 URL，根据本地状态返回合适的本地或网络 URL
     * @param context 上下文
     * @param url 请求的页面地址
     * @param onStateListener 下载状态回调
     */
    fun loadMicroAppUrl(
        context: Context,
        url: String,
        onStateListener: (MicroAppState) -> Unit
    ) {
        // Empty URLs and URLs rejected by isMediaConvergenceUrl pass through unchanged, as do URLs
        // without an app code.
        if (TextUtils.isEmpty(url) || !MiniAppPaths.isMediaConvergenceUrl(url)) {
            onStateListener(MicroAppState.Ready(url))
            return
        }

        val code = MiniAppPaths.extractMicroCode(url)
        val microCode = MiniAppPaths.extractAppCode(code)
        if (TextUtils.isEmpty(microCode)) {
            onStateListener(MicroAppState.Ready(url))
            return
        }

        val indexName = MiniAppPaths.extractIndexName(code)
        // The part of url after the app code is appended to whichever base URL is chosen below.
        val restPath = MiniAppPaths.extractPathAfterAppCode(url, code)
        val serverVersion = MicroAppVersionStore()
            .getVersion(MiniAppPaths.buildMappsNameV(microCode), 0)
        val forceFlag = MicroAppVersionStore()
            .getFlag(MiniAppPaths.buildMappsNameU(microCode), false)

        // 检查本地是否已安装
        if (!forceFlag && serverVersion != 0) {
            val localFile = MiniAppPaths.buildIndexFilePath(context, microCode, indexName)
            // If the file is gone, the version is reset to 0. A bundled asset with this index is
            // then served. Otherwise the recursive call sees version 0, skips this branch and goes
            // on to the server config, so it recurses only once.
            if (!File(localFile).exists()) {
                // 本地文件不存在，重置版本强制走下载流程
                MicroAppVersionStore().setVersion(
                    MiniAppPaths.buildMappsNameV(microCode),
                    0
                )

                // 检查是否有内置资源
                val bundledIndex = context.assets.list(MiniAppPaths.buildAssetDirPath(microCode))
                    ?.firstOrNull { it == indexName }

                if (!bundledIndex.isNullOrEmpty()) {
                    onStateListener(
                        MicroAppState.Ready(
                            MiniAppPaths.buildAssetIndexUrl(microCode, indexName) + restPath
                        )
                    )
                    return
                }

                // 触发递归加载（会走下载流程）
                loadMicroAppUrl(context, url, onStateListener)
                return
            }

            // 本地文件存在，直接返回
            onStateListener(
                MicroAppState.Ready(
                    MiniAppPaths.buildFileUrl(context, microCode, indexName) + restPath
                )
            )
            return
        }

        // 查找服务端下发的微应用配置
        val matchedData = AppThemeInstance.getInstance().microAppList
            ?.find { MiniAppPaths.extractMicroCodePart(it.code) == microCode }

        // Reached when the U flag is set or the stored version is 0. Without a server config, the
        // bundled asset URL is returned.
        if (matchedData == null) {
            onStateListener(
                MicroAppState.Ready(
                    MiniAppPaths.buildAssetIndexUrl(microCode, indexName) + restPath
                )
            )
            return
        }

        // 需要下载或更新
        getOrStartDownload(microCode) {
            // The provider runs only when no download for microCode is in flight. A second caller
            // joins the running download, so its listener gets no DownloadStart or progress, only
            // the final Ready.
            createStateObservable(context, matchedData, indexName, onStateListener)
        }.observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                FilePathConsumer(onStateListener, restPath),
                DownloadErrorConsumer(microCode, onStateListener, indexName, restPath)
            )
    }

    /**
     * 空的路径消费者单例
     */
    class EmptyPathConsumer : Consumer<String> {
        /**
         * Discards the entry URL of a background update.
         */
        override fun accept(path: String) {}
        companion object {
            val INSTANCE = EmptyPathConsumer()
        }
    }

    /**
     * 下载错误日志记录器
     */
    class DownloadErrorLogger(private val microCode: String) : Consumer<Throwable> {
        override fun accept(throwable: Throwable) {
            // After a failed background update the stored version stays as it was, because
            // unzipAndRegister never ran.
            Log.e("MicroApp", "微应用[$microCode] 下载失败: ${throwable.message}", throwable)
        }
    }

    /**
     * 下载开始回调
     */
    class DownloadStartCallback(private val onStart: () -> Unit) : Consumer<Disposable> {
        override fun accept(disposable: Disposable) {
            // The Disposable is ignored; only the start callback matters.
            onStart.invoke()
        }
    }

    /**
     * 解压函数
     */
    class ExtractFunction(
        private val context: Context,
        private val microData: AppMicroData,
        private val indexName: String
    ) : Function<String, ObservableSource<String>> {
        override fun apply(downloadedFilePath: String): ObservableSource<String> {
            // fromCallable turns any exception thrown while unpacking into onError. It runs on the
            // thread that delivers the downloaded path.
            return Observable.fromCallable {
                val zipFile = File(downloadedFilePath)
                val extractCode = MiniAppPaths.extractMicroCodePart(microData.code)
                val outDir = MiniAppPaths.buildAppDirPath(context, extractCode)
                val microCode = MiniAppPaths.extractMicroCodePart(microData.code)
                unzipAndRegister(
                    context,
                    zipFile,
                    outDir,
                    microCode,
                    indexName,
                    microData.version
                )
            }
        }
    }

    /**
     * 文件路径消费者
     */
    class FilePathConsumer(
        private val onStateListener: (MicroAppState) -> Unit,
        private val restPath: String
    ) : Consumer<String> {
        /**
         * filePath is the entry URL produced by unzipAndRegister, so restPath is appended to it
         * directly.
         */
        override fun accept(filePath: String) {
            onStateListener(
                MicroAppState.Ready(filePath + restPath)
            )
        }
    }

    /**
     * 下载错误消费者
     */
    class DownloadErrorConsumer(
        private val microCode: String,
        private val onStateListener: (MicroAppState) -> Unit,
        private val indexName: String,
        private val restPath: String
    ) : Consumer<Throwable> {
        /**
         * A failed download falls back to the bundled asset URL instead of reporting an error, so
         * the listener still gets Ready.
         */
        override fun accept(throwable: Throwable) {
            LogUtils2.error("下载失败 for $microCode: ${throwable.message}")
            onStateListener.invoke(
                MicroAppState.Ready(
                    MiniAppPaths.buildAssetIndexUrl(microCode, indexName) + restPath
                )
            )
        }
    }

    /**
     * 订阅注册器
     */
    class SubjectRegistrar(
        private val appCode: String,
        private val subject: PublishSubject<String>
    ) : Consumer<Disposable> {
        override fun accept(disposable: Disposable) {
            // Runs once the download is subscribed on the io thread and puts the same subject that
            // getOrStartDownload already stored.
            synchronized(downloadSubjects) { downloadSubjects[appCode] = subject }
        }
    }

    /**
     * 路径发射消费者
     */
    class PathEmitConsumer(
        private val ab: AtomicBoolean,
        private val subject: PublishSubject<String>
    ) : Consumer<String> {
        override fun accept(path: String) {
            // Nothing is forwarded after the subject has terminated.
            if (ab.get()) {
                return
            }
            subject.onNext(path)
            // onNext is always followed by onComplete, so the subject carries a single value.
            if (ab.getAndSet(true)) {
                return
            }
            subject.onComplete()
        }
    }

    /**
     * 错误发射消费者
     */
    class ErrorEmitConsumer(
        private val ab: AtomicBoolean,
        private val subject: PublishSubject<String>
    ) : Consumer<Throwable> {
        override fun accept(throwable: Throwable) {
            // An error that comes after a terminal event is dropped, since a subject must not get
            // a second terminal event.
            if (ab.getAndSet(true)) {
                return
            }
            subject.onError(throwable)
        }
    }
}
