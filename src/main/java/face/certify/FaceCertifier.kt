package face.certify

import com.dravator.basic.common.http.RetrofitManager
import com.dravator.basic.dao.model.params.BaseParam
import app.api.UserApiService
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The server's side of a face verification: a certify id for the user before the face is taken
 * on the phone, and the verification's final state after.
 */
object FaceCertifier {

    interface CertifyIdCallback {
        fun onSuccess(certifyId: String, pageUrl: String?, webUrl: String?)
        fun onError(msg: String?)
    }

    interface QueryResultCallback {
        fun onSuccess(state: String?)
        fun onError(msg: String?)
    }

    private val api: UserApiService
        get() = RetrofitManager.getInstance().create(UserApiService::class.java)

    @JvmStatic
    fun getCertifyId(userId: String, callback: CertifyIdCallback) {
        api.initAliFace(userId, BaseParam().map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                val certifyId = response.certifyId
                if (response.isSuccess && !certifyId.isNullOrEmpty()) {
                    callback.onSuccess(certifyId, response.pageUrl, response.webUrl)
                } else {
                    callback.onError(response.msg)
                }
            }, { error -> callback.onError(error.message) })
    }

    @JvmStatic
    fun queryFaceVerify(certifyId: String, callback: QueryResultCallback) {
        api.queryAliFace(certifyId, BaseParam().map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                if (response.isSuccess) {
                    callback.onSuccess(response.certifyState)
                } else {
                    callback.onError(response.msg)
                }
            }, { error -> callback.onError(error.message) })
    }
}
