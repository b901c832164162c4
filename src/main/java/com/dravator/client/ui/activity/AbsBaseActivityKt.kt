/*
 * Registers two result launchers, one to start an activity for a result and one to request several
 * permissions. Each passes its result to a nullable callback property, which a subclass sets
 * before launching.
 */
package com.dravator.client.ui.activity

import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity

abstract class AbsBaseActivityKt : AppCompatActivity(){

    var startActivityBack: ((ActivityResult) -> Unit)? = null
    var pmsCallBack: ((Map<String, Boolean>) -> Unit)? = null

    /**
     * Registered as a field initializer, so registration happens before the activity starts, as
     * the result API requires.
     */
    val startActivityLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(), ActivityResultCallback {
            startActivityBack?.invoke(it)
        })

    /**权限相关*/
    val pmsLauncher: ActivityResultLauncher<Array<String>> = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions(), ActivityResultCallback {
            pmsCallBack?.invoke(it)
        }
    )
}
