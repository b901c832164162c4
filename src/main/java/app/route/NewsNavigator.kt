package app.route

import com.dravator.basic.dao.model.others.jsbridge.XhJsUploadInfoBean

/**
 * Sends each chunk that a [ChunkReader] reads through [ChunkUploader.startChunkUpload], with the
 * upload's fixed fields.
 */
class NewsNavigator(
    private val instance: ChunkUploader,
    private val chunkSize: Int,
    private val chunks: Int,
    private val md5: String,
    private val name: String,
    private val chunkUrl: String?,
    private val headersMap: HashMap<String, String>,
    private val paramsMap: HashMap<String, String>,
    private val uploadInfoBean: XhJsUploadInfoBean
) : ChunkReader.ChunkCallback {

    override fun onChunk(chunkIndex: Int, changeLength: Long, chunkBuffer: ByteArray?) {
        ChunkUploader.startChunkUpload(
            instance, chunkSize, chunks, md5, name, chunkUrl, headersMap, paramsMap,
            uploadInfoBean, chunkIndex, changeLength, chunkBuffer
        )
    }
}
