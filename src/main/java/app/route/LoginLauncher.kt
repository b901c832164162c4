/*
 * Extension functions that open the phone login screen for a result and map its result code onto
 * three callbacks. Each launcher first stores a handler in the activity's startActivityBack, then
 * launches an intent to the navigation destination, plus optional extras, through the activity's
 * startActivityLauncher; the result later reaches that handler as an ActivityResult. The two
 * launchers and the two result mappers match line for line, one pair per activity base class.
 */
package app.route

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResult
import com.dravator.basic.core.base.BaseActivityKt
import com.dravator.basic.core.utils.NavigationUtils
import com.dravator.client.ui.activity.AbsBaseActivityKt

fun BaseActivityKt.launchLogin(
    loginSuccess: () -> Unit,
    loginFailure: () -> Unit,
    loginCancel: () -> Unit,
    bundle: Bundle?
) {
    val activity = this
    // Assigned before launch so the handler is set when the result arrives; each call overwrites
    // any earlier handler in this property.
    activity.startActivityBack = {
        onLoginResult(loginSuccess, loginFailure, loginCancel, it)
    }
    val destination = NavigationUtils.loginByPhonePostcard().destination
    val startActivityLauncher = activity.startActivityLauncher
    val intent = Intent(activity, destination)
    // Extras are copied into the intent only when a bundle is given.
    if (bundle != null) {
        intent.putExtras(bundle)
    }
    startActivityLauncher.launch(intent)
}

fun AbsBaseActivityKt.launchAbsLogin(
    loginSuccess: () -> Unit,
    loginFailure: () -> Unit,
    loginCancel: () -> Unit,
    bundle: Bundle?
) {
    val activity = this
    activity.startActivityBack = {
        onAbsLoginResult(loginSuccess, loginFailure, loginCancel, it)
    }
    val destination = NavigationUtils.loginByPhonePostcard().destination
    val startActivityLauncher = activity.startActivityLauncher
    val intent = Intent(activity, destination)
    if (bundle != null) {
        intent.putExtras(bundle)
    }
    startActivityLauncher.launch(intent)
}

private fun onLoginResult(
    loginSuccess: () -> Unit,
    loginFailure: () -> Unit,
    loginCancel: () -> Unit,
    it: ActivityResult
) {
    // RESULT_OK calls success, RESULT_CANCELED (also what Android reports when the user backs out)
    // calls cancel, and the code -2 calls failure; any other code calls nothing.
    when (it.resultCode) {
        Activity.RESULT_OK -> {
            loginSuccess.invoke()
        }
        Activity.RESULT_CANCELED -> {
            loginCancel.invoke()
        }
        -2 -> {
            loginFailure.invoke()
        }
    }
}

private fun onAbsLoginResult(
    loginSuccess: () -> Unit,
    loginFailure: () -> Unit,
    loginCancel: () -> Unit,
    it: ActivityResult
) {
    when (it.resultCode) {
        Activity.RESULT_OK -> {
            loginSuccess.invoke()
        }
        Activity.RESULT_CANCELED -> {
            loginCancel.invoke()
        }
        -2 -> {
            loginFailure.invoke()
        }
    }
}
