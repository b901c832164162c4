/*
 * Uploads a local file in three stages. uploadFile measures and hashes the file, and
 * requestUploadInfo posts that description to getInfoUrl. The reply drives uploadAllChunks, which
 * hands the file to ChunkReader, waits for the chunk requests sent through uploadChunk, then calls
 * sendUploadCallback. The upload-info reply bean is shared state: chunk replies with status "201"
 * write the stored file path and name into it, and the final request reads them back. The
 * uploadLatch field orders these stages, because the final request is sent only after every chunk
 * request has counted it down.
 */
package app.route

import android.text.TextUtils
import com.blankj.utilcode.util.FileUtils
import com.dravator.basic.common.base.ObjResponse
import com.dravator.basic.common.http.RequestBodyUtils
import com.dravator.basic.common.http.RetrofitManager
import com.dravator.basic.dao.model.others.jsbridge.XhJsUploadInfoBean
import com.dravator.basic.dao.model.others.jsbridge.XhJsUploadInfoParam
import com.dravator.basic.dao.model.params.BaseParam
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import okhttp3.MultipartBody
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Response
import utils.FileMimeUtils
import java.io.File
import java.util.Locale

/**
 * Uploads a file in chunks using multipart bodies.
 * Returns the final callBackUrl response string via callback.
 */
class ChunkUploader {

    /**
     * Created in uploadAllChunks with a count equal to the number of chunks, counted down once per
     * uploadChunk call, and awaited before the final request; it stays null for uploads whose info
     * is already finished.
     */
    @JvmField
    var uploadLatch: java.util.concurrent.CountDownLatch? = null

    interface UploadApi {
        /**
         * Form variant of the final callback request: each map entry is sent as a URL-encoded
         * field.
         */
        @retrofit2.http.FormUrlEncoded
        @retrofit2.http.Headers("filterSignature:true", "X-Requested-With:XMLHttpRequest", "referer:https://portal.example/")
        @retrofit2.http.POST
        fun postFormFields(
            @retrofit2.http.Url url: String,
            @retrofit2.http.HeaderMap headers: Map<String, String>,
            @retrofit2.http.FieldMap fields: HashMap<String, String>
        ): Observable<Response<ResponseBody>>

        // The callback request with a plain JSON body
        @retrofit2.http.Headers("filterSignature:true", "X-Requested-With:XMLHttpRequest", "referer:https://portal.example/")
        @retrofit2.http.POST
        fun postJsonBody(
            @retrofit2.http.Url url: String,
            @retrofit2.http.HeaderMap headers: Map<String, String>,
            @retrofit2.http.Body body: HashMap<String, String>
        ): Observable<Response<ResponseBody>>

        // Upload info request via MultipartBody
        @retrofit2.http.Multipart
        @retrofit2.http.POST
        fun postChunkObservable(
            @retrofit2.http.Url url: String,
            @retrofit2.http.HeaderMap headers: Map<String, String>,
            @retrofit2.http.Part parts: List<MultipartBody.Part>
        ): Observable<ObjResponse<XhJsUploadInfoBean>>

        /**
         * Same request as postChunkObservable but returned as a Call, so uploadChunk can run it
         * synchronously with execute() and count the latch down only after the reply or failure.
         */
        @retrofit2.http.Headers("filterSignature:true", "X-Requested-With:XMLHttpRequest", "referer:https://portal.example/")
        @retrofit2.http.Multipart
        @retrofit2.http.POST
        fun postChunk(
            @retrofit2.http.Url url: String,
            @retrofit2.http.HeaderMap headers: Map<String, String>,
            @retrofit2.http.Part parts: List<MultipartBody.Part>
        ): Call<ObjResponse<XhJsUploadInfoBean>>
    }

    /**
     * Gives the caller the final response body as text, or an empty string when the body is null
     * or the request fails, so the callback fires on both outcomes.
     */
    private class UploadResultObserver(
        private val callback: (String) -> Unit
    ) : Observer<Response<ResponseBody>> {
        override fun onSubscribe(d: Disposable) {}
        override fun onNext(r: Response<ResponseBody>) {
            callback(r.body()?.string() ?: "")
        }
        override fun onError(e: Throwable) {
            e.printStackTrace()
            callback("")
        }
        override fun onComplete() {}
    }

    /**
     * Turns the upload-info reply into the bean for requestUploadInfo's callback; an unsuccessful
     * reply or an error yields a new XhJsUploadInfoBean instead, so the callback is still invoked
     * and the chunk stage still starts.
     */
    private class UploadInfoObserver(
        private val callback: (XhJsUploadInfoBean) -> Unit
    ) : Observer<ObjResponse<XhJsUploadInfoBean>> {
        override fun onSubscribe(d: Disposable) {}
        override fun onNext(objResponse: ObjResponse<XhJsUploadInfoBean>) {
            if (objResponse.isSuccess()) {
                callback(objResponse.getObj())
            } else {
                callback(XhJsUploadInfoBean())
            }
        }
        override fun onError(e: Throwable) {
            e.printStackTrace()
            callback(XhJsUploadInfoBean())
        }
        override fun onComplete() {}
    }

    fun requestUploadInfo(
        chunkSize: Int, chunks: Int, md5: String, name: String,
        getFileType: Int, getInfoUrl: String?,
        headersMap: HashMap<String, String>, paramsMap: HashMap<String, String>,
        callback: (XhJsUploadInfoBean) -> Unit
    ) {
        val params = XhJsUploadInfoParam()
        params.setChunkSize(chunkSize)
        params.setChunks(chunks)
        params.setMd5(md5)
        params.setName(name)
        // extendParam travels as a JSON string holding infoType 0 and fileType, which is 1 when
        // the MIME type looks like video.
        val extendParam = JSONObject()
        extendParam.put("infoType", 0)
        extendParam.put("fileType", getFileType)
        params.setExtendParam(extendParam.toString())

        // Computed fields go in first and every paramsMap entry is copied over them, so a caller
        // key such as "md5" replaces the computed value.
        val fields = params.getMapNotNull()
        for (entry in paramsMap) {
            fields[entry.key] = entry.value
        }

        val body = RequestBodyUtils.buildMultipartBody(fields) as MultipartBody
        // Both subscribe and observe on the IO scheduler, so the callback, and with it the
        // blocking await in uploadAllChunks, runs off the main thread.
        RetrofitManager.getInstance()
            .createService(UploadApi::class.java)
            .postChunkObservable(getInfoUrl ?: "", headersMap, body.parts)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(
                UploadInfoObserver(callback)
            )
    }

    // Checks whether the given path or type names a video format
    fun isVideoPath(filePath: String): Boolean {
        if (TextUtils.isEmpty(filePath)) return false
        val path = filePath.lowercase(Locale.getDefault())
        // Case-insensitive substring test rather than an extension check: "video/mp4" and
        // "/sdcard/a.MOV" both match, and an empty string returns false.
        return (path.contains("mp4") || path.contains("avi") || path.contains("mkv") ||
            path.contains("mov") || path.contains("wmv") || path.contains("flv") ||
            path.contains("3gp") || path.contains("rmvb") || path.contains("webm") ||
            path.contains("mpeg") || path.contains("m4v"))
    }

    fun uploadFile(
        filePath: String?,
        getInfoUrl: String?,
        chunkUrl: String?,
        callBackUrl: String?,
        headersMap: HashMap<String, String>,
        paramsMap: HashMap<String, String>,
        getCallBackByJson: Boolean,
        callback: (String) -> Unit
    ) {
        // A null or empty path returns before any request, so the callback is never called.
        if (filePath.isNullOrEmpty()) return
        val file = File(filePath)
        val mime = FileMimeUtils.getType(file)
        // The MIME type, not the path, is tested: "video/mp4" gives fileType 1, anything without a
        // listed token gives 0.
        val getFileType = if (isVideoPath(mime)) 1 else 0
        val name = file.getName()
        val length = file.length()
        val md5 = FileUtils.getFileMD5ToString(file)
        val chunkSize = 1048576
        val partialChunk = if (length % chunkSize != 0L) 1 else 0
        // Chunk count rounds up: 2,500,000 bytes is 2 full chunks plus 402,848 left over, so 3;
        // 2,097,152 bytes gives exactly 2; an empty file gives 0.
        val chunks = (length / chunkSize + partialChunk).toInt()

        // The chunk stage runs inside the upload-info callback, so it always follows the info
        // reply, including a failed one.
        requestUploadInfo(chunkSize, chunks, md5!!, name!!, getFileType, getInfoUrl, headersMap, paramsMap) { uploadInfoBean ->
            uploadAllChunks(
                this@ChunkUploader, chunks, file, chunkSize, md5, callBackUrl,
                headersMap, paramsMap, getCallBackByJson, callback,
                name, chunkUrl, uploadInfoBean
            )
        }
    }

    fun uploadChunk(
        chunkSize: Int,
        chunks: Int,
        md5: String,
        name: String,
        chunkIndex: Int,
        changeLength: Long,
        chunkBuffer: ByteArray,
        chunkUrl: String?,
        headersMap: HashMap<String, String>,
        paramsMap: HashMap<String, String>,
        onUploaded: (String, String) -> Unit
    ) {
        val params = XhJsUploadInfoParam()
        params.setChunkSize(chunkSize)
        params.setChunks(chunks)
        params.setMd5(md5)
        params.setName(name)
        val mapNotNull = params.getMapNotNull()
        // chunk carries the chunk index, signature is always sent empty, and paramsMap entries
        // copied afterwards can overwrite chunk, size or signature.
        mapNotNull["chunk"] = chunkIndex.toString()
        // Sent as the buffer length in bytes, e.g. 1048576 bytes gives "1048576".
        mapNotNull["size"] = chunkBuffer.size.toString()
        mapNotNull["signature"] = ""
        for (entry in paramsMap) {
            mapNotNull[entry.key] = entry.value
        }

        // The chunk bytes go in a file part named "file" beside the text fields.
        val body = RequestBodyUtils.buildMultipartBodyWithFiles(mapNotNull, mapOf("file" to chunkBuffer)) as MultipartBody
        val call = RetrofitManager.getInstance()
            .getRetrofit()
            .create(UploadApi::class.java)
            .postChunk(chunkUrl ?: "", headersMap, body.parts)

        // execute() blocks the calling thread; an exception is printed and then handled like an
        // unsuccessful reply.
        val exec = try { call.execute() } catch (e: Exception) { e.printStackTrace(); null }
        if (exec != null && exec.isSuccessful) {
            val objResponse = exec.body()
            if (objResponse != null && objResponse.isSuccess()) {
                val obj = objResponse.getObj()
                // onUploaded runs only when the HTTP call succeeded, the body reports success and
                // the status is exactly "201"; any other status is dropped without a message.
                if (obj != null && TextUtils.equals("201", obj.getStatus())) {
                    val uploadedPath: String = obj.getFilePath()
                    val originName: String = obj.getOriginName()
                    onUploaded(uploadedPath, originName)
                }
            }
        }
        // Counted down after any response or failed request, successful or not, so the await in
        // uploadAllChunks can return.
        uploadLatch?.countDown()
    }

    fun sendUploadCallback(
        md5: String,
        callBackUrl: String?,
        headersMap: HashMap<String, String>,
        paramsMap: HashMap<String, String>,
        uploadInfoBean: XhJsUploadInfoBean,
        getCallBackByJson: Boolean,
        callback: (String) -> Unit
    ) {
        // The last request, after the upload info and the chunks: POST to callBackUrl
        val callbackFields = BaseParam().getMapNotNull()
        callbackFields["md5"] = md5
        // isMoreOnce carries isFinish() as "true" or "false"; with "true" no chunks were sent in
        // this run.
        callbackFields["isMoreOnce"] = uploadInfoBean.isFinish().toString()
        // Path and name are the info reply's values, replaced by any chunk reply with status
        // "201", or empty strings when null.
        callbackFields["filePath"] = uploadInfoBean.getFilePath().orEmpty()
        callbackFields["originName"] = uploadInfoBean.getOriginName().orEmpty()
        // As in the other requests, paramsMap entries override the computed callback fields.
        for (entry in paramsMap) {
            callbackFields[entry.key] = entry.value
        }

        val callbackApi = RetrofitManager.getInstance().createService(UploadApi::class.java)
        // The same field map is sent as a JSON body or as form fields depending on
        // getCallBackByJson.
        val callbackCall = if (getCallBackByJson) {
            callbackApi.postJsonBody(callBackUrl ?: "", headersMap, callbackFields)
        } else {
            callbackApi.postFormFields(callBackUrl ?: "", headersMap, callbackFields)
        }
        // Unlike the info request, the result is observed on the main thread, so the caller's
        // callback runs there.
        callbackCall
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(UploadResultObserver(callback))
    }

    companion object {

        @JvmStatic
        fun startChunkUpload(
            instance: ChunkUploader,
            chunkSize: Int,
            chunks: Int,
            md5: String,
            name: String,
            chunkUrl: String?,
            headersMap: HashMap<String, String>,
            paramsMap: HashMap<String, String>,
            uploadInfoBean: XhJsUploadInfoBean,
            chunkIndex: Int,
            changeLength: Long,
            chunkBuffer: ByteArray?
        ) {
            uploadChunkOnce(
                instance, chunkSize, chunks, md5, name, chunkUrl, headersMap, paramsMap,
                uploadInfoBean, chunkIndex, changeLength, chunkBuffer
            )
        }

        @JvmStatic
        fun uploadAllChunks(
            instance: ChunkUploader,
            chunks: Int,
            file: File,
            chunkSize: Int,
            md5: String,
            callBackUrl: String?,
            headersMap: HashMap<String, String>,
            paramsMap: HashMap<String, String>,
            getCallBackByJson: Boolean,
            callback: (String) -> Unit,
            name: String,
            chunkUrl: String?,
            uploadInfoBean: XhJsUploadInfoBean
        ) {
            // When the info bean already reports finished, the chunk stage is skipped and the
            // callback request is sent directly.
            if (!uploadInfoBean.isFinish()) {
                // A fresh latch per upload, e.g. a count of 3 for a 2,500,000-byte file; an empty
                // file gives 0, so await returns at once.
                instance.uploadLatch = java.util.concurrent.CountDownLatch(chunks)
                // Built from the same upload arguments that startChunkUpload takes, without the
                // per-chunk index, length and buffer.
                val chunkCallback = NewsNavigator(
                    instance, chunkSize, chunks, md5, name, chunkUrl,
                    headersMap, paramsMap, uploadInfoBean
                )
                val reader = ChunkReader(file, 4, chunkSize, chunkCallback)
                reader.start(null)
                // Blocks until every chunk request has counted down
                instance.uploadLatch?.await()
            }
            // Runs after the await, so any path and name written by chunk replies are already in
            // the bean when it is read.
            instance.sendUploadCallback(
                md5,
                callBackUrl,
                headersMap,
                paramsMap,
                uploadInfoBean,
                getCallBackByJson,
                callback
            )
        }

        @JvmStatic
        fun uploadChunkOnce(
            instance: ChunkUploader,
            chunkSize: Int,
            chunks: Int,
            md5: String,
            name: String,
            chunkUrl: String?,
            headersMap: HashMap<String, String>,
            paramsMap: HashMap<String, String>,
            uploadInfoBean: XhJsUploadInfoBean,
            chunkIndex: Int,
            changeLength: Long,
            chunkBuffer: ByteArray?
        ) {
            // A null buffer returns without sending a request.
            if (chunkBuffer == null) return
            instance.uploadChunk(
                chunkSize, chunks, md5, name, chunkIndex, changeLength, chunkBuffer,
                chunkUrl, headersMap, paramsMap
            ) { fileUrl, fileName ->
                applyUploadResult(uploadInfoBean, fileUrl, fileName)
            }
        }

        @JvmStatic
        fun applyUploadResult(
            uploadInfoBean: XhJsUploadInfoBean,
            fileUrl: String,
            fileName: String
        ) {
            // Each qualifying chunk reply overwrites the shared bean; when several chunks report
            // "201", sendUploadCallback reads whichever write came last.
            uploadInfoBean.setFilePath(fileUrl)
            uploadInfoBean.setOriginName(fileName)
        }
    }
}
