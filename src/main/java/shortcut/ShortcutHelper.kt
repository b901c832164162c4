package shortcut

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat

/**
 * Puts shortcuts on the home screen. The answer goes to a ShortcutLauncher: updatePinShortcut when a
 * shortcut with the same id was there and is updated, requestPinShortcut with whether the launcher
 * took the request, and launchShortcut when the launcher does not let the app pin shortcuts (the
 * caller then sends the user to the settings, openPermissionSetting).
 */
class ShortcutHelper private constructor() {

    fun addShortcut(context: Context, shortcutInfo: ShortcutInfoCompat, callback: ShortcutLauncher?) {
        val pinned = ShortcutManagerCompat.getShortcuts(context, ShortcutManagerCompat.FLAG_MATCH_PINNED)
        if (pinned.any { it.id == shortcutInfo.id }) {
            callback?.updatePinShortcut(ShortcutManagerCompat.updateShortcuts(context, listOf(shortcutInfo)))
            return
        }
        if (!ShortcutManagerCompat.isRequestPinShortcutSupported(context)) {
            callback?.launchShortcut(context, 0, null)
            return
        }
        callback?.requestPinShortcut(ShortcutManagerCompat.requestPinShortcut(context, shortcutInfo, null), 0, null)
    }

    /** A shortcut that starts the app. */
    fun createShortcut(context: Context) {
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName) ?: return
        val appInfo = context.applicationInfo
        val label = context.packageManager.getApplicationLabel(appInfo).toString()
        val info = ShortcutInfoCompat.Builder(context, context.packageName)
            .setShortLabel(label)
            .setIcon(IconCompat.createWithResource(context, appInfo.icon))
            .setIntentWithAction(intent, Intent.ACTION_MAIN)
            .build()
        addShortcut(context, info, null)
    }

    /** The app's page in the system settings, where the shortcut permission is turned on. */
    fun openPermissionSetting(context: Context) {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.packageName))
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    companion object {
        private val helper by lazy { ShortcutHelper() }

        @JvmStatic
        fun getInstance(): ShortcutHelper = helper
    }
}
