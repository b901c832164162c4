package com.dravator.client

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.widget.TextView

/**
 * Tells the user, while the location permission request is up, why the page asks for it.
 */
class PermissionLoadingDialog(context: Context) : Dialog(context) {

    init {
        setCancelable(false)
        val padding = (20 * context.resources.displayMetrics.density).toInt()
        setContentView(TextView(context).apply {
            setText(R.string.client_location_permission_tip)
            gravity = Gravity.CENTER
            setPadding(padding, padding, padding, padding)
        })
    }
}
