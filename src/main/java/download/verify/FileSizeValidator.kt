package download.verify

import java.io.File

import okhttp3.ResponseBody

import retrofit2.Response

import zlc.season.rxdownload4.utils.contentLength

/**
 * Accepts the file only when its length exactly equals response.contentLength().
 */
object FileSizeValidator : FileValidator {

    override fun validate(file: File, response: Response<ResponseBody>): Boolean {
        return file.length() == response.contentLength()
    }

}
