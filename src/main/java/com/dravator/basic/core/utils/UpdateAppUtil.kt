/*
 * Supplies the network side of the update-app library's HttpManager. async asks MainApi for
 * version data on an IO thread and, back on the main thread, turns its android entry into an
 * UpdateAppBean or reports an error. download saves the file through an RxDownload4 Task named by
 * the MD5 of its URL and passes start, progress, failure and the finished file to the callback.
 */
package com.dravator.basic.core.utils

import app.api.MainApi
import com.tencent.smtt.utils.Md5Utils
import com.vector.update_app.HttpManager
import com.vector.update_app.UpdateAppBean
import com.dravator.basic.common.http.RetrofitManager
import com.dravator.basic.common.utils.AppContextProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import download.DownloadApi
import zlc.season.rxdownload4.download
import zlc.season.rxdownload4.file
import zlc.season.rxdownload4.task.Task

class UpdateAppUtil : HttpManager {

    override fun async(url: String, callBack: HttpManager.Callback) {
        RetrofitManager.getInstance().create(MainApi::class.java)
            .fetchVersionUpdate(url)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                val s = response.data?.android
                if(s == null){
                    // A missing android entry is reported as an error, not as a bean with update
                    // set to false.
                    callBack.onError("暂无更新版本")
                }else{
                    val bean = UpdateAppBean()
                    val currentVersion= AppContextProvider.compareVersion(s.version)
                    val hasNewVersion = currentVersion == -1
                    // An update is offered only when compareVersion returns -1 and isUpdate is
                    // above 1, and isUpdate 3 also sets constraint; e.g. for a newer version,
                    // isUpdate 1 gives no update, 2 an update without constraint, and 3 an update
                    // with constraint.
                    val updateStatus = s.isUpdate>1
                    bean.setUpdate(hasNewVersion && updateStatus)
                    bean.setConstraint(s.isUpdate==3)
                    bean.setNewVersion(s.version)
                    bean.setUpdateTitle(s.title)
                    bean.setUpdateLog(s.content)
                    bean.setApkFileUrl(s.downUrl)
                    callBack.onResponse(bean)
                }
            }, {
                // Request failures pass on the throwable's message, which may be null.
                callBack.onError(it.message)
            }, {

            })
    }

    override fun download(url: String, path: String, fileName: String, callBack: HttpManager.FileCallback) {
        // An empty URL returns without any callback, so the caller gets neither onBefore nor
        // onError.
        if (url.isEmpty()) return

        val task = Task(url)
        // Naming the task by the MD5 of its URL gives the same URL the same task name.
        task.taskName = Md5Utils.getMD5(url)
        task.saveName = fileName
        task.savePath = path

        // onBefore runs when the subscription starts. Progress is downloadSize divided by
        // totalSize as a float, e.g. 512 of 2048 bytes gives 0.25; a total of 0 gives NaN or
        // Infinity from the float division instead of an exception. On completion the file of the
        // finished task is handed to onResponse.
        task.download(request = DownloadApi)
            .subscribeOn(Schedulers.io())
            .doOnSubscribe { callBack.onBefore() }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError = {
                it.printStackTrace()
                callBack.onError(it.message)
            }, onNext = {
                //百分比
                val percent = it.downloadSize
                val total = it.totalSize
                val progress = percent * 1.0f / total
                callBack.onProgress(progress, total)

            }, onComplete = {
                callBack.onResponse(task.file())
            }
            )
    }
}
