package com.dravator.basic.common.ghost

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment

/**
 * A fragment without a view that starts one page for a result on behalf of its host: the caller
 * sets the page up with [launchForResult] and adds the fragment; once added, it starts the page, and
 * the page's result (its data, null when it gave none) goes to the callback with the request code.
 * The callback is the one to remove the fragment again.
 */
class GhostFragment : Fragment() {

    private var requestCode = 0
    private var intent: Intent? = null
    private var options: Bundle? = null
    private var callback: ((Int, Intent?) -> Unit)? = null

    fun launchForResult(requestCode: Int, intent: Intent, options: Bundle?, callback: (Int, Intent?) -> Unit) {
        this.requestCode = requestCode
        this.intent = intent
        this.options = options
        this.callback = callback
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val intent = this.intent ?: return
        this.intent = null
        @Suppress("DEPRECATION")
        startActivityForResult(intent, requestCode, options)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        @Suppress("DEPRECATION")
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == this.requestCode) {
            val callback = this.callback
            this.callback = null
            callback?.invoke(requestCode, data)
        }
    }
}
