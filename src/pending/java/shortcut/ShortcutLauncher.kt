package shortcut

import android.content.Context

/**
 * Callback parameters are nullable, so implementations must accept a null callback.
 */
abstract class ShortcutLauncher {
    abstract fun requestPinShortcut(check: Boolean, cmd: Int, shortcutCallback: ShortcutCallback?)

    abstract fun launchShortcut(context: Context, cmd: Int, shortcutCallback: ShortcutCallback?)

    abstract fun updatePinShortcut(check: Boolean)
}
