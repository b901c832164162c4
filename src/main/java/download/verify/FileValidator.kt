/*
 * Contract for checking a downloaded file against its HTTP response.
 */
package download.verify

import java.io.File

import okhttp3.ResponseBody

import retrofit2.Response

interface FileValidator {
    fun validate(file: File, response: Response<ResponseBody>): Boolean
}
