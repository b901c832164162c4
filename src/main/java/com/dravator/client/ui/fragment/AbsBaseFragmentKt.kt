/*
 * Gives fragments three result launchers, for permissions, picture-taking and started activities,
 * each routed through a private dispatcher to a nullable callback the subclass sets before
 * launching. It also splits onResume into a first-time hook and a later-resume hook using
 * isResumeLoaded. onDestroyView clears that flag, so a recreated view gets the first-time hook
 * again.
 */
package com.dravator.client.ui.fragment

import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment

abstract class AbsBaseFragmentKt : Fragment(){

    var pmsCallBack: ((Map<String, Boolean>) -> Unit)? = null
    var takePictureBack: ((ActivityResult) -> Unit)? = null
    var startActivityBack: ((ActivityResult) -> Unit)? = null
    var isResumeLoaded = false//可见控制
    val pmsLauncher: ActivityResultLauncher<Array<String>> = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions(), ActivityResultCallback {
            dispatchPmsResult(it)
        }
    )
    /**
     * Uses the same contract as startActivityLauncher, but its own launcher and callback keep
     * picture results apart from other activity results.
     */
    val takePictureLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            dispatchTakePictureResult(result)
    }
    val startActivityLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()){ result ->
        dispatchStartActivityResult(result)
    }

    private fun dispatchPmsResult(it: Map<String, Boolean>) {
        this@AbsBaseFragmentKt.pmsCallBack?.invoke(it)
    }

    private fun dispatchTakePictureResult(result: ActivityResult) {
        takePictureBack?.invoke(result)
    }

    private fun dispatchStartActivityResult(result: ActivityResult) {
        startActivityBack?.invoke(result)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        isResumeLoaded = false
    }

    override fun onPause() {
        super.onPause()
        onPauseLoaded()
    }

    override fun onResume() {
        super.onResume()
        // For example, resume, pause, resume calls onLazyLoadResume, then onPauseLoaded, then
        // onResumeLoaded.
        if (!isResumeLoaded) {
            onLazyLoadResume()
            isResumeLoaded = true
        } else {
            onResumeLoaded()
        }
    }

    open fun onResumeLoaded() {

    }

    open fun onLazyLoadResume() {
    }

    open fun onPauseLoaded() {
    }
}
