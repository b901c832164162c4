/*
 * Asks a fragment for a set of runtime permissions through its pmsLauncher. While the request is
 * open, an explanation dialog is shown if any permission is still missing. When the result
 * arrives, the dialog is closed and one all-granted boolean is passed to onResult.
 */
package net.dravator.miniprogram.utils

import android.app.Dialog
import android.content.pm.PackageManager

import androidx.core.content.ContextCompat

import net.dravator.miniprogram.container.BaseFragmentKt
import net.dravator.miniprogram.ui.PermissionApplyDialog

object PermissionUtils {
    fun requestPermissions(
        fragment: BaseFragmentKt,
        permissions: Array<String>,
        dialogTitle: String = "应用权限使用说明",
        remind: String,
        onResult: (Boolean) -> Unit,
    ) {
        var dialog: Dialog? = null
        // The scan stops at the first permission not yet granted, so at most one dialog is shown.
        // If all are granted, dialog stays null.
        for (permission in permissions) {
            if (ContextCompat.checkSelfPermission(fragment.requireContext(),
                    permission)
                != PackageManager.PERMISSION_GRANTED
            ) {
                dialog = PermissionApplyDialog(
                    fragment.requireContext(),
                    dialogTitle,
                    remind
                )
                dialog.show()
                break
            }
        }
        // The callback is set before launching, so the result is sure to reach it. It reports true
        // only when no entry is false, so an empty result map also gives true.
        fragment.setPmsCallBack { permissionResult ->
            dialog?.dismiss()
            onResult.invoke(!permissionResult.containsValue(false))
        }
        // The full array is requested, including permissions that are already granted.
        fragment.pmsLauncher.launch(permissions)
    }


}
