package net.dravator.miniprogram.container

import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment

/**
 * The fragment's result launchers, registered when the fragment is created. Each answers the
 * callback set last before it was launched.
 */
abstract class BaseFragmentKt : Fragment() {

    private var pmsCallBack: ((Map<String, Boolean>) -> Unit)? = null
    private var takePictureBack: ((ActivityResult) -> Unit)? = null
    private var startActivityBack: ((ActivityResult) -> Unit)? = null

    /** Asks for runtime permissions; the result maps each permission to granted or not. */
    val pmsLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { pmsCallBack?.invoke(it) }

    /** Starts the camera or a picker whose result is a captured file. */
    val takePictureLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { takePictureBack?.invoke(it) }

    /** Starts any other activity for a result. */
    val startActivityLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { startActivityBack?.invoke(it) }

    fun setPmsCallBack(callBack: (Map<String, Boolean>) -> Unit) {
        pmsCallBack = callBack
    }

    fun setTakePictureBack(callBack: (ActivityResult) -> Unit) {
        takePictureBack = callBack
    }

    fun setStartActivityBack(callBack: (ActivityResult) -> Unit) {
        startActivityBack = callBack
    }
}
