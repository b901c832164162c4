/*
 * Hidden fragment that launches one stored Intent for a result and passes the returned data to a
 * callback. init must run before the fragment is attached, because onAttach is where the launch
 * happens.
 */
package com.ex.videosdk.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment

/**
 * registerForActivityResult 必须在 STARTED 之前调用，因此在构造时注册；
 * 否则会报错：Attempting to register while current state is RESUMED. LifecycleOwners must call register before they are STARTED。
 */
class GhostFragment : Fragment() {
    private var requestCode = -1
    private var intent: Intent? = null
    private var callback: ((Intent?) -> Unit)? = null
    var resultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult())
    {
            // Only RESULT_OK with non-null data delivers that data; a cancelled or empty result
            // invokes the callback with null.
            result ->
            if (result.resultCode == Activity.RESULT_OK && result.data != null) {
                callback?.invoke(result.data)
            } else {
                callback?.invoke(null)
            }
    }


    fun init(requestCode: Int, intent: Intent, callback: (Intent?) -> Unit) {
        this.requestCode = requestCode
        this.intent = intent
        this.callback = callback
    }

    /**
     * If init was not called before attach, nothing is launched.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        val intent = this.intent
        if (intent != null) {
            resultLauncher.launch(intent)
        }
    }

    /**
     * With the callback cleared, a result that arrives after detach is dropped.
     */
    override fun onDetach() {
        super.onDetach()
        intent = null
        callback = null
    }
}
