package app.route

import java.io.File
import java.io.RandomAccessFile
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Reads a file in chunks of [chunkSize] bytes on [threads] worker threads and hands each chunk, with
 * its index and length, to [callback] on the thread that read it.
 */
class ChunkReader(
    private val file: File,
    private val threads: Int,
    private val chunkSize: Int,
    private val callback: ChunkCallback
) {

    interface ChunkCallback {
        fun onChunk(chunkIndex: Int, changeLength: Long, chunkBuffer: ByteArray?)
    }

    /** Starts reading on [executor], or on a pool of its own when it is null (shut down after the last chunk). */
    fun start(executor: ExecutorService?) {
        val pool = executor ?: Executors.newFixedThreadPool(threads)
        val length = file.length()
        val chunks = ((length + chunkSize - 1) / chunkSize).toInt()
        for (index in 0 until chunks) {
            pool.execute {
                val offset = index.toLong() * chunkSize
                val size = minOf(chunkSize.toLong(), length - offset).toInt()
                val buffer = try {
                    RandomAccessFile(file, "r").use { input ->
                        input.seek(offset)
                        ByteArray(size).also { input.readFully(it) }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
                callback.onChunk(index, size.toLong(), buffer)
            }
        }
        if (executor == null) {
            pool.shutdown()
        }
    }
}
