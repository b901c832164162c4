/*
 * Sets a shortcut's intent, first assigning the given action only when the intent's action is null
 * or empty.
 */
package shortcut

import android.content.Intent
import android.text.TextUtils
import androidx.core.content.pm.ShortcutInfoCompat

fun ShortcutInfoCompat.Builder.setIntentWithAction(
    intent: Intent,
    action: String
): ShortcutInfoCompat.Builder {
    if (TextUtils.isEmpty(intent.action)) {
        intent.action = action
    }
    return setIntent(intent)
}
