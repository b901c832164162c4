package util

import androidx.annotation.StringRes

/** The string of this resource id, in the SDK's language. */
fun @receiver:StringRes Int.toResString(): String = ResourceUtils.getString(this)

/** The string of this resource id formatted with args, in the SDK's language. */
fun @receiver:StringRes Int.getString(vararg args: Any?): String = ResourceUtils.getFormattedString(this, *args)
