package download.verify

import java.io.File

import okhttp3.ResponseBody

import retrofit2.Response

/**
 * Accepts the file only when its length exactly equals a_2.c(response).
 */
object FileSizeValidator : FileValidator {

    override fun validate(file: File, response: Response<ResponseBody>): Boolean {
        return file.length() == zlc.season.rxdownload4.utils.a_2.c(response)
    }

}
