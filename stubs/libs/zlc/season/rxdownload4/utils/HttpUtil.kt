package zlc.season.rxdownload4.utils

import retrofit2.Response

/*
 * Stand-in for RxDownload4's HTTP helpers (zlc.season.rxdownload4, not served by any registry
 * here).
 */

/**
 * The length the server announced in Content-Length, or -1 when it sent none.
 */
fun Response<*>.contentLength(): Long {
    return headers()["Content-Length"]?.trim()?.toLongOrNull() ?: -1L
}
