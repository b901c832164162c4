/*
 * Prepares the X5 web core by plain SDK init, by installing a core file bundled in assets, or by
 * installing one downloaded from a URL in a remote config. startTbsInit picks the path from a
 * stored status flag. Bundled or downloaded .tbs files are copied into files/tbs on an IO thread,
 * then passed to QbSdk.installLocalTbsCore with a version parsed from the file name. A listener
 * registered before install stores status 1 and reruns initX5 after a successful install. The init
 * callback stores status 2 once X5 is in use, or can fall back to the SDK's own Wi-Fi download.
 */
package com.dravator.basic.core.utils

import android.content.Context
import com.blankj.utilcode.util.FileUtils
import com.tencent.smtt.sdk.QbSdk
import com.tencent.smtt.sdk.TbsDownloader
import com.tencent.smtt.sdk.TbsListener
import app.helper.AppFeatureSwitch
import com.dravator.basic.common.base.BaseApplication
import com.dravator.basic.common.http.RetrofitManager
import com.dravator.basic.common.utils.DeviceCheckUtil
import com.dravator.basic.common.utils.LogUtils2
import com.dravator.basic.common.utils.NetWorkUtil
import com.dravator.basic.common.utils.SpUtils
import download.DownloadApi
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import zlc.season.rxdownload4.download
import zlc.season.rxdownload4.file
import zlc.season.rxdownload4.task.Task
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.HashMap
import java.util.concurrent.TimeUnit

object TbsCoreManager {

    fun initX5(context: Context, useTbsDownload: Boolean = false) {
        // Turns off the SDK's reading of device, Android and subscriber identifiers before the
        // settings and init calls below.
        QbSdk.canGetDeviceId(false)
        QbSdk.canGetAndroidId(false)
        QbSdk.canGetSubscriberId(false)
        val initMaps: HashMap<String, Any> = HashMap()
        initMaps["use_speedy_classloader"] = true
        initMaps["use_dexloader_service"] = true
        QbSdk.initTbsSettings(initMaps)
        LogUtils2.debug("x5 init start")
        // Init reports back asynchronously; X5InitCallback records success and falls back to the
        // SDK download only when useTbsDownload is true.
        QbSdk.initX5Environment(context, X5InitCallback(context, useTbsDownload))
    }

    fun startTbsInit(context: Context) {
        // If the feature switch call returns false or the device is restricted, the SDK is reset
        // and no core is installed.
        if (AppFeatureSwitch.resetQbSdkIfNeeded(context) && !DeviceCheckUtil.isRestrictedDevice(context)) {
            // Any nonzero status (1 or 2) means a core is already present, so only plain init
            // runs, with useTbsDownload left false.
            if (getX5InitStatus(context) != 0) {
                initX5(context)
            } else {
                val internalCoreDir = context.filesDir.absolutePath.plus("/${"tbs"}")
                val localCore = findAssetCore(context)
                // A bundled asset core takes priority over the network; the remote config is
                // fetched only when no asset name ends with .tbs.
                if (!localCore.isNullOrEmpty()) {
                    copyCoreAsync(
                        context,
                        true,
                        localCore,
                        internalCoreDir,
                        copyFinish = {
                            installLocalCore(context, it)
                        }
                    )
                } else {
                    fetchTbsConfig {
                        // A null config from a failed request and a config with needInitSelf false
                        // both lead to plain init with the SDK download fallback enabled.
                        if (it != null && it.needInitSelf) {
                            // The download lands in internalCoreDir/download and is then copied up
                            // into internalCoreDir before install.
                            downloadX5Core(it.x5core, internalCoreDir) {
                                copyCoreAsync(
                                    context,
                                    false,
                                    it ?: "",
                                    internalCoreDir,
                                    copyFinish = { corePath ->
                                        FileUtils.delete(it)
                                        installLocalCore(context, corePath)
                                    }
                                )
                            }
                        } else {
                            initX5(context, true)
                        }
                    }
                }
            }
        } else {
            QbSdk.reset(context)
        }
    }


    fun installLocalCore(context: Context, corePath: String?) {
        if (!corePath.isNullOrEmpty()) {
            // The listener is set before installing so onInstallFinish has corePath and can delete
            // the copied file on success.
            registerTbsListener(context, corePath)
            val s = corePath.substringAfterLast("/")
            // The version comes from the file name; for example, tbs_core_46011_x.tbs gives 46011,
            // and a name without that pattern gives 0.
            val version = parseCoreVersion(s)
            QbSdk.installLocalTbsCore(context, version, corePath)
        }
    }

    fun fetchTbsConfig(callback: (TbsConfig?) -> Unit) {
        // The request runs on the IO scheduler and the observer is called on the main thread, so
        // callback runs on the main thread.
        RetrofitManager.getInstance().getApiClient()
            .create(TbsConfigService::class.java)
            .getTbsConfig()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(TbsConfigObserver(callback))
    }


    fun setX5InitStatus(context: Context, status: Int) {
        // 0:未初始化 1:本地内核已安装 2:初始化完成
        SpUtils.putInt(context, "x5InitStatus", status);
    }

    fun getX5InitStatus(context: Context): Int {
        // Defaults to 0 when nothing is stored, which startTbsInit treats as having no core yet.
        return SpUtils.getInt(context, "x5InitStatus", 0);
    }

    /**
     * Holds the flag that decides whether a non-X5 result starts the SDK's own download.
     */
    class X5InitCallback(
        private val context: Context,
        private val useTbsDownload: Boolean
    ) : QbSdk.PreInitCallback {

        override fun onCoreInitFinished() {
            LogUtils2.debug("x5 init finished")
        }

        override fun onViewInitFinished(isX5: Boolean) {
            LogUtils2.debug("isX5:$isX5")
            // Status 2 is stored only when the X5 view is in use; any other result leaves the
            // stored status unchanged.
            if (isX5) {
                setX5InitStatus(context, 2)
            } else if (useTbsDownload) {
                downloadTbsIfWifi(context)
            }
        }
    }

    class TbsConfigObserver(private val callback: (TbsConfig?) -> Unit) :
        Observer<TbsConfig> {
        override fun onSubscribe(d: Disposable) {}
        override fun onNext(t: TbsConfig) {
            // needInitSelf is computed on the client: it is true only when x5InitSite is non-null
            // and contains the marker, so a null site gives false.
            t.needInitSelf = t.x5InitSite?.contains("YOUR_SITE_ID") == true
            callback(t)
        }

        override fun onError(e: Throwable) {
            // Errors reach the callback as a null config rather than being rethrown, so
            // startTbsInit treats a failed request like a config without self-init.
            callback(null)
        }

        override fun onComplete() {}

    }

    class TbsDownloadListener(private val context: Context, private val corePath: String?) :
        TbsListener {
        override fun onDownloadFinish(i: Int) {
            LogUtils2.debug("x5onDownloadFinish: $i")
        }

        override fun onInstallFinish(i: Int) {
            LogUtils2.debug("x5onInstallFinish: $i")
            // Only result 200 counts as an installed core. Status 1 is stored before initX5 so
            // later startTbsInit calls skip reinstalling, and the copied core file is then
            // deleted.
            if (i == 200) {
                setX5InitStatus(context, 1)
                initX5(context)
                FileUtils.delete(corePath)
            }
        }

        override fun onDownloadProgress(i: Int) {
            LogUtils2.debug("x5onDownloadProgress: $i")
        }
    }

    fun registerTbsListener(context: Context, corePath: String? = null) {
        QbSdk.setTbsListener(TbsDownloadListener(context, corePath))
    }

    /**
     * Copies assets/tbs/<name> into internalCoreDir and returns the destination path. On an IO
     * failure it returns an empty string, which installLocalCore ignores.
     */
    fun copyAssetCore(context: Context, localCoreName: String, internalCoreDir: String): String {
        val dirFile = File(internalCoreDir)
        if (!dirFile.exists()) {
            dirFile.mkdirs()
        }
        val destFile = File(dirFile, localCoreName)

        return try {
            context.assets.open("tbs/$localCoreName").use { inputStream ->
                FileOutputStream(destFile).use { outputStream ->
                    inputStream.copyTo(outputStream)
                }
            }
            destFile.absolutePath
        } catch (e: IOException) {
            e.printStackTrace()
            ""
        }
    }


    /**
     * Works like copyAssetCore but reads a file on disk. The destination keeps the source name, so
     * parseCoreVersion can still find the version.
     */
    fun copyFileCore(sourceFile: File, internalCoreDir: String): String {
        val destDir = File(internalCoreDir)
        if (!destDir.exists()) {
            destDir.mkdirs()
        }
        val destFile = File(destDir, sourceFile.name)
        return try {
            sourceFile.inputStream().use { inputStream ->
                FileOutputStream(destFile).use { outputStream ->
                    inputStream.copyTo(outputStream)
                }
            }
            destFile.absolutePath
        } catch (e: IOException) {
            e.printStackTrace()
            ""
        }
    }


    fun downloadTbsIfWifi(context: Context) {
        registerTbsListener(context)
        val x5InitStatus = getX5InitStatus(context)
        val isWifi = NetWorkUtil.getNetType(BaseApplication.instance()) == NetWorkUtil.NetType.WIFI
        // Skips the download when a core is installed (1) or initialised (2), while a download is
        // running, or when not on Wi-Fi. reset clears SDK state before the download starts.
        if (x5InitStatus != 1 && x5InitStatus != 2 && !TbsDownloader.isDownloading() && isWifi) {
            QbSdk.reset(context)
            TbsDownloader.startDownload(context)
            LogUtils2.info("x5 TbsDownloader.startDownload")
        }
    }

    fun downloadX5Core(
        x5coreUrl: String, internalCoreDir: String, downloadFinish: (String) -> Unit
    ) {
        // The save name is the last URL segment, for example tbs_core_46011_x.tbs from a URL
        // ending in that segment.
        val adLoader = Task(
            x5coreUrl,
            saveName = x5coreUrl.substringAfterLast("/"),
            savePath = "$internalCoreDir/download"
        )
        // An existing file is reused without a network call, and downloadFinish then runs straight
        // away on the caller's thread.
        if (adLoader.file().exists()) {
            downloadFinish(adLoader.file().absolutePath)
        } else {
            // delay holds progress and completion events by AppFeatureSwitch.tabCountForSite
            // seconds. On error the code falls back to SDK init with the download enabled.
            adLoader.download(
                request = DownloadApi
            ).delay(AppFeatureSwitch.tabCountForSite.toLong(), TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onError = {
                    it.printStackTrace()
                    initX5(BaseApplication.instance(), true)
                }, onComplete = {
                    downloadFinish(adLoader.file().absolutePath)
                }, onNext = {
                LogUtils2.debug("x5 download progress: ${it.percentStr()}")
            })
        }
    }


    /**
     * 解析 tbs 文件名中的版本号
     */
    fun parseCoreVersion(fileName: String): Int {
        // The version is the digit run between tbs_core_ and the next underscore;
        // tbs_core_46011.tbs, with no underscore after the digits, gives 0.
        val regex = Regex("tbs_core_(\\d+)_")
        return regex.find(fileName)?.groups?.get(1)?.value?.toInt() ?: 0
    }

    fun findAssetCore(context: Context): String? {
        return try {
            // Returns the first asset under tbs that ends in .tbs, in the order list reports them.
            // Returns null when none matches, when the folder cannot be listed, or when listing
            // throws.
            context.assets.list("tbs")?.find { it.endsWith(".tbs") }
        } catch (e: IOException) {
            e.printStackTrace()
            null
        }
    }

    fun copyCoreAsync(

        context: Context,
        isAssets: Boolean,
        localCore: String,
        internalCoreDir: String,
        copyFinish: (String) -> Unit
    ) {
        // Copying runs on the IO scheduler and copyFinish runs on the main thread. An empty path
        // from a failed copy is still passed to copyFinish.
        Observable.just(localCore)
            .subscribeOn(Schedulers.io())
            .map {
                if (isAssets) {
                    copyAssetCore(context, it, internalCoreDir)
                } else {
                    copyFileCore(File(it), internalCoreDir)
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy {
                copyFinish(it)
            }
    }

}
