// Stand-in for Anko (org.jetbrains.anko, not served here): builds an intent with extras from name-value pairs.
package org.jetbrains.anko.internals

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import org.jetbrains.anko.AnkoException
import java.io.Serializable

object AnkoInternals {

    @JvmStatic
    fun <T> createIntent(ctx: Context, clazz: Class<out T>, params: Array<out Pair<String, Any?>>): Intent {
        val intent = Intent(ctx, clazz)
        if (params.isNotEmpty()) {
            val extras = Bundle()
            for ((key, value) in params) {
                when (value) {
                    null -> extras.putSerializable(key, null)
                    is Int -> extras.putInt(key, value)
                    is Long -> extras.putLong(key, value)
                    is CharSequence -> extras.putCharSequence(key, value)
                    is String -> extras.putString(key, value)
                    is Float -> extras.putFloat(key, value)
                    is Double -> extras.putDouble(key, value)
                    is Char -> extras.putChar(key, value)
                    is Short -> extras.putShort(key, value)
                    is Boolean -> extras.putBoolean(key, value)
                    is Parcelable -> extras.putParcelable(key, value)
                    is Serializable -> extras.putSerializable(key, value)
                    else -> throw AnkoException("Intent extra $key has wrong type ${value.javaClass.name}")
                }
            }
            intent.putExtras(extras)
        }
        return intent
    }
}
