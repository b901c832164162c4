/*
 * Contract for pinning, launching and updating a shortcut identified by cmd, with an optional
 * ShortcutCallback.
 */
package shortcut

import android.content.Context

interface ShortcutLauncher {
    fun requestPinShortcut(check: Boolean, cmd: Int, shortcutCallback: ShortcutCallback?)

    fun launchShortcut(context: Context, cmd: Int, shortcutCallback: ShortcutCallback?)

    fun updatePinShortcut(check: Boolean)
}
