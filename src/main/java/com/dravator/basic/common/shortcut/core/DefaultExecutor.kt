/*
 * Implements ShortcutCallback with an empty body and keeps only a Context.
 */
package com.dravator.basic.common.shortcut.core

import android.content.Context
import shortcut.ShortcutCallback

class DefaultExecutor(val context: Context) : ShortcutCallback{
}
