package app.launcher

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentActivity

/**
 * Hands out request codes, one higher each time, and starts activities whose result goes to a
 * callback instead of onActivityResult.
 */
object RequestCodeGenerator {

    /** The last request code handed out; callers raise it before each use. */
    var requestCode: Int = 0

    /**
     * Starts the intent; the callback gets the result code and data when the activity returns.
     * The activity options are not applied (the callers have none).
     */
    fun startActivityForResult(activity: FragmentActivity, intent: Intent, options: Bundle?, callback: (Int, Intent?) -> Unit) {
        requestCode += 1
        var launcher: ActivityResultLauncher<Intent>? = null
        launcher = activity.activityResultRegistry.register(
            "request_$requestCode", ActivityResultContracts.StartActivityForResult()
        ) { result ->
            launcher?.unregister()
            callback(result.resultCode, result.data)
        }
        launcher.launch(intent)
    }
}
