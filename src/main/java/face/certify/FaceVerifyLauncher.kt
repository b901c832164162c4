package face.certify

import android.app.Activity
import com.alipay.face.api.ZIMCallback
import com.alipay.face.api.ZIMFacade
import com.alipay.face.api.ZIMFacadeBuilder

/**
 * Runs Alipay's face verification of a certify id on the phone and reports how it ended.
 */
object FaceVerifyLauncher {

    data class FaceVerifyResult(val isSuccess: Boolean, val code: Int, val message: String?)

    interface FaceVerifyListener {
        fun onResult(result: FaceVerifyResult)
    }

    @JvmStatic
    fun launch(activity: Activity, certifyId: String, listener: FaceVerifyListener) {
        ZIMFacadeBuilder.create(activity).verify(certifyId, true, null, ZIMCallback { response ->
            listener.onResult(
                FaceVerifyResult(response.code == ZIMFacade.ZIM_CODE_SUCCESS, response.code, response.msg ?: response.reason)
            )
            true
        })
    }
}
