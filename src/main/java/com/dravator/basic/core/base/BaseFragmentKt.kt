/*
 * Base fragment with launchers for permission, picture and activity results, a main-thread
 * coroutine scope and a lazy-load resume cycle. The first onResume after the view is created calls
 * onLazyLoadResume, later resumes call onResumeLoaded, and every pause calls onPauseLoaded.
 * onDestroyView clears the flag, so a recreated view loads lazily again.
 */
package com.dravator.basic.core.base

import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts

import com.trello.rxlifecycle3.components.support.RxFragment

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

abstract class BaseFragmentKt : RxFragment(), CoroutineScope by MainScope() {

    var pmsCallBack: ((Map<String, Boolean>) -> Unit)? = null
    val pmsLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            pmsCallBack?.invoke(it)
        }
    var takePictureBack: ((result: ActivityResult) -> Unit)? = null
    val takePictureLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            takePictureBack?.invoke(it)
        }
    var startActivityBack: ((result: ActivityResult) -> Unit)? = null
    val startActivityLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            startActivityBack?.invoke(it)
        }

    var isResumeLoaded = false

    //onResume后进行的操作,比如懒加载
    open fun onLazyLoadResume() {}

    override fun onPause() {
        super.onPause()
        onPauseLoaded()
    }

    //onPause后进行的操作,比如视频暂停
    open fun onPauseLoaded() {}

    override fun onResume() {
        super.onResume()
        // Example: view created, then resume calls onLazyLoadResume; pause, then resume calls
        // onResumeLoaded.
        if (!isResumeLoaded) {
            onLazyLoadResume()
            isResumeLoaded = true
        } else onResumeLoaded()
    }

    //再次肯定可加载  后进行的操作,比如视频开始
    open fun onResumeLoaded() {}

    override fun onDestroyView() {
        super.onDestroyView()
        isResumeLoaded = false
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels every coroutine launched in this scope; this happens at onDestroy, not
        // onDestroyView, so coroutines can outlive the view.
        cancel()
    }
}
